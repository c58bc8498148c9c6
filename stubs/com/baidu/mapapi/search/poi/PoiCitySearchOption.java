/*
 * Stand-in for PoiCitySearchOption of the Baidu search SDK (not served by a package registry):
 * the keyword, city and page (from 0) of a place search.
 */
package com.baidu.mapapi.search.poi;

/**
 * What a place search in a city asks for.
 */
public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
