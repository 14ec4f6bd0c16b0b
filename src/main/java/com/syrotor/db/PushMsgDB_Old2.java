/*
 * Reads the same pushmsg table as PushMsgDB_Old, but through the BaseDB2 helpers rather than
 * BaseDB. getPushMsgList queries all rows, maps each one with setEntity and calls closeAll after
 * the loop. deleteAllMessage clears the table. setEntity does not set myId, so entities from here
 * keep that field at its default. Errors are reported through SportQApplication.reortError and
 * never rethrown.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.Cursor;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.PriMsgEntity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class PushMsgDB_Old2 extends BaseDB2 {
    /**
     * The column names match PushMsgDB_Old, so both classes read the same table layout from their
     * respective databases.
     */
    private static final String KEY_PUSHMSGID = "push_msg_id";// 推送消息id
    private static final String KEY_CHATMSGID = "msg_id";// 聊天消息id
    private static final String KEY_CONTENT = "content";// 聊天信息内容
    private static final String KEY_MSGTYPE = "msg_type";// 消息类型
    private static final String KEY_MSGPHOTO = "msg_photo";// 消息的图片
    private static final String KEY_SMALLHEADIMG = "small_head_img";// 自己和好友的小头像
    private static final String KEY_USERID = "userId";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_REPLYUSERNAME = "replyUserName";
    private static final String KEY_SEX = "sex";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TPMSG = "tpMsg";
    private static final String ROOT_MSG_ID = "root_msg_id";

    public PushMsgDB_Old2(Context _context) {
        super(_context);
    }

    /**
     * Fills the entity from the current cursor row. An exception stops the mapping part way, but
     * the partly filled entity is still returned and added to the list.
     */
    private PriMsgEntity setEntity(Cursor cursor) {
        PriMsgEntity entity = new PriMsgEntity();
        try {
            entity.setPushMsgId(cursor.getInt(cursor
                    .getColumnIndex(KEY_PUSHMSGID)));
            entity.setStrMsgId(cursor.getInt(cursor
                    .getColumnIndex(KEY_CHATMSGID)));
            entity.setStrContent(cursor.getString(cursor
                    .getColumnIndex(KEY_CONTENT)));
            entity.setStrMsgType(cursor.getString(cursor
                    .getColumnIndex(KEY_MSGTYPE)));
            entity.setStrMsgPhoto(cursor.getString(cursor
                    .getColumnIndex(KEY_MSGPHOTO)));
            entity.setStrSmallHeadImg(cursor.getString(cursor
                    .getColumnIndex(KEY_SMALLHEADIMG)));
            entity.setStrUserId(cursor.getString(cursor
                    .getColumnIndex(KEY_USERID)));
            entity.setStrUserName(cursor.getString(cursor
                    .getColumnIndex(KEY_USERNAME)));
            entity.setStrReplyUserName(cursor.getString(cursor
					.getColumnIndex(KEY_REPLYUSERNAME))); 

            entity.setStrSex(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
            entity.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
            entity.setTpMsg(cursor.getString(cursor.getColumnIndex(KEY_TPMSG)));
            // Text before the first "vdFlag" stays in tpMsg, and text after it goes to vdFlg. For
            // example "xyvdFlag0" gives "xy" and "0". A tpMsg without the marker is left whole.
            if (StringUtils.isNotEmpty(entity.getTpMsg())
                    && entity.getTpMsg().contains("vdFlag")) {
                // 先保留原始内容，截断后仍需取出vdFlag之后的部分
                String tpMsg = entity.getTpMsg();
                entity.setTpMsg(tpMsg.substring(0,
                        tpMsg.indexOf("vdFlag")));
                entity.setVdFlg(tpMsg.substring(
                        tpMsg.indexOf("vdFlag") + 6));
            }
            entity.setRootMsgId(cursor.getString(cursor.getColumnIndex(ROOT_MSG_ID)));
        } catch (Exception e) {
            // The tag here is "PushMsgDB", while the other two methods report "PushMsgDB_Old", so
            // log searches need both names.
            SportQApplication.reortError(e,"PushMsgDB","setEntity");
        }
        return entity;
    }

    /**
     * Returns all rows ordered by push_msg_id. On an empty table or a failed query the list comes
     * back empty.
     */
    public ArrayList<PriMsgEntity> getPushMsgList() {
        ArrayList<PriMsgEntity> arrMsgData = new ArrayList<PriMsgEntity>();
        try {
            String sql = "SELECT * FROM pushmsg ORDER BY push_msg_id;";
            Cursor cursor = selectDBInfo(sql, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PriMsgEntity entity = setEntity(cursor);
                    arrMsgData.add(entity);
                }
            }
            // closeAll must wait until the loop has finished, because setEntity reads from the
            // cursor.
            closeAll();
        } catch (Exception e) {
            SportQApplication.reortError(e,"PushMsgDB_Old","getPushMsgList");
        }
        return arrMsgData;

    }

    /**
     * Deletes every row in pushmsg. Errors are reported, not thrown.
     */
    public void deleteAllMessage() {
        try {
            String sql = "DELETE FROM pushmsg ;";
            execSql(sql);
        } catch (Exception e) {
            SportQApplication.reortError(e,"PushMsgDB_Old","deleteAllMessage");
        }
    }

}
