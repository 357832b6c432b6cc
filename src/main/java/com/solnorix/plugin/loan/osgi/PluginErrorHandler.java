package com.solnorix.plugin.loan.osgi;

import android.app.Activity;

/**
 * 处理请求层发出的 ErrorCode：会话失效时回到宿主登录页
 */
public final class PluginErrorHandler {

    public static void handle(Activity activity) {
        LoginLauncher.launchLoginActivity(activity);
    }
}
