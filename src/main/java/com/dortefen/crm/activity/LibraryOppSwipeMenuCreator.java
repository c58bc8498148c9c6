package com.dortefen.crm.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuCreator;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;

/**
 * Builds the swipe actions for each row. Users with permission get call and assign, and other
 * users get call only.
 */
class LibraryOppSwipeMenuCreator implements SwipeMenuCreator {
    final LibraryOppActivity activity;

    LibraryOppSwipeMenuCreator(LibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        if (activity.hasPermission) {
            SwipeMenuItem callItem = new SwipeMenuItem(
                    activity);
            // The red call button appears only alongside assign. Without permission, the call
            // button takes the orange color instead.
            callItem.setBackground(new ColorDrawable(Color.rgb(0xFA,
                    0x60, 0x58)));
            // Every button is 75dp wide, so the swipe distance depends on how many buttons there
            // are.
            callItem.setWidth(activity.dpToPx(75)); // set item width
            callItem.setTitle("拨打");
            callItem.setTitleSize(20); // set item title fontsize
            callItem.setTitleColor(Color.WHITE); // set item title font color
            menu.addMenuItem(callItem); // add to menu

            SwipeMenuItem openItem = new SwipeMenuItem(
                    activity);
            openItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                    0xA0, 0x56)));
            openItem.setWidth(activity.dpToPx(75)); // set item width
            openItem.setTitle("分派");
            openItem.setTitleSize(20); // set item title fontsize
            openItem.setTitleColor(Color.WHITE); // set item title font color
            menu.addMenuItem(openItem);
        } else {
            SwipeMenuItem callItem = new SwipeMenuItem(
                    activity);
            callItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                    0xA0, 0x56)));
            callItem.setWidth(activity.dpToPx(75)); // set item width
            callItem.setTitle("拨打");
            callItem.setTitleSize(20); // set item title fontsize
            callItem.setTitleColor(Color.WHITE); // set item title font color
            menu.addMenuItem(callItem); // add to menu
        }
    }
}
