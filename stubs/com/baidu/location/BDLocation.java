/*
 * Stand-in for BDLocation of the Baidu location SDK (not served by a package registry; the real SDK
 * reads the device's position). A location fix: position, accuracy radius in metres, address, city
 * and the fix's type code; the run makes one and hands it to LocationClient.setLocation.
 */
package com.baidu.location;

/**
 * A location fix.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String city;
    private final int locType;

    public BDLocation(double latitude, double longitude, float radius, String addrStr,
                      String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }
}
