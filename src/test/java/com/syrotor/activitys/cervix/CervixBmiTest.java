package com.syrotor.activitys.cervix;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrotor.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The body-data screen's BMI rule: the value is rounded to one decimal first, and the band goes by the rounded value. */
@RunWith(RobolectricTestRunner.class)
public class CervixBmiTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("BMI用户");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
	}

	private static String[] bmi(String height, String weight) {
		// as the report's "再测一次" hands the last figures back
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CervixUserInfoActivity.class);
		intent.putExtra("age", "30");
		intent.putExtra("height", height);
		intent.putExtra("weight", weight);
		Activity a = Robolectric.buildActivity(CervixUserInfoActivity.class, intent).setup().get();
		return new String[] { ((TextView) a.findViewById(R.id.cervix_info_bmi_number)).getText().toString(),
				((TextView) a.findViewById(R.id.cervix_info_bmi_state)).getText().toString() };
	}

	@Test
	public void bandGoesByTheRoundedValue() {
		// 66 kg at 166 cm is 23.95: shown as 24.0, so 偏胖 rather than 正常
		assertEquals("24.0 偏胖", String.join(" ", bmi("166", "66")));
		assertEquals("23.9 正常", String.join(" ", bmi("170", "69")));
		assertEquals("18.3 偏瘦", String.join(" ", bmi("170", "53")));
	}
}
