package com.syrotor.activitys.find;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.SharePreferenceUtil;


import com.sun.net.httpserver.HttpServer;

import java.net.ProxySelector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The topic types, and a topic's list showing the posts the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	private static String userId;

	@BeforeClass
	public static void user() throws Exception {
		userId = Accounts.register("话题用户");
		// a post on the topic 羽毛球, as the publish form sends it
		Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password",
				EncryptUtil.MD5Encode(Accounts.PASSWORD), "sportQInfoForm.sportType", "B001", "sportQInfoForm.feeling", "#羽毛球# 今晚双打");
	}

	@Before
	public void login() throws Exception {
		Accounts.loginAction(userId);
		Accounts.launch();
		Application app = RuntimeEnvironment.getApplication();
		SharePreferenceUtil.putLatitude(app, "39.91");
		SharePreferenceUtil.putlongitude(app, "116.40");
	}

	@Test
	public void topicTypeOpensItsPosts() throws Exception {
		Activity types = Robolectric.buildActivity(TopicFindTypeActivity.class).setup().get();
		GridView grid = types.findViewById(R.id.topic_find_type_gridview);
		View cell = null;
		for (int i = 0; cell == null && i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			if ("羽毛球".equals(((TextView) v.findViewById(R.id.sport_type_name)).getText().toString())) {
				cell = v;
			}
		}
		assertTrue("羽毛球 is a topic type", cell != null);
		cell.findViewById(R.id.sport_type_img_bg).performClick();
		Activity topic = Accounts.next(types);
		Accounts.until(() -> Host.texts(topic.getWindow().getDecorView()).contains("今晚双打"));
	}

	@Test
	public void anEmptyTopicRefreshedStillLoadsMoreLater() throws Exception {
		android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(),
				com.syrotor.activitys.navigation.PersonTpcActivity.class).putExtra("tpcLbl", "#冰壶#");
		final com.syrotor.activitys.navigation.PersonTpcActivity topic = Robolectric
				.buildActivity(com.syrotor.activitys.navigation.PersonTpcActivity.class, in).setup().get();
		// nobody has posted on 冰壶 yet: the first load and the pull each bring an empty page
		final String empty = "当前话题还没有数据，点击来参加吧！";
		Accounts.until(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		topic.tabView1.onRefresh();
		Accounts.until(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
		Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password",
				EncryptUtil.MD5Encode(Accounts.PASSWORD), "sportQInfoForm.sportType", "B001", "sportQInfoForm.feeling", "#冰壶# 第一次冰壶");
		topic.tabView1.onLoadMore();
		assertTrue(Accounts.await(() -> topic.tabView1.entities.size() == 1));
	}

	@Test
	public void aTopicsPageListsItsPosts() throws Exception {
		android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(),
				com.syrotor.activitys.navigation.OfficialTopicActivity.class).putExtra("tpcLbl", "#羽毛球#");
		Activity topic = Robolectric.buildActivity(com.syrotor.activitys.navigation.OfficialTopicActivity.class, in).setup().get();
		assertTrue(Accounts.await(() -> Host.texts(topic.getWindow().getDecorView()).contains("今晚双打")));
	}

	/** A touch on an official topic's list, before any header is given, reaches the list. */
	@Test
	public void officialTopicListTakesATouch() {
		com.syrotor.widget.mainlistview.OfficialTopicListView list =
				new com.syrotor.widget.mainlistview.OfficialTopicListView(RuntimeEnvironment.getApplication());
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** The hot topics pulled again when no post carries a topic any more: the list goes empty and draws as such. */
	@Test
	public void hotTopicsRefreshedToNone() throws Exception {
		TopicFindHotActivity hot = Robolectric.buildActivity(TopicFindHotActivity.class).setup().get();
		Accounts.until(() -> hot.listView.getCount() > 2);
		ProxySelector was = ProxySelector.getDefault();
		HttpServer none = Accounts.answer("sportinfo/si_e", "{\"rs\":\"SUCCESS\",\"tpcEntitys\":[],\"message\":\"\"}", // the server's answer then
				new AtomicInteger());
		try {
			hot.listView.clickRefresh();
			Accounts.until(() -> hot.tpcDataList.isEmpty());
		} finally {
			ProxySelector.setDefault(was);
			none.stop(0);
		}
		assertEquals(2, hot.listView.getCount()); // the list view's rows: the header and footer alone
	}

	/** A topic search's next page, asked for again while it is on its way, is listed once. */
	@Test
	public void searchNextPageIsListedOnce() throws Exception {
		for (int i = 1; i <= 19; i++) { // 19 topics: one page of 18 and one more
			Accounts.call("sportinfo/si_bo", "sportQInfoForm.userId", userId, "sportQInfoForm.password",
					EncryptUtil.MD5Encode(Accounts.PASSWORD), "sportQInfoForm.sportType", "B001", "sportQInfoForm.feeling", "#夜跑" + i + "# 打卡");
		}
		Activity types = Robolectric.buildActivity(TopicFindTypeActivity.class).setup().get();
		types.findViewById(R.id.mecool_toolbar_rightbtn_bg).performClick();
		EditText field = types.findViewById(R.id.right_view_fri_search_et);
		field.setText("夜跑");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = types.findViewById(R.id.topic_search_topic_listview);
		Accounts.until(() -> found.getAdapter().getCount() == 19); // the first 18 and the paging footer
		// the list stops at its footer, and once more before the next page has come
		AbsListView.OnScrollListener paging = shadowOf(found).getOnScrollListener();
		paging.onScroll(found, 0, 19, 19);
		paging.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		paging.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Accounts.until(() -> found.getFooterViewsCount() == 0); // the last page has come
		for (int i = 0; i < 40; i++) {
			Accounts.idle();
		}
		assertEquals(19, found.getAdapter().getCount());
	}
}
