/*
 * Closes the filter screen without collecting, returning or saving any selection.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class ExecutivesFilterCloseListener implements View.OnClickListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    ExecutivesFilterCloseListener(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    @Override
    public void onClick(View view) {
        // No result is set first, so a caller that started this activity for a result gets
        // RESULT_CANCELED.
        executivesFilterActivity.finish();
    }
}
