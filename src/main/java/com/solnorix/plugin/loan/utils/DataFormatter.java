/*
 * Stateless static helpers for loan screens: money and date formatting, format checks for card,
 * mobile and ID numbers, masking of those values for display, and a dp-to-pixel conversion. Each
 * masking method returns an empty string for null or empty input and returns the input unchanged
 * when its length does not fit the mask.
 */
package com.solnorix.plugin.loan.utils;

import android.content.Context;
import android.util.TypedValue;

import com.solnorix.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据格式化工具
 */
public final class DataFormatter {

    /**
     * 格式化数字，以3位为一组，千分位间使用逗号隔开
     */
    public static String formatMoney(double number) {
        // Groups thousands and always prints two decimals, so 1234567.5 becomes "1,234,567.50".
        // Separators follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat(",##0.00");
        return decimalFormat.format(number);
    }

    /**
     * 格式化数字，以3位为一组，千分位间使用逗号隔开
     */
    public static String formatMoney(BigDecimal number) {
        // The value passes through double first, so digits a double cannot hold are lost before
        // formatting.
        return formatMoney(number.doubleValue());
    }

    /**
     * 验证是否为银行卡号
     */
    public static boolean isBankCardNo(String cardNo) {
        // Digits only, 5 to 30 of them; spaces or dashes make it fail.
        return cardNo != null && cardNo.matches("\\d{5,30}");
    }

    /**
     * 验证手机号
     */
    public static boolean isMobileNumber(String mobileNo) {
        // Exactly 11 digits and the first must be 1.
        return mobileNo != null && mobileNo.matches("1\\d{10}");
    }

    /**
     * 验证身份证号
     */
    public static boolean isIdCardNo(String idCardNo) {
        // Length alone picks the rule; null and any length other than 15 or 18 give false.
        if (idCardNo != null) {
            if (idCardNo.length() == 15) {
                return isIdCard15(idCardNo);
            } else if (idCardNo.length() == 18) {
                return isIdCard18(idCardNo);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 验证18位身份证号
     */
    public static boolean isIdCard18(String idCardNo) {
        // Checks layout only: nonzero first digit, five more area digits, a year starting 18, 19,
        // 2x or 3x, month 01 to 12, a two-digit day pattern, three sequence digits and a final
        // digit or X. The day is not checked against the month and the last character is not
        // computed.
        return idCardNo != null && idCardNo
                .matches("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
    }

    /**
     * 验证15位身份证号
     */
    public static boolean isIdCard15(String idCardNo) {
        // Old 15-digit layout: a two-digit year, no check character, and the same month and day
        // patterns as the 18-digit form.
        return idCardNo != null && idCardNo
                .matches("^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$");
    }

    /**
     * 姓名脱敏
     */
    public static String maskName(String fullName) {
        if (StringUtil.isEmpty(fullName)) {
            return "";
        }
        if (fullName.length() == 1) {
            return fullName;
        }
        StringBuilder blurName = new StringBuilder();
        int count = fullName.length();
        // Keeps only the first character and stars the rest, so "ABC" becomes "A**".
        blurName.append(fullName.subSequence(0, 1));
        for (int i = 1; i < count; i++) {
            blurName.append('*');
        }
        return blurName.toString();
    }

    /**
     * 身份证号码脱敏
     */
    public static String maskIdCardNo(String idCardNo) {
        if (StringUtil.isEmpty(idCardNo)) {
            return "";
        }
        int length = idCardNo.length();
        if (length == 15) {
            // Keeps the first three and last four characters, e.g. "110101199001011234" becomes
            // "110* **** 1234".
            return idCardNo.substring(0, 3) + "* *** " + idCardNo.substring(length - 4);
        } else if (length == 18) {
            // The 18-digit form gets a four-star middle group and the 15-digit form three; other
            // lengths come back unmasked.
            return idCardNo.substring(0, 3) + "* **** " + idCardNo.substring(length - 4);
        } else {
            return idCardNo;
        }
    }

    /**
     * 短银行卡号脱敏
     */
    public static String maskShortCardNo(String cardNo) {
        if (StringUtil.isEmpty(cardNo)) {
            return "";
        }
        int length = cardNo.length();
        if (length > 4) {
            // Keeps the first two characters and only the last one, so "6222021234" becomes "62
            // ****4"; four characters or fewer are returned as they are.
            return new StringBuilder(cardNo.substring(0, 2))
                    .append(" ****")
                    .append(cardNo.charAt(length - 1))
                    .toString();
        } else {
            return cardNo;
        }
    }

    /**
     * 银行卡号脱敏
     */
    public static String maskAllButLast4(String cardNo) {
        if (StringUtil.isEmpty(cardNo)) {
            return "";
        }

        int length = cardNo.length();
        if (length <= 4) {
            return cardNo;
        }

        // "6222021234567890" becomes "**** **** 7890".
        return "**** **** " + cardNo.substring(length - 4);
    }

    /**
     * 手机号脱敏
     */
    public static String maskPhoneNumber(String mobileNo) {
        if (StringUtil.isEmpty(mobileNo)) {
            return "";
        }

        if (mobileNo.length() != 11) {
            return mobileNo;
        }

        // "13812345678" becomes "138****5678": the first three and last four digits stay.
        return mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
    }


    /**
     * Returns the last four characters, or the whole string when it has four or fewer.
     */
    public static String lastFourDigits(String cardNo) {
        if (StringUtil.isEmpty(cardNo)) {
            return "";
        }

        int length = cardNo.length();
        if (length <= 4) {
            return cardNo;
        }
        return cardNo.substring(length - 4, length);
    }

    /**
     * @param timestamp   要格式化的时间戳
     * @param datePattern 日期的格式
     * @return 格式化之后的日期字符串
     */
    public static String formatDate(long timestamp, String datePattern) {
        // A new SimpleDateFormat per call avoids sharing one, as it is not thread-safe;
        // Locale.ENGLISH fixes month and day names, while the time zone is the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return sdf.format(new Date(timestamp));
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates, so 10 dp at density 2.75 gives 27.5 and then 27 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
