/*
 * Handles a sliding-menu click by closing the drawers, starting the system settings activity and
 * setting a slide transition. The transition is set right after startActivity so it applies to
 * this launch, which means the menu's context must be an Activity.
 */
package com.dortefen.crm.mx.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.activity.SystemSettingActivity;

class SettingsMenuClickListener implements View.OnClickListener {

    final SlidingMenu menu;

    SettingsMenuClickListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
	public void onClick(View view) {
		Intent intent = new Intent(menu.context, SystemSettingActivity.class);
		menu.drawerLayout.closeDrawers();
		menu.context.startActivity(intent);
		((Activity) menu.context).overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
