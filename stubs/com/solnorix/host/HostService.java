// Stand-in for the host app's service API (the host answers calls of its "hostService"). Only its
// Callback, through which a service hands back data later, is used by the plug-in.
package com.solnorix.host;

public interface HostService {

    interface Callback {
        void onData(String data);
    }
}
