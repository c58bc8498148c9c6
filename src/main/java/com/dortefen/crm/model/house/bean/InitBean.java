/*
 * Holds a store's summary record with string coordinates and its follow-up tasks; getLatLng
 * converts the coordinates and test fills the object with sample data.
 */
package com.dortefen.crm.model.house.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitBean implements Serializable {
    public String name;
    public String longitude;
    public String latitude;
    public String distance;
    public String notFollow;
    public String notCoverage;
    public String renew;
    public List<TaskBean> task;

    public String storeId;
    public String rs;


    public LatLng getLatLng() {
        // Any parsed pair becomes a point, negative values included. Null or non-numeric text
        // makes parseDouble throw; the exception is caught and null is returned.
        double lat = -1;
        double lng = -1;
        LatLng latLng = null;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
            latLng = new LatLng(lat, lng);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latLng;
    }

    public InitBean test() {
        name = "示例公司";
        distance = "100";
        notFollow = "10";
        notCoverage = "10";
        renew = "10";
        // Replaces any existing task list with three sample tasks from TaskBean.test cases 1 to 3.
        task = new ArrayList<>();
        task.add(new TaskBean().test(1));
        task.add(new TaskBean().test(2));
        task.add(new TaskBean().test(3));

        return this;
    }
}
