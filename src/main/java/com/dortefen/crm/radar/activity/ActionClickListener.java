/*
 * Forwards each click on its view to the activity's onActionClick handler and keeps no state
 * besides the activity.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final RadarLibraryOppActivity activity;
    
    ActionClickListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
    
}
