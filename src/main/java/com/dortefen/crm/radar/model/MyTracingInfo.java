package com.dortefen.crm.radar.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holder of a name, a remark and a list of items. The items are written to the Parcel
 * as a Parcelable array.
 */
public class MyTracingInfo implements Parcelable {
    public static final Creator<MyTracingInfo> CREATOR = new MyTracingInfoCreator();
    private String name;
    private String remark;

    private List<MyTracingItemInfo> items;

    public MyTracingInfo() {
    }
    /**
     * Must read in the same order writeToParcel writes: name, then remark, then the item array.
     */
    public MyTracingInfo(Parcel in) {
        setName(in.readString());
        setRemark(in.readString());
        Parcelable[] localArrayOfParcelable = in.readParcelableArray(MyTracingInfo.class
                .getClassLoader());
        for (int i = 0; i < localArrayOfParcelable.length; i++) {
            // Only elements passing this instanceof check are added. If none pass, items stays
            // null.
            if (localArrayOfParcelable[i] instanceof MyTracingInfo) {
                addItem((MyTracingItemInfo) localArrayOfParcelable[i]);
            }
        }

    }
    public String getName() {
        return name;
    }

    /**
     * Creates the list lazily, so items remains null until the first add.
     */
    public void addItem(MyTracingItemInfo item) {
        if (this.items == null) {
            items = new ArrayList<MyTracingItemInfo>();
        }
        items.add(item);

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<MyTracingItemInfo> items) {
        this.items = items;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MyTracingItemInfo> getItems() {
        return items;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.remark);
        // Throws if items is null, for example on an instance that never had an item added.
        dest.writeParcelableArray(items.toArray(new MyTracingInfo[items.size()]), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

}
