/*
 * Handles the contact reply chained after base info: the first contact, together with the
 * activity's baseInfo, is posted on the EventBus as a RelationFromLibEvent, and then the activity
 * closes with RESULT_OK.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.radar.action.RelationFromLibEvent;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

class ContactListener implements com.dortefen.crm.http.volley.ResponseListener {

	final RadarLibraryOppActivity activity;
	
	ContactListener(RadarLibraryOppActivity activity) {
		this.activity = activity;
	}
	
	
    public void handleContactResult(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            List<Contact> contacts = JSON.parseArray(jsonObject.getString("data"), Contact.class);
            if (null != contacts) {
                // An empty list shows a toast and keeps the activity open; a null list does
                // nothing beyond dismissing the dialog.
                if (contacts.size() == 0) {
                    AppUtil.showToast(activity.getApplicationContext(), "获取联系人信息失败", false);
                } else {
                    // Only the first contact is used, even when the reply holds several.
                    EventBus.getDefault().post(
                            new RelationFromLibEvent(activity.baseInfo, contacts.get(0)));
                    Intent intent = new Intent();
                    // The result carries close set to true for whatever started this activity for
                    // a result.
                    intent.putExtra("close", true);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures, including a reply without an object at the top, reach the callback
            // as a ParseError.
            activity.callback.handleError(new ParseError());
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleContactResult((String) response);
    }
    
}
