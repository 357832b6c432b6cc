package com.solnorix.plugin.loan.constant;

import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.utils.LogUtil;

/**
 * 启动时确定的插件常量
 */
public final class LoanConstants {

    /**
     * Loads LoanHost at start, which fixes the QA and DEV hosts for this process, and logs the
     * environment and host in effect.
     */
    public static void init() {
        LogUtil.logInfo("LoanConstants", "env: " + PluginEnv.getEnv() + ", host: " + LoanHost.APPLOAN.getHost());
    }
}
