/*
 * Stores SnsDictEntity records in the eight-column SNS_DICT table through greenDAO's AbstractDao
 * and adds getCodeId, which looks up a name and returns its s_code. Every field is handled as a
 * String. bindValues writes the eight fields at indexes 1 to 8 in the column order of
 * CREATESNSDICTTBL, and the two-argument readEntity reads them back at offsets 0 to 7 in the same
 * order. The Long key hooks return null, as no key value is read or assigned.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.model.entity.SnsDictEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table SNS_DICT.
 */
public class SnsDictDao extends AbstractDao<SnsDictEntity, Long> {

    public static final String TABLENAME = "SNS_DICT";
    /**
     * s_code and middle_code are declared integer while bindValues binds text. SQLite's integer
     * affinity stores text such as "12" as the integer 12, and readEntity's getString turns it
     * back into "12"; text that is not a number is kept as text.
     */
    public static final String CREATESNSDICTTBL = " SNS_DICT("
            + "[s_type] text," + "[s_name] text," + "[hide_flag] text,"
            + "[s_code] integer,"+ "[middle_name] text,"+ "[middle_code] integer,"+ "[strKaluli] text,"
            + "[strDispOrder] text);";
    /**
     * Properties of entity SnsDictEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * 
     * strType;// 最外层 strName;// 字典项名称 strHideFlag;//隐藏项标志 sCode;//code码
     * strKaluli;//卡路里 middleName;//第一层 middleCode;//code码 strDispOrder;//顺序
     */
    public static class Properties {
        /**
         * Ordinal n matches bind index n+1 and cursor offset n; the last argument is the column
         * name QueryBuilder uses, as getCodeId does with S_name.
         */
        public final static Property S_type = new Property(0, String.class,
                "s_type", true, "s_type");
        public final static Property S_name = new Property(1, String.class,
                "s_name", true, "s_name");
        public final static Property Hide_flag = new Property(2, String.class,
                "hide_flag", true, "hide_flag");
        public final static Property S_code = new Property(3, String.class,
                "s_code", true, "s_code");
        public final static Property Middle_name = new Property(4, String.class,
                "middle_name", true, "middle_name");
        public final static Property Middle_code = new Property(5, String.class,
                "middle_code", true, "middle_code");
        public final static Property StrKaluli = new Property(6, String.class,
                "strKaluli", true, "strKaluli");
        public final static Property StrDispOrder = new Property(7, String.class,
                "strDispOrder", true, "strDispOrder");
    };

    public SnsDictDao(DaoConfig config) {
        super(config);
    }

    public SnsDictDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + CREATESNSDICTTBL;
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
        // SQLite accepts the single-quoted table name as an identifier here, so this drops
        // SNS_DICT.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SnsDictEntity entity) {
        // A statement may be reused across inserts, and every null field skips its bind call;
        // clearing first turns each skipped parameter into NULL, so an entry without hide_flag
        // does not pick up the previous entry's hide_flag.
        stmt.clearBindings();

        String s_type = entity.getsType();
        if (s_type != null) {
            stmt.bindString(1, s_type);
        }

        String s_name = entity.getsName();
        if (s_name != null) {
            stmt.bindString(2, s_name);
        }

        String hideflag = entity.getStrHideFlag();
        if (hideflag != null) {
            stmt.bindString(3, hideflag);
        }

        String s_code = entity.getsCode();
        if (s_code != null) {
            stmt.bindString(4, s_code);
        }

        String middle_name = entity.getMiddleName();
        if (middle_name != null) {
            stmt.bindString(5, middle_name);
        }

        String middle_code = entity.getMiddleCode();
        if (middle_code != null) {
            stmt.bindString(6, middle_code);
        }
        
        String strKaluli = entity.getStrKaluli();
        if (strKaluli != null) {
            stmt.bindString(7, strKaluli);
        }
        
        String strDispOrder = entity.getStrDispOrder();
        if (strDispOrder != null) {
            stmt.bindString(8, strDispOrder);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(SnsDictEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    /** Reads the row the cursor is currently positioned on. */
    @Override
    public SnsDictEntity readEntity(Cursor cursor, int offset) {
        // The cursor is not moved here, so a caller must position it on the wanted row first.
        SnsDictEntity entity = new SnsDictEntity();
        // Offsets follow the column order of CREATESNSDICTTBL, not the order of the comment above
        // Properties; for example offset 3 is s_code and offset 6 is strKaluli.
        entity.setsType(cursor.isNull(offset + 0) ? null : cursor
                .getString(offset + 0));
        entity.setsName(cursor.isNull(offset + 1) ? null : cursor
                .getString(offset + 1));
        entity.setStrHideFlag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setsCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiddleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiddleCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStrKaluli(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStrDispOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, SnsDictEntity entity, int offset) {

    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return null;

    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SnsDictEntity entity, long rowId) {
        return null;
    }

    /**
     * 按城市名称得到编码
     * 
     * @param cityName
     * @param mSnsDictDao
     * @return
     */
    public String getCodeId(String cityName,SnsDictDao mSnsDictDao) {
        // Produces SELECT over all columns WHERE s_name = ? with cityName bound; SQLite's default
        // text comparison is case-sensitive, so the name must match exactly.
        QueryBuilder<SnsDictEntity> qb = mSnsDictDao.queryBuilder();
            qb.where(Properties.S_name.eq(cityName));
        // Each list() call runs the query and loads all matches, so a hit runs it twice. The first
        // row's s_code is returned, and when no row matches the result is the empty string
        // literal. With duplicate names the first row SQLite returns wins.
        return qb.list().size() > 0 ? qb.list().get(0).getsCode() : "";
    }
}
