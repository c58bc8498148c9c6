/*
 * One notification: id, NotificationType, type string, seen flag, creation time, and the raw
 * activity and body JSON objects along with typed beans built from them. Setting either JSON
 * object also fills its bean through mapToBean, so getActivityPO and getNotificationBody depend on
 * setActivity and setBody having run. The message and request lists are filled only through their
 * own setters.
 */
package com.welbefen.kit.internal.common.bean;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBRequestPO;
import com.welbefen.kit.internal.common.bean.circle.WBTextBodyPO;
import com.welbefen.kit.internal.common.util.NotificationType;

import java.util.ArrayList;

public class WBNotificationPO extends AbstractPO{

	private static final long serialVersionUID = 1L;

	/**消息id*/
	private int id;
	
	/**消息类型*/
	private NotificationType notificationType;
	
	private String type;
	
	private boolean seen;
	
	private String created_at;
	
	private JSONObject activity;
	
	private JSONObject body;
	
	private WBNotifActivityPO activityPO;
	
	private WBTextBodyPO notificationBody;
	
	private ArrayList<MessagePO> messagePOList;
	
	private ArrayList<WBRequestPO> requestPOList;

	public JSONObject getActivity() {
		return activity;
	}

	public WBNotifActivityPO getActivityPO() {
		return activityPO;
	}

	public JSONObject getBody() {
		return body;
	}

	public String getCreated_at() {
		return created_at;
	}

	public int getId() {
		return id;
	}

	public ArrayList<MessagePO> getMessagePOList() {
		return messagePOList;
	}

	public WBTextBodyPO getNotificationBody() {
		return notificationBody;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public ArrayList<WBRequestPO> getRequestPOList() {
		return requestPOList;
	}

	public String getType() {
		return type;
	}

	public boolean isSeen() {
		return seen;
	}

	/**
	 * Stores the raw object and at once maps it into a fresh WBNotifActivityPO, which replaces any
	 * bean given earlier to setActivityPO.
	 */
	public void setActivity(JSONObject activity) {
		this.activity = activity;
		this.activityPO = (WBNotifActivityPO) new WBNotifActivityPO().mapToBean(activity);
	}

	/**
	 * Replaces only the bean; activity keeps its older raw value, so the two can differ
	 * afterwards.
	 */
	public void setActivityPO(WBNotifActivityPO activityPO) {
		this.activityPO = activityPO;
	}

	/**
	 * Follows the same pattern as setActivity: the body is mapped into a new WBTextBodyPO that
	 * overwrites notificationBody.
	 */
	public void setBody(JSONObject body) {
		this.body = body;
		this.notificationBody = (WBTextBodyPO) new WBTextBodyPO().mapToBean(body);
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessagePOList(ArrayList<MessagePO> messagePOList) {
		this.messagePOList = messagePOList;
	}

	public void setNotificationBody(WBTextBodyPO notificationBody) {
		this.notificationBody = notificationBody;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public void setRequestPOList(ArrayList<WBRequestPO> requestPOList) {
		this.requestPOList = requestPOList;
	}

	public void setSeen(boolean seen) {
		this.seen = seen;
	}

	public void setType(String type) {
		this.type = type;
	}
}
