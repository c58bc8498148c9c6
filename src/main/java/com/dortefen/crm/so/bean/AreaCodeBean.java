package com.dortefen.crm.so.bean;

/**
 * A city's telephone area code: key the city id, value the code (such as "010").
 */
public class AreaCodeBean {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
