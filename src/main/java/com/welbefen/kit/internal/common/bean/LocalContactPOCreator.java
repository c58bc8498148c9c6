/*
 * Android's Parcelable factory for LocalContactPO: it rebuilds an instance from a Parcel through
 * the Parcel constructor and allocates arrays of a given size.
 */
package com.welbefen.kit.internal.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalContactPOCreator implements Parcelable.Creator<LocalContactPO> {

    @Override
    public LocalContactPO createFromParcel(Parcel source) {
        return new LocalContactPO(source);
    }

    @Override
    public LocalContactPO[] newArray(int size) {
        return new LocalContactPO[size];
    }

}
