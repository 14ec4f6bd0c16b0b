/*
 * Maps SysFlgInfo objects to SYS_FLG_INFO for greenDAO: two nullable TEXT columns and no primary
 * key. createTable and dropTable issue DDL built from the same column names that Properties
 * declares. bindValues writes an entity's fields into a statement in that column order, and the
 * two readEntity methods read them back from a cursor row. Because the key type is Void, every key
 * hook returns null and entities carry no identity.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.SysFlgInfo;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SysFlgInfoDao extends AbstractDao<SysFlgInfo, Void> {

    public static final String TABLENAME = "SYS_FLG_INFO";

    /**
     * Properties of entity SysFlgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable, the bind indices 1 and 2 in
         * bindValues, and the cursor offsets +0 and +1 in readEntity, so reordering one means
         * reordering all.
         */
        public final static Property InfoId = new Property(0, String.class, "infoId", false, "INFO_ID");
        public final static Property UpdateFlg = new Property(1, String.class, "updateFlg", false, "UPDATE_FLG");
    };


    public SysFlgInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SysFlgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'SYS_FLG_INFO' (...), and
        // a repeat call leaves an existing table as it is; with false a second call fails because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'SYS_FLG_INFO' (" + //
                "'INFO_ID' TEXT," + // 0: infoId
                "'UPDATE_FLG' TEXT);"; // 1: updateFlg
        // db is declared as SQLiteDatabase, so for any non-null db the instanceof test holds and
        // the statement runs through SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)) {
        	 db.execSQL(sql);
        }else {
        	SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYS_FLG_INFO'";
        if(!(db instanceof SQLiteDatabase)) {
       	 db.execSQL(sql);
        }else {
       	SQLiteInstrumentation.execSQL(db, sql);
       }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SysFlgInfo entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite stores as
        // NULL, instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(1, infoId);
        }
 
        String updateFlg = entity.getUpdateFlg();
        if (updateFlg != null) {
            stmt.bindString(2, updateFlg);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SysFlgInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; for example offset 3 reads
        // INFO_ID from column 3 and UPDATE_FLG from column 4, and the isNull checks turn SQL NULL
        // into Java null.
        SysFlgInfo entity = new SysFlgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // updateFlg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysFlgInfo entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateFlg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(SysFlgInfo entity, long rowId) {
        // Returns null, so the row id produced by an insert is not written back to the entity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SysFlgInfo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

	
}
