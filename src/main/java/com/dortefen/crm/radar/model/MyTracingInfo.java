package com.dortefen.crm.radar.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holder of a name, a remark and a list of items. The items are written to the Parcel
 * as a list of serializable values.
 */
public class MyTracingInfo implements Parcelable {
    public static final Creator<MyTracingInfo> CREATOR = new MyTracingInfoCreator();
    private String name;
    private String remark;

    private List<MyTracingItemInfo> items;

    public MyTracingInfo() {
    }
    /**
     * Must read in the same order writeToParcel writes: name, then remark, then the item list.
     */
    public MyTracingInfo(Parcel in) {
        setName(in.readString());
        setRemark(in.readString());
        List<MyTracingItemInfo> readItems = new ArrayList<MyTracingItemInfo>();
        in.readList(readItems, MyTracingItemInfo.class.getClassLoader());
        // If the list is empty, items stays null.
        for (MyTracingItemInfo item : readItems) {
            addItem(item);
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
        // A null items list, for example on an instance that never had an item added, is read back as null.
        dest.writeList(items);
    }

}
