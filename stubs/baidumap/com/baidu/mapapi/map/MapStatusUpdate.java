// Stand-in for the map SDK's camera change, which no registry serves: there is no camera to move.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
