/*
 * Finds the name of the current process and derives from it whether this is the app's main process
 * and what follows the package name. getProcessName picks a source by API level and caches the
 * result in a static field; getProcessSuffix and isMainProcess build on it and cache their own
 * answers. is64Bit stands apart, reporting ABI width.
 */
package com.lorvonix.lib.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Java层获取Process名称与判断是否为主进程
 */
public class ProcessUtil {

    /**
     * Filled lazily and never cleared; an empty name is not treated as cached, so the lookup
     * repeats on the next call.
     */
    private static String cachedProcessName;
    private static String cachedProcessSuffix;
    private static Boolean cachedIsMainProcess;

    /**
     * 获取当前Application Process name
     *
     * @return 进程名称: 完整包名或包名+自定义process名
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // On API 28 and later Application.getProcessName is public; older levels try the hidden
        // ActivityThread method and fall back to reading /proc.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = queryApplicationProcessName();
        } else {
            cachedProcessName = readProcessNameFromActivityThread();
            if (TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = readProcessNameFromCmdline();
            }
        }
        return cachedProcessName;
    }

    private static String queryApplicationProcessName() {
        return Application.getProcessName();
    }

    private static String readProcessNameFromCmdline() {
        String myPid = String.valueOf(android.os.Process.myPid());
        BufferedReader cmdlineReader = null;
        String processName = "";
        try {
            // cmdline is NUL-separated; trim drops leading and trailing chars at or below U+0020,
            // which include NUL.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + myPid + "/cmdline"));
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable ex) {
            // Any failure leaves the empty string, so callers see an empty name rather than an
            // exception.
            ex.printStackTrace();
        } finally {
            try {
                if (null != cmdlineReader) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    @SuppressLint("PrivateApi")
    private static String readProcessNameFromActivityThread() {
        String processName = null;
        try {
            // ActivityThread is not in the public SDK, so it is loaded by name without
            // initialisation; any reflective failure is caught and yields null.
            Class activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            // currentProcessName is static, hence the null receiver.
            Object ret = method.invoke(null);
            if (ret instanceof String) {
                processName = (String) ret;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 获取 ProcessSuffix 进程名:后面的后缀部分，不包含包名与:
     * 主进程返回空字符串
     *
     * @return 非主进程:后的后缀  主进程返回空字符串  其他null
     */
    public static String getProcessSuffix(Context context) {
        if (cachedProcessSuffix != null) {
            return cachedProcessSuffix;
        }

        String process = getProcessName(context);
        String packageName = context.getPackageName();
        // Example: package "com.app" and process "com.app:push" give "push"; a name equal to the
        // package gives ""; a name not starting with the package gives null, which is not cached.
        if (process != null && process.startsWith(packageName)) {
            String suffix = "";
            if (process.length() >= packageName.length() + 1) {
                suffix = process.substring(packageName.length() + 1);
            }

            cachedProcessSuffix = suffix;
            return suffix;
        }

        return null;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (cachedIsMainProcess != null) {
            return cachedIsMainProcess;
        }

        String mainProcess = getProcessName(context);
        // An empty or null name counts as main, so a failed lookup reports true.
        cachedIsMainProcess = TextUtils.isEmpty(mainProcess) || mainProcess.equals(context.getPackageName()) ? true : false;

        return cachedIsMainProcess;
    }

    @SuppressWarnings("deprecation")
    public static boolean is64Bit() {
        // Before API 23 only the device's primary ABI string can be checked; from 23 the platform
        // reports whether this process runs 64-bit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final String cpuAbi = Build.CPU_ABI;
            if (TextUtils.isEmpty(cpuAbi)) {
                return false;
            } else {
                return cpuAbi.equalsIgnoreCase("arm64-v8a") || cpuAbi.equalsIgnoreCase("x86_64");
            }
        } else {
            return android.os.Process.is64Bit();
        }
    }
}
