/*
 * Receives marker clicks from NearbyMarkerManager, which passes the marker's list index and
 * opportunity and picks the method by its mode.
 */
package com.dortefen.crm.nearbyopp.map;

import com.dortefen.crm.nearbyopp.model.OppDetails;

public interface MarkerListener {

    /**
     * 点击了附近客户标注的item
     */
    public void onNearbyItemClick(int id, OppDetails oppDetails);

    /**
     * 点击了客户库标注的item
     */
    public void onLibraryItemClick(int id, OppDetails oppDetails);

}
