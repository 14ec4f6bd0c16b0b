/*
 * Stores, reads and deletes push-message rows of the pushmsg table, each tagged in my_id with the
 * signed-in user's id from SportQApplication. setContentValues turns a PriMsgEntity into a row for
 * insertPushMsg and insertPushMsgC, and setEntity turns a cursor row back into an entity for the
 * list readers. New rows always get status 0, setPushMsgStatus moves them to 1, and getReadCount
 * reports whether any status-1 row exists. Each reader and insert calls the inherited closeAll
 * after its work. Failures are caught in every method, so callers get an empty list, false or a
 * negative code instead of an exception.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息数据库信息
 */
public class PushMsgInfoDB extends BaseDB5 {

    /**
     * These are the column names, with the table name among them. msg_id and push_msg_id are read
     * as integers in setEntity and every other column as text. push_msg_id is the only column
     * setContentValues never writes.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CHATMSGID = "msg_id";
    private static final String KEY_PUSHMSGID = "push_msg_id";
    private static final String KEY_MSGTYPE = "msg_type";
    private static final String KEY_MSGPHOTO = "msg_photo";
    private static final String KEY_SMALLHEADIMG = "small_head_img";
    private static final String KEY_USERID = "userId";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_REPLYUSERNAME = "replyUserName";
    private static final String KEY_SEX = "sex";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TPMSG = "tpMsg";
    private static final String TBL_NAME = "pushmsg";
    private static final String KEY_BK_01 = "bk_01";
    private static final String KEY_BK_02 = "bk_02";
    private static final String KEY_MYID = "my_id";
    private static final String ROOT_MSG_ID = "root_msg_id";
    private static final String KEY_BK_03 = "bk_03";

    public PushMsgInfoDB(Context context) {
        super(context);
    }

    /**
     * 由游标当前行生成推送消息实体
     */
    private PriMsgEntity setEntity(Cursor cursor) {
        // The entity is created before the reads, so a failing column read still returns an
        // object, filled only up to the column that failed.
        PriMsgEntity priMsgEntity = new PriMsgEntity();

        try {
            // getColumnIndex gives -1 for a column the cursor lacks, and reading index -1 throws;
            // the catch below absorbs that and keeps the partial entity.
            priMsgEntity.setPushMsgId(cursor.getInt(cursor.getColumnIndex(KEY_PUSHMSGID)));
            priMsgEntity.setStrMsgId(cursor.getInt(cursor.getColumnIndex(KEY_CHATMSGID)));
            priMsgEntity.setStrContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
            priMsgEntity.setStrMsgType(cursor.getString(cursor.getColumnIndex(KEY_MSGTYPE)));
            priMsgEntity.setStrMsgPhoto(cursor.getString(cursor.getColumnIndex(KEY_MSGPHOTO)));
            priMsgEntity.setStrSmallHeadImg(cursor.getString(cursor.getColumnIndex(KEY_SMALLHEADIMG)));
            priMsgEntity.setStrUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
            priMsgEntity.setStrUserName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
            priMsgEntity.setStrReplyUserName(cursor.getString(cursor.getColumnIndex(KEY_REPLYUSERNAME)));
            priMsgEntity.setStrSex(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
            priMsgEntity.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
            priMsgEntity.setTpMsg(cursor.getString(cursor.getColumnIndex(KEY_TPMSG)));
            priMsgEntity.setVdFlg(cursor.getString(cursor.getColumnIndex(KEY_BK_01)));
            priMsgEntity.setAtFlg(cursor.getString(cursor.getColumnIndex(KEY_BK_02)));
            priMsgEntity.setRootMsgId(cursor.getString(cursor.getColumnIndex(ROOT_MSG_ID)));
            priMsgEntity.setDelId(cursor.getString(cursor.getColumnIndex(KEY_BK_03)));
            priMsgEntity.setMyId(cursor.getString(cursor.getColumnIndex(KEY_MYID)));

        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "setEntity");
        }
        return priMsgEntity;
    }

    /**
     * 由推送消息实体生成插入用的ContentValues
     */
    private ContentValues setContentValues(PriMsgEntity priMsgEntity) {
        // One row is built per entity. push_msg_id is left out, so its value comes from the table
        // itself.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CHATMSGID, priMsgEntity.getStrMsgId());
        initialValues.put(KEY_CONTENT, priMsgEntity.getStrContent());
        initialValues.put(KEY_MSGTYPE, priMsgEntity.getStrMsgType());
        initialValues.put(KEY_MSGPHOTO, priMsgEntity.getStrMsgPhoto());
        initialValues.put(KEY_SMALLHEADIMG, priMsgEntity.getStrSmallHeadImg());
        initialValues.put(KEY_USERID, priMsgEntity.getStrUserId());
        initialValues.put(KEY_USERNAME, priMsgEntity.getStrUserName());
        initialValues.put(KEY_REPLYUSERNAME, priMsgEntity.getStrReplyUserName());
        initialValues.put(KEY_SEX, priMsgEntity.getStrSex());
        initialValues.put(KEY_TPMSG, priMsgEntity.getTpMsg());
        initialValues.put(KEY_BK_01, priMsgEntity.getVdFlg());
        initialValues.put(KEY_BK_02, priMsgEntity.getAtFlg());
        initialValues.put(ROOT_MSG_ID, priMsgEntity.getRootMsgId());
        // status is forced to 0 here whatever the entity holds, so every inserted message starts
        // at 0.
        initialValues.put(KEY_STATUS, 0);
        initialValues.put(KEY_MYID, priMsgEntity.getMyId());
        initialValues.put(KEY_BK_03, priMsgEntity.getDelId());
        return initialValues;
    }

    /**
     * 根据status标记获取推送记录
     */
    public ArrayList<PriMsgEntity> getPushMsgListNew(String status, String strCondition) {
        ArrayList<PriMsgEntity> LvPushMsgEntity = new ArrayList<PriMsgEntity>();
        try {
            // status and the user id are bound as ? arguments, but strCondition is pasted in as
            // the body of the IN list, so it must arrive already quoted and comma-separated, e.g.
            // '1','3' giving msg_type IN ('1','3'). Rows come by descending tpMsg.
            String sqlSring = "SELECT * FROM pushmsg WHERE msg_type IN (" + strCondition + ") AND status=? AND my_id=? ORDER BY tpMsg DESC;";
            String[] selectionArgs = new String[]{status, SportQApplication.getInstance().getUserID()};
            Cursor cursor = selectDBInfo(sqlSring, selectionArgs);
            // The count check only skips the loop; an empty result returns the empty list.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LvPushMsgEntity.add(setEntity(cursor));
                }
            }
            // This is reached only without an exception; on failure the list built so far is
            // returned after the stack trace is printed.
            closeAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return LvPushMsgEntity;
    }

    /**
     * 从指定位置起分页获取消息记录(每页10条)
     */
    public ArrayList<PriMsgEntity> getPushMsgListNew(int page, String strCondition) {
        ArrayList<PriMsgEntity> LvPushMsgEntity = new ArrayList<PriMsgEntity>();
        try {
            // page is used as a row offset, not a page number. page=20 gives LIMIT 20,10, the 21st
            // to 30th rows by descending tpMsg, so the next slice needs page=30. The inner ORDER
            // BY fixes the order before LIMIT cuts the slice.
            String sqlSring = "SELECT * FROM (SELECT * FROM pushmsg WHERE msg_type IN (" + strCondition + ") AND my_id=? ORDER BY tpMsg DESC) LIMIT " + page + ",10;";
            String[] selectionArgs = new String[]{SportQApplication.getInstance().getUserID()};
            Cursor cursor = selectDBInfo(sqlSring, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LvPushMsgEntity.add(setEntity(cursor));
                }
            }
            closeAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return LvPushMsgEntity;
    }

    /**
     * 把所有的推送消息标记已读
     */
    public void setPushMsgStatus() {
        try {
            // Moves status 0 to 1 only on the current user's rows. The user id is pasted into the
            // text, so it is quoted with sqlEscapeString.
            String sqlSring = "UPDATE pushmsg SET status = 1 WHERE status = 0 AND my_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(SportQApplication.getInstance().getUserID())) + ";";
            execSql(sqlSring);
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "setPushMsgStatus");
        }
    }

    /**
     * 插入推送消息
     */
    public long insertPushMsg(List<PriMsgEntity> alPriMsgEntityList) {
        // -1 is returned for a null or empty list or when building the rows throws; otherwise the
        // value comes from insertDBInfo.
        long longRus = -1;
        try {
            if (alPriMsgEntityList != null && alPriMsgEntityList.size() > 0) {
                PriMsgEntity pushMsgEntity;
                ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
                for (int i = 0; i < alPriMsgEntityList.size(); i++) {
                    pushMsgEntity = alPriMsgEntityList.get(i);
                    contentValues.add(setContentValues(pushMsgEntity));
                }

                longRus = insertDBInfo(contentValues, TBL_NAME);
            }
            // closeAll also runs when the list was empty, but not when an exception skipped it.
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "insertPushMsg");
        }
        return longRus;
    }

    /**
     * 清除所有消息
     */
    public void deleteAllMessage() {
        try {
            // Deletes every row of the current user, whatever its msg_type or status.
            String sqlSring = "DELETE FROM pushmsg WHERE my_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(SportQApplication.getInstance().getUserID())) + ";";
            execSql(sqlSring);
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "deleteAllMessage");
        }
    }

    /**
     * 删除指定msg_type的所有消息
     */
    public void deleteAllMessage(String strType) {
        try {
            // strType is pasted into the IN list as given, like strCondition in the readers, so it
            // must already be a quoted, comma-separated list.
            String sqlSring = "DELETE FROM pushmsg WHERE my_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(SportQApplication.getInstance().getUserID())) + " AND msg_type IN (" + strType + ");";
            execSql(sqlSring);
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "deleteAllMessage");
        }
    }

    /**
     * 清除单条消息
     */
    public void deleteMessageById(int iMsgId, String delId) {
        try {
            // A row goes only when msg_id, my_id and bk_03 all match; iMsgId is written quoted,
            // e.g. msg_id='42'. String.valueOf turns a null delId into the text null, so it then
            // matches only rows whose bk_03 holds that word.
            String sqlSring = "DELETE FROM pushmsg WHERE msg_id='" + iMsgId + "' AND my_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(SportQApplication.getInstance().getUserID())) + " AND bk_03=" + DatabaseUtils.sqlEscapeString(String.valueOf(delId)) + ";";
            execSql(sqlSring);
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "deleteMessageById");
        }
    }


    /**
     * 判断是否存在status为1的消息
     */
    public boolean getReadCount() {
        int iCount = 0;
        try {
            String sqlSring = "SELECT 1 FROM pushmsg WHERE status =1 AND my_id=?;";
            String[] selectionArgs = new String[]{
                    SportQApplication.getInstance().getUserID()
            };
            // Unlike the list readers, this assigns the inherited cursor field rather than a
            // local.
            cursor = selectDBInfo(sqlSring, selectionArgs);
            iCount = cursor.getCount();
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "getReadCount");
        }
        // SELECT 1 yields one row per matching message, so any count above 0, e.g. 3, gives true.
        // A failure before the count leaves 0 and gives false.
        return iCount <= 0 ? false : true;
    }

    /**
     * 根据msg_type判断是否存在status为1的消息
     */
    public boolean getReadCount(String strCondition) {
        int iCount = 0;
        try {

            // This is the same check narrowed to the msg_type values in strCondition, which is
            // pasted in as a ready IN list.
            String sqlSring = "SELECT 1 FROM pushmsg WHERE msg_type IN (" + strCondition + ") AND status =1 AND my_id=?;";
            String[] selectionArgs = new String[]{
                    SportQApplication.getInstance().getUserID()
            };
            cursor = selectDBInfo(sqlSring, selectionArgs);
            iCount = cursor.getCount();
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "getReadCount");
        }
        return iCount <= 0 ? false : true;
    }

    /**
     * 获取所有消息
     */
    public ArrayList<PriMsgEntity> getPushMsgAllInfo() {
        ArrayList<PriMsgEntity> LvPushMsgEntity = new ArrayList<PriMsgEntity>();
        try {
            // There is no my_id filter and no ORDER BY: rows stored for every user come back, so
            // the argument array is empty.
            String sqlSring = "SELECT * FROM pushmsg";
            String[] selectionArgs = new String[]{};
            Cursor cursor = selectDBInfo(sqlSring, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LvPushMsgEntity.add(setEntity(cursor));
                }
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LvPushMsgEntity;
    }

    /**
     * 在指定数据库中以事务方式写入推送消息
     */
    public long insertPushMsgC(List<PriMsgEntity> alPriMsgEntityList, SQLiteDatabase dbContext) {
        long longRus = -1;
        try {
            if (alPriMsgEntityList != null && alPriMsgEntityList.size() > 0) {
                PriMsgEntity pushMsgEntity;
                ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
                for (int i = 0; i < alPriMsgEntityList.size(); i++) {
                    pushMsgEntity = alPriMsgEntityList.get(i);
                    contentValues.add(setContentValues(pushMsgEntity));
                }
                // -1 means nothing was given to insert. -3 marks that the transaction was reached
                // and stays the result if the first replace throws. Each replace overwrites it, so
                // after the loop it holds the last row's result.
                longRus = -3;
                // All replaces share one transaction on the caller's database. If any of them
                // throws, setTransactionSuccessful is skipped and endTransaction rolls every row
                // back.
                dbContext.beginTransaction();
                try {
                    for (ContentValues contentValues2 : contentValues) {
                        if (!(dbContext instanceof SQLiteDatabase)) {
                            // This uses replace rather than insert, so a row that clashes with an
                            // existing one on a unique key takes its place.
                            longRus = dbContext.replace(TBL_NAME,
                                    null, contentValues2);
                        } else {
                            longRus = SQLiteInstrumentation.replace(dbContext,
                                    TBL_NAME, null, contentValues2);
                        }
                    }
                    dbContext.setTransactionSuccessful();
                    // The last replace result is passed as text, e.g. "57", to
                    // OtherToolsUtil.saveSmpValue under testprinttable and ca2, using the
                    // inherited mContext.
                    OtherToolsUtil.saveSmpValue(mContext, "testprinttable", "ca2", longRus + "");//验数
                } catch (Exception e) {
                    SportQApplication.reortError(e, "BaseDB5", "pushmsg");
                } finally {
                    // endTransaction sits in finally, so the transaction ends on both the success
                    // and the failure path.
                    dbContext.endTransaction();
                }
            }
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e, "PushMsgDB", "insertPushMsg");
        }
        return longRus;
    }
}
