/*
 * Abstract LinearLayout base for list rows bound to a Sortable item. Each constructor stores the
 * Context in mCtx before calling initView, so subclasses build their children there with mCtx
 * already set; callers then bind with setData and show or hide the header with isShowHead.
 */
package com.dortefen.crm.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.base.listener.EventListener;

public abstract class BaseAdapterFilterView<T extends Sortable> extends LinearLayout
{
    protected Context mCtx = null;

    public BaseAdapterFilterView(Context context)
    {
        super(context);
        mCtx = context;
        initView();
    }

    public BaseAdapterFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mCtx = context;
        initView();
    }

    public BaseAdapterFilterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mCtx = context;
        initView();
    }

    protected abstract void initView();

    public abstract void isShowHead(boolean isShow);

    public abstract void setData(int levelId, T data, int scope,int role ,EventListener listener);

}
