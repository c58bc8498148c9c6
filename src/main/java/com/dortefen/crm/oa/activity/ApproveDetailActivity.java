/*
 * Shows approval form details in a swipeable pager, with one ApproveItemFragment for each id in
 * the Intent's APPROVAL_ITEM_IDS list, opened at the APPROVAL_ITEM form's position. The activity
 * itself serves as each page's DownloadListener and RemoveListener. For download(), a
 * DownloadManager task is queued whose listener turns every event into an mHandler message, so the
 * progress dialog is shown, advanced and dismissed through that handler. Removals come from a
 * page's removed() call or from a RemoveItemEvent. Either way they run through removePage, which
 * drops the current page and posts its position. When no pages remain, the activity finishes.
 */
package com.dortefen.crm.oa.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.download.DownloadManager;
import com.dortefen.crm.download.DownloadTask;
import com.dortefen.crm.download.DownloadTaskListener;
import com.dortefen.crm.download.FileAlreadyExistException;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.OaListRemoveEvent;
import com.dortefen.crm.eventbus.event.RemoveItemEvent;
import com.dortefen.crm.oa.DownloadListener;
import com.dortefen.crm.oa.RemoveListener;
import com.dortefen.crm.oa.adapter.MyFragmentPagerAdapter;
import com.dortefen.crm.oa.fragment.ApproveItemFragment;
import com.dortefen.crm.oa.model.ApproveForm;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.FileOpener;
import com.dortefen.crm.view.MisTitleBar;

import java.io.File;
import java.io.InvalidClassException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApproveDetailActivity extends BaseActivity implements View.OnClickListener, DownloadListener, RemoveListener, OnPageChangeListener {
	public static final String APPROVAL_ITEM = "approval_item";
	public static final String APPROVAL_ITEM_IDS = "approval_item_ids";
	public static final String APPROVAL_ITEM_TYPE = "approval_item_type";
	public static final int APPROVAL_ITEM_TYPE_TODO = 0;
	public static final int APPROVAL_ITEM_TYPE_SEND = 1;

	/**
	 * Static, so every instance shares it; keyed by page position. removePage drops the removed
	 * page's key and onDestroy empties the map. Nothing in this class adds entries.
	 */
	public static HashMap<Integer, ApproveForm> itemList = new HashMap<Integer, ApproveForm>();

	private ViewPager pager;
	private MyFragmentPagerAdapter mAdapter;
	private List<ApproveItemFragment> fragments;
	private FrameLayout mGuidelayout;
	private DownloadManager mMgr;
	ProgressDialog pBar;
	private static final String savePath = "/sdcard/58mis/";
	/**
	 * The progress dialog maximum, set by download() just before the task is queued and read when
	 * showDownLoadDialog builds the dialog.
	 */
	private long mBarMax;

	private static final int PRE_DOWNLOAD = 0;
	private static final int PROGRESS_DOWNLOAD = 1;
	private static final int ERROR_DOWNLOAD = 2;
	private static final int FINISH_DOWNLOAD = 3;
	private int pageCount = 1;
	/**
	 * The index of the page in view. It starts as the tapped form's index in itemids and is then
	 * updated by onPageSelected. removePage uses it to pick the page shown after a removal.
	 */
	private int currPage = 0;
	private ArrayList<String> itemids;
	private int type;

	/**
	 * Created with the activity on the main thread, so every dialog change runs there. The
	 * progress and finish cases use pBar unchecked, so they depend on a PRE_DOWNLOAD message
	 * having built it first.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case PRE_DOWNLOAD:
				showDownLoadDialog((DownloadTask) msg.obj);
				break;
			case PROGRESS_DOWNLOAD:
				pBar.setProgress((Integer) msg.obj);
				break;
			case ERROR_DOWNLOAD:
				if (pBar != null)
					pBar.dismiss();
				break;

			case FINISH_DOWNLOAD:
				pBar.dismiss();
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	DownloadTaskListener mDownloadTaskListener = new DownloadTaskListener() {

		@Override
		public void updateProcess(DownloadTask task) {
			Message msg = new Message();
			msg.what = PROGRESS_DOWNLOAD;
			msg.obj = (int) task.getProgress();
			mHandler.sendMessage(msg);
		}

		@Override
		public void finishDownload(DownloadTask task) {
			FileOpener.openFile(new File(task.getFilePath()), ApproveDetailActivity.this);
			mHandler.sendEmptyMessage(FINISH_DOWNLOAD);
		}

		@Override
		public void errorDownload(DownloadTask task, Throwable error) {
			mHandler.sendEmptyMessage(ERROR_DOWNLOAD);
			// A file already at the task's path is opened as if the download had finished; any
			// other error only shows a toast.
			if (error instanceof FileAlreadyExistException) {
				File apkFile = new File(task.getFilePath());
				FileOpener.openFile(apkFile, ApproveDetailActivity.this);
			} else {
				AppUtil.showToast(getApplicationContext(), "下载附件失败", false);
			}
		}

		@Override
		public void preDownload(DownloadTask task) {
			File apkFile = new File(task.getFilePath());
			// An existing file is opened at once and no dialog appears. Otherwise the task travels
			// inside the message, so the dialog's button can cancel it.
			if (apkFile.exists()) {
				FileOpener.openFile(apkFile, ApproveDetailActivity.this);
			} else {
				Message msg = new Message();
				msg.what = PRE_DOWNLOAD;
				msg.obj = task;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void queuedTask(DownloadTask task) {

		}

		@Override
		public void pausedDownload(DownloadTask task) {

		}

		@Override
		public void resumedDownload(DownloadTask task) {

		}

		@Override
		public void deletedDownload(DownloadTask task) {

		}

	};

	/**
	 * Replaces pBar with a new horizontal dialog that back and outside touches can't dismiss; its
	 * one button cancels this task and closes the dialog. mBarMax is cast to int, so values above
	 * Integer.MAX_VALUE do not fit.
	 */
	final void showDownLoadDialog(final DownloadTask task) {
		pBar = new ProgressDialog(this);
		pBar.setMax((int) mBarMax);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setCanceledOnTouchOutside(false);
		pBar.setCancelable(false);
		pBar.setTitle("正在下载");
		pBar.setButton(DialogInterface.BUTTON_POSITIVE, "取消下载", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					task.cancel();
					dialog.dismiss();
				}
			}
		});
		pBar.show();
	}

	/**
	 * Builds a new DownloadManager on every call and queues one task for pUrl appended to the
	 * fixed server prefix. The file is saved under savePath and progress is reported to
	 * mDownloadTaskListener. For a malformed URL the trace is printed and nothing is queued.
	 */
	private void startDownload(String pUrl) {
		try {
			Debug.startMethodTracing("dnMgr50");
			mMgr = new DownloadManager(this, new Handler());
			AppLogger.logErrorTag("download-url", "http://oa.example" + pUrl);
			DownloadTask task = new DownloadTask(this, mMgr, "http://oa.example" + pUrl, savePath, mDownloadTaskListener);
			mMgr.addTask(task);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void download(String pUrl, long barMax) {
		this.mBarMax = barMax;
		startDownload(pUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the guide overlay and stores false for OA_DETAIL_GUIDE; a failed save is only
		// printed.
		case R.id.i_kown_btn:
			mGuidelayout.setVisibility(View.GONE);
			try {
				PrefStore.saveSetting(MisPrefSettings.OA_DETAIL_GUIDE, false, true);
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The pages are made below with their listeners, so the system's copies are not restored.
		super.onCreate(null);
		setCRMContentView(R.layout.wuba_act_oa_approve_detail);
		MisTitleBar titleBar = getTitleBar();
		titleBar.setTitleText("详情");
		titleBar.setRightLayoutVisiable(false);
		titleBar.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// EventBus finds the handler by the method name given here, so renaming removeItem stops
		// delivery; onDestroy unregisters.
		EventBus.getDefault().register(this, "removeItem", RemoveItemEvent.class);
		fragments = new ArrayList<ApproveItemFragment>();
		Intent intent = getIntent();
		ApproveForm form = (ApproveForm) intent.getSerializableExtra(APPROVAL_ITEM);
		itemids = (ArrayList<String>) intent.getSerializableExtra(APPROVAL_ITEM_IDS);
		type = intent.getIntExtra(APPROVAL_ITEM_TYPE, 0);
		// indexOf gives -1 when the tapped form's id is not in the list. The code below reads
		// itemids without a check, so APPROVAL_ITEM_IDS must be supplied.
		if (itemids != null) {
			currPage = itemids.indexOf(form.getItemID());
		}
		pager = (ViewPager) findViewById(R.id.viewPager);
		ImageView btnKnow = (ImageView) findViewById(R.id.i_kown_btn);
		btnKnow.setOnClickListener(this);
		mGuidelayout = (FrameLayout) findViewById(R.id.guide_layout);
		if (PrefStore.getPreferences().getBoolean(MisPrefSettings.OA_DETAIL_GUIDE.getId(), (Boolean) MisPrefSettings.OA_DETAIL_GUIDE.getDefaultValue())) {
			mGuidelayout.setVisibility(View.GONE);
		} else {
			mGuidelayout.setVisibility(View.GONE);
		}
		pager.setOnPageChangeListener(this);
		pager.setOffscreenPageLimit(0);
		pageCount = itemids.size();

		// Each fragment gets its form id, its pager index and the list type through its arguments.
		for (int i = 0; i < itemids.size(); i++) {
			ApproveItemFragment fragment = new ApproveItemFragment(this, this);
			Bundle bundle = new Bundle();
			bundle.putString("approve_form_id", itemids.get(i));
			bundle.putInt("approve_form_position", i);
			bundle.putInt(APPROVAL_ITEM_TYPE, type);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(mAdapter);
		pager.setCurrentItem(currPage);
		MobclickAgent.onEvent(this, "event_58mis_oa_detail");
	}

	/**
	 * Synchronized, so two removals can't interleave. The pager's index is read before
	 * notifyDataSetChanged, so the removed fragment, the posted event and the itemList key all
	 * share one index. Example: three pages with page 2 shown; after removal two remain and
	 * currPage 2 is past the end, so the pager moves to page 1. The following setCurrentItem(2) is
	 * then clamped by ViewPager to page 1.
	 */
	private void removePage() {
		synchronized (this) {
			pageCount--;
			if (fragments != null && fragments.size() > 0) {
				fragments.remove(pager.getCurrentItem());
				EventBus.getDefault().post(new OaListRemoveEvent(pager.getCurrentItem()));
				if (itemList.size() > 0)
					itemList.remove(pager.getCurrentItem());
				mAdapter.notifyDataSetChanged();
				if (currPage >= fragments.size())
					pager.setCurrentItem(fragments.size() - 1);
				pager.setCurrentItem(currPage);

				if (fragments.size() == 0) {
					finish();
				}
			}
		}
	}

	/**
	 * The static itemList outlives the activity, so it is emptied here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		itemList.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held key is checked. Returning false leaves the press
		// unhandled, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 当前页面 getSoftState() 为 false 时拦截返回键
			if (fragments != null && fragments.size() != 0) {
				if (!fragments.get(pager.getCurrentItem()).getSoftState()) {
					return false;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float possitionOffset, int possitionOffsetPixel) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currPage in step with swipes, since removePage relies on it to choose the next
		// page.
		currPage = position;
		AppLogger.logErrorTag("currpage - position", currPage + "");

	}

	/**
	 * Delivered by EventBus. It does nothing once every page is gone and finishes after the last
	 * removal.
	 */
	public void removeItem(RemoveItemEvent event) {
		if (fragments.size() > 0) {
			removePage();
			if (fragments.size() == 0) {
				finish();
			}
		}
	}

	@Override
	public void removed() {
		removePage();
	}

}
