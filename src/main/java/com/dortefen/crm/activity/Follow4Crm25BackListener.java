/*
 * Leaves the follow-up form on back through a plain finish, so nothing is submitted or returned.
 */
package com.dortefen.crm.activity;

import android.view.View;

class Follow4Crm25BackListener implements View.OnClickListener
{
    final Follow4Crm25Activity activity;

    Follow4Crm25BackListener(Follow4Crm25Activity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
