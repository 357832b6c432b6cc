// Stand-in for the tracker library's refer helper: it carries the spm of the page that led to a
// screen in that screen's Intent. The key is the "amh-refer-spm" parameter, the same name under which
// a routed URL carries it (route query parameters become extras); a tab click keeps its own.
package com.lorvonix.lib.tracker.service.pub;

import android.content.Intent;

public final class ReferUtil {
    static final String KEY_SPM = "amh-refer-spm";
    static final String KEY_TAB_SPM = "amh-refer-spm-tab";

    private ReferUtil() {
    }

    public static String getSpm(Intent intent) {
        return intent == null ? null : intent.getStringExtra(KEY_SPM);
    }

    public static String getSpmFromTab(Intent intent) {
        return intent == null ? null : intent.getStringExtra(KEY_TAB_SPM);
    }

    public static void referSpm(Intent intent, String spm) {
        if (intent != null) {
            intent.putExtra(KEY_SPM, spm);
        }
    }

    public static void referTapSpmToTab(Intent intent, String page, String region, String element) {
        if (intent != null) {
            intent.putExtra(KEY_TAB_SPM, SpmUtil.spm(page, region, element));
        }
    }
}
