/*
 * Builds request signatures. Each getXxxParamsMd5 method puts its arguments into a map keyed p0,
 * p1 and so on, or returns the joined string directly. getStrSecurity then hashes the map or the
 * string with MD5. Keys are sorted before joining, so the signature depends only on argument
 * position and not on HashMap iteration order. Callers must pass values in the order the server
 * expects, because swapping two arguments changes the hash.
 */
package com.syrotor.api;

import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.LogUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 接口参数的签名：getParamsMd5XXX取出参与签名的参数值（表或已拼接的串），getStrSecurity按键排序后以"键=值&"拼接再取MD5
 */
public class SportQApi_Encryption {

	/**
	 * 参与签名的参数值，依次以p0、p1……为键
	 */
	private static HashMap<String, String> signMap(String... values) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < values.length; i++) {
			// Null becomes "", so ("a", null) gives p0=a and p1= rather than the text "null".
			map.put("p" + i, values[i] == null ? "" : values[i]);
		}
		return map;
	}

	/**
	 * 按键排序拼接后的MD5（32位小写）
	 */
	public static String genSecurityCode(HashMap<String, String> map) throws NoSuchAlgorithmException {
		return EncryptUtil.MD5Encode(join(map));
	}

	/**
	 * 按键排序以"键=值&"拼接
	 */
	private static String join(HashMap<String, String> map) {
		ArrayList<String> keys = new ArrayList<String>(map.keySet());
		// Keys sort as strings. p0 to p7 keep numeric order, but a key p10 would land between p1
		// and p2.
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// Every pair ends with "&", so {p0=a, p1=b} joins to "p0=a&p1=b&", trailing ampersand
			// included.
			sb.append(key).append("=").append(map.get(key) == null ? "" : map.get(key)).append("&");
		}
		return sb.toString();
	}

	public static String getStrSecurity(HashMap<String, String> map) {
		try {
			// The checked exception from genSecurityCode is logged and turned into an empty
			// signature.
			return genSecurityCode(map);
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e("SportQApi_Encryption", "getStrSecurity:" + e.getMessage());
			return "";
		}
	}

	/**
	 * 已拼接好的签名串的MD5
	 */
	public static String getStrSecurity(String str) {
		try {
			// Null input is hashed as the empty string.
			return EncryptUtil.MD5Encode(str == null ? "" : str);
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e("SportQApi_Encryption", "getStrSecurity:" + e.getMessage());
			return "";
		}
	}

	public static HashMap<String, String> getGc_aParamsMd5(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getGc_bParamsMd5(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getGc_cParamsMd5(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	public static HashMap<String, String> getGc_dParamsMd5(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	public static HashMap<String, String> getGc_eParamsMd5(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getGc_fParamsMd5(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	public static HashMap<String, String> getMainParamsMd5(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5DeleteSptInfo(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5Issue(String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
		return signMap(s0, s1, s2, s3, s4, s5, s6, s7);
	}

	public static HashMap<String, String> getParamsMd5Login(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	/**
	 * Returns the joined text rather than a map; getStrSecurity(String) can hash it later.
	 */
	public static String getParamsMd5P_G(String s0, String s1, String s2, String s3) {
		return join(signMap(s0, s1, s2, s3));
	}

	public static HashMap<String, String> getParamsMd5P_H(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5Plan_c(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5Plan_e(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static String getParamsMd5Register(String s0, String s1) {
		return join(signMap(s0, s1));
	}

	/**
	 * Same name as the two-argument form above, but this one returns the map for four values.
	 */
	public static HashMap<String, String> getParamsMd5Register(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	public static HashMap<String, String> getParamsMd5ResetInfo(String s0, String s1) {
		return signMap(s0, s1);
	}

	public static HashMap<String, String> getParamsMd5SIRD(String s0) {
		return signMap(s0);
	}

	public static HashMap<String, String> getParamsMd5Si_bl(String s0) {
		return signMap(s0);
	}

	public static HashMap<String, String> getParamsMd5Si_bm(String s0, String s1) {
		return signMap(s0, s1);
	}

	public static String getParamsMd5SiteInfo(String s0, String s1) {
		return join(signMap(s0, s1));
	}

	public static HashMap<String, String> getParamsMd5SiteList(String s0, String s1) {
		return signMap(s0, s1);
	}

	public static HashMap<String, String> getParamsMd5Weibo(String s0, String s1, String s2, String s3) {
		return signMap(s0, s1, s2, s3);
	}

	public static HashMap<String, String> getParamsMd5Xm_a(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5Xm_c(String s0, String s1, String s2) {
		return signMap(s0, s1, s2);
	}

	public static HashMap<String, String> getParamsMd5Xm_cal_b(String s0) {
		return signMap(s0);
	}

	public static HashMap<String, String> getParamsMd5Xm_d(String s0) {
		return signMap(s0);
	}

	public static HashMap<String, String> getParamsMd5Xm_e(String s0) {
		return signMap(s0);
	}

	public static String getParamsMd5Xm_f(String s0, String s1, String s2) {
		return join(signMap(s0, s1, s2));
	}

	public static HashMap<String, String> getSportDataProgram(String s0, String s1) {
		return signMap(s0, s1);
	}

	public static HashMap<String, String> userLong(String s0, String s1) {
		return signMap(s0, s1);
	}

}
