/*
 * Fills list rows for repayment records: onCreateViewHolder inflates item_repay_record into a
 * Holder, and onBindViewHolder copies one RepayRecordItem's title, amount, time and status into
 * the holder's text views. The status text is set with no color logic.
 */
package com.solnorix.plugin.loan.record.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.record.model.RepayRecordItem;
import com.solnorix.plugin.loan.utils.DataFormatter;

public class RepayRecordAdapter extends BaseListAdapter<RepayRecordItem, RepayRecordAdapter.Holder> {
    public RepayRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(buildView(R.layout.item_repay_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        // The item's fields are read with no null checks, so every position must hold a non-null
        // RepayRecordItem.
        RepayRecordItem item = (RepayRecordItem) getItem(position);
        holder.tvType.setText(item.billTitle);
        // The amount string is resolved through getContext() rather than through the adapter's own
        // getString.
        holder.tvAmount.setText(getContext().getString(R.string.f_amount_yuan, item.repaidAmount));
        // This pattern includes hour and minute, unlike the date-only pattern of the advance list.
        holder.tvTime.setText(DataFormatter.formatDate(item.repaidDate, "yyyy-MM-dd HH:mm"));
        // The text color is never set here, so it stays whatever the row layout gives it.
        holder.tvStatus.setText(item.statusDesc);
    }

    /**
     * Its public fields are assigned by RepayRecordAdapter$Holder_ViewBinding and are null before
     * binding and after unbind.
     */
    static class Holder extends BaseViewHolder {
        @BindView(R.id.tv_type)
        public TextView tvType;

        @BindView(com.solnorix.phantom.plugin.loan.R.id.tv_amount)
        public TextView tvAmount;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public Holder(View v) {
            super(v);
        }
    }
}
