/*
 * Persists SearchSite objects as two nullable TEXT columns, SITE_NAME and INSERT_SITE_TIME, in the
 * SEARCH_SITE table through greenDAO's AbstractDao. createTable and dropTable manage the schema,
 * bindValues copies fields into prepared statements, and the two readEntity methods rebuild or
 * refill objects from cursor rows. Column order is the contract linking the Properties ordinals,
 * bind indices and cursor offsets. No key column exists and the key type is Void, so the key
 * methods return null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SEARCH_SITE.
*/
public class SearchSiteDao extends AbstractDao<SearchSite, Void> {

    public static final String TABLENAME = "SEARCH_SITE";

    /**
     * Properties of entity SearchSite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Ordinal 0 links siteName to bind index 1 and cursor offset + 0; the last argument is the
         * SQL column name.
         */
        public final static Property SiteName = new Property(0, String.class, "siteName", false, "SITE_NAME");
        public final static Property InsertSiteTime = new Property(1, String.class, "insertSiteTime", false, "INSERT_SITE_TIME");
    };


    public SearchSiteDao(DaoConfig config) {
        super(config);
    }
    
    public SearchSiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, repeated calls do nothing once the table exists; with false, SQLite reports
        // an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'SEARCH_SITE' (" +
                "'SITE_NAME' TEXT," + // 0: siteName
                "'INSERT_SITE_TIME' TEXT);"; // 1: insertSiteTime
        // The declared type makes the instanceof test hold for any non-null db, so execution goes
        // through SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_SITE'";
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchSite entity) {
        // Null fields below are not bound, so clearing makes them SQL NULL rather than leftovers
        // from the previous entity on this reused statement.
        stmt.clearBindings();
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            // Indices start at 1, one above each ordinal: siteName binds at 1, insertSiteTime at
            // 2.
            stmt.bindString(1, siteName);
        }
 
        String insertSiteTime = entity.getInsertSiteTime();
        if (insertSiteTime != null) {
            stmt.bindString(2, insertSiteTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SearchSite readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset + 1, for example 4 and 5 when offset is 4, and keeps
        // NULLs as null.
        SearchSite entity = new SearchSite(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // siteName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // insertSiteTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchSite entity, int offset) {
        // Shares its offsets with the constructor form, so a column change must be made in both.
        entity.setSiteName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInsertSiteTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(SearchSite entity, long rowId) {
        // The insert rowid is dropped, since a Void key has nowhere to store it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SearchSite entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True marks SearchSite objects as mutable for AbstractDao, matching the setter-based
        // readEntity.
        return true;
    }
    
}
