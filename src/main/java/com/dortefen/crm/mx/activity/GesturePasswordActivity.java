package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.mx.util.CheckboxUtil;
import com.dortefen.crm.mx.util.GestureLockManager;
import com.dortefen.crm.mx.widget.GesturePasswordResetPopMenu;
import com.dortefen.crm.mx.widget.NinePointLineView;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.MXAPI;

/**
 * Gesture password screen. Without extras it sets a new pattern (drawn twice, then confirmed with
 * the done button); with "is_cancel_password" it checks the pattern before the setting turns
 * off; with "is_reset_password" it checks the old pattern and then sets a new one; with
 * {@link #EXTRA_MODE} {@link #MODE_UNLOCK} it is the lock that the gesture lock timer shows.
 */
public class GesturePasswordActivity extends BaseActivity {

    public static final String EXTRA_MODE = "gesture_mode";
    public static final int MODE_UNLOCK = 1;

    /** The step the screen is at. */
    public enum GesturePwd_Type {
        VERIFY, SET_FIRST, SET_CONFIRM, SET_DONE
    }

    GesturePwd_Type pwdType = GesturePwd_Type.SET_FIRST;
    String firstPassword = "";
    NinePointLineView gestureView;
    GesturePasswordResetPopMenu resetPopMenu;

    private String loginName;
    private boolean unlockMode;
    private boolean cancelMode;
    private boolean resetMode;
    private TextView tipView;
    private Button resetButton;
    private Button doneButton;
    private TextView forgetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
        setCRMContentView(R.layout.gesture_password);
        loginName = MXAPI.getInstance(this).currentUser().getLoginName();

        Intent intent = getIntent();
        unlockMode = intent.getIntExtra(EXTRA_MODE, 0) == MODE_UNLOCK;
        cancelMode = intent.getBooleanExtra("is_cancel_password", false);
        resetMode = intent.getBooleanExtra("is_reset_password", false);
        if ((unlockMode || cancelMode || resetMode) && CheckboxUtil.hasGesturePassword(this, loginName)) {
            pwdType = GesturePwd_Type.VERIFY;
        }

        tipView = (TextView) findViewById(R.id.gesture_tip);
        gestureView = (NinePointLineView) findViewById(R.id.gesture_view);
        // The buttons sit in the bottom operation bar, which the reset menu is anchored to.
        View operationLayout = findViewById(R.id.operation_layout);
        resetButton = (Button) operationLayout.findViewById(R.id.gesture_reset_button);
        resetButton.setText("重新绘制");
        resetButton.setOnClickListener(new GestureResetClickListener(this));
        doneButton = (Button) operationLayout.findViewById(R.id.gesture_done_button);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new GestureEnableClickListener(this));
        forgetView = (TextView) operationLayout.findViewById(R.id.gesture_forget);
        forgetView.setText("忘记手势密码？");
        forgetView.setOnClickListener(new GesturePasswordMenuClickListener(this));
        refreshState();
    }

    /** Shows the tip and the buttons of the current step. */
    void refreshState() {
        switch (pwdType) {
        case VERIFY:
            tipView.setText("请绘制手势密码");
            break;
        case SET_FIRST:
            tipView.setText("请绘制新的手势密码");
            break;
        case SET_CONFIRM:
            tipView.setText("请再次绘制手势密码");
            break;
        case SET_DONE:
            tipView.setText("手势密码设置成功");
            break;
        }
        forgetView.setVisibility(pwdType == GesturePwd_Type.VERIFY ? View.VISIBLE : View.GONE);
        resetButton.setVisibility(pwdType == GesturePwd_Type.SET_CONFIRM ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(pwdType == GesturePwd_Type.SET_DONE ? View.VISIBLE : View.GONE);
    }

    /** Called by the pad when a pattern is drawn; password is the joined cell indexes. */
    public void onPasswordEntered(String password) {
        gestureView.reset();
        switch (pwdType) {
        case VERIFY:
            if (!password.equals(CheckboxUtil.getGesturePassword(this, loginName))) {
                tipView.setText("手势密码错误，请重新绘制");
                return;
            }
            if (unlockMode) {
                GestureLockManager.getInstance().cancelLock(this);
                finish();
            } else if (cancelMode) {
                setResult(RESULT_OK);
                finish();
            } else {
                pwdType = GesturePwd_Type.SET_FIRST;
                refreshState();
            }
            break;
        case SET_FIRST:
            if (password.length() < 4) {
                tipView.setText("至少连接4个点，请重新绘制");
                return;
            }
            firstPassword = password;
            pwdType = GesturePwd_Type.SET_CONFIRM;
            refreshState();
            break;
        case SET_CONFIRM:
            if (!password.equals(firstPassword)) {
                tipView.setText("与上次绘制不一致，请重新绘制");
                return;
            }
            CheckboxUtil.saveGesturePassword(this, loginName, password);
            pwdType = GesturePwd_Type.SET_DONE;
            refreshState();
            break;
        default:
            break;
        }
    }

    /**
     * Ends the set-up: enabled turns the gesture lock on or off; cancelled ends without a
     * result, so the setting page keeps its state.
     */
    void applyGestureState(boolean enabled, boolean cancelled) {
        if (enabled) {
            CheckboxUtil.enableGesturePassword(this, loginName);
        } else {
            CheckboxUtil.disableGesturePassword(this, loginName);
        }
        setResult(cancelled ? RESULT_CANCELED : RESULT_OK);
        finish();
    }

    /**
     * For a forgotten pattern: logs out so the user signs in again. keepPassword false also drops
     * the stored pattern; disableLock turns the gesture lock off.
     */
    public void relogin(boolean keepPassword, boolean disableLock) {
        if (!keepPassword) {
            CheckboxUtil.clearGesturePassword(this, loginName);
        }
        if (disableLock) {
            CheckboxUtil.disableGesturePassword(this, loginName);
        }
        GestureLockManager.getInstance().cancelLock(this);
        MXKit.getInstance().logout(this, new GestureLogoutListener(this));
    }

    /** The lock can't be passed with back: the app goes to the background instead. */
    @Override
    public void onBackPressed() {
        if (unlockMode) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
