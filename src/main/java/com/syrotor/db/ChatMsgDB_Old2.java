/*
 * Reads every row of the chatmsg table into ChatMsgEntity objects, and empties the chatmsg or
 * chatlist table, using the query helpers and the cursor field inherited from BaseDB2. getChatList
 * stores its query result in that shared cursor, and setChatMsg copies columns from whatever row
 * the cursor is on, so setChatMsg only works inside getChatList's loop. Each method catches its
 * exceptions, passes them to SportQApplication.reortError and returns normally, so callers get an
 * empty or partial list, or an unchanged table, instead of an error.
 */
package com.syrotor.db;

import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ChatMsgEntity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class ChatMsgDB_Old2 extends BaseDB2
{
	/**
	 * Column names of chatmsg as declared in the create statements; setChatMsg looks each one up
	 * by name, so a renamed column must be renamed here too.
	 */
	private static final String KEY_CHATMSGID = "chat_msg_id";
	private static final String KEY_FORT = "fort";
	private static final String KEY_FROMID = "from_id";
	private static final String KEY_FROMNAME = "from_name";
	private static final String KEY_MYID = "my_id";
	private static final String KEY_MYIMGURL = "my_img_url";
	private static final String KEY_MSGCONTENT = "msg_content";
	private static final String KEY_MSGDATE = "msg_date";
	private static final String KEY_SORF = "sorf";
	private static final String KEY_FROMIMGURL = "from_img_url";
	private static final String KEY_FROMSEX = "from_sex";
	private static final String KEY_MYSEX = "my_sex";
	private static final String KEY_BINARYFILEFLAG = "binary_file_flag";
	private static final String KEY_SERMSGID = "ser_msgid";
	private static final String KEY_FROMMSGID = "from_msg_id";
	private static final String KEY_PROP = "f_prop";
	/**
	 * Of the chatmsg schemas, only CreateTableInterface2's declares this column.
	 */
	private static final String KEY_LOCIMGURL = "loc_img_url";

	// 构造函数
	public ChatMsgDB_Old2(Context context)
	{
		super(context);
	}

	/**
	 * 功能：获取最近聊天记录
	 * 
	 * @return ArrayList<ChatMsgEntity>
	 **/
	public ArrayList<ChatMsgEntity> getChatList()
	{
		ArrayList<ChatMsgEntity> chatMsgEntities = new ArrayList<ChatMsgEntity>();
		// chat_msg_id is an AUTOINCREMENT key, so ordering by it returns rows in the order they
		// were inserted.
		String sql = "SELECT * FROM chatmsg ORDER BY chat_msg_id";
		try
		{
			cursor = selectDBInfo(sql, null);
			// An empty table skips the loop and yields an empty list.
			if (cursor.getCount() > 0)
			{
				int i = 1;
				while (cursor.moveToNext())
				{
					ChatMsgEntity msgEntity = new ChatMsgEntity();
					setChatMsg(msgEntity);
					// This replaces the ser_msgid value that setChatMsg just copied with the
					// 1-based read position, so the third row read gets "3".
					msgEntity.setSerMsgId(i + "");
					i++;
					chatMsgEntities.add(msgEntity);
				}
			}
			closeAll();
		}
		catch (Exception ex)
		{
			SportQApplication.reortError(ex, "ChatMsgDB", "getChatList:" + sql);
		}
		return chatMsgEntities;
	}

	/**
	 * 功能：聊天记记录判断  实体
	 * 
	 * @param msgEntity
	 **/
	private void setChatMsg(ChatMsgEntity msgEntity)
	{
		// If any column read throws, the remaining setters are skipped and the partly filled
		// entity still returns to getChatList, which adds it to the list.
		try
		{
			msgEntity.setChatMsgId(cursor.getInt(cursor.getColumnIndex(KEY_CHATMSGID)));
			msgEntity.setFort(cursor.getString(cursor.getColumnIndex(KEY_FORT)));
			msgEntity.setFromId(cursor.getString(cursor.getColumnIndex(KEY_FROMID)));
			msgEntity.setFromImgUrl(cursor.getString(cursor.getColumnIndex(KEY_FROMIMGURL)));
			msgEntity.setFromName(cursor.getString(cursor.getColumnIndex(KEY_FROMNAME)));
			msgEntity.setMsgContent(cursor.getString(cursor.getColumnIndex(KEY_MSGCONTENT)));
			msgEntity.setMsgDate(cursor.getString(cursor.getColumnIndex(KEY_MSGDATE)));
			msgEntity.setSorf(cursor.getString(cursor.getColumnIndex(KEY_SORF)));
			msgEntity.setMyId(cursor.getString(cursor.getColumnIndex(KEY_MYID)));
			msgEntity.setMyImgUrl(cursor.getString(cursor.getColumnIndex(KEY_MYIMGURL)));
			msgEntity.setFromSex(cursor.getString(cursor.getColumnIndex(KEY_FROMSEX)));
			// When from_sex carries the alFlag marker, the value left on the entity is the text
			// after the six-character marker: "0alFlag1" becomes "1".
			if (StringUtils.isNotEmpty(msgEntity.getFromSex()) && msgEntity.getFromSex().contains("alFlag"))
			{
				String fromSex = msgEntity.getFromSex();
				msgEntity.setFromSex(fromSex.substring(0, fromSex.indexOf("alFlag")));
				msgEntity.setFromSex(fromSex.substring(fromSex.indexOf("alFlag") + 6));
			}
			msgEntity.setMySex(cursor.getString(cursor.getColumnIndex(KEY_MYSEX)));
			msgEntity.setBinaryFileFlag(cursor.getString(cursor.getColumnIndex(KEY_BINARYFILEFLAG)));
			msgEntity.setFromMsgId(cursor.getString(cursor.getColumnIndex(KEY_FROMMSGID)));
			msgEntity.setSerMsgId(cursor.getString(cursor.getColumnIndex(KEY_SERMSGID)));
			msgEntity.setProp(cursor.getString(cursor.getColumnIndex(KEY_PROP)));
			msgEntity.setLocImgUrl(cursor.getString(cursor.getColumnIndex(KEY_LOCIMGURL)));
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "ChatMsgDB", "setChatMsg");
		}
	}

	/**
	 * 功能：清除聊天消息
	 **/
	public void delChatMsg()
	{
		// Deletes every chat message row but keeps the table; a failure is only reported.
		String sqlString = "delete from chatmsg ;";
		try
		{
			execSql(sqlString);
		}
		catch (Exception ex)
		{
			SportQApplication.reortError(ex, "ChatMsgDB", "delChatMsg:" + sqlString);
		}
	}

	/**
	 * 功能：删除最近聊天记录
	 **/
	public void delChatList()
	{
		// Clears chatlist the same way, leaving chatmsg untouched.
		String sqlString = "delete from chatlist ;";
		try
		{
			execSql(sqlString);
		}
		catch (Exception ex)
		{
			SportQApplication.reortError(ex, "ChatMsgDB", "delChatList:" + sqlString);
		}
	}
}
