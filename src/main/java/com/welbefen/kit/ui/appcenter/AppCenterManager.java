package com.welbefen.kit.ui.appcenter;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.UserAccount;

/**
 * Holds the app centre options of the host app: who handles app clicks, who hears of edit mode,
 * and the unread counts shown on the apps.
 */
public class AppCenterManager {

	private OnAppClickListener appListener;
	private OnEditModeListener editModeListener;
	private MXUIEngine.NetworkSwitchListener networkSwitchListener;

	public OnAppClickListener getAppListener() {
		return appListener;
	}

	public void setAppListener(OnAppClickListener appListener) {
		this.appListener = appListener;
	}

	public OnEditModeListener getEditModeListener() {
		return editModeListener;
	}

	public void setEditModeListener(OnEditModeListener editModeListener) {
		this.editModeListener = editModeListener;
	}

	void setNetworkSwitchListener(MXUIEngine.NetworkSwitchListener listener) {
		this.networkSwitchListener = listener;
	}

	/**
	 * Stores the unread count of the app with the given ocu id for the current identity and asks
	 * the shown app centre to redraw; without a signed-in identity nothing is stored.
	 */
	public void setAppUnreadCount(Context context, String ocuId, int count) {
		UserAccount account = UserCache.getInstance().getUserAccount();
		if (account == null || account.getCurrentIdentity() == null) {
			return;
		}
		MxKitUtils.saveOcuUnreadCount(context, ocuId, account.getCurrentIdentity().getId(), count);
		Intent intent = new Intent("com.welbefen.refresh.appcenter");
		intent.putExtra("isNeedReoload", false);
		context.sendBroadcast(intent);
	}

	/**
	 * Does nothing until a network switch listener has been registered.
	 */
	public void switchNetwork(int domainId) {
		if (networkSwitchListener != null) {
			networkSwitchListener.switchNetwork(domainId);
		}
	}

	/**
	 * Decides what a click on an app does: return false when the host handled it, true to let the
	 * kit open the app's conversation.
	 */
	public interface OnAppClickListener {
		boolean onClick(Context context, String id);
	}

	/**
	 * Told when the app centre enters and leaves its edit (delete and reorder) mode.
	 */
	public interface OnEditModeListener {
		void onStartEditMode();

		void onEndEditMode();
	}
}
