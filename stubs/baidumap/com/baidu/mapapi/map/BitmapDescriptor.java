// Stand-in for the map SDK's marker image, which no registry serves: nothing draws it.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
