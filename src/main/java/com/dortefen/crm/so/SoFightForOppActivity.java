/*
 * Shows a paged list of opportunities the user can grab and sends a grab request for a chosen
 * item. onCreate builds the views, resets paging and either shows the list passed in the intent or
 * requests page 1 from the server. onPageChanged starts a grab with its own callback and a delayed
 * handler message 17. List failures come back through onErrorResponse. That method empties the
 * list, resets paging, switches the timeout panel and either shows the empty message or hands the
 * error to the inherited callback.
 */
package com.dortefen.crm.so;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.adapter.FightOppListAdapter;
import com.dortefen.crm.so.bean.PreemptiveOppBean;
import com.dortefen.crm.so.opp.OppPageCallback;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class SoFightForOppActivity extends BaseActivity implements
		View.OnClickListener, ErrorListener, OppPageCallback {
	private ImageView rightButton;
	private ListView listView;
	PullToRefreshView refreshView;
	LinearLayout emptyLayout;
	LinearLayout timeoutLayout;
	FightOppListAdapter adapter;
	private Button reloadButton;
	/**
	 * Handed to the adapter in initViews and handleIntent, so every change here is followed by
	 * notifyDataSetChanged.
	 */
	List<PreemptiveOppBean> oppList = new ArrayList<PreemptiveOppBean>();
	/**
	 * 1-based page number sent as pageIndex in buildListParams. resetPage and handleIntent set it
	 * back to 1.
	 */
	int pageIndex = 1;
	int grabbedCount = 0;
	/**
	 * Taken from the intent. When true, getEmptyMessage returns the late message instead of the
	 * generic empty text.
	 */
	boolean isNotify = false;
	private String lateMessage = null;
	/**
	 * Chooses the right-hand icon in updateRightIcon. It is cleared once the user opens the
	 * my-grabs screen.
	 */
	boolean status = false;
	private FightForOppListListener oppListCallback = new FightForOppListListener(
			this);
	private FightForOppBindListener grabCallback = new FightForOppBindListener(
			this);
	/**
	 * Index passed to the most recent grab request. It stays -1 until onPageChanged runs.
	 */
	int pendingPosition = -1;

	/**
	 * Sends the same four session values from preferences as buildListParams, plus the identifying
	 * fields of the item being grabbed.
	 */
	private HashMap<String, String> buildGrabParams(
			PreemptiveOppBean oppBeanItem) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID
								.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put(
				"token",
				PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"bspId",
				PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
						(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("oppId", oppBeanItem.oppId);
		params.put("inputByOAName", oppBeanItem.inputByOAName);
		params.put("companyName", oppBeanItem.companyName);
		return params;
	}

	/**
	 * Runs again from onNewIntent, which rebuilds the layout and creates a fresh adapter. The
	 * empty layout starts visible until handleIntent finds data.
	 */
	private void initViews() {
		this.setContentView(R.layout.wuba_act_so_fightfor);
		this.findViewById(R.id.so_left_but).setOnClickListener(this);
		TextView txtTitle = (TextView) this.findViewById(R.id.so_center_txt);
		txtTitle.setText(this.getResources().getString(R.string.so_fight_title));
		this.rightButton = (ImageView) this.findViewById(R.id.so_right_but);
		this.rightButton.setOnClickListener(this);

		refreshView = (PullToRefreshView) findViewById(R.id.wuba_so_fightfor_refresh_view);
		listView = (ListView) findViewById(R.id.wuba_so_fightfor_listview);
		emptyLayout = (LinearLayout) findViewById(R.id.wuba_so_fightfor_empty_layout);
		timeoutLayout = (LinearLayout) findViewById(R.id.wuba_so_fightfor_load_timeout);
		reloadButton = (Button) timeoutLayout.findViewById(R.id.reload_btn);
		refreshView
				.setOnHeaderRefreshListener(new FightForOppHeaderRefreshListener(
						this));
		refreshView
				.setOnFooterLoadListener(new FightForOppFooterLoadListener(this));
		reloadButton.setOnClickListener(this);
		adapter = new FightOppListAdapter(this);
		adapter.setOppList(oppList, this);
		listView.setAdapter(adapter);
		emptyLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Example: an intent carrying three beans fills the list with three rows, hides the empty
	 * layout and sends no request. A null or empty extra instead requests page 1.
	 */
	private void handleIntent(Intent intent) {
		List<PreemptiveOppBean> data = intent
				.getParcelableArrayListExtra("data");
		isNotify = intent.getBooleanExtra("isNotify", false);
		status = intent.getBooleanExtra("status", false);
		// Loaded on every intent so that getEmptyMessage has a value before any error toast can
		// use it.
		this.lateMessage = getResources().getString(R.string.so_fight_late_msg);
		if (data != null && data.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			pageIndex = 1;
			oppList.addAll(data);
			adapter.setOppList(oppList, this);
			adapter.notifyDataSetChanged();

		} else {
			pageIndex = 1;
			requestOpps();
		}
		updateRightIcon();
	}

	private void resetPage() {
		pageIndex = 1;
		grabbedCount = 0;
	}

	final String getEmptyMessage() {
		return isNotify ? lateMessage : "没有数据";
	}

	final void updateRightIcon() {
		if (status) {
			rightButton.setImageResource(R.drawable.wuba_shuaidan_wode02);
		} else {
			rightButton.setImageResource(R.drawable.wuba_shuaidan_wode);
		}
	}

	final void requestOpps() {
		CrmApiRequests
				.getBindableOppList(buildListParams(), oppListCallback, this);
	}

	private HashMap<String, String> buildListParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID
								.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put(
				"token",
				PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"bspId",
				PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
						(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		// Pages are fixed at 10 items, and pageIndex picks which page.
		params.put("pageSize", "10");
		params.put("pageIndex", String.valueOf(pageIndex));
		return params;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position) {
	}

	final Handler handler = new SoFightForOppHandler(this);

	@Override
	public void onPageChanged(int position) {
		pendingPosition = position;
		showLoadingDialog("正在抢单中.....");
		// Clearing pending 17s first means a repeated grab restarts the 8-second delay instead of
		// queuing two messages.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 8000);
		// position must index oppList, otherwise get throws before any request is sent.
		CrmApiRequests.overallOppBind(buildGrabParams(oppList.get(position)),
				grabCallback, grabCallback);
	}

	@Override
	public void onPageDeleted(int position) {
	}

	@Override
	public void onPageMoved(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.so_left_but:
			finish();
			break;
		case R.id.reload_btn:
			timeoutLayout.setVisibility(View.GONE);
			showLoadingDialog(R.string.loading_message, false, null);
			requestOpps();
			break;
		case R.id.so_right_but:
			this.startActivity(new Intent(this, SoMyFightOppActivity.class));
			// Opening the my-grabs screen resets the icon to its plain state.
			status = false;
			updateRightIcon();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
		// Runs before handleIntent so paging starts from page 1 and zero grabbed items.
		resetPage();
		handleIntent(getIntent());
		MobclickAgent.onEvent(this, "event_58mis_crm_qiang");
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
		// Any list failure empties the rows and restarts paging, so the next load begins again
		// from page 1.
		oppList.clear();
		adapter.notifyDataSetChanged();
		resetPage();
		if (error instanceof TimeoutError
				|| ((Object) error instanceof ConnectTimeoutException)) {
			if (timeoutLayout.getVisibility() == View.GONE) {
				timeoutLayout.setVisibility(View.VISIBLE);
			}
		} else {
			timeoutLayout.setVisibility(View.GONE);
		}
		if (error instanceof BusinessError) {
			BusinessError e = (BusinessError) error;
			// The business error message is JSON text, and its res_code field picks the branch.
			JSONObject json = JSON.parseObject(e.getMessage());
			// This code is treated as no data: the empty layout is shown and the toast gives the
			// late or generic message instead of an error.
			if ("-1008002".equals(
					json.getString("res_code"))) {
				emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(this, getEmptyMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				callback.handleError(error);
			}
		} else {
			callback.handleError(error);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Clearing first keeps the new intent's data from being appended to the previous list,
		// since initViews reuses this same list.
		oppList.clear();
		this.initViews();
		resetPage();
		handleIntent(intent);
	}

}
