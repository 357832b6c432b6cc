/*
 * Shows the contract-signing web page from the intent's url extra in a WebView, with a thin
 * load-progress bar and a title-bar button for signing again. After each page finishes loading, an
 * injected script passes the page HTML back through the webData JavaScript bridge to showSource.
 * When that HTML holds the OK status text, the activity starts UploadLoanIDCardActivity once and
 * closes. The button calls resign, which asks the server to restart signing and then goes to
 * CheckFourElementsActivity.
 */
package com.solnorix.plugin.loan.apply.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.loan.apply.auth.UploadLoanIDCardActivity;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.PluginWebView;
import com.solnorix.utils.ThreadUtil;

public class SignContractActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * Set on the main thread the first time the OK status is seen, so later matching pages cannot
     * start the next screen again.
     */
    private boolean mIsSigned;
    private ProgressBar mProgressBar;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_contract;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        PluginWebView pluginWebView = new PluginWebView(getContext());
        pluginWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp3)));
        // The bar is added after the WebView, so the FrameLayout draws this dp3-high bar on top of
        // the page's top edge.
        mContainer.addView(pluginWebView);
        mContainer.addView(mProgressBar);

        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progress_bar));
        // These two setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pluginWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            pluginWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        pluginWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                updateProgress(i);
            }
        });
        pluginWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // This runs after every finished load, so showSource can be called several times
                // during one signing flow.
                super.onPageFinished(webView, s);
                // hand the page source to showSource() to detect a finished signing
                webView.loadUrl("javascript:window.webData.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });

        // A transparent button, at least 60dp wide, with black 16sp text, placed on the right of
        // the title bar.
        Button btn = new Button(getContext());
        LinearLayout.LayoutParams btnLayoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btn.setLayoutParams(btnLayoutParmas);
        btn.setBackgroundResource(R.color.transparent);
        btn.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp60));
        int padding = getResources().getDimensionPixelSize(R.dimen.dp5);
        btn.setPadding(padding, padding, padding, padding);
        btn.setTextColor(0xFF000000);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setText(R.string.resign_contract);
        getTitleBar().addRightView(btn);
        btn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                resign();
            }
        });

        WebSettings webSettings = pluginWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach showSource as window.webData, and this name must match the one in the
        // injected script above.
        pluginWebView.addJavascriptInterface(this, "webData");
        // The clients and settings are all set before this first load so that they apply to it.
        pluginWebView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Hides the bar at 100 and shows at least 5 while loading, so 2 shows as 5 and 60 shows as 60.
     */
    private void updateProgress(int i) {
        boolean visible = i < 100;
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        mProgressBar.setProgress(i < 5 ? 5 : i);
    }

    /**
     * Bridge calls arrive off the main thread, so navigation is posted there. The test is a plain
     * substring match on the exact text {"status":"OK"}.
     */
    @JavascriptInterface
    public void showSource(String src) {
        if (src.contains("{\"status\":\"OK\"}")) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Two matching pages can queue two runnables before finish takes effect, and
                    // only the first one passes this check.
                    if (mIsSigned) {
                        return;
                    }
                    mIsSigned = true;
                    startActivity(UploadLoanIDCardActivity.class);
                    finish();
                }
            });

        }
    }

    /**
     * Success replaces this screen with CheckFourElementsActivity, while failure stays here and
     * shows the server message as a toast. Both paths dismiss the progress dialog.
     */
    private void resign() {
        PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_resign");
        showProgressDialog();
        new RequestBuilder<Void>(this)
                .setUrl("/app/user/again-sign-contract")
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dismissProgressDialog();
                        startActivity(CheckFourElementsActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        showToast(errorMsg);
                    }
                }).build().execute();
    }

    @Override
    public String getPageAlias() {
        return "loan_collectinfo_sign";
    }
}
