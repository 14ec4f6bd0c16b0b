package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.db.orm.entity.Chatmsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHATMSG.
 */
public class ChatmsgDao extends AbstractDao<Chatmsg, Long> {

    public static final String TABLENAME = "CHATMSG";

    /**
     * Properties of entity Chatmsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "chatMsgId", true, "_id");
        public final static Property Fort = new Property(1, String.class, "fort", false, "FORT");
        public final static Property Sorf = new Property(2, String.class, "sorf", false, "SORF");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        public final static Property FromName = new Property(4, String.class, "fromName", false, "FROM_NAME");
        public final static Property FromImgUrl = new Property(5, String.class, "fromImgUrl", false, "FROM_IMG_URL");
        public final static Property FromSex = new Property(6, String.class, "fromSex", false, "FROM_SEX");
        public final static Property RoundProgress = new Property(7, Integer.class, "roundProgress", false, "ROUND_PROGRESS");
        public final static Property MyId = new Property(8, String.class, "myId", false, "MY_ID");
        public final static Property MyImgUrl = new Property(9, String.class, "myImgUrl", false, "MY_IMG_URL");
        public final static Property MySex = new Property(10, String.class, "mySex", false, "MY_SEX");
        public final static Property MsgContent = new Property(11, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgDate = new Property(12, String.class, "msgDate", false, "MSG_DATE");
        public final static Property BinaryFileFlag = new Property(13, String.class, "binaryFileFlag", false, "BINARY_FILE_FLAG");
        public final static Property FromMsgId = new Property(14, String.class, "fromMsgId", false, "FROM_MSG_ID");
        public final static Property SerMsgId = new Property(15, String.class, "serMsgId", false, "SER_MSG_ID");
        public final static Property Prop = new Property(16, String.class, "prop", false, "PROP");
        public final static Property LocImgUrl = new Property(17, String.class, "locImgUrl", false, "LOC_IMG_URL");
    };

    public ChatmsgDao(DaoConfig config) {
        super(config);
    }

    public ChatmsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "'CHATMSG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: chatMsgId
                "'FORT' TEXT," + // 1: fort
                "'SORF' TEXT," + // 2: sorf
                "'FROM_ID' TEXT," + // 3: fromId
                "'FROM_NAME' TEXT," + // 4: fromName
                "'FROM_IMG_URL' TEXT," + // 5: fromImgUrl
                "'FROM_SEX' TEXT," + // 6: fromSex
                "'ROUND_PROGRESS' INTEGER," + // 7: roundProgress
                "'MY_ID' TEXT," + // 8: myId
                "'MY_IMG_URL' TEXT," + // 9: myImgUrl
                "'MY_SEX' TEXT," + // 10: mySex
                "'MSG_CONTENT' TEXT," + // 11: msgContent
                "'MSG_DATE' TEXT," + // 12: msgDate
                "'BINARY_FILE_FLAG' TEXT," + // 13: binaryFileFlag
                "'FROM_MSG_ID' TEXT," + // 14: fromMsgId
                "'SER_MSG_ID' TEXT," + // 15: serMsgId
                "'PROP' TEXT," + // 16: prop
                "'LOC_IMG_URL' TEXT);"; // 17: locImgUrl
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
    protected void bindValues(SQLiteStatement stmt, Chatmsg entity) {
        stmt.clearBindings();
        Long chatMsgId = entity.getChatMsgId();
        if (chatMsgId != null) {
            stmt.bindLong(1, chatMsgId);
        }
        String fort = entity.getFort();
        if (fort != null) {
            stmt.bindString(2, fort);
        }
        String sorf = entity.getSorf();
        if (sorf != null) {
            stmt.bindString(3, sorf);
        }
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
        String fromImgUrl = entity.getFromImgUrl();
        if (fromImgUrl != null) {
            stmt.bindString(6, fromImgUrl);
        }
        String fromSex = entity.getFromSex();
        if (fromSex != null) {
            stmt.bindString(7, fromSex);
        }
        Integer roundProgress = entity.getRoundProgress();
        if (roundProgress != null) {
            stmt.bindLong(8, roundProgress);
        }
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(9, myId);
        }
        String myImgUrl = entity.getMyImgUrl();
        if (myImgUrl != null) {
            stmt.bindString(10, myImgUrl);
        }
        String mySex = entity.getMySex();
        if (mySex != null) {
            stmt.bindString(11, mySex);
        }
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(12, msgContent);
        }
        String msgDate = entity.getMsgDate();
        if (msgDate != null) {
            stmt.bindString(13, msgDate);
        }
        String binaryFileFlag = entity.getBinaryFileFlag();
        if (binaryFileFlag != null) {
            stmt.bindString(14, binaryFileFlag);
        }
        String fromMsgId = entity.getFromMsgId();
        if (fromMsgId != null) {
            stmt.bindString(15, fromMsgId);
        }
        String serMsgId = entity.getSerMsgId();
        if (serMsgId != null) {
            stmt.bindString(16, serMsgId);
        }
        String prop = entity.getProp();
        if (prop != null) {
            stmt.bindString(17, prop);
        }
        String locImgUrl = entity.getLocImgUrl();
        if (locImgUrl != null) {
            stmt.bindString(18, locImgUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Chatmsg readEntity(Cursor cursor, int offset) {
        Chatmsg entity = new Chatmsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chatmsg entity, int offset) {
        entity.setChatMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFort(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSorf(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoundProgress(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMyId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMyImgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMySex(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsgDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBinaryFileFlag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFromMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSerMsgId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProp(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocImgUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chatmsg entity, long rowId) {
        entity.setChatMsgId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Chatmsg entity) {
        if (entity != null) {
            return entity.getChatMsgId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
