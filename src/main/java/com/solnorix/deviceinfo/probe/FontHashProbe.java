/*
 * Fingerprints the installed font set by hashing the sorted, comma-joined file names found in
 * /system/fonts, and reports the result under "fontHash".
 */
package com.solnorix.deviceinfo.probe;

import com.solnorix.deviceinfo.DeviceInfo;
import com.solnorix.deviceinfo.DeviceInfoCollector;
import com.solnorix.utils.collect.join.Joiner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FontHashProbe {

    public static List<DeviceInfo> fontHashInfo() {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            list.add(DeviceInfo.of("fontHash", DeviceInfoCollector.longOrUnknown(fontsHash())));
        } catch (Exception e) {
            // If an exception occurs, the list is left empty and no fontHash item is added.
            e.printStackTrace();
        }
        return list;
    }

    private static int fontsHash() {
        File fontDir = new File("/system/fonts");
        File[] fontFile = fontDir.listFiles();
        // An unreadable or empty directory gives 0, reported as "0" rather than "_unknown",
        // because longOrUnknown maps only -1.
        if (fontFile == null || fontFile.length == 0) {
            return 0;
        }
        List<String> fontNames = new ArrayList<>();
        for (File file : fontFile) {
            fontNames.add(file.getName());
        }
        // Sorting makes the hash independent of listing order: [b.ttf, a.ttf] joins to
        // "a.ttf,b.ttf".
        Collections.sort(fontNames);
        String s = Joiner.on(",").join(fontNames);
        // String.hashCode can itself be -1, and that value would be reported as "_unknown".
        return s.hashCode();
    }
}
