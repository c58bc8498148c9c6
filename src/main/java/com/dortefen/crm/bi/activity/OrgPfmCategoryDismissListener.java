/*
 * Restores BiOrgPfmActivity's category filter button when its popup is dismissed, and hides the
 * category hint shown while the popup was open.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class OrgPfmCategoryDismissListener implements PopupWindow.OnDismissListener {
    final BiOrgPfmActivity activity;

    OrgPfmCategoryDismissListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryHint.setVisibility(View.INVISIBLE);
        // Arguments run left, top, right, bottom: the category icon on the left and the down arrow
        // on the right, each at its intrinsic size.
        activity.categoryButton.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
