package com.solnorix.plugin.loan.utils.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 协议链接：点击时把名称和链接交给 onLinkClick
 */
public abstract class LinkSpan extends ClickableSpan {

    private final String name;
    private final String url;
    private final int color;
    private final boolean underline;

    public LinkSpan(String name, String url, int color, boolean underline) {
        this.name = name;
        this.url = url;
        this.color = color;
        this.underline = underline;
    }

    public abstract void onLinkClick(String name, String url);

    @Override
    public void onClick(View widget) {
        onLinkClick(name, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
