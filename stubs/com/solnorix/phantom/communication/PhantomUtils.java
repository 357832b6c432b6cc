// Stand-in for the plug-in framework's utilities. getHostContext gives the host app's context: the
// application context the plug-in runs in, under the host's package name when the host told the
// framework one (setHostPackageName; the stand-in host does), else under its own.
package com.solnorix.phantom.communication;

import android.content.Context;
import android.content.ContextWrapper;

public final class PhantomUtils {
    private static volatile String hostPackageName;

    private PhantomUtils() {
    }

    /** Set by the host that loads the plug-in; null = the application's own package. */
    public static void setHostPackageName(String packageName) {
        hostPackageName = packageName;
    }

    public static Context getHostContext(Context context) {
        Context app = context.getApplicationContext();
        Context base = app != null ? app : context;
        final String name = hostPackageName;
        if (name == null) {
            return base;
        }
        return new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return name;
            }
        };
    }
}
