package com.solnorix.plugin.loan.utils.agreement;

import android.text.style.ClickableSpan;

/**
 * 为协议名称生成可点击的 span
 */
public interface SpanFactory {
    ClickableSpan createSpan(String name, String url);
}
