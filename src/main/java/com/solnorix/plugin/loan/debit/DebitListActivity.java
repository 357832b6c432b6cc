/*
 * Shows the user's contracts as a pull-to-refresh list fetched page by page from the server, and
 * opens a bottom sheet for a tapped contract to view or download it. initUi binds the adapter and
 * starts the first load. onRefresh and onLoadMore both funnel into load, which reads the shared
 * mPage counter to decide whether to replace or append rows and whether to enable load-more. An
 * empty or failed first load installs an empty view whose tap restarts the refresh.
 */
package com.solnorix.plugin.loan.debit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.debit.adapter.DebitAdapter;
import com.solnorix.plugin.loan.debit.model.Debit;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.OnItemClickSafelyListener;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeListener;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;
import com.solnorix.utils.collect.CollectionUtils;
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet;
import com.solnorix.wlresources.widget.bottomsheet.BottomSheetListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 借条列表
 */
public class DebitListActivity extends BaseActivity implements SwipeListener {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Page number for the next request; it is reset to FIRST_PAGE on refresh and advanced only
     * after a full page arrives.
     */
    private int mPage;

    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;

    private DebitAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debit_list;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent args) {
        mAdapter = new DebitAdapter(this);
        mPtrList.setAdapter(mAdapter);

        mPtrList.setMode(SwipeToLoadView.Mode.REFRESH);
        mPtrList.setOnSwipeToLoadListener(this);
        mPtrList.setOnItemClickListener(new OnItemClickSafelyListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the click position minus one, so a click at position 1
                // reads item 0.
                final Debit debit = (Debit) mAdapter.getItem(position - 1);
                handleClick(debit);
                PageTracker.trackTapSimple(getPageAlias(), "loan_myIou_contrack_click");
            }
        });

        refresh();
    }

    public void handleClick(final Debit debit) {
        if (debit == null) {
            return;
        }
        // Options are added only for non-empty URLs, so the sheet holds zero, one or two rows and
        // a row's index need not match its kind.
        final List<SheetItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(debit.url)) {
            SheetItem item = new SheetItem("预览", 1);
            items.add(item);
        }
        if (!TextUtils.isEmpty(debit.downloadUrl)) {
            SheetItem item = new SheetItem("下载", 2);
            items.add(item);
        }
        // With neither URL set there is nothing to offer, so a toast is shown instead of an empty
        // sheet.
        if (CollectionUtils.isEmpty(items)) {
            showToast("协议正在生成中");
            return;
        }
        BottomSheet<SheetItem> builder = new BottomSheet<>();
        builder.setItems(items, new BottomSheetListeners.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception from parsing the URL or starting a viewer is printed and
                // swallowed, so the sheet is still dismissed below.
                try {
                    if (items.get(position).kind == 1) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(debit.url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } else if (items.get(position).kind == 2) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(debit.downloadUrl);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.dismiss();
            }
        }).show(this);
    }

    private void refresh() {
        // Only this path shows the progress dialog; swipe gestures call onRefresh directly, and
        // both result callbacks dismiss it.
        showProgressDialog();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPage = FIRST_PAGE;
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    private void load() {
        // pageNum carries the page size (10) and page carries the current page number.
        new RequestBuilder(this)
                .setUrl("/app/asset-contract/user-contract-list")
                .addParam("pageNum", PAGE_SIZE)
                .addParam("page", mPage)
                .setResultType(new TypeToken<List<Debit>>() {
                }.getType())
                .setCallback(new ResultCallback<List<Debit>>() {
                    @Override
                    public void onSuccess(List<Debit> data) {
                        dismissProgressDialog();
                        mPtrList.completeSwipe();

                        // On the first page the rows replace the adapter contents; later pages
                        // append to them.
                        if (mPage == FIRST_PAGE) {
                            mAdapter.setData(data);
                            if (mAdapter.isEmpty()) {
                                showEmptyView(R.string.no_debit);
                            }
                        } else {
                            mAdapter.addData(data);
                        }

                        // 返回满一页时才允许加载下一页
                        if (!CollectionUtils.isEmpty(data) && data.size() == PAGE_SIZE) {
                            // Example: a page of 10 rows moves mPage from 1 to 2 and enables
                            // load-more, while 7 rows leave mPage unchanged and switch back to
                            // refresh only.
                            mPage++;
                            mPtrList.setMode(SwipeToLoadView.Mode.BOTH);
                        } else {
                            mPtrList.setMode(SwipeToLoadView.Mode.REFRESH);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissProgressDialog();
                        mPtrList.completeSwipe();

                        // Rows already shown stay on screen after a failure, and the empty view is
                        // set only when nothing is loaded; mPage is not advanced, so the next load
                        // asks for the same page again.
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.refresh_and_retry);
                        }

                        showToast(message);
                    }
                })
                .build()
                .execute();
    }

    private void showEmptyView(int id) {
        // A fresh EmptyView is built on each call, and tapping it reruns refresh with the progress
        // dialog.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                refresh();
            }
        });
        emptyView.setMessage(id);
        mPtrList.setEmptyView(emptyView);
    }

    @Override
    public String getPageAlias() {
        // Page name sent with the tap tracking event in item clicks.
        return "loan_myIou";
    }

    /**
     * 底部弹窗选项，kind 为 1 表示预览，2 表示下载。
     */
    static class SheetItem implements BottomSheet.BottomSheetOption {
        /**
         * Shown as the sheet row title through getTitle.
         */
        String label;
        int kind;

        public SheetItem(String l, int k) {
            label = l;
            kind = k;
        }

        @Override
        public CharSequence getTitle() {
            return "" + label;
        }
    }
}
