/*
 * Maps Kindnum objects to rows of the KINDNUM table, whose seven columns are all nullable TEXT,
 * for greenDAO's AbstractDao. createTable and dropTable run the schema statements, bindValues
 * copies an entity's fields into a prepared insert or update statement, and the two readEntity
 * methods turn a cursor row back into an object. Column position is the shared contract: the
 * Properties ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets must
 * all line up. The table declares no primary key and the key type is Void, so every key method
 * returns null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.Kindnum;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table KINDNUM.
*/
public class KindnumDao extends AbstractDao<Kindnum, Void> {

    public static final String TABLENAME = "KINDNUM";

    /**
     * Properties of entity Kindnum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * The first argument is the column ordinal used for bind and cursor positions, false marks
         * the property as not a primary key, and the last argument is the column name used in SQL.
         */
        public final static Property InfoNum = new Property(0, String.class, "infoNum", false, "INFO_NUM");
        public final static Property FansNum = new Property(1, String.class, "fansNum", false, "FANS_NUM");
        public final static Property FriNum = new Property(2, String.class, "friNum", false, "FRI_NUM");
        public final static Property T003Num = new Property(3, String.class, "t003Num", false, "T003_NUM");
        public final static Property MsgNum = new Property(4, String.class, "msgNum", false, "MSG_NUM");
        public final static Property Bk01 = new Property(5, String.class, "bk01", false, "BK01");
        public final static Property Bk02 = new Property(6, String.class, "bk02", false, "BK02");
    };


    public KindnumDao(DaoConfig config) {
        super(config);
    }
    
    public KindnumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a repeated call leaves an existing table alone; with false SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "'KINDNUM' (" +
                "'INFO_NUM' TEXT," + // 0: infoNum
                "'FANS_NUM' TEXT," + // 1: fansNum
                "'FRI_NUM' TEXT," + // 2: friNum
                "'T003_NUM' TEXT," + // 3: t003Num
                "'MSG_NUM' TEXT," + // 4: msgNum
                "'BK01' TEXT," + // 5: bk01
                "'BK02' TEXT);"; // 6: bk02
        // Because db is declared as SQLiteDatabase, the instanceof test holds for any non-null db,
        // so the statement is run through SQLiteInstrumentation.execSQL.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KINDNUM'";
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Kindnum entity) {
        // The statement is reused across entities, and a null field below is skipped rather than
        // bound, so clearing first makes that column SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        String infoNum = entity.getInfoNum();
        if (infoNum != null) {
            // Bind indices are one-based while Property ordinals start at zero, so each field
            // binds at its ordinal plus one; msgNum, ordinal 4, binds at 5.
            stmt.bindString(1, infoNum);
        }
 
        String fansNum = entity.getFansNum();
        if (fansNum != null) {
            stmt.bindString(2, fansNum);
        }
 
        String friNum = entity.getFriNum();
        if (friNum != null) {
            stmt.bindString(3, friNum);
        }
 
        String t003Num = entity.getT003Num();
        if (t003Num != null) {
            stmt.bindString(4, t003Num);
        }
 
        String msgNum = entity.getMsgNum();
        if (msgNum != null) {
            stmt.bindString(5, msgNum);
        }
 
        String bk01 = entity.getBk01();
        if (bk01 != null) {
            stmt.bindString(6, bk01);
        }
 
        String bk02 = entity.getBk02();
        if (bk02 != null) {
            stmt.bindString(7, bk02);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Kindnum readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: offset 0 reads columns 0 to 6, while offset 3, with
        // three other columns first in the select, reads 3 to 9. Database NULLs stay null rather
        // than becoming empty strings.
        Kindnum entity = new Kindnum(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoNum
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fansNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // t003Num
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bk01
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // bk02
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Kindnum entity, int offset) {
        // Fills an existing object with the same offsets and null handling as the constructor
        // form, so both must change together when a column is added.
        entity.setInfoNum(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFansNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setT003Num(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBk01(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBk02(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Kindnum entity, long rowId) {
        // The rowid SQLite assigns on insert is dropped, since a Void key has nowhere to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Kindnum entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Kindnum objects may be changed in place, as the
        // setter-based readEntity does.
        return true;
    }
    
}
