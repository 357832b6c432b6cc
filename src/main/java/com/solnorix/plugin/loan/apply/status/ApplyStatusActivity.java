/*
 * Audit-status screen: on start it asks the server for the application's audit case and fills the
 * title bar, heading, tips text and call button from the result. A failure opens the init-failure
 * dialog, and onRetryInit repeats the same query. The call button dials the phone number it
 * displays, and confirm returns to the home screen. Both taps are tracked under this page's alias.
 */
package com.solnorix.plugin.loan.apply.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.status.model.ApplyStatus;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.utils.app.DialUtil;

/**
 * 审核状态展示页面
 */

public class ApplyStatusActivity extends BaseActivity {

    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.btn_call)
    Button mBtnCall;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    Button mBtnConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_status;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {

        mBtnCall.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_status_call");
                // Dials the button's current label, which updateView sets to the server's
                // contactPhone.
                DialUtil.dialPhone(getContext(), mBtnCall.getText().toString());
            }
        });
        mBtnConfirm.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_status_confirm");
                gotoHomeActivity();
            }
        });
        refresh();
    }


    /**
     * A retry from that dialog sends the same query again, whatever dialog id is passed.
     */
    @Override
    public void onRetryInit(int errorDialogId) {
        refresh();
    }

    /**
     * Both callbacks dismiss the progress dialog first. Success passes the result to updateView,
     * and failure shows the error message in the init-failure dialog.
     */
    private void refresh() {
        showProgressDialog();
        new RequestBuilder<ApplyStatus>(this)
                .setResultType(ApplyStatus.class)
                .setUrl("/app/user/query-audit-case")
                .setCallback(new ResultCallback<ApplyStatus>() {
                    @Override
                    public void onSuccess(ApplyStatus result) {
                        dismissProgressDialog();
                        updateView(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        showInitFailDialog(errorMsg);
                    }
                }).build().execute();
    }

    private void updateView(ApplyStatus status) {
        // The title bar shows statusDesc, while the tv_title view below shows content.
        setTitle(status.statusDesc);
        // Confirm is made visible only after a status has loaded.
        mBtnConfirm.setVisibility(View.VISIBLE);
        mTvTitle.setText(status.content);
        mTvTips.setText(status.resultDesc);
        mBtnCall.setText(status.contactPhone);
    }


    @Override
    public String getPageAlias() {
        return "loan_collectinfo_status";
    }
}
