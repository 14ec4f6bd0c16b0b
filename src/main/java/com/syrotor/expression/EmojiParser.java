/*
 * Replaces each [e]…[/e] tag in a string with the characters for the hex code points it lists, and
 * leaves the surrounding text and any malformed tag as they are.
 */
package com.syrotor.expression;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把服务器文字中的表情编码 [e]码点[/e]（十六进制，多个码点以"-"相连）换成表情字符
 */
public class EmojiParser {
	private static EmojiParser sInstance;
	/**
	 * Non-greedy group, so two tags in one string match separately.
	 */
	private final Pattern mPattern = Pattern.compile("\\[e\\](.*?)\\[/e\\]");
	private EmojiParser() {
	}

	public static synchronized EmojiParser getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EmojiParser();
		}
		return sInstance;
	}

	public String parseEmoji(String input) {
		// Null or tag-free input is returned unchanged without running the regex.
		if (input == null || input.indexOf("[e]") < 0) {
			return input;
		}
		Matcher matcher = mPattern.matcher(input);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String replacement = matcher.group();
			try {
				StringBuilder emoji = new StringBuilder();
				for (String code : matcher.group(1).split("-")) {
					// [e]41-42[/e] yields code points 0x41 and 0x42, so the tag becomes "AB". A
					// non-hex part or a value beyond the Unicode range throws, and the tag is
					// kept.
					emoji.appendCodePoint(Integer.parseInt(code.trim(), 16));
				}
				replacement = emoji.toString();
			} catch (Exception e) {
				// 不是码点时保持原文
			}
			// quoteReplacement stops a dollar sign or backslash in the text from being read as a
			// group reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
