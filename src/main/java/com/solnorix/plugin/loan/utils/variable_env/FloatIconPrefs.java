/*
 * Reads and writes the floating icon's saved x and y window offsets through DataPref under two
 * fixed keys; FloatLaunchIcon saves them when a drag ends and reads them when laying out the
 * window.
 */
package com.solnorix.plugin.loan.utils.variable_env;

import android.content.Context;

import com.solnorix.plugin.loan.cache.DataPref;

public class FloatIconPrefs {

    public static int getPosX(Context context) {
        return DataPref.getPref(context).getInt("float_icon_pos_x");
    }

    public static int getPosY(Context context) {
        return DataPref.getPref(context).getInt("float_icon_pos_y");
    }

    public static void setPosY(Context context, int y) {
        DataPref.getPref(context).putInt("float_icon_pos_y", y);
    }

    public static void setPosX(Context context, int x) {
        DataPref.getPref(context).putInt("float_icon_pos_x", x);
    }
}
