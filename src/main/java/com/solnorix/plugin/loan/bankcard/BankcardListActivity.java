/*
 * Screen that lists the user's bank cards and lets them add a card or edit an editable one. Setup
 * builds a title-bar add button, the adapter, and the refresh and item-click listeners, then
 * starts an automatic refresh. Every refresh, whether started on launch, by pulling, by tapping
 * the empty view or by an accepted result, goes through refresh(), which posts one request and
 * hands the returned list to the shared adapter. The add and edit screens are both started with
 * CODE_REFRESH, so either one finishing with RESULT_OK reloads the list.
 */
package com.solnorix.plugin.loan.bankcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.bankcard.adapter.BankcardAdapter;
import com.solnorix.plugin.loan.bankcard.model.BankcardItem;
import com.solnorix.plugin.loan.common.fourelement.CommonFourElementChangeActivity;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.OnItemClickSafelyListener;
import com.solnorix.plugin.loan.listener.RefreshListener;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.UrlBuilder;
import com.solnorix.plugin.loan.view.ptr.EmptyView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView;

import java.util.List;

public class BankcardListActivity extends BaseActivity {
    /**
     * Request code shared by the add-card route and the edit screen; onActivityResult matches only
     * this value.
     */
    private static final int CODE_REFRESH = 1000;
    @BindView(R.id.ptr_list)
    SwipeToLoadListView mPtrList;
    private BankcardAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bankcard_list;
    }

    @Override
    public String getPageAlias() {
        return "loan_oc_bankcard";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // The paired AppMethodBeat i/o calls bracket each method for the tracing library, so every
        // exit path needs its matching o calls.
        AppMethodBeat.i(3268);
        AppMethodBeat.i(669623);
        setupView();

        // Runs after setupView because the refresh listener and adapter it needs are only attached
        // there.
        mPtrList.autoRefresh();
        AppMethodBeat.o(669623);
        AppMethodBeat.o(3268);
    }

    private void setupView() {
        AppMethodBeat.i(3269);
        AppMethodBeat.i(669624);
        // The add button is built in code and placed on the right of the title bar.
        Button btn = new Button(getContext());
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        btn.setBackgroundResource(R.color.transparent);
        btn.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp60));
        int padding = getResources().getDimensionPixelSize(R.dimen.dp5);
        btn.setPadding(padding, padding, padding, padding);
        btn.setTextColor(Color.BLACK);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setText(R.string.add_bank_card);
        getTitleBar().addRightView(btn);
        btn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(3579);
                AppMethodBeat.i(669957);
                PageTracker.trackTapSimple(getPageAlias(), "loan_oc_bankcard_add_click");
                // Started for a result so a successful add returns RESULT_OK with CODE_REFRESH and
                // reloads the list.
                LoanRouter.startRouteForResultQuietly(BankcardListActivity.this, UrlBuilder.buildAddBankCardUrl(), CODE_REFRESH);
                AppMethodBeat.o(669957);
                AppMethodBeat.o(3579);
            }
        });
        mAdapter = new BankcardAdapter(this);
        mPtrList.setAdapter(mAdapter);
        // REFRESH mode allows pull-to-refresh only, because the whole list comes from a single
        // request.
        mPtrList.setMode(SwipeToLoadView.Mode.REFRESH);
        mPtrList.setOnSwipeToLoadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                AppMethodBeat.i(2890);
                AppMethodBeat.i(668727);
                refresh();
                AppMethodBeat.o(668727);
                AppMethodBeat.o(2890);
            }
        });
        mPtrList.setOnItemClickListener(new OnItemClickSafelyListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppMethodBeat.i(2088);
                AppMethodBeat.i(666626);
                // The adapter index is taken as one less than the clicked list position, so a tap
                // at position 1 reads the first card.
                BankcardItem bankcard = (BankcardItem) mAdapter.getItem(position - 1);
                if (bankcard != null) {
                    // Cards without isEdit set ignore taps: no tracking is sent and no screen
                    // opens.
                    if (bankcard.isEdit) {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_oc_bankcard_edit_click");
                        Intent intent = new Intent(getContext(), CommonFourElementChangeActivity.class);
                        // The whole card is passed as the "model" extra to the change screen.
                        intent.putExtra("model", bankcard);
                        startActivityForResult(intent, CODE_REFRESH);
                    }
                }

                AppMethodBeat.o(666626);
                AppMethodBeat.o(2088);
            }
        });
        AppMethodBeat.o(669624);
        AppMethodBeat.o(3269);
    }

    private void refresh() {
        AppMethodBeat.i(3270);
        AppMethodBeat.i(669625);
        // Loads the whole card list from one endpoint, with Gson parsing the response into
        // List<BankcardItem>.
        new RequestBuilder<List<BankcardItem>>(this)
                .setUrl("/app/user/query-my-bank-list")
                .setResultType(new TypeToken<List<BankcardItem>>() {
                }.getType())
                .setCallback(new ResultCallback<List<BankcardItem>>() {
                    @Override
                    public void onSuccess(List<BankcardItem> models) {
                        AppMethodBeat.i(2796);
                        AppMethodBeat.i(668538);
                        onBankcardsLoaded(models);
                        AppMethodBeat.o(668538);
                        AppMethodBeat.o(2796);
                    }

                    public void onBankcardsLoaded(List<BankcardItem> models) {
                        AppMethodBeat.i(2794);
                        AppMethodBeat.i(668536);
                        // The swipe is ended before the data is swapped, so the spinner stops even
                        // if the new list is empty.
                        mPtrList.completeSwipe();
                        mAdapter.setData(models);
                        // The empty view is set only when the loaded list leaves the adapter
                        // empty.
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.no_bankcard);
                        }
                        AppMethodBeat.o(668536);
                        AppMethodBeat.o(2794);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        AppMethodBeat.i(2795);
                        AppMethodBeat.i(668537);
                        mPtrList.completeSwipe();
                        // On failure the cards already shown stay in place; the retry prompt
                        // appears only if nothing has loaded, while the toast is always shown.
                        if (mAdapter.isEmpty()) {
                            showEmptyView(R.string.refresh_and_retry);
                        }
                        showToast(message);
                        AppMethodBeat.o(668537);
                        AppMethodBeat.o(2795);
                    }
                })
                .build()
                .execute();
        AppMethodBeat.o(669625);
        AppMethodBeat.o(3270);
    }

    /**
     * Takes a string resource id and builds a new EmptyView on each call; tapping it starts
     * another auto refresh.
     */
    private void showEmptyView(int message) {
        AppMethodBeat.i(3271);
        AppMethodBeat.i(669626);
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(3055);
                AppMethodBeat.i(669296);
                mPtrList.autoRefresh();
                AppMethodBeat.o(669296);
                AppMethodBeat.o(3055);
            }
        });
        emptyView.setMessage(message);
        mPtrList.setEmptyView(emptyView);
        AppMethodBeat.o(669626);
        AppMethodBeat.o(3271);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(3272);
        AppMethodBeat.i(669627);
        // Only a RESULT_OK with CODE_REFRESH reloads; a cancelled add or edit leaves the list as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REFRESH) {
                mPtrList.autoRefresh();
            }
        }
        AppMethodBeat.o(669627);
        AppMethodBeat.o(3272);
    }
}
