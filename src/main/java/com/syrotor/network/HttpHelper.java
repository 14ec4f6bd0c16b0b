/*
 * Sends blocking HTTP requests on the calling thread and returns the response body as UTF-8 text.
 * Every request starts in open, which sets timeouts and method; POST requests then write a body,
 * either form-encoded by encode or multipart built from fields and FormFile parts; read finishes
 * by rejecting any status but 200 with a NetException and always disconnecting. encode and copy
 * are shared by the query, form and file paths.
 */
package com.syrotor.network;

import com.syrotor.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的GET、POST与文件上传请求，返回响应体文字
 */
public class HttpHelper {
	private static final int TIMEOUT = 10 * 1000;
	/**
	 * Each part opens with "--" plus this value and the body ends with "--" plus this value plus
	 * "--", so it must not occur inside any field value or file content.
	 */
	private static final String BOUNDARY = "----SportQFormBoundaryF9aXvJ2kQ";

	public String doGet(String url) throws NetException, IOException {
		return doGet(url, null);
	}

	public String doGet(String url, Map<String, String> params) throws NetException, IOException {
		String query = encode(params);
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = open(url, "GET");
		return read(conn);
	}

	/**
	 * The stream must be closed before read, because getResponseCode sends the request and waits
	 * for the reply; a null or empty map sends an empty body.
	 */
	public String doPost(String url, Map<String, String> params) throws NetException, IOException {
		HttpURLConnection conn = open(url, "POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	public static String post(String url, Map<String, String> params, FormFile file)
			throws NetException, IOException {
		// A null file becomes a null array, so only the form fields are sent.
		return post(url, params, file == null ? null : new FormFile[] { file });
	}

	public static String post(String url, Map<String, String> params, FormFile[] files)
			throws NetException, IOException {
		HttpURLConnection conn = open(url, "POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// Fields go first, one part each; null values are skipped rather than sent as empty parts.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n").getBytes("UTF-8"));
				out.write(entry.getValue().getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (FormFile formFile : files) {
				// 没有内容的文件不上传
				if (formFile == null || (formFile.getData() == null && formFile.getFile() == null)) {
					continue;
				}
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ formFile.getParameterName() + "\"; filename=\"" + formFile.getFilname()
						+ "\"\r\nContent-Type: " + formFile.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
				// The byte array wins when both sources are set; a File is streamed in 4096-byte
				// chunks rather than loaded whole.
				if (formFile.getData() != null) {
					out.write(formFile.getData());
				} else {
					InputStream in = new FileInputStream(formFile.getFile());
					try {
						copy(in, out);
					} catch (IOException e) {
						// A failed file read disconnects before rethrowing; the file stream is
						// closed on both paths.
						conn.disconnect();
						throw e;
					} finally {
						in.close();
					}
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing boundary is written even when no field or file part was added.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method);
		conn.setUseCaches(false);
		// Output is enabled only for POST; without it getOutputStream throws.
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
		}
		return conn;
	}

	private static String read(HttpURLConnection conn) throws NetException, IOException {
		try {
			// Any status but 200, other 2xx codes included, is logged with the URL and becomes a
			// NetException; finally disconnects on both paths.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtils.e("HttpHelper", "HTTP " + code + " " + conn.getURL());
				throw new NetException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			copy(in, bos);
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Keys and values are form-encoded in map iteration order, e.g. {a="x y", b=null}
				// gives "a=x+y".
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Reads until end of stream and closes neither stream; callers close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
