/*
 * Hides the opportunity list's help layout on click; GONE also frees the space it occupied.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.view.View;

class MyOppListHideClickListener implements View.OnClickListener
{

    final MyOppListActivity activity;

    MyOppListHideClickListener(MyOppListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.helpLayout.setVisibility(View.GONE);
    }
}
