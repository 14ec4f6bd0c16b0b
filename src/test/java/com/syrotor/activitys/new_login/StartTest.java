package com.syrotor.activitys.new_login;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start of a logged-in user: the new-version guide once, then the main navigation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void loggedInUserSeesTheGuideOnceThenTheMainNavigation() throws Exception {
		String phone = Accounts.newPhone();
		String userId = Accounts.registerPhone(phone, "secret88");
		Accounts.loggedIn(phone, "secret88", userId);
		// logged in under the version before: this version's guide flag (its own preference file) is still empty
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		app.getSharedPreferences("version.guide4.6.name", Context.MODE_PRIVATE).edit().clear().commit();

		Host first = new Host(System.out);
		first.launch();
		Activity guide = first.run(3000);
		assertTrue(String.valueOf(guide), guide instanceof SportQGuide1_2);
		guide.findViewById(R.id.close_bt).performClick();
		assertTrue(first.run(500) instanceof ManageNavActivity);

		Host later = new Host(System.out);
		later.launch();
		assertTrue(later.run(3000) instanceof ManageNavActivity);

		// the server's splash ad (si_al's entAd, stored by the start before); its picture, fetched at this start, is shown, then the main navigation
		Host third = new Host(System.out);
		third.launch();
		assertTrue(third.run(6000) instanceof ManageNavActivity);
		assertTrue(String.valueOf(third.screens), third.screens.get(1) instanceof SportQADActivity);
	}
}
