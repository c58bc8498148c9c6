package com.dortefen.crm.so;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OppDetailAcrivityNew;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.adapter.FightBindOppListAdapter;
import com.dortefen.crm.so.bean.PreemptiveOppBean;
import com.dortefen.crm.so.opp.OppPageCallback;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The opportunities I grabbed from the pool, page by page. On a row: the opportunity opens its
 * detail, the note shows, and the contact can be called or sent a message.
 */
public class SoMyFightOppActivity extends BaseActivity implements View.OnClickListener, OppPageCallback,
		ErrorListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

	private PullToRefreshView refreshView;
	private View emptyLayout;
	private FightBindOppListAdapter adapter;
	private ArrayList<PreemptiveOppBean> oppList = new ArrayList<PreemptiveOppBean>();
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setVisibility(View.GONE);
		setCRMContentView(R.layout.so_my_fight_opp);
		findViewById(R.id.so_left_but).setOnClickListener(this);
		((TextView) findViewById(R.id.so_center_txt)).setText("我抢到的商机");
		refreshView = (PullToRefreshView) findViewById(R.id.so_my_fight_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
		emptyLayout = findViewById(R.id.so_my_fight_empty_layout);
		adapter = new FightBindOppListAdapter(this);
		adapter.setOppList(oppList, this);
		((ListView) findViewById(R.id.so_my_fight_listview)).setAdapter(adapter);
		showLoadingDialog(R.string.loading_message, false, null);
		requestOpps();
	}

	private HashMap<String, String> buildUserParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		return params;
	}

	private void requestOpps() {
		HashMap<String, String> params = buildUserParams();
		params.put("pageSize", "10");
		params.put("pageIndex", String.valueOf(pageIndex));
		CrmApiRequests.getMyBoundOppList(params, new ResponseListener<String>() {
			@Override
			public void onResponse(String response) {
				finishLoading();
				List<PreemptiveOppBean> page = JSON.parseArray(JSON.parseObject(response).getString("data"),
						PreemptiveOppBean.class);
				if (pageIndex == 1) {
					oppList.clear();
				}
				if (page != null) {
					oppList.addAll(page);
				}
				emptyLayout.setVisibility(oppList.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		}, this);
	}

	private void finishLoading() {
		dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		finishLoading();
		callback.handleError(error);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		requestOpps();
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		if (oppList.size() % 10 != 0) {
			refreshView.onFooterLoadFinish();
			return;
		}
		pageIndex = oppList.size() / 10 + 1;
		requestOpps();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/** The opportunity: its base info is loaded and the detail screen opens. */
	@Override
	public void onPageChanged(int index) {
		HashMap<String, String> params = buildUserParams();
		params.put("opportunityId", oppList.get(index).oppId);
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOpportunityBasic(params, new ResponseListener<String>() {
			@Override
			public void onResponse(String response) {
				dismissLoadingDialog();
				BaseInfo info = JSON.parseObject(JSON.parseObject(response).getString("data"), BaseInfo.class);
				if (info != null) {
					Intent intent = new Intent(SoMyFightOppActivity.this, OppDetailAcrivityNew.class);
					intent.putExtra("action_opp_base_info", info);
					startActivity(intent);
				}
			}
		}, this);
	}

	/** The note of the opportunity. */
	@Override
	public void onPageMoved(int index) {
		String note = oppList.get(index).note;
		AppUtil.showToast(this, TextUtils.isEmpty(note) ? "无备注" : note, true);
	}

	/** The person who passed the opportunity on. */
	@Override
	public void onPageDeleted(int index) {
		PreemptiveOppBean bean = oppList.get(index);
		AppUtil.showToast(this, bean.inputByName + " " + (bean.deptName == null ? "" : bean.deptName), false);
	}

	/** A text message to the contact. */
	@Override
	public void onPageSelected(int index) {
		String phone = oppList.get(index).contactTelephone;
		if (!TextUtils.isEmpty(phone)) {
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
		}
	}

	/** A call to the contact. */
	@Override
	public void onPageScrolled(int index) {
		String phone = oppList.get(index).contactTelephone;
		if (!TextUtils.isEmpty(phone)) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
