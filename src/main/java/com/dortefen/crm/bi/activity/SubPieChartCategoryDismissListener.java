/*
 * Restores BiSubPieChartActivity's category filter button when its popup closes, and hides the
 * category hint.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class SubPieChartCategoryDismissListener implements PopupWindow.OnDismissListener {
    final BiSubPieChartActivity activity;

    SubPieChartCategoryDismissListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryHint.setVisibility(View.INVISIBLE);
        // Arguments run left, top, right, bottom: the category icon on the left and the down arrow
        // on the right, each at its intrinsic size.
        activity.categoryBtn.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
