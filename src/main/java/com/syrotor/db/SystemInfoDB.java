/*
 * Uses any row in system_info as a one-shot marker: insertSystemInfo adds a row with info_id '1',
 * and getSystemInfoCount reports whether rows exist and deletes them all when it finds some. A
 * true result therefore uses up the marker, so an immediate second call returns false.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;

public class SystemInfoDB extends BaseDB {

	private static final String TBL_NAME = "system_info";
	private static final String KEY_INFO_ID = "info_id";

	public SystemInfoDB(Context cxt) {
		super(cxt);
	}
	
	/***
	 * 向system_info插入info_id为"1"的记录
	 */
	public void insertSystemInfo() {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_INFO_ID, "1");
			insertDBInfo(values, TBL_NAME);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SystemInfoDB", "insertSystemInfo");
		}
	}
	
	public void deleteSystemInfo() {
		try {
			String sql = "DELETE FROM " + TBL_NAME + " ;";
			execSql(sql);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SystemInfoDB", "deleteSystemInfo");
		}
	}

	/***
	 * 取system_info表里的记录数，如果有则删除所有的信息
	 * 
	 * @return
	 */
	public boolean getSystemInfoCount() {
		String sqlString = "";
		int count = -1;
		try {
			sqlString = "SELECT COUNT(1) FROM system_info ;";
			cursor = selectDBInfo(sqlString, null);
			if (cursor == null) {
				return false;
			}
			cursor.moveToFirst();
			count = cursor.getInt(0);
			if (count > 0) {
				deleteSystemInfo();
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SystemInfoDB","getSystemInfoCount");
		}
		// False comes from an empty table, a null cursor or a query that fails before count is
		// read.
		return count > 0;
	}
}
