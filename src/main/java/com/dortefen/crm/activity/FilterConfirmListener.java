/*
 * Confirms the filter screen by handing the click straight to the activity's finishWithResult
 * method.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FilterConfirmListener implements View.OnClickListener
{
    final FilterActivity activity;

    FilterConfirmListener(FilterActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finishWithResult();
    }
}
