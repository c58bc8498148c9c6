/*
 * Resets BIMainActivity's category filter button when its popup closes. It hides the category hint
 * and puts the category icon on the left and the down arrow on the right, with no top or bottom
 * drawable.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class MainFilterDismissListener implements PopupWindow.OnDismissListener {
    final BIMainActivity activity;

    MainFilterDismissListener(BIMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryHint.setVisibility(View.INVISIBLE);
        activity.categoryBtn.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon),
                null, activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon), null);
    }
}
