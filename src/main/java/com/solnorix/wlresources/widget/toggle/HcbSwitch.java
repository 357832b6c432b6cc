/*
 * Switch with fixed track and thumb drawables, no background and empty on and off labels. After
 * normal measuring, it forces the width from a dimension resource by setting the platform Switch's
 * private width field through reflection.
 */
package com.solnorix.wlresources.widget.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.solnorix.wlresources.R;

import java.lang.reflect.Field;

/**
 * The switch button style is a simplified version of
 * {@link android.widget.Switch}.
 */
public class HcbSwitch extends Switch {

    public HcbSwitch(Context context) {
        // Chains with null attributes so both constructors apply the same styling.
        this(context, null);
    }

    public HcbSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setTrackResource(R.drawable.hcb_switch_track);
        setThumbResource(R.drawable.hcb_switch_thumb);
        setTextOn("");
        setTextOff("");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring runs first so the height stays as computed, and only the width is then
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            Field fieldSwitchWidth = Class.forName(Switch.class.getName()).getDeclaredField("mSwitchWidth");
            if (fieldSwitchWidth != null) {
                fieldSwitchWidth.setAccessible(true);
                int width = getResources().getDimensionPixelSize(R.dimen.hcb_switch_width);
                fieldSwitchWidth.set(this, width);
                setMeasuredDimension(width, getMeasuredHeight());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
