package com.solnorix.utils;

import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 的地方使用
 */
public final class AppContextHolder {

    private static Context context;

    /**
     * Keeps the application context, not the given one, so no Activity is held.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
