/*
 * Maps the running app's package name to an integer client type and back. The five constants are
 * the known package names. isHCBApp and isYMMApp test membership in a pair of them,
 * checkCurrentApp tests one type code against its package, and getCurrentAppClientType does the
 * reverse lookup. Every return path closes the AppMethodBeat entry calls in reverse order, so new
 * branches must do the same.
 */
package com.lorvonix.lib.util.client;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AppClientUtil {

    public static final String ANDROID_DRIVER_YMM = "com.xiwei.logistics";

    public static final String ANDROID_CONSIGNOR_YMM = "com.xiwei.logistics.consignor";

    public static final String ANDROID_DRIVER_HCB = "com.solnorix";

    public static final String ANDROID_CONSIGNOR_HCB = "com.wlqq4consignor";

    public static final String ROAM_DRIVER = "com.mb.roamdriver";

    /**
     * True when the running package is either HCB constant, consignor or driver; any other
     * package, including the YMM ones, gives false.
     */
    public static boolean isHCBApp(Context context) {
        AppMethodBeat.i(6137);
        AppMethodBeat.i(653434);
        boolean z = ANDROID_CONSIGNOR_HCB.equals(context.getPackageName()) || ANDROID_DRIVER_HCB.equals(context.getPackageName());
        AppMethodBeat.o(653434);
        AppMethodBeat.o(6137);
        return z;
    }

    public static boolean isYMMApp(Context context) {
        AppMethodBeat.i(6138);
        AppMethodBeat.i(653435);
        boolean z = ANDROID_CONSIGNOR_YMM.equals(context.getPackageName()) || ANDROID_DRIVER_YMM.equals(context.getPackageName());
        AppMethodBeat.o(653435);
        AppMethodBeat.o(6138);
        return z;
    }

    /**
     * Check the application name corresponding to the client type
     * @param context
     * @param clientType client type code
     * @return true if it is the client corresponding to the client type
     */
    public static boolean checkCurrentApp(Context context, int clientType) {
        AppMethodBeat.i(6139);
        AppMethodBeat.i(653436);
        // Codes 1, 2, 19, 27 and 28 each match exactly one package, the same pairs
        // getCurrentAppClientType assigns. So checkCurrentApp(ctx, getCurrentAppClientType(ctx))
        // is true for each of the five packages. Any other code returns false without reading the
        // package.
        switch (clientType) {
            case 1:
                boolean equals = ANDROID_CONSIGNOR_YMM.equals(context.getPackageName());
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return equals;
            case 19:
                boolean equals2 = ROAM_DRIVER.equals(context.getPackageName());
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return equals2;
            case 27:
                boolean equals3 = ANDROID_DRIVER_HCB.equals(context.getPackageName());
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return equals3;
            case 28:
                boolean equals4 = ANDROID_CONSIGNOR_HCB.equals(context.getPackageName());
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return equals4;
            case 2:
                boolean equals5 = ANDROID_DRIVER_YMM.equals(context.getPackageName());
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return equals5;
            default:
                AppMethodBeat.o(653436);
                AppMethodBeat.o(6139);
                return false;
        }
    }

    /**
     * Return current app by context.getPackageName()
     * @param context
     * @return client type code, or -1 if unknown
     */
    public static int getCurrentAppClientType(Context context) {
        int client_type;
        AppMethodBeat.i(6140);
        AppMethodBeat.i(653437);
        // A null context yields -1, the same value as an unrecognized package, so callers cannot
        // tell the two apart.
        if (context == null) {
            AppMethodBeat.o(653437);
            AppMethodBeat.o(6140);
            return -1;
        }
        // The string switch compares with equals, so the match is exact. For example,
        // "com.xiwei.logistics.consignor" gives 1 while "com.xiwei.logistics" gives 2. Any other
        // name, even one that extends a listed package, falls to -1.
        switch (context.getPackageName()) {
            case ANDROID_DRIVER_YMM:
                client_type = 2;
                break;
            case ANDROID_CONSIGNOR_YMM:
                client_type = 1;
                break;
            case ANDROID_CONSIGNOR_HCB:
                client_type = 28;
                break;
            case ROAM_DRIVER:
                client_type = 19;
                break;
            case ANDROID_DRIVER_HCB:
                client_type = 27;
                break;
            default:
                client_type = -1;
                break;
        }
        AppMethodBeat.o(653437);
        AppMethodBeat.o(6140);
        return client_type;
    }
}
