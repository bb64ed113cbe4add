// Stand-in for the vendor capability-service SDK type of this name (not published): one named,
// versioned feature of a capability.
package com.coloros.ocs.base.common;

public class Feature {
    private final String name;
    private final int version;

    public Feature(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
