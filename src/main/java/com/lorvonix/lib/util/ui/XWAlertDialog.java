/*
 * Builds a styled alert dialog from a title, optional icon and message, a confirm button and an
 * optional cancel button. Builder setters only store values; build inflates the layout, fills or
 * hides views from those values and wires the buttons, and show calls build and displays the
 * result only for a live Activity. Every button click dismisses the dialog before calling its
 * listener, and the cancel listener also runs when the dialog is cancelled by back press or an
 * outside touch.
 */
package com.lorvonix.lib.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.lib.util.R;

@Deprecated
public class XWAlertDialog extends Dialog {

    @Deprecated
    public XWAlertDialog(Context context) {
        super(context);
    }

    @Deprecated
    public XWAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Deprecated
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private CharSequence message;
        private OnConfirmListener positiveListener;
        private OnCancelListener negativeListener;
        /**
         * Default true: a touch outside the dialog cancels it, which in turn calls the cancel
         * listener.
         */
        private boolean cancelableOutside = true;
        /**
         * Set only by setNegativeButton; while false, build leaves the cancel button and split
         * line as the layout has them.
         */
        private boolean hasNegativeButton = false;
        /**
         * 0 means no icon; build shows the icon view only for a positive resource id.
         */
        private int icon = 0;

        @Deprecated
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButtonText,
                                         OnConfirmListener positiveListener) {
            positiveText = positiveButtonText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         OnCancelListener negativeListener) {
            negativeText = negativeButtonText;
            this.negativeListener = negativeListener;
            // Any call, even with null text and listener, turns the cancel button on.
            hasNegativeButton = true;
            return this;
        }

        public Builder isCancelableFromOutSide(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        /**
         * Adds a cancel button labelled 取消 that only dismisses the dialog.
         */
        public Builder setNegativeButton() {
            return setNegativeButton(null, null);
        }

        public XWAlertDialog build() {
            final XWAlertDialog dialog = new XWAlertDialog(context, R.style.XWDialogStyle);
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.layout_xw_alert_dialog, null);
            if (icon > 0) {
                ImageView iconView = layout.findViewById(R.id.info_icon);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(icon);
            }

            TextView titleView = layout.findViewById(R.id.tv_title);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
            // Without a message the title alone fills the body, so its margins become 20 above and
            // 30 below, in pixels; the cast requires the title's parent in the layout to be a
            // LinearLayout.
            if( TextUtils.isEmpty(message)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.bottomMargin = 30;
                layoutParams.topMargin = 20;
                titleView.setLayoutParams(layoutParams);
            }

            if (!TextUtils.isEmpty(message)) {
                TextView messageView = layout.findViewById(R.id.tv_msg);
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
            // 设置确定按钮
            TextView positiveButton = layout.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            } else {
                positiveButton.setText("确定");
            }
            // The listener field is read at click time, not at build time, so a later
            // setPositiveButton on the same Builder changes what this dialog calls.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onConfirm();
                    }
                }
            });

            if (hasNegativeButton) {
                // With a second button present, the confirm button's background is swapped for the
                // drawable rounded only at the bottom left.
                positiveButton.setBackgroundResource(R.drawable.bg_button_with_left_bottom_round);
                // 设置取消按钮
                TextView negativeButton = layout.findViewById(R.id.btn_cancel);
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setText(negativeText);
                } else {
                    negativeButton.setText("取消");
                }
                layout.findViewById(R.id.img_split_line).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss does not fire the dialog's OnCancelListener, so a cancel-button
                        // click calls negativeListener only once, here.
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onCancel();
                        }
                    }
                });
            }
            dialog.setCanceledOnTouchOutside(cancelableOutside);
            dialog.setContentView(layout);
            // Back press and outside touch go through cancel rather than a button, so the negative
            // listener runs for them too.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (negativeListener != null) {
                        negativeListener.onCancel();
                    }
                }
            });
            return dialog;
        }

        @Deprecated
        public void show() {
            XWAlertDialog dialog = this.build();
            // With a non-Activity context or a finishing Activity nothing is shown, and the built
            // dialog is dropped since show returns nothing.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing())
                    dialog.show();
            }
        }
    }

    @Deprecated
    public interface OnConfirmListener {
        void onConfirm();
    }

    @Deprecated
    public interface OnCancelListener {
        void onCancel();
    }
}
