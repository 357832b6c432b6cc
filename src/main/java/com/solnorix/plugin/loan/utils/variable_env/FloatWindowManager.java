/*
 * A process-wide singleton that owns at most one FloatLaunchIcon. show2, dismiss, showFloat and
 * hideFloat all return without effect in the PRO environment. show2 checks the overlay permission,
 * then either makes the existing icon visible again or builds a new one on the application context
 * and attaches it to the window manager. showFloat and hideFloat only toggle visibility. dismiss
 * detaches the view and drops the instance, so the next show2 builds a fresh one. canDrawOverlays
 * picks its permission check by API level.
 */
package com.solnorix.plugin.loan.utils.variable_env;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnorix.plugin.loan.http.PluginEnv;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FloatWindowManager {
    FloatLaunchIcon floatWindow;
    private static final FloatWindowManager instance = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return instance;
    }

    //悬浮窗权限开启的情况处理
    public void show2(Context context) {
        if (PluginEnv.getEnv() == PluginEnv.Env.PRO) {
            return;
        }
        // The application context lets the window outlive the calling activity, while the toast
        // still uses the caller's context.
        final Context appContext = context.getApplicationContext();
        if (!canDrawOverlays(appContext)) {
            Toast.makeText(context, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            return;
        }
        // An existing icon is only made visible again, not re-added, because its view is still
        // attached.
        if (floatWindow != null) {
            showFloat();
            return;
        }
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        floatWindow = new FloatLaunchIcon();
        floatWindow.show(appContext);
        windowManager.addView(floatWindow.getFloatView(), floatWindow.getLayoutParams());
    }

    public void dismiss() {
        if (PluginEnv.getEnv() == PluginEnv.Env.PRO) {
            return;
        }
        if (floatWindow != null) {
            try {
                floatWindow.removeFromWindow();
                // The field is cleared whether or not removal throws, for example when the view
                // was already detached, so show2 can create a new icon.
                floatWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
                floatWindow = null;
            }
        }
    }

    public void showFloat() {
        PluginEnv.Env env = PluginEnv.getEnv();
        if (floatWindow != null && env != PluginEnv.Env.PRO)
            floatWindow.onShow();
    }

    public void hideFloat() {
        PluginEnv.Env env = PluginEnv.getEnv();
        if (floatWindow != null && env != PluginEnv.Env.PRO)
            floatWindow.onHide();
    }

    private static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // Below API 23, the permission is checked through app ops on API 19 to 22 and treated
            // as granted before API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                @SuppressLint("WrongConstant")
                final int OP_SYSTEM_ALERT_WINDOW = 24;
                return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
            } else {
                return true;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp is not public API, so it is looked up by reflection; any reflection
                // failure falls through to the final return true.
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int result = (int) method.invoke(manager, op, Process.myUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return true;
    }
}
