/*
 * Closes the opportunity detail screen on click without setting a result itself.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.view.View;

class OppDetailFinishClickListener implements View.OnClickListener
{

    final OppCRMDetailAcrivity activity;

    OppDetailFinishClickListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
