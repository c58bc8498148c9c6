/*
 * Screen listing the current identity's stored work-circle messages. onCreate sets the layout and
 * reads the identity id, then initViews binds the title bar and status views. After that,
 * loadFavorites builds a BookmarkedMessageView into the content area. Activity results are
 * forwarded with that view's messages, adapter and thread index.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.MessageQueryType;

public class WorkCircleMyFavActivity extends BaseActivity {
	private BookmarkedMessageView favoriteList = null;
	private LinearLayout contentLayout = null;
	private ImageButton leftButton = null;
	private TextView titleView = null;

	private ImageView nodataView;
	private ProgressBar loadingView;

	/**
	 * Replaced in onCreate before any load uses it.
	 */
	private int identityId = -999;

	private void initViews() {

		// 中间的Title
		titleView = (TextView) findViewById(R.id.title_name);
		// 左边的返回按钮
		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new WorkCircleMyFavCloseListener(this));

		nodataView = (ImageView) findViewById(R.id.nodata);
		loadingView = (ProgressBar) findViewById(R.id.firstloading);
	}

	/**
	 * Reuses the view if it already exists and reloads it with the my-store query. It then becomes
	 * the only child of the content layout, filling it, since -1 is MATCH_PARENT.
	 */
	private void loadFavorites() {
		titleView.setText(R.string.mx_work_circle_pop_my_favmessage);
		if (favoriteList == null) {
			favoriteList = new BookmarkedMessageView(this, loadingView,
					nodataView);

		}
		favoriteList.loadMessages(identityId,
				MessageQueryType.MESSAGE_QUERY_TYPE_MY_STORE);

		contentLayout.removeAllViews();
		contentLayout
				.addView(favoriteList, new LinearLayout.LayoutParams(-1, -1));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// favoriteList is null until loadFavorites runs, so a result arriving before that is
		// ignored.
		if (favoriteList != null) {
			MxKitUtils.handleActivityResult(this, favoriteList.getMessages(),
					favoriteList.getAdapter(), requestCode, resultCode, data, favoriteList.getThreadIndex());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.mx_contact_noswitch_detail);
		contentLayout = (LinearLayout) findViewById(R.id.contact_detail_content);
		// Must run before loadFavorites, which passes identityId to the query.
		identityId = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getId();
		// initViews must come first, because loading writes the title and passes the loading and
		// no-data views.
		initViews();
		loadFavorites();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes directly and reports the key as handled. Other keys get default handling.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
