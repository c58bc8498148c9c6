/*
 * Encrypts text with RSA. encryptByPublicKey turns hex text of an X.509-encoded public key into a
 * PublicKey and passes it to encrypt. encrypt runs RSA with PKCS#1 v1.5 padding over the text's
 * default-charset bytes and returns HexUtil's encoding of the result.
 */
package com.dortefen.crm.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CryptoUtil {

    /**
     * 公钥加密
     *
     * @param plainText 待加密文本
     * @param publicKey 公钥文本
     * @return 加密并序列化为HEX文本后的数据
     */
    public static String encryptByPublicKey(String plainText, String publicKey)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(HexUtil.decode(publicKey));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        // The hex must decode to an X.509 SubjectPublicKeyInfo structure, otherwise generatePublic
        // throws InvalidKeySpecException.
        PublicKey pubKey = keyf.generatePublic(new X509EncodedKeySpec(HexUtil.decode(publicKey)));
        String encryptString = encrypt(plainText, pubKey);
        return encryptString;
    }

    public static String encrypt(String plainText, Key publicKey)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key accepts at most 245 bytes of text
        // and longer input throws IllegalBlockSizeException. The padding is random, so the same
        // text encrypts differently on each call.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        String outStr = HexUtil.encode(cipher.doFinal(plainText.getBytes()), false);
        return outStr;
    }

}
