/*
 * Runs when the filter popup closes. It returns both filter labels to their normal color and calls
 * the owner's resetFilterArrows and clearFilter, so any way of dismissing the popup restores the
 * filter bar.
 */
package com.dortefen.crm.news.remind.fragment;

import android.widget.PopupWindow;

import com.dortefen.crm.R;

class ReleaseDismissListener implements PopupWindow.OnDismissListener {

    final Client4ReleaseFragment owner;

    ReleaseDismissListener(Client4ReleaseFragment owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.mTypeTextView.setTextColor(owner.getResources().getColor(R.color.color_555555));
        owner.mLibraryTypeTextView.setTextColor(owner.getResources().getColor(R.color.color_555555));
        owner.resetFilterArrows();
        owner.clearFilter();
    }
}
