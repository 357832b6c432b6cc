package com.lorvonix.lib.util.security;

import android.util.Base64;

/**
 * Base of the coders: keys and signatures travel as Base64 text.
 */
public abstract class Coder {

    public static byte[] decryptBASE64(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    public static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }
}
