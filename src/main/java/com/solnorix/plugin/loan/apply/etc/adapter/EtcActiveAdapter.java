package com.solnorix.plugin.loan.apply.etc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.etc.bean.EtcActiveInfo;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;

import java.util.List;

/**
 * Function grid of the ETC card home: icon and title; a tap opens the entry's link.
 */
public class EtcActiveAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<EtcActiveInfo> mList;
    private final String mPageName;

    public EtcActiveAdapter(Context context, List<EtcActiveInfo> list, String pageName) {
        mContext = context;
        mList = list;
        mPageName = pageName;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public EtcActiveInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_etc_active, parent, false);
        final EtcActiveInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.tv_active_title)).setText(info.title);
        ImageLoaderHelper.loadImage(info.iconUrl, (ImageView) view.findViewById(R.id.iv_active_icon));
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(mPageName, "etc_active_" + info.title);
                LoanRouter.routeUri(mContext, info.url);
            }
        });
        return view;
    }
}
