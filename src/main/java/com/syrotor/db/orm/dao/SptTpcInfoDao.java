/*
 * Stores TopicEntity objects in the ten-column SPT_TPC_INFO table through greenDAO's AbstractDao;
 * bindValues writes a row and the readEntity pair rebuilds one. The columns, Property ordinals,
 * bind indexes and cursor offsets share one order, S_ICON first and S_LES_URL tenth, and any
 * change has to be made in all four places. Several entity accessors are named differently from
 * their columns, so position, not name, decides where a field lands. The table has no key column,
 * so the key type is Void and every key hook returns null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.TopicEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SPT_TPC_INFO.
 */
public class SptTpcInfoDao extends AbstractDao<TopicEntity, Void> {

    public static final String TABLENAME = "SPT_TPC_INFO";

    /**
     * Properties of entity TopicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument false marks the column as not a primary key, and the last argument
         * is the SQL column name used by QueryBuilder conditions; ordinal n matches bind index n+1
         * and cursor offset n.
         */
        public final static Property SIcon = new Property(0, String.class,
                "sIcon", false, "S_ICON");
        public final static Property SBUrl = new Property(1, String.class,
                "sBUrl", false, "S_BURL");
        public final static Property STpCon = new Property(2, String.class,
                "sTpCon", false, "S_TP_CON");
        public final static Property SLesFlag = new Property(3, String.class,
                "sLesFlag", false, "S_LES_FLAG");
        public final static Property SSptType = new Property(4, String.class,
                "sSptType", false, "S_SPT_TYPE");
        public final static Property SBigImg = new Property(5, String.class,
                "sBigImg", false, "S_BIG_IMG");
        public final static Property STpTitle = new Property(6, String.class,
                "sTpTitle", false, "S_TP_TITLE");
        public final static Property SPtId = new Property(7, String.class, "sPtId",
                false, "S_PT_ID");
        public final static Property TpcLbl = new Property(8, String.class, "tpcLbl",
                false, "TPC_LBL");
        public final static Property SLesUrl = new Property(9, String.class,
                "sLesUrl", false, "S_LES_URL");
    };

    public SptTpcInfoDao(DaoConfig config) {
        super(config);
    }

    public SptTpcInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable TEXT with no primary key or unique constraint, so identical
        // rows can be inserted more than once and no column identifies a row.
        String sql = "CREATE TABLE " + constraint + "'SPT_TPC_INFO' (" + //
                "'S_ICON' TEXT," + // 0: sIcon
                "'S_BURL' TEXT," + // 1: sBUrl
                "'S_TP_CON' TEXT," + // 2: sTpCon
                "'S_LES_FLAG' TEXT," + // 3: sLesFlag
                "'S_SPT_TYPE' TEXT," + // 4: sSptType
                "'S_BIG_IMG' TEXT," + // 5: sBigImg
                "'S_TP_TITLE' TEXT," + // 6: sTpTitle
                "'S_PT_ID' TEXT," + // 7: sPtId
                "'TPC_LBL' TEXT," + // 8: tpcLbl
                "'S_LES_URL' TEXT);"; // 9: sLesUrl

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
        // SPT_TPC_INFO.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TopicEntity entity) {
        // A statement may be reused across inserts, and every null field skips its bind call;
        // clearing first makes each skipped parameter NULL, so a topic without an icon cannot
        // store the previous topic's S_ICON.
        stmt.clearBindings();

        String strIcon = entity.getsIcon();
        if (strIcon != null) {
            stmt.bindString(1, strIcon);
        }

        String iconBigUrl = entity.getsBUrl();
        if (iconBigUrl != null) {
            stmt.bindString(2, iconBigUrl);
        }

        String strCon = entity.getsTpCon();
        if (strCon != null) {
            stmt.bindString(3, strCon);
        }

        // getSptFlg feeds S_LES_FLAG at index 4 and getsType feeds S_SPT_TYPE at index 5; the
        // setters in the three-argument readEntity pair them the same way at offsets 3 and 4.
        String flag = entity.getSptFlg();
        if (flag != null) {
            stmt.bindString(4, flag);
        }

        String tpcShbId = entity.getsType();
        if (tpcShbId != null) {
            stmt.bindString(5, tpcShbId);
        }

        String strBigImg = entity.getsBigImg();
        if (strBigImg != null) {
            stmt.bindString(6, strBigImg);
        }

        // getsLesT feeds S_TP_TITLE at index 7, and later getsLesLnk feeds S_LES_URL at index 10,
        // matching setsLesT and setsLesLnk at offsets 6 and 9.
        String strTitle = entity.getsLesT();
        if (strTitle != null) {
            stmt.bindString(7, strTitle);
        }

        String strUriId = entity.getsPtId();
        if (strUriId != null) {
            stmt.bindString(8, strUriId);
        }

        String strLabel = entity.getTpcLbl();
        if (strLabel != null) {
            stmt.bindString(9, strLabel);
        }

        String url = entity.getsLesLnk();
        if (url != null) {
            stmt.bindString(10, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column holds a key, so null is returned for every row.
        return null;
    }

    /** @inheritdoc */
    @Override
    public TopicEntity readEntity(Cursor cursor, int offset) {
        // The ten values are passed positionally in column order, so the TopicEntity constructor's
        // parameters must follow the same order; a swap would put, for example, S_BURL into the
        // icon field without any error.
        TopicEntity entity = new TopicEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sIcon
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sBUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sTpCon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sLesFlag
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sSptType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sBigImg
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sTpTitle
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sPtId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tpcLbl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // sLesUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopicEntity entity, int offset) {
        // Overwrites all ten fields in place, so a NULL column clears the field rather than
        // keeping its earlier value; this mirrors bindValues, for example with setSptFlg at offset
        // 3 for S_LES_FLAG.
        entity.setsIcon(cursor.isNull(offset + 0) ? null : cursor
                .getString(offset + 0));
        entity.setsBUrl(cursor.isNull(offset + 1) ? null : cursor
                .getString(offset + 1));
        entity.setsTpCon(cursor.isNull(offset + 2) ? null : cursor
                .getString(offset + 2));
        entity.setSptFlg(cursor.isNull(offset + 3) ? null : cursor
                .getString(offset + 3));
        entity.setsType(cursor.isNull(offset + 4) ? null : cursor
                .getString(offset + 4));
        entity.setsBigImg(cursor.isNull(offset + 5) ? null : cursor
                .getString(offset + 5));
        entity.setsLesT(cursor.isNull(offset + 6) ? null : cursor
                .getString(offset + 6));
        entity.setsPtId(cursor.isNull(offset + 7) ? null : cursor
                .getString(offset + 7));
        entity.setTpcLbl(cursor.isNull(offset + 8) ? null : cursor
                .getString(offset + 8));
        entity.setsLesLnk(cursor.isNull(offset + 9) ? null : cursor
                .getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TopicEntity entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(TopicEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
