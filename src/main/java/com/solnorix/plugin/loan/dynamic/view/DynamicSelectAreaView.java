/*
 * A form field that lets the user pick a province, a city and an area from a dialog and keeps the
 * joined names as its value. The constructor inflates the shared select layout, fills in the
 * title, the hint and any default text, and builds one AreaDialog that every tap reuses. The
 * chosen text is stored only in the content TextView, and collectValue later reads it from there
 * into the data map under the key from getFiled().
 */
package com.solnorix.plugin.loan.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.host.region.Region;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.dialog.AreaDialog;
import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.utils.base.StringUtil;

import java.util.Map;

/**
 * 地区选择.
 */
public class DynamicSelectAreaView extends DynamicView {
    private TextView contentView;
    /**
     * Built once in the constructor and reused, so each tap reopens the same dialog instance.
     */
    private final AreaDialog areaDialog;

    public DynamicSelectAreaView(Context context, DynamicModel model, DynamicCallback callback) {
        super(context, model, callback);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_select, this);
        TextView titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        titleView.setText(model.controlName);
        contentView.setHint(model.placeHolder);
        // A blank default leaves the text empty so the hint shows, and collectValue then treats
        // the field as unfilled.
        if (StringUtil.isNotBlank(model.defValue)) contentView.setText(model.defValue);
        areaDialog = new AreaDialog(context, new AreaDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(Region province, Region city, Region area) {
                // The names are joined with no separator, so province "A", city "B" and area "C"
                // give "ABC", which is the exact string collectValue stores.
                contentView.setText(String.format("%s%s%s", province.getName(), city.getName(), area.getName()));
            }
        });
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                getCallback().showDialogSafely(areaDialog);
            }
        });
    }

    @Override
    public DynamicType getType() {
        return DynamicType.SELECT_AREA;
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
