/*
 * Stand-in for BitmapDescriptor of the Baidu map SDK (not served by a package registry; the real
 * SDK is a map renderer). It keeps the image a marker is drawn with: a drawable resource id or a
 * view, as given to BitmapDescriptorFactory.
 */
package com.baidu.mapapi.map;

import android.view.View;

/**
 * A marker's image.
 */
public class BitmapDescriptor {

    final int resourceId;
    View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public void recycle() {
        view = null;
    }
}
