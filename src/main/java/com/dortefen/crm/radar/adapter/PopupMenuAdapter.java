/*
 * Lists plain strings as popup menu rows. The row at selectedIndex is drawn in the highlight
 * colour for both its text and underline, and all others in grey. The selection starts at 0 and
 * changes only through setSelectedIndex.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    PopupMenuHolder holder = null;
    private int selectedIndex = 0;


    public PopupMenuAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index, so rows already on screen keep their colours until the list redraws
     * them, for example after notifyDataSetChanged. An index outside the list highlights no row.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        if (arg1 == null) {
            holder = new PopupMenuHolder();
            arg1 = LayoutInflater.from(context)
                    .inflate(R.layout.wuba_item_radar_visit_manag_popup, null);
            holder.textView = (TextView) arg1.findViewById(R.id.radar_popup_txt);
            holder.lineView = arg1.findViewById(R.id.radar_popup_line);
            arg1.setTag(holder);
        } else {
            holder = (PopupMenuHolder) arg1.getTag();
        }

        holder.textView.setText(items.get(arg0));

        // Each branch sets both the text and line colours, so a recycled row drops an earlier
        // highlight.
        if (arg0 == selectedIndex) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_fc8529));
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.color_fc8529));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.color_dddddd));
        }
        return arg1;
    }

}
