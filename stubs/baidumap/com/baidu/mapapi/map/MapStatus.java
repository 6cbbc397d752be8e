// Stand-in for the map SDK's camera state, which no registry serves: only the tilt (overlook) the
// app sets.
package com.baidu.mapapi.map;

public class MapStatus {
    public final float overlook;

    MapStatus(float overlook) {
        this.overlook = overlook;
    }

    public static class Builder {
        private float overlook;

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(overlook);
        }
    }
}
