/*
 * Layout params that keep an item's width and height in their own fields, while the inherited
 * width and height are both 0.
 */
package com.welbefen.kit.internal.common.view;

import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.LayoutParams {
    public final int itemWidth;

    public final int itemHeight;

    public ItemLayoutParams(int w, int h) {
        super(0, 0);
        itemWidth = w;
        itemHeight = h;
    }

}
