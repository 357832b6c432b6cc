package com.solnorix.wlresources.widget.bottomsheet;

/**
 * Callbacks of a BottomSheet.
 */
public class BottomSheetListeners {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSingleChoiceListener {
        void onItemSelected(int position);
    }

    public interface OnMultiChoiceListener {
        void onItemChecked(int position, boolean checked);
    }

    public interface OnMultiLevelListener {
        void onItemClick(int position, int level, boolean isLastLevel, Callbacks.LevelCallback callback);
    }

    public interface OnButtonClickListener {
        void onClick(BottomSheet bottomSheet, int which);
    }
}
