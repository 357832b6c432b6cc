// Stand-in for the host app's router callback, told the outcome of a route ("Success"/"Failure").
package com.solnorix.host.router;

public interface RouterCallback {
    void callback(String result);
}
