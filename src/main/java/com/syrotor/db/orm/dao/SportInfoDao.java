/*
 * Maps MainPgDateEntity objects onto the SPORT_INFO SQLite table for greenDAO's AbstractDao, with
 * no key column. createTable and dropTable issue DDL through SQLiteInstrumentation.execSQL. The
 * base class calls bindValues to copy an entity into a prepared statement, and the two readEntity
 * methods to rebuild entities from cursor rows. Four places share one 49-column order: Properties,
 * the CREATE TABLE list, the bind indexes and the cursor offsets. A column added or moved must
 * change in all four, or values land in the wrong fields. Because the key type is Void, every key
 * hook returns null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.MainPgDateEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SPORT_INFO.
 */
public class SportInfoDao extends AbstractDao<MainPgDateEntity, Void> {

    /**
     * dropTable builds its SQL from this constant, but createTable writes the same name literally,
     * so renaming the table means changing both places.
     */
    public static final String TABLENAME = "SPORT_INFO";

    /**
     * Properties of entity MainPgDateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its cursor offset in
         * readEntity, and the bind index in bindValues is the ordinal plus one because
         * SQLiteStatement indexes start at 1. For example, SportTime has ordinal 2, is read from
         * offset + 2 and bound at index 3. The fourth argument is false for every property, so
         * none is a primary key, which matches the Void key type.
         */
        public final static Property LikeCount = new Property(0, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property CmtCount = new Property(1, Integer.class, "cmtCount", false, "CMT_COUNT");
        public final static Property SportTime = new Property(2, String.class, "sportTime", false, "SPORT_TIME");
        public final static Property SportType = new Property(3, String.class, "sportType", false, "SPORT_TYPE");
        public final static Property SportTypeImg = new Property(4, String.class, "sportTypeImg", false, "SPORT_TYPE_IMG");
        public final static Property SptInfoId = new Property(5, String.class, "sptInfoId", false, "SPT_INFO_ID");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(7, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhotoUrl = new Property(8, String.class, "userPhotoUrl", false, "USER_PHOTO_URL");
        public final static Property MiduserPhotoUrl = new Property(9, String.class, "miduserPhotoUrl", false, "MIDUSER_PHOTO_URL");
        public final static Property BiguserPhotoUrl = new Property(10, String.class, "biguserPhotoUrl", false, "BIGUSER_PHOTO_URL");
        public final static Property SmalluserPhotoUrl = new Property(11, String.class, "smalluserPhotoUrl", false, "SMALLUSER_PHOTO_URL");
        public final static Property Feeling = new Property(12, String.class, "feeling", false, "FEELING");
        public final static Property InputDate = new Property(13, String.class, "inputDate", false, "INPUT_DATE");
        public final static Property CurrentTime = new Property(14, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property Location = new Property(15, String.class, "location", false, "LOCATION");
        public final static Property PlaceCd = new Property(16, String.class, "placeCd", false, "PLACE_CD");
        public final static Property PrivateFlag = new Property(17, String.class, "privateFlag", false, "PRIVATE_FLAG");
        public final static Property SportStatus = new Property(18, String.class, "sportStatus", false, "SPORT_STATUS");
        /**
         * Integer and Double properties are stored as INTEGER and REAL columns. readEntity maps a
         * NULL in any of them to 0 or 0d rather than to null.
         */
        public final static Property Calorie = new Property(19, Integer.class, "calorie", false, "CALORIE");
        public final static Property CostTime = new Property(20, Integer.class, "costTime", false, "COST_TIME");
        public final static Property Distance = new Property(21, Double.class, "distance", false, "DISTANCE");
        public final static Property OnlineFlag = new Property(22, Integer.class, "onlineFlag", false, "ONLINE_FLAG");
        public final static Property StrProportion = new Property(23, String.class, "strProportion", false, "STR_PROPORTION");
        public final static Property HotOptionsInfoFlg = new Property(24, String.class, "hotOptionsInfoFlg", false, "HOT_OPTIONS_INFO_FLG");
        public final static Property VdFlg = new Property(25, String.class, "vdFlg", false, "VD_FLG");
        public final static Property VdUrl = new Property(26, String.class, "vdUrl", false, "VD_URL");
        public final static Property VdImg = new Property(27, String.class, "vdImg", false, "VD_IMG");
        public final static Property DSrc = new Property(28, String.class, "dSrc", false, "D_SRC");
        public final static Property StrD = new Property(29, String.class, "strD", false, "STR_D");
        public final static Property NumCr = new Property(30, String.class, "numCr", false, "NUM_CR");
        public final static Property DDist = new Property(31, String.class, "dDist", false, "D_DIST");
        public final static Property Lat = new Property(32, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(33, Double.class, "lon", false, "LON");
        public final static Property RouteImage = new Property(34, String.class, "routeImage", false, "ROUTE_IMAGE");
        public final static Property StrSex = new Property(35, String.class, "strSex", false, "STR_SEX");
        public final static Property LikeFlag = new Property(36, String.class, "likeFlag", false, "LIKE_FLAG");
        public final static Property PubCity = new Property(37, String.class, "pubCity", false, "PUB_CITY");
        public final static Property DelFlag = new Property(38, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property SNwNum = new Property(39, String.class, "sNwNum", false, "S_NW_NUM");
        public final static Property StrCmtFlg = new Property(40, String.class, "strCmtFlg", false, "STR_CMT_FLG");
        public final static Property DataFlg = new Property(41, String.class, "dataFlg", false, "DATA_FLG");
        public final static Property AtFlg = new Property(42, String.class, "atFlg", false, "AT_FLG");
        public final static Property AtRes = new Property(43, String.class, "atRes", false, "AT_RES");
        public final static Property LesTC = new Property(44, String.class, "lesTC", false, "LES_TC");
        public final static Property LesBI = new Property(45, String.class, "lesBI", false, "LES_BI");
        public final static Property LesLL = new Property(46, String.class, "lesLL", false, "LES_LL");
        public final static Property LesICI = new Property(47, String.class, "lesICI", false, "LES_ICI");
        public final static Property LesTT = new Property(48, String.class, "lesTT", false, "LES_TT");
    };

    /**
     * Passes the configuration straight to AbstractDao without a session.
     */
    public SportInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also gives the base class the DaoSession this DAO belongs
     * to.
     */
    public SportInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op; with false,
        // SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Integer properties become INTEGER, Double properties become REAL and String properties
        // become TEXT; each trailing comment gives the property's ordinal and field name. The
        // table declares no PRIMARY KEY and no UNIQUE constraint, so identical rows can be
        // inserted more than once.
        String sql = "CREATE TABLE " + constraint + "'SPORT_INFO' (" + //
                "'LIKE_COUNT' INTEGER," + // 0: likeCount
                "'CMT_COUNT' INTEGER," + // 1: cmtCount
                "'SPORT_TIME' TEXT," + // 2: sportTime
                "'SPORT_TYPE' TEXT," + // 3: sportType
                "'SPORT_TYPE_IMG' TEXT," + // 4: sportTypeImg
                "'SPT_INFO_ID' TEXT," + // 5: sptInfoId
                "'USER_ID' TEXT," + // 6: userId
                "'USER_NAME' TEXT," + // 7: userName
                "'USER_PHOTO_URL' TEXT," + // 8: userPhotoUrl
                "'MIDUSER_PHOTO_URL' TEXT," + // 9: miduserPhotoUrl
                "'BIGUSER_PHOTO_URL' TEXT," + // 10: biguserPhotoUrl
                "'SMALLUSER_PHOTO_URL' TEXT," + // 11: smalluserPhotoUrl
                "'FEELING' TEXT," + // 12: feeling
                "'INPUT_DATE' TEXT," + // 13: inputDate
                "'CURRENT_TIME' TEXT," + // 14: currentTime
                "'LOCATION' TEXT," + // 15: location
                "'PLACE_CD' TEXT," + // 16: placeCd
                "'PRIVATE_FLAG' TEXT," + // 17: privateFlag
                "'SPORT_STATUS' TEXT," + // 18: sportStatus
                "'CALORIE' INTEGER," + // 19: calorie
                "'COST_TIME' INTEGER," + // 20: costTime
                "'DISTANCE' REAL," + // 21: distance
                "'ONLINE_FLAG' INTEGER," + // 22: onlineFlag
                "'STR_PROPORTION' TEXT," + // 23: strProportion
                "'HOT_OPTIONS_INFO_FLG' TEXT," + // 24: hotOptionsInfoFlg
                "'VD_FLG' TEXT," + // 25: vdFlg
                "'VD_URL' TEXT," + // 26: vdUrl
                "'VD_IMG' TEXT," + // 27: vdImg
                "'D_SRC' TEXT," + // 28: dSrc
                "'STR_D' TEXT," + // 29: strD
                "'NUM_CR' TEXT," + // 30: numCr
                "'D_DIST' TEXT," + // 31: dDist
                "'LAT' REAL," + // 32: lat
                "'LON' REAL," + // 33: lon
                "'ROUTE_IMAGE' TEXT," + // 34: routeImage
                "'STR_SEX' TEXT," + // 35: strSex
                "'LIKE_FLAG' TEXT," + // 36: likeFlag
                "'PUB_CITY' TEXT," + // 37: pubCity
                "'DEL_FLAG' TEXT," + // 38: delFlag
                "'S_NW_NUM' TEXT," + // 39: sNwNum
                "'STR_CMT_FLG' TEXT," + // 40: strCmtFlg
                "'DATA_FLG' TEXT," + // 41: dataFlg
                "'AT_FLG' TEXT," + // 42: atFlg
                "'AT_RES' TEXT," + // 43: atRes
                "'LES_TC' TEXT," + // 44: lesTC
                "'LES_BI' TEXT," + // 45: lesBI
                "'LES_LL' TEXT," + // 46: lesLL
                "'LES_ICI' TEXT," + // 47: lesICI
                "'LES_TT' TEXT);"; // 48: lesTT
        // db is declared as SQLiteDatabase, so any non-null db passes this test and the statement
        // runs through SQLiteInstrumentation.execSQL with the same database and SQL text.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS 'SPORT_INFO', which does nothing
        // when the table is absent. With false, dropping a missing table makes SQLite raise an
        // error. All rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        // For any non-null db the instanceof test holds, so the drop goes through
        // SQLiteInstrumentation.execSQL just as in createTable.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MainPgDateEntity entity) {
        // The base class reuses the prepared statement across entities. Clearing first resets
        // every parameter to NULL, so a null string field, which is skipped below, is stored as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // The numeric fields are bound without a null check, so this DAO always writes a value to
        // columns 1, 2, 20 to 23, 33 and 34. A stored NULL in those columns can only come from
        // another writer.
        stmt.bindLong(1, entity.getLikeCount());
        stmt.bindLong(2, entity.getCmtCount());
        // String fields follow one pattern: a null value is left unbound and becomes NULL after
        // clearBindings, and any other value, including an empty string, is stored as TEXT.
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(3, sportTime);
        }
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(4, sportType);
        }
        String sportTypeImg = entity.getSportTypeImg();
        if (sportTypeImg != null) {
            stmt.bindString(5, sportTypeImg);
        }
        String sptInfoId = entity.getSptInfoId();
        if (sptInfoId != null) {
            stmt.bindString(6, sptInfoId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
        String userPhotoUrl = entity.getUserPhotoUrl();
        if (userPhotoUrl != null) {
            stmt.bindString(9, userPhotoUrl);
        }
        String miduserPhotoUrl = entity.getMiduserPhotoUrl();
        if (miduserPhotoUrl != null) {
            stmt.bindString(10, miduserPhotoUrl);
        }
        String biguserPhotoUrl = entity.getBiguserPhotoUrl();
        if (biguserPhotoUrl != null) {
            stmt.bindString(11, biguserPhotoUrl);
        }
        String smalluserPhotoUrl = entity.getSmalluserPhotoUrl();
        if (smalluserPhotoUrl != null) {
            stmt.bindString(12, smalluserPhotoUrl);
        }
        String feeling = entity.getFeeling();
        if (feeling != null) {
            stmt.bindString(13, feeling);
        }
        String inputDate = entity.getInputDate();
        if (inputDate != null) {
            stmt.bindString(14, inputDate);
        }
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(15, currentTime);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, location);
        }
        String placeCd = entity.getPlaceCd();
        if (placeCd != null) {
            stmt.bindString(17, placeCd);
        }
        String privateFlag = entity.getPrivateFlag();
        if (privateFlag != null) {
            stmt.bindString(18, privateFlag);
        }
        String sportStatus = entity.getSportStatus();
        if (sportStatus != null) {
            stmt.bindString(19, sportStatus);
        }
        // Calorie, costTime, distance and onlineFlag have ordinals 19 to 22, so they bind at
        // indexes 20 to 23. Distance is bound as a double to match its REAL column.
        stmt.bindLong(20, entity.getCalorie());
        stmt.bindLong(21, entity.getCostTime());
        stmt.bindDouble(22, entity.getDistance());
        stmt.bindLong(23, entity.getOnlineFlag());
        String strProportion = entity.getStrProportion();
        if (strProportion != null) {
            stmt.bindString(24, strProportion);
        }
        String hotOptionsInfoFlg = entity.getHotOptionsInfoFlg();
        if (hotOptionsInfoFlg != null) {
            stmt.bindString(25, hotOptionsInfoFlg);
        }
        String vdFlg = entity.getVdFlg();
        if (vdFlg != null) {
            stmt.bindString(26, vdFlg);
        }
        String vdUrl = entity.getVdUrl();
        if (vdUrl != null) {
            stmt.bindString(27, vdUrl);
        }
        String vdImg = entity.getVdImg();
        if (vdImg != null) {
            stmt.bindString(28, vdImg);
        }
        // The index is the ordinal of D_SRC, 28, plus one. The getter name is used exactly as the
        // entity defines it.
        String dSrc = entity.getdSrc();
        if (dSrc != null) {
            stmt.bindString(29, dSrc);
        }
        String strD = entity.getStrD();
        if (strD != null) {
            stmt.bindString(30, strD);
        }
        String numCr = entity.getNumCr();
        if (numCr != null) {
            stmt.bindString(31, numCr);
        }
        String dDist = entity.getdDist();
        if (dDist != null) {
            stmt.bindString(32, dDist);
        }
        // Lat and lon, ordinals 32 and 33, bind as doubles at 33 and 34 into REAL columns. A zero
        // here is stored as 0.0, not NULL.
        stmt.bindDouble(33, entity.getLat());
        stmt.bindDouble(34, entity.getLon());
        String routeImage = entity.getRouteImage();
        if (routeImage != null) {
            stmt.bindString(35, routeImage);
        }
        String strSex = entity.getStrSex();
        if (strSex != null) {
            stmt.bindString(36, strSex);
        }
        String likeFlag = entity.getLikeFlag();
        if (likeFlag != null) {
            stmt.bindString(37, likeFlag);
        }
        String pubCity = entity.getPubCity();
        if (pubCity != null) {
            stmt.bindString(38, pubCity);
        }
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(39, delFlag);
        }
        String sNwNum = entity.getsNwNum();
        if (sNwNum != null) {
            stmt.bindString(40, sNwNum);
        }
        String strCmtFlg = entity.getStrCmtFlg();
        if (strCmtFlg != null) {
            stmt.bindString(41, strCmtFlg);
        }
        String dataFlg = entity.getDataFlg();
        if (dataFlg != null) {
            stmt.bindString(42, dataFlg);
        }
        String atFlg = entity.getAtFlg();
        if (atFlg != null) {
            stmt.bindString(43, atFlg);
        }
        String atRes = entity.getAtRes();
        if (atRes != null) {
            stmt.bindString(44, atRes);
        }
        String lesTC = entity.getLesTC();
        if (lesTC != null) {
            stmt.bindString(45, lesTC);
        }
        String lesBI = entity.getLesBI();
        if (lesBI != null) {
            stmt.bindString(46, lesBI);
        }
        String lesLL = entity.getLesLL();
        if (lesLL != null) {
            stmt.bindString(47, lesLL);
        }
        String lesICI = entity.getLesICI();
        if (lesICI != null) {
            stmt.bindString(48, lesICI);
        }
        // Index 49 is the last one and equals the column count, so every one of the 49 columns
        // gets either a value or NULL from clearBindings.
        String lesTT = entity.getLesTT();
        if (lesTT != null) {
            stmt.bindString(49, lesTT);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so no key is read from the cursor and the base class always
        // gets null for a row's key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public MainPgDateEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it with the three-argument overload, so both ways of
        // reading a row use the same column mapping.
        MainPgDateEntity entity = new MainPgDateEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainPgDateEntity entity, int offset) {
        // offset is the cursor column where this entity's first column sits, so column n is read
        // at offset + n. With offset 5, LIKE_COUNT is read from column 5 and LES_TT from column
        // 53. A NULL numeric column becomes 0 here, so NULL and a stored 0 read back the same.
        entity.setLikeCount(cursor.isNull(offset + 0) ? 0 : cursor.getInt(offset + 0));
        entity.setCmtCount(cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1));
        // String columns map NULL back to null, so a null field written by bindValues reads back
        // as null, and an empty string stays an empty string.
        entity.setSportTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportTypeImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSptInfoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMiduserPhotoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBiguserPhotoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSmalluserPhotoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFeeling(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInputDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCurrentTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlaceCd(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPrivateFlag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSportStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Calorie, costTime and onlineFlag use the same NULL-to-0 rule as the two counts above.
        entity.setCalorie(cursor.isNull(offset + 19) ? 0 : cursor.getInt(offset + 19));
        entity.setCostTime(cursor.isNull(offset + 20) ? 0 : cursor.getInt(offset + 20));
        // A NULL distance reads as 0d, the same as a stored distance of zero.
        entity.setDistance(cursor.isNull(offset + 21) ? 0d : cursor.getDouble(offset + 21));
        entity.setOnlineFlag(cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22));
        entity.setStrProportion(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHotOptionsInfoFlg(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setVdFlg(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setVdUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVdImg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setdSrc(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setStrD(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setNumCr(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setdDist(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Lat and lon read NULL as 0d, so a row without coordinates comes back at 0.0, 0.0 and
        // cannot be told apart from a point actually stored there.
        entity.setLat(cursor.isNull(offset + 32) ? 0d : cursor.getDouble(offset + 32));
        entity.setLon(cursor.isNull(offset + 33) ? 0d : cursor.getDouble(offset + 33));
        entity.setRouteImage(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setStrSex(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLikeFlag(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPubCity(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setDelFlag(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setsNwNum(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setStrCmtFlg(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setDataFlg(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAtFlg(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setAtRes(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setLesTC(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLesBI(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setLesLL(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setLesICI(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        // Offset 48 is the last column, so a cursor must expose at least offset + 49 columns. A
        // shorter projection makes the cursor getters fail.
        entity.setLesTT(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MainPgDateEntity entity, long rowId) {
        // SQLite's rowId is ignored and the entity is not changed after an insert, since there is
        // no key field to store it in.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(MainPgDateEntity entity) {
        // Returns null for every entity, so the base class never has a key to identify a row by.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that these entities can be changed in place, as the three-argument
        // readEntity does when it overwrites every field of an existing object.
        return true;
    }
}
