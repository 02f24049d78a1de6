// Stand-in for the maker's support library (com.core.support.baselib, not served):
// the content protocol's cipher. Server answers are Base64(IV + AES/CBC/PKCS5 ciphertext), the
// AES-256 key being the SHA-256 of the key string that getStApp3 derives from the config's keydata.
// The content-server stand-in (contentserver.ContentServer, plain Java) shares getStApp3.
package com.core.support.baselib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ex {

    /** The decryption key for a keydata: its SHA-256 in hex. */
    public static String getStApp3(String keydata) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(keydata)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String decrypt(String text, String key) throws GeneralSecurityException {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(key), "AES"),
                new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    /** True when no HTTP(S) proxy is set for this process. */
    public static boolean noProxy() {
        return isEmpty(System.getProperty("http.proxyHost")) && isEmpty(System.getProperty("https.proxyHost"));
    }

    static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
