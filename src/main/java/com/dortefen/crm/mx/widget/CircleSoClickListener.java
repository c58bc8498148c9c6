/*
 * Click handler for the circle pop-up menu's btn_so_layout entry. It records an analytics event,
 * opens SoStepActivity from the menu's context, and then dismisses the menu.
 */
package com.dortefen.crm.mx.widget;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.so.SoStepActivity;

class CircleSoClickListener implements View.OnClickListener {
    final CircleTopRightPopMenu menu;

    CircleSoClickListener(CircleTopRightPopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(menu.context, "event_58mis_shuai_input_circel");
        // No new-task flag is added, so the menu's context must be able to start activities
        // directly.
        Intent intent = new Intent(menu.context, SoStepActivity.class);
        menu.context.startActivity(intent);
        menu.dismiss();
    }
}
