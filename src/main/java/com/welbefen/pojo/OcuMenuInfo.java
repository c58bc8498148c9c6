/*
 * Holds one menu entry's fields (type, ids, name, avatar address, follow flag) with plain getters
 * and setters and no logic. The one-argument constructor sets only resId and leaves the other
 * fields at their defaults. If it is filled through WBAbstractPO.mapToBean, each setter reads the
 * key made from its name, so setAvatar_url reads "avatar_url" and setFollowed_by_current reads
 * "followed_by_current".
 */
package com.welbefen.pojo;

import java.io.Serializable;

public class OcuMenuInfo implements Serializable {

	private static final long serialVersionUID = 4649879986335686418L;

	private String type;

	private int id;

	private String name;

	private String ocuId;

	private int resId;

	private String avatar_url;

	private boolean followed_by_current;

	public OcuMenuInfo() {

	}

	public OcuMenuInfo(int resId) {
		this.resId = resId;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOcuId() {
		return ocuId;
	}

	public int getResId() {
		return resId;
	}

	public String getType() {
		return type;
	}

	public boolean isFollowed_by_current() {
		return followed_by_current;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public void setFollowed_by_current(boolean followed_by_current) {
		this.followed_by_current = followed_by_current;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOcuId(String ocuId) {
		this.ocuId = ocuId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
