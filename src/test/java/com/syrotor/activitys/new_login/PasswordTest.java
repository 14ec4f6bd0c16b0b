/*
 * Tests the two ways to replace a password, each followed by a check that only the new one logs
 * in. toastAfter resets the toast, runs a click and idles up to 150 rounds for a toast.
 * onlyNewPasswordLogsIn expects MSG_Q0017 for the old password, then logs in with the new one. The
 * reset path goes from the log-in screen's dialogs to ForgetPwdActivity, and the change path goes
 * through PasswordResetActivity. A separate test sends a wrong code and checks that the dialog is
 * no longer showing.
 */
package com.syrotor.activitys.new_login;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.settings.PasswordResetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset with the SMS code; the password is changed with the old one; each time the old one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/**
	 * Returns the latest toast after the click, or null if none came within 150 idle rounds.
	 */
	private static String toastAfter(Runnable click) throws Exception {
		ShadowToast.reset();
		click.run();
		for (int i = 0; i < 150 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Accounts.idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static void onlyNewPasswordLogsIn(String phone, String old, String password, String userId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A Runnable cannot throw checked exceptions, so typeLogin's exception is rethrown wrapped
		// in IllegalStateException.
		assertEquals(app.getString(R.string.MSG_Q0017), toastAfter(() -> {
			try {
				Accounts.typeLogin(phone, old);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
		// The new password must log in as the same userId.
		Accounts.loggedIn(phone, password, userId);
	}

	@Test
	public void forgottenPasswordIsResetByCodeThenChanged() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String phone = Accounts.newPhone();
		String userId = Accounts.registerPhone(phone, "secret88");
		shadowOf(app).clearNextStartedActivities();
		Host host = new Host(System.out);

		// 忘记密码 on the log-in screen: the phone number, its confirmation, then the code screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// forget_password_text is read as a field of the activity, and its click opens the dialog
		// with the number field.
		login.forget_password_text.performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText(phone);
		// The first confirm sends the number. After the run, a second dialog's confirm leads to
		// the code screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		host.run(1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Activity forget = host.run(1500);
		assertTrue(String.valueOf(forget), forget instanceof ForgetPwdActivity);
		((EditText) forget.findViewById(R.id.verification_code)).setText(Accounts.code(phone));
		((EditText) forget.findViewById(R.id.new_password)).setText("found777");
		// MSG_Q0033 is expected after next_btn with the right code and a new password.
		assertEquals(app.getString(R.string.MSG_Q0033), toastAfter(() -> forget.findViewById(R.id.next_btn).performClick()));
		// found777 is now the password, so secret88 must be refused.
		onlyNewPasswordLogsIn(phone, "secret88", "found777", userId);

		// 修改密码 in the settings, as the logged-in user
		PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
		((EditText) reset.findViewById(R.id.new_pwd_et)).setText("change66");
		((EditText) reset.findViewById(R.id.new_repwd_et)).setText("change66");
		// The save button is the toolbar's right button inside the pass_word view, so it is found
		// in two steps.
		assertEquals(app.getString(R.string.MSG_Q0033), toastAfter(() -> reset.findViewById(R.id.pass_word)
				.findViewById(R.id.mecool_toolbar_rightbtn).performClick()));
		// The screen finishes itself after the successful change.
		assertTrue(reset.isFinishing());
		// The previous password is now found777 and the new one is change66.
		onlyNewPasswordLogsIn(phone, "found777", "change66", userId);
	}

	/** A reset with a wrong code is refused, and the 正在修改密码 spinner goes away with it. */
	@Test
	public void refusedResetClosesTheSpinner() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String phone = Accounts.newPhone();
		Accounts.registerPhone(phone, "secret88");
		Intent intent = new Intent(app, ForgetPwdActivity.class);
		intent.putExtra("phone.number", phone);
		// The number goes in the intent under phone.number, which skips the dialogs. The code
		// typed next is whichever of 000000 and 111111 differs from the real one, so it never
		// matches.
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
		((EditText) forget.findViewById(R.id.verification_code)).setText("000000".equals(Accounts.code(phone)) ? "111111" : "000000");
		((EditText) forget.findViewById(R.id.new_password)).setText("found777");
		assertEquals(app.getString(R.string.MSG_Q0035), toastAfter(() -> forget.findViewById(R.id.next_btn).performClick()));
		// After the refusal toast, the latest dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
