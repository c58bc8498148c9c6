package com.dortefen.crm.radar.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;

/**
 * Adds a single "拨打" (call) item to each swipe row.
 */
class CallMenuCreator implements com.dortefen.crm.external.swipelistview.SwipeMenuCreator {

    final RadarLibraryOppActivity activity;

    CallMenuCreator(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem collectItem = new SwipeMenuItem(activity);
        collectItem.a(new ColorDrawable(Color.rgb(0xFF, 0xA0, 0x56)));
        // Sets the width to 75dp converted to pixels.
        collectItem.d(activity.dp2px(75));
        collectItem.a("拨打");
        collectItem.a(20);
        collectItem.b(Color.WHITE);
        menu.a(collectItem);
    }
}
