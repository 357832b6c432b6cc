package com.solnorix.wlresources.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The plain dialogs of the library (HcbDialogWithoutFragment); the plug-in's dialog helpers take
 * this type.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
