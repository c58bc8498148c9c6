/*
 * Formats a phone number with a hyphen after the area code. When a local number has no area code,
 * it looks one up for the city in a JSON list from resources.
 */
package com.dortefen.crm.so.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.so.bean.AreaCodeBean;

import java.util.List;

public class PhoneFormatter {
	/**
	 * @param cityId
	 * 	城市id
	 * @param phone   
	 * 
	 */
	public static String formatPhone(Context context, String cityId, String phone) {
		String areaCode = null;
		// A number that already has a hyphen is returned as is. Other lengths, and 10 to 12 digit
		// numbers not starting with 0, return null; an 11-digit mobile number such as 13812345678
		// is one case.
		if(!phone.contains("-")) {
			int length = phone.length();
			// 2种类型：
			// 	1. 7位或8位电话，前面 需要加上城市的号码，如（021-****）的上海
			//	2. 10、11、12，自带区号。
			if(length == 7 || length == 8) {
				areaCode = findAreaCode(context.getResources().getString(R.string.area_code), cityId);
				if(areaCode != null) {
					areaCode += "-" + phone;
				} else {
					areaCode = phone;
				}
			} else if(length == 10 || length == 11 || length == 12) {
				if(phone.startsWith("0")) {
					// Codes starting with 01 or 02 take three digits, others take four:
					// 02112345678 becomes 021-12345678, and 05711234567 becomes 0571-1234567.
					if(phone.charAt(1) == '1' || phone.charAt(1) == '2') {
						areaCode = phone.subSequence(0, 3) + "-" + phone.substring(3, length);
					} else {
						areaCode = phone.subSequence(0, 4) + "-" + phone.substring(4, length);
					}
				}
			}
		} else {
			areaCode = phone;
		}
		
		return areaCode;
	}
	
	public static String findAreaCode(String json, String cityId) {
		String areaCode = null;
		List<AreaCodeBean> data = JSON.parseArray(json, AreaCodeBean.class);
		// The first entry whose key equals cityId wins. If none matches, the result is null and
		// the caller keeps the bare number.
		for (AreaCodeBean bean : data) {
			if(bean.getKey().equals(cityId)) {
				areaCode = bean.getValue();
				break;
			}
		}
		
		return areaCode;
	}
}
