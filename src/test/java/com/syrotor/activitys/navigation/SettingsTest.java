/*
 * Drives the settings screen: a tap on the sound row must flip the stored "set_voice" preference.
 * Confirming log-off must then lead to the log-in choice activity, which host.run returns.
 */
package com.syrotor.activitys.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.mine.NewSetting;
import com.syrotor.activitys.new_login.LoginOrRegisterChoiseActivity;
import com.syrotor.utils.SportQSharePreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen that the mine tab opens stores a toggle and logs out to the log-in choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void soundToggleIsStoredAndLogOutLeadsToTheVisitorHome() throws Exception {
		Accounts.login(Accounts.register("设置者"));
		// Clears activities started while logging in, so the activity checked at the end comes
		// from the log-off.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Host host = new Host(System.out);
		NewSetting setting = Robolectric.buildActivity(NewSetting.class).setup().get();
		SharedPreferences prefs = SportQSharePreference.getSettingPerference(setting);
		assertEquals(" | 新消息声音", Host.texts(setting.findViewById(R.id.open_sound_layout)));
		// Reads with a default of true, so a user who never set it starts as true.
		boolean before = prefs.getBoolean("set_voice", true);
		setting.findViewById(R.id.open_sound_layout).performClick();
		// Reads with the old value as the default, so a key that is still missing after the tap
		// makes the check fail.
		assertEquals(!before, prefs.getBoolean("set_voice", before));

		setting.findViewById(R.id.log_off_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity choice = host.run(1500);
		assertTrue(String.valueOf(choice), choice instanceof LoginOrRegisterChoiseActivity);
	}
}
