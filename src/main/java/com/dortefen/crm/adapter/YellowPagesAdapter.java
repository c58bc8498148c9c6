/*
 * Builds a fixed series of rows, one per stage from 0% to 80%, each with its own layout, header
 * text and checkbox. Every position up to 4 has its own view type, so getView inflates that
 * stage's layout, fills a row holder and wires its listeners only when no recycled view is given.
 * The picker listeners receive this adapter and read its context to start activities for results.
 * The caller's clickListener is shared by the promote-time and expected-time texts, and BaseInfo
 * supplies the phone and customer name of the second row.
 */
package com.dortefen.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.view.PSSwitch;

public class YellowPagesAdapter extends BaseAdapter{
	
	/**
	 * Package-private so the click listeners can start activities from it; they cast it to
	 * Follow4YellowPagesActivity.
	 */
	Context context; 
	private OnClickListener clickListener;
	/**
	 * Number of rows, also reported as the view type count.
	 */
	private int count = 0;
	private BaseInfo info;

	public YellowPagesAdapter(Context context,int count,OnClickListener clickListener, BaseInfo info){
		super();
		this.context = context;
		this.count = count;
		this.clickListener = clickListener;
		this.info = info;
	}
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * Rows carry no data item, so getItem returns null and every id is 0.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
    public int getViewTypeCount() {
        return this.count; 
    }

    /**
     * Maps positions 0 to 4 to types 0 to 4 and any later position to 0; for example position 6
     * reuses the first row's type.
     */
    @Override
    public int getItemViewType(int position) {
    	int type;
    	switch (position) {
    	case 0:
    		type = 0;
    		break;
    	case 1:
    		type = 1;
    		break;
    	case 2:
    		type = 2;
    		break;
    	case 3:
    		type = 3;
    		break;
    	case 4:
    		type = 4;
    		break;
    	default:
    		type = 0;
    	}
        return type;
    }
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// A recycled view comes from the same type and already has its layout, texts and
		// listeners, so it is returned untouched.
		if(view == null){
			
			switch (getItemViewType(position)) { 
			
				case 0:
					PendingRowHolder temp = new PendingRowHolder(this);
					view = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_yellow_pages_0_row, null);
					temp.checkBox = (CheckBox) view.findViewById(R.id.cbx);
					temp.headerText = (TextView) view.findViewById(R.id.header_text);
					temp.headerText.setText("0%未处理");
					break;
				case 1:
					ValidLeadRowHolder blue = new ValidLeadRowHolder(this);
					view = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_yellow_pages_20_row, null);
					blue.companyName = (TextView) view.findViewById(R.id.company_name_txt);
					blue.companySwitch = (PSSwitch) view.findViewById(R.id.company_switch_btn);
					blue.phoneNumber = (TextView) view.findViewById(R.id.phone_number_txt);
					blue.phoneSwitch = (PSSwitch) view.findViewById(R.id.phone_switch_btn);
					blue.purposeSwitch = (PSSwitch) view.findViewById(R.id.purpose_switch_btn);
					blue.checkBox = (CheckBox) view.findViewById(R.id.cbx);
					blue.headerText = (TextView) view.findViewById(R.id.header_text);
					// An empty telephone or customer name leaves the layout's own text in place.
					if(!TextUtils.isEmpty(info.getTelephone())){
						blue.phoneNumber.setText(info.getTelephone());
					}
					if(!TextUtils.isEmpty(info.getCustomerName())){
						blue.companyName.setText(info.getCustomerName());
					}
					blue.headerText.setText("20%有效资料可联系到负责人");
					break;
				case 2:
					DemandRowHolder demand = new DemandRowHolder(this);
					view = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_yellow_pages_40_row, null);
					demand.cooperativePurpose = (TextView) view.findViewById(R.id.cooperative_purpose_txt);
					demand.cooperativePurpose.setOnClickListener(new PlatformClickListener(this));
					demand.industry = (TextView) view.findViewById(R.id.industry_txt);
					demand.industry.setOnClickListener(new IndustryClickListener(this));
					demand.promoteTime = (TextView) view.findViewById(R.id.promote_time_txt);
					// The caller's listener also handles the expected-time text of row 4, so it
					// must tell the two apart by the clicked view.
					demand.promoteTime.setOnClickListener(clickListener);
					demand.headerText = (TextView) view.findViewById(R.id.header_text);
					demand.checkBox = (CheckBox) view.findViewById(R.id.cbx);
					demand.headerText.setText("40%客户有需求正在选择平台");
					break;
				case 3:
					NegotiateRowHolder orange = new NegotiateRowHolder(this);
					view = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_yellow_pages_60_row, null);
					orange.visitCount = (EditText) view.findViewById(R.id.visit_count_edit);
					orange.money = (EditText) view.findViewById(R.id.money_edit);		
					orange.timeEdit = (TextView) view.findViewById(R.id.time_edit);
					orange.timeEdit.setOnClickListener(new PlanTimeClickListener2(this));
					orange.version = (EditText) view.findViewById(R.id.version_edit);
					orange.checkBox = (CheckBox) view.findViewById(R.id.cbx);
					orange.headerText = (TextView) view.findViewById(R.id.header_text);
					orange.headerText.setText("60%讨论方案并报价");
					break;
				case 4:
					ContractRowHolder purple = new ContractRowHolder(this);
					view = LayoutInflater.from(context).inflate(R.layout.wuba_view_crm_expand_yellow_pages_80_row, null);
					purple.contractBtn = (PSSwitch) view.findViewById(R.id.contract_btn);
					purple.expectTime = (TextView) view.findViewById(R.id.expect_time_edit);
					purple.checkBox = (CheckBox) view.findViewById(R.id.cbx);
					purple.headerText = (TextView) view.findViewById(R.id.header_text);
					purple.headerText.setText("80%已确认合作7天内签单");
					purple.expectTime.setOnClickListener(clickListener);
					break;
				default:
					break;
			}
		} 
		
	    return view;
		
	}

}
