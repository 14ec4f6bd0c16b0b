package com.syrotor.activitys.search_friend;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.friend.InviteFriendsActivity;
import com.syrotor.activitys.friend.InviteQQView;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.zbar.lib.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendsActivityTest {

	private static String me, runner;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("找朋友的人", "pass1234");
		runner = Accounts.register("晨跑小王", "pass1234");
		// both like running (B044): the server's "people you may know" pairs them
		Accounts.form("userwrite/si_wd", "sPa0=" + me + "&sPa1=5&sPa2=B044");
		Accounts.form("userwrite/si_wd", "sPa0=" + runner + "&sPa1=5&sPa2=B044");
	}

	/** The screen offers the server's "people you may know"; a name typed in the box, then "search all", lists the user found on the server. */
	@Test
	public void searchAllFindsAUserOfTheServer() throws Exception {
		Accounts.login(me, "pass1234");
		SearchFriendsActivity screen = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		ListView known = screen.findViewById(R.id.searchfriends_Interest_list);
		Accounts.until(() -> known.getAdapter().getCount() > 1);
		assertEquals(runner, ((GetRegRecomFriendEntity) known.getAdapter().getItem(1)).getsUid());
		EditText box = screen.findViewById(R.id.searchfriend_et);
		long t = SystemClock.uptimeMillis();
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		box.setText("小王");
		screen.findViewById(R.id.no_samealerttext).performClick();
		ListView list = screen.findViewById(R.id.searchfriends_list);
		Accounts.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		FriendEntity found = (FriendEntity) list.getAdapter().getItem(0);
		assertEquals(runner, found.getFriendId());
		assertEquals("晨跑小王", found.getFriendName());
	}

	/** A finished search, then "search all" for a name that 51 users share: scrolling to the end brings the 51st. */
	@Test
	public void secondSearchAllLoadsItsNextPage() throws Exception {
		for (int i = 0; i < 51; i++) {
			Accounts.register("翻页跑者" + i);
		}
		Accounts.login(me, "pass1234");
		SearchFriendsActivity screen = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		EditText box = screen.findViewById(R.id.searchfriend_et);
		long t = SystemClock.uptimeMillis();
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ListView list = screen.findViewById(R.id.searchfriends_list);
		box.setText("小王");
		screen.findViewById(R.id.no_samealerttext).performClick();
		Accounts.until(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 1);
		box.setText("翻页跑者");
		screen.findViewById(R.id.no_samealerttext).performClick();
		Accounts.until(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 50);
		list.setSelection(list.getCount() - 1);
		Accounts.idle();
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Accounts.until(() -> list.getCount() - list.getFooterViewsCount() == 51);
	}

	/** The invite screen that the friends page opens turns to its QQ page from the third tab. */
	@Test
	public void inviteScreenTurnsToItsQQPage() throws Exception {
		Accounts.login(me, "pass1234");
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		invite.findViewById(R.id.title_btn3).performClick();
		ViewPager pages = invite.findViewById(R.id.viewpager_sport);
		assertEquals(2, pages.getCurrentItem());
		boolean qq = false;
		for (int i = 0; i < pages.getChildCount(); i++) {
			qq |= pages.getChildAt(i) instanceof InviteQQView;
		}
		assertTrue(qq);
	}

	/** Nearby people while the phone's city is not known yet (the app sends 未知): the runner nearby is listed, and the title opens the sex filter. */
	@Test
	public void nearbyListsPeopleWhileTheCityIsUnknown() throws Exception {
		Accounts.login(me, "pass1234");
		Accounts.call("np/np_a", "strUser", runner, "strLat", "30.5928", "strLon", "114.3055");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider); // the phone's fix, no address for it
			fix.setLatitude(30.5930);
			fix.setLongitude(114.3050);
			fix.setTime(System.currentTimeMillis());
			shadowOf(lm).simulateLocation(fix);
		}
		NearFriendsActivity near = Robolectric.buildActivity(NearFriendsActivity.class).setup().get();
		ListView people = near.findViewById(R.id.nplist);
		Accounts.until(() -> Host.texts(people).contains("晨跑小王"));
		// the title opens the sex filter
		near.findViewById(R.id.nearby_title_hint_layout).performClick();
		assertTrue(Host.texts(near.getWindow().getDecorView()).contains("只看男"));
	}

	/** The scan button opens the scanner, which (no camera here) ends with no result; the search screen comes back. */
	@Test
	public void scannerEndsWithNoResultAndTheScreenComesBack() throws Exception {
		Accounts.login(me, "pass1234");
		ActivityController<SearchFriendsActivity> search = Robolectric.buildActivity(SearchFriendsActivity.class).setup();
		search.get().findViewById(R.id.search_title_searchbtn).performClick();
		Intent scan = shadowOf(search.get()).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		search.pause().stop();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		search.restart().start().resume();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertFalse(search.get().isFinishing());
	}

	/** "People you may know" with a pictured post among them: the list that 感兴趣的人 hands on can be parcelled. */
	@Test
	public void interestedFriendsOpenWithTheirPostPictures() throws Exception {
		Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", runner, "sportQInfoForm.password",
				com.syrotor.utils.EncryptUtil.MD5Encode("pass1234"), "sportQInfoForm.feeling", "湖边",
				"sportQInfoForm.sportType", "B044", "sportQInfoForm.sportTime", "2026-12-02 08:00", "sP0", "img/ad.png");
		Accounts.login(me, "pass1234");
		SearchFriendsActivity screen = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		ListView known = screen.findViewById(R.id.searchfriends_Interest_list);
		Accounts.until(() -> known.getAdapter().getCount() > 1);
		com.syrotor.utils.CheckClickUtil.getInstance().clickFLg = false;
		screen.findViewById(R.id.Interest_friend).performClick();
		android.os.Parcel parcel = android.os.Parcel.obtain();
		shadowOf(screen).getNextStartedActivity().getExtras().writeToParcel(parcel, 0);
		assertTrue(parcel.dataSize() > 0);
	}
}
