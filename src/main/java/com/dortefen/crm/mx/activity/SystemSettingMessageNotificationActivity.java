/*
 * Message notification settings screen. On creation it reads each stored preference for the
 * current login name (message notification, mail notification, sound and shake) and sets the
 * matching row visibility or checkbox icon. Clicks go to small listener classes that receive this
 * activity. The notification, mail and sound listeners update the stored flag and these views
 * through its package-private fields. The do-not-disturb row opens a separate screen.
 */
package com.dortefen.crm.mx.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.RootActivity;
import com.dortefen.crm.mx.util.AppInfoUtils;
import com.dortefen.crm.mx.util.CheckboxUtil;

public class SystemSettingMessageNotificationActivity extends RootActivity {

    /**
     * Only one of these two rows is visible at a time; visibility is set here and by the on/off
     * listeners.
     */
    RelativeLayout notificationOffLayout = null;
    RelativeLayout notificationOnLayout = null;
    private TextView notificationOffText = null;
    private TextView notificationOnText = null;
    TextView soundCheck = null;
    TextView shakeCheck = null;
    private LinearLayout disturbLayout = null;
    private LinearLayout mailNotificationLayout;
    private ImageButton titleLeftButton = null;
    TextView mailNotificationCheck;
    /**
     * Fetched once in onCreate from the vibrator system service.
     */
    Vibrator vibrator = null;
    String loginName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting_message_notification);

        // Every stored flag below is keyed by this name, and the listeners read it from this field
        // on each click.
        loginName = MXAPI.getInstance(this).currentUser().getLoginName();
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(R.string.setting_message_notification);
        titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
        titleLeftButton.setOnClickListener(new CloseActivityListener(SystemSettingMessageNotificationActivity.this));

        disturbLayout = (LinearLayout) findViewById(R.id.message_disturb);
        disturbLayout.setOnClickListener(new OpenDisturbSettingsListener(SystemSettingMessageNotificationActivity.this));

        notificationOffLayout = (RelativeLayout) findViewById(R.id.new_message_notification_off);
        notificationOnLayout = (RelativeLayout) findViewById(R.id.new_message_notification_on);
        notificationOffText = (TextView) findViewById(R.id.message_notification_off);
        // Tapping the 'off' text turns notification on, and tapping the 'on' text turns it off;
        // each listener then swaps the rows.
        notificationOffText.setOnClickListener(new NotificationOnListener(SystemSettingMessageNotificationActivity.this));
        notificationOnText = (TextView) findViewById(R.id.message_notification_on);
        notificationOnText.setOnClickListener(new NotificationOffListener(SystemSettingMessageNotificationActivity.this));

        if (CheckboxUtil.isMessageNotificationEnabled(SystemSettingMessageNotificationActivity.this, loginName)) {
            // 消息通知
            notificationOnLayout.setVisibility(View.VISIBLE);
            notificationOffLayout.setVisibility(View.GONE);
        } else {
            notificationOnLayout.setVisibility(View.GONE);
            notificationOffLayout.setVisibility(View.VISIBLE);
        }

        mailNotificationLayout = (LinearLayout) findViewById(R.id.new_message_mail_notification);
        // The mail row is shown only when the client_show_mail config is enabled. The mail
        // checkbox below is wired and drawn either way.
        if (AppInfoUtils.isConfigEnabled(SystemSettingMessageNotificationActivity.this, R.string.client_show_mail)) {
            mailNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            mailNotificationLayout.setVisibility(View.GONE);
        }

        mailNotificationCheck = (TextView) findViewById(R.id.mail_notification);
        // Each checkbox icon reflects the stored state: selected when enabled, normal otherwise,
        // in the right-hand slot. The sound and shake checks below follow the same rule.
        mailNotificationCheck.setOnClickListener(new MailNotificationToggleListener(SystemSettingMessageNotificationActivity.this));
        if (CheckboxUtil.isMailNotificationEnabled(SystemSettingMessageNotificationActivity.this, loginName)) {
            // 邮件通知
            mailNotificationCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_selected, 0);
        } else {
            mailNotificationCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_normal, 0);
        }

        soundCheck = (TextView) findViewById(R.id.notification_sound_check);
        if (CheckboxUtil.isNotificationSoundEnabled(SystemSettingMessageNotificationActivity.this, loginName)) {
            soundCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_selected, 0);
        } else {
            soundCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_normal, 0);
        }
        soundCheck.setOnClickListener(new SoundToggleListener(SystemSettingMessageNotificationActivity.this));

        shakeCheck = (TextView) findViewById(R.id.notification_shake_check);
        if (CheckboxUtil.isNotificationShakeEnabled(SystemSettingMessageNotificationActivity.this, loginName)) {
            shakeCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_selected, 0);
        } else {
            shakeCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_normal, 0);
        }

        // Shake clicks are handled by MessageNotificationToggleListener, while the shake icon
        // above comes from the stored shake flag.
        shakeCheck.setOnClickListener(new MessageNotificationToggleListener(SystemSettingMessageNotificationActivity.this));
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
