/*
 * Account page that shows the cached user's avatar and name. Each row has its own listener:
 * identity details, favourites, circle messages, circle files and downloaded files. The account
 * comes from UserCache and is read again in onResume, so the avatar and name show changes made
 * while other screens were on top. With no cached account, the avatar and name are left unset.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SystemMeActivity extends BaseActivity {
	private LinearLayout detailLayout = null;
	private LinearLayout favLayout = null;
	private LinearLayout circleMessageLayout = null;
	private LinearLayout circleFileLayout = null;
	private LinearLayout downloadedFileLayout = null;
	private ImageView avatarView = null;
	private TextView nameView = null;
	private ImageButton leftButton  = null;

	/**
	 * Read from UserCache in onCreate and again in onResume; it is null when no account is cached.
	 */
	UserAccount account = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_me);
		this.account = UserCache.getInstance().getUserAccount();

		((TextView) this.findViewById(R.id.title_name))
				.setText(R.string.mx_more);

		leftButton = (ImageButton) this.findViewById(R.id.title_left_button);
		leftButton.setOnClickListener(new SystemMeBackListener(this));


		this.avatarView = (ImageView) findViewById(R.id.my_avatar);
		this.nameView = (TextView) findViewById(R.id.my_name);
		this.detailLayout = (LinearLayout) findViewById(R.id.my_detail_layout);
		this.detailLayout.setOnClickListener(new SystemMeIdentityListener(this));
		this.favLayout = (LinearLayout) findViewById(R.id.my_fav);
		this.favLayout.setOnClickListener(new SystemMeFavListener(this));
		this.circleMessageLayout = (LinearLayout) findViewById(R.id.my_circle_message);
		this.circleMessageLayout
				.setOnClickListener(new SystemMeMessageListener(this));
		this.circleFileLayout = (LinearLayout) findViewById(R.id.my_circle_file);
		this.downloadedFileLayout = (LinearLayout) findViewById(R.id.dowlonaded_file);
		// The circle-file row gets SystemMeDownloadedListener, while the downloaded-file row gets
		// SystemMeDownloadedFilesListener.
		this.circleFileLayout
				.setOnClickListener(new SystemMeDownloadedListener(this));
		this.downloadedFileLayout
				.setOnClickListener(new SystemMeDownloadedFilesListener(this));

		if (this.account != null) {
			// getCurrentIdentity is dereferenced here, so it must be non-null whenever an account
			// is cached.
			ImageLoader.getInstance().displayImage(
					this.account.getCurrentIdentity().getAvatar_url(),
					this.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS,
					AppConstants.DEFAULT_LOADING_LISTENER);
			this.nameView.setText(this.account.getCurrentIdentity().getName());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back finishes the activity, but the method returns false for every key, so no key is
			// reported as handled.
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;

			default:
				break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The account is reloaded because it may have changed while another screen was on top.
		this.account = UserCache.getInstance().getUserAccount();

		// As in onCreate, the display is guarded because no account may be cached yet.
		if (this.account != null) {
			ImageLoader.getInstance().displayImage(
					this.account.getCurrentIdentity().getAvatar_url(),
					this.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS,
					AppConstants.DEFAULT_LOADING_LISTENER);
			this.nameView.setText(this.account.getCurrentIdentity().getName());
		}
	}

}
