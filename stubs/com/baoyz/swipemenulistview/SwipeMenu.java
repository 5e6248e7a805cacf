// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenu), which Maven Central does not
// serve: the buttons a row shows when it is swiped to the left.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
