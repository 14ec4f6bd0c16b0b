/*
 * Checks a user's home page and the screens it opens against accounts made once in users(): fan
 * follows runner, and runner has one post and a signature. Each test logs in as some user and
 * opens HostEventsActivity with a userid extra. It then waits with await or Accounts.until for the
 * server's data to reach the views. Screens started from the page are taken from the application's
 * shadow as intents and built directly. CheckClickUtil's clickFLg is set to false before several
 * of the clicks that open another screen.
 */
package com.syrotor.activitys.personal;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.mine.HostEventCFActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.utils.CheckClickUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A user's home page with posts, follows and fans, follow/unfollow and sport records by month. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * Shared by every test: me is the visitor, runner is the user being visited, and fan follows
	 * runner.
	 */
	private static String me, runner, fan;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		me = Accounts.register("访客");
		runner = Accounts.register("跑友");
		fan = Accounts.register("粉丝");
		// Gives runner exactly one fan and no follows, which the main test reads as the counts "1"
		// and "0".
		Accounts.follow(fan, runner);
		Accounts.post(runner, "环湖跑");
		// Uses the same request as the signature save that EditProfileTest blocks.
		Accounts.call("userwrite/si_wd", "sPa0", runner, "sPa1", "3", "sPa2", "周末约跑");
	}

	private static String relation() throws Exception {
		// How me relates to runner. The tests take "0" as following and any other value as not
		// following.
		return Accounts.call("sportfans/getUserRsAFans", "strUserId", me, "strEachotherId", runner).getJSONObject("userInfo").getString("strRelationShip");
	}

	/** The home page of a user who has never posted shows the user, who can be followed or blocked from it. */
	@Test
	public void showsAUserWithoutPosts() throws Exception {
		Accounts.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostEventsActivity.class);
		intent.putExtra("userid", fan);
		// fan has never posted, so this page is built from the user's data alone.
		final HostEventsActivity home = Robolectric.buildActivity(HostEventsActivity.class, intent).setup().get();
		final TextView name = home.findViewById(R.id.personal_center);
		assertTrue(await(() -> "粉丝".equals(name.getText().toString())));
	}

	/** My own home page shares my card, before my first post, through the share dialog. */
	@Test
	public void myCardSharesBeforeMyFirstPost() throws Exception {
		Accounts.login(fan);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostEventsActivity.class).putExtra("userid", fan).putExtra("relationFlag", "5");
		final HostEventsActivity home = Robolectric.buildActivity(HostEventsActivity.class, intent).setup().get();
		final TextView name = home.findViewById(R.id.my_username);
		// Waits until the page's own name field is filled, so the share click acts on a loaded
		// page.
		Accounts.until(() -> name.getText().length() > 0);
		home.findViewById(R.id.personal_right).performClick();
		// A dialog holding sina_icon shows that the share dialog itself opened, not some other
		// dialog.
		Accounts.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sina_icon) != null);
	}

	/** Following someone from a follow list, then opening the search before the reply, still marks that row followed. */
	@Test
	public void followFromAListThenSearchingKeepsTheRow() throws Exception {
		// Fresh accounts, so walker follows exactly one user and the follow count reads "1".
		String walker = Accounts.register("走友"), hiker = Accounts.register("山友");
		Accounts.follow(walker, hiker);
		Accounts.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostEventsActivity.class).putExtra("userid", walker);
		final HostEventsActivity home = Robolectric.buildActivity(HostEventsActivity.class, intent).setup().get();
		Accounts.until(() -> "1".equals(((TextView) home.findViewById(R.id.user_regard)).getText().toString()));
		CheckClickUtil.getInstance().clickFLg = false;
		home.findViewById(R.id.regard_layout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final HostEventCFActivity follows = Robolectric.buildActivity(HostEventCFActivity.class, next).setup().get();
		final ListView list = follows.findViewById(R.id.funslist);
		Accounts.until(() -> Host.texts(list).contains("山友"));
		// Taps follow on hiker's row, the only row, then opens the search at once, before the
		// follow reply has come back.
		list.getChildAt(0).findViewById(R.id.right_item_fri_r_layout).performClick();
		follows.findViewById(R.id.search_btn).performClick();
		// The server has recorded the follow once the relation reads "0".
		Accounts.until(() -> "0".equals(Accounts.call("sportfans/getUserRsAFans", "strUserId", me, "strEachotherId", hiker).getJSONObject("userInfo").getString("strRelationShip")));
		Accounts.idle();
		follows.findViewById(R.id.return_layout).performClick();
		// After the search is closed, the rebuilt row must still show the followed state.
		Accounts.until(() -> Host.texts(list).contains("已关注"));
	}

	@Test
	public void showsPostsAndCountsAndFollowsAndRecords() throws Exception {
		Accounts.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostEventsActivity.class);
		Bundle extra = new Bundle();
		extra.putString("userid", runner);
		extra.putString("relationFlag", "5");
		intent.putExtras(extra);
		final HostEventsActivity home = Robolectric.buildActivity(HostEventsActivity.class, intent).setup().get();
		final TextView fans = home.findViewById(R.id.user_fans);
		assertTrue(await(() -> "1".equals(fans.getText().toString())));
		assertEquals("0", ((TextView) home.findViewById(R.id.user_regard)).getText().toString());
		final ListView posts = home.findViewById(R.id.individual_info_list);
		// Scrolls past the header views to the first post row, so that the list builds views for
		// the posts for Host.texts to read.
		posts.setSelection(posts.getHeaderViewsCount());
		assertTrue(await(() -> Host.texts(posts).contains("环湖跑")));
		// runner has exactly one post, made in users().
		assertEquals("1", home.count_hint.getText().toString());

		// follow, then unfollow after the confirmation
		home.findViewById(R.id.host_concern_text).performClick();
		final TextView follow = home.findViewById(R.id.host_concern_text);
		// Both the server's relation and the button's label must change before the unfollow step.
		assertTrue(await(() -> "0".equals(relation()) && follow.getText().toString().endsWith(" 已关注")));
		follow.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> !"0".equals(relation()) && follow.getText().toString().endsWith(" 关注")));

		// the sport records by month
		home.findViewById(R.id.sport_record_img).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final SportsCalendar records = Robolectric.buildActivity(SportsCalendar.class, next).setup().get();
		final ListView months = records.findViewById(R.id.listview);
		// The records list has exactly one month entry.
		assertTrue(await(() -> months.getAdapter() != null && months.getAdapter().getCount() == 1));
		assertTrue(await(() -> Host.texts(months).contains("120千卡")));

		// the 粉丝 list: tapping a row opens that user's home page
		CheckClickUtil.getInstance().clickFLg = false;
		home.findViewById(R.id.fans_layout).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final ListView fansList = Robolectric.buildActivity(HostEventCFActivity.class, next).setup().get().findViewById(R.id.funslist);
		assertTrue(await(() -> Host.texts(fansList).contains("粉丝")));
		CheckClickUtil.getInstance().clickFLg = false;
		// fan is runner's only fan, so row 0 is fan, and the home page started for it must carry
		// fan's id.
		fansList.getChildAt(0).findViewById(R.id.right_view_item_layout).performClick();
		assertEquals(fan, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userid"));

		// the venue plans, each with its day and time
		String place = Accounts.call("sptplace/si_aj", "strUid", runner, "sPa0", "东湖绿道", "sPa1", "武汉", "strCity", "武汉", "strTp", "1").getString("strPlaceCd");
		// The sign-in is dated tomorrow. LocalDate.toString gives the yyyy-MM-dd form that the
		// expected text repeats, with 00:00 because no time is given.
		String day = java.time.LocalDate.now().plusDays(1).toString();
		Accounts.call("usersignin/userSignIn", "entSignIn.userId", runner, "entSignIn.placeCd", place, "entSignIn.cameTime", day);
		// UserPlansActivity is opened directly, with runner's id and a sex extra, not through a
		// click on the home page.
		final com.syrotor.activitys.userinfo.UserPlansActivity plans = Robolectric.buildActivity(com.syrotor.activitys.userinfo.UserPlansActivity.class,
				new Intent().putExtra("userid", runner).putExtra("sex", "1")).setup().get();
		assertTrue(await(() -> Host.texts(plans.getWindow().getDecorView()).contains("跑友 计划于 " + day + " 00:00")));
	}
}
