package com.solnorix.plugin.loan.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView adapter over a list of T with the holder pattern: a row view is created once through
 * onCreateViewHolder, kept in its tag, and bound through onBindViewHolder.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDatas = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setData(Collection<? extends T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    protected View buildView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View buildView(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, attachToRoot);
    }
}
