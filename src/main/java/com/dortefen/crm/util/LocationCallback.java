package com.dortefen.crm.util;

import com.baidu.location.BDLocation;

/**
 * Receives each location fix that LocationHelper gets while started.
 */
public interface LocationCallback {

	void onLocationReceived(BDLocation location);
}
