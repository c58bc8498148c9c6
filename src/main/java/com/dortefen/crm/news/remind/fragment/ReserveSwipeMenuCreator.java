/*
 * Builds a swipe menu with a single item: an orange background, a width of 75 dp converted by the
 * fragment's dpToPx, and a fixed white title at size 20. The fragment supplies only the activity
 * context and the dp conversion.
 */
package com.dortefen.crm.news.remind.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuCreator;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;

class ReserveSwipeMenuCreator implements SwipeMenuCreator {
    final Client4ReserveFragment fragment;

    @Override
    public void create(SwipeMenu swipeMenu) {
        SwipeMenuItem menuItem = new SwipeMenuItem(fragment.getActivity());
        menuItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xA0, 0x56)));
        menuItem.setWidth(fragment.dpToPx(75));
        menuItem.setTitle("拨打");
        menuItem.setTitleSize(20);
        menuItem.setTitleColor(Color.WHITE);
        swipeMenu.addMenuItem(menuItem);
    }

    ReserveSwipeMenuCreator(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
