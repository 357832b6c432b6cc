/*
 * Supplies rows for a bill's order list. onCreateViewHolder inflates item_bill_order into a Holder
 * whose fields are filled by the matching view binding. onBindViewHolder shows one BillOrderItem's
 * description and date, plus its unrepaid amount formatted through a string resource. It adds a
 * right arrow only for orders that canRepay reports as repayable. Every item at a position must be
 * a BillOrderItem, or the cast fails.
 */
package com.solnorix.plugin.loan.repay.bill.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.repay.bill.model.BillOrderItem;

public class BillOrderAdapter extends BaseListAdapter<BillOrderAdapter.Holder> {
    public BillOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(2834);
        AppMethodBeat.i(668604);
        Holder holder = new Holder(buildView(R.layout.item_bill_order, parent, false));
        AppMethodBeat.o(668604);
        AppMethodBeat.o(2834);
        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        AppMethodBeat.i(2835);
        AppMethodBeat.i(668605);
        BillOrderItem orderItem = (BillOrderItem) getItem(position);
        holder.tvTitle.setText(orderItem.goodsDescription);
        holder.tvDate.setText(orderItem.billDate);
        // unrepayAmount is the format argument of f_amount_yuan, so the shown text depends on that
        // resource's pattern.
        holder.tvValue.setText(getContext().getResources().getString(R.string.f_amount_yuan,
                orderItem.unrepayAmount));

        // Both branches set the right drawable explicitly. If a holder is reused, a non-repayable
        // row would otherwise keep the arrow from the order it showed before.
        if (orderItem.canRepay()) {
            holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_gray_to_right, 0);
        } else {
            holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        AppMethodBeat.o(668605);
        AppMethodBeat.o(2835);
    }

    static class Holder extends BaseViewHolder {
        @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.tv_value)
        public TextView tvValue;

        public Holder(View view) {
            super(view);
        }
    }
}
