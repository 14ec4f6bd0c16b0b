package com.syrotor.activitys.new_chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;

import java.net.ProxySelector;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Group info while the group's details can't be fetched. A class of its own, as the app's chat socket serves one
 * test case in a JVM (GroupChatInfoTest's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GroupChatInfoOfflineTest {

	private static String me, owner, group;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("群成员", "pass1234");
		owner = Accounts.register("群主", "pass1234");
		group = new JSONObject(Accounts.form("gc/gc_a", "form.gca_a=" + owner + "&form.gca_b=" + me)).getString("gca_b");
		Accounts.socketSend(owner, "pass1234", "{\"EVENT\":\"1\",\"GI\":\"" + group + "\",\"fromUserId\":\"" + owner
				+ "\",\"binaryFileflag\":\"0\",\"msgContent\":\"大家好\",\"messageId\":\"1\"}");
	}

	/** Someone joins while group info can't be fetched: opening the info asks once, not again at once after each failure. */
	@Test
	public void failedGroupInfoIsNotAskedAgainAndAgain() throws Exception {
		Accounts.login(me, "pass1234");
		PriLetterViewActivity letters = Robolectric.buildActivity(PriLetterViewActivity.class).setup().get();
		ListView rows = letters.findViewById(R.id.pri_letter_list);
		Accounts.until(() -> GroupChatInfoTest.row(rows, group) >= 0);
		rows.performItemClick(null, GroupChatInfoTest.row(rows, group), 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(letters).getNextStartedActivity()).setup().get();
		Accounts.until(() -> chat.group_info_layout.isShown());
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = net.getActiveNetworkInfo();
		AtomicInteger asked = new AtomicInteger();
		ProxySelector was = Accounts.nowhere("gc/gc_e", asked); // the group info requests go nowhere
		try {
			// the owner adds a member while the phone is off the network a while; back on it, the chat socket logs in
			// again and collects the notice, which marks the group's details to be fetched again
			Accounts.form("gc/gc_d", "form.gcd_a=" + owner + "&form.gcd_b=" + Accounts.register("新成员") + "&form.gcd_d=" + group);
			shadowOf(net).setActiveNetworkInfo(null);
			Thread.sleep(7000); // the socket's next check, every 6 s
			shadowOf(net).setActiveNetworkInfo(wifi);
			for (int i = 0; i < 500 && asked.get() == 0; i++) { // the open chat asks for them itself
				Thread.sleep(20);
				Accounts.idle();
			}
			asked.set(0);
			chat.findViewById(R.id.group_info_layout).performClick();
			Robolectric.buildActivity(GroupChatInfo.class, shadowOf(chat).getNextStartedActivity()).setup();
			Accounts.settle();
		} finally {
			ProxySelector.setDefault(was);
		}
		assertEquals(1, asked.get());
	}
}
