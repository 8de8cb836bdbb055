package com.dl.squirrelbd.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Seals sensitive fields (passwords, card numbers) with the server's RSA public key, and Base64
 * for values kept in preferences.
 */
public class CryptoUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsvHHcEuaMjv5oOT1xmmiJDLqb8BN7qotxjz0QLcxxZzwTsDlclkIZpnDfVT3n6mu6x3H8+rEew9WMb6OMbV9MgX6GTjK1t4krPtwppEqNaTvDCbSO46/8TNnlquu2rsPNkCENw19jt/xdy7kkEQmyw8hGimKvkNJCiz08B8ScoQIDAQAB";

    public static String encryptRsa(String plain) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(decodeBase64(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return encodeBase64(cipher.doFinal(plain.getBytes("UTF-8")));
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
