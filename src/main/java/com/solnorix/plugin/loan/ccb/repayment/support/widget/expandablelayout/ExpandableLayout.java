package com.solnorix.plugin.loan.ccb.repayment.support.widget.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that shows or hides its content; starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int EXPANDED = 3;

    public interface OnExpansionUpdateListener {
        /**
         * @param state COLLAPSED (0) or EXPANDED (3)
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private boolean mExpanded;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Toggles between expanded and collapsed.
     */
    public void setExpanded() {
        setExpanded(!mExpanded);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
        if (mListener != null) {
            mListener.onExpansionUpdate(expanded ? 1f : 0f, expanded ? EXPANDED : COLLAPSED);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }
}
