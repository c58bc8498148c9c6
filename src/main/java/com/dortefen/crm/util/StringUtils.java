/*
 * Collects string helpers: converting yuan amounts to units of ten thousand, blank and format
 * checks, percent parsing, a permission lookup and text cleanup. hasPermission reads the stored
 * access-control string through PrefStore and decrypts it with AccessControlUtil under the app
 * key. It then splits the result on '|' and looks for an exact match.
 */
package com.dortefen.crm.util;

import android.text.TextUtils;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.text.DecimalFormat;

public class StringUtils {

	public static String formatAmount(int money) {
		// The pattern keeps at most one decimal and drops a trailing zero: 123456 becomes '12.3'
		// and 100000 becomes '10'.
		DecimalFormat df = new DecimalFormat("######.#");
		AppLogger.logErrorTag("formaymoney", df.format(money / 10000.0) + "");
		return df.format(money / 10000.0);
	}

	public static boolean isEmpty(String str) {
		if (str == null || str.trim().length() == 0)
			return true;
		else
			return false;
	}

	public static int toInt(int money) {
		// Rounds half up to whole ten-thousands: 15000 gives 2 and 14999 gives 1.
		return Math.round(money / 10000.0f);
	}

	/** 金额(元)换算为万元, 保留小数, 供图表取值 */
	public static float parseFloat(int money) {
		return money / 10000.0f;
	}

	/** 金额(元)换算为四舍五入的万元, 与 toInt(int) 同一单位 */
	public static int parseNumber(int money) {
		return toInt(money);
	}
	
	  public static Boolean isPhoneNumber(String phone){ 
		    // Accepts a 3-4 digit area code, a hyphen and 3-8 digits, such as '010-1234567'. It
		    // also accepts an 11-digit mobile number whose second digit is 3-8, with an optional
		    // leading 0, such as '13812345678'. Null input throws.
		    String regex="(^[0-9]{3,4}\\-[0-9]{3,8}$)|(^0{0,1}1[3-8]{1}[0-9]{9}$)"; 
		     
		    if(phone.matches(regex)){ 
		      return true; 
		    }else{ 
		      return false; 
		    }
		}
	  public static Boolean isEmail(String email){ 
		    boolean f=false; 
		    String regex="^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"; 
		     
		    if(email.matches(regex)){ 
		      f=true; 
		    } 
		    return f; 
		}
	  
	  
	  public static boolean isCompletionEnough(String percent) {
			// Takes the digits before the first '%': '45%' gives 45, which meets the 40 threshold.
			// Text with no '%' makes indexOf return -1, and substring then throws.
			String sub = percent.substring(0, percent.indexOf("%"));
			AppLogger.logDebugTag("sub_percent", sub);
			int sub_percent = Integer.parseInt(sub);
			if ( sub_percent>= 40) {
				return true;
			} else {
				return false;
			}
		}
	  /**
	   * Parses the same way as isCompletionEnough but applies no threshold. Non-numeric text
	   * before the '%' throws NumberFormatException.
	   */
	  public static int toInt(String percent) {
			String sub = percent.substring(0, percent.indexOf("%"));
			AppLogger.logDebugTag("percent", sub);
			Integer mpercent =  Integer.valueOf(sub); 
			return mpercent;
		}

	public static boolean hasPermission(String per) {
		String lineALC =  PrefStore.getPreferences().getString(MisPrefSettings.ACCESS_CONTROL_LIST.getId(),
				(String) MisPrefSettings.ACCESS_CONTROL_LIST.getDefaultValue());
		AppLogger.logErrorTag("StringUtil", "lineALC   " + lineALC);

		try {
			// If decryption fails, the exception is only printed and the stored text is split as
			// it is.
			lineALC = AccessControlUtil.decrypt(MisApplication.getInstance().getAppKey(), lineALC);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppLogger.logErrorTag("StringUtil", "lineALC   " + lineALC);

		String[] strings = splitPermissions(lineALC);
		if (strings != null) {
			for (int i = 0; i < strings.length; i++) {
				// The comparison is exact and case-sensitive: 'a|b' grants 'a' and 'b' but not
				// 'A'.
				if (strings[i].equals(per)) {
					return true;
				}
			}
		} else {
			AppLogger.logErrorTag("StringUtil", "权限为空");
		}

		return false;
	}

	/**
	 * 将权限字符串按 "|" 分割
	 */
	public static String[] splitPermissions(String per) {
		// '|' is escaped because split takes a regex. Trailing empty entries are dropped, so
		// 'a|b|' gives two entries.
		String[] permissions = per.split("\\|");
		for (int i = 0; i < permissions.length; i++) {
			AppLogger.logErrorTag("StringUtil", "权限" + permissions[i]);
		}
		return permissions;
	}

	public static String hash(String token) {
		String sig = null;
		try {
			String secret = "SIGN_SECRET_PLACEHOLDER";

			String finalStr = token + secret;
			// Keeps ten characters, indexes 4 to 13, of the Md5Util result for the token plus a
			// constant suffix. Any exception leaves the result null.
			sig = Md5Util.md5Hex(finalStr).substring(4, 14);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sig;
	}
	
	/**
	 * 过滤空格、分号以及换行符
	 * 
	 * @param origin 原字符串
	 * @return 过滤后的字符串, 为空时返回 ""
	 */
	public static String normalize(String origin) {
		String retVal = origin;

		// Null or empty input returns ''. Otherwise spaces, semicolons, CR and LF are removed, so
		// 'a b;\r\n' becomes 'ab'.
		if (TextUtils.isEmpty(origin)) {
			return "";
		} else {
			if (retVal.contains(" ")) {
				retVal = retVal.replaceAll(" ", "");
			}
			if (retVal.contains(";")) {
				retVal = retVal.replaceAll(";", "");
			}
			if (retVal.contains("\r")) {
				retVal = retVal.replaceAll("\r", "");
			}
			if (retVal.contains("\n")) {
				retVal = retVal.replaceAll("\n", "");
			}
		}
		return retVal;
	}
}
