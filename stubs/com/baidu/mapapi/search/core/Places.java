/*
 * Part of the stand-in for the Baidu search SDK (not served by a package registry): its own small
 * data set of cities and places, from which the geocoder and the place search answer, and the
 * look-ups they make in it. It is not a class of the real SDK.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places the search stand-ins know, and searches over them.
 */
public final class Places {

    /** Places within this many metres of a point are its neighbourhood. */
    public static final double NEAR_METRES = 5000;
    /** A point within this many metres of a city's centre lies in that city. */
    public static final double CITY_METRES = 60000;

    private static final String[][] CITIES = {
            {"北京", "39.9042", "116.4074"},
            {"上海", "31.2304", "121.4737"},
            {"广州", "23.1291", "113.2644"},
            {"深圳", "22.5431", "114.0579"},
    };

    /** uid, name, address, city, phone, latitude, longitude, tag. */
    private static final String[][] PLACES = {
            {"bj001", "天安门", "北京市东城区东长安街", "北京",
                    "010-60000001", "39.9087", "116.3975", "旅游景点"},
            {"bj002", "北京站", "北京市东城区毛家湾胡同甲13号", "北京",
                    "010-60000002", "39.9029", "116.4270", "交通设施"},
            {"bj003", "中关村软件园", "北京市海淀区东北旺西路8号", "北京",
                    "010-60000003", "40.0434", "116.2965", "公司企业"},
            {"bj004", "国贸大厦", "北京市朝阳区建国门外大街1号", "北京",
                    "010-60000004", "39.9087", "116.4605", "写字楼"},
            {"bj005", "望京SOHO", "北京市朝阳区望京街10号", "北京",
                    "010-60000005", "39.9965", "116.4807", "写字楼"},
            {"sh001", "东方明珠", "上海市浦东新区世纪大道1号", "上海",
                    "021-60000001", "31.2397", "121.4998", "旅游景点"},
            {"sh002", "上海虹桥站", "上海市闵行区申贵路1500号", "上海",
                    "021-60000002", "31.1940", "121.3200", "交通设施"},
            {"sh003", "陆家嘴金融中心", "上海市浦东新区银城中路501号", "上海",
                    "021-60000003", "31.2363", "121.5057", "写字楼"},
            {"gz001", "广州塔", "广州市海珠区阅江西路222号", "广州",
                    "020-60000001", "23.1064", "113.3245", "旅游景点"},
            {"gz002", "天河城", "广州市天河区天河路208号", "广州",
                    "020-60000002", "23.1322", "113.3220", "购物"},
            {"sz001", "深圳北站", "深圳市龙华区致远中路", "深圳",
                    "0755-60000001", "22.6094", "114.0290", "交通设施"},
            {"sz002", "科技园", "深圳市南山区高新南一道", "深圳",
                    "0755-60000002", "22.5405", "113.9530", "公司企业"},
    };

    private Places() {
    }

    /** The tag (kind) of the place with the given id, or null. */
    public static String tagOf(String uid) {
        for (String[] row : PLACES) {
            if (row[0].equals(uid)) {
                return row[7];
            }
        }
        return null;
    }

    /**
     * The places in the city (any city when it is empty) whose name, address or tag holds the
     * keyword.
     */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (keyword == null || keyword.trim().length() == 0) {
            return found;
        }
        String key = keyword.trim();
        for (String[] row : PLACES) {
            if (inCity(row[3], city)
                    && (row[1].contains(key) || row[2].contains(key) || row[7].contains(key))) {
                found.add(toPoi(row));
            }
        }
        return found;
    }

    /** The position of an address in the city: a place's, or a city's centre, or null. */
    public static LatLng geocode(String city, String address) {
        if (address == null || address.trim().length() == 0) {
            return null;
        }
        String key = address.trim();
        for (String[] row : PLACES) {
            if (inCity(row[3], city) && (key.contains(row[1]) || row[1].contains(key)
                    || key.contains(row[2]) || row[2].contains(key))) {
                return new LatLng(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
            }
        }
        for (String[] row : CITIES) {
            if (key.startsWith(row[0])) {
                return new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2]));
            }
        }
        return null;
    }

    /** The places within {@link #NEAR_METRES} of the point, nearest first. */
    public static List<PoiInfo> near(final LatLng point) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (point == null) {
            return found;
        }
        for (String[] row : PLACES) {
            PoiInfo poi = toPoi(row);
            if (DistanceUtil.getDistance(point, poi.location) <= NEAR_METRES) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
        return found;
    }

    /** The city whose centre is within {@link #CITY_METRES} of the point, or null. */
    public static String cityAt(LatLng point) {
        if (point == null) {
            return null;
        }
        for (String[] row : CITIES) {
            LatLng centre = new LatLng(Double.parseDouble(row[1]), Double.parseDouble(row[2]));
            if (DistanceUtil.getDistance(point, centre) <= CITY_METRES) {
                return row[0];
            }
        }
        return null;
    }

    private static boolean inCity(String placeCity, String city) {
        return city == null || city.trim().length() == 0 || city.contains(placeCity)
                || placeCity.contains(city.trim());
    }

    private static PoiInfo toPoi(String[] row) {
        PoiInfo poi = new PoiInfo();
        poi.uid = row[0];
        poi.name = row[1];
        poi.address = row[2];
        poi.city = row[3];
        poi.phoneNum = row[4];
        poi.location = new LatLng(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
        return poi;
    }
}
