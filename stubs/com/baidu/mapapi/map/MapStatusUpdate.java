// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate), which Maven Central does not serve.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
