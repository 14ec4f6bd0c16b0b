/*
 * Registers a viewer and a second user whose number is confirmed by an SMS code, then sends the
 * server a phone book of two numbers and checks that the parsed answer keeps only the registered
 * number and its user.
 */
package com.syrotor.activitys.search_friend;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;

import com.syrotor.Host;
import com.syrotor.json.PhoneBookFriendHandler;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The phone book match: the server sends the registered numbers AES-encrypted, the app decrypts them (EncrypAES). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookFriendsTest {

	private static String me, phone = "13912345678";

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("看通讯录的人", "pass1234");
		// Asks the server to issue a verification code for the number; the next call registers
		// with the code the server last issued for it.
		Accounts.form("sportqwrite/sendImMsg", "strTel=" + phone + "&isChk=1");
		Accounts.form("user/si_av", "strWbObj=8&strUid=" + phone + "&imCode=" + StandInServer.started().lastCode(phone)
				+ "&strPass=x&strUserName=" + java.net.URLEncoder.encode("通讯录里的人", "UTF-8"));
	}

	@Test
	public void registeredNumbersComeBackDecryptedWithTheirUsers() throws Exception {
		// Numbers in sPa1 are joined by "|"; 13800000000 never registers, so only the second
		// number can match.
		String answer = Accounts.form("userread/si_rg", "sPa0=" + me + "&sPa1=13800000000|" + phone);
		PhoneBookFriendHandler.PhoneBookFriendResult result = new PhoneBookFriendHandler().parse(new JSONObject(answer));
		assertEquals(phone, result.getPhoneNum());
		// Exactly one user, because the unregistered number brings none back.
		assertEquals(1, result.getAttentionfriEntities().size());
		assertEquals("通讯录里的人", result.getAttentionfriEntities().get(0).getStrUn());
	}
}
