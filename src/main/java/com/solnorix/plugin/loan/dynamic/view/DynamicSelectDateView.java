/*
 * A form field for picking a date through a DateDialog, with the chosen date shown and stored as
 * "year-month-day" text. The constructor works out the dialog's allowed range from the ControlInfo
 * mode and its start and end strings, and fills any missing bound from a 20-year window around
 * today. It then sets the initial selection from the default value or today and builds the dialog
 * once. The nested Date holder carries year, month and day, with months counted from 1.
 * collectValue reads back whatever text the content view shows.
 */
package com.solnorix.plugin.loan.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.dialog.DateDialog;
import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.ControlInfo;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.utils.base.StringUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * 日期选择.
 */
public class DynamicSelectDateView extends DynamicView {
    private TextView contentView;
    private final DateDialog dateDialog;

    public DynamicSelectDateView(Context context, DynamicModel model, DynamicCallback callback) {
        super(context, model, callback);
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_select, this);
        TextView titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        titleView.setText(model.controlName);
        contentView.setHint(model.placeHolder);
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // dateDialog is assigned only at the end of the constructor; this listener reads
                // it on a tap, after construction has finished.
                getCallback().showDialogSafely(DynamicSelectDateView.this.dateDialog);
            }
        });

        DateDialog.DateDialogBuilder builder = new DateDialog.DateDialogBuilder(context).setOnDateSelectListener(
                new DateDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(long timestamps, int year, int month, int day) {
                        // No zero padding is added, so 2024, 3, 5 gives "2024-3-5", which
                        // parseDate can read back.
                        contentView.setText(String.format("%d-%d-%d", year, month, day));
                    }
                });

        Date now = new Date();

        Date min = null;
        Date max = null;

        // Stays 0 when there is no ControlInfo, which selects the two-sided default range below.
        int mode = 0;

        ControlInfo controlInfo = model.getControlInfo();
        if (controlInfo != null) {
            mode = controlInfo.mode;
            // An absent or unparsable string yields null, which leaves that bound to be filled in
            // below.
            min = parseDate(controlInfo.startDate);
            max = parseDate(controlInfo.endDate);
        }

        // mode 1: up to today, mode 2: from today on, otherwise a range of 20 years around today
        if (min == null || max == null) {
            if (mode == 1) {
                // Mode 1 keeps a given start but always ends today; in 2024 with no start it runs
                // from 2004-1-1 to today.
                if (min == null) min = new Date(now.year - 20, 1, 1);
                max = now;
            } else if (mode == 2) {
                // Mode 2 keeps a given end but always starts today; in 2024 with no end it runs
                // from today to 2044-12-30.
                if (max == null) max = new Date(now.year + 20, 12, 30);
                min = now;
            } else {
                // Any given bound is kept; in 2024 with neither bound given the range is 2004-1-1
                // to 2044-12-30.
                if (min == null) min = new Date(now.year - 20, 1, 1);
                if (max == null) max = new Date(now.year + 20, 12, 30);
            }
        }

        builder.setMinDate(min.year, min.month, min.day);
        builder.setMaxDate(max.year, max.month, max.day);

        Date defaultDate = null;
        if (StringUtil.isNotBlank(model.defValue)) {
            // The default text is shown even if it fails to parse, and in that case only the
            // dialog's initial selection falls back to today.
            contentView.setText(model.defValue);
            defaultDate = parseDate(model.defValue);
        }
        if (defaultDate == null) defaultDate = now;
        builder.setSelectedDate(defaultDate.year, defaultDate.month, defaultDate.day);
        dateDialog = builder.build();
    }

    /**
     * Splits on "-" and parses the first three parts as year, month and day, so "2024-03-05" gives
     * 2024, 3, 5 and any extra parts are ignored. A null input, fewer than three parts or a
     * non-numeric part throws inside the try, and the method returns null.
     */
    private Date parseDate(String date) {
        try {
            String[] temp = date.split("-");
            Date result = new Date(Integer.parseInt(temp[0]),
                    Integer.parseInt(temp[1]),
                    Integer.parseInt(temp[2]));
            return result;
        } catch (Exception e) {
            //nothing to do
        }
        return null;
    }

    static class Date implements Serializable {
        public int year;
        public int month;
        public int day;

        Date(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        Date() {
            Calendar calendar = Calendar.getInstance();
            this.year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so 1 is added to match the 1-based months that parseDate
            // reads from strings.
            this.month = calendar.get(Calendar.MONTH) + 1;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public DynamicType getType() {
        return DynamicType.SELECT_DATE;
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
