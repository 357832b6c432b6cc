/*
 * Picks a date with three wheels (year, month, day), keeping selectedCalendar as the chosen date
 * between minCalendar and maxCalendar. refreshAll rebuilds the item lists from these calendars and
 * moves the wheels to match the selection. When a wheel changes, onItemSelected works out the new
 * date on tempCalendar and commits it through setDate, which clamps it to the bounds and rebuilds
 * the day list. The listener is then told the committed date. Calls made from code to setDate,
 * setMinDate and setMaxDate do not notify the listener.
 */
package com.solnorix.wlresources.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.wlresources.R;

import java.util.Calendar;
import java.util.Locale;

public class HcbDatePicker extends LinearLayout
        implements PickListeners.ItemSelectListener {

    /**
     * A wheel index maps to its value as year minus the minimum year, as the zero-based
     * Calendar.MONTH, and as the day of the month minus one.
     */
    private PickView yearView;
    private PickView monthView;
    private PickView dayView;

    /**
     * Scratch calendar used to compare an incoming time with a stored one, and to compute a wheel
     * change before setDate commits it.
     */
    private Calendar tempCalendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar selectedCalendar;

    private TwoDigitFormatter formatter;

    private OnDateChangedListener dateChangedListener;

    public HcbDatePicker(Context context) {
        this(context, null);
    }

    public HcbDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HcbDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(6694);
        AppMethodBeat.i(651144);

        LayoutInflater.from(context).inflate(R.layout.hcb_date_picker, this);

        yearView = findViewById(R.id.hcb_date_picker_year);
        monthView = findViewById(R.id.hcb_date_picker_month);
        dayView = findViewById(R.id.hcb_date_picker_day);

        yearView.setLabel(getContext().getString(R.string.hcb_date_picker_label_year));
        monthView.setLabel(getContext().getString(R.string.hcb_date_picker_label_month));
        dayView.setLabel(getContext().getString(R.string.hcb_date_picker_label_day));

        // The year list covers only minYear..maxYear, so it does not wrap. Month and day wrap, and
        // onItemSelected turns a wrap into a step of one.
        yearView.setCyclic(false);
        monthView.setCyclic(true);
        dayView.setCyclic(true);

        // All four calendars are still null, so localizeCalendar creates each one. This must run
        // before the setTimeInMillis calls below.
        setCurrentLocale(Locale.getDefault());
        minCalendar.setTimeInMillis(0L);
        // The 1000L makes the product a long, so 2147483647 * 1000 gives 2147483647000 with no int
        // overflow.
        maxCalendar.setTimeInMillis(Integer.MAX_VALUE * 1000L);
        selectedCalendar.setTimeInMillis(System.currentTimeMillis());

        // Must exist before refreshAll, which formats every wheel item with it.
        formatter = new TwoDigitFormatter();

        refreshAll();

        // Listeners are added only after refreshAll has placed the wheels.
        yearView.addOnItemSelectListener(this);
        monthView.addOnItemSelectListener(this);
        dayView.addOnItemSelectListener(this);
        AppMethodBeat.o(651144);
        AppMethodBeat.o(6694);
    }

    private void setCurrentLocale(Locale locale) {
        AppMethodBeat.i(6695);
        AppMethodBeat.i(651145);
        tempCalendar = localizeCalendar(tempCalendar, locale);
        minCalendar = localizeCalendar(minCalendar, locale);
        maxCalendar = localizeCalendar(maxCalendar, locale);
        selectedCalendar = localizeCalendar(selectedCalendar, locale);
        AppMethodBeat.o(651145);
        AppMethodBeat.o(6695);
    }

    private Calendar localizeCalendar(Calendar calendar, Locale locale) {
        AppMethodBeat.i(6696);
        AppMethodBeat.i(651146);
        if (calendar == null) {
            Calendar newCalendar = Calendar.getInstance(locale);
            AppMethodBeat.o(651146);
            AppMethodBeat.o(6696);
            return newCalendar;
        }

        // Keeps the instant and takes the locale-dependent fields from the new instance.
        final long timeInMillis = calendar.getTimeInMillis();
        Calendar localizedCalendar = Calendar.getInstance(locale);
        localizedCalendar.setTimeInMillis(timeInMillis);
        AppMethodBeat.o(651146);
        AppMethodBeat.o(6696);
        return localizedCalendar;
    }

    /**
     * 设置最小可选日期
     */
    public void setMinDate(long timeInMillis) {
        AppMethodBeat.i(6697);
        AppMethodBeat.i(651147);
        tempCalendar.setTimeInMillis(timeInMillis);
        // Only the year and the day of the year are compared, so a value on the same calendar day
        // as the current minimum is ignored, even if its time of day differs.
        if (!(tempCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR) &&
                tempCalendar.get(Calendar.DAY_OF_YEAR) == minCalendar.get(Calendar.DAY_OF_YEAR))) {
            minCalendar.setTimeInMillis(timeInMillis);
            refreshAll();
            // refreshAll has already rebuilt the year list from the new minimum; a selection now
            // earlier than that is moved onto it.
            if (selectedCalendar.before(minCalendar)) {
                setDate(minCalendar.getTimeInMillis());
            }
        }
        AppMethodBeat.o(651147);
        AppMethodBeat.o(6697);
    }

    /**
     * 设置最大可选日期
     */
    public void setMaxDate(long timeInMillis) {
        AppMethodBeat.i(6698);
        AppMethodBeat.i(651148);
        tempCalendar.setTimeInMillis(timeInMillis);
        if (!(tempCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) &&
                tempCalendar.get(Calendar.DAY_OF_YEAR) == maxCalendar.get(Calendar.DAY_OF_YEAR))) {
            maxCalendar.setTimeInMillis(timeInMillis);
            refreshAll();
            // A selection later than the new maximum is moved onto the maximum.
            if (selectedCalendar.after(maxCalendar)) {
                setDate(maxCalendar.getTimeInMillis());
            }
        }
        AppMethodBeat.o(651148);
        AppMethodBeat.o(6698);
    }



    /**
     * 设置当前选中时间
     */
    public void setDate(long timeInMillis) {
        AppMethodBeat.i(6699);
        AppMethodBeat.i(651150);
        tempCalendar.setTimeInMillis(timeInMillis);
        // Input on the same day returns early and leaves the time of day of the selection as it
        // was.
        if (tempCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR) &&
                tempCalendar.get(Calendar.DAY_OF_YEAR) == selectedCalendar.get(Calendar.DAY_OF_YEAR)) {
            AppMethodBeat.o(651150);
            AppMethodBeat.o(6699);
            return;
        }
        selectedCalendar.setTimeInMillis(timeInMillis);
        // assure date is in bounds
        if (selectedCalendar.before(minCalendar)) {
            selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(maxCalendar)) {
            selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
        // The day list is rebuilt before the wheels sync because the month length may change, for
        // example from 31 items for January to 29 for February in a leap year.
        updateDayItems();
        syncPickerPositions();
        AppMethodBeat.o(651150);
        AppMethodBeat.o(6699);
    }

    /**
     * 设置当前选中时间
     */
    public void setDate(int year, int month, int day) {
        AppMethodBeat.i(6700);
        AppMethodBeat.i(651152);
        // month is zero-based, as in Calendar.MONTH.
        if (!isDifferentDate(year, month, day)) {
            AppMethodBeat.o(651152);
            AppMethodBeat.o(6700);
            return;
        }
        // Hour and minute fields are kept. A lenient calendar rolls overflowing days forward, so
        // set(year, 3, 31) asks for April 31 and becomes May 1.
        selectedCalendar.set(year, month, day);
        // assure date is in bounds
        if (selectedCalendar.before(minCalendar)) {
            selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(maxCalendar)) {
            selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
        updateDayItems();
        syncPickerPositions();
        AppMethodBeat.o(651152);
        AppMethodBeat.o(6700);
    }

    private boolean isDifferentDate(int year, int month, int day) {
        AppMethodBeat.i(6701);
        AppMethodBeat.i(651153);
        boolean result = (selectedCalendar.get(Calendar.YEAR) != year) ||
                (selectedCalendar.get(Calendar.MONTH) != month) ||
                (selectedCalendar.get(Calendar.DAY_OF_MONTH) != day);
        AppMethodBeat.o(651153);
        AppMethodBeat.o(6701);
        return result;
    }

    private void refreshAll() {
        AppMethodBeat.i(6702);
        AppMethodBeat.i(651154);
        updateYearItems();
        updateMonthItems();
        updateDayItems();
        syncPickerPositions();
        AppMethodBeat.o(651154);
        AppMethodBeat.o(6702);
    }

    private void updateYearItems() {
        AppMethodBeat.i(6703);
        AppMethodBeat.i(651155);
        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);
        // Index i holds year minYear + i, and syncPickerPositions and onItemSelected use the same
        // offset.
        int yearCount = maxYear - minYear + 1;
        String[] yearItems = new String[yearCount];
        for (int i = 0; i < yearCount; i++) {
            yearItems[i] = formatter.formatTwoDigits(i + minYear);
        }
        yearView.setItems(yearItems);
        AppMethodBeat.o(651155);
        AppMethodBeat.o(6703);
    }

    private void updateMonthItems() {
        AppMethodBeat.i(6704);
        AppMethodBeat.i(651156);
        // getActualMaximum(MONTH) is 11 for a Gregorian calendar, which gives 12 labels numbered
        // from 1 while the indices stay zero-based.
        int monthCount = selectedCalendar.getActualMaximum(Calendar.MONTH) + 1;
        String[] monthItems = new String[monthCount];
        for (int i = 0; i < monthCount; i++) {
            monthItems[i] = formatter.formatTwoDigits(i + 1);
        }
        monthView.setItems(monthItems);
        AppMethodBeat.o(651156);
        AppMethodBeat.o(6704);
    }

    private void updateDayItems() {
        AppMethodBeat.i(6705);
        AppMethodBeat.i(651157);
        // The length of the selected month, so the wheel has 28 to 31 items and index i is day i +
        // 1.
        int dayCount = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] dayItems = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            dayItems[i] = formatter.formatTwoDigits(i + 1);
        }
        dayView.setItems(dayItems);
        AppMethodBeat.o(651157);
        AppMethodBeat.o(6705);
    }

    private void syncPickerPositions() {
        AppMethodBeat.i(6706);
        AppMethodBeat.i(651158);
        int minYear = minCalendar.get(Calendar.YEAR);

        int expectedYear = selectedCalendar.get(Calendar.YEAR) - minYear;
        int currentYear = yearView.getCurrentItem();
        // setCurrentItem is called only when a wheel's index differs from the expected one.
        if (currentYear != expectedYear) {
            yearView.setCurrentItem(expectedYear);
        }

        int expectedMonth = selectedCalendar.get(Calendar.MONTH);
        int currentMonth = monthView.getCurrentItem();
        if (currentMonth != expectedMonth) {
            monthView.setCurrentItem(expectedMonth);
        }

        int expectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH) - 1;
        int currentDay = dayView.getCurrentItem();
        if (currentDay != expectedDay) {
            dayView.setCurrentItem(expectedDay);
        }
        AppMethodBeat.o(651158);
        AppMethodBeat.o(6706);
    }

    /**
     * 获取当前选中年
     */
    public int getYear() {
        AppMethodBeat.i(6707);
        AppMethodBeat.i(651159);
        int year = selectedCalendar.get(Calendar.YEAR);
        AppMethodBeat.o(651159);
        AppMethodBeat.o(6707);
        return year;
    }

    /**
     * 获取当前选中月
     */
    public int getMonth() {
        AppMethodBeat.i(6708);
        AppMethodBeat.i(651160);
        // Zero-based, so January is 0.
        int month = selectedCalendar.get(Calendar.MONTH);
        AppMethodBeat.o(651160);
        AppMethodBeat.o(6708);
        return month;
    }

    /**
     * 获取当前选中天
     */
    public int getDay() {
        AppMethodBeat.i(6709);
        AppMethodBeat.i(651162);
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        AppMethodBeat.o(651162);
        AppMethodBeat.o(6709);
        return day;
    }

    /**
     * 设置时间变化监听器
     */
    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.dateChangedListener = onDateChangedListener;
    }

    @Override
    public void onItemSelected(PickView pickView, int oldItem, int newItem) {
        AppMethodBeat.i(6710);
        AppMethodBeat.i(651166);
        // Works on a copy so that selectedCalendar stays unchanged until setDate commits the
        // change.
        tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());

        if (pickView.equals(dayView)) {
            int maxDayIdx = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
            // Going from the last index to 0 is a forward wrap of one day, which Calendar.add
            // carries into the next month: on January 31, index 30 to 0 gives February 1. Any
            // other move adds the index difference.
            if (oldItem == maxDayIdx && newItem == 0) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldItem == 0 && newItem == maxDayIdx) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                tempCalendar.add(Calendar.DAY_OF_MONTH, newItem - oldItem);
            }
        } else if (pickView.equals(monthView)) {
            // Index 11 is December, so 11 to 0 moves one month forward into the next year and 0 to
            // 11 moves one month back. Calendar.add keeps the day valid, so January 31 plus one
            // month becomes the last day of February.
            if (oldItem == 11 && newItem == 0) {
                tempCalendar.add(Calendar.MONTH, 1);
            } else if (oldItem == 0 && newItem == 11) {
                tempCalendar.add(Calendar.MONTH, -1);
            } else {
                tempCalendar.add(Calendar.MONTH, newItem - oldItem);
            }
        } else if (pickView.equals(yearView)) {
            final int minYear = minCalendar.get(Calendar.YEAR);
            // The year comes straight from the index; on a lenient calendar, February 29 becomes
            // March 1 in a year that is not a leap year.
            tempCalendar.set(Calendar.YEAR, newItem + minYear);
        } else {
            AppMethodBeat.o(651166);
            AppMethodBeat.o(6710);
            // Any other view is rejected once both trace brackets are closed.
            throw new IllegalArgumentException();
        }

        setDate(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH),
                tempCalendar.get(Calendar.DAY_OF_MONTH));

        // The listener gets the committed date, which clamping may have changed. It is called even
        // when setDate found the date unchanged.
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(HcbDatePicker.this,
                    selectedCalendar.get(Calendar.YEAR),
                    selectedCalendar.get(Calendar.MONTH),
                    selectedCalendar.get(Calendar.DAY_OF_MONTH));
        }
        AppMethodBeat.o(651166);
        AppMethodBeat.o(6710);
    }

    /**
     * Reported only from onItemSelected; month is zero-based.
     */
    public interface OnDateChangedListener {

        void onDateChanged(HcbDatePicker view, int year, int month, int dayOfMonth);
    }
}
