/*
 * Opens another app's screen from any context. With an activity name it starts that exact
 * component; otherwise it asks the package manager for the package's launch intent. An empty
 * package name does nothing. Both paths add the new-task flag, which is needed when the context is
 * not an activity.
 */
package com.lorvonix.lib.util.batterysetting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BatterySettingHelper {

    public static void showActivity(Context context, String packageName, String activityName) {
        AppMethodBeat.i(6103);
        AppMethodBeat.i(652426);
        if (!TextUtils.isEmpty(packageName)) {
            if (!TextUtils.isEmpty(activityName)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, activityName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                try {
                    // For a package with no launcher entry this returns null, and the resulting
                    // exception is swallowed like any other start failure.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e2) {
                }
            }
        }
        AppMethodBeat.o(652426);
        AppMethodBeat.o(6103);
    }
}
