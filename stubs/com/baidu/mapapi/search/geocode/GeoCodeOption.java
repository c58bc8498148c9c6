/*
 * Stand-in for GeoCodeOption of the Baidu search SDK (not served by a package registry): the
 * address, and the city it lies in, to find the position of.
 */
package com.baidu.mapapi.search.geocode;

/**
 * What a geocoding asks for.
 */
public class GeoCodeOption {

    String address;
    String city;

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }
}
