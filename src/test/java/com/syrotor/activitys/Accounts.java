package com.syrotor.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.activitys.new_login.LoginOrRegisterTool;
import com.syrotor.db.SnsDictDB;
import com.syrotor.utils.EncryptUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** The tests' users on the stand-in server (made through its API), and the app's own log-in screens. */
public final class Accounts {

	public static final String PASSWORD = "secret88";
	private static long next = System.nanoTime() % 10000000L;

	/** POSTs the form (key, value, ...) to the server path and returns its JSON answer. */
	public static JSONObject call(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return new JSONObject(form(path, form.toString()));
	}

	/** POSTs an encoded form to the server path and returns its answer. */
	public static String form(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			bytes.write(b);
		}
		return bytes.toString("UTF-8");
	}

	/** Registers a user (a Weibo account, which needs no SMS code) and returns the user id. */
	public static String register(String name) throws Exception {
		return register(name, PASSWORD);
	}

	public static String register(String name, String password) throws Exception {
		JSONObject answer = call("user/si_av", "strWbObj", "1", "strUid", "wb" + (next++), "strPass",
				EncryptUtil.MD5Encode(password), "strUserName", name, "strSex", "1", "strCity", "武汉");
		return answer.getJSONObject("UserInfoEntity").getString("userId");
	}

	public static String newPhone() {
		return "138" + String.format("%08d", next++ % 100000000L);
	}

	/** The SMS code that the server sent to the phone last. */
	public static String code(String phone) {
		return StandInServer.started().lastCode(phone);
	}

	/** A phone account as the register screens make it: the code is sent, then user/si_av with it. */
	public static String registerPhone(String phone, String password) throws Exception {
		call("sportqwrite/sendImMsg", "strTel", phone, "isChk", "1");
		return call("user/si_av", "strWbObj", "8", "strUid", phone, "imCode", code(phone), "strPass",
				EncryptUtil.MD5Encode(password), "strUserName", "跑者" + phone.substring(7), "strSex", "1")
				.getJSONObject("UserInfoEntity").getString("userId");
	}

	/** Types name and password into LoginActivity and taps 登录; returns the screen. */
	public static LoginActivity typeLogin(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(name);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	/** Logs the user in through LoginActivity, as the user does. */
	public static void login(String userId) throws Exception {
		login(userId, PASSWORD);
	}

	public static void login(String userId, String password) throws Exception {
		typeLogin(userId, password);
		await(() -> userId.equals(SportQApplication.getInstance().getUserID()));
		assertEquals(userId, SportQApplication.getInstance().getUserID());
	}

	/** Logs in and waits for the screen that a successful log-in opens (left unconsumed). */
	public static void loggedIn(String phone, String password, String userId) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		typeLogin(phone, password);
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(userId, SportQApplication.getInstance().getUserID());
	}

	/** Logs the user in as the login dialog does (LoginOrRegisterTool); returns the activity it ran in. */
	public static Activity loginAction(String userId) throws Exception {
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

	public static String post(String userId, String feeling) throws Exception {
		return call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password",
				EncryptUtil.MD5Encode(PASSWORD), "sportQInfoForm.feeling", feeling, "sportQInfoForm.sportType", "B044",
				"sportQInfoForm.calorie", "120", "sportQInfoForm.sportTime", "2026-12-01 08:00").getString("sptInfoId");
	}

	public static void follow(String userId, String otherId) throws Exception {
		call("sportfans/si_bm", "strUserId", userId, "strEachotherId", otherId);
	}

	/** Another device of user: logs in on the chat socket (address from its log-in answer) and sends one message. */
	public static void socketSend(String userId, String password, String message) throws Exception {
		String ws = call("user/si_aw", "strEmailOrID", userId, "password", EncryptUtil.MD5Encode(password))
				.getJSONObject("userInfo").getString("strWSAddress");
		CountDownLatch answered = new CountDownLatch(2);
		WebSocketClient c = new WebSocketClient(new URI(ws)) {
			public void onOpen(ServerHandshake h) {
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
		answered.await(5, TimeUnit.SECONDS);
		c.closeBlocking();
	}

	/** Starts the app's LAUNCHER (which seeds the sport and city dictionary on first start) and waits for the dictionary. */
	public static void launch() throws Exception {
		new Host(null).launch();
		SnsDictDB dict = new SnsDictDB(RuntimeEnvironment.getApplication());
		until(() -> dict.getCountByType("NT") > 0);
	}

	/** Opens the activity that the given one started last; fails when it started none. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Lets the main looper run, its clock moving 50 ms a step (the app's timers, HTTP answers). */
	public static void idle() throws InterruptedException {
		Thread.sleep(5);
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Lets the app run a while (60 steps, 20 ms of real time each for its HTTP threads), where a test waits for what must not happen. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/** Lets the app run until the condition holds (at most 30 s of its time); tells whether it did. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (condition.call()) {
				return true;
			}
			idle();
		}
		return condition.call();
	}

	/** As await, failing when the condition is not reached. */
	public static void until(Callable<Boolean> condition) throws Exception {
		if (!await(condition)) {
			throw new AssertionError("condition not reached");
		}
	}

	/** Writes a one-colour JPEG of the given size to file, as a picture on the phone, and returns its path. */
	public static String jpeg(File file, int width, int height) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Answers the app's requests of the path, in place of the stand-in, with answer and counts them; stop the server and put the selector back after. */
	public static HttpServer answer(String path, String answer, AtomicInteger asked) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			asked.incrementAndGet();
			byte[] body = answer.getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(uri.getPath().endsWith(path) ? new Proxy(Proxy.Type.HTTP, server.getAddress()) : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return server;
	}

	/** Sends the app's requests of the path nowhere (a port that is closed) and counts them; returns the selector to put back. */
	public static ProxySelector nowhere(String path, AtomicInteger asked) throws IOException {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ProxySelector was = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (!uri.getPath().endsWith(path)) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				asked.incrementAndGet();
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort())));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return was;
	}
}
