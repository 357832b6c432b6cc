/*
 * Builds a list of storage entries holding the external volume's total size; if getStorageTotal
 * throws, the exception is printed and an empty list is returned.
 */
package com.solnorix.device;

import android.os.Environment;

import com.solnorix.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class StorageInfo {

    public static List<DeviceInfo> getStorageInfos() {
        List<DeviceInfo> appEntries = new ArrayList<>();
        try {
            appEntries.add(getStorageTotal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appEntries;
    }

    /**
     * Total size in bytes of the external storage volume.
     */
    public static DeviceInfo getStorageTotal(){
        // File.getTotalSpace returns 0 when the path names no partition.
        return DeviceInfo.ofLong("storageTotal", Environment.getExternalStorageDirectory().getTotalSpace());
    }
}
