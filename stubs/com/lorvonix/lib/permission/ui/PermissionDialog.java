// Stand-in for the permission library's guide dialog: tells why a permission is needed and offers to
// open the settings (ClickListener.onGoSettings) or not (onCanceled).
package com.lorvonix.lib.permission.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvonix.lib.permission.ClickListener;

public final class PermissionDialog {
    private PermissionDialog() {
    }

    public static AlertDialog show(Activity activity, boolean cancelable, String message, final ClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onGoSettings();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
