// Stand-in for the router library's tree: one branch per scheme prefix ("ymm://", "wlqq://"), each
// holding routers by the URI's host part (ymm://loan/... -> the router added as "loan").
package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XRouterTree {

    private static final Map<String, Branch> BRANCHES = new ConcurrentHashMap<>();

    private XRouterTree() {
    }

    public static Branch getBranch(String schemePrefix) {
        Branch branch = BRANCHES.get(schemePrefix);
        if (branch == null) {
            branch = new Branch(schemePrefix);
            BRANCHES.put(schemePrefix, branch);
        }
        return branch;
    }

    static Branch findBranch(String uri) {
        for (Map.Entry<String, Branch> e : BRANCHES.entrySet()) {
            if (uri.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public static final class Branch implements Router {
        private final String schemePrefix;
        private final Map<String, Router> routers = new ConcurrentHashMap<>();

        Branch(String schemePrefix) {
            this.schemePrefix = schemePrefix;
        }

        public Branch addSubRouter(String name, Router router) {
            routers.put(name, router);
            return this;
        }

        public Router getSubRouter(String name) {
            return name == null ? null : routers.get(name);
        }

        @Override
        public XResponse route(Context context, Uri uri) {
            Router router = getSubRouter(uri.getHost());
            if (router == null) {
                return XResponse.failure("no router for " + schemePrefix + uri.getHost());
            }
            return router.route(context, uri);
        }
    }
}
