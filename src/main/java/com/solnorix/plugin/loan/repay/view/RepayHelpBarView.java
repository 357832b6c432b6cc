/*
 * Shows a horizontal help bar for the repay flow: an optional icon, a message and a click action,
 * all taken from a HelpBarInfo. The constructor renders the copy cached in preferences under
 * "help_bar_info" at once. Each attach to a window then calls loadHelpBar, which fetches fresh
 * info, overwrites that cache and renders again. render is the one place that shows or hides the
 * bar and rebinds its click listener, so a null info hides the whole view.
 */
package com.solnorix.plugin.loan.repay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.cache.CachePref;
import com.solnorix.plugin.loan.home.tab.borrow.action.ActionClickListener;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.repay.view.model.HelpBarInfo;
import com.solnorix.plugin.loan.type.ActionType;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.app.DialUtil;

/**
 * 还款帮助栏
 */
public class RepayHelpBarView extends LinearLayout {
    /**
     * Label passed to each ActionClickListener. It is read from the RepayBarView styleable at
     * index 1, or falls back to the default set in the constructor.
     */
    private String barName;
    private ImageView iconView;
    private TextView messageView;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Read only inside render, when a click listener is built. Set it before the bar is attached
     * so the listener built after the network load carries it. The constructor's render always
     * passes null, since nothing can be set before construction.
     */
    private String pageSource;

    public RepayHelpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RepayBarView);
        barName = ta.getString(1);
        ta.recycle();

        if (TextUtils.isEmpty(barName)) {
            barName = "loan_repay_help_bar";
        }

        setBackgroundColor(getResources().getColor(R.color.AC3));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp5),
                getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp5));
        LayoutInflater.from(context).inflate(R.layout.view_repay_help_bar, this);
        iconView = findViewById(R.id.iv_bar_icon);
        messageView = findViewById(R.id.tv_bar_message);

        // Skipped in the layout editor preview, so the preview shows only the inflated layout and
        // does not read preferences.
        if (!isInEditMode()) {
            HelpBarInfo info = GsonUtils.fromJson(CachePref.getPref(context).getString("help_bar_info"), HelpBarInfo.class);
            render(info);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadHelpBar();
    }

    public void loadHelpBar() {
        // The enabled flag works as an in-flight lock. It is cleared here and set again only by a
        // callback. A shown bar is reloaded too, so its cached content is refreshed or hidden.
        if (!isEnabled()) return;
        // While disabled, taps on the bar are consumed by the view without running its click
        // listener.
        setEnabled(false);

        ResultCallback<HelpBarInfo> callback = new ResultCallback<HelpBarInfo>() {
            @Override
            public void onSuccess(HelpBarInfo info) {
                // The response is cached before the lock is released and the bar is rendered, so a
                // later construction starts from it. A null info hides the bar.
                try {
                    CachePref.getPref(getContext()).putString("help_bar_info", GsonUtils.toJson(info));
                    setEnabled(true);
                    render(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // A failed request only releases the lock, and the bar keeps whatever the cache
                // rendered.
                try {
                    setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new RequestBuilder<HelpBarInfo>(this)
                .setUrl("/app/repay/query-wait-repay-bar-info")
                .setResultType(HelpBarInfo.class)
                .setCallback(callback)
                .build()
                .execute();
    }

    private void render(HelpBarInfo info) {
        if (info != null) {
            setVisibility(View.VISIBLE);
            messageView.setText(info.actionTitle);
            if (TextUtils.isEmpty(info.titleIconUrl)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadImage(info.titleIconUrl, iconView);
            }
            // A new listener replaces the previous one on each render. For example, an actionType
            // parsed as PHONE dials actionContent, while URL and NATIVE both route it through
            // LoanRouter. Any other type does nothing.
            setOnClickListener(new ActionClickListener(info.getActionType(), info.actionContent, barName, pageSource) {
                @Override
                public void onAction(ActionType actionType, String actionContent) {
                    switch (actionType) {
                        case URL:
                            LoanRouter.routeUri(getContext(), actionContent);
                            break;
                        case PHONE:
                            DialUtil.dialPhone(getContext(), actionContent);
                            break;
                        case NATIVE:
                            LoanRouter.routeUri(getContext(), actionContent);
                            break;
                        default:
                    }
                }
            });
        } else {
            setVisibility(View.GONE);
        }
    }
}
