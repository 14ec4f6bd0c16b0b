/*
 * Checks that JsonParser.parse, given a DELCMT answer, turns [e]hex[/e] codes in the message into
 * characters and leaves a code that isn't hex as written.
 */
package com.syrotor.expression;

import static org.junit.Assert.assertEquals;

import com.syrotor.json.JsonParser;
import com.syrotor.network.FunctionOfUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

	/** JsonParser runs every answer through EmojiParser before it reads it. */
	@Test
	public void emojiCodesInAnAnswerBecomeCharactersAndAnythingElseStays() throws Exception {
		String answer = "{\"result\":\"SUCCESS\",\"message\":\"好[e]1f604[/e]跑[e]1f1e8-1f1f3[/e][e]zz[/e]\"}";

		String message = JsonParser.parse(answer, FunctionOfUrl.Function.DELCMT).getMessage();

		// 1f604 lies above U+FFFF, so it becomes a surrogate pair; 1f1e8-1f1f3 gives two such code
		// points, four chars in all; [e]zz[/e] is copied through unchanged.
		assertEquals("好\uD83D\uDE04跑\uD83C\uDDE8\uD83C\uDDF3[e]zz[/e]", message);
	}
}
