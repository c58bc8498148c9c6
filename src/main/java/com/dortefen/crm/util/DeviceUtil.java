/*
 * Maps a device model string to a localized brand name taken from string resources. getDeviceBrand
 * lowercases the model with toLower and tests keywords in a fixed order, and the first keyword
 * found anywhere in the model decides the result. When nothing matches, the R.string.model
 * resource is returned. The keyword order is the only priority, so put a more specific keyword
 * before any shorter one it contains.
 */
package com.dortefen.crm.util;

import android.content.Context;

import com.dortefen.crm.R;

/**
 * 获取手机品牌
 */
public class DeviceUtil {

	/**
	 *  获取手机品牌
	 * @param mcontext 上下文
	 * @param model 手机型号
	 * @return 品牌名称, 未识别时为默认值
	 */
	public static String getDeviceBrand(Context mcontext, String model) {
		// Fallback for unmatched models; a check below replaces it only on a hit. A null model
		// makes toLower throw NullPointerException.
		String brand = mcontext.getResources().getString(R.string.model);
		String catString = model; // 手机型号
		// Matching ignores case because the model is lowercased and every keyword is already
		// lowercase.
		String brandLowerCase = toLower(catString); // 换成小写
		// The first match wins: a model string that contains both 'xiaomi' and 'lg' gets the
		// Xiaomi name, because that test comes first.
		if (brandLowerCase.indexOf("xiaomi") != -1) { // 小米
			brand = (mcontext.getResources().getString(R.string.xiaomi));
		} else if (brandLowerCase.indexOf("huawei") != -1) { // 华为
			brand = (mcontext.getResources().getString(R.string.huawei));
		} else if (brandLowerCase.indexOf("samsung") != -1) { // 三星
			brand = (mcontext.getResources().getString(R.string.samsung));
		} else if (brandLowerCase.indexOf("sony") != -1) { // 索尼Xperia
			brand = (mcontext.getResources().getString(R.string.sony));
		} else if (brandLowerCase.indexOf("htc") != -1) { // HTC
			brand = (mcontext.getResources().getString(R.string.htc));
		} else if (brandLowerCase.indexOf("nokia") != -1) { // Nokia
			brand = (mcontext.getResources().getString(R.string.nokia));
		} else if (brandLowerCase.indexOf("lenovo") != -1) { // 联想
			brand = (mcontext.getResources().getString(R.string.lenovo));
		} else if (brandLowerCase.indexOf("hasee") != -1) { // 神舟电脑
			brand = (mcontext.getResources().getString(R.string.hasee));
		} else if (brandLowerCase.indexOf("coolpad") != -1) { // 酷派
			brand = (mcontext.getResources().getString(R.string.coolpad));
		} else if (brandLowerCase.indexOf("vivo") != -1) { // vivo
			brand = (mcontext.getResources().getString(R.string.vivo));
		} else if (brandLowerCase.indexOf("gionee") != -1) { // 金立Gionee
			brand = (mcontext.getResources().getString(R.string.gionee));
		} else if (brandLowerCase.indexOf("nubia") != -1) { // 努比亚
			brand = (mcontext.getResources().getString(R.string.nubia));
		} else if (brandLowerCase.indexOf("meizu") != -1) { // 魅族
			brand = (mcontext.getResources().getString(R.string.meizu));
		} else if (brandLowerCase.indexOf("zte") != -1) { // 中兴
			brand = (mcontext.getResources().getString(R.string.zte));
		} else if (brandLowerCase.indexOf("oppo") != -1) { // OPPO
			brand = (mcontext.getResources().getString(R.string.oppo));
		} else if (brandLowerCase.indexOf("lg") != -1) { // lg
			// 'lg' is only two letters, so it matches any lowercased model containing that pair,
			// for example 'alga'. It is checked only after every keyword above it has failed.
			brand = (mcontext.getResources().getString(R.string.lg));
		} else if (brandLowerCase.indexOf("asus") != -1) { // 华硕
			brand = (mcontext.getResources().getString(R.string.asus));
		} else if (brandLowerCase.indexOf("motorola") != -1) { // 摩托罗拉
			brand = (mcontext.getResources().getString(R.string.motorola));
		} else if (brandLowerCase.indexOf("blackberry") != -1) { // 黑莓 手机
			brand = (mcontext.getResources().getString(R.string.blackberry));
		} else if (brandLowerCase.indexOf("philips") != -1) { // 飞利浦 手机
			brand = (mcontext.getResources().getString(R.string.philips));
		} else if (brandLowerCase.indexOf("tcl") != -1) { // TCL 手机
			brand = (mcontext.getResources().getString(R.string.tcl));
		} else if (brandLowerCase.indexOf("infocus") != -1) { // InFocus 手机
			brand = (mcontext.getResources().getString(R.string.infocus));
		} else if (brandLowerCase.indexOf("smartisan") != -1) { // smartisan 手机
			brand = (mcontext.getResources().getString(R.string.smartisan));
		} else if (brandLowerCase.indexOf("k-touch") != -1) { // K-Touch 手机
			// The 'k-touch' keyword maps to the R.string.touch resource, whose name differs from
			// the keyword.
			brand = (mcontext.getResources().getString(R.string.touch));
		} else if (brandLowerCase.indexOf("oneplus") != -1) { // 一加 手机
			brand = (mcontext.getResources().getString(R.string.oneplus));
		} else if (brandLowerCase.indexOf("doov") != -1) { // 朵唯 手机
			brand = (mcontext.getResources().getString(R.string.doov));
		} else if (brandLowerCase.indexOf("iuni") != -1) { // IUNI 手机
			brand = (mcontext.getResources().getString(R.string.iuni));
		} else if (brandLowerCase.indexOf("koobeemobile") != -1) { // koobee
			brand = (mcontext.getResources().getString(R.string.koobeemobile));
		} else if (brandLowerCase.indexOf("veb") != -1) { // veb
			brand = (mcontext.getResources().getString(R.string.veb));
		} else if (brandLowerCase.indexOf("xiaolajiao") != -1) { // 小辣椒
			brand = (mcontext.getResources().getString(R.string.xiaolajiao));
		} else if (brandLowerCase.indexOf("sharp") != -1) { // 夏普
			brand = (mcontext.getResources().getString(R.string.sharp));
		} else if (brandLowerCase.indexOf("hisense") != -1) { // 海信
			brand = (mcontext.getResources().getString(R.string.hisense));
		} else if (brandLowerCase.indexOf("dakele") != -1) { // 大可乐
			brand = (mcontext.getResources().getString(R.string.dakele));
		} else if (brandLowerCase.indexOf("nibiru") != -1) { // NIBIRU
			brand = (mcontext.getResources().getString(R.string.nibiru));
		}
		return brand;
	}

	/** 全部换成小写 **/
	public static String toLower(String chars) {
		// Lowercases one char at a time through String.toLowerCase and joins the pieces. Empty
		// input gives an empty string, and null throws NullPointerException.
		char[] arr = chars.toCharArray();
		StringBuffer catr = new StringBuffer();
		// chars.length() equals arr.length, because toCharArray copies every char.
		for (int i = 0; i < chars.length(); i++) {
			catr.append(String.valueOf(arr[i]).toLowerCase());
		}
		return catr.toString();
	}
}
