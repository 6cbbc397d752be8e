// Stand-in for the map SDK's overlay description base, which no registry serves.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
