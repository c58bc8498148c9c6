/*
 * Subtype of PoiDetailInfo that adds nothing beyond its own serialization version id.
 */
package com.dortefen.crm.model.crm;

/**
 * 附近商机
 * 
 */
public class NearbyOpportunitiy extends PoiDetailInfo {

    private static final long serialVersionUID = -7610613504030941183L;

}
