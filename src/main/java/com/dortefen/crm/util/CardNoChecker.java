package com.dortefen.crm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a Chinese resident identity card number: 15 digits (old form), or 17 digits and a check
 * character (0-9 or X) that matches the weighted sum; the birth date in it must be a real date.
 */
public class CardNoChecker {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isValid(String cardNo) {
		if (cardNo == null) {
			return false;
		}
		String no = cardNo.trim().toUpperCase();
		if (no.matches("\\d{15}")) {
			return isDate("19" + no.substring(6, 12));
		}
		if (!no.matches("\\d{17}[0-9X]") || !isDate(no.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (no.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11] == no.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			sdf.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
