/*
 * Holds the details of a new sales opportunity and converts them between a string map, a vCard
 * string and getter/setter access. getBean builds an instance from a map, and getParams turns one
 * back into a map. getOppFromVcfString fills the contact name, phone, address and company from
 * parsed vCard properties. The string getters never return null: they map null or empty values to
 * "". equals compares a fixed subset of fields.
 */
package com.dortefen.crm.so.bean;

import android.text.TextUtils;
import android.util.Log;

import com.dortefen.crm.external.sdk.VcfParser;
import com.dortefen.crm.external.vcf.VcfProperty;
import com.dortefen.crm.so.db.DbHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OpportunityBean extends DbHelper implements Serializable, Cloneable {
	private String companyName;
	private String customerType;
	private String contactName;
	/**
	 * -1 is the unset marker for both coordinates, and the getters return it unchanged.
	 */
	private float latitude = -1;
	private float longitude = -1;
	private String addr;
	private String phoneNo;
	/** 信息来源 */
	private String source = "3";
	private String inputOn;
	private String cityName;
	private String cityId;
	private String bspId;
	private String plId;
	private String plName;
	private String cardPath0;
	private String cardPath1;
	private String note;

	/**
	 * Returns null unless the map exists and has a non-null companyName. Missing keys leave their
	 * fields null, and latitude, longitude, source, bspId, plName and cityName are not read.
	 */
	public static OpportunityBean getBean(HashMap<String, String> body) {
		OpportunityBean bean = null;
		if (body != null && body.get("companyName") != null) {
			bean = new OpportunityBean();
			bean.companyName = body.get("companyName");
			bean.plId = body.get("plId");
			bean.cityId = body.get("cityId");
			bean.contactName = body.get("contactName");
			bean.phoneNo = body.get("phoneNo");
			bean.addr = body.get("addr");
			bean.note = body.get("note");
			bean.cardPath0 = body.get("cardPath0");
			// Accepts either key spelling, preferring "cardPath1". This lets a map produced by
			// getParams, which writes "cardPaths1", round-trip.
			bean.cardPath1 = body.get("cardPath1") != null ? body.get("cardPath1") : body.get("cardPaths1");
		}
		return bean;
	}

	/**
	 * Returns null for a null or empty input. Otherwise it returns a bean, possibly only partly
	 * filled if parsing or a later step throws, because the exception is caught and logged.
	 */
	public static OpportunityBean getOppFromVcfString(String vcf) {
		OpportunityBean bean = null;
		// Once a CELL number is taken, every later TEL property is ignored.
		boolean isGotCellPhone = false;
		try {
			if (!TextUtils.isEmpty(vcf)) {
				bean = new OpportunityBean();
				List<VcfProperty> list = VcfParser.parseVcf(vcf);
				for (VcfProperty prop : list) {
					// startsWith matches any FN property, with or without parameters. Each one
					// overwrites the last, so the final FN wins.
					if (prop.key.startsWith("FN")) {
						bean.contactName = prop.value;
						System.out.println("name:" + bean.contactName);
						continue;
					}
					// The first TEL fills an empty phoneNo, and the first CELL replaces it and
					// locks it. For example, TEL;WORK=111, TEL;CELL=222, TEL;CELL=333 ends with
					// 222. Without any CELL property, the first TEL is kept.
					if (prop.key.startsWith("TEL") && !isGotCellPhone) {
						if (TextUtils.isEmpty(bean.phoneNo)) {
							bean.phoneNo = prop.value;
						}
						if (prop.key.contains("CELL")) {
							bean.phoneNo = prop.value;
							isGotCellPhone = true;
						}
						continue;
					}
					// Only the first ADR with a non-empty value is kept. Later ones are skipped
					// because addr is no longer empty.
					if (prop.key.startsWith("ADR") && TextUtils.isEmpty(bean.addr)) {
						bean.addr = prop.value;
						continue;
					}
					if (prop.key.startsWith("ORG") && TextUtils.isEmpty(bean.companyName)) {
						bean.companyName = prop.value;
						continue;
					}
				}
				return bean;
			}
		} catch (Exception e) {
			Log.w("vcf", e.getMessage());
		}
		return bean;

	}

	/**
	 * The key for cardPath1 is "cardPaths1", unlike the "cardPath1" key that getBean reads first.
	 * A map from this method passed back to getBean still keeps cardPath1, since getBean falls
	 * back to "cardPaths1".
	 */
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("companyName", this.companyName);
		params.put("plId", plId);
		params.put("cityId", cityId);
		params.put("contactName", contactName);
		params.put("phoneNo", phoneNo);
		params.put("addr", addr);
		params.put("note", note);
		params.put("cardPath0", cardPath0);
		params.put("cardPaths1", cardPath1);

		return params;
	}

	/**
	 * Relies on Object.clone, which copies each field reference into a new instance.
	 */
	public OpportunityBean clone() throws CloneNotSupportedException {
		return (OpportunityBean) super.clone();
	}

	/**
	 * Compares ten fields. It does not compare latitude, longitude, source, inputOn, cityId, bspId
	 * or plId, so two beans differing only there count as equal.
	 */
	public boolean equals(OpportunityBean bean) {
		return bean != null && 
			equals(this.companyName, bean.companyName) 
			&& equals(this.customerType, bean.customerType)
			&& equals(this.phoneNo, bean.phoneNo)
			&& equals(this.contactName, bean.contactName) 
			&& equals(this.addr, bean.addr)
			&& equals(this.plName, bean.plName) 
			&& equals(this.cityName, bean.cityName)
			&& equals(this.note, bean.note) 
			&& equals(this.cardPath1, bean.cardPath1)
			&& equals(this.cardPath0, bean.cardPath0)
		;
	}

	/**
	 * Two nulls are equal, but null and "" are not. So a field set to "" differs from one left
	 * null, even though both getters return "".
	 */
	public boolean equals(String str1, String str2) {
		return str1 == null && str2 == null || (str1 != null && str1.equals(str2));
	}

	/**
	 * Used by every string getter, so callers receive "" instead of null.
	 */
	public String getDefault(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}

	public String getAddr() {
		return getDefault(addr);
	}

	public String getBspId() {
		return getDefault(bspId);
	}

	public String getCardPath0() {
		return getDefault(cardPath0);
	}

	public String getCardPath1() {
		return getDefault(cardPath1);
	}

	public String getCityId() {
		return getDefault(cityId);
	}

	public String getCityName() {
		return getDefault(cityName);
	}

	public String getCompanyName() {
		return getDefault(companyName);
	}

	public String getContactName() {
		return getDefault(contactName);
	}

	public String getCustomerType() {
		return getDefault(customerType);
	}

	public String getInputOn() {
		return getDefault(inputOn);
	}

	/**
	 * Returns the raw value, so an unset latitude reads as -1, unlike the string getters.
	 */
	public float getLatitude() {
		return latitude;
	}

	/**
	 * Returns the float field widened to double.
	 */
	public double getLongitude() {
		return longitude;
	}

	public String getNote() {
		return getDefault(note);
	}

	public String getPhoneNo() {
		return getDefault(phoneNo);
	}

	public String getPlId() {
		return getDefault(plId);
	}

	public String getPlName() {
		return getDefault(plName);
	}

	public String getSource() {
		return getDefault(source);
	}

	/**
	 * Looks only at contactName and phoneNo. A bean with just a company or address still counts as
	 * empty.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(contactName) && TextUtils.isEmpty(phoneNo);
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setBspId(String bspId) {
		this.bspId = bspId;
	}

	public void setCardPath0(String cardPath) {
		this.cardPath0 = cardPath;
	}

	public void setCardPath1(String cardPath) {
		this.cardPath1 = cardPath;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public void setInputOn(String inputOn) {
		this.inputOn = inputOn;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPlId(String plId) {
		this.plId = plId;
	}

	public void setPlName(String plName) {
		this.plName = plName;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
