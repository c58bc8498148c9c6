/*
 * Restores BiSubPieChartActivity's date filter button when the date popup closes, and hides the
 * date hint.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class SubPieChartDateDismissListener implements PopupWindow.OnDismissListener {
    final BiSubPieChartActivity activity;

    SubPieChartDateDismissListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dateHint.setVisibility(View.INVISIBLE);
        // Date icon on the left, down arrow on the right; top and bottom are cleared.
        activity.filterBtn.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
