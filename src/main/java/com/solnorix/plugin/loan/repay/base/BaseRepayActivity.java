package com.solnorix.plugin.loan.repay.base;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.repay.bill.model.OrderNoInfo;
import com.solnorix.plugin.loan.repay.model.RepayPageInfo;
import com.solnorix.plugin.loan.repay.sign.RepaySignActivity;
import com.solnorix.plugin.loan.repay.sign.model.SignInfo;
import com.solnorix.plugin.loan.type.ActionType;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.UrlBuilder;
import com.solnorix.utils.ThreadUtil;

/**
 * Repay flow of a screen, the activity twin of home/tab/repay/BaseRepayFragment: sign check, order
 * number, cashier page, rollover and early-repay pages, then a delayed refresh when they return.
 */
public abstract class BaseRepayActivity extends BaseActivity {

    public static final int CODE_REPAYMENT = 500;
    public static final int CODE_SIGN = 502;
    public static final int CODE_REFRESH = 503;

    // kept for requestRepay() after the sign screen returns
    private String mRepayLoanProjNo;
    private String mRepayTermId;
    private boolean mUseOnlyAccount;
    private String mAccountNo;
    private String mAccountUid;

    public abstract void onForceRefresh();

    /**
     * Repays one installment; with useOnlyAccount the exclusive account pays it.
     */
    public void checkRepay(String loanProjNo, String repayTermId, boolean useOnlyAccount, String accountNo, String accountUid) {
        mRepayLoanProjNo = loanProjNo;
        mRepayTermId = repayTermId;
        mUseOnlyAccount = useOnlyAccount;
        mAccountNo = accountNo;
        mAccountUid = accountUid;
        showProgressDialog();
        new RequestBuilder<SignInfo>(this)
                .setUrl("/customized/apply/sign-apply")
                .addParam("loanProjNo", loanProjNo)
                .setResultType(SignInfo.class)
                .setCallback(new ResultCallback<SignInfo>() {
                    @Override
                    public void onSuccess(SignInfo signInfo) {
                        if (signInfo != null && signInfo.isSms == SignInfo.NEED_SIGN) {
                            dismissProgressDialog();
                            sign(signInfo.mobile);
                        } else {
                            requestRepay();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    public void rollover(String loanProjNo, String installId) {
        openRepayPage(new RequestBuilder<RepayPageInfo>(this)
                .setUrl("/app/repay/get-rollover-import-url")
                .addParam("installId", installId)
                .addParam("loanProjNo", loanProjNo));
    }

    public void aheadRepay(String loanProjNo) {
        openRepayPage(new RequestBuilder<RepayPageInfo>(this)
                .setUrl("/app/repay/get-repay-page")
                .addParam("PageRepayMethod", "AHEAD_PREPAYMENT")
                .addParam("loanProjNo", loanProjNo));
    }

    private void openRepayPage(RequestBuilder<RepayPageInfo> builder) {
        showProgressDialog();
        builder.setResultType(RepayPageInfo.class)
                .setCallback(new ResultCallback<RepayPageInfo>() {
                    @Override
                    public void onSuccess(RepayPageInfo pageInfo) {
                        dismissProgressDialog();
                        LoanRouter.startRouteForResultQuietly(BaseRepayActivity.this, pageInfo.forwardUrl, CODE_REFRESH);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    private void requestRepay() {
        showProgressDialog();
        RequestBuilder<OrderNoInfo> builder = new RequestBuilder<OrderNoInfo>(this)
                .setUrl("/app/repay/request-order-no")
                .addParam("loanProjNo", mRepayLoanProjNo)
                .addParam("installIds", mRepayTermId);
        if (mUseOnlyAccount) {
            builder.addParam("accountRepayTag", 1)
                    .addParam("accountNo", mAccountNo)
                    .addParam("accountUid", mAccountUid);
        }
        builder.setResultType(OrderNoInfo.class)
                .setCallback(new ResultCallback<OrderNoInfo>() {
                    @Override
                    public void onSuccess(OrderNoInfo orderNoInfo) {
                        dismissProgressDialog();
                        repay(orderNoInfo);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    private void repay(OrderNoInfo orderNoInfo) {
        if ("SUCCESS".equals(orderNoInfo.accountStatus)) {
            // paid from the account already
            setResult(Activity.RESULT_OK);
            delayToForceRefresh();
        } else if (orderNoInfo.getActionType() == ActionType.URL) {
            LoanRouter.startRouteForResultQuietly(this, orderNoInfo.forwardUrl, CODE_REPAYMENT);
        } else {
            LoanRouter.startRouteForResultQuietly(this, UrlBuilder.buildCashierUrl(orderNoInfo.orderNo, orderNoInfo.source), CODE_REPAYMENT);
        }
    }

    private void sign(String mobile) {
        Intent intent = new Intent(this, RepaySignActivity.class);
        intent.putExtra(RepaySignActivity.MOBILE, mobile);
        intent.putExtra(RepaySignActivity.LOAN_PROJECT_NO, mRepayLoanProjNo);
        intent.putExtra(RepaySignActivity.HAD_SEND_CODE, true);
        startActivityForResult(intent, CODE_SIGN);
    }

    private void delayToForceRefresh() {
        showProgressDialog();
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onForceRefresh();
                }
            }
        }, 1000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_REPAYMENT:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    delayToForceRefresh();
                }
                break;
            case CODE_REFRESH:
                setResult(Activity.RESULT_OK);
                delayToForceRefresh();
                break;
            case CODE_SIGN:
                if (resultCode == Activity.RESULT_OK) {
                    requestRepay();
                }
                break;
        }
    }
}
