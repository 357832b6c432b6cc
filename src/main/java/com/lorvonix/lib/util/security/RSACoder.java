/*
 * Wraps JCA calls for RSA signing, verification, encryption and decryption with Base64-text keys,
 * plus AES, DES and DESede ciphers in ECB mode and HMAC-SHA1, which take raw byte keys. Each RSA
 * method decodes its key string with decryptBASE64, rebuilds the key through a KeyFactory (PKCS#8
 * for private keys, X.509 for public ones), creates a fresh Signature or Cipher, and makes a
 * single pass over the data. initKey fills a map that getPublicKey and getPrivateKey turn back
 * into those Base64 key strings, so their output can go straight into the other methods. No state
 * is kept between calls.
 */
package com.lorvonix.lib.util.security;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * RSA安全编码组件
 * 
 */
public abstract class RSACoder extends Coder {
	/**
	 * 加密算法RSA
	 */
	public static final String KEY_ALGORITHM = "RSA";

	/**
	 * 签名算法
	 */
	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

	/**
	 * <p>
	 * 用私钥对信息生成数字签名
	 * </p>
	 * 
	 * @param data
	 *            加密数据
	 * @param privateKey
	 *            私钥
	 * 
	 * @throws Exception
	 */
	public static String sign(byte[] data, String privateKey) throws Exception {
		// 解密由base64编码的私钥
		byte[] keyBytes = decryptBASE64(privateKey);

		// 构造PKCS8EncodedKeySpec对象
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

		// KEY_ALGORITHM 指定的加密算法
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		// 取私钥匙对象
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

		// 用私钥对信息生成数字签名
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// initSign must run before update, or the Signature throws SignatureException.
		signature.initSign(priKey);
		signature.update(data);

		// sign() yields as many bytes as the key modulus, for example 256 for a 2048-bit key from
		// initKey; verify decodes this text back into those bytes.
		return encryptBASE64(signature.sign());
	}

	/**
	 * <P>
	 * 校验数字签名
	 * </p>
	 * 
	 * @param data
	 *            加密数据
	 * @param publicKey
	 *            公钥
	 * @param sign
	 *            数字签名
	 * 
	 * @return 校验成功返回true 失败返回false
	 * @throws Exception
	 * 
	 */
	public static boolean verify(byte[] data, String publicKey, String sign)
			throws Exception {

		// 解密由base64编码的公钥
		byte[] keyBytes = decryptBASE64(publicKey);

		// 构造X509EncodedKeySpec对象
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

		// KEY_ALGORITHM 指定的加密算法
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

		// 取公钥匙对象
		PublicKey pubKey = keyFactory.generatePublic(keySpec);

		// This must be the same algorithm that sign uses, because MD5withRSA digests the data
		// before the RSA check and a different digest would not match.
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// Feed in exactly the bytes that were signed; if any byte differs, verify returns false.
		signature.initVerify(pubKey);
		signature.update(data);

		// 验证签名是否正常
		return signature.verify(decryptBASE64(sign));
	}

	/**
	 * <p>
	 * 私钥解密
	 * </p>
	 * 
	 * @param encryptedData
	 *            已加密数据
	 * @param privateKey
	 *            私钥(BASE64编码)
	 * @throws Exception
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			String privateKey) throws Exception {
		byte[] decryptedData = null;
		//对私钥解密
		byte[] keyBytes=decryptBASE64(privateKey);
		
		// The key text must decode to PKCS#8 bytes, the form getPrivateKey produces; any other
		// bytes make generatePrivate throw InvalidKeySpecException.
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key privateKeyObj = keyFactory.generatePrivate(pkcs8KeySpec);
		// 对数据解密
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		// The transformation name comes from the factory, which is "RSA", so mode and padding are
		// the provider's defaults and must match the side that encrypted.
		cipher.init(Cipher.DECRYPT_MODE, privateKeyObj);
		// doFinal treats the whole input as one RSA block, so the ciphertext can be no longer than
		// the modulus (256 bytes for a 2048-bit key); a key or padding mismatch throws
		// BadPaddingException.
		decryptedData = cipher.doFinal(encryptedData);

		return decryptedData;
	}

	/**
	 * <p>
	 * 公钥解密
	 * </p>
	 * 
	 * @param encryptedData
	 *            已加密数据
	 * @param publicKey
	 *            公钥(BASE64编码)
	 * @throws Exception
	 */
	public static byte[] decryptByPublicKey(byte[] encryptedData,
			String publicKey) throws Exception {
		byte[] decryptedData = null;
		byte[] keyBytes = decryptBASE64(publicKey);
		
		// The key text must decode to X.509 SubjectPublicKeyInfo bytes, the form getPublicKey
		// produces.
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicKeyobj = keyFactory.generatePublic(x509KeySpec);
		// 对数据解密
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, publicKeyobj);
		// Reverses encryptByPrivateKey when given the matching public key; this too handles one
		// block only.
		decryptedData = cipher.doFinal(encryptedData);

		return decryptedData;
	}

	/**
	 * <p>
	 * 公钥加密
	 * </p>
	 * 
	 * @param data
	 *            源数据
	 * @param publicKey
	 *            公钥(BASE64编码)
	 * @throws Exception
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		// 对公钥解密
		byte[] keyBytes = decryptBASE64(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicKeyobj = keyFactory.generatePublic(x509KeySpec);
		// 对数据加密
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		// Because this encrypts with a public key, only the matching private key, through
		// decryptByPrivateKey, recovers the data.
		cipher.init(Cipher.ENCRYPT_MODE, publicKeyobj);
		
		// A single doFinal means the data must fit in one block; if the provider pads with PKCS#1
		// v1.5, a 2048-bit key takes at most 256 - 11 = 245 bytes, and longer input throws
		// IllegalBlockSizeException.
		return cipher.doFinal(data);
	}

	/**
	 * <p>
	 * 私钥加密
	 * </p>
	 * 
	 * @param data
	 *            源数据
	 * @param privateKey
	 *            私钥(BASE64编码)
	 * @throws Exception
	 */
	public static  byte[] encryptByPrivateKey(byte[] data, String privateKey)
			throws Exception {
		
		//对私钥解密
		byte[] keyBytes=decryptBASE64(privateKey);
		
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key privateKeyObj = keyFactory.generatePrivate(pkcs8KeySpec);
		// 用私钥对数据加密
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		// Counterpart of decryptByPublicKey, with the same one-block size limit as
		// encryptByPublicKey.
		cipher.init(Cipher.ENCRYPT_MODE, privateKeyObj);
		// 返回加密后的数据
		return cipher.doFinal(data);
	}

	/**
	 * <p>
	 * 取得私钥
	 * </p>
	 * 
	 * @throws Exception
	 */
	public static String getPrivateKey(Map<String, Object> keyMap)
			throws Exception {
        // Reads the entry that initKey stores under this exact key; if the map lacks it, get
        // returns null and getEncoded throws NullPointerException. The encoding is PKCS#8, which
        // the private-key methods expect.
        Key key=(Key)keyMap.get("RSAPrivateKey");
        return encryptBASE64(key.getEncoded());		
	}

	/**
	 * <p>
	 * 取得公钥
	 * </p>
	 * 
	 * @throws Exception
	 */
	public static String getPublicKey(Map<String, Object> keyMap)
			throws Exception {
		// Same lookup for the public entry; getEncoded gives the X.509 form that the public-key
		// methods expect.
		Key key = (Key) keyMap.get("RSAPublicKey");
		return encryptBASE64( key.getEncoded());
	}

	/**
	 * <p>
	 * 初始化密钥
	 * </p>
	 * 
	 * @throws Exception
	 */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		// 2048 bits gives a 256-byte modulus, which sets both the signature length and the RSA
		// block size used above.
		keyPairGen.initialize(2048);
		// Each call draws a new random pair, so keys from separate calls do not belong together.
		KeyPair keyPair = keyPairGen.generateKeyPair();
		//公钥
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		//私钥
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		//将公钥和私钥保存到Map
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		// These map keys are the contract with getPublicKey and getPrivateKey; renaming either
		// side breaks the lookup.
		keyMap.put("RSAPublicKey", publicKey);
		keyMap.put("RSAPrivateKey", privateKey);
		return keyMap;
	}
	/**
	 * The key array must be 16, 24 or 32 bytes, or init throws InvalidKeyException. PKCS5 padding
	 * rounds the output up to the next 16-byte block and always adds at least one pad byte, so 20
	 * bytes of data become 32, and 16 bytes become 32 as well.
	 */
	public static byte[] AESEncryptECBPKCS5Padding(byte[] data,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		byte[] encrypted = cipher.doFinal(data);
		return encrypted;
	}

	/**
	 * Same flow with DES, which uses an 8-byte key and 8-byte blocks, so 5 bytes of data become 8
	 * and 8 bytes become 16.
	 */
	public static byte[] DESEncryptECBPKCS5Padding(byte[] data,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		byte[] encrypted = cipher.doFinal(data);
		return encrypted;
	}
	
	/**
	 * Same flow with DESede, which works on 8-byte blocks like DES but takes a longer key, 24
	 * bytes for three DES keys.
	 */
	public static byte[] DESedeEncryptECBPKCS5Padding(byte[] data,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		byte[] encrypted = cipher.doFinal(data);
		return encrypted;
	}
	
	/**
	 * Returns the raw 20-byte HMAC-SHA1 of data; HMAC hashes keys longer than 64 bytes and pads
	 * shorter ones, but an empty key array makes SecretKeySpec throw IllegalArgumentException.
	 */
	public static byte[] HmacSHA1Signature(byte[] data, byte[]key) throws NoSuchAlgorithmException, InvalidKeyException {
		SecretKeySpec signingKey = null;
		signingKey = new SecretKeySpec(key, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);
		byte[] rawHmac = mac.doFinal(data);
		return rawHmac;
	}
	
	/**
	 * Inverse of AESEncryptECBPKCS5Padding under the same key bytes. The input length must be a
	 * multiple of 16, or doFinal throws IllegalBlockSizeException; a wrong key usually shows up as
	 * BadPaddingException when the padding check fails.
	 */
	public static byte[] AESDecryptECBPKCS5Padding(byte[] encrypted,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	/**
	 * DES inverse; the input must be a multiple of 8 bytes, and the key must be the one used to
	 * encrypt.
	 */
	public static byte[] DESDecryptECBPKCS5Padding(byte[] encrypted,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	/**
	 * DESede inverse, with the same 8-byte block rule and the same key that encrypted.
	 */
	public static byte[] DESedeDecryptECBPKCS5Padding(byte[] encrypted,byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		SecretKeySpec secretKeySpec;
		secretKeySpec = new SecretKeySpec(key, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
}
