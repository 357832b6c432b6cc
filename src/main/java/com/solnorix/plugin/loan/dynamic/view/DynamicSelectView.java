/*
 * A form field that offers a fixed list of text choices in a ListDialog and keeps the chosen item
 * as its value. The choices come from model.controlValue split on commas. The dialog is built once
 * in the constructor and shown through the callback on each tap. A selection writes the item into
 * the content TextView, and collectValue later reads it from there.
 */
package com.solnorix.plugin.loan.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.dialog.ListDialog;
import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.utils.base.StringUtil;

import java.util.Map;

/**
 * 列表选择.
 */
public class DynamicSelectView extends DynamicView {
    private TextView contentView;
    private final ListDialog listDialog;

    public DynamicSelectView(Context context, DynamicModel model, DynamicCallback callback) {
        super(context, model, callback);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_select, this);
        TextView titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        titleView.setText(model.controlName);
        contentView.setHint(model.placeHolder);
        // A blank default leaves the text empty so the hint shows, and the field then counts as
        // unfilled.
        if (StringUtil.isNotBlank(model.defValue)) contentView.setText(model.defValue);
        listDialog = new ListDialog.Builder(context).setCallback(new ListDialog.Callback() {
            @Override
            public void onItemSelected(int position, String item) {
                // Only the item text is kept and the position is dropped, so two equal items store
                // the same value.
                contentView.setText(item);
            }
        }).setItems(model.controlValue.split(",")).create();
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                getCallback().showDialogSafely(listDialog);
            }
        });
    }

    @Override
    public DynamicType getType() {
        return DynamicType.SELECT;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean collectValue(Map<String, Object> data, boolean checkRequired) {
        String value = contentView.getText().toString();
        if (TextUtils.isEmpty(value)) {
            if (checkRequired) {
                getCallback().showToast(contentView.getHint().toString());
            }
            return false;
        } else {
            data.put(getFiled(), value);
            return true;
        }
    }
}
