package com.dortefen.crm.bi.view;

import android.view.View;

/**
 * Told which item of the radial menu was picked; the item view's tag holds its org.
 */
public interface OnDateSelectListener {
	void onPfmSelected(int index, View originView);
}
