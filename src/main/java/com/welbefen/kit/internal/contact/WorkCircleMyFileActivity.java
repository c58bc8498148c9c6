/*
 * Screen listing files owned by the current identity. onCreate sets the layout and reads the
 * identity id, then initViews binds the title bar and status views. After that, loadFiles builds a
 * FileListView and makes it the content area's only child.
 */
package com.welbefen.kit.internal.contact;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.view.FileListView;

public class WorkCircleMyFileActivity extends BaseActivity {
	private FileListView fileList = null;
	private LinearLayout contentLayout = null;
	private ImageButton leftButton = null;
	private TextView titleView = null;

	private ImageView nodataView;
	private ProgressBar loadingView;

	/**
	 * Replaced in onCreate before loadFiles uses it.
	 */
	private int identityId = -999;

	private void initViews() {

		// 中间的Title
		titleView = (TextView) findViewById(R.id.title_name);
		// 左边的返回按钮
		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new WorkCircleMyFileCloseListener(this));

		nodataView = (ImageView) findViewById(R.id.nodata);
		loadingView = (ProgressBar) findViewById(R.id.firstloading);
	}

	/**
	 * Reuses the view if it already exists, reloads with FILE_OWN_BY_USERS and swaps it in to fill
	 * the content layout, since -1 is MATCH_PARENT.
	 */
	private void loadFiles() {
		titleView.setText(R.string.mx_work_circle_my_file);

		if (fileList == null) {
			fileList = new FileListView(this, loadingView, nodataView);
		}

		fileList.loadFiles(identityId, FileQueryType.FILE_OWN_BY_USERS);
		contentLayout.removeAllViews();
		contentLayout.addView(fileList, new LinearLayout.LayoutParams(-1, -1));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.mx_contact_noswitch_detail);
		contentLayout = (LinearLayout) findViewById(R.id.contact_detail_content);
		// Must run before loadFiles, which passes identityId to the query.
		identityId = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getId();
		// initViews must come first, because loadFiles writes the title and passes the loading and
		// no-data views.
		initViews();
		loadFiles();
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
