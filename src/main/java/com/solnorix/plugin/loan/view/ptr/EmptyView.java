/*
 * Inflates view_empty into this LinearLayout and keeps references to its icon and message views,
 * then passes icon, text and color setters through to them. Every constructor calls initView, so
 * the setters work right after construction.
 */
package com.solnorix.plugin.loan.view.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

public class EmptyView extends LinearLayout {

    private ImageView iconView;
    private TextView messageView;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this);

        iconView = findViewById(R.id.iv_icon);
        // The message id comes from com.solnorix.phantom.plugin.loan.R, not the R imported here. It
        // must name a view inside view_empty.
        messageView = findViewById(com.solnorix.phantom.plugin.loan.R.id.tv_message);
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    /**
     * Always makes the icon visible, even if an earlier null drawable hid it.
     */
    public void setIcon(int iconId) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(iconId);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable hides the icon with GONE, so it takes no space in the layout.
        if (drawable == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(drawable);
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Gives direct access to the message view for settings this class does not wrap.
     */
    public TextView getMessageView() {
        return messageView;
    }
}
