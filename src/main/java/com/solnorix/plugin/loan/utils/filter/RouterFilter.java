package com.solnorix.plugin.loan.utils.filter;

import android.content.Context;
import android.net.Uri;

import com.lorvonix.lib.xavier.RouteFilter;
import com.solnorix.utils.LogUtil;

/**
 * 路由过滤：链接用 _module_min_vc_ 要求的插件版本高于本插件时不打开
 */
public class RouterFilter implements RouteFilter {

    @Override
    public boolean intercept(Context context, Uri uri) {
        String minVersion = uri.getQueryParameter("_module_min_vc_");
        if (minVersion == null) {
            return false;
        }
        try {
            boolean tooNew = Integer.parseInt(minVersion.trim()) > 19921;
            if (tooNew) {
                LogUtil.logInfo("RouterFilter", "plugin 19921 < " + minVersion + ": " + uri);
            }
            return tooNew;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
