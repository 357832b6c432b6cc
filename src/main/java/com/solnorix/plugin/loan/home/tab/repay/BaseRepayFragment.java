/*
 * Drives the repayment flows shared by repay tab fragments. checkRepay stores the loan and term
 * and asks the server whether SMS signing is needed. If it is, RepaySignActivity runs first. Then
 * an order number is requested and its payment page is opened. Rollover and early repayment fetch
 * a page URL and open it. Returns come through onActivityResult, where the request code decides
 * whether the host activity is marked RESULT_OK and the abstract onForceRefresh runs after a
 * delay.
 */
package com.solnorix.plugin.loan.home.tab.repay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnorix.plugin.loan.home.tab.BaseTabFragment;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.repay.bill.model.OrderNoInfo;
import com.solnorix.plugin.loan.repay.model.RepayPageInfo;
import com.solnorix.plugin.loan.repay.sign.RepaySignActivity;
import com.solnorix.plugin.loan.repay.sign.model.SignInfo;
import com.solnorix.plugin.loan.type.ActionType;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.UrlBuilder;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.utils.ThreadUtil;

public abstract class BaseRepayFragment extends BaseTabFragment {

    /**
     * Request codes that tell onActivityResult which flow returned; 501 is handled exactly like
     * CODE_REFRESH.
     */
    public static final int CODE_REPAYMENT = 500;
    public static final int CODE_YY_REPAYMENT = 501;
    public static final int CODE_SIGN = 502;
    public static final int CODE_REFRESH = 503;

    /**
     * Loan and term of the repayment in progress. The public checkRepay sets them, and the private
     * checkRepay, sign and requestRepay read them, including after the signing screen returns.
     */
    private String mRepayLoanProjNo;
    private String mRepayTermId;

    public abstract void onForceRefresh();

    /**
     * A URL action type routes straight to forwardUrl; any other type builds a cashier URL from
     * orderNo and source. Both use CODE_REPAYMENT, so only a RESULT_OK return triggers the
     * refresh.
     */
    public void repay(OrderNoInfo orderNoInfo) {
        if (orderNoInfo.getActionType() == ActionType.URL) {
            LoanRouter.startRouteForResultQuietly(getActivity(), orderNoInfo.forwardUrl, CODE_REPAYMENT);
        } else {
            String url = UrlBuilder.buildCashierUrl(orderNoInfo.orderNo, orderNoInfo.source);
            LoanRouter.startRouteForResultQuietly(getActivity(), url, CODE_REPAYMENT);
        }
    }

    /**
     * Entry point of a repayment. The values are stored first because the sign-apply request and
     * the later order request read them from fields, not parameters.
     */
    public void checkRepay(String loanProjNo, String repayTermId) {
        mRepayLoanProjNo = loanProjNo;
        mRepayTermId = repayTermId;
        checkRepay();
    }

    /**
     * Opens the rollover page's forwardUrl with CODE_REFRESH, so returning from it refreshes
     * whatever the result code. On failure the server's message is shown as a toast.
     */
    public void rollover(String loanProjNo, String installId) {
        showProgressDialog();
        new RequestBuilder<RepayPageInfo>(this)
                .setUrl("/app/repay/get-rollover-import-url")
                .addParam("installId", installId)
                .addParam("loanProjNo", loanProjNo)
                .setResultType(RepayPageInfo.class)
                .setCallback(new ResultCallback<RepayPageInfo>() {
                    @Override
                    public void onSuccess(RepayPageInfo pageInfo) {
                        dismissProgressDialog();
                        LoanRouter.startRouteForResultQuietly(getActivity(), pageInfo.forwardUrl, CODE_REFRESH);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    /**
     * Same shape as rollover, but requests the repay page with PageRepayMethod AHEAD_PREPAYMENT
     * for the whole loan.
     */
    public void aheadRepay(String loanProjNo) {
        showProgressDialog();
        new RequestBuilder<RepayPageInfo>(this)
                .setUrl("/app/repay/get-repay-page")
                .addParam("PageRepayMethod", "AHEAD_PREPAYMENT")
                .addParam("loanProjNo", loanProjNo)
                .setResultType(RepayPageInfo.class)
                .setCallback(new ResultCallback<RepayPageInfo>() {
                    @Override
                    public void onSuccess(RepayPageInfo pageInfo) {
                        dismissProgressDialog();
                        LoanRouter.startRouteForResultQuietly(getActivity(), pageInfo.forwardUrl, CODE_REFRESH);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    /**
     * Installs an empty view whose tap runs onForceRefresh, so the user can retry a load; message
     * goes straight to EmptyView.setMessage.
     */
    public void showEmptyView(SwipeToLoadListView swipeToLoadListView, int message) {
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                onForceRefresh();
            }
        });
        emptyView.setMessage(message);
        swipeToLoadListView.setEmptyView(emptyView);
    }

    /**
     * Shows the progress dialog, then runs onForceRefresh one second later via
     * ThreadUtil.postDelayed; this method itself leaves the dialog shown.
     */
    private void delayToForceRefresh() {
        showProgressDialog();
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                onForceRefresh();
            }
        }, 1000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception thrown below, for example when getActivity() returns null because the
        // fragment is detached, is printed and swallowed.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case CODE_REPAYMENT:
                    if (resultCode == Activity.RESULT_OK) {
                        getActivity().setResult(Activity.RESULT_OK);
                        delayToForceRefresh();
                    }
                    break;
                // These cases ignore resultCode: returning from such a page by any route marks the
                // host activity OK and schedules the refresh.
                case CODE_YY_REPAYMENT:
                case CODE_REFRESH:
                    getActivity().setResult(Activity.RESULT_OK);
                    delayToForceRefresh();
                    break;
                // The order request follows only a completed signing (RESULT_OK), using the stored
                // loan and term.
                case CODE_SIGN:
                    if (resultCode == Activity.RESULT_OK) {
                        requestRepay();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isSms is 1, the dialog is closed and the signing screen opens with the server's mobile
     * number. Any other value goes straight to the order request, which calls showProgressDialog
     * again.
     */
    private void checkRepay() {
        showProgressDialog();
        new RequestBuilder<SignInfo>(this)
                .setUrl("/customized/apply/sign-apply")
                .addParam("loanProjNo", mRepayLoanProjNo)
                .setResultType(SignInfo.class)
                .setCallback(new ResultCallback<SignInfo>() {
                    @Override
                    public void onSuccess(SignInfo signInfo) {
                        if (signInfo.isSms == 1) {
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

    /**
     * Sends the stored term as installIds and passes the returned order to repay.
     */
    private void requestRepay() {
        showProgressDialog();
        new RequestBuilder<OrderNoInfo>(this)
                .setUrl("/app/repay/request-order-no")
                .addParam("loanProjNo", mRepayLoanProjNo)
                .addParam("installIds", mRepayTermId)
                .setResultType(OrderNoInfo.class)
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

    private void sign(String mobile) {
        // Started from the host activity, not the fragment, so the result is delivered to that
        // activity's onActivityResult under CODE_SIGN.
        Intent intent = new Intent(getActivity(), RepaySignActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("loanProjNo", mRepayLoanProjNo);
        intent.putExtra("hadSendCode", true);
        getActivity().startActivityForResult(intent, CODE_SIGN);
    }
}
