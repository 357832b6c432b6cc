package com.solnorix.plugin.loan.utils;

/**
 * 地址拼接
 */
public final class UrlUtils {

    /**
     * Joins two parts with exactly one '/' between them where both sides have one, e.g.
     * ("file://", "/sdcard/a.jpg") gives "file:///sdcard/a.jpg".
     */
    public static String concat(String base, String path) {
        if (base == null || base.isEmpty()) {
            return path;
        }
        if (path == null || path.isEmpty()) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/") && !base.endsWith("//")) {
            return base + path.substring(1);
        }
        return base + path;
    }
}
