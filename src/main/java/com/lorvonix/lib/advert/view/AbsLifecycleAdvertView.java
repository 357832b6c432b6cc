/*
 * Abstract advert view that only forwards the three standard view constructors to AbsAdvertView
 * and adds no behaviour. Subclasses still supply initAttributes and the AdDataCallback methods.
 */
package com.lorvonix.lib.advert.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AbsLifecycleAdvertView extends AbsAdvertView {
    public AbsLifecycleAdvertView(
            final Context context
    ) {
        super(context);
    }

    public AbsLifecycleAdvertView(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs);
    }

    public AbsLifecycleAdvertView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

}
