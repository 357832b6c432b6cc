package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.TitleBarResources;

/**
 * Page title bar (id title_bar in page layouts): back button, optional close button, centred
 * title, views added on the right and an optional bottom divider. The layout and back arrow are
 * the host's (TitleBarResources).
 */
public class TitleBar extends LinearLayout {
    private ImageView mBackButton;
    private TextView mCloseButton;
    private TextView mTitle;
    private LinearLayout mRightContainer;
    private View mDivider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.base_title_bar_bg);
        LayoutInflater.from(context).inflate(TitleBarResources.getLayoutRes(), this, true);
        mBackButton = findViewById(R.id.title_bar_back);
        mCloseButton = findViewById(R.id.title_bar_close);
        mTitle = findViewById(R.id.title_bar_title);
        mRightContainer = findViewById(R.id.title_bar_right_container);
        mDivider = findViewById(R.id.title_bar_bottom_line);
        mBackButton.setImageResource(TitleBarResources.getBackArrowRes());
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setTitleDividerVisibility(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButtonDrawable(int resId) {
        mBackButton.setImageResource(resId);
    }

    public void setBackButtonClickListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    /**
     * Shows the close button beside the back button and hands its clicks to the listener.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        mCloseButton.setVisibility(listener == null ? GONE : VISIBLE);
        mCloseButton.setOnClickListener(listener);
    }

    public void addRightView(View view) {
        mRightContainer.addView(view);
    }

    public void clearRightViews() {
        mRightContainer.removeAllViews();
    }
}
