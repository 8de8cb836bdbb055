package com.dl.squirrelbd.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request sealing: the body and ids are AES-encrypted under the app key, and the token header
 * carries the session token that the login returned (the prefix).
 */
public class TokenUtil {

    private static final String APP_KEY = "squirrelbd-app";
    private static String prefix;

    public static void setPrefix(String token) {
        prefix = token;
    }

    /**
     * The session token of the last login, or an empty value before login and after logout.
     */
    public static String generateToken() {
        return prefix == null ? "" : prefix;
    }

    public static String encryptText(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(APP_KEY.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return CryptoUtil.encodeBase64(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptValue(String value) {
        return encryptText(value);
    }
}
