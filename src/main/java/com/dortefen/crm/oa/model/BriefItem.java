package com.dortefen.crm.oa.model;

import java.io.Serializable;

/**
 * One key/value line of an approval's summary; a key containing "--" stands for a separator line.
 */
public class BriefItem implements Serializable {

	private static final long serialVersionUID = 1L;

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
