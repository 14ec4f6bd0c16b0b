/*
 * Caches message-board entries and their replies in the levmsgdetails table. Entries are inserted
 * one at a time or as a batch from LevMsgEntity objects, and read back as a list filtered by root
 * message id and, optionally, by place code. They are removed by leave id. Queries share the
 * inherited cursor and closeAll, and every failure is passed to SportQApplication.reortError and
 * ends in a sentinel return value (-2, -1 or null) rather than an exception.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.LevMsgEntity;

import java.util.ArrayList;

/**
 * 留言本
 */
public class SiteLevmsgDetailsDB extends BaseDB {
	/** 数据库表名 **/
	public static final String TBL_NAME = "levmsgdetails";
	/** 留言ID */
	private final static String KEY_LEAVE_ID = "leave_id";
	/** 运动地点 **/
	private final static String KEY_PLACE_CD = "place_cd";
	/** 用户ID **/
	private final static String KEY_USER_ID = "user_id";
	/** 留言内容 **/
	private final static String KEY_LEV_MESSAGE = "lev_message";
	/** 留言时间 **/
	private final static String KEY_LEV_TIME = "lev_time";
	/** 回复ID **/
	private final static String KEY_REPLY_ID = "reply_id";
	/** 回复用户ID **/
	private final static String KEY_REPLY_USER_ID = "reply_user_id";
	/** 主评论ID **/
	private final static String KEY_ROOT_LEV_ID = "root_lev_id";
	/** 回复用户名**/
	private final static String KEY_REPLY_USERNAME = "reply_username";
	/** 回复数**/
	private final static String KEY_REPLY_COUNT = "reply_count";
	/** 性别 */
	private final static String KEY_SEX = "sex";
	/** 用户昵称 */
	private final static String KEY_USER_NAME = "user_name";
	/** 用户图像 **/
	private final static String KEY_USER_PHOTO = "user_photo";

	public SiteLevmsgDetailsDB(Context oContext) {
		super(oContext);
	}
	

	/**
	 * Returns -2 when the list is null or empty or anything throws; otherwise it returns
	 * insertDBInfo's value for the whole batch.
	 */
	public long insertSiteLevmsgDetailsList(
			ArrayList<LevMsgEntity> siteLevmsgDetailsList) {
		long rowId = -2;
		try {
			if (siteLevmsgDetailsList != null && siteLevmsgDetailsList.size() > 0) {
				ArrayList<ContentValues> parentValue = new ArrayList<ContentValues>();
				// cv is replaced with a new ContentValues on each pass, so rows never share
				// values; a null list element throws before insertDBInfo runs, so nothing from the
				// batch is written.
				ContentValues cv = null;
                LevMsgEntity levMsgEntity =null;
				for (int location = 0; location < siteLevmsgDetailsList.size(); location++) {

					levMsgEntity = siteLevmsgDetailsList.get(location);
					cv = new ContentValues();
					cv.put(KEY_LEAVE_ID, levMsgEntity.getLeaveId());
					cv.put(KEY_PLACE_CD, levMsgEntity.getPlaceCd());
					cv.put(KEY_USER_ID, levMsgEntity.getUserId());
					cv.put(KEY_LEV_MESSAGE, levMsgEntity.getLevMessage());
					cv.put(KEY_LEV_TIME, levMsgEntity.getLevTime());
					cv.put(KEY_REPLY_ID, levMsgEntity.getReplyId());
					cv.put(KEY_REPLY_USER_ID, levMsgEntity.getReplyUserId());
					cv.put(KEY_ROOT_LEV_ID, levMsgEntity.getRootLevid());
					cv.put(KEY_REPLY_USERNAME, levMsgEntity.getReplyUserName());
					cv.put(KEY_REPLY_COUNT, levMsgEntity.getReplyCount());
					cv.put(KEY_SEX, levMsgEntity.getSex());
					cv.put(KEY_USER_NAME, levMsgEntity.getUserName());
					cv.put(KEY_USER_PHOTO, levMsgEntity.getUserPhoto());
					parentValue.add(cv);
				}
				// All rows go to insertDBInfo in one call, after the loop has built every
				// ContentValues.
				rowId = insertDBInfo(parentValue, TBL_NAME);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteLevmsgDetailsDB",  "insertSiteLevmsgDetailsList");
		}

		return rowId;
	}
	public ArrayList<LevMsgEntity> getSiteLevmsgDetailsList(String placeCode, String rootLevmsgId) {
		ArrayList<LevMsgEntity> siteLevmsgDetailsList = null;
		try {
			// A null or empty root id returns null before any query, so no cursor is opened and
			// closeAll is not needed.
			if (rootLevmsgId == null || "".equals(rootLevmsgId)) {
				return siteLevmsgDetailsList;
			}

			
			String sql = "";
			String params[] = null;
			// Without a place code, only root_lev_id filters; root "3" with place "" binds {"3"},
			// while root "3" with place "A1" binds {"3","A1"}.
			if (placeCode == null || "".equals(placeCode))
			{
				// distinct drops rows identical in every column, such as the same entity inserted
				// twice.
				sql = "select distinct  * from " + TBL_NAME + "  where "
						+ KEY_ROOT_LEV_ID
						+ " = ? order by "+KEY_LEAVE_ID+" desc";
				params = new String[] { rootLevmsgId };
			}
			else
			{
				sql = "select distinct  * from " + TBL_NAME + "  where "
						+ KEY_ROOT_LEV_ID + " = ? and " + KEY_PLACE_CD+" = ?"
						+ " order by "+KEY_LEAVE_ID+" desc";
				params = new String[] { rootLevmsgId, placeCode };
			}

			cursor = selectDBInfo(sql, params);
			// The list is created only when rows exist, so no match returns null rather than an
			// empty list.
			if (cursor.getCount() > 0) {
				siteLevmsgDetailsList = new ArrayList<LevMsgEntity>();
				while (cursor.moveToNext()) {
					LevMsgEntity byId = new LevMsgEntity();
					byId.setLeaveId(cursor.getInt(cursor
							.getColumnIndex(KEY_LEAVE_ID)));
					byId.setPlaceCd(cursor.getString(cursor
							.getColumnIndex(KEY_PLACE_CD)));
					byId.setUserId(cursor.getInt(cursor
							.getColumnIndex(KEY_USER_ID)));
					byId.setLevMessage(cursor.getString(cursor
							.getColumnIndex(KEY_LEV_MESSAGE)));
					byId.setLevTime(cursor.getString(cursor
							.getColumnIndex(KEY_LEV_TIME)));
					byId.setReplyId(cursor.getInt(cursor
							.getColumnIndex(KEY_REPLY_ID)));
					// reply_user_id and root_lev_id are read as int and then turned into strings,
					// so a stored 12 becomes "12".
					byId.setReplyUserId(String.valueOf(cursor.getInt(cursor
							.getColumnIndex(KEY_REPLY_USER_ID))));
					byId.setRootLevid((String.valueOf(cursor.getInt(cursor
							.getColumnIndex(KEY_ROOT_LEV_ID)))));
					byId.setReplyUserName(cursor.getString(cursor
							.getColumnIndex(KEY_REPLY_USERNAME)));
					byId.setReplyCount(cursor.getInt(cursor
							.getColumnIndex(KEY_REPLY_COUNT)));
					byId.setSex(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
					byId.setUserName(cursor.getString(cursor
							.getColumnIndex(KEY_USER_NAME)));
					byId.setUserPhoto(cursor.getString(cursor
							.getColumnIndex(KEY_USER_PHOTO)));

					siteLevmsgDetailsList.add(byId);
				}
			}
			// closeAll runs only when every read succeeds; a throwing read skips it and goes to
			// the catch block.
			closeAll();

		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteLevmsgDetailsDB",  "getSiteLevmsgDetailsList");
		}

		return siteLevmsgDetailsList;
	}
	
	/**
	 * The statement is run through selectDBInfo with the id bound as text; row stays -1 unless the
	 * returned cursor reports rows, in which case column 0 is read.
	 */
	public int deleteLevmsg(int levmsgID) {
		int row = -1;
		try {
			String sqlString = "delete from levmsgdetails where leave_id= ? ;";
			// Concatenating with "" turns id 42 into "42" for binding.
			String params[] = new String[] { "" + levmsgID };


			cursor = selectDBInfo(sqlString, params);
			if (cursor.getCount() > 0) {
				row = cursor.getInt(0);
				
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteLevmsgDetailsDB",  "deleteLevmsg");
		}
		return row;
	}

	/**
	 * Unlike the batch method, byId is not null-checked; a null argument throws at the first
	 * getter, is caught, and -2 is returned.
	 */
	public long insertSiteLevmsgDetails(LevMsgEntity byId) {
		
		long rowId = -2;
		try {
	
			
				ContentValues cv = new ContentValues();
				cv.put(KEY_LEAVE_ID, byId.getLeaveId());
				cv.put(KEY_PLACE_CD, byId.getPlaceCd());
				cv.put(KEY_USER_ID, byId.getUserId());
				cv.put(KEY_LEV_MESSAGE, byId.getLevMessage());
				cv.put(KEY_LEV_TIME, byId.getLevTime());
				cv.put(KEY_REPLY_ID, byId.getReplyId());
				cv.put(KEY_REPLY_USER_ID, byId.getReplyUserId());
				cv.put(KEY_ROOT_LEV_ID, byId.getRootLevid());
				cv.put(KEY_REPLY_USERNAME, byId.getReplyUserName());
				cv.put(KEY_REPLY_COUNT, byId.getReplyCount());
				cv.put(KEY_SEX, byId.getSex());
				cv.put(KEY_USER_NAME, byId.getUserName());
				cv.put(KEY_USER_PHOTO, byId.getUserPhoto());
			
				
				// Uses the single-row overload of insertDBInfo and returns its result as the row
				// id.
				rowId = insertDBInfo(cv, TBL_NAME);
		
		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteLevmsgDetailsDB",  "insertSiteLevmsgDetails");
		}
		return rowId;
	}
}
