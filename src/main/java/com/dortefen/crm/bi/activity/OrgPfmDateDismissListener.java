/*
 * Restores BiOrgPfmActivity's date filter button when the date popup is dismissed, and hides the
 * date hint.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class OrgPfmDateDismissListener implements PopupWindow.OnDismissListener {
    final BiOrgPfmActivity activity;

    OrgPfmDateDismissListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dateHint.setVisibility(View.INVISIBLE);
        // The date icon sits on the left and the down arrow on the right. Passing null for top and
        // bottom clears those positions.
        activity.filterButton.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
