/*
 * Saves and loads per-user settings rows of the setting table through the inherited insertDBInfo
 * and selectDBInfo, mapping its seven columns to and from SettingEntity. insertIntoSetting writes
 * one row from an entity. getSettingInfoById looks rows up by user_id and maps them back,
 * returning null when none match.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SettingEntity;

import java.util.ArrayList;

/**
 * 设置信息
 */
public class SettingDB extends BaseDB {

    private static final String KEY_USERID = "user_id";
    private static final String KEY_FRIENDFLAG = "friend_flag";
    private static final String KEY_SPTDATAFLAG = "spt_data_flag";
    private static final String KEY_SPTSORTFLAG = "spt_sort_flag";
    private static final String KEY_PRIVATELETTERFLAG = "private_letter_flag";
    private static final String KEY_PRIVATELETTERDETAILFLAG = "private_letter_detail_flag";
    private static final String KEY_SILENCETIME = "silence_time";
    private static final String TBL_NAME = "setting";

    public SettingDB(Context context) {
        super(context);
    }

    /**
     * 保存设置信息
     */
    public long insertIntoSetting(SettingEntity settingEntity) {
        // -2 is returned for a null entity or when the insert throws; otherwise the result comes
        // from insertDBInfo. The single row is still wrapped in a list, the form insertDBInfo
        // takes.
        long longRus = -2;
        try {
            if (settingEntity != null) {
                ArrayList<ContentValues> cvArrayList = new ArrayList<ContentValues>();
                ContentValues contentValues = new ContentValues();
                contentValues.put(KEY_USERID, settingEntity.getUserId());
                contentValues.put(KEY_FRIENDFLAG, settingEntity.getFriendFlag());
                contentValues.put(KEY_SPTDATAFLAG, settingEntity.getSptDateFlag());
                contentValues.put(KEY_SPTSORTFLAG, settingEntity.getSptSortFlag());
                contentValues.put(KEY_PRIVATELETTERFLAG, settingEntity.getPrivateLetterFlag());
                contentValues.put(KEY_PRIVATELETTERDETAILFLAG, settingEntity.getPrivateLetterDetailFlag());
                contentValues.put(KEY_SILENCETIME, settingEntity.getSilenceTime());
                cvArrayList.add(contentValues);
                longRus = insertDBInfo(cvArrayList, TBL_NAME);
            }
        } catch (Exception e) {
            SportQApplication.reortError(e, "SettingDB",
                    "insertIntoSetting");
        }

        return longRus;
    }

    /**
     * 根据用户ID取得设置信息
     */
    public SettingEntity getSettingInfoById(String strUserId) {
        // This stays null when no row matches or the query throws, so callers must check for null.
        SettingEntity settingEntity = null;
        try {
            String sqlString = "select * from setting where user_id = ?;";
            String[] selectionArgs = new String[]{strUserId};
            cursor = selectDBInfo(sqlString, selectionArgs);
            if (cursor.getCount() > 0) {
                // Each row gets a new entity that replaces the last one, so with several rows for
                // one user_id the last row read wins.
                while (cursor.moveToNext()) {
                    settingEntity = new SettingEntity();
                    // user_id is read with getInt, although the lookup binds strUserId as text.
                    settingEntity.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USERID)));
                    settingEntity.setFriendFlag(cursor.getString(cursor.getColumnIndex(KEY_FRIENDFLAG)));
                    settingEntity.setPrivateLetterDetailFlag(cursor.getString(cursor.getColumnIndex(KEY_PRIVATELETTERDETAILFLAG)));
                    settingEntity.setPrivateLetterFlag(cursor.getString(cursor.getColumnIndex(KEY_PRIVATELETTERFLAG)));
                    settingEntity.setSilenceTime(cursor.getString(cursor.getColumnIndex(KEY_SILENCETIME)));
                    settingEntity.setSptDateFlag(cursor.getString(cursor.getColumnIndex(KEY_SPTDATAFLAG)));
                    settingEntity.setSptSortFlag(cursor.getString(cursor.getColumnIndex(KEY_SPTSORTFLAG)));
                }
            }
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "SettingDB",
                    "getSettingInfoById");
        }
        return settingEntity;
    }

}
