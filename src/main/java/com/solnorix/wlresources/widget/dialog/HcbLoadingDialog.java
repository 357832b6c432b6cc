/*
 * Shows a loading dialog as a fragment whose text, size, background, alpha, window position and
 * listeners are set by chained setters. Setters called before the views or dialog exist save their
 * values in a Params object, while those called later act directly on the live view or window.
 * onCreateView inflates the layout and gives the container a default size. onStart then replays
 * the saved Params through applyParams before the base class shows the dialog.
 * show(FragmentActivity) adds the fragment with a transaction and sets two private DialogFragment
 * flags by reflection.
 */
package com.solnorix.wlresources.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.solnorix.wlresources.R;

import java.lang.reflect.Field;

public class HcbLoadingDialog extends DialogFragment {

    private final Params mParams;
    /**
     * Null until onCreateView runs; setters test it to choose between acting on the view and
     * saving into mParams.
     */
    private View       mContainer;
    private TextView   mText;

    public HcbLoadingDialog() {
        mParams = new Params();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.HcbDialog_Loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configView then sets a default size from the toast dimensions, which a saved size
        // overrides in onStart.
        View view = inflater.inflate(R.layout.hcb_loading_dialog, container);
        mContainer = view.findViewById(R.id.hcb_loading_container);
        mText = ((TextView) view.findViewById(R.id.hcb_loading_text));
        configView();
        return view;
    }

    @Override
    public void onStart() {
        // Runs before super.onStart, which shows the dialog, so the text, size and show listener
        // are in place before it appears; the views already exist because onCreateView ran first.
        applyParams();
        super.onStart();
    }

    private void applyParams() {
        // A string resource wins over plain text; each text setter clears the other field, so only
        // one of them is set.
        if (mParams.textRes != 0) {
            mText.setText(mParams.textRes);
        } else if (mParams.text != null) {
            mText.setText(mParams.text);
        }

        // If either dimension is non-zero, both are applied: setSize(300, 0) gives a width of 300
        // px and a height of 0, not the default height.
        if (mParams.width != 0 || mParams.height != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            params.width = mParams.width;
            params.height = mParams.height;
            mContainer.setLayoutParams(params);
        }

        if (mParams.backgroundRes != 0) {
            mContainer.setBackgroundResource(mParams.backgroundRes);
        } else if (mParams.background != null) {
            mContainer.setBackground(mParams.background);
        }

        // 1.0 is the default and means the view's alpha is left alone.
        if (mParams.alpha != 1.0f) {
            mContainer.setAlpha(mParams.alpha);
        }

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Gravity.CENTER counts as not set, so the window keeps the gravity from its style;
        // offsets apply only when at least one is non-zero.
        if (mParams.gravity != Gravity.CENTER) {
            window.setGravity(mParams.gravity);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (mParams.offsetX != 0 || mParams.offsetY != 0) {
            params.x = mParams.offsetX;
            params.y = mParams.offsetY;
        }
        // Hands the edited attributes to the window so that the new position takes effect.
        dialog.onWindowAttributesChanged(params);

        // Either listener may be null, which clears any listener set on the dialog.
        dialog.setOnShowListener(mParams.showListener);
        dialog.setOnKeyListener(mParams.keyListener);
    }

    private void configView() {
        // Replaces the inflated layout params with a fixed pixel size from dimension resources;
        // the casts in applyParams and setSize rely on these being RelativeLayout.LayoutParams.
        Resources res = getResources();
        int      width    = res.getDimensionPixelSize(R.dimen.hcb_toast_width);
        int      height   = res.getDimensionPixelSize(R.dimen.hcb_toast_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mContainer.setLayoutParams(params);
    }

    /**
     * set text displayed on loading toast
     *
     * @param resId string res
     */
    public HcbLoadingDialog setText(int resId) {
        // Only stored: the text reaches the TextView in onStart, so calling this while the dialog
        // is already showing changes nothing until the next onStart.
        mParams.textRes = resId;
        mParams.text = null;
        return this;
    }

    /**
     * set text displayed on loading toast
     *
     * @param text expect string
     */
    public HcbLoadingDialog setText(CharSequence text) {
        // Clears textRes because applyParams checks textRes first and would otherwise ignore this
        // text.
        mParams.text = text;
        mParams.textRes = 0;
        return this;
    }

    /**
     * set background {@link android.graphics.drawable.Drawable}
     *
     * @param drawable drawable
     */
    public HcbLoadingDialog setBackground(Drawable drawable) {
        // Once the view exists, the drawable goes straight onto the container and mParams is left
        // as it was.
        if (mContainer != null) {
            mContainer.setBackground(drawable);
        } else {
            mParams.background = drawable;
            mParams.backgroundRes = 0;
        }
        return this;
    }

    /**
     * set background using drawable in resource
     *
     * @param resid res
     */
    public HcbLoadingDialog setBackgroundResource(int resid) {
        // Same split as setBackground: the live view if inflated, otherwise saved with the
        // drawable cleared so that the resource is applied in onStart.
        if (mContainer != null) {
            mContainer.setBackgroundResource(resid);
        } else {
            mParams.backgroundRes = resid;
            mParams.background = null;
        }
        return this;
    }

    /**
     * set size of loading toast
     *
     * @param width  width in px
     * @param height height in px
     */
    public HcbLoadingDialog setSize(int width, int height) {
        // Before inflation the size waits in mParams; afterwards the container's existing params
        // are edited and reassigned so that layout is requested again.
        if (mContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            mContainer.setLayoutParams(params);
        } else {
            mParams.width = width;
            mParams.height = height;
        }
        return this;
    }

    /**
     * set {@link android.view.View#setAlpha(float)}
     *
     * @param alpha alpha
     */
    public HcbLoadingDialog setAlpha(float alpha) {
        // A saved alpha is applied in onStart only if it differs from 1.0.
        if (mContainer != null) {
            mContainer.setAlpha(alpha);
        } else {
            mParams.alpha = alpha;
        }
        return this;
    }

    /**
     * Set the location of the window on the screen.
     * Works like {@link android.view.Window#setGravity(int)}
     *
     * @param gravity gravity
     * @param offsetX offsetX
     * @param offsetY offsetY
     */
    public HcbLoadingDialog setGravity(int gravity, int offsetX, int offsetY) {
        // getDialog is null until the dialog has been created; before that the values are kept for
        // applyParams, which uses the same CENTER and zero-offset rules.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (gravity != Gravity.CENTER) {
                window.setGravity(gravity);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (offsetX != 0 || offsetY != 0) {
                params.x = offsetX;
                params.y = offsetY;
            }
            getDialog().onWindowAttributesChanged(params);
        } else {
            mParams.gravity = gravity;
            mParams.offsetX = offsetX;
            mParams.offsetY = offsetY;
        }
        return this;
    }

    /**
     * set only used for dismiss listener
     *
     * @param listener {@link android.content.DialogInterface.OnDismissListener}
     */
    public HcbLoadingDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Kept only here and called from onDismiss after the base class has handled the dismissal.
        mParams.dismissListener = listener;
        return this;
    }

    /**
     * set only used for cancel listener
     *
     * @param listener {@link android.content.DialogInterface.OnCancelListener}
     */
    public HcbLoadingDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Called from onCancel after the base class, in the same way as the dismiss listener.
        mParams.cancelListener = listener;
        return this;
    }

    /**
     * You can catch particular keys in this method.
     *
     * @param listener {@link android.content.DialogInterface.OnKeyListener}
     * @return the instance it self
     */
    public HcbLoadingDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        // Saved as well as set on a live dialog, so applyParams sets it again at each onStart.
        mParams.keyListener = listener;

        if (getDialog() != null) {
            getDialog().setOnKeyListener(listener);
        }
        return this;
    }

    /**
     * This listener will be called on each time
     * {@link android.app.Dialog#show()} is called
     *
     * @param listener {@link android.content.DialogInterface.OnShowListener}
     * @return the instance it self
     */
    public HcbLoadingDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        // Saved and applied the same way as the key listener.
        mParams.showListener = listener;

        if (getDialog() != null) {
            getDialog().setOnShowListener(listener);
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class runs first, then the caller's listener, if there is one.
        super.onDismiss(dialog);
        if (mParams.dismissListener != null) {
            mParams.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mParams.cancelListener != null) {
            mParams.cancelListener.onCancel(dialog);
        }
    }

    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        // Adds the fragment without a container view. The tag joins the activity's local class
        // name with the current time in milliseconds, so two shows from one activity in the same
        // millisecond get the same tag. commitAllowingStateLoss does not throw if the activity
        // state has already been saved.
        ft.add(this, activity.getLocalClassName() + System.currentTimeMillis());
        ft.commitAllowingStateLoss();
        try {
            // Sets DialogFragment's private mDismissed to false and mShownByMe to true, the state
            // its own show method leaves. A missing field or an access failure is printed, and the
            // fragment is still added.
            Class<?> clazz = Class.forName(DialogFragment.class.getName());

            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            if (mDismissedField != null) {
                mDismissedField.setAccessible(true);
                mDismissedField.set(this, false);
            }

            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            if (mShownByMeField != null) {
                mShownByMeField.setAccessible(true);
                mShownByMeField.set(this, true);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults are the not-set values that applyParams tests for: zero ids and sizes, null text
     * and drawable, CENTER gravity and alpha 1.0.
     */
    private static class Params {
        int             textRes        = 0;
        CharSequence    text           = null;
        int             backgroundRes  = 0;
        Drawable        background     = null;
        int             gravity        = Gravity.CENTER;
        int             offsetX        = 0;
        int             offsetY        = 0;
        int             width          = 0;
        int             height         = 0;
        float           alpha         = 1.0f;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnCancelListener  cancelListener;
        DialogInterface.OnShowListener    showListener;
        DialogInterface.OnKeyListener     keyListener;
    }
}
