/*
 * Holds the fields an approver fills in for one opinion: position, duty, remark, origin and the
 * signing user's name and login name. Every member is a plain string getter or setter with no
 * checks, and an Opinion carries one instance of it.
 */
package com.dortefen.crm.oa.model;

import java.io.Serializable;

/**
 * Must remain Serializable because Opinion, which is Serializable, holds it as a field.
 */
public class OpinionForm  implements Serializable{
	private static final long serialVersionUID = -5644823472151683247L;
	private String position; //主管职位
	private String sign_userName; //签名用户名
	private String sign_userLoginName; //签名用户名
	private String p_leaderduty; //主管职责
	private String p_remrk; //备注
	private String p_from; //人员流动 来自
	public String getP_from() {
		return p_from;
	}
	public String getP_leaderduty() {
		return p_leaderduty;
	}
	public String getP_remrk() {
		return p_remrk;
	}
	public String getPosition() {
		return position;
	}

	public String getSign_userLoginName() {
		return sign_userLoginName;
	}
	public String getSign_userName() {
		return sign_userName;
	}
	public void setP_from(String p_from) {
		this.p_from = p_from;
	}

	public void setP_leaderduty(String p_leaderduty) {
		this.p_leaderduty = p_leaderduty;
	}
	public void setP_remrk(String p_remrk) {
		this.p_remrk = p_remrk;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setSign_userLoginName(String sign_userLoginName) {
		this.sign_userLoginName = sign_userLoginName;
	}
	public void setSign_userName(String sign_userName) {
		this.sign_userName = sign_userName;
	}
	
	

	
}
