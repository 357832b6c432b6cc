package com.solnorix.plugin.loan.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Dialog base: on create it sets getLayoutResId() as content, binds the views, places the window
 * at getViewGravity() full width and getLayoutParamsHeight() high, then calls initUi.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getViewGravity();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getLayoutParamsHeight();
            window.setAttributes(params);
        }
        initUi(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected abstract void initUi(Bundle savedInstanceState);

    protected int getViewGravity() {
        return Gravity.CENTER;
    }

    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
