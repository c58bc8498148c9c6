package com.dortefen.crm.qc.bean;

import java.io.Serializable;

/**
 * The user's real-name authentication (实名认证) as the QC server returns it; photo holds the
 * picture addresses, one a line.
 */
public class IDCBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int userID;
	public String trueName;
	public String idno;
	public int authState;
	public String addTime;
	public String photo;
}
