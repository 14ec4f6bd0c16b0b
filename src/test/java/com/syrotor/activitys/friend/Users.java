package com.syrotor.activitys.friend;

import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.utils.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Test data of part E's tests: accounts on the stand-in server, and the app's own log-in. */
public final class Users {

	private static int next;

	/** Registers an account on the server as a Weibo sign-in does (user/si_av, strWbObj 0); returns its id. */
	public static String register(String name, String password) throws Exception {
		String body = "strWbObj=0&strUid=" + System.nanoTime() + (next++) + "&strUserName=" + URLEncoder.encode(name, "UTF-8")
				+ "&strSex=1&strPass=" + EncryptUtil.MD5Encode(password);
		return new JSONObject(post("user/si_av", body)).getJSONObject("UserInfoEntity").getString("userId");
	}

	/** Posts a form to the stand-in server and returns its answer. */
	public static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toString("UTF-8");
	}

	/** Another device of user: logs in on the chat socket (address from its log-in answer) and sends one message. */
	public static void socketSend(String userId, String password, String message) throws Exception {
		String ws = new JSONObject(post("user/si_aw", "strEmailOrID=" + userId + "&password=" + EncryptUtil.MD5Encode(password)))
				.getJSONObject("userInfo").getString("strWSAddress");
		java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(2);
		org.java_websocket.client.WebSocketClient c = new org.java_websocket.client.WebSocketClient(new java.net.URI(ws)) {
			public void onOpen(org.java_websocket.handshake.ServerHandshake h) {
			}

			public void onMessage(String m) {
				answered.countDown();
			}

			public void onClose(int code, String reason, boolean remote) {
			}

			public void onError(Exception e) {
			}
		};
		c.connectBlocking();
		c.send("{\"EVENT\":\"0\",\"fromUserId\":\"" + userId + "\"}");
		c.send(message);
		answered.await(5, java.util.concurrent.TimeUnit.SECONDS);
		c.closeBlocking();
	}

	/** Logs in through LoginActivity's form and button, as the user does. */
	public static void login(String userId, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(userId);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		until(() -> userId.equals(SportQApplication.getInstance().getUserID()));
		if (!userId.equals(SportQApplication.getInstance().getUserID())) {
			throw new AssertionError("log-in of " + userId + " failed");
		}
	}

	public interface Cond {
		boolean ok() throws Exception;
	}

	/** Lets the main looper run, its clock moving 50 ms a step (the app's timers, HTTP answers), until cond holds; at most 600 steps. */
	public static void until(Cond cond) throws Exception {
		for (int i = 0; i < 600 && !cond.ok(); i++) {
			Thread.sleep(5);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}
}
