package com.dortefen.crm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * What the app encrypts: the login password under the server's RSA public key (hex), and the
 * access control list under the app key (AES, Base64).
 */
public class CryptoTest {

	@Test
	public void loginPasswordIsEncryptedForTheHolderOfThePrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		StringBuilder publicHex = new StringBuilder();
		for (byte b : pair.getPublic().getEncoded()) {
			publicHex.append(String.format("%02x", b));
		}

		String sent = CryptoUtil.encryptByPublicKey("secret-1", publicHex.toString());

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		byte[] raw = new byte[sent.length() / 2];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = (byte) Integer.parseInt(sent.substring(2 * i, 2 * i + 2), 16);
		}
		assertEquals("secret-1", new String(cipher.doFinal(raw), StandardCharsets.UTF_8));
	}

	@Test
	public void accessListSurvivesEncryptAndDecryptAndTravelsAsBase64() throws Exception {
		String key = "0123456789abcdef";
		String list = "{\"acl\":[\"opp.view\",\"客户.edit\"]}";

		String sealed = AccessControlUtil.encrypt(key, list);

		assertEquals(list, AccessControlUtil.decrypt(key, sealed));
		assertArrayEquals(Base64.getMimeDecoder().decode(sealed), Base64Coder.decode(sealed));
	}
}
