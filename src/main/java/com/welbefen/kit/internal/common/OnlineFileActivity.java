/*
 * Screen that lists online files for a chosen query type, with pull-to-refresh, paged loading and
 * uploads. onRefresh resets to page 1 and onLoadMore advances the page. Each sends queryType and
 * folderId to FileManager.listFiles with a callback bound to this activity, and refreshListState
 * updates the list and the empty view. loadPopItems fills the title popup with type filters and
 * the user's joined groups. Uploads return through onActivityResult, which resolves a file path
 * and passes it to uploadFile.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ComplexFileAdapter;
import com.welbefen.kit.FileManager;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.PopCenterWindow;
import com.welbefen.kit.R;
import com.welbefen.kit.UploadTypeDialog;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.PopCenterEntity;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.view.RefreshLoadListener;
import com.welbefen.kit.internal.common.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineFileActivity extends BaseActivity implements
		RefreshLoadListener, MessageActionListener {
	TextView titleName;
	ProgressBar firstLoading;
	private ImageView noDataView;
	ComplexFileAdapter adapter;
	private LinearLayout middleTitleLayout;
	private ImageButton leftButton;
	private Button rightButton;
	PopCenterWindow popCenter;
	XListView listView;
	/**
	 * Current file query; it defaults to FILE_FOLLOW_BY_ME, and onCreate makes its description the
	 * title.
	 */
	FileQueryType queryType = FileQueryType.FILE_FOLLOW_BY_ME;

	private FileManager uploader = new FileManager();
	/**
	 * onActivityResult reads tempFile from this for request code 2, so it must be set before a
	 * capture returns.
	 */
	UploadTypeDialog captureHolder;
	/**
	 * Passed to the adapter in onCreate; refreshListState uses its size to choose between
	 * load-more and the no-data image.
	 */
	ArrayList<FilePO> fileList = new ArrayList<FilePO>();
	/**
	 * Page index starting at 1: onRefresh resets it to 1, and onLoadMore increments it before each
	 * request.
	 */
	private int page = 1;
	/**
	 * Folder passed to every listFiles call; it starts at -1.
	 */
	int folderId = -1;
	GroupPO group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_online_file);
		middleTitleLayout = (LinearLayout) findViewById(R.id.middle_title);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(R.string.mx_onlinefile);
		leftButton = (ImageButton) findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.title_right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.mx_upload);

		leftButton.setOnClickListener(new OnlineFileBackListener(this));
		rightButton.setOnClickListener(new OnlineFileDialogListener(this));

		firstLoading = (ProgressBar) findViewById(R.id.firstloading);
		noDataView = (ImageView) findViewById(R.id.nodata);
		listView = (XListView) findViewById(R.id.xlist);
		// Load-more stays off until refreshListState finds files in the list.
		listView.setPullLoadEnable(false);
		adapter = new ComplexFileAdapter(this, fileList);
		listView.setAdapter(adapter);
		listView.setRefreshLoadListener(this);
		listView.setPullLoadEnable(false);
		titleName.setText(queryType.getDesc());

		// The first load starts here; loadPopItems runs only after popCenter is built, because it
		// fills that window.
		onRefresh();

		popCenter = new PopCenterWindow(LayoutInflater.from(this).inflate(R.layout.mx_pop_center,
				null), MxKitUtils.getDimensionInt(this, R.dimen.mx_center_pop_width),
				MxKitUtils.getDimensionInt(this, R.dimen.mx_center_pop_height), true);
		popCenter.setContext(this);
		middleTitleLayout.setOnClickListener(new OnlineFilePopupListener(this));
		loadPopItems();
	}

	/**
	 * Ends the refresh and load-more indicators and stamps the refresh time. It enables load-more
	 * when fileList is non-empty; with an empty list it shows the no-data image instead.
	 */
	final void refreshListState() {
		firstLoading.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
		String now = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
		listView.setRefreshTime(now);
		if (fileList.size() > 0) {
			listView.setPullLoadEnable(true);
			noDataView.setVisibility(View.GONE);
		} else {
			listView.setPullLoadEnable(false);
			noDataView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRefresh() {
		// Resetting page to 1 makes a refresh start over from the first page, with
		// OnlineFileListCallback taking the result.
		page = 1;
		uploader.listFiles(queryType, folderId, -1, -1, page,
				new OnlineFileListCallback(this, this));
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, so the first load-more after a refresh asks for
		// page 2.
		++page;
		// Like onRefresh, this passes folderId.
		uploader.listFiles(queryType, folderId, -1, -1, page,
				new OnlineFileLoadMoreCallback(this, this));

	}

	/**
	 * Builds the popup's two sections. The fixed file filters from MxKitUtils each get an
	 * OnlineFileTypeSelectListener carrying their name. Each joined group of the current identity,
	 * looked up in the cached group map, gets one entry.
	 */
	public void loadPopItems() {
		ArrayList<PopCenterEntity> filterEntities = MxKitUtils
				.getFileFilterEntries();
		ArrayList<PopCenterEntity> myCricles = new ArrayList<PopCenterEntity>();
		List<String> joinedGroupIDs = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getJoined_groups();
		HashMap<String, GroupPO> groups = UserCache.getInstance().getGroups();
		for (String joinedGroupID : joinedGroupIDs) {
			PopCenterEntity entity = new PopCenterEntity();
			// Each joined group ID must be in the cached group map, because getName is called on
			// the lookup result.
			GroupPO group = groups.get(joinedGroupID);
			entity.setName(group.getName());
			entity.setClickListener(new OnlineFileGroupSelectListener(this,
					group));
			myCricles.add(entity);
		}
		String name;
		for (PopCenterEntity filterEntity : filterEntities) {
			name = filterEntity.getName();
			filterEntity.setClickListener(new OnlineFileTypeSelectListener(
					this, name));
		}
		// The filter entries are changed in place, gaining their listeners, before they are handed
		// to the popup.
		popCenter.fillFixLayout(filterEntities);
		popCenter.fillGroupsLayout(myCricles);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String realFilePath = null;
		// Request code 2 returns the captured file; codes 3-7 return a content Uri.
		if (requestCode == 2) {
			// A cancelled capture is ignored; for the other codes the check is on data being null,
			// not on resultCode.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			// For a capture, the path comes from the dialog's tempFile, not from the returned
			// intent.
			realFilePath = captureHolder.tempFile.getAbsolutePath();
		} else {
			if (data == null) {
				return;
			}
			final Uri uri;
			switch (requestCode) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				uri = data.getData();
				if (uri != null) {

					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							// The DATA column of the returned row is taken as the file path.
							int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
							// A missing DATA column leaves the path null, so no upload starts.
							realFilePath = dataIndex == -1 ? null : cursor.getString(dataIndex);
						}
						cursor.close();
					}
				}
				break;
			}

		}

		// An upload starts only when a path was resolved; codes other than 2 to 7 never set one.
		if (realFilePath != null) {
			uploader.uploadFile(realFilePath, new OnlineFileUploadCallback(
					this, this, true, "提示", "正在上传"));
		}
	}

	/**
	 * The MessageActionListener methods are empty, so message events have no effect on this
	 * screen.
	 */
	@Override
	public void messageShare(MessagePO message) {

	}

	@Override
	public void messageRemoved(MessagePO message) {

	}

	@Override
	public void messageMoreOption(MessagePO message) {

	}

	@Override
	public void messageDataChange(Object data) {

	}

	@Override
	public void messageReplyRemoved(MessagePO message, MessagePO reply) {

	}

}
