/*
 * Restyles the platform SearchView at construction and adds its own controls. The constructor
 * expands the view, reads its private child views by reflection and restyles them. It then puts a
 * back ImageView first in the container, hides the built-in submit area and appends a submit
 * TextView in its place. Clicks on both new views go to onClick, which calls an OnBackListener or
 * the private onSubmitQuery through reflection. If any reflected view is missing, the constructor
 * logs and returns early, which leaves backButton and submitView null. Some of the setters check
 * for that.
 */
package com.solnorix.wlresources.widget.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solnorix.wlresources.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 搜索栏
 */
public class HcbSearchView extends SearchView implements View.OnClickListener {

    private ImageView hintIcon;

    private LinearLayout editFrame;

    private LinearLayout submitArea;

    private LinearLayout searchPlate;

    private LinearLayout searchContainer;

    private ImageView backButton;

    private ImageView searchButton;

    private TextView submitView;

    private AutoCompleteTextView queryEditor;

    private ImageView closeButton;

    private OnBackListener backListener;

    public interface OnBackListener {

        void onBack();
    }

    public HcbSearchView(Context context) {
        this(context, null);
    }

    public HcbSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Show search view
        onActionViewExpanded();
        setIconifiedByDefault(false);

        // Get fields
        searchContainer = (LinearLayout) getChildAt(0);

        // Private SearchView fields are read by name. The names differ before and from
        // LOLLIPOP, so the SDK level picks which one to read.
        queryEditor = (AutoCompleteTextView) findSearchViewField(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "mQueryTextView" : "mSearchSrcTextView");
        editFrame = (LinearLayout) findSearchViewField("mSearchEditFrame");
        searchPlate = (LinearLayout) findSearchViewField("mSearchPlate");
        submitArea = (LinearLayout) findSearchViewField("mSubmitArea");
        searchButton = (ImageView) findSearchViewField("mSearchButton");
        hintIcon = (ImageView) findSearchViewField(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "mSearchHintIcon" : "mCollapsedIcon");
        closeButton = (ImageView) findSearchViewField("mCloseButton");

        // An early return here leaves backButton and submitView null. setBackIcon and
        // setSubmitText(CharSequence) return early in that case.
        if (searchContainer == null || queryEditor == null || editFrame == null || searchPlate == null || submitArea == null || searchButton == null || hintIcon == null || closeButton == null) {
            Log.e("HcbSearchView", "Failed to get fields, BRAND=" + Build.BRAND + ", MODEL=" + Build.MODEL + ", SDK_INT=" + Build.VERSION.SDK_INT
                    + ", RELEASE=" + Build.VERSION.RELEASE);
            return;
        }

        Resources res = getResources();

        // Vertical padding for search container
        int verticalPadding = res.getDimensionPixelSize(R.dimen.hcb_search_vertical_margin);
        // The vertical margin is added to this view's own top and bottom padding. The container's
        // own padding is replaced, not added to.
        searchContainer.setPadding(getPaddingLeft(), getPaddingTop() + verticalPadding, getPaddingRight(), getPaddingBottom() + verticalPadding);

        // Back button
        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.hcb_icon_search_back);
        backButton.setBackgroundResource(R.drawable.hcb_search_button_background);

        // Horizontal padding for back button
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.hcb_search_horizontal_common_margin);
        backButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // Index 0 makes the back button the container's first child, ahead of the built-in views.
        searchContainer.addView(backButton, 0);

        // LayoutParams here is LinearLayout.LayoutParams, inherited through SearchView. The params
        // exist only after addView, so they are edited after it.
        LayoutParams lp = (LayoutParams) backButton.getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_VERTICAL;

        backButton.setOnClickListener(this);

        // Search button
        searchButton.setImageResource(R.drawable.hcb_icon_search_magnifier);

        // Search background
        editFrame.setBackgroundResource(R.drawable.hcb_search_edit_background);
        // Side margins start at 0 so the edit frame meets the back and submit views. setBackIcon
        // and setSubmitText restore a margin on the side whose view they hide.
        lp = (LayoutParams) editFrame.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;

        // Search hint icon
        hintIcon.setImageResource(R.drawable.hcb_icon_search_magnifier);
        lp = (LayoutParams) hintIcon.getLayoutParams();
        lp.width = res.getDimensionPixelSize(R.dimen.hcb_search_collapse_icon_width);
        lp.leftMargin = res.getDimensionPixelSize(R.dimen.hcb_search_collapse_icon_margin_left);

        // Search editor
        queryEditor.setBackgroundResource(android.R.color.transparent);
        int editPadding = res.getDimensionPixelSize(R.dimen.hcb_search_edit_horizontal_padding);
        queryEditor.setPadding(editPadding, 0, editPadding, 0);
        queryEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.hcb_search_edit_text_size));
        queryEditor.setHintTextColor(res.getColor(R.color.hcb_search_edit_hint_color));
        queryEditor.setTextColor(res.getColor(R.color.hcb_search_edit_color));

        // Suggestions appear after one typed character.
        queryEditor.setThreshold(1);
        queryEditor.setDropDownBackgroundResource(android.R.color.transparent);
        queryEditor.setDropDownAnchor(searchContainer.getId());
        // Runs on every layout pass, keeping the drop-down as wide as the whole search view.
        queryEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                queryEditor.setDropDownWidth(HcbSearchView.this.getWidth());
            }
        });

        // Search plate
        searchPlate.setBackgroundResource(android.R.color.transparent);

        // Submit area
        submitArea.setBackgroundResource(android.R.color.transparent);

        // Set cursor
        try {
            // The cursor drawable is set through a private TextView field. If that fails, only a
            // stack trace is printed and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(queryEditor, R.drawable.hcb_search_edit_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Close button
        closeButton.setImageResource(R.drawable.hcb_icon_search_close);

        // Submit text
        submitArea.setVisibility(View.GONE);
        submitView = new TextView(getContext());
        submitView.setTextColor(res.getColor(R.color.hcb_search_submit_text_color));
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.hcb_search_submit_text_size));
        submitView.setText(R.string.hcb_search_submit);

        submitView.setBackgroundResource(R.drawable.hcb_search_button_background);
        submitView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        submitView.setGravity(Gravity.CENTER);
        searchContainer.addView(submitView);

        lp = (LayoutParams) submitView.getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_VERTICAL;

        submitView.setOnClickListener(this);

        // Request focus on the search plate
        searchPlate.setFocusable(true);
        searchPlate.setFocusableInTouchMode(true);
        searchPlate.requestFocus();
    }

    // Find a SearchView field by specified name
    private Object findSearchViewField(String name) {
        try {
            Field field = Class.forName(SearchView.class.getName()).getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                return field.get(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // With no OnBackListener, the back button clears the query and drops focus.
        if (v == backButton) {
            if (backListener != null) {
                backListener.onBack();
            } else {
                queryEditor.setText("");
                clearFocus();
            }
        } else if (v == submitView) {
            invokeSubmitQuery();
        }
    }

    // Invoke onSubmitQuery in SearchView
    private void invokeSubmitQuery() {
        try {
            Method method = SearchView.class.getDeclaredMethod("onSubmitQuery");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null drawable hides the back button and gives the edit frame the common left margin. A
     * non-null drawable shows the button and sets the margin to 0.
     */
    public void setBackIcon(Drawable version) {
        if (backButton == null) {
            return;
        }
        if (version == null) {
            backButton.setImageDrawable(null);
            backButton.setVisibility(View.GONE);
            LayoutParams lp = (LayoutParams) editFrame.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.hcb_search_horizontal_common_margin);
        } else {
            backButton.setImageDrawable(version);
            backButton.setVisibility(View.VISIBLE);
            LayoutParams lp = (LayoutParams) editFrame.getLayoutParams();
            lp.leftMargin = 0;
        }
    }

    public void setBackIcon(int resId) {
        setBackIcon(getResources().getDrawable(resId));
    }

    /**
     * A null drawable hides the hint icon. A non-null drawable shows it.
     */
    public void setMagIcon(Drawable version) {
        if (version == null) {
            hintIcon.setImageDrawable(null);
            hintIcon.setVisibility(View.GONE);
        } else {
            hintIcon.setImageDrawable(version);
            hintIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setMagIcon(int resId) {
        setMagIcon(getResources().getDrawable(resId));
    }

    /**
     * A null text hides the submit view and gives the edit frame the common right margin. Any
     * other text, even an empty one, shows the view and sets the right margin to 0.
     */
    public void setSubmitText(CharSequence text) {
        if (submitView == null) {
            return;
        }
        if (text == null) {
            submitView.setText(null);
            submitView.setVisibility(View.GONE);
            LayoutParams lp = (LayoutParams) editFrame.getLayoutParams();
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.hcb_search_horizontal_common_margin);
        } else {
            submitView.setText(text);
            submitView.setVisibility(View.VISIBLE);
            LayoutParams lp = (LayoutParams) editFrame.getLayoutParams();
            lp.rightMargin = 0;
        }
    }

    /**
     * Only sets the text. Unlike setSubmitText(CharSequence), it does not change visibility or
     * margins, so it does not show a submit view that was hidden earlier.
     */
    public void setSubmitText(int resId) {
        if (submitView != null) {
            submitView.setText(getResources().getString(resId));
        }
    }

    /**
     * queryEditor is null when the reflected lookup failed, so the hint is then ignored.
     */
    public void setSearchHint(CharSequence hint) {
        if (queryEditor != null) {
            queryEditor.setHint(hint);
        }
    }

    public void setSearchHint(final int resId) {
        if (queryEditor != null) {
            queryEditor.setHint(resId);
        }
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }
}
