/*
 * Serializable category of groups with a name, type, int category_type, limit_size, id,
 * order_number and a list of group strings. UserIdentity holds these in displayGroupCategories.
 */
package com.welbefen.kit.internal.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGroupCategory implements Serializable {

  private static final long serialVersionUID = -8619952455554463509L;

  private String name;

  private String type;

  private int category_type;

  private int limit_size;

  private int id;

  private int order_number;

  /**
   * Starts empty, so getGroups never returns null unless setGroups(null) is called. getGroups
   * returns this same list, so adding to it changes the category itself.
   */
  private List<String> groups = new ArrayList<String>();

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
