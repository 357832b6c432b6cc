package com.solnorix.plugin.loan.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接带样式的文字：每次 append 开始一段，之后的 set* 作用于这一段
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> spans = new ArrayList<>();
    private int start;

    public SpanUtils append(CharSequence text) {
        applySpans();
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        spans.add(span);
        return this;
    }

    /**
     * Drops the styles set so far on the current piece.
     */
    public SpanUtils resetStyle() {
        spans.clear();
        return this;
    }

    public SpannableStringBuilder create() {
        applySpans();
        return builder;
    }

    private void applySpans() {
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spans.clear();
    }
}
