/*
 * Returns ad position ids that depend on PackageHelper.isLogisticsOrConsignor(): one set when it
 * returns true, another when it returns false. Each method stores its result in a local before the
 * paired AppMethodBeat exit calls, so tracing closes before the return.
 */
package com.solnorix.plugin.loan.ad;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.utils.PackageHelper;

/**
 * Ad position ids, chosen by the host app the plugin runs in.
 */
public final class AdPositionIds {

    public static int getFirstCode() {
        AppMethodBeat.i(3484);
        AppMethodBeat.i(669851);
        int firstCode = PackageHelper.isLogisticsOrConsignor() ? 2215 : 159;
        AppMethodBeat.o(669851);
        AppMethodBeat.o(3484);
        return firstCode;
    }

    public static int[] getCodeList() {
        AppMethodBeat.i(3485);
        AppMethodBeat.i(669853);
        // Each call builds a new one-element array, so a caller that changes it does not affect
        // later calls.
        int[] idList = PackageHelper.isLogisticsOrConsignor() ? new int[]{28139} : new int[]{28138};
        AppMethodBeat.o(669853);
        AppMethodBeat.o(3485);
        return idList;
    }

    public static int getSecondCode() {
        AppMethodBeat.i(3486);
        AppMethodBeat.i(669856);
        int secondCode = PackageHelper.isLogisticsOrConsignor() ? 2216 : 160;
        AppMethodBeat.o(669856);
        AppMethodBeat.o(3486);
        return secondCode;
    }
}
