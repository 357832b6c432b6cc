/*
 * Validates strings against fixed regular expressions held in public static fields. Each public
 * check method passes one of these patterns to isMatchs, which requires the whole input to match.
 * checkLoginAccount reuses checkEmail rather than a pattern of its own. The pattern fields are not
 * final, so reassigning one changes every later check that reads it.
 */
package com.lorvonix.lib.util;

import java.util.regex.Pattern;

/**
 * @description 正则校验工具类
 */
public class RegularUtil {

    /**
     * @description 400或800电话
     */
    public static String REGEX_400_800 = "^[48]00\\d{7}$";

    /**
     * @description 固定电话
     */
    public static String REGEX_LAND_LINES = "^0\\d{10,11}$";

    /**
     * @description 手机号码
     */
    public static String REGEX_NUM = "^1[0-9]{10}$";

    /**
     * @description 中国大陆手机号码--可带+86前缀--包括虚拟运营商170
     */
    public static String REGEX_NUM_MIDDLE_RESTRICT = "^(\\+86)?1[0-9]{10,10}$";

    /**
     * @description 用户名,2到16个任意字符
     */
    public static String REGEX_USER_NAME = ".{2,16}";

    /**
     * @description 车牌号
     */
    public static String REGEX_TRUCK_NUMBER = "^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z0-9]{5}$";

    /**
     * @description 邮箱
     */
    public static String REGEX_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

    /**
     * @description 密码
     */
    public static String REGEX_PASSWORD = "^[a-zA-Z0-9_\\.]{3,16}$";

    /**
     * @description 身份证号
     */
    public static String REGEX_IDENTIFICATION = "^(\\d{6})(18|19|20)?(\\d{2})([01]\\d)([0123]\\d)(\\d{3})(\\d|X)?$";

    /**
     * @content: isMatchs
     * @description: 通过正则校验
     */
    protected static boolean isMatchs(String regex,String msg){
        // The pattern is compiled again on each call, and matches() tests the entire string rather
        // than a substring; a null msg makes matcher throw NullPointerException.
        return Pattern.compile(regex).matcher(msg).matches();
    }

    /**
     * @content: checkUserName
     * @description: 校验用户名
     */
    public static boolean checkUserName(String msg){
        // Any characters are accepted, two to sixteen of them; because '.' excludes line
        // terminators by default, a name containing a newline fails.
        return isMatchs(REGEX_USER_NAME,msg);
    }

    /**
     * @content:checkPhone
     * @description:校验国内手机号码
     */
    public static boolean checkPhone(String msg){
        // Exactly eleven digits starting with 1, so "13800000000" passes while "+8613800000000"
        // fails here.
        return isMatchs(REGEX_NUM,msg);
    }

    /**
     * @content:checkLandLines
     * @description:校验固定电话
     */
    public static boolean checkLandLines(String msg){
        // A leading 0 plus ten or eleven digits, eleven or twelve characters in total, with no
        // separator such as a dash allowed.
        return isMatchs(REGEX_LAND_LINES,msg);
    }

    /**
     * @content: check400800
     * @description: 校验400或800电话
     */
    public static boolean check400800(String msg){
        // 400 or 800 followed by seven digits, ten digits in total.
        return isMatchs(REGEX_400_800,msg);
    }

    /**
     * @content:checkPhoneMiddleRestrict
     * @description:校验国内手机号码--中等限制,可带+86前缀
     */
    public static boolean checkPhoneMiddleRestrict(String msg){
        // Same eleven-digit rule as checkPhone, with an optional +86 prefix, so "+8613800000000"
        // also passes.
        return isMatchs(REGEX_NUM_MIDDLE_RESTRICT,msg);
    }

    /**
     * @content: checkTruckNumber
     * @description: 校验车牌号
     */
    public static boolean checkTruckNumber(String msg){
        // Seven characters: one CJK character, one uppercase letter, then five uppercase letters
        // or digits.
        return isMatchs(REGEX_TRUCK_NUMBER,msg);
    }

    /**
     * @content:checkLoginAccount
     * @description:校验登陆账号--邮箱
     */
    public static boolean checkLoginAccount(String msg){
        // Login accounts are accepted only as email addresses, so the result always equals
        // checkEmail.
        return checkEmail(msg);
    }

    /**
     * @content:checkPassword
     * @description:校验登陆密码
     */
    public static boolean checkPassword(String msg){
        // Three to sixteen letters, digits, underscores or dots; any other symbol is rejected.
        return isMatchs(REGEX_PASSWORD,msg);
    }

    /**
     * @content: checkEmail
     * @description: 校验邮箱
     */
    public static boolean checkEmail(String msg){
        // The domain part is either a bracketed numeric prefix or dot-terminated labels, followed
        // by 2–4 letters or 1–3 digits and an optional closing bracket.
        return isMatchs(REGEX_EMAIL,msg);
    }


}
