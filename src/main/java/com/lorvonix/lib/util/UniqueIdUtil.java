/*
 * Supplies identifiers: device and push-token strings delegated to DeviceUtil, a random long, and
 * synchronized counters for int, long and notification ids. The counters live in static fields, so
 * their ids are unique only within one process run and start again when the process restarts.
 */
package com.lorvonix.lib.util;

import android.content.Context;

import java.util.Random;

/**
 * 用来产生一些唯一Id的工具.
 */

public class UniqueIdUtil {

    /**
     * @param context
     * @return
     * @deprecated 请使用{@link com.lorvonix.lib.util.DeviceUtil#getImei(Context)}
     */
    @Deprecated
    public static String getDeviceId(Context context) {
        return DeviceUtil.getImei(context);
    }

    /**
     * 获取Push Token
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public static String genPushToken(Context ctx, String phoneNo) {
        String uuid = DeviceUtil.genDeviceUUID(ctx);
        // Takes at most the first 28 characters of the UUID, and phoneNo must not be null. The
        // phone part drops "+86", then every "86", then spaces, so +86 13912345678 becomes
        // 13912345678 and 13586001234 becomes 135001234.
        String idString = uuid.length() >= 28 ? uuid.substring(0, 28) : uuid;
        idString += "_"
                + phoneNo.replace("+86", "").replace("86", "").replace(" ", "");
        return idString;
    }

    /**
     * @see DeviceUtil
     * @deprecated
     */
    @Deprecated
    public static String genDeviceUniqueId(Context context) {
        return DeviceUtil.genDeviceUUID(context);
    }

    /**
     * @deprecated 请使用{@link com.lorvonix.lib.util.UniqueIdUtil#getGlobalUniqueLongId()}
     */
    @Deprecated
    public static long getRandomId() {
        // Each call uses a new, independently seeded generator.
        return new Random().nextLong();
    }

    private static int globalIntId = 0;
    private static long globalLongId = 0;

    public static synchronized int getGlobalUniqueIntId() {
        // synchronized gives concurrent callers distinct values starting from 0. Past
        // Integer.MAX_VALUE the value wraps to negative.
        return globalIntId++;
    }

    public static synchronized long getGlobalUniqueLongId() {
        // Same as the int counter, starting from 0 and shared by every caller in the process.
        return globalLongId++;
    }

    private static int notificationId = -1;

    /**
     * @deprecated 认请使用{@link com.lorvonix.lib.util.UniqueIdUtil#getGlobalUniqueIntId()}
     */
    @Deprecated
    public static synchronized int getNotificationId() {

        // -1 means the counter has not started yet. The first call seeds it with a random int, and
        // later calls count up from that value.
        if (notificationId == -1) {
            Random r = new Random(System.currentTimeMillis());
            notificationId = r.nextInt();
        }

        return notificationId++;
    }

}
