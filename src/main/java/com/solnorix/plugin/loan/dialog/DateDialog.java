package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.view.wheel.WheelView;
import com.solnorix.wlresources.widget.picker.PickListeners;
import com.solnorix.wlresources.widget.picker.PickView;

import java.util.Calendar;

/**
 * Year, month and day wheels limited to a min..max date (months 1-based). Confirm closes the
 * dialog and then reports the picked date; cancel only closes it.
 */
public class DateDialog extends BaseDialog implements PickListeners.ItemSelectListener {
    TextView mTvTitle;
    WheelView mWheelYear;
    WheelView mWheelMonth;
    WheelView mWheelDay;

    private final int[] mMin = {1970, 1, 1};
    private final int[] mMax = {2099, 12, 31};
    private final int[] mSelected = new int[3];
    private int[] mYears;
    private int[] mMonths;
    private int[] mDays;
    private OnDateSelectListener mListener;

    public DateDialog(Context context) {
        super(context);
        Calendar now = Calendar.getInstance();
        mSelected[0] = now.get(Calendar.YEAR);
        mSelected[1] = now.get(Calendar.MONTH) + 1;
        mSelected[2] = now.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_date;
    }

    @Override
    protected int getViewGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        refreshWheels();
        mWheelYear.addOnItemSelectListener(this);
        mWheelMonth.addOnItemSelectListener(this);
        mWheelDay.addOnItemSelectListener(this);
    }

    @Override
    public void onItemSelected(PickView pickView, int oldItem, int newItem) {
        mSelected[0] = mYears[mWheelYear.getCurrentItem()];
        mSelected[1] = mMonths[mWheelMonth.getCurrentItem()];
        mSelected[2] = mDays[mWheelDay.getCurrentItem()];
        refreshWheels();
    }

    public void onViewClicked(View view) {
        dismiss();
        if (view.getId() == R.id.btn_right && mListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(mSelected[0], mSelected[1] - 1, mSelected[2]);
            mListener.onDateSelected(calendar.getTimeInMillis(), mSelected[0], mSelected[1], mSelected[2]);
        }
    }

    /**
     * Clamps the selection into min..max, rebuilds the items each wheel may show for it and
     * moves the wheels onto it.
     */
    private void refreshWheels() {
        if (compare(mSelected, mMin) < 0) {
            System.arraycopy(mMin, 0, mSelected, 0, 3);
        } else if (compare(mSelected, mMax) > 0) {
            System.arraycopy(mMax, 0, mSelected, 0, 3);
        }
        mYears = range(mMin[0], mMax[0]);
        int year = mSelected[0];
        mMonths = range(year == mMin[0] ? mMin[1] : 1, year == mMax[0] ? mMax[1] : 12);
        mSelected[1] = Math.max(mMonths[0], Math.min(mSelected[1], mMonths[mMonths.length - 1]));
        int month = mSelected[1];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays = range(year == mMin[0] && month == mMin[1] ? mMin[2] : 1,
                year == mMax[0] && month == mMax[1] ? Math.min(mMax[2], lastDay) : lastDay);
        mSelected[2] = Math.max(mDays[0], Math.min(mSelected[2], mDays[mDays.length - 1]));

        show(mWheelYear, mYears, mSelected[0]);
        show(mWheelMonth, mMonths, mSelected[1]);
        show(mWheelDay, mDays, mSelected[2]);
    }

    private static void show(WheelView wheel, int[] values, int selected) {
        String[] items = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            items[i] = String.valueOf(values[i]);
        }
        wheel.setItems(items);
        wheel.setCurrentItem(selected - values[0]);
    }

    private static int[] range(int from, int to) {
        int[] values = new int[Math.max(1, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    public interface OnDateSelectListener {
        void onDateSelected(long timestamps, int year, int month, int day);
    }

    public static class DateDialogBuilder {
        private final DateDialog dialog;

        public DateDialogBuilder(Context context) {
            dialog = new DateDialog(context);
        }

        public DateDialogBuilder setOnDateSelectListener(OnDateSelectListener listener) {
            dialog.mListener = listener;
            return this;
        }

        public DateDialogBuilder setMinDate(int year, int month, int day) {
            set(dialog.mMin, year, month, day);
            return this;
        }

        public DateDialogBuilder setMaxDate(int year, int month, int day) {
            set(dialog.mMax, year, month, day);
            return this;
        }

        public DateDialogBuilder setSelectedDate(int year, int month, int day) {
            set(dialog.mSelected, year, month, day);
            return this;
        }

        private static void set(int[] date, int year, int month, int day) {
            date[0] = year;
            date[1] = month;
            date[2] = day;
        }

        public DateDialog build() {
            return dialog;
        }
    }
}
