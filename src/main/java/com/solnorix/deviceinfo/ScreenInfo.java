/*
 * Builds an "sc" entry holding the encoded screen height and width, read from the default Display.
 * If that lookup throws, getRealScreenSize reads WindowMetrics bounds by reflection on newer API
 * levels and otherwise returns (-1, -1), which is then encoded like any other size. Any failure
 * while building the entry leaves the list empty.
 */
package com.solnorix.deviceinfo;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.fingerprint.ValueEncoder;
import com.solnorix.utils.AppContextHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ScreenInfo {
    public static List<AppEntry> collect() {
        Context context = AppContextHolder.getContext();
        List<AppEntry> infoList = new ArrayList<AppEntry>();

        try {
            Point screenSize = getScreenSize(context);
            // Height comes first: a 1080x2400 screen gives encode(2400) + "," + encode(1080).
            String screenSizeString = String.format("%s,%s",
                    ValueEncoder.encode(screenSize.y),
                    ValueEncoder.encode(screenSize.x));

            infoList.add(AppEntry.of("sc", screenSizeString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * Width and height are taken from the bounds, so a Rect of (0, 0, 1080, 2400) yields
     * Point(1080, 2400).
     */
    public static Point getRealScreenSize() {
        // Only runs above Android 11 (API level 30)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                // Use reflection to call getCurrentWindowMetrics()
                Method getCurrentWindowMetrics = wm.getClass().getMethod("getCurrentWindowMetrics");
                // Looking the methods up by name lets this compile against SDKs without
                // WindowMetrics; any lookup or invoke failure drops to the (-1, -1) default.
                Object windowMetrics = getCurrentWindowMetrics.invoke(wm);

                // Use reflection to call getBounds() on the WindowMetrics object
                Method getBounds = windowMetrics.getClass().getMethod("getBounds");
                Rect bounds = (Rect) getBounds.invoke(windowMetrics);

                return new Point(bounds.right - bounds.left, bounds.bottom - bounds.top);
            } catch (Exception e) {
                // Handle any reflection issues
                e.printStackTrace();
            }
        }

        // If running on an earlier API version or reflection failed, return a default value
        return new Point(-1, -1);
    }

    private static Point getScreenSize(Context context) {
        try {
            Point screenSize = new Point(-1, -1);
            if (screenSize.x != -1 && screenSize.y != -1) {
                return new Point(screenSize);
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Above API 16, getRealSize reports the full display without subtracting system
            // decorations; older versions fall back to getSize.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                display.getRealSize(screenSize);
            } else {
                display.getSize(screenSize);
            }
            return new Point(screenSize);
        } catch (Exception ignored) {
            // Any exception here, such as a null WindowManager, switches to the reflection-based
            // lookup.
            return getRealScreenSize();
        }
    }
}
