/*
 * Shows seven weekday rows, each with a label and a checkbox, and keeps each row's checked state
 * in a map keyed by row position. getView inflates a row or reuses one, attaches fresh click and
 * check listeners for that position, then bindWeek writes the label and checkbox state. Those
 * listeners edit the shared map and call notifyDataSetChanged, which binds the rows again. The
 * caller gets the edited choices back through getCheckedMap, which returns the map given to the
 * constructor.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;

import java.util.HashMap;

public class RepeatAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Package-private so that WeekCheckListener and WeekClickListener can write to it directly.
     * Keys must run from 0 to size()-1, because bindWeek unboxes get(position) and a missing key
     * would throw a NullPointerException.
     */
    HashMap<Integer, Boolean> checkedMap;

    /**
     * Shared between getView and bindWeek: getView sets it for the current row, then bindWeek
     * reads it, so bindWeek is only valid right after that assignment.
     */
    private  RepeatViewHolder holder = null;

    public RepeatAdapter(Context context, HashMap<Integer, Boolean> checkedMap)
    {
        this.context = context;
        this.checkedMap = checkedMap;
    }

    @Override
    public int getCount()
    {
        return checkedMap.size();
    }

    @Override
    public Object getItem(int position)
    {
        return checkedMap.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            holder = new RepeatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_trackof_repeat, null);

            holder.weekLayout = (RelativeLayout) convertView.findViewById(R.id.trackof_week_name_layout);
            holder.weekNameText = (TextView) convertView.findViewById(R.id.trackof_week_name_txt);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.trackof_repeat_checkbox);
            convertView.setTag(holder);
        }
        else
        {
            holder = (RepeatViewHolder) convertView.getTag();
        }

        // New listeners are made on every bind, so a reused row always reports the position it is
        // showing now, not the one it was first built for.
        holder.weekLayout.setOnClickListener(new WeekClickListener(this,position));
        holder.checkBox.setOnCheckedChangeListener(new WeekCheckListener(this,position));

        bindWeek(position);

        return convertView;
    }

    /**
     * Only positions 0 to 6 get a label; any higher position keeps the text left in the reused
     * row.
     */
    private void bindWeek(int position)
    {
        switch (position)
        {
        case 0:
            holder.weekNameText.setText("每周一");
            break;
        case 1:
            holder.weekNameText.setText("每周二");
            break;
        case 2:
            holder.weekNameText.setText("每周三");
            break;
        case 3:
            holder.weekNameText.setText("每周四");
            break;
        case 4:
            holder.weekNameText.setText("每周五");
            break;
        case 5:
            holder.weekNameText.setText("每周六");
            break;
        case 6:
            holder.weekNameText.setText("每周日");
            break;
        }

        holder.checkBox.setChecked(checkedMap.get(position));
    }

    /**
     * Returns the same map instance the constructor received, including every toggle the listeners
     * made.
     */
    public HashMap<Integer, Boolean> getCheckedMap()
    {
        return checkedMap;
    }

}
