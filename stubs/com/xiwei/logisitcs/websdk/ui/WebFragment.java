// Stand-in for the web SDK's web page fragment: a plain androidx Fragment holding an
// android.webkit.WebView that loads the "arg_url" argument, after initJsBridgeApi has set up the
// page's JS request handlers.
package com.xiwei.logisitcs.websdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lorvonix.lib.web.framework.RequestHandlerManager;

public class WebFragment extends Fragment {

    private WebView webView;
    private final RequestHandlerManager requestHandlerManager = new RequestHandlerManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        initJsBridgeApi(requireActivity());
        String url = args == null ? null : args.getString("arg_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    protected void initJsBridgeApi(Activity activity) {
    }

    public RequestHandlerManager getRequestHandlerManager() {
        return requestHandlerManager;
    }

    public WebView getWebView() {
        return webView;
    }
}
