/*
 * Represents a selectable person or object in a sortable list and can travel between Android
 * components as a Parcelable. Six string fields are written to the parcel and read back by the
 * Parcel constructor in the same order. The three flags and sortWord are not carried, so a copy
 * comes back with its flags false and a sort word recomputed from name. The Sortable methods group
 * entries by the first letter derived from name.
 */
package com.dortefen.crm.model.house.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.pinyin.CharacterParser;

public class ObjBean implements Parcelable, Sortable {
    public String id;
    public String name;
    public String post;
    public String typex;
    public String oppIds;
    public String sortName;
    public boolean isHasContact = false;
    public boolean isContact = false;
    public boolean isAllAgent = false;

    private CharacterParser mParser;
    public String sortWord;

    public ObjBean() {
        mParser = CharacterParser.getInstance();
    }

    public ObjBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        post = in.readString();
        typex = in.readString();
        oppIds = in.readString();
        sortName = in.readString();
        // The parser is not parceled, so each constructor fetches it. Without it getSortWord would
        // throw inside its try and always fall back to '#'.
        mParser = CharacterParser.getInstance();
    }


    public static final Creator<ObjBean> CREATOR = new Creator<ObjBean>() {
        @Override
        public ObjBean createFromParcel(Parcel in) {
            return new ObjBean(in);
        }

        @Override
        public ObjBean[] newArray(int size) {
            return new ObjBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(post);
        dest.writeString(typex);
        dest.writeString(oppIds);
        dest.writeString(sortName);
    }

    @Override
    public int getSection() {
        return getSortWord().charAt(0);
    }

    public int getHeadID() {
        return 0;
    }

    @Override
    public String getSortWord() {
        try {
            // A non-empty sortWord is returned as is and never recomputed. Because the field is
            // public, a caller may preset it.
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(sortWord)) {
                sortWord = mParser.getSelling(name).substring(0, 1).toUpperCase();
                if (!sortWord.matches("[A-Z]")) {
                    sortWord = "#";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty name gives no sort word, so the object goes under "#".
        return TextUtils.isEmpty(sortWord) ? "#" : sortWord;
    }
}
