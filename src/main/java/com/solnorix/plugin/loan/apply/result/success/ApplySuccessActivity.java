/*
 * Shows the page that follows a successful application, built from data fetched from the server.
 * initUi attaches a coupon adapter to the list and calls refresh, which shows a progress dialog
 * and posts a request whose result type is SuccessPageInfo. On success, updateView fills the
 * title, icon, labels, bottom buttons and coupon list, then reveals the content container. On
 * failure, the error message goes to showInitFailDialog, and onRetryInit runs refresh again. Each
 * bottom button gets a UrlClickListener that either routes to its URL and closes the page on
 * callback, or closes the page directly.
 */
package com.solnorix.plugin.loan.apply.result.success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.success.adapter.CouponAdapter;
import com.solnorix.plugin.loan.apply.result.success.model.SuccessPageInfo;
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

public class ApplySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_label1)
    BoldTextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;


    private CouponAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_success;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {

        // The adapter must be set on the list before refresh, because updateView only hands new
        // coupon data to it.
        mAdapter = new CouponAdapter(this);
        mListView.setAdapter(mAdapter);

        refresh();
    }

    @Override
    public String getPageAlias() {
        return "loan_apply_success";
    }

    /**
     * This may run more than once, at start and again from onRetryInit. Both callbacks dismiss the
     * progress dialog before doing anything else, so the dialog is never left open.
     */
    public void refresh() {

        showProgressDialog();
        new RequestBuilder<SuccessPageInfo>(this)
            .setUrl("/app/user/query-open-success-page")
            .setResultType(SuccessPageInfo.class)
            .setCallback(new ResultCallback<SuccessPageInfo>() {
                @Override
                public void onSuccess(SuccessPageInfo pageInfo) {
                    dismissProgressDialog();
                    updateView(pageInfo);
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    dismissProgressDialog();
                    showInitFailDialog(errMsg);
                }
            }).build().execute();
    }

    @Override
    public void onRetryInit(int requestCode) {
        refresh();
    }

    /**
     * Runs on every successful response and overwrites all the views with the new data.
     */
    private void updateView(SuccessPageInfo pageInfo) {

        // title
        setTitle(pageInfo.title);

        // 标题
        ImageLoaderHelper.loadImage(pageInfo.iconUrl, mIvIcon);
        mTvLabel1.setText(pageInfo.subTitle);
        mTvLabel2.setText(pageInfo.content);

        // 底部按钮
        if (pageInfo.leftShow && pageInfo.rightShow) {
            mBtnLeft.setText(pageInfo.leftText);
            mBtnLeft.setOnClickListener(new UrlClickListener(pageInfo.leftUrl, pageInfo.title));
            mBtnRight.setText(pageInfo.rightText);
            mBtnRight.setOnClickListener(new UrlClickListener(pageInfo.rightUrl, pageInfo.title));
        }
        else {
            final String text = pageInfo.leftShow ? pageInfo.leftText : pageInfo.rightText;
            final String url = pageInfo.leftShow ? pageInfo.leftUrl : pageInfo.rightUrl;
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setText(text);
            mBtnRight.setOnClickListener(new UrlClickListener(url, pageInfo.title));
        }

        // 列表
        mAdapter.setData(pageInfo.couponList);

        // The container is made visible only here, after every view has been filled.
        mLlContent.setVisibility(View.VISIBLE);
    }

    /**
     * Holds one button's target URL and the page title; the title is sent only as a tracking
     * parameter.
     */
    private class UrlClickListener extends ViewClickListener {

        private final String url;
        private final String title;

        public UrlClickListener(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onViewClick(View view) {
            // For a router URI, a tap is tracked with the extracted path and the title, and the
            // URI is routed; the page closes only once the router calls back. Any other URL is
            // never opened: a confirm tap is tracked and the page closes at once.
            if (LoanRouter.isRouterUri(url)) {
                Map<String, String> params = new HashMap<>();
                params.put("path", LoanRouter.extractPath(url));
                params.put("title", title);
                PageTracker.trackTap(getPageAlias(), "loan_apply_success_button_click", params);

                LoanRouter.routeUriWithCallback(ApplySuccessActivity.this, url, new RouterCallback() {
                    @Override
                    public void callback(String s) {
                        finish();
                    }
                });
            }
            else {
                PageTracker.trackTapSimple(getPageAlias(), "loan_apply_success_confirm_click");
                finish();
            }
        }
    }
}
