package com.dortefen.crm.nearbyopp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.crm.R;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuCreator;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;

/**
 * Builds the two swipe actions shown for each row, an add item first and a delete item second.
 */
class OppCircleMenuCreator implements SwipeMenuCreator {

    final OppCircleListActivity activity;

    OppCircleMenuCreator(OppCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "open" item
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity);
        // set item background
        openItem.setBackground(new ColorDrawable(Color.rgb(200,
                199, 205)));
        // set item width
        openItem.setWidth(activity.dpToPx(90));
        // set a icon
        openItem.setIcon(R.drawable.wuba_fujin_xiangqing_tianjia);
        // add to menu
        menu.addMenuItem(openItem);

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(254,
                85, 85)));
        // set item width
        deleteItem.setWidth(activity.dpToPx(90));
        // set a icon
        deleteItem.setIcon(R.drawable.wuba_fujin_xiangqing_shanchu);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
