/*
 * Text view that applies the default bold typeface in each constructor.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加粗文本类
 */
public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        super(context);
        applyBoldStyle();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldStyle();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldStyle();
    }

    /**
     * Runs after the superclass constructor, so it replaces any typeface set through attributes
     * with the default family in bold.
     */
    private void applyBoldStyle() {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
