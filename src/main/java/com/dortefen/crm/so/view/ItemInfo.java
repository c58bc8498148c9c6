/*
 * Record that pairs a page object with its position and scrolling flag.
 */
package com.dortefen.crm.so.view;

class ItemInfo {
	Object object;
	int position;
	boolean scrolling;
}
