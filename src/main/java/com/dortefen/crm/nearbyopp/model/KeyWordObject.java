/*
 * Parcelable holder of an id and a keyword string, so a keyword can be passed between Android
 * components inside a Bundle or Intent.
 */
package com.dortefen.crm.nearbyopp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyWordObject implements Parcelable {

    String id;

    String keyWord;

    public static final Parcelable.Creator<KeyWordObject> CREATOR = new Parcelable.Creator<KeyWordObject>() {

        // Reads id then keyWord, the same order writeToParcel writes them; the two methods must
        // change together or the fields swap.
        public KeyWordObject createFromParcel(Parcel source) {
            KeyWordObject _CategoryRecordObject = new KeyWordObject();
            _CategoryRecordObject.id = source.readString();
            _CategoryRecordObject.keyWord = source.readString();
            return _CategoryRecordObject;
        }

        public KeyWordObject[] newArray(int size) {
            return new KeyWordObject[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(keyWord);
    }

}
