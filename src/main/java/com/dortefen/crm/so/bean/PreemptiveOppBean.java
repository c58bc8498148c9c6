/*
 * Carries one preempted-opportunity record through an Android Parcel. writeToParcel writes
 * fourteen fields in order, the Parcel constructor reads them back in that order, and CREATOR
 * rebuilds instances and arrays. plId is the only int, while inputTypeId and hasBound are stored
 * as strings here.
 */
package com.dortefen.crm.so.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreemptiveOppBean implements Parcelable {
	
	public String companyName = null;
	
	public String inputedOn= null;
	
	public String note = null;
	
	public String cityId = null;
	
	public String inputByName = null;
	
	public int plId;
	
	public String oppId = null;
	
	public String hasBound = null;
	
	public String contactName = null;
	
	public String contactTelephone = null;
	
	public String deptName = null;
	
	public String inputTypeId = null;
	
	public String inputByOAName = null;
	
	public String inputTypeName =null;
	
	public PreemptiveOppBean(){
		
	}
	
	/**
	 * With true, fills companyName, note, inputedOn and hasBound with fixed sample values and
	 * leaves the rest null or 0. With false, the result matches the no-arg constructor.
	 */
	public PreemptiveOppBean(boolean setData){
		if(setData){
			companyName="样例商行";
			note = "备注备注";
			inputedOn = "2014-05-17 11:10";
			hasBound = "2";
		}
	}
	
	/**
	 * Must mirror writeToParcel field for field. plId is the single readInt, sixth in the
	 * sequence, so moving it shifts every later read.
	 */
	public PreemptiveOppBean(Parcel parcel) {
		companyName= parcel.readString();
		inputedOn = parcel.readString();
		note = parcel.readString();
		cityId = parcel.readString();
		inputByName = parcel.readString();
		plId = parcel.readInt();
		oppId = parcel.readString();
		hasBound = parcel.readString();
		contactName = parcel.readString();
		contactTelephone = parcel.readString();
		deptName = parcel.readString();
		inputTypeId = parcel.readString();
		inputByOAName = parcel.readString();
		inputTypeName = parcel.readString();
		
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(companyName);
		dest.writeString(inputedOn);
		dest.writeString(note);
		dest.writeString(cityId);
		dest.writeString(inputByName);
		dest.writeInt(plId);
		dest.writeString(oppId);
		dest.writeString(hasBound);
		dest.writeString(contactName);
		dest.writeString(contactTelephone);
		dest.writeString(deptName);
		dest.writeString(inputTypeId);
		dest.writeString(inputByOAName);
		dest.writeString(inputTypeName);
	}

	/**
	 * Android looks this field up by the name CREATOR, so it must stay public, static and named
	 * this way.
	 */
	public static final Parcelable.Creator<PreemptiveOppBean> CREATOR = new Parcelable.Creator<PreemptiveOppBean>() {
		@Override
		public PreemptiveOppBean createFromParcel(Parcel source) {
			return new PreemptiveOppBean(source);
		}

		@Override
		public PreemptiveOppBean[] newArray(int size) {
			return new PreemptiveOppBean[size];
		}
	};
}
