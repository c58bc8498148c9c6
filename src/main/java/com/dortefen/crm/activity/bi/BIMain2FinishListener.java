package com.dortefen.crm.activity.bi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * 主页面finish监听<br>
 *
 */
class BIMain2FinishListener implements OnClickListener {

    /**
     * Closes BIMainActivity2 on click.
     */
    final BIMainActivity2 activity;

    BIMain2FinishListener(BIMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
