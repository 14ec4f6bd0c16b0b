package com.syrotor.activitys;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.syrotor.Host;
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
import org.robolectric.Shadows;

/** Test users on the stand-in server: made through its API, logged in through the app's own login screen. */
public class Accounts {

	public static final String PASSWORD = "secret88";
	private static int next = (int) (System.nanoTime() % 100000);

	/** POSTs the form to the server path and returns its JSON answer. */
	public static JSONObject call(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			bytes.write(b);
		}
		return new JSONObject(bytes.toString("UTF-8"));
	}

	/** Registers a user (a Weibo account, which needs no SMS code) and returns the user id. */
	public static String register(String name) throws Exception {
		JSONObject answer = call("user/si_av", "strWbObj", "1", "strUid", "wb" + (next++), "strPass",
				EncryptUtil.MD5Encode(PASSWORD), "strUserName", name, "strSex", "1", "strCity", "武汉");
		return answer.getJSONObject("UserInfoEntity").getString("userId");
	}

	/** Logs the user in through LoginActivity's own login action. */
	public static void login(String userId) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.login_user_name.setText(userId);
		login.login_user_password.setText(PASSWORD);
		login.onLogin();
		for (int i = 0; i < 200 && !userId.equals(SportQApplication.getInstance().getUserID()); i++) {
			idle();
		}
		assertEquals(userId, SportQApplication.getInstance().getUserID());
	}

	public static String post(String userId, String feeling) throws Exception {
		return call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password",
				EncryptUtil.MD5Encode(PASSWORD), "sportQInfoForm.feeling", feeling, "sportQInfoForm.sportType", "B044",
				"sportQInfoForm.calorie", "120", "sportQInfoForm.sportTime", "2026-12-01 08:00").getString("sptInfoId");
	}

	public static void follow(String userId, String otherId) throws Exception {
		call("sportfans/si_bm", "strUserId", userId, "strEachotherId", otherId);
	}

	public static void idle() throws InterruptedException {
		Thread.sleep(20);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	/** Lets the app's HTTP answers arrive until the condition holds (at most 4 s). */
	public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.call()) {
				return true;
			}
		}
		return false;
	}
}
