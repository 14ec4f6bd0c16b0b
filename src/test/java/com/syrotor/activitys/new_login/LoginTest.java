package com.syrotor.activitys.new_login;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.TextUtils;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password; the third-party sign-ins end as cancelled by their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void phoneAndPasswordLogInRefusesTheWrongPassword() throws Exception {
		String phone = Accounts.newPhone();
		String userId = Accounts.registerPhone(phone, "secret88");
		Application app = RuntimeEnvironment.getApplication();

		Accounts.typeLogin(phone, "wrong888");
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Accounts.idle();
		}
		assertEquals(app.getString(R.string.MSG_Q0017), ShadowToast.getTextOfLatestToast());
		assertTrue(TextUtils.isEmpty(SportQApplication.getInstance().getUserID()));

		Accounts.loggedIn(phone, "secret88", userId);
		// the phone is bound, so the first log-in of this version opens the guide
		assertEquals(SportQGuide1_2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(phone, com.syrotor.utils.SharePreferenceUtil.getPhoneId(app));
	}

	@Test
	public void thirdPartyLogInsEndCancelled() throws Exception {
		LoginActivity login = Accounts.typeLogin("", "");
		ShadowToast.reset();
		login.findViewById(R.id.weixin_layout).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.sina_layout).performClick();
		login.findViewById(R.id.qq_layout).performClick();
		Accounts.idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(TextUtils.isEmpty(SportQApplication.getInstance().getUserID()));
	}
}
