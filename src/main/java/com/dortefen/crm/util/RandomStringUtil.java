/*
 * Builds a random UUID string with its hyphens removed.
 */
package com.dortefen.crm.util;

import java.util.UUID;

public class RandomStringUtil {

	/**
	 * 生成去掉连字符的UUID字符串
	 * @param size 未使用
	 * @return 32位UUID字符串, 出错时为 null
	 */
	public static String generateUuid(int size) {
		String result = null;
		try {
			String uuid = UUID.randomUUID().toString();
			// Cuts out the hyphens at indexes 8, 13, 18 and 23 of the 36-character UUID text,
			// leaving 32 hex characters.
			result = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);

		} catch (Exception e) {
			AppLogger.logErrorTag("UUIDUtils", e.getMessage());
		}
		return result;
	}

}
