/*
 * Runs HTTP POST and GET requests on a shared cached thread pool and reports the outcome through a
 * JsonHttpResponseHandler. Every public method ends in send. send signals start on the calling
 * thread, then on a pool thread calls execute (form or multipart POST) or executeGet; both read
 * the body through answer. The cache-aware post first asks ConfigCache for a stored body. On a
 * miss it passes its key to send, so the fresh body is saved before success is reported.
 */
package com.syrotor.http;

import com.syrotor.network.FunctionOfUrl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步HTTP客户端：POST请求在后台线程执行，结果交给handler在其Looper上回调
 */
public class AsyncHttpClient {
	private static final int TIMEOUT = 10 * 1000;
	private static final String BOUNDARY = "----SportQFormBoundary7MA4YWxkTrZu0gW";
	/**
	 * Static, so all clients share one pool; a cached pool adds a thread whenever no idle one is
	 * free for a concurrent request.
	 */
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	public AsyncHttpClient() {
	}

	public void post(String url, JsonHttpResponseHandler responseHandler) {
		post(url, null, responseHandler);
	}

	public void post(final String url, final RequestParams params,
			final JsonHttpResponseHandler responseHandler) {
		send(url, params, "POST", null, responseHandler);
	}

	/**
	 * requestFlg为false时先读ConfigCache的缓存，有缓存就不再请求；请求到的数据交给ConfigCache.setUrlCache2保存
	 */
	public void post(boolean requestFlg, FunctionOfUrl.Function function, final RequestParams params,
			final JsonHttpResponseHandler responseHandler) {
		final String url = FunctionOfUrl.getURL(function);
		final String cacheKey = url + (params == null ? "" : params.getParamString());
		if (!requestFlg) {
			String strCache = ConfigCache.getUrlCache(cacheKey, function, cacheKey);
			// A cache hit is only served when a handler exists; with a null handler the request is
			// still sent.
			if (strCache != null && responseHandler != null) {
				responseHandler.sendStartMessage();
				responseHandler.sendSuccessMessage(strCache);
				return;
			}
		}
		send(url, params, "POST", cacheKey, responseHandler);
	}

	/**
	 * GET请求，params拼在url后面
	 */
	public void get(final String url, final RequestParams params,
			final JsonHttpResponseHandler responseHandler) {
		send(url, params, "GET", null, responseHandler);
	}

	/**
	 * cacheKey不为null时，请求到的数据交给ConfigCache.setUrlCache2保存
	 */
	private void send(final String url, final RequestParams params, final String method, final String cacheKey,
			final JsonHttpResponseHandler responseHandler) {
		if (responseHandler != null) {
			responseHandler.sendStartMessage();
		}
		threadPool.submit(new Runnable() {
			public void run() {
				try {
					// Any method other than "GET" is sent as POST.
					String body = "GET".equals(method) ? executeGet(url, params) : execute(url, params);
					if (cacheKey != null) {
						// Reached only after a successful read, so a failed request never
						// overwrites the cache.
						ConfigCache.setUrlCache2(body, cacheKey);
					}
					if (responseHandler != null) {
						responseHandler.sendSuccessMessage(body);
					}
				} catch (Throwable e) {
					if (responseHandler != null) {
						responseHandler.sendFailureMessage(e);
					}
				}
			}
		});
	}

	static String execute(String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Files switch the body to multipart: text fields first, then each file as an
			// octet-stream part, then the closing boundary with trailing dashes.
			if (params != null && params.hasFiles()) {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
					out.write(entry.getValue().getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
				for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"; filename=\"" + entry.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(entry.getValue());
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
				out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// Without params the POST body is empty.
				out.write((params == null ? "" : params.getParamString()).getBytes("UTF-8"));
				out.close();
			}
			return answer(conn, url);
		} finally {
			// disconnect in finally releases the connection on error paths too.
			conn.disconnect();
		}
	}

	static String executeGet(String url, RequestParams params) throws IOException {
		if (params != null && params.getParamString().length() > 0) {
			// Joins with & when the URL already has a query: "/a?x=1" plus "y=2" gives
			// "/a?x=1&y=2".
			url = url + (url.contains("?") ? "&" : "?") + params.getParamString();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return answer(conn, url);
		} finally {
			conn.disconnect();
		}
	}

	private static String answer(HttpURLConnection conn, String url) throws IOException {
		int code = conn.getResponseCode();
		// Any status of 300 or above becomes an IOException carrying the code and URL, which send
		// turns into a failure callback.
		if (code >= 300) {
			throw new IOException("HTTP " + code + " " + url);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		copy(in, bos);
		in.close();
		// The body is always decoded as UTF-8, whatever charset the response declares.
		return bos.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4 KB chunks until end of stream; neither stream is closed here.
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
