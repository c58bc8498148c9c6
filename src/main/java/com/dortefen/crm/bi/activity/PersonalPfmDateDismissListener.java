/*
 * Restores BiPersonalPfmActivity's date filter button when the date popup closes.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

class PersonalPfmDateDismissListener implements PopupWindow.OnDismissListener {
    final BiPersonalPfmActivity activity;

    PersonalPfmDateDismissListener(BiPersonalPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Here topLine, not a separate date hint, is the view that marks the open popup.
        activity.topLine.setVisibility(View.INVISIBLE);
        // Date icon on the left, down arrow on the right, nothing above or below.
        activity.filterBtn.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_date_icon),
                null,
                activity.getResources().getDrawable(R.drawable.wuba_bi_main_filter_down_icon),
                null);
    }
}
