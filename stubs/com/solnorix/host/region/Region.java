// Stand-in for the host app's region model, as the host's RegionService returns it in JSON.
package com.solnorix.host.region;

public class Region {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
