/*
 * Holds one request record, keeping its raw JSON body and target alongside typed copies built from
 * them. setBody and setTarget each store the JSONObject and immediately rebuild bodyPO or targetPO
 * from it. The raw and typed fields therefore stay paired unless setBodyPO or setTargetPO later
 * replace only the typed side. updateRefrence needs targetPO already set and, when its type is
 * "network", fills networkPO and sets the matching request type.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.AbstractPO;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.util.REQUEST_NOTIFICATION_TYPE;

public class WBRequestPO extends AbstractPO {

	private static final long serialVersionUID = 1L;

	private JSONObject body;

	private WBTextBodyPO bodyPO;

	private int id;

	private WBNetworkPO networkPO;

	private REQUEST_NOTIFICATION_TYPE requestType;

	private String status;

	private JSONObject target;

	private WBTargetPO targetPO;

	private String type;

	private String user_id;


	public JSONObject getBody() {
		return body;
	}


	public WBTextBodyPO getBodyPO() {
		return bodyPO;
	}


	public int getId() {
		return id;
	}


	public WBNetworkPO getNetworkPO() {
		return networkPO;
	}


	public REQUEST_NOTIFICATION_TYPE getRequestType() {
		return requestType;
	}


	public String getStatus() {
		return status;
	}


	public JSONObject getTarget() {
		return target;
	}


	public WBTargetPO getTargetPO() {
		return targetPO;
	}


	public String getType() {
		return type;
	}


	public String getUser_id() {
		return user_id;
	}


	public void setBody(JSONObject body) {
		this.body = body;

		// Rebuilt on every call, so a typed body passed to setBodyPO survives only if that call
		// comes after this setter.
		this.bodyPO = (WBTextBodyPO) new WBTextBodyPO().mapToBean(body);
	}


	public void setBodyPO(WBTextBodyPO bodyPO) {
		this.bodyPO = bodyPO;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setNetworkPO(WBNetworkPO networkPO) {
		this.networkPO = networkPO;
	}


	public void setRequestType(REQUEST_NOTIFICATION_TYPE requestType) {
		this.requestType = requestType;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setTarget(JSONObject target) {
		this.target = target;
		// Pairs the typed target with the raw one, as setBody does; updateRefrence later reads the
		// type from this typed copy.
		this.targetPO = (WBTargetPO) new WBTargetPO().mapToBean(target);
	}


	public void setTargetPO(WBTargetPO targetPO) {
		this.targetPO = targetPO;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


	/**
	 * targetPO must be set first because its type is read without a null check; any type other
	 * than "network" leaves networkPO and requestType unchanged.
	 */
	public void updateRefrence(JSONObject target) {
		if ("network".equals(this.targetPO.getType())) {
			this.networkPO = (WBNetworkPO) new WBNetworkPO().mapToBean(target);
			this.requestType = REQUEST_NOTIFICATION_TYPE.REQUEST_NOTIFICATION_NETWORK;
		}
	}

}
