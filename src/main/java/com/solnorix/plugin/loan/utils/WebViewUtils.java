package com.solnorix.plugin.loan.utils;

import android.content.Context;
import android.webkit.WebView;

import com.solnorix.plugin.loan.http.PluginEnv;

/**
 * 插件内 WebView 的公共设置
 */
public final class WebViewUtils {

    /**
     * Web pages can be inspected from a desktop browser outside PRO.
     */
    public static void init(Context context) {
        WebView.setWebContentsDebuggingEnabled(PluginEnv.isDebug());
    }
}
