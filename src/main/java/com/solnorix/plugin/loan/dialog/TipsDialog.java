/*
 * Shows an alert-style dialog with a title, a message and one confirm button that dismisses it and
 * then calls an optional Callback. Each setter stores its value in a field and touches the view
 * only when that view is bound, so values can be set before the layout exists. initUi then
 * reapplies every stored value and both colours. Builder collects the same settings plus
 * cancelability and pushes them through these setters in build.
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

public class TipsDialog extends BaseDialog {
    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.tv_message)
    TextView mTvMessage;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    Button mBtnConfirm;

    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mBtnText;
    /**
     * Default title and button colours. Builder starts from the same values, so build leaves them
     * unchanged unless its colour setters are called.
     */
    private int mTitleColor = Color.parseColor("#FF502D");
    private int mBtnTextColor = Color.parseColor("#4FA0FB");
    /**
     * Optional; when it is null, the confirm button only dismisses the dialog.
     */
    private Callback mCallback;

    public TipsDialog(Context context) {
        super(context);
        AppMethodBeat.i(2077);
        AppMethodBeat.i(666615);
        AppMethodBeat.o(666615);
        AppMethodBeat.o(2077);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tips;
    }

    /**
     * Dereferences mTvTitle and mBtnConfirm without null checks, so the views must be bound before
     * this runs. The colours are applied only here, so setTitleTextColor does not recolour a title
     * that is already bound.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(2078);
        AppMethodBeat.i(666616);
        setTitle(mTitle);
        mTvTitle.setTextColor(mTitleColor);
        setMessage(mMessage);
        setButtonText(mBtnText);
        mBtnConfirm.setTextColor(mBtnTextColor);
        AppMethodBeat.o(666616);
        AppMethodBeat.o(2078);
    }

    @Override
    public void setTitle(int resId) {
        AppMethodBeat.i(2079);
        AppMethodBeat.i(666617);
        setTitle(getContext().getString(resId));
        AppMethodBeat.o(666617);
        AppMethodBeat.o(2079);
    }

    @Override
    public void setTitle(CharSequence title) {
        AppMethodBeat.i(2080);
        AppMethodBeat.i(666618);
        mTitle = title;

        // A blank title removes the title view with GONE, unlike a blank message, which keeps its
        // view and shows empty text.
        if (mTvTitle != null) {
            if (StringUtil.isBlank(mTitle)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            }
        }
        AppMethodBeat.o(666618);
        AppMethodBeat.o(2080);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setMessage(int resId) {
        AppMethodBeat.i(2081);
        AppMethodBeat.i(666619);
        setMessage(getContext().getString(resId));
        AppMethodBeat.o(666619);
        AppMethodBeat.o(2081);
    }

    public void setMessage(CharSequence message) {
        AppMethodBeat.i(2082);
        AppMethodBeat.i(666620);
        mMessage = message;
        // A blank message clears the text but leaves the view visible, so the layout keeps its
        // space.
        if (mTvMessage != null) {
            if (StringUtil.isBlank(mMessage)) {
                mTvMessage.setText("");
            } else {
                mTvMessage.setText(mMessage);
            }
        }
        AppMethodBeat.o(666620);
        AppMethodBeat.o(2082);
    }

    public void setButtonText(int resId) {
        AppMethodBeat.i(2083);
        AppMethodBeat.i(666621);
        setButtonText(getContext().getString(resId));
        AppMethodBeat.o(666621);
        AppMethodBeat.o(2083);
    }

    public void setButtonText(String text) {
        AppMethodBeat.i(2084);
        AppMethodBeat.i(666622);
        mBtnText = text;
        // A blank label falls back to the R.string.confirm text instead of showing the blank
        // value.
        if (mBtnConfirm != null) {
            if (StringUtil.isBlank(mBtnText)) {
                mBtnConfirm.setText(R.string.confirm);
            } else {
                mBtnConfirm.setText(mBtnText);
            }
        }
        AppMethodBeat.o(666622);
        AppMethodBeat.o(2084);
    }

    public void setTitleTextColor(int mTitleColor) {
        this.mTitleColor = mTitleColor;
    }

    /**
     * Only Builder.build calls this, which is allowed because a nested class can reach private
     * members.
     */
    private void setBtnTextColor(int mBtnTextColor) {
        this.mBtnTextColor = mBtnTextColor;
    }

    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    public void onViewClicked() {
        AppMethodBeat.i(2085);
        AppMethodBeat.i(666623);
        dismiss();
        if (mCallback != null) {
            mCallback.onConfirm();
        }
        AppMethodBeat.o(666623);
        AppMethodBeat.o(2085);
    }

    public interface Callback {
        void onConfirm();
    }

    /**
     * Collects settings without touching any view, then hands them to a new TipsDialog in build.
     * cancelable defaults to false, so a built dialog ignores back presses and outside touches
     * unless setCancelable(true) is called.
     */
    public static class Builder {
        private Context context;
        private boolean cancelable;
        private Callback callback;
        private CharSequence title;
        private CharSequence message;
        private String buttonText;
        private int titleColor;
        private int buttonTextColor;

        public Builder(Context context) {
            AppMethodBeat.i(2170);
            AppMethodBeat.i(666962);
            this.context = context;
            titleColor = Color.parseColor("#FF502D");
            buttonTextColor = Color.parseColor("#4FA0FB");
            AppMethodBeat.o(666962);
            AppMethodBeat.o(2170);
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleColor = titleTextColor;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Resolves the resource through the builder's context right away, not at build time.
         */
        public Builder setButtonText(int id) {
            AppMethodBeat.i(2171);
            AppMethodBeat.i(666965);
            Builder builder = setButtonText(context.getString(id));
            AppMethodBeat.o(666965);
            AppMethodBeat.o(2171);
            return builder;
        }

        public Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Runs the dialog's setters before its views exist, so each setter only records its value.
         * For example, a title set here reaches the screen when initUi calls setTitle again. A
         * single flag drives both setCancelable and setCanceledOnTouchOutside.
         */
        public TipsDialog build() {
            AppMethodBeat.i(2172);
            AppMethodBeat.i(666966);
            TipsDialog tipsDialog = new TipsDialog(context);
            tipsDialog.setCallback(callback);
            tipsDialog.setTitle(title);
            tipsDialog.setTitleTextColor(titleColor);
            tipsDialog.setBtnTextColor(buttonTextColor);
            tipsDialog.setMessage(message);
            tipsDialog.setButtonText(buttonText);
            tipsDialog.setCancelable(cancelable);
            tipsDialog.setCanceledOnTouchOutside(cancelable);
            AppMethodBeat.o(666966);
            AppMethodBeat.o(2172);
            return tipsDialog;
        }
    }
}
