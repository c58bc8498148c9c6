package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** KITB-SKELETON */
public abstract class HorizontalListView extends AdapterView<ListAdapter> {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
