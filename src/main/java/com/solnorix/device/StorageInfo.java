package com.solnorix.device;

import android.os.Environment;

import com.solnorix.info.AppEntry;
import com.solnorix.info.ValueEncoder;

import java.util.ArrayList;
import java.util.List;

public final class StorageInfo {

    /**
     * Any failure leaves the list empty instead of propagating.
     */
    public static List<AppEntry> getStorageInfos() {
        List<AppEntry> appEntries = new ArrayList<>();
        try {
            appEntries.add(getStorageTotal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appEntries;
    }

    /**
     * Total size in bytes of the external storage volume, passed through ValueEncoder.encode.
     */
    public static AppEntry getStorageTotal(){
        AppEntry appEntry = AppEntry.of("storageTotal",ValueEncoder.encode((Environment.getExternalStorageDirectory().getTotalSpace())));
        return appEntry;
    }
}
