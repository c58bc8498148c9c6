/*
 * Handles a sliding-menu click by closing every drawer and then starting the feedback activity
 * from the menu's context.
 */
package com.dortefen.crm.mx.widget;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.activity.AdviseFeedbackActivity;

class FeedbackMenuClickListener implements View.OnClickListener {

    final SlidingMenu menu;

    FeedbackMenuClickListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menu.context, AdviseFeedbackActivity.class);
        menu.drawerLayout.closeDrawers();
        menu.context.startActivity(intent);
    }
}
