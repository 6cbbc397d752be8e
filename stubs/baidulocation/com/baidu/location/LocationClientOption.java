// Stand-in for the location SDK's options, which no registry serves: only the scan span (ms
// between updates) is used; the GPS switch and coordinate type have no effect.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
