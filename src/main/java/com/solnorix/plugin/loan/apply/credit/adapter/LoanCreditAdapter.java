/*
 * Shows a list of CreditItem rows, each with an icon, title, subtitle, a status badge styled by
 * whether the item is active, an optional second status line and up to two action buttons.
 * onCreateViewHolder builds a Holder from the item_loan_credit layout, and the binding class fills
 * its view fields. onBindViewHolder copies one item into those views and wires both buttons. A
 * button tap first hands the row's item to the ItemActionListener given at construction. It then
 * records a tap event under the page name, with the item's title and the path LoanRouter extracts
 * from that button's forward URL.
 */
package com.solnorix.plugin.loan.apply.credit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.credit.model.CreditItem;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.Divider;
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LoanCreditAdapter extends BaseListAdapter<CreditItem, LoanCreditAdapter.Holder> {

    /**
     * Receives every button tap. It is never null-checked, so a null callback fails only when a
     * button is tapped.
     */
    private final ItemActionListener mCallback;
    /**
     * Passed as the page argument to every PageTracker.trackTap call this adapter makes.
     */
    private String mPageName;

    public LoanCreditAdapter(Context context, ItemActionListener callback, String pageName) {
        super(context);
        mCallback = callback;
        mPageName = pageName;
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(
                buildView(R.layout.item_loan_credit, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        CreditItem item = getItem(position);

        holder.tvTitle.setText(item.title);
        holder.tvSubtitle.setText(item.content);
        // Active means status == 1 and gets bg_rail3 with colour AC1. Any other value, including
        // the int default 0, gets bg_rail2 with AC3. Both branches set background and colour, so a
        // recycled holder never keeps the previous row's badge style.
        if (item.isStatusActive()) {
            holder.tvStatus.setBackgroundResource(R.drawable.bg_rail3);
            holder.tvStatus.setTextColor(holder.tvStatus.getResources().getColor(R.color.AC1));
        } else {
            holder.tvStatus.setBackgroundResource(R.drawable.bg_rail2);
            holder.tvStatus.setTextColor(holder.tvStatus.getResources().getColor(R.color.AC3));
        }
        holder.tvStatus.setText(item.statusDesc);
        holder.tvSecondStatus.setText(item.loanAuditing);
        // The line is hidden whenever StringUtil.isEmpty reports loanAuditing as empty. Its text
        // is still set first.
        holder.tvSecondStatus.setVisibility(StringUtil.isEmpty(item.loanAuditing) ? View.GONE : View.VISIBLE);
        // Each button is visible only when its flag is exactly 1. Its text is set whether or not
        // it is shown.
        holder.btnPositive.setVisibility(item.isUseButtonShown() ? View.VISIBLE : View.GONE);
        holder.btnPositive.setText(item.useButtonContent);
        holder.btnNegative.setVisibility(item.isFillButtonShown() ? View.VISIBLE : View.GONE);
        holder.btnNegative.setText(item.fillButtonContent);
        // This reads the visibilities just set above, so it must stay after both button lines. For
        // example, useButtonShow 1 and fillButtonShow 0 leave btnNegative GONE, so the divider is
        // GONE as well.
        holder.divider.setVisibility((holder.btnNegative.getVisibility() == View.VISIBLE &&
                holder.btnPositive.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        ImageLoaderHelper.loadImage(item.iconUrl, holder.ivIcon);


        // Listeners are replaced on every bind, so a recycled holder's buttons act on the item now
        // shown rather than the one bound earlier. The positive button reports a use tap and
        // tracks userButtonForwardUrl.
        holder.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemUseClick(item);
                Map<String, String> params = new HashMap<>();
                params.put("title", item.title);
                params.put("path",
                        LoanRouter.extractPath(item.userButtonForwardUrl));
                PageTracker.trackTap(mPageName, "loan_collectinfo_credit_use", params);
            }
        });
        // The negative button reports a supplement tap and tracks fillButtonForwardUrl under its
        // own event name.
        holder.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemSupplementClick(item);
                Map<String, String> params = new HashMap<>();
                params.put("title", item.title);
                params.put("path",
                        LoanRouter.extractPath(item.fillButtonForwardUrl));
                PageTracker.trackTap(mPageName, "loan_collectinfo_credit_supplement", params);
            }
        });

    }

    /**
     * Fields are filled by Holder_ViewBinding. tvTitle takes its id from com.lorvonix.lib.advert.view.R
     * rather than the plugin R, and the row layout must hold a view with that id.
     */
    static class Holder extends BaseViewHolder {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        public TextView tvSubtitle;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.btn_positive)
        public Button btnPositive;
        @BindView(R.id.divider)
        public Divider divider;
        @BindView(R.id.btn_negative)
        public Button btnNegative;
        @BindView(R.id.tv_second_status)
        public TextView tvSecondStatus;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each callback receives the CreditItem of the tapped row, not its position. It runs before
     * the tap is tracked.
     */
    public interface ItemActionListener {
        void onItemSupplementClick(CreditItem creditItem);

        void onItemUseClick(CreditItem creditItem);
    }
}
