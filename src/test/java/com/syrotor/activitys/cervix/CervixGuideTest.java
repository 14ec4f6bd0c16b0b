/*
 * Registers one user for the class and logs in before each test, then walks the body-data screen
 * through the shape screen to the report and checks the figures shown there. The report is then
 * opened again with intentflg 0 and checked for the same figures, now as fetched back.
 */
package com.syrotor.activitys.cervix;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.utils.CheckClickUtil;

import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Body data -> sport frequency and shape -> the report, computed by the app and kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class CervixGuideTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("体测用户");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
	}

	@Test
	public void bodyDataGiveTheReportAndItIsKept() throws Exception {
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CervixUserInfoActivity.class);
		start.putExtra("toFrom", "0");
		Activity info = Robolectric.buildActivity(CervixUserInfoActivity.class, start).setup().get();
		// no birthday yet: the age is picked (the picker opens on 1990-01-01); 160 cm / 50 kg are the defaults
		info.findViewById(R.id.guide_cervix_year).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		Accounts.until(() -> !CheckClickUtil.getInstance().clickFLg);
		info.findViewById(R.id.sport_guide_cervix_rightbtn).performClick();
		Activity shape = Accounts.next(info);
		shape.findViewById(R.id.cervix_sport_often_layout).performClick();
		shape.findViewById(R.id.cervix_sport_body_fitness).performClick();
		shape.findViewById(R.id.sport_guide_cervix_rightbtn).performClick();
		// The report is not started at once after the shape choice, so the test waits until a
		// started activity is queued before taking it.
		Accounts.until(() -> shadowOf(shape).peekNextStartedActivity() != null);
		Activity report = Accounts.next(shape);

		// The picker's default birth year of 1990 makes the age the plain difference of years,
		// e.g. 35 when the current year is 35 past 1990.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		// Weight times 10, plus 6.25 times the 160 cm height (1000), minus 5 per year of age,
		// minus 161; an age of 35 gives 500 + 1000 - 175 - 161 = 1164.
		String metabolic = String.valueOf(50 * 10 + 1000 - age * 5 - 161);
		assertEquals("年龄：" + age + "岁", text(report, R.id.cervix_report_year));
		assertEquals("体型：紧致", text(report, R.id.cervix_report_bmi));
		// 50 kg over 1.6 m squared is 19.53, shown with one decimal as 19.5.
		assertEquals("19.5", text(report, R.id.cervix_report_bmi_number));
		assertEquals(metabolic, text(report, R.id.cervix_report_metabolic_number));

		// the report opened later (from the mine page) reads what the server kept
		Intent again = new Intent(report, CervixReportActivity.class);
		again.putExtra("intentflg", 0);
		Activity kept = Robolectric.buildActivity(CervixReportActivity.class, again).setup().get();
		// The kept report fills in only after the server answers, so its other fields are checked
		// once this figure has appeared.
		Accounts.until(() -> text(kept, R.id.cervix_report_metabolic_number).equals(metabolic));
		assertEquals("体重：50kg", text(kept, R.id.cervix_report_weight));
		assertEquals("体型：紧致", text(kept, R.id.cervix_report_bmi));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
