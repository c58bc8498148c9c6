/*
 * Creator callbacks for VerticalViewPager.SavedState. createFromParcel builds a SavedState from
 * the parcel and class loader, and newArray allocates an unfilled SavedState array of the
 * requested size.
 */
package com.dortefen.crm.so.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	SavedStateCreator() {
	}

	public VerticalViewPager.SavedState newSavedState(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
		return new VerticalViewPager.SavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel x0, ClassLoader x1) {
		return newSavedState(x0, x1);
	}

	@Override
	public Object[] newArray(int x0) {
		return newSavedStateArray(x0);
	}
}
