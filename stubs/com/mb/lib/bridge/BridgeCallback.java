// Stand-in for the H5 bridge library's callback: a bridge method hands its JSON result to the page
// through it.
package com.mb.lib.bridge;

public interface BridgeCallback {
    void onResult(String json);
}
