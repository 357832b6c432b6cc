/*
 * Reads system properties and display metrics, and produces device identifiers kept in the
 * SharedPreferences file "ymm.lib.util". The V5 id is generated once by MD5-hashing the Android ID
 * (or random UUIDs) plus Build fields, then stored and reused. `genDeviceUUID` returns a stored
 * legacy id while one exists and the apply flag is unset; otherwise it switches to V5 permanently.
 * `getYmmId` hashes the device id with a user id and role, keeping the last result in static
 * fields.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceUtil {
    /**
     * Preference keys in "ymm.lib.util": legacy id, v2 id, generated V5 id, and the flag that
     * locks `genDeviceUUID` onto V5.
     */
    private static final String KEY_DEVICE = "device_id";
    private static final String KEY_DEVICE_V2 = "device_id_v2";
    private static final String KEY_YMM_DEVICE = "device_id_v5";
    private static final String KEY_APPLY_V5 = "apply_v5";

    /**
     * Cache of the last `getYmmId` result. The user id and role start at 0, but the non-empty
     * check on the id prevents a false hit before the first computation.
     */
    private static String cachedYmmId;
    private static long cachedYmmUserId;
    private static int cachedYmmRole;
    /**
     * Filled on the first non-null read and kept for the process lifetime.
     */
    private static String cachedAndroidId;

    /**
     * 判断是否是MIUI系统
     */
    public static boolean isMIUIRom() {
        // Any non-empty value for this property counts as MIUI.
        String version = getSystemProperty("ro.miui.ui.version.name");
        return (!TextUtils.isEmpty(version));
    }

    /**
     * 获取系统SystemProperty
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the `getprop` command and returns the first line of its output. The result is
            // null on IOException, and also when the command prints nothing, since `readLine` then
            // returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework dimension by name. An id of 0 means not found, and the method
        // then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    public static int getSystemDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getAndroidSDKVersionCode() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getAndroidSDKVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    public static String genDeviceUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE);
        // Once the flag is set, the V5 id is returned even if a legacy id is stored later.
        if (prefs.getBoolean(KEY_APPLY_V5, false)) {
            return getDeviceIdV5(context);
        }
        // A stored legacy "device_id" takes priority and leaves the flag untouched.
        String did = getStoredDeviceId(context, 0);
        if (!TextUtils.isEmpty(did)) {
            return did;
        }
        // Reached only when no legacy id exists. Setting the flag makes later calls skip the
        // legacy lookup.
        prefs.edit().putBoolean(KEY_APPLY_V5, true).apply();
        return getDeviceIdV5(context);
    }

    public static String getDeviceIdV2(Context context) {
        // A stored "device_id_v2" wins; otherwise falls back to the V5 id, generating it if
        // needed.
        String deviceIdV2 = getStoredDeviceId(context, 1);
        if (!TextUtils.isEmpty(deviceIdV2)) {
            return deviceIdV2;
        }
        return getDeviceIdV5(context);
    }

    public static String getDeviceIdV5(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_YMM_DEVICE, "");
        if (TextUtils.isEmpty(deviceId)) {
            // Generated only when nothing is stored. `apply` updates the in-memory preferences at
            // once, so the next call reads the same id.
            deviceId = generateDeviceId(context);
            prefs.edit().putString(KEY_YMM_DEVICE, deviceId).apply();
        }
        return deviceId;
    }

    public static String getDeviceIdOld(Context context) {
        String did = getStoredDeviceId(context, 0);
        if (!TextUtils.isEmpty(did)) {
            return did;
        }
        // Unlike the other getters, this never generates an id and returns "" when none is stored.
        return "";
    }

    public static String getNonemptyDeviceId(Context context) {
        String did = getStoredDeviceId(context, 0);
        if (!TextUtils.isEmpty(did)) {
            return did;
        }
        // Same priority as `genDeviceUUID`, but without reading or setting the apply flag.
        return getDeviceIdV5(context);
    }

    /**
     * Returns the lowercase hex MD5 of the string, or "" when MD5 is unavailable.
     */
    private static String md5Hex(String source) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (digest != null) {
            StringBuilder buf = new StringBuilder();
            digest.update(source.getBytes(), 0, source.length());
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                int v = b & 0xFF;
                // Pads single-digit values so each byte gives two characters; e.g. byte 0x0A gives
                // v = 10, written as "0a".
                if (v <= 0xF) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(v));
            }
            return buf.toString();
        }
        return "";
    }

    private static String getStoredDeviceId(Context context, int type) {
        // Type 0 selects the legacy key; any other value selects the v2 key.
        String dKey = (type == 0) ? KEY_DEVICE : KEY_DEVICE_V2;
        SharedPreferences prefs = context.getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE);
        return prefs.getString(dKey, "");
    }

    private static String generateDeviceId(Context context) {
        String androidId = getAndroidId(context);
        String deviceInfo;
        // For an empty Android ID or this one fixed value, three random UUIDs replace it. The
        // result is then unique but cannot be rebuilt once the stored copy is lost.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            deviceInfo = UUID.randomUUID().toString() + UUID.randomUUID().toString() + UUID.randomUUID().toString();
        } else {
            deviceInfo = androidId;
        }
        deviceInfo += getBuildInfo();
        return md5Hex(deviceInfo);
    }

    private static String getBuildInfo() {
        // Each Build field is followed by its length mod 10. For example, a 12-character `MODEL`
        // contributes its text followed by "2".
        String buildInfo = "00" +
                Build.BOARD + Build.BOARD.length() % 10 +
                Build.BRAND + Build.BRAND.length() % 10 +
                Build.CPU_ABI + Build.CPU_ABI.length() % 10 +
                Build.DEVICE + Build.DEVICE.length() % 10 +
                Build.DISPLAY + Build.DISPLAY.length() % 10 +
                Build.HOST + Build.HOST.length() % 10 +
                Build.ID + Build.ID.length() % 10 +
                Build.MANUFACTURER + Build.MANUFACTURER.length() % 10 +
                Build.MODEL + Build.MODEL.length() % 10 +
                Build.PRODUCT + Build.PRODUCT.length() % 10 +
                Build.TAGS + Build.TAGS.length() % 10 +
                Build.TYPE + Build.TYPE.length() % 10 +
                Build.USER + Build.USER.length() % 10;
        return buildInfo;
    }

    public static String getYmmId(Context context, long userId, int role) {
        // A cache hit needs the same user id, the same role and a non-empty cached id. Any other
        // call recomputes and replaces the cache.
        if (cachedYmmUserId == userId && cachedYmmRole == role && !TextUtils.isEmpty(cachedYmmId)) {
            return cachedYmmId;
        }
        String deviceId = genDeviceUUID(context);
        String deviceType = null;
        // role 当前用户身份，1.货主 2.司机
        if (role == 1) {
            deviceType = "shipper";
        } else if (role == 2) {
            deviceType = "driver";
        }
        // Roles other than 1 or 2 leave `deviceType` null, which concatenates as "null". Example:
        // device id "abc", userId 42, role 2 gives "abc#42#driver".
        String key = deviceId + "#" + userId + "#" + deviceType;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        if (digest != null) {
            digest.update(key.getBytes(), 0, key.length());
            byte[] bytes = digest.digest();
            StringBuilder buf = new StringBuilder();
            for (byte b : bytes) {
                int v = b & 0xFF;
                if (v <= 0xF) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(v));
            }
            cachedYmmId = buf.toString();
            cachedYmmUserId = userId;
            cachedYmmRole = role;
            return cachedYmmId;
        }
        // When MD5 is unavailable, returns "" and leaves the cache unchanged.
        return "";
    }

    public static String getMac(Context context) {
        // This default is returned when there is no WifiManager or when reading the connection
        // info throws.
        String macAddress = "02:00:00:00:00:00";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            try {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                macAddress = "02:00:00:00:00:00";
            }
        }
        return macAddress;
    }

    public static String getAndroidId(Context context) {
        // A null from the settings provider is not cached, so it is queried again on the next
        // call.
        if (cachedAndroidId == null) {
            cachedAndroidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

    public static String getImei(Context context) {
        return null;
    }

}
