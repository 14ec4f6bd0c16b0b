package com.syrotor.activitys.new_chatting;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.service.ChatWebSocket;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DateUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	private static String me, friend;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("发私信的人", "pass1234");
		friend = Accounts.register("收私信的人", "pass1234");
	}

	/** The chat with the friend, as the friend's row opens it. */
	private static ChatActivity openChat() {
		Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		chat.putExtra("com.sportq.fromid", friend);
		chat.putExtra("com.sportq.friendName", "收私信的人");
		chat.putExtra("com.sportq.sex", "1");
		chat.putExtra("com.sportq.atFlg", "0");
		return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
	}

	/** A text sent from the chat screen goes over the chat socket to the friend's offline messages, and the receipt marks it delivered. */
	@Test
	public void sentTextReachesTheFriend() throws Exception {
		Accounts.login(me, "pass1234");
		ChatActivity screen = openChat();
		((EditText) screen.findViewById(R.id.chat_edittext)).setText("今晚一起跑步");
		screen.findViewById(R.id.send_btn).performClick();
		StringBuilder got = new StringBuilder();
		Accounts.until(() -> got.append(Accounts.form("push/p_c", "userId=" + friend)).indexOf("今晚一起跑步") >= 0);
		assertTrue(got.toString(), got.indexOf("今晚一起跑步") >= 0);
		// the socket's receipt marks the message delivered (sorf 1) in the open chat
		ChatMsgEntity sent = screen.chatMsgEntities.get(screen.chatMsgEntities.size() - 1);
		Accounts.until(() -> "1".equals(sent.getSorf()));
		assertEquals("今晚一起跑步", sent.getMsgContent());
		assertEquals("1", sent.getSorf());
	}

	/** Recommending a card to a friend, Back while search results show returns to the full list, not out of the screen. */
	@Test
	public void backLeavesTheSearchFirst() throws Exception {
		Accounts.login(me, "pass1234");
		// as the share dialog's 去动好友 opens it
		Intent share = new Intent(RuntimeEnvironment.getApplication(), ChoiceLatelyFriendActivity.class);
		share.putExtra("userId", friend);
		share.putExtra("userImg", "");
		share.putExtra("userName", "收私信的人");
		share.putExtra("userAtFlag", "0");
		ChoiceLatelyFriendActivity screen = Robolectric.buildActivity(ChoiceLatelyFriendActivity.class, share).setup().get();
		((EditText) screen.findViewById(R.id.select_search)).setText("收私信");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_search_list).getVisibility());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_list).getVisibility());
	}

	/** Each smiley page goes on where the last one stopped, and the last page holds the last of the 166 smileys. */
	@Test
	public void everySmileyCanBePicked() throws Exception {
		Accounts.login(me, "pass1234");
		ChatActivity screen = openChat();
		EditText text = screen.findViewById(R.id.chat_edittext);
		android.widget.GridView second = (android.widget.GridView) screen.viewpager.getAdapter().instantiateItem(screen.viewpager, 2);
		second.performItemClick(null, 0, 0); // the second page's first smiley
		assertEquals(SmileyParser.mSmileyTexts[27], text.getText().toString());
		int last = screen.viewpager.getAdapter().getCount() - 2;
		android.widget.GridView end = (android.widget.GridView) screen.viewpager.getAdapter().instantiateItem(screen.viewpager, last);
		boolean found = false;
		for (int cell = 0; cell < 27; cell++) { // the 28th cell is the delete key
			text.setText("");
			end.performItemClick(null, cell, 0);
			found |= SmileyParser.mSmileyTexts[165].equals(text.getText().toString());
		}
		assertTrue(found);
	}

	/** The last sent message, once delivered, says 已送达 even in a row last used for a read message. */
	@Test
	public void deliveredHintInARecycledRow() throws Exception {
		ArrayList<ChatMsgEntity> sent = new ArrayList<ChatMsgEntity>();
		for (String sorf : new String[] {"3", "1"}) {
			ChatMsgEntity msg = new ChatMsgEntity();
			msg.setFort("t");
			msg.setSorf(sorf);
			msg.setBinaryFileFlag("0");
			msg.setMsgContent("今晚一起跑步");
			msg.setMsgDate(DateUtils.getCurrentTime());
			sent.add(msg);
		}
		NewChattingAdapter adapter = new NewChattingAdapter(RuntimeEnvironment.getApplication(), sent, null);
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		TextView hint = row.findViewById(R.id.arrive_status_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MSG_Q0332), hint.getText().toString());
	}

	/** A post stored while off the network, sent again after its first photo is gone, stays stored as failed instead of going out without its photos. */
	@Test
	public void aPostMissingAPhotoStaysToBeSentAgain() throws Exception {
		String poster = Accounts.register("发图的人", "pass1234");
		Accounts.login(poster, "pass1234");
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 1; i <= 2; i++) {
			images.add(Accounts.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg"), 64, 48));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class);
		intent.putExtra("sport.name", "跑步");
		intent.putExtra("com.sportq.sporttype", "B001");
		intent.putStringArrayListExtra("imglist.data", images);
		DynamicReleaseActivity release = Robolectric.buildActivity(DynamicReleaseActivity.class, intent).setup().get();
		((TextView) release.findViewById(R.id.pub_event_edittext)).setText("江滩十公里");
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null); // published off the network, the post is stored to be sent again
		release.findViewById(R.id.publish_layout).performClick();
		IssueDao issues = DaoSession.getInstance().getIssueDao();
		Accounts.until(() -> issues.getIssueEntity(issues) != null);
		new File(issues.getIssueEntity(issues).getPhotoPath().split("#")[0]).delete(); // its first photo is gone meanwhile
		shadowOf(net).setActiveNetworkInfo(wifi);
		ChatWebSocket.getInstance().issue(); // as the feed's 重新发送 does
		Accounts.settle();
		assertEquals(0, Accounts.call("sportinfo/si_bf", "sP0", "1", "sP2", poster, "sP3", poster).getJSONArray("lstHp").length());
		assertNotNull(issues.getIssueEntity(issues));
	}

	/** The picture viewer, opened and closed, is let go once the next screen opens. */
	@Test
	public void aClosedPictureViewerIsLetGo() throws Exception {
		Accounts.login(me, "pass1234");
		Intent show = new Intent(RuntimeEnvironment.getApplication(), MorePritureShowActivity.class);
		show.putExtra("fromId", friend); // as a tap on a photo of the chat opens it
		ActivityController<MorePritureShowActivity> viewer = Robolectric.buildActivity(MorePritureShowActivity.class, show).setup();
		WeakReference<MorePritureShowActivity> closed = new WeakReference<MorePritureShowActivity>(viewer.get());
		viewer.pause().stop().destroy();
		viewer = null;
		openChat(); // the next screen (BaseActivity keeps the newest one)
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			Accounts.idle();
			System.gc();
		}
		assertNull(closed.get());
	}
}
