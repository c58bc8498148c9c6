/*
 * ListView whose height grows to fit all of its rows instead of a fixed scrolling window.
 */
package com.dortefen.crm.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView
{
    public BaseListView(Context context)
    {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST with it lets the list measure to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
