/*
 * Tests log-in against the server the class setup starts. A wrong password must show MSG_Q0017 and
 * leave SportQApplication without a user id. The right one must start SportQGuide1_2 and store the
 * phone. The WeChat, Sina and QQ buttons on the log-in screen must start nothing and log no one
 * in. A QQ open id kept in QQSharePreference must log in the account registered on the server with
 * that uid through user/si_av.
 */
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
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.QQSharePreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		// At most 100 idle rounds for the failure toast. If none comes, the next check compares
		// against null.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Accounts.idle();
		}
		assertEquals(app.getString(R.string.MSG_Q0017), ShadowToast.getTextOfLatestToast());
		// An empty user id after the failure shows that the wrong password logged no one in.
		assertTrue(TextUtils.isEmpty(SportQApplication.getInstance().getUserID()));

		Accounts.loggedIn(phone, "secret88", userId);
		// the phone is bound, so the first log-in of this version opens the guide
		assertEquals(SportQGuide1_2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(phone, com.syrotor.utils.SharePreferenceUtil.getPhoneId(app));
	}

	@Test
	public void thirdPartyLogInsEndCancelled() throws Exception {
		// Typing empty fields brings up the log-in screen, and the reset next clears the toast
		// they cause, so only the WeChat button's toast is read.
		LoginActivity login = Accounts.typeLogin("", "");
		ShadowToast.reset();
		login.findViewById(R.id.weixin_layout).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.sina_layout).performClick();
		// Sina and QQ give no toast to check, so the proof is that no activity was started and no
		// user id was set.
		login.findViewById(R.id.qq_layout).performClick();
		Accounts.idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(TextUtils.isEmpty(SportQApplication.getInstance().getUserID()));
	}

	/** With a QQ account remembered, the start screen's QQ button logs that account in. */
	@Test
	public void rememberedQqAccountLogsIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String uid = "qq" + Accounts.newPhone();
		// The account is created on the server through user/si_av with uid and the MD5 of the
		// password. Its userId is taken from the answer's UserInfoEntity.
		String userId = Accounts.call("user/si_av", "strWbObj", "1", "strUid", uid, "strPass", EncryptUtil.MD5Encode("secret88"),
				"strUserName", "QQ跑者", "strSex", "1", "strCity", "武汉").getJSONObject("UserInfoEntity").getString("userId");
		// The same uid is stored as the QQ open id, which ties the remembered account to the one
		// just created.
		QQSharePreference.putQQOpenId(app, uid);
		LoginChoiseActivity start = Robolectric.buildActivity(LoginChoiseActivity.class).setup().get();
		start.findViewById(R.id.login_reg_layout).performClick(); // 登录/注册 turns to the page of log-in buttons
		Accounts.idle();
		start.findViewById(R.id.qq_login_btn).performClick();
		// Success is the application's user id becoming the created userId.
		Accounts.until(() -> userId.equals(SportQApplication.getInstance().getUserID()));
	}
}
