// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiCitySearchOption), which Maven Central
// does not serve: a keyword search in one city, one result page.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String keyword = "";
    int pageNum;

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
