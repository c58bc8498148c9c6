package com.dortefen.crm.external.swipelistview;

/**
 * Fills the swipe menu of a row; called for each row the list shows.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
