/*
 * Test screen that turns typed or picked text into a route URL, opens it and reports what comes
 * back. The input's text watcher normalizes each edit into the preview view, and the confirm
 * button opens the preview text rather than the raw input. When a route is opened, the raw input
 * is stored under the route_url_cache preference, and the next initUi puts it back. Results arrive
 * in two ways: the router callback shows its string as a toast, and onActivityResult for
 * CODE_ROUTE shows the returned extras in a dialog.
 */
package com.solnorix.plugin.loan.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.plugin.loan.dialog.TipsDialog;
import com.solnorix.plugin.loan.listener.OnItemClickSafelyListener;
import com.solnorix.plugin.loan.listener.SimpleTextWatcher;
import com.solnorix.plugin.loan.test.base.BaseTestActivity;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.UrlBuilder;
import com.solnorix.plugin.loan.utils.ViewInflater;
import com.solnorix.utils.base.StringUtil;

import java.util.Map;

public class RouterActivity extends BaseTestActivity {

    /**
     * Request code given to the router and matched in onActivityResult, so only results of routes
     * opened here lead to the dialog.
     */
    private static final int CODE_ROUTE = 1000;

    @BindView(R.id.et_route_url)
    EditText mEtRouteUrl;

    @BindView(R.id.tv_route_url)
    TextView mTvRouteUrl;

    @BindView(R.id.btn_clear)
    Button mBtnClear;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.list_view)
    ListView mListView;

    private RouterAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_router;
    }

    @Override
    public String getPageAlias() {
        return "RouterActivity";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent data) {
        mEtRouteUrl.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String url = s.toString();
                if (url.length() > 0 && !LoanRouter.isRouterUri(url)) {
                    if (url.matches("^((https|http)?:\\/\\/)[^\\s]+")) {
                        url = UrlBuilder.buildWebUrl(url);
                    } else {
                        url = UrlBuilder.buildLoanUrl(url);
                    }
                }
                mTvRouteUrl.setText(url);
            }
        });
        mListView.setOnItemClickListener(new OnItemClickSafelyListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Put the tapped route's key in the input, which lets the watcher rebuild the
                // preview, then move the cursor to the end.
                mEtRouteUrl.setText(mAdapter.getItem(position).getKey());
                mEtRouteUrl.setSelection(mEtRouteUrl.getText().length());
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing leaves an empty preview, so confirm then does nothing.
                mEtRouteUrl.setText("");
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mTvRouteUrl.getText().toString();
                if (url.length() > 0) {
                    open(url);
                }
            }
        });
        String url = DataPref.getPref(this).getString("route_url_cache");
        if (StringUtil.isNotEmpty(url)) {
            mEtRouteUrl.setText(url);
            mEtRouteUrl.setSelection(mEtRouteUrl.getText().length());
        }

        mAdapter = new RouterAdapter(this);
        mAdapter.setData(LoanRouter.getActivityRoutes().entrySet());
        mListView.setAdapter(mAdapter);
        ViewInflater.adjustListView(mListView);
    }

    private void open(String url) {
        // The raw, trimmed input is cached before routing, not the normalized URL.
        DataPref.getPref(this).putString("route_url_cache", mEtRouteUrl.getText().toString().trim());

        LoanRouter.startRouteForResultWithCallback(this, url, CODE_ROUTE, new RouterCallback() {
            @Override
            public void callback(String result) {
                showToast(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_ROUTE) {
            if (data != null) {
                final Bundle extras = data.getExtras();
                // Results without extras, or with an empty bundle, show nothing. The dialog title
                // is the path of the preview text as it reads when the result arrives.
                if (extras != null && !extras.isEmpty()) {
                    TipsDialog dialog = new TipsDialog(this);
                    String path = LoanRouter.extractPath(mTvRouteUrl.getText().toString().trim());
                    dialog.setTitle(path);
                    // With resultCode -1 the message starts with onActivityResult: -1, followed by
                    // a blank line, data: and the extras as JSON.
                    dialog.setMessage("onActivityResult: " + resultCode + "\n\ndata:\n" + GsonUtils.toJson(extras));
                    showDialogSafely(dialog);
                }
            }
        }
    }

    /**
     * Lists map entries with the key in tvCommand and the value in tvUrl, in the order the route
     * map's entry set iterates.
     */
    static class RouterAdapter extends BaseListAdapter<Map.Entry<String, String>, RouterActivity.Holder> {

        RouterAdapter(Context context) {
            super(context);
        }

        @Override
        protected RouterActivity.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RouterActivity.Holder(getContext(), parent);
        }

        @Override
        protected void onBindViewHolder(RouterActivity.Holder holder, int position) {
            Map.Entry<String, String> item = getItem(position);
            holder.tvCommand.setText(item.getKey());
            holder.tvUrl.setText(item.getValue());
        }
    }

    static class Holder extends BaseViewHolder {

        @BindView(R.id.tv_command)
        public TextView tvCommand;

        @BindView(R.id.tv_url)
        public TextView tvUrl;

        Holder(Context context, ViewGroup parent) {
            // Inflated with attach false so that the list, not the inflater, adds the row;
            // RouterActivity$Holder_ViewBinding assigns the two fields.
            super(LayoutInflater.from(context).inflate(R.layout.item_test_router, parent, false));
        }
    }
}
