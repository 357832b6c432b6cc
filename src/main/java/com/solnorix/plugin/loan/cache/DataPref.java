/*
 * Gives access to the private "plugin_loan_data_pref" preferences file, which is kept apart from
 * the cache file.
 */
package com.solnorix.plugin.loan.cache;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.utils.io.PreferencesUtils;

public final class DataPref {
    public static PreferencesUtils.Prefs getPref(Context context) {
        AppMethodBeat.i(2340);
        AppMethodBeat.i(667662);
        PreferencesUtils.Prefs prefs = PreferencesUtils.getPreferences(context, "plugin_loan_data_pref", Context.MODE_PRIVATE);
        AppMethodBeat.o(667662);
        AppMethodBeat.o(2340);
        return prefs;
    }
}
