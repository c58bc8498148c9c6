package com.dortefen.crm.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 of a text's UTF-8 bytes, in hexadecimal.
 */
public class Md5Util {

	private static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 32 lower-case hex digits.
	 */
	public static String md5Hex(String text) {
		return HexUtil.encode(md5(text), false);
	}

	/**
	 * 32 upper-case hex digits.
	 */
	public static String md5Upper(String text) {
		return HexUtil.encode(md5(text), true);
	}
}
