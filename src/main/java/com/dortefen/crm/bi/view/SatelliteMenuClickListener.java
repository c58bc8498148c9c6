/*
 * Click listener that toggles the given SatelliteMenu on every click, whichever view was clicked.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

class SatelliteMenuClickListener implements View.OnClickListener{
    final SatelliteMenu menu;

    SatelliteMenuClickListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    public void onClick(View v) {
        menu.toggle();
    }
}
