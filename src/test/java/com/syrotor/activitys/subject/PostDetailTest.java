/*
 * Drives the post detail screen, SportInfoActivity, under Robolectric, and checks each result
 * against the server's own comment list as well as the screen. The class setup registers two
 * users, has the friend publish a post, like it and comment on it, so the tests start from a post
 * with one like and one public comment. openPost logs in as me and launches the detail for that
 * post; row finds the on-screen row that shows a text; comments and comment read the server's view
 * of the post. All tests share the same static users and post.
 */
package com.syrotor.activitys.subject;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.utils.SportQSharePreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A post's detail, its comments (add, reply, delete) and its likes. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

	/**
	 * Set once in users() and read by every test; all three are the server's ids as Accounts
	 * returns them.
	 */
	private static String me, friend, postId;

	@BeforeClass
	public static void users() throws Exception {
		// Started first, since each Accounts call below talks to it.
		Host.server();
		me = Accounts.register("阿强");
		friend = Accounts.register("阿珍");
		postId = Accounts.post(friend, "湖边骑行");
		// The friend's like, strLikeFlag "1", is what the likes list check later finds under the
		// friend's name.
		Accounts.call("sportinfocmt/setLikeOrUnLike", "sptInfoId", postId, "userId", friend, "strLikeFlag", "1");
		// privateCmtFlg "0" makes this a public comment; its text is the row that the tests wait
		// for and reply to.
		Accounts.call("sportinfocmt/si_ax", "sptInfoCmt.sptInfoId", postId, "sptInfoCmt.userId", friend,
				"sptInfoCmt.cmtContent", "风好大", "sptInfoCmt.privateCmtFlg", "0");
	}

	/** The server's comments on the post, as I see them. */
	private static JSONArray comments() throws Exception {
		// paras packs post id, 0, 1 and the viewer's id into one comma string, e.g. "42,0,1,<my
		// id>"; the comments sit under lstSm, then lstCmt, of the answer.
		return Accounts.call("sptdet/si_af", "paras", postId + ",0,1," + me).getJSONObject("lstSm").getJSONArray("lstCmt");
	}

	/**
	 * Returns the first server comment whose cmtContent equals the text exactly, or null, so await
	 * can wait for a comment to appear or to disappear.
	 */
	private static JSONObject comment(String text) throws Exception {
		JSONArray all = comments();
		for (int i = 0; i < all.length(); i++) {
			if (text.equals(all.getJSONObject(i).getString("cmtContent"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The comment row of the list that shows the text (the list scrolled to its comments, under the post). */
	private static View row(ViewGroup list, String text) throws InterruptedException {
		((android.widget.ListView) list).setSelection(1);
		Accounts.idle();
		// Only the children now laid out are scanned, so a comment scrolled out of view gives null
		// and the caller's await tries again.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without spt_item_layout, such as the post header, are skipped; the inner
			// layout is returned because it is the view the tests click and long-press.
			View item = list.getChildAt(i).findViewById(R.id.spt_item_layout);
			if (item != null && Host.texts(list.getChildAt(i)).contains(text)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Logs in as me before each launch, because every test acts as me on the friend's post.
	 */
	private static SportInfoActivity openPost() throws Exception {
		Accounts.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportInfoActivity.class);
		intent.putExtra("sptInfoId", postId);
		return Robolectric.buildActivity(SportInfoActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePostAndCommentsReplyDeleteAndLikes() throws Exception {
		final SportInfoActivity detail = openPost();
		final ViewGroup list = detail.findViewById(R.id.cmt_list);
		assertTrue(await(() -> Host.texts(list).contains("湖边骑行")));
		assertTrue(await(() -> row(list, "风好大") != null));

		// a reply to the friend's comment
		row(list, "风好大").performClick();
		((android.widget.TextView) detail.findViewById(R.id.et_addCmt)).setText("顺风");
		detail.findViewById(R.id.btn_addCmt).performClick();
		// The friend's row was clicked before sending, so the new comment is a reply, which the
		// server records as strReplyUserId equal to the friend's id.
		assertTrue(await(() -> comment("顺风") != null));
		assertEquals(friend, comment("顺风").getString("strReplyUserId"));

		// the likes list
		detail.findViewById(R.id.sport_info_imges).performClick();
		// Robolectric only records the started intent, so it is taken from the application's
		// shadow and the likes screen is built from it by hand.
		Intent likes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final LikeListActivity likeList = Robolectric.buildActivity(LikeListActivity.class, likes).setup().get();
		assertTrue(await(() -> Host.texts(likeList.getWindow().getDecorView()).contains("阿珍")));

		// a comment of my own, then its deletion through the row's menu
		((android.widget.TextView) detail.findViewById(R.id.et_addCmt)).setText("加油");
		detail.findViewById(R.id.btn_addCmt).performClick();
		// Waits for both the server copy and the row, since the long press needs the row on
		// screen.
		assertTrue(await(() -> comment("加油") != null && row(list, "加油") != null));
		row(list, "加油").performLongClick();
		// Item 1 of the long-press menu, then the positive button of the dialog that follows,
		// deletes the comment; the server check then waits until it is gone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> comment("加油") == null));
	}

	@Test
	public void aCommentThatCannotBeSentIsKeptToSendAgain() throws Exception {
		final SportInfoActivity detail = openPost();
		final ViewGroup list = detail.findViewById(R.id.cmt_list);
		assertTrue(await(() -> row(list, "风好大") != null));

		// the server cannot be reached while the comment is sent
		String base = SportQAPIConnectUtil.BASEIPADDRESS;
		// Nothing listens on port 1 of the loopback address, so the send fails; the old base is
		// put back in finally so that the other tests reach the server.
		SportQAPIConnectUtil.BASEIPADDRESS = "http://127.0.0.1:1/";
		try {
			((android.widget.TextView) detail.findViewById(R.id.et_addCmt)).setText("等等我");
			detail.findViewById(R.id.btn_addCmt).performClick();
			// kept, and marked to be sent again when the comments load next
			assertTrue(await(() -> "1".equals(SportQSharePreference.getSptCmtFlag(detail))));
			// The unsent comment is looked for by its text among all entries in the CmtFailDao
			// table.
			assertTrue(await(() -> {
				for (CmtEntity kept : DaoSession.getInstance().getCmtFailDao().getEntities()) {
					if ("等等我".equals(kept.getCmtContent())) {
						return true;
					}
				}
				return false;
			}));
		} finally {
			SportQAPIConnectUtil.BASEIPADDRESS = base;
		}
	}

	@Test
	public void myCheeredPostsListThePost() throws Exception {
		// My like is set on the server directly, so the page only has to list the post.
		Accounts.call("sportinfocmt/setLikeOrUnLike", "sptInfoId", postId, "userId", me, "strLikeFlag", "1");
		Accounts.login(me);
		// 我的 → 赞, with the Intent that MineFragment builds
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.syrotor.activitys.mine.LikeActivity.class);
		intent.putExtra("userid", me).putExtra("num", "1");
		final android.app.Activity likes = Robolectric.buildActivity(com.syrotor.activitys.mine.LikeActivity.class, intent).setup().get();
		assertTrue(await(() -> Host.texts(likes.getWindow().getDecorView()).contains("湖边骑行")));
	}
}
