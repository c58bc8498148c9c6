package com.dortefen.crm.view;

/**
 * Holds the listener that a drop-down selection screen implements.
 */
public class DropDownListView {

	/**
	 * Told when a selection starts and when it is done.
	 */
	public interface OnSelectingListener {
		void onSelecting();

		void onSelectFinish();
	}
}
