/*
 * Shows each MemberInfo as a checkbox labelled with its name, with the check state read from the
 * model on every bind. Clicks go to a MemberFilterClickListener, which flips the model flags and
 * asks this adapter to redraw, so the model list, not the widget, holds the selection.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.MemberInfo;

import java.util.List;

public class BelongFilterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible so MemberFilterClickListener can read and change the same list the rows are
     * drawn from.
     */
    List<MemberInfo> members;
    MemberFilterHolder holder = null;

    public BelongFilterAdapter(Context context, List<MemberInfo> members) {
        super();
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (arg1 == null) {
            holder = new MemberFilterHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.wuba_item_radar_filter_grid, null);
            holder.checkBox = (CheckBox) arg1.findViewById(R.id.radar_filter_item_txt);

            arg1.setTag(holder);
        } else {
            holder = (MemberFilterHolder) arg1.getTag();
        }

        // A fresh listener is set on every bind because a recycled row may now show a different
        // position.
        holder.checkBox.setOnClickListener(new MemberFilterClickListener(this, arg0));
        holder.checkBox.setText(members.get(arg0).getName());

        // Both branches set the state so a recycled checkbox never keeps the previous row's check.
        if (members.get(arg0).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return arg1;
    }

}
