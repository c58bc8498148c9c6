package com.dortefen.crm.base.adpter;

import com.dortefen.crm.external.view.sticky.StickyListHeadersAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Rows grouped under sticky headers by their sort word: items and headers are built by reflection
 * from their view classes (public constructor taking a Context), and a header is bound with the
 * first item of its group.
 */
public class BaseStickyAdapter<T extends Sortable> extends BaseAdapter implements StickyListHeadersAdapter {

    private List<T> listData;
    private List<String> sections;
    private Class<? extends BaseAdapterView> mHeadClass;
    private Class<? extends BaseAdapterView> mViewClass;
    private EventListener mListener;
    private Context mContext;

    public BaseStickyAdapter(Context context, Class<? extends BaseAdapterView> headClass,
            Class<? extends BaseAdapterView> viewClass, EventListener listener) {
        this.mContext = context;
        this.mHeadClass = headClass;
        this.mViewClass = viewClass;
        this.mListener = listener;
    }

    /**
     * The list is kept, not copied; call notifyDataSetChanged after changing it.
     */
    public void setData(List<T> data) {
        this.listData = data;
    }

    /**
     * The section words in display order, as the side bar shows them.
     */
    public void setSection(List<String> sections) {
        this.sections = sections;
    }

    @Override
    public int getCount() {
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

    /**
     * First row whose sort word starts with the section char, compared upper-case, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String word = listData.get(i).getSortWord();
            if (word != null && word.length() > 0 && word.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows with the same sort word share a header: its index among the sections when set, else
     * the word's hash.
     */
    public long getHeaderId(int position) {
        String word = listData.get(position).getSortWord();
        if (word == null) {
            return 0;
        }
        if (sections != null && sections.contains(word)) {
            return sections.indexOf(word);
        }
        return word.toUpperCase().hashCode();
    }

    @SuppressWarnings("unchecked")
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        BaseAdapterView<T> view = convertView == null ? (BaseAdapterView<T>) newView(mHeadClass)
                : (BaseAdapterView<T>) convertView;
        if (view != null) {
            view.setData(0, listData.get(position), getCount(), position, mListener);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterView<T> view = convertView == null ? (BaseAdapterView<T>) newView(mViewClass)
                : (BaseAdapterView<T>) convertView;
        if (view != null) {
            view.setData(0, listData.get(position), getCount(), position, mListener);
        }
        return view;
    }

    /**
     * Returns null if reflection fails.
     */
    private BaseAdapterView<?> newView(Class<? extends BaseAdapterView> viewClass) {
        try {
            Constructor<? extends BaseAdapterView> con = viewClass
                    .getConstructor(new Class[] { Context.class });
            return con.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
