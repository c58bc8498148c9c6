/*
 * Restores BiPersonalPfmActivity's category filter button when its popup closes, and hides the
 * category hint.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class PersonalPfmCategoryDismissListener implements PopupWindow.OnDismissListener {
    final BiPersonalPfmActivity activity;

    PersonalPfmCategoryDismissListener(BiPersonalPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryHint.setVisibility(View.INVISIBLE);
        // Left takes the category icon and right the down arrow; top and bottom are cleared. Each
        // is drawn at its intrinsic size.
        activity.categoryBtn.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_category_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
