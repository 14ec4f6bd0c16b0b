/*
 * Static regex checks for e-mail format and for all-digit strings, where null input gives false.
 */
package com.syrotor.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularExpressionUtil {

	/**
	 * 邮箱格式是否正确
	 */
	public static boolean emailFormat(String email) {
		if (email == null) {
			return false;
		}
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		// The empty string is rejected above because "[0-9]*" alone would match it.
		return Pattern.matches("[0-9]*", str);
	}
}
