/*
 * Lists SearchOppInfo results, showing only each entry's customer name in a single text view. Rows
 * are inflated once and their text view cached in a SearchOppHolder stored as the view tag, so
 * recycled rows only need their text reset.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.SearchOppInfo;

import java.util.List;

public class SearchOppAdapter extends BaseAdapter {

    private Context context;
    private List<SearchOppInfo> opps;

    public SearchOppAdapter(Context context, List<SearchOppInfo> opps) {
        super();
        this.context = context;
        this.opps = opps;
    }

    @Override
    public int getCount() {
        return opps.size();
    }

    @Override
    public Object getItem(int position) {
        return opps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        SearchOppHolder holder;

        if (arg1 == null) {
            holder = new SearchOppHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.wuba_item_radar_relation, null);
            holder.textView = (TextView) arg1.findViewById(R.id.radar_relation_search_item);

            arg1.setTag(holder);
        } else {
            holder = (SearchOppHolder) arg1.getTag();
        }

        // Set on every call, including for reused rows, so no previous result's name remains.
        holder.textView.setText(opps.get(arg0).getCustomerName());

        return arg1;
    }

}
