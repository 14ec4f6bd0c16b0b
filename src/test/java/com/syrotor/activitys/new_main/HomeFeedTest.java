/*
 * Tests the home feed and two post lists against the server. The class setup registers two users,
 * makes the first follow the second, and has the friend post eleven times, keeping the id of the
 * first post. The feed test expects ten posts on the first page and the eleventh after onLoadMore.
 * The feed is read through SportQApplication.mainViewFragment.tabView1 after ManageNavActivity is
 * built, and every wait goes through Accounts.await. The failed-publish test stores an entity with
 * SharePreferenceUtil.putSptFail and clears it, the static entity and the cached timeline in a
 * finally block.
 */
package com.syrotor.activitys.new_main;

import static com.syrotor.activitys.Accounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.widget.TabView1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed of a logged-in user shows the posts of those they follow, and likes from the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	/**
	 * Ids shared by every test: the viewer, the followed user, and the id of the friend's first
	 * post, 晨跑1.
	 */
	private static String me, friend, first;

	@BeforeClass
	public static void users() throws Exception {
		Host.server();
		me = Accounts.register("小明");
		friend = Accounts.register("小红");
		Accounts.follow(me, friend);
		for (int i = 1; i <= 11; i++) {
			String id = Accounts.post(friend, "晨跑" + i);
			// Only the first iteration stores its id, and later ones keep it.
			first = i == 1 ? id : first;
		}
	}

	@Test
	public void friendsPostsShowThenLoadMoreAndRefresh() throws Exception {
		Accounts.login(me);
		Robolectric.buildActivity(ManageNavActivity.class).setup();
		final TabView1 feed = SportQApplication.mainViewFragment.tabView1;
		// The first page holds ten of the eleven posts, newest first, so index 0 is 晨跑11.
		assertTrue(await(() -> feed.mainSptDataList.size() == 10));
		assertEquals("晨跑11", feed.mainSptDataList.get(0).getsFeel());

		feed.onLoadMore();
		assertTrue(await(() -> feed.mainSptDataList.size() == 11));
		// Loading more adds the remaining post, the oldest, at index 10.
		assertEquals("晨跑1", feed.mainSptDataList.get(10).getsFeel());

		String night = Accounts.post(friend, "夜跑");
		feed.onRefresh();
		// A refresh after a new post must put it at the head of the list.
		assertTrue(await(() -> "夜跑".equals(feed.mainSptDataList.get(0).getsFeel())));

		// 加油 on the first row: the server keeps the like
		assertTrue(await(() -> feed.listView.getChildCount() > 1));
		// getChildAt(1) is the row of the first post, which is why more than one child is awaited.
		feed.listView.getChildAt(1).findViewById(R.id.main_like_btn_rl).performClick();
		// The like is checked on the server, where the like list for the night post must contain
		// the viewer's id.
		assertTrue(await(() -> Accounts.call("sportinfocmt/getSptInfoLikeForRow", "sptInfoId", night).toString().contains(me)));
	}

	@Test
	public void aFeedLeftWithOnlyAFailedPublishRefreshes() throws Exception {
		// a user who follows no one has one post, and a later publish that failed and was kept
		String loner = Accounts.register("小刚");
		Accounts.post(loner, "晨跑");
		// Built by hand with id -1 and empty comment and like lists, then stored as JSON through
		// putSptFail before log-in.
		MainEntity failed = new MainEntity();
		failed.setsInfId("-1");
		failed.setsUid(loner);
		failed.setUserName("小刚");
		failed.setsFeel("没发出去的夜跑");
		failed.setsIpD(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		failed.setsLike("0");
		failed.setsCmFg("0");
		failed.setsNwNum("0");
		failed.setEntCi(new java.util.ArrayList<CmtEntity>());
		failed.setEntLki(new java.util.ArrayList<LikeImageEntity>());
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		SharePreferenceUtil.putSptFail(app, JsonUtil.toStringForEntity(failed));
		try {
			Accounts.login(loner);
			Robolectric.buildActivity(ManageNavActivity.class).setup();
			final TabView1 feed = SportQApplication.mainViewFragment.tabView1;
			// Two entries are expected, the server post and the kept one. More than two list
			// children are needed because row 2 is used next.
			assertTrue(await(() -> feed.mainSptDataList.size() == 2 && feed.listView.getChildCount() > 2));

			// 删除 the post from its row's share menu
			feed.listView.getChildAt(2).findViewById(R.id.main_share_btn).performClick();
			// The menu's expose_or_delete item, then the alert's positive button, delete one
			// entry, leaving one.
			org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.expose_or_delete).performClick();
			((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
					.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(await(() -> feed.mainSptDataList.size() == 1));

			String id = Accounts.post(loner, "午跑");
			feed.onRefresh();
			// After the refresh the list is back to two entries, with the new post at index 1.
			assertTrue(await(() -> feed.mainSptDataList.size() == 2 && id.equals(feed.mainSptDataList.get(1).getsInfId())));
		} finally {
			// as log-out leaves it: no kept publish, no cached timeline of this user
			SharePreferenceUtil.putSptFail(app, "");
			// pubilcEntity is static and the NewSptTimeDao table persists, so both are cleared
			// along with the preference.
			DRConstantUtil.pubilcEntity = null;
			com.syrotor.db.orm.util.DaoSession.getInstance().getNewSptTimeDao().deleteAll();
		}
	}

	@Test
	public void featuredListsTheMostCheeredFirstAndCityWideTheCitysPosts() throws Exception {
		for (String u : new String[] { me, friend }) {
			// Two likes, one from each user, so 晨跑1 is expected first in the featured list.
			Accounts.call("sportinfocmt/setLikeOrUnLike", "sptInfoId", first, "userId", u, "strLikeFlag", "1");
		}
		Accounts.login(me);
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// 编辑精选's 查看全部 on the 发现 page (TabView4)
		final CarefullyActivity featured = Robolectric.buildActivity(CarefullyActivity.class,
				new android.content.Intent(app, CarefullyActivity.class).putExtra("DownloadFlg", "3")).setup().get();
		// DownloadFlg 3 opens the featured list, and its first entry must be 晨跑1.
		assertTrue(await(() -> featured.entities.size() > 0 && "晨跑1".equals(featured.entities.get(0).getsFeel())));
		// mycity is set to 武汉市 before the city list is built with DownloadFlg 4, and that list
		// must return at least one post.
		app.getSharedPreferences("mylocation", android.content.Context.MODE_PRIVATE).edit().putString("mycity", "武汉市").commit();
		final CityWideActivity city = Robolectric.buildActivity(CityWideActivity.class,
				new android.content.Intent(app, CityWideActivity.class).putExtra("DownloadFlg", "4")).setup().get();
		assertTrue(await(() -> city.entities.size() > 0));
	}
}
