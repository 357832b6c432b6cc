package com.solnorix.plugin.loan.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.lorvonix.lib.util.DeviceUtil;
import com.solnorix.utils.AppContextHolder;

/**
 * @desc 设备信息，指纹工具类
 */
public class DeviceInfoUtils {

    /**
     * @desc 获取业务方指纹
     * @return device id
     */
    public static String getDeviceId() {
        return DeviceUtil.getDeviceIdV2(AppContextHolder.getContext());
    }

    /**
     * @desc 获取钱包服务的指纹
     * @return finger print
     */
    public static String getWalletFingerprint() {
        // A failed lookup or call, or a result that is not a String, is printed and yields null.
        try {
            String result = (String) CommunicationServiceManager.getService("com.lorvonix.host.WalletTokenService")
                    .call("getDeviceFingerprint", new Object[0]);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @desc 获取存储下来的device id
     * @param context context
     * @return device id
     */
    public static String getStoredDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ymm.lib.util", Context.MODE_PRIVATE);
        String str = sp.getString("device_id", "");
        // Falls back to the wallet fingerprint when device_id is missing or empty, so the result
        // can be null.
        return TextUtils.isEmpty(str) ? getWalletFingerprint() : str;
    }

    public static boolean isWlqqApp(Context context) {
        String pn = context.getPackageName();
        // Checks only the package-name prefix; a null package name gives false.
        return pn != null && pn.startsWith("com.solnorix");
    }

    /**
     * @return 获取设备指纹
     */
    public static String getFingerprint() {
        return DeviceUtil.genDeviceUUID(AppContextHolder.getContext());
    }

    /**
     * @desc 获取不同app的指纹
     * @param context 如果是物流汇，返回服务提供的指纹，如果是第三方，返回device id
     * @return 指纹
     */
    public static String getDeviceIdentifier(Context context) {
        // Packages starting with "com.solnorix" get the DeviceUtils fingerprint. All others get the
        // stored id, or the wallet fingerprint as a fallback.
        if (isWlqqApp(context)) {
            return getFingerprint();
        } else {
            return getStoredDeviceId(context);
        }
    }
}
