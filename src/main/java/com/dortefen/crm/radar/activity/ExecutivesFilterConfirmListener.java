/*
 * Confirms the filter: gathers the current selections into the activity's filterInfo, returns it
 * to the caller as a serialized extra, saves it and closes the screen.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ExecutivesFilterConfirmListener implements View.OnClickListener {
    final ExecutivesFilterActivity executivesFilterActivity;

    ExecutivesFilterConfirmListener(ExecutivesFilterActivity executivesfilteractivity) {
        this.executivesFilterActivity = executivesfilteractivity;
    }

    @Override
    public void onClick(View view) {
        // The collect calls run before filterInfo is placed in the bundle, so any changes they
        // make to it are included in the result.
        executivesFilterActivity.collectCompanyType();
        executivesFilterActivity.collectCompletion();
        executivesFilterActivity.collectBelong();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", executivesFilterActivity.filterInfo);
        intent.putExtras(bundle);
        // The caller reads the "filter" extra from this intent.
        executivesFilterActivity.setResult(Activity.RESULT_OK, intent);
        executivesFilterActivity.saveFilter();
        executivesFilterActivity.finish();
    }
}
