/*
 * Builds the swipe menu for a list row with one orange call item, with fixed title, title size and
 * white text, and a width of 75 dp converted to pixels through the activity's dpToPx.
 */
package com.dortefen.crm.radar.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;

class CallMenuCreator implements com.dortefen.crm.external.swipelistview.SwipeMenuCreator {

    final RadarLibraryOppActivity activity;

    CallMenuCreator(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem collectItem = new SwipeMenuItem(activity);
        collectItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xA0, 0x56)));
        collectItem.setWidth(activity.dpToPx(75));
        collectItem.setTitle("拨打");
        collectItem.setTitleSize(20);
        collectItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(collectItem);
    }
}
