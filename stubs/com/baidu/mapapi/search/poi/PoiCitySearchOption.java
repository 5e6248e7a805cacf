// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiCitySearchOption), which Maven Central
// does not serve: a keyword search in one city, one result page. The stand-in search has no places, so the
// terms are not kept.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
