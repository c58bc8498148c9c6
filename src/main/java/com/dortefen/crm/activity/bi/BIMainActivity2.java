/*
 * Screen that fetches data through getMonthlyPfmForLine and shows it in a list. onCreate prepares
 * the title bar, inflates the layout, shows a loading dialog and sends the request, and the reload
 * button repeats that request. Successful responses go to BIMain2ResponseListener and errors to
 * onErrorResponse, which switches the timeout layouts. Tapping a row opens BIViewPagerActivity
 * with that row's data. A Timer started by startFinishRateTimer runs BIMain2RateTask until
 * onDestroy cancels it.
 */
package com.dortefen.crm.activity.bi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.adapter.BiDeskAdapter;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.MisTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 总裁桌面
 */
public class BIMainActivity2 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ErrorListener {

	private ListView listView;
	private Button reloadButton;
	/**
	 * Made visible only for timeout errors and hidden by onErrorResponse for all other errors.
	 */
	LinearLayout timeoutLayout;
	/**
	 * Made visible on every error response and hidden again when the reload button sends a new
	 * request.
	 */
	LinearLayout loadTimeoutLayout;
	/**
	 * Wraps biInfoList, the same list instance the rows are drawn from.
	 */
	BiDeskAdapter biAdapter;
	/**
	 * Null until startFinishRateTimer runs; onDestroy cancels it only if it was created.
	 */
	private Timer progressTimer = null;
	/** 列表数据 */
	List<BiBaseInfo> biInfoList = new ArrayList<BiBaseInfo>();

	/**
	 * 构造请求参数
	 */
	private HashMap<String, String> buildRequestParams() {
		// Missing preferences fall back to each setting's default value, cast to String, so those
		// defaults must be Strings.
		SharedPreferences perference = PrefStore.getPreferences();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", perference.getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", perference.getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return params;
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		// Must follow setCRMContentView, since findViewById looks up views in the layout inflated
		// there.
		listView = (ListView) findViewById(R.id.bi_lv);
		reloadButton = (Button) findViewById(R.id.reload_btn);
		timeoutLayout = (LinearLayout) findViewById(R.id.bi_load_timeout);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);
		biAdapter = new BiDeskAdapter(this, biInfoList);
		listView.setAdapter(biAdapter);
		listView.setOnItemClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	/**
	 * Requires at least four entries whose finish rates print as plain integers, otherwise
	 * get/parseInt throws before scheduling; for example 72 parses to 72, while 72.0 throws
	 * NumberFormatException.
	 */
	public void startFinishRateTimer(List<BiBaseInfo> list) {
		// The task below starts after 500 ms and then repeats with 10 ms between runs, until
		// onDestroy cancels this timer.
		progressTimer = new Timer();
		int hRate = Integer.parseInt(String.valueOf(list.get(0)
				.getTaskFinishRate()));
		int cRate = Integer.parseInt(String.valueOf(list.get(1)
				.getTaskFinishRate()));
		int rRate = Integer.parseInt(String.valueOf(list.get(2)
				.getTaskFinishRate()));
		int dRate = Integer.parseInt(String.valueOf(list.get(3)
				.getTaskFinishRate()));
		// finishRate，任务完成率
		progressTimer.schedule(new BIMain2RateTask(this, hRate, list, cRate,
				rRate, dRate), 500, 10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loading_cancel:
			dismissLoadingDialog();
			break;
		case R.id.reload_btn:
			// Hiding the reload area before retrying means it comes back only if this attempt
			// fails as well.
			loadTimeoutLayout.setVisibility(View.GONE);
			showLoadingDialog(R.string.loading_message, false, null);
			// 加载BI总裁桌面
			CrmApiRequests.getMonthlyPfmForLine(buildRequestParams(),
					new BIMain2ResponseListener(this), this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar is configured before the content view, and the request goes out last, once
		// initViews has bound the views its listeners touch.
		super.onCreate(savedInstanceState);
		MisTitleBar titleBar = getTitleBar();
		titleBar.setLeftBtnListener(new BIMain2FinishListener(this));
		titleBar.setTitleText("总裁桌面");
		titleBar.setRightLayoutVisiable(true);
		titleBar.setRightBtnImageResource(R.drawable.wuba_icon_pie);
		titleBar.setRightBtnListener(new BIMain2ShowPieListener(this));

		setCRMContentView(R.layout.wuba_act_bi_desk);
		initViews();
		showLoadingDialog(R.string.loading_message, false, null);
		// 加载BI总裁桌面
		CrmApiRequests.getMonthlyPfmForLine(buildRequestParams(),
				new BIMain2ResponseListener(this), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling prevents BIMain2RateTask from running after the activity is destroyed.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Timeouts show both layouts; the GONE checks only skip setVisibility calls that would
		// change nothing.
		if (error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			if (timeoutLayout.getVisibility() == View.GONE) {
				timeoutLayout.setVisibility(View.VISIBLE);
			}
			if (loadTimeoutLayout.getVisibility() == View.GONE) {
				loadTimeoutLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Other errors hide the timeout-only layout, keep the reload area visible, and pass
			// the error to the inherited callback, which shows its message.
			timeoutLayout.setVisibility(View.GONE);
			loadTimeoutLayout.setVisibility(View.VISIBLE);
			callback.handleException(error);
		}
		// Reached from both branches, so the loading dialog is dismissed for any error.
		dismissLoadingDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BiBaseInfo baseInfo = (BiBaseInfo) parent.getItemAtPosition(position);
		// A null item opens nothing.
		if (baseInfo == null)
			return;
		Intent it = new Intent(this, BIViewPagerActivity.class);
		// Putting BiBaseInfo in an extra requires it to be Serializable or Parcelable.
		it.putExtra("action_to_bi_viewpager_baseinfo", baseInfo);
		startActivity(it);
	}
}
