/*
 * Shows a list of bank cards. onCreateViewHolder builds the item_bankcard row into a Holder.
 * onBindViewHolder fills that Holder's views from the BankcardItem at the given position, which it
 * gets from BaseListAdapter through getItem.
 */
package com.solnorix.plugin.loan.bankcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.bankcard.model.BankcardItem;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;

public class BankcardAdapter extends BaseListAdapter<BankcardItem, BankcardAdapter.Holder> {

    public BankcardAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3770);
        AppMethodBeat.i(670190);
        Holder holder = new Holder(buildView(R.layout.item_bankcard, parent, false));
        AppMethodBeat.o(670190);
        AppMethodBeat.o(3770);
        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        AppMethodBeat.i(3771);
        AppMethodBeat.i(670191);
        BankcardItem bankcardItem = (BankcardItem) getItem(position);
        // The three text fields map in order: title to the bank name, detailTitle to the
        // description, and doTitle to the status label.
        holder.tvBankName.setText(bankcardItem.title);
        holder.tvBankcardDesc.setText(bankcardItem.detailTitle);
        holder.tvStatus.setText(bankcardItem.doTitle);
        // Only editable items get the gray right arrow at the end of the status text; the others
        // pass 0, which clears the drawable a recycled row may keep from an earlier item. For
        // example, isEdit true gives (0, 0, arrow, 0) and false gives (0, 0, 0, 0).
        holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, bankcardItem.isEdit ? R.drawable.ic_arrow_gray_to_right : 0, 0);
        // ic_def_bankcard is passed to the image loader with the icon URL as the default bank card
        // image.
        ImageLoaderHelper.loadImage(bankcardItem.bankIconUrl, holder.ivBankIcon, R.drawable.ic_def_bankcard);
        AppMethodBeat.o(670191);
        AppMethodBeat.o(3771);
    }

    static class Holder extends BaseViewHolder {

        @BindView(R.id.iv_bank_icon)
        public ImageView ivBankIcon;

        @BindView(R.id.tv_bank_name)
        public TextView tvBankName;

        @BindView(R.id.tv_bankcard_desc)
        public TextView tvBankcardDesc;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
