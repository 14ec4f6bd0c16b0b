package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.CmtEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CMT_FAIL.
 */
public class CmtFailDao extends AbstractDao<CmtEntity, Void> {

    public static final String TABLENAME = "CMT_FAIL";

    /**
     * Properties of entity CmtEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CommentId = new Property(0, String.class, "commentId", false, "COMMENT_ID");
        public final static Property CmtContent = new Property(1, String.class, "cmtContent", false, "CMT_CONTENT");
        public final static Property CmtReplyId = new Property(2, String.class, "cmtReplyId", false, "CMT_REPLY_ID");
        public final static Property CmtTime = new Property(3, String.class, "cmtTime", false, "CMT_TIME");
        public final static Property CmtUserName = new Property(4, String.class, "cmtUserName", false, "CMT_USER_NAME");
        public final static Property CmtUserPhoto = new Property(5, String.class, "cmtUserPhoto", false, "CMT_USER_PHOTO");
        public final static Property LikeFlg = new Property(6, String.class, "likeFlg", false, "LIKE_FLG");
        public final static Property PrivateCmtFlg = new Property(7, String.class, "privateCmtFlg", false, "PRIVATE_CMT_FLG");
        public final static Property SptInfoId = new Property(8, String.class, "sptInfoId", false, "SPT_INFO_ID");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property Sex = new Property(10, String.class, "sex", false, "SEX");
        public final static Property ReplyUserName = new Property(11, String.class, "replyUserName", false, "REPLY_USER_NAME");
        public final static Property ReplyUserId = new Property(12, String.class, "replyUserId", false, "REPLY_USER_ID");
        public final static Property AtRes = new Property(13, String.class, "atRes", false, "AT_RES");
        public final static Property AtFlg = new Property(14, String.class, "atFlg", false, "AT_FLG");
    };

    public CmtFailDao(DaoConfig config) {
        super(config);
    }

    public CmtFailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "'CMT_FAIL' (" + //
                "'COMMENT_ID' TEXT," + // 0: commentId
                "'CMT_CONTENT' TEXT," + // 1: cmtContent
                "'CMT_REPLY_ID' TEXT," + // 2: cmtReplyId
                "'CMT_TIME' TEXT," + // 3: cmtTime
                "'CMT_USER_NAME' TEXT," + // 4: cmtUserName
                "'CMT_USER_PHOTO' TEXT," + // 5: cmtUserPhoto
                "'LIKE_FLG' TEXT," + // 6: likeFlg
                "'PRIVATE_CMT_FLG' TEXT," + // 7: privateCmtFlg
                "'SPT_INFO_ID' TEXT," + // 8: sptInfoId
                "'USER_ID' TEXT," + // 9: userId
                "'SEX' TEXT," + // 10: sex
                "'REPLY_USER_NAME' TEXT," + // 11: replyUserName
                "'REPLY_USER_ID' TEXT," + // 12: replyUserId
                "'AT_RES' TEXT," + // 13: atRes
                "'AT_FLG' TEXT);"; // 14: atFlg
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CmtEntity entity) {
        stmt.clearBindings();
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(1, commentId);
        }
        String cmtContent = entity.getCmtContent();
        if (cmtContent != null) {
            stmt.bindString(2, cmtContent);
        }
        String cmtReplyId = entity.getCmtReplyId();
        if (cmtReplyId != null) {
            stmt.bindString(3, cmtReplyId);
        }
        String cmtTime = entity.getCmtTime();
        if (cmtTime != null) {
            stmt.bindString(4, cmtTime);
        }
        String cmtUserName = entity.getCmtUserName();
        if (cmtUserName != null) {
            stmt.bindString(5, cmtUserName);
        }
        String cmtUserPhoto = entity.getCmtUserPhoto();
        if (cmtUserPhoto != null) {
            stmt.bindString(6, cmtUserPhoto);
        }
        String likeFlg = entity.getLikeFlg();
        if (likeFlg != null) {
            stmt.bindString(7, likeFlg);
        }
        String privateCmtFlg = entity.getPrivateCmtFlg();
        if (privateCmtFlg != null) {
            stmt.bindString(8, privateCmtFlg);
        }
        String sptInfoId = entity.getSptInfoId();
        if (sptInfoId != null) {
            stmt.bindString(9, sptInfoId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(11, sex);
        }
        String replyUserName = entity.getReplyUserName();
        if (replyUserName != null) {
            stmt.bindString(12, replyUserName);
        }
        String replyUserId = entity.getReplyUserId();
        if (replyUserId != null) {
            stmt.bindString(13, replyUserId);
        }
        String atRes = entity.getAtRes();
        if (atRes != null) {
            stmt.bindString(14, atRes);
        }
        String atFlg = entity.getAtFlg();
        if (atFlg != null) {
            stmt.bindString(15, atFlg);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public CmtEntity readEntity(Cursor cursor, int offset) {
        CmtEntity entity = new CmtEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CmtEntity entity, int offset) {
        entity.setCommentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCmtContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCmtReplyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCmtTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCmtUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCmtUserPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLikeFlg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrivateCmtFlg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSptInfoId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSex(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReplyUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReplyUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAtRes(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAtFlg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(CmtEntity entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(CmtEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
