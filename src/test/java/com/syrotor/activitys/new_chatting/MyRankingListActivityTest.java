/*
 * Robolectric tests of the step ranking screen against the server that the class setup starts. The
 * setup registers two users, links them through sportfans/si_bm and posts 3000 and 12000 steps for
 * them, so every test can expect the runner ahead of the viewer. The board helper logs the viewer
 * in and builds MyRankingListActivity from an intent carrying dataFrom, run_card_msgid and the
 * current time. The tests then read the list adapter, click views, or query the server and the
 * local databases.
 */
package com.syrotor.activitys.new_chatting;

import com.syrotor.activitys.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.Host;
import com.syrotor.R;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.RankInfoDB;
import com.syrotor.json.MyRankingListHandler;
import com.syrotor.model.entity.InfoWristEntity;
import com.syrotor.model.entity.MineWristEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRankingListActivityTest {

	/**
	 * Server user ids filled once by the class setup and shared by every test: me is the one who
	 * logs in and views, runner the one with more steps.
	 */
	private static String me, runner;

	@BeforeClass
	public static void accounts() throws Exception {
		Host.server();
		me = Accounts.register("看榜的人", "pass1234");
		runner = Accounts.register("步数冠军", "pass1234");
		// The two accounts are linked before the step posts, and the tests later expect both users
		// on one board.
		Accounts.form("sportfans/si_bm", "strUserId=" + me + "&strEachotherId=" + runner);
		Accounts.form("xm/xm_a", "userId=" + me + "&stepNum=3000");
		// 12000 against 3000 fixes the order, so the runner must come first, which
		// rankingListsStepsAndCheers checks at adapter position 1.
		Accounts.form("xm/xm_a", "userId=" + runner + "&stepNum=12000");
	}

	/**
	 * Asks xm/xm_g for the viewer's ranking, scans lstRet for the runner's row and returns its
	 * lkNum string. It returns null when the runner is not listed, so a check like
	 * "1".equals(likesOfRunner()) stays false instead of throwing.
	 */
	private static String likesOfRunner() throws Exception {
		JSONArray list = new JSONObject(Accounts.form("xm/xm_g", "userId=" + me)).getJSONArray("lstRet");
		for (int i = 0; i < list.length(); i++) {
			if (runner.equals(list.getJSONObject(i).getString("userId"))) {
				return list.getJSONObject(i).getString("lkNum");
			}
		}
		return null;
	}

	private static MyRankingListActivity siteWideBoard() throws Exception {
		return board("1");
	}

	/** As ChatAdapterTools.sportCardClick opens it: "1" the site-wide board, "0" my own. */
	private static MyRankingListActivity board(String dataFrom) throws Exception {
		// The login comes before the activity is built, so the screen is set up under the viewer's
		// session.
		Accounts.login(me, "pass1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRankingListActivity.class);
		intent.putExtra("dataFrom", dataFrom);
		intent.putExtra("run_card_msgid", "1");
		// The time is formatted as yyyy-MM-dd HH:mm:ss from the current clock on every call.
		intent.putExtra("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// setup() takes the activity through create, start and resume, so its views exist and its
		// first load has begun before the test reads them.
		return Robolectric.buildActivity(MyRankingListActivity.class, intent).setup().get();
	}

	/** The ranking list shows the day's steps from the server, most first; a cheer on an entry reaches the server. */
	@Test
	public void rankingListsStepsAndCheers() throws Exception {
		MyRankingListActivity screen = siteWideBoard();
		ListView list = screen.findViewById(R.id.listview);
		// The count check guards the getItem(1) below, because the top entry is expected at
		// position 1, not 0.
		Accounts.until(() -> list.getAdapter().getCount() > 2);
		InfoWristEntity top = (InfoWristEntity) list.getAdapter().getItem(1);
		assertEquals(runner, top.getUserId());
		assertEquals("12000", top.getUserStep());

		// getView with a null convertView builds a new row for position 1 and clicks its
		// like_layout, so the cheer goes to the runner, whose lkNum on the server should then read
		// 1.
		list.getAdapter().getView(1, null, list).findViewById(R.id.like_layout).performClick();
		Accounts.until(() -> "1".equals(likesOfRunner()));
		assertEquals("1", likesOfRunner());
	}

	/** The 步数排行榜 card opens my own board with its share picture. */
	@Test
	public void myBoardShowsItsSharePicture() throws Exception {
		MyRankingListActivity screen = board("0");
		assertEquals("我的排行榜", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		assertTrue(screen.findViewById(R.id.rank_list_share_img).isShown());
	}

	/** Sharing the board to WeChat goes through the share dialog to the WeChat stand-in, which has no WeChat app. */
	@Test
	public void shareToWeChatEndsUnsent() throws Exception {
		MyRankingListActivity screen = siteWideBoard();
		ListView list = screen.findViewById(R.id.listview);
		Accounts.until(() -> list.getAdapter().getCount() > 2);
		// The share button is tapped only once the list has loaded. The share dialog is then
		// reached through ShadowDialog.getLatestDialog until it has a weichat_icon view.
		screen.findViewById(R.id.all_share).performClick();
		Accounts.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.weichat_icon) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.weichat_icon).performClick();
		Accounts.until(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
	}

	/** The ranking card's answer (here of the background upload) stores the entries that 我的排行榜 reads by the card's msgId. */
	@Test
	public void rankingCardStoresMyRankingEntries() throws Exception {
		MyRankingListActivity screen = siteWideBoard();
		// getXm_am is called with five string arguments. The test relies only on its answer
		// reaching ChatMsgDB as one row for getFriendIdByPage with "10006".
		SportQSportDataApi.getInstance(screen).getXm_am("0", "5000", "200", "3000", "0");
		ChatMsgDB chats = new ChatMsgDB(screen);
		Accounts.until(() -> chats.getFriendIdByPage("10006", 0, 1, 1).size() == 1);
		// The card's msgId is read through getMySex on that row. That value keys RankInfoDB, which
		// must hold two entries, one for each user.
		String msgId = chats.getFriendIdByPage("10006", 0, 1, 1).get(0).getMySex();
		assertEquals(2, new RankInfoDB(screen).getRankInfo(msgId).size());
	}

	/** Each ranking card that the app gets (xm_b) has its own id and holds the ranking's entries. */
	@Test
	public void eachRankingCardHasItsOwnIdAndEntries() throws Exception {
		List<MineWristEntity> cards = new ArrayList<MineWristEntity>();
		// A plain Activity is enough as the context for the API singleton, so no ranking screen is
		// built here.
		SportQSportDataApi api = SportQSportDataApi.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		// There are two requests for the same user. Each success adds its entity to cards while
		// reqFail adds nothing, so a failure leaves the wait below unmet.
		for (int i = 0; i < 2; i++) {
			api.getXm_b(me, new SportQApiCallBack.SportStepNumRankingListener() {
				public void reqSuccess(MyRankingListHandler.MyRankingListResult t) {
					cards.add(t.getEntity());
				}

				public void reqFail() {
				}
			});
		}
		Accounts.until(() -> cards.size() == 2);
		// The ids are compared across the two answers, so repeated requests must not share a
		// msgId.
		assertNotEquals(cards.get(0).getMsgId(), cards.get(1).getMsgId());
		assertEquals(2, cards.get(1).getiWList().size()); // 步数冠军 and me
	}
}
