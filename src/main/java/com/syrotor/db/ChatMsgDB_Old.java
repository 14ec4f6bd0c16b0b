/*
 * Reads every row of the chatmsg table, ordered by chat_msg_id, into ChatMsgEntity objects, and
 * can empty the chatmsg and chatlist tables. It uses query and statement helpers inherited from
 * its base class. getChatList walks the inherited cursor row by row and hands each row to
 * setChatMsg, which maps columns to entity fields; closeAll then releases the cursor. Errors are
 * reported through reortError and not rethrown, so a failure partway returns the entities
 * collected up to that point.
 */
package com.syrotor.db;

import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ChatMsgEntity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class ChatMsgDB_Old extends SysFlgInfoDB {
	/**
	 * Column names of the chatmsg table that setChatMsg reads from the current cursor row.
	 */
	private static final String KEY_MYID = "my_id";
	private static final String KEY_FROMID = "from_id";
	private static final String KEY_FROMNAME = "from_name";
	private static final String KEY_FROMIMGURL = "from_img_url";
	private static final String KEY_MSGCONTENT = "msg_content";
	private static final String KEY_MSGDATE = "msg_date";
	private static final String KEY_SORF = "sorf";
	private static final String KEY_FORT = "fort";
	private static final String KEY_CHATMSGID = "chat_msg_id";
	private static final String KEY_MYIMGURL = "my_img_url";
	private static final String KEY_FROMSEX = "from_sex";
	private static final String KEY_MYSEX = "my_sex";
	private static final String KEY_BINARYFILEFLAG = "binary_file_flag";
	private static final String KEY_FROMMSGID = "from_msg_id";
	private static final String KEY_SERMSGID = "ser_msgid";
	private static final String KEY_PROP = "f_prop";
	
	public ChatMsgDB_Old(Context context) {
		super(context);
	}

	public ArrayList<ChatMsgEntity> getChatList() {
		ArrayList<ChatMsgEntity> chatMsgEntities = new ArrayList<ChatMsgEntity>();
		String sql = "SELECT * FROM chatmsg ORDER BY chat_msg_id";
		try {
			this.cursor = selectDBInfo(sql, null);
			if (this.cursor.getCount() > 0) {
				// Counter starts at 1, giving each message its 1-based position in chat_msg_id
				// order.
				int i = 1;
				while (cursor.moveToNext()) {
					ChatMsgEntity msgEntity = new ChatMsgEntity();
					setChatMsg(msgEntity);
					// Overwrites the ser_msgid that setChatMsg read with that position; for
					// example, the third row gets "3".
					msgEntity.setSerMsgId("" + i);
					chatMsgEntities.add(msgEntity);
                    i++;
				}
			}
			closeAll();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "ChatMsgDB_Old", "getChatList:" + sql);
		}
		return chatMsgEntities;
	}

	private void setChatMsg(ChatMsgEntity msgEntity) {
		try {
			msgEntity.setChatMsgId(this.cursor.getInt(this.cursor.getColumnIndex(KEY_CHATMSGID)));
			msgEntity.setFort(this.cursor.getString(this.cursor.getColumnIndex(KEY_FORT)));
			msgEntity.setFromId(this.cursor.getString(this.cursor.getColumnIndex(KEY_FROMID)));
			msgEntity.setFromImgUrl(this.cursor.getString(this.cursor.getColumnIndex(KEY_FROMIMGURL)));
			msgEntity.setFromName(this.cursor.getString(this.cursor.getColumnIndex(KEY_FROMNAME)));
			msgEntity.setMsgContent(this.cursor.getString(this.cursor.getColumnIndex(KEY_MSGCONTENT)));
			msgEntity.setMsgDate(this.cursor.getString(this.cursor.getColumnIndex(KEY_MSGDATE)));
			msgEntity.setSorf(this.cursor.getString(this.cursor.getColumnIndex(KEY_SORF)));
			msgEntity.setMyId(this.cursor.getString(this.cursor.getColumnIndex(KEY_MYID)));
			msgEntity.setMyImgUrl(this.cursor.getString(this.cursor.getColumnIndex(KEY_MYIMGURL)));
			msgEntity.setFromSex(this.cursor.getString(this.cursor.getColumnIndex(KEY_FROMSEX)));
			// Removes the first occurrence of "alFlag" from from_sex, where 6 is its length. For
			// example, "1alFlag2" becomes "1" followed by "2", giving "12".
			if(StringUtils.isNotEmpty(msgEntity.getFromSex()) && msgEntity.getFromSex().contains("alFlag")){
				String fromSex = msgEntity.getFromSex();
				msgEntity.setFromSex(fromSex.substring(0,fromSex.indexOf("alFlag")));
				msgEntity.setFromSex(msgEntity.getFromSex() + fromSex.substring(fromSex.indexOf("alFlag")+6));
			}
			msgEntity.setMySex(this.cursor.getString(this.cursor.getColumnIndex(KEY_MYSEX)));
			msgEntity.setBinaryFileFlag(this.cursor.getString(this.cursor.getColumnIndex(KEY_BINARYFILEFLAG)));
			msgEntity.setFromMsgId(this.cursor.getString(this.cursor.getColumnIndex(KEY_FROMMSGID)));
			msgEntity.setSerMsgId(this.cursor.getString(this.cursor.getColumnIndex(KEY_SERMSGID)));
			msgEntity.setProp(this.cursor.getString(this.cursor.getColumnIndex(KEY_PROP)));
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatMsgDB_Old", "setChatMsg");
		}
	}

	/**
	 * Deletes every row but keeps the table, and catches anything the inherited execSql lets
	 * through.
	 */
	public void delChatMsg() {
		String sqlString = "delete from chatmsg ;";
		try {
			execSql(sqlString);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "ChatMsgDB_Old", "delChatMsg:" + sqlString);
		}
	}
	
	/**
	 * Empties the chatlist table in the same way that delChatMsg empties chatmsg.
	 */
	public void delChatList() {
		String sqlString = "delete from chatlist ;";
		try {
			execSql(sqlString);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "ChatMsgDB_Old", "delChatList:" + sqlString);
		}
	}
}
