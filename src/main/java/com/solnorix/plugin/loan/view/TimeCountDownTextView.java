/*
 * Shows a countdown in a TextView, ticking once a second from a remaining time in milliseconds.
 * Callers set the time and formats through the setters or XML, then call start. start builds a
 * CountDownTimer whose ticks split the remaining time into hours, minutes and seconds and render
 * each number on a rounded background. Above 24 hours, and only after a day format has been set, a
 * day count is shown instead. A registered listener is told when the countdown ends.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.utils.base.StringUtil;

public class TimeCountDownTextView extends TextView {

    /**
     * 每天的小时数
     */
    private static final Double HOURS_PER_DAY = 24d;

    /**
     * Latest split of the remaining time, written by onTick and read by showDays and showTime.
     */
    private long seconds;
    private long minutes;
    private long hours;

    private CountDownTimer countDownTimer = null;
    /**
     * 剩余时间
     */
    private long countDownTime;

    private String timeFormat;
    private String dayFormat;

    private OnCountDownFinishListener onCountDownFinishListener;

    public TimeCountDownTextView(Context context) {
        // Reads no attributes, so timeFormat starts as the default format.
        super(context);
        timeFormat = getContext().getString(R.string.count_down_default_format);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeCountDownTextView);
        // The remaining time is read as a float from attribute index 0 and truncated to whole
        // milliseconds. Index 1 holds the time format, which falls back to the default format when
        // empty.
        countDownTime = (long) typedArray.getFloat(0, 0);
        timeFormat = typedArray.getString(1);
        if (StringUtil.isEmpty(timeFormat)) {
            timeFormat = getContext().getString(R.string.count_down_default_format);
        }
        typedArray.recycle();
    }

    /**
     * 大于1天就显示x天
     * <p>
     * 默认显示 00:00:00
     */
    public void setDateCountDown(long countDownTime, String dayFormat, String timeFormat) {
        if (StringUtil.isNotEmpty(dayFormat)) {
            this.dayFormat = dayFormat;
        }
        if (StringUtil.isNotEmpty(timeFormat)) {
            this.timeFormat = timeFormat;
        }
        this.countDownTime = countDownTime;
    }

    /**
     * 默认显示 00:00:00
     */
    public void setCountDownTimes(long countDownTime, String timeFormat) {
        if (StringUtil.isNotEmpty(timeFormat)) {
            this.timeFormat = timeFormat;
        }
        this.countDownTime = countDownTime;
    }

    public void setCountDownTimes(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void start() {
        // Negative times are clamped, so the timer is built with zero.
        if (countDownTime < 0) {
            countDownTime = 0;
        }
        // Any previous timer is cancelled and a new one is built with the current countDownTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061000 ms splits into 25 hours, 1 minute and 1 second. 25 exceeds 24,
                // so with a day format set, showDays runs.
                hours = millisUntilFinished / (1000L * 60L * 60L);
                minutes = (millisUntilFinished % (1000L * 60L * 60L)) / (1000L * 60L);
                seconds = (millisUntilFinished % (1000L * 60L)) / 1000L;
                if (hours > 24 && StringUtil.isNotEmpty(dayFormat)) {
                    showDays();
                } else {
                    showTime();
                }
            }

            @Override
            public void onFinish() {
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onCountDownFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private void showDays() {
        // hours is divided as a double, so any part-day rounds up: 25 hours shows 2 days.
        int days = (int) Math.ceil(hours / HOURS_PER_DAY);
        String timeStr = String.format(dayFormat, days);
        SpannableString spannableString = new SpannableString(timeStr);
        // The span covers as many leading characters as the day number has digits, so it marks the
        // number only when the day format starts with it.
        spannableString.setSpan(new RoundBackgroundSpan(getResources().getColor(R.color.backgroundColor), 4), 0, String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableString);
    }

    private void showTime() {
        // The three spans sit at fixed ranges 0-2, 3-5 and 6-8, which match a format with
        // two-character fields and single separators. The formatted text needs at least 8
        // characters or setSpan throws. Each field gets its own span object because setting the
        // same one again would only move it.
        String timeStr = String.format(timeFormat, padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
        SpannableString spannableString = new SpannableString(timeStr);
        RoundBackgroundSpan hoursSpan = new RoundBackgroundSpan(getResources().getColor(R.color.backgroundColor), 4);
        RoundBackgroundSpan minutesSpan = new RoundBackgroundSpan(getResources().getColor(R.color.backgroundColor), 4);
        RoundBackgroundSpan secondsSpan = new RoundBackgroundSpan(getResources().getColor(R.color.backgroundColor), 4);
        spannableString.setSpan(hoursSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(minutesSpan, 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(secondsSpan, 6, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannableString);
    }

    private String padTwoDigits(long num) {
        // Pads only 0 to 9, so 7 becomes 07 while 123 stays 123.
        return (num < 10 && num >= 0) ? "0" + num : String.valueOf(num);
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        this.onCountDownFinishListener = onCountDownFinishListener;
    }

    /**
     * Stops the timer without calling the finish listener.
     */
    public void cancel() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }
}
