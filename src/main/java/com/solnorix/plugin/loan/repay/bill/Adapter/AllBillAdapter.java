/*
 * Supplies rows for the all-bills list. onCreateViewHolder inflates item_all_bill through the base
 * adapter's buildView and wraps it in a Holder. The Holder's annotated TextView fields are filled
 * by the matching view binding. onBindViewHolder then copies one item's title, amount text and
 * status into those fields. Every item the base adapter returns must be an AllBillItem, or the
 * cast fails.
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
import com.solnorix.plugin.loan.repay.bill.model.AllBillItem;

public class AllBillAdapter extends BaseListAdapter<AllBillAdapter.Holder> {
    public AllBillAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(2702);
        AppMethodBeat.i(668424);
        Holder holder = new Holder(buildView(R.layout.item_all_bill, parent, false));
        AppMethodBeat.o(668424);
        AppMethodBeat.o(2702);
        return holder;
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        AppMethodBeat.i(2703);
        AppMethodBeat.i(668425);
        AllBillItem allBillBean = (AllBillItem) getItem(position);
        // The bill title goes into the field named tvDate. All three values are already text and
        // are shown without any formatting here.
        holder.tvDate.setText(allBillBean.billTitle);
        holder.tvAmount.setText(allBillBean.amountStr);

        holder.tvStatus.setText(allBillBean.status);
        AppMethodBeat.o(668425);
        AppMethodBeat.o(2703);
    }

    static class Holder extends BaseViewHolder {
        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(com.solnorix.phantom.plugin.loan.R.id.tv_amount)
        public TextView tvAmount;
        @BindView(R.id.tv_status)
        public TextView tvStatus;

        public Holder(View view) {
            super(view);
        }
    }
}
