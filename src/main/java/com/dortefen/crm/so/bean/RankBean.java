/*
 * Builds ranking rows from fastjson objects. A null object gives null, and a missing key gives ""
 * for the text fields or "0" for count, so callers can display fields without null checks.
 */
package com.dortefen.crm.so.bean;

import com.alibaba.fastjson.JSONObject;

public class RankBean {
	public String name;
	public String deptName;
	public String count;
	public String oaName;
	
	/**
	 * The defaults apply only to absent keys. A key present with a null value is copied through
	 * getString as returned.
	 */
	public static RankBean getBeanFromJsonObj(JSONObject jobj) {
		RankBean bean = null;
		if (jobj != null) {
			bean = new RankBean();
			bean.name = "";
			if (jobj.containsKey("name")) {
				bean.name = jobj.getString("name");
			}
			bean.oaName = "";
			if (jobj.containsKey("oaName")) {
				bean.oaName = jobj.getString("oaName");
			}
			bean.deptName = "";
			if (jobj.containsKey("deptName")) {
				bean.deptName = jobj.getString("deptName");
			}
			bean.count = "0";
			if (jobj.containsKey("count")) {
				bean.count = jobj.getString("count");
			}
		}
		return bean;
	}

}
