/*
 * Holds a store's map record with its coordinates kept as strings, and turns them into a Baidu
 * LatLng for display.
 */
package com.dortefen.crm.model.house.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class GEOInitBean implements Serializable {
    public String storeId;
    public String name;
    public String longitude;
    public String latitude;
    public String distance;
    public String notFollow;
    public String kdistance;
    public String notCoverage;
    public String renew;
    public String address;//地址
    public String rs;
    public String auth;
    public List<TaskBean> task;
    public String id;

    public LatLng getLatLng() {
        // Returns null when either coordinate is null, unparseable (the parse exception is caught)
        // or negative. For example "31.2" and "121.5" give a point, while "-33.9" gives null; zero
        // is accepted.
        double lat = -1;
        double lng = -1;
        LatLng latLng = null;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
            if (!(lat < 0) && !(lng < 0)) {
                latLng = new LatLng(lat, lng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLng;
    }

}
