// Stand-in for the host framework's module router of one plug-in. Added to a branch of the router
// tree under the module name (ymm://<module>/...), it resolves ymm://<module>/<name>?a=b: every filter
// sees the URI first (intercept true refuses it); then the sub-router added under <name> resolves it, or else
// the activity bound to <name> ("<package>/<class>") is the target, with the query parameters as
// string extras. Anything else is a failure.
package com.manbang.biz.router.habit;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.lorvonix.lib.xavier.RouteFilter;
import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.Router;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HcbPluginModuleRouter implements Router {

    private final List<RouteFilter> filters = new CopyOnWriteArrayList<>();
    private final Map<String, Router> subRouters = new ConcurrentHashMap<>();
    private final Map<String, String> activities = new ConcurrentHashMap<>();

    public abstract String getPluginPackage();

    public void addFilter(RouteFilter filter) {
        filters.add(filter);
    }

    public void addSubRouter(String name, Router router) {
        subRouters.put(name, router);
    }

    public void bindActivities(Map<String, String> routes) {
        activities.putAll(routes);
    }

    @Override
    public XResponse route(Context context, Uri uri) {
        Uri target = uri;
        for (RouteFilter filter : filters) {
            if (filter.intercept(context, target)) {
                return XResponse.failure("refused by " + filter.getClass().getName() + ": " + uri);
            }
        }
        List<String> segments = target.getPathSegments();
        String name = segments.isEmpty() ? null : segments.get(0);
        if (name == null) {
            return XResponse.failure("no route name in " + target);
        }
        Router subRouter = subRouters.get(name);
        if (subRouter != null) {
            return subRouter.route(context, target);
        }
        String activity = activities.get(name);
        if (activity == null) {
            return XResponse.failure("no route " + name + " in module " + getPluginPackage());
        }
        int slash = activity.indexOf('/');
        String pkg = slash > 0 ? activity.substring(0, slash) : getPluginPackage();
        String cls = slash >= 0 ? activity.substring(slash + 1) : activity;
        return XResponse.activity(new ComponentName(pkg, cls), target);
    }
}
