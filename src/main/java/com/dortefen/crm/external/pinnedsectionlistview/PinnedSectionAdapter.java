package com.dortefen.crm.external.pinnedsectionlistview;

import android.widget.ListAdapter;

/**
 * An adapter whose rows of some view types are section headers that stay pinned at the top.
 */
public interface PinnedSectionAdapter extends ListAdapter {

	boolean isPinnedViewType(int viewType);
}
