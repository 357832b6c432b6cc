package com.solnorix.plugin.loan.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorvonix.lib.common_service.IEnvironmentService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件环境：保存在 DataPref 中，未保存时跟随宿主环境
 */
public final class PluginEnv {

    public enum Env {
        DEV, QA, PRO, CUSTOM
    }

    private static final String KEY_ENV = "plugin_env";
    private static final String KEY_CUSTOM_HOSTS = "plugin_custom_hosts";

    /**
     * The environment in effect: the saved one, else the host's.
     */
    public static Env getEnv() {
        Env env = getSavedEnv();
        return env != null ? env : getHostEnv();
    }

    /**
     * The environment chosen on the environment screen, or null when none was saved.
     */
    public static Env getSavedEnv() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        String name = DataPref.getPref(context).getString(KEY_ENV);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Env.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setEnv(Env env) {
        DataPref.getPref(AppContextHolder.getContext()).putString(KEY_ENV, env.name());
    }

    /**
     * The host app's environment: "qa" gives QA, "dev" gives DEV, anything else or a failed
     * lookup gives PRO.
     */
    public static Env getHostEnv() {
        try {
            String envName = ApiManager.getImpl(IEnvironmentService.class).getCurrentEnv();
            if ("qa".equalsIgnoreCase(envName)) {
                return Env.QA;
            } else if ("dev".equalsIgnoreCase(envName)) {
                return Env.DEV;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Env.PRO;
    }

    public static boolean isDebug() {
        return getEnv() != Env.PRO;
    }

    /**
     * Custom hosts keyed by LoanHost type, e.g. "APP_LOAN"; used while the env is CUSTOM.
     */
    public static void setCustomHostMap(Map<String, String> hosts) {
        DataPref.getPref(AppContextHolder.getContext()).putString(KEY_CUSTOM_HOSTS, GsonUtils.toJson(hosts));
    }

    public static String getCustomHost(String type) {
        String json = DataPref.getPref(AppContextHolder.getContext()).getString(KEY_CUSTOM_HOSTS);
        Map<String, String> hosts = TextUtils.isEmpty(json) ? null
                : GsonUtils.<Map<String, String>>fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
        return hosts == null ? null : hosts.get(type);
    }
}
