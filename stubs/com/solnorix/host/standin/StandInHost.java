// Stand-in for the host app that loads the plug-in: it registers the host's services with the
// plug-in framework and the host's routes with the router, and answers only from the data that the
// run or test gives it through the setters below (nothing set, nothing answered).
//
// Services (CommunicationServiceManager):
//   "hostService"  hostServiceMethod(path, id, params, callback):
//                  UserService 1 = session {"tk","sid"}, 2 = user {"domainId","userId","name"};
//                  HostInfoService 0 = {"versionName"}; RegionService <level> (params = parent id)
//                  = [{"id","name"}...] (a bare list); LocationService 1 = {"lat","lon"} through the
//                  callback. Other replies' envelope: {"data": <value>} returned, or, through a callback,
//                  {"data": "<value as JSON text>"}; {} when the run set nothing.
//   "RouterService"                          register(routesJson, callback): keeps the route table.
//   "com.solnorix.host.ConfigurationService" getLoginActivity().
//   "com.lorvonix.host.WalletTokenService"   getWalletToken() (the session's tk), getDeviceFingerprint().
// Host package: setHostPackageName (PhantomUtils.getHostContext(...).getPackageName()).
// ApiManager: IEnvironmentService (setEnv), MBConfigService (setConfig, else the caller's default).
// Routes: wlqq://activity/<name> (with _module_=<m>: the module's route ymm://<m>/<name>; else
// common_web = the host's web page, HostWebActivity; else a route registered with RouterService);
// ymm://verify/facelive = the host's face check, FaceCheckActivity (answers setFaceResult).
package com.solnorix.host.standin;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.lorvonix.biz.configcenter.service.MBConfigService;
import com.lorvonix.lib.common_service.IEnvironmentService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.xavier.Router;
import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.XRouterTree;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.PhantomUtils;
import com.solnorix.phantom.communication.RemoteMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInHost {

    private static final Gson GSON = new Gson();

    private static JsonObject session;
    private static JsonObject user;
    private static String hostVersion;
    private static JsonObject location;
    private static final Map<String, JsonArray> regions = new HashMap<>();
    private static String loginActivity;
    private static String deviceFingerprint;
    private static String env;
    private static final Map<String, String> configs = new HashMap<>();
    private static String faceResult;
    private static final Map<String, String> registeredRoutes = new LinkedHashMap<>();
    private static final List<String> calls = new ArrayList<>();

    private StandInHost() {
    }

    /** Registers the host's services and routes, with no data. */
    public static synchronized void install() {
        reset();
        CommunicationServiceManager.registerService(new HostServiceImpl());
        CommunicationServiceManager.registerService(new RouterServiceImpl());
        CommunicationServiceManager.registerService(new ConfigurationServiceImpl());
        CommunicationServiceManager.registerService(new WalletTokenServiceImpl());
        ApiManager.register(IEnvironmentService.class, new IEnvironmentService() {
            @Override
            public String getCurrentEnv() {
                return env;
            }
        });
        ApiManager.register(MBConfigService.class, new MBConfigService() {
            @Override
            public String getConfig(String group, String key, String defaultValue) {
                String value = configs.get(group + "/" + key);
                return value != null ? value : defaultValue;
            }
        });
        XRouterTree.getBranch("wlqq://").addSubRouter("activity", new ActivityRouter());
        XRouterTree.getBranch("ymm://").addSubRouter("verify", new VerifyRouter());
    }

    /** Forgets every datum set and every call and route received. */
    public static synchronized void reset() {
        PhantomUtils.setHostPackageName(null);
        session = null;
        user = null;
        hostVersion = null;
        location = null;
        regions.clear();
        loginActivity = null;
        deviceFingerprint = null;
        env = null;
        configs.clear();
        faceResult = null;
        registeredRoutes.clear();
        calls.clear();
    }

    // ---- data given by the run ----

    /** The host app's package name the plug-in sees (PhantomUtils.getHostContext); default: its own. */
    public static synchronized void setHostPackageName(String packageName) {
        PhantomUtils.setHostPackageName(packageName);
    }

    public static synchronized void setSession(String tk, long sid) {
        session = new JsonObject();
        session.addProperty("tk", tk);
        session.addProperty("sid", sid);
    }

    public static synchronized void setUser(String domainId, String userId, String name) {
        user = new JsonObject();
        user.addProperty("domainId", domainId);
        user.addProperty("userId", userId);
        user.addProperty("name", name);
    }

    public static synchronized void setHostVersion(String versionName) {
        hostVersion = versionName;
    }

    public static synchronized void setLocation(String lat, String lon) {
        location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lon", lon);
    }

    /** Adds a region to the list RegionService answers for (level, parentId). */
    public static synchronized void addRegion(int level, long parentId, long id, String name) {
        JsonObject region = new JsonObject();
        region.addProperty("id", id);
        region.addProperty("name", name);
        String key = level + "/" + parentId;
        JsonArray list = regions.get(key);
        if (list == null) {
            list = new JsonArray();
            regions.put(key, list);
        }
        list.add(region);
    }

    public static synchronized void setLoginActivity(String className) {
        loginActivity = className;
    }

    public static synchronized void setDeviceFingerprint(String fingerprint) {
        deviceFingerprint = fingerprint;
    }

    /** The host environment name IEnvironmentService answers ("qa", "dev", ...). */
    public static synchronized void setEnv(String envName) {
        env = envName;
    }

    public static synchronized void setConfig(String group, String key, String value) {
        configs.put(group + "/" + key, value);
    }

    /** The JSON the face check hands back (extra "result_route"); null = the user cancels. */
    public static synchronized void setFaceResult(String json) {
        faceResult = json;
    }

    // ---- what the host received ----

    /** The route table registered through RouterService ("short name" -> "package/class"). */
    public static synchronized Map<String, String> getRegisteredRoutes() {
        return new LinkedHashMap<>(registeredRoutes);
    }

    /** Every hostService call received, as "path#id params", oldest first. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    static synchronized String getFaceResult() {
        return faceResult;
    }

    // ---- services ----

    private static String envelope(JsonElement data) {
        JsonObject reply = new JsonObject();
        if (data != null) {
            reply.add("data", data);
        }
        return reply.toString();
    }

    private static String callbackEnvelope(JsonElement data) {
        return envelope(data == null ? null : new JsonPrimitive(data.toString()));
    }

    @PhantomService(name = "hostService", version = 1)
    public static final class HostServiceImpl {
        @RemoteMethod(name = "hostServiceMethod")
        public Object hostServiceMethod(String path, int id, String params, HostService.Callback callback) {
            String reply;
            boolean throughCallback = false;
            synchronized (StandInHost.class) {
                calls.add(path + "#" + id + " " + params);
                if ("UserService".equals(path) && id == 1) {
                    reply = envelope(session);
                } else if ("UserService".equals(path) && id == 2) {
                    reply = envelope(user);
                } else if ("HostInfoService".equals(path) && id == 0) {
                    JsonObject info = null;
                    if (hostVersion != null) {
                        info = new JsonObject();
                        info.addProperty("versionName", hostVersion);
                    }
                    reply = envelope(info);
                } else if ("RegionService".equals(path)) {
                    JsonArray list = regions.get(id + "/" + (params == null ? "0" : params));
                    // the plug-in reads this reply as the bare list (osgi/RegionLoader)
                    reply = (list != null ? list : new JsonArray()).toString();
                } else if ("LocationService".equals(path) && id == 1) {
                    throughCallback = callback != null;
                    reply = throughCallback ? callbackEnvelope(location) : envelope(location);
                } else {
                    throw new IllegalArgumentException("host has no service " + path + "#" + id);
                }
            }
            if (callback != null) {
                callback.onData(reply);
            }
            return throughCallback ? null : reply;
        }
    }

    @PhantomService(name = "RouterService", version = 1)
    public static final class RouterServiceImpl {
        @RemoteMethod(name = "register")
        public void register(String routesJson, HostService.Callback callback) {
            Map<String, String> routes = GSON.fromJson(routesJson, new TypeToken<Map<String, String>>() {
            }.getType());
            synchronized (StandInHost.class) {
                if (routes != null) {
                    registeredRoutes.putAll(routes);
                }
            }
        }
    }

    @PhantomService(name = "com.solnorix.host.ConfigurationService", version = 1)
    public static final class ConfigurationServiceImpl {
        @RemoteMethod(name = "getLoginActivity")
        public String getLoginActivity() {
            synchronized (StandInHost.class) {
                return loginActivity;
            }
        }
    }

    @PhantomService(name = "com.lorvonix.host.WalletTokenService", version = 1)
    public static final class WalletTokenServiceImpl {
        @RemoteMethod(name = "getWalletToken")
        public String getWalletToken() {
            synchronized (StandInHost.class) {
                return session == null || !session.has("tk") || session.get("tk").isJsonNull()
                        ? null : session.get("tk").getAsString();
            }
        }

        @RemoteMethod(name = "getDeviceFingerprint")
        public String getDeviceFingerprint() {
            synchronized (StandInHost.class) {
                return deviceFingerprint;
            }
        }
    }

    // ---- routes ----

    /** wlqq://activity/<name>. */
    static final class ActivityRouter implements Router {
        @Override
        public XResponse route(Context context, Uri uri) {
            List<String> segments = uri.getPathSegments();
            String name = segments.isEmpty() ? null : segments.get(0);
            if (name == null) {
                return XResponse.failure("no page name in " + uri);
            }
            String module = uri.getQueryParameter("_module_");
            Router moduleRouter = module == null ? null : XRouterTree.getBranch("ymm://").getSubRouter(module);
            if (moduleRouter != null) {
                Uri moduleUri = uri.buildUpon().scheme("ymm").authority(module).build();
                return moduleRouter.route(context, moduleUri);
            }
            if ("common_web".equals(name)) {
                return XResponse.activity(new ComponentName(context, HostWebActivity.class), uri);
            }
            String target;
            synchronized (StandInHost.class) {
                target = registeredRoutes.get(name);
            }
            if (target != null) {
                int slash = target.indexOf('/');
                if (slash > 0) {
                    return XResponse.activity(new ComponentName(target.substring(0, slash), target.substring(slash + 1)), uri);
                }
            }
            return XResponse.failure("host has no page " + name);
        }
    }

    /** ymm://verify/<name>. */
    static final class VerifyRouter implements Router {
        @Override
        public XResponse route(Context context, Uri uri) {
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty() && "facelive".equals(segments.get(0))) {
                return XResponse.activity(new ComponentName(context, FaceCheckActivity.class), uri);
            }
            return XResponse.failure("host has no verify page " + uri);
        }
    }
}
