package com.syrotor.activitys.new_login;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import standin.server.StandInServer;

/** Part C's test data: phone accounts on the stand-in server (its SMS code read back), and the app's own log-in. */
final class Phones {

	private static long next = System.nanoTime() % 10000000L;

	static String newPhone() {
		return "138" + String.format("%08d", next++ % 100000000L);
	}

	static JSONObject call(String path, String... kv) throws Exception {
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

	static String code(String phone) {
		return StandInServer.started().lastCode(phone);
	}

	/** A phone account as the register screens make it: the code is sent, then user/si_av with it. */
	static String register(String phone, String password) throws Exception {
		call("sportqwrite/sendImMsg", "strTel", phone, "isChk", "1");
		return call("user/si_av", "strWbObj", "8", "strUid", phone, "imCode", code(phone), "strPass",
				EncryptUtil.MD5Encode(password), "strUserName", "跑者" + phone.substring(7), "strSex", "1")
				.getJSONObject("UserInfoEntity").getString("userId");
	}

	/** Types phone and password into LoginActivity and taps 登录; returns the screen. */
	static LoginActivity login(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	/** Logs in and waits for the screen that a successful log-in opens (left unconsumed). */
	static void loggedIn(String phone, String password, String userId) throws Exception {
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		app.clearNextStartedActivities();
		login(phone, password);
		for (int i = 0; i < 200 && app.peekNextStartedActivity() == null; i++) {
			idle();
		}
		assertEquals(userId, SportQApplication.getInstance().getUserID());
	}

	static void idle() throws InterruptedException {
		Thread.sleep(20);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
