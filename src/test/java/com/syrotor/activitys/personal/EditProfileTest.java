/*
 * Drives the profile editing screen under Robolectric and checks each edit by reading the profile
 * back from the server with profile(). The first test changes the name through a dialog, then the
 * city through a chooser result, then the signature through WritePerinfoActivity, all on one
 * screen and in that order. The second test sends the signature save through Accounts.nowhere so
 * that it cannot reach the server. It then checks that going back reports RESULT_CANCELED. Both
 * tests share the one account made in users(), so each logs it in first.
 */
package com.syrotor.activitys.personal;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.userinfo.ChooseProvinceActivity;
import com.syrotor.activitys.userinfo.WritePerinfoActivity;
import com.syrotor.utils.ConstantUtil;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Editing one's name, city and signature in EditDataActivity reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	/**
	 * The account registered once for the class. Both tests edit this same account, so each
	 * assertion checks a value that its own test has just set.
	 */
	private static String me;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		// The starting name differs from 新名字, so the name assertion can pass only once the edit
		// has reached the server.
		me = Accounts.register("旧名字");
	}

	private static JSONObject profile() throws Exception {
		// Asks the server about the user's relation to themself and keeps its userInfo object,
		// which holds the userName, strCity and strSignature fields that the assertions read.
		return Accounts.call("sportfans/getUserRsAFans", "strUserId", me, "strEachotherId", me).getJSONObject("userInfo");
	}

	@Test
	public void nameAndCityChangesReachTheServer() throws Exception {
		Accounts.login(me);
		// as NewSetting opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", me);
		intent.putExtras(bundle);
		ActivityController<EditDataActivity> screen = Robolectric.buildActivity(EditDataActivity.class, intent).setup();
		final EditDataActivity edit = screen.get();
		// Waits until the screen shows this user's ID among its texts, so the clicks below act on
		// a filled screen.
		assertTrue(await(() -> Host.texts(edit.getWindow().getDecorView()).contains(" | ID | " + me + " ")));

		edit.findViewById(R.id.edit_data_username).performClick();
		// The click opens a dialog whose custom frame holds the name's EditText as its first
		// child. The new name is typed there and then confirmed with the positive button.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("新名字");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> "新名字".equals(profile().getString("userName"))));

		// the area chooser leaves its choice in ConstantUtil.TEMPAREA and returns
		edit.findViewById(R.id.edit_data_locationre).performClick();
		Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertTrue(chooser.getComponent().getClassName().equals(ChooseProvinceActivity.class.getName()));
		// Must be set before receiveResult, because the result intent handed back is null and
		// carries no area.
		ConstantUtil.TEMPAREA = "湖北 黄石";
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, null);
		assertTrue(await(() -> profile().getString("strCity").contains("黄石")));

		// back on the screen, the signature: WritePerinfoActivity saves it before it returns
		screen.pause().resume();
		// Pausing and resuming stands for coming back from the chooser. Idling the main looper for
		// 300 ms lets work posted on resume run before the next click.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		edit.findViewById(R.id.edit_data_autographre).performClick();
		// Robolectric only records the start, so the recorded intent is built into a real
		// WritePerinfoActivity here.
		final WritePerinfoActivity write = Robolectric.buildActivity(WritePerinfoActivity.class,
				shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
		((EditText) write.findViewById(R.id.write_perinfo_et)).setText("每周跑三次");
		write.findViewById(R.id.success_btn).performClick();
		// Both must hold at once: the signature screen has finished and the server holds the new
		// text.
		assertTrue(await(() -> write.isFinishing() && "每周跑三次".equals(profile().getString("strSignature"))));
	}

	/** A signature that the server could not save is not handed back as saved when the user then goes back. */
	@Test
	public void aSignatureThatWasNotSavedIsNotReturned() throws Exception {
		Accounts.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class);
		intent.putExtra("userid", me);
		final EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class, intent).setup().get();
		assertTrue(await(() -> Host.texts(edit.getWindow().getDecorView()).contains(" | ID | " + me + " ")));
		edit.findViewById(R.id.edit_data_autographre).performClick();
		WritePerinfoActivity write = Robolectric.buildActivity(WritePerinfoActivity.class,
				shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
		((EditText) write.findViewById(R.id.write_perinfo_et)).setText("每天游泳");
		AtomicInteger asked = new AtomicInteger();
		// Makes requests to userwrite/si_wd fail and counts each attempt in asked. The previous
		// ProxySelector it returns is put back in finally, so later code reaches the server again.
		ProxySelector was = Accounts.nowhere("userwrite/si_wd", asked);
		try {
			write.findViewById(R.id.success_btn).performClick();
			// Lets the failed request and its handling finish while requests are still routed
			// away.
			Accounts.settle();
		} finally {
			ProxySelector.setDefault(was);
		}
		// Exactly one save was tried, so the cancelled result below follows a failed save, not a
		// save that was never tried.
		assertEquals(1, asked.get());
		write.findViewById(R.id.mecool_toolbar_leftbtn).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(write).getResultCode());
	}
}
