/*
 * Row click handler that sends CLICK_ITEM to the adapter's EventListener with position 0 and no
 * data; setListener must have run first.
 */
package com.dortefen.crm.projectRegister;

import android.view.View;

import com.dortefen.crm.base.listener.EventType;

class AdapterClickListener implements View.OnClickListener{
    final ProjectAdapter adapter;

    AdapterClickListener(ProjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEvent(EventType.CLICK_ITEM, 0, null, null);
    }
}
