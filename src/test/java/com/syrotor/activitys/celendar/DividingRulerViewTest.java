/*
 * Tests the weight ruler by building it in an activity where the user is logged in, laying it out
 * at 480 by 120 px and feeding it raw touch events. Each assertion reads the value that the ruler
 * last gave its listener, after a frame was drawn.
 */
package com.syrotor.activitys.celendar;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weight ruler's rules: its value follows a drag tick by tick (0.1 kg a tick), and a drag past its end stops at the last allowed value. */
@RunWith(RobolectricTestRunner.class)
public class DividingRulerViewTest {

	private static String userId;
	private DividingRulerView ruler;
	/**
	 * A one-element array lets the listener lambda store the reported value.
	 */
	private final String[] reported = new String[1];
	private int tick;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("标尺用户");
	}

	@Before
	public void ruler() throws Exception {
		Activity a = Accounts.loginAction(userId);
		ruler = new DividingRulerView(a, null);
		ruler.setStartEndLine(0, 1800);
		ruler.setindex(500);
		ruler.setuListener(selected -> reported[0] = selected);
		ruler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		ruler.layout(0, 0, 480, 120);
		// A tick spans 9 dp, so at density 1.5 it is round(13.5) = 14 px; drags are given in ticks
		// so they do not depend on density.
		tick = Math.round(9 * a.getResources().getDisplayMetrics().density);
		draw();
	}

	private void draw() {
		ruler.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * All three events share one timestamp and y = 10, so the ruler sees a single move from one x
	 * to the other.
	 */
	private void drag(float from, float to) {
		long t = SystemClock.uptimeMillis();
		ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
		ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
		draw();
	}

	@Test
	public void valueFollowsTheDrag() {
		assertEquals("50.0", reported[0]);
		// A drag 25 ticks to the left raises 50.0 by 25 × 0.1 to 52.5; 3 ticks to the right then
		// lowers it to 52.2.
		drag(300, 300 - 25 * tick);
		assertEquals("52.5", reported[0]);
		drag(100, 100 + 3 * tick);
		assertEquals("52.2", reported[0]);
	}

	@Test
	public void dragPastTheEndStopsAtTheLastValue() {
		// 400 ticks to the right would take 40.0 off 50.0, so the expected stop at 30.0 is the
		// ruler's lowest allowed value.
		drag(10, 10 + 400 * tick);
		assertEquals("30.0", reported[0]);
	}
}
