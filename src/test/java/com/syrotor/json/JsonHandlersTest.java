package com.syrotor.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the handlers give back when an answer lacks a key or holds a wrong value. */
@RunWith(RobolectricTestRunner.class)
public class JsonHandlersTest {

	private static String post(String id, String likes) {
		return "{\"sLike\":\"0\",\"sUn\":\"跑者" + id + "\",\"sUImg\":\"\",\"sAflg\":\"0\",\"sCmFg\":\"0\",\"sLn\":\"" + likes
				+ "\",\"sCmn\":\"2\",\"entSi\":{\"sInfId\":\"" + id + "\",\"sUid\":\"1\",\"sFeel\":\"跑步\"},"
				+ "\"lstCmt\":[],\"lstLike\":[]}";
	}

	@Test
	public void aFeedEntryWithABadCountEndsTheListButKeepsTheEntriesBeforeIt() {
		String answer = "{\"rs\":\"OK\",\"hasN\":\"1\",\"sNwNum\":\"3\",\"lstHp\":[" + post("9", "4") + ","
				+ post("8", "很多") + "," + post("7", "1") + "]}";

		MainPgDateHandler.MainPgDateResult result = new MainPgDateHandler().parse(answer, "0");

		assertEquals("OK", result.getResult());
		assertEquals("1", result.getDataFlg());
		assertEquals(1, result.getNewMainEntities().size());
		assertEquals("跑者9", result.getNewMainEntities().get(0).getUserName());
		assertEquals(4, result.getNewMainEntities().get(0).getsLn());
		assertEquals(2, result.getNewMainEntities().get(0).getsCmN());
	}

	@Test
	public void aFailedFeedAnswerGivesItsMessageAndNoList() {
		MainPgDateHandler.MainPgDateResult result = new MainPgDateHandler()
				.parse("{\"rs\":\"FAILURE\",\"hasN\":\"0\",\"message\":\"用户不存在\"}", "1");

		assertEquals("用户不存在", result.getMessage());
		assertEquals(null, result.getNewMainEntities());
	}

	@Test
	public void anAcknowledgementWithoutAMessageKeepsItsResult() {
		assertEquals("SUCCESS", new CommonHandler().parse(new org.json.JSONObject() {
			{
				try {
					put("result", "SUCCESS");
				} catch (org.json.JSONException e) {
					throw new AssertionError(e);
				}
			}
		}).getResult());
	}
}
