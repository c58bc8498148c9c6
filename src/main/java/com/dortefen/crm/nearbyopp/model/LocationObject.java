package com.dortefen.crm.nearbyopp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place on the map (company or address name and its coordinates as text), parcelled as four
 * strings so it can travel as an intent extra.
 */
public class LocationObject implements Parcelable {

    String companyName;

    String address;

    String latitude;

    String longitude;

    public static final Parcelable.Creator<LocationObject> CREATOR = new Parcelable.Creator<LocationObject>() {

        // Read order must match writeToParcel: companyName, address, latitude, longitude.
        public LocationObject createFromParcel(Parcel source) {
            LocationObject _LocationObject = new LocationObject();
            _LocationObject.companyName = source.readString();
            _LocationObject.address = source.readString();
            _LocationObject.latitude = source.readString();
            _LocationObject.longitude = source.readString();
            return _LocationObject;
        }

        public LocationObject[] newArray(int size) {
            return new LocationObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }
}
