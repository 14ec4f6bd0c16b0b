/*
 * Caches per-message ranking and like lists in the rankinfo table, keyed by msgid and by the
 * signed-in user's id in myid. insertRankInfo replaces a message's whole list: deleteOne removes
 * the user's old rows for that msgid, the new rows go through insertDBInfo, and getRankInfo reads
 * them back. updateNewNumbers changes two counters in place, and deleteAll clears the user's
 * cache. Every value pasted into SQL text passes through sqlValue for quoting.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.InfoWristEntity;

import java.util.ArrayList;

public class RankInfoDB extends BaseDB5{
    private static final String TBL_NAME = "rankinfo";
    private static final String KEY_MSGID = "msgid";
    private static final String KEY_MYID = "myid";
    private static final String KEY_AUTHFLAG = "authflag";
    private static final String KEY_BGIMG = "bgimg";
    private static final String KEY_DEVTYPE = "devtype";
    private static final String KEY_LKNUM = "lknum";
    private static final String KEY_PRAISE = "praise";
    private static final String KEY_USERID = "userid";
    private static final String KEY_USERIMG = "userimg";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERSTEP = "userstep";
    private static final String KEY_TB1 = "tb1";

    public RankInfoDB(Context context) {
        super(context);
    }

    /**
     * 插入排名和点赞的列表，同一msgid的旧列表先删除
     */

    public long insertRankInfo(ArrayList<InfoWristEntity> infoWristEntities, String msgid) {
        // The delete runs outside the try, so an error there reaches the caller. Once it has run,
        // the old rows are gone even if the insert below fails.
        deleteOne(msgid);
        // -2 is returned when building or inserting throws, e.g. a null list failing at size();
        // otherwise the result comes from insertDBInfo.
        long longRus = -2;
        InfoWristEntity infoWristEntity;
        try {
            ArrayList<ContentValues> cvArrayList = new ArrayList<ContentValues>();
            for (int y = 0; y < infoWristEntities.size(); y++) {
                infoWristEntity = infoWristEntities.get(y);
                ContentValues contentValues = new ContentValues();
                // Every row gets the same msgid and the current user id, so getRankInfo and
                // deleteOne can find the set again.
                contentValues.put(KEY_MSGID, msgid);
                contentValues.put(KEY_MYID, SportQApplication.getInstance().getUserID());
                contentValues.put(KEY_AUTHFLAG, infoWristEntity.getAuthFlag());
                contentValues.put(KEY_BGIMG, infoWristEntity.getBgImg());
                contentValues.put(KEY_DEVTYPE, infoWristEntity.getDevType());
                contentValues.put(KEY_LKNUM, infoWristEntity.getLkNum());
                contentValues.put(KEY_PRAISE, infoWristEntity.getPraise());
                contentValues.put(KEY_USERID, infoWristEntity.getUserId());
                contentValues.put(KEY_USERIMG, infoWristEntity.getUserImg());
                contentValues.put(KEY_USERNAME, infoWristEntity.getUserName());
                contentValues.put(KEY_USERSTEP, infoWristEntity.getUserStep());
                contentValues.put(KEY_TB1, infoWristEntity.getBgTxt());
                cvArrayList.add(contentValues);
            }
            longRus = insertDBInfo(cvArrayList, TBL_NAME);
            // closeAll comes before getRankInfo, which opens its own cursor to read the new rows
            // back. That list is not kept; only the insert result is returned.
            closeAll();
            // 取出所有数据
            getRankInfo(msgid);
        } catch (Exception e) {
            SportQApplication.reortError(e, "CommentDB", "insertCmtInfo");
        }
        return longRus;
    }

    public ArrayList<InfoWristEntity> getRankInfo(String msgid) {
        InfoWristEntity infoWristEntity;
        ArrayList<InfoWristEntity> arrayList = new ArrayList<InfoWristEntity>();
        try {
            // Only the current user's rows for this msgid are returned.
            String sql = "select * from rankinfo where msgid = ? and myid = ?";
            String[] selectionArgs = {msgid, SportQApplication.getInstance().getUserID()};
            cursor = selectDBInfo(sql, selectionArgs);
            // A null or empty cursor yields an empty list, and an exception returns the rows
            // mapped so far.
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    infoWristEntity = new InfoWristEntity();
                    infoWristEntity.setAuthFlag(cursor.getString(cursor.getColumnIndex(KEY_AUTHFLAG)));
                    infoWristEntity.setBgImg(cursor.getString(cursor.getColumnIndex(KEY_BGIMG)));
                    infoWristEntity.setDevType(cursor.getString(cursor.getColumnIndex(KEY_DEVTYPE)));
                    infoWristEntity.setLkNum(cursor.getString(cursor.getColumnIndex(KEY_LKNUM)));
                    infoWristEntity.setPraise(cursor.getString(cursor.getColumnIndex(KEY_PRAISE)));
                    infoWristEntity.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
                    infoWristEntity.setUserImg(cursor.getString(cursor.getColumnIndex(KEY_USERIMG)));
                    infoWristEntity.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
                    infoWristEntity.setUserStep(cursor.getString(cursor.getColumnIndex(KEY_USERSTEP)));
                    infoWristEntity.setBgTxt(cursor.getString(cursor.getColumnIndex(KEY_TB1)));
                    arrayList.add(infoWristEntity);
                }
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public void deleteOne(String msgid) {
        // Only the current user's rows for this msgid are removed. A null msgid becomes
        // msgid=NULL, which matches no row.
        String sql = "delete from rankinfo where myid=" + sqlValue(SportQApplication.getInstance().getUserID()) + " and msgid=" + sqlValue(msgid);
        execSql(sql);
    }

    public void deleteAll() {
        // Clears every msgid, but only for the current user.
        String sql = "delete from rankinfo where myid=" + sqlValue(SportQApplication.getInstance().getUserID());
        execSql(sql);
    }

    public void updateNewNumbers(String newLkNum, String newPraise, String msgID, String userId) {
        // Sets lknum and praise for one user's entry under msgID. There is no myid condition, so
        // matching rows cached under any myid change.
        String sql = "update rankinfo set lknum=" + sqlValue(newLkNum) + " , praise=" + sqlValue(newPraise) + " where msgid=" + sqlValue(msgID) + " and userid=" + sqlValue(userId);
        execSql(sql);
    }

    /**
     * Null becomes the bare word NULL. Anything else is turned to text and quoted with inner
     * quotes doubled, e.g. it's becomes 'it''s' and 12 becomes '12'.
     */
    private static String sqlValue(Object value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
