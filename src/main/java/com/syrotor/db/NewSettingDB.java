/*
 * Saves notification and third-party account switch settings in the setting_switch table and reads
 * them back. insertSettingSwitch appends one row built from a NewSettingEntity. getSettingInfoById
 * reads every row and keeps only the last one the cursor yields. Both methods rely on the cursor
 * and closeAll inherited from BaseDB, and report exceptions through SportQApplication.reortError
 * instead of throwing.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.NewSettingEntity;

import java.util.ArrayList;

public class NewSettingDB extends BaseDB {

	/**
	 * 设置开关表
	 */
	public static final String TBL_NAME = "setting_switch";
	/** 附近的运动爱好者 */
	private final static String KEY_SET_NEARBY_OEXTHAFNG = "set_nearby_oexthafng";
	/** 运动记录 */
	private final static String KEY_SET_SPORT_RECORD = "set_sport_record";
	/** 好友动态 */
	private final static String KEY_SET_FRIEND_DYNAMIC = "set_friend_dynamic";
	/** 新评论 */
	private final static String KEY_SET_BY_COMMENT = "set_by_comment";
	/** 新赞 */
	private final static String KEY_SET_BY_LIKE = "set_by_like";
	/** 新@我 */
	private final static String KEY_SET_BY_MENTION = "set_by_mention";
	/** 新粉丝 */
	private final static String KEY_SET_NEW_FANS = "set_new_fans";
	/** 新私信*/
	private final static String KEY_SET_NEW_PRIVATE_LETTER = "set_new_private_letter";
	/** 显示私信内容 */
	private final static String KEY_SET_SHOW_PRIVATE_LETTER_CONTENT = "set_show_private_letter_content";
	/** 打开声音*/
	private final static String KEY_SET_OPEN_SOUND = "set_open_sound";
	/** 打开振动 */
	private final static String KEY_SET_OPEN_VIBRATE = "set_open_vibrate";
	/** 新浪微博第三方账号*/
	private final static String KEY_SET_WEIBO_ACCOUNT_NUMBER = "set_weibo_account_number";
	/** 腾讯微博 微信 人人第三方账号 */
	private final static String KEY_SET_RENN_ACCOUNT_NUMBER = "set_renn_account_number";
	
	
	
	/**
	 * Hands the context to BaseDB, which supplies insertDBInfo, selectDBInfo, cursor and closeAll.
	 */
	public NewSettingDB(Context oContext) {
		super(oContext);
	}
	
	/**
	 * 保存 设置开关信息
	 * 
	 * @param mSettingSwitchEntity
	 */
	public long insertSettingSwitch(NewSettingEntity mSettingSwitchEntity) {
		// -2 is returned when the entity is null or when anything throws before insertDBInfo
		// returns; otherwise the caller gets insertDBInfo's value.
		long rowId = -2;
		if (mSettingSwitchEntity != null) {
			try {
				// The list overload of insertDBInfo gets a single ContentValues, so each call
				// appends exactly one row, and earlier rows are neither updated nor removed.
				ArrayList<ContentValues> parentValue = new ArrayList<ContentValues>();
				ContentValues cv = new ContentValues();
				cv.put(KEY_SET_NEARBY_OEXTHAFNG,
						mSettingSwitchEntity.getSet_nearby_oexthafng());
				cv.put(KEY_SET_SPORT_RECORD,
						mSettingSwitchEntity.getSet_sport_record());
				cv.put(KEY_SET_FRIEND_DYNAMIC,
						mSettingSwitchEntity.getSet_friend_dynamic());
				cv.put(KEY_SET_BY_COMMENT,
						mSettingSwitchEntity.getSet_by_comment());
				cv.put(KEY_SET_BY_LIKE,
						mSettingSwitchEntity.getSet_by_like());
				cv.put(KEY_SET_BY_MENTION,
						mSettingSwitchEntity.getSet_by_mention());
				cv.put(KEY_SET_NEW_FANS,
						mSettingSwitchEntity.getSet_new_fans());
				cv.put(KEY_SET_NEW_PRIVATE_LETTER,
						mSettingSwitchEntity.getSet_new_private_letter());
				cv.put(KEY_SET_SHOW_PRIVATE_LETTER_CONTENT,
						mSettingSwitchEntity.getSet_show_private_letter_content());
				cv.put(KEY_SET_OPEN_SOUND,
						mSettingSwitchEntity.getSet_open_sound());
				cv.put(KEY_SET_OPEN_VIBRATE,
						mSettingSwitchEntity.getSet_open_vibrate());
				cv.put(KEY_SET_WEIBO_ACCOUNT_NUMBER,
						mSettingSwitchEntity.getSet_weibo_account_number());
				cv.put(KEY_SET_RENN_ACCOUNT_NUMBER,
						mSettingSwitchEntity.getSet_renn_account_number());

				// All thirteen switch columns go into this one ContentValues before it is added to
				// the list.
				parentValue.add(cv);
				rowId = insertDBInfo(parentValue, TBL_NAME);
			} catch (Exception e) {
				SportQApplication.reortError(e, "NewSettingDB", "insertSettingSwitch");
			}
		}
		return rowId;
	}
	/**
	 * 查询 设置开关信息（取最后一行）
	 */
	public NewSettingEntity getSettingInfoById() {
		NewSettingEntity mNewSettingEntity = null;
		try {
			// No WHERE or ORDER BY is used, so all rows come back in SQLite's order.
			String sql = "select * from " + TBL_NAME + ";";
			// The empty array matches the query's lack of placeholders.
			String params[] = new String[] {};
			cursor = selectDBInfo(sql, params);
			if (cursor.getCount() > 0) {
				// Each pass replaces mNewSettingEntity with a fresh object, so after the loop only
				// the last row is kept; with three rows, the third row's values are returned.
				while (cursor.moveToNext()) {
					mNewSettingEntity  = new NewSettingEntity();
					mNewSettingEntity.setSet_nearby_oexthafng(cursor.getString(cursor.getColumnIndex(KEY_SET_NEARBY_OEXTHAFNG)));
					mNewSettingEntity.setSet_sport_record(cursor.getString(cursor.getColumnIndex(KEY_SET_SPORT_RECORD)));
					mNewSettingEntity.setSet_friend_dynamic(cursor.getString(cursor.getColumnIndex(KEY_SET_FRIEND_DYNAMIC)));
					mNewSettingEntity.setSet_by_comment(cursor.getString(cursor.getColumnIndex(KEY_SET_BY_COMMENT)));
					mNewSettingEntity.setSet_by_like(cursor.getString(cursor.getColumnIndex(KEY_SET_BY_LIKE)));
					mNewSettingEntity.setSet_by_mention(cursor.getString(cursor.getColumnIndex(KEY_SET_BY_MENTION)));
					mNewSettingEntity.setSet_new_fans(cursor.getString(cursor.getColumnIndex(KEY_SET_NEW_FANS)));
					mNewSettingEntity.setSet_new_private_letter(cursor.getString(cursor.getColumnIndex(KEY_SET_NEW_PRIVATE_LETTER)));
					mNewSettingEntity.setSet_show_private_letter_content(cursor.getString(cursor.getColumnIndex(KEY_SET_SHOW_PRIVATE_LETTER_CONTENT)));
					mNewSettingEntity.setSet_open_sound(cursor.getString(cursor.getColumnIndex(KEY_SET_OPEN_SOUND)));
					mNewSettingEntity.setSet_open_vibrate(cursor.getString(cursor.getColumnIndex(KEY_SET_OPEN_VIBRATE)));
					mNewSettingEntity.setSet_weibo_account_number(cursor.getString(cursor.getColumnIndex(KEY_SET_WEIBO_ACCOUNT_NUMBER)));
					mNewSettingEntity.setSet_renn_account_number(cursor.getString(cursor.getColumnIndex(KEY_SET_RENN_ACCOUNT_NUMBER)));
				}
			}
			// closeAll runs only when no read throws; on an exception control goes to the catch
			// block.
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewSettingDB", "getSettingInfoById");
		}

		// Returns null when the table is empty or the query fails, so callers must check for null.
		return mNewSettingEntity;
	}
	
	
}
