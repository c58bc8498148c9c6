/*
 * Handles the server reply to an assign or remind request sent by SwipListItem. Both the error and
 * success paths parse a JSON body and read its res_code field, then show a toast in the item's
 * context. After a successful assignment, the chosen member's name either goes to the item's event
 * listener or is written straight into the list row. The adapter is then refreshed.
 */
package com.dortefen.crm.radar.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberOppInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

/**
 *分派与提醒请求的回调
 */
class ManagerListener implements ErrorListener,
		ResponseListener<String> {

	/**
	 * A copy of the item taken when the request was sent, so a later request does not change what
	 * this reply reports.
	 */
	final SwipListItem owner;

	ManagerListener(SwipListItem owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {


		if (error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {

		}
		// Only a BusinessError is read as a JSON body; other error types fall through with no
		// toast.
		if (error instanceof BusinessError) {

			JSONObject result = JSON.parseObject(error.getMessage());
			String resCode = result.getString("res_code");
			String resMessage = result.getString("res_message");

			// For this one code the toast shows the action label plus the failure suffix instead
			// of the server's res_message.
			if ("-1008002".equals(resCode)) {
				AppUtil.showToast(owner.mContext, owner.message+"失败",

						false);
				return;
			}

			AppUtil.showToast(owner.mContext, resMessage, false);
			return;
		}
	}

	@Override
	public void onResponse(String result) {

		JSONObject resultObj = JSONObject.parseObject(result);
		String resCode = resultObj.getString("res_code");

		if (resCode.equals("0")) {

			AppUtil.showToast(owner.mContext, owner.message+"成功", false);
			// A successful remind only shows the toast; only an assignment changes row data.
			if (owner.message.equals("分派")) {
				// 刷新人员信息
				if (owner.mEventListener != null) {
					owner.mEventListener.onEvent(EventType.UPDATE, owner.mPosition, owner.mSelectUser.getName(), null);
				} else {
					// Without a listener, the row at the position captured when the request was
					// sent is edited in place, so the shared listData must still hold that row at
					// that index.
					MemberOppInfo info = owner.listData.get(owner.mPosition);
					info.setRealName(owner.mSelectUser.getName());
					info.setOppOwnerId(owner.mSelectUser.getOwnerId());
				}
				
				if (owner.oppAdapter != null) {
					owner.oppAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
