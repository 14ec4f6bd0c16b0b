/*
 * Collects the text fields and files for one request in insertion-ordered maps; AsyncHttpClient
 * reads them to build either a URL-encoded string or a multipart body.
 */
package com.syrotor.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：文字参数按表单发送，有文件时按multipart发送
 */
public class RequestParams {
	protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		// Null keys or values are dropped silently. A repeated key replaces the earlier value but
		// keeps its original position.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, File file) throws FileNotFoundException {
		// The existence check runs before the key check, so a missing file throws even when the
		// key is null.
		if (file == null || !file.exists()) {
			throw new FileNotFoundException();
		}
		if (key != null) {
			fileParams.put(key, file);
		}
	}

	public void clear() {
		urlParams.clear();
		fileParams.clear();
	}

	public String getValue(String key) {
		return urlParams.get(key);
	}

	boolean hasFiles() {
		return !fileParams.isEmpty();
	}

	/**
	 * 表单编码的参数串
	 */
	String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Both key and value are URL-encoded: put("a b", "x&y") gives "a+b=x%26y".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		// Unencoded form used for logging, with files shown as key=FILE.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=FILE");
		}
		return sb.toString();
	}
}
