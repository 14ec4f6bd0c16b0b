/*
 * Persists SinaWeibo entities in the four-column WEIBO_FRIEND table through greenDAO's AbstractDao
 * and adds two helpers: one loads every row into a list, the other deletes rows by weibo_uid.
 * bindValues writes rows and the two-argument readEntity reads them. Both use indexes that follow
 * the column order of CREATE_WEIBO_FRIEND_INVITE: weibo_uid, weibo_name, weibo_sex,
 * weibo_largeurl. The table has no key column, so the Long key hooks all return null. Both helpers
 * take the DAO to use as a parameter and work through its database and query builder rather than
 * through this instance.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.SinaWeibo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

/** 
 * DAO for table WEIBO_FRIEND.
*/
public class SinaWeiboDao extends AbstractDao<SinaWeibo, Long> {

    public static final String TABLENAME = "WEIBO_FRIEND";
    /**
     * The leading space matters because this text is appended after "CREATE TABLE " plus the
     * optional "IF NOT EXISTS ", giving e.g. CREATE TABLE IF NOT EXISTS  WEIBO_FRIEND(...). The
     * bracketed column names must match the column names in Properties.
     */
    public static final String CREATE_WEIBO_FRIEND_INVITE = " WEIBO_FRIEND("
            + "[weibo_uid] varchar(50)," + "[weibo_name] varchar(50),"
            + "[weibo_sex] varchar(8)," + "[weibo_largeurl] varchar(150));";
    /**
     * Properties of entity SinaWeibo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */

    public static class Properties {
        /**
         * Ordinals 0 to 3 match bind indexes 1 to 4 and cursor offsets 0 to 3; the last argument
         * is the column name QueryBuilder writes into WHERE clauses, as delSptInfoBySName does
         * with Weibo_uid.
         */
        public final static Property Weibo_uid = new Property(0, String.class,
                "weibo_uid", false, "weibo_uid");
        public final static Property Weibo_name = new Property(1, String.class,
                "weibo_name", false, "weibo_name");
        public final static Property Weibo_sex = new Property(2, String.class,
                "weibo_sex", false, "weibo_sex");
        public final static Property Weibo_largeurl = new Property(3,
                String.class, "weibo_largeurl", false, "weibo_largeurl");
    };

    public SinaWeiboDao(DaoConfig config) {
        super(config);
    }

    public SinaWeiboDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + CREATE_WEIBO_FRIEND_INVITE;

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
        // SQLite accepts the single-quoted table name as an identifier in this position, so this
        // drops WEIBO_FRIEND.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }

    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SinaWeibo entity) {
        // A statement may be reused across inserts, and null fields skip their bind call; clearing
        // first makes each skipped parameter NULL instead of the previous row's value, e.g. a
        // friend with no weibo_sex cannot inherit the last friend's value.
        stmt.clearBindings();

        String weibo_uid = entity.getWeiboUid();
        if (weibo_uid != null) {
            stmt.bindString(1, weibo_uid);
        }

        String weibo_name = entity.getWeiboName();
        if (weibo_name != null) {
            stmt.bindString(2, weibo_name);
        }

        // The getter names differ from the column names: getSex feeds weibo_sex at index 3 and
        // getLargeurl feeds weibo_largeurl at index 4.
        String weibo_sex = entity.getSex();
        if (weibo_sex != null) {
            stmt.bindString(3, weibo_sex);
        }

        String weibo_largeurl = entity.getLargeurl();
        if (weibo_largeurl != null) {
            stmt.bindString(4, weibo_largeurl);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(SinaWeibo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    /** Reads the row the cursor is currently positioned on. */
    @Override
    public SinaWeibo readEntity(Cursor cursor, int offset) {
        // The cursor is not moved here, so a caller must position it on the wanted row first.
        SinaWeibo entity = new SinaWeibo();
        entity.setWeiboUid(cursor.isNull(offset + 0) ? null : cursor
                .getString(offset + 0));

        entity.setWeiboName(cursor.isNull(offset + 1) ? null : cursor
                .getString(offset + 1));

        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));

        entity.setLargeurl(cursor.isNull(offset + 3) ? null : cursor
                .getString(offset + 3));
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, SinaWeibo entity, int offset) {

    }

    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return null;

    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SinaWeibo entity, long rowId) {
        return null;
    }

    /**
     * 查询===返回所有微博好友实体
     * 
     * @param mSinaWeiboDao
     * @return
     */
    public ArrayList<SinaWeibo> getSinaWeiboEntities(
            SinaWeiboDao mSinaWeiboDao) {
        // Reads through the passed DAO: all columns, no selection and no ordering, so the list
        // follows whatever row order SQLite returns.
        SQLiteDatabase db = mSinaWeiboDao.getDatabase();
        String tablename = mSinaWeiboDao.getTablename();
        String[] allColumns = mSinaWeiboDao.getAllColumns();
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query(tablename, allColumns, null, null, null, null,
                    null);
        } else {
            cursor = SQLiteInstrumentation.query(db, tablename,
                    allColumns, null, null, null, null, null);
        }
        ArrayList<SinaWeibo> mFriendEntities = new ArrayList<SinaWeibo>();
        if (cursor.getCount() > 0) {
            // The loop runs getCount times and moves the cursor to each row before readEntity
            // reads it. Offset 0 works because the query selects allColumns
            // in Property order. An empty table gives an empty list.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                SinaWeibo mSinaWeibo = mSinaWeiboDao.readEntity(cursor, 0);
                if (mSinaWeibo != null) {
                    mFriendEntities.add(mSinaWeibo);
                }
            }
        }
        // The cursor is closed only after the list is filled; the entities hold the String values
        // already read, so they stay usable after the close.
        cursor.close();
        return mFriendEntities;
    }

    /**
     * 按微博uid删除
     * 
     * @param wid
     * @param mSptTpcInfoDao
     */
    public void delSptInfoBySName(String wid, SinaWeiboDao mSptTpcInfoDao) {
        // Builds DELETE FROM WEIBO_FRIEND WHERE weibo_uid = ? with wid bound as the argument, so
        // every row with that uid is removed, and nothing happens when no row matches.
        QueryBuilder<SinaWeibo> qb = mSptTpcInfoDao.queryBuilder();
        /* 删除满足条件的数据 */
        DeleteQuery<SinaWeibo> bd = qb
                .where(Properties.Weibo_uid.eq(wid)).buildDelete();
        // Removes the rows in the database without detaching matching entities from the DAO's
        // identity scope, so entity objects already loaded stay in memory.
        bd.executeDeleteWithoutDetachingEntities();
    }
}
