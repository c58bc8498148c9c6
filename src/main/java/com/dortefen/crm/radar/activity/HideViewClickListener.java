/*
 * Hides one view on click; which view is fixed at construction.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    private final View hideTarget;
    final MemberOppActivity memberOppActivity;

    HideViewClickListener(MemberOppActivity memberoppactivity, View view) {
        this.memberOppActivity = memberoppactivity;
        hideTarget = view;
    }

    @Override
    public void onClick(View view) {
        // GONE also removes the view from layout, so surrounding views take its space.
        hideTarget.setVisibility(View.GONE);
    }
}
