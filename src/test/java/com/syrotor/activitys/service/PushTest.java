package com.syrotor.activitys.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.KindNumDB;
import com.syrotor.utils.SharePreferenceUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A Mi Push message that was not shown yet makes MiPush fetch the unread counts (for the alias, the user id),
 * store them and post a notification; a chat message that follows a plan notice in one answer is stored too; a
 * FORCEEXIT message logs out and its broadcast makes the boot receiver show the logged-out prompt; the boot itself
 * starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void pushMessageBecomesCountsAndNotificationAndForceExitLogsOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String me = Accounts.register("被推送者"), fan = Accounts.register("新粉丝");
		Accounts.follow(fan, me);
		Accounts.login(me);
		new Host(System.out).run(1500); // the screen that the log-in opens

		// the stand-in push service delivers a message that it has not shown as a notification
		new MessageReceiver().onReceiveMessage(app, new MiPushMessage());
		assertTrue(MiPush.isNotify);
		// what the receiver does next for the message's alias, the logged-in user (MessageReceiver.onCommandResult sets it)
		MiPush.getInstance().getUserNumsByUserId(me);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Accounts.await(() -> shadowOf(nm).getNotification(-1552281420) != null));
		assertEquals(1, new KindNumDB(app).getKindNum()[1]);

		// one answer of the server with a plan notice and then a text message of the fan: the message is stored too
		MiPush.getInstance().parseMsg(new JSONObject("{\"result\":\"YES\",\"strPushCon\":\"今天的训练计划已更新\",\"lstChatMsg\":["
				+ "{\"strBinaryFileFlag\":\"20\"},"
				+ "{\"strBinaryFileFlag\":\"0\",\"msgID\":\"91\",\"tsInputDate\":\"2026-12-01 08:00:00\",\"fromUserId\":\"" + me
				+ "\",\"toUserId\":\"" + fan + "\",\"strMsgContent\":\"明早一起跑步\",\"atFlg\":\"0\",\"strChatMsgID\":\"7\","
				+ "\"strUImg\":\"\",\"strUn\":\"新粉丝\",\"strSex\":\"0\",\"CT\":\"\"}]}"), "1");
		ChatMsgDB chats = new ChatMsgDB(app);
		assertTrue(Accounts.await(() -> chats.getUnreadChatCount(fan) == 1));

		// the server ends the session: log out, then the logout broadcast reaches the boot receiver's prompt
		MiPush.getInstance().parseMsg(new JSONObject("{\"result\":\"FORCEEXIT\"}"), "1");
		assertTrue(Accounts.await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()));
		assertEquals(app.getString(R.string.MSG_Q0082),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		assertTrue(TextUtils.isEmpty(SportQApplication.getInstance().getPassWord()));
		// its 确定 clears the rest of the session and opens the log-in
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Accounts.idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("have.been.logoff", SharePreferenceUtil.getLogOffFLg(app));

		new SportqServiceBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
