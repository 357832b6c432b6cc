package com.solnorix.plugin.loan.repay.driver.support.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of checkable items: a tap on an enabled item's check view toggles it, a tap on the row
 * reports the item.
 */
public abstract class AbsRecycleAdapter<T extends Checkable> extends RecyclerView.Adapter<AbsRecycleAdapter.VH> {

    public interface ChangeCheckListener {
        void onChange(int position, boolean checked);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);
    }

    private final List<T> mData = new ArrayList<>();
    private ChangeCheckListener mChangeCheckListener;
    private OnItemClickListener<T> mOnItemClickListener;

    protected abstract void convert(VH holder, T data, int position);

    protected abstract int getCheckViewId();

    protected abstract int getLayoutId(int viewType);

    protected abstract boolean itemEnable(T t);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setChangeCheckListener(ChangeCheckListener listener) {
        mChangeCheckListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final T item = mData.get(position);
        convert(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), item, v);
                }
            }
        });
        View checkView = holder.getView(getCheckViewId());
        if (checkView != null) {
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && itemEnable(item)) {
                        setItemChecked(pos, !item.isChecked());
                        notifyItemChanged(pos);
                        if (mChangeCheckListener != null) {
                            mChangeCheckListener.onChange(pos, item.isChecked());
                        }
                    }
                }
            });
        }
    }

    public int getCheckedItemSize() {
        return checkData().size();
    }

    public boolean hasChecked() {
        return getCheckedItemSize() > 0;
    }

    /**
     * Checks every enabled item.
     */
    public void checkAll() {
        for (T t : mData) {
            t.setChecked(itemEnable(t));
        }
    }

    public void clearChoices() {
        for (T t : mData) {
            t.setChecked(false);
        }
    }

    public void setItemChecked(int position, boolean checked) {
        if (position >= 0 && position < mData.size()) {
            mData.get(position).setChecked(checked);
        }
    }

    /**
     * The checked items, in list order.
     */
    public List<T> checkData() {
        List<T> checked = new ArrayList<>();
        for (T t : mData) {
            if (t.isChecked()) {
                checked.add(t);
            }
        }
        return checked;
    }

    public static class VH extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            TextView view = getView(id);
            if (view != null) {
                view.setText(text);
            }
        }

        public void setTextColor(int id, int color) {
            TextView view = getView(id);
            if (view != null) {
                view.setTextColor(color);
            }
        }

        public void setImageResId(int id, int resId) {
            ImageView view = getView(id);
            if (view != null) {
                view.setImageResource(resId);
            }
        }
    }
}
