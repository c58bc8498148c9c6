/*
 * Password change screen. onCreate inflates the layout through initViews, which binds the old, new
 * and confirm fields and wires the save area to ChangePasswordSubmitListener and the title back
 * button to ChangePasswordBackListener. The back key also closes the screen.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

public class SystemChangePasswordActivity extends BaseActivity {
	/**
	 * The three inputs are package-private, so the listeners in this package can read them.
	 */
	EditText oldPasswordInput = null;
	EditText newPasswordInput = null;
	EditText confirmPasswordInput = null;
	private ImageButton leftButton = null;
	private LinearLayout saveButtonLayout = null;
	private TextView titleName = null;

	private void initViews() {
		// The layout is set first because every findViewById below depends on it.
		setContentView(R.layout.mx_system_change_password);
		this.titleName = (TextView) this.findViewById(R.id.title_name);
		this.titleName.setText(R.string.mx_setting_change_password);
		this.oldPasswordInput = (EditText) this.findViewById(R.id.oldPwd);
		this.newPasswordInput = (EditText) this.findViewById(R.id.newPwd);
		this.confirmPasswordInput = (EditText) this
				.findViewById(R.id.newPwdConfirm);
		this.saveButtonLayout = (LinearLayout) this
				.findViewById(R.id.save_btn_layout);
		this.saveButtonLayout
				.setOnClickListener(new ChangePasswordSubmitListener(this));
		this.leftButton = (ImageButton) this.findViewById(R.id.title_left_button);
		this.leftButton.setOnClickListener(new ChangePasswordBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes directly and returns true, which consumes the key; other keys get the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
