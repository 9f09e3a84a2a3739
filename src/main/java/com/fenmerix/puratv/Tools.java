/*
 * Decodes Base64 text into a string. decrypt applies decodeBase64 twice, so its input must be
 * Base64 of Base64.
 */
package com.fenmerix.puratv;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Tools {

    public static String decrypt(String encryptedValue) {
        return decodeBase64(decodeBase64(encryptedValue));
    }

    public static String decodeBase64(String encryptedValue) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and null
        // input fails at getBytes.
        byte[] decodedByteArray = Base64.decode(encryptedValue.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return new String(decodedByteArray);
    }
    public Tools() {
    }
}
