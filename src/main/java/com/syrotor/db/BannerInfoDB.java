/*
 * Caches short user profiles (id, name, image, auth flag) in the bannerinfo table, one row per
 * user id and current user (myid). insertBannerInfo records each incoming id in the "±"-separated
 * allId string and inserts only users not yet stored for the current user. getBannerInfo takes
 * such a string, splits it and looks up each id through selectBannerInfo. deleteAll removes the
 * current user's rows. All access goes through the inherited insertDBInfo, selectDBInfo, closeAll
 * and execSql helpers.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class BannerInfoDB extends BaseDB5 {

    /**
     * 表名
     */
    private static final String TBL_NAME = "bannerinfo";
    /**
     * 动态ID
     */
    private static final String KEY_MSGID = "msgid";
    private static final String KEY_USERID = "userid";
    // 用户名
    private static final String KEY_USERNAME = "username";
    // 用户头像
    private static final String KEY_USERIMG = "userimg";
    // 认证图标
    private static final String KEY_AUTHFLAG = "authflag";
    // 我的id
    private static final String KEY_MYID = "myid";
    // 所有id
    private String allId = "";

    public String getAllId() {
        return allId;
    }

    public void setAllId(String allId) {
        // Drops the last character of a non-empty string, which removes the trailing "±" added
        // after every id; "a±b±" becomes "a±b", and "" stays "".
        this.allId = allId.length() > 0 ? allId.substring(0, allId.length() - 1)
                : allId;
    }

    public BannerInfoDB(Context mContext) {
        super(mContext);
    }

    /**
     * 向bannerinfo表添加用户数据
     *
     * @param onWristBeans 用户基本信息
     * @param msgId        动态ID
     * @return 插入结果
     */
    public long insertBannerInfo(ArrayList<OnWristEntity> onWristBeans,
                                 String msgId) {
        // Stays -2 only when an exception escapes before insertDBInfo returns; otherwise the
        // helper's own result is returned.
        long result = -2L;
        try {
            ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
            // Adds a separator before new ids are appended to a non-empty list; with allId "a" and
            // incoming ["b"], this gives "a±b±", trimmed to "a±b".
            if (allId.length() > 0) {
                allId = allId + "±";
            }
            for (OnWristEntity onBean : onWristBeans) {
                // Every incoming id is appended, even one already in the table, so allId can
                // repeat an id while the table holds only one row for it.
                allId = allId + onBean.getUserId() + "±";
                if (checkRepPreson(onBean.getUserId())) {
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_MSGID, msgId);
                    cv.put(KEY_MYID, SportQApplication.getInstance()
                            .getUserID());
                    cv.put(KEY_USERID, onBean.getUserId());
                    cv.put(KEY_USERNAME, onBean.getUserName());
                    cv.put(KEY_USERIMG, onBean.getUserImg());
                    cv.put(KEY_AUTHFLAG, onBean.getAuthFlag());
                    cvList.add(cv);
                }
            }
            result = insertDBInfo(cvList, TBL_NAME);
            closeAll();
            setAllId(allId);

        } catch (Exception e) {
            SportQApplication.reortError(e, "CommentDB", "insertCmtInfo");
        }
        return result;
    }

    /**
     * Returns true when no row exists for this user id under the current user; a null cursor also
     * counts as absent. The shared cursor is released before returning.
     */
    private boolean checkRepPreson(String presonId) {
        boolean result = false;
        String sql = "SELECT * FROM " + TBL_NAME
                + " WHERE userid=? and myid = ?";
        String[] params = {presonId, SportQApplication.getInstance().getUserID()};
        Cursor cursor = selectDBInfo(sql, params);
        if (cursor == null || cursor.getCount() <= 0) {
            result = true;
        }
        closeAll();
        return result;
    }

    /**
     * 取得用户信息
     *
     * @param userId 用户ID
     * @return 用户信息
     */
    public OnWristEntity selectBannerInfo(String userId) {
        // Always returns an entity, empty if no row matches or the query throws. Only the first
        // matching row is read, and rows are matched on userid alone, not myid.
        OnWristEntity entity = new OnWristEntity();
        try {
            String sql = "select * from " + TBL_NAME + " where userid=?";
            String[] params = {userId};
            Cursor cursor = selectDBInfo(sql, params);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                entity.setUserImg(cursor.getString(cursor
                        .getColumnIndex(KEY_USERIMG)));
                entity.setAuthFlag(cursor.getString(cursor
                        .getColumnIndex(KEY_AUTHFLAG)));
                entity.setUserId(cursor.getString(cursor
                        .getColumnIndex(KEY_USERID)));
                entity.setUserName(cursor.getString(cursor
                        .getColumnIndex(KEY_USERNAME)));
            }
            closeAll();
        } catch (Exception e) {
        }

        return entity;
    }

    /**
     * 获取用户信息
     *
     * @param allId 以"±"分隔的用户ID
     * @return 用户信息列表
     */
    public ArrayList<OnWristEntity> getBannerInfo(String allId) {
        ArrayList<OnWristEntity> arrayCircleUser = new ArrayList<OnWristEntity>();
        // A null string (per StringUtils.isNull) or one of length 0 or 1 gives an empty list.
        // Otherwise each split part adds one entry, including an empty entity for an unknown id.
        if (!StringUtils.isNull(allId) && allId.length() > 1) {
            OnWristEntity info;
            String id[] = allId.split("±");
            for (int i = 0; i < id.length; i++) {
                info = selectBannerInfo(id[i]);
                arrayCircleUser.add(info);
            }
        }
        return arrayCircleUser;
    }

    public void deleteAll() {
        // The current user id is placed directly into the SQL text, so only rows whose myid equals
        // it are deleted.
        String sql = "DELETE FROM " + TBL_NAME + " where myid=" + SportQApplication.getInstance().getUserID();
        execSql(sql);
    }
}
