/*
 * Holds a group category: a name, an id, two type fields, an order number, a size limit and a list
 * of group names, with plain accessors. groups starts as an empty list, and setGroups replaces it
 * with the caller's instance.
 */
package com.welbefen.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGroupCategory implements Serializable {

	private static final long serialVersionUID = -8619952455554463509L;

	private String name;

	private int category_type;

	private int id;

	private String type;

	private int order_number;

	/**
	 * Group entries are kept as strings; if this bean is filled by WBAbstractPO.mapToBean,
	 * setGroups receives the source value unchanged, as its List type takes the generic branch.
	 */
	private List<String> groups = new ArrayList<String>();

	private int limit_size;

	public int getCategory_type() {
		return category_type;
	}

	public List<String> getGroups() {
		return groups;
	}

	public int getId() {
		return id;
	}

	public int getLimit_size() {
		return limit_size;
	}

	public String getName() {
		return name;
	}

	public int getOrder_number() {
		return order_number;
	}

	public String getType() {
		return type;
	}

	public void setCategory_type(int category_type) {
		this.category_type = category_type;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLimit_size(int limit_size) {
		this.limit_size = limit_size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder_number(int order_number) {
		this.order_number = order_number;
	}

	public void setType(String type) {
		this.type = type;
	}

}
