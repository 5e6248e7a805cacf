package com.talretix.onehourparents.xrecyclerview;

import java.util.List;

/**
 * Ends the refresh or load-more of an XRecyclerView when a page request returns.
 */
public class XRecyclerUtils {

    /**
     * A page arrived: stops the running refresh / load-more; a page shorter than pageSize is the last.
     */
    public static void setRefreshAndLoad(boolean isLoadMore, List<?> page, int pageSize, XRecyclerView view) {
        stop(isLoadMore, view);
        view.setNoMore(page == null || page.size() < pageSize);
    }

    /**
     * The request of page pageNo failed: stops the running refresh / load-more; a failed refresh
     * (page 1) leaves more pages to load.
     */
    public static void fallStopRefresh(boolean isLoadMore, XRecyclerView view, int pageNo) {
        stop(isLoadMore, view);
        if (pageNo == 1) {
            view.setNoMore(false);
        }
    }

    private static void stop(boolean isLoadMore, XRecyclerView view) {
        if (isLoadMore) {
            view.loadMoreComplete();
        } else {
            view.refreshComplete();
        }
    }
}
