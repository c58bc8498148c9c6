package com.dortefen.crm.external.swipelistview;

/**
 * Called when a swipe menu button is tapped: position is the row in the adapter, index the
 * button. Returning false closes the menu.
 */
public interface OnMenuItemClickListener {

	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
