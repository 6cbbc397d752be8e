// Stand-in for the map SDK's own-location display settings, which no registry serves: no effect.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        FOLLOWING
    }
}
