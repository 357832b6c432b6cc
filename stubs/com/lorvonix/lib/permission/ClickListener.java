// Stand-in for the permission library's listener of its permission guide dialog.
package com.lorvonix.lib.permission;

public interface ClickListener {
    void onGoSettings();

    void onCanceled();
}
