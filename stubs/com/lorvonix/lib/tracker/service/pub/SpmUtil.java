// Stand-in for the tracker library's spm (page.region.element position code) builder.
package com.lorvonix.lib.tracker.service.pub;

public final class SpmUtil {
    private SpmUtil() {
    }

    public static String spm(String page, String region, String element) {
        return nonNull(page) + "." + nonNull(region) + "." + nonNull(element);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
