package com.welbefen.kit;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of a list of models, keeping its context for the subclass's
 * getView; the item layout id is the subclass's to inflate.
 */
public abstract class ContextListAdapter extends BaseAdapter {

    private final Context context;

    private List<Object> models;

    public ContextListAdapter(Context context, List<?> models, int layoutId) {
        this.context = context;
        this.models = models == null ? new ArrayList<Object>() : new ArrayList<Object>(models);
    }

    /**
     * The live list of models; changing it reorders the rows at the next refresh.
     */
    public List<Object> getItems() {
        return models;
    }

    /**
     * Replaces the models and refreshes the rows.
     */
    public void setItems(List<?> items) {
        this.models = new ArrayList<Object>(items);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
