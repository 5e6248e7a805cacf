// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch), which Maven Central does not
// serve. There is no place-search service here: a search answers, on the main looper, with the places a run
// registered in PLACES whose name or address holds the keyword, all on the first page (none when nothing matches).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** Test hook: the places that searches can find. */
    public static final List<PoiInfo> PLACES = new ArrayList<PoiInfo>();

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

    public boolean searchInCity(final PoiCitySearchOption option) {
        if (destroyed || listener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    List<PoiInfo> found = new ArrayList<PoiInfo>();
                    for (PoiInfo p : PLACES) {
                        if (option.pageNum == 0 && (p.name.contains(option.keyword) || p.address.contains(option.keyword))) {
                            found.add(p);
                        }
                    }
                    listener.onGetPoiResult(new PoiResult(found.isEmpty() ? null : found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
