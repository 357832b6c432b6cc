/*
 * Starts the loan plugin when its application object is created. After the parent setup, it stores
 * the application context, configures logging, initialises routing and constants, clears the
 * cached preferences and reports a startup event. It then registers a cross-plugin service and an
 * H5 bridge under the module name "loan".
 */
package com.solnorix.plugin.loan;

import com.mb.framework.MBModule;
import com.mb.lib.bridge.service.RegisterBridgeCoreBiz;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.solnorix.plugin.loan.cache.CachePref;
import com.solnorix.plugin.loan.constant.LoanConstants;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.jsapi.HttpJsApi;
import com.solnorix.plugin.loan.osgi.WebDeviceInfoService;
import com.solnorix.plugin.loan.tracking.MonitorReporter;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;

/**
 * Application of the loan plugin.
 */
public class PluginLoanApplication extends PluginInterceptApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // The context is stored first, ahead of every other step in this method.
        AppContextHolder.init(getApplicationContext());
        initUtils(PluginEnv.isDebug());
        LoanRouter.initRouter();
        LoanConstants.init();
        // Runs on every creation of the application, before any service or bridge is registered.
        CachePref.clear(getApplicationContext());
        MonitorReporter.reportStartup(getApplicationContext());

        registerService();
        registerBridge();
    }

    /**
     * 注册H5-native桥接方法
     */
    private void registerBridge() {
        // Registering with the name "loan" yields the module whose core service accepts bridges,
        // and HttpJsApi is added to it.
        RegisterBridgeCoreBiz registerBridgeCoreBiz = MBModule.register(this, "loan").getCoreBiz(RegisterBridgeCoreBiz.class);
        registerBridgeCoreBiz.addBridge(new HttpJsApi());
    }

    /**
     * 注册跨插件间通信服务, 用于插件之间互相通信
     */
    private void registerService() {
        CommunicationServiceManager.registerService(new WebDeviceInfoService());
    }

    /**
     * 配置log等内容
     */
    private void initUtils(boolean isDebug) {
        LogUtil.LogConfig logConfig = new LogUtil.LogConfig();
        // Logging is switched on only when PluginEnv reports a debug environment.
        logConfig.setEnabled(isDebug);
        LogUtil.init(logConfig);
    }

}
