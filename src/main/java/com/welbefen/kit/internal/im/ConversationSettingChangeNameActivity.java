/*
 * Lets the user edit a conversation name and returns it to the caller. The field is prefilled from
 * the Conversation_name extra with the cursor at the end. The save button's listener is built with
 * this activity. The back button and the Back key close without setting a result. conversationId
 * comes from the Conversation_id extra and is -999 when that extra is absent.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;

/**
 * 讨论组设置，用户可以对讨论组的名字进行设置的界面视图
 * 
 */
public class ConversationSettingChangeNameActivity extends BaseActivity {

	/**
	 * “讨论组名称”输入框
	 */
	EditText nameEdit = null;

	/**
	 * 整个界面左上角的“返回”按钮，点击后返回上级界面
	 */
	private ImageButton leftButton = null;

	/**
	 * 整个界面右上角的“确定”按钮：点击后保存讨论组名称设置，并返回上级界面
	 */
	private Button rightButton = null;

	/**
	 * 整个界面标题，显示“讨论组名称”
	 */
	private TextView titleView = null;

	/**
	 * 网络端请求服务类
	 */
	ConversationApi service = null;

	/**
	 * 讨论组编号
	 */
	int conversationId = -999;

	/**
	 * 保存输入的讨论组名称，并返回上级视图，点击右上角的“确定”按钮
	 *
	 */
	class ChangeNameSaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent resultData = new Intent();
			// Returns the text as typed, which may be empty; the settings screen ignores an empty
			// name.
			resultData.putExtra("Conversation_name", nameEdit.getText().toString());
			ConversationSettingChangeNameActivity.this.setResult(Activity.RESULT_OK, resultData);
			ConversationSettingChangeNameActivity.this.finish();
		}

	}

	/**
	 * 关闭整个Activity的取消监听对象。
	 *
	 */
	class ChangeNameCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// No result is set, so the caller gets RESULT_CANCELED with null data.
			ConversationSettingChangeNameActivity.this.finish();
		}

	}

	/**
	 * 初始化整个视图
	 */
	private void initViews() {
		this.setContentView(R.layout.mx_conversation_message_setting_change_name);
		titleView = (TextView)this.findViewById(R.id.title_name);
		titleView.setText(R.string.mx_message_setting_change_title);
		String conversationName = getIntent().getStringExtra("Conversation_name");
		nameEdit = (EditText)this.findViewById(R.id.changed_name);
		if (conversationName != null && !"".equals(conversationName)) {
			nameEdit.setText(conversationName);
			// Places the cursor after the last character of the prefilled name.
			nameEdit.setSelection(conversationName.length());
		}
		conversationId = getIntent().getIntExtra("Conversation_id", -999);
		rightButton = (Button)this.findViewById(R.id.title_right_button);
		rightButton.setText(R.string.mx_save);
		rightButton.setVisibility(View.VISIBLE);
		// The save listener is a separate class constructed with this activity.
		rightButton.setOnClickListener(new com.welbefen.kit.internal.im.ChangeNameSaveListener(this));
		leftButton = (ImageButton)this.findViewById(R.id.title_left_button);
		leftButton.setOnClickListener(new ChangeNameCancelListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = new ConversationApi();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				// Consumes the Back key and closes without a result.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

}
