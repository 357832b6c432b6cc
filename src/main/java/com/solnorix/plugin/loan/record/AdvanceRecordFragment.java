/*
 * Shows one paged list of loan records, filtered by the record type passed in its arguments.
 * initUi reads the type, registers this fragment as the swipe listener and starts an automatic
 * refresh. onRefresh resets the page counter and reuses onLoadMore, which sends a 20-item page
 * request; its callback replaces or appends rows, moves the page counter and switches the list
 * between refresh only and refresh plus load more. mPage is shared between the request that reads
 * it and the callback that advances it. An empty list gets an empty view that refreshes when
 * tapped.
 */
package com.solnorix.plugin.loan.record;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.record.adapter.AdvanceRecordAdapter;
import com.solnorix.plugin.loan.record.model.AdvanceRecordItem;
import com.solnorix.plugin.loan.record.type.AdvanceRecordType;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeListener;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.List;

/**
 * 借款记录
 */
public class AdvanceRecordFragment extends BaseFragment implements SwipeListener {

    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;

    private AdvanceRecordAdapter mAdapter;

    /**
     * mType is the integer record type sent as the request's type, and mPage is the zero-based
     * page index sent as index.
     */
    private int mType;
    private int mPage;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_advance_record;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Bundle bundle) {
        AppMethodBeat.i(5409);
        AppMethodBeat.i(672019);
        Bundle arguments = bundle;
        // The "type" key is the one newInstance writes. When the key is absent, the list falls
        // back to ALL.
        mType = arguments.getInt("type", AdvanceRecordType.ALL.getType());
        // The listener and adapter are set before autoRefresh, so a refresh it starts can report
        // here and has an adapter to fill.
        mPtrList.setOnSwipeToLoadListener(this);
        mAdapter = new AdvanceRecordAdapter(getContext());
        mPtrList.setAdapter(mAdapter);
        mPtrList.autoRefresh();
        AppMethodBeat.o(672019);
        AppMethodBeat.o(5409);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5410);
        AppMethodBeat.i(672020);
        // Resetting to page 0 makes the next response replace the adapter's rows rather than
        // append to them.
        mPage = 0;
        onLoadMore();
        AppMethodBeat.o(672020);
        AppMethodBeat.o(5410);
    }

    @Override
    public void onLoadMore() {
        AppMethodBeat.i(5411);
        AppMethodBeat.i(672021);
        // The same request serves both refresh and load more; only the value of mPage differs
        // between them.
        new RequestBuilder<List<AdvanceRecordItem>>(getFragment())
                .setUrl("/app/pay/loan-project-list")
                .setResultType(new TypeToken<List<AdvanceRecordItem>>() {
                }.getType())
                .addParam("pageSize", 20)
                .addParam("index", mPage)
                .addParam("type", mType)
                .setCallback(new ResultCallback<List<AdvanceRecordItem>>() {
                    @Override
                    public void onSuccess(List<AdvanceRecordItem> resultObj) {
                        AppMethodBeat.i(3081);
                        AppMethodBeat.i(669336);
                        onLoadSuccess(resultObj);
                        AppMethodBeat.o(669336);
                        AppMethodBeat.o(3081);
                    }

                    public void onLoadSuccess(List<AdvanceRecordItem> resultObj) {
                        AppMethodBeat.i(3079);
                        AppMethodBeat.i(669334);
                        mPtrList.completeSwipe();
                        // mPage is read when the response arrives, not when the request was sent.
                        if (mPage == 0) {
                            mAdapter.setData(resultObj);
                        } else {
                            mAdapter.addData(resultObj);
                        }
                        // A null, empty or shorter-than-20 page is treated as the last one. For
                        // example, 20 rows move mPage from 0 to 1 and allow load more; a following
                        // 7 rows are appended, mPage stays at 1 and only refresh is allowed.
                        if (CollectionUtils.isEmpty(resultObj) || resultObj.size() < 20) {
                            mPtrList.setMode(SwipeToLoadView.Mode.REFRESH);
                        } else {
                            mPage++;
                            mPtrList.setMode(SwipeToLoadView.Mode.BOTH);
                        }
                        // This is checked on every success, whatever the page size, so a first
                        // page with no rows shows the no_iou_order message.
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.no_iou_order);
                        }
                        AppMethodBeat.o(669334);
                        AppMethodBeat.o(3079);
                    }

                    @Override
                    public void onFailure(String errorId, String errorMsg) {
                        AppMethodBeat.i(3080);
                        AppMethodBeat.i(669335);
                        mPtrList.completeSwipe();
                        // Rows already shown are kept on failure, and the retry message only
                        // replaces an empty list.
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.refresh_and_retry);
                        }
                        showToast(errorMsg);
                        AppMethodBeat.o(669335);
                        AppMethodBeat.o(3080);
                    }
                }).build().execute();
        AppMethodBeat.o(672021);
        AppMethodBeat.o(5411);
    }

    private void showEmptyView(int resId) {
        AppMethodBeat.i(5412);
        AppMethodBeat.i(672022);
        // A new EmptyView is built on each call, and tapping it calls autoRefresh on the list
        // again.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(2858);
                AppMethodBeat.i(668647);
                mPtrList.autoRefresh();
                AppMethodBeat.o(668647);
                AppMethodBeat.o(2858);
            }
        });
        emptyView.setMessage(resId);
        mPtrList.setEmptyView(emptyView);
        AppMethodBeat.o(672022);
        AppMethodBeat.o(5412);
    }

    /**
     * Stores the type's integer under "type", the key initUi reads back. The activity's adapter
     * builds every page through this method.
     */
    public static Fragment newInstance(AdvanceRecordType type) {
        AppMethodBeat.i(5413);
        AppMethodBeat.i(672023);
        Bundle args = new Bundle();
        args.putInt("type", type.getType());
        AdvanceRecordFragment fragment = new AdvanceRecordFragment();
        fragment.setArguments(args);
        AppMethodBeat.o(672023);
        AppMethodBeat.o(5413);
        return fragment;
    }


}
