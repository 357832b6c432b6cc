package com.solnorix.device;

import android.os.Build;

import com.solnorix.info.AppEntry;
import com.solnorix.info.ValueEncoder;

import java.util.ArrayList;
import java.util.List;

public final class BuildInfo {

    /**
     * Same result as collectBuildInfo; each call builds a new list.
     */
    public static List<AppEntry> getBuildInfo() {
        List<AppEntry> list = collectBuildInfo();
        return list;
    }

    /**
     * Two entries, brand and build host, each value passed through ValueEncoder.encode.
     */
    public static List<AppEntry> collectBuildInfo() {
        List<AppEntry> appEntries = new ArrayList<>();
        appEntries.add(AppEntry.of("brand", ValueEncoder.encode(Build.BRAND)));
        appEntries.add(AppEntry.of("buildHost", ValueEncoder.encode(Build.HOST)));
        return appEntries;
    }
}
