/*
 * Subtype of PoiDetailInfo adding no fields or methods, only a serialization version id.
 */
package com.dortefen.crm.model.crm;

/**
 * 附近客户
 * 
 */
public class NearbyClient extends PoiDetailInfo {

    private static final long serialVersionUID = 1611131394389364708L;

}
