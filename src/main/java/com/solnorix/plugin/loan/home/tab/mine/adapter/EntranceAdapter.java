/*
 * Adapts a list of EntranceItem entries into rows. Each row is inflated from item_tab_mine and
 * wrapped in a Holder, whose view fields are filled by its binding. On bind, the row gets the
 * item's left and right text, and its icon is loaded from the item's URL.
 */
package com.solnorix.plugin.loan.home.tab.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.home.tab.mine.model.EntranceItem;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;

public class EntranceAdapter extends BaseListAdapter<EntranceItem, EntranceAdapter.Holder> {
    public EntranceAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(buildView(R.layout.item_tab_mine, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        EntranceItem item = getItem(position);

        holder.tvTitle.setText(item.getLeftText());
        holder.tvStatus.setText(item.getRightText());

        // Runs on every bind, so a reused row's icon view is always given the current item's URL
        // and not the one from its last item.
        ImageLoaderHelper.loadImage(item.getIconUrl(), holder.ivIcon);
    }

    static class Holder extends BaseViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        /**
         * The title id comes from another module's R class, unlike the other two ids, so the
         * item_tab_mine layout must use that module's tv_title id.
         */
        @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public Holder(View view) {
            super(view);
        }
    }
}
