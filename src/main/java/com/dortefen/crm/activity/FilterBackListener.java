/*
 * Closes the filter screen on back through a plain finish, so no filter result is returned.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FilterBackListener implements View.OnClickListener
{
    final FilterActivity activity;

    FilterBackListener(FilterActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
