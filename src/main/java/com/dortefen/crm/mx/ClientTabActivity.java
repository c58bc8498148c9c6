package com.dortefen.crm.mx;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.AlertCount;
import com.dortefen.crm.mx.tab.MenuTab;
import com.dortefen.crm.mx.tab.MenuTabHost;
import com.dortefen.crm.mx.service.UpgradeChecker;
import com.dortefen.crm.mx.service.ViewCallBack;
import com.dortefen.crm.mx.util.AppInfoUtils;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.mx.util.CheckboxUtil;
import com.dortefen.crm.mx.widget.CircleTopRightPopMenu;
import com.dortefen.crm.mx.widget.SlidingMenu;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.service.DownloadBinder;
import com.dortefen.crm.service.DownloadService;
import com.dortefen.crm.service.ProgressListener;
import com.dortefen.crm.util.AppUtil;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.ui.appcenter.MXAppCenterView;
import com.welbefen.kit.ui.chat.ChatManager;
import com.welbefen.kit.ui.circle.CircleManager;
import com.welbefen.kit.ui.circle.MXCircleActivity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.util.HashMap;

/**
 * The main screen after login: a tab host with the app center (the way into every CRM part), the
 * chats, the work circle and the contacts, a drawer with the user and settings, the remind badge and the app
 * download. The action "finish" sends the user back to login.
 */
public class ClientTabActivity extends RootActivity {

	static final String TAB_APP = "app";
	static final String TAB_CHAT = "chat";
	static final String TAB_CIRCLE = "circle";
	static final String TAB_CONTACTS = "contacts";

	DrawerLayout drawerLayout;
	SlidingMenu slidingMenu;
	private MenuTabHost tabHost;
	private LocalActivityManager localActivityManager;
	private MenuTab circleTab;

	/** Last remind counts; the badge on the app tab shows while any count is not zero. */
	AlertCount alertCount;
	Badge remindBadge;

	/** Download of a new version through DownloadService, with its progress dialog. */
	DownloadBinder downloadCallback;
	boolean isServiceBound;
	boolean rebindFlag;
	private ProgressDialog progressDialog;
	private final ServiceConnection downloadConnection = new ClientServiceConnection(this);
	ProgressListener downloadProgressListener = new DownloadProgress();

	private final BroadcastReceiver upgradeReceiver = new UpgradeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishAction(getIntent())) {
			backToLogin();
			return;
		}
		getTitleBar().setVisibility(View.GONE);
		setCRMContentView(R.layout.client_tab);
		MisApplication.getInstance().addActivity(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
		slidingMenu.init(drawerLayout);
		slidingMenu.setListener(new TabCallbackListener(this));

		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost = (MenuTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(localActivityManager);
		setupKit();
		addTabs();
		handleIntent(getIntent());

		IntentFilter filter = new IntentFilter("com.welbefen.kit.dispatch.unread");
		filter.addAction("com.welbefen.client.refrsh.new.version");
		if (Build.VERSION.SDK_INT >= 33) {
			// only this app sends them
			registerReceiver(upgradeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(upgradeReceiver, filter);
		}

		requestAlertCount();
		CrmApiRequests.getMbiPfmUpdateDate(buildUserParams(), new BiUpdateResponseListener(this),
				new NoOpErrorListener(this));
		checkUpgrade();
		// A newer client found here comes back as the "new version" broadcast to upgradeReceiver.
		if (AppUtils.isNetworkAvailable(this)) {
			new UpgradeChecker().checkUpgrade(AppInfoUtils.getClientVersion(this), true, new ViewCallBack(this));
		}
	}

	/**
	 * Offers the version that the login reported when it is newer than this one: a forced upgrade
	 * can't be put off; on a mobile network the user confirms the download first.
	 */
	private void checkUpgrade() {
		int updateVersion = PrefStore.getPreferences().getInt(MisPrefSettings.UPDATE_VERSION.getId(),
				(Integer) MisPrefSettings.UPDATE_VERSION.getDefaultValue());
		boolean hasNewVersion = AppUtils.getVersionCode(this) < updateVersion;
		CheckboxUtil.setNewVersion(this, hasNewVersion);
		slidingMenu.setNewFlagVisible(hasNewVersion);
		String url = PrefStore.getPreferences().getString(MisPrefSettings.UPDATE_URL.getId(),
				(String) MisPrefSettings.UPDATE_URL.getDefaultValue());
		if (!hasNewVersion || TextUtils.isEmpty(url)) {
			return;
		}
		String force = PrefStore.getPreferences().getString(MisPrefSettings.FORCE_UPDATE.getId(),
				(String) MisPrefSettings.FORCE_UPDATE.getDefaultValue());
		String message = "您有新版本" + PrefStore.getPreferences().getString(MisPrefSettings.VERISON_CODE.getId(),
				(String) MisPrefSettings.VERISON_CODE.getDefaultValue()) + "可以升级：\n\n"
				+ PrefStore.getPreferences().getString(MisPrefSettings.UPDATE_CONTENT.getId(),
						(String) MisPrefSettings.UPDATE_CONTENT.getDefaultValue());
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示");
		if ("1".equals(force) || "true".equalsIgnoreCase(force)) {
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("立即升级", new UrlConfirmAndSetListener(this, url));
		} else if (AppUtil.isMobileNetwork(this)) {
			builder.setMessage(message + "\n\n您当前网络是非wifi环境，是否进行升级？")
					.setPositiveButton("取消", new DialogDismissListener2(this))
					.setNegativeButton("确定", new UrlConfirmListener(this, url));
		} else {
			builder.setMessage(message).setPositiveButton("立即升级", new UrlOpenListener(this, url))
					.setNegativeButton("以后再说", new DialogDismissListener2(this));
		}
		builder.setOnCancelListener(new DialogCancelListener(this));
		builder.show();
	}

	/** Hands the kit the listeners that lead back to this screen. */
	private void setupKit() {
		MXKit.getInstance().setupNotification(new ChatNotificationListener(this));
		MXUIEngine.getInstance().getChatManager().setOnChatFinishListener(new ChatFinishListener(this));
		MXUIEngine.getInstance().getChatManager().setShareListener(new ShareSuccessListener(this));
		MXUIEngine.getInstance().getAppCenterManager().setAppListener(new AppClickHandler(this));

		CircleManager circleManager = MXUIEngine.getInstance().getCircleManager();
		View header = LayoutInflater.from(this).inflate(R.layout.circle_header, null);
		TextView titleView = (TextView) header.findViewById(R.id.circle_title);
		titleView.setOnClickListener(new CirclePopClickListener(this, circleManager));
		header.findViewById(R.id.circle_drawer_button).setOnClickListener(new DrawerOpenListener(this));
		ImageButton menuButton = (ImageButton) header.findViewById(R.id.circle_menu_button);
		menuButton.setOnClickListener(new PopMenuClickListener(this, new CircleTopRightPopMenu(this), menuButton));
		circleManager.setHeaderView(header);
		circleManager.setBackListener(new HomeBackListener(this));
		circleManager.setOnGroupChangeListener(new GroupChangeListener(this, titleView));
	}

	private void addTabs() {
		MenuTab appTab = new MenuTab(this, TAB_APP, new Intent(this, AppCenterTab.class),
				getResources().getDrawable(R.drawable.tab_appcenter), getString(R.string.tab_app));
		tabHost.addMenuTab(appTab);
		remindBadge = new Badge(appTab);

		tabHost.addMenuTab(new MenuTab(this, TAB_CHAT, new Intent(this, ChatTab.class),
				getResources().getDrawable(R.drawable.tab_chat), getString(R.string.tab_chat)));

		circleTab = new MenuTab(this, TAB_CIRCLE, new Intent(this, MXCircleActivity.class),
				getResources().getDrawable(R.drawable.tab_circle), getString(R.string.tab_circle));
		circleTab.setSelectListener(new CircleUnreadTabListener(this));
		circleTab.setReselectListener(new CircleRefreshTabListener(this));
		tabHost.addMenuTab(circleTab);

		tabHost.addMenuTab(new MenuTab(this, TAB_CONTACTS, new Intent(this, MXContactsActivity.class),
				getResources().getDrawable(R.drawable.tab_contacts), getString(R.string.tab_contacts)));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (isFinishAction(intent)) {
			backToLogin();
		} else {
			handleIntent(intent);
		}
	}

	private boolean isFinishAction(Intent intent) {
		return intent != null && "finish".equals(intent.getAction());
	}

	/**
	 * Opens the circle that the kit asks for ("group_id") or the chat list of a notification, and
	 * the notice's conversation ("auto_chat_id") over it.
	 */
	private void handleIntent(Intent intent) {
		if (intent.hasExtra("group_id")) {
			setCurrentTab(TAB_CIRCLE);
			MXUIEngine.getInstance().switchCircleGroup(intent.getIntExtra("group_id", CircleManager.ALL_GROUP_ID));
		} else if (intent.getBooleanExtra("show_chat_list", false)) {
			setCurrentTab(TAB_CHAT);
			ChatTab.openConversation(this, intent.getIntExtra("auto_chat_id", -1));
		}
	}

	/** One person picked for a new chat from the chat tab's menu: opens the chat with that person. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ChatManager.REQUEST_NEW_CHAT && data != null
				&& data.hasExtra(MXContactsActivity.SINGLE_CHOICE_RESULT_KEY)) {
			WBPersonPO person = (WBPersonPO) data.getSerializableExtra(MXContactsActivity.SINGLE_CHOICE_RESULT_KEY);
			MXAPI.getInstance(this).chat(new String[] {String.valueOf(person.getId())}, null);
		}
	}

	/** The app2app extras of the "finish" intent go on to the login screen. */
	private void backToLogin() {
		Intent intent = new Intent(this, CRMLoginActivity.class);
		intent.putExtra("start_type_app2app", getIntent().getBooleanExtra("start_type_app2app", false));
		intent.putExtra("app2app_data_type", getIntent().getIntExtra("app2app_data_type", -1));
		startActivity(intent);
		finish();
	}

	/** Switches to the tab with the given tag; an unknown tag leaves the current tab. */
	void setCurrentTab(String tag) {
		if (tabHost != null) {
			tabHost.setCurrentTabByTag(tag);
		}
	}

	/** Shows the unread marks from the kit: the circle dot for the current network. */
	void refreshUnread() {
		MXCurrentUser user = MXAPI.getInstance(this).currentUser();
		if (user == null || circleTab == null) {
			return;
		}
		if (MXAPI.getInstance(this).checkNetworkCircleUnread(user.getNetworkID())) {
			circleTab.showUnreadImage();
		} else {
			circleTab.hideUnreadImage();
		}
	}

	/**
	 * A push was received: a BI push ("8") means new report data, so the BI update date is fetched
	 * again; every push refreshes the remind counts.
	 */
	public void checkLatestVersion(String lineType, String type) {
		if ("8".equals(lineType)) {
			CrmApiRequests.getMbiPfmUpdateDate(buildUserParams(), new BiUpdateResponseListener(this),
					new NoOpErrorListener(this));
		}
		requestAlertCount();
	}

	private void requestAlertCount() {
		CrmApiRequests.getRemindNumber(buildUserParams(), new AlertCountResponseListener(this),
				new NoOpErrorListener(this));
	}

	private HashMap<String, String> buildUserParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return map;
	}

	/**
	 * Starts the service so that the download outlives this screen, then binds to it; the
	 * connection starts the download. A second bind after an earlier one is kept apart by
	 * rebindFlag.
	 */
	void startDownload(String url) {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("url", url);
		startService(intent);
		if (isServiceBound && rebindFlag) {
			unbindService(downloadConnection);
			isServiceBound = false;
		}
		bindService(intent, downloadConnection, BIND_AUTO_CREATE);
	}

	void showDownloadProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("正在下载");
		progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "隐藏", new DismissOnPositiveListener(this));
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		progressDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (localActivityManager != null) {
			localActivityManager.dispatchResume();
			refreshUnread();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (localActivityManager != null) {
			localActivityManager.dispatchPause(isFinishing());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (localActivityManager != null) {
			localActivityManager.dispatchStop();
		}
	}

	@Override
	protected void onDestroy() {
		if (localActivityManager != null) {
			unregisterReceiver(upgradeReceiver);
			localActivityManager.dispatchDestroy(isFinishing());
		}
		if (isServiceBound) {
			unbindService(downloadConnection);
			isServiceBound = false;
		}
		super.onDestroy();
	}

	/** Progress of the download: "finish" closes the dialog, a number is the percent. */
	private class DownloadProgress implements ProgressListener {
		@Override
		public void onProgress(Object progress) {
			if (progressDialog == null) {
				return;
			}
			if ("finish".equals(progress)) {
				progressDialog.dismiss();
			} else {
				progressDialog.setProgress((Integer) progress);
			}
		}
	}

	/** The remind mark: the dot on the app tab. */
	static class Badge {
		private final MenuTab tab;

		Badge(MenuTab tab) {
			this.tab = tab;
		}

		void show() {
			tab.showUnreadImage();
		}

		void hide() {
			tab.hideUnreadImage();
		}
	}

	/** The app center tab; a click on an app goes to AppClickHandler through the kit. */
	public static class AppCenterTab extends RootActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getTitleBar().setVisibility(View.GONE);
			MXAppCenterView view = new MXAppCenterView(this);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			setCRMContentView(view);
			view.load(false);
		}
	}
}
