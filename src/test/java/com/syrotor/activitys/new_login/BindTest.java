/*
 * Runs a whole binding flow for one registered user in a single test. The phone is bound through
 * BingMobileActivity and ForgetPwdActivity, changed through ChangeMobileBind and
 * GetsVerificationCode, and an e-mail address is bound through BindEmailActivity. Each host.run
 * call hands back an activity, and each step asserts its class before typing into it. enterCode
 * types the code that Accounts.code returns for a phone, taps the given button, and checks the
 * toast and the stored phone id. The log-ins through Accounts.loggedIn check that each new name
 * leads to the same userId.
 */
package com.syrotor.activitys.new_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.settings.BindEmailActivity;
import com.syrotor.activitys.settings.ChangeMobileBind;
import com.syrotor.activitys.settings.ShowBindEmailActivity;
import com.syrotor.utils.SharePreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user without a phone binds one with the SMS code, changes it to another, and binds an e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Types the server's code for the phone into the code screen, taps the button and waits for 绑定成功. */
	private static void enterCode(Activity screen, String phone, int button) throws Exception {
		((EditText) screen.findViewById(R.id.verification_code)).setText(Accounts.code(phone));
		// The reset clears the last toast, so the loop below waits for one produced by this click
		// and not by an earlier step.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		// This gives up to 150 Accounts.idle rounds. If no toast arrives, the equality check below
		// fails on null instead of waiting forever.
		for (int i = 0; i < 150 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Accounts.idle();
		}
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The bound number must also be what SharePreferenceUtil stores as the phone id.
		assertEquals(phone, SharePreferenceUtil.getPhoneId(screen));
	}

	@Test
	public void phoneIsBoundThenChangedAndMailBound() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String userId = Accounts.register("绑定者");
		Accounts.login(userId);
		// Clears the intents queued by register and login, so only activities started in this test
		// remain.
		shadowOf(app).clearNextStartedActivities();
		Host host = new Host(System.out);

		// 绑定手机, as the settings open it for a user without a phone
		String phone = Accounts.newPhone();
		// The extra jump.flg=setting.jump gives the screen the settings entry path.
		Activity bind = Robolectric.buildActivity(BingMobileActivity.class, new Intent().putExtra("jump.flg", "setting.jump")).setup().get();
		((EditText) bind.findViewById(R.id.phone_number)).setText(phone);
		bind.findViewById(R.id.next_btn).performClick();
		// The run after next_btn lets the confirmation dialog appear, and its confirm button is
		// clicked on the next line.
		host.run(600);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Activity code = host.run(1500);
		// String.valueOf(code) makes the failure message name the screen actually reached, and
		// prints "null" when there is none.
		assertTrue(String.valueOf(code), code instanceof ForgetPwdActivity);
		((EditText) code.findViewById(R.id.new_password)).setText(Accounts.PASSWORD);
		// enterCode fills the code and presses next_btn on the same screen where the password was
		// just set.
		enterCode(code, phone, R.id.next_btn);

		// 更换手机号: the password, the new number, its code
		String phone2 = Accounts.newPhone();
		Activity change = Robolectric.buildActivity(ChangeMobileBind.class).setup().get();
		((EditText) change.findViewById(R.id.phone_number)).setText(phone2);
		((EditText) change.findViewById(R.id.password)).setText(Accounts.PASSWORD);
		// Next needs both the new number and the account password typed above.
		change.findViewById(R.id.next_btn).performClick();
		host.run(1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		code = host.run(1500);
		assertTrue(String.valueOf(code), code instanceof GetsVerificationCode);
		enterCode(code, phone2, R.id.finish_btn);
		// A successful change finishes ChangeMobileBind, which isFinishing reports.
		assertTrue(change.isFinishing());
		// Logging in with the new number and the same password must return the same userId.
		Accounts.loggedIn(phone2, Accounts.PASSWORD, userId);

		// 绑定邮箱, then the bound address shows after the next log-in
		String mail = "u" + phone2 + "@example.cn";
		Activity email = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
		((EditText) email.findViewById(R.id.forget_et2)).setText(mail);
		email.findViewById(R.id.forget_btn).performClick();
		// The first AlertDialog is the confirmation, and its positive button sends the request.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The loop stops once another dialog is the latest, which is the answer to the request, or
		// after 150 rounds.
		for (int i = 0; i < 150 && ShadowAlertDialog.getLatestDialog() == confirm; i++) {
			Accounts.idle();
		}
		AlertDialog sent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The answer dialog's message must equal the MSG_Q0085 string.
		assertEquals(app.getString(R.string.MSG_Q0085), shadowOf(sent).getMessage().toString());
		// The bound address must now work as a log-in name for the same user.
		Accounts.loggedIn(mail, Accounts.PASSWORD, userId);
		Activity shown = Robolectric.buildActivity(ShowBindEmailActivity.class).setup().get();
		assertEquals(mail, ((TextView) shown.findViewById(R.id.email_text)).getText().toString());
	}
}
