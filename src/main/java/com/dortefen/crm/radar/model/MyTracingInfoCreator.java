/*
 * Parcelable.Creator for MyTracingInfo: createFromParcel forwards to createTracingInfo, which
 * calls the MyTracingInfo(Parcel) constructor, and newArray forwards to newTracingInfoArray for an
 * array of the requested size.
 */
package com.dortefen.crm.radar.model;

import android.os.Parcel;
import android.os.Parcelable;

class MyTracingInfoCreator implements Parcelable.Creator<MyTracingInfo> {

  public MyTracingInfo createTracingInfo(Parcel source) {
    return new MyTracingInfo(source);
  }

  public MyTracingInfo[] newTracingInfoArray(int size) {
    return new MyTracingInfo[size];
  }

  @Override
  public MyTracingInfo createFromParcel(Parcel source) {
    return createTracingInfo(source);
  }

  @Override
  public MyTracingInfo[] newArray(int size) {
    return newTracingInfoArray(size);
  }
}
