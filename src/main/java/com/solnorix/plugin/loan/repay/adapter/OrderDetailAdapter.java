package com.solnorix.plugin.loan.repay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.repay.model.InstallmentInfo;
import com.solnorix.plugin.loan.utils.DataFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Installment rows of an order. Remembers the installment the bottom bar acts on.
 */
public class OrderDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<InstallmentInfo> mData = new ArrayList<>();
    private InstallmentInfo mCurrentItem;

    public OrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<InstallmentInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setCurrentItem(InstallmentInfo currentItem) {
        mCurrentItem = currentItem;
        notifyDataSetChanged();
    }

    public InstallmentInfo getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public InstallmentInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_installment, parent, false);
        }
        InstallmentInfo item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_installment_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_installment_date)).setText(DataFormatter.formatDate(item.repayDate, "yyyy-MM-dd"));
        ((TextView) view.findViewById(R.id.tv_installment_amount)).setText(mContext.getString(R.string.f_amount, item.amount));
        TextView status = view.findViewById(R.id.tv_installment_status);
        status.setText(item.statusDesc);
        status.setSelected(item == mCurrentItem);
        return view;
    }
}
