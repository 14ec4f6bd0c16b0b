/*
 * Maps WaterMark objects to the eight-column WATER_MARK table for greenDAO. Every column is
 * nullable TEXT and there is no primary key. createTable and dropTable issue the DDL. bindValues
 * writes the eight fields into statement parameters 1 to 8. The two readEntity methods read the
 * same columns back, either into a new entity or into an existing one. The key type is Void, so
 * each key hook returns null and rows are handled without identity.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.WaterMark;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WaterMarkDao extends AbstractDao<WaterMark, Void> {

    public static final String TABLENAME = "WATER_MARK";

    /**
     * Properties of entity WaterMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal gives the column's position in createTable and its cursor offset, and
         * ordinal plus one is its bind index; for example DetProp at ordinal 7 binds to parameter
         * 8.
         */
        public final static Property Comment = new Property(0, String.class, "comment", false, "COMMENT");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property BigImg = new Property(2, String.class, "bigImg", false, "BIG_IMG");
        public final static Property SmImg = new Property(3, String.class, "smImg", false, "SM_IMG");
        public final static Property DetImg = new Property(4, String.class, "detImg", false, "DET_IMG");
        public final static Property RestDay = new Property(5, String.class, "restDay", false, "REST_DAY");
        public final static Property DOrd = new Property(6, String.class, "dOrd", false, "D_ORD");
        public final static Property DetProp = new Property(7, String.class, "detProp", false, "DET_PROP");
    };


    public WaterMarkDao(DaoConfig config) {
        super(config);
    }
    
    public WaterMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a constraint or key, so identical rows may be inserted twice and any field
        // may be NULL.
        String sql = "CREATE TABLE " + constraint + "'WATER_MARK' (" + //
                "'COMMENT' TEXT," + // 0: comment
                "'LABEL' TEXT," + // 1: label
                "'BIG_IMG' TEXT," + // 2: bigImg
                "'SM_IMG' TEXT," + // 3: smImg
                "'DET_IMG' TEXT," + // 4: detImg
                "'REST_DAY' TEXT," + // 5: restDay
                "'D_ORD' TEXT," + // 6: dOrd
                "'DET_PROP' TEXT);"; // 7: detProp
        // Because db is declared as SQLiteDatabase, any non-null db passes the instanceof test and
        // the SQL goes through SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)) {
        	 db.execSQL(sql);
        }else {
        	SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WATER_MARK'";
        if(!(db instanceof SQLiteDatabase)) {
       	 db.execSQL(sql);
        }else {
       	SQLiteInstrumentation.execSQL(db, sql);
       }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WaterMark entity) {
        // Clearing first means each null field below leaves its parameter unbound, so SQLite
        // stores NULL rather than a value left from an earlier bind on the same statement.
        stmt.clearBindings();
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(1, comment);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }
 
        String bigImg = entity.getBigImg();
        if (bigImg != null) {
            stmt.bindString(3, bigImg);
        }
 
        String smImg = entity.getSmImg();
        if (smImg != null) {
            stmt.bindString(4, smImg);
        }
 
        String detImg = entity.getDetImg();
        if (detImg != null) {
            stmt.bindString(5, detImg);
        }
 
        String restDay = entity.getRestDay();
        if (restDay != null) {
            stmt.bindString(6, restDay);
        }
 
        String dOrd = entity.getDOrd();
        if (dOrd != null) {
            stmt.bindString(7, dOrd);
        }
 
        String detProp = entity.getDetProp();
        if (detProp != null) {
            stmt.bindString(8, detProp);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WaterMark readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order from offset; with offset 0 COMMENT comes
        // from column 0 and DET_PROP from column 7, and a row where these columns follow two
        // others would pass offset 2, reading columns 2 through 9.
        WaterMark entity = new WaterMark( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // comment
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bigImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // smImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // restDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dOrd
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // detProp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WaterMark entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, overwriting all eight
        // fields, including with null where a column is NULL.
        entity.setComment(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBigImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRestDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDOrd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetProp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(WaterMark entity, long rowId) {
        // Returns null, so the row id from an insert is not kept on the entity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WaterMark entity) {
        // An entity yields no key, so lookups and deletes by key have nothing to match.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
}
