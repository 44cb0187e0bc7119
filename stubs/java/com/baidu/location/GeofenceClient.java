// Stand-in for the Baidu location SDK (not available here): geofence client, no fences are set.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

    public GeofenceClient(Context context) {
    }
}
