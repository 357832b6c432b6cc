/*
 * Describes one service root address with production, QA and dev values, and getHost picks one of
 * them from the current plugin environment. APPLOAN builds its QA and dev lists when the class
 * loads. Each list holds the saved preference entries, read only when the saved environment
 * matches, plus a fixed fallback site. The first entry of each list becomes the active QA or dev
 * host. addHost and removeHost edit the list for the saved environment and persist it through
 * saveHosts.
 */
package com.solnorix.plugin.loan.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.cache.DataPref;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端服务根地址
 */
public final class LoanHost {

    /**
     * 切换环境后，会自动切换该hosts
     */
    private final String host;
    /**
     * These are fixed at construction from the first list entry. Edits made by addHost or
     * removeHost change what is loaded next time, not what getHost returns now.
     */
    private final String qaHost;
    private final String devHost;

    private final String type;

    /**
     * Only the list constructor sets these. H5, ETC_H5 and STATIC_SITE leave them null, and their
     * getters return null.
     */
    private List<String> qaHosts;
    private List<String> devHosts;

    /**
     * Static initialisation reads the saved environment and preferences on first use of LoanHost.
     * Each list always ends with its fallback site, so the get(0) calls in the constructor have an
     * element to read.
     */
    public static final LoanHost APPLOAN = new LoanHost(
            "https://apploan.freight.example",
            loadQaHosts(),
            loadDevHosts(),
            "APP_LOAN");

    public static final LoanHost H5 = new LoanHost(
            "https://s.freight.example",
            "https://dev.s.freight-test.example",
            "https://dev.s.freight-test.example",
            "H5");

    public static final LoanHost ETC_H5 = new LoanHost(
            "https://h5.freight.example",
            "https://qastatic.freight.example",
            "https://qastatic.freight.example",
            "ETC_H5");

    public static final LoanHost STATIC_SITE = new LoanHost(
            "https://static.cargo.example",
            "https://qastatic.cargo.example",
            "https://devstatic.cargo.example",
            "ymm56");


    private LoanHost(final String host, final List<String> qaHosts, final List<String> devHosts, final String type) {
        this.host = host;
        // With nothing saved, the active host is the fallback site.
        this.qaHost = qaHosts.get(0);
        this.qaHosts = qaHosts;
        this.devHost = devHosts.get(0);
        this.devHosts = devHosts;
        this.type = type;
    }


    private LoanHost(final String host, final String qaHost, final String devHost, final String type) {
        this.host = host;
        this.qaHost = qaHost;
        this.devHost = devHost;
        this.type = type;
    }


    /**
     * 加载qa地址
     */
    public static List<String> loadQaHosts() {

        // For example, with saved env QA and a stored JSON array holding one address A, the result
        // is [A, fallback], and qaHost becomes A.
        List<String> qaHosts = null;
        // In any other saved environment, the preference is ignored and the list holds just the
        // fallback.
        if (PluginEnv.getSavedEnv() == PluginEnv.Env.QA) {
            final String qaHostsFromLocal = DataPref.getPref(AppContextHolder.getContext()).getString("loan_qa_plugin_host");
            if (!TextUtils.isEmpty(qaHostsFromLocal)) {
                qaHosts = GsonUtils.fromJson(qaHostsFromLocal, new TypeToken<List<String>>() {
                }.getType());
            }
            LogUtil.logInfoMessage("==>QaHost  FromLocal: " + qaHostsFromLocal);
        }
        if (qaHosts == null) {
            qaHosts = new ArrayList<>();
        }
        final String site = "https://apploan.qa-bj.freight.example";
        // The fallback goes last, so saved entries keep priority at index 0. The contains check
        // stops it appearing twice when it was already saved.
        if (!qaHosts.contains(site)) {
            qaHosts.add(qaHosts.size(), site);
        }
        return qaHosts;
    }


    public static List<String> loadDevHosts() {
        List<String> devHosts = null;
        // Mirrors loadQaHosts, using the dev preference key and the dev fallback site.
        if (PluginEnv.getSavedEnv() == PluginEnv.Env.DEV) {
            final String devHostsFromLocal = DataPref.getPref(AppContextHolder.getContext()).getString("loan_dev_plugin_host");
            if (!TextUtils.isEmpty(devHostsFromLocal)) {
                devHosts = GsonUtils.fromJson(devHostsFromLocal, new TypeToken<List<String>>() {
                }.getType());
            }
            LogUtil.logInfoMessage("==>DevHost  FromLocal: " + devHostsFromLocal);
        }
        if (devHosts == null) {
            devHosts = new ArrayList<>();
        }
        final String site = "https://apploan.dev-ag.freight.example";
        if (!devHosts.contains(site)) {
            devHosts.add(devHosts.size(), site);
        }
        return devHosts;
    }


    /**
     * Acts only on the list of the saved environment, and only if the host is in it. Otherwise it
     * returns false, which includes production and custom modes. An emptied list is saved as is;
     * the next load appends the fallback again.
     */
    public boolean removeHost(String host) {
        final PluginEnv.Env env = PluginEnv.getSavedEnv();
        if (PluginEnv.Env.QA == env && qaHosts.contains(host)) {
            qaHosts.remove(host);
            saveHosts();
            return true;
        }
        if (PluginEnv.Env.DEV == env && devHosts.contains(host)) {
            devHosts.remove(host);
            saveHosts();
            return true;
        }
        return false;
    }


    /**
     * Moves the host to index 0, dropping any earlier copy so it appears once, which makes it the
     * active host after the next load.
     */
    public boolean addHost(String host) {
        final PluginEnv.Env env = PluginEnv.getSavedEnv();
        if (PluginEnv.Env.QA == env) {
            if (qaHosts.contains(host)) {
                qaHosts.remove(host);
            }
            qaHosts.add(0, host);
            saveHosts();
            return true;
        }
        if (PluginEnv.Env.DEV == env) {
            if (devHosts.contains(host)) {
                devHosts.remove(host);
            }
            devHosts.add(0, host);
            saveHosts();
            return true;
        }
        return false;
    }


    /**
     * Writes the whole list as JSON under the same key that loadQaHosts or loadDevHosts reads.
     */
    private void saveHosts() {
        final PluginEnv.Env env = PluginEnv.getSavedEnv();
        if (PluginEnv.Env.QA == env) {
            final String hosts = GsonUtils.toJson(qaHosts);
            LogUtil.logInfoMessage("==>QaHost  save local : " + hosts);
            DataPref.getPref(AppContextHolder.getContext()).putString("loan_qa_plugin_host", hosts);
        }
        if (PluginEnv.Env.DEV == env) {
            final String hosts = GsonUtils.toJson(devHosts);
            LogUtil.logInfoMessage("==>DevHost  save local : " + hosts);
            DataPref.getPref(AppContextHolder.getContext()).putString("loan_dev_plugin_host", hosts);
        }
    }

    public List<String> getQaHosts() {
        return qaHosts;
    }

    public List<String> getDevHosts() {
        return devHosts;
    }

    public String getHost() {
        // Selection uses getEnv(), whereas loading and editing use getSavedEnv(). CUSTOM asks
        // PluginEnv for the address stored under this instance's type, and every other environment
        // gets the production host.
        switch (PluginEnv.getEnv()) {
            case QA:
                return qaHost;
            case DEV:
                return devHost;
            case CUSTOM:
                return PluginEnv.getCustomHost(getType());
            default:
                return host;
        }
    }

    public String getType() {
        return type;
    }

}
