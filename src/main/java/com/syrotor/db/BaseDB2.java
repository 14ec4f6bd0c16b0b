/*
 * Base class for data-access classes that work on the SQLite database handed out by
 * SportQApplication.getSQLiteDatabase2(). Subclasses use its protected helpers to replace-insert
 * one row or a batch, run raw queries and execute statements. The public methods run single
 * statements, test whether a table exists and empty it, and empty several tables at once.
 * Exceptions are caught and passed to SportQApplication.reortError instead of being thrown, so
 * callers see sentinel results (0, -1, -3, -4, null). Query methods store their cursor in the
 * shared cursor field, which closeAll releases.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrotor.activitys.SportQApplication;

import java.util.ArrayList;

/**
 * 数据库基类
 *
 */
public abstract class BaseDB2 {

	protected Context mContext;
	protected SQLiteDatabase sdb;
	/**
	 * Shared by selectDBInfo, insertAndlastId and isExistAndDelTab, and overwritten by each call.
	 * A cursor returned by selectDBInfo must be finished before the next query on the same object,
	 * then released with closeAll.
	 */
	protected Cursor cursor;

	public BaseDB2(Context context) {
		this.mContext = context;
		if(sdb == null){
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}
	}

	/**
	 * 关闭所有游标
	 */
	protected synchronized void closeAll() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 新增数据
	 * 
	 * @param cvlist
	 *            新增数据列表
	 * @param tableName
	 *            插入数据库的表
	 * @return 最后一条数据的行id
	 */
	protected long insertDBInfo(ArrayList<ContentValues> cvlist, String tableName) {
		// Returns -3 when cvlist is empty, -1 when the batch is rolled back; otherwise returns the
		// id from the last replace, and replace gives -1 for a row it could not store.
		long flag = -3;
		// Gets the handle again from the application if it was never set or has been closed, so a
		// closed database is not used.
		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}

		try {
			// All replaces share one transaction, so an exception on any row rolls back the rows
			// already written in this batch.
			sdb.beginTransaction();
			try {
				// 新建一行数据
				for (ContentValues cv : cvlist) {
					// 存储cv到数据库
					flag = sdb.replace(tableName, null, cv);
				}
				// Success is marked only after the last row. endTransaction in finally commits
				// when marked and rolls back otherwise.
				sdb.setTransactionSuccessful();
			} catch (Exception ex) {
				flag = -1;
				SportQApplication.reortError(ex, "BaseDB2",tableName);
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB2",tableName);
		}
		return flag;
	}

	/**
	 * 新增数据
	 * 
	 * @param cv
	 *            新增数据
	 * @param tableName
	 *            插入数据库的表
	 * @return 插入行的id
	 */
	protected long insertDBInfo(ContentValues cv, String tableName) {
		// 0 is returned only when replace throws. replace works as INSERT OR REPLACE: a row
		// clashing on a unique key replaces the old one, and the result is the new row id or -1
		// for a row that was not stored.
		long flag = 0;
		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}

		try {
			// 存储cv到数据库
			flag = sdb.replace(tableName, null, cv);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB3",tableName);
		}

		return flag;
	}

	/**
	 * 执行插入sql并获取最后插入的行id
	 * 
	 * @param sql
	 *            插入sql
	 * @param whereArr
	 *            sql参数
	 * @return 最后插入的行id
	 */
	protected int insertAndlastId(String sql, String[] whereArr) {
		// -4 means the statement or the id lookup threw.
		int i = -4;
		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}
		try {
			sdb.execSQL(sql, whereArr);
			// last_insert_rowid belongs to the connection, so it must be read on this same sdb
			// right after the insert. If sql inserted nothing, it gives the id of an earlier
			// insert on this connection.
			cursor = sdb.rawQuery("select last_insert_rowid() newid;", null);
			cursor.moveToFirst();
			i = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB2",sql);
		}
		return i;
	}

	/**
	 * 获取数据库数据
	 * 
	 * @param strSql
	 *            查询数据sql
	 * @return rows
	 */
	protected Cursor selectDBInfo(String strSql, String[] whereArr) {

		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}
		try {
			// The query is opened and the transaction committed at once. The returned cursor stays
			// open in the shared field until the caller closes it, for example through closeAll.
			sdb.beginTransaction();
			try {
				// 查询数据库
				cursor = sdb.rawQuery(strSql, whereArr);
				// 获取数据库数据处理事务
				sdb.setTransactionSuccessful();
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception e) {
			cursor = null;
			SportQApplication.reortError(e, "BaseDB2",strSql);
		}
		// If rawQuery throws, this returns null.
		return cursor;
	}

	/**
	 * 执行sql
	 * 
	 * @param strSql
	 */
	protected void execSQL(String strSql, Object[] whereArr) {
		// Parameterized statement run without a transaction. Errors are reported, not thrown, so
		// the caller cannot tell whether it ran.
		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}
		try {
			sdb.execSQL(strSql, whereArr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB2",strSql);
		}
	}
	/**
	 * 执行sql
	 * 
	 * @param strSql
	 */
	public void execSql(String strSql) {
		if (sdb == null || !sdb.isOpen()) {
			// 初始化数据库
			sdb = SportQApplication.getInstance().getSQLiteDatabase2();
		}
		try {
			// The single unparameterized statement runs in its own transaction. If execSQL throws,
			// success is never marked and endTransaction rolls it back.
			sdb.beginTransaction();
			try {
				sdb.execSQL(strSql);
				sdb.setTransactionSuccessful();
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "BaseDB2",strSql);
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB2",strSql);
		}
	}

	/**
	 * 检测指定的表是否存在并清空
	 */
	public boolean isExistAndDelTab(String name) {
		boolean isExisted = false;
		if (name == null) {
			return isExisted;
		}
		try {
			// Looks up the trimmed name among tables in sqlite_master. Only the rows are deleted
			// and the table itself stays. Returns false for a null name or when no such table
			// exists.
			String query = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			cursor = sdb.rawQuery(query, new String[] { name.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					isExisted = true;
					sdb.delete(name, null, null);
				}
			}
			cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB2",name);
		}
		return isExisted;
	}

	/**
	 * 清空指定表的数据（聊天、推送相关表除外）
	 */
	public synchronized void clearTableData(String... tableNames) {
		try {
			// One transaction covers every table. If any statement throws,
			// setTransactionSuccessful is skipped and the tables already emptied in this call are
			// restored.
			sdb.beginTransaction();
			for(int i = 0;i<tableNames.length;i++){
				// These three names are passed over. For example, clearTableData("a", "chatmsg",
				// "b") empties only a and b.
				if("chatmsg".equals(tableNames[i])||
						"pushmsg".equals(tableNames[i])||"chatlist".equals(tableNames[i])){
					continue;
				}
				sdb.execSQL("delete from " + tableNames[i]+" ;");
				// Resets the AUTOINCREMENT counter so new ids in the table start again from 1. A
				// table without AUTOINCREMENT has no row in sqlite_sequence, so nothing changes
				// for it.
				sdb.execSQL("update sqlite_sequence set seq=0 where name= ?;", new Object[] { tableNames[i] });
			}
			sdb.setTransactionSuccessful();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB2");
		} finally { 
			sdb.endTransaction();
		}

	}
}
