// Stand-in for the host framework's web container fragment: a plain androidx Fragment holding an
// android.webkit.WebView that loads the "url" argument.
package com.amh.mb_webview.mb_webview_core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class MBWebViewFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
