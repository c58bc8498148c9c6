/*
 * Startup screen that picks the first route on launch. onCreate clears notifications and checks a
 * forced-login marker: the value "105" wipes every stored preference and routes to the guide or
 * login screen. Otherwise a stored token is sent to validateToken, with success going to
 * VersionCheckResponseListener and errors to onErrorResponse. With no token, FirstLoginCheckTask
 * runs after a 2000 ms delay. The package-private steps loginWelbefen, loadUserInfo,
 * selectMainGroup, openNextScreen and openLogin are reachable from the listener objects that
 * receive this activity.
 */
package com.dortefen.crm.mx;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCircleGroup;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.activity.GuideActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.NetworkError;
import com.dortefen.crm.http.volley.NoConnectionError;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ServerError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.mx.util.CheckboxUtil;
import com.dortefen.crm.mx.util.Singleton;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements

		com.dortefen.crm.http.volley.ErrorListener, DialogButtonListener {

	/**
	 * Copied from the launching intent's "pushData" extra in onCreate and forwarded by openLogin.
	 * It is null when the launcher set no such extra.
	 */
	public String pushData;

	/**
	 * Body for validateToken: the stored user name and owner id (or their defaults), the token
	 * passed in, and the fixed platform value "android.phone".
	 */
	private HashMap<String, String> buildTokenParams(String t) {

		HashMap<String, String> params = new HashMap<String, String>();

		SharedPreferences shared = PrefStore.getPreferences();

		String ownerId = shared.getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

		String userName = shared.getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());

		params.put("userName", userName);

		params.put("ownerId", ownerId);

		params.put("token", t);

		params.put("platform", "android.phone");

		return params;

	}

	/**
	 * Requests the BI performance update date with buildUserParams. Failures go to a separate
	 * SplashErrorListener, not to this activity's onErrorResponse.
	 */
	final void loadUserInfo()

	{

		HashMap<String, String> biParams = buildUserParams();

		CrmApiRequests.getMbiPfmUpdateDate(biParams,

		new SplashBiUpdateListener(this),

		new SplashErrorListener(this));

	}

	/**
	 * Logs into MXKit with the stored user name and the given token, and hands the same user name
	 * to SplashLoginListener.
	 */
	final void loginWelbefen(String token)

	{

		SharedPreferences shared = PrefStore.getPreferences();

		String userName = shared.getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());

		MXKit.getInstance().loginMXKit(this, userName,

		token, new SplashLoginListener(this, userName));

	}

	/**
	 * Unlike buildTokenParams, reads the token from preferences and adds bspId and staffLevel,
	 * with no platform entry.
	 */
	private HashMap<String, String> buildUserParams() {

		HashMap<String, String> params = new HashMap<String, String>();

		SharedPreferences shared = PrefStore.getPreferences();

		String userName = shared.getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());

		String ownerId = shared.getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

		String token = shared.getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue());

		String bspId = shared.getString(MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue());

		String level = shared.getString(
				MisPrefSettings.BI_STAFF_LEVEL.getId(),

				(String) MisPrefSettings.BI_STAFF_LEVEL.getDefaultValue());

		params.put("userName", userName);
		params.put("ownerId", ownerId);
		params.put("token", token);

		params.put("bspId", bspId);

		params.put("staffLevel", level);
		return params;
	}

	/**
	 * Saves the token first, then either performs an app-to-app share or opens ClientTabActivity.
	 * In both cases it finishes with a transition. Example: start_type_app2app true with type 5
	 * hits the default branch, intent stays null, and the splash finishes without starting any
	 * screen.
	 */
	final void openNextScreen(String token) {

		CheckboxUtil.saveToken(this, token);

		// 读取启动type和data

		boolean startTypeApp2App = getIntent().getBooleanExtra(
				"start_type_app2app", false);

		// -1 marks a missing type. A share launch without a type therefore falls through to
		// ClientTabActivity.
		int data = getIntent().getIntExtra("app2app_data_type", -1);

		Intent intent = null;

		if (startTypeApp2App && data != -1) {

			// Types 0 to 3 each cast the object parked in Singleton's tag: text, one Uri, a Uri
			// list, or a mail Uri. The stored object must match the type number, or the cast
			// throws ClassCastException.
			switch (data) {

			case 0:// 文本分享

				MXAPI.getInstance(this).shareTextToChat(this,

				(String) Singleton.getInstance().getTag());

				break;

			case 1:

				MXAPI.getInstance(this).shareImageToChat(this,

				(Uri) Singleton.getInstance().getTag());

				break;

			case 2:

				MXAPI.getInstance(this).shareImagesToChat(this,

				(List<Uri>) Singleton.getInstance().getTag());

				break;

			case 3:

				MXAPI.getInstance(this).shareToMail(this,

				(Uri) Singleton.getInstance().getTag());

				break;

			default:

				break;

			}

		} else {

			intent = new Intent(this,

			ClientTabActivity.class);

		}

		if (intent != null)

			startActivity(intent);

		// Called after startActivity and before finish, which is when Android applies an
		// overridden transition.
		overridePendingTransition(

		R.anim.wuba_enter_trans_anim,

		R.anim.wuba_exit_scale_anim);

		finish();

	}

	/**
	 * 跳转到登录页面
	 */
	final void openLogin()

	{

		// pushData travels with the intent so the login screen receives whatever push payload
		// launched the splash.
		Intent intent = new Intent(

		SplashActivity.this, CRMLoginActivity.class);

		intent.putExtra("pushData", pushData);

		startActivity(intent);

		finish();

	}

	/**
	 * 获取当前用户首页关联圈子的id
	 */
	final void selectMainGroup() {

		// Stores the group id of the first joined group that reports isMain. If none does, the
		// main group id is left unchanged. If several do, the map's iteration order decides the
		// winner.
		Map<Integer, MXCircleGroup> groups = MXUIEngine.getInstance()

		.getCircleManager().getJoinedGroup();

		for (Integer key : groups.keySet())

		{

			if (groups.get(key).isMain()) {

				MisApplication.getInstance().setMainGroupId(

				groups.get(key).getGroupId());

				break;

			}

		}

	}

	// Android 5.0/5.1 跳过引导页，直接进入登录页
	protected void navigateByVersion() {
		// Build.VERSION_CODES.LOLLIPOP and LOLLIPOP_MR1 are API levels 21 and 22. On those levels
		// FIRST_LOGIN is stored as false before opening login; other levels open GuideActivity.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)

		{

			// startActivity and finish sit in the same try block as the save, so if saving throws,
			// neither runs and the splash stays open.
			try {

				PrefStore.saveSetting(MisPrefSettings.FIRST_LOGIN, false, true);

				Intent intent = new Intent(this, CRMLoginActivity.class);

				startActivity(intent);

				finish();

			} catch (InvalidClassException e) {
				e.printStackTrace();
			}

		} else {

			Intent intent = new Intent(this, GuideActivity.class);

			startActivity(intent);

			finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application's activity list before any routing can
		// finish it.
		MisApplication.getInstance().addActivity(this);
		getTitleBar().setVisibility(View.GONE);

		setCRMContentView(R.layout.wuba_act_splash);
		pushData = getIntent().getStringExtra("pushData");
		// ----清空所有notify推送
		NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, so stale push notifications
		// disappear at startup.
		notifyManager.cancelAll();
		try {
			// Stores CALL_CENTER_PUSH_ID as 2 on every launch, before any routing decision.
			PrefStore.saveSetting(

			MisPrefSettings.CALL_CENTER_PUSH_ID,
					2, true);
		} catch (InvalidClassException e) {

		}

		SharedPreferences shared = PrefStore.getPreferences();

		String forceLogin = shared
				.getString(
						MisPrefSettings.FORCE_LOGIN201506009.getId(),
						(String) MisPrefSettings.FORCE_LOGIN201506009
								.getDefaultValue());

		// The isEmpty test also covers a null value, so equals is reached only with real text.
		if (!TextUtils.isEmpty(forceLogin) && forceLogin.equals("105")) {

			// ------------清除所有数据-----------------
			SharedPreferences.Editor editor = PrefStore.getEditor();
			// clear then commit wipes every stored preference, token included, before the marker
			// is rewritten. Writing "100" afterwards means the next launch no longer sees "105",
			// so the wipe happens once per marker.
			editor.clear();
			editor.commit();
			try {
				PrefStore.saveSetting(
						MisPrefSettings.FORCE_LOGIN201506009, "100", true);
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
			// ------------清除所有数据END-----------------
			navigateByVersion();

		} else {

			String token = shared.getString(MisPrefSettings.TOKEN.getId(),

			(String) MisPrefSettings.TOKEN.getDefaultValue());

			if (!TextUtils.isEmpty(token)) {

				HashMap<String, String> params = buildTokenParams(token);

				// Success is handled by VersionCheckResponseListener, while network and business
				// errors come back to this activity's onErrorResponse.
				CrmApiRequests.validateToken(params,

				new VersionCheckResponseListener(this), this);

			} else {

				// A Handler created here binds to the main thread's looper. The check then runs
				// after 2000 ms, keeping the splash visible that long.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new FirstLoginCheckTask(this), 2000);

			}

		}

	}

	@Override
	protected void onDestroy()

	{
		super.onDestroy();

	}

	/**
	 * CRM请求异常侦听器
	 */
	@Override
	public void onErrorResponse(VolleyError error)

	{
		// Checks run top to bottom and the first matching error type picks the toast text. An
		// error matching none gets no toast but still leads to openLogin below.
		if (error instanceof NoConnectionError) {
			Toast.makeText(SplashActivity.this, "网络链接异常，请检查网络",
					Toast.LENGTH_LONG).show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(SplashActivity.this, "网络超时，请检查网络",
					Toast.LENGTH_LONG).show();
		} else if (error instanceof ServerError) {
			Toast.makeText(SplashActivity.this, "服务器异常，请稍后重试",
					Toast.LENGTH_LONG).show();
		} else if (error instanceof ParseError) {
			Toast.makeText(SplashActivity.this, "数据解析异常，请稍后重试",
					Toast.LENGTH_LONG).show();
		} else if (error instanceof NetworkError) {
			Toast.makeText(SplashActivity.this, "网络异常，请检查网络",
					Toast.LENGTH_LONG).show();
		} else if (error instanceof BusinessError) {
			// The business error message must be JSON; other text throws before login opens.
			JSONObject json = JSON.parseObject(error.getMessage());
			// res_code is compared as a string against one fixed code. In both branches the toast
			// text is the server's res_message.
			String status = json.getString("res_code");
			if ("-1008039".equals(status)) {
				Toast.makeText(SplashActivity.this,
						json.getString("res_message"), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(SplashActivity.this,
						json.getString("res_message"), Toast.LENGTH_LONG)
						.show();
			}

		}
		openLogin();
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
		// Any neutral button goes to the login screen, whatever requestCode identifies the dialog.
		openLogin();
	}

}
