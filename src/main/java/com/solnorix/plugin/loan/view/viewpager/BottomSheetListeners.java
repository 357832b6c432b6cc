package com.solnorix.plugin.loan.view.viewpager;

import android.view.View;

/**
 * Listeners of the tab indicator.
 */
public final class BottomSheetListeners {

    private BottomSheetListeners() {
    }

    public interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
