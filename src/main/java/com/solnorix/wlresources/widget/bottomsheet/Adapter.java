/*
 * Shows each option's title as a row of a single-choice list. A tap first replaces the results
 * list in the shared params with the tapped option, then reports the position to the click
 * listener if one is set. The params object is held, not copied, so its owner reads the choice
 * back from params.results.
 */
package com.solnorix.wlresources.widget.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;

class Adapter<T extends BottomSheet.BottomSheetOption> extends RecyclerView.Adapter<Adapter.ViewHolder> {
    final BottomSheetParams<T> mParams;

    public Adapter(BottomSheetParams<T> params) {
        mParams = params;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hcb_bottom_sheet_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(mParams.items.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results are updated before the listener runs, so a listener that reads
                // params.results already sees the new choice.
                updateResults(position);
                if (mParams.itemClickListener != null) {
                    mParams.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParams.items.size();
    }

    /**
     * Keeps at most one entry: tapping item 2 after item 0 leaves results holding only item 2.
     */
    void updateResults(int position) {
        mParams.results.clear();
        mParams.results.add(mParams.items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.hcb_bottom_sheet_item_title);
        }
    }
}
