package com.solnorix.plugin.loan.view.viewpager;

import android.animation.ArgbEvaluator;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Gives a text tab the selected or unselected text size (sp) and colour, blended by how far the
 * tab is selected.
 */
public class ColorTransitionListener {

    private final int selectSize;
    private final int unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public ColorTransitionListener(int selectSize, int unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * selectPercent runs from 0 (not selected) to 1 (selected).
     */
    public void onTransition(View view, int position, float selectPercent) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setTextColor((Integer) new ArgbEvaluator().evaluate(selectPercent, unSelectColor, selectColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
    }
}
