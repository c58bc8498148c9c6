package com.welbefen.kit.ui.circle;

import com.welbefen.kit.api.bean.CirclePopCenter;

/**
 * Notified after the circle pop center has been stored.
 */
public interface CircleManager$OnCirclePopCenterUpdateListener {

	public void onChange(CirclePopCenter popCenter);

}
