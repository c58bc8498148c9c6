/*
 * Parcelable creator for SatelliteMenu.SavedState. createFromParcel rebuilds one state from a
 * parcel, and newArray returns an array of the requested size with every slot null, both through
 * the typed helper methods.
 */
package com.dortefen.crm.bi.view;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator {
    public SatelliteMenu.SavedState createSavedState(Parcel in) {
        return new SatelliteMenu.SavedState(in);
    }

    public SatelliteMenu.SavedState[] createSavedStateArray(int size) {
        return new SatelliteMenu.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }
}
