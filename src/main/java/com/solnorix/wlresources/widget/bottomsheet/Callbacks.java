package com.solnorix.wlresources.widget.bottomsheet;

/**
 * Callbacks handed to the listeners of a multi-level BottomSheet.
 */
public class Callbacks {

    public interface LevelCallback<T> {
    }
}
