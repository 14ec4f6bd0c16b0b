/*
 * Maps TripartiteInfo objects to rows of the SQLite table TRIPARTITE_INFO through greenDAO's
 * AbstractDao. It follows the same pattern as SptInfoDao: createTable and dropTable run the DDL,
 * bindValues writes the 13 fields into statement parameters 1 to 13, and readEntity reads cursor
 * columns offset+0 to offset+12 back. Every column is TEXT and every field a String, so each value
 * may be null and round-trips as NULL. There is no key column and the key type is Void, so every
 * key hook returns null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.db.orm.entity.TripartiteInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TRIPARTITE_INFO.
 */
public class TripartiteInfoDao extends AbstractDao<TripartiteInfo, Void> {

    /**
     * dropTable uses this constant, while createTable spells the name out; a rename has to change
     * both.
     */
    public static final String TABLENAME = "TRIPARTITE_INFO";

    /**
     * Properties of entity TripartiteInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All 13 properties are String and none is a primary key. Ordinal n is column position n,
         * bind index n+1 and cursor offset offset+n. Distance, times and calorie are therefore
         * stored as text, not as numbers.
         */
        public final static Property SportqUserId = new Property(0, String.class, "sportqUserId", false, "SPORTQ_USER_ID");
        public final static Property TriparUserId = new Property(1, String.class, "TriparUserId", false, "TRIPAR_USER_ID");
        public final static Property TriparFlag = new Property(2, String.class, "TriparFlag", false, "TRIPAR_FLAG");
        public final static Property TriparSptInfoId = new Property(3, String.class, "TriparSptInfoId", false, "TRIPAR_SPT_INFO_ID");
        public final static Property TriparSptCode = new Property(4, String.class, "TriparSptCode", false, "TRIPAR_SPT_CODE");
        public final static Property TriparSptDistance = new Property(5, String.class, "TriparSptDistance", false, "TRIPAR_SPT_DISTANCE");
        public final static Property TriparSptLastTime = new Property(6, String.class, "TriparSptLastTime", false, "TRIPAR_SPT_LAST_TIME");
        public final static Property TriparSptStartTime = new Property(7, String.class, "TriparSptStartTime", false, "TRIPAR_SPT_START_TIME");
        public final static Property TriparDeleteFlag = new Property(8, String.class, "TriparDeleteFlag", false, "TRIPAR_DELETE_FLAG");
        public final static Property TriparCalorie = new Property(9, String.class, "TriparCalorie", false, "TRIPAR_CALORIE");
        public final static Property TriparSynFlag = new Property(10, String.class, "TriparSynFlag", false, "TRIPAR_SYN_FLAG");
        public final static Property TriparShowLine = new Property(11, String.class, "TriparShowLine", false, "TRIPAR_SHOW_LINE");
        public final static Property TriparImg = new Property(12, String.class, "TriparImg", false, "TRIPAR_IMG");
    };

    public TripartiteInfoDao(DaoConfig config) {
        super(config);
    }

    public TripartiteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table succeeds with no effect; with false,
        // SQLite reports an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order 0 to 12 and are all TEXT. No PRIMARY KEY is declared, so
        // rows have only SQLite's implicit rowid, which this DAO does not read.
        String sql = "CREATE TABLE " + constraint + "'TRIPARTITE_INFO' (" + //
                "'SPORTQ_USER_ID' TEXT," + // 0: sportqUserId
                "'TRIPAR_USER_ID' TEXT," + // 1: TriparUserId
                "'TRIPAR_FLAG' TEXT," + // 2: TriparFlag
                "'TRIPAR_SPT_INFO_ID' TEXT," + // 3: TriparSptInfoId
                "'TRIPAR_SPT_CODE' TEXT," + // 4: TriparSptCode
                "'TRIPAR_SPT_DISTANCE' TEXT," + // 5: TriparSptDistance
                "'TRIPAR_SPT_LAST_TIME' TEXT," + // 6: TriparSptLastTime
                "'TRIPAR_SPT_START_TIME' TEXT," + // 7: TriparSptStartTime
                "'TRIPAR_DELETE_FLAG' TEXT," + // 8: TriparDeleteFlag
                "'TRIPAR_CALORIE' TEXT," + // 9: TriparCalorie
                "'TRIPAR_SYN_FLAG' TEXT," + // 10: TriparSynFlag
                "'TRIPAR_SHOW_LINE' TEXT," + // 11: TriparShowLine
                "'TRIPAR_IMG' TEXT);"; // 12: TriparImg
        // For any non-null db the instanceof test is true, so the SQL is run through
        // SQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields "DROP TABLE IF EXISTS 'TRIPARTITE_INFO'".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TripartiteInfo entity) {
        // clearBindings resets every parameter to NULL first. Each null field skipped below is
        // therefore stored as NULL, not as a value left from an earlier bind.
        stmt.clearBindings();
        // Every field here is a String bound only when non-null. The index is the ordinal plus
        // one, so sportqUserId (ordinal 0) takes index 1.
        String sportqUserId = entity.getSportqUserId();
        if (sportqUserId != null) {
            stmt.bindString(1, sportqUserId);
        }
        String TriparUserId = entity.getTriparUserId();
        if (TriparUserId != null) {
            stmt.bindString(2, TriparUserId);
        }
        String TriparFlag = entity.getTriparFlag();
        if (TriparFlag != null) {
            stmt.bindString(3, TriparFlag);
        }
        String TriparSptInfoId = entity.getTriparSptInfoId();
        if (TriparSptInfoId != null) {
            stmt.bindString(4, TriparSptInfoId);
        }
        String TriparSptCode = entity.getTriparSptCode();
        if (TriparSptCode != null) {
            stmt.bindString(5, TriparSptCode);
        }
        String TriparSptDistance = entity.getTriparSptDistance();
        if (TriparSptDistance != null) {
            stmt.bindString(6, TriparSptDistance);
        }
        String TriparSptLastTime = entity.getTriparSptLastTime();
        if (TriparSptLastTime != null) {
            stmt.bindString(7, TriparSptLastTime);
        }
        String TriparSptStartTime = entity.getTriparSptStartTime();
        if (TriparSptStartTime != null) {
            stmt.bindString(8, TriparSptStartTime);
        }
        String TriparDeleteFlag = entity.getTriparDeleteFlag();
        if (TriparDeleteFlag != null) {
            stmt.bindString(9, TriparDeleteFlag);
        }
        String TriparCalorie = entity.getTriparCalorie();
        if (TriparCalorie != null) {
            stmt.bindString(10, TriparCalorie);
        }
        String TriparSynFlag = entity.getTriparSynFlag();
        if (TriparSynFlag != null) {
            stmt.bindString(11, TriparSynFlag);
        }
        String TriparShowLine = entity.getTriparShowLine();
        if (TriparShowLine != null) {
            stmt.bindString(12, TriparShowLine);
        }
        // TriparImg has ordinal 12 and takes index 13, the last of the 13 parameters.
        String TriparImg = entity.getTriparImg();
        if (TriparImg != null) {
            stmt.bindString(13, TriparImg);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With a Void key and no key column, null is returned for every row.
        return null;
    }

    /** @inheritdoc */
    @Override
    public TripartiteInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it from the current row via the three-argument
        // overload.
        TripartiteInfo entity = new TripartiteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TripartiteInfo entity, int offset) {
        // Field n is read from offset+n, and a NULL column becomes null. For example,
        // TRIPAR_SPT_CODE at offset+4 loads as null when it is NULL.
        entity.setSportqUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTriparUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTriparFlag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTriparSptInfoId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTriparSptCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTriparSptDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTriparSptLastTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTriparSptStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTriparDeleteFlag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTriparCalorie(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTriparSynFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTriparShowLine(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTriparImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TripartiteInfo entity, long rowId) {
        // The rowId from the insert is not kept, since the entity has no key field; null is
        // returned.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(TripartiteInfo entity) {
        // Always null, so no key is available to identify an entity's row.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refill an existing TripartiteInfo in place through the
        // three-argument readEntity, which overwrites all 13 fields.
        return true;
    }
}
