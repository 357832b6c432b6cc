/*
 * Builds text payloads on top of RSACoder. Each encrypting method takes the UTF-8 bytes of its
 * text and key, encrypts them, Base64-encodes the result and then URL-encodes it; each decrypting
 * method removes those layers in reverse order before passing the bytes to RSACoder. getReqSign
 * and getSign compute HMAC-SHA1 signatures over URL-encoded text, and the getStr and getP helpers
 * cut and join strings. Each method wraps its body in nested AppMethodBeat.i and AppMethodBeat.o
 * calls, closing the inner number before the outer one.
 */
package com.lorvonix.lib.util.security;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class RSAUtil {

    /**
     * The UTF-8 bytes of szKey become the AES key, so it must encode to 16, 24 or 32 bytes;
     * URL-encoding lets the Base64 text travel as a form or query value.
     */
    public static String getReqMsgAES(String szPlainText, String szKey) throws Exception {
        // The o calls run only on a normal return; if RSACoder throws, neither o call in this
        // method runs.
        AppMethodBeat.i(6235);
        AppMethodBeat.i(654687);
        byte[] cipherText = RSACoder.AESEncryptECBPKCS5Padding(szPlainText.getBytes("UTF-8"), szKey.getBytes("UTF-8"));
        String encryptmsg = URLEncoder.encode(new String(Base64.encode(cipherText)), "UTF-8");
        AppMethodBeat.o(654687);
        AppMethodBeat.o(6235);
        return encryptmsg;
    }

    /**
     * Same layering with DES, so szKey must give 8 UTF-8 bytes.
     */
    public static String getReqMsgDES(String szPlainText, String szKey) throws Exception {
        AppMethodBeat.i(6236);
        AppMethodBeat.i(654688);
        byte[] cipherText = RSACoder.DESEncryptECBPKCS5Padding(szPlainText.getBytes("UTF-8"), szKey.getBytes("UTF-8"));
        String encryptmsg = URLEncoder.encode(new String(Base64.encode(cipherText)), "UTF-8");
        AppMethodBeat.o(654688);
        AppMethodBeat.o(6236);
        return encryptmsg;
    }

    /**
     * DESede variant; the UTF-8 bytes of szKey serve as the DESede key.
     */
    public static String getReqMsgDESede(String szPlainText, String szKey) throws Exception {
        AppMethodBeat.i(6237);
        AppMethodBeat.i(654689);
        byte[] cipherText = RSACoder.DESedeEncryptECBPKCS5Padding(szPlainText.getBytes("UTF-8"), szKey.getBytes("UTF-8"));
        String encryptmsg = URLEncoder.encode(new String(Base64.encode(cipherText)), "UTF-8");
        AppMethodBeat.o(654689);
        AppMethodBeat.o(6237);
        return encryptmsg;
    }

    /**
     * Undoes getReqMsgAES by URL-decoding, then Base64-decoding, then AES-decrypting; szKey must
     * equal the bytes that getReqMsgAES took from its key string with getBytes("UTF-8").
     */
    public static byte[] decryptRespMsgAES(String ciphertext, byte[] szKey) throws Exception {
        AppMethodBeat.i(6238);
        AppMethodBeat.i(654690);
        byte[] szPlainText = RSACoder.AESDecryptECBPKCS5Padding(Base64.decode(URLDecoder.decode(ciphertext, "UTF-8")), szKey);
        AppMethodBeat.o(654690);
        AppMethodBeat.o(6238);
        return szPlainText;
    }

    /**
     * Undoes getReqMsgDES in the same three steps.
     */
    public static byte[] decryptDESRespMsg(String ciphertext, byte[] szKey) throws Exception {
        AppMethodBeat.i(6239);
        AppMethodBeat.i(654691);
        byte[] szPlainText = RSACoder.DESDecryptECBPKCS5Padding(Base64.decode(URLDecoder.decode(ciphertext, "UTF-8")), szKey);
        AppMethodBeat.o(654691);
        AppMethodBeat.o(6239);
        return szPlainText;
    }

    /**
     * Undoes getReqMsgDESede in the same three steps.
     */
    public static byte[] decryptDESedeRespMsg(String ciphertext, byte[] szKey) throws Exception {
        AppMethodBeat.i(6240);
        AppMethodBeat.i(654692);
        byte[] szPlainText = RSACoder.DESedeDecryptECBPKCS5Padding(Base64.decode(URLDecoder.decode(ciphertext, "UTF-8")), szKey);
        AppMethodBeat.o(654692);
        AppMethodBeat.o(6240);
        return szPlainText;
    }

    /**
     * Encrypts with Base64 PKCS#8 private-key text, such as the output of RSACoder.getPrivateKey;
     * decryptRespKey reads the result back with the matching public key. The text must fit in one
     * RSA block.
     */
    public static String getCPReqKey(String szPlainText, String szKey) throws Exception {
        AppMethodBeat.i(6241);
        AppMethodBeat.i(654693);
        String ciphertext = URLEncoder.encode(new String(Base64.encode(RSACoder.encryptByPrivateKey(szPlainText.getBytes("UTF-8"), szKey))), "UTF-8");
        AppMethodBeat.o(654693);
        AppMethodBeat.o(6241);
        return ciphertext;
    }

    /**
     * Decrypts with a private key, so it reverses getReqKey when given the private half of that
     * key pair.
     */
    public static byte[] decryptCPReqKey(String ciphertext, String szKey) throws Exception {
        AppMethodBeat.i(6242);
        AppMethodBeat.i(654694);
        byte[] szPlainText = RSACoder.decryptByPrivateKey(Base64.decode(URLDecoder.decode(ciphertext, "UTF-8")), szKey);
        AppMethodBeat.o(654694);
        AppMethodBeat.o(6242);
        return szPlainText;
    }

    /**
     * Encrypts with Base64 X.509 public-key text, such as the output of RSACoder.getPublicKey; the
     * UTF-8 text must fit in one block (245 bytes for a 2048-bit key if the provider pads with
     * PKCS#1 v1.5).
     */
    public static String getReqKey(String szPlainText, String szKey) throws Exception {
        AppMethodBeat.i(6243);
        AppMethodBeat.i(654695);
        String ciphertext = URLEncoder.encode(new String(Base64.encode(RSACoder.encryptByPublicKey(szPlainText.getBytes("UTF-8"), szKey))), "UTF-8");
        AppMethodBeat.o(654695);
        AppMethodBeat.o(6243);
        return ciphertext;
    }

    /**
     * Reverses getCPReqKey when given the public half of that key pair.
     */
    public static byte[] decryptRespKey(String ciphertext, String szKey) throws Exception {
        AppMethodBeat.i(6244);
        AppMethodBeat.i(654696);
        byte[] szPlainText = RSACoder.decryptByPublicKey(Base64.decode(URLDecoder.decode(ciphertext, "UTF-8")), szKey);
        AppMethodBeat.o(654696);
        AppMethodBeat.o(6244);
        return szPlainText;
    }

    public static String getReqSign(String plainText, String encryptkey) throws Exception {
        AppMethodBeat.i(6245);
        AppMethodBeat.i(654697);
        // The HMAC covers the URL-encoded form of plainText, so a verifier must encode the same
        // way; for example, a space becomes "+".
        String encodeStr = URLEncoder.encode(plainText, "UTF-8");
        // Appending "" turns a null encryptkey into the key text "null" instead of throwing.
        byte[] sign = RSACoder.HmacSHA1Signature(encodeStr.getBytes("UTF-8"), (encryptkey + "").getBytes("UTF-8"));
        // HMAC-SHA1 gives 20 bytes, which standard Base64 renders as 28 characters; unlike the
        // encryptors, this method does not URL-encode its result.
        String signmsg = new String(Base64.encode(sign));
        AppMethodBeat.o(654697);
        AppMethodBeat.o(6245);
        return signmsg;
    }

    public static String getSign(String key, String merId, String orderId, String encryptkey) throws Exception {
        AppMethodBeat.i(6246);
        AppMethodBeat.i(654698);
        // The signed value is key, merId and orderId joined in that order with no separator, so a
        // verifier must join them the same way; a null encryptkey throws NullPointerException in
        // the next step.
        String encodeStr = URLEncoder.encode(key + merId + orderId, "UTF-8");
        byte[] sign = RSACoder.HmacSHA1Signature(encodeStr.getBytes("UTF-8"), encryptkey.getBytes("UTF-8"));
        String signmsg = new String(Base64.encode(sign));
        AppMethodBeat.o(654698);
        AppMethodBeat.o(6246);
        return signmsg;
    }

    public static String getStr1(String str) {
        AppMethodBeat.i(6247);
        AppMethodBeat.i(654699);
        // Keeps characters 5 to 15, eleven in all, so str needs at least 16 characters or
        // substring throws StringIndexOutOfBoundsException; the slice is then passed to
        // RSACoder.shift with 6.
        str = str.substring(5, 16);
        str = RSACoder.shift(str, 6);
        AppMethodBeat.o(654699);
        AppMethodBeat.o(6247);
        return str;
    }

    public static String getStr2(String str) {
        AppMethodBeat.i(6248);
        AppMethodBeat.i(654700);
        // Keeps characters 13 to 15, three in all, so str again needs at least 16 characters.
        str = str.substring(13, 16);
        str = RSACoder.shift(str, -8);
        AppMethodBeat.o(654700);
        AppMethodBeat.o(6248);
        return str;
    }

    public static String getStr3(String str, String pl) {
        AppMethodBeat.i(6249);
        AppMethodBeat.i(654701);
        // Takes 5 characters of str (2 to 6) and 14 of pl (9 to 22), so str needs at least 7
        // characters and pl at least 23; the 19-character join then goes to shift with -9.
        String p4 = str.substring(2, 7);
        String p5 = pl.substring(9, 23);
        String p6 = p4 + p5;
        p6 = RSACoder.shift(p6, -9);
        AppMethodBeat.o(654701);
        AppMethodBeat.o(6249);
        return p6;
    }

    public static String getP1(String one, String ff, String two) {
        AppMethodBeat.i(6250);
        AppMethodBeat.i(654702);
        // The empty-string appends change nothing, so the result is ff, one and two joined in that
        // order; any null argument appears as the text "null".
        ff = ff + "";
        ff = ff + one;
        ff = ff + "";
        ff = ff + two;
        AppMethodBeat.o(654702);
        AppMethodBeat.o(6250);
        return ff;
    }

    public static String getP2(String all) {
        AppMethodBeat.i(6251);
        AppMethodBeat.i(654703);
        // Returns all unchanged, except that null becomes the text "null".
        all = "" + all + "";
        AppMethodBeat.o(654703);
        AppMethodBeat.o(6251);
        return all;
    }

    public static String getP3(String str) {
        AppMethodBeat.i(6252);
        AppMethodBeat.i(654704);
        // Appends a fixed eight-character suffix to str.
        str = "" + str + "(*IGHUG7";
        AppMethodBeat.o(654704);
        AppMethodBeat.o(6252);
        return str;
    }
}
