package com.welbefen.kit.ui.circle;

import com.welbefen.kit.api.bean.MXCircleGroup;

/**
 * Receives a copy holding the new current group's name and id.
 */
public interface CircleManager$OnGroupChangeListener {

	public void onGroupChange(MXCircleGroup group);

}
