/*
 * Shows the loan-application status page with the same flow as the failure page. initUi takes the
 * "type" extra, refresh queries the open-status endpoint while a progress dialog is up, and
 * updateView fills the icon, labels and one or two buttons from a StatusPageInfo. A call button is
 * shown only when the response's phone passes the isNotBlank check, and tapping it dials the
 * number it displays. Button taps go through StatusButtonListener, which routes router URIs and
 * closes the page after the router's callback, or otherwise closes it at once. Failures open the
 * init-failure dialog, and retries rerun refresh.
 */
package com.solnorix.plugin.loan.apply.result.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.status.model.StatusPageInfo;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.utils.app.DialUtil;
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplyStatusActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_label1)
    BoldTextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.btn_call)
    Button mBtnCall;

    /**
     * Read once in initUi and resent on every refresh, including retries.
     */
    private String mType;

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Each AppMethodBeat.i is closed by a matching AppMethodBeat.o in reverse order before the
        // method returns.
        AppMethodBeat.i(3099);
        AppMethodBeat.i(669398);
        mType = intent.getStringExtra("type");
        refresh();
        AppMethodBeat.o(669398);
        AppMethodBeat.o(3099);
    }

    public void refresh() {
        AppMethodBeat.i(3100);
        AppMethodBeat.i(669399);
        // Both callbacks dismiss the progress dialog, so it never outlives the request's result.
        showProgressDialog();
        // The only parameter is mType, and the response is parsed into StatusPageInfo before
        // onSuccess receives it.
        new RequestBuilder<StatusPageInfo>(this)
                .setUrl("/app/user/query-user-open-status")
                .addParam("type", mType)
                .setResultType(StatusPageInfo.class)
                .setCallback(new ResultCallback<StatusPageInfo>() {
                    @Override
                    public void onSuccess(StatusPageInfo statusPageInfo) {
                        AppMethodBeat.i(4432);
                        AppMethodBeat.i(670955);
                        dismissProgressDialog();
                        updateView(statusPageInfo);
                        AppMethodBeat.o(670955);
                        AppMethodBeat.o(4432);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        AppMethodBeat.i(4433);
                        AppMethodBeat.i(670956);
                        dismissProgressDialog();
                        // Only the message is shown; the error code is not used here.
                        showInitFailDialog(msg);
                        AppMethodBeat.o(670956);
                        AppMethodBeat.o(4433);
                    }
                }).build().execute();
        AppMethodBeat.o(669399);
        AppMethodBeat.o(3100);
    }

    @Override
    public void onRetryInit(int reqCode) {
        AppMethodBeat.i(3101);
        AppMethodBeat.i(669400);
        refresh();
        AppMethodBeat.o(669400);
        AppMethodBeat.o(3101);
    }

    /**
     * Fills every view from the response and makes the content container VISIBLE last, after all
     * texts and listeners are in place.
     */
    private void updateView(StatusPageInfo info) {
        AppMethodBeat.i(3102);
        AppMethodBeat.i(669401);
        setTitle(info.title);

        ImageLoaderHelper.loadImage(info.iconUrl, mIvIcon);
        mTvLabel1.setText(info.subTitle);
        mTvLabel2.setText(info.content);

        if (info.leftShow && info.rightShow) {
            // 两个按钮
            mBtnLeft.setText(info.leftText);
            mBtnLeft.setOnClickListener(new StatusButtonListener(info.leftUrl, info.title));
            mBtnRight.setText(info.rightText);
            mBtnRight.setOnClickListener(new StatusButtonListener(info.rightUrl, info.title));
        } else {
            // 一个按钮
            String text = info.leftShow ? info.leftText : info.rightText;
            String url = info.leftShow ? info.leftUrl : info.rightUrl;
            // GONE, so the removed button takes no layout space.
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(text);
            mBtnRight.setOnClickListener(new StatusButtonListener(url, info.title));
        }

        // When the phone fails the isNotBlank check, the call button is not touched here.
        if (StringUtil.isNotBlank(info.phone)) {
            mBtnCall.setVisibility(View.VISIBLE);
            mBtnCall.setText(info.phone);
            mBtnCall.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    AppMethodBeat.i(1978);
                    AppMethodBeat.i(666512);
                    PageTracker.trackTapSimple(ApplyStatusActivity.this.getPageAlias(), "loan_apply_status_dial_click");
                    // Dials the button's current text, which was set to info.phone just above, so
                    // the number shown is the number dialled.
                    DialUtil.dialPhone(ApplyStatusActivity.this.getContext(), mBtnCall.getText().toString());
                    AppMethodBeat.o(666512);
                    AppMethodBeat.o(1978);
                }
            });
        }
        mLlContent.setVisibility(View.VISIBLE);
        AppMethodBeat.o(669401);
        AppMethodBeat.o(3102);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_apply_status;
    }

    @Override
    public String getPageAlias() {
        return "loan_apply_status";
    }

    /**
     * Click handler bound to one target URL and the page title; updateView creates a new one for
     * each button on every successful load.
     */
    private class StatusButtonListener extends ViewClickListener {
        final private String targetUrl;
        final private String pageTitle;

        StatusButtonListener(String url, String title) {
            targetUrl = url;
            pageTitle = title;
        }

        @Override
        public void onViewClick(View v) {
            AppMethodBeat.i(4989);
            AppMethodBeat.i(671574);
            // A router URI is tracked with its extracted path and the page title, then routed; any
            // other URL acts as a return button.
            if (LoanRouter.isRouterUri(targetUrl)) {
                Map<String, String> paras = new HashMap<>();
                paras.put("path", LoanRouter.extractPath(targetUrl));
                paras.put("title", pageTitle);
                PageTracker.trackTap(ApplyStatusActivity.this.getPageAlias(), "loan_apply_status_button_click", paras);
                // The page finishes only once the router calls back, so it stays open while
                // routing runs; the string argument is unused.
                LoanRouter.routeUriWithCallback(ApplyStatusActivity.this, targetUrl, new RouterCallback() {
                    @Override
                    public void callback(String s) {
                        AppMethodBeat.i(5713);
                        AppMethodBeat.i(672356);
                        ApplyStatusActivity.this.finish();
                        AppMethodBeat.o(672356);
                        AppMethodBeat.o(5713);
                    }
                });
            } else {
                // The event name is tracked exactly as written, in upper case; the page then
                // closes without navigating.
                PageTracker.trackTapSimple(ApplyStatusActivity.this.getPageAlias(), "LOAN_APPLY_STATUS_RETURNBUTTON_CLICK");
                ApplyStatusActivity.this.finish();
            }
            AppMethodBeat.o(671574);
            AppMethodBeat.o(4989);
        }
    }
}
