/*
 * Maps Pushmsg objects to rows of the PUSHMSG SQLite table for the greenDAO AbstractDao base
 * class. createTable and dropTable build DDL for 14 columns and run it on the given database.
 * bindValues writes entity fields into statement parameters 1 to 14, and readEntity reads cursor
 * columns offset to offset+13 back into the entity. Each column's Properties ordinal, DDL
 * position, bind index minus one and cursor offset must stay equal.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.db.orm.entity.Pushmsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table PUSHMSG.
 */
public class PushmsgDao extends AbstractDao<Pushmsg, Long> {

    /**
     * Only dropTable reads this constant; createTable repeats 'PUSHMSG' as a literal.
     */
    public static final String TABLENAME = "PUSHMSG";

    /**
     * Properties of entity Pushmsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: the property is pushMsgId and the column is _id. Ordinal n is
         * bound at n+1 and read at offset+n.
         */
        public final static Property Id = new Property(0, Long.class, "pushMsgId", true, "_id");
        public final static Property StrMsgType = new Property(1, String.class, "strMsgType", false, "STR_MSG_TYPE");
        public final static Property StrContent = new Property(2, String.class, "strContent", false, "STR_CONTENT");
        /**
         * Despite the str prefix, this property is Integer and its column is INTEGER. It is bound
         * with bindLong and read with getInt, and NULL stays null both ways.
         */
        public final static Property StrMsgId = new Property(3, Integer.class, "strMsgId", false, "STR_MSG_ID");
        public final static Property StrMsgPhoto = new Property(4, String.class, "strMsgPhoto", false, "STR_MSG_PHOTO");
        public final static Property StrSmallHeadImg = new Property(5, String.class, "strSmallHeadImg", false, "STR_SMALL_HEAD_IMG");
        public final static Property StrUserId = new Property(6, String.class, "strUserId", false, "STR_USER_ID");
        public final static Property StrUserName = new Property(7, String.class, "strUserName", false, "STR_USER_NAME");
        public final static Property StrReplyUserName = new Property(8, String.class, "strReplyUserName", false, "STR_REPLY_USER_NAME");
        public final static Property StrSex = new Property(9, String.class, "strSex", false, "STR_SEX");
        public final static Property TpMsg = new Property(10, String.class, "tpMsg", false, "TP_MSG");
        public final static Property MyId = new Property(11, String.class, "myId", false, "MY_ID");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property RootMsgId = new Property(13, String.class, "rootMsgId", false, "ROOT_MSG_ID");
    };

    public PushmsgDao(DaoConfig config) {
        super(config);
    }

    public PushmsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when PUSHMSG already exists makes SQLite
        // report an error. With true, the call does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines positions 0 to 13 and must match the Properties ordinals.
        // A NULL _id on insert lets AUTOINCREMENT pick a new, never-reused rowid.
        String sql = "CREATE TABLE " + constraint + "'PUSHMSG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: pushMsgId
                "'STR_MSG_TYPE' TEXT," + // 1: strMsgType
                "'STR_CONTENT' TEXT," + // 2: strContent
                "'STR_MSG_ID' INTEGER," + // 3: strMsgId
                "'STR_MSG_PHOTO' TEXT," + // 4: strMsgPhoto
                "'STR_SMALL_HEAD_IMG' TEXT," + // 5: strSmallHeadImg
                "'STR_USER_ID' TEXT," + // 6: strUserId
                "'STR_USER_NAME' TEXT," + // 7: strUserName
                "'STR_REPLY_USER_NAME' TEXT," + // 8: strReplyUserName
                "'STR_SEX' TEXT," + // 9: strSex
                "'TP_MSG' TEXT," + // 10: tpMsg
                "'MY_ID' TEXT," + // 11: myId
                "'STATUS' TEXT," + // 12: status
                "'ROOT_MSG_ID' TEXT);"; // 13: rootMsgId
        // A SQLiteDatabase instance makes this test false, so the statement runs through
        // SQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: dropTable(db, true) builds DROP TABLE IF EXISTS 'PUSHMSG'. Without IF EXISTS, a
        // missing table is an error. Either way, all stored messages go with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * Binds one Pushmsg to a prepared statement; index = ordinal + 1, so strContent (ordinal 2)
     * goes to parameter 3 and rootMsgId (ordinal 13) to parameter 14.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Pushmsg entity) {
        // Resets every parameter to NULL, so null fields on this entity do not keep values from an
        // earlier binding.
        stmt.clearBindings();
        Long pushMsgId = entity.getPushMsgId();
        // A null pushMsgId stays NULL, so SQLite assigns the key on insert; a set id is stored as
        // that exact _id.
        if (pushMsgId != null) {
            stmt.bindLong(1, pushMsgId);
        }
        String strMsgType = entity.getStrMsgType();
        if (strMsgType != null) {
            stmt.bindString(2, strMsgType);
        }
        String strContent = entity.getStrContent();
        if (strContent != null) {
            stmt.bindString(3, strContent);
        }
        Integer strMsgId = entity.getStrMsgId();
        // The Integer is widened to long for bindLong; a null leaves the column NULL instead of
        // failing on unboxing.
        if (strMsgId != null) {
            stmt.bindLong(4, strMsgId);
        }
        String strMsgPhoto = entity.getStrMsgPhoto();
        if (strMsgPhoto != null) {
            stmt.bindString(5, strMsgPhoto);
        }
        String strSmallHeadImg = entity.getStrSmallHeadImg();
        if (strSmallHeadImg != null) {
            stmt.bindString(6, strSmallHeadImg);
        }
        String strUserId = entity.getStrUserId();
        if (strUserId != null) {
            stmt.bindString(7, strUserId);
        }
        String strUserName = entity.getStrUserName();
        if (strUserName != null) {
            stmt.bindString(8, strUserName);
        }
        String strReplyUserName = entity.getStrReplyUserName();
        if (strReplyUserName != null) {
            stmt.bindString(9, strReplyUserName);
        }
        String strSex = entity.getStrSex();
        if (strSex != null) {
            stmt.bindString(10, strSex);
        }
        String tpMsg = entity.getTpMsg();
        if (tpMsg != null) {
            stmt.bindString(11, tpMsg);
        }
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(12, myId);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
        String rootMsgId = entity.getRootMsgId();
        if (rootMsgId != null) {
            stmt.bindString(14, rootMsgId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at position offset; a NULL _id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Pushmsg readEntity(Cursor cursor, int offset) {
        Pushmsg entity = new Pushmsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pushmsg entity, int offset) {
        // offset is the first column of this table in the cursor. Example: with offset 0, status
        // is read from column 12; with offset 5, from column 17.
        entity.setPushMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStrMsgType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStrContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL STR_MSG_ID gives null here, unlike the FriendEntity DAOs, which turn their
        // numeric NULL into 0.
        entity.setStrMsgId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStrMsgPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStrSmallHeadImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStrUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStrUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStrReplyUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTpMsg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMyId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRootMsgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Pushmsg entity, long rowId) {
        // Stores the rowid SQLite returned into pushMsgId; since _id is INTEGER PRIMARY KEY, that
        // rowid is the key, so the entity now names its row.
        entity.setPushMsgId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Pushmsg entity) {
        // Returns null for a null entity or an unsaved one whose pushMsgId is still null.
        if (entity != null) {
            return entity.getPushMsgId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // A constant true, telling the base class that Pushmsg entities are updatable.
        return true;
    }
}
