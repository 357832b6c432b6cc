/*
 * Shows one loan order's installments and lets the user repay, roll over or repay ahead on the
 * first open installment. refresh() starts a bank-card query through the card presenter and
 * fetches the order info. The success callback sets the exclusive-account state, picks the current
 * installment and fills the list adapter, the header and the bottom bar. Each bottom-bar click
 * first asks the presenter to check bank-card authorization. If signing is needed, the chosen
 * action is saved in mTempAction and replayed in onActivityResult when the sign-card screen
 * returns. The adapter's current item is the shared state that every action reads.
 */
package com.solnorix.plugin.loan.repay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.borrow.dialog.AutoRepaymentBankCardDialog;
import com.solnorix.plugin.loan.borrow.model.AutoRepayBankCard;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.RefreshListener;
import com.solnorix.plugin.loan.repay.adapter.OrderDetailAdapter;
import com.solnorix.plugin.loan.repay.base.BaseRepayActivity;
import com.solnorix.plugin.loan.repay.model.InstallmentInfo;
import com.solnorix.plugin.loan.repay.model.OrderDetailInfo;
import com.solnorix.plugin.loan.repay.type.RepayStatus;
import com.solnorix.plugin.loan.repay.view.RepayBottomView;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ViewInflater;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.utils.collect.CollectionUtils;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseRepayActivity implements IAutoBankCardView, RepayBottomView.Callback {
    /**
     * Codes for an action deferred while the sign-card screen is open. They are stored in
     * mTempAction and dispatched in onActivityResult, where 0 means nothing is pending.
     */
    private final static int ACTION_REPAY_CLICK = 18;
    private final static int ACTION_ROLLOVER_CLICK = 19;
    private final static int ACTION_AHEADREPAY_CLICK = 20;

    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;
    @BindView(R.id.repay_bottom_view)
    RepayBottomView mRepayBottomView;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.cb_account)
    CheckBox mCbAccount;

    /**
     * Loan project number from the launch intent, passed to the order request, the card queries
     * and every repay action.
     */
    private String mProjectNo;
    private OrderDetailAdapter mAdapter;
    private HeaderView mHeader;

    private String mAccountUid; // 账户id
    private String mAccountNo; // 账户号
    private boolean mHasAccount; // 是否是专属账户用户
    /**
     * Derived in updateAccount by comparing the balance with the order total; the checkbox
     * listener reads it to refuse a check.
     */
    private boolean mCanUseExclusiveAccount; // 是否可以使用专属账户全额还款

    private AutoBankCardPresenter mCardPresenter;
    private AutoRepaymentBankCardDialog mDialog;
    /**
     * One of the ACTION_ codes, or 0 when none; it is reset to 0 after being replayed.
     */
    private int mTempAction = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initUi(Bundle saveInstanceState, Intent intent) {
        mProjectNo = intent.getStringExtra("loanProjNo");
        mRepayBottomView.setCallback(this);

        mCardPresenter = new AutoBankCardPresenter(this);
        mHeader = new HeaderView();
        // The header sits above the installment rows and holds the auto-repay card layouts that
        // getAutoLayout and getAutoItemLayout look up.
        mPtrList.addHeaderView(mHeader.itemView, null, false);
        mPtrList.setOnSwipeToLoadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mAdapter = new OrderDetailAdapter(this);
        mPtrList.setAdapter(mAdapter);
        // The first load shows the progress dialog, while a pull only calls refresh().
        onForceRefresh();
    }

    @Override
    public void onRetryInit(int times) {
        // Retries reload through the list's own auto-refresh rather than onForceRefresh.
        mPtrList.autoRefresh();
    }

    /**
     * Starts two independent requests, the presenter's card query and the order-info request,
     * without waiting on either.
     */
    private void refresh() {
        if (mCardPresenter != null) {
            mCardPresenter.queryBankCards(mProjectNo);
        }

        new RequestBuilder<OrderDetailInfo>(this)
                .setUrl("/app/repay/repay-project-info")
                .addParam("loanProjNo", mProjectNo)
                .setResultType(OrderDetailInfo.class)
                .setCallback(new ResultCallback<OrderDetailInfo>() {
                    @Override
                    public void onSuccess(OrderDetailInfo orderDetailInfo) {
                        // The progress dialog and the swipe spinner are both closed on either
                        // outcome, since the load may come from onForceRefresh or from a pull.
                        dismissProgressDialog();
                        mPtrList.completeSwipe();

                        // Only a tag of exactly 1 marks an exclusive-account user; any other value
                        // hides the account row.
                        mHasAccount = orderDetailInfo.accountRepayTag == 1;
                        mAccountNo = orderDetailInfo.accountNo;
                        mAccountUid = orderDetailInfo.accountUid;
                        updateAccount(orderDetailInfo.getExclusiveAccountAmount(), orderDetailInfo.totalAmount);

                        // Installments are scanned in list order and the first open one (UNREPAY,
                        // BAD, OVERDUE or ROLLOVER) becomes current. For example, a repaid item
                        // followed by an OVERDUE item and then an UNREPAY item selects the OVERDUE
                        // one.
                        InstallmentInfo currentItem = null;
                        if (!CollectionUtils.isEmpty(orderDetailInfo.installmentInfos)) {
                            for (InstallmentInfo item : orderDetailInfo.installmentInfos) {
                                if (item.status == RepayStatus.UNREPAY
                                        || item.status == RepayStatus.BAD
                                        || item.status == RepayStatus.OVERDUE
                                        || item.status == RepayStatus.ROLLOVER) {
                                    currentItem = item;
                                    break;
                                }
                            }
                            if (currentItem != null) {
                                // The server's button type picks the bottom-bar layout, and the
                                // current item's amount is shown on it.
                                mRepayBottomView.setViewType(RepayBottomView.ViewType.parse(currentItem.buttonType),
                                        currentItem.amount);
                                mRepayBottomView.setAheadRepayInfo(currentItem.buttonDesc);
                                mRepayBottomView.setVisibility(View.VISIBLE);
                            } else {
                                // With no open installment the bar is hidden, but the list and
                                // header are still filled.
                                mRepayBottomView.setVisibility(View.GONE);
                            }

                            // The adapter keeps the current item that toRepay, rollover,
                            // aheadRepay and onActivityResult read back.
                            mAdapter.setData(orderDetailInfo.installmentInfos);
                            mAdapter.setCurrentItem(currentItem);

                            // bind header data
                            mHeader.bindData(orderDetailInfo);
                        } else {
                            // An empty installment list only hides the bar and shows a toast; the
                            // adapter and header keep what they showed before.
                            mRepayBottomView.setVisibility(View.GONE);
                            showToast(R.string.no_wait_repay);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        mPtrList.completeSwipe();
                        showInitFailDialog(message);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Runs on each successful load, so the row visibility, the balance text and the checkbox
     * listener are rebuilt from fresh data.
     */
    private void updateAccount(BigDecimal accountAmount, BigDecimal repayAmount) {
        if (mHasAccount) {
            mLlAccount.setVisibility(View.VISIBLE);
        } else {
            mLlAccount.setVisibility(View.GONE);
        }
        mTvAccount.setText(getString(R.string.label_account_yue, accountAmount));
        // compareTo ignores scale, so a balance of 480.00 against a total of 480 counts as
        // covering it, where BigDecimal.equals would not.
        mCanUseExclusiveAccount = accountAmount.compareTo(repayAmount) >= 0;
        // The checkbox starts checked exactly when the balance covers the total. The old listener
        // is detached first so this reset is not tracked as a tap.
        mCbAccount.setOnCheckedChangeListener(null);
        mCbAccount.setChecked(mCanUseExclusiveAccount);
        mCbAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A check is refused when the balance is short, so a tap can only reach a checked
                // state that the balance covers; unchecking is always allowed.
                if (b && !mCanUseExclusiveAccount) {
                    showToast(R.string.tip_exclusive_account_not_enough);
                    // detach the listener while unchecking to avoid re-entering this callback
                    mCbAccount.setOnCheckedChangeListener(null);
                    mCbAccount.setChecked(false);
                    mCbAccount.setOnCheckedChangeListener(this);
                    return;
                }
                // Both directions are tracked under this page's alias.
                if (b) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_order_detail_virtual_account_open");
                } else {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_order_detail_virtual_account_close");
                }
            }
        });
    }

    /**
     * 是否只使用账户金额进行还款
     */
    private boolean isUseOnlyAccount() {
        // Both conditions are needed because the checkbox can be set checked even when the row is
        // hidden for users without an account.
        return mHasAccount && mCbAccount.isChecked();
    }

    @Override
    public void onForceRefresh() {
        showProgressDialog();
        refresh();
    }

    @Override
    public void onRepayClick() {
        PageTracker.trackTapSimple(getPageAlias(), "loan_iou_repay_confirm_click");
        // The callback gets null, true or false. null and true go straight to repay. false defers
        // only when the auto-card area is showing, and otherwise also repays.
        mCardPresenter.judgeBankCardAuth(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean == null) {
                    toRepay();
                } else if (mCardPresenter.isAutoCardShowing() && !aBoolean) {
                    mTempAction = ACTION_REPAY_CLICK;
                    // Saving the action before opening the sign screen lets onActivityResult
                    // replay it under the sign request code.
                    mCardPresenter.openBindBankCard(mCardPresenter.getCurrentBank(), getREQUEST_SIGN_BANK_CARD());
                } else {
                    toRepay();
                }
                return null;
            }
        });
    }

    /**
     * With no current item there is no open installment, so the tap does nothing.
     */
    private void toRepay() {
        InstallmentInfo currentItem = mAdapter.getCurrentItem();
        if (currentItem != null) {
            // The account flag, number and uid all come from the last successful load.
            checkRepay(mProjectNo, currentItem.id, isUseOnlyAccount(), mAccountNo, mAccountUid);
        }
    }

    @Override
    public void onRolloverClick() {
        PageTracker.trackTapSimple(getPageAlias(), "order_detail_click_rollover");
        // Same null/true/false branching as onRepayClick, but it ends in a rollover.
        mCardPresenter.judgeBankCardAuth(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean == null) {
                    rollover();
                } else if (!aBoolean && mCardPresenter.isAutoCardShowing()) {
                    mTempAction = ACTION_ROLLOVER_CLICK;
                    mCardPresenter.openBindBankCard(mCardPresenter.getCurrentBank(), getREQUEST_SIGN_BANK_CARD());
                } else {
                    rollover();
                }
                return null;
            }
        });
    }

    private void rollover() {
        InstallmentInfo currentItem = mAdapter.getCurrentItem();
        if (currentItem != null) {
            // Rollover is keyed by the installment's installId, while repay uses its id.
            rollover(mProjectNo, currentItem.installId);
        }
    }

    @Override
    public void onAheadRepayClick() {
        PageTracker.trackTapSimple(getPageAlias(), "order_detail_click_ahead_repay");
        mCardPresenter.judgeBankCardAuth(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean == null) {
                    aheadRepay();
                } else if (!aBoolean && mCardPresenter.isAutoCardShowing()) {
                    mTempAction = ACTION_AHEADREPAY_CLICK;
                    mCardPresenter.openBindBankCard(mCardPresenter.getCurrentBank(), getREQUEST_SIGN_BANK_CARD());
                } else {
                    aheadRepay();
                }
                return null;
            }
        });
    }

    private void aheadRepay() {
        // Ahead repayment needs only the project number; the current item is checked only to
        // require an open installment.
        if (mAdapter.getCurrentItem() != null) {
            aheadRepay(mProjectNo);
        }
    }

    @Override
    public void onCompleteByBindAutoBank() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-card result replays the deferred action whatever the result code is; only
        // RESULT_OK also syncs the current card with the presenter.
        if (requestCode == getREQUEST_SIGN_BANK_CARD()) {
            InstallmentInfo currentItem = mAdapter.getCurrentItem();
            if (currentItem == null) {
                return;
            }
            if (mCardPresenter != null && resultCode == Activity.RESULT_OK) {
                mCardPresenter.syncBankCard(mCardPresenter.getCurrentBank(), true);
            }
            // A code of 0, or any other unknown code, matches no case and is just reset below.
            switch (mTempAction) {
                case ACTION_REPAY_CLICK:
                    checkRepay(mProjectNo, currentItem.id, isUseOnlyAccount(), mAccountNo, mAccountUid);
                    break;
                case ACTION_ROLLOVER_CLICK:
                    rollover(mProjectNo, currentItem.installId);
                    break;
                case ACTION_AHEADREPAY_CLICK:
                    aheadRepay(mProjectNo);
                    break;
            }
            mTempAction = 0;
        }
        // The add-card flow, opened from the dialog footer, reloads the card list only on success.
        if (requestCode == getREQUEST_ADD_BANK_CARD() && resultCode == Activity.RESULT_OK) {
            if (mCardPresenter != null) {
                mCardPresenter.queryBankCards(mProjectNo);
            }
        }
    }

    @Override
    public AutoRepaymentBankCardDialog getAutoDialog() {
        if (mDialog == null) {
            // Created once and reused. The footer opens the add-card flow handled in
            // onActivityResult, and a picked card is handed to the presenter.
            mDialog = new AutoRepaymentBankCardDialog(this, null, false, new AutoRepaymentBankCardDialog.BankCardCallback() {
                @Override
                public void onFooterClick() {
                    if (mCardPresenter != null) {
                        mCardPresenter.openBindBankCard(null, getREQUEST_ADD_BANK_CARD());
                    }
                }

                @Override
                public void onBankCardSelected(AutoRepayBankCard.BankCard bankCard) {
                    if (mCardPresenter != null) {
                        mCardPresenter.refreshBankCard(bankCard);
                    }
                }
            });
        }
        return mDialog;
    }

    @Override
    public String getLoanProjNo() {
        return mProjectNo;
    }

    @Override
    public LinearLayout getAutoLayout() {
        // Returns null until initUi has created the header.
        if (mHeader == null || mHeader.itemView == null) {
            return null;
        }
        return (LinearLayout) mHeader.itemView.findViewById(R.id.auto_layout);
    }

    @Override
    public LinearLayout getAutoItemLayout() {
        if (mHeader == null || mHeader.itemView == null) {
            return null;
        }
        return (LinearLayout) mHeader.itemView.findViewById(R.id.auto_bank_card_layout);
    }

    @Override
    public int getREQUEST_SIGN_BANK_CARD() {
        // The two request codes must differ so onActivityResult can tell the sign flow from the
        // add flow.
        return 0x124;
    }

    @Override
    public int getREQUEST_ADD_BANK_CARD() {
        return 0x123;
    }

    @Override
    public boolean getAutoShowing() {
        LinearLayout layout = getAutoLayout();
        if (layout != null) {
            // Showing means visible and holding at least one card row; a visible but empty layout
            // counts as not showing.
            return layout.getVisibility() == View.VISIBLE && getAutoItemLayout().getChildCount() > 0;
        }
        return false;
    }

    @Override
    public String getPageAlias() {
        // Alias sent with every tap event tracked on this page.
        return "loan_order_detail";
    }

    /**
     * 包括header部分
     */
    class HeaderView extends BaseViewHolder {
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_no)
        TextView mTvNo;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_installment_principal)
        TextView mTvInstallmentPrincipal;
        @BindView(R.id.tv_installment_service_fee)
        TextView mTvInstallmentServiceFee;
        @BindView(R.id.tv_total_should_repay)
        TextView mTvTotalShouldRepay;
        @BindView(R.id.tv_installment_account)
        TextView mTvInstallmentAccount;

        /**
         * Inflates the header layout with the activity's context and hands it to the base holder
         * as itemView.
         */
        public HeaderView() {
            super(ViewInflater.inflate(OrderDetailActivity.this.getContext(), R.layout.header_wait_repay_detail));
        }

        /**
         * Called only when the order has installments, and it also makes the header visible.
         */
        public void bindData(OrderDetailInfo orderDetailInfo) {
            itemView.setVisibility(View.VISIBLE);
            mTvDesc.setText(orderDetailInfo.goodsDescription);
            mTvNo.setText(getString(R.string.f_order_no, orderDetailInfo.repayOrderNo));
            // The order time is rendered date-only, in year-month-day form.
            mTvTime.setText(DataFormatter.formatDate(orderDetailInfo.orderAddTime, "yyyy-MM-dd"));
            mTvInstallmentPrincipal.setText(getString(R.string.f_amount, orderDetailInfo.currentPrincipal));
            mTvInstallmentServiceFee.setText(getString(R.string.f_amount, orderDetailInfo.serviceFee));
            mTvTotalShouldRepay.setText(getString(R.string.f_amount, orderDetailInfo.totalAmount));
            // One formatted string shows both the paid total and the unpaid total.
            mTvInstallmentAccount.setText(getString(R.string.f_installment_account, orderDetailInfo.paidTotalAmount,
                    orderDetailInfo.unpaidtotalAmount));
        }
    }
}
