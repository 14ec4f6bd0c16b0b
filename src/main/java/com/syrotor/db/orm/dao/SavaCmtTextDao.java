/*
 * Persists SavaCmtText objects as two nullable TEXT columns, SPT_CMT_ID and SPT_CMT_TEXT, in the
 * SAVA_CMT_TEXT table through greenDAO's AbstractDao. createTable and dropTable handle the schema,
 * bindValues fills prepared statements, and the readEntity pair reads rows back into new or
 * existing objects. The Properties ordinals, bind indices and cursor offsets follow the CREATE
 * TABLE column order. The key type is Void and no key column exists, so the key methods return
 * null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SAVA_CMT_TEXT.
*/
public class SavaCmtTextDao extends AbstractDao<SavaCmtText, Void> {

    public static final String TABLENAME = "SAVA_CMT_TEXT";

    /**
     * Properties of entity SavaCmtText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 maps sptCmtId to bind index 1 and cursor offset + 0; false marks it as not a
         * primary key.
         */
        public final static Property SptCmtId = new Property(0, String.class, "sptCmtId", false, "SPT_CMT_ID");
        public final static Property SptCmtText = new Property(1, String.class, "sptCmtText", false, "SPT_CMT_TEXT");
    };


    public SavaCmtTextDao(DaoConfig config) {
        super(config);
    }
    
    public SavaCmtTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True leaves an existing table alone; false lets SQLite report an error when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'SAVA_CMT_TEXT' (" +
                "'SPT_CMT_ID' TEXT," + // 0: sptCmtId
                "'SPT_CMT_TEXT' TEXT);"; // 1: sptCmtText
        // Any non-null db is a SQLiteDatabase by its declared type, so the SQL goes through
        // SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SAVA_CMT_TEXT'";
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SavaCmtText entity) {
        // A null field is skipped below, so clearing ensures it becomes SQL NULL instead of the
        // previous entity's bound value on this reused statement.
        stmt.clearBindings();
 
        String sptCmtId = entity.getSptCmtId();
        if (sptCmtId != null) {
            // Bind indices are one-based, one above each ordinal: the id binds at 1 and the text
            // at 2.
            stmt.bindString(1, sptCmtId);
        }
 
        String sptCmtText = entity.getSptCmtText();
        if (sptCmtText != null) {
            stmt.bindString(2, sptCmtText);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SavaCmtText readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset + 1, so offset 0 gives columns 0 and 1; NULLs stay null.
        SavaCmtText entity = new SavaCmtText(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sptCmtId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // sptCmtText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SavaCmtText entity, int offset) {
        // Same offsets and null handling as the constructor form; change both together.
        entity.setSptCmtId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSptCmtText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(SavaCmtText entity, long rowId) {
        // The rowid from the insert is discarded, as a Void key cannot hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SavaCmtText entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao treat these objects as mutable, in line with the setter-based
        // readEntity.
        return true;
    }
    
}
