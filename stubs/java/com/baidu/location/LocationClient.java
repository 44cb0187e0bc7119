// Stand-in for the Baidu location SDK (not available here): there is no device to locate, so
// start() and requestLocation() never produce a fix and the listener is not called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void start() {
    }

    public void requestLocation() {
    }
}
