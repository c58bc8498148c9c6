/*
 * Carries one entry of an opportunity list between Android components through a Parcel.
 * writeToParcel writes the twenty fields in a fixed order, mixing strings with the three ints
 * stageId, status and inputTypeId. The Parcel constructor reads them back in that same order, so
 * the two methods must always change together. CREATOR is the hook Android calls to rebuild single
 * instances and arrays from a Parcel.
 */
package com.dortefen.crm.so.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 
 *  我的机会列表包装类
 */
public class MyOppListInfoBean implements Parcelable{
	
	public String inputOn = null;

	public String contactName = null;

	public String phoneNo = null;

	public String oppId = null;

	public String first = null;

	public String addr = null;

	public String auditedOn = null;

	public String companyName = null;

	public int stageId;
	
	public String stageName;

	public String cityName = null;
	
	public String plName;

	public String ownerId = null;

	public String ownerName = null;
	
	public int status;

	public String sentOn;
	
	public int inputTypeId;
	
	public String inputTypeName;
	
	public String crm25;
	
	public String closedMoney;
	
	/**
	 * Leaves the string fields null and the int fields 0, for callers that fill the public fields
	 * directly.
	 */
	public MyOppListInfoBean(){
		
	}
	
	/**
	 * Reads are positional: adding, removing or reordering a line here without the matching change
	 * in writeToParcel shifts every later field, and a readInt landing on a string slot, or the
	 * reverse, misaligns everything after it.
	 */
	public MyOppListInfoBean(Parcel parcel) {
		inputOn = parcel.readString();
		contactName = parcel.readString();
		phoneNo = parcel.readString();
		oppId = parcel.readString();
		first = parcel.readString();
		addr = parcel.readString();
		auditedOn = parcel.readString();
		companyName = parcel.readString();
		stageId = parcel.readInt();
		stageName = parcel.readString();
		cityName = parcel.readString();
		plName = parcel.readString();
		ownerId = parcel.readString();
		ownerName = parcel.readString();
		status = parcel.readInt();
		sentOn = parcel.readString();
		inputTypeId = parcel.readInt();
		inputTypeName = parcel.readString();
		crm25 = parcel.readString();
		closedMoney = parcel.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field carries a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(inputOn);
		dest.writeString(contactName);
		dest.writeString(phoneNo);
		dest.writeString(oppId);
		dest.writeString(first);
		dest.writeString(addr);
		dest.writeString(auditedOn);
		dest.writeString(companyName);
		dest.writeInt(stageId);
		dest.writeString(stageName);
		dest.writeString(cityName);
		dest.writeString(plName);
		dest.writeString(ownerId);
		dest.writeString(ownerName);
		dest.writeInt(status);
		dest.writeString(sentOn);
		dest.writeInt(inputTypeId);
		dest.writeString(inputTypeName);
		dest.writeString(crm25);
		dest.writeString(closedMoney);
	}
	
	/**
	 * Android calls this through reflection on the exact name CREATOR, so the field must stay
	 * public, static and named this way.
	 */
	public static final Creator<MyOppListInfoBean> CREATOR = new Creator<MyOppListInfoBean>() {
		
		@Override
		public MyOppListInfoBean createFromParcel(Parcel source) {
			return new MyOppListInfoBean(source);
		}
		
		@Override
		public MyOppListInfoBean[] newArray(int size) {
			return new MyOppListInfoBean[size];
		}
	};
}
