/*
 * Handles a failed private-bind user request for a detail cell. A BusinessError with result code
 * -1008002 on library types 5 or 6 is treated as a section with no user: a blank WubaUser is
 * shown, users are marked loaded and the cell is expanded.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.adapter.OppDetailAdapter;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.view.OppDetailCellView;

class PrivateBindErrorListener implements Response.ErrorListener {

	final OppDetailAcrivityNew activity;

	public PrivateBindErrorListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
		this.activity = activity;
		this.cellView = cellView;
	}

	OppDetailCellView cellView;

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors that are not BusinessError, and other result codes, are reported through the
		// callback; the dialog is closed in every case.
		if (error instanceof BusinessError) {
			JSONObject object = JSON.parseObject(error.getMessage());
			String resCode = object.getString("res_code");
			if ((resCode != null) && (resCode.equals("-1008002"))) {
				if ((activity.libType != 5) && (activity.libType != 6)) {
					activity.callback.handleError(error);
				} else {
					// The blank user is kept in pendingUser, so the activity holds the same object
					// that showUser draws.
					activity.pendingUser = new WubaUser();
					activity.showUser(activity.pendingUser, true);
					activity.usersLoaded = true;
					activity.expandSection(cellView);
					// Marks key 5 as expanded in the map from
					// OppDetailAdapter.getExpandedStates(), matching the expandSection call just
					// above.
					OppDetailAdapter.getExpandedStates().put(5, true);
				}
			} else {
				activity.callback.handleError(error);
			}
		} else {
			activity.callback.handleError(error);
		}
		activity.dismissLoadingDialog();
	}
}
