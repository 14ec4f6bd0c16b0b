/*
 * Keeps update flags per info_id in sys_flg_info. setUpdateFlg adds a row with update_flg '1'
 * unless one is already flagged, getInfoCount tells whether a flagged row exists, and updateInfo
 * sets the flag to '0' on every row for that id. The check counts only flagged rows, so flagging
 * an id again after clearing it inserts a second row.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;

public class SysFlgInfoDB extends BaseDB {

	private static final String TBL_NAME = "sys_flg_info";
	private static final String KEY_INFO_ID = "info_id";
	private static final String KEY_UPDATE_FLG = "update_flg";

	public SysFlgInfoDB(Context cxt) {
		super(cxt);
	}

	/***
	 * 判断info_id所对应的记录 update_flg是否为"1"（需要更新）
	 * 
	 * @param info_id
	 * @return
	 */
	public boolean getInfoCount(String info_id) {
		String sqlString = "";
		int count = -1;
		try {
			// 转义单引号，防止拼接SQL被注入
			sqlString = "SELECT COUNT(1) FROM " + TBL_NAME + " WHERE "
					+ KEY_UPDATE_FLG + " ='1' AND " + KEY_INFO_ID + "='"
					+ String.valueOf(info_id).replace("'", "''") + "' ;";
			cursor = selectDBInfo(sqlString, null);
			if (cursor == null) {
				return false;
			}
			cursor.moveToFirst();
			count = cursor.getInt(0);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "SysFlgInfoDB","getInfoCount");
		}
		// Because count starts at -1, a null cursor, an exception or no flagged row all give
		// false.
		return count > 0;
	}
	
	/**
	 *  尚未标记时，插入update_flg为"1"的记录
	 * @param info_id
	 */
	public void setUpdateFlg(String info_id) {
		try {
			if (!getInfoCount(info_id)) {
					ContentValues values = new ContentValues();
					values.put(KEY_INFO_ID, info_id);
					values.put(KEY_UPDATE_FLG, "1");
					insertDBInfo(values, TBL_NAME);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SysFlgInfoDB","setUpdateFlg");
		}
	}

	/**
	 *  将info_id对应记录的update_flg置为"0"
	 * @param info_id
	 */
	public void updateInfo(String info_id) {
		try {
			String sql = "update " 
			         + TBL_NAME 
			         + " set "
					 + KEY_UPDATE_FLG 
					 + " = '0' where "
					 + KEY_INFO_ID
					 + " = '" 
					 + String.valueOf(info_id).replace("'", "''") 
					 + "';";
			execSql(sql);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SysFlgInfoDB","updateInfo");
		}
	}

}
