/*
 * Builds a fixed list of follow-up stage rows, each with its own layout, header text and input
 * widgets, filled from one BaseInfo record. Positions 0 to 4 each map to their own view type, so
 * the list only hands a row back to the same stage. getView inflates and wires a row only when no
 * reused view is given, and returns a reused view unchanged. The city field uses
 * CityClickListener, the plan time field uses PlanTimeClickListener, and the last stage's time
 * field uses the listener passed to the constructor.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.view.PSSwitch;
import com.dortefen.crm.view.PlusOrSubView;

public class ExpandAdapter extends BaseAdapter {
	/**
	 * Read directly by CityClickListener and PlanTimeClickListener, which cast it to
	 * Follow4RecruitActivity, so it must be one.
	 */
	Context context;
	/**
	 * Serves as both the row count and the view type count, so every type returned must be below
	 * it. For example, 3 shows only the first three stages.
	 */
	private int itemCount = 0;
	private View.OnClickListener clickListener;
	private BaseInfo info;

	public ExpandAdapter(Context context, int itemCount, View.OnClickListener clickListener, BaseInfo info) {
		this.context = context;
		this.itemCount = itemCount;
		this.clickListener = clickListener;
		this.info = info;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return itemCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position above 4 falls back to type 0 and gets the first stage's layout.
		int item = 0;
		if (position == 0) {
			item = 0;
		} else if (position == 1) {
			item = 1;
		} else if (position == 2) {
			item = 2;
		} else if (position == 3) {
			item = 3;
		} else if (position == 4) {
			item = 4;
		}
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are filled only here, so later changes to info do not reach rows that were already
		// built.
		if (convertView == null) {
			int viewType = getItemViewType(position);
			switch (viewType) {
			case 0:// 0%未处理
				ExpandRow0Holder de0Holder = new ExpandRow0Holder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_0_row, null);
				de0Holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
				de0Holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
				de0Holder.headerText.setText("0%未处理");
				break;
			case 1:// 20%有效资料可联系到负责人
				ExpandRow20Holder de20Holder = new ExpandRow20Holder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_20_row, null);
				de20Holder.companyNameText = (TextView) convertView.findViewById(R.id.company_name_txt);
				de20Holder.companySwitch = (PSSwitch) convertView.findViewById(R.id.company_switch_btn);
				de20Holder.phoneText = (TextView) convertView.findViewById(R.id.phone_txt);
				de20Holder.phoneSwitch = (PSSwitch) convertView.findViewById(R.id.phone_switch_btn);
				de20Holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
				de20Holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
				// The phone and company texts are set only when non-empty; otherwise the layout's
				// own text stays.
				if (!TextUtils.isEmpty(info.getTelephone()))
					de20Holder.phoneText.setText(info.getTelephone());
				if (!TextUtils.isEmpty(info.getCustomerName()))
					de20Holder.companyNameText.setText(info.getCustomerName());
				de20Holder.headerText.setText("20%有效资料可联系到负责人");
				break;
			case 2:// 40%客户有需求正在选择平台
				ExpandRow40Holder de40Holder = new ExpandRow40Holder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_40_row, null);
				de40Holder.plusOrSubView = (PlusOrSubView) convertView.findViewById(R.id.sub_plus_view);
				de40Holder.cityText = (TextView) convertView.findViewById(R.id.city_txt);
				de40Holder.jobEdit = (EditText) convertView.findViewById(R.id.job_txt);
				de40Holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
				de40Holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
				de40Holder.headerText.setText("40%客户有需求正在选择平台");
				// Each inflated row gets a new listener that opens the city picker with request
				// code 88.
				de40Holder.cityText.setOnClickListener(new CityClickListener(this));
				if (!TextUtils.isEmpty(info.getCityName()))
					de40Holder.cityText.setText(info.getCityName());
				break;
			case 3:// 60%讨论方案并报价
				ExpandRow60Holder de60Holder = new ExpandRow60Holder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_60_row, null);
				de60Holder.intentSwitch = (PSSwitch) convertView.findViewById(R.id.intent_switch_btn);
				de60Holder.moneyEdit = (EditText) convertView.findViewById(R.id.money_edit);
				de60Holder.timeText = (TextView) convertView.findViewById(R.id.time_edit);
				// Opens SelectPlanTimeActivity with request code 99.
				de60Holder.timeText.setOnClickListener(new PlanTimeClickListener(this));
				de60Holder.versionEdit = (EditText) convertView.findViewById(R.id.version_edit);
				de60Holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
				de60Holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
				de60Holder.headerText.setText("60%讨论方案并报价");
				break;
			case 4:// 80%已确认合作7天内签单
				ExpandRow80Holder de80Holder = new ExpandRow80Holder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_80_row, null);
				de80Holder.contractSwitch = (PSSwitch) convertView.findViewById(R.id.contract_btn);
				de80Holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
				de80Holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx);
				de80Holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
				de80Holder.headerText.setText("80%已确认合作7天内签单");
				de80Holder.timeText.setOnClickListener(clickListener);
				break;
			}
		}
		return convertView;
	}
}
