/*
 * Null-tolerant emptiness and blankness checks on CharSequence, for single values and for variable
 * argument lists. Every variadic check is built on isEmpty. isBlank adds a scan of each character
 * for whitespace.
 */
package com.solnorix.utils.base;

public final class StringUtil {

    /**
     * 字符串是否为空。
     * <pre>
     *  StringUtil.isEmpty(null),   true.
     *  StringUtil.isEmpty(""),     true.
     *  StringUtil.isEmpty(" "),    false.
     *  StringUtil.isEmpty("\t"),   false.
     *  StringUtil.isEmpty("ab"),   false.
     * </pre>
     */
    public static boolean isEmpty(CharSequence str) {
        // Only the length matters here, so whitespace counts as content, unlike in isBlank.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 字符串除去空白字符外，是否为空字符串。
     * <pre>
     *  StringUtil.isBlank(null),   true.
     *  StringUtil.isBlank(""),     true.
     *  StringUtil.isBlank(" "),    true.
     *  StringUtil.isBlank("\u3000"),   true.
     *  StringUtil.isBlank("    "), true.
     * </pre>
     */
    public static boolean isBlank(CharSequence str) {
        if (isEmpty(str)) {
            return true;
        }
        final int l = str.length();
        // The scan stops at the first non-whitespace char, e.g. " a " returns false at index 1.
        // Each char is tested on its own.
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 判断CharSequence是否都为空，只要有一个CharSequence不为空，返回false
     */
    public static boolean isAllNotEmpty(CharSequence... strs) {
        // Returns false at the first non-empty argument. So the result is true only when every
        // argument is empty, or when strs is null or has no elements; e.g. ("", "x") gives false.
        if (strs != null && strs.length > 0) {
            for (CharSequence str : strs) {
                if (isNotEmpty(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断CharSequence是否有空，只要有一个CharSequence为空，返回true；未传入任何CharSequence时也返回true
     */
    public static boolean isAnyEmpty(CharSequence... strs) {
        // Null or zero arguments fall through to the final true. Otherwise the loop returns true
        // on the first empty element, and false if there is none.
        if (strs != null && strs.length > 0) {
            for (CharSequence str : strs) {
                if (isEmpty(str)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 判断CharSequence是否都不为空
     */
    public static boolean isNoneEmpty(CharSequence... strs) {
        // Because isAnyEmpty is true for no arguments, this returns false when called with none.
        return !isAnyEmpty(strs);
    }


}
