package com.syrotor.activitys.tripartite;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.mine.NewSetting;
import com.syrotor.activitys.mine.OtherAppActivity;
import com.syrotor.activitys.navigation.CodoonAuthActivity;
import com.syrotor.activitys.navigation.TriparAuthActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.SharePreferenceUtil;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Linking Codoon and Strava fails or is cancelled cleanly against the stand-ins; the Codoon page lists what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class LinkDeviceTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("外接用户");
		// runs that came from Codoon, Garmin and Strava (data sources 3, 11, 5), as the publish form sends them
		for (String run : new String[] { "5.2&sportQInfoForm.dSrc=3", "8.4&sportQInfoForm.dSrc=11", "6.3&sportQInfoForm.dSrc=5" })
			Accounts.form("sportinfo/si_bo", "sportQInfoForm.userId=" + userId + "&sportQInfoForm.password="
					+ EncryptUtil.MD5Encode(Accounts.PASSWORD) + "&sportQInfoForm.sportType=B001"
					+ "&sportQInfoForm.costtime=1800&sportQInfoForm.calorie=300&sportQInfoForm.distance=" + run);
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
	}

	@Test
	public void authFailsOrCancelsCleanlyAndCodoonRecordsShow() throws Exception {
		// Codoon's page redirects back with a code: the check fails, the page closes with a notice
		Activity codoon = Robolectric.buildActivity(CodoonAuthActivity.class).setup().get();
		WebView web = codoon.findViewById(R.id.cdn_auth);
		shadowOf(web).getWebViewClient().onPageFinished(web, SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_aq?code=abc");
		Accounts.until(codoon::isFinishing);
		assertEquals("咕咚帐号绑定失败,请稍候重试", ShadowToast.getTextOfLatestToast());

		// Strava: the redirect's code finds no service; the user goes back and the page closes
		Intent strava = new Intent(RuntimeEnvironment.getApplication(), TriparAuthActivity.class);
		strava.putExtra("devicesType", "Strava");
		Activity tripar = Robolectric.buildActivity(TriparAuthActivity.class, strava).setup().get();
		WebView web2 = tripar.findViewById(R.id.cdn_auth);
		assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "http://www.app.example/?state=&code=xyz"));
		Accounts.until(() -> true);
		assertTrue(!tripar.isFinishing());
		tripar.findViewById(R.id.mecool_toolbar_leftbtn).performClick();
		assertTrue(tripar.isFinishing());

		// the Codoon records page lists the run the server holds
		Activity records = Robolectric.buildActivity(CodoonSptActivity.class).setup().get();
		ListView list = records.findViewById(R.id.funslist);
		Accounts.until(() -> Host.texts(list).contains("5.2"));

		// the links page names each service; the unlinked ones read 未绑定
		String links = Host.texts(Robolectric.buildActivity(OtherAppActivity.class).setup().get().getWindow().getDecorView());
		assertTrue(links, links.contains("咕咚 | 未绑定") && links.contains("Strava | 未绑定"));
	}

	/** The Garmin and Strava pages list the runs that came from them. */
	@Test
	public void garminAndStravaRecordsShow() throws Exception {
		Activity garmin = Robolectric.buildActivity(GarminInfoActivity.class).setup().get();
		Accounts.until(() -> Host.texts(garmin.findViewById(R.id.funslist)).contains("8.4"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriparInfoActivity.class).putExtra("devicesType", "Strava");
		Activity strava = Robolectric.buildActivity(TriparInfoActivity.class, intent).setup().get();
		Accounts.until(() -> Host.texts(strava.findViewById(R.id.funslist)).contains("6.3km"));
	}

	/** The settings saved by 设置's back button, then 咕咚's sync dialog confirmed: the sync flag turns, the reminder time stays. */
	@Test
	public void syncDialogTurnsTheSyncFlagAndKeepsTheOtherSettings() throws Exception {
		Activity setting = Robolectric.buildActivity(NewSetting.class).setup().get();
		SharedPreferences prefs = SharePreferenceUtil.getSettingPerference(setting);
		setting.findViewById(R.id.mecool_toolbar_leftbtn).performClick();
		Accounts.until(() -> prefs.getString("is_equ_flag", "").length() > 0);
		String[] saved = prefs.getString("is_equ_flag", "").split(",");
		Activity codoon = Robolectric.buildActivity(CodoonSptActivity.class).setup().get();
		codoon.findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Accounts.until(() -> !String.join(",", saved).equals(prefs.getString("is_equ_flag", "")));
		String[] now = prefs.getString("is_equ_flag", "").split(",");
		assertEquals("1".equals(saved[saved.length - 3]) ? "2" : "1", now[now.length - 3]);
		assertEquals(saved[saved.length - 1], now[now.length - 1]);
	}
}
