/*
 * Receives the contacts reply for the detail cell given at construction and asks
 * OppDetailAcrivityNew to draw the parsed list into that cell. A non-empty data array is shown, an
 * empty one only gives a toast, and a parse failure goes to activity.callback as a ParseError. On
 * the error path, a BusinessError with result code -1008065 still draws the cell with one blank
 * contact, and any other error goes to the callback.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.ArrayList;
import java.util.List;

class ContactLoadListener implements Response.ErrorListener, Response.Listener {

	final OppDetailAcrivityNew activity;

	public ContactLoadListener(final OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	public void handleContactResponse(String response) {
		try {
			AppLogger.logErrorTag("ContactReqListener", response);
			JSONObject object = JSON.parseObject(response);
			List<Contact> contacts = JSON.parseArray(object.getString("data"), Contact.class);
			if (contacts != null) {
				if (contacts.size() == 0) {
					AppUtil.showToast(activity.getApplicationContext(), "没有联系人信息", false);
				} else {
					activity.showContacts(contacts, cellView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.callback.handleError(new ParseError());
		}
		// Placed after the try/catch, so the dialog closes on success, on an empty or missing
		// list, and after a parse failure.
		activity.dismissLoadingDialog();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Closed first, so the dialog is already gone whichever branch follows.
		activity.dismissLoadingDialog();
		if (!(error instanceof BusinessError)) {
			activity.callback.handleError(error);
			return;
		}
		JSONObject object = JSON.parseObject(error.getMessage());
		String resCode = object.getString("res_code");
		if ((resCode != null) && (resCode.equals("-1008065"))) {
			AppUtil.showToast(activity.getApplicationContext(), "没有联系人信息", false);
			List<Contact> list = new ArrayList<Contact>();
			Contact contact = new Contact();
			list.add(contact);
			activity.showContacts(list, cellView);
		} else {
			activity.callback.handleError(error);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleContactResponse((String) response);
	}
}
