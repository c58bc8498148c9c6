/*
 * Carries a device contact's id, display name, phone numbers and photo (as a String, a Bitmap and
 * a Uri), and crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and CREATOR rebuilds instances through
 * LocalContactPOCreator.
 */
package com.welbefen.kit.internal.common.bean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocalContactPO implements Parcelable {

    private String id;
    private String diaplayName;
    /**
     * Created up front because the Parcel constructor reads into this list and addPhoneNumberList
     * appends to it; the getter returns this same list, so changes made by callers show up here.
     */
    private ArrayList<String> phoneNumberList = new ArrayList<String>();
    private String photo;
    private Bitmap photoBitmap;
    private Uri photoUri;

    public static final Parcelable.Creator<LocalContactPO> CREATOR = new LocalContactPOCreator();

    public LocalContactPO() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other mixes up the values.
     */
    public LocalContactPO(Parcel in) {
        id = in.readString();
        diaplayName = in.readString();
        in.readStringList(phoneNumberList);
        photo = in.readString();
        photoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        photoUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public void addPhoneNumberList(String str) {
        this.phoneNumberList.add(str);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    public String getDiaplayName() {
        return diaplayName;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getPhoneNumberList() {
        return phoneNumberList;
    }

    public String getPhoto() {
        return photo;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setDiaplayName(String diaplayName) {
        this.diaplayName = diaplayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(diaplayName);
        dest.writeStringList(phoneNumberList);
        dest.writeString(photo);
        dest.writeParcelable(photoBitmap, flags);
        dest.writeParcelable(photoUri, flags);
    }

}
