/*
 * Saves ALLWaterMarkEntity values as rows of four string columns in super_water_mark_table and
 * reads one back, using the cursor and insert helper from BaseDB3. Neither method catches
 * exceptions, so database errors reach the caller.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.model.entity.ALLWaterMarkEntity;

public class SuperWaterMarkDB extends BaseDB3{

	public static final String TBL_NAME = "super_water_mark_table";
	private static final String KEY_CMNID = "cmnId";
	private static final String KEY_HOTID = "hotId";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_LASTDATE = "lastDate";
	
	public SuperWaterMarkDB(Context context) {
		super(context);
	}
	
	/**
	 * 插入数据
	 * @param entity
	 */
	public void insertWaterMarkInfo(ALLWaterMarkEntity entity) {
		// A null entity is ignored; nothing is deleted or updated, so each call adds another row.
		if (entity != null) {
			ContentValues values = new ContentValues();
			values.put(KEY_CMNID, entity.getCmnId());
			values.put(KEY_HOTID, entity.getHotId());
			values.put(KEY_TOKEN, entity.getToken());
			values.put(KEY_LASTDATE, entity.getLastDate());
			insertDBInfo(values, TBL_NAME);
		}
	}
	
	/**
	 * 读取超级水印
	 * @return
	 */
	public ALLWaterMarkEntity getWaterMarkInfo(){
		String sql = "select * from "+TBL_NAME+";";
		String[] args = {};
		cursor = selectDBInfo(sql, args);
		ALLWaterMarkEntity entity = null;
		if (cursor.getCount() > 0) {
			// Each row overwrites entity, so the last row the cursor returns is the result; an
			// empty table gives null.
			while (cursor.moveToNext()) {
				entity = new ALLWaterMarkEntity();
				entity.setCmnId(cursor.getString(cursor.getColumnIndex(KEY_CMNID)));
				entity.setHotId(cursor.getString(cursor.getColumnIndex(KEY_HOTID)));
				entity.setToken(cursor.getString(cursor.getColumnIndex(KEY_TOKEN)));
				entity.setLastDate(cursor.getString(cursor.getColumnIndex(KEY_LASTDATE)));
			}
		}
		cursor.close();
		return entity;
		
	}

}
