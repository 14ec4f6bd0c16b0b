/*
 * Posts real requests through AsyncHttpClient to the URLs built by FunctionOfUrl and
 * SportQAPIConnectUtil. Recorder logs which JsonHttpResponseHandler callbacks fire and in what
 * order. A JSON body reaches onSuccess(JSONObject), a 404 reaches onFailure, and a body that isn't
 * JSON, such as a stored avatar, reaches onSuccess(String), always between onStart and onFinish.
 * Recorder.await drives the Robolectric main looper so that callbacks posted there can run. The
 * second test also reads the sent code back from StandInServer.
 */
package com.syrotor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrotor.Host;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.network.FunctionOfUrl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The client that the api classes call: which callback each kind of answer reaches, and multipart files. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Records the callbacks in order, with the thread that each ran on. */
	static class Recorder extends JsonHttpResponseHandler {
		/**
		 * Callback names in the order they ran; the tests compare its toString, e.g. "[start,
		 * json, finish]".
		 */
		final List<String> calls = new ArrayList<String>();
		JSONObject json;
		String text;
		/**
		 * Turns true once any callback runs away from the main looper, and |= keeps it true, so a
		 * single stray call fails the first test's check.
		 */
		boolean offMainThread;

		private void call(String name) {
			// Looper.myLooper() is null on a thread without a looper, and that also counts as off
			// the main thread.
			offMainThread |= Looper.myLooper() != Looper.getMainLooper();
			calls.add(name);
		}

		public void onStart() {
			call("start");
		}

		public void onSuccess(JSONObject response) {
			json = response;
			call("json");
		}

		public void onSuccess(String content) {
			text = content;
			call("string");
		}

		public void onFailure(Throwable error) {
			call("failure");
		}

		public void onFinish() {
			call("finish");
		}

		/**
		 * Polls up to 150 times at 20 ms, about 3 s, until onFinish has run; each round idles the
		 * main looper so the callbacks posted to it run. On timeout it returns anyway, and the
		 * callers' assertions then fail on the incomplete list.
		 */
		Recorder await() throws InterruptedException {
			for (int i = 0; i < 150 && !calls.contains("finish"); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			return this;
		}
	}

	@Test
	public void aJsonAnswerReachesOnSuccessJsonAndA404OnFailureOnTheCallersLooper() throws Exception {
		RequestParams params = new RequestParams();
		params.put("strTel", "13900000001");
		params.put("isChk", 1);
		Recorder ok = new Recorder();
		// SENDIMMSG answers with JSON whose rs is OK, so the handler chooses onSuccess(JSONObject)
		// rather than onSuccess(String).
		new AsyncHttpClient().post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SENDIMMSG), params, ok);
		ok.await();
		assertEquals("[start, json, finish]", ok.calls.toString());
		assertEquals("OK", ok.json.getString("rs"));
		// Every callback must have run on the main looper, the thread that called post.
		assertTrue(!ok.offMainThread);

		Recorder missing = new Recorder();
		// A path the server doesn't know gives a 404, which goes to onFailure and is still
		// followed by onFinish.
		new AsyncHttpClient().post(SportQAPIConnectUtil.BASEIPADDRESS + "no/such/path", params, missing);
		assertEquals("[start, failure, finish]", missing.await().calls.toString());
	}

	@Test
	public void aFileSentMultipartComesBackAsAPlainBodyThroughOnSuccessString() throws Exception {
		String phone = "13900000002";
		RequestParams code = new RequestParams();
		code.put("strTel", phone);
		code.put("isChk", "1");
		// Requests a code for this phone; its Recorder is never awaited, so the loop below waits
		// on the server's record of the code instead.
		new AsyncHttpClient().post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SENDIMMSG), code, new Recorder());
		File avatar = File.createTempFile("avatar", ".jpg");
		Files.write(avatar.toPath(), "头像的字节".getBytes(StandardCharsets.UTF_8));
		String sent = null;
		// Waits up to about 3 s for StandInServer to hold the code sent to this phone; sent stays
		// null if none arrives.
		for (int i = 0; i < 150 && (sent = StandInServer.started().lastCode(phone)) == null; i++) {
			Thread.sleep(20);
		}

		RequestParams register = new RequestParams();
		register.put("strUid", phone);
		register.put("strPass", "pw");
		register.put("strUserName", "跑者");
		register.put("strWbObj", "8");
		// Registration needs the code that was just sent to the same phone used as strUid.
		register.put("imCode", sent);
		// A File value is what turns this request into the multipart one named in the test.
		register.put("fileUserHeadImg", avatar);
		Recorder reg = new Recorder();
		new AsyncHttpClient().post(FunctionOfUrl.getURL(FunctionOfUrl.Function.NEW_REGISITER), register, reg);
		// The registration answer is JSON; its UserInfoEntity holds strSmImg, the avatar's path
		// under BASE_IMG_URL.
		JSONObject user = reg.await().json.getJSONObject("UserInfoEntity");
		assertEquals("跑者", user.getString("userName"));

		Recorder image = new Recorder();
		new AsyncHttpClient().get(SportQAPIConnectUtil.BASE_IMG_URL + user.getString("strSmImg"), null, image);
		// The image body isn't JSON, so the handler falls back to onSuccess(String), and its bytes
		// read back as the UTF-8 text written to the file.
		assertEquals("[start, string, finish]", image.await().calls.toString());
		assertEquals("头像的字节", image.text);
	}
}
