// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuItem), which Maven Central does not
// serve: one button of a row's menu, an icon with a width in pixels.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    int width;
    int icon;

    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }
}
