package com.dortefen.crm.bi.view;

import com.dortefen.crm.bi.model.OrgPfm;

/**
 * Told that a sub org was tapped, with the title to show for it and the index of its group.
 */
public interface PfmSelectListener {
	void onPfmSelected(OrgPfm pfm, String title, int groupPosition);
}
