/*
 * Stores and reads chat-group rows in tbl_chat_group. Every statement filters on, or writes, the
 * current user's id from SportQApplication, so each user sees only their own groups. getInstance
 * hands out a single instance that is created lazily. setContentValues maps an entity to columns
 * for writes, and setChatGroupInfo maps the inherited cursor's current row back onto an entity.
 * Each read method assigns cursor from selectDBInfo, reads what it needs and then calls closeAll.
 * Exceptions go to reortError with a method label and are not rethrown, so callers receive the
 * default value.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ChatGroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 群组信息
 */
public class ChatGroupDB extends BaseDB4 {

	private static final String TBL_NAME = "tbl_chat_group";// 群组信息表
	
	private static final String KEY_GROUP_ID = "group_id";// 群组id
	private static final String KEY_GROUP_NAME = "group_name";// 群组名称
	private static final String KEY_GROUP_NAME_BK = "group_name_bk";// 群组名称的备份
	private static final String KEY_GROUP_PHOTO = "group_photo";// 群组头像
	private static final String KEY_CARET_ID = "caret_id";// 群主用户id
	private static final String KEY_GROUP_GRADE = "group_grade";// 群组等级
	private static final String KEY_NOTIFI_FLG = "notifi_flg";// 消息推送状态[0关闭]
	private static final String KEY_UPDATE_FLG = "update_flg";// 更新标识
	/**
	 * Column holding the signed-in user's id; every query and update below filters on it.
	 */
	private static final String KEY_MY_ID = "my_id";
	/**
	 * Created on the first getInstance call and kept for the process, so the Context passed first
	 * is the one that is kept.
	 */
	private static ChatGroupDB chatGroupDB;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ChatGroupDB(Context context) {
		super(context);
	}

	public static ChatGroupDB getInstance(Context context) {
		if (chatGroupDB == null) {
			chatGroupDB = new ChatGroupDB(context);
		}
		return chatGroupDB;
	}

	/**
	 * 插入群组信息
	 * 
	 * @param groupEntity 群组信息
	 * 
	 * @return void
	 */
	public void insertChatGroup(ChatGroupEntity groupEntity) {
		try {
			// The ContentValues carry no update_flg, so on insert that column is left to the
			// table's default.
			ContentValues cv = new ContentValues();
			setContentValues(groupEntity, cv);
			insertDBInfo(cv, TBL_NAME);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "insertChatGroup");
		}
	}

	/**
	 * 删除群组信息
	 * 
	 * @param groupId 群组Id
	 * 
	 * @return void
	 */
	public void deleteChatGroup(String groupId) {
		try {
			// Deletes only the current user's row for this group, leaving rows of other users with
			// the same group id.
			String sql = "DELETE FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupId,
					SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "deleteChatGroup");
		}
	}

	/**
	 * 群组信息
	 * 
	 * @param groupId 群组Id
	 * 
	 * @return ChatGroupEntity
	 */
	public ChatGroupEntity findChatGroupInfo(String groupId) {
		// Returns this empty entity rather than null when no row matches or an error is caught, so
		// callers should test a field such as the group id.
		ChatGroupEntity groupEntity = new ChatGroupEntity();
		try {
			String sql = "SELECT * FROM " + TBL_NAME  + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupId, SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(sql, strings);
			// moveToNext places the cursor on the first row, which setChatGroupInfo reads; any
			// further matching rows are ignored.
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				setChatGroupInfo(groupEntity);
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "findChatGroupInfo");
		}
		return groupEntity;
	}

	/**
	 * 设置群组消息状态
	 * 
	 * @param groupId 群组id
	 * @param notifiFlg 消息状态
	 * 
	 * @return void
	 */
	public void setChatGroupNotifiFlg(String groupId, String notifiFlg) {
		try {
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_NOTIFI_FLG
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { notifiFlg, groupId,
					SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB",
					"setChatGroupNotifiFlg");
		}
	}
	
	/**
	 * 获取群组消息状态是不是都关闭
	 * 
	 * @param groupId 群组ids
	 * @param count 群组数量
	 * 
	 * @return boolean
	 */
	public boolean isNotifiClosed(String groupId, int count) {
		// Returns true only if at least count of the listed groups exist for the user and none of
		// them has notifi_flg "1". Any other value, including null, counts as closed.
		boolean returnType = true;
		try {
			List<String> args = new ArrayList<String>();
			StringBuilder placeholders = new StringBuilder();
			if (groupId != null) {
				// groupId is a comma-separated list, and each entry may be wrapped in single
				// quotes with '' standing for one quote. For example, "'g1', 'g2'" becomes the ids
				// g1 and g2, and the SQL becomes IN (?,?).
				for (String id : groupId.split(",")) {
					String value = id.trim();
					if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
						value = value.substring(1, value.length() - 1).replace("''", "'");
					}
					// Skips empty entries, such as the one left by a trailing comma, so they add
					// neither a placeholder nor an argument.
					if (value.length() == 0) {
						continue;
					}
					if (placeholders.length() > 0) {
						placeholders.append(",");
					}
					placeholders.append("?");
					args.add(value);
				}
			}
			String sql = "SELECT " + KEY_NOTIFI_FLG + " FROM " + TBL_NAME 
					+ " WHERE " + KEY_GROUP_ID + " IN (" + placeholders + ") AND " + KEY_MY_ID + " =? ";
			// Added last because binding is positional and the my_id placeholder follows all the
			// IN placeholders.
			args.add(SportQApplication.getInstance().getUserID());
			String[] strings = args.toArray(new String[args.size()]);
			cursor = selectDBInfo(sql, strings);
			// Counts the rows seen before the loop ends or breaks.
			int i = 0;
			if (cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					i++;
					if("1".equals(cursor.getString(cursor.getColumnIndex(KEY_NOTIFI_FLG)))){
						returnType = false;
						break;
					}
				}
			}
			
			// Catches groups missing from the table. For example, with count 3 and only two rows
			// found, both "0", i is 2, so the result is false.
			if(i < count){
				returnType = false;
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "findChatGroupInfo");
		}
		return returnType;
	}

	/**
	 * 设置群组名称
	 * 
	 * @param groupId 群组id
	 * @param groupName 群组名称
	 * 
	 * @return void
	 */
	public void setChatGroupName(String groupId, String groupName) {
		try {
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_GROUP_NAME
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupName, groupId,
					SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupName");
		}
	}
	
	/**
	 * 设置群组名称备份
	 * 
	 * @param groupId 群组id
	 * @param groupNameBk 群组名称备份
	 * 
	 * @return void
	 */
	public void setChatGroupNameBk(String groupId, String groupNameBk) {
		try {
			// Writes only the backup name column; group_name is left unchanged.
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_GROUP_NAME_BK
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupNameBk, groupId,
					SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupName");
		}
	}

	/**
	 * 设置群主用户id
	 * 
	 * @param groupId 群组id
	 * @param caretId 群主用户id
	 * 
	 * @return void
	 */
	public void setChatGroupCaretId(String groupId, String caretId) {
		try {
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_CARET_ID
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { caretId,
					groupId, SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB",
					"setChatGroupCaretId");
		}
	}
	
	/**
	 * 设置更新标识
	 * 
	 * @param groupId 群组id
	 * @param updateFlg 更新标识
	 * 
	 * @return void
	 */
	public void setChatGroupUpdateFlg(String groupId, String updateFlg) {
		try {
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_UPDATE_FLG
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { updateFlg,
					groupId, SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB",
					"setChatGroupUpdateFlg");
		}
	}
	
	/**
	 * 设置群组照片
	 * 
	 * @param groupId 群组id
	 * @param groupPhoto 群组照片
	 * 
	 * @return void
	 */
	public void setChatGroupPhoto(String groupId, String groupPhoto) {
		try {
			String sql = "UPDATE " + TBL_NAME + " SET " + KEY_GROUP_PHOTO
					+ " = ?" + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupPhoto,
					groupId, SportQApplication.getInstance().getUserID() };
			execSQL(sql, strings);
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB",
					"setChatGroupPhoto");
		}
	}
	

	/**
	 * 获取群组等级
	 * 
	 * @param groupId 群组id
	 * 
	 * @return String
	 */
	public String getGroupGrade(String groupId) {
		// Stays null when no row matches or an error is caught.
		String groupGrade = null;
		try {
			String sql = "SELECT " + KEY_GROUP_GRADE +  " FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + "=? AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { groupId, SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(sql, strings);
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				groupGrade = cursor.getString(cursor.getColumnIndex(KEY_GROUP_GRADE));
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "findChatGroupInfo");
		}
		return groupGrade;
	}
	
	/**
	 * 获得推送状态为0的id
	 * 
	 * @return String
	 */
	public String getChatGroupIdNotifiFlgIsClose() {
		// Joins the ids of groups with notifi_flg '0' using "','" and adds no outer quotes. For
		// example, rows g1, g2 and g3 give "g1','g2','g3", and no rows give "".
		String chatGroupIds = "";
		try {
			String sql = "select " + KEY_GROUP_ID + " from " + TBL_NAME + " WHERE "+ KEY_NOTIFI_FLG + "='0' AND " + KEY_MY_ID + " = ? ";
			String[] strings = new String[] { SportQApplication.getInstance().getUserID() };
			cursor = selectDBInfo(sql, strings);
			if (cursor.getCount() > 0) {
				String id = "";
				while(cursor.moveToNext()){
					// Also true when an earlier id was null or empty, so the next id replaces it
					// instead of being appended.
					if(StringUtils.isEmpty(chatGroupIds)){
						chatGroupIds = cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID));
					} else {
						id = cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID));
						chatGroupIds += "','" + id;
					}
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupNotifiFlg");
		}
		return chatGroupIds;
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must have moved it there. An
	 * exception stops at that field and leaves the remaining fields unset.
	 */
	private void setChatGroupInfo(ChatGroupEntity groupEntity) {
		try {
			groupEntity.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID)));
			groupEntity.setGroupName(cursor.getString(cursor.getColumnIndex(KEY_GROUP_NAME)));
			groupEntity.setGroupNameBk(cursor.getString(cursor.getColumnIndex(KEY_GROUP_NAME_BK)));
			groupEntity.setGroupPhoto(cursor.getString(cursor.getColumnIndex(KEY_GROUP_PHOTO)));
			groupEntity.setCaretId(cursor.getString(cursor.getColumnIndex(KEY_CARET_ID)));
			groupEntity.setGroupGrade(cursor.getString(cursor.getColumnIndex(KEY_GROUP_GRADE)));
			groupEntity.setNotifiFlg(cursor.getString(cursor.getColumnIndex(KEY_NOTIFI_FLG)));
			groupEntity.setUpdateFlg(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_FLG)));
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChatGroupDB", "setChatGroupInfo");
		}
	}

	/**
	 * 设置ContentValues
	 * 
	 * @param chatGroupEntity 群组信息
	 * @param cv ContentValues
	 * 
	 * @return void
	 */
	private void setContentValues(ChatGroupEntity chatGroupEntity,
			ContentValues cv) {
		cv.put(KEY_GROUP_ID, chatGroupEntity.getGroupId());
		cv.put(KEY_GROUP_NAME, chatGroupEntity.getGroupName());
		cv.put(KEY_GROUP_NAME_BK, chatGroupEntity.getGroupNameBk());
		cv.put(KEY_GROUP_PHOTO, chatGroupEntity.getGroupPhoto());
		cv.put(KEY_CARET_ID, chatGroupEntity.getCaretId());
		cv.put(KEY_GROUP_GRADE, chatGroupEntity.getGroupGrade());
		cv.put(KEY_NOTIFI_FLG, chatGroupEntity.getNotifiFlg());
		// my_id always comes from the signed-in user, never from the entity.
		cv.put(KEY_MY_ID, SportQApplication.getInstance().getUserID());
	}
	
}
