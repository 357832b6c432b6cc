/*
 * Input filter that drops inserted text whose encoding is exactly four bytes with no ASCII byte,
 * such as a single emoji under UTF-8; all other text is returned unchanged.
 */
package com.lorvonix.lib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @description 特殊字符过滤工具
 */
public class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        byte[] bb = source.toString().getBytes();
        // 4 字节且没有一个 ASCII 字节的输入(如 emoji)被过滤掉
        if (bb.length == 4) {
            for (byte b : bb) {
                // A positive byte is ASCII, and its presence keeps the text.
                if (b > 0) {
                    return source;
                }
            }
            return "";
        } else {
            return source;
        }
    }

}
