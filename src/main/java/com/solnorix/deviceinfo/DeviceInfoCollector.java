/*
 * Merges five asynchronous sources into one list of device items for a given action.
 * Observable.zip waits for the first emission of every source before the combiner concatenates
 * them. Each source registers its own items in DeviceInfo's cache as soon as it finishes, so the
 * cache fills before the zipped list arrives. The user-agent source is subscribed on the main
 * thread, while the probe source runs on whichever thread subscribes.
 */
package com.solnorix.deviceinfo;

import android.text.TextUtils;

import com.solnorix.device.BuildInfo;
import com.solnorix.device.SensorCollector;
import com.solnorix.device.StorageInfo;

import com.solnorix.deviceinfo.probe.BatteryObserver;
import com.solnorix.deviceinfo.probe.FontHashProbe;
import com.solnorix.deviceinfo.probe.PluginHashProbe;
import com.solnorix.deviceinfo.probe.ScreenProbe;
import com.solnorix.deviceinfo.probe.TelephonyProbe;
import com.solnorix.deviceinfo.probe.UserAgentProbe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfoCollector {

    /**
     * Applies the same rule as DeviceInfo.valueOrUnknown: null, empty or "[]" becomes "_unknown".
     */
    public static String nonEmptyOrUnknown(String s) {
        if ("[]".equals(s) || TextUtils.isEmpty(s)) {
            return "_unknown";
        }

        return s;
    }

    /**
     * Only -1 means missing; any other number, including 0, is kept, so 0 gives "0".
     */
    public static String longOrUnknown(long a) {
        if (a == -1L) {
            return "_unknown";
        }

        return String.valueOf(a);
    }

    /**
     * The action string doubles as the registration source for every collected item. Result order
     * is the two sensor items, then the battery list, the user-agent list and the basic probe
     * list.
     */
    public static Observable<List<DeviceInfo>> collectAll(final String action) {
        // zip combines only the first item from each source. If any source errors or completes
        // without emitting, no list is produced.
        return Observable.zip(new SensorCollector().getAccList(action), new SensorCollector().getGyroList(action),new BatteryObserver().observe(action),
                Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DeviceInfo>> emitter) throws Exception {
                        List<DeviceInfo> list = new ArrayList<>();

                        // userAgent already catches its own failures, so this list normally holds
                        // exactly one item.
                        try {
                            list.add(UserAgentProbe.userAgent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            // The finally block registers and emits even after an exception, so
                            // zip never waits on this source.
                            DeviceInfo.registerAll(action,list);
                            emitter.onNext(list);
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()),
                Observable.create(new ObservableOnSubscribe<List<DeviceInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DeviceInfo>> emitter) {
                        List<DeviceInfo> list = new ArrayList<>();

                        // Every probe result is registered before it is appended. If one probe
                        // throws, the remaining probes are skipped.
                        try {
                            List<DeviceInfo> item;

                            item = BasicInfoProviders.mediumInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = BasicInfoProviders.bootTimeInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = BasicInfoProviders.deviceInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = BasicInfoProviders.androidIdInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = com.solnorix.deviceinfo.profile.SystemProbes.systemInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = BasicInfoProviders.externalInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = TelephonyProbe.telephonyInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = FontHashProbe.fontHashInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                            item = ScreenProbe.screenSizeInfo();
                            DeviceInfo.registerAll(action,item);
                            list.addAll(item);

                                item = BuildInfo.getBuildInfo();
                                DeviceInfo.registerAll(action, item);
                                list.addAll(item);

                                item = com.solnorix.deviceinfo.app.AppProbes.appInfo();
                                DeviceInfo.registerAll(action, item);
                                list.addAll(item);

                                item = StorageInfo.getStorageInfos();
                                DeviceInfo.registerAll(action, item);
                                list.addAll(item);

                                item = PluginHashProbe.pluginHashInfo();
                                DeviceInfo.registerAll(action, item);
                                list.addAll(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            // Emits whatever was gathered before a failure, so a single throwing
                            // probe still lets zip produce a list.
                            emitter.onNext(list);
                            emitter.onComplete();
                        }
                    }
                }),
                new Function5<DeviceInfo, DeviceInfo, List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>, List<DeviceInfo>>() {
                    // The two single items come from the sensors. The three lists are
                    // appended in the zip's source order.
                    @Override
                    public List<DeviceInfo> apply(DeviceInfo deviceInfo, DeviceInfo deviceInfo2, List<DeviceInfo> deviceInfos, List<DeviceInfo> deviceInfos2, List<DeviceInfo> deviceInfos3) throws Exception {
                        List<DeviceInfo> infoList = new ArrayList<>();

                        infoList.add(deviceInfo);
                        infoList.add(deviceInfo2);
                        infoList.addAll(deviceInfos);
                        infoList.addAll(deviceInfos2);
                        infoList.addAll(deviceInfos3);

                        return infoList;
                    }
                });
    }
}
