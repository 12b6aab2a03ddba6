package com.ixberia.iom_learning_lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of the tokens in login QR codes.
 */
public class EncryptionHelper {

    private EncryptionHelper() {
    }

    /**
     * Decrypts a Base64 encoded AES cipher text (AES/ECB/PKCS5Padding). The AES key is the
     * SHA-256 hash of the given key text (for QR codes: the url of the server).
     *
     * @return the plain text (UTF-8)
     * @throws Exception if the text is no Base64, or does not decrypt with the key
     */
    public static String decryptAES(String cipherText, String key) throws Exception {
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the length of the key
        // text.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // A bad Base64 text throws IllegalArgumentException, and a wrong key or bad padding makes
        // doFinal throw.
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
