/*
 * Defines the database schema version and the full list of DAO tables. The static helpers create
 * or drop all of those tables in one pass. OpenHelper builds the tables on a fresh database.
 * DevOpenHelper handles a version change by dropping every table and recreating it. The DaoMaster
 * constructor registers each DAO class so that newSession can hand the shared db and config map to
 * a DaoSession. A table added to the schema must appear in all three lists: create, drop and
 * register.
 */
package com.syrotor.db.orm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrotor.db.orm.dao.ChatmsgDao;
import com.syrotor.db.orm.dao.CmtFailDao;
import com.syrotor.db.orm.dao.HostEventsDao;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.dao.KindnumDao;
import com.syrotor.db.orm.dao.MyfriendDao;
import com.syrotor.db.orm.dao.NewSptTimeDao;
import com.syrotor.db.orm.dao.PushmsgDao;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.dao.SavaCmtTextDao;
import com.syrotor.db.orm.dao.SearchSiteDao;
import com.syrotor.db.orm.dao.SearchTopicDao;
import com.syrotor.db.orm.dao.SelectFriendDao;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.dao.SnsDictDao;
import com.syrotor.db.orm.dao.SportInfoDao;
import com.syrotor.db.orm.dao.SptInfoDao;
import com.syrotor.db.orm.dao.SptTpcInfoDao;
import com.syrotor.db.orm.dao.SysFlgInfoDao;
import com.syrotor.db.orm.dao.TencentWeiboDao;
import com.syrotor.db.orm.dao.TripartiteInfoDao;
import com.syrotor.db.orm.dao.UserInfoDao;
import com.syrotor.db.orm.dao.WaterMarkDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.query.QueryBuilder;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * This value is handed to SQLiteOpenHelper. Raising it makes Android call onUpgrade on
	 * existing databases, and with DevOpenHelper that discards all stored rows.
	 */
	public static final int SCHEMA_VERSION = 1010;

	/**
	 * The ifNotExists flag is passed unchanged to every DAO's createTable. Callers pass true when
	 * tables may already be present.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		IssueDao.createTable(db, ifNotExists);
		RenRenDao.createTable(db, ifNotExists);
		SinaWeiboDao.createTable(db, ifNotExists);
		SnsDictDao.createTable(db, ifNotExists);
		TencentWeiboDao.createTable(db, ifNotExists);
		HostEventsDao.createTable(db, ifNotExists);
		SysFlgInfoDao.createTable(db, ifNotExists);
		UserInfoDao.createTable(db, ifNotExists);
		KindnumDao.createTable(db, ifNotExists);
		MyfriendDao.createTable(db, ifNotExists);
		WaterMarkDao.createTable(db, ifNotExists);
		PushmsgDao.createTable(db, ifNotExists);
		ChatmsgDao.createTable(db, ifNotExists);
		SelectFriendDao.createTable(db, ifNotExists);
		SearchTopicDao.createTable(db, ifNotExists);
		SearchSiteDao.createTable(db, ifNotExists);
		CmtFailDao.createTable(db, ifNotExists);//失败评论
		TripartiteInfoDao.createTable(db, ifNotExists);
		SavaCmtTextDao.createTable(db, ifNotExists);//本地自建评论草稿
		SptTpcInfoDao.createTable(db, ifNotExists);
		NewSptTimeDao.createTable(db, ifNotExists);
		SptInfoDao.createTable(db, ifNotExists);
		SportInfoDao.createTable(db, ifNotExists);
	}

	/**
	 * The drop list mirrors the create list, so an upgrade leaves no stale table behind.
	 */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		IssueDao.dropTable(db, ifExists);
		RenRenDao.dropTable(db, ifExists);
		SinaWeiboDao.dropTable(db, ifExists);
		SnsDictDao.dropTable(db, ifExists);
		TencentWeiboDao.dropTable(db, ifExists);
		HostEventsDao.dropTable(db, ifExists);
		SysFlgInfoDao.dropTable(db, ifExists);
		UserInfoDao.dropTable(db, ifExists);
		KindnumDao.dropTable(db, ifExists);
		MyfriendDao.dropTable(db, ifExists);
		WaterMarkDao.dropTable(db, ifExists);
		PushmsgDao.dropTable(db, ifExists);
		ChatmsgDao.dropTable(db, ifExists);
		SelectFriendDao.dropTable(db, ifExists);
		SearchTopicDao.dropTable(db, ifExists);
		SearchSiteDao.dropTable(db, ifExists);
		CmtFailDao.dropTable(db, ifExists);
		TripartiteInfoDao.dropTable(db, ifExists);
		SavaCmtTextDao.dropTable(db, ifExists);
		SptTpcInfoDao.dropTable(db, ifExists);
		NewSptTimeDao.dropTable(db, ifExists);
		SptInfoDao.dropTable(db, ifExists);
		SportInfoDao.dropTable(db, ifExists);
	}

	/**
	 * Abstract because it does not implement onUpgrade, so a subclass must decide how a version
	 * change is handled.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only on a database with no stored version, so false is used: no table
			// is expected to exist yet.
			createAllTables(db, false);
		}
	}

	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		/**
		 * Android calls this only when the stored version is lower than SCHEMA_VERSION. A higher
		 * stored version goes to onDowngrade instead, which is not overridden here.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping before onCreate matters: onCreate creates without the if-not-exists option,
			// so the tables must be gone first.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		// The base class records db and SCHEMA_VERSION. Each registerDaoClass adds that DAO's
		// config to daoConfigMap, which newSession passes to every DaoSession.
		super(db, SCHEMA_VERSION);
		registerDaoClass(IssueDao.class);
		registerDaoClass(RenRenDao.class);
		registerDaoClass(SinaWeiboDao.class);
		registerDaoClass(SnsDictDao.class);
		registerDaoClass(TencentWeiboDao.class);
		registerDaoClass(HostEventsDao.class);
		registerDaoClass(SysFlgInfoDao.class);
		registerDaoClass(UserInfoDao.class);
		registerDaoClass(KindnumDao.class);
		registerDaoClass(MyfriendDao.class);
		registerDaoClass(WaterMarkDao.class);
		registerDaoClass(PushmsgDao.class);
		registerDaoClass(ChatmsgDao.class);
		registerDaoClass(SelectFriendDao.class);
		registerDaoClass(SearchTopicDao.class);
		registerDaoClass(SearchSiteDao.class);
		registerDaoClass(CmtFailDao.class);
		registerDaoClass(TripartiteInfoDao.class);
		registerDaoClass(SavaCmtTextDao.class);
		registerDaoClass(SptTpcInfoDao.class);
		registerDaoClass(NewSptTimeDao.class);
		registerDaoClass(SptInfoDao.class);
		registerDaoClass(SportInfoDao.class);
		// These static flags apply to every QueryBuilder in the process, and when on, bound values
		// are written to the log too.
		QueryBuilder.LOG_SQL = false;
		QueryBuilder.LOG_VALUES = false;
	}

	@Override
	public DaoSession newSession() {
		// The default session scope caches entities per session, so loading the same row twice in
		// one session yields the same object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		// The caller picks the identity scope, for example IdentityScopeType.None to skip entity
		// caching.
		return new DaoSession(db, type, daoConfigMap);
	}

}
