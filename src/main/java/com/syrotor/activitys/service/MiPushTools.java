/*
 * Builds the text and the launch Intent for a push notification from a numeric message-type flag
 * passed as a string. getMsgStr returns a two-element array: a fixed title and a body chosen by
 * that flag. Chat-style bodies go through getGreatCont, which gives either a single-sender line or
 * a summary across several senders. intentToAct uses the same flag and the sender count to pick
 * the screen to open. setPlanStr saves plan push text to preferences, but only for flags 20 and
 * 21.
 */
package com.syrotor.activitys.service;

import android.content.Context;
import android.content.Intent;

import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

/**
 * 消息推送处理服务
 */
public class MiPushTools {

	/**
	 * 处理通知内容
	 */
	public static String[] getMsgStr(Context mContext, String bytefalg,
			ChatMsgEntity chatMsgEntity, boolean setMsgContentValue,
			int unFromidCount, int msgCount,String plan_t_text) {
		// str[0] is the same title for every flag; str[1] is filled by the switch below and may
		// then be replaced by the check after it.
		String[] str = new String[2];
		str[0] = "去动";
		// Counts of zero or less are raised to 1, so the summary never says zero senders or zero
		// messages. For example, unFromidCount 0 and msgCount -3 both become 1, which selects the
		// single-sender branch in getGreatCont.
		if (unFromidCount <= 0) {
			unFromidCount = 1;
		}
		if (msgCount <= 0) {
			msgCount = 1;
		}
		// bytefalg must parse as an integer; a null or non-numeric flag throws
		// NumberFormatException here.
		switch (Integer.valueOf(bytefalg)) {
		case 0:
		case 12:
		case 13:
			str[1] = getGreatCont(mContext, chatMsgEntity.getMsgContent(),
					chatMsgEntity, unFromidCount, msgCount);
			break;
		// Image and voice flags show a bracketed label in place of the raw message content.
		case 1:
		case 9:
			str[1] = getGreatCont(mContext, "[图片]", chatMsgEntity,
					unFromidCount, msgCount);
			break;
		case 2:
			str[1] = getGreatCont(mContext, "[语音]", chatMsgEntity,
					unFromidCount, msgCount);
			break;
		case 7:
			str[1] = chatMsgEntity.getFromName() + "向你推荐了"
					+ chatMsgEntity.getCardName();
			break;
		case 20:
		case 21:
			// Plan pushes use the supplied text, and fall back to a default for the flag when
			// StringUtils.isNull reports it empty.
			str[1] = StringUtils.isNull(plan_t_text)?OtherToolsUtil.SportPlanPushText(Integer.valueOf(bytefalg)):plan_t_text;
			break;
		default:
			str[1] = chatMsgEntity.getMsgContent();
			break;
		}

		// When setMsgContentValue is false, flags 0, 1, 2, 7 and 9 all get the generic line saying
		// the sender sent one private message, whatever the switch produced. Flags 12 and 13 keep
		// their content.
		if (("0".equals(bytefalg) || "1".equals(bytefalg)
				|| "2".equals(bytefalg) || "7".equals(bytefalg) || "9"
					.equals(bytefalg)) && !setMsgContentValue) {
			str[1] = SmileyParser
					.getInstance(mContext).spans(
							chatMsgEntity.getFromName() + "发来1条私信");
		}

		return str;
	}

	/**
	 * 获取 Intent
	 */
	public static Intent intentToAct(Context mContext, String bytefalg,
			ChatMsgEntity chatMsgEntity, int unFromidCount) {
		Intent notificationIntent;
		// Uses the same integer parse as getMsgStr, so the same NumberFormatException applies to a
		// bad flag.
		switch (Integer.valueOf(bytefalg)) {
		case 20:
		case 21:
			notificationIntent = new Intent(mContext,
					ManageNavActivity.class);
			notificationIntent.removeExtra("com.sportq.jump");
			notificationIntent.putExtra("com.sportq.jump", "jumpT003");
			break;
		default:
			// Only a count of exactly 1 opens the chat screen with the sender's details. Any other
			// count, including 0 or negative values that this method does not clamp, opens the
			// navigation screen with the jump extra set to jumpPersonalLetter.
			if (unFromidCount == 1) {
				notificationIntent = new Intent(mContext, ChatActivity.class);
				// Uses getFromId_g when it is non-null and falls back to getFromId otherwise.
				notificationIntent
						.putExtra("com.sportq.fromid", chatMsgEntity
								.getFromId_g() == null ? chatMsgEntity
								.getFromId() : chatMsgEntity.getFromId_g());
				notificationIntent.putExtra("com.sportq.thumburl",
						chatMsgEntity.getFromImgUrl());
				notificationIntent.putExtra("com.sportq.friendName",
						chatMsgEntity.getFromName());
				notificationIntent.putExtra("com.sportq.sex",
						chatMsgEntity.getFromSex());
				notificationIntent
						.putExtra("com.sportq.chatMsgType", chatMsgEntity.getChatMsgType());
				notificationIntent.putExtra("com.sportq.atFlg", chatMsgEntity.getAtFlg());
				notificationIntent.putExtra("com.sportq.jump",
						"jumpChatWindows");
				// Chat message type "8" also sets jump.flg to group.chat.
				if ("8".equals(chatMsgEntity.getChatMsgType())) {
					notificationIntent.putExtra("jump.flg", "group.chat");
				}
			} else {
				notificationIntent = new Intent(mContext,
						ManageNavActivity.class);
				notificationIntent.removeExtra("com.sportq.jump");
				notificationIntent.putExtra("com.sportq.jump",
						"jumpPersonalLetter");
			}
			break;
		}
		
		return notificationIntent;
	}

	/**
	 * 拼接通知内容：单个联系人显示名字和内容，多个联系人显示汇总
	 * @param mContext
	 * @param msgFlg
	 * @param chatMsgEntity
	 * @param fcount
	 * @param msgCount
	 * @return
	 */
	private static String getGreatCont(Context mContext, String msgFlg,
			ChatMsgEntity chatMsgEntity, int fcount, int msgCount) {
		String str;
		// With fcount 1 the result is the sender name, a full-width colon and the label, passed
		// through SmileyParser. Otherwise, for example, fcount 3 and msgCount 5 give
		// "3个联系人发来5条私信".
		if (fcount == 1) {
			str = SmileyParser.getInstance(mContext).spans(
					chatMsgEntity.getFromName() + "：" + msgFlg);
		} else {
			str = fcount + "个联系人发来" + msgCount + "条私信";
		}
		return str;
	}
	
	/**
	 * 保存sp
	 * @param mContext
	 * @param bytefalg
	 */
	public static void setPlanStr(Context mContext,String bytefalg,String plan_t_text){
		// Only the two plan flags are saved; any other flag leaves the stored value untouched.
		if("20".equals(bytefalg)||"21".equals(bytefalg)){
			OtherToolsUtil.saveSmpValue(mContext,"is_plan_str","is_plan_str",plan_t_text);
		}
	}
}
