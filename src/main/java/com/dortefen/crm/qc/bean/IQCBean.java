package com.dortefen.crm.qc.bean;

import java.io.Serializable;

/**
 * The user's business-licence authentication (营业执照认证) as the QC server returns it, bound by
 * fastjson to the public fields; state is the review state shown on the QC main screen.
 */
public class IQCBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 营业执照注册号 */
	public String number;
	public String corpName;
	public String aliasName;
	public String legalPerson;
	public String idNo;
	public String cityID;
	public String cityName;
	/** 执照照片地址 */
	public String url;
	public String state;
}
