/*
 * Drives a drill-down list in which each row shows a title, a caption and, unless mIsLastLevel is
 * set, an arrow. The params' results hold one chosen item per level, indexed by level. A history
 * list keeps the item list shown at each level so that onLevelBack can restore the parent's list.
 * A tap records the choice for the current level, calls the multi-level listener with position,
 * level, last-level flag and a callback, then tells the loading callback that a load has started.
 */
package com.solnorix.wlresources.widget.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;

import java.util.ArrayList;
import java.util.List;

class AdapterMultiLevel<T extends BottomSheet.MultiLevelItem> extends RecyclerView.Adapter<AdapterMultiLevel.ViewHolder> {
    final BottomSheetParams<T> mParams;
    /**
     * Item lists per level, starting with params.items at index 0; the entry at mCurrentLevel is
     * the list mCurrentItems shows.
     */
    final List<List<T>> mHistoryItemsList;
    List<T> mCurrentItems;
    int mCurrentLevel;
    /**
     * 当前是否为最后一级
     */
    boolean mIsLastLevel;

    public AdapterMultiLevel(BottomSheetParams<T> params) {
        mParams = params;
        mCurrentItems = mParams.items;
        mCurrentLevel = 0;
        mIsLastLevel = false;

        mHistoryItemsList = new ArrayList<>();
        mHistoryItemsList.add(mCurrentLevel, mCurrentItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hcb_bottom_sheet_multi_level_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(mCurrentItems.get(position).getTitleText());
        holder.caption.setText(mCurrentItems.get(position).getCaptionText());
        holder.arrow.setVisibility(mIsLastLevel ? View.INVISIBLE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResults(position);
                if (mParams.multiLevelListener != null) {
                    mParams.multiLevelListener.onItemClick(position, mCurrentLevel, mIsLastLevel,
                            new Callbacks.LevelCallback<T>() {});
                }
                if (mParams.loadingCallback != null) {
                    mParams.loadingCallback.onLoadStart(mIsLastLevel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCurrentItems.size();
    }

    public int getCurrentLevel() {
        return mCurrentLevel;
    }

    public void onLevelBack() {
        mIsLastLevel = false;

        // Drops the list of the level being left, then trims results so that only choices from the
        // levels above remain: going back from level 2 with results [X, Y, Z] leaves level 1 and
        // [X].
        mHistoryItemsList.remove(mCurrentLevel);
        mCurrentLevel--;

        while (mParams.results.size() > mCurrentLevel) {
            mParams.results.remove(mParams.results.size() - 1);
        }

        mCurrentItems = mHistoryItemsList.get(mCurrentLevel);
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends when this level already has a choice: at level 1 with results
     * [X, Y], tapping Z gives [X, Z], and with results [X] it also gives [X, Z].
     */
    void updateResults(int position) {
        if (mParams.results.size() > mCurrentLevel) {
            mParams.results.remove(mParams.results.size() - 1);
        }
        mParams.results.add(mCurrentItems.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView caption;
        public ImageView arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.hcb_bottom_sheet_multi_level_title);
            this.caption = itemView.findViewById(R.id.hcb_bottom_sheet_multi_level_caption);
            this.arrow = itemView.findViewById(R.id.hcb_bottom_sheet_multi_level_arrow);
        }
    }
}
