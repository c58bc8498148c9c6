/*
 * Shows license-authentication details for the user passed in the launching intent. Both onCreate
 * and onNewIntent run initData, initView and then handleIntent, in that order, because
 * handleIntent needs the requester from initData and the views from initView. If the intent
 * carries earlier detail data, handleIntent shows it at once. Otherwise it sends a detail request
 * through the task, shows a loading dialog and queues a delayed handler message. onTaskResult then
 * fills the fields from the task's bean, onTaskError shows a toast, and tapping the card image
 * opens the picture viewer on the bean's url.
 */
package com.dortefen.crm.qc.iqc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.qc.bean.IQCBean;
import com.dortefen.crm.qc.in.LicenseAuthDetailTask;
import com.dortefen.crm.so.SoPicShowerActivity;

import java.util.ArrayList;

public class IQCDetailActivity extends BaseActivity implements
		View.OnClickListener, TaskListener {
	private WubaUser user;
	private LicenseAuthDetailTask iqcRequester;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private TextView statusText;
	private TextView idText;
	private TextView allNameText;
	private TextView otherNameText;
	private TextView personText;
	private TextView cardNoText;
	private TextView cityText;
	private LinearLayout otherNameLayout;
	private LinearLayout cardNoLayout;
	private ImageView cardImage;
	private ImageView defaultImage;
	private ArrayList<String> picPaths = new ArrayList<>();
	/**
	 * Last value passed to showDetail, possibly null; onClick reads its url.
	 */
	private IQCBean bean;
	private IQCBean oldBean;
	/**
	 * Set from the "isThirdAuth" extra; when true, the card-number and alias rows are shown.
	 */
	boolean thirdAuth = false;

	private Handler handler = new DetailHandler(this);

	/**
	 * 初始化数据
	 */
	private void initData() {
		MisApplication.getInstance().addActivity(this);
		iqcRequester = new LicenseAuthDetailTask(this);
		imageLoader = ImageLoader.getInstance();
		// Decoded images are cached in memory only, the same dashed drawable covers loading, empty
		// uri and failure, and corners are rounded with radius 20.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.showImageOnLoading(R.drawable.wuba_qc_dash_stroke)
				.showImageForEmptyUri(R.drawable.wuba_qc_dash_stroke)
				.showImageOnFail(R.drawable.wuba_qc_dash_stroke)
				.showImageOnLoading(R.drawable.wuba_qc_dash_stroke)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	/**
	 * 处理跳转过来的Intent
	 */
	private void handleIntent(Intent intent) {
		user = (WubaUser) intent.getSerializableExtra("data");
		oldBean = (IQCBean) intent.getSerializableExtra("oldData");
		thirdAuth = intent.getBooleanExtra("isThirdAuth", false);
		if (!thirdAuth) {
			cardNoLayout.setVisibility(View.GONE);
			otherNameLayout.setVisibility(View.GONE);
		} else {
			cardNoLayout.setVisibility(View.VISIBLE);
			otherNameLayout.setVisibility(View.VISIBLE);
		}
		// The intent must carry a "data" extra, because user is dereferenced here. The status is
		// set before any detail arrives, so it is visible while the request is pending.
		statusText.setText(user.getStatusName(this, user.getLicenseStatus()));

		if (oldBean == null) {
			iqcRequester.requestDetail(user.getUserIdOf58());
			showLoadingDialog(getResources()
					.getString(R.string.qc_loading_data));
			// Removing a pending message first keeps only one delayed message queued when
			// handleIntent runs again through onNewIntent.
			handler.removeMessages(0xff00);
			handler.sendEmptyMessageDelayed(0xff00, 30000L);
		} else {
			showDetail(oldBean);
		}

	}

	/**
	 * A null bean blanks every text field and skips the image load, so earlier values never
	 * linger.
	 */
	private void showDetail(IQCBean bean) {
		this.bean = bean;
		if (bean == null) {
			idText.setText("");
			allNameText.setText("");
			otherNameText.setText("");
			personText.setText("");
			cardNoText.setText("");
			cityText.setText("");
		} else {
			idText.setText(bean.number);
			allNameText.setText(bean.corpName);
			otherNameText.setText(bean.aliasName);
			personText.setText(bean.legalPerson);
			cardNoText.setText(bean.idNo);
			cityText.setText(bean.cityName);
			imageLoader.displayImage(bean.url, cardImage, displayOptions);
		}

		// The card becomes clickable only when a non-empty url exists; otherwise the default
		// placeholder image covers the empty slot.
		if (bean != null && !TextUtils.isEmpty(bean.url)) {
			cardImage.setClickable(true);
			defaultImage.setVisibility(View.GONE);
		} else {
			cardImage.setClickable(false);
			defaultImage.setVisibility(View.VISIBLE);
		}
	}

	private void openPicture(String url) {
		// Clearing first means the viewer always receives exactly one path.
		picPaths.clear();
		picPaths.add(url);

		Intent intent = new Intent(this, SoPicShowerActivity.class);
		intent.putStringArrayListExtra("paths", picPaths);
		intent.putExtra("isFromNet", true);
		intent.putExtra("isEditable", false);
		startActivityForResult(intent, 0x1003);
	}

	@Override
	public void onTaskError(BaseTaskType type, BaseTaskError error,
			String msg, Object obj) {
		dismissLoadingDialog();
		// Only failures of the detail request show a toast. A server message wins over the timeout
		// text, and any other error with an empty message shows nothing beyond closing the dialog.
		if (BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL == type) {
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} else if (BaseTaskError.ERROR_TIME_OUT == error) {
				Toast.makeText(this, getResources().getString(R.string.qc_submit_timeout), Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onTaskResult(BaseTaskType type, Object result) {
		dismissLoadingDialog();
		if (BaseTaskType.QC_GET_LICENSE_AUTH_DETAIL == type) {
			// The result argument is ignored; the parsed bean is read from the requester instead.
			showDetail(iqcRequester.getIqcBean());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wuba_iqc_detail_img_card1:
				// Opens the url of the bean currently shown.
				openPicture(bean.url);
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		handleIntent(getIntent());
	}

	private void initView() {
		mTitleBar.setLeftBtnListener(new DetailBackListener(this));
		mTitleBar.setRightLayoutVisiable(false);
		mTitleBar.setTitleText(getResources().getString(R.string.qc_main_title));
		// The content view must be set before the findViewById lookups below, or they would find
		// nothing.
		setCRMContentView(R.layout.wuba_act_qc_iqc_detail);
		statusText = (TextView) findViewById(R.id.wuba_iqc_detail_content_status);
		idText = (TextView) findViewById(R.id.wuba_iqc_detail_content_id);
		allNameText = (TextView) findViewById(R.id.wuba_iqc_detail_content_all_name);
		otherNameText = (TextView) findViewById(R.id.wuba_iqc_detail_content_other_name);
		personText = (TextView) findViewById(R.id.wuba_iqc_detail_content_person);
		cardNoText = (TextView) findViewById(R.id.wuba_iqc_detail_content_card_no);
		cityText = (TextView) findViewById(R.id.wuba_iqc_detail_content_city);
		cardNoLayout = (LinearLayout) findViewById(R.id.wuba_iqc_detail_layout_cardno);
		otherNameLayout = (LinearLayout) findViewById(R.id.wuba_iqc_detail_layout_othername);
		cardImage = (ImageView) findViewById(R.id.wuba_iqc_detail_img_card1);
		defaultImage = (ImageView) findViewById(R.id.wuba_iqc_detail_img_default1);
		cardImage.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent repeats the full setup, replacing the requester and re-binding every view
		// before the new extras are handled.
		initData();
		initView();
		handleIntent(intent);
	}

}
