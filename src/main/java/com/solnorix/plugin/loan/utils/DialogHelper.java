/*
 * Shows a non-cancelable one-button message dialog for two order-related error codes and reports
 * whether it did, so callers can fall back to their own error handling on false.
 */
package com.solnorix.plugin.loan.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.solnorix.plugin.loan.R;
import com.solnorix.wlresources.widget.dialog.HcbDialog;

/**
 * 对话框辅助类
 */
public final class DialogHelper {

    private final static String ERROR_CODE_ORDER_ING = "20400120";
    private final static String ERROR_CODE_NO_FINISHED_ORDER = "20710106";

    /**
     * 检查是否需要弹窗
     */
    public static boolean showDialog(Activity activity, String errorCode, String message) {
        // Only these two codes qualify; a dialog also needs a non-empty message and a
        // FragmentActivity, because HcbDialog is shown through one.
        if (!ERROR_CODE_ORDER_ING.equals(errorCode) && !ERROR_CODE_NO_FINISHED_ORDER.equals(errorCode)) {
            return false;
        }

        if (TextUtils.isEmpty(message)) {
            return false;
        }

        if (!(activity instanceof FragmentActivity)) {
            return false;
        }

        HcbDialog hcbDialog = new HcbDialog();
        hcbDialog.setMessage(message).setNeutralButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // With cancel disabled, back and outside taps do nothing and the neutral button is the
        // only way to close it.
        hcbDialog.setCancelable(false);
        hcbDialog.show((FragmentActivity) activity);
        return true;
    }

}
