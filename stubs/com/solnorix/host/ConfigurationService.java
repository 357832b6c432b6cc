// Stand-in for the host app's configuration service. Its class name is the service name under which
// the host registers it (remote method "getLoginActivity"); PluginWalletEnv names the wallet
// environments the host can run in.
package com.solnorix.host;

public interface ConfigurationService {

    enum PluginWalletEnv {
        PRO, TEST, DEV
    }
}
