/*
 * An Android list adapter that feeds a list of Sortable items into row views. Each row view comes
 * from a caller-supplied BaseAdapterFilterView subclass. It is created by reflection through that
 * class's constructor taking a Context, or reused from the recycled view. For each row, getView
 * asks getPositionForSection for the first index whose sort word starts with the item's section
 * character, and shows a header only on that row, so items of one section should sit next to each
 * other. setData must be called before rows are requested; until then getCount reports zero rows.
 */
package com.dortefen.crm.base.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterFilterView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BaseViewFilterAdapter<T extends Sortable> extends BaseAdapter{
    
    private List<T> listData;
    private Class<? extends BaseAdapterFilterView<T>> mViewClass;
    private EventListener mListener;
    private Context mContext;
    private int type= 0;

    public BaseViewFilterAdapter(Context context,
            Class<? extends BaseAdapterFilterView<T>> viewclass, EventListener listener) {
        this.mContext = context;
        this.mViewClass = viewclass;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list before setData is
        // called.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Scans from the start and returns the first index whose upper-cased first sort-word character
     * equals section as a char code. For example, section 65 matches a word starting with "a" or
     * "A". Returns -1 when nothing matches. An empty or null sort word throws inside the try,
     * which is logged and stops the scan, so the method then also returns -1.
     */
    public int getPositionForSection(int section) {
        try {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = listData.get(i).getSortWord();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        BaseAdapterFilterView<T> view = null;
        if (converView == null) {
            view = getInstance();
        } else
            view = (BaseAdapterFilterView<T>) converView;
        if (view != null) {
            T data = listData.get(position);
            // The header is shown only on the first row of its section, and is switched off
            // otherwise because a recycled view may still show one.
            if (position == this.getPositionForSection(data.getSection())) {
                view.isShowHead(true);
            }else{
                view.isShowHead(false);               
            }
            // type is the value given to setData(List, int), or 0 if only setData(List) was used.
            view.setData(type, data, listData.size(), position, mListener);
        }
        return view;
    }

    /**
     * Returns null if the class has no public Context constructor or construction throws; each
     * failure is only logged, and getView then returns null.
     */
    private BaseAdapterFilterView<T> getInstance() {
        BaseAdapterFilterView<T> object = null;
        try {
            Constructor<? extends BaseAdapterFilterView<T>> con = mViewClass
                    .getConstructor(new Class[] { Context.class });
            object = con.newInstance(mContext);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void setData(List<T> data) {
        this.listData = data;
    }
    
    /**
     * The type is handed unchanged to every row view's setData on the next getView.
     */
    public void setData(List<T> data,int type) {
        this.listData = data;
        this.type = type;
    }
}
