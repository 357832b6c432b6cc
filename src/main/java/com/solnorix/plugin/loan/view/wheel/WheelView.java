package com.solnorix.plugin.loan.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.solnorix.wlresources.widget.picker.PickView;

/**
 * The wheel of the date dialog: a {@link PickView}.
 */
public class WheelView extends PickView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
