/*
 * Shows options as rows with a check icon for a multi-choice list, keeping one boolean per
 * position and rebuilding the params' results from it after every change. When params.checkedItems
 * is given, the constructor uses that array itself, so toggles write into the caller's array, and
 * it fills results from it at once; otherwise all positions start unchecked. A tap flips one flag,
 * rebuilds results, redraws that row and then tells the multi-choice listener.
 */
package com.solnorix.wlresources.widget.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;

class AdapterMultiChoice<T extends BottomSheet.BottomSheetOption> extends RecyclerView.Adapter<AdapterMultiChoice.ViewHolder> {
    final BottomSheetParams<T> mParams;
    /**
     * Checked state per item position, indexed by the same positions as params.items.
     */
    boolean[] mCheckedPositions;

    public AdapterMultiChoice(BottomSheetParams<T> params) {
        mParams = params;
        if (mParams.checkedItems != null) {
            mCheckedPositions = mParams.checkedItems;
            updateResults();
        } else {
            mCheckedPositions = new boolean[mParams.items.size()];
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hcb_bottom_sheet_choice_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        holder.title.setText(mParams.items.get(i).getTitle());
        // INVISIBLE rather than GONE keeps the icon's space in the row when it is unchecked.
        holder.checkedIcon.setVisibility(mCheckedPositions[i] ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedPositions[i] = !mCheckedPositions[i];
                updateResults();
                notifyItemChanged(i);
                if (mParams.multiChoiceListener != null) {
                    mParams.multiChoiceListener.onItemChecked(i, mCheckedPositions[i]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParams.items.size();
    }

    /**
     * Rebuilds results in position order: with flags [true, false, true] over items A, B, C,
     * results become [A, C].
     */
    private void updateResults() {
        mParams.results.clear();
        for (int i = 0; i < mCheckedPositions.length; i++) {
            if (mCheckedPositions[i]) {
                mParams.results.add(mParams.items.get(i));
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.hcb_bottom_sheet_choice_title);
            this.checkedIcon = itemView.findViewById(R.id.hcb_bottom_sheet_choice_icon);
        }
    }
}
