/*
 * Maps FriendEntity objects to rows of the MYFRIEND SQLite table for the greenDAO AbstractDao base
 * class, which calls the overrides here when it inserts, updates, loads and looks up keys.
 * createTable and dropTable are static helpers that build DDL text and run it on the given
 * database. On write, bindValues copies 45 entity fields into statement parameters 1 to 45. On
 * read, readEntity copies cursor columns offset to offset+44 back through the setters. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets are
 * four positional views of one column list, so a change to one must be made to all four.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.FriendEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MYFRIEND.
 */
public class MyfriendDao extends AbstractDao<FriendEntity, Long> {

    /**
     * Only dropTable reads this constant; createTable writes the same name as a literal, so
     * renaming the table means changing both places.
     */
    public static final String TABLENAME = "MYFRIEND";

    /**
     * Properties of entity FriendEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. The entity property is friId but the column is _id. Every
         * other property follows in column order, so a property with ordinal n is cursor column
         * offset+n and bind parameter n+1.
         */
        public final static Property Id = new Property(0, Long.class, "friId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sinm = new Property(2, String.class, "sinm", false, "SINM");
        public final static Property WeiboUid = new Property(3, String.class, "weiboUid", false, "WEIBO_UID");
        public final static Property WeiboName = new Property(4, String.class, "weiboName", false, "WEIBO_NAME");
        public final static Property Length = new Property(5, String.class, "length", false, "LENGTH");
        public final static Property Weight = new Property(6, String.class, "weight", false, "WEIGHT");
        /**
         * This is the only column after the key with a numeric type: an Integer property over an
         * INTEGER column. bindValues binds it with no null check, and readEntity turns a NULL into
         * 0.
         */
        public final static Property IsProgress = new Property(7, Integer.class, "isProgress", false, "IS_PROGRESS");
        public final static Property Constellation = new Property(8, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property ConcernTime = new Property(10, String.class, "concernTime", false, "CONCERN_TIME");
        public final static Property InserDate = new Property(11, String.class, "inserDate", false, "INSER_DATE");
        public final static Property StrFPinyin = new Property(12, String.class, "strFPinyin", false, "STR_FPINYIN");
        public final static Property MyTarget = new Property(13, String.class, "myTarget", false, "MY_TARGET");
        public final static Property SportOfLike = new Property(14, String.class, "sportOfLike", false, "SPORT_OF_LIKE");
        public final static Property Totalplancount = new Property(15, String.class, "totalplancount", false, "TOTALPLANCOUNT");
        public final static Property Totalmsgcount = new Property(16, String.class, "totalmsgcount", false, "TOTALMSGCOUNT");
        public final static Property Area = new Property(17, String.class, "area", false, "AREA");
        public final static Property InputDate = new Property(18, String.class, "inputDate", false, "INPUT_DATE");
        public final static Property BgUrl = new Property(19, String.class, "bgUrl", false, "BG_URL");
        public final static Property TpCame = new Property(20, String.class, "tpCame", false, "TP_CAME");
        public final static Property SptInfoId = new Property(21, String.class, "sptInfoId", false, "SPT_INFO_ID");
        public final static Property Strangerflag = new Property(22, String.class, "strangerflag", false, "STRANGERFLAG");
        public final static Property Sex = new Property(23, String.class, "sex", false, "SEX");
        public final static Property Signature = new Property(24, String.class, "signature", false, "SIGNATURE");
        public final static Property Thumburl = new Property(25, String.class, "thumburl", false, "THUMBURL");
        public final static Property Imageurl = new Property(26, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Largeurl = new Property(27, String.class, "largeurl", false, "LARGEURL");
        public final static Property InputTime = new Property(28, String.class, "inputTime", false, "INPUT_TIME");
        public final static Property FriendId = new Property(29, String.class, "friendId", false, "FRIEND_ID");
        public final static Property FriendName = new Property(30, String.class, "friendName", false, "FRIEND_NAME");
        public final static Property LikeCount = new Property(31, String.class, "likeCount", false, "LIKE_COUNT");
        public final static Property SNf = new Property(32, String.class, "sNf", false, "S_NF");
        public final static Property Friendtype = new Property(33, String.class, "friendtype", false, "FRIENDTYPE");
        public final static Property AtFlg = new Property(34, String.class, "atFlg", false, "AT_FLG");
        public final static Property AtRes = new Property(35, String.class, "atRes", false, "AT_RES");
        public final static Property Spy = new Property(36, String.class, "sPy", false, "S_PY");
        public final static Property NumFlag = new Property(37, String.class, "numFlag", false, "NUM_FLAG");
        public final static Property StrQVal = new Property(38, String.class, "strQVal", false, "STR_QVAL");
        public final static Property RennImgURL = new Property(39, String.class, "rennImgURL", false, "RENN_IMG_URL");
        public final static Property RennImgSize = new Property(40, String.class, "rennImgSize", false, "RENN_IMG_SIZE");
        public final static Property XmUid = new Property(41, String.class, "xmUid", false, "XM_UID");
        public final static Property CdUid = new Property(42, String.class, "cdUid", false, "CD_UID");
        public final static Property RunkeeperUid = new Property(43, String.class, "runkeeperUid", false, "RUNKEEPER_UID");
        /**
         * Ordinal 44 is the last column. Adding a property needs ordinal 45, a new column at the
         * end of createTable, bind index 46 in bindValues, and cursor position offset+45 in
         * readEntity.
         */
        public final static Property StravaUid = new Property(44, String.class, "stravaUid", false, "STRAVA_UID");
    };

    /**
     * This constructor is for use without a DaoSession; the base class takes everything else it
     * needs from the DaoConfig.
     */
    public MyfriendDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor is used when the DAO is created for a DaoSession, which is passed on to the
     * base class together with the config.
     */
    public MyfriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has MYFRIEND does nothing. With false, SQLite reports an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes positions 0 to 44; each trailing comment gives the position
        // and the entity property, and it must match the Properties ordinals. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so inserting a NULL key lets SQLite choose a new rowid that
        // is not reused from deleted rows. Every other column is nullable and has no default.
        String sql = "CREATE TABLE " + constraint + "'MYFRIEND' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: friId
                "'NAME' TEXT," + // 1: name
                "'SINM' TEXT," + // 2: sinm
                "'WEIBO_UID' TEXT," + // 3: weiboUid
                "'WEIBO_NAME' TEXT," + // 4: weiboName
                "'LENGTH' TEXT," + // 5: length
                "'WEIGHT' TEXT," + // 6: weight
                "'IS_PROGRESS' INTEGER," + // 7: isProgress
                "'CONSTELLATION' TEXT," + // 8: constellation
                "'BIRTHDAY' TEXT," + // 9: birthday
                "'CONCERN_TIME' TEXT," + // 10: concernTime
                "'INSER_DATE' TEXT," + // 11: inserDate
                "'STR_FPINYIN' TEXT," + // 12: strFPinyin
                "'MY_TARGET' TEXT," + // 13: myTarget
                "'SPORT_OF_LIKE' TEXT," + // 14: sportOfLike
                "'TOTALPLANCOUNT' TEXT," + // 15: totalplancount
                "'TOTALMSGCOUNT' TEXT," + // 16: totalmsgcount
                "'AREA' TEXT," + // 17: area
                "'INPUT_DATE' TEXT," + // 18: inputDate
                "'BG_URL' TEXT," + // 19: bgUrl
                "'TP_CAME' TEXT," + // 20: tpCame
                "'SPT_INFO_ID' TEXT," + // 21: sptInfoId
                "'STRANGERFLAG' TEXT," + // 22: strangerflag
                "'SEX' TEXT," + // 23: sex
                "'SIGNATURE' TEXT," + // 24: signature
                "'THUMBURL' TEXT," + // 25: thumburl
                "'IMAGEURL' TEXT," + // 26: imageurl
                "'LARGEURL' TEXT," + // 27: largeurl
                "'INPUT_TIME' TEXT," + // 28: inputTime
                "'FRIEND_ID' TEXT," + // 29: friendId
                "'FRIEND_NAME' TEXT," + // 30: friendName
                "'LIKE_COUNT' TEXT," + // 31: likeCount
                "'S_NF' TEXT," + // 32: sNf
                "'FRIENDTYPE' TEXT," + // 33: friendtype
                "'AT_FLG' TEXT," + // 34: atFlg
                "'AT_RES' TEXT," + // 35: atRes
                "'S_PY' TEXT," + // 36: sPy
                "'NUM_FLAG' TEXT," + // 37: numFlag
                "'STR_QVAL' TEXT," + // 38: strQVal
                "'RENN_IMG_URL' TEXT," + // 39: rennImgURL
                "'RENN_IMG_SIZE' TEXT," + // 40: rennImgSize
                "'XM_UID' TEXT," + // 41: xmUid
                "'CD_UID' TEXT," + // 42: cdUid
                "'RUNKEEPER_UID' TEXT," + // 43: runkeeperUid
                "'STRAVA_UID' TEXT);"; // 44: stravaUid
        // For a SQLiteDatabase instance the negated test is false, so the else branch runs and the
        // DDL goes through SQLiteInstrumentation.execSQL with the same db and sql.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: dropTable(db, true) builds DROP TABLE IF EXISTS 'MYFRIEND', which succeeds even
        // when the table is absent. With false, a missing table makes SQLite report an error.
        // Dropping removes every stored friend row along with the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        // The routing is the same as in createTable: a SQLiteDatabase instance sends the statement
        // through SQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * Fills a prepared insert or update statement from one entity. SQLite bind indexes start at 1,
     * so each parameter index is the property ordinal plus one: friId goes to 1, name to 2, and
     * stravaUid (ordinal 44) to 45.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendEntity entity) {
        // If this statement was bound before, any field that is null on the current entity would
        // otherwise keep the earlier entity's value. Clearing first makes every skipped parameter
        // NULL.
        stmt.clearBindings();
        Long friId = entity.getFriId();
        // A null friId is left unbound, i.e. NULL, so on insert SQLite assigns a fresh _id, which
        // updateKeyAfterInsert then copies back. A set friId is written as given, so inserting an
        // entity that already carries an id stores the row under that exact _id.
        if (friId != null) {
            stmt.bindLong(1, friId);
        }
        String name = entity.getName();
        // Every text field follows this pattern. A null value stays unbound and is stored as SQL
        // NULL. Any other string, including an empty one, is stored as text.
        if (name != null) {
            stmt.bindString(2, name);
        }
        String sinm = entity.getSinm();
        if (sinm != null) {
            stmt.bindString(3, sinm);
        }
        String weiboUid = entity.getWeiboUid();
        if (weiboUid != null) {
            stmt.bindString(4, weiboUid);
        }
        String weiboName = entity.getWeiboName();
        if (weiboName != null) {
            stmt.bindString(5, weiboName);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(6, length);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(7, weight);
        }
        // isProgress is bound with no null check, unlike every other field, so parameter 8 always
        // takes the getter's value as a long. readEntity maps a stored NULL back to 0.
        stmt.bindLong(8, entity.getIsProgress());
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(9, constellation);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
        String concernTime = entity.getConcernTime();
        if (concernTime != null) {
            stmt.bindString(11, concernTime);
        }
        String inserDate = entity.getInserDate();
        if (inserDate != null) {
            stmt.bindString(12, inserDate);
        }
        String strFPinyin = entity.getStrFPinyin();
        if (strFPinyin != null) {
            stmt.bindString(13, strFPinyin);
        }
        String myTarget = entity.getMyTarget();
        if (myTarget != null) {
            stmt.bindString(14, myTarget);
        }
        String sportOfLike = entity.getSportOfLike();
        if (sportOfLike != null) {
            stmt.bindString(15, sportOfLike);
        }
        String totalplancount = entity.getTotalplancount();
        if (totalplancount != null) {
            stmt.bindString(16, totalplancount);
        }
        String totalmsgcount = entity.getTotalmsgcount();
        if (totalmsgcount != null) {
            stmt.bindString(17, totalmsgcount);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(18, area);
        }
        String inputDate = entity.getInputDate();
        if (inputDate != null) {
            stmt.bindString(19, inputDate);
        }
        String bgUrl = entity.getBgUrl();
        if (bgUrl != null) {
            stmt.bindString(20, bgUrl);
        }
        String tpCame = entity.getTpCame();
        if (tpCame != null) {
            stmt.bindString(21, tpCame);
        }
        String sptInfoId = entity.getSptInfoId();
        if (sptInfoId != null) {
            stmt.bindString(22, sptInfoId);
        }
        String strangerflag = entity.getStrangerflag();
        if (strangerflag != null) {
            stmt.bindString(23, strangerflag);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(24, sex);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(25, signature);
        }
        String thumburl = entity.getThumburl();
        if (thumburl != null) {
            stmt.bindString(26, thumburl);
        }
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(27, imageurl);
        }
        String largeurl = entity.getLargeurl();
        if (largeurl != null) {
            stmt.bindString(28, largeurl);
        }
        String inputTime = entity.getInputTime();
        if (inputTime != null) {
            stmt.bindString(29, inputTime);
        }
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(30, friendId);
        }
        String friendName = entity.getFriendName();
        if (friendName != null) {
            stmt.bindString(31, friendName);
        }
        String likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindString(32, likeCount);
        }
        // The getters getsNf and, further down, getsPy keep their lowercase s after "get". The
        // bind index still follows the rule: ordinal 32 + 1 = 33.
        String sNf = entity.getsNf();
        if (sNf != null) {
            stmt.bindString(33, sNf);
        }
        String friendtype = entity.getFriendtype();
        if (friendtype != null) {
            stmt.bindString(34, friendtype);
        }
        String atFlg = entity.getAtFlg();
        if (atFlg != null) {
            stmt.bindString(35, atFlg);
        }
        String atRes = entity.getAtRes();
        if (atRes != null) {
            stmt.bindString(36, atRes);
        }
        String sPy = entity.getsPy();
        if (sPy != null) {
            stmt.bindString(37, sPy);
        }
        String numFlag = entity.getNumFlag();
        if (numFlag != null) {
            stmt.bindString(38, numFlag);
        }
        String strQVal = entity.getStrQVal();
        if (strQVal != null) {
            stmt.bindString(39, strQVal);
        }
        String rennImgURL = entity.getRennImgURL();
        if (rennImgURL != null) {
            stmt.bindString(40, rennImgURL);
        }
        String rennImgSize = entity.getRennImgSize();
        if (rennImgSize != null) {
            stmt.bindString(41, rennImgSize);
        }
        String xmUid = entity.getXmUid();
        if (xmUid != null) {
            stmt.bindString(42, xmUid);
        }
        String cdUid = entity.getCdUid();
        if (cdUid != null) {
            stmt.bindString(43, cdUid);
        }
        String runkeeperUid = entity.getRunkeeperUid();
        if (runkeeperUid != null) {
            stmt.bindString(44, runkeeperUid);
        }
        String stravaUid = entity.getStravaUid();
        if (stravaUid != null) {
            // Index 45 is the last parameter and must equal the number of columns created by
            // createTable.
            stmt.bindString(45, stravaUid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this DAO's columns, at position offset in the cursor. The isNull
        // check makes a NULL _id come back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FriendEntity readEntity(Cursor cursor, int offset) {
        // Allocates a fresh entity and delegates to the three-argument readEntity, so both read
        // paths share one column mapping.
        FriendEntity entity = new FriendEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
        // offset is where this table's columns start in the cursor: 0 for a plain query on
        // MYFRIEND, larger when other columns come first. Example: with offset 3, name is read
        // from column 4 and stravaUid from column 47.
        entity.setFriId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSinm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeiboUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeiboName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL IS_PROGRESS becomes 0 rather than null, so after a load the entity cannot tell a
        // stored 0 from a missing value.
        entity.setIsProgress(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
        entity.setConstellation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConcernTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInserDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStrFPinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMyTarget(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSportOfLike(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTotalplancount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTotalmsgcount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setArea(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setInputDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBgUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTpCame(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSptInfoId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStrangerflag(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSignature(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setThumburl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setImageurl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLargeurl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setInputTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFriendId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFriendName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLikeCount(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // setsNf and setsPy match the getters used in bindValues; the cursor position is offset
        // plus the ordinal, here offset + 32.
        entity.setsNf(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFriendtype(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAtFlg(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAtRes(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setsPy(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setNumFlag(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setStrQVal(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setRennImgURL(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setRennImgSize(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setXmUid(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCdUid(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setRunkeeperUid(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // This is the last column, offset + 44. The method sets every field of the passed entity,
        // so it can refill an existing object in place as well as a new one.
        entity.setStravaUid(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendEntity entity, long rowId) {
        // Runs after an insert with the rowid SQLite returned. Because _id is INTEGER PRIMARY KEY,
        // the rowid is the key, so storing it in friId ties the entity to its row. Example:
        // inserting with friId null into a new table gives rowId 1, and the entity then reports
        // getFriId() as 1.
        entity.setFriId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FriendEntity entity) {
        // A null entity and an entity that was never saved both give null. Otherwise the friId
        // currently held by the entity is returned, whether or not a row with that id exists.
        if (entity != null) {
            return entity.getFriId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // A constant true, reporting to the AbstractDao base that entities handled by this DAO can
        // be updated; the base class decides where that flag is used.
        return true;
    }
}
