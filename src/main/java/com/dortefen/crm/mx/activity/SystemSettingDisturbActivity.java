/*
 * Do-not-disturb settings screen with three options: all day, night only and none. On creation it
 * reads the stored mode for the current login name and marks one option with the checked icon.
 * Each option row gets its own listener that receives this activity. The check views and login
 * name are package-private, so other classes in the package can reach them.
 */
package com.dortefen.crm.mx.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.RootActivity;
import com.dortefen.crm.mx.util.CheckboxUtil;

public class SystemSettingDisturbActivity extends RootActivity {
    private LinearLayout allDayLayout = null;
    private LinearLayout nightLayout = null;
    private LinearLayout noneLayout = null;
    TextView allDayCheck = null;
    TextView nightCheck = null;
    TextView noneCheck = null;
    private ImageButton titleLeftButton = null;
    String loginName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting_message_disturb);
        // The stored mode below is looked up by this login name.
        loginName = MXAPI.getInstance(this).currentUser().getLoginName();
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(R.string.setting_message_disturb);

        allDayLayout = (LinearLayout) findViewById(R.id.disturb_all_day);
        nightLayout = (LinearLayout) findViewById(R.id.disturb_night);
        noneLayout = (LinearLayout) findViewById(R.id.disturb_none);
        allDayCheck = (TextView) findViewById(R.id.disturb_all_day_check);
        nightCheck = (TextView) findViewById(R.id.disturb_night_check);
        noneCheck = (TextView) findViewById(R.id.disturb_none_check);

        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
        titleLeftButton.setOnClickListener(new DisturbCloseListener(SystemSettingDisturbActivity.this));

        // The listener numbering matches the stored mode values: all day is 2, night is 1 and none
        // is 0.
        allDayLayout.setOnClickListener(new DisturbOptionTwoListener(this));
        nightLayout.setOnClickListener(new DisturbOptionOneListener(this));
        noneLayout.setOnClickListener(new DisturbOptionZeroListener(this));

        // Mode 0 checks none, 1 checks night and 2 checks all day. For example, a stored 1 gives
        // night the checked icon and the other two the normal one. Any other value sets no icons,
        // leaving whatever the layout defines. The marks are set only here, at creation.
        switch (CheckboxUtil.getDisturbMode(this, loginName)) {
            case 0:
                allDayCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                nightCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                noneCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_checked, 0);
                break;
            case 1:
                allDayCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                nightCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_checked, 0);
                noneCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                break;
            case 2:
                allDayCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_checked, 0);
                nightCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                noneCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sns_shoot_select_normal, 0);
                break;
        }
    }

    /**
     * Back finishes the screen, and false is returned for every key, Back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
