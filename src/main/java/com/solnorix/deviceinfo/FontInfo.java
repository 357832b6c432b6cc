/*
 * Hashes the sorted names of the files in /system/fonts and returns them as one encoded fontHash
 * entry, or an empty list if that throws.
 */
package com.solnorix.deviceinfo;

import com.solnorix.fingerprint.AppEntry;
import com.solnorix.fingerprint.ValueEncoder;
import com.solnorix.utils.collect.join.Joiner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FontInfo {
    public static List<AppEntry> collect() {
        List<AppEntry> infoList = new ArrayList<AppEntry>();

        try {
            infoList.add(AppEntry.of("fontHash", ValueEncoder.encode(computeFontHash())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    private static int computeFontHash() {
        File fontsFolder = new File("/system/fonts");
        File[] fontsListFiles = fontsFolder.listFiles();

        // listFiles returns null when the folder is missing or unreadable, which yields hash 0,
        // the same as an empty folder.
        if (fontsListFiles == null || fontsListFiles.length == 0) {
            return 0;
        } else {
            List<String> fontsList = new ArrayList<String>();
            for (File fontFile : fontsListFiles) {
                fontsList.add(fontFile.getName());
            }
            // Sorting makes the hash independent of listing order: ["b.ttf","a.ttf"] joins to
            // "a.ttf,b.ttf" before String.hashCode.
            Collections.sort(fontsList);

            return Joiner.on(",").join(fontsList).hashCode();
        }
    }
}
