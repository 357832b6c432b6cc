// Stand-in for the router library's entry point: resolves a URI through the branch of its scheme.
package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

public final class XRouter {
    private XRouter() {
    }

    public static XResponse resolve(Context context, String uri) {
        if (uri == null || uri.isEmpty()) {
            return XResponse.failure("empty uri");
        }
        XRouterTree.Branch branch = XRouterTree.findBranch(uri);
        if (branch == null) {
            return XResponse.failure("no branch for " + uri);
        }
        try {
            XResponse response = branch.route(context, Uri.parse(uri));
            return response != null ? response : XResponse.failure("no response for " + uri);
        } catch (RuntimeException e) {
            return XResponse.failure(e.toString());
        }
    }
}
