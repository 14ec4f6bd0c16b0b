/*
 * Keeps chat group member rows in the tbl_group_user table, one set per logged-in account. Every
 * write and query adds my_id = the current user ID from SportQApplication, so members saved under
 * one account are not visible after switching to another. The read methods share query, which
 * turns each cursor row into a ChatGroupEntity. Writes use execSQL or the batch insert, and both
 * go through the cursor and helpers inherited from BaseDB4.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ChatGroupEntity;

import java.util.ArrayList;

/**
 * 群组成员（tbl_group_user表）
 */
public class GroupUserDB extends BaseDB4 {

	private static final String TBL_NAME = "tbl_group_user";// 群组成员表

	private static final String KEY_GROUP_ID = "group_id";// 群组id
	private static final String KEY_USER_ID = "user_id";// 成员id
	private static final String KEY_USER_PHOTO = "user_photo";// 成员头像
	private static final String KEY_USER_NAME = "user_name";// 成员昵称
	private static final String KEY_SER_ID = "ser_id";// 加入顺序
	private static final String KEY_IDENT = "ident";// 认证标记
	/**
	 * Owner account ID: filled from the logged-in user on insert and matched in every WHERE
	 * clause.
	 */
	private static final String KEY_MY_ID = "my_id";
	private static final String KEY_PYIN = "pyin";// 昵称拼音

	private static GroupUserDB groupUserDB;

	private GroupUserDB(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept, and contexts passed later are ignored.
	 */
	public static GroupUserDB getInstance(Context context) {
		if (groupUserDB == null) {
			groupUserDB = new GroupUserDB(context);
		}
		return groupUserDB;
	}

	/**
	 * 保存群组成员，同一群组的同一成员先删除再插入
	 */
	public void insertGroupUserList(ArrayList<ChatGroupEntity> userList) {
		try {
			ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
			for (ChatGroupEntity entity : userList) {
				// Deleting the old row first keeps a re-sent member to one row; e.g. saving the
				// same member of group 7 twice leaves only the newest values. Two copies of one
				// member in the same list are both inserted, because all deletes run before the
				// batch insert.
				deleteGroupUser(entity.getGroupId(), entity.getUserId());
				ContentValues cv = new ContentValues();
				cv.put(KEY_GROUP_ID, entity.getGroupId());
				cv.put(KEY_USER_ID, entity.getUserId());
				cv.put(KEY_USER_PHOTO, entity.getUserPhoto());
				cv.put(KEY_USER_NAME, entity.getUserName());
				cv.put(KEY_SER_ID, entity.getSerId());
				cv.put(KEY_IDENT, entity.getIdent());
				// Each row is stamped with the current account so the scoped deletes and queries
				// can find it.
				cv.put(KEY_MY_ID, SportQApplication.getInstance().getUserID());
				cv.put(KEY_PYIN, entity.getFullPyin());
				cvList.add(cv);
			}
			// All rows are inserted in one call after the loop, so an exception inside the loop
			// leaves the earlier deletes done and nothing inserted.
			insertDBInfo(cvList, TBL_NAME);
			closeAll();
		} catch (Exception e) {
			// Errors are reported rather than thrown, so callers cannot tell a failed save from a
			// successful one.
			SportQApplication.reortError(e, "GroupUserDB", "insertGroupUserList");
		}
	}

	/**
	 * 删除群组的全部成员
	 */
	public void deleteGroupUser(String groupId) {
		// Removes only the current account's copy of the group, and rows saved under other
		// accounts remain.
		execSQL("DELETE FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + " = ? AND " + KEY_MY_ID + " = ?",
				new Object[] { groupId, SportQApplication.getInstance().getUserID() });
	}

	/**
	 * 删除群组的一个成员
	 */
	public void deleteGroupUser(String groupId, String userId) {
		execSQL("DELETE FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + " = ? AND " + KEY_USER_ID + " = ? AND "
				+ KEY_MY_ID + " = ?", new Object[] { groupId, userId, SportQApplication.getInstance().getUserID() });
	}

	/**
	 * 群组成员，按加入顺序
	 */
	public ArrayList<ChatGroupEntity> findGroupUserList(String groupId) {
		return query("SELECT * FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + " = ? AND " + KEY_MY_ID
				+ " = ? ORDER BY " + KEY_SER_ID, new String[] { groupId, SportQApplication.getInstance().getUserID() });
	}

	/**
	 * 群组成员，按昵称拼音
	 */
	public ArrayList<ChatGroupEntity> findGroupUserList1(String groupId) {
		// Same filter as findGroupUserList, but ordered by pinyin for alphabetical lists.
		return query("SELECT * FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + " = ? AND " + KEY_MY_ID
				+ " = ? ORDER BY " + KEY_PYIN, new String[] { groupId, SportQApplication.getInstance().getUserID() });
	}

	/**
	 * 昵称或拼音含有关键字的群组成员
	 */
	public ArrayList<ChatGroupEntity> getFriendList(String groupId, String keyword) {
		// Keyword "li" becomes "%li%" and matches anywhere in the name or pinyin; a % or _ inside
		// the keyword also acts as a wildcard.
		String like = "%" + keyword + "%";
		return query("SELECT * FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID + " = ? AND " + KEY_MY_ID + " = ? AND ("
				+ KEY_USER_NAME + " LIKE ? OR " + KEY_PYIN + " LIKE ?) ORDER BY " + KEY_PYIN,
				new String[] { groupId, SportQApplication.getInstance().getUserID(), like, like });
	}

	/**
	 * 用户是否是群组成员
	 */
	public boolean checkSelf(String groupId, String userId) {
		boolean isMember = false;
		try {
			cursor = selectDBInfo("SELECT " + KEY_USER_ID + " FROM " + TBL_NAME + " WHERE " + KEY_GROUP_ID
					+ " = ? AND " + KEY_USER_ID + " = ? AND " + KEY_MY_ID + " = ?",
					new String[] { groupId, userId, SportQApplication.getInstance().getUserID() });
			// A null cursor or zero rows both mean "not a member", and any exception also returns
			// false.
			isMember = cursor != null && cursor.getCount() > 0;
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "GroupUserDB", "checkSelf");
		}
		return isMember;
	}

	/**
	 * 更新成员的昵称与头像
	 */
	public void updateUserInfo(String userName, String userPhoto, String userId, String groupId) {
		// Changes only this account's row for that member in that group; if no row matches,
		// nothing changes.
		execSQL("UPDATE " + TBL_NAME + " SET " + KEY_USER_NAME + " = ?, " + KEY_USER_PHOTO + " = ? WHERE "
				+ KEY_USER_ID + " = ? AND " + KEY_GROUP_ID + " = ? AND " + KEY_MY_ID + " = ?",
				new Object[] { userName, userPhoto, userId, groupId, SportQApplication.getInstance().getUserID() });
	}

	private ArrayList<ChatGroupEntity> query(String sql, String[] args) {
		ArrayList<ChatGroupEntity> list = new ArrayList<ChatGroupEntity>();
		try {
			cursor = selectDBInfo(sql, args);
			// A null cursor skips the loop and gives an empty list.
			while (cursor != null && cursor.moveToNext()) {
				ChatGroupEntity entity = new ChatGroupEntity();
				// Columns are looked up by name, so the column order of SELECT * does not matter.
				entity.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID)));
				entity.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USER_ID)));
				entity.setUserPhoto(cursor.getString(cursor.getColumnIndex(KEY_USER_PHOTO)));
				entity.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
				entity.setSerId(cursor.getString(cursor.getColumnIndex(KEY_SER_ID)));
				entity.setIdent(cursor.getString(cursor.getColumnIndex(KEY_IDENT)));
				entity.setFullPyin(cursor.getString(cursor.getColumnIndex(KEY_PYIN)));
				list.add(entity);
			}
			closeAll();
		} catch (Exception e) {
			// After an exception, the rows read before it are still returned.
			SportQApplication.reortError(e, "GroupUserDB", "query");
		}
		return list;
	}
}
