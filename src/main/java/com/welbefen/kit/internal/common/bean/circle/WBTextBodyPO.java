/*
 * Holds the parsed, plain and rich forms of a text body, built by WBRequestPO.setBody from its
 * JSON body.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

public class WBTextBodyPO extends AbstractPO {

	private static final long serialVersionUID = 8298100795516255874L;

	/**
	 * All three forms start as empty strings, so each getter returns an empty string rather than
	 * null until its setter is called.
	 */
	private String parsed = "";

	private String plain = "";

	private String rich = "";


	public String getParsed() {
		return parsed;
	}


	public String getPlain() {
		return plain;
	}


	public String getRich() {
		return rich;
	}


	public void setParsed(String parsed) {
		this.parsed = parsed;
	}


	public void setPlain(String plain) {
		this.plain = plain;
	}


	public void setRich(String rich) {
		this.rich = rich;
	}

}
