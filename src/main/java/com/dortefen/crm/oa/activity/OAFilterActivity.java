/*
 * Lets the user choose process codes to filter approvals by. On start it requests the code list
 * for the Intent's processType with the stored bspId, user name and token, and shows a loading
 * view until MyListener handles the reply. The list opens with an added 全部 entry whose code is
 * empty. isSelected maps each row position to its checked state, with 全部 kept apart from the other
 * rows. Save returns the checked codes, joined by commas, as the processCode result.
 */
package com.dortefen.crm.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.Listener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.oa.model.ProcessCodeInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.OAFilterCheckBox;

import org.apache.http.conn.ConnectTimeoutException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OAFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	public static final String FILTER_ITEMS_STR = "filter_items_str";
	public static final String FILTER_ITEMS = "filter_items";
	public static final String SELECTED_FILTER_ITEM = "selected_filter_item";

	private ListView mFilterLv;

	/**
	 * Row position to checked state, filled by getView, the response handler and taps; a missing
	 * key counts as unchecked. Keys are indexes into filterList.
	 */
	HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	List<ProcessCodeInfo> filterList = new ArrayList<ProcessCodeInfo>();
	private String filterItems[];
	/**
	 * Comma-separated codes chosen earlier, from SELECTED_FILTER_ITEM; used to pre-check rows once
	 * the list arrives.
	 */
	String filterStr;
	private String processType;
	private MyListener mListener = new MyListener();
	ErrorMessageView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_oa_filter);
		initData();
		initTitleBar();
		initView();
		MobclickAgent.onEvent(this, "event_58mis_oa_filter");
	}

	private void initView() {
		mFilterLv = (ListView) findViewById(R.id.filter_list);
		errorView = (ErrorMessageView) findViewById(R.id.wuba_oa_filter_error_layout);
		mFilterLv.setAdapter(filterAdapter);
		mFilterLv.setOnItemClickListener(this);
		errorView.showLodingLayout();
	}

	private void initData() {
		Intent intent = getIntent();
		filterStr = intent.getStringExtra(SELECTED_FILTER_ITEM);
		processType = intent.getStringExtra("processType");
		AppLogger.logErrorTag("filterStr", filterStr);
		CrmApiRequests.getProcessCodeList(getParams_2(), mListener, mListener);
	}

	/**
	 * Each credential falls back to its setting's default value; processType is null if the Intent
	 * lacked it.
	 */
	private HashMap<String, String> getParams_2() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("processType", processType);

		return params;
	}

	private void initTitleBar() {
		MisTitleBar titleBar = getTitleBar();
		titleBar.setTitleText("筛选");
		titleBar.setRightTxtBtnVisiable(true);
		titleBar.setRightBtnTxt("保存");
		titleBar.setRightBtnTextColor(getResources().getColor(R.color.color_fc8529));
		titleBar.setRightTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filterString = getFilterItems();
				Intent intent = new Intent();
				intent.putExtra("processCode", filterString);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		titleBar.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Applies the closing animation on every exit, including the back button and save.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.wuba_anim_scale_in, R.anim.wuba_anim_bottom_hide);
	}

	FilterAdapter filterAdapter = new FilterAdapter();

	class FilterAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call rather than reusing convertView, and sets the
			// checkbox from isSelected.
			View view = LayoutInflater.from(OAFilterActivity.this).inflate(R.layout.wuba_item_oa_filter, null);
			OAFilterCheckBox cb = (OAFilterCheckBox) view.findViewById(R.id.filter_cb);
			String name = filterList.get(position).getName();
			String code = filterList.get(position).getProcessCode();
			cb.setText(name);
			if (isSelected.get(position) == null) {
				cb.setChecked(false);
				isSelected.put(position, false);
			}
			if (isSelected.get(position)) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			return view;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return filterList.size();
		}
	}

	class MyListener implements ErrorListener, Listener<String> {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
				errorView.showReloadLayout();
			} else if (error instanceof BusinessError) {
				JSONObject jsonObject = JSON.parseObject(error.getMessage());
				String errorCode = jsonObject.getString("res_code");
				String errorMsg = jsonObject.getString("res_message");
				if ("-1008002".equals(errorCode)) {
					errorView.showNoDataLayout();
				} else {
					AppUtil.showToast(OAFilterActivity.this, errorMsg, false);
					errorView.showReloadLayout();
				}
			} else {
				// Errors other than timeouts and business errors go to callback.handleError.
				callback.handleError(error);
				errorView.showReloadLayout();
			}
		}

		@Override
		public void onResponse(String response) {
			// The codes are expected as a JSON array string under data.data. 全部 is inserted at
			// index 0, so server entries start at position 1. With no earlier selection, only row
			// 0 is checked.
			JSONObject jsonObject = JSONObject.parseObject(response);
			JSONObject data = jsonObject.getJSONObject("data");
			filterList.clear();
			ProcessCodeInfo processCodeInfo = new ProcessCodeInfo();
			processCodeInfo.setName("全部");
			processCodeInfo.setProcessCode("");
			filterList.add(processCodeInfo);
			filterList.addAll(JSONObject.parseArray(data.getString("data"), ProcessCodeInfo.class));
			if (!TextUtils.isEmpty(filterStr)) {
				setIsSelect();
			} else {
				isSelected.put(0, true);
			}
			filterAdapter.notifyDataSetChanged();
			errorView.hideErrorLayout();
		}
	};

	/**
	 * Checks every row whose code equals one of filterStr's comma-separated parts. Example:
	 * filterStr "A,B" with rows 全部, A, C, B checks positions 1 and 3. An empty part, as in "A,,B",
	 * matches 全部's empty code.
	 */
	final void setIsSelect() {
		filterItems = new String[filterList.size()];
		filterItems = filterStr.split(",");
		for (int i = 0; i < filterList.size(); i++) {
			for (int j = 0; j < filterItems.length; j++) {

				if (filterList.get(i).getProcessCode().equals(filterItems[j])) {
					isSelected.put(i, true);
				}
			}
		}
	}

	/**
	 * Appends each checked row's code plus a comma, then drops the last character. With only 全部
	 * checked the builder holds just "," and the result is empty; with nothing checked it is also
	 * empty. Code order follows HashMap key iteration.
	 */
	final String getFilterItems() {
		StringBuilder builder = new StringBuilder();
		for (int id : isSelected.keySet()) {
			if (isSelected.get(id)) {
				builder.append(filterList.get(id).getProcessCode()).append(",");
			}
		}
		AppLogger.logErrorTag("getFilterItems", builder.toString());
		return builder.toString().length() == 1 ? "" : builder.toString().length() > 1 ? builder.toString().substring(0, builder.toString().length() - 1) : "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OAFilterCheckBox cb = (OAFilterCheckBox) view.findViewById(R.id.filter_cb);
		if (position == 0) {
			isSelected.clear();
			isSelected.put(position, true);

			for (int i = 0; i < parent.getChildCount(); i++) {
				View childview = parent.getChildAt(i);
				OAFilterCheckBox childcb = (OAFilterCheckBox) childview.findViewById(R.id.filter_cb);
				childcb.setChecked(false);
			}
			cb.setChecked(true);
		} else {
			if (cb.isChecked()) {
				isSelected.put(position, false);
				if (!hasSelected()) {
					View childview = parent.getChildAt(0);
					OAFilterCheckBox childcb = (OAFilterCheckBox) childview.findViewById(R.id.filter_cb);
					childcb.setChecked(true);
					isSelected.put(0, true);
				}
			} else {
				isSelected.put(position, true);
				isSelected.put(0, false);

			}
		}
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * True when any row other than 全部 is checked.
	 */
	private boolean hasSelected() {
		for (int id : isSelected.keySet()) {
			if (isSelected.get(id) && id != 0) {
				return true;
			}
		}
		return false;
	}

}
