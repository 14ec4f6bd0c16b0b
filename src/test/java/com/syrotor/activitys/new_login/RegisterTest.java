/*
 * Tests registration by phone and by e-mail. registerByPhone is public static and takes a Host
 * from launch through RegisterDialog, RegisterFirstSteps, RegisterSecondSteps and
 * GetsVerificationCode. It sends one wrong code before the right one and returns the
 * ChooseSportOfLikeActivity screen. The phone test continues to ManageNavActivity and
 * RegRecomFriend. The mail test fills NewRegisterActivity and expects ChooseSportOfLikeActivity
 * with no code step, and a third test checks that a full name field can be typed over.
 */
package com.syrotor.activitys.new_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.new_login.mobile_register.RegisterSecondSteps;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Register with a phone number, the SMS code and a profile, then the recommended friends. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** From the LAUNCHER through the register dialog and the three steps to the main navigation. */
	public static Activity registerByPhone(Host host, String phone, String password) throws Exception {
		host.launch();
		// The launch must end on LoginOrRegisterChoiseActivity, whose register button opens
		// RegisterDialog.
		Activity choice = host.run(2500);
		assertTrue(choice instanceof LoginOrRegisterChoiseActivity);
		choice.findViewById(R.id.login_or_regisiter_btn).performClick();
		// The dialog is reached through RegisterDialog.getInstance for the same activity, not
		// through ShadowDialog.
		RegisterDialog.getInstance(choice).getDialog().findViewById(R.id.mobile_number_btn).performClick();
		Activity first = host.run(300);
		assertTrue(first instanceof RegisterFirstSteps);
		((EditText) first.findViewById(R.id.input_user_name)).setText("跑步达人" + phone.substring(7));
		// The user name typed just above uses the last four digits of the phone, so 13912340001
		// gives 跑步达人0001. man_layout then picks the sex before the toolbar's next.
		first.findViewById(R.id.man_layout).performClick();
		first.findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		Activity second = host.run(300);
		assertTrue(second instanceof RegisterSecondSteps);
		((EditText) second.findViewById(R.id.phone_number)).setText(phone);
		((EditText) second.findViewById(R.id.password)).setText(password);
		second.findViewById(R.id.next_btn).performClick();
		host.run(500);
		// Confirms the dialog shown after next_btn, which leads to the code screen.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Activity code = host.run(1000);
		assertTrue(code instanceof GetsVerificationCode);
		// The real code is read from the started server for that phone, and it must exist.
		String sms = StandInServer.started().lastCode(phone);
		assertNotNull(sms);
		((EditText) code.findViewById(R.id.verification_code)).setText(sms.equals("111111") ? "222222" : "111111");
		// The code just typed is 222222 when the real one is 111111 and 111111 otherwise, so it
		// never matches and must give the error toast.
		code.findViewById(R.id.finish_btn).performClick();
		host.run(1000);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		((EditText) code.findViewById(R.id.verification_code)).setText(sms);
		// Now the real code is typed and sent.
		code.findViewById(R.id.finish_btn).performClick();
		Activity like = host.run(1500);
		assertTrue(like instanceof ChooseSportOfLikeActivity);
		// After success, the phone is stored as the phone id.
		assertEquals(phone, com.syrotor.utils.SharePreferenceUtil.getPhoneId(like));
		return like;
	}

	@Test
	public void registersByPhoneThenShowsRecommendedFriends() throws Exception {
		Host host = new Host(System.out);
		Activity like = registerByPhone(host, "13912340001", "secret88");
		// A non-empty user id shows that the registration also logged the user in.
		assertTrue(SportQApplication.getInstance().getUserID().length() > 0);
		// a favourite sport, then "next": the main navigation, whose friends button offers the recommended friends
		((ListView) like.findViewById(R.id.chooose_type_listview)).getChildAt(0).performClick();
		// The first row of the sport list was tapped before next.
		like.findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		Activity nav = host.run(1000);
		assertTrue(nav instanceof ManageNavActivity);
		// tab_left_btn on the navigation is expected to open RegRecomFriend.
		nav.findViewById(R.id.tab_left_btn).performClick();
		Activity recom = host.run(1500);
		assertTrue(recom instanceof RegRecomFriend);
	}

	/** A name that fills the 30-count limit is replaced by typing over all of it. */
	@Test
	public void aFullNameIsReplacedByTypingOverIt() throws Exception {
		Activity er = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
		EditText name = er.findViewById(R.id.input_user_name);
		// Fifteen characters are set, then the whole range from 0 to length is replaced, leaving
		// only the new text.
		name.setText("一二三四五六七八九十一二三四五");
		name.getText().replace(0, name.length(), "跑友");
		assertEquals("跑友", name.getText().toString());
	}

	/** The e-mail register screen (注册 in LoginActionUtils' dialog) registers with no SMS code. */
	@Test
	public void registersByMail() throws Exception {
		Activity er = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
		// Picks the female option, then fills the name, the address and both password fields.
		er.findViewById(R.id.re_view_female_layout).performClick();
		((EditText) er.findViewById(R.id.input_user_name)).setText("邮箱跑友");
		((EditText) er.findViewById(R.id.input_user_email)).setText("runner@example.com");
		((EditText) er.findViewById(R.id.input_password)).setText("secret88");
		((EditText) er.findViewById(R.id.re_input_password)).setText("secret88");
		er.findViewById(R.id.mecool_toolbar_rightbtn).performClick();
		// After the toolbar's next, one idle lets the choice dialog show, and clickOnItem(0) takes
		// its first item.
		Accounts.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// peek leaves the intent in the queue so the next line can read its class.
		Accounts.until(() -> shadowOf(er).peekNextStartedActivity() != null);
		assertEquals(ChooseSportOfLikeActivity.class.getName(), shadowOf(er).peekNextStartedActivity().getComponent().getClassName());
	}
}
