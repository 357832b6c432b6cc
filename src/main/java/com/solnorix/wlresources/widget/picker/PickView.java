package com.solnorix.wlresources.widget.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnorix.wlresources.R;
import com.solnorix.wlresources.widget.picker.PickListeners.ItemSelectListener;
import com.solnorix.wlresources.widget.picker.PickListeners.ScrollStateListener;

import java.util.LinkedList;
import java.util.List;

/**
 * The implementation of wheel views.
 */
public class PickView extends View {

    private String title;
    private String label;

    // various sizes (in pixels)
    private int titleHeight;
    private int textSize;

    // positions of the title and item texts, relative to theirs container rectangle
    private int titleBaseline;
    private int itemBaseline;

    // height of an item
    int itemHeight;
    /**
     * The width of the widest item text.
     */
    private int labelWidth;

    // items
    String[] items;
    private String[] visibleItems;
    private ItemColorPalette colorPalette;

    // index of current item
    private int currentItem;
    // number of visible items
    private int visibleCount = 5;
    private boolean cyclic = false;
    boolean scrolling = false;
    private final List<ScrollStateListener> scrollStateListeners = new LinkedList<>();
    private final List<ItemSelectListener> itemSelectListeners = new LinkedList<>();
    private boolean hapticFeedback = true;

    // scrolling feature
    PickerScroller scroller;

    // scrolling pixels
    int scrollOffset;

    // various size
    private int dividerHeight; //height of dividers

    // paint
    private Paint paint;
    private HapticHelper hapticHelper;

    /**
     * Constructor.
     */
    public PickView(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     */
    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        titleHeight = res.getDimensionPixelSize(R.dimen.hcb_picker_title_height);
        itemHeight = res.getDimensionPixelSize(R.dimen.hcb_picker_item_height);
        textSize = res.getDimensionPixelSize(R.dimen.hcb_picker_textsize);
        dividerHeight = 1;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers text vertically in the title row: fm.top is negative, so (height - top - bottom)
        // / 2 is the baseline. For example, height 40, top -30 and bottom 8 give (40 + 30 - 8) >>
        // 1 = 31.
        titleBaseline = (int) (titleHeight - fm.top - fm.bottom) >> 1;
        itemBaseline = (int) (itemHeight - fm.top - fm.bottom) >> 1;
        visibleItems = new String[visibleCount];
        colorPalette = new ItemColorPalette();
        colorPalette.setColors(res.getColor(R.color.hcb_neutral_5),
                       res.getColor(R.color.hcb_neutral_4),
                       res.getColor(R.color.hcb_neutral_1),
                       res.getColor(R.color.hcb_neutral_4),
                       res.getColor(R.color.hcb_neutral_5));
        scroller = new PickerScroller(getContext(), scrollListener);
        hapticHelper = new HapticHelper(getContext());
    }

    // Calculates control size
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the height is forced. With 5 visible rows of 40 px the height is 200; a title adds
        // titleHeight plus the 1 px divider.
        int height = itemHeight * visibleCount;
        if (title != null) {
            height += titleHeight + dividerHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Try to measure the widest text
     *
     * @return the width in pixels.
     */
    private int measureMaxTextWidth() {
        Rect bounds = new Rect(); //cache this if you can, rather than new'ing it up every time
        // Measured in bold because the selected row is drawn bold. The result positions the label,
        // and the paint is left bold here.
        paint.setFakeBoldText(true);
        int yourWidthInPixels = 0;
        for (String s : this.items) {
            paint.getTextBounds(s, 0, s.length(), bounds);
            int w = bounds.right - bounds.left;
            if (w > yourWidthInPixels) {
                yourWidthInPixels = w;
            }
        }
        return yourWidthInPixels;
    }

    // Draw wheel view on the canvas
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int offset = scrollOffset;

        int top = 0;

        // draws title and divider
        if (title != null) {
            paint.setColor(getResources().getColor(R.color.hcb_neutral_1));
            paint.setFakeBoldText(false);
            canvas.drawText(title, getWidth() >> 1, titleBaseline, paint);

            top += titleHeight;

            paint.setColor(getResources().getColor(R.color.hcb_divider_1));
            canvas.drawRect(0, titleHeight, getWidth(), titleHeight + dividerHeight, paint);

            top += dividerHeight;
        }

        // draws upper and lower dividers
        int bottomDividerTop = top + itemHeight * (visibleCount >> 1);
        // bottomDividerTop is the upper edge of the center row and topDividerTop its lower edge.
        // With 5 rows of 40 px and no title they are 80 and 120.
        int bottomDividerBottom = bottomDividerTop + dividerHeight;
        int topDividerTop = top + itemHeight * ((visibleCount >> 1) + 1);
        int topDividerBottom = topDividerTop + dividerHeight;
        paint.setColor(getResources().getColor(R.color.hcb_divider_2));
        canvas.drawRect(0, bottomDividerTop, getWidth(), bottomDividerBottom, paint);
        canvas.drawRect(0, topDividerTop, getWidth(), topDividerBottom, paint);

        // draw items
        int width = getWidth();
        Rect bounds = new Rect(); //cache this if you can, rather than new'ing it up every time
        if (!TextUtils.isEmpty(label)) {
            paint.setFakeBoldText(true);
            // The label takes the color of the center row.
            paint.setColor(colorPalette.getItemColor(visibleCount >> 1));
            paint.getTextBounds(label, 0, label.length(), bounds);
            int labelWidth = bounds.right - bounds.left;
            // Text is center-aligned, so this puts the label's left edge 4 px right of the widest
            // bold item. The widest item ends at (width + labelWidth) / 2, and half the label's
            // own width is added.
            canvas.drawText(label,
                            (labelWidth + width + this.labelWidth) / 2 + 4,
                            bottomDividerTop + itemBaseline,
                            paint);
        }

        // factor is the row's fractional position within the wheel, so colors shift smoothly while
        // scrolling. For example, offset 20 on row 2 gives factor 2.5.
        for (int i = 0, itemTop = offset + top; i < visibleCount; i++, itemTop += itemHeight) {
            float factor = (itemTop - (0 + top) + 0.0f) / itemHeight;
            int color = colorPalette.getInterpolatedColor(factor);
            paint.setColor(color);
            String text = visibleItems[i];
            // Empty strings pad the wheel when it is not cyclic; nothing is drawn for them.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // A row crossing the upper edge is drawn twice, each copy clipped to one side. The
            // part above is drawn normal and the part below bold, so the weight changes exactly at
            // the line.
            if (itemTop <= bottomDividerTop && itemTop + itemHeight >= bottomDividerTop) {
                // first divider
                canvas.save();
                canvas.clipRect(0, itemTop, width, bottomDividerTop);
                paint.setFakeBoldText(false);
                paint.getTextBounds(text, 0, text.length(), bounds);
                int normalWidth = bounds.right - bounds.left;
                canvas.drawText(text, width >> 1, itemBaseline + itemTop, paint);
                canvas.restore();

                canvas.save();
                canvas.clipRect(0, bottomDividerTop, width, itemTop + itemHeight);
                paint.setFakeBoldText(true);
                paint.getTextBounds(text, 0, text.length(), bounds);
                // The bold copy is moved left by half of its extra width over the normal text.
                canvas.drawText(text,
                    (width >> 1) - (bounds.right - bounds.left - normalWidth + 0.0f) / 2,
                    itemBaseline + itemTop, paint);
                canvas.restore();
            }
            else if (itemTop <= topDividerTop && itemTop + itemHeight >= topDividerTop) {
                // second divider
                canvas.save();
                // Mirror of the case above: the part below the lower edge is drawn normal and the
                // part above it bold.
                canvas.clipRect(0, topDividerTop, width, itemTop + itemHeight);
                paint.setFakeBoldText(false);
                paint.getTextBounds(text, 0, text.length(), bounds);
                int normalWidth = bounds.right - bounds.left;
                canvas.drawText(text, width >> 1, itemBaseline + itemTop, paint);
                canvas.restore();

                canvas.save();
                canvas.clipRect(0, itemTop, width, topDividerTop);
                paint.setFakeBoldText(true);
                paint.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text,
                    (width >> 1) - (bounds.right - bounds.left - normalWidth + 0.0f) / 2,
                    itemBaseline + itemTop, paint);
                canvas.restore();
            }
            else if (itemTop >= bottomDividerTop
                     && itemTop + itemHeight <= topDividerTop) {
                // in center area
                paint.setFakeBoldText(true);
                // Fully inside the center row, the text is drawn bold only.
                canvas.drawText(text, width >> 1, itemBaseline + itemTop, paint);
            }
            else if (itemTop >= top) {
                // Rows that have scrolled up into the title area are not drawn.
                paint.setFakeBoldText(false);
                canvas.drawText(text, width >> 1, itemBaseline + itemTop, paint);
            }
        }
    }

    // Scrolling
    PickerScroller.ScrollListener scrollListener = new PickerScroller.ScrollListener() {
        @Override
        public void onScrollStart() {
            scrolling = true;
            notifyScrollStart();
        }

        @Override
        public void onScroll2(int delta) {
            scrollBy(delta);
            // The accumulated offset is bounded to one full list length either way, and the fling
            // stops at that bound.
            int maxScroll = items.length * itemHeight;
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
                scroller.stopScroll();
            }
            else if (scrollOffset < -maxScroll) {
                scrollOffset = -maxScroll;
                scroller.stopScroll();
            }
        }

        @Override
        public void onScrollEnd() {
            // The end event is sent only after a matching start.
            if (scrolling) {
                scrolling = false;
                notifyScrollEnd();
            }
            // Rows are re-centered, so a settled wheel always has zero offset.
            scrollOffset = 0;
            invalidate();
        }

        @Override public void onTouchRelease() {
            // The leftover offset goes back to the scroller to settle; 0 or ±1 px are left as they
            // are.
            if (Math.abs(scrollOffset) > 1) {
                scroller.scrollBy(scrollOffset, 0);
            }
        }
    };

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && items != null) {
            if (getParent() != null) {
                // This keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return scroller.onTouchEvent(event);
        }
        // Touches are consumed even when disabled or without items.
        return true;
    }

    /**
     * Scrolls the wheel on the distance.
     *
     * @param delta the scrolling distance, in pixels.
     */
    void scrollBy(int delta) {
        scrollOffset += delta;
        // Whole rows scrolled; integer division truncates toward zero and % keeps the sign.
        // Positive offsets lower the current index.
        int indexDelta = scrollOffset / itemHeight;
        int currentItem = this.currentItem - indexDelta;
        int itemCount = items.length;
        int verticalOffset = scrollOffset % itemHeight;
        // A remainder beyond half a row counts as one more row. With 40 px rows, 90 px gives 2
        // rows and 10 px left, while 70 px gives 2 rows and -10 px left.
        if (Math.abs(verticalOffset) <= itemHeight / 2) {
            verticalOffset = 0;
        }
        // When cyclic, the index wraps into [0, itemCount) instead of being clamped.
        if (cyclic && itemCount > 0) {
            if (verticalOffset > 0) {
                currentItem--;
                indexDelta++;
            }
            else if (verticalOffset < 0) {
                currentItem++;
                indexDelta--;
            }
            while (currentItem < 0) {
                currentItem += itemCount;
            }
            currentItem %= itemCount;
        }
        else if (currentItem < 0) {
            // At the ends the index is clamped. indexDelta is reduced to the rows actually moved,
            // so the excess stays in scrollOffset.
            indexDelta = this.currentItem;
            currentItem = 0;
        }
        else if (currentItem >= itemCount) {
            indexDelta = this.currentItem - itemCount + 1;
            currentItem = itemCount - 1;
        }
        else if (currentItem > 0 && verticalOffset > 0) {
            currentItem--;
            indexDelta++;
        }
        else if (currentItem < itemCount - 1 && verticalOffset < 0) {
            currentItem++;
            indexDelta--;
        }

        // Saved because updateCurrentItem resets scrollOffset to 0.
        int oldValue = scrollOffset;
        if (currentItem != this.currentItem) {
            updateCurrentItem(currentItem, false, true);
        }
        else {
            invalidate();
        }

        // Keeps only the part of the offset not yet turned into an item change.
        scrollOffset = oldValue - indexDelta * itemHeight;
        int maxScroll = items.length * itemHeight;
        if (scrollOffset > maxScroll) {
            // An empty list gives a zero bound, and a modulo by zero is avoided.
            if (maxScroll <= 0) {
                scrollOffset = 0;
            }
            else {
                scrollOffset = maxScroll + (scrollOffset % maxScroll);
            }
        }
    }

    /**
     * Set the the specified item as current.
     *
     * @param item the item index.
     */
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * Set the the specified item as current. If the {@code animated} is
     * {@code true}, the view gradually animates currently to the new items.
     * Otherwise, the view immediately jumps to new items.
     *
     * @param item     the index of new current item.
     * @param animated the animation flag, indicates whether jumps to the new item
     *                 immediately.
     */
    public void setCurrentItem(int item, boolean animated) {
        updateCurrentItem(item, animated, false);
    }

    /**
     * Update current item.
     *
     * @param item     the index of the new current item.
     * @param animated the animation flag, indicates whether jumps to the
     *                 new item immediately.
     * @param notify   the notify flag, indicates whether the listener should be
     *                 notified.
     */
    private void updateCurrentItem(int item, boolean animated, boolean notify) {
        if (items == null || items.length == 0) {
            return;
        }

        int itemCount = items.length;
        // Out-of-range indices are ignored unless cyclic, in which case they wrap.
        if (item < 0 || item >= itemCount) {
            if (cyclic) {
                while (item < 0) {
                    item += itemCount;
                }
                item %= itemCount;
            }
            else {
                return;
            }
        }
        int oldItem = currentItem;
        if (item != currentItem) {
            if (animated) {
                // When animated, currentItem is not set here. The scroll changes it row by row
                // through scrollBy.
                int itemChange = item - currentItem;
                if (cyclic) {
                    // The distance going the other way round. With 10 items from 1 to 9 it is 10 +
                    // 1 - 9 = 2, shorter than 8, so itemChange becomes -2.
                    int spinnerWays = itemCount + Math.min(item, currentItem) - Math.max(item, currentItem);
                    // If there are ways to spin the wheel shorter than onto itself,
                    // then the direction should be reversed.
                    if (spinnerWays < Math.abs(itemChange)) {
                        itemChange = itemChange < 0 ? spinnerWays : -spinnerWays;
                    }
                }
                smoothScrollTo(itemChange, 0);
            }
            else {
                scrollOffset = 0;
                currentItem = item;
                // Programmatic changes pass notify false, so only scroll-driven changes reach the
                // listeners. Haptic feedback fires for both.
                if (notify) {
                    notifyItemSelected(oldItem, item);
                }
                if (hapticFeedback) {
                    hapticHelper.performFeedback();
                }
                invalidate();
            }
            updateVisibleItems();
        }
    }

    /**
     * Returns the index of current item.
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scrolls by the specified number of items.
     *
     * @param item     the number of items to scroll by.
     * @param duration the animation duration.
     */
    public void smoothScrollTo(int item, int duration) {
        // Any offset already scrolled is subtracted so the wheel lands on a row edge.
        int offset = (item * itemHeight - scrollOffset);
        scroller.scrollBy(offset, duration);
    }

    /**
     * Updates the visible items list.
     */
    private void updateVisibleItems() {
        if (items == null || items.length == 0) {
            return;
        }

        for (int i = 0; i < visibleCount; i++) {
            // The window is centered on currentItem. With 5 rows and item 0, indices run from -2
            // to 2.
            int index = currentItem - (visibleCount / 2) + i;
            if (cyclic) {
                visibleItems[i] = items[wrapIndex(index)];
            }
            else {
                if (index >= 0 && index < items.length) {
                    visibleItems[i] = items[index];
                }
                else {
                    visibleItems[i] = "";
                }
            }
        }
    }

    /**
     * Calculates the index of the item of circular array list.
     *
     * @param index the index of the item to calculate.
     * @return wrapped index.
     */
    private int wrapIndex(int index) {
        // Each call moves by one list length; callers guarantee a non-empty list.
        if (index < 0) {
            return wrapIndex(index + items.length);
        }
        else if (index >= items.length) {
            return wrapIndex(index - items.length);
        }
        return index;
    }

    /**
     * Notify all scroll state listeners.
     */
    protected void notifyScrollStart() {
        for (ScrollStateListener listener : scrollStateListeners) {
            listener.onScrollStart(this);
        }
    }

    /**
     * Notify all scroll state listeners.
     */
    protected void notifyScrollEnd() {
        for (ScrollStateListener listener : scrollStateListeners) {
            listener.onScrollEnd(this);
        }
    }

    /**
     * Adds a item select listener.
     */
    public void addOnItemSelectListener(ItemSelectListener listener) {
        itemSelectListeners.add(listener);
    }

    /**
     * Notify all item select listeners.
     */
    protected void notifyItemSelected(int prev, int curr) {
        for (ItemSelectListener listener : itemSelectListeners) {
            listener.onItemSelected(this, prev, curr);
        }
    }

    /**
     * Set the the specified items.
     *
     * @param items   the new items.
     */
    public void setItems(String... items) {
        // Arrays are compared by reference, so passing the same array after changing its contents
        // does nothing.
        if (this.items == items) {
            return;
        }
        this.items = items;
        labelWidth = measureMaxTextWidth();
        updateVisibleItems();

        invalidate();
    }

    /**
     * Set the count of visible items. Should be odd.
     *
     * @param count the new count of items.
     */
    public void setVisibleCount(int count) {
        if (visibleCount == count) {
            return;
        }
        visibleCount = count;
        // An even count is reduced by one so there is a single center row; 4 becomes 3.
        if ((visibleCount & 1) == 0) {
            visibleCount--;
        }
        visibleItems = new String[visibleCount];
        updateVisibleItems();
        requestLayout();
    }

    /**
     * Gets count of visible items.
     *
     * @return the count of visible items.
     */
    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * Sets the title of the wheel.
     *
     * @param title the title of the wheel.
     */
    public void setTitle(String title) {
        this.title = title;
        requestLayout();
        invalidate();
    }

    /**
     * Gets the title of this wheel view.
     *
     * @return the title of the wheel view.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the label for wheel view.
     *
     * @param label the label to show.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Gets the label to show.
     *
     * @return the label to show.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the colors for items in the wheel view.
     */
    public void setItemColors(int... colors) {
        colorPalette.setColors(colors);
        invalidate();
    }

    /**
     * Sets whether the items are cycled or not.
     *
     * @param cyclic the cyclic flag to indicate whether the items are cycled.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        updateVisibleItems();
        invalidate();
    }

    /**
     * Set whether haptic feedback enabled.
     *
     * @param enabled whether haptic feedback is enabled.
     */
    public void setHapticFeedback(boolean enabled) {
        hapticFeedback = enabled;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hapticHelper.start();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hapticHelper != null) {
            hapticHelper.stop();
        }
    }
}
