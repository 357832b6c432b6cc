package com.solnorix.plugin.loan.repay.rollover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverApplyResult;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverDetail;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.view.BoldTextView;

/**
 * Rollover (extension) of one installment: shows the terms from the server, applies on confirm,
 * then shows the result in place. Extras loanProjNo and installId.
 */
public class RolloverResultActivity extends BaseActivity implements ApplyRolloverView {
    ImageView mIvResult;
    BoldTextView mTvResult;
    TextView mTvDesc;
    TextView mTvDelayDays;
    TextView mTvDelayRepayDate;
    TextView mTvDelayCast;
    TextView mTvPrincipal;
    TextView mTvInterest;
    TextView mTvTotalRepayAmount;
    TextView mTvServiceChargeAmount;
    Button mBtnConfirm;
    LinearLayout mLlSuccess;

    private RolloverPresenter mPresenter;
    private RolloverApplyResult mResult;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rollover;
    }

    @Override
    public String getPageAlias() {
        return "loan_rollover";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        mPresenter = new RolloverPresenter(this, intent.getStringExtra("loanProjNo"), intent.getStringExtra("installId"));
        mBtnConfirm.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mResult == null) {
                    mPresenter.submitRollover();
                } else {
                    finish();
                }
            }
        });
        mPresenter.loadRolloverDetail();
    }

    @Override
    public void onRetryInit(int run) {
        mPresenter.loadRolloverDetail();
    }

    @Override
    public void updateView(RolloverDetail detail) {
        if (detail == null) {
            return;
        }
        mTvDelayDays.setText(detail.rolloverDay);
        mTvDelayRepayDate.setText(DataFormatter.formatDate(detail.rolloverRepayDate, "yyyy-MM-dd"));
        mTvDelayCast.setText(getString(R.string.f_amount, detail.rolloverAmount));
        mTvPrincipal.setText(getString(R.string.f_amount, detail.principal));
        mTvInterest.setText(getString(R.string.f_amount, detail.interestAmount));
        mTvServiceChargeAmount.setText(getString(R.string.f_amount, detail.fee));
        mTvTotalRepayAmount.setText(getString(R.string.f_amount, detail.rolloverRepayAmount));
    }

    @Override
    public void applyResult(RolloverApplyResult result) {
        if (result == null) {
            return;
        }
        mResult = result;
        mIvResult.setVisibility(View.VISIBLE);
        ImageLoaderHelper.loadImage(result.iconUrl, mIvResult);
        mTvResult.setVisibility(View.VISIBLE);
        mTvResult.setText(result.title);
        mTvDesc.setVisibility(View.VISIBLE);
        mTvDesc.setText(result.content);
        // The terms stay on screen only when the rollover went through.
        mLlSuccess.setVisibility(result.status ? View.VISIBLE : View.GONE);
        mBtnConfirm.setText(R.string.i_known);
        if (result.status) {
            setResult(RESULT_OK);
        }
    }
}
