/*
 * Turns epoch-millisecond timestamps and Calendar values into display strings, and computes an age
 * from a birth time. Most methods load the millis into a Calendar, take its Date and hand it to a
 * SimpleDateFormat. The two relative-time methods instead compare against the current time and
 * build text from Android string resources looked up through the given Context. SHORT_DATE_FORMAT
 * and FULL_DATE_FORMAT are shared static formatters, while defaultDateFormat is a shared formatter
 * whose pattern each convertLongToFormatString call replaces.
 */
package com.lorvonix.lib.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 */
public class TimeUtils {

    /**
     * Year-month-day pattern with Locale.CHINA, shared by both getDateString overloads.
     */
    public final static SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    /**
     * Minute precision on a 24-hour clock, used by getFullTimeString.
     */
    public final static SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Built with the default pattern. convertLongToFormatString overwrites that pattern on every
     * call, so at any moment it holds the last pattern applied.
     */
    static SimpleDateFormat defaultDateFormat = new SimpleDateFormat();


    /**
     * 获取形如 yyyy.MM.dd 格式的时间
     *
     * @param time
     * @return
     */
    public static String getNormalDateWithDot(long time) {
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(time);
        Date d = mCalendar.getTime();
        // A fresh formatter in the device default locale is built on each call, unlike the shared
        // formatters above.
        SimpleDateFormat sdf1 = new SimpleDateFormat(
                "yyyy.MM.dd");
        return sdf1.format(d);
    }

    /**
     * 获取形如 yyyy-MM-dd 格式的时间
     *
     * @param calendar
     * @return
     */
    public static String getDateString(Calendar calendar) {
        // Only the Calendar's instant is used. The formatter formats it in its own default time
        // zone, not the Calendar's zone.
        Date d = calendar.getTime();
        return SHORT_DATE_FORMAT.format(d);
    }


    /**
     * 获取形如 yyyy-MM-dd 格式的时间
     *
     * @param time
     * @return
     */
    public static String getDateString(long time) {
        // The Calendar round trip yields the same instant as new Date(time).
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(time);
        Date d = mCalendar.getTime();
        return SHORT_DATE_FORMAT.format(d);
    }

    /**
     * 获取完整的时间,格式为：yyyy-MM-dd HH:mm
     *
     * @param timestamp
     * @return
     */
    public static String getFullTimeString(long timestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timestamp);
        Date d = mCalendar.getTime();
        return FULL_DATE_FORMAT.format(d);
    }

    /**
     * 获取短时间格式,如果不是当天,格式为:MM-dd
     *
     * @param time
     * @return
     */
    public static String getShortTimeString(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = null;
        // Same day means the same year and the same day-of-year, so a time earlier today prints as
        // HH:mm, such as 09:30, while one from yesterday prints its month and day.
        if ((mCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR))
                && (mCalendar.get(Calendar.DAY_OF_YEAR) == now
                .get(Calendar.DAY_OF_YEAR))) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("MM-dd");
        }
        Date d = mCalendar.getTime();
        return simpleDateFormat.format(d);
    }

    /**
     * 智能显示友好化时间
     *
     * @param context
     * @param time
     * @return
     */
    public static String getIntelligentDateString2(Context context, long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        StringBuilder sb = new StringBuilder();
        Calendar nowCalendar = Calendar.getInstance();
        // differValue is now minus time, in ms. The branches test the largest gap first, and each
        // relative count is truncated by integer division, so 90 minutes (5,400,000 ms) gives 1
        // hour and 3.5 days gives 3 days.
        long differValue = nowCalendar.getTimeInMillis()
                - mCalendar.getTimeInMillis();
        // A zero or future time shows the full date. A gap of up to one minute shows "just now".
        if (differValue <= 0) {
            // The month field is zero-based, hence the +1 here and in the branches below.
            sb.append(mCalendar.get(Calendar.YEAR))
                    .append(context.getString(R.string.str_time_delimiter))
                    .append(mCalendar.get(Calendar.MONDAY) + 1)
                    .append(context.getString(R.string.str_time_delimiter))
                    .append(mCalendar.get(Calendar.DAY_OF_MONTH));
        } else if (differValue > 7 * 24 * 60 * 60 * 1000) {
            // Past one week, the year is included only when it differs from the current year.
            // Otherwise the month and day are shown with their unit strings.
            if (nowCalendar.get(Calendar.YEAR) != mCalendar
                    .get(Calendar.YEAR)) {
                sb.append(mCalendar.get(Calendar.YEAR))
                        .append(context.getString(R.string.str_time_delimiter))
                        .append((mCalendar.get(Calendar.MONDAY) + 1))
                        .append(context.getString(R.string.str_time_delimiter))
                        .append(mCalendar.get(Calendar.DAY_OF_MONTH));
            } else {
                sb.append((mCalendar.get(Calendar.MONDAY) + 1))
                        .append(context.getString(R.string.month))
                        .append(mCalendar.get(Calendar.DAY_OF_MONTH))
                        .append(context.getString(R.string.day));
            }
        } else if (differValue > 24 * 60 * 60 * 1000) {
            sb.append(differValue / (24 * 60 * 60 * 1000))
                    .append(context.getString(R.string.str_day))
                    .append(context.getString(R.string.before));
        } else if (differValue > 60 * 60 * 1000) {
            sb.append(differValue / (60 * 60 * 1000))
                    .append(context.getString(R.string.str_hour))
                    .append(context.getString(R.string.before));
        } else if (differValue > 60 * 1000) {
            sb.append(differValue / (60 * 1000))
                    .append(context.getString(R.string.str_minute))
                    .append(context.getString(R.string.before));
        } else {
            sb.append(context.getString(R.string.just_now));
        }
        return sb.toString();
    }


    /**
     * Unlike the method above, this compares calendar fields, not elapsed time, and the first
     * field that differs picks the unit. So 10:50 against 11:05 gives |10-11| = 1 hour, and 10:05
     * against 10:50 in the same hour gives 45 minutes. The suffix is the before string when now is
     * after the time, otherwise the after string, and it is appended only to same-month results.
     */
    public static String getIntellegentDateString(Context context, long time) {

        Calendar now = Calendar.getInstance();
        Calendar past = Calendar.getInstance();
        past.setTimeInMillis(time);
        StringBuilder sb = new StringBuilder();
        String suffix = now.after(past) ? context.getString(R.string.before)
                : context.getString(R.string.after);
        if (now.get(Calendar.YEAR) == past.get(Calendar.YEAR)) { // 今年
            if (now.get(Calendar.MONDAY) == past.get(Calendar.MONDAY)) { // 本月
                if (now.get(Calendar.DAY_OF_MONTH) == past
                        .get(Calendar.DAY_OF_MONTH)) { // 本天
                    if (now.get(Calendar.HOUR_OF_DAY) == past
                            .get(Calendar.HOUR_OF_DAY)) {
                        sb.append(
                                Math.abs(past.get(Calendar.MINUTE)
                                        - now.get(Calendar.MINUTE)))
                                .append(context.getString(R.string.str_minute));
                    } else {
                        sb.append(
                                Math.abs(past.get(Calendar.HOUR_OF_DAY)
                                        - now.get(Calendar.HOUR_OF_DAY)))
                                .append(context.getString(R.string.str_hour));
                    }
                } else {
                    // Past on the 3rd and now on the 5th gives |3-5| = 2.
                    sb.append(
                            Math.abs(past.get(Calendar.DAY_OF_MONTH)
                                    - now.get(Calendar.DAY_OF_MONTH)))
                            .append(context.getString(R.string.day));
                }

                sb.append(suffix);
            } else {

                // A different month in the same year shows the month and day with their unit
                // strings and no suffix.
                int month = past.get(Calendar.MONTH) + 1;
                int day = past.get(Calendar.DAY_OF_MONTH);

                sb.append(month).append(context.getString(R.string.month))
                        .append(day).append(context.getString(R.string.day));
            }
        } else { // 非今年
            // A different year shows the year, month and day joined by the delimiter string.
            int year = past.get(Calendar.YEAR);
            int month = past.get(Calendar.MONTH) + 1;
            int day = past.get(Calendar.DAY_OF_MONTH);
            sb.append(year).append(context.getString(R.string.str_time_delimiter))
                    .append(month)
                    .append(context.getString(R.string.str_time_delimiter))
                    .append(day);
        }
        return sb.toString();
    }


    /**
     * @param data    需要转换的long类型的时间
     * @param pattern 如: yyyy-mm-dd
     * @return
     */
    public static String convertLongToFormatString(long data, String pattern) {
        // Formats in the default time zone. Pattern letters follow SimpleDateFormat, where MM is
        // the month and mm is the minute.
        Date edate = new Date(data);
        // applyPattern changes the shared instance, so this pattern stays set for later callers
        // until the next call replaces it.
        defaultDateFormat.applyPattern(pattern);
        return defaultDateFormat.format(edate);
    }

    /**
     * 由出生日期获得年龄
     */
    public static int getAgeFromBirthDay(long birthTimeMills) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMills);
        // The years are subtracted, less one if the birthday has not come yet this year. A birth in
        // December 2000, checked in January 2020, gives 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birth time in the future yields a negative age. For example, a birth year ten years
        // ahead gives -10 or -11.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }


}
