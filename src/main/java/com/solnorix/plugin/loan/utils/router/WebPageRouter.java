package com.solnorix.plugin.loan.utils.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lorvonix.lib.xavier.Router;
import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.XRouter;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.utils.UrlBuilder;

/**
 * 打开贷款 H5 页面的路由：STATIC_SITE 的 host + getPagePath()，路由的参数（经 convertParam 转换）
 * 和 appendParams 加的参数拼在页面地址之后，由宿主的网页容器打开。
 */
public abstract class WebPageRouter implements Router {

    public abstract String getPagePath();

    /**
     * Renames or rewrites one parameter of the route; the default keeps it. Null drops it.
     */
    protected Pair<String, String> convertParam(String key, String value) {
        return new Pair<>(key, value);
    }

    /**
     * Adds fixed parameters to the page's query.
     */
    protected Uri.Builder appendParams(Uri.Builder builder) {
        return builder;
    }

    @Override
    public XResponse route(Context context, Uri uri) {
        Uri.Builder params = new Uri.Builder();
        for (String key : uri.getQueryParameterNames()) {
            Pair<String, String> param = convertParam(key, uri.getQueryParameter(key));
            if (param != null) {
                params.appendQueryParameter(param.first, param.second);
            }
        }
        String query = appendParams(params).build().getEncodedQuery();
        // The page path holds a '#' route, so the query is added to the end of the text rather than
        // through Uri, which would put it before the '#'.
        String url = LoanHost.STATIC_SITE.getHost() + getPagePath();
        if (!TextUtils.isEmpty(query)) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return XRouter.resolve(context, UrlBuilder.buildWebUrl(url));
    }
}
