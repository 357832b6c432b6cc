package com.solnorix.plugin.loan.applist;

import android.content.Context;

import com.solnorix.deviceinfo.DeviceInfo;

import java.util.List;

/**
 * 读取手机上应用列表的实现接口。
 */
public interface AppListProvider {

    /**
     * 读取手机上的应用列表。
     */
    List<DeviceInfo> listApps(Context context);

}
