/*
 * After the date popup closes, resets BIMainActivity's date filter: the date hint becomes
 * INVISIBLE but keeps its layout space, and filterBtn's right arrow switches back to the down icon
 * while the date icon stays on the left.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class FilterDismissListener implements PopupWindow.OnDismissListener {
    final BIMainActivity activity;

    FilterDismissListener(BIMainActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss() {
        this.activity.dateHint.setVisibility(View.INVISIBLE);
        this.activity.filterBtn.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().
                        getDrawable(R.drawable.wuba_bi_main_filter_date_icon), null,
                this.activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
    }
}
