/*
 * Closes the owning activity by calling finish on any click, whichever view it is attached to.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RadarLibraryOppActivity activity;
    
    BackClickListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
