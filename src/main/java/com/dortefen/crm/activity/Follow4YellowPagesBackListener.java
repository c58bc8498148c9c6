/*
 * Closes the yellow-pages follow-up screen on back with a plain finish, returning no stage data.
 */
package com.dortefen.crm.activity;

import android.view.View;

class Follow4YellowPagesBackListener implements View.OnClickListener
{
    final Follow4YellowPagesActivity activity;

    Follow4YellowPagesBackListener(Follow4YellowPagesActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.finish();
    }
}
