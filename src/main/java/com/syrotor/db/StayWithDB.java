/*
 * Stores and reads the friends attached to one sport record in the stay_with_friend table, using
 * the insert and select helpers inherited from BaseDB. Inserting turns each FriendEntity into one
 * ContentValues row and passes the whole batch to insertDBInfo in a single call. Reading and
 * deleting both run SQL through selectDBInfo into the inherited cursor field and then call
 * closeAll. Every method catches any exception, reports it through SportQApplication.reortError,
 * and returns its own sentinel: -2, null or -1.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.FriendEntity;

import java.util.ArrayList;

/**
 * 说明： 同行好友表管理
 */
public class StayWithDB extends BaseDB {

    public StayWithDB(Context context) {
        super(context);
    }

    /** 表名 */
    private static final String TBL_NAME = "stay_with_friend";

    /** 好友名 */
    private static final String KEY_FRIENDNAME = "friend_name";

    /** 运动ID */
    private static final String KEY_SPTINFOID = "spt_info_id";

    /** 好友ID */
    private static final String KEY_FRIENDID = "friend_id";

    /**
     * 方法名: insertInToStayWith</br>
     * 说明: 插入同行好友</br>
     * 参数： @param strSptInfoId 参数： @return</br>
     * 返回类型： long </br>
     */
    public long insertInToStayWith(ArrayList<FriendEntity> strSptInfoId) {
        // The method returns -2 when the list is null or empty, or when an exception is thrown
        // before insertDBInfo returns; otherwise it returns whatever insertDBInfo returns.
        long nIndex = -2;
        try {
            if (strSptInfoId != null && strSptInfoId.size() > 0) {
                ArrayList<ContentValues> contentValueList = new ArrayList<ContentValues>();
                // Only the friend name, the sport id and the friend id are written for each entry;
                // no other FriendEntity data reaches this table.
                for (FriendEntity item : strSptInfoId) {
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_FRIENDNAME, item.getFriendName());
                    cv.put(KEY_SPTINFOID, item.getSptInfoId());
                    cv.put(KEY_FRIENDID, item.getFriendId());
                    contentValueList.add(cv);
                }
                nIndex = insertDBInfo(contentValueList, TBL_NAME);
            }
        } catch (Exception e) {
            SportQApplication.reortError(e, "StayWithDB", "insertInToStayWith");
        }

        return nIndex;
    }


    /**
     * 方法名: getStayWithfriendBySptInfoId</br>
     * 说明: 根据SPTINFOId获取跟我一起好友列表</br>
     * 参数： @param strSptInfoId
     * 参数： @return</br>
     * 返回类型： ArrayList<FriendEntity> </br>
     */
    public ArrayList<FriendEntity> getStayWithfriendBySptInfoId(final int strSptInfoId) {
        // This stays null when no row matches or the query throws, so callers must check for null
        // rather than for an empty list.
        ArrayList<FriendEntity> friList = null;
        try {
            // The int id is bound as text, so 42 is sent as "42"; rows come back sorted by the
            // stay_with_id column.
            String sqlStr = "select * from " + TBL_NAME + " where spt_info_id = ?"
                    + " order by " + "stay_with_id" + ";";
            String[] selectField = {String.valueOf(strSptInfoId)};
            cursor = selectDBInfo(sqlStr, selectField);
            if (cursor.getCount() > 0) {
                friList = new ArrayList<FriendEntity>();
                //遍例该对应friendId数据
                while (cursor.moveToNext()) {
                    final FriendEntity frientEntity = new FriendEntity();
                    //friendId
                    frientEntity.setFriendId(cursor.getString(cursor
                            .getColumnIndex(KEY_FRIENDID)));

                    frientEntity.setFriendName(cursor.getString(cursor
                            .getColumnIndex(KEY_FRIENDNAME)));

                    friList.add(frientEntity);
                }
            }

            // 游标のクローズ
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "StayWithDB", "getStayWithfriendBySptInfoId");
        }
        return friList;
    }

/**
 * 方法名: delForSptinfoid</br>
 * 说明: 删除stayWith中 关于该sptinfoid的数据</br>
 * 参数： @param strActiveId 参数： @return</br>
 * 返回类型： int </br>
 */
public int delForSptinfoid(final String strActiveId) {
    // The method returns -1 unless the cursor from selectDBInfo reports rows, in which case it
    // returns the int read from column 0.
    int cnt = -1;
    try {
        String sqlString = "DELETE FROM stay_with_friend WHERE spt_info_id=?";
        String[] where = {strActiveId};
        // The DELETE statement is run through the select helper, so it comes back as a cursor like
        // a query does.
        cursor = selectDBInfo(sqlString, where);
        if (cursor.getCount() > 0) {
            cnt = cursor.getInt(0);
        }
        closeAll();
    } catch (Exception e) {
        SportQApplication.reortError(e, "StayWithDB", "delForSptinfoid");
    }
    return cnt;
}
}
