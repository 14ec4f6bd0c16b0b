/*
 * Maps RenRen objects to the RENREN_FRIEND table through greenDAO's AbstractDao, with a Long key
 * type whose key methods all return null. The table schema comes from the
 * CREATE_RENREN_FRIEND_INVITE fragment, which createTable prefixes with the CREATE TABLE clause.
 * bindValues writes the four fields as strings into prepared statements at indices 1 to 4, and
 * readEntity(Cursor, int) rebuilds an object from the same four column positions. Entities are
 * declared not updateable.
 */
package com.syrotor.db.orm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.db.orm.entity.RenRen;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RENREN_FRIEND.
*/
public class RenRenDao extends AbstractDao<RenRen, Long> {

    public static final String TABLENAME = "RENREN_FRIEND";

    /**
     * Properties of entity RenRen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * True marks renren_uid as the primary-key property in greenDAO's metadata; ordinal 0 ties
         * it to bind index 1 and cursor offset + 0.
         */
        public final static Property Renren_uid = new Property(0, String.class, "renren_uid", true, "renren_uid");
        public final static Property Renren_name = new Property(1, String.class, "renren_name", false, "renren_name");
        public final static Property Renren_largeurl = new Property(2, String.class, "renren_largeurl", false, "renren_largeurl");
        public final static Property Renren_imgsize = new Property(3, String.class, "renren_imgsize", false, "renren_imgsize");
    };

	/**
	 * Starts with a space and the table name so it can follow "CREATE TABLE " plus the optional
	 * clause; with ifNotExists true the result reads "CREATE TABLE IF NOT EXISTS
	 * RENREN_FRIEND(...)". SQLite gives int columns INTEGER affinity and varchar columns TEXT
	 * affinity, and does not enforce the varchar lengths.
	 */
	public final static String CREATE_RENREN_FRIEND_INVITE = " RENREN_FRIEND(" +
			"[renren_uid] int," +
			"[renren_name] varchar(50)," +
			"[renren_largeurl] varchar(150)," +
			"[renren_imgsize] varchar(10)" +
			");";

    public RenRenDao(DaoConfig config) {
        super(config);
    }
    
    public RenRenDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + CREATE_RENREN_FRIEND_INVITE;
        // The parameter is already a SQLiteDatabase, so any non-null db takes the
        // SQLiteInstrumentation.execSQL branch.
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RENREN_FRIEND'";
        if(!(db instanceof SQLiteDatabase)){db.execSQL(sql);}else{SQLiteInstrumentation.execSQL(db,sql);};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RenRen entity) {
        // Null fields are left unbound below, so clearing stops a reused statement from carrying
        // the previous entity's values into those slots.
        stmt.clearBindings();
 
        String renren_uid = entity.getRenren_uid();
        if (renren_uid != null) {
            // The uid is bound as a string even though its column is declared int; SQLite's
            // INTEGER affinity decides how it is stored.
            stmt.bindString(1, renren_uid);
        }
 
        String renren_name = entity.getRenren_name();
        if (renren_name != null) {
            stmt.bindString(2, renren_name);
        }
 
        String renren_largeurl = entity.getRenren_largeurl();
        if (renren_largeurl != null) {
            stmt.bindString(3, renren_largeurl);
        }
 
        String renren_imgsize = entity.getRenren_imgsize();
        if (renren_imgsize != null) {
            stmt.bindString(4, renren_imgsize);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(RenRen entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, RenRen entity, int offset) {
    	
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RenRen entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // False tells AbstractDao that RenRen objects are not refreshed in place after being read.
        return false;
    }
    
	@Override
	public RenRen readEntity(Cursor cursor, int offset) {
		// Builds the object with the no-argument constructor and setters, reading columns offset
		// to offset + 3 in the order of the Properties ordinals; database NULLs stay null.
		RenRen entity = new RenRen();
		entity.setRenren_uid(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0));
		entity.setRenren_name(cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1));
		entity.setRenren_largeurl(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));
		entity.setRenren_imgsize(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		return entity;
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// No key is read from the row, so every loaded entity has a null key.
		return null;
	}
    
}
