/*
 * A GridView with all three constructors that measures its height like NoScrollGridView, so every
 * row is laid out inside a scrolling parent.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SubItemGridView extends GridView {

    public SubItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubItemGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the grid report its full content height; the shift
        // leaves the mode bits free.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

}
