/*
 * Bottom-anchored dialog that takes a partial repayment amount for a bill and reports it through
 * PayCallback. It takes its tip, contract list and the minimum and unrepaid bounds from the
 * BillDetailInfo given at construction. initUi fills the views once they are bound. A tap on pay
 * checks the typed amount against those bounds and the agreement, shows the first failure inline,
 * and only on success dismisses the dialog and calls the callback. Focus and taps are reported to
 * PageTracker under the caller's page name.
 */
package com.solnorix.plugin.loan.repay.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.agreement.model.AgreementLinkAdapter;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.repay.bill.model.BillDetailInfo;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.CommonEditText;
import com.solnorix.utils.collect.CollectionUtils;

import java.math.BigDecimal;

public class RepayDialog extends BaseDialog {
    /**
     * Passed to each tracking call so the events are tied to the page that opened the dialog.
     */
    private final String mPageName;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_repay;
    }

    @Override
    protected int getViewGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Source of the tip, the contracts, and the bounds minRepayAmount and unrepayAmount used by
     * the pay checks.
     */
    private final BillDetailInfo mInfo;
    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_amount)
    CommonEditText mEtAmount;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.agreement)
    AgreementsView mAgreement;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Stored so that a title set before the views are bound is still applied in initUi.
     */
    private String mTitle;
    private PayCallback mCallback;
    /**
     * Not read here; it is handed back unchanged as the second argument of onPay.
     */
    private final String mType;

    /**
     * Receives an amount that is positive, at least minRepayAmount and at most unrepayAmount, with
     * the agreement accepted if one was shown.
     */
    public interface PayCallback {
        void onPay(BigDecimal amount, String type);
    }

    public RepayDialog(Context context, BillDetailInfo info, String type, String pageName) {
        super(context);
        this.mInfo = info;
        this.mType = type;
        mPageName = pageName;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(4554);
        AppMethodBeat.i(671093);
        setTitle(mTitle);
        mTvTip.setText(mInfo.bottomTip);

        if (CollectionUtils.isEmpty(mInfo.contractList)) {
            mAgreement.setVisibility(View.GONE);
        } else {
            mAgreement.setAgreements(new AgreementLinkAdapter(mInfo.contractList));
        }

        PageTracker.bindFocusTracking(mPageName, mEtAmount, "loan_iou_prepay_bufenInput_focus");
        AppMethodBeat.o(671093);
        AppMethodBeat.o(4554);
    }

    @Override
    public void setTitle(int resId) {
        AppMethodBeat.i(4555);
        AppMethodBeat.i(671094);
        setTitle(getContext().getString(resId));
        AppMethodBeat.o(671094);
        AppMethodBeat.o(4555);
    }

    /**
     * mTvTitle is null until binding, so in that case the title is only stored. A null title shows
     * as an empty string.
     */
    public void setTitle(String title) {
        AppMethodBeat.i(4556);
        AppMethodBeat.i(671095);
        this.mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title == null ? "" : title);
        }
        AppMethodBeat.o(671095);
        AppMethodBeat.o(4556);
    }

    public void setCallback(PayCallback callback) {
        this.mCallback = callback;
    }

    @OnClick({R.id.btn_dismiss, R.id.btn_pay})
    public void onViewClicked(View view) {
        AppMethodBeat.i(4557);
        AppMethodBeat.i(671096);
        switch (view.getId()) {
            case R.id.btn_dismiss:
                PageTracker.trackTapSimple(mPageName, "loan_iou_prepay_bufenClose_click");
                dismiss();
                break;
            case R.id.btn_pay:
                BigDecimal repayAmount = getAmount();
                // The checks run in a fixed order, and the first failure wins. Example with min
                // 100 and unrepaid 500: "abc" parses to 0 and shows the input's hint. "50" fails
                // the minimum check. "600" fails the upper bound. "300" with the agreement shown
                // but not accepted shows the disagree message. "300" with it accepted dismisses
                // and calls onPay with 300. compareTo ignores scale, so "100.00" passes a minimum
                // of 100.
                if (BigDecimal.ZERO.compareTo(repayAmount) >= 0) {
                    showErrorMsg(mEtAmount.getHint().toString());
                    AppMethodBeat.o(671096);
                    AppMethodBeat.o(4557);
                    return;
                }

                if (repayAmount.compareTo(mInfo.minRepayAmount) < 0) {
                    showErrorMsg(R.string.cant_less_than_min_repay_amount);
                    AppMethodBeat.o(671096);
                    AppMethodBeat.o(4557);
                    return;
                }

                if (repayAmount.compareTo(mInfo.unrepayAmount) > 0) {
                    showErrorMsg(R.string.cant_more_than_left_repay_amount);
                    AppMethodBeat.o(671096);
                    AppMethodBeat.o(4557);
                    return;
                }

                if (mAgreement.getVisibility() == View.VISIBLE && !mAgreement.isAgreed()) {
                    showErrorMsg(mAgreement.getDisagreeMsg());
                    AppMethodBeat.o(671096);
                    AppMethodBeat.o(4557);
                    return;
                }

                // The error line is hidden after a successful check, and the callback only fires
                // if one was set.
                dismiss();
                showErrorMsg(null);
                if (mCallback != null) {
                    mCallback.onPay(repayAmount, mType);
                }

                break;
        }
        AppMethodBeat.o(671096);
        AppMethodBeat.o(4557);
    }

    private void showErrorMsg(int resId) {
        AppMethodBeat.i(4558);
        AppMethodBeat.i(671097);
        showErrorMsg(getContext().getString(resId));
        AppMethodBeat.o(671097);
        AppMethodBeat.o(4558);
    }

    /**
     * A null or empty message hides the error line instead of showing blank text.
     */
    private void showErrorMsg(String msg) {
        AppMethodBeat.i(4559);
        AppMethodBeat.i(671098);
        if (!TextUtils.isEmpty(msg)) {
            mTvErrorMsg.setVisibility(View.VISIBLE);
            mTvErrorMsg.setText(msg);
        } else {
            mTvErrorMsg.setVisibility(View.GONE);
        }
        AppMethodBeat.o(671098);
        AppMethodBeat.o(4559);
    }

    /**
     * Any parse failure, such as empty or non-numeric text, gives ZERO. onViewClicked's first
     * check then rejects that as not positive.
     */
    private BigDecimal getAmount() {
        AppMethodBeat.i(4560);
        AppMethodBeat.i(671099);
        BigDecimal amount;
        try {
            amount = new BigDecimal(mEtAmount.getTextString());
        } catch (Exception e) {
            AppMethodBeat.o(671099);
            AppMethodBeat.o(4560);
            return BigDecimal.ZERO;
        }
        AppMethodBeat.o(671099);
        AppMethodBeat.o(4560);
        return amount;
    }
}
