/*
 * Starts a follow-up submission when the form validates, showing a loading dialog that the
 * response listener later dismisses.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApi;

class Follow4Crm25SubmitListener implements View.OnClickListener
{
    final Follow4Crm25Activity activity;

    Follow4Crm25SubmitListener(Follow4Crm25Activity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        if (this.activity.validateInput())
        {
            this.activity.showLoadingDialog(R.string.loading_message, false, null);
            // A fresh response listener per click ties the reply back to this activity.
            CrmApi.submitFollow(this.activity.buildParams(), new Follow4Crm25ResponseListener(this.activity), this.activity);
        }
    }
}
