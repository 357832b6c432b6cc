/*
 * Shows a credit limit page: a pull-to-refresh list with a header, item rows and an apply-all
 * button, all filled from one request. initUi wires the button, adds the header to the list,
 * attaches the adapter and starts the first load behind a progress dialog; pulling the list calls
 * refresh without the dialog. On success updateView fills the title, header, button and rows. On
 * failure a blocking dialog is shown while the adapter has no rows, otherwise a toast. Row button
 * clicks route to URIs carried by the item and close the page when the router calls back.
 */
package com.solnorix.plugin.loan.apply.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.credit.adapter.LoanCreditAdapter;
import com.solnorix.plugin.loan.apply.credit.model.CreditItem;
import com.solnorix.plugin.loan.apply.credit.model.LoanCreditInfo;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.RefreshListener;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.ViewInflater;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.utils.base.StringUtil;

/**
 * The activity passes itself to the adapter as the ItemActionListener, so both row buttons land in
 * onItemUseClick and onItemSupplementClick.
 */
public class LoanCreditActivity extends BaseActivity implements LoanCreditAdapter.ItemActionListener {

    /**
     * Left package-visible because LoanCreditActivity_ViewBinding assigns these fields directly.
     */
    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;

    @BindView(R.id.btn_apply_all)
    Button mBtnApplyAll;

    /**
     * Created in initUi; the failure callback reads mAdapter.isEmpty, so initUi must run before
     * any request is sent.
     */
    private LoanCreditAdapter mAdapter;
    private HeaderView mHeader;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_credit;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        mBtnApplyAll.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                LoanRouter.routeUri(getContext(), "ymm://loan/loan_collectinfo");
            }
        });

        mHeader = new HeaderView();
        // The header view is added before the adapter is set, and it stays in the list across
        // refreshes; only its contents change.
        mPtrList.addHeaderView(mHeader.itemView, null, false);
        mPtrList.setOnSwipeToLoadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mAdapter = new LoanCreditAdapter(this, this, getPageAlias());
        mPtrList.setAdapter(mAdapter);

        // The first load goes through startRefresh so a progress dialog covers the empty page
        // until the request finishes.
        startRefresh();
    }

    @Override
    public void onRetryInit(int what) {
        startRefresh();
    }

    private void startRefresh() {
        showProgressDialog();
        refresh();
    }

    /**
     * Both callbacks dismiss the progress dialog and end the swipe, so a load started from either
     * path (dialog or pull) finishes in the same state.
     */
    private void refresh() {
        new RequestBuilder<LoanCreditInfo>(this)
                .setUrl("/app/user/query-credit-rating-limit")
                .setResultType(LoanCreditInfo.class)
                .setCallback(new ResultCallback<LoanCreditInfo>() {
                    @Override
                    public void onSuccess(LoanCreditInfo result) {
                        dismissProgressDialog();
                        mPtrList.completeSwipe();
                        updateView(result);
                    }

                    @Override
                    public void onFailure(String failCode, String failMsg) {
                        dismissProgressDialog();
                        mPtrList.completeSwipe();
                        // With no rows there is nothing left on screen, so the failure becomes a
                        // blocking init dialog; once rows exist a toast reports it and keeps the
                        // old data visible.
                        if (mAdapter.isEmpty()) {
                            showInitFailDialog(failMsg);
                        } else {
                            showToast(failMsg);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * The header is updated before the rows are replaced; the button text is set even when the
     * button ends up hidden.
     */
    private void updateView(LoanCreditInfo result) {
        setTitle(result.title);
        mHeader.updateHeader(result);

        mBtnApplyAll.setText(result.openAllButtonContent);
        // For example, if needSupplement returns false the button is GONE and takes no space,
        // whatever openAllButtonContent holds.
        mBtnApplyAll.setVisibility(result.needSupplement() ? View.VISIBLE : View.GONE);

        mAdapter.setData(result.items);
    }

    @Override
    public void onItemUseClick(CreditItem item) {
        // The page closes only when the router invokes the callback; the uri passed back is
        // ignored.
        LoanRouter.routeUriWithCallback(this, item.userButtonForwardUrl, new RouterCallback() {
            @Override
            public void callback(String uri) {
                finish();
            }
        });
    }

    @Override
    public void onItemSupplementClick(CreditItem item) {
        // Same flow as the use button, but the target is the item's fill URL.
        LoanRouter.routeUriWithCallback(this, item.fillButtonForwardUrl, new RouterCallback() {
            @Override
            public void callback(String uri) {
                finish();
            }
        });
    }

    /**
     * Inner (non-static) class so it can call the activity's getContext, getString and finish; its
     * fields are bound by LoanCreditActivity$HeaderView_ViewBinding.
     */
    class HeaderView extends BaseViewHolder {
        @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_credit_amount)
        TextView mTvCreditAmount;

        @BindView(R.id.tv_credit_amount_name)
        TextView mTvCreditAmountName;

        @BindView(R.id.tv_credit_plus)
        TextView mTvCreditPlus;

        @BindView(R.id.tv_cash_amount)
        TextView mTvCashAmount;

        @BindView(R.id.tv_cash_amount_name)
        TextView mTvCashAmountName;

        @BindView(R.id.ll_credit_right)
        LinearLayout mLlCreditRight;

        @BindView(R.id.ll_credit_left)
        LinearLayout mLlCreditLeft;

        @BindView(R.id.ll_loan_credit_header)
        LinearLayout mLLLoandCreditHeader;

        @BindView(R.id.iv_loan_credit_header_bg)
        ImageView mIvHeaderBg;

        @BindView(R.id.ll_only_content)
        LinearLayout mLlOnlyContet;

        @BindView(R.id.tv_content_summary)
        TextView mTvContentSummary;

        @BindView(R.id.tv_content_desc)
        TextView mTvContentDesc;

        @BindView(R.id.tv_back)
        TextView mTvBack;

        public HeaderView() {
            // mTvBack is used right after super returns, so the base constructor must already have
            // bound the views from this inflated layout.
            super(ViewInflater.inflate(getContext(), R.layout.header_loan_credit));
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        public void updateHeader(LoanCreditInfo info) {
            // The background image is requested on every update, in both display modes.
            ImageLoaderHelper.loadImage("https://cdn.example/loan_plugin/lci_loan_amount_header_bg.png", mIvHeaderBg);
            // isOnlyShowContent picks between two panels that are always toggled as a pair, one
            // VISIBLE and one GONE; info.content is the description text in this mode and the
            // title text in the other.
            if (info.isOnlyShowContent()) {
                //授信失败模式
                mLlOnlyContet.setVisibility(View.VISIBLE);
                mLLLoandCreditHeader.setVisibility(View.GONE);
                mTvContentSummary.setText(info.failDesc);
                mTvContentDesc.setText(info.content);
            } else {
                //授信成功模式
                mLLLoandCreditHeader.setVisibility(View.VISIBLE);
                mLlOnlyContet.setVisibility(View.GONE);
                mTvTitle.setText(info.content);
                // Each amount column is shown only when its name is non-empty, and its amount is
                // formatted through the f_amount string resource.
                if (StringUtil.isNotEmpty(info.creditAmountName)) {
                    mLlCreditLeft.setVisibility(View.VISIBLE);
                    mTvCreditAmountName.setText(info.creditAmountName);
                    mTvCreditAmount.setText(getString(R.string.f_amount, info.creditAmount));
                } else {
                    mLlCreditLeft.setVisibility(View.GONE);
                }
                if (StringUtil.isNotEmpty(info.cashAmountName)) {
                    mLlCreditRight.setVisibility(View.VISIBLE);
                    mTvCashAmount.setText(getString(R.string.f_amount, info.cashAmount));
                    mTvCashAmountName.setText(info.cashAmountName);
                } else {
                    mLlCreditRight.setVisibility(View.GONE);
                }
                // The plus sign is decided from the visibilities just set: with creditAmountName
                // "A" and an empty cashAmountName, the left column is VISIBLE, the right GONE, so
                // the plus is GONE.
                if (mLlCreditLeft.getVisibility() == View.VISIBLE && mLlCreditRight.getVisibility() == View.VISIBLE) {
                    mTvCreditPlus.setVisibility(View.VISIBLE);
                } else {
                    mTvCreditPlus.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public String getPageAlias() {
        // This alias is also handed to the adapter in initUi, so rows and page report the same
        // name.
        return "loan_collectinfo_credit";
    }
}
