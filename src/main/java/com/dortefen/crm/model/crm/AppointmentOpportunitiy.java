/*
 * Extends the inherited opportunity detail with five string fields for appointment, reminder and
 * order times and a contact-status tag, all stored and returned unchanged. toString builds its
 * JSON only from values reached through inherited getters, so the fields declared in this class
 * never appear in that text. Callers that need them must read the getters directly.
 */
package com.dortefen.crm.model.crm;

import com.alibaba.fastjson.JSONObject;

/**
 * 有约看商机
 *
 */
public class AppointmentOpportunitiy extends PoiDetailInfo {
	
	/**
	 * The fixed version id keeps the serialized form readable after recompiling; changing it makes
	 * earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5064980235847096728L;
	/**
	 * 约看时间
	 */
	private String appointmentTime;
	/**
	 * 约看
	 */
	private String datetbr;
	/**
	 * 联系状态分类 ： 待跟进、跟进中、购买意向、还需关注、其他
	 */
	private String tbrTag; 
	
	/**
	 * 提醒时间
	 */
	private String remindTime = null;
	
	/**
	 * 预约时间
	 */
	private String orderTime = null;

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public String getDatetbr() {
		return datetbr;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public String getTbrTag() {
		return tbrTag;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public void setDatetbr(String datetbr) {
		this.datetbr = datetbr;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public void setTbrTag(String tbrTag) {
		this.tbrTag = tbrTag;
	}

	@Override
	public String toString(){
        // Each string value goes through a null check that substitutes an empty string, so every
        // key carries a string; for example, a null customer name is written as "customerName":"".
        JSONObject json = new JSONObject();
        json.put("opportunityAddress", this.getOpportunityAddress() != null ? this.getOpportunityAddress() : "");
        json.put("opportunityStage", this.getOpportunityStage() != null ? this.getOpportunityStage() : "");
        json.put("opportunityName", this.getOpportunityName() != null ? this.getOpportunityName() : "");
        json.put("opportunityId", this.getOpportunityId() != null ? this.getOpportunityId() : "");
        json.put("customerName", this.getCustomerName() != null ? this.getCustomerName() : "");
        json.put("libraryType", this.getLibraryType() != null ? this.getLibraryType() : "");
        json.put("refreshTime", this.getRefreshTime() != null ? this.getRefreshTime() : "");
        json.put("longitude", this.getLongitude() != null ? this.getLongitude() : "");
        json.put("latitude", this.getLatitude() != null ? this.getLatitude() : "");
        // Distance is written exactly as the inherited getter returns it, with no empty-string
        // substitute.
        json.put("distance", this.getDistance());
	       return json.toJSONString();
	 }
}
