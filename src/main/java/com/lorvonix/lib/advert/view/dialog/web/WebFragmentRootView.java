/*
 * Layout that watches every touch passing to its children and reports a click when an ACTION_UP
 * directly follows an ACTION_DOWN.
 */
package com.lorvonix.lib.advert.view.dialog.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class WebFragmentRootView extends LinearLayout {

    private int lastAction;

    private ChildrenClickListener clickListener;

    public WebFragmentRootView(Context context) {super(context);}

    public WebFragmentRootView(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
    }

    public WebFragmentRootView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Any event in between, such as a move during a drag, resets lastAction, so no click is
        // reported. The raw action value is compared.
        if (lastAction == MotionEvent.ACTION_DOWN && ev.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onChildrenClick();
            }
        }
        lastAction = ev.getAction();
        // The event is always passed on, so children handle the same touches as usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnClickChildrenViewListener(ChildrenClickListener listener) {
        this.clickListener = listener;
    }

    public interface ChildrenClickListener {
        void onChildrenClick();
    }
}
