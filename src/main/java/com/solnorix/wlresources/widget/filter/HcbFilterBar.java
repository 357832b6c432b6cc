/*
 * Shows a horizontal bar of filter tabs at a fixed height, and keeps a popup whose content is a
 * vertical container topped by a thin divider. Tabs are shown as selected through the selected
 * flag of the child views. The tabs list and the selectedTab field back the count and position
 * queries. The popup is built once in the constructor and closed when the bar leaves its window.
 */
package com.solnorix.wlresources.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.wlresources.R;

import java.util.ArrayList;

public class HcbFilterBar extends LinearLayout {

    public static final class Tab2 {
        private int position;

        public int getPosition() {
            return position;
        }
    }

    /**
     * These tab objects are what getTabCount counts, and they are separate from the child views
     * whose selected flag the tab-view methods change.
     */
    private final ArrayList<Tab2> tabs;
    private final ArrayList<Object> items;

    /**
     * Pixel height read once from the filter height dimension, then forced on the bar in
     * onMeasure.
     */
    private int tabBarHeight;
    private Tab2 selectedTab;
    private PopupWindow popupWindow;
    private LinearLayout dividerContainer;

    public HcbFilterBar(Context context) {
        this(context, null);
    }

    public HcbFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HcbFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(6561);
        AppMethodBeat.i(650391);

        tabs = new ArrayList<Tab2>();
        items = new ArrayList<Object>();
        tabBarHeight = getResources().getDimensionPixelSize(R.dimen.hcb_filter_height);

        setOrientation(HORIZONTAL);

        dividerContainer = new LinearLayout(context);
        dividerContainer.setOrientation(VERTICAL);
        View dividerView = new View(context);
        dividerView.setBackgroundResource(R.color.hcb_divider_1);
        dividerContainer.addView(dividerView);
        // addView got no layout params, so the container made its own default
        // LinearLayout.LayoutParams; changing that same object here gives the divider its height.
        LayoutParams dividerViewLP = (LayoutParams) dividerView.getLayoutParams();
        dividerViewLP.height = getResources().getDimensionPixelSize(R.dimen.hcb_divider);

        // The popup fills the full width, has no background drawable and shows the divider
        // container.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(dividerContainer);
        AppMethodBeat.o(650391);
        AppMethodBeat.o(6561);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(6562);
        AppMethodBeat.i(650392);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is replaced; super.onMeasure has already measured the children.
        setMeasuredDimension(widthMeasureSpec, tabBarHeight);
        AppMethodBeat.o(650392);
        AppMethodBeat.o(6562);
    }

    /**
     * Selects the child at position and clears all others: with three children and position 1,
     * child 1 is selected and children 0 and 2 are cleared. A position at or past the child count
     * changes nothing, while a negative one clears every child.
     */
    private void setSelectedTabView(int position) {
        AppMethodBeat.i(6563);
        AppMethodBeat.i(650402);
        final int tabCount = getChildCount();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                getChildAt(i).setSelected(i == position);
            }
        }
        AppMethodBeat.o(650402);
        AppMethodBeat.o(6563);
    }

    private void setUnselectedTabView(int position) {
        AppMethodBeat.i(6564);
        AppMethodBeat.i(650404);
        // position must be a valid child index, because getChildAt returns null otherwise and
        // setSelected would then throw NullPointerException.
        View unselectedView = getChildAt(position);
        unselectedView.setSelected(false);
        AppMethodBeat.o(650404);
        AppMethodBeat.o(6564);
    }

    public int getTabCount() {
        AppMethodBeat.i(6565);
        AppMethodBeat.i(650410);
        int count = tabs.size();
        AppMethodBeat.o(650410);
        AppMethodBeat.o(6565);
        return count;
    }

    public int getSelectedTabPosition() {
        AppMethodBeat.i(6566);
        AppMethodBeat.i(650412);
        // -1 means no tab is selected.
        int position = selectedTab != null ? selectedTab.getPosition() : -1;
        AppMethodBeat.o(650412);
        AppMethodBeat.o(6566);
        return position;
    }

    private void dismissPopup() {
        AppMethodBeat.i(6567);
        AppMethodBeat.i(650418);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        AppMethodBeat.o(650418);
        AppMethodBeat.o(6567);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(6568);
        AppMethodBeat.i(650420);
        super.onDetachedFromWindow();
        // Closes the popup so it does not stay on screen once the bar is detached.
        dismissPopup();
        AppMethodBeat.o(650420);
        AppMethodBeat.o(6568);
    }

}
