/*
 * Base class for data-access classes on the database from SportQApplication.getSQLiteDatabase4().
 * It gives protected replace-insert, query and execute helpers plus public methods to empty
 * tables. Each method that uses sdb first calls getSQLite to replace an unset or closed handle.
 * Errors go to SportQApplication.reortError and become sentinel results. Queries and single
 * statements here run without a transaction of their own, while batch inserts and clearTableData
 * each use one.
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
public abstract class BaseDB4 {

	protected Context mContext;
	protected SQLiteDatabase sdb;
	/**
	 * Holds the latest query cursor. A cursor returned by selectDBInfo must be used before the
	 * next query on this object and then closed with closeAll.
	 */
	protected Cursor cursor;

	public BaseDB4(Context context) {
		if(mContext == null){
			this.mContext = context;
		}
		if(sdb == null){
			this.sdb = SportQApplication.getInstance().getSQLiteDatabase4();
		}
	}
	/**
	 * Gets the handle again from getSQLiteDatabase4 when it is unset or closed. Because it runs
	 * inside each caller's try block, failures are reported, not thrown.
	 */
	private void getSQLite(){
		if(sdb == null || !sdb.isOpen()){
			// 初始化数据库
			this.sdb =  SportQApplication.getInstance().getSQLiteDatabase4();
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
		// Returns -3 for an empty list, -1 when the batch is rolled back; otherwise returns the
		// last replace result, which is -1 when a row was not stored.
		long flag = -3;
		// Returns -3 for an empty list or an unavailable handle. All rows go in one transaction,
		// rolled back entirely if any replace throws.
		try {
			getSQLite();
			sdb.beginTransaction();
			try {
				// 新建一行数据
				for (ContentValues cv : cvlist) {
					// 存储cv到数据库
					flag = sdb.replace(tableName, null, cv);
				}
				sdb.setTransactionSuccessful();
			} catch (Exception ex) {
				flag = -1;
				SportQApplication.reortError(ex, "BaseDB4",tableName);
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB4",tableName);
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
		// 0 signals an exception. Otherwise replace (INSERT OR REPLACE) gives the new row id, or
		// -1 for a row it could not store.
		long flag = 0;
		try {
			getSQLite();
			// 存储cv到数据库
			flag = sdb.replace(tableName, null, cv);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB4",tableName);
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
		// -4 remains when the insert or the id query throws.
		int i = -4;
		try {
			getSQLite();
			sdb.execSQL(sql, whereArr);
			// last_insert_rowid is scoped to the connection, so it has to be read on this sdb
			// immediately after the insert.
			cursor = sdb.rawQuery("select last_insert_rowid() newid;", null);
			cursor.moveToFirst();
			i = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB4",sql);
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


		try {
			getSQLite();
			// No transaction wraps the query. The open cursor is returned and also kept in the
			// shared field, where closeAll can release it.
			cursor = sdb.rawQuery(strSql, whereArr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB4",strSql);
		}
		return cursor;
	}

	/**
	 * 执行sql
	 * 
	 * @param strSql
	 */
	protected void execSQL(String strSql, Object[] whereArr) {
		
		try {
			getSQLite();
			// Runs without an explicit transaction. Errors are only reported.
			sdb.execSQL(strSql, whereArr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB4",strSql);
		}
	}
	/**
	 * 执行sql
	 * 
	 * @param strSql
	 */
	public void execSql(String strSql) {

		try {
			getSQLite();
			// The statement runs in SQLite's own autocommit mode rather than in an explicit
			// transaction.
			sdb.execSQL(strSql);
			
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB4",strSql);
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
			// Looks the trimmed name up among tables in sqlite_master. If it exists, every row is
			// deleted but the table stays, and true is returned.
			String query = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			getSQLite();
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
			SportQApplication.reortError(e, "BaseDB4",name);
		}
		return isExisted;
	}

	/**
	 * 清空指定表的数据（聊天、推送、群组相关表除外）
	 */
	public synchronized void clearTableData(String... tableNames) {
		try {
			getSQLite();
			// One transaction for all tables, so an error on any of them rolls back every table
			// already emptied in this call.
			sdb.beginTransaction();
			for(int i = 0;i<tableNames.length;i++){
				// Chat, push and group tables are skipped. For example, clearTableData("a",
				// "tbl_group_user") empties only a.
				if("chatmsg".equals(tableNames[i])||
						"pushmsg".equals(tableNames[i])||"chatlist".equals(tableNames[i])||"tbl_chat_group".equals(tableNames[i])||
						"tbl_group_user".equals(tableNames[i])){
					continue;
				}
				sdb.execSQL("delete from " + tableNames[i]+" ;");
				// Resets the AUTOINCREMENT counter so new ids restart at 1. Nothing changes for a
				// table without an sqlite_sequence row.
				sdb.execSQL("update sqlite_sequence set seq=0 where name= ? ;", new Object[] { tableNames[i] });
			}
			sdb.setTransactionSuccessful();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB4");
		} finally {
			sdb.endTransaction();
		}

	}
}
