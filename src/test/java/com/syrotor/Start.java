package com.syrotor;

import android.app.Activity;
import android.widget.EditText;

import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.activitys.new_login.LoginOrRegisterChoiseActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn test -Dtest=Start -Dstart.ms=20000` brings up the stand-in server, starts the app's
 * LAUNCHER activity under Robolectric and prints each screen that opens with its visible texts. Where the
 * app waits for its user, the user's steps are printed with "--": on the login choice a user of the
 * stand-in server logs in, on the guide the user closes it, and then the app is started once more.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@BeforeClass
	public static void server() throws Exception {
		System.out.println("server " + Host.server());
	}

	@Test
	public void start() throws Exception {
		long ms = Long.getLong("start.ms", 20000);
		Host host = new Host(System.out);
		host.launch();
		Activity screen = host.run(ms / 3);
		if (screen instanceof LoginOrRegisterChoiseActivity) {
			String phone = Accounts.newPhone();
			String id = Accounts.registerPhone(phone, Accounts.PASSWORD);
			System.out.println("-- 已有账号登录: " + phone + " (" + id + ")");
			((LoginOrRegisterChoiseActivity) screen).alreadyExistIDLogin();
			LoginActivity login = (LoginActivity) host.run(100);
			((EditText) login.findViewById(R.id.login_user_name)).setText(phone);
			((EditText) login.findViewById(R.id.login_user_password)).setText(Accounts.PASSWORD);
			login.findViewById(R.id.login_btn).performClick();
			screen = host.run(ms / 3);
		}
		if (screen instanceof SportQGuide1_2) {
			System.out.println("-- 关闭引导");
			screen.findViewById(R.id.close_bt).performClick();
			host.run(1000);
		}
		System.out.println("-- 再次启动");
		Host again = new Host(System.out);
		again.launch();
		again.run(ms / 3);
	}
}
