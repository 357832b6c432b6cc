package com.solnorix.plugin.loan.testing;

import com.solnorix.host.standin.StandInHost;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it creates the application of each test (PluginLoanApplication, from
 * the manifest): the stand-in host registers its services and routes first, as the real host does
 * before it loads the plug-in. Registered in META-INF/services.
 */
public class LoanTestPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StandInHost.install();
    }
}
