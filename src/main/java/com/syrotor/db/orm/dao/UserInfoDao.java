/*
 * Maps UserInfo entities to and from the USER_INFO table, whose 22 columns are all nullable TEXT
 * with no primary key column. The column order is fixed in three places that must agree: the
 * Properties ordinals 0 to 21, the CREATE TABLE column list, and the cursor offsets read in
 * readEntity. bindValues uses the same order shifted to 1-based statement indices. createTable and
 * dropTable are static schema helpers run against a raw SQLiteDatabase, while the instance methods
 * are the callbacks AbstractDao invokes when it writes and loads rows. Because the key type is
 * Void, every key method returns null.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.db.orm.entity.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_INFO.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Void> {

    /**
     * Used by dropTable; createTable writes the same name as a literal, so both must change
     * together.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position, so SportOfLike at 0 is read at cursor offset+0 and
         * bound at statement index 1. All flags are false, matching the table's lack of a key
         * column.
         */
        public final static Property SportOfLike = new Property(0, String.class, "sportOfLike", false, "SPORT_OF_LIKE");
        public final static Property Sex = new Property(1, String.class, "sex", false, "SEX");
        public final static Property TxTwitter = new Property(2, String.class, "txTwitter", false, "TX_TWITTER");
        public final static Property RrTwitter = new Property(3, String.class, "rrTwitter", false, "RR_TWITTER");
        public final static Property SinaTwitter = new Property(4, String.class, "sinaTwitter", false, "SINA_TWITTER");
        public final static Property RecordClassic = new Property(5, String.class, "recordClassic", false, "RECORD_CLASSIC");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property MyTarget = new Property(7, String.class, "myTarget", false, "MY_TARGET");
        public final static Property MailValid = new Property(8, String.class, "mailValid", false, "MAIL_VALID");
        public final static Property MailAddress = new Property(9, String.class, "mailAddress", false, "MAIL_ADDRESS");
        public final static Property UserDevice = new Property(10, String.class, "userDevice", false, "USER_DEVICE");
        public final static Property Birthday = new Property(11, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Length = new Property(12, String.class, "length", false, "LENGTH");
        public final static Property Weight = new Property(13, String.class, "weight", false, "WEIGHT");
        public final static Property Thumburl = new Property(14, String.class, "thumburl", false, "THUMBURL");
        public final static Property Imageurl = new Property(15, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Largeurl = new Property(16, String.class, "largeurl", false, "LARGEURL");
        public final static Property Bgurl = new Property(17, String.class, "bgurl", false, "BGURL");
        public final static Property UserId = new Property(18, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(19, String.class, "userName", false, "USER_NAME");
        public final static Property RegisterType = new Property(20, String.class, "registerType", false, "REGISTER_TYPE");
        /**
         * Last column, ordinal 21. A new column must take ordinal 22 and be appended in the same
         * position to createTable, bindValues (index 23) and readEntity (offset+22).
         */
        public final static Property StrWSAddress = new Property(21, String.class, "strWSAddress", false, "STR_WSADDRESS");
    };

    /**
     * Plain configuration constructor; the overload below also hands the DaoSession to
     * AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "'USER_INFO' (" + //
                "'SPORT_OF_LIKE' TEXT," + // 0: sportOfLike
                "'SEX' TEXT," + // 1: sex
                "'TX_TWITTER' TEXT," + // 2: txTwitter
                "'RR_TWITTER' TEXT," + // 3: rrTwitter
                "'SINA_TWITTER' TEXT," + // 4: sinaTwitter
                "'RECORD_CLASSIC' TEXT," + // 5: recordClassic
                "'PASSWORD' TEXT," + // 6: password
                "'MY_TARGET' TEXT," + // 7: myTarget
                "'MAIL_VALID' TEXT," + // 8: mailValid
                "'MAIL_ADDRESS' TEXT," + // 9: mailAddress
                "'USER_DEVICE' TEXT," + // 10: userDevice
                "'BIRTHDAY' TEXT," + // 11: birthday
                "'LENGTH' TEXT," + // 12: length
                "'WEIGHT' TEXT," + // 13: weight
                "'THUMBURL' TEXT," + // 14: thumburl
                "'IMAGEURL' TEXT," + // 15: imageurl
                "'LARGEURL' TEXT," + // 16: largeurl
                "'BGURL' TEXT," + // 17: bgurl
                "'USER_ID' TEXT," + // 18: userId
                "'USER_NAME' TEXT," + // 19: userName
                "'REGISTER_TYPE' TEXT," + // 20: registerType
                "'STR_WSADDRESS' TEXT);"; // 21: strWSAddress
        // The parameter is declared SQLiteDatabase, so any non-null db takes the else branch and
        // the statement goes through SQLiteInstrumentation.execSQL with the same database and SQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Built from TABLENAME; with ifExists false, SQLite rejects dropping a table that does not
        // exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * Fills the insert/update statement in column order, with index = ordinal + 1 (password,
     * ordinal 6, goes to index 7). Null fields are skipped rather than bound.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // clearBindings resets every parameter to NULL first; without it a reused statement would
        // keep a previous entity's value in any slot this entity leaves null.
        stmt.clearBindings();
        String sportOfLike = entity.getSportOfLike();
        if (sportOfLike != null) {
            stmt.bindString(1, sportOfLike);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(2, sex);
        }
        String txTwitter = entity.getTxTwitter();
        if (txTwitter != null) {
            stmt.bindString(3, txTwitter);
        }
        String rrTwitter = entity.getRrTwitter();
        if (rrTwitter != null) {
            stmt.bindString(4, rrTwitter);
        }
        String sinaTwitter = entity.getSinaTwitter();
        if (sinaTwitter != null) {
            stmt.bindString(5, sinaTwitter);
        }
        String recordClassic = entity.getRecordClassic();
        if (recordClassic != null) {
            stmt.bindString(6, recordClassic);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
        String myTarget = entity.getMyTarget();
        if (myTarget != null) {
            stmt.bindString(8, myTarget);
        }
        String mailValid = entity.getMailValid();
        if (mailValid != null) {
            stmt.bindString(9, mailValid);
        }
        String mailAddress = entity.getMailAddress();
        if (mailAddress != null) {
            stmt.bindString(10, mailAddress);
        }
        String userDevice = entity.getUserDevice();
        if (userDevice != null) {
            stmt.bindString(11, userDevice);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(13, length);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(14, weight);
        }
        String thumburl = entity.getThumburl();
        if (thumburl != null) {
            stmt.bindString(15, thumburl);
        }
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(16, imageurl);
        }
        String largeurl = entity.getLargeurl();
        if (largeurl != null) {
            stmt.bindString(17, largeurl);
        }
        String bgurl = entity.getBgurl();
        if (bgurl != null) {
            stmt.bindString(18, bgurl);
        }
        // The table declares no unique constraint on USER_ID, so the database itself does not stop
        // two rows for the same user.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(19, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(20, userName);
        }
        String registerType = entity.getRegisterType();
        if (registerType != null) {
            stmt.bindString(21, registerType);
        }
        String strWSAddress = entity.getStrWSAddress();
        if (strWSAddress != null) {
            // Index 22 is the last of the 22 placeholders, matching STR_WSADDRESS at ordinal 21.
            stmt.bindString(22, strWSAddress);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read from the cursor.
        return null;
    }

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty UserInfo and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Columns are read from offset upward, so the entity's row may start partway through a
        // wider cursor: with offset 5, sportOfLike comes from column 5 and strWSAddress from
        // column 26. isNull maps SQL NULL to Java null explicitly.
        entity.setSportOfLike(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTxTwitter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRrTwitter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSinaTwitter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordClassic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMyTarget(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMailValid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMailAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserDevice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWeight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumburl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageurl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLargeurl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBgurl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRegisterType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStrWSAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The generated row id is not stored anywhere because UserInfo has no key field, so the
        // result is null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(UserInfo entity) {
        // UserInfo has no key field, so there is no key to return for any entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reports that UserInfo entities may be updated, not only inserted and read.
        return true;
    }
}
