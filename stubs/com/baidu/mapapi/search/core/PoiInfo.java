// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.PoiInfo), which Maven Central does not
// serve: one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
