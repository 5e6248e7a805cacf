// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor), which Maven Central does not
// serve: the picture of a marker, a bitmap or a drawable resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap given to fromBitmap, null for fromResource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id given to fromResource, 0 for fromBitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
