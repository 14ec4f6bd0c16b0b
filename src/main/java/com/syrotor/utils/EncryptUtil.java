/*
 * Static helpers for text encoding and hashing: UTF-8 Base64 both ways, MD5 as 32 lowercase hex
 * digits, and 6-character codes taken from the first 32 bits of an MD5 hash.
 */
package com.syrotor.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * BASE64编解码、MD5加密与短链接码
 */
public class EncryptUtil {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * BASE64编码
	 */
	public static String encryptBASE64(String str) {
		if (str == null) {
			return "";
		}
		try {
			// Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * BASE64解码
	 */
	public static String decryptBASE64(String str) {
		if (str == null) {
			return "";
		}
		try {
			return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			// Input that isn't valid Base64 comes back unchanged instead of raising.
			return str;
		}
	}

	/**
	 * MD5加密，32位小写
	 */
	public static String MD5Encode(String str) throws NoSuchAlgorithmException {
		// A null str throws NullPointerException at getBytes.
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] bytes;
		try {
			bytes = md.digest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			bytes = md.digest(str.getBytes());
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking each nibble with 0xf drops the sign extension of negative bytes, so 0xFF
			// yields "ff" and every byte gives exactly two digits.
			sb.append(Integer.toHexString((b >> 4) & 0xf));
			sb.append(Integer.toHexString(b & 0xf));
		}
		return sb.toString();
	}

	/**
	 * 由字符串的MD5生成6位短码
	 */
	public static String shortUrl(String str) {
		String hex;
		try {
			hex = MD5Encode(str);
		} catch (NoSuchAlgorithmException e) {
			return shortUrl();
		}
		// The first 8 hex digits give 32 bits, cut to 30 so six 5-bit shifts use them up.
		long value = 0x3FFFFFFF & Long.parseLong(hex.substring(0, 8), 16);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// Masking with 0x3D keeps the index at most 61, the last position in CHARS; e.g. value
			// 33 gives '7', then 33 >> 5 = 1 gives 'b', then 0 gives 'a' four times, for "7baaaa".
			sb.append(CHARS.charAt((int) (0x0000003D & value)));
			value = value >> 5;
		}
		return sb.toString();
	}

	/**
	 * 由当前时间生成6位短码
	 */
	public static String shortUrl() {
		// Hashes the current milliseconds plus a random 0–9999 suffix, so calls in the same
		// millisecond usually differ.
		return shortUrl(System.currentTimeMillis() + "" + new Random().nextInt(10000));
	}
}
