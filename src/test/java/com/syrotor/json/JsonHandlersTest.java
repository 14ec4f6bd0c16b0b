/*
 * Feeds handwritten answers to the json package's handlers and checks what comes back when a value
 * is wrong or a key is missing. The feed tests hand over a raw string with a second argument; the
 * other tests hand over a parsed JSONObject. Each test builds only the keys its handler reads, so
 * a removed or mistyped key shows up as the case under test.
 */
package com.syrotor.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the handlers give back when an answer lacks a key or holds a wrong value. */
@RunWith(RobolectricTestRunner.class)
public class JsonHandlersTest {

	/**
	 * Builds one feed entry whose sInfId is id and whose sLn is likes, a count the handler reads
	 * as a number; sCmn is fixed at "2". A likes value that isn't numeric makes this entry fail to
	 * parse.
	 */
	private static String post(String id, String likes) {
		return "{\"sLike\":\"0\",\"sUn\":\"跑者" + id + "\",\"sUImg\":\"\",\"sAflg\":\"0\",\"sCmFg\":\"0\",\"sLn\":\"" + likes
				+ "\",\"sCmn\":\"2\",\"entSi\":{\"sInfId\":\"" + id + "\",\"sUid\":\"1\",\"sFeel\":\"跑步\"},"
				+ "\"lstCmt\":[],\"lstLike\":[]}";
	}

	@Test
	public void aFeedEntryWithABadCountEndsTheListButKeepsTheEntriesBeforeIt() {
		// The middle entry's sLn is "很多", not a number, so parsing stops there; entry 9 is kept
		// and entry 7 is lost even though it is valid.
		String answer = "{\"rs\":\"OK\",\"hasN\":\"1\",\"sNwNum\":\"3\",\"lstHp\":[" + post("9", "4") + ","
				+ post("8", "很多") + "," + post("7", "1") + "]}";

		MainPgDateHandler.MainPgDateResult result = new MainPgDateHandler().parse(answer, "0");

		assertEquals("OK", result.getResult());
		assertEquals("1", result.getDataFlg());
		assertEquals(1, result.getNewMainEntities().size());
		assertEquals("跑者9", result.getNewMainEntities().get(0).getUserName());
		// Counts come out converted to numbers: sLn "4" gives 4 and sCmn "2" gives 2.
		assertEquals(4, result.getNewMainEntities().get(0).getsLn());
		assertEquals(2, result.getNewMainEntities().get(0).getsCmN());
	}

	@Test
	public void aFailedFeedAnswerGivesItsMessageAndNoList() {
		// With rs FAILURE the handler takes the message and leaves the list null, not empty.
		MainPgDateHandler.MainPgDateResult result = new MainPgDateHandler()
				.parse("{\"rs\":\"FAILURE\",\"hasN\":\"0\",\"message\":\"用户不存在\"}", "1");

		assertEquals("用户不存在", result.getMessage());
		assertEquals(null, result.getNewMainEntities());
	}

	@Test
	public void anAcknowledgementWithoutAMessageKeepsItsResult() {
		// The anonymous JSONObject holds only result; a missing message key must not make the
		// handler drop the result.
		assertEquals("SUCCESS", new CommonHandler().parse(new org.json.JSONObject() {
			{
				// put throws the checked JSONException, so the initializer rethrows it as an
				// AssertionError.
				try {
					put("result", "SUCCESS");
				} catch (org.json.JSONException e) {
					throw new AssertionError(e);
				}
			}
		}).getResult());
	}

	@Test
	public void aPlanDayWithoutActionStagesGivesThatDayNoActions() throws Exception {
		// A day with no action-stage key at all; the handler must still read its title and give an
		// empty action list.
		String day = "{\"title\":\"休息日\",\"calorie\":\"0\",\"planId\":\"7\",\"sDpId\":\"71\",\"plan_exp\":\"\","
				+ "\"big_img\":\"\",\"midImg\":\"\",\"diff_grade\":\"1\",\"mech_train\":\"0\",\"day_cost_time\":\"0\","
				+ "\"join_num\":\"3\",\"bgm\":\"\"}";
		// entPlan holds the one day in lstDayPlan; entExec gives the execution fields, all as
		// strings.
		String answer = "{\"rs\":\"OK\",\"sinFlg\":\"1\",\"entPlan\":{\"lstDayPlan\":[" + day + "]},\"entExec\":{"
				+ "\"sp_fd_nums\":\"0\",\"singleP_fd_nums\":\"0\",\"strJSta\":\"3\",\"strNextDay\":\"\",\"strLastDay\":\"\","
				+ "\"strSysDay\":\"\"}}";

		TrainInfoDataHandler.SingleTrainDataResult result = new TrainInfoDataHandler()
				.parse(new org.json.JSONObject(answer));

		assertEquals("休息日", result.getEntity().getSinList().get(0).getTitle());
		assertEquals(0, result.getEntity().getSinList().get(0).getAllActList().size());
	}

	@Test
	public void aLinkedServiceWithIdAndTokenOnlyKeepsTheLoggedInUser() throws Exception {
		// stravaUid is an id and a token joined by a comma; the test checks only that such a value
		// doesn't keep the user from being read.
		String user = "{\"birthday\":\"\",\"length\":\"170\",\"mailAddress\":\"\",\"mail_valid\":0,\"myTarget\":\"\","
				+ "\"password\":\"p\",\"strObj\":\"8\",\"recordClassic\":\"\",\"sex\":\"1\",\"sportsOfLike\":\"\","
				+ "\"userId\":\"42\",\"userName\":\"跑者\",\"weight\":\"60\",\"strWSAddress\":\"\",\"strPsPushMsgSet\":\"\","
				+ "\"cdUid\":\"\",\"wxUid\":\"\",\"xiaomiUid\":\"\",\"phoneUid\":\"\",\"atFlg\":\"0\",\"bodyId\":\"\","
				+ "\"atRes\":\"\",\"stravaUid\":\"7,tok\",\"runkeeperUid\":\"\",\"gmRefToken\":\"\",\"entUserImg\":[]}";

		LoginHandler.LoginResult result = new LoginHandler()
				.parse(new org.json.JSONObject("{\"result\":\"SUCCESS\",\"userInfo\":" + user + "}"));

		assertEquals("42", result.getUserInfoEntity().getUserId());
	}
}
