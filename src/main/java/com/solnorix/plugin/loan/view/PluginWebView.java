/*
 * A WebView that calls WebViewUtils.init with its Context from the two- and three-argument
 * constructors; the one-argument constructor chains into the two-argument one.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.solnorix.plugin.loan.utils.WebViewUtils;

public class PluginWebView extends WebView {

    /**
     * The field is static, so the string read by the first instance that calls getUserAgentEx is
     * returned for every later instance.
     */
    private static String cachedUserAgent;

    public PluginWebView(Context context) {
        this(context, null);
    }

    public PluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewUtils.init(context);
    }

    public PluginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebViewUtils.init(context);
    }

    public String getUserAgentEx() {
        if (cachedUserAgent == null) {
            cachedUserAgent = getSettings().getUserAgentString();
        }
        return cachedUserAgent;
    }
}
