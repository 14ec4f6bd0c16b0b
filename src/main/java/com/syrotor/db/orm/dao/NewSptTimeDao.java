/*
 * Stores MainEntity objects in the NEW_SPT_TIME table as four nullable TEXT columns through
 * greenDAO's AbstractDao. Schema statements come from createTable and dropTable, bindValues writes
 * fields into prepared statements, and the readEntity pair rebuilds objects from cursor rows. The
 * column order in the CREATE TABLE string, the Properties ordinals, the bind indices and the
 * cursor offsets all follow one sequence, so a new column has to be added in each of them. There
 * is no primary key and the key type is Void, so the key methods return null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.MainEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table NEW_SPT_TIME.
*/
public class NewSptTimeDao extends AbstractDao<MainEntity, Void> {

    public static final String TABLENAME = "NEW_SPT_TIME";

    /**
     * Properties of entity MainEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 ties strJson to cursor offset + 0 and bind index 1; the final argument is the
         * column name used in queries.
         */
        public final static Property StrJson = new Property(0, String.class, "strJson", false, "STR_JSON");
        public final static Property CacheTime = new Property(1, String.class, "cacheTime", false, "CACHE_TIME");
        public final static Property InputTime = new Property(2, String.class, "inputTime", false, "INPUT_TIME");
        public final static Property StrUrl = new Property(3, String.class, "strUrl", false, "STR_URL");
    };


    public NewSptTimeDao(DaoConfig config) {
        super(config);
    }
    
    public NewSptTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True makes the call leave an existing table untouched, which suits running it on every
        // startup; false lets SQLite fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'NEW_SPT_TIME' (" +
                "'STR_JSON' TEXT," + // 0: strJson
                "'CACHE_TIME' TEXT," + // 1: cacheTime
                "'INPUT_TIME' TEXT," + // 2: inputTime
                "'STR_URL' TEXT);"; // 3: strUrl
        // Any non-null db passes the instanceof test, since the parameter is already a
        // SQLiteDatabase, so the SQL runs through SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEW_SPT_TIME'";
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MainEntity entity) {
        // Null fields are skipped below, so without clearing, a reused statement would still carry
        // the prior entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String strJson = entity.getStrJson();
        if (strJson != null) {
            // Indices start at 1, one above each Property ordinal; strUrl, ordinal 3, binds at 4.
            stmt.bindString(1, strJson);
        }
 
        String cacheTime = entity.getCacheTime();
        if (cacheTime != null) {
            stmt.bindString(2, cacheTime);
        }
 
        String inputTime = entity.getInputTime();
        if (inputTime != null) {
            stmt.bindString(3, inputTime);
        }
 
        String strUrl = entity.getStrUrl();
        if (strUrl != null) {
            stmt.bindString(4, strUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MainEntity readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset, for example 0 to 3 when offset is 0, and keeps
        // database NULLs as null.
        MainEntity entity = new MainEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // strJson
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cacheTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inputTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // strUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainEntity entity, int offset) {
        // Uses the same offsets as the constructor form; keep the two in step when columns change.
        entity.setStrJson(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCacheTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInputTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStrUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MainEntity entity, long rowId) {
        // The insert rowid is not kept, as the Void key has no field to take it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MainEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao treat MainEntity objects as mutable, matching the setter-based
        // readEntity.
        return true;
    }
    
}
