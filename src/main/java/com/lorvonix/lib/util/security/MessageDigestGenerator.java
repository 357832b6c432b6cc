package com.lorvonix.lib.util.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of text as lower-case hex.
 */
public class MessageDigestGenerator {

    /**
     * @param algorithm a MessageDigest name, e.g. "MD5" or "SHA-256"
     * @return the hex digest of the UTF-8 bytes of input
     */
    public static String generateHash(String algorithm, String input) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
