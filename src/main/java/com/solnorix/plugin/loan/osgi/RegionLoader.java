/*
 * Loads region lists from the host's RegionService. The level passed in becomes the service method
 * id, and the parent id is sent as the string params. The public getters differ only in that
 * level: 0 for all regions, and 1 or 2 for the level-one or level-two regions under a parent. The
 * result is never null, because a failed call or bad JSON gives an empty, modifiable list.
 */
package com.solnorix.plugin.loan.osgi;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.host.region.Region;

import java.util.ArrayList;
import java.util.List;

public final class RegionLoader {
    public static List<Region> getAllRegions() {
        AppMethodBeat.i(3921);
        AppMethodBeat.i(670357);
        List<Region> list = fetchRegions(0, 0 /* parentId */);
        AppMethodBeat.o(670357);
        AppMethodBeat.o(3921);
        return list;
    }

    public static List<Region> getLevelOneRegions(long parentId) {
        AppMethodBeat.i(3922);
        AppMethodBeat.i(670358);
        // For example, getLevelOneRegions(42) calls RegionService with method id 1 and params
        // "42".
        List<Region> list = fetchRegions(1, parentId);
        AppMethodBeat.o(670358);
        AppMethodBeat.o(3922);
        return list;
    }

    public static List<Region> getLevelTwoRegions(long parentId) {
        AppMethodBeat.i(3923);
        AppMethodBeat.i(670359);
        List<Region> list = fetchRegions(2, parentId);
        AppMethodBeat.o(670359);
        AppMethodBeat.o(3923);
        return list;
    }

    private static List<Region> fetchRegions(int level, long parentId) {
        AppMethodBeat.i(3924);
        AppMethodBeat.i(670360);
        List<Region> regions = null;
        try {
            String responseData = (String) HostServiceProxy.invokeHostService(
                    "RegionService",
                    level,
                    String.valueOf(parentId), null);
            // The TypeToken subclass keeps the List<Region> element type at runtime, so Gson
            // builds Region objects rather than generic maps.
            regions = GsonUtils.fromJson(responseData, new TypeToken<List<Region>>() {
            }.getType());
        } catch (Exception e) {
            // RegionService 调用失败
            e.printStackTrace();
        }
        // Also covers a call that succeeds but whose parsing yields null.
        if (regions == null) {
            regions = new ArrayList<>();
        }
        AppMethodBeat.o(670360);
        AppMethodBeat.o(3924);
        return regions;
    }
}
