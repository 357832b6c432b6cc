/*
 * Reports the display size under "sc" as "height,width" in pixels. The size is read from the
 * default display, and window metrics obtained by reflection serve as the fallback when that read
 * throws.
 */
package com.solnorix.deviceinfo.probe;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.utils.AppContextHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ScreenProbe {

    public static List<DeviceInfo> screenSizeInfo() {
        Context context = AppContextHolder.getContext();
        List<DeviceInfo> list = new ArrayList<>();
        try {
            Point screenSize = currentScreenSize(context);
            // The height comes first, so a point of x=1080, y=2400 gives "2400,1080". A dimension
            // of -1 is printed as "_unknown".
            list.add(DeviceInfo.of("sc", String.format("%s,%s", DeviceInfoCollector.longOrUnknown(screenSize.y), DeviceInfoCollector.longOrUnknown(screenSize.x))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Point realScreenSize(){
        Point point = new Point(-1, -1);
        // Only SDK levels above 30 query window metrics; every other level returns (-1, -1), which
        // is later printed as "_unknown,_unknown".
        if (Build.VERSION.SDK_INT > 30) {
            WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                Class clazz = wm.getClass();
                Method currentWindowMetrics = clazz.getMethod("getCurrentWindowMetrics");
                Object windowMetrics = currentWindowMetrics.invoke(wm);
                Class clazzMetric = windowMetrics.getClass();
                Method getBounds = clazzMetric.getMethod("getBounds");
                Rect rect = (Rect) getBounds.invoke(windowMetrics);
                // Width and height come from the bounds, so the rect (0, 0, 1080, 2400) gives 1080
                // by 2400.
                point = new Point(rect.right-rect.left,rect.bottom-rect.top);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return point;
    }

    private static Point currentScreenSize(Context context) {
        try {
            Point point = new Point(-1, -1);
            if (point.x != -1 && point.y != -1) {
                return new Point(point);
            } else {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();

                // Above SDK 16, getRealSize includes system decorations; older levels fall back to
                // getSize, which reports only the area usable by the app.
                if(Build.VERSION.SDK_INT >16 ) {
                    display.getRealSize(point);
                }else{
                    display.getSize(point);
                }

                return new Point(point);
            }
        }catch (Exception e){
            // Any failure reading the display falls back to the reflective window-metrics path.
            return realScreenSize();
        }
    }
}
