/*
 * Login screen that checks the entered credentials and, after repeated failures of one specific
 * kind, a local captcha. On a login tap it shows a loading dialog and sends a loginInit request
 * with the platform parameters. Success goes to LoginResponseListener and failures come back to
 * onErrorResponse here. Package-visible helpers build the encrypted login and user parameters, log
 * into MXKit and pick the main circle group. After login they route the user to app-to-app
 * sharing, to a screen chosen by push data, or to ClientTabActivity.
 */
package com.dortefen.crm.mx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCircleGroup;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.bi.activity.BIMainActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.mx.util.CheckboxUtil;
import com.dortefen.crm.mx.util.NotificationHelper;
import com.dortefen.crm.mx.util.Singleton;
import com.dortefen.crm.news.remind.activity.Remind4ClientActivity;
import com.dortefen.crm.oa.activity.OAMainAvtivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.SoFightForOppActivity;
import com.dortefen.crm.so.SoSurfaceActivity;
import com.dortefen.crm.so.opp.SoMyOppActivity;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.CaptchaUtil;
import com.dortefen.crm.util.CryptoUtil;
import com.dortefen.crm.util.HexUtil;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.InvalidClassException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMLoginActivity extends RootActivity implements View.OnClickListener, View.OnFocusChangeListener,
		ErrorListener {

	private Button loginButton;
	private ImageView codeImage;
	EditText usernameEdit;
	private EditText passwordEdit;
	private EditText verifyCodeEdit;
	private LinearLayout editLayout;
	private LinearLayout verifyCodeLayout;
	String publicKey;
	private String codeText;
	/**
	 * Counts errors with res_code -1008041. From 3 onward the captcha row is shown and
	 * validateInput requires the code.
	 */
	private int failedLoginCount = 0;

	/**
	 * Encrypts the password with publicKey and sends the hex SHA-1 of the key's bytes as "puKey",
	 * with spaces stripped from the username. The steps run in one try block, so an exception (for
	 * example a null publicKey) leaves that field and every later one as "". deviceId carries the
	 * CPU core count as a string.
	 */
	final HashMap<String, String> buildLoginParams() {
		String password = "";
		String publicKeyValue = "";
		String username = "";

		try {
			password = CryptoUtil.encryptByPublicKey(passwordEdit.getText().toString(), publicKey);
			publicKeyValue = HexUtil.toHexString(MessageDigest.getInstance("SHA-1").digest(publicKey.getBytes()));
			username = usernameEdit.getText().toString().replaceAll(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceId", String.valueOf(AppUtil.countCpuCores()));
		params.put("userName", username);
		params.put("password", password);
		params.put("puKey", publicKeyValue);
		return params;
	}

	private HashMap<String, String> buildPlatformParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", "android.phone");
		return params;
	}

	/**
	 * The username loses its spaces, as in buildLoginParams, and the result is reported to a
	 * CrmLoginListener bound to this activity.
	 */
	final void loginMx(String password) {
		String username = usernameEdit.getText().toString();
		try {
			if (username != null) {
				username = username.replaceAll(" ", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MXKit.getInstance().loginMXKit(this, username, password, new CrmLoginListener(this));
	}

	/**
	 * Reads the stored owner id, token and user name from PrefStore, falling back to each
	 * setting's default, and adds a fixed dicType list.
	 */
	final HashMap<String, String> buildUserParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"token",
				PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("dicType", "c,i,l,j,k,e,m,n");
		return params;
	}

	/**
	 * CheckboxUtil.apply runs before the loading dialog is dismissed. When launched app-to-app
	 * with type 0–3, the object held in Singleton's tag is cast to the type that branch needs:
	 * String, Uri, List of Uri, then Uri. A tag of another type throws ClassCastException. Any
	 * other non-negative type skips sharing but still finishes. Without the app2app flag, the
	 * "pushData" extra decides the next screen.
	 */
	final void handleLoginResult(String pushData) {
		CheckboxUtil.apply(this, pushData);
		dismissLoadingDialog();
		boolean app2AppFlag = getIntent().getBooleanExtra("start_type_app2app", false);
		int app2AppDataType = getIntent().getIntExtra("app2app_data_type", -1);
		if (app2AppFlag && app2AppDataType != -1) {
			switch (app2AppDataType) {
			case 0:
				MXAPI.getInstance(CRMLoginActivity.this).shareTextToChat(CRMLoginActivity.this,
						((String) Singleton.getInstance().getTag()));
				break;
			case 1:
				MXAPI.getInstance(CRMLoginActivity.this).shareImageToChat(CRMLoginActivity.this,
						((Uri) Singleton.getInstance().getTag()));
				break;
			case 2:
				MXAPI.getInstance(CRMLoginActivity.this).shareImagesToChat(CRMLoginActivity.this,
						((List<Uri>) Singleton.getInstance().getTag()));
				break;
			case 3:
				MXAPI.getInstance(CRMLoginActivity.this).shareToMail(CRMLoginActivity.this,
						((Uri) Singleton.getInstance().getTag()));
				break;
			}
			finish();
		} else {
			String pushMessage = getIntent().getStringExtra("pushData");
			handlePushData(pushMessage);
		}
	}

	/**
	 * Takes the first joined group marked main and stores its id in the application. If no group
	 * is main, the stored id is left as it was.
	 */
	final void joinMainCircle() {
		Map<Integer, MXCircleGroup> joinedGroups = MXUIEngine.getInstance().getCircleManager().getJoinedGroup();
		for (Integer groupKey : joinedGroups.keySet()) {
			if (joinedGroups.get(groupKey).isMain()) {
				MisApplication.getInstance()
						.setMainGroupId(joinedGroups.get(groupKey).getGroupId());
				break;
			}
		}
	}

	private void goToClientTab() {
		startActivity(new Intent(this, ClientTabActivity.class));
		// Finishing means Back from the client tab does not return to the login screen.
		finish();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.login_btn);
		codeImage = (ImageView) findViewById(R.id.code_img);
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.verify_code_layout);
		usernameEdit.setOnFocusChangeListener(this);
		loginButton.setOnClickListener(this);
		codeImage.setOnClickListener(this);
		// A captcha is generated up front, but its row only appears after the third counted
		// failure.
		codeImage.setImageBitmap(CaptchaUtil.getInstance().createBitmap());
		codeText = CaptchaUtil.getInstance().getCode();

		String name = PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());
		if (!TextUtils.isEmpty(name)) {
			usernameEdit.setText(name);
		}
	}

	/**
	 * The checks run in order: username, then password, then the failure count. Below 3 failures
	 * the captcha is never looked at. From 3 on, the entry must equal CaptchaUtil's current code
	 * ignoring case, so "aB3x" matches "AB3X".
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (TextUtils.isEmpty(usernameEdit.getText().toString()))
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示").setMessage("请输入用户名").show();
		else if (TextUtils.isEmpty(passwordEdit.getText().toString()))
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示").setMessage("请输入密码").show();
		else if (failedLoginCount < 3) {
			isValid = true;
		} else if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示").setMessage("请输入验证码").show();
		} else if (!verifyCodeEdit.getText().toString().toLowerCase()
				.equals(CaptchaUtil.getInstance().getCode().toLowerCase())) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示").setMessage("请输入正确的验证码").show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Routes by lineType: "6" goes to Remind4ClientActivity with from=push and type, "7" to OA,
	 * "8" to BI. "a" with type "7" goes to SoFightForOppActivity. "c" with type "5" goes to
	 * SoMyOppActivity and with "6" to SoSurfaceActivity. Every other case goes to the client tab.
	 */
	public void handlePushData(String pushMessage) {
		try {
			if (TextUtils.isEmpty(pushMessage)) {
				goToClientTab();
				return;
			}
			JSONObject jsonObject = JSON.parseObject(pushMessage);
			jsonObject.getString("content");
			String type = jsonObject.getString("type");
			Intent intent = new Intent();
			if (!jsonObject.containsKey("lineType")) {
				goToClientTab();
			} else {
				String lineType = jsonObject.getString("lineType");
				if (lineType.equals("6")) {
					intent.putExtra("from", "push");
					intent.putExtra("type", type);
					intent.setClass(this, Remind4ClientActivity.class);
				} else if (lineType.equals("7")) {
					// setFlags replaces rather than adds, so only FLAG_ACTIVITY_CLEAR_TOP remains
					// on the intent.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, OAMainAvtivity.class);
				} else if (lineType.equals("8")) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, BIMainActivity.class);
				} else if (lineType.equals("a")) {
					// A missing "type" makes this call throw, which ends in the catch and the
					// client tab.
					if (type.equals("7")) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(this, SoFightForOppActivity.class);
					}
				} else if (lineType.equals("c")) {
					if ("5".equals(type)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("type", type);
						intent.setClass(this, SoMyOppActivity.class);
					} else if ("6".equals(type)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(this, SoSurfaceActivity.class);
					}
				} else {
					// No target class is set here, so the check below starts nothing more.
					goToClientTab();
				}
				// A screen is started only when a branch set a target class. "a" or "c" with an
				// unmatched type falls back to the client tab.
				if (intent.getComponent() != null) { startActivity(intent); finish(); }
				else if (lineType.equals("a") || lineType.equals("c")) { goToClientTab(); }
			}
		} catch (Exception e) {
			// Parse failures and a null lineType also land here, so every failure still leaves the
			// login screen.
			goToClientTab();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			if (validateInput()) {
				showLoadingDialog(R.string.login_load, false, null);
				// This activity is passed as the ErrorListener, so request failures arrive in
				// onErrorResponse.
				CrmApiRequests.loginInit(buildPlatformParams(), new LoginResponseListener(
						CRMLoginActivity.this), CRMLoginActivity.this);
			}
			break;
		case R.id.code_img:
			// Tapping the image draws a new captcha, which validateInput then compares against.
			codeImage.setImageBitmap(CaptchaUtil.getInstance().createBitmap());
			codeText = CaptchaUtil.getInstance().getCode();
			AppLogger.logErrorTag("CODE", codeText);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with the application's activity list before any layout is
		// set.
		MisApplication.getInstance().addActivity(this);
		getTitleBar().setVisibility(View.GONE);
		NotificationHelper.cancelAllNotifications(getApplicationContext());
		setCRMContentView(R.layout.wuba_act_login);
		try {
			// An InvalidClassException from saving this setting is ignored and initialisation
			// continues.
			PrefStore.saveSetting(MisPrefSettings.CALL_CENTER_PUSH_ID, 2, true);
		} catch (InvalidClassException e1) {
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The shared error handling runs for every error before the failure count is checked.
		callback.handleError(error);
		if ((error instanceof BusinessError)) {
			JSONObject jsonObject = JSON.parseObject(error.getMessage());
			// res_code -1008041 is the error that counts toward the captcha threshold. A
			// BusinessError message that is not JSON throws here.
			if ("-1008041".equals(jsonObject.getString("res_code"))) {
				failedLoginCount++;
				// Equality means the row is revealed once, on the third counted failure. Later
				// failures keep counting, and nothing here hides the row again.
				if (failedLoginCount == 3) {
					verifyCodeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		switch (view.getId()) {
			case R.id.username_edit:
				if(isFocused){
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_pressed);
				}else{
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_normal);
				}
				break;
			case R.id.password_edit:
				if(isFocused){
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_pressed);
				}else{
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_normal);
				}
				break;
			case R.id.verify_code_edit:
				if(isFocused){
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_normal);
				}else{
					editLayout.setBackgroundResource(R.drawable.wuba_edit_bg_single_pressed);
				}
				break;
		}
	}
}
