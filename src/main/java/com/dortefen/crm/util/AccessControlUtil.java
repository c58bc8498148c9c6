/*
 * Encrypts text with AES in CBC mode under a key supplied by the caller, and exchanges the result
 * as Base64 text. encrypt turns UTF-8 text into Base64 ciphertext through Base64Coder, and decrypt
 * reverses those steps. A round trip works only when both calls get the same key string and build
 * the same IV.
 */
package com.dortefen.crm.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 权限码加密解密工具类
 * 
 */
public class AccessControlUtil{
	/**
	 * 加密算法
	 */
	public static String encrypt(String key, String content)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// 16字节的向量
		IvParameterSpec zeroIv = new IvParameterSpec("0123456789abcdef".getBytes()); 
		// 创建密钥
		SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key string's default-charset bytes become the AES key. They must have a valid AES
		// length, such as 16 bytes, or init throws InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv); // 加入向量
		// PKCS5 padding always adds 1 to 16 bytes, so 10 bytes of text give 16 bytes of ciphertext
		// and 16 bytes give 32.
		byte[] encryptedData = cipher.doFinal(content.getBytes("UTF-8"));

		return Base64Coder.encode(encryptedData);

	}
	/**
	 * 解密算法  AES算法
	 */
	public static String decrypt(String key, String content)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// base64编码过的内容解码
		byte[] ciphertext = Base64Coder.decode(content);
		// 16字节的向量
		IvParameterSpec zeroIv = new IvParameterSpec("0123456789abcdef".getBytes()); 
		// 创建密钥
		SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "AES");
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
		
		// A wrong key or altered ciphertext usually fails the padding check and throws
		// BadPaddingException instead of returning garbled text.
		byte[] plaindata = cipher.doFinal(ciphertext);

		return new String(plaindata, "UTF-8");
	}

}
