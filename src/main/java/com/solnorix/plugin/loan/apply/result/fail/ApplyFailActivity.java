/*
 * Shows the loan-application failure page. initUi reads the "type" extra, and refresh posts it to
 * the open-status endpoint while a progress dialog is up. On success, updateView fills the icon,
 * two labels and one or two buttons from a FailPageInfo, then reveals the content container. A
 * failed request opens the base class's init-failure dialog, and onRetryInit reruns refresh with
 * the same stored mType. Each button gets a FailButtonListener, which either routes to a router
 * URI and closes the page once routing calls back, or closes the page at once.
 */
package com.solnorix.plugin.loan.apply.result.fail;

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
import com.solnorix.plugin.loan.apply.result.fail.model.FailPageInfo;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.BoldTextView;

import java.util.HashMap;
import java.util.Map;

public class ApplyFailActivity extends BaseActivity {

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

    /**
     * Taken from the launching intent once in initUi and sent unchanged as the request parameter
     * on the first load and on every retry.
     */
    private String mType;

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Each AppMethodBeat.i is closed by a matching AppMethodBeat.o in reverse order before the
        // method returns, keeping the trace pairs balanced.
        AppMethodBeat.i(3059);
        AppMethodBeat.i(669308);
        mType = intent.getStringExtra("type");
        refresh();
        AppMethodBeat.o(669308);
        AppMethodBeat.o(3059);
    }

    public void refresh() {
        AppMethodBeat.i(3060);
        AppMethodBeat.i(669309);
        // Both callbacks dismiss the progress dialog, so it is taken down whichever way the
        // request ends.
        showProgressDialog();
        // The request carries mType as its only parameter and parses the response into
        // FailPageInfo; the callback gets either that object or an error code and message.
        new RequestBuilder<FailPageInfo>(this)
                .setUrl("/app/user/query-user-open-status")
                .setResultType(FailPageInfo.class)
                .addParam("type", mType)
                .setCallback(new ResultCallback<FailPageInfo>() {
                    @Override
                    public void onSuccess(FailPageInfo failPageInfo) {
                        AppMethodBeat.i(3973);
                        AppMethodBeat.i(670413);
                        dismissProgressDialog();
                        updateView(failPageInfo);
                        AppMethodBeat.o(670413);
                        AppMethodBeat.o(3973);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        AppMethodBeat.i(3974);
                        AppMethodBeat.i(670414);
                        dismissProgressDialog();
                        // Only the message reaches the dialog; the error code is not used here.
                        showInitFailDialog(msg);
                        AppMethodBeat.o(670414);
                        AppMethodBeat.o(3974);
                    }
                }).build().execute();
        AppMethodBeat.o(669309);
        AppMethodBeat.o(3060);
    }

    @Override
    public void onRetryInit(int reqCode) {
        AppMethodBeat.i(3061);
        AppMethodBeat.i(669311);
        refresh();
        AppMethodBeat.o(669311);
        AppMethodBeat.o(3061);
    }

    /**
     * Copies the response into the views and switches the content container to VISIBLE only at the
     * end, after every text, image and listener is set.
     */
    private void updateView(FailPageInfo info) {
        AppMethodBeat.i(3062);
        AppMethodBeat.i(669312);
        setTitle(info.title);

        ImageLoaderHelper.loadImage(info.iconUrl, mIvIcon);
        mTvLabel1.setText(info.subTitle);
        mTvLabel2.setText(info.content);

        if (info.leftShow && info.rightShow) {
            // 两个按钮
            mBtnLeft.setText(info.leftText);
            // Each listener carries the page title so the tap tracking can report it with the
            // routed path.
            mBtnLeft.setOnClickListener(new FailButtonListener(info.leftUrl, info.title));
            mBtnRight.setText(info.rightText);
            mBtnRight.setOnClickListener(new FailButtonListener(info.rightUrl, info.title));
        } else {
            // 一个按钮
            String text = info.leftShow ? info.leftText : info.rightText;
            String url = info.leftShow ? info.leftUrl : info.rightUrl;
            // GONE rather than INVISIBLE, so the removed button takes no layout space.
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(text);
            mBtnRight.setOnClickListener(new FailButtonListener(url, info.title));
        }
        mLlContent.setVisibility(View.VISIBLE);
        AppMethodBeat.o(669312);
        AppMethodBeat.o(3062);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_apply_fail;
    }

    @Override
    public String getPageAlias() {
        return "loan_apply_fail";
    }

    /**
     * Click handler bound to one target URL and the page title captured in updateView; a new
     * instance is made for each button on every successful load.
     */
    private class FailButtonListener extends ViewClickListener {
        final private String targetUrl;
        final private String pageTitle;

        public FailButtonListener(String url, String title) {
            targetUrl = url;
            pageTitle = title;
        }

        @Override
        public void onViewClick(View v) {
            AppMethodBeat.i(923);
            AppMethodBeat.i(658886);
            // A router URI is tracked with its extracted path and the title, then routed; any
            // other URL is treated as a return button.
            if (LoanRouter.isRouterUri(targetUrl)) {
                Map<String, String> paras = new HashMap<>();
                paras.put("path", LoanRouter.extractPath(targetUrl));
                paras.put("title", pageTitle);
                PageTracker.trackTap(ApplyFailActivity.this.getPageAlias(), "loan_apply_fail_button_click", paras);
                // The activity finishes only when the router calls back, so it stays open while
                // routing runs; the callback's string argument is unused.
                LoanRouter.routeUriWithCallback(ApplyFailActivity.this, targetUrl, new RouterCallback() {
                    @Override
                    public void callback(String s) {
                        AppMethodBeat.i(2528);
                        AppMethodBeat.i(668190);
                        ApplyFailActivity.this.finish();
                        AppMethodBeat.o(668190);
                        AppMethodBeat.o(2528);
                    }
                });
            } else {
                PageTracker.trackTapSimple(ApplyFailActivity.this.getPageAlias(), "loan_apply_fail_returnbutton_click");
                // Non-router targets close the page without navigating anywhere.
                ApplyFailActivity.this.finish();
            }
            AppMethodBeat.o(658886);
            AppMethodBeat.o(923);
        }
    }
}
