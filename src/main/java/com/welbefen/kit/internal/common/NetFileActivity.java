/*
 * Lists remote files for a query type and parent folder in a pull-to-refresh list, with a popup
 * menu that offers file filters and the user's joined groups. onCreate sets up the title buttons,
 * binds the adapter to files and selectedFiles, builds the popup, and starts the first load with
 * onRefresh. onRefresh resets the page to 1 and onLoadMore advances it. Both call
 * FileManager.listFiles with queryType and parentId, and the callback classes receive this
 * activity. onLoadComplete then resets the list's refresh state and the no-data view.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.FileManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.NetFileAdapter;
import com.welbefen.kit.PopCenterWindow;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.PopCenterEntity;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.view.RefreshLoadListener;
import com.welbefen.kit.internal.common.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetFileActivity extends BaseActivity implements RefreshLoadListener {

	private ImageButton titleLeftButton;
	private Button titleRightButton;
	private TextView titleName;
	XListView xListView;
	ProgressBar progressBar;
	private ImageView noDataView;
	NetFileAdapter adapter;

	FileQueryType queryType = FileQueryType.FILE_FOLLOW_BY_ME;
	PopCenterWindow popupWindow;

	ArrayList<FilePO> files = new ArrayList<FilePO>();
	ArrayList<FilePO> selectedFiles = new ArrayList<FilePO>();

	private FileManager api = new FileManager();

	/**
	 * One-based page number; only onRefresh resets it.
	 */
	private int page = 1;

	/**
	 * Parent folder passed to every listing; -1 is the starting value.
	 */
	int parentId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_net_file);
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleRightButton = (Button) findViewById(R.id.title_right_button);
		titleName = (TextView) findViewById(R.id.title_name);
		titleLeftButton.setVisibility(View.VISIBLE);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.mx_ok);
		titleLeftButton.setOnClickListener(new NetFileFinishListener(this));
		titleRightButton.setOnClickListener(new NetFileConfirmListener(this));
		titleName.setText(queryType.getDesc());
		progressBar = (ProgressBar) findViewById(R.id.firstloading);
		noDataView = (ImageView) findViewById(R.id.nodata);
		xListView = (XListView) findViewById(R.id.xlist);
		// Loading more stays off until a load completes with at least one file.
		xListView.setPullLoadEnable(false);
		this.adapter = new NetFileAdapter(this, this.files, this.selectedFiles);
		xListView.setAdapter(this.adapter);
		xListView.setRefreshLoadListener(this);
		xListView.setOnItemClickListener(new NetFileItemClickListener(this));
		View estimate_view = LayoutInflater.from(this).inflate(
				R.layout.mx_pop_center, null);
		// The popup is built once from the inflated mx_pop_center layout and filled by
		// buildPopMenu.
		popupWindow = new PopCenterWindow(estimate_view, 300, 450, true);
		popupWindow.setContext(this);
		titleName.setOnClickListener(new NetFileDropdownListener(this));
		buildPopMenu();
		this.onRefresh();
	}

	final void onLoadComplete() {
		progressBar.setVisibility(View.GONE);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// The pattern gives a two-digit year, an unpadded month and day, and a padded time.
		String time = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
		xListView.setRefreshTime(time);

		// An empty result disables load-more and shows the no-data image; a non-empty result does
		// the reverse.
		if (files.size() > 0) {
			xListView.setPullLoadEnable(true);
			noDataView.setVisibility(View.GONE);// 隐藏无数据
		} else {
			xListView.setPullLoadEnable(false);
			noDataView.setVisibility(View.VISIBLE);// 显示无数据
		}

	}

	/**
	 * Adds one popup entry per joined group id, named from the cached group and bound to a
	 * listener that carries that group. Filter entries from MxKitUtils get a listener that carries
	 * their own name. Both lists are then handed to the popup.
	 */
	public void buildPopMenu() {

		ArrayList<PopCenterEntity> filterEntries = MxKitUtils.getFileFilterEntries();
		ArrayList<PopCenterEntity> groupEntries = new ArrayList<PopCenterEntity>();

		List<String> joinedGroupIds = UserCache.getInstance().getUserAccount().getCurrentIdentity().getJoined_groups();
		HashMap<String, GroupPO> cachedGroups = UserCache.getInstance().getGroups();
		for (String key : joinedGroupIds) {
			PopCenterEntity entity = new PopCenterEntity();
			GroupPO group = cachedGroups.get(key);
			entity.setName(group.getName());
			entity.setClickListener(new NetFileGroupSelectListener(this, group));
			groupEntries.add(entity);

		}
		for (PopCenterEntity entity : filterEntries) {

			String filterName = entity.getName();
			entity.setClickListener(new NetFileTypeSelectListener(this, filterName));

		}

		popupWindow.fillFixLayout(filterEntries);
		popupWindow.fillGroupsLayout(groupEntries);
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, so the first load-more after a refresh asks for
		// page 2.
		this.page++;
		api.listFiles(queryType, parentId, -1, -1, page, new NetFileLoadMoreCallback(
				this, this));
	}

	@Override
	public void onRefresh() {
		this.page = 1;
		api.listFiles(queryType, parentId, -1, -1, page, new NetFileListLoadCallback(
				this, this));
	}
}
