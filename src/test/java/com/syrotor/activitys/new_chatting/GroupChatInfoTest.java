/*
 * Walks a group member through the app: from the conversation list to the group chat, then its
 * info screen, a rename and leaving the group. Setup creates the group on the server and has the
 * owner send a message over the chat socket so the group shows up. After each action the test
 * checks the server's group info.
 */
package com.syrotor.activitys.new_chatting;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.model.entity.ChatMsgEntity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// the group icon is drawn from RGB_565 bitmaps, which only the native graphics draw
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GroupChatInfoTest {

	/**
	 * Shared by the test here and by row(), which GroupChatInfoOfflineTest also calls.
	 */
	private static String me, group;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("群成员", "pass1234");
		String owner = Accounts.register("群主", "pass1234");
		String third = Accounts.register("第三人", "pass1234");
		// The member list is a comma-joined string of ids, here me and third; the new group's id
		// comes back as gca_b.
		group = new JSONObject(Accounts.form("gc/gc_a", "form.gca_a=" + owner + "&form.gca_b=" + me + "," + third))
				.getString("gca_b");
		// A message from the owner, so the group has a conversation to list for me.
		Accounts.socketSend(owner, "pass1234", "{\"EVENT\":\"1\",\"GI\":\"" + group + "\",\"fromUserId\":\"" + owner
				+ "\",\"binaryFileflag\":\"0\",\"msgContent\":\"大家好\",\"messageId\":\"1\"}");
	}

	/**
	 * The group's details as me sees them: gce_d holds the name, and result becomes NO after me
	 * has left.
	 */
	private static JSONObject info() throws Exception {
		return new JSONObject(Accounts.form("gc/gc_e", "form.gce_a=" + me + "&form.gce_b=" + group));
	}

	/** The index of the group's conversation among the rows, or -1 (GroupChatInfoOfflineTest's too). */
	static int row(ListView rows, String group) {
		// The rows must already have an adapter; items that are not ChatMsgEntity, or that belong
		// to another conversation, are skipped.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object item = rows.getAdapter().getItem(i);
			if (item instanceof ChatMsgEntity && group.equals(((ChatMsgEntity) item).getFromId())) {
				return i;
			}
		}
		return -1;
	}

	/** A member invited to a group finds it among the conversations, opens its info from the chat and renames and leaves it. */
	@Test
	public void memberRenamesAndLeavesTheGroup() throws Exception {
		Accounts.login(me, "pass1234");
		// the invitation arrives over the chat socket and lists the group among the conversations
		PriLetterViewActivity letters = Robolectric.buildActivity(PriLetterViewActivity.class).setup().get();
		ListView rows = letters.findViewById(R.id.pri_letter_list);
		Accounts.until(() -> row(rows, group) >= 0);
		// Looked up again because the list may have changed since the wait found the row.
		rows.performItemClick(null, row(rows, group), 0);
		Intent chat = shadowOf(letters).getNextStartedActivity();
		ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		chatScreen.findViewById(R.id.group_info_layout).performClick();
		Intent info = shadowOf(chatScreen).getNextStartedActivity();
		GroupChatInfo screen = Robolectric.buildActivity(GroupChatInfo.class, info).setup().get();
		ListView list = screen.findViewById(R.id.gc_listview);
		// Row 1 holds the name entry and row 6 holds the leave button, so at least seven rows must
		// exist.
		Accounts.until(() -> list.getAdapter().getCount() > 6);

		// A freshly inflated row with no view to reuse, whose name layout opens the rename dialog.
		list.getAdapter().getView(1, null, list).findViewById(R.id.group_chat_name_layout).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("周末跑团");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits on the server's view of the name, not the screen's.
		Accounts.until(() -> "周末跑团".equals(info().optString("gce_d")));
		assertEquals(info().toString(), "周末跑团", info().optString("gce_d"));

		// The leave button in row 6; the dialog that follows must be confirmed before the server
		// removes me.
		list.getAdapter().getView(6, null, list).findViewById(R.id.del_group_chat).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Accounts.until(() -> "NO".equals(info().getString("result")));
		assertTrue(info().toString(), "NO".equals(info().getString("result")));
	}
}
