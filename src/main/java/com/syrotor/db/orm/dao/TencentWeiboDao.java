/*
 * Stores SinaWeibo objects in the TENCENT_FRIEND table through greenDAO, mapping uid, name, large
 * URL and friend name to four varchar columns. createTable puts CREATE TABLE in front of a shared
 * column definition. bindValues fills statement parameters 1 to 4 from the entity getters.
 * getTencentWeiboEntities queries every row and converts each one with readEntity. The key hooks
 * return null and isEntityUpdateable is false, so entities have no key.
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

import java.util.ArrayList;

public class TencentWeiboDao extends AbstractDao<SinaWeibo,Long> {
	public static final String TABLENAME = "TENCENT_FRIEND";
	/**
	 * Holds the table name and column list without the CREATE TABLE prefix, so createTable can put
	 * IF NOT EXISTS between the two; the column order here must match the Properties ordinals and
	 * the bind and read indices.
	 */
	public static final String CREATE_TENCENT_FRIEND_INVITE=" TENCENT_FRIEND([tencent_uid] varchar(150)," +
	"[tencent_name] varchar(50)," +
	"[tencent_largeurl] varchar(150)," +
	"[tencent_fname] varchar(50));";
	public static class Properties {
		public final static Property Tencent_uid = new Property(0, String.class, "tencent_uid", false,
				"tencent_uid");
		public final static Property Tencent_name = new Property(1, String.class, "tencent_name", false,
				"tencent_name");
		public final static Property Tencent_largeurl= new Property(2, String.class, "tencent_largeurl", false,
				"tencent_largeurl");
		public final static Property Tencent_fname = new Property(3, String.class, "tencent_fname", false,
				"tencent_fname");
	}
	public TencentWeiboDao(DaoConfig config) {
		super(config);
	}

	public TencentWeiboDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS "
				: "";
		// With ifNotExists true this yields CREATE TABLE IF NOT EXISTS followed by the constant;
		// its leading blank only adds whitespace, which SQLite ignores.
		String sql = "CREATE TABLE " + constraint + CREATE_TENCENT_FRIEND_INVITE;
		// db is declared as SQLiteDatabase, so a non-null db always takes the
		// SQLiteInstrumentation branch.
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(db, sql);
		}
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'" + TABLENAME + "'";
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(db, sql);
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected void bindValues(SQLiteStatement stmt, SinaWeibo entity) {
		// Clearing first makes a null getter result leave its parameter unbound, stored as NULL,
		// rather than keeping an earlier entity's value.
		stmt.clearBindings();

		String tencent_uid = entity.getWeiboUid();
		if (tencent_uid != null) {
			stmt.bindString(1, tencent_uid);
		}

		String tencent_name = entity.getWeiboName();
		if (tencent_name != null) {
			stmt.bindString(2, tencent_name);
		}

		String Tencent_largeurl = entity.getLargeurl();
		if (Tencent_largeurl != null) {
			stmt.bindString(3, Tencent_largeurl);
		}

		String tencent_fname = entity.getFriendName();
		if (tencent_fname != null) {
			stmt.bindString(4, tencent_fname);
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long getKey(SinaWeibo entity) {
		return null;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected boolean isEntityUpdateable() {
		// Marks these entities as not updateable, which matches getKey returning null: there is no
		// key to find an existing row by.
		return false;
	}

	@Override
	public SinaWeibo readEntity(Cursor cursor, int offset) {
		// Reads the row the cursor is currently positioned on; callers position the cursor first.
		SinaWeibo entity = new SinaWeibo();

		entity.setWeiboUid(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0));
		entity.setWeiboName(cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1));
		entity.setLargeurl(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));
		entity.setFriendName(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, SinaWeibo entity, int offset) {
	
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return null;
	}

	@Override
	protected Long updateKeyAfterInsert(SinaWeibo entity, long rowId) {
		return null;
	}
	
	/**
	 * Reads every row from the table of the DAO passed in, not necessarily this instance, and
	 * returns the entities in cursor order; an empty table gives an empty list.
	 */
	public ArrayList<SinaWeibo> getTencentWeiboEntities(TencentWeiboDao tencentWeiboDao)
	{
		SQLiteDatabase db = tencentWeiboDao.getDatabase();
		String tablename = tencentWeiboDao.getTablename();
		String[] allColumns = tencentWeiboDao.getAllColumns();
		Cursor cs = null;
		if(!(db instanceof SQLiteDatabase))
		{
			cs = db.query(tablename, allColumns, null, null, null, null, null);
		}
		else
		{
			cs = SQLiteInstrumentation.query(db, tablename, allColumns, null, null, null,
					null, null);
		}
		ArrayList<SinaWeibo> friendEntities = new ArrayList<SinaWeibo>();
		// When the count is zero the loop is skipped and the cursor is closed right away.
		if (cs.getCount() > 0) {
			// readEntity reads the current row, so the cursor is positioned here
			for(int i=0;i<cs.getCount();i++)
			{
				cs.moveToPosition(i);
				// Offset 0 fits because the query requested allColumns, so the first four cursor
				// columns are the entity's columns, provided allColumns lists them in Properties
				// order.
				SinaWeibo friendEntitie = tencentWeiboDao.readEntity(cs, 0);
				if(friendEntitie!=null)
				{
					friendEntities.add(friendEntitie);
				}
			}
		}
		cs.close();
		return friendEntities;
	}

}
