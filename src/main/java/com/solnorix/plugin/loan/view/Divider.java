package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnorix.plugin.loan.R;

/**
 * A thin line between rows, in the divider colour unless the layout sets a background.
 */
public class Divider extends View {

    public Divider(Context context) {
        this(context, null);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.widget_divider);
        }
    }
}
