/*
 * Callback through which pages report actions: a target, an action code and a payload.
 */
package com.dortefen.crm.nearbyopp.callback;

public interface NearbyOppCallback {
    void onAction(int target, int actionCode, Object inParams);
}
