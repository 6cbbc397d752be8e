// Stand-in for the location SDK's listener base, which no registry serves: told of each fix, on
// the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
