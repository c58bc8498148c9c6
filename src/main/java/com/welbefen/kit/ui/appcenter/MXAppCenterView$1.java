package com.welbefen.kit.ui.appcenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.ConversationLauncher;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuInfo;

class MXAppCenterView$1 implements AdapterView.OnItemClickListener {
	final MXAppCenterView appCenterView;

	MXAppCenterView$1(final MXAppCenterView appCenterView) {
		this.appCenterView = appCenterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes ocuList directly, which relies on ocuList matching the adapter
		// order after filtering and reordering.
		ConversationOCUOwner owner = this.appCenterView.ocuList.get(position);
		ConversationOcuInfo ocu = UserCache.getInstance().getOcuInfo(
				String.valueOf(owner.getCurrent_user_id()), owner.getOcuID());
		AppCenterManager.OnAppClickListener l = this.appCenterView.appCenterManager.getAppListener();
		boolean handler = true;
		// An app listener returning false takes over the click and stops the default conversation
		// from opening.
		if (l != null) {
			handler = l.onClick(this.appCenterView.mContext, ocu.getOcu_id());
		}
		if (handler) {
			ConversationLauncher.openConversation(
					(Activity) this.appCenterView.mContext, owner, ocu, -1, false);
		}

	}

}
