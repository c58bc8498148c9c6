/*
 * Holds the owner of a public account: ids, name, signature, role code, display order, and account
 * id and type, all changeable through setters. getAvatar_url turns the stored avatar path into a
 * full address using the server host from the shared MXKit configuration. getAvatar_urlForDB
 * returns the stored value unchanged. clone gives a field-by-field copy.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.io.Serializable;

/**
 * 公众平台的拥有者
 */
public class ConversationOCUOwner implements Serializable, Cloneable {

	private static final long serialVersionUID = -8578771957672718652L;

	private int id;
	/**
	 * 用户的ID
	 */
	private int public_person_id;
	/**
	 * 用户的dispaly name
	 */
	private String person_name;
	
	/**
	 * 公众号owner的头像地址
	 */
	private String avatar_url;
	
	/**
	 * 公众号创建者的简介
	 */
	private String signature;
	
	/**
	 * 拥有者的Role code
	 */
	private int role_code;
	
	/**
	 * OCUowner 排列序号
	 */
	private String displayOrder;
	/**
	 * 家属公众账号的id
	 */
	private String ocuID;
	
	private String ocuType;
	
	private int current_user_id;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies each field. All fields are primitives or immutable Strings, so the
		// copy shares no mutable state with the original.
		return super.clone();
	}

	public int getId() {
		return id;
	}


	public int getPublic_person_id() {
		return public_person_id;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getOcuID() {
		return ocuID;
	}

	public void setOcuID(String ocuID) {
		this.ocuID = ocuID;
	}

	public String getOcuType() {
		return ocuType;
	}

	public void setOcuType(String ocuType) {
		this.ocuType = ocuType;
	}
	

	public String getPerson_name() {
		return person_name;
	}

	public String getSignature() {
		return signature;
	}
	

	public String getAvatar_url() {
		// A null or empty stored value gives null. Otherwise the host is joined to the path with
		// File.separator, unless the path already starts with it. With host "H" and separator "/",
		// both "a/b.png" and "/a/b.png" give "H/a/b.png".
		if(avatar_url!=null&&!"".equals(avatar_url)){
			if(!avatar_url.startsWith(File.separator)){
				return MXKit.getInstance().getKitConfiguration().getServerHost() + File.separator + avatar_url;
			}
			return MXKit.getInstance().getKitConfiguration().getServerHost() + avatar_url;
		}else{
			return null;
		}
	}
	
	public String getAvatar_urlForDB() {
		return avatar_url;
	}

	public int getRole_code() {
		return role_code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPublic_person_id(int public_person_id) {
		this.public_person_id = public_person_id;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	
	public int getCurrent_user_id() {
		return current_user_id;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	public void setRole_code(int role_code) {
		this.role_code = role_code;
	}
	
	
}
