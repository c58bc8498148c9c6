/*
 * Handles row events posted to this handler, which the activity passes to its adapter. message.obj
 * carries the row's index in mailEntities as a String. What 0 expands a row, using its stored
 * content when it is full and fetching the detail otherwise. 1 collapses a row, 2 opens that
 * message's action menu above the bottom bar, and 3 only redraws the list.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.welbefen.kit.R;
import com.welbefen.kit.MailActionMenu;
import com.welbefen.kit.internal.mail.entity.MailEntity;

class ThreadMessageHandler extends Handler {
	final MailThreadActivity activity;

	ThreadMessageHandler(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// obj must be a decimal String within mailEntities' range; otherwise parseInt or
				// get throws.
				int expand = Integer.parseInt((String) message.obj);
				MailEntity expanded = activity.mailEntities.get(expand);
				if (expanded.isFullMail()) {
					expanded.setDetail(true);
					activity.runOnUiThread(new DetailLoadedRunnable(this));
				} else {
					activity.loadDetail(expanded, expand);
				}
				break;
			case 1:
				int collapsed = Integer.parseInt((String) message.obj);
				MailEntity collapseMail = activity.mailEntities.get(collapsed);
				collapseMail.setDetail(false);
				activity.runOnUiThread(new DetailCollapsedRunnable(this));
				break;
			case 2:
				int selected = Integer.parseInt((String) message.obj);
				MailEntity mail = activity.mailEntities.get(selected);
				activity.itemPopup = new MailActionMenu(activity, mail);
				activity.itemPopup.setMailMenuListener(new MailEntityActionListener(this));
				if (!activity.itemPopup.isShowing()) {
					activity.itemPopup.showAtLocation((View) activity.findViewById(R.id.bottom_bar), Gravity.BOTTOM, 0, 0);
				}
				break;
			case 3:
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
