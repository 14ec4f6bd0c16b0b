/*
 * Wraps a java_websocket client and forwards its open, text, binary, close and error events to the
 * Handler given at construction. Headers from the optional list are copied into a map once, in the
 * constructor. connect passes that map to a newly built client each time it runs. connect must be
 * called before send.
 */
package com.syrotor.websocket;

import com.syrotor.utils.LogUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 推送用的WebSocket客户端，由org.java_websocket的客户端实现，事件交给Handler
 */
public class WebSocketClient {
	private static final String TAG = "WebSocketClient";

	public interface Handler {
		void onConnect();

		void onMessage(String message);

		void onMessage(byte[] data);

		void onDisconnect(int code, String reason);

		void onError(Exception error);
	}

	private final URI mURI;
	private final Handler mHandler;
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private org.java_websocket.client.WebSocketClient mClient;

	/**
	 * A null header list is allowed, and for duplicate header names the last value wins.
	 */
	public WebSocketClient(URI uri, Handler handler, List<BasicNameValuePair> extraHeaders) {
		mURI = uri;
		mHandler = handler;
		if (extraHeaders != null) {
			for (BasicNameValuePair header : extraHeaders) {
				mHeaders.put(header.getName(), header.getValue());
			}
		}
	}

	/**
	 * 连接，最多等待10秒
	 */
	public void connect() {
		mClient = new org.java_websocket.client.WebSocketClient(mURI, mHeaders) {
			@Override
			public void onOpen(ServerHandshake handshakedata) {
				mHandler.onConnect();
			}

			@Override
			public void onMessage(String message) {
				mHandler.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// Only the bytes between the buffer's position and limit are copied, into a new
				// array of exactly that length.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				mHandler.onMessage(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				mHandler.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				mHandler.onError(ex);
			}
		};
		// The boolean that connectBlocking returns after at most 10 seconds is not read here, so
		// callers check isConnected. An interrupt is only logged.
		try {
			mClient.connectBlocking(10, java.util.concurrent.TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			LogUtils.e(TAG, "connect:" + e.getMessage());
		}
	}

	public boolean isConnected() {
		return mClient != null && mClient.isOpen();
	}

	public void send(String message) {
		mClient.send(message);
	}

	public void disconnect() {
		if (mClient != null) {
			mClient.close();
		}
	}
}
