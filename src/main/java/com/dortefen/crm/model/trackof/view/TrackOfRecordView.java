/*
 * Renders one row of the check-in record list from a TrackOfBean. initView inflates the row layout
 * and keeps its time and address text views. setData receives the untyped list item, casts it to
 * TrackOfBean and passes it to bindData, which fills those views.
 */
package com.dortefen.crm.model.trackof.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;

public class TrackOfRecordView extends BaseAdapterView{

    private TextView timeText;
    private TextView addressText;

    public TrackOfRecordView(Context context){
        super(context);
    }

    public void bindData(int position, TrackOfBean bean, int selected, int action, EventListener eventListener) {
        if(!TextUtils.isEmpty(bean.getClockTime())){
        	// For strings of 17 or more characters, only the characters at indexes 11–15 (five
        	// characters) are shown. A shorter string shows everything from index 11 onward, and
        	// one shorter than 11 characters throws.
        	if(bean.getClockTime().length() >= 17){
        		timeText.setText(bean.getClockTime().substring(11, 16));
        	}else{
        		timeText.setText(bean.getClockTime().substring(11));
        	}
        }
        // An empty address leaves the text view's previous contents unchanged.
        if(!TextUtils.isEmpty(bean.getClockAddr())){
        	addressText.setText(bean.getClockAddr());
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_item_trackof_record, null);
        timeText = (TextView) view.findViewById(R.id.trackof_record_time_txt);
        addressText = (TextView) view.findViewById(R.id.trackof_record_add_txt);
        addView(view);
    }
    @Override
    public void setData(int position, Object object, int selected, int action, EventListener eventListener) {
        bindData(position, (TrackOfBean) object, selected, action, eventListener);
    }

}
