/*
 * Fills a list with one row showing an error layout. A background color can be resolved from a
 * color resource id, either in the constructor or later through setBackgroundColor.
 */
package com.dortefen.crm.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.crm.R;

public class ErrorAdapter extends BaseAdapter {

    private Context mContext;

    private View mView = null;
    /**
     * -2 means no color has been chosen, so getView keeps the layout's own background.
     */
    private int mColor = -2;

    public ErrorAdapter(Context context){
        mContext = context;
    }

    public ErrorAdapter(Context context, int colorId){
        mContext = context;
        mColor = mContext.getResources().getColor(colorId);
    }

    @Override
    public int getCount() {
       return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new view and ignores the recycled one. The view is kept in mView so
        // a later setBackgroundColor can recolor it in place.
        mView = LayoutInflater.from(mContext).inflate(R.layout.wuba_view_oa_error, null);
        if(mColor != -2){
            mView.setBackgroundColor(mColor);
        }

        return mView;
    }

    public void setBackgroundColor(int colorId){
        mColor = mContext.getResources().getColor(colorId);
        // the view may not have been created yet; getView applies mColor later
        if (mView != null) {
            mView.setBackgroundColor(mColor);
        }
    }

}
