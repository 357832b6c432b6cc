/*
 * A DialogFragment that builds a fixed-layout dialog from settings passed in through chained
 * setters. The layout has a title panel with an icon and a title, a message, a text input, a
 * custom panel and a button row. Setters called before the view exists only record values and bit
 * flags in a Params object. onCreateView binds the child views, and onViewCreated then applies the
 * recorded settings in this order: title, message and input, buttons, then container, window and
 * listeners. Some setters also act at once on live views or the live dialog. If the layout cannot
 * be inflated, a detailed diagnostic exception is reported and rethrown.
 */
package com.solnorix.wlresources.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnorix.wlresources.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Typical use chains setters and then calls show, for example new
 * HcbDialog().setTitle(t).setMessage(m).setPositiveButton(l).show(activity). show returns early
 * once a tag is set, so one instance is shown only once.
 */
public class HcbDialog extends DialogFragment {
    /**
     * Tag for the warnings logged when a reflective lookup fails.
     */
    private static final String LOG_TAG = "HcbDialog";
    /**
     * Every setter writes here, and the apply methods read it once during onViewCreated. A value
     * set later reaches the screen only through the setters that also update live views.
     */
    Params mParams;
    private LinearLayout mContainer;
    private FrameLayout mTitlePanel;
    private ImageView mIcon;
    private TextView mTitleView;
    private TextView mMessageView;
    /**
     * Button handlers pass this field's text to the validator, and getEditText exposes it. It is
     * null until onCreateView runs.
     */
    EditText mEditView;
    private FrameLayout mCustomPanel;
    private LinearLayout mButtonPanel;
    private LinearLayout mButtonLayout;
    private Button mButtonPositive;
    private Button mButtonNegative;
    private Button mButtonNeutral;

    /**
     * Starts with empty Params and no flags, so a dialog shown without setters hides both its
     * title panel and its button panel.
     */
    public HcbDialog() {
        mParams = new Params();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the library's HcbDialog style; its content comes from onCreateView.
        return new Dialog(getActivity(), R.style.HcbDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        try {
            // If this context's resources cannot resolve the layout id, the catch below collects
            // lookups from this context and from the host context. The report then shows where the
            // id and the name do and do not resolve.
            view = inflater.inflate(R.layout.hcb_dialog, container);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

            // getHostCtx hands back ctx itself when the host lookup fails, and then both columns
            // of the report describe the same resources.
            Context ctx = this.getContext();
            Context hostCtx = getHostCtx(ctx);
            Resources res = ctx.getResources();
            Resources hostRes = hostCtx.getResources();


            // Each side is resolved both ways, id to name here and name to id below, which gives
            // four readings to compare. A missing id prints as the string null.
            String ctxResName = getResourceNameOrNull(res, R.layout.hcb_dialog);
            String hostCtxResName = getResourceNameOrNull(hostRes, R.layout.hcb_dialog);

            // getIdentifier returns 0 when no such name exists, so a row reading 0x0 means the
            // name is absent from that package.
            int ctxId = res.getIdentifier("hcb_dialog", "layout", ctx.getPackageName());
            int hostCtxId = hostRes.getIdentifier("hcb_dialog", "layout", hostCtx.getPackageName());

            // concat on a null message would throw, so an empty start keeps the report building.
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }

            // Builds one line per fact, with hex produced by Integer.toHexString without leading
            // zeros. For example, id 0x7f0b0042 appears as "not found res   id: 0x7f0b0042".
            // getActivity is used directly here, so this path expects an attached fragment.
            message = message.concat("\n current   Activity: ").
                    concat(this.getActivity().getClass().getName()).
                    concat("\n original  Activity: ").
                    concat(getOriginalActivityClassName(this.getActivity())).
                    concat("\n not found res   id: 0x").
                    concat(Integer.toHexString(R.layout.hcb_dialog)).
                    concat("\n current  id 2 name: ").
                    concat(ctxResName).
                    concat("\n host     id 2 name: ").
                    concat(hostCtxResName).
                    concat("\n not found res name: R.layout.hcb_dialog").
                    concat("\n current  name 2 id: 0x").
                    concat(Integer.toHexString(ctxId)).
                    concat("\n host     name 2 id: 0x").
                    concat(Integer.toHexString(hostCtxId));

            // Passes the original cause rather than the NotFoundException itself, and copies that
            // exception's stack trace so the new one points at the failing inflate call.
            HcbDialogNotFoundException ex = new HcbDialogNotFoundException(message, e.getCause());
            ex.setStackTrace(e.getStackTrace());

            // Reporting must come before the throw. A failed report is only logged, so the rethrow
            // still happens.
            reportCrash(ex);
            // The fragment cannot be built without its layout, so the error propagates to the
            // caller.
            throw ex;
        }

        // These lookups must succeed before onViewCreated, because the apply methods use every one
        // of these fields directly.
        mContainer = view.findViewById(R.id.hcb_dialog_container);
        // Gives focus to the container rather than to a child such as the input field.
        mContainer.requestFocus();
        mTitlePanel = view.findViewById(R.id.hcb_dialog_title_panel);
        mIcon = view.findViewById(R.id.hcb_dialog_icon);
        mTitleView = view.findViewById(R.id.hcb_dialog_title);
        mMessageView = view.findViewById(R.id.hcb_dialog_message);
        mEditView = view.findViewById(R.id.hcb_dialog_edit);
        mCustomPanel = view.findViewById(R.id.hcb_dialog_custom_panel);
        mButtonPanel = view.findViewById(R.id.hcb_dialog_button_panel);
        mButtonLayout = view.findViewById(R.id.hcb_dialog_button_layout);
        mButtonPositive = view.findViewById(R.id.hcb_dialog_button_positive);
        mButtonNegative = view.findViewById(R.id.hcb_dialog_button_negative);
        mButtonNeutral = view.findViewById(R.id.hcb_dialog_button_neutral);
        return view;
    }

    /**
     * Returns the name used in the report. If the activity is an instance of the proxy class
     * loaded by name, that proxy's plugin component class name is used; otherwise the activity's
     * own class name. A null activity yields "null".
     */
    public String getOriginalActivityClassName(Activity act) {
        if (act == null) {
            return "null";
        } else {
            // Any reflective failure, including the class being absent, is printed and falls
            // through to the activity's own class name.
            try {
                Class c = Class.forName("com.solnorix.phantom.library.proxy.ActivityHostProxy");
                if (c != null && c.isInstance(act)) {
                    // A null component name becomes "null" instead of throwing.
                    ComponentName componentName = (ComponentName) c.getDeclaredMethod("getPluginComponentName").invoke(act);
                    return componentName == null ? "null" : componentName.getClassName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return act.getClass().getName();
        }
    }

    /**
     * Used only in the report; a missing id becomes "null" so the message still builds.
     */
    private static String getResourceNameOrNull(Resources res, int id) {
        try {
            return res.getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return "null";
        }
    }

    /**
     * Calls a static getHostContext(Context) on a class loaded by name. Each of the four caught
     * reflective failures is logged, and the given context is then returned. Other runtime
     * failures, such as a return value that is not a Context, are not caught here.
     */
    private Context getHostCtx(Context ctx) {
        try {
            Class phantomUtilClass = Class.forName("com.solnorix.phantom.communication.PhantomUtils");
            Method method = phantomUtilClass.getMethod("getHostContext", Context.class);
            method.setAccessible(true);
            // The first argument to invoke is ignored for a static method, so passing the Class
            // object works.
            return (Context) method.invoke(phantomUtilClass, ctx);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect " + "PhantomCommunicationLib" + " ClassNotFoundException:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect " + "PhantomCommunicationLib" + " NoSuchMethodException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect " + "PhantomCommunicationLib" + " IllegalAccessException:" + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect " + "PhantomCommunicationLib" + " InvocationTargetException:" + e.getMessage());
        }

        return ctx;
    }

    /**
     * Posts the exception to a crash-report class looked up by name, so the crash library is
     * optional. If the class or its method is missing, a warning is logged and nothing is sent.
     */
    private void reportCrash(RuntimeException ex) {
        try {
            Class aClass = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method = aClass.getMethod("postCatchedException", Throwable.class);
            method.setAccessible(true);
            // Passing the Class object as receiver relies on postCatchedException being static.
            method.invoke(aClass, ex);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect bugly ClassNotFoundException:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect bugly NoSuchMethodException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect bugly IllegalAccessException:" + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "Reflect bugly InvocationTargetException:" + e.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Settings are applied here because the views from onCreateView are bound and getDialog
        // already returns the dialog from onCreateDialog.
        applyParams();
    }

    /**
     * Order matters: applyMessageAndEdit reads the visibility of the title view and the title
     * panel, which applyTitle sets, so the title must go first.
     */
    private void applyParams() {
        applyTitle();

        applyMessageAndEdit();

        applyButton();

        applyCustomAndListener();
    }

    /**
     * Chooses one of four layouts from the two bits. With both icon and title, the icon is drawn
     * inside the title view as a left compound drawable. Icon alone uses the ImageView, title
     * alone uses the text view, and neither hides the whole panel. For example, setTitle alone
     * sets only bit 0x2, so the third branch runs.
     */
    private void applyTitle() {
        if ((mParams.flags & Params.FLAGS_ICON) == Params.FLAGS_ICON
                && (mParams.flags & Params.FLAGS_TITLE) == Params.FLAGS_TITLE) {
            mTitleView.setVisibility(View.VISIBLE);
            // A non-zero resource id wins over text. The setters clear the other form, so normally
            // only one of the two is set.
            if (mParams.titleResId != 0) {
                mTitleView.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitleView.setText(mParams.title);
            }

            // Uses the drawable from the resource id when it is non-zero, otherwise the stored
            // instance.
            Drawable icon = mParams.iconResId != 0 ? getResources().getDrawable(mParams.iconResId) : mParams.icon;
            // setCompoundDrawables needs bounds already set, so empty bounds default to the
            // minimum size; a 48 by 48 minimum gives bounds (0, 0, 48, 48).
            if (icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            mTitleView.setCompoundDrawables(icon, null, null, null);
        } else if ((mParams.flags & Params.FLAGS_ICON) == Params.FLAGS_ICON) {
            mIcon.setVisibility(View.VISIBLE);
            if (mParams.iconResId != 0) {
                mIcon.setImageResource(mParams.iconResId);
            } else if (mParams.icon != null) {
                mIcon.setImageDrawable(mParams.icon);
            }
        } else if ((mParams.flags & Params.FLAGS_TITLE) == Params.FLAGS_TITLE) {
            mTitleView.setVisibility(View.VISIBLE);
            if (mParams.titleResId != 0) {
                mTitleView.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitleView.setText(mParams.title);
            }
        } else {
            // GONE removes the panel from layout, which also selects the smaller message top
            // margin below.
            mTitlePanel.setVisibility(View.GONE);
        }
    }

    /**
     * The message bit and the input bit are independent, so either, both or neither part may
     * appear.
     */
    private void applyMessageAndEdit() {
        if ((mParams.flags & Params.FLAGS_MESSAGE) == Params.FLAGS_MESSAGE) {
            mMessageView.setVisibility(View.VISIBLE);
            if (mParams.messageResId != 0) {
                mMessageView.setText(mParams.messageResId);
            } else if (mParams.message != null) {
                mMessageView.setText(mParams.message);
            }

            // The color depends on the title text view. Visible gives hcb_neutral_3, otherwise
            // hcb_neutral_1. In the icon-only case the title view keeps its layout visibility,
            // because applyTitle does not touch it.
            int textColor = mTitleView.getVisibility() == View.VISIBLE
                    ? getResources().getColor(R.color.hcb_neutral_3) :
                    getResources().getColor(R.color.hcb_neutral_1);
            mMessageView.setTextColor(textColor);

            // This margin depends on the whole title panel, which is hidden only when neither icon
            // nor title is set.
            int margin = mTitlePanel.getVisibility() == View.VISIBLE
                    ? getResources().getDimensionPixelSize(R.dimen.hcb_dialog_message_margin_title_panel) :
                    getResources().getDimensionPixelSize(R.dimen.hcb_dialog_message_margin_top);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMessageView.getLayoutParams();
            // Only the top margin changes; the other three keep their layout values.
            lp.setMargins(lp.leftMargin, margin, lp.rightMargin, lp.bottomMargin);

            // The line count is known only after layout, so the gravity choice is posted to run
            // later. One line is centered; two or more are left-aligned.
            mMessageView.post(new Runnable() {
                @Override
                public void run() {
                    mMessageView.setGravity(mMessageView.getLineCount() > 1
                            ? Gravity.LEFT : Gravity.CENTER);
                }
            });
        }

        // The hint follows the same id-before-text rule. The validator stored with it is read by
        // the button handlers.
        if ((mParams.flags & Params.FLAGS_EDIT) == Params.FLAGS_EDIT) {
            mEditView.setVisibility(View.VISIBLE);
            if (mParams.hintResId != 0) {
                mEditView.setHint(mParams.hintResId);
            } else if (mParams.hint != null) {
                mEditView.setHint(mParams.hint);
            }
        }
    }

    /**
     * There are two button layouts: the positive/negative pair in mButtonLayout, or a single
     * neutral button. The negative setters also set the positive bit, so any positive or negative
     * setter selects the pair. The neutral bit alone selects the single button, and no bits hide
     * the panel.
     */
    private void applyButton() {
        // Requesting the pair and the neutral button together throws during onViewCreated; for
        // example, flags 0x10 | 0x20 = 0x30 throws.
        if ((mParams.flags & Params.FLAGS_BUTTON_POSITIVE) == Params.FLAGS_BUTTON_POSITIVE
                && (mParams.flags & Params.FLAGS_BUTTON_NEUTRAL) == Params.FLAGS_BUTTON_NEUTRAL) {
            throw new RuntimeException("Positive button、Negative button and Neutral button " +
                    "could not be set at the same time!");
        }


        // Both buttons of the pair get text and handlers here even if only one setter was called;
        // an unset button keeps its layout text.
        if ((mParams.flags & Params.FLAGS_BUTTON_POSITIVE) == Params.FLAGS_BUTTON_POSITIVE) {
            mButtonLayout.setVisibility(View.VISIBLE);
            if (mParams.positiveResId != 0) {
                mButtonPositive.setText(mParams.positiveResId);
            } else if (mParams.positiveText != null) {
                mButtonPositive.setText(mParams.positiveText);
            }

            if (mParams.negativeResId != 0) {
                mButtonNegative.setText(mParams.negativeResId);
            } else if (mParams.negativeText != null) {
                mButtonNegative.setText(mParams.negativeText);
            }

            // With a validator, the dialog is dismissed only when validate accepts the input's
            // current text, but the listener is called either way. Without a validator, the
            // listener runs first and then dismiss is called.
            mButtonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mParams.validator != null) {
                        if (mParams.validator.validate(mEditView.getText())) {
                            dismiss();
                        }

                        if (mParams.positiveListener != null) {
                            mParams.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                    } else {
                        if (mParams.positiveListener != null) {
                            mParams.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }

                        dismiss();
                    }
                }
            });

            // No validator check here: the negative listener runs, then dismiss is called.
            mButtonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mParams.negativeListener != null) {
                        mParams.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }

                    dismiss();
                }
            });
        } else if ((mParams.flags & Params.FLAGS_BUTTON_NEUTRAL) == Params.FLAGS_BUTTON_NEUTRAL) {
            // Made visible only in this branch; in the pair case the neutral button keeps its
            // layout visibility.
            mButtonNeutral.setVisibility(View.VISIBLE);
            if (mParams.neutralResId != 0) {
                mButtonNeutral.setText(mParams.neutralResId);
            } else if (mParams.neutralText != null) {
                mButtonNeutral.setText(mParams.neutralText);
            }

            // Same validator rule as the positive button, reporting BUTTON_NEUTRAL as which.
            mButtonNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mParams.validator != null) {
                        if (mParams.validator.validate(mEditView.getText())) {
                            dismiss();
                        }

                        if (mParams.neutralListener != null) {
                            mParams.neutralListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                        }
                    } else {
                        if (mParams.neutralListener != null) {
                            mParams.neutralListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                        }

                        dismiss();
                    }
                }
            });
        } else {
            // With no button bits, the whole button row is removed from layout.
            mButtonPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss, such as committing after the activity saved its state,
        // are printed and swallowed, so the click handlers call dismiss without guards.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the container's appearance first, then window placement and dialog behavior. The
     * window part needs getDialog, which is set by the time onViewCreated runs.
     */
    private void applyCustomAndListener() {
        if (mParams.backgroundResId != 0) {
            mContainer.setBackgroundResource(mParams.backgroundResId);
        } else if (mParams.background != null) {
            mContainer.setBackground(mParams.background);
        }

        // 1.0 is the default, so only a changed alpha is applied.
        if (mParams.alpha != 1.0f) {
            mContainer.setAlpha(mParams.alpha);
        }

        // Both sizes are written if either is non-zero, so setSize(600, 0) gives the container a
        // height of 0. The cast expects the container's parent to be a RelativeLayout.
        if (mParams.width != 0 || mParams.height != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            lp.width = mParams.width;
            lp.height = mParams.height;
            mContainer.setLayoutParams(lp);
        }

        if (mParams.customView != null) {
            mCustomPanel.setVisibility(View.VISIBLE);
            // Clearing first keeps the panel to a single child even if this runs again.
            mCustomPanel.removeAllViews();
            mCustomPanel.addView(mParams.customView);
        }

        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        // Gravity.CENTER is the default and is not passed on, so the window keeps the gravity its
        // style gives it.
        if (mParams.gravity != Gravity.CENTER) {
            window.setGravity(mParams.gravity);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Offsets are written only when one is non-zero; the window applies them relative to its
        // gravity position.
        if (mParams.xOffset != 0 || mParams.yOffset != 0) {
            lp.x = mParams.xOffset;
            lp.y = mParams.yOffset;
        }
        // Hands the edited attributes back to the dialog so the window uses them.
        dialog.onWindowAttributesChanged(lp);
        // Both flags are set on the Dialog directly from Params; the fragment's own cancelable
        // flag is not changed here.
        dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
        dialog.setCancelable(mParams.cancelable);
        // Null listeners here replace any listener set on the dialog before.
        dialog.setOnShowListener(mParams.showListener);
        dialog.setOnKeyListener(mParams.keyListener);
    }

    /**
     * 使用资源设置图标.<br>
     *
     * @param resId 资源 id
     * @return HcbDialog
     */
    public HcbDialog setIcon(int resId) {
        // Clearing the drawable keeps the id-before-instance rule unambiguous; the bit makes
        // applyTitle show an icon.
        mParams.iconResId = resId;
        mParams.icon = null;

        mParams.flags |= Params.FLAGS_ICON;

        return this;
    }

    /**
     * 使用图标实例设置图标.<br>
     *
     * @param icon 图标实例
     * @return HcbDialog
     */
    public HcbDialog setIcon(Drawable icon) {
        mParams.icon = icon;
        mParams.iconResId = 0;

        mParams.flags |= Params.FLAGS_ICON;

        return this;
    }

    /**
     * 设置标题.<br>
     *
     * @param title 标题字符串
     * @return HcbDialog
     */
    public HcbDialog setTitle(CharSequence title) {
        // Only stored: applyTitle runs once in onViewCreated, so a title set after that is not
        // shown.
        mParams.title = title;
        mParams.titleResId = 0;

        mParams.flags |= Params.FLAGS_TITLE;

        return this;
    }

    /**
     * 使用资源设置标题.<br>
     *
     * @param resId 资源 id
     * @return HcbDialog
     */
    public HcbDialog setTitle(int resId) {
        mParams.titleResId = resId;
        mParams.title = null;

        mParams.flags |= Params.FLAGS_TITLE;

        return this;
    }

    /**
     * 设置提示.<br>
     *
     * @param message 提示字符串
     * @return HcbDialog
     */
    public HcbDialog setMessage(CharSequence message) {
        mParams.message = message;
        mParams.messageResId = 0;

        mParams.flags |= Params.FLAGS_MESSAGE;

        return this;
    }

    /**
     * 使用资源设置提示.<br>
     *
     * @param resId 资源 id
     * @return HcbDialog
     */
    public HcbDialog setMessage(int resId) {
        mParams.messageResId = resId;
        mParams.message = null;

        mParams.flags |= Params.FLAGS_MESSAGE;

        return this;
    }

    /**
     * 设置文本输入框(无默认提示).<br>
     *
     * @param validator 输入验证器
     * @return HcbDialog
     */
    public HcbDialog setEditText(InputValidator validator) {
        // Replaces any earlier validator. With a null validator, the positive or neutral button
        // always calls dismiss after its listener.
        mParams.hintResId = 0;
        mParams.hint = null;
        mParams.validator = validator;

        mParams.flags |= Params.FLAGS_EDIT;

        return this;
    }

    /**
     * 设置文本输入框.<br>
     *
     * @param hint      默认提示
     * @param validator 输入验证器
     * @return HcbDialog
     */
    public HcbDialog setEditText(CharSequence hint, InputValidator validator) {
        mParams.hintResId = 0;
        mParams.hint = hint;
        mParams.validator = validator;

        mParams.flags |= Params.FLAGS_EDIT;

        return this;
    }

    /**
     * 使用资源设置文本输入框.<br>
     *
     * @param resId     资源 id
     * @param validator 输入验证器
     * @return HcbDialog
     */
    public HcbDialog setEditText(int resId, InputValidator validator) {
        mParams.hintResId = resId;
        mParams.hint = null;
        mParams.validator = validator;

        mParams.flags |= Params.FLAGS_EDIT;

        return this;
    }

    /**
     * 设置确定按钮.<br>
     *
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setPositiveButton(DialogInterface.OnClickListener listener) {
        // Clearing the id and text leaves the button with its layout label; the bit selects the
        // positive/negative pair.
        mParams.positiveResId = 0;
        mParams.positiveText = null;
        mParams.positiveListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 使用资源设置确定按钮.<br>
     *
     * @param resId    资源 id
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        mParams.positiveResId = resId;
        mParams.positiveText = null;
        mParams.positiveListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 设置确定按钮.<br>
     *
     * @param text     确定文本
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.positiveText = text;
        mParams.positiveResId = 0;
        mParams.positiveListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 设置取消按钮.<br>
     *
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNegativeButton(DialogInterface.OnClickListener listener) {
        mParams.negativeResId = 0;
        mParams.negativeText = null;
        mParams.negativeListener = listener;

        // Sets the positive bit, since the negative button lives in the same pair layout. Calling
        // only this setter therefore shows both buttons.
        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 使用资源设置取消按钮.<br>
     *
     * @param resId    资源 id
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        mParams.negativeResId = resId;
        mParams.negativeText = null;
        mParams.negativeListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 设置取消按钮.<br>
     *
     * @param text     取消文本
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.negativeText = text;
        mParams.negativeResId = 0;
        mParams.negativeListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_POSITIVE;

        return this;
    }

    /**
     * 设置中立按钮.<br>
     *
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNeutralButton(DialogInterface.OnClickListener listener) {
        mParams.neutralResId = 0;
        mParams.neutralText = null;
        mParams.neutralListener = listener;

        // Combined with the pair's bit, this bit makes applyButton throw.
        mParams.flags |= Params.FLAGS_BUTTON_NEUTRAL;

        return this;
    }

    /**
     * 使用资源设置中立按钮.<br>
     *
     * @param resId    资源 id
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        mParams.neutralResId = resId;
        mParams.neutralText = null;
        mParams.neutralListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_NEUTRAL;

        return this;
    }

    /**
     * 设置中立按钮.<br>
     *
     * @param text     中立文本
     * @param listener 按钮点击回调
     * @return HcbDialog
     */
    public HcbDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.neutralText = text;
        mParams.neutralResId = 0;
        mParams.neutralListener = listener;

        mParams.flags |= Params.FLAGS_BUTTON_NEUTRAL;

        return this;
    }

    /**
     * 设置背景.<br>
     *
     * @param background 背景
     * @return HcbDialog
     */
    public HcbDialog setBackground(Drawable background) {
        // Once the view exists, the background is applied at once and Params is left unchanged.
        // Before that it is stored, and any stored resource id is dropped.
        if (mContainer != null) {
            mContainer.setBackground(background);
        } else {
            mParams.background = background;
            mParams.backgroundResId = 0;
        }

        return this;
    }

    /**
     * 使用资源设置背景.<br>
     *
     * @param resId 资源 id
     * @return HcbDialog
     */
    public HcbDialog setBackgroundResource(int resId) {
        // Same split as setBackground, with the resource id replacing any stored drawable.
        if (mContainer != null) {
            mContainer.setBackgroundResource(resId);
        } else {
            mParams.backgroundResId = resId;
            mParams.background = null;
        }

        return this;
    }

    /**
     * 设置自定义大小.<br>
     *
     * @param width  宽度
     * @param height 高度
     * @return HcbDialog
     */
    public HcbDialog setSize(int width, int height) {
        // The live branch uses the same RelativeLayout cast as applyCustomAndListener.
        if (mContainer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mContainer.setLayoutParams(lp);
        } else {
            mParams.width = width;
            mParams.height = height;
        }

        return this;
    }

    /**
     * 设置透明度.<br>
     *
     * @param alpha 透明度
     * @return HcbDialog
     */
    public HcbDialog setAlpha(float alpha) {
        // Before the view exists the value waits in Params, and applyCustomAndListener skips it
        // when it equals 1.0.
        if (mContainer != null) {
            mContainer.setAlpha(alpha);
        } else {
            mParams.alpha = alpha;
        }

        return this;
    }

    /**
     * 设置窗口偏移
     *
     * @param gravity 对齐方式
     * @param offsetX x轴偏移量
     * @param offsetY y轴偏移量
     * @return HcbDialog
     */
    public HcbDialog setGravity(int gravity, int offsetX, int offsetY) {
        // Mirrors the window step of applyCustomAndListener: a live dialog is updated at once,
        // otherwise the values are stored for that step. As there, CENTER and a pair of zero
        // offsets are not written.
        if (this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (gravity != Gravity.CENTER) {
                window.setGravity(gravity);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            if (offsetX != 0 || offsetY != 0) {
                lp.x = offsetX;
                lp.y = offsetY;
            }
            this.getDialog().onWindowAttributesChanged(lp);
        } else {
            mParams.gravity = gravity;
            mParams.xOffset = offsetX;
            mParams.yOffset = offsetY;
        }

        return this;
    }

    /**
     * 设置自定义视图.<br>
     *
     * @param customView 自定义视图
     * @return HcbDialog
     */
    public HcbDialog setView(View customView) {
        // A live dialog gets the view at once, replacing any earlier child. Otherwise it is stored
        // and added by applyCustomAndListener.
        if (this.getDialog() != null) {
            mCustomPanel.setVisibility(View.VISIBLE);
            mCustomPanel.removeAllViews();
            mCustomPanel.addView(customView);
        } else {
            mParams.customView = customView;
        }

        return this;
    }

    /**
     * 设置触摸外部取消.<br>
     *
     * @param canceledOnTouchOutside true 可以取消 false 不可取消
     * @return HcbDialog
     */
    public HcbDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Allowing cancel on an outside touch also forces cancelable to true in Params. So
        // setCancelable(false) followed by setCanceledOnTouchOutside(true) gives a cancelable
        // dialog once applied. A live dialog receives only the outside-touch flag here.
        mParams.canceledOnTouchOutside = canceledOnTouchOutside;
        if (canceledOnTouchOutside && !mParams.cancelable) {
            mParams.cancelable = true;
        }

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Recorded as well because applyCustomAndListener sets the Dialog's own cancelable flag
        // from Params.
        mParams.cancelable = cancelable;

        super.setCancelable(cancelable);
    }

    /**
     * 设置关闭监听
     *
     * @param onDismissListener 关闭监听器
     * @return HcbDialog
     */
    public HcbDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Not given to the dialog; onDismiss calls it after the base handling.
        mParams.dismissListener = onDismissListener;

        return this;
    }

    /**
     * 设置取消监听
     *
     * @param onCancelListener 取消监听器
     * @return HcbDialog
     */
    public HcbDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // Not given to the dialog; onCancel calls it after the base handling.
        mParams.cancelListener = onCancelListener;

        return this;
    }

    /**
     * 设置按键监听
     *
     * @param onKeyListener 按键监听器
     * @return HcbDialog
     */
    public HcbDialog setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Stored for applyCustomAndListener and also set on a live dialog.
        mParams.keyListener = onKeyListener;

        if (getDialog() != null) {
            getDialog().setOnKeyListener(onKeyListener);
        }

        return this;
    }

    /**
     * 设置显示监听
     *
     * @param onShowListener 显示监听器
     * @return HcbDialog
     */
    public HcbDialog setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        mParams.showListener = onShowListener;

        if (getDialog() != null) {
            getDialog().setOnShowListener(onShowListener);
        }

        return this;
    }

    /**
     * 获取按钮实例
     *
     * @param which 按钮 id
     * @return 按钮实例
     */
    public Button getButton(int which) {
        // Returns null for any other which value; every button is null before onCreateView.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    /**
     * 获取编辑框实例
     *
     * @return 编辑框实例
     */
    public EditText getEditText() {
        return mEditView;
    }

    /**
     * 显示<br>
     *
     * @param activity Activity
     */
    public void show(FragmentActivity activity) {
        // A non-empty tag means this instance was already added, so a second call does nothing.
        if (!TextUtils.isEmpty(this.getTag())) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // The tag is the activity's local class name plus the current time in milliseconds, so it
        // is never empty and differs between calls.
        ft.add(this, activity.getLocalClassName() + System.currentTimeMillis());
        // Commits even after the activity has saved its state, where a plain commit would throw.
        ft.commitAllowingStateLoss();

        // Adding the fragment directly bypasses DialogFragment.show, so the two private flags that
        // method sets are set here by reflection. Failures are only printed.
        try {
            Class dialogFragmentClass = Class.forName(DialogFragment.class.getName());

            Field mDismissedField = dialogFragmentClass.getDeclaredField("mDismissed");
            if (mDismissedField != null) {
                mDismissedField.setAccessible(true);
                mDismissedField.set(this, false);
            }

            Field mShownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Detaches the custom view so the same View can be added again later, since a View that
        // already has a parent cannot be added to another one.
        mCustomPanel.removeAllViews();

        // Runs after the base handling, so the fragment's own dismiss bookkeeping is done first.
        if (mParams.dismissListener != null) {
            mParams.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Runs after the base handling; a cancel is also followed by onDismiss, which calls the
        // dismiss listener.
        if (mParams.cancelListener != null) {
            mParams.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Holder for everything the setters record; the apply methods read it once the view exists.
     */
    private static class Params {
        /**
         * One bit per optional part; for example, icon, title and the button pair give 0x1 | 0x2 |
         * 0x10 = 0x13.
         */
        public static final int FLAGS_ICON = 0x1;
        public static final int FLAGS_TITLE = 0x1 << 1;
        public static final int FLAGS_MESSAGE = 0x1 << 2;
        public static final int FLAGS_EDIT = 0x1 << 3;
        public static final int FLAGS_BUTTON_POSITIVE = 0x1 << 4;
        public static final int FLAGS_BUTTON_NEUTRAL = 0x1 << 5;

        public int flags = 0;

        /**
         * A non-zero id takes precedence over the matching instance or text below.
         */
        public int iconResId = 0;
        public int titleResId = 0;
        public int messageResId = 0;
        public int hintResId = 0;
        public int positiveResId = 0;
        public int negativeResId = 0;
        public int neutralResId = 0;

        public Drawable icon = null;
        public CharSequence title = null;
        public CharSequence message = null;
        public CharSequence hint = null;
        public CharSequence positiveText = null;
        public CharSequence negativeText = null;
        public CharSequence neutralText = null;

        public int backgroundResId = 0;
        public Drawable background = null;
        /**
         * 0 means unset; a non-zero width or height makes both be applied.
         */
        public int width = 0;
        public int height = 0;
        public float alpha = 1.0f;
        /**
         * CENTER and zero offsets mean the window keeps its defaults.
         */
        int gravity = Gravity.CENTER;
        int xOffset = 0;
        int yOffset = 0;
        public View customView = null;

        /**
         * Both default to true; setCanceledOnTouchOutside(true) forces cancelable back to true.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        /**
         * null means the positive or neutral button dismisses without checking the input.
         */
        public InputValidator validator = null;

        public DialogInterface.OnClickListener positiveListener = null;
        public DialogInterface.OnClickListener negativeListener = null;
        public DialogInterface.OnClickListener neutralListener = null;

        public DialogInterface.OnDismissListener dismissListener = null;
        public DialogInterface.OnCancelListener cancelListener = null;
        public DialogInterface.OnShowListener showListener = null;
        public DialogInterface.OnKeyListener keyListener = null;

        public Params() {
        }
    }

    /**
     * Non-static inner class, so each instance belongs to a dialog instance; it is built only on
     * onCreateView's inflation failure path.
     */
    class HcbDialogNotFoundException extends RuntimeException {
        public HcbDialogNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
