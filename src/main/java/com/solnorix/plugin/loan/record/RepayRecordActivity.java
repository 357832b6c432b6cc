/*
 * Shows the repayment history as a paged pull-to-refresh list for the business type given in the
 * launching intent. initUi registers the activity as the swipe listener and starts an automatic
 * refresh. onRefresh sets the page counter to 0 and delegates to onLoadMore, whose callback either
 * replaces or appends rows and decides whether another page can be loaded. mPage is read by each
 * request and advanced only when the callback receives a full page. An empty list gets an empty
 * view that retries when tapped.
 */
package com.solnorix.plugin.loan.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.record.adapter.RepayRecordAdapter;
import com.solnorix.plugin.loan.record.model.RepayRecordItem;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeListener;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.List;

/**
 * 还款记录页面
 */
public class RepayRecordActivity extends BaseActivity implements SwipeListener {

    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;

    private RepayRecordAdapter mAdapter;

    private int mPage;
    /**
     * Taken from the businessType intent extra and sent unchanged with every request. It is null
     * when the extra is absent.
     */
    private String mBusinessType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repay_record;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        AppMethodBeat.i(1152);
        AppMethodBeat.i(663405);
        mBusinessType = intent.getStringExtra("businessType");
        // The listener and adapter are set before autoRefresh, so a refresh it starts can report
        // here and has an adapter to fill.
        mPtrList.setOnSwipeToLoadListener(this);
        mAdapter = new RepayRecordAdapter(this);
        mPtrList.setAdapter(mAdapter);
        mPtrList.autoRefresh();
        AppMethodBeat.o(663405);
        AppMethodBeat.o(1152);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(1153);
        AppMethodBeat.i(663406);
        // Page 0 makes the next successful response replace the adapter's rows.
        mPage = 0;
        onLoadMore();
        AppMethodBeat.o(663406);
        AppMethodBeat.o(1153);
    }

    @Override
    public void onLoadMore() {
        AppMethodBeat.i(1154);
        AppMethodBeat.i(663407);
        // Pages are requested as pageNum, with a fixed pageSize of 20.
        new RequestBuilder<List<RepayRecordItem>>(this)
                .setUrl("/app/repay/all/query-history-repay-list")
                .setResultType(new TypeToken<List<RepayRecordItem>>() {
                }.getType())
                .addParam("pageSize", 20)
                .addParam("pageNum", mPage)
                .addParam("businessType", mBusinessType)
                .setCallback(new ResultCallback<List<RepayRecordItem>>() {
                    @Override
                    public void onSuccess(List<RepayRecordItem> resultObj) {
                        AppMethodBeat.i(3691);
                        AppMethodBeat.i(670090);
                        onLoadSuccess(resultObj);
                        AppMethodBeat.o(670090);
                        AppMethodBeat.o(3691);
                    }

                    public void onLoadSuccess(List<RepayRecordItem> resultObj) {
                        AppMethodBeat.i(3689);
                        AppMethodBeat.i(670088);
                        mPtrList.completeSwipe();
                        // mPage is checked when the response arrives; only an earlier full page
                        // has moved it past 0.
                        if (mPage == 0) {
                            mAdapter.setData(resultObj);
                        } else {
                            mAdapter.addData(resultObj);
                        }
                        // Fewer than 20 rows marks the end. For example, 20 rows move mPage to 1
                        // and enable load more; a following 5 rows are appended, mPage stays at 1
                        // and only refresh is allowed. The no-records message is only considered
                        // in this branch, after a short or empty page leaves the adapter empty.
                        if (CollectionUtils.isEmpty(resultObj) || resultObj.size() < 20) {
                            mPtrList.setMode(SwipeToLoadView.Mode.REFRESH);
                            if (mAdapter.isEmpty()) {
                                showEmptyView(R.string.no_repay_record);
                            }
                        } else {
                            mPage++;
                            mPtrList.setMode(SwipeToLoadView.Mode.BOTH);
                        }
                        AppMethodBeat.o(670088);
                        AppMethodBeat.o(3689);
                    }

                    @Override
                    public void onFailure(String errorId, String errorMsg) {
                        AppMethodBeat.i(3690);
                        AppMethodBeat.i(670089);
                        mPtrList.completeSwipe();
                        // The error text is toasted on every failure. Rows already shown are kept,
                        // and the retry message only appears over an empty list.
                        showToast(errorMsg);
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.refresh_and_retry);
                        }
                        AppMethodBeat.o(670089);
                        AppMethodBeat.o(3690);
                    }
                }).build().execute();
        AppMethodBeat.o(663407);
        AppMethodBeat.o(1154);
    }


    private void showEmptyView(int resId) {
        AppMethodBeat.i(1155);
        AppMethodBeat.i(663408);
        // Each call builds a new EmptyView and hands it to the list, and tapping it calls
        // autoRefresh again.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(5003);
                AppMethodBeat.i(671588);
                mPtrList.autoRefresh();
                AppMethodBeat.o(671588);
                AppMethodBeat.o(5003);
            }
        });
        emptyView.setMessage(resId);
        mPtrList.setEmptyView(emptyView);
        AppMethodBeat.o(663408);
        AppMethodBeat.o(1155);
    }

    @Override
    public String getPageAlias() {
        // This is the alias this screen reports itself under.
        return "iou_repay_record";
    }
}
