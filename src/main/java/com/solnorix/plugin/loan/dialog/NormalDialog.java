/*
 * Shows a two-button confirmation dialog with an optional title and a message, and reports which
 * button was pressed through Callback. Each setter stores its value in a field and also applies it
 * to the bound view if that view exists. initUi replays every stored value onto the views, so
 * values set before the layout is bound still take effect. Builder gathers settings without
 * touching views and pushes them through those setters in build(). The ButterKnife binding fills
 * the annotated view fields and routes both buttons' clicks to onViewClicked, which dismisses the
 * dialog before calling back.
 */
package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.utils.base.StringUtil;

public class NormalDialog extends BaseDialog {
    /**
     * Parsed once in the static block; both the dialog fields and Builder start from these, so a
     * dialog from the plain constructor and one from Builder get the same colours unless one is
     * set.
     */
    private static final int DEF_TITLE_TEXT_COLOR;
    private static final int DEF_MESSAGE_TEXT_COLOR;
    private static final int DEF_LEFT_BTN_TEXT_COLOR;
    private static final int DEF_RIGHT_BTN_TEXT_COLOR;

    /**
     * Filled by NormalDialog_ViewBinding and null until then, which is why each setter checks
     * before touching a view.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;

    /**
     * Last value given to each setter, kept so initUi can apply it once the views are bound.
     */
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mLeftBtnText;
    private String mRightBtnText;
    private Callback mCallback;
    private boolean mTitleBold;

    /**
     * Initialised to the defaults so initUi has a colour to apply even when no setter was called.
     */
    private int mTitleTextColor = DEF_TITLE_TEXT_COLOR;
    private int mMessageTextColor = DEF_MESSAGE_TEXT_COLOR;
    private int mLeftBtnTextColor = DEF_LEFT_BTN_TEXT_COLOR;
    private int mRightBtnTextColor = DEF_RIGHT_BTN_TEXT_COLOR;

    static {
        AppMethodBeat.i(4957);
        AppMethodBeat.i(671531);
        // Color.parseColor turns each #RRGGBB string into an ARGB int with full alpha; an
        // unparsable string would throw IllegalArgumentException while the class loads.
        DEF_TITLE_TEXT_COLOR = Color.parseColor("#FF502D");
        DEF_MESSAGE_TEXT_COLOR = Color.parseColor("#1E2227");
        DEF_LEFT_BTN_TEXT_COLOR = Color.parseColor("#92979E");
        DEF_RIGHT_BTN_TEXT_COLOR = Color.parseColor("#4FA0FB");
        AppMethodBeat.o(671531);
        AppMethodBeat.o(4957);
    }

    public NormalDialog(Context context) {
        super(context);
    }

    /**
     * Runs each setter against its stored field, so the blank-text fallbacks and visibility rules
     * apply as they would for a later call. The two button colours have no public setter and go
     * straight to the views. mBtnLeft and mBtnRight are used without a null check, so this relies
     * on the bindings being in place.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(4941);
        AppMethodBeat.i(671515);
        setTitle(mTitle);
        setMessage(mMessage);
        setLeftButtonText(mLeftBtnText);
        mBtnLeft.setTextColor(mLeftBtnTextColor);
        setRightButtonText(mRightBtnText);
        mBtnRight.setTextColor(mRightBtnTextColor);
        setTitleBold(mTitleBold);
        setTitleTextColor(mTitleTextColor);
        setMessageTextColor(mMessageTextColor);
        AppMethodBeat.o(671515);
        AppMethodBeat.o(4941);
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        AppMethodBeat.i(4942);
        AppMethodBeat.i(671516);
        // Dismisses first and then notifies, so the callback runs with the dialog already closing.
        // A tap on btn_right, for example, dismisses and then calls onRightClick. With no callback
        // a tap only dismisses.
        dismiss();
        if (mCallback != null) {
            if (view.getId() == R.id.btn_left) {
                mCallback.onLeftClick();
            } else if (view.getId() == R.id.btn_right) {
                mCallback.onRightClick();
            }
        }
        AppMethodBeat.o(671516);
        AppMethodBeat.o(4942);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Resolves the resource to text now and goes through setTitle(CharSequence); getString throws
     * Resources.NotFoundException for an unknown id.
     */
    @Override
    public void setTitle(int resId) {
        AppMethodBeat.i(4943);
        AppMethodBeat.i(671517);
        setTitle(getContext().getString(resId));
        AppMethodBeat.o(671517);
        AppMethodBeat.o(4943);
    }

    @Override
    public void setTitle(CharSequence title) {
        AppMethodBeat.i(4944);
        AppMethodBeat.i(671518);
        mTitle = title;
        if (mTvTitle != null) {
            // A title that StringUtil.isBlank rejects hides the TextView completely, and a later
            // non-blank title makes it visible again.
            if (StringUtil.isBlank(title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            }
        }
        AppMethodBeat.o(671518);
        AppMethodBeat.o(4944);
    }

    public void setTitleBold(boolean isBold) {
        AppMethodBeat.i(4945);
        AppMethodBeat.i(671519);
        mTitleBold = isBold;
        if (mTvTitle != null) {
            // Turns on synthetic bolding in the TextView's paint instead of changing its typeface.
            mTvTitle.getPaint().setFakeBoldText(isBold);
        }
        AppMethodBeat.o(671519);
        AppMethodBeat.o(4945);
    }

    public void setTitleTextColor(int titleTextColor) {
        AppMethodBeat.i(4946);
        AppMethodBeat.i(671520);
        mTitleTextColor = titleTextColor;
        if (mTvTitle != null) {
            mTvTitle.setTextColor(titleTextColor);
        }
        AppMethodBeat.o(671520);
        AppMethodBeat.o(4946);
    }

    public void setMessageTextColor(int messageTextColor) {
        AppMethodBeat.i(4947);
        AppMethodBeat.i(671521);
        mMessageTextColor = messageTextColor;
        if (mTvMessage != null) {
            mTvMessage.setTextColor(messageTextColor);
        }
        AppMethodBeat.o(671521);
        AppMethodBeat.o(4947);
    }

    public void setMessage(int resId) {
        AppMethodBeat.i(4948);
        AppMethodBeat.i(671522);
        setMessage(getContext().getString(resId));
        AppMethodBeat.o(671522);
        AppMethodBeat.o(4948);
    }

    public void setMessage(CharSequence message) {
        AppMethodBeat.i(4949);
        AppMethodBeat.i(671523);
        mMessage = message;
        if (mTvMessage != null) {
            // Unlike the title, a blank message leaves the view visible and only clears its text.
            if (StringUtil.isBlank(message)) {
                mTvMessage.setText("");
            } else {
                mTvMessage.setText(mMessage);
            }
        }
        AppMethodBeat.o(671523);
        AppMethodBeat.o(4949);
    }

    public void setLeftButtonText(int resId) {
        AppMethodBeat.i(4950);
        AppMethodBeat.i(671524);
        setLeftButtonText(getContext().getString(resId));
        AppMethodBeat.o(671524);
        AppMethodBeat.o(4950);
    }

    public void setLeftButtonText(String leftBtnText) {
        AppMethodBeat.i(4951);
        AppMethodBeat.i(671525);
        mLeftBtnText = leftBtnText;
        if (mBtnLeft != null) {
            // Blank text falls back to R.string.cancel, so the left button never shows an empty
            // label. The field keeps the blank value, and initUi applies the same fallback again.
            if (StringUtil.isBlank(leftBtnText)) {
                mBtnLeft.setText(R.string.cancel);
            } else {
                mBtnLeft.setText(mLeftBtnText);
            }
        }
        AppMethodBeat.o(671525);
        AppMethodBeat.o(4951);
    }

    /**
     * Only stores the colour; the view receives it in initUi. Being private, it is called only
     * from inside NormalDialog, here from Builder.build().
     */
    private void setLeftBtnTextColor(int textColor) {
        mLeftBtnTextColor = textColor;
    }

    /**
     * Nothing records this value, so it reaches the button only if mBtnLeft is already bound at
     * the time of the call.
     */
    public void setLeftButtonVisibility(int visibility) {
        AppMethodBeat.i(4952);
        AppMethodBeat.i(671526);
        if (mBtnLeft != null) {
            mBtnLeft.setVisibility(visibility);
        }
        AppMethodBeat.o(671526);
        AppMethodBeat.o(4952);
    }

    public void setRightButtonText(int resId) {
        AppMethodBeat.i(4953);
        AppMethodBeat.i(671527);
        setRightButtonText(getContext().getString(resId));
        AppMethodBeat.o(671527);
        AppMethodBeat.o(4953);
    }

    public void setRightButtonText(String rightBtnText) {
        AppMethodBeat.i(4954);
        AppMethodBeat.i(671528);
        mRightBtnText = rightBtnText;
        if (mBtnRight != null) {
            // Blank text falls back to R.string.confirm, matching the left button's
            // R.string.cancel fallback.
            if (StringUtil.isBlank(rightBtnText)) {
                mBtnRight.setText(R.string.confirm);
            } else {
                mBtnRight.setText(mRightBtnText);
            }
        }
        AppMethodBeat.o(671528);
        AppMethodBeat.o(4954);
    }

    private void setRightBtnTextColor(int textColor) {
        mRightBtnTextColor = textColor;
    }

    /**
     * The layout must contain tv_title, tv_message, btn_left and btn_right, because the binding
     * treats all four as required and throws IllegalStateException if one is missing.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_normal;
    }

    /**
     * For each button tap, onViewClicked calls the matching method after the dialog has been
     * dismissed.
     */
    public interface Callback {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Each setter returns this for chaining. Fields that are never set keep Java defaults:
     * cancelable false, titleBold false, and leftButtonVisibility 0, which equals View.VISIBLE.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String leftButtonText;
        private String rightButtonText;
        private Callback callback;
        private boolean cancelable;
        private int messageTextColor;
        private int titleTextColor;
        private boolean titleBold;
        private int leftButtonTextColor;
        private int rightButtonTextColor;
        private int leftButtonVisibility;

        public Builder(Context context) {
            AppMethodBeat.i(1097);
            AppMethodBeat.i(662965);
            this.context = context;
            // Colours start at the dialog defaults so an unset colour does not reach build() as 0,
            // which is fully transparent.
            messageTextColor = DEF_MESSAGE_TEXT_COLOR;
            titleTextColor = DEF_TITLE_TEXT_COLOR;
            leftButtonTextColor = DEF_LEFT_BTN_TEXT_COLOR;
            rightButtonTextColor = DEF_RIGHT_BTN_TEXT_COLOR;
            AppMethodBeat.o(662965);
            AppMethodBeat.o(1097);
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource is resolved to text here, at builder time, using the builder's context.
         */
        public Builder setTitle(int titleResId) {
            AppMethodBeat.i(1098);
            AppMethodBeat.i(662966);
            Builder setTitle = setTitle(context.getString(titleResId));
            AppMethodBeat.o(662966);
            AppMethodBeat.o(1098);
            return setTitle;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageResId) {
            AppMethodBeat.i(1099);
            AppMethodBeat.i(662967);
            Builder message = setMessage(context.getString(messageResId));
            AppMethodBeat.o(662967);
            AppMethodBeat.o(1099);
            return message;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setLeftButtonText(int resId) {
            AppMethodBeat.i(1100);
            AppMethodBeat.i(662968);
            Builder leftButtonText = setLeftButtonText(context.getString(resId));
            AppMethodBeat.o(662968);
            AppMethodBeat.o(1100);
            return leftButtonText;
        }

        public Builder setLeftButtonTextColor(int textColor) {
            this.leftButtonTextColor = textColor;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightButtonText(int resId) {
            AppMethodBeat.i(1101);
            AppMethodBeat.i(662969);
            Builder rightButtonText = setRightButtonText(context.getString(resId));
            AppMethodBeat.o(662969);
            AppMethodBeat.o(1101);
            return rightButtonText;
        }

        public Builder setRightButtonTextColor(int textColor) {
            this.rightButtonTextColor = textColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /**
         * Unless the new dialog's views are already bound, each setter call here only records its
         * value, and initUi applies the recorded values later.
         */
        public NormalDialog build() {
            AppMethodBeat.i(1102);
            AppMethodBeat.i(662970);
            NormalDialog dialog = new NormalDialog(context);
            dialog.setCallback(callback);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setLeftButtonText(leftButtonText);
            dialog.setLeftBtnTextColor(leftButtonTextColor);
            dialog.setLeftButtonVisibility(leftButtonVisibility);
            dialog.setRightButtonText(rightButtonText);
            dialog.setRightBtnTextColor(rightButtonTextColor);
            dialog.setCancelable(cancelable);
            dialog.setMessageTextColor(messageTextColor);
            dialog.setTitleTextColor(titleTextColor);
            dialog.setTitleBold(titleBold);
            // the cancelable flag also governs dismissal on outside touches
            dialog.setCanceledOnTouchOutside(cancelable);
            AppMethodBeat.o(662970);
            AppMethodBeat.o(1102);
            return dialog;
        }
    }
}
