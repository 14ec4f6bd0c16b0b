/*
 * Decrypts a Base64 string with AES in ECB mode and PKCS5 padding and returns the UTF-8 text.
 */
package com.syrotor.activitys.search_friend;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密（服务器返回的手机号：AES/ECB/PKCS5Padding，密钥为16字节 UTF-8 字符串，密文为 Base64）
 */
public class EncrypAES {

	/**解密 Base64 密文，返回明文*/
	public static String decrypt(String key, String content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes must be 16, 24 or 32 bytes long, or init throws; a 16-character
		// ASCII key gives 16 bytes.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		// Bad Base64, a wrong key or bad padding all end in an exception that is thrown on to the
		// caller.
		byte[] result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
		return new String(result, "UTF-8");
	}

}
