package com.solnorix.plugin.loan.utils.agreement;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 协议文字：标题，之后每个协议名称（可点击）和它的后缀
 */
public class AgreementTextBuilder {

    private String title;
    private AgreementList agreements;
    private SpanFactory spanFactory;

    public AgreementTextBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AgreementTextBuilder setAgreements(AgreementList agreements) {
        this.agreements = agreements;
        return this;
    }

    public AgreementTextBuilder setSpanFactory(SpanFactory spanFactory) {
        this.spanFactory = spanFactory;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (title != null) {
            text.append(title);
        }
        for (int i = 0; agreements != null && i < agreements.getCount(); i++) {
            String name = agreements.getName(i);
            if (name != null) {
                int start = text.length();
                text.append(name);
                if (spanFactory != null) {
                    text.setSpan(spanFactory.createSpan(name, agreements.getUrl(i)), start, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            String suffix = agreements.getSuffix(i);
            if (suffix != null) {
                text.append(suffix);
            }
        }
        return text;
    }
}
