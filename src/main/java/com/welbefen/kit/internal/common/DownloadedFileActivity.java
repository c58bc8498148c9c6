/*
 * Lists files in one of two modes chosen by the "request_type" extra. Mode 0 shows locally
 * downloaded files, loaded in one pass by DownloadedFileLoadThread. Mode 1 shows the current
 * identity's own files, fetched page by page through FileManager. Both modes share localFiles as
 * the backing list of whichever adapter is installed. refreshListView resets the list's refresh
 * and load-more indicators and toggles the empty image. onCreate installs the adapter and
 * listeners for the mode and then calls onRefresh to load the first data.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ComplexFileAdapter;
import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.DownloadedFileAdapter;
import com.welbefen.kit.FileDao;
import com.welbefen.kit.FileManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.view.RefreshLoadListener;
import com.welbefen.kit.internal.common.view.XListView;

import java.util.ArrayList;

public class DownloadedFileActivity extends BaseActivity implements RefreshLoadListener {
  XListView listView;
  /**
   * The same list object is passed to both adapters, so changes to it show in whichever adapter is
   * active.
   */
  ArrayList<FilePO> localFiles = new ArrayList<FilePO>();
  private final int initialType = 0;
  ArrayList<FilePO> pendingFiles;
  private TextView titleView;
  private ImageButton backButton;
  private ImageView emptyView;
  DownloadedFileAdapter localAdapter;
  ComplexFileAdapter ownAdapter;
  ConfirmPopMenu popMenu;
  FileDao fileDao;
  /**
   * Starts at -1; onRefresh sets it to 1 and onLoadMore increments it, so pages requested are 1,
   * 2, 3 and so on.
   */
  private int pageIndex = -1;
  private int requestType = 0;
  FileManager fileManager;
  ProgressBar loadingBar;

  /**
   * Also stamps the refresh time in "yy-M-d HH:mm:ss" form.
   */
  final void refreshListView() {
    loadingBar.setVisibility(View.GONE);
    listView.stopRefresh();
    listView.stopLoadMore();
    String currentTime = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
    listView.setRefreshTime(currentTime);
    if (localFiles.size() > 0) {
      // Load-more is re-enabled only in mode 1. Mode 0 keeps the disabled setting from onCreate,
      // since its list is complete after one load.
      if (requestType == 1) {
        listView.setPullLoadEnable(true);
      }
      emptyView.setVisibility(View.GONE);
    } else {
      listView.setPullLoadEnable(false);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Built when the activity object is created, which the platform does on the main thread, so
   * messages sent to it run on the UI thread.
   */
  Handler handler = new DownloadedFileRefreshHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_downloaded_file);
    Intent data = getIntent();
    // A missing extra gives 0, the local downloaded-files mode. Values other than 0 and 1 install
    // no adapter, and onRefresh then does nothing.
    requestType = data.getIntExtra("request_type", 0);
    titleView = (TextView) findViewById(R.id.title_name);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new DownloadedFileBackListener(this));
    loadingBar = (ProgressBar) findViewById(R.id.firstloading);
    emptyView = (ImageView) findViewById(R.id.nodata);
    listView = (XListView) findViewById(R.id.xlist);
    listView.setRefreshLoadListener(this);
    // Disabled until refreshListView sees data in mode 1.
    listView.setPullLoadEnable(false);
    switch (requestType) {
      case 0:
        fileDao = new FileDao(this);
        titleView.setText(R.string.mx_downloaded_file);
        localAdapter = new DownloadedFileAdapter(this, localFiles);
        listView.setAdapter(localAdapter);
        listView.setOnItemClickListener(new DownloadedFileItemClickListener(this));
        listView.setOnItemLongClickListener(new DownloadedFileItemLongClickListener(this));
        break;
      case 1:
        fileManager = new FileManager();
        titleView.setText(R.string.mx_work_circle_my_file);
        ownAdapter = new ComplexFileAdapter(this, localFiles);
        ownAdapter.setSelectable(true);
        ownAdapter.setHandler(new DownloadedFileDeleteHandler(this));
        listView.setAdapter(ownAdapter);
        break;
      default:
        break;
    }
    onRefresh();
  }

  @Override
  public void onLoadMore() {
    if (requestType != 0) {
      // 本地文件一次加载完毕，这里只为我的文件加载下一页
      pageIndex++;
      // pageIndex is advanced before the request, so after a refresh loads page 1 the first
      // load-more asks for page 2. Results go to DownloadedFileMoreCallback rather than the list
      // callback used by onRefresh.
      fileManager.listFiles(
          FileQueryType.FILE_OWN_BY_USERS,
          -1,
          UserCache.getInstance().getUserAccount().getCurrentIdentity().getId(),
          -1,
          pageIndex,
          new DownloadedFileMoreCallback(DownloadedFileActivity.this, DownloadedFileActivity.this));
    }
  }

  @Override
  public void onRefresh() {
    switch (requestType) {
      case 0:
        // Each refresh in mode 0 starts a new loader thread.
        DownloadedFileLoadThread loader = new DownloadedFileLoadThread(this);
        loader.start();
        break;
      case 1:
        // A refresh always restarts paging from page 1.
        pageIndex = 1;
        fileManager
            .listFiles(
                FileQueryType.FILE_OWN_BY_USERS,
                -1,
                UserCache.getInstance().getUserAccount().getCurrentIdentity().getId(),
                -1,
                pageIndex,
                new DownloadedFileListCallback(DownloadedFileActivity.this,
                    DownloadedFileActivity.this));
        break;
      default:
        break;
    }
  }

}
