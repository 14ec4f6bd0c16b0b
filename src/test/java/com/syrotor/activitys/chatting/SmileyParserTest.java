/*
 * Exercises the shared SmileyParser instance three ways: addSmileySpans puts an ImageSpan over
 * each known smiley and leaves unknown bracket text as it is, addSmileySpans01 swaps each smiley
 * for [图片] or, with true, [emoji], and spans gives the notification text with [表情].
 */
package com.syrotor.activitys.chatting;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smiley texts of chat, names and notifications: icons, placeholders and the notification form. */
@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest {

	private static SmileyParser parser() {
		return SmileyParser.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void eachSmileyBecomesOneIconAndOtherBracketsStayText() {
		Spanned s = (Spanned) parser().addSmileySpans("跑[微笑]者[色][不是表情]");
		ImageSpan[] icons = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(2, icons.length);
		// In 跑[微笑]者[色] the first smiley starts at index 1 and, after its four characters and 者 at
		// 5, the second starts at 6.
		assertEquals(1, s.getSpanStart(icons[0]));
		assertEquals(6, s.getSpanStart(icons[1]));
	}

	@Test
	public void placeholdersReplaceEverySmileyInTurn() {
		assertEquals("跑[图片]者[图片]!", parser().addSmileySpans01("跑[微笑]者[色]!", false).toString());
		assertEquals("跑[emoji]者[emoji]", parser().addSmileySpans01("跑[微笑]者[色]", true).toString());
	}

	@Test
	public void notificationFormKeepsTheTextBetweenSmileys() {
		assertEquals("跑[表情]者[表情]!", parser().spans("跑[微笑]者[色]!"));
		assertEquals("没有表情", parser().spans("没有表情"));
	}
}
