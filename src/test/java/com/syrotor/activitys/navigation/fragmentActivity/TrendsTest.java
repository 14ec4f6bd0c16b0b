/*
 * Builds follow and cheer activity on the server between fresh users, then opens the trends screen
 * as the message centre does. It reads the list's text and the thumbnail click. Me follows a
 * friend, so what that friend does appears in me's list.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.activitys.Accounts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trends screen lists what the people one follows did, as the server gives it. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void showsWhomAFriendFollowedAndCheered() throws Exception {
		// Fresh users for each test, so the trends seen depend only on this test's actions.
		String me = Accounts.register("看动向"), friend = Accounts.register("好友甲"), other = Accounts.register("跑友乙");
		Accounts.follow(me, friend);
		// The friend's follow of a third user is the activity that must show up in me's list.
		Accounts.follow(friend, other);
		// strLikeFlag "1" is the cheer given by the friend on the third user's new moment.
		Accounts.call("sportinfocmt/setLikeOrUnLike", "sptInfoId", Accounts.post(other, "晨跑"), "userId", friend, "strLikeFlag", "1");
		Accounts.login(me);

		// as the message centre's 动向 row opens it
		TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class,
				new Intent().putExtra("title", "动向").putExtra("onRefreshFlg", "update")).setup().get();
		ListView list = trends.findViewById(R.id.listview);
		// Cheer rows contain 加油, so seeing it means the list has loaded both kinds of rows.
		assertTrue(Accounts.await(() -> Host.texts(list).contains("加油")));
		String shown = Host.texts(list);
		assertTrue(shown, shown.contains("好友甲 关注了 跑友乙") && shown.contains("好友甲 为 跑友乙 运动时刻加油"));
	}

	@Test
	public void theThumbnailOfCheeredMomentsOpensItsOwnMoment() throws Exception {
		String me = Accounts.register("看加油"), friend = Accounts.register("好友丙"), other = Accounts.register("跑友丁");
		Accounts.follow(me, friend);
		// a moment without a picture, then one with a picture; the friend cheers both
		String plain = Accounts.post(other, "夜跑");
		// Posted through si_bo with an image path, so this moment has a picture; its id comes back
		// as sptInfoId.
		String pictured = Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", other, "sportQInfoForm.password",
				com.syrotor.utils.EncryptUtil.MD5Encode(Accounts.PASSWORD), "sportQInfoForm.feeling", "湖边",
				"sportQInfoForm.sportType", "B044", "sportQInfoForm.sportTime", "2026-12-02 08:00", "sP0", "img/ad.png").getString("sptInfoId");
		for (String post : new String[] { plain, pictured }) {
			Accounts.call("sportinfocmt/setLikeOrUnLike", "sptInfoId", post, "userId", friend, "strLikeFlag", "1");
		}
		Accounts.login(me);

		TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class,
				new Intent().putExtra("title", "动向").putExtra("onRefreshFlg", "update")).setup().get();
		ListView list = trends.findViewById(R.id.listview);
		// A one-element array, because the lambda cannot assign a local variable but can write
		// into an array.
		View[] thumb = new View[1];
		assertTrue(Accounts.await(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				View img = list.getChildAt(i).findViewById(R.id.single_trends_img);
				// Keeps the last visible thumbnail found; a row whose thumbnail view is missing or
				// hidden leaves the earlier choice in place.
				thumb[0] = img != null && img.isShown() ? img : thumb[0];
			}
			return thumb[0] != null;
		}));
		thumb[0].performClick();
		// The thumbnail must open the pictured moment, not the plain one that the friend also
		// cheered.
		Intent opened = shadowOf(trends).getNextStartedActivity();
		assertEquals(pictured, opened.getStringExtra("com.sportq.sptId"));
	}
}
