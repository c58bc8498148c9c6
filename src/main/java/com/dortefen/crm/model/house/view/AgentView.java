/*
 * Shows one agent row in a list and turns its clicks into list events. initView inflates the row
 * and wires the name and phone areas to onClick. setData casts the item to AgentBean and passes it
 * to bindAgent, which stores the row position and listener for later clicks. A click on the name
 * sends EDIT and a click on the phone area sends CALL, each with the stored position.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.AgentBean;

/**
 * 房源详情页，经纪人display
 * 
 */
public class AgentView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener{
	
    private TextView nameView;
    private TextView stateView;
    private LinearLayout phoneView;
    
    private EventListener listener;
    private int position;
    
    public AgentView(Context context) {
        super(context);
    }

    public void bindAgent(int parentPosition, AgentBean obj, int selectedPos, int currPos, EventListener eventListener){
        // The reported position is currPos, the row within its group, not parentPosition.
        position = currPos;
        listener = eventListener;
        if(obj==null){
            // With a null bean both click cases below do nothing, and the name text keeps whatever
            // an earlier bind put there on a reused view.
            listener=null;
        }else{
            nameView.setText(obj.name);
            stateView.setText(obj.attr);
        }
    }

    @Override
    protected void initView() {
	View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_agent, null);
	nameView = (TextView) view.findViewById(R.id.wuba_house_item_agent_name);
	nameView.setOnClickListener(this);
	stateView = (TextView) view.findViewById(R.id.wuba_house_item_agent_state);
	// The state view is hidden here and nothing in this class shows it again, so the attr text set
	// in bindAgent is never visible.
	stateView.setVisibility(View.GONE);
	phoneView = (LinearLayout) view.findViewById(R.id.wuba_house_item_agent_phone);
	phoneView.setOnClickListener(this);
	addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(int parentPosition, Object obj, int selectedPos, int currPos, EventListener eventListener) {
	bindAgent(parentPosition, (AgentBean)obj, selectedPos, currPos, eventListener);
    }
    
    @Override
	public void onFocusChange(View v, boolean hasFocus) {
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wuba_house_item_agent_name:
			if (listener != null) {
				// Only the index is passed, so the receiver must look the agent up itself by
				// position.
				listener.onEvent(EventType.EDIT, position, null, null);
			}
			break;
		case R.id.wuba_house_item_agent_phone:
			if (listener != null) {
				listener.onEvent(EventType.CALL, position, null, null);
			}
			break;
		}
	}
	
}
