package com.solnorix.plugin.loan.debit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.debit.model.Debit;

/**
 * List adapter for contracts, one item_debit row per Debit.
 */
public class DebitAdapter extends BaseListAdapter<Debit, DebitAdapter.Holder> {

    public DebitAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(buildView(R.layout.item_debit, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        holder.tvTitle.setText(getItem(position).title);
    }

    static class Holder extends BaseViewHolder {
        TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_debit_title);
        }
    }
}
