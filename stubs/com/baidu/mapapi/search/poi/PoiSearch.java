// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch), which Maven Central does not
// serve. There is no place-search service here, so every search answers, on the main looper, with a result
// that holds no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || listener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onGetPoiResult(new PoiResult(null));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
