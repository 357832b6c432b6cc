/*
 * Builds a Toast with a custom centered view showing text and an optional icon.
 * makeTextWithDuration and the setText overrides store their values in a private params object.
 * bindData copies them into the views only when show is called, so setters may run in any order
 * before show. Whether an icon is present decides between a fixed-size container with one line of
 * text and a padded container holding up to two lines.
 */
package com.solnorix.wlresources.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.wlresources.R;

/**
 * 自定义Toast
 * 支持带图标显示
 */
public class HcbToast extends Toast {
    private final Context context;
    private View container;
    private TextView textView;
    private ImageView iconView;
    private final ToastParams params;

    public HcbToast(Context context) {
        super(context);
        this.context = context;
        params = new ToastParams();
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Inflated without a parent because the view is handed to the Toast through setView.
        View layout = LayoutInflater.from(context).inflate(R.layout.hcb_toast, null);
        container = layout.findViewById(R.id.hcb_toast_container);
        textView = layout.findViewById(R.id.hcb_toast_text);
        iconView = layout.findViewById(R.id.hcb_toast_icon);

        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(HcbToast.LENGTH_SHORT);
    }

    /**
     * 创建HcbToast
     *
     * @param context  Context
     * @param text     显示的文本
     * @param duration 显示时长
     * @return HcbToast
     */
    public static HcbToast makeText(Context context, CharSequence text,
                                    int duration) {
        // An icon id of 0 means no icon, so bindData picks the text-only layout.
        return makeTextWithDuration(context, text, 0, duration);
    }

    /**
     * 创建HcbToast
     *
     * @param context  Context
     * @param text     显示的文本
     * @param iconId   图标Id
     * @param duration 显示时长
     * @return HcbToast
     */
    public static HcbToast makeTextWithDuration(Context context, CharSequence text,
                                                int iconId, int duration) {
        HcbToast result = new HcbToast(context);
        result.params.text = text;
        result.params.iconResId = iconId;
        result.params.iconDrawable = null;
        result.setDuration(duration);

        return result;
    }

    @Override
    public void setText(int resId) {
        // Each setText clears the other text field, so the latest call wins; bindData checks the
        // resource id first.
        params.text = null;
        params.textResId = resId;
    }

    @Override
    public void setText(CharSequence s) {
        params.textResId = 0;
        params.text = s;
    }

    @Override
    public void show() {
        bindData();
        super.show();
    }

    /**
     * 填充数据
     */
    private void bindData() {
        // set text
        if (params.textResId != 0) {
            textView.setText(params.textResId);
        } else if (params.text != null) {
            textView.setText(params.text);
        } else {
            // Thrown from show when neither text nor a text resource was set, for example a bare
            // constructor followed by show.
            throw new RuntimeException("This Toast was not set with text");
        }

        // set icon
        if (params.iconResId != 0) {
            iconView.setImageResource(params.iconResId);
            applyIconLayout();
        } else if (params.iconDrawable != null) {
            iconView.setImageDrawable(params.iconDrawable);
            applyIconLayout();
        } else {
            iconView.setVisibility(View.GONE);
            applyTextOnlyLayout();
        }
    }

    /**
     * 带图标时的布局
     */
    private void applyIconLayout() {
        textView.setMaxLines(1);
        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.hcb_toast_width);
        int height = res.getDimensionPixelSize(R.dimen.hcb_toast_height);
        // If either custom size is non-zero, both replace the defaults, so a width set alone would
        // leave the height at 0.
        if (params.width != 0 || params.height != 0) {
            width = params.width;
            height = params.height;
        }
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width,
                height);
        container.setLayoutParams(containerParams);
    }

    /**
     * 只有文本时的布局
     */
    private void applyTextOnlyLayout() {
        // Text-only toasts wrap to at most two lines of about 12 ems and take their size from
        // padding instead of fixed dimensions.
        textView.setMaxEms(12);
        textView.setMaxLines(2);
        Resources res = context.getResources();
        int paddingHor = res.getDimensionPixelSize(R.dimen.hcb_toast_padding_horizontal_without_icon);
        int paddingVer = res.getDimensionPixelSize(R.dimen.hcb_toast_padding_vertical_without_icon);
        container.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
    }

    /**
     * Toast参数
     */
    private static class ToastParams {
        /**
         * Zero and null mean unset; bindData tests the resource id before the text, and the icon
         * resource before the drawable.
         */
        int textResId = 0;
        CharSequence text = null;

        int iconResId = 0;
        Drawable iconDrawable = null;
        int width = 0;
        int height = 0;
    }
}
