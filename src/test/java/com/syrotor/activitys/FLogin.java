package com.syrotor.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.activitys.new_login.LoginOrRegisterTool;
import com.syrotor.utils.EncryptUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Part F's tests: a user registered on the stand-in server, logged in through the app's LoginOrRegisterTool. */
public final class FLogin {

	public static final String PASSWORD = "abc12345";

	/** Registers a user (a QQ account through the server's register route); returns its user id. */
	public static String register(String name) throws Exception {
		String body = "strWbObj=1&strUid=qq" + System.nanoTime() + "&strPass=" + EncryptUtil.MD5Encode(PASSWORD)
				+ "&strSex=1&strCity=" + URLEncoder.encode("北京", "UTF-8") + "&strUserName=" + URLEncoder.encode(name, "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server() + "/user/si_av").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("UserInfoEntity").getString("userId");
		}
	}

	/** Logs the user in as the login dialog does; returns the activity it ran in. */
	public static Activity login(String userId) throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		EditText name = new EditText(a);
		EditText pwd = new EditText(a);
		name.setText(userId);
		pwd.setText(PASSWORD);
		LoginOrRegisterTool.setmContext(a);
		LoginOrRegisterTool.getInstance(a).loginAction(name, pwd, null);
		until(() -> userId.equals(SportQApplication.getInstance().getUserInfoEntiy() == null ? null
				: SportQApplication.getInstance().getUserInfoEntiy().getUserId()));
		return a;
	}

	/** Starts the app's LAUNCHER (which seeds the sport and city dictionary on first start) and waits for the dictionary. */
	public static void launch() throws Exception {
		new Host(null).launch();
		com.syrotor.db.SnsDictDB dict = new com.syrotor.db.SnsDictDB(org.robolectric.RuntimeEnvironment.getApplication());
		until(() -> dict.getCountByType("NT") > 0);
	}

	/** Opens the activity that the given one started last; fails when it started none. */
	public static Activity next(Activity from) throws Exception {
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Lets the main looper run until the condition holds (at most about 5 s). */
	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		if (!done.call()) {
			throw new AssertionError("condition not reached");
		}
	}
}
