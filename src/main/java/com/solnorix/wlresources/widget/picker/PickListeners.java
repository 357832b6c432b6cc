package com.solnorix.wlresources.widget.picker;

/**
 * Listeners of a PickView.
 */
public class PickListeners {

    public interface ItemSelectListener {
        /**
         * The wheel stopped on another item (only changes driven by scrolling are told).
         */
        void onItemSelected(PickView pickView, int oldItem, int newItem);
    }

    public interface ScrollStateListener {
        void onScrollStart(PickView pickView);

        void onScrollEnd(PickView pickView);
    }
}
