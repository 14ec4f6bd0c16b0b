package com.syrotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The host's part under Robolectric: it opens each activity that the app starts, lets the app's own
 * timers and callbacks run, and tells each screen that opens with its visible texts. The app decides
 * everything else.
 */
public class Host {

	/** One stand-in server for the whole run; the app's base addresses point at it. */
	public static synchronized String server() throws java.io.IOException {
		if (System.getProperty("syrotor.server") == null) {
			System.setProperty("syrotor.server", StandInServer.start(0).baseUrl());
		}
		return System.getProperty("syrotor.server");
	}

	public final List<Activity> screens = new ArrayList<Activity>();
	private final PrintStream out;

	public Host(PrintStream out) {
		this.out = out;
	}

	/** Starts the LAUNCHER activity of AndroidManifest.xml. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Android/data").mkdirs(); // as on a phone's storage
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Runs the app for ms of its own time, opening each activity that it starts. */
	public Activity run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				open(next);
			}
		}
		return screens.isEmpty() ? null : screens.get(screens.size() - 1);
	}

	private Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			screens.add(activity);
			if (out != null) {
				out.println("== " + cls.getSimpleName() + texts(activity.getWindow().getDecorView()));
			}
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts that the screen shows, in layout order. */
	public static String texts(View view) {
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			return text.length() == 0 ? "" : " | " + text;
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
