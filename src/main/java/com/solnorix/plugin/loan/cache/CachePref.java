/*
 * Gives access to the private "plugin_loan_cache_pref" preferences file and a way to empty it.
 */
package com.solnorix.plugin.loan.cache;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.utils.io.PreferencesUtils;

public final class CachePref {
    public static PreferencesUtils.Prefs getPref(Context context) {
        AppMethodBeat.i(5377);
        AppMethodBeat.i(671985);
        PreferencesUtils.Prefs prefs = PreferencesUtils.getPreferences(context, "plugin_loan_cache_pref", Context.MODE_PRIVATE);
        AppMethodBeat.o(671985);
        AppMethodBeat.o(5377);
        return prefs;
    }

    /**
     * Removes every entry from the cache preferences file; the separate data preferences file is
     * not touched.
     */
    public static void clear(Context context) {
        AppMethodBeat.i(5378);
        AppMethodBeat.i(671986);
        getPref(context).clear();
        AppMethodBeat.o(671986);
        AppMethodBeat.o(5378);
    }
}
