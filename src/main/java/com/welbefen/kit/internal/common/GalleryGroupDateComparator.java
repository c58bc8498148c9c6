/*
 * Orders gallery groups newest first by latest added date, subtracting the first item's value from
 * the second's.
 */
package com.welbefen.kit.internal.common;

import com.welbefen.kit.internal.common.bean.GalleryGroupItem;

import java.util.Comparator;

class GalleryGroupDateComparator implements Comparator {
	final GalleryGroupActivity activity;

	GalleryGroupDateComparator(GalleryGroupActivity activity) {
		this.activity = activity;
	}

	public int compareLatest(GalleryGroupItem o1, GalleryGroupItem o2) {
		// Example: o1 at 200 and o2 at 100 gives -100, so o1 sorts before o2.
		return o2.getLatestDateAdded() - o1.getLatestDateAdded();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareLatest((GalleryGroupItem) o1,
				(GalleryGroupItem) o2);
	}
}
