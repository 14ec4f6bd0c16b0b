/*
 * Checks the format messages shown before any request. The log-in test types through
 * Accounts.typeLogin and compares the latest toast with string resources. The registration test
 * fills a new RegisterSecondSteps each time and reads the toast after next_btn. Both helpers reset
 * the toast first, so a case that shows no toast returns null and fails its comparison.
 */
package com.syrotor.activitys.new_login;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.new_login.mobile_register.RegisterSecondSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The phone and password rules that log-in (LoginOrRegisterTool.checkFormat) and registration (RegisterSecondSteps) apply before asking the server. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	private static String loginToast(String name, String password) throws Exception {
		ShadowToast.reset();
		Accounts.typeLogin(name, password);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void logInChecksNameAndPasswordFormat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The cases cover an empty name, a name that is neither phone nor mail, an empty password,
		// a 5-character password and a 17-character one, and each expects its own resource
		// message.
		assertEquals(app.getString(R.string.MSG_Q0083), loginToast("", "secret88"));
		assertEquals(app.getString(R.string.MSG_Q0002), loginToast("abc", "secret88"));
		assertEquals(app.getString(R.string.MSG_Q0005), loginToast("13800000000", ""));
		assertEquals(app.getString(R.string.MSG_Q0004), loginToast("13800000000", "12345"));
		assertEquals(app.getString(R.string.MSG_Q0370), loginToast("a@b.cn", "12345678901234567"));
	}

	private static String registerToast(String phone, String password) {
		// A new screen for each case, so text left from one case cannot affect the next.
		RegisterSecondSteps second = Robolectric.buildActivity(RegisterSecondSteps.class).setup().get();
		((EditText) second.findViewById(R.id.phone_number)).setText(phone);
		((EditText) second.findViewById(R.id.password)).setText(password);
		ShadowToast.reset();
		second.findViewById(R.id.next_btn).performClick();
		// The main looper is idled for 500 ms so the toast posted by the click exists before it is
		// read.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registrationNeedsAnElevenDigitPhoneStartingWithOneAndSixToSixteenCharacters() {
		// 23800000000 has eleven digits but starts with 2, and 1380000000 starts with 1 but has
		// ten, so both get the phone message. The length limits are then probed with 5 and 17
		// characters.
		assertEquals("手机格式不正确，请重新输入", registerToast("23800000000", "secret88"));
		assertEquals("手机格式不正确，请重新输入", registerToast("1380000000", "secret88"));
		assertEquals("密码太短,请至少输 入6个字符", registerToast("13800000000", "12345"));
		assertEquals("密码必须为6-16位", registerToast("13800000000", "12345678901234567"));
	}
}
