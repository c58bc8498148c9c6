/*
 * Shows a drop-down list below a parent view for picking either a time option or a person, and
 * reports the picked text and its mode to a ManageSelectListener. setData and setPersonData both
 * overwrite the shared data list and the mode, so whichever ran last before showPoppup decides
 * what is listed. The header's two labels and arrows must be supplied through setViewDefult before
 * changeColor runs. The last picked index for each mode is kept so setImteColor can mark it again.
 */
package com.dortefen.crm.radar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.adapter.PopupMenuAdapter;
import com.dortefen.crm.radar.model.MemberInfo;

import java.util.ArrayList;

public class VisitManagPopupView {
	private View popupView;
	
    /**
     * Values stored in type; any value other than PERSON is handled as time.
     */
    private static final int TIME = 0;
    private static final int PERSON = 1;

	private ImageView timeTriangle;
	private ImageView personTriangle;
	private TextView timetxt;
	private TextView personTxt;
	private PopupMenuAdapter popupAdapter;
	ManageSelectListener mSelectListener;
	PopupWindow popupWindow;
	private ListView listView;
	int previousTimePosition = 0;
	int previousPeoplePosition = 0;
	int type; //0：时间    1：人员
	ArrayList<String> data;
	private View parentView;
	public VisitManagPopupView(Context context, View view) {
		mContext = context;
		parentView =  view;
	}
	
	private Context mContext;
	
	public void changeColor(int triangleIndicator){
		// popupWindow is created only by showPoppup, so that must have run at least once before
		// this is called.
		if(popupWindow.isShowing()){
			// Passing the time layout id gives the person label the fc8529 color and the time
			// arrow the stop icon; any other id swaps the two. When the popup is not showing, both
			// labels and arrows reset to the default look whatever id is passed.
			if(triangleIndicator==R.id.wuba_radar_visit_manage_time_layout){
				personTxt.setTextColor(mContext.getResources().getColor(R.color.color_fc8529));
				timetxt.setTextColor(mContext.getResources().getColor(R.color.color_555555));
				timeTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_stop_icon));
				personTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon));
			}else {
				timetxt.setTextColor(mContext.getResources().getColor(R.color.color_fc8529));
				personTxt.setTextColor(mContext.getResources().getColor(R.color.color_555555));
				personTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_stop_icon));
				timeTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon));
			}
		}else{
			personTxt.setTextColor(mContext.getResources().getColor(R.color.color_555555));
			timetxt.setTextColor(mContext.getResources().getColor(R.color.color_555555));
			timeTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon));
			personTriangle.setBackground(mContext.getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon));
		}
		
	}
	
	public void onSelectListener(ManageSelectListener listener){
		mSelectListener = listener;
	}
	
	public void setData(ArrayList<String> timeData){
		data = timeData;
		type = TIME;
	}
	
	/**
	 * Needs popupAdapter from showPoppup; puts the highlight back on the last index picked in the
	 * current mode.
	 */
	public void setImteColor(){
		if(type ==PERSON){
			popupAdapter.setSelectedIndex(previousPeoplePosition);			
		}else{
			popupAdapter.setSelectedIndex(previousTimePosition);
		}
	}
	
	/**
	 * Only names are kept, in the same order, so a clicked position maps back to peopleData by
	 * index.
	 */
	public void setPersonData(ArrayList<MemberInfo> peopleData){
		data = new ArrayList<String>();
		for(MemberInfo memberInfo:peopleData){
			data.add(memberInfo.getName());
		}
		type = PERSON;
	}
	
	public void setViewDefult(TextView timetxt, TextView personTxt,
			ImageView timeTriangle, ImageView personTriangle) {

		this.timetxt = timetxt;
		this.personTxt = personTxt;
		this.timeTriangle = timeTriangle;
		this.personTriangle = personTriangle;
	}
	 
	public void showPoppup(){
		// Each call inflates a new view and builds a new adapter and PopupWindow over the current
		// data, replacing the previous references.
		popupView = LayoutInflater.from(mContext).inflate(R.layout.wuba_view_radar_visit_manag_popup, null);
		listView = (ListView)popupView.findViewById(R.id.radar_popup_lv);
		popupAdapter = new PopupMenuAdapter(mContext,data);
		listView.setAdapter(popupAdapter);
		popupAdapter.notifyDataSetChanged();
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);  
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.wuba_bi_main_filter_bg));
		// Drops the popup 2 pixels below parentView, aligned with its left edge.
		popupWindow.showAsDropDown(parentView, 0, 2); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener must be set through onSelectListener first; it is told before the
				// popup closes.
				mSelectListener.onSelect(VisitManagPopupView.this.data.get(position), type);
				
				if(type==PERSON){
					previousPeoplePosition = position;
				}else{
					previousTimePosition = position;
				}
				
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Resets the header through changeColor's not-showing branch once the popup has
				// closed.
				changeColor(0);
			}
		});
	}
}
