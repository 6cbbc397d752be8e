// Stand-in for the map SDK's map model, which no registry serves: keeps what the app sets (own
// location, its display settings, the map status, markers, the marker click listener) to be read back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MapStatus mapStatus;
    private OnMarkerClickListener onMarkerClickListener;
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
        locationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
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

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
