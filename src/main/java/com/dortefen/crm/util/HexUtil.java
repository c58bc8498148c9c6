package com.dortefen.crm.util;

/**
 * Bytes to hexadecimal text and back.
 */
public class HexUtil {

	private static final char[] LOWER = "0123456789abcdef".toCharArray();
	private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

	public static String encode(byte[] data, boolean upperCase) {
		char[] digits = upperCase ? UPPER : LOWER;
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = digits[(data[i] >> 4) & 0x0f];
			out[i * 2 + 1] = digits[data[i] & 0x0f];
		}
		return new String(out);
	}

	public static String toHexString(byte[] data) {
		return encode(data, false);
	}

	/**
	 * @throws IllegalArgumentException when hex has an odd length or a non-hex character
	 */
	public static byte[] decode(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not hex: " + hex.substring(i * 2, i * 2 + 2));
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
