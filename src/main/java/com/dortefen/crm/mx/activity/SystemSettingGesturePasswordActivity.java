/*
 * Gesture password settings screen. It shows either an 'off' row or an 'on' row, depending on
 * whether a password is stored and enabled for the current login name. Turning the password on and
 * turning it off each launch the gesture password screen for a result (9901 and 9902).
 * onActivityResult then updates the stored flag and swaps the rows, while changing the password
 * launches that screen without a result.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.RootActivity;
import com.dortefen.crm.mx.util.CheckboxUtil;

public class SystemSettingGesturePasswordActivity extends RootActivity {
    private LinearLayout gesturePasswordOffLayout = null;
    private RelativeLayout gesturePasswordOnLayout = null;
    private TextView gesturePasswordOffText = null;
    private TextView gesturePasswordOnText = null;
    private LinearLayout changePasswordLayout = null;
    private ImageButton titleLeftButton = null;
    /**
     * Assigned in onCreate. The listeners read it through this field at click time, and the stored
     * flags are keyed by it.
     */
    String loginName = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes anything. A cancelled result or an unknown request code leaves
        // the flag and the rows as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of GesturePasswordToggleListener: marks the password as enabled and shows
                // the 'on' row.
                case 9901:
                    CheckboxUtil.enableGesturePassword(SystemSettingGesturePasswordActivity.this, loginName);
                    gesturePasswordOffLayout.setVisibility(View.GONE);
                    gesturePasswordOnLayout.setVisibility(View.VISIBLE);
                    break;
                // Result of OpenCancelPasswordListener: marks the password as disabled and shows
                // the 'off' row.
                case 9902:
                    CheckboxUtil.disableGesturePassword(SystemSettingGesturePasswordActivity.this, loginName);
                    gesturePasswordOffLayout.setVisibility(View.VISIBLE);
                    gesturePasswordOnLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting_gesture_password);
        loginName = MXAPI.getInstance(this).currentUser().getLoginName();
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(R.string.setting_gesture_password);

        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
        titleLeftButton.setOnClickListener(new GestureSettingCloseListener(SystemSettingGesturePasswordActivity.this));

        gesturePasswordOffLayout = (LinearLayout) findViewById(R.id.gesture_password_setting_off);
        gesturePasswordOnLayout = (RelativeLayout) findViewById(R.id.gesture_password_setting_on);
        gesturePasswordOffText = (TextView) findViewById(R.id.gesture_password_off);
        gesturePasswordOnText = (TextView) findViewById(R.id.gesture_password_on);
        changePasswordLayout = (LinearLayout) findViewById(R.id.change_gesture_password);

        // The 'on' row shows only when a password is both stored and enabled. A stored but
        // disabled password, or no password at all, shows the 'off' row.
        if (CheckboxUtil.hasGesturePassword(this, loginName)) {
            if (CheckboxUtil.isGesturePasswordEnabled(SystemSettingGesturePasswordActivity.this, loginName)) {
                // 手势密码
                gesturePasswordOffLayout.setVisibility(View.GONE);
                gesturePasswordOnLayout.setVisibility(View.VISIBLE);
            } else {
                gesturePasswordOffLayout.setVisibility(View.VISIBLE);
                gesturePasswordOnLayout.setVisibility(View.GONE);
            }
        } else {
            gesturePasswordOffLayout.setVisibility(View.VISIBLE);
            gesturePasswordOnLayout.setVisibility(View.GONE);
        }

        // Tapping the 'on' text leads to cancelling, the change row to resetting, and the 'off'
        // text to setting a new password.
        gesturePasswordOnText.setOnClickListener(new OpenCancelPasswordListener(SystemSettingGesturePasswordActivity.this));
        changePasswordLayout.setOnClickListener(new ResetPasswordListener(SystemSettingGesturePasswordActivity.this));
        gesturePasswordOffText.setOnClickListener(new GesturePasswordToggleListener(SystemSettingGesturePasswordActivity.this));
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
