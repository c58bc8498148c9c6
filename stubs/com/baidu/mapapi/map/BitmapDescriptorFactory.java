/*
 * Stand-in for BitmapDescriptorFactory of the Baidu map SDK (not served by a package registry; the
 * real SDK is a map renderer). It makes marker images from a drawable resource or a view.
 */
package com.baidu.mapapi.map;

import android.view.View;

/**
 * Makes {@link BitmapDescriptor}s.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
