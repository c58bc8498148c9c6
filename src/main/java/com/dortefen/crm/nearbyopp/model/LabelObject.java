/*
 * Parcelable record of one label: a category id and name plus the label's own id and word.
 * TopQueryRequest fills a list of these from the data array of its reply with fastjson, which
 * fills the fields through the setters below. The CREATOR and writeToParcel pair lets such a list
 * be passed between Android components.
 */
package com.dortefen.crm.nearbyopp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelObject implements Parcelable {

    String catId;

    String catName;

    String id;

    String word;

    public static final Parcelable.Creator<LabelObject> CREATOR = new Parcelable.Creator<LabelObject>() {

        public LabelObject createFromParcel(Parcel source) {
            // The four strings are read in exactly the order writeToParcel writes them: catId,
            // catName, id, word; changing one side alone shifts values into the wrong fields.
            LabelObject _LabelObject = new LabelObject();
            _LabelObject.catId = source.readString();
            _LabelObject.catName = source.readString();
            _LabelObject.id = source.readString();
            _LabelObject.word = source.readString();
            return _LabelObject;
        }

        public LabelObject[] newArray(int size) {
            return new LabelObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catId);
        dest.writeString(catName);
        dest.writeString(id);
        dest.writeString(word);
    }

}
