package com.dortefen.crm.projectRegister;

import android.view.View;

/**
 * When an hours field gains focus on a new row, it records the row and refreshes. The rebind then requests
 * focus and selects the whole value.
 */
class HoursFocusListener implements View.OnFocusChangeListener {
    final ProjectAdapter adapter;
    private final ProjectViewHolder holder;

    HoursFocusListener(ProjectAdapter adapter, ProjectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int position = (Integer) holder.timeEdit.getTag();
        if (hasFocus && adapter.focusedPosition != position) {
            adapter.focusedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
