/*
 * Fills list rows for advance records. onCreateViewHolder inflates item_advance_record into a
 * Holder, and onBindViewHolder copies one AdvanceRecordItem into the holder's four text views. The
 * amount is formatted through a string resource and the submit date through DataFormatter, and the
 * status text and its color are picked from the item's status. The Holder fields are assigned by
 * AdvanceRecordAdapter$Holder_ViewBinding, which must have run before any bind.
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
import com.solnorix.plugin.loan.record.model.AdvanceRecordItem;
import com.solnorix.plugin.loan.utils.DataFormatter;

public class AdvanceRecordAdapter extends BaseListAdapter<AdvanceRecordItem, AdvanceRecordAdapter.Holder> {
    public AdvanceRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(buildView(R.layout.item_advance_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        // The item's fields are read with no null checks, so every position must hold a non-null
        // AdvanceRecordItem.
        AdvanceRecordItem item = (AdvanceRecordItem) getItem(position);

        // 设置描述
        holder.tvDesc.setText(item.goodsDescription);

        // 设置提交动支时间
        holder.tvTime.setText(DataFormatter.formatDate(item.submitDate, "yyyy-MM-dd"));
        // 设置提交垫付金额、格式化
        holder.tvAmount.setText(getString(R.string.f_amount_yuan, item.submitAmount));


        // 设置 Status
        switch (item.getStatus()) {
            // These six states share color AC7 and show statusDesc unchanged.
            case ISSUE_IN:
            case CONTRACT_SIGNED:
            case PROJECT_CHECK_WAIT_AUTO:
            case PROJECT_CHECK_WAIT_MANUAL:
            case REPAY_IN:
            case FINISH_NORMAL:
                holder.tvStatus.setTextColor(getResources().getColor(R.color.AC7));
                holder.tvStatus.setText(item.statusDesc);
                break;

            // With term 6 and currentTerm 2, f_iou_order_repay_status is given statusDesc, 2 and
            // 6; with term 1 or less only statusDesc is shown, both in color AC1.
            case REPAY_NORMAL:
                holder.tvStatus.setTextColor(getResources().getColor(R.color.AC1));
                if (item.term <= 1) {
                    holder.tvStatus.setText(item.statusDesc);
                } else {
                    holder.tvStatus.setText(getString(R.string.f_iou_order_repay_status,
                            item.statusDesc, item.currentTerm, item.term));
                }
                break;

            // Any status not listed above falls back to color AC4. Each branch sets the color, so
            // a recycled row never keeps the color of the item it showed before.
            default:
                holder.tvStatus.setTextColor(getResources().getColor(R.color.AC4));
                holder.tvStatus.setText(item.statusDesc);
                break;
        }
    }

    /**
     * Row holder whose public fields stay null until the binding class fills them and become null
     * again after unbind.
     */
    static class Holder extends BaseViewHolder {
        /**
         * tv_amount is taken from the phantom R class, the same one the binding class uses for it;
         * the other three ids come from the imported R.
         */
        @BindView(com.solnorix.phantom.plugin.loan.R.id.tv_amount)
        public TextView tvAmount;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @BindView(R.id.tv_desc)
        public TextView tvDesc;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public Holder(View v) {
            super(v);
        }
    }
}
