/*
 * Click listener that does not run the list view's onClickAction at once but posts it to run after
 * the platform's pressed-state duration.
 */
package com.dortefen.crm.bi.view;

import android.view.View;
import android.view.ViewConfiguration;

class ItemClickDelayListener implements View.OnClickListener {

    final FloatingGroupExpandableListView listView;

    ItemClickDelayListener(FloatingGroupExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.postDelayed(
                listView.onClickAction,
                ViewConfiguration
                        .getPressedStateDuration());
    }

}
