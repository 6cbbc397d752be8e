// Stand-in for the map SDK's map model, which no registry serves: keeps the own location and the
// markers the app sets, to be read back; the other settings have no effect.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MyLocationData locationData;
    private final List<Marker> markers = new ArrayList<>();

    BaiduMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** Adds one Marker per MarkerOptions. */
    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions o : options) {
            if (o instanceof MarkerOptions) {
                markers.add(new Marker((MarkerOptions) o));
            }
        }
    }

    // Read-back of what the app set (there is no renderer to show it).

    public MyLocationData getLocationData() {
        return locationData;
    }

    public List<Marker> getMarkers() {
        return markers;
    }
}
