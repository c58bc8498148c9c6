/*
 * Adds no members to PoiDetailInfo beyond its own serial version id.
 */
package com.dortefen.crm.model.crm;

public class PoiSearchInfo extends PoiDetailInfo {

    private static final long serialVersionUID = 7521984278938627185L;

}
