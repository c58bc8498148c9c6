package com.dortefen.crm.qc.bean;

import java.io.Serializable;

/**
 * A city of the licence form's city list (string resource "cities", a JSON array of
 * {"localId", "localName", "sortLetters"} ordered by sortLetters), returned to the form as an extra.
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String localId;
	public String localName;
	/** upper-case first letter of the name's pinyin, "#" for others */
	public String sortLetters;
}
