/*
 * Encodes and decodes Base64 with the standard alphabet. encode packs each 3 bytes into four
 * characters, pads the tail with '=', and adds a space after every 15 groups. decode skips
 * characters at or below space between groups, so it accepts that output, and collects the bytes
 * in a ByteArrayOutputStream.
 */
package com.dortefen.crm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编码解码器
 * 
 */
public class Base64Coder {

	// Mapping table from 6-bit nibbles to Base64 characters.
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	// Maps a Base64 character to its 6-bit value.
	private static int charToValue(char ch) {
		// A-Z map to 0-25, a-z to 26-51 and digits to 52-61. '=' counts as 0, so a padded quartet
		// can still be combined before decodeTo stops early.
		if (ch >= 'A' && ch <= 'Z') {
			return ch - 65;
		} else if (ch >= 'a' && ch <= 'z') {
			return ch - 97 + 26;
		} else if (ch >= '0' && ch <= '9') {
			return ch - 48 + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				// Any other character, such as '-' or '_', stops decoding with a RuntimeException.
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
	}

	/**
	 * Encode the byte data to Base64 string.
	 * 
	 * @param data
	 *            byte[]
	 * @return Base64 string.
	 */
	public static String encode(byte[] data) {
		int len = data.length;
		// The capacity is only a starting size; the output is about 4/3 of the input plus the
		// spaces, and StringBuffer grows as needed.
		StringBuffer buf = new StringBuffer((len * 3) / 2);

		int end = len - 3;
		int i = 0;
		int n = 0;

		// Only full 3-byte groups are handled here, and end is len-3 so data[i+2] stays in range.
		// Example: bytes 0x4D, 0x61, 0x6E give d = 0x4D616E, and its four 6-bit slices produce
		// 'TWFu'.
		while (i <= end) {
			int d = ((data[i] & 0x0ff) << 16) | ((data[i + 1] & 0x0ff) << 8)
					| (data[i + 2] & 0x0ff);

			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append(ALPHABET[d & 63]);

			i += 3;

			// n counts groups. After the 15th group, which is 60 characters, a space is appended
			// and the count starts again.
			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}

		// Two leftover bytes give three characters plus one '=', and one leftover byte gives two
		// characters plus '=='. Empty input returns an empty string.
		if (i == len - 2) {
			int d = ((data[i] & 0x0ff) << 16) | ((data[i + 1] & 255) << 8);
			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == len - 1) {
			int d = (data[i] & 255) << 16;
			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append("==");
		}

		return buf.toString();
	}

	private static void decodeTo(String s, OutputStream out)
			throws java.io.IOException {
		int len = s.length();
		int i = 0;

		while (i < len) {
			// Ignore whitespace
			if (s.charAt(i) <= ' ') {
				i++;
				continue;
			}

			if (i == len) {
				break;
			}

			// Reads four consecutive characters as one 24-bit value. Whitespace is skipped only
			// between quartets, never inside one.
			int tri = (charToValue(s.charAt(i)) << 18)
					+ (charToValue(s.charAt(i + 1)) << 12)
					+ (charToValue(s.charAt(i + 2)) << 6)
					+ (charToValue(s.charAt(i + 3)));

			out.write((tri >> 16) & 255);

			// '=' in the third place means the quartet holds one byte, and '=' in the fourth place
			// means two. Decoding stops at either, so anything after the padding is ignored.
			if (s.charAt(i + 2) == '=') {
				break;
			}

			out.write((tri >> 8) & 255);

			if (s.charAt(i + 3) == '=') {
				break;
			}

			out.write(tri & 255);

			i += 4;
		}
	}

	/**
	 * Decode the Base64 string to byte array.
	 * 
	 * @param s
	 *            String
	 * @return byte[].
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			decodeTo(s, out);
		} catch (IOException e) {
			throw new RuntimeException();
		}

		byte[] result = out.toByteArray();

		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}

		return result;
	}

}
