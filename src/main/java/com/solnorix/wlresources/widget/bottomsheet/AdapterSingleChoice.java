/*
 * Shows bottom-sheet options as a single-choice list, marking the checked row with an icon. It
 * shares the params object with its caller: it reads the items, the starting checked index and an
 * optional listener, and writes the chosen item into the params' results list. A click moves the
 * checked index, refreshes results, redraws the old and new rows, then reports the position to the
 * listener.
 */
package com.solnorix.wlresources.widget.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;

class AdapterSingleChoice<T extends BottomSheet.BottomSheetOption> extends RecyclerView.Adapter<AdapterSingleChoice.ViewHolder> {
    final BottomSheetParams<T> mParams;
    /**
     * Index into params.items of the checked row, copied from checkedItem when the adapter is
     * built.
     */
    int mCheckedPosition;

    public AdapterSingleChoice(BottomSheetParams<T> params) {
        mParams = params;
        mCheckedPosition = mParams.checkedItem;
        // Seeds results from the initial checked position.
        updateResults();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hcb_bottom_sheet_choice_item,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(mParams.items.get(position).getTitle());
        // INVISIBLE rather than GONE keeps the icon's layout space, so rows keep the same layout
        // whether checked or not.
        holder.checkedIcon.setVisibility(mCheckedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastChecked = mCheckedPosition;
                mCheckedPosition = position;
                updateResults();
                // Both rows are redrawn so the old one hides its icon and the new one shows it;
                // clicking the checked row notifies the same position twice.
                notifyItemChanged(lastChecked);
                notifyItemChanged(mCheckedPosition);
                // The listener runs after results already holds the clicked item.
                if (mParams.singleChoiceListener != null) {
                    mParams.singleChoiceListener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParams.items.size();
    }

    // Keeps results in sync with the checked position.
    private void updateResults() {
        // An out-of-range position, such as a negative one for no selection, leaves results
        // unchanged rather than clearing it.
        if (mCheckedPosition < 0 || mCheckedPosition >= mParams.items.size()) return;
        // Results ends with exactly one item, e.g. checked position 2 gives results = [items[2]].
        mParams.results.clear();
        mParams.results.add(mParams.items.get(mCheckedPosition));
    }

    /**
     * Looks up the title and icon views once per inflated row so binding can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkedIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hcb_bottom_sheet_choice_title);
            checkedIcon = itemView.findViewById(R.id.hcb_bottom_sheet_choice_icon);
        }
    }
}
