// Stand-in for the Baidu map SDK (not available here): no map is drawn, so the location point
// is not shown anywhere.
package com.baidu.mapapi.map;

public class BaiduMap {

    public void setMyLocationData(MyLocationData data) {
    }
}
