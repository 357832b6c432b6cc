/*
 * Builds lists of named DeviceInfo values for loan risk reporting and exposes each set as an
 * RxJava Observable that emits one list and completes. collectRiskData and collectBasicData gather
 * their values synchronously on subscription: user details from the host UserService, IDs from
 * DeviceInfoUtils, and fixed values. fetchLocation asks the host LocationService and emits later
 * through RiskDataCallback when the host replies. Entries are registered under the tag given to
 * the constructor, except the fallback location pair. Failures inside a step are printed and
 * turned into "_unknown"-style values or a shorter list rather than reaching the subscriber as an
 * error.
 */
package com.solnorix.plugin.loan.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.host.HostService;
import com.solnorix.host.client.utils.HostServiceCaller;
import com.solnorix.plugin.loan.applist.AppListProvider;
import com.solnorix.plugin.loan.osgi.LoanHostUtils;
import com.solnorix.plugin.loan.osgi.model.Session;
import com.solnorix.plugin.loan.utils.ChannelUtils;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RiskParamsCollector {

    /**
     * Tag handed to register and registerAll for the entries this instance emits; it is set once
     * by the constructor.
     */
    String tag;

    public RiskParamsCollector(String tag) {
        this.tag = tag;
    }

    /**
     * Reads the install time saved under "report_info_installtime" in the preferences returned by
     * PreferencesUtils. A missing or empty value gives DeviceInfo.unknown("installTime") instead
     * of an empty string. The result is not registered here; both collect methods call
     * register(tag) on it.
     */
    private static DeviceInfo buildInstallTimeParam() {
        String installTime = PreferencesUtils.getPreferences(AppContextHolder.getContext()).getString("report_info_installtime", "");
        if (TextUtils.isEmpty(installTime)) {
            return DeviceInfo.unknown("installTime");
        } else {
            return DeviceInfo.of("installTime", installTime);
        }
    }


    /**
     * Reports the running app's version name under "appVersion". An empty name goes through
     * nonEmptyOrUnknown, and any exception while reading it yields the literal "_unknown".
     */
    public static DeviceInfo buildAppVersionParam() {
        try {
            Context context = AppContextHolder.getContext();
            return DeviceInfo.of(KEY_APPVERSION, DeviceInfoCollector.nonEmptyOrUnknown(AppUtil.getVersionName(context)));
        } catch (Exception e) {
            e.printStackTrace();
            return DeviceInfo.of(KEY_APPVERSION, "_unknown");
        }
    }

    /**
     * Prefers the non-localized label from the package info and looks up labelRes in the app's
     * resources only when that label is empty. If labelRes is 0 or the lookup fails, the exception
     * lands in the catch and the value becomes "_unknown".
     */
    public static DeviceInfo buildAppNameParam() {
        try {
            Context context = AppContextHolder.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            CharSequence nonLocalizedLabel = packageInfo.applicationInfo.nonLocalizedLabel;

            if (!TextUtils.isEmpty(nonLocalizedLabel)) {
                return DeviceInfo.of(KEY_APPNAME, DeviceInfoCollector.nonEmptyOrUnknown(nonLocalizedLabel.toString()));
            }
            int labelRes = packageInfo.applicationInfo.labelRes;
            return DeviceInfo.of(KEY_APPNAME, DeviceInfoCollector.nonEmptyOrUnknown(context.getResources().getString(labelRes)));
        } catch (Exception e) {
            e.printStackTrace();
            return DeviceInfo.of(KEY_APPNAME, "_unknown");
        }
    }
    /**
     * Emits one list holding a "lat" and an "lng" entry. The first request sends
     * {"scene":"loan_risk_data"} to LocationService command 1. The emission happens later in
     * RiskDataCallback.onData, not in subscribe, so subscribers wait for the host to call back.
     */
    public Observable<List<DeviceInfo>> fetchLocation() {
        return Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<DeviceInfo>> emitter) throws Exception {
                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("scene", "loan_risk_data");
                    HostServiceCaller.callHostService("LocationService", 1, jsonObject.toString(), new RiskDataCallback(emitter));
                } catch (Exception e) {
                    e.printStackTrace();
                    fallback(emitter);
                }
            }

            // Runs only when the first call threw. If the second call also throws, the subscriber
            // still receives an unknown lat/lng pair followed by completion, so a double failure
            // still ends the stream. These defaults are not registered under the tag.
            private void fallback(ObservableEmitter<List<DeviceInfo>> emitter) {
                try {
                    // Retry the location request without the scene parameter
                    HostServiceCaller.callHostService("LocationService", 1, null, new RiskDataCallback(emitter));
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(defaultLocation());
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Builds the full risk report by appending entries in a fixed order. App lists from every
     * provider come first. Then come plugin and device IDs, user identity, the caller's time,
     * scene and log type, and the session and wallet/platform values. Package names follow, and
     * install time, app name and app version come last. If any step throws, the catch prints it
     * and the list collected so far is still emitted, so the output is shorter rather than an
     * error.
     */
    public Observable<List<DeviceInfo>> collectRiskData(final long time, final String scene, final String logType, final AppListProvider... providers) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceInfo>> emitter) throws Exception {
                List<DeviceInfo> results = new ArrayList<>();

                try {
                    // An empty providers array skips app-list collection. Each provider's list is
                    // registered as a whole and appended in argument order.
                    if (providers.length > 0) {
                        for (AppListProvider provider : providers) {
                            List<DeviceInfo> paramResult = provider.listApps(AppContextHolder.getContext());
                            DeviceInfo.registerAll(tag, paramResult);
                            results.addAll(paramResult);
                        }
                    }

                    // Plugin version, old device ID and device ID are added before any host user
                    // lookup. A failure in the user calls therefore still leaves these four
                    // entries in the emitted list.
                    results.add(DeviceInfo.of(KEY_PLUGINVN, getPluginVersionName()).register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINVC, getPluginVersionCode()).register(tag));
                    results.add(DeviceInfo.of(KEY_OLDDEVICEID, getOldDeviceId()).register(tag));
                    results.add(DeviceInfo.of(KEY_DEVICEID, getDeviceId()).register(tag));

                    // Each of these three getters queries UserService again and parses its reply
                    // separately, so one subscription makes three host calls.
                    String userId = getUserId();
                    String domainId = getDomainId();
                    String userName = getUserName();

                    // uid joins domainId and userId with "_": domainId "7" and userId "42" give
                    // "7_42". A null or empty userId gives "_unknown" whatever the domain is.
                    results.add(DeviceInfo.of(KEY_UID, (TextUtils.isEmpty(userId) ? "_unknown" : domainId + "_" + userId)).register(tag));
                    results.add(DeviceInfo.of(KEY_USERNAME, userName).register(tag));

                    // localTime is the caller's time argument, while requestId below is the clock
                    // reading at collection, so the two can differ.
                    results.add(DeviceInfo.of(KEY_LOCALTIME, (time + "")).register(tag));
                    results.add(DeviceInfo.of(KEY_LOANSCENE, scene).register(tag));
                    results.add(DeviceInfo.of(KEY_LOGTYPE, DeviceInfoCollector.nonEmptyOrUnknown(logType)).register(tag));

                    Session reportSession = LoanHostUtils.getSession();
                    // Uses the sid of the current loan session, or -1 when LoanHostUtils returns
                    // no session.
                    results.add(DeviceInfo.of(KEY_SESSIONID, "" + (reportSession == null ? -1L : reportSession.sid)).register(tag));
                    results.add(DeviceInfo.of(KEY_WALLETVERSION, String.valueOf(21100)).register(tag));
                    results.add(DeviceInfo.of(KEY_WALLETTYPE, "TRUCK_WALLET").register(tag));
                    results.add(DeviceInfo.of(KEY_PLATFORM, "ANDROID").register(tag));
                    // requestId is the current time in milliseconds as a decimal string, taken
                    // when this line runs.
                    results.add(DeviceInfo.of(KEY_REQUESTID, System.currentTimeMillis() + "").register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINLOANVERSION, String.valueOf(19936)).register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINTYPE, DeviceInfoCollector.nonEmptyOrUnknown(ChannelUtils.getChannel())).register(tag));
                    // Both package-name entries read the same Context package name, so
                    // hostPackageName and packageName carry the same value here.
                    results.add(DeviceInfo.of(KEY_HOSTPACKAGENAME, DeviceInfo.valueOrUnknown(AppContextHolder.getContext().getPackageName())).register(tag));
                    results.add(DeviceInfo.of(KEY_PACKAGENAME, DeviceInfo.valueOrUnknown(AppContextHolder.getContext().getPackageName())).register(tag));

                    // These three come last. buildAppNameParam and buildAppVersionParam catch
                    // their own exceptions, so they do not cut the list short.
                    results.add(buildInstallTimeParam().register(tag));
                    results.add(buildAppNameParam().register(tag));
                    results.add(buildAppVersionParam().register(tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Emits only while a subscriber is still attached; a disposed subscription gets
                // nothing. A single onNext is followed by onComplete.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(results);
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * Follows the same sequence as collectRiskData without app lists, loanScene and logType. The
     * same partial-list behavior on exceptions applies.
     */
    public Observable<List<DeviceInfo>> collectBasicData(final long time) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceInfo>> emitter) throws Exception {
                List<DeviceInfo> results = new ArrayList<>();

                try {
                    results.add(DeviceInfo.of(KEY_PLUGINVN, getPluginVersionName()).register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINVC, getPluginVersionCode()).register(tag));
                    results.add(DeviceInfo.of(KEY_OLDDEVICEID, getOldDeviceId()).register(tag));
                    results.add(DeviceInfo.of(KEY_DEVICEID, getDeviceId()).register(tag));

                    String userId = getUserId();
                    String domainId = getDomainId();
                    String userName = getUserName();

                    results.add(DeviceInfo.of(KEY_UID, (TextUtils.isEmpty(userId) ? "_unknown" : domainId + "_" + userId)).register(tag));
                    results.add(DeviceInfo.of(KEY_USERNAME, userName).register(tag));

                    results.add(DeviceInfo.of(KEY_LOCALTIME, (time + "")).register(tag));

                    Session reportSession = LoanHostUtils.getSession();
                    results.add(DeviceInfo.of(KEY_SESSIONID, "" + (reportSession == null ? -1L : reportSession.sid)).register(tag));
                    results.add(DeviceInfo.of(KEY_WALLETVERSION, String.valueOf(21100)).register(tag));
                    results.add(DeviceInfo.of(KEY_WALLETTYPE, "TRUCK_WALLET").register(tag));
                    results.add(DeviceInfo.of(KEY_PLATFORM, "ANDROID").register(tag));
                    results.add(DeviceInfo.of(KEY_REQUESTID, System.currentTimeMillis() + "").register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINLOANVERSION, String.valueOf(19936)).register(tag));
                    results.add(DeviceInfo.of(KEY_PLUGINTYPE, DeviceInfoCollector.nonEmptyOrUnknown(ChannelUtils.getChannel())).register(tag));
                    results.add(DeviceInfo.of(KEY_HOSTPACKAGENAME, DeviceInfo.valueOrUnknown(AppContextHolder.getContext().getPackageName())).register(tag));
                    results.add(DeviceInfo.of(KEY_PACKAGENAME, DeviceInfo.valueOrUnknown(AppContextHolder.getContext().getPackageName())).register(tag));

                    results.add(buildInstallTimeParam().register(tag));
                    results.add(buildAppNameParam().register(tag));
                    results.add(buildAppVersionParam().register(tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(results);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Pair of unknown "lat" and "lng" entries, used when neither LocationService call could be
     * made.
     */
    private static List<DeviceInfo> defaultLocation() {
        List<DeviceInfo> results = new ArrayList<DeviceInfo>();
        results.add(DeviceInfo.unknown(KEY_LATITUDE));
        results.add(DeviceInfo.unknown(KEY_LONGTITUDE));
        return results;
    }

    /**
     * Host callback for a location request. It forwards the parsed result to the emitter it was
     * built with and then completes it, so each instance serves one subscription.
     */
    private class RiskDataCallback implements HostService.Callback {
        private ObservableEmitter<List<DeviceInfo>> emitter;

        public RiskDataCallback(ObservableEmitter<List<DeviceInfo>> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onData(String data) {
            // Starts as "" so that a reply that is not JSON, or whose "data" is not a String,
            // still reaches parseLocation and yields unknown coordinates. A missing "data" field
            // leaves null, which parseLocation also accepts.
            String jsonData = "";
            try {
                JSONObject jsonObject = new JSONObject(data);
                jsonData = (String) jsonObject.opt("data");
            } catch (Exception e) {
                // unparsable response: location values fall back to unknown
            }

            List<DeviceInfo> results = parseLocation(jsonData);

            DeviceInfo.registerAll(tag, results);

            emitter.onNext(results);
            emitter.onComplete();
        }
    }

    /**
     * Parses the inner JSON string carried in "data". It reads "lat" and "lon" but emits the keys
     * "lat" and "lng". getString throws when a key is missing, so {"lat":"31.2"} keeps lat "31.2",
     * leaves lon null and gives an unknown lng. Null or empty input gives both unknown.
     */
    private static List<DeviceInfo> parseLocation(String data) {
        List<DeviceInfo> results = new ArrayList<DeviceInfo>();
        String lat = null;
        String lon = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                lat = jsonObject.getString("lat");
                lon = jsonObject.getString("lon");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        results.add(DeviceInfo.of(KEY_LATITUDE, DeviceInfoCollector.nonEmptyOrUnknown(lat)));
        results.add(DeviceInfo.of(KEY_LONGTITUDE, DeviceInfoCollector.nonEmptyOrUnknown(lon)));

        return results;
    }

    /**
     * Prefers DeviceInfoUtils.getDeviceId and falls back to getDeviceIdentifier when that is
     * empty. In the fallback case deviceId equals oldDeviceId.
     */
    public static String getDeviceId() {
        Context context = AppContextHolder.getContext();
        String deviceId = DeviceInfoUtils.getDeviceId();
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getDeviceIdentifier(context);
        }
        return deviceId;
    }

    private static String getOldDeviceId() {
        return DeviceInfoUtils.getDeviceIdentifier(AppContextHolder.getContext());
    }

    /**
     * Reads the user JSON from UserService command 2, taking "appUserId" and falling back to
     * "userId". optString yields "" for a missing key, so the result is "" when neither key is
     * present. It is null when the reply is empty or the call throws.
     */
    private static String getUserId() {
        String id = null;

        try {
            String userString = callHostService("UserService", 2, null, null);
            if (!StringUtil.isEmpty(userString)) {
                JSONObject jsonObject = new JSONObject(userString);
                id = jsonObject.optString("appUserId");
                if (TextUtils.isEmpty(id)) {
                    id = jsonObject.optString("userId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Performs the same lookup as getUserId, over "appDomainId" and then "domainId".
     */
    private static String getDomainId() {
        String id = null;

        try {
            String userString = callHostService("UserService", 2, null, null);
            if (!StringUtil.isEmpty(userString)) {
                JSONObject jsonObject = new JSONObject(userString);
                id = jsonObject.optString("appDomainId");
                if (TextUtils.isEmpty(id)) {
                    id = jsonObject.optString("domainId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Reads "name" from its own UserService reply, with no fallback key.
     */
    private static String getUserName() {
        String userName = null;

        try {
            String userString = callHostService("UserService", 2, null, null);
            if (!StringUtil.isEmpty(userString)) {
                JSONObject jsonObject = new JSONObject(userString);
                userName = jsonObject.optString("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userName;
    }

    // Calls a host service and returns the "data" field of its JSON reply
    private static String callHostService(String service, int cmd, String params, HostService.Callback callback) throws Exception {
        // The host result is cast to String and parsed as JSON, so a non-JSON reply throws to the
        // caller. optString with a null fallback makes a missing "data" field return null, which
        // the user getters treat as empty.
        String resultString = (String) HostServiceCaller.callHostService(service, cmd, params, callback);
        JSONObject jsonObject = new JSONObject(resultString);
        return jsonObject.optString("data", null);
    }

    /**
     * The plugin version name and code are returned as fixed strings rather than read from package
     * metadata.
     */
    private static String getPluginVersionName() {
        return "1.99.36";
    }

    private static String getPluginVersionCode() {
        return "19936";
    }

    /**
     * Keys under which values appear in the emitted lists. "lng" is the output key for longitude
     * even though the location reply uses "lon".
     */
    private static final String KEY_LOCALTIME = "localTime";
    private static final String KEY_UID = "uid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_DEVICEID = "deviceId";
    private static final String KEY_PLUGINVC = "pluginVc";
    private static final String KEY_PLUGINVN = "pluginVn";
    private static final String KEY_LATITUDE = "lat";
    private static final String KEY_LONGTITUDE = "lng";
    private static final String KEY_LOANSCENE = "loanScene";
    private static final String KEY_LOGTYPE = "logType";
    private static final String KEY_OLDDEVICEID = "oldDeviceId";
    private static final String KEY_SESSIONID = "sessionID";
    private static final String KEY_WALLETVERSION = "walletVersion";
    private static final String KEY_WALLETTYPE = "walletType";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_REQUESTID = "requestId";
    private static final String KEY_PLUGINLOANVERSION = "pluginLoanVersion";
    private static final String KEY_PLUGINTYPE = "pluginType";
    private static final String KEY_PACKAGENAME = "packageName";
    private static final String KEY_HOSTPACKAGENAME = "hostPackageName";

    private static final String KEY_APPNAME = "appName";
    private static final String KEY_APPVERSION = "appVersion";
}
