/*
 * Shows a message with an optional icon in a dialog that the user cannot cancel and that closes
 * itself a set time after each show. setMessage, setIcon and setAutoDismiss store their values and
 * return the dialog for chaining. updateMessage copies the message and icon onto the views once
 * they are bound. initUi calls updateMessage and installs the show listener that schedules the
 * dismissal.
 */
package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.utils.base.StringUtil;

public class NoticeDialog extends BaseDialog {

    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    private int mIcon;
    private String mMessage;
    /**
     * Delay in milliseconds passed to postDelayed; the default of 0 posts the dismissal with no
     * delay.
     */
    private long mAutoDismissTime;
    /**
     * Handler and runnable from the latest show, kept so the next show can cancel a dismissal that
     * is still pending.
     */
    private Handler mDismissHandler;
    private Runnable mDismissRunnable;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_notice;
    }

    public NoticeDialog(Context context) {
        super(context, R.style.Dialog_Theme_Progress);
        AppMethodBeat.i(5451);
        AppMethodBeat.i(672065);
        // Back presses and outside taps are both disabled, so the dialog closes through the
        // delayed runnable or an explicit dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        AppMethodBeat.o(672065);
        AppMethodBeat.o(5451);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        AppMethodBeat.i(5452);
        AppMethodBeat.i(672066);
        updateMessage();
        // Replaces any show listener set earlier, because a Dialog holds only one.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AppMethodBeat.i(3254);
                AppMethodBeat.i(669609);
                // Cancels a dismissal left pending by an earlier show, so a reshown dialog gets
                // the full delay. With setAutoDismiss(3000), a dialog dismissed and shown again at
                // 1 s closes at 4 s, not 3 s.
                if (mDismissHandler != null) {
                    mDismissHandler.removeCallbacks(mDismissRunnable);
                }
                // new Handler() attaches to the looper of the thread that calls onShow.
                mDismissHandler = new Handler();
                mDismissRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(3146);
                        AppMethodBeat.i(669488);
                        NoticeDialog.this.dismiss();
                        AppMethodBeat.o(669488);
                        AppMethodBeat.o(3146);
                    }
                };
                mDismissHandler.postDelayed(mDismissRunnable, mAutoDismissTime);
                AppMethodBeat.o(669609);
                AppMethodBeat.o(3254);
            }
        });
        AppMethodBeat.o(672066);
        AppMethodBeat.o(5452);
    }

    private void updateMessage() {
        AppMethodBeat.i(5453);
        AppMethodBeat.i(672067);
        if (mTvMessage != null) {
            if (StringUtil.isBlank(mMessage)) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(mMessage);
            }
        }
        if (mIvIcon != null) {
            // An icon id of 0 hides the ImageView; a non-zero id is set as its background, not as
            // its image source.
            if (mIcon != 0) {
                mIvIcon.setBackgroundResource(mIcon);
            } else {
                mIvIcon.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(672067);
        AppMethodBeat.o(5453);
    }

    public NoticeDialog setMessage(int resId) {
        AppMethodBeat.i(5454);
        AppMethodBeat.i(672068);
        setMessage(getContext().getString(resId));
        AppMethodBeat.o(672068);
        AppMethodBeat.o(5454);
        return this;
    }

    /**
     * Only stores the id; it reaches the view through updateMessage, which runs in initUi or on a
     * later setMessage call.
     */
    public NoticeDialog setIcon(int icon) {
        this.mIcon = icon;
        return this;
    }

    public NoticeDialog setAutoDismiss(long autoDismissTime) {
        this.mAutoDismissTime = autoDismissTime;
        return this;
    }

    public NoticeDialog setMessage(String message) {
        AppMethodBeat.i(5455);
        AppMethodBeat.i(672069);
        mMessage = message;
        updateMessage();
        AppMethodBeat.o(672069);
        AppMethodBeat.o(5455);
        return this;
    }
}
