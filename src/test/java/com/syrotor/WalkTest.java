package com.syrotor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.new_chatting.PriLetterViewActivity;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touches at the controls' places: each control that a
 * screen shows outside a list or pager has a size and lies on the screen, and each touch reaches its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void theWayInFromTheStartIsReachedByTouch() throws Exception {
		String friend = Accounts.register("小红");
		Accounts.post(friend, "晨跑五公里");
		String phone = Accounts.newPhone();
		Accounts.follow(Accounts.registerPhone(phone, Accounts.PASSWORD), friend);
		Host host = new Host(null);
		host.launch();
		// Four seconds of app time pass before the first touch; run returns the newest screen.
		touch(host.run(4000), R.id.login_or_regisiter_btn);
		host.run(1000);
		// The login choice is a dialog, so the touch goes to the dialog window's decor view rather
		// than to an activity.
		touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alearly_exist_id_login_btn);
		LoginActivity login = (LoginActivity) host.run(1000);
		((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
		((EditText) login.findViewById(R.id.login_user_password)).setText(Accounts.PASSWORD);
		touch(login, R.id.login_btn);
		Activity guide = host.run(3000);
		assertTrue(String.valueOf(guide), guide instanceof SportQGuide1_2);
		touch(guide, R.id.close_bt);
		Activity nav = host.run(3000);
		assertTrue(String.valueOf(nav), nav instanceof ManageNavActivity);
		// the home guide's three steps, each a touch on its box; the last one closes it
		for (int step = 0; step < 3; step++) {
			touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.guidedynamic_box);
			host.run(3000);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Parallel arrays: touching tabs[i] must leave the newest screen an instance of opens[i].
		// The first three tabs keep the navigation activity; the last two open their own
		// activities.
		int[] tabs = { R.id.tab_rb_b, R.id.tab_rb_e, R.id.tab_rb_a, R.id.tab_rb_c, R.id.tab_rb_d };
		Class<?>[] opens = { ManageNavActivity.class, ManageNavActivity.class, ManageNavActivity.class,
				ChooseSportNewActivity.class, PriLetterViewActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			touch(nav, tabs[i]);
			Activity screen = host.run(3000);
			assertTrue(String.valueOf(screen), opens[i].isInstance(screen));
			// This tab brings up one more guide dialog, which is dismissed with a single touch
			// before the check.
			if (tabs[i] == R.id.tab_rb_e) {
				touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.guidedynamic_box);
				host.run(1000);
			}
			check(screen.getWindow().getDecorView());
			// Activities that a tab opened are finished and dropped from host.screens, so the next
			// run returns the navigation activity unless another screen opens.
			if (screen != nav) {
				screen.finish();
				host.screens.remove(screen);
				host.run(500);
			}
		}
	}

	private static void touch(Activity screen, int id) {
		touch(screen.getWindow().getDecorView(), id);
	}

	/** Checks the screen, then touches the control's middle as a finger does; the control must take the touch. */
	private static void touch(View root, int id) {
		check(root);
		View control = root.findViewById(id);
		int[] at = new int[2];
		// For example, a 200 by 60 px control at (80, 500) is touched at (180, 530).
		control.getLocationInWindow(at);
		float x = at[0] + control.getWidth() / 2f;
		float y = at[1] + control.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The 200 ms idle before isPressed is read lets a delayed press, such as one in a
		// scrolling parent, take effect.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(name(control) + " is not reached by a touch at its place", control.isPressed());
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Every shown clickable view outside lists, pagers and scrolling has a size and lies on the screen. */
	private static void check(View root) {
		check(root, root);
	}

	private static void check(View root, View v) {
		// Hidden views, lists, pagers and scroll views are skipped along with their whole subtree,
		// since their children may be scrolled off-screen.
		if (v.getVisibility() != View.VISIBLE || v instanceof AdapterView || v instanceof ViewPager || v instanceof ScrollView
				|| v instanceof HorizontalScrollView) {
			return;
		}
		if (v.isClickable()) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			// For example, a 100 px wide control at x = 1000 in a 1080 px root fails, since 1100 >
			// 1080.
			assertTrue(name(v) + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth()
					&& at[1] + v.getHeight() <= root.getHeight());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				check(root, ((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static String name(View v) {
		// Views without an id return View.NO_ID (-1), so they are named by toString instead.
		return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
	}
}
