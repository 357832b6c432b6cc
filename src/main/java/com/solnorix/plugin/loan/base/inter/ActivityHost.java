package com.solnorix.plugin.loan.base.inter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.solnorix.wlresources.widget.dialog.HcbDialog;

/**
 * What a page offers to its presenters, dialogs and fragments: the activity behind it, its
 * tracking alias, and the page's dialogs, toasts and progress. BaseActivity, BaseContainerActivity
 * and BaseFragment (through IFragment) implement it, so every base activity can host a fragment.
 */
public interface ActivityHost {
    Activity getSelfActivity();

    Context getContext();

    String getPageAlias();

    void showDialogSafely(Dialog dialog);

    void showDialogSafely(HcbDialog dialog);

    void showProgressDialog();

    void showProgressDialog(int messageId);

    void showProgressDialog(String message);

    void dismissProgressDialog();

    void showToast(int messageId);

    void showToast(String message);

    void showTips(int messageId);

    void showTips(String message);

    void showInitFailDialog(String message);

    void showInitFailDialog(int retryType, String message);

    void finish();
}
