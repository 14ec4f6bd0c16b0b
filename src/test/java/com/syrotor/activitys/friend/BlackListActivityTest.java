/*
 * Checks the blacklist screen against a live test server. Each test registers users, blocks them
 * through the server's form endpoint, logs in and builds the activity with Robolectric. It then
 * taps a row's remove button and reads the server's list back through blacks(). The tests cover a
 * single remove, two quick removes, a remove on the last visible row of a long list, and a remove
 * with no network.
 */
package com.syrotor.activitys.friend;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.model.entity.FriendEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

	/**
	 * Set once in accounts() and used only by the first test; the other tests register their own
	 * users so that earlier removals cannot change what they see.
	 */
	private static String me, pest;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("拉黑的人", "pass1234");
		pest = Accounts.register("被拉黑的人", "pass1234");
		// blocked from another device of the user (the app's own block is on the home page, part D's screen)
		Accounts.form("sportfans/addOrRemoveBlack", "strUserId=" + me + "&strEachotherId=" + pest);
	}

	/**
	 * Returns the server's raw reply for the user's relations with strFlag 5. The tests only check
	 * whether it contains a user id, so a removed user must be missing from this text.
	 */
	private static String blacks(String user) throws Exception {
		return Accounts.form("sportfans/getUserFansRels", "strUserId=" + user + "&strFlag=5");
	}

	/** The blacklist shows the user blocked on the server; its remove button takes it off the server's list. */
	@Test
	public void removeTakesTheUserOffTheServersBlacklist() throws Exception {
		Accounts.login(me, "pass1234");
		BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.search_result_list);
		// The adapter is null until the screen has its data, so the null check must come before
		// getCount().
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The only user blocked by me is pest, so the first item is expected to be that user.
		assertEquals(pest, ((FriendEntity) list.getAdapter().getItem(0)).getFriendId());
		list.getChildAt(0).findViewById(R.id.right_item_fri_r).performClick();
		// The assertion after the wait reports a clear failure if the id is still listed once the
		// wait ends.
		Accounts.until(() -> !blacks(me).contains(pest));
		assertFalse(blacks(me).contains(pest));
	}

	/** Removing two rows one after the other, before the server answers, takes each tapped user off. */
	@Test
	public void twoQuickRemovesTakeOffBothTappedUsers() throws Exception {
		// A fresh blocker with two fresh blocked users, so this list holds exactly these two rows
		// whatever the other tests removed.
		String user = Accounts.register("拉黑两人", "pass1234");
		String one = Accounts.register("被拉黑一", "pass1234"), two = Accounts.register("被拉黑二", "pass1234");
		Accounts.form("sportfans/addOrRemoveBlack", "strUserId=" + user + "&strEachotherId=" + one);
		Accounts.form("sportfans/addOrRemoveBlack", "strUserId=" + user + "&strEachotherId=" + two);
		Accounts.login(user, "pass1234");
		BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.search_result_list);
		// Both clicks go to laid-out child views, so at least two children must exist, not just
		// two adapter items.
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
		list.getChildAt(0).findViewById(R.id.right_item_fri_r).performClick();
		// The second tap comes straight after the first, with no wait, so both removals are in
		// flight before the server answers either one.
		list.getChildAt(1).findViewById(R.id.right_item_fri_r).performClick();
		Accounts.until(() -> {
			String left = blacks(user);
			return !left.contains(one) && !left.contains(two);
		});
	}

	/** The remove button of the bottom row of a full screen takes that row's user off. */
	@Test
	public void removeOnTheBottomRowOfAFullScreen() throws Exception {
		String user = Accounts.register("拉黑很多人", "pass1234");
		// Twelve blocked users, enough to fill the screen so that the bottom visible row is not
		// the first child.
		for (int i = 0; i < 12; i++) {
			Accounts.form("sportfans/addOrRemoveBlack", "strUserId=" + user + "&strEachotherId="
					+ Accounts.register("被拉黑" + i, "pass1234"));
		}
		Accounts.login(user, "pass1234");
		BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.search_result_list);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 12 && list.getChildCount() > 1);
		// ListView children cover only the visible rows, so an adapter position must be turned
		// into a child index. For example, with rows 3 to 10 visible, position 10 is child 10 - 3
		// = 7.
		int last = list.getLastVisiblePosition();
		// The id is read before the tap because the removal can change what the adapter holds at
		// this position.
		String tapped = ((FriendEntity) list.getAdapter().getItem(last)).getFriendId();
		list.getChildAt(last - list.getFirstVisiblePosition()).findViewById(R.id.right_item_fri_r).performClick();
		Accounts.until(() -> !blacks(user).contains(tapped));
	}

	/** The remove button tapped while the phone has no network says so. */
	@Test
	public void removeWithoutNetworkSaysThereIsNone() throws Exception {
		String user = Accounts.register("断网拉黑", "pass1234");
		Accounts.form("sportfans/addOrRemoveBlack", "strUserId=" + user + "&strEachotherId=" + Accounts.register("被拉黑三", "pass1234"));
		Accounts.login(user, "pass1234");
		BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.search_result_list);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Dropped only after the list has loaded, so the fetch succeeds and only the remove meets
		// the missing network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Clears earlier toasts so that only one shown after this tap can satisfy the check on the
		// latest toast.
		ShadowToast.reset();
		list.getChildAt(0).findViewById(R.id.right_item_fri_r).performClick();
		Accounts.until(() -> screen.getString(R.string.MSG_Q0024).equals(ShadowToast.getTextOfLatestToast()));
	}
}
