/*
 * A checkbox that shows only its button icon: the constructor removes the default background and
 * sets the hcb_btn_check drawable, and the one-argument constructor delegates to it.
 */
package com.solnorix.wlresources.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.solnorix.wlresources.R;

/**
 * Class for forming CheckBox with only icons
 */
public class HcbCheckBox extends CheckBox {
    public HcbCheckBox(Context context ){
        this(context,null);
    }

    public HcbCheckBox(Context context, AttributeSet attrs ) {
        super(context, attrs);

        setBackground(null);
        setButtonDrawable(R.drawable.hcb_btn_check);
    }
}
