/*
 * Sorts ItemInfo entries in ascending position order; compare casts both arguments to ItemInfo.
 */
package com.dortefen.crm.so.view;

import java.util.Comparator;

class PositionComparator implements Comparator {

	public int compareByPosition(ItemInfo lhs, ItemInfo rhs) {
		return lhs.position - rhs.position;
	}

	@Override
	public int compare(Object x0, Object x1) {
		return compareByPosition((ItemInfo) x0, (ItemInfo) x1);
	}
}
