/*
 * Closes the recruit follow-up screen on back with a plain finish, returning no stage data.
 */
package com.dortefen.crm.activity;

import android.view.View;

class Follow4RecruitBackListener implements View.OnClickListener
{
    final Follow4RecruitActivity activity;

    Follow4RecruitBackListener(Follow4RecruitActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
