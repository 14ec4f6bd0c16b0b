package com.syrotor.activitys.celendar;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.utils.EncryptUtil;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weight figure set on the ruler is stored (CAL_A) and read back into the weight curve (CAL_N). */
@RunWith(RobolectricTestRunner.class)
public class SportsCalendarTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("日历用户");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
	}

	private static Activity weightPage() throws Exception {
		// as the calendar's weight item starts it, with the last weight as the hint
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarWeightDateActivity.class);
		intent.putExtra("com.sportq.fromid", "10006");
		intent.putExtra("update.hint", "50公斤(3天前)");
		Activity a = Robolectric.buildActivity(CalendarWeightDateActivity.class, intent).setup().get();
		Accounts.until(() -> true);
		return a;
	}

	/** One frame of the ruler: it reports its value to the page when drawn. */
	private static void draw(DividingRulerView ruler) {
		ruler.draw(new Canvas(Bitmap.createBitmap(Math.max(1, ruler.getWidth()), Math.max(1, ruler.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	private static void touch(DividingRulerView ruler, int action, float x) {
		long t = SystemClock.uptimeMillis();
		ruler.onTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
	}

	@Test
	public void weightFromTheRulerIsStoredAndReadBack() throws Exception {
		Activity page = weightPage();
		DividingRulerView ruler = page.findViewById(R.id.cervix_info_weight);
		TextView weight = page.findViewById(R.id.tvWeightNum);
		assertEquals("50", weight.getText().toString());
		draw(ruler);
		Accounts.until(() -> { draw(ruler); return "50.0".equals(weight.getText().toString()); });
		// drag the ruler ten ticks (one kilogram) to the left
		touch(ruler, MotionEvent.ACTION_DOWN, 200);
		touch(ruler, MotionEvent.ACTION_MOVE, 200 - 10 * ruler.getResources().getDisplayMetrics().density * 9);
		touch(ruler, MotionEvent.ACTION_UP, 200 - 10 * ruler.getResources().getDisplayMetrics().density * 9);
		draw(ruler);
		assertEquals("51.0", weight.getText().toString());
		page.findViewById(R.id.tvUpdateButton).performClick();
		TextView ago = page.findViewById(R.id.tvNumdays_ago);
		Accounts.until(() -> "今天".equals(ago.getText().toString()));

		// opened again, the page's curve holds today's weight from the server, as its last point
		Activity again = weightPage();
		LineChartView chart = again.findViewById(R.id.chart_line_weight);
		// (until the server answers, the chart holds hellocharts' own placeholder line)
		Accounts.until(() -> chart.getLineChartData().getLines().get(0).getValues().size() == 1);
		PointValue today = chart.getLineChartData().getLines().get(0).getValues().get(0);
		assertEquals(15f, today.getX(), 0f);
		assertEquals(51f, today.getY(), 0.001f);
	}

	/** A volume key pressed while setting the weight leaves the weight page open. */
	@Test
	public void volumeKeyKeepsTheWeightPageOpen() throws Exception {
		Activity page = weightPage();
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.isFinishing());
	}

	/** The sport archive (运动存档) lists each post on its day, and the daily summary adds up the hours. */
	@Test
	public void postsShowOnTheirDaysAndHoursAddUp() throws Exception {
		for (int ago = 0; ago < 2; ago++) { // 45 minutes today, 30 yesterday
			Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password", EncryptUtil.MD5Encode(Accounts.PASSWORD),
					"sportQInfoForm.sportType", "B001", "sportQInfoForm.costtime", String.valueOf(45 - 15 * ago), "sportQInfoForm.calorie",
					String.valueOf(350 - 150 * ago), "sportQInfoForm.sportTime", java.time.LocalDate.now().minusDays(ago) + " 08:00");
		}
		// as 我的 > 运动存档 starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsCalendar.class).putExtra("userid", userId);
		Activity archive = Robolectric.buildActivity(SportsCalendar.class, intent).setup().get();
		ListView rows = archive.findViewById(R.id.listview);
		Accounts.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) { // each day's row shows its post
			TextView shown = rows.getAdapter().getView(i, null, rows).findViewById(R.id.sport_data_hint);
			assertTrue(shown.getText().toString(), shown.getText().toString().matches(".*(350|200)千卡"));
		}
		GridView summary = Robolectric.buildActivity(CalendarSportDateActivity.class).setup().get().findViewById(R.id.Calendar_Sportgridview);
		Accounts.until(() -> summary.getAdapter() != null && summary.getAdapter().getCount() == 6);
		assertEquals("1.3", ((TextView) summary.getAdapter().getView(1, null, summary).findViewById(R.id.Calendar_Sport_ItemNum)).getText().toString());
	}
}
