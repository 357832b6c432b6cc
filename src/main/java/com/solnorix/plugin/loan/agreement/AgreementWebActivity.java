/*
 * Shows an agreement page in a web view and lets the user accept it. initUi builds the web view,
 * wires progress, title and the agree button, reads accountType and calls refresh(). A successful
 * refresh stores dealCode, loads dealUrl and shows the agree button. agree() posts accountType,
 * dealCode and readFlag, routes to the returned indexUrl and sets mIsRouteToLeave so the next
 * onPause finishes this screen. Back goes home, and a failed query offers a retry that runs
 * refresh() again.
 */
package com.solnorix.plugin.loan.agreement;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.agreement.model.AgreementIndex;
import com.solnorix.plugin.loan.agreement.model.DealInfo2;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.PluginWebView;
import com.solnorix.utils.base.StringUtil;

public class AgreementWebActivity extends BaseActivity {
    /**
     * Built in code rather than bound from the layout, and placed inside mFlContainer by initUi.
     */
    private PluginWebView mWebView;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.pb_progress)
    ProgressBar mPbProgress;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * Set only by a successful refresh(); agree() sends whatever value it holds at that moment.
     */
    private String mDealCode;
    private String mAccountType;
    /**
     * Becomes true only after the agree request succeeds and routing has started, so the pause
     * caused by the new page closes this activity.
     */
    private boolean mIsRouteToLeave;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agreement_web;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        AppMethodBeat.i(2622);
        AppMethodBeat.i(668340);
        // The web view gets the application context and fills the container with MATCH_PARENT in
        // both directions.
        mWebView = new PluginWebView(getApplicationContext());
        mFlContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The two file-URL settings exist from API 16 onward, so they are applied only there; they
        // stop file: pages reading other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AppMethodBeat.i(2399);
                AppMethodBeat.i(667791);
                super.onProgressChanged(view, newProgress);
                // The bar stays visible below 100 and hides at 100. Its floor is 5, so progress 0
                // displays as 5 and the bar is never drawn empty.
                mPbProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                mPbProgress.setProgress(newProgress < 5 ? 5 : newProgress);
                AppMethodBeat.o(667791);
                AppMethodBeat.o(2399);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                AppMethodBeat.i(2400);
                AppMethodBeat.i(667792);
                super.onReceivedTitle(view, title);
                // The page's title becomes the activity title.
                setTitle(title);
                AppMethodBeat.o(667792);
                AppMethodBeat.o(2400);
            }
        });
        mBtnAgree.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(3696);
                AppMethodBeat.i(670095);
                agree();
                AppMethodBeat.o(670095);
                AppMethodBeat.o(3696);
            }
        });
        // Read before refresh() so the first query carries it; a missing extra is sent as null to
        // both requests.
        mAccountType = intent.getStringExtra("accountType");
        refresh();
        AppMethodBeat.o(668340);
        AppMethodBeat.o(2622);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(2623);
        AppMethodBeat.i(668341);
        super.onPause();
        // Finishes only when a successful agree has routed elsewhere; an ordinary pause leaves the
        // activity alive.
        if (mIsRouteToLeave) {
            finish();
        }
        AppMethodBeat.o(668341);
        AppMethodBeat.o(2623);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(2624);
        AppMethodBeat.i(668342);
        // super is not called: the tap is recorded and the user is sent home instead of simply
        // closing this screen.
        PageTracker.trackTapSimple(getPageAlias(), "loan_agreement_back");
        gotoHomeActivity();
        AppMethodBeat.o(668342);
        AppMethodBeat.o(2624);
    }

    /**
     * Called from the retry path of the init-fail dialog, it repeats the deal-info query.
     */
    @Override
    public void onRetryInit(int callerFlag) {
        AppMethodBeat.i(2625);
        AppMethodBeat.i(668343);
        refresh();
        AppMethodBeat.o(668343);
        AppMethodBeat.o(2625);
    }

    private void refresh() {
        AppMethodBeat.i(2626);
        AppMethodBeat.i(668344);
        // The dialog opened here is dismissed in both callbacks, so every outcome closes it.
        showProgressDialog();
        new RequestBuilder<DealInfo2>(this)
                .setUrl("/app/user/query-deal-info")
                .addParam("accountType", mAccountType)
                .setResultType(DealInfo2.class)
                .setCallback(new ResultCallback<DealInfo2>() {
                    @Override
                    public void onSuccess(DealInfo2 response) {
                        AppMethodBeat.i(852);
                        AppMethodBeat.i(657162);
                        dismissProgressDialog();
                        mDealCode = response.dealCode;
                        mWebView.loadUrl(response.dealUrl);
                        // Blank or missing buttonContent keeps the layout's own button text.
                        if (StringUtil.isNotBlank(response.buttonContent)) {
                            mBtnAgree.setText(response.buttonContent);
                        }
                        mBtnAgree.setVisibility(View.VISIBLE);
                        AppMethodBeat.o(657162);
                        AppMethodBeat.o(852);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(853);
                        AppMethodBeat.i(657163);
                        dismissProgressDialog();
                        // A failed query shows the init-fail dialog, whose retry leads back here
                        // through onRetryInit.
                        showInitFailDialog(errorMessage);
                        AppMethodBeat.o(657163);
                        AppMethodBeat.o(853);
                    }
                }).build().execute();
        AppMethodBeat.o(668344);
        AppMethodBeat.o(2626);
    }

    private void agree() {
        AppMethodBeat.i(2627);
        AppMethodBeat.i(668345);
        PageTracker.trackTapSimple(getPageAlias(), "loan_agreement_agree");
        // Opened before the request and dismissed in both callbacks below.
        showProgressDialog();
        new RequestBuilder<AgreementIndex>(this)
                .setUrl("/app/user/post-deal-info")
                .addParam("accountType", mAccountType)
                .addParam("dealCode", mDealCode)
                .addParam("readFlag", true)
                .setResultType(AgreementIndex.class)
                .setCallback(new ResultCallback<AgreementIndex>() {
                    @Override
                    public void onSuccess(AgreementIndex response) {
                        AppMethodBeat.i(2708);
                        AppMethodBeat.i(668430);
                        dismissProgressDialog();
                        LoanRouter.routeUri(getContext(), response.indexUrl);
                        // Set after routeUri so onPause, triggered when the new page opens,
                        // finishes this activity.
                        mIsRouteToLeave = true;
                        AppMethodBeat.o(668430);
                        AppMethodBeat.o(2708);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppMethodBeat.i(2709);
                        AppMethodBeat.i(668431);
                        dismissProgressDialog();
                        // On failure the user only sees a toast and stays here, free to tap agree
                        // again.
                        showToast(errorMessage);
                        AppMethodBeat.o(668431);
                        AppMethodBeat.o(2709);
                    }
                }).build().execute();
        AppMethodBeat.o(668345);
        AppMethodBeat.o(2627);
    }

    @Override
    public String getPageAlias() {
        // Used as the page name for both tap-tracking events in this class.
        return "loan_agreement";
    }
}
