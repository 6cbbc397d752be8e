// Stand-in for the map SDK's camera state, which no registry serves: built, then not used (there
// is no camera).
package com.baidu.mapapi.map;

public class MapStatus {
    MapStatus() {
    }

    public static class Builder {
        public Builder overlook(float overlook) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
