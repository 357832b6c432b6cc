/*
 * Shows a paged list of financial topic items loaded from the server, with pull-to-refresh,
 * load-more and a back-to-top button. initUi fills the shared mData list with placeholder rows,
 * wires the adapter, scroll, swipe and tip-button listeners, and then starts an automatic refresh.
 * loadData sends the request and routes the result to refreshSuccess, loadMoreSuccess or one of
 * the tip views. The swipe mode is switched between REFRESH and BOTH depending on whether the last
 * page came back full, and this decides whether load-more is offered. The tip view replaces the
 * rows on an empty or failed load, and the text on its button later decides what pressing it does.
 */
package com.solnorix.plugin.loan.home.topic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.home.view.topic.FinancialAdapter;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.view.ptr.SwipeListener;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;
import com.solnorix.utils.display.ScreenUtil;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融频道
 */
public class FinancialTopicListActivity extends BaseActivity {
    /**
     * Count asked for on each request and number of placeholder rows; a page shorter than this
     * counts as the last one.
     */
    private static final int PAGE_SIZE = 9;

    @BindView(R.id.iv_back_home)
    ImageView mIvBackHome;

    @BindView(R.id.list_view)
    SwipeToLoadListView mSwipeToLoadListView;

    /**
     * Container for the empty and error tips; its id comes from a different R class than the other
     * bindings.
     */
    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_tip_view)
    LinearLayout mTipView;

    @BindView(R.id.title_bar_divider)
    View mTitleDivider;

    @BindView(R.id.iv_tipPic)
    ImageView mTipPic;

    @BindView(R.id.tv_tip_text)
    TextView mTipText;

    @BindView(R.id.tv_tip_button_text)
    TextView mTipButtonText;

    /**
     * Rows behind the adapter, shared by refresh, load-more and the tip view; it starts as
     * placeholder rows marked with imgShowType -1.
     */
    private List<FinancialTopicItem> mData = new ArrayList<>();
    private FinancialAdapter mTopicAdapter;
    /**
     * No-more-data footer, inflated on the first short page and reused; a refresh removes it from
     * the list.
     */
    private TextView mFooterView;

    @Override
    protected int getLayoutResId() {
        return R.layout.financail_topic_list_layout;
    }

    @Override
    protected void initUi(Bundle bundle, Intent intent) {
        mTitleDivider.setVisibility(View.VISIBLE);
        initPlaceHoldData();
        mTopicAdapter = new FinancialAdapter(getContext(), mData);
        mSwipeToLoadListView.setAdapter(mTopicAdapter);
        mIvBackHome.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mSwipeToLoadListView.smoothScrollToPosition(0);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Threshold is three times the visible content height: for a 1920 px screen, a 60 px
            // status bar and a 144 px title bar it is 3 * 1716 = 5148 px.
            final int backHomeThreshold = 3
                    * (ScreenUtil.getScreenSize(getContext()).y - ScreenUtil.getStatusBarHeight(getContext()) - getTitleBar().getMeasuredHeight());
            mSwipeToLoadListView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View firstChild = mSwipeToLoadListView.getChildAt(0);
                    // Offset is estimated as if every row had the first child's height: at
                    // position 12 with 400 px rows and top -50 it gives 12 * 400 + 50 = 4850, so
                    // the button stays hidden.
                    int offset = firstChild == null ? 0
                            : mSwipeToLoadListView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
                    if (offset >= backHomeThreshold) {
                        mIvBackHome.setVisibility(View.VISIBLE);
                    } else {
                        mIvBackHome.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // View scroll-change callbacks need API 23, so older devices use row count instead of
            // pixels and show the button once the first visible row is past index 10.
            mSwipeToLoadListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (visibleItemCount > 0 && firstVisibleItem > 10) {
                        mIvBackHome.setVisibility(View.VISIBLE);
                    } else {
                        mIvBackHome.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Only refresh at first; resetSwipeMode turns load-more on once a full page arrives.
        mSwipeToLoadListView.setMode(SwipeToLoadView.Mode.REFRESH);
        mSwipeToLoadListView.setOnSwipeToLoadListener(new SwipeListener() {
            @Override
            public void onRefresh() {
                // Hiding the tip and dropping the footer lets a new sequence of pages start
                // cleanly.
                mTipView.setVisibility(View.GONE);
                if (mFooterView != null) {
                    mSwipeToLoadListView.removeFooterView(mFooterView);
                }
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        mTipButtonText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mSwipeToLoadListView.setVisibility(View.VISIBLE);
                mTipView.setVisibility(View.GONE);
                // The button's label, set by showTipView, picks the action: retry reloads,
                // back-to-last-page closes the screen, and any other label starts a swipe refresh.
                CharSequence text = mTipButtonText.getText();
                if (getString(R.string.refresh_and_retry).equals(text)) {
                    loadData(true);
                } else if (getString(R.string.tip_back_to_last_page).equals(text)) {
                    finish();
                } else {
                    mSwipeToLoadListView.autoRefresh();
                }
            }
        });
        mSwipeToLoadListView.autoRefresh();
    }

    /**
     * Appends PAGE_SIZE blank rows to mData and keeps anything already in it.
     */
    private void initPlaceHoldData() {
        for (int i = 0; i < PAGE_SIZE; i++) {
            FinancialTopicItem item = new FinancialTopicItem();
            item.imgShowType = -1;
            mData.add(item);
        }
    }

    /**
     * A refresh sends a null createTime; load-more sends the createTime of the last row as the
     * cursor for the next page.
     */
    private void loadData(final boolean refresh) {
        Long timeStamp = null;
        if (refresh) {
            // The list is empty here after a tip view cleared it, so placeholders are shown again
            // while the request runs.
            if (mData.size() == 0) {
                initPlaceHoldData();
                mTopicAdapter.notifyDataSetChanged();
            }
        } else {
            // Load-more is only switched on after a non-empty page has been stored, so mData has a
            // last row here.
            timeStamp = (mData.get(mData.size() - 1).createTime);
        }
        new RequestBuilder<List<FinancialTopicItem>>(this).setUrl("/app/loaner/ymmbbs/query-finanical-articles")
            .setResultType(new TypeToken<List<FinancialTopicItem>>() {
            }.getType()).setCallback(new ResultCallback<List<FinancialTopicItem>>() {
            @Override
            public void onSuccess(List<FinancialTopicItem> result) {
                // The swipe indicator is ended on success and failure alike, before the rows
                // change.
                mSwipeToLoadListView.completeSwipe();
                if (refresh) {
                    refreshSuccess(result);
                } else {
                    loadMoreSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mSwipeToLoadListView.completeSwipe();
                // The error code "ERROR" is treated as a network failure and any other code as a
                // server error; both replace the rows with a tip.
                if ("ERROR".equals(errorCode)) {
                    showNetworkErrorView();
                } else {
                    showServerErrorView();
                }
            }
        }).addParam("count", PAGE_SIZE).addParam("createTime", timeStamp).build().execute();

    }

    /**
     * Takes resource ids for the image, message and button label; the label later chooses what the
     * tip button does.
     */
    private void showTipView(int tipPic, int tipText, int tipButtonText) {
        // Discards all rows, including placeholders, and shows the tip over the list. With no rows
        // left there is nothing to page from, so only refresh stays on.
        mData.clear();
        mSwipeToLoadListView.setMode(SwipeToLoadView.Mode.REFRESH);
        mTopicAdapter.notifyDataSetInvalidated();
        mTipView.setVisibility(View.VISIBLE);
        mSwipeToLoadListView.setVisibility(View.VISIBLE);
        mTipPic.setImageResource(tipPic);
        mTipText.setText(tipText);
        mTipButtonText.setText(tipButtonText);
    }

    private void loadMoreSuccess(List<FinancialTopicItem> result) {
        // With PAGE_SIZE 9, a page of 5 rows adds the footer, appends the 5 rows and switches to
        // refresh-only; an empty or null page adds the footer and appends nothing.
        if (CollectionUtils.isEmpty(result) || result.size() < PAGE_SIZE) {
            if (mFooterView == null) {
                mFooterView = (TextView)getLayoutInflater()
                    .inflate(R.layout.view_footer_no_more_data, mSwipeToLoadListView, false);
            }
            // The footer is added as not selectable, so tapping it does nothing.
            mSwipeToLoadListView.addFooterView(mFooterView, null, false);
        }
        if (!CollectionUtils.isEmpty(result)) {
            mData.addAll(result);
        }
        resetSwipeMode(result);
        mTopicAdapter.notifyDataSetChanged();
    }

    private void refreshSuccess(List<FinancialTopicItem> result) {
        // An empty first page shows the empty tip, which also clears the placeholders.
        if (CollectionUtils.isEmpty(result)) {
            showEmptyView();
            return;
        }
        resetSwipeMode(result);

        // Clearing first drops the placeholders and any older rows before the new page goes in.
        mData.clear();
        mData.addAll(result);
        mTopicAdapter.notifyDataSetChanged();
    }

    private void resetSwipeMode(List<FinancialTopicItem> result) {
        // A page of 9 or more rows turns load-more on; 8 or fewer, or an empty or null list,
        // leaves only refresh.
        if (!CollectionUtils.isEmpty(result) && result.size() >= PAGE_SIZE) {
            mSwipeToLoadListView.setMode(SwipeToLoadView.Mode.BOTH);
        } else {
            mSwipeToLoadListView.setMode(SwipeToLoadView.Mode.REFRESH);
        }
    }

    private void showEmptyView() {
        // The back-to-last-page label makes the tip button close this screen.
        showTipView(R.drawable.icon_list_no_data, R.string.tip_list_empty, R.string.tip_back_to_last_page);
    }

    private void showServerErrorView() {
        // The retry label makes the tip button call loadData(true).
        showTipView(R.drawable.icon_loading_error, R.string.tip_page_loading_error, R.string.refresh_and_retry);
    }

    private void showNetworkErrorView() {
        showTipView(R.drawable.icon_network_error, R.string.tip_network_error, R.string.refresh_and_retry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from the Glide teardown are caught and printed, so they never escape
        // onDestroy.
        try {
            Glide.with(this).onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageAlias() {
        return "loan_bbs_all";
    }
}
