/*
 * Picks a time with two cyclic wheels, hours 0 to 23 and minutes 0 to 59, where each item's index
 * is its value, so the setters and getters pass wheel indices directly. The constructor fills both
 * wheels, registers itself as their selection listener and places them at the current time.
 * onItemSelected reports the hour and minute to the listener. When the minute wheel wraps across
 * 59 and 0, it steps the hour wheel instead of reporting.
 */
package com.solnorix.wlresources.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.wlresources.R;

import java.util.Calendar;

public class HcbTimePicker extends LinearLayout
        implements PickListeners.ItemSelectListener {

    private PickView hourView;
    private PickView minuteView;

    private OnTimeChangedListener timeChangedListener;

    public HcbTimePicker(Context context) {
        this(context, null);
    }

    public HcbTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HcbTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(6543);
        AppMethodBeat.i(650368);

        LayoutInflater.from(context).inflate(R.layout.hcb_time_picker, this);

        hourView = findViewById(R.id.hcb_time_picker_hour);
        minuteView = findViewById(R.id.hcb_time_picker_minute);

        hourView.setLabel(getContext().getString(R.string.hcb_time_picker_label_hour));
        minuteView.setLabel(getContext().getString(R.string.hcb_time_picker_label_minute));
        hourView.setCyclic(true);
        minuteView.setCyclic(true);

        // Item i is the number i formatted, so an index doubles as its value.
        TwoDigitFormatter formatter = new TwoDigitFormatter();
        String[] hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            hourItems[i] = formatter.formatTwoDigits(i);
        }

        String[] minuteItems = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteItems[i] = formatter.formatTwoDigits(i);
        }
        hourView.setItems(hourItems);
        minuteView.setItems(minuteItems);

        hourView.addOnItemSelectListener(this);
        minuteView.addOnItemSelectListener(this);

        // The listeners are already added here, but timeChangedListener is still null inside the
        // constructor, so this first placement reports nothing.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        hourView.setCurrentItem(hour);
        minuteView.setCurrentItem(minute);
        AppMethodBeat.o(650368);
        AppMethodBeat.o(6543);
    }

    @Override
    public void onItemSelected(PickView pickView, int oldItem, int newItem) {
        AppMethodBeat.i(6544);
        AppMethodBeat.i(650369);
        if (pickView == hourView) {
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(HcbTimePicker.this,
                        hourView.getCurrentItem(), minuteView.getCurrentItem());
            }
        } else if (pickView == minuteView) {
            // From 59 to 0 carries the hour wheel up by one, and from 0 to 59 moves it down by
            // one. Neither branch calls the listener itself.
            if (oldItem == 59 && newItem == 0) {
                hourView.setCurrentItem(hourView.getCurrentItem() + 1, true);
            } else if (oldItem == 0 && newItem == 59) {
                hourView.setCurrentItem(hourView.getCurrentItem() - 1, true);
            } else {
                // Any other minute change reports the current hour and minute.
                if (timeChangedListener != null) {
                    timeChangedListener.onTimeChanged(HcbTimePicker.this,
                            hourView.getCurrentItem(), minuteView.getCurrentItem());
                }
            }
        }
        AppMethodBeat.o(650369);
        AppMethodBeat.o(6544);
    }

    /**
     * 设置当前时间
     */
    public void setHour(int hour) {
        AppMethodBeat.i(6545);
        AppMethodBeat.i(650370);
        // Used as the index, so hour should be within 0 to 23.
        hourView.setCurrentItem(hour);
        AppMethodBeat.o(650370);
        AppMethodBeat.o(6545);
    }

    /**
     * 设置当前时间
     */
    public void setMinute(int minute) {
        AppMethodBeat.i(6546);
        AppMethodBeat.i(650371);
        // Used as the index, so minute should be within 0 to 59.
        minuteView.setCurrentItem(minute);
        AppMethodBeat.o(650371);
        AppMethodBeat.o(6546);
    }

    /**
     * 获取当前时间
     */
    public int getHour() {
        AppMethodBeat.i(6547);
        AppMethodBeat.i(650372);
        int hour = hourView.getCurrentItem();
        AppMethodBeat.o(650372);
        AppMethodBeat.o(6547);
        return hour;
    }

    /**
     * 获取当前时间
     */
    public int getMinute() {
        AppMethodBeat.i(6548);
        AppMethodBeat.i(650373);
        int minute = minuteView.getCurrentItem();
        AppMethodBeat.o(650373);
        AppMethodBeat.o(6548);
        return minute;
    }

    /**
     * 设置时间变化监听器
     */
    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    /**
     * hourOfDay and minute are the wheel indices, which equal their values.
     */
    public interface OnTimeChangedListener {

        void onTimeChanged(HcbTimePicker view, int hourOfDay, int minute);
    }
}
