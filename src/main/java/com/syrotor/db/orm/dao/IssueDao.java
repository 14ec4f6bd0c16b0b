/*
 * Stores Issue records in the ISSUE SQLite table through greenDAO's AbstractDao, with sportId as
 * an autoincrement Long key. createTable and dropTable manage the schema, and Properties lists the
 * 29 columns in table order. bindValues and readEntity convert between an Issue and a row using
 * that order: parameter n+1 and column offset+n hold property n. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and getKey and readKey expose it so
 * that keyed greenDAO operations such as update can find the row. getIssueEntity reads the first
 * row the table yields.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.util.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class IssueDao extends AbstractDao<Issue, Long>
{
    /**
     * Used unquoted in CREATE_ISSUE_SPTINFOTBL and quoted in dropTable.
     */
    public static final String TABLENAME = "ISSUE";

/*** 格式：sportId 自增长ID, 纬度latitude, 经度longitude*/
	public final static String CREATE_ISSUE_SPTINFOTBL= " " + TABLENAME + "(" +      			
	     		 "[sportId] integer PRIMARY KEY AUTOINCREMENT, [userId] TEXT,[password] TEXT,[sportType] TEXT,[calorie] TEXT,[distance] TEXT," +
	     		 "[sportTypeImg] TEXT,[sportTime] TEXT,[costtime] TEXT,[sportStatus] TEXT,[stayWiths] TEXT," +
	     		 "[feeling] TEXT\t,[location] TEXT,[location_code] TEXT,[privateFlag] TEXT," +
	     		 "[photoPath] TEXT,[weibo] TEXT,[weiboCon] varchar(300),[issueTime] TEXT,[issueFlg] TEXT,[weiboFlg] TEXT, " +
	     		 "[strRndNum] TEXT, [codoonFlag] TEXT, [latitude] TEXT,[longitude] TEXT, [strCity] TEXT, [strProvince] TEXT, [strVflg]  TEXT,[strVUrl]  TEXT);";

    /**
     * Puts "CREATE TABLE" and an optional "IF NOT EXISTS" in front of CREATE_ISSUE_SPTINFOTBL,
     * which starts with a space for this join. sportId is INTEGER PRIMARY KEY AUTOINCREMENT, so it
     * aliases SQLite's rowid and ids are never reused after a deletion. Every other column is TEXT
     * or varchar, which is why Properties maps all of them, latitude and longitude included, to
     * String.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ":"";
        String sql = "CREATE TABLE " + constraint + CREATE_ISSUE_SPTINFOTBL;
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL(db, sql);
        }
    }
    
    /**
     * With ifExists false, dropping a missing table raises an SQLite error. For a non-null db the
     * SQL runs through SQLiteInstrumentation.execSQL.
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
     * Each ordinal must equal its column's position in the CREATE statement, because bindValues
     * uses ordinal+1 and readEntity uses offset+ordinal. StrVUrl names its column strVurl while
     * the table declares strVUrl. SQLite compares column names without regard to case, so both
     * refer to the same column.
     */
    public static class Properties
    {
        public final static Property SportId = new Property(0, Long.class, "sportId", true, "sportId");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property Password = new Property(2, String.class, "password", false, "password");
        public final static Property SportType = new Property(3, String.class, "sportType", false, "sportType");
        public final static Property Calorie = new Property(4, String.class, "calorie", false, "calorie");	      
        public final static Property Distance = new Property(5, String.class, "distance", false, "distance");
        public final static Property SportTypeImg = new Property(6, String.class, "sportTypeImg", false, "sportTypeImg");
        public final static Property SportTime = new Property(7, String.class, "sportTime", false, "sportTime");
        public final static Property Costtime = new Property(8, String.class, "costtime", false, "costtime");
        public final static Property SportStatus = new Property(9, String.class, "sportStatus", false, "sportStatus");
        public final static Property StayWiths = new Property(10, String.class, "stayWiths", false, "stayWiths");
        public final static Property Feeling = new Property(11, String.class, "feeling", false, "feeling");
        public final static Property Location = new Property(12, String.class, "location", false, "location");
        public final static Property Location_code = new Property(13, String.class, "location_code", false, "location_code");
        public final static Property PrivateFlag = new Property(14, String.class, "privateFlag", false, "privateFlag");
        public final static Property PhotoPath = new Property(15, String.class, "photoPath", false, "photoPath");
        public final static Property Weibo = new Property(16, String.class, "weibo", false, "weibo");
        public final static Property WeiboCon = new Property(17, String.class, "weiboCon", false, "weiboCon");
        public final static Property IssueTime = new Property(18, String.class, "issueTime", false, "issueTime");
        public final static Property IssueFlg = new Property(19, String.class, "issueFlg", false, "issueFlg");
        public final static Property WeiboFlg = new Property(20, String.class, "weiboFlg", false, "weiboFlg");
        public final static Property StrRndNum = new Property(21, String.class, "strRndNum", false, "strRndNum");
        public final static Property CodoonFlag = new Property(22, String.class, "codoonFlag", false, "codoonFlag");
        public final static Property Latitude = new Property(23, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(24, String.class, "longitude", false, "longitude");
        public final static Property StrCity = new Property(25, String.class, "strCity", false, "strCity");
        public final static Property StrProvince = new Property(26, String.class, "strProvince", false, "strProvince");
        public final static Property StrVflg = new Property(27, String.class, "strVflg", false, "strVflg");
        public final static Property StrVUrl = new Property(28, String.class, "strVurl", false, "strVurl");
    }

    public IssueDao(DaoConfig config) {
        super(config);
    }
    
    public IssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Parameter indexes 1 to 29 follow Properties order. clearBindings comes first because
     * greenDAO reuses the statement across inserts, so a field left null must not keep the
     * previous entity's value. When sportId is null, index 1 stays unbound and SQLite assigns the
     * next id itself. A non-null sportId is inserted as given and collides with any existing row
     * that has that id.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Issue entity) {
        stmt.clearBindings();
 
        Long sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindLong(1, sportId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, entity.getUserId());
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(4, sportType);
        }
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(5, calorie);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
 
        String sportTypeImg = entity.getSportTypeImg();
        if (sportTypeImg != null) {
            stmt.bindString(7, sportTypeImg);
        }
 
        String sportTime = entity.getSportTime();
        if (sportTime != null) {
            stmt.bindString(8, sportTime);
        }
 
        String costtime = entity.getCosttime();
        if (costtime != null) {
            stmt.bindString(9, costtime);
        }
        
        String sportStatus = entity.getSportStatus();
        if (sportStatus != null) {
            stmt.bindString(10, sportStatus);
        }
 
        String stayWiths = entity.getStayWiths();
        if (stayWiths != null) {
            stmt.bindString(11, stayWiths);
        }
 
        String feeling = entity.getFeeling();
        if (feeling != null) {
            stmt.bindString(12, feeling);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(13, location);
        }
 
        String location_code = entity.getLocation_code();
        if (location_code != null) {
            stmt.bindString(14, location_code);
        }
 
        String privateFlag = entity.getPrivateFlag();
        if (privateFlag != null) {
            stmt.bindString(15, privateFlag);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(16, photoPath);
        }
 
        String weibo = entity.getWeibo();
        if (weibo != null) {
            stmt.bindString(17, weibo);
        }
        
        String weiboCon = entity.getWeiboCon();
        if (weiboCon != null) {
            stmt.bindString(18, weiboCon);
        }
        
        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
        	stmt.bindString(19, issueTime);
        }
        
        String issueFlg = entity.getIssueFlg();
        if (issueFlg != null) {
        	stmt.bindString(20, issueFlg);
        }
        
        String weiboFlg = entity.getWeiboFlg();
        if (weiboFlg != null) {
        	stmt.bindString(21, weiboFlg);
        }
        
        String strRndNum = entity.getStrRndNum();
        if (strRndNum != null) {
        	stmt.bindString(22, strRndNum);
        }
        String codoonFlag = entity.getCodoonFlag();
        if (codoonFlag != null) {
        	stmt.bindString(23, codoonFlag);
        }
        
        String latitude = entity.getLatitude();
        if (latitude != null) {
        	stmt.bindString(24, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
        	stmt.bindString(25, longitude);
        }
        String strCity = entity.getStrCity();
        if (strCity != null) {
        	stmt.bindString(26, strCity);
        }
        String strProvince = entity.getStrProvince();
        if (strProvince != null) {
        	stmt.bindString(27, strProvince);
        }
        
        String strVflg = entity.getStrVflg();
        if (strVflg != null) {
        	stmt.bindString(28, strVflg);
        }
        String strVurl = entity.getStrVurl();
        if (strVurl != null) {
        	stmt.bindString(29, strVurl);
        }
    }

    /**
     * Reporting true lets greenDAO treat Issue as updateable, for example to receive its sportId
     * through updateKeyAfterInsert after an insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads the key from the first projected column, which is sportId when offset is 0 on a
     * getAllColumns query. A SQL NULL maps to null rather than 0.
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Unlike HostEventsDao.readEntity, this method never moves the cursor. Column offset+n fills
     * property n; for example, with offset 0, column 23 becomes latitude as text. NULL values stay
     * null.
     */
    @Override
    public Issue readEntity(Cursor cursor, int offset) {
       
        // Reads the row at the cursor's current position, which the caller sets. offset is a
        // column offset.
        Issue entity = new Issue();
        entity.setSportId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCalorie(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSportTypeImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSportTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCosttime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSportStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStayWiths(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFeeling(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocation_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrivateFlag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhotoPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeibo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWeiboCon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIssueTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIssueFlg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWeiboFlg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStrRndNum(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCodoonFlag(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLatitude(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLongitude(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStrCity(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStrProvince(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStrVflg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStrVurl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        return entity;
    }
     
    @Override
    protected void readEntity(Cursor cursor, Issue entity, int offset) {
       
    }
    
    /**
     * Called after an insert with SQLite's new row id, which equals sportId because the column
     * aliases the rowid. For example, inserting an Issue with a null sportId into a table whose
     * highest id ever used is 41 gives rowId 42, which is stored in the entity and returned as its
     * key.
     */
    @Override
    protected Long updateKeyAfterInsert(Issue entity, long rowId) {
        entity.setSportId(rowId);
        return rowId;
    }
    
    /**
     * Gives null both for a null entity and for one whose sportId is still unset because it has
     * not been inserted.
     */
    @Override
    public Long getKey(Issue entity) {
        if(entity != null) {
            return entity.getSportId();
        } else {
            return null;
        }
    }
    /**
     * Loads every column of every row with no filter and returns only the first row the cursor
     * yields, or null when the table is empty. No ORDER BY is given, so SQLite does not promise
     * which row comes first. The database, table name and column list all come from the DAO passed
     * in, not from this.
     */
    public Issue getIssueEntity(IssueDao issDb) {
    	Issue issBs = null;
    	final SQLiteDatabase sqltBase = issDb.getDatabase();
		final String curTable = issDb.getTablename();
		final String[] getAllclums = issDb.getAllColumns();
		final Cursor curT;
		// For a non-null database the instanceof test is true, so the query runs through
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
		// The count check guarantees that moveToFirst lands on a real row.
		try {
			if (curT.getCount() > 0) {
				// This call is needed because this DAO's readEntity never advances the cursor.
				// Without it the cursor would stay before the first row and reading columns would
				// fail.
				curT.moveToFirst();
				issBs = issDb.readEntity(curT,  0);
			}
		} finally {
			// Runs even if readEntity throws, so the cursor is closed on every path.
			curT.close();
		}
    	return issBs;
    }
}
