/*
 * Click listener that holds its SatelliteMenu through a weak reference. On a click it looks up the
 * clicked view's MenuItemHolder and plays that item's click animation on the view.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import java.lang.ref.WeakReference;

class WeakMenuClickListener implements View.OnClickListener {
    private WeakReference<SatelliteMenu> menuRef;

    public WeakMenuClickListener(SatelliteMenu m) {
        menuRef = new WeakReference<SatelliteMenu>(m);
    }

    public void onClick(View v) {
        SatelliteMenu m = menuRef.get();

        // Once the menu has been garbage-collected, a click does nothing.
        if (m != null) {
            MenuItemHolder holder = m.getMenuItems().get(v);
            v.startAnimation(holder.getClickAnimation());
        }
    }
}
