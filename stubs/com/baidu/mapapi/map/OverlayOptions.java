// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions), which Maven Central does not serve:
// the description BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
