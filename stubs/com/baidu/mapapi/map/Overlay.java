// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay), which Maven Central does not serve:
// something added to a BaiduMap; it stays in the map's list until removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
