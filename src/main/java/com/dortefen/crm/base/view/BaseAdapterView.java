/*
 * Abstract LinearLayout base for list rows bound to any item type. Each constructor stores the
 * Context in mCtx and then calls initView, where subclasses build their children; all binding ends
 * in the five-argument setData, which the shorter overloads call.
 */
package com.dortefen.crm.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dortefen.crm.base.listener.EventListener;

public abstract class BaseAdapterView<T> extends LinearLayout
{
    protected Context mCtx = null;

    public BaseAdapterView(Context context)
    {
        super(context);
        mCtx = context;
        initView();
    }

    public BaseAdapterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mCtx = context;
        initView();
    }

    public BaseAdapterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mCtx = context;
        initView();
    }

    protected abstract void initView();

    public abstract void setData(int levelId, T data, int scope,int role ,EventListener listener);

    /**
     * The shorter overloads pass 0 for levelId, 0 for scope and role unless given, and a null
     * listener unless given, so the abstract setData must accept these defaults.
     */
    public void setData(T data)
    {
        setData(0, data, 0, 0, null);
    }

    public void setData(T data,int role)
    {
        setData(0, data, 0, role, null);
    }

    public void setData(T data,int scope,int role,EventListener listener)
    {
        setData(0, data, scope, role, listener);
    }

    public void setData(T data,int role,EventListener listener)
    {
        setData(0, data, 0, role, listener);
    }
}
