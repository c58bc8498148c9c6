/*
 * Toggles a weekday's entry in RepeatAdapter's checkedMap when its name row is tapped, so a tap on
 * the label works like a tap on the checkbox. The list is refreshed afterwards.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.view.View;

import com.dortefen.crm.R;

class WeekClickListener implements View.OnClickListener
{
    private int position;
    
    final RepeatAdapter adapter;

    public WeekClickListener(RepeatAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.trackof_week_name_layout:

            // Unboxes the stored Boolean, so a position with no entry in the map throws a
            // NullPointerException here.
            if (adapter.checkedMap.get(position))
            {
                adapter.checkedMap.put(position, false);
            }
            else
            {
                adapter.checkedMap.put(position, true);
            }

            break;
        }
        adapter.notifyDataSetChanged();
    }
}
