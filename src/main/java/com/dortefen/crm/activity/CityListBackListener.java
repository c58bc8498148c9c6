/*
 * Closes the city list screen when its back control is clicked, without setting a result.
 */
package com.dortefen.crm.activity;

import android.view.View;

class CityListBackListener implements View.OnClickListener
{
    final CityListActivity activity;

    CityListBackListener(CityListActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
