/*
 * Writes a weekday checkbox's new state into RepeatAdapter's checkedMap under the position
 * captured when the row was bound.
 */
package com.dortefen.crm.model.trackof.adapter;

import android.widget.CompoundButton;

class WeekCheckListener implements CompoundButton.OnCheckedChangeListener
{

    private int position;

    final RepeatAdapter adapter;

    public WeekCheckListener(RepeatAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            adapter.checkedMap.put(position, true);
        }
        else
        {
            adapter.checkedMap.put(position, false);
        }
        
        // Refreshes the list so every row is bound again from the updated map.
        adapter.notifyDataSetChanged();
    }

}
