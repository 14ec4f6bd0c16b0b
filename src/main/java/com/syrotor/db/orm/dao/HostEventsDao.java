/*
 * Maps the PERSONAL_HOMEPAGE SQLite table to UserInfoEntiy objects on top of greenDAO's
 * AbstractDao. createTable and dropTable build the schema from CREATE_PERSONAL_HOMEPAGE, and
 * Properties lists the 16 columns in table order. bindValues and readEntity both depend on that
 * order: property n is bound at parameter n+1 and read at column offset+n. The DAO tracks no key,
 * since every key hook returns null and entities are reported as not updateable, so rows are only
 * inserted, read back from the first row, or deleted all together. getHostUserInfo, clearData and
 * insertTable work on the DAO passed in as an argument, not on this.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.model.entity.UserInfoEntiy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class HostEventsDao extends AbstractDao<UserInfoEntiy, Long>
{
    /**
     * Used unquoted in CREATE_PERSONAL_HOMEPAGE and quoted in dropTable.
     */
    public static final String TABLENAME = "PERSONAL_HOMEPAGE";

	/**
	 * Holds only the text that follows "CREATE TABLE [IF NOT EXISTS]", and starts with a space so
	 * createTable can append it directly. Its column order must stay in step with Properties,
	 * bindValues and readEntity. No column is declared PRIMARY KEY, so duplicate perUid values are
	 * accepted.
	 */
	public final static String CREATE_PERSONAL_HOMEPAGE=" " + TABLENAME + "(" +
	    		 "[perUid] varchar(20),[peruphoto] varchar(150),[perbgurl] varchar(150),[uname] varchar(50),[sex] varchar(10)," +
	    		 "[city] varchar(20),[regardnum] varchar(10),[fans] varchar(10),[like] varchar(10),[time_record] varchar(150)," +
	    		 "[sportoflike] varchar(500),[checkdatepower] varchar(10),"+
	    		 "[relationship] varchar(10),[thumburl] varchar(150),"+
	    		 "[atflg] varchar(10),[atres] varchar(10)"+");";

    /**
     * With ifNotExists true this builds "CREATE TABLE IF NOT EXISTS  PERSONAL_HOMEPAGE(...)". With
     * false, an existing table makes SQLite raise an error. For a non-null db the instanceof test
     * is true, so the statement runs through SQLiteInstrumentation.execSQL.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ":"";
        String sql = "CREATE TABLE " + constraint + CREATE_PERSONAL_HOMEPAGE;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }
    
    /**
     * With ifExists false, dropping a table that does not exist raises an SQLite error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }
    
    /**
     * Ordinals 0 to 15 are the column positions that readEntity's offset arithmetic and
     * bindValues' parameter indexes rely on. PerUid is flagged as the key here even though the SQL
     * table declares no primary key.
     */
    public static class Properties{
    	//[perUid]用户ID，[peruphoto]用户头像，[uname]用户名，[sex]性别，[city]城市，[regardnum]关注数，[fans]粉丝数，[like]喜欢数
        public final static Property PerUid = new Property(0,String.class, "perUid", true,"perUid");
        public final static Property Peruphoto = new Property(1,String.class, "peruphoto", false, "peruphoto");
        public final static Property Perbgurl = new Property(2,String.class, "perbgurl", false, "perbgurl");
        public final static Property Uname = new Property(3,String.class, "uname", false, "uname");
        public final static Property Sex = new Property(4,String.class, "sex", false, "sex");
        public final static Property City = new Property(5,String.class, "city", false, "city");
        public final static Property Regardnum = new Property(6,String.class, "regardnum", false, "regardnum");
        public final static Property Fans = new Property(7,String.class, "fans", false, "fans");
        public final static Property Like = new Property(8,String.class, "like", false, "like");
        public final static Property Time_record = new Property(9,String.class, "time_record", false, "time_record");
        public final static Property Sportoflike = new Property(10,String.class, "sportoflike", false, "sportoflike");
        public final static Property Checkdatepower = new Property(11,String.class, "checkdatepower", false,  "checkdatepower");
        public final static Property Relationship = new Property(12,String.class, "relationship", false,  "relationship");
        public final static Property Thumburl = new Property(13,String.class, "thumburl", false,  "thumburl");
        public final static Property Atflg = new Property(14,String.class, "atflg", false,  "atflg");
        public final static Property Atres = new Property(15,String.class, "atres", false,  "atres");
    }

    public HostEventsDao(DaoConfig config) {
        super(config);
    }
    
    public HostEventsDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds fields in column order, with parameter index equal to property ordinal plus one.
     * clearBindings runs first because greenDAO reuses the compiled insert statement, so a field
     * that is null must not keep the previous entity's value. An unbound parameter is stored as
     * NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfoEntiy entity) {
        stmt.clearBindings();
 
        String perUid = entity.getUserId();
        if (perUid != null) {
            stmt.bindString(1, perUid);
        }
 
        String peruphoto = entity.getImageurl();
        if (peruphoto != null) {
            stmt.bindString(2, peruphoto);
        }
 
        String perbgurl = entity.getBgurl();
        if (perbgurl != null) {
            stmt.bindString(3, perbgurl);
        }
 
        String uname = entity.getUserName();
        if (uname != null) {
            stmt.bindString(4, uname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String city = entity.getLocation();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String regardnum = entity.getConcern();
        if (regardnum != null) {
            stmt.bindString(7, regardnum);
        }
 
        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(8, fans);
        }
 
        String like = entity.getLikeCount();
        if (like != null) {
            stmt.bindString(9, like);
        }
 
        String time_record = entity.getSportTAndR();
        if (time_record != null) {
            stmt.bindString(10, time_record);
        }
 
        String sportoflike = entity.getSportOfLike();
        if (sportoflike != null) {
            stmt.bindString(11, sportoflike);
        }
 
        String checkdatepower = entity.getCheckDatePower();
        if (checkdatepower != null) {
            stmt.bindString(12, checkdatepower);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(13, relationship);
        }
 
        String thumburl = entity.getThumburl();
        if (thumburl != null) {
            stmt.bindString(14, thumburl);
        }
 
        String atFlg = entity.getAtFlg();
        if (atFlg != null) {
            stmt.bindString(15, atFlg);
        }
 
        String AtRes = entity.getAtRes();
        if (AtRes != null) {
            stmt.bindString(16, AtRes);
        }
       
    }

    /**
     * Reporting false, together with the null key methods below, means nothing is written back
     * into a UserInfoEntiy after insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    /**
     * Always null, because this table has no key column that the DAO tracks.
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Moves the cursor one row forward before reading, so the caller must leave the cursor just
     * before the wanted row. getHostUserInfo passes a fresh cursor at position -1, and this step
     * moves it to row 0. Columns offset+0 through offset+15 fill the entity in Properties order;
     * for example, with offset 0, column 5 (city) goes to setLocation. A SQL NULL gives a null
     * field.
     */
    @Override
    protected UserInfoEntiy readEntity(Cursor cursor, int offset) {
    	
    	cursor.moveToNext();

        UserInfoEntiy entity = new UserInfoEntiy();
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageurl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBgurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConcern(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFans(cursor.isNull(offset +7) ? null : cursor.getString(offset + 7));
        entity.setLikeCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSportTAndR(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSportOfLike(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCheckDatePower(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRelationship(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumburl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAtFlg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAtRes(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
       
        
        return entity;
    }
     
    @Override
    protected void readEntity(Cursor cursor, UserInfoEntiy entity, int offset) {
       
    }

    /**
     * Returns null, so the SQLite row id from an insert is neither stored in the entity nor
     * reported as its key.
     */
    @Override
    protected Long updateKeyAfterInsert(UserInfoEntiy entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every entity, matching readKey.
     */
    @Override
    protected Long getKey(UserInfoEntiy entity) {
        return null;
    }
    
    /**
     * Queries every column of the given DAO's table with no filter or ordering. If at least one
     * row exists, it returns the entity built from the first row the cursor yields; an empty table
     * gives null. No moveToFirst is needed, because readEntity's own moveToNext places the cursor
     * on that first row. The finally block closes the cursor even when readEntity throws.
     */
    public UserInfoEntiy getHostUserInfo(HostEventsDao hostEventsDao) {
    	UserInfoEntiy hstInFy = null;
    	final SQLiteDatabase sqltBase = hostEventsDao.getDatabase();
		final String curTable = hostEventsDao.getTablename();
		final String[] getAllclums = hostEventsDao.getAllColumns();
		final Cursor curT;
		// For a non-null database the instanceof test is true, so the query goes through
		// SQLiteInstrumentation.query with the same arguments.
		if(!(sqltBase instanceof SQLiteDatabase)){ 
			curT = sqltBase
					.query(curTable, getAllclums, null,
							null, null, null, null);
			} else { 
				curT=SQLiteInstrumentation.query( sqltBase, curTable,
						getAllclums, null,
							null, null, null, null);
				}
		try {
		if (curT.getCount() > 0) {
		    hstInFy = hostEventsDao.readEntity(curT,  0);
        }
		} finally {
			curT.close();
		}
    	
    	return hstInFy;
    }
	/**
	 * With no primary key, repeated inserts add rows while getHostUserInfo reads only the first.
	 * Clearing before inserting therefore keeps the table at one row.
	 */
	public void clearData(HostEventsDao hostEventsDao) {
		hostEventsDao.deleteAll();
	}
    /**
     * A null entity is ignored. Otherwise insert binds the entity through bindValues and adds a
     * new row, even if a row with the same perUid already exists.
     */
    public void insertTable(UserInfoEntiy useInfoi,  HostEventsDao hostEventsDao) {
        if (null != useInfoi) {
        		hostEventsDao.insert(useInfoi);
        }
    }
}
