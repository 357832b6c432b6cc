/*
 * Opens the system dialer with a given number filled in. The boolean result reports whether any
 * activity accepted the intent.
 */
package com.solnorix.utils.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.checks.Preconditions;

/**
 * 拨打电话相关的工具类
 */
public final class DialUtil {

    /**
     * 拨打电话。
     */
    public static boolean dialPhone(Context context, String tel) {
        Preconditions.checkNotNull(context, "context must not be null.");
        Preconditions.checkNotNull(tel, "tel must not be null.");

        // The number is appended unchanged, e.g. "123" becomes tel:123. ACTION_DIAL shows the
        // number in the dialer but does not place the call.
        final Uri dialUri = Uri.parse("tel:" + tel);
        final Intent intent = new Intent(Intent.ACTION_DIAL, dialUri);
        // Starting an activity from a non-Activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logDebugException(e);
            return false;
        }

        return true;
    }
}
