/*
 * Tests the message centre's comment notice from server to screen. The setup registers a poster
 * and a commenter, creates a post through sportinfo/si_bo, then adds one comment and one like from
 * the commenter. The test builds ManageNavActivity first and waits for
 * SportQApplication.pushCommentCount to reach 1 before building PriLetterViewActivity. It then
 * follows each entry's intent into a real MsgViewActivity and looks for the expected text in its
 * views.
 */
package com.syrotor.activitys.new_chatting;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.fragmentActivity.MsgViewActivity;
import com.syrotor.utils.EncryptUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriLetterViewActivityTest {

	private static String me;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("发帖的人", "pass1234");
		String fan = Accounts.register("评论的人", "pass1234");
		// The password goes as the MD5 of the plain text, and the new post id comes back as
		// sptInfoId for the comment and like that follow.
		String post = new JSONObject(Accounts.form("sportinfo/si_bo", "sportQInfoForm.userId=" + me
				+ "&sportQInfoForm.password=" + EncryptUtil.MD5Encode("pass1234") + "&sportQInfoForm.feeling=晨跑"))
				.getString("sptInfoId");
		// The comment text is URL-encoded as UTF-8 because it is sent in a form body, and the like
		// on the next line uses strLikeFlag=1.
		Accounts.form("sportinfocmt/si_ax", "sptInfoCmt.sptInfoId=" + post + "&sptInfoCmt.userId=" + fan
				+ "&sptInfoCmt.cmtContent=" + java.net.URLEncoder.encode("跑得真快", "UTF-8"));
		Accounts.form("sportinfocmt/setLikeOrUnLike", "sptInfoId=" + post + "&userId=" + fan + "&strLikeFlag=1");
	}

	/** The centre shows the server's unread count on "评论/提到"; it and "加油" open MsgViewActivity, which shows the comment and the cheer. */
	@Test
	public void commentsShowTheServersNotice() throws Exception {
		Accounts.login(me, "pass1234");
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		Accounts.until(() -> SportQApplication.pushCommentCount == 1); // the server's unread count, read by the main navigation
		PriLetterViewActivity screen = Robolectric.buildActivity(PriLetterViewActivity.class).setup().get();
		assertEquals("1", ((TextView) screen.findViewById(R.id.sys_unReadCount)).getText().toString());
		screen.findViewById(R.id.comment_ly).performClick();
		// getNextStartedActivity takes the intent the click started, and that intent, with its
		// extras, builds the MsgViewActivity below.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MsgViewActivity.class.getName(), next.getComponent().getClassName());
		Activity msgs = Robolectric.buildActivity(MsgViewActivity.class, next).setup().get();
		Accounts.until(() -> Host.texts(msgs.getWindow().getDecorView()).contains("跑得真快"));
		// The first assert argument is the screen's collected text, so a failure prints what was
		// shown.
		assertTrue(Host.texts(msgs.getWindow().getDecorView()), Host.texts(msgs.getWindow().getDecorView()).contains("跑得真快"));
		// right after, "加油" fetches the cheer that the server holds
		screen.findViewById(R.id.info_ly).performClick();
		// getNextStartedActivity removes the intent it returns, and the comment intent was already
		// taken, so this call returns the one from info_ly.
		Activity cheers = Robolectric.buildActivity(MsgViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		Accounts.until(() -> Host.texts(cheers.getWindow().getDecorView()).contains("评论的人"));
	}
}
