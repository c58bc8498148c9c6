/*
 * Shows one follow-up record on a house detail page, with no click handling. setData casts the
 * item to FollowBean and passes it to bindFollow. bindFollow writes the follow time, next
 * appointment, description, and a summary of people and purpose into views that initView inflated
 * once.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.FollowBean;

/**
 * 房源详情页，跟进display
 * 
 */
public class FollowView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener{
    private TextView timeView;
    private TextView purposeView;//目的
	private TextView wayView;//方式
	private TextView nextTimeView;
	
    public FollowView(Context context) {
    	super(context);
    }
    
    public void bindFollow(int parentPosition, FollowBean obj, int selectedPos, int currPos, EventListener eventListener){
        // A null bean leaves every text from the row's last bind unchanged.
        if(obj!=null){
        	timeView.setText(obj.followTime);
        	
        	String nextTimeStr = mCtx.getResources().getString(R.string.house_follow_title_next_apptime);
        	// The label is set before the emptiness check, and an empty value uses INVISIBLE, so
        	// the row keeps its height whether or not an appointment exists.
        	nextTimeView.setText(nextTimeStr + " " + obj.nextAppiontment);
			if (!TextUtils.isEmpty(obj.nextAppiontment)) {
				nextTimeView.setVisibility(View.VISIBLE);
			} else {
				nextTimeView.setVisibility(View.INVISIBLE);;
			}
        	
        	purposeView.setText(obj.description);
        	
            String preStr = mCtx.getResources().getString(R.string.house_store_title_follow_templet_one);
            String person = obj.name;
            if(!TextUtils.isEmpty(obj.name)){
            	// Several comma-separated names are cut to the first plus the etc and person-unit
            	// strings, so "A,B,C" becomes "A" + etc + unit; a single name stays as it is.
            	String[] arr = obj .name.split(",");
    			if(arr.length > 1){
    				String etc = mCtx.getResources().getString(R.string.etc);
    				String personUnit = mCtx.getResources().getString(R.string.house_main_unit_person);
	    			person = arr[0] + etc + personUnit;
    			}
    		}
        	// The purpose is added after a dash only when present, for example "A-visit"; without
        	// one the names stand alone.
        	String purpose = "";
        	if(!TextUtils.isEmpty(obj.purpose)){
        		purpose = "-" + obj.purpose;
        	}
            wayView.setText(person + purpose);
        }
    }

    @Override
    protected void initView() {
	View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_follow, null);
	timeView = (TextView) view.findViewById(R.id.wuba_house_item_follow_time);
	purposeView = (TextView) view.findViewById(R.id.wuba_house_item_follow_purpose);
	wayView = (TextView) view.findViewById(R.id.wuba_house_item_follow_way);
	nextTimeView = (TextView) view.findViewById(R.id.wuba_house_item_nextTime);
	// The item fills its parent in both directions, unlike the other rows in this package, which
	// wrap their height.
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	lp.setMargins(0, 0, 0, 0);
	addView(view, lp);
    }

    @Override
    public void setData(int parentPosition, Object obj, int selectedPos, int currPos, EventListener eventListener) {
        bindFollow(parentPosition, (FollowBean)obj, selectedPos, currPos, eventListener);
    }
    
    @Override
	public void onFocusChange(View v, boolean hasFocus) {
    }

	@Override
	public void onClick(View v) {
	}

}
