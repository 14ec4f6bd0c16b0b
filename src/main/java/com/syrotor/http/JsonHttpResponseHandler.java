/*
 * Receives request events and dispatches them to overridable callbacks on the Looper of the thread
 * that built it. A success body that parses as a JSON object or array reaches the matching
 * onSuccess, and any other body reaches onSuccess(String). onFinish follows every success and
 * every failure.
 */
package com.syrotor.http;

import android.os.Handler;
import android.os.Looper;

import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求回调：在创建它的线程的Looper上依次回调onStart、onSuccess/onFailure、onFinish。
 * 返回体是JSON对象时回调onSuccess(JSONObject)，是JSON数组时回调onSuccess(JSONArray)，其余回调onSuccess(String)。
 */
public class JsonHttpResponseHandler {
	protected FunctionOfUrl.Function function;
	protected RequestParams params;
	private final Handler handler;

	public JsonHttpResponseHandler() {
		Looper looper = Looper.myLooper();
		// With no Looper, handler stays null and callbacks run inline on whichever thread sends
		// them, such as a pool thread.
		handler = looper == null ? null : new Handler(looper);
	}

	public JsonHttpResponseHandler(FunctionOfUrl.Function function, RequestParams params) {
		this();
		this.function = function;
		this.params = params;
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(JSONArray response) {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, JSONArray errorResponse) {
		onFailure(error);
	}

	private void post(Runnable runnable) {
		if (handler == null) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	void sendStartMessage() {
		post(new Runnable() {
			public void run() {
				onStart();
			}
		});
	}

	void sendSuccessMessage(final String responseBody) {
		post(new Runnable() {
			public void run() {
				Object json = null;
				String body = responseBody == null ? "" : responseBody.trim();
				if (body.startsWith("{") || body.startsWith("[")) {
					try {
						// Only bodies starting with { or [ are parsed. A parse error falls back to
						// the string callback, which receives the original untrimmed body.
						json = new JSONTokener(body).nextValue();
					} catch (JSONException e) {
						json = null;
					}
				}
				if (json instanceof JSONObject) {
					onSuccess((JSONObject) json);
				} else if (json instanceof JSONArray) {
					onSuccess((JSONArray) json);
				} else {
					onSuccess(responseBody);
				}
				onFinish();
			}
		});
	}

	void sendFailureMessage(final Throwable error) {
		// Logged on the sending thread before the callback is queued.
		LogUtils.e("请求失败 " + function + " " + params + " " + error);
		post(new Runnable() {
			public void run() {
				// The null-array overload forwards to onFailure(Throwable) unless a subclass
				// overrides it.
				onFailure(error, (JSONArray) null);
				onFinish();
			}
		});
	}
}
