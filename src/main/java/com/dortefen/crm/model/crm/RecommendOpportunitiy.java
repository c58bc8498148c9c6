/*
 * Declares a distinct type that inherits every PoiDetailInfo member unchanged.
 */
package com.dortefen.crm.model.crm;

public class RecommendOpportunitiy extends PoiDetailInfo {

    private static final long serialVersionUID = 6870094747616744860L;
}
