/*
 * Shows one owner contact row in a list and turns its edit and phone taps into list events.
 * setData casts the item to ContactBean and passes it to bindContact. bindContact stores the row
 * position and listener, shows the edit icon only for group 0 and fills the position and name
 * texts. onClick sends EDIT or CALL with the stored position, and only while a listener is held.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.ContactBean;

/**
 * 房源详情页，房主display
 * 
 */
public class ContactsView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener {
    
    private TextView positionView;
    private TextView nameView; //包括联系人姓名与城联网态度
    private ImageView editView;
    
    private EventListener listener;
    private int position;
    
    public ContactsView(Context context) {
    	super(context);
    }
    
    public void bindContact(int parentPosition, ContactBean obj, int selectedPos, int currPos, EventListener eventListener){
        position = currPos;
        listener = eventListener;
        
        //房主修改按钮赋予房主edit可见性
        if(parentPosition == 0) {
        	// Group 0 is the only one that shows the edit icon, so EDIT can only come from rows in
        	// that group.
        	editView.setVisibility(View.VISIBLE);
        } else {
        	editView.setVisibility(View.GONE);
        }
        
        if(obj==null){
            // A null bean clears the listener, so taps do nothing, and the texts keep the values
            // from the row's previous bind.
            listener=null;
        }else{
        	positionView.setText(obj.position);
            // Java string joining writes a null name or attitude as the text "null".
            nameView.setText(obj.name+" "+obj.attitude);
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_contact, null);
        positionView = (TextView) view.findViewById(R.id.wuba_house_item_contact_postion);
        nameView = (TextView) view.findViewById(R.id.wuba_house_item_contact_name);
        editView = (ImageView) view.findViewById(R.id.wuba_house_item_contact_edit);
        
        //修改与电话事件绑定
        View rootEdit = view.findViewById(R.id.wuba_house_item_contact_edit);
        // This is the same view as editView, because both are looked up by one id, so hiding the
        // icon also removes its tap target.
        rootEdit.setOnClickListener(this);
        
        View rootPhone = view.findViewById(R.id.wuba_house_item_contact_phone);
        rootPhone.setOnClickListener(this);
        
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(int parentPosition, Object obj, int selectedPos, int currPos, EventListener eventListener) {
        bindContact(parentPosition, (ContactBean)obj, selectedPos, currPos, eventListener);
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wuba_house_item_contact_edit:
			if (listener != null) {
				listener.onEvent(EventType.EDIT, position, null, null);
			}
			break;
		case R.id.wuba_house_item_contact_phone:
			if (listener != null) {
				listener.onEvent(EventType.CALL, position, null, null);
			}
			break;
		}
	}

}
