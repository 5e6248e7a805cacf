// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuCreator), which Maven Central does
// not serve: fills the menu of a row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
