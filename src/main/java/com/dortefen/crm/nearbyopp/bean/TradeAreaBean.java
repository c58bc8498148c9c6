package com.dortefen.crm.nearbyopp.bean;

import java.io.Serializable;

/**
 * A saved trade area (商圈): a circle of radius metres around lat/lon, narrowed to one category,
 * as the server sends it and handed to the area's opportunity list as a Serializable extra.
 */
public class TradeAreaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String tradeAreaName;
    public String catName;
    public String addr;
    public String lat;
    public String lon;
    public String radius;
    public String count;
    public String updateTime;
}
