// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiDetailResult), which Maven Central does
// not serve; the stand-in search never produces one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
