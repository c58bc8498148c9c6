package com.dortefen.crm.base.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Each row is built by reflection from the view class, which needs a public constructor taking a
 * Context, and is bound with setData(type, item, count, position, listener).
 */
public class BaseViewAdapter<T> extends BaseAdapter {

    private List<T> listData;
    private Class<? extends BaseAdapterView> mViewClass;
    private EventListener mListener;
    private Context mContext;
    private int type = 0;

    public BaseViewAdapter(Context context, Class<? extends BaseAdapterView> viewclass,
            EventListener listener) {
        this.mContext = context;
        this.mViewClass = viewclass;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // Returns 0 until setData is given a list, so an empty adapter is safe to show.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterView<T> view;
        if (convertView == null) {
            view = getInstance();
        } else {
            view = (BaseAdapterView<T>) convertView;
        }
        if (view != null) {
            view.setData(type, listData.get(position), listData.size(), position, mListener);
        }
        return view;
    }

    /**
     * Returns null if reflection fails, and getView then hands back null.
     */
    @SuppressWarnings("unchecked")
    private BaseAdapterView<T> getInstance() {
        try {
            Constructor<? extends BaseAdapterView> con = mViewClass
                    .getConstructor(new Class[] { Context.class });
            return con.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The list is kept, not copied; call notifyDataSetChanged after changing it.
     */
    public void setData(List<T> data) {
        this.listData = data;
    }

    /**
     * Also sets the type every row is bound with (its levelId).
     */
    public void setData(List<T> data, int type) {
        this.listData = data;
        this.type = type;
    }
}
