/*
 * Shows a list of FilterModel entries as single text rows, each coloured by whether its filter is
 * selected. Each row is inflated once and then reused through a FilterSimpleViewHolder kept in the
 * row's tag.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.FilterModel;

import java.util.List;

public class FilterSimpleAdapter extends BaseAdapter {
    
    private Context context;
    private List<FilterModel> filters;
    
    public FilterSimpleAdapter(Context context, List<FilterModel> filters){
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return filters != null ? filters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        FilterSimpleViewHolder viewHolder = null;
        
        // A fresh row is inflated and its title view is looked up once; a recycled row gets its
        // holder back from the tag, which skips findViewById.
        if (convertView == null) {
            viewHolder = new FilterSimpleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_nearby_opp_filter_simple, null);
            
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.filter_simple_title_tv);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterSimpleViewHolder) convertView.getTag();
        }
        
        FilterModel filter = filters.get(position);
        // Both branches set a colour, so a recycled row that last showed a selected filter does
        // not keep the highlight for an unselected one.
        if (filter.isSelected()) {
            viewHolder.titleTv.setTextColor(context.getResources().getColor(R.color.color_fc8529));
        } else {
            viewHolder.titleTv.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
        viewHolder.titleTv.setText(filter.getValue());
        
        return convertView;
    }

}
