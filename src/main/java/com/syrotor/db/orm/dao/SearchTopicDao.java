/*
 * Maps SearchTopic entities to the two-column SEARCH_TOPIC table through greenDAO's AbstractDao,
 * which calls bindValues to write a row and readEntity to rebuild one. Both columns are nullable
 * TEXT and there is no key column, so the key type is Void and every key hook returns null. sName
 * sits at Property ordinal 0, bind index 1 and cursor offset+0, and insertTime is one step later
 * in each. These positions must stay in step with the column order of the CREATE statement.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.SearchTopic;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SEARCH_TOPIC.
*/
public class SearchTopicDao extends AbstractDao<SearchTopic, Void> {

    public static final String TABLENAME = "SEARCH_TOPIC";

    /**
     * Properties of entity SearchTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument false marks the column as not a primary key; the last argument is
         * the SQL column name that QueryBuilder conditions such as SName.eq(x) put into the WHERE
         * clause.
         */
        public final static Property SName = new Property(0, String.class, "sName", false, "S_NAME");
        public final static Property InsertTime = new Property(1, String.class, "insertTime", false, "INSERT_TIME");
    };


    public SearchTopicDao(DaoConfig config) {
        super(config);
    }
    
    public SearchTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'SEARCH_TOPIC' (" + //
                "'S_NAME' TEXT," + // 0: sName
                "'INSERT_TIME' TEXT);"; // 1: insertTime
        
        // db is declared as SQLiteDatabase, so for any non-null db this test is false and
        // SQLiteInstrumentation.execSQL runs the statement.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_TOPIC'";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchTopic entity) {
        // A statement may be reused across inserts, and a null field skips its bind call. Clearing
        // first leaves that parameter NULL, so inserting ("a","t1") and then ("b",null) cannot
        // store "t1" a second time.
        stmt.clearBindings();
 
        String sName = entity.getSName();
        if (sName != null) {
            stmt.bindString(1, sName);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(2, insertTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SearchTopic readEntity(Cursor cursor, int offset) {
        SearchTopic entity = new SearchTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // insertTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchTopic entity, int offset) {
        // Overwrites both fields in place, so a NULL column resets a field to null rather than
        // keeping its old value.
        entity.setSName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInsertTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(SearchTopic entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SearchTopic entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
}
