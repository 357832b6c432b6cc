package com.solnorix.plugin.loan.view.ptr;

/**
 * State of a pull: idle, pulling, pulled far enough to trigger, and loading.
 */
public enum SwipeStatus {
    NORMAL, SWIPE_TO_LOAD, RELEASE_TO_REFRESH, REFRESHING
}
