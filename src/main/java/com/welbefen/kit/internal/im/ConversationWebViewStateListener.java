/*
 * Carries out WebManager's requests on the web screen. It can close the screen, set the
 * full-screen flag, and show or hide the share button, the footer toolbar and the title bar. Each
 * view is looked up by id on first use and cached in the activity's field, so later calls reuse
 * it.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welbefen.kit.R;
import com.welbefen.kit.ui.web.WebManager;

class ConversationWebViewStateListener implements
		WebManager.OnWebViewStateChangeListener {
	ConversationWebViewActivity activity;

	ConversationWebViewStateListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void closeWindow() {
		activity.finish();
	}

	public void disableBackKey() {
		// Only sets activity.inFullscreen; nothing else on screen changes here.
		activity.inFullscreen = true;
	}

	public void hideOptionMenu() {
		if (activity.rightButton == null) {
			// Lazy lookup: findViewById runs only while the field is null, and the same lookup is
			// shared with showOptionMenu.
			activity.rightButton = (ImageButton) activity
					.findViewById(R.id.title_right_share);
		}
		activity.rightButton.setVisibility(View.GONE);
	}

	public void hideToolbar() {
		if (activity.footerLayout == null) {
			// The footer is found once and then reused by showToolbar and hideToolbar.
			activity.footerLayout = (RelativeLayout) activity
					.findViewById(R.id.webview_footer);
		}
		activity.footerLayout.setVisibility(View.GONE);
	}

	public void hideWebViewTitle() {
		if (activity.titleLayout == null) {
			activity.titleLayout = (RelativeLayout) activity
					.findViewById(R.id.webview_title);
		}
		activity.titleLayout.setVisibility(View.GONE);
	}

	public void showOptionMenu() {
		if (activity.rightButton == null) {
			activity.rightButton = (ImageButton) activity
					.findViewById(R.id.title_right_share);
		}
		activity.rightButton.setVisibility(View.VISIBLE);
	}

	public void showToolbar() {
		if (activity.footerLayout == null) {
			activity.footerLayout = (RelativeLayout) activity
					.findViewById(R.id.webview_footer);
		}
		activity.footerLayout.setVisibility(View.VISIBLE);
	}

	public void showWebViewTitle(String title) {
		if (activity.titleLayout == null) {
			activity.titleLayout = (RelativeLayout) activity
					.findViewById(R.id.webview_title);
		}
		activity.titleLayout.setVisibility(View.VISIBLE);
		// titleView has no lazy lookup, so it must already be set when a title is shown.
		activity.titleView.setText(title);
	}
}
