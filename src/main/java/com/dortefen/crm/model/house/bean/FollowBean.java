/*
 * Holds one follow-up entry as strings: shop id, type, contacted person, description, next
 * appointment, purpose, time, plus person and name fields.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class FollowBean implements Serializable {
    public String shopId;
    public String typex;
    public String appObj;
    public String description;
    public String nextAppiontment;
    public String purpose;
    public String followTime;

    public String person;

    public String name;

}
