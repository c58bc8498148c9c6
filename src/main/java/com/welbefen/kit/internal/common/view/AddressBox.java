package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** KITB-SKELETON */
public abstract class AddressBox extends LinearLayout {
    public AddressBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
