/*
 * Base class for data-access classes on the database from SportQApplication.getSQLiteDatabase3().
 * It offers protected replace-insert, query and execute helpers plus public table-clearing
 * methods. Every method that touches sdb first calls getSQLite, which gets the handle again if it
 * is unset or closed. Exceptions are reported through SportQApplication.reortError and turned into
 * sentinel results rather than thrown. Queries store their cursor in the shared cursor field,
 * which callers release with closeAll.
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
public abstract class BaseDB3 {

	protected Context mContext;
	protected SQLiteDatabase sdb;
	/**
	 * Overwritten by each query. A cursor from selectDBInfo stays open here until closeAll, and
	 * the next query through this object replaces it.
	 */
	protected Cursor cursor;

	public BaseDB3(Context context) {
		this.mContext = context;
		if(sdb == null){
			this.sdb = SportQApplication.getInstance().getSQLiteDatabase3();
		}
	}
	/**
	 * Called inside each method's try block, so a failure to get the handle is reported like any
	 * other database error.
	 */
	private void getSQLite(){
		if(sdb == null || !sdb.isOpen()){
			// 初始化数据库
			this.sdb =  SportQApplication.getInstance().getSQLiteDatabase3();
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
		// Returns -3 for an empty cvlist, -1 when the batch is rolled back; otherwise returns the
		// last replace result, which is -1 for a row that was not stored.
		long flag = -3;
		// Returns -3 if the handle cannot be obtained or cvlist is empty. Rows are written in one
		// transaction that is rolled back as a whole if any replace throws.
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
				SportQApplication.reortError(ex, "BaseDB3",tableName);
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB3",tableName);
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
		// 0 means getSQLite or replace threw. Otherwise this is the row id from INSERT OR REPLACE,
		// or -1 when replace could not store the row.
		long flag = 0;
		try {
			getSQLite();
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
		// -4 is returned when the statement or the id query throws.
		int i = -4;
		try {
			getSQLite();
			sdb.execSQL(sql, whereArr);
			// last_insert_rowid is per connection, so it is read on the same sdb straight after
			// the insert.
			cursor = sdb.rawQuery("select last_insert_rowid() newid;", null);
			cursor.moveToFirst();
			i = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB3",sql);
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
			// The transaction is committed as soon as the query is opened. The cursor is returned
			// open and the caller closes it.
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
			SportQApplication.reortError(e, "BaseDB3",strSql);
		}
		return cursor;
	}

	/**
	 * 执行sql
	 * 
	 * @param strSql
	 */
	protected void execSQL(String strSql, Object[] whereArr) {
		
		// Parameterized statement without a transaction. Failures are only reported.
		try {
			getSQLite();
			sdb.execSQL(strSql, whereArr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB3",strSql);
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
			// The statement runs in its own transaction, and a throwing statement is rolled back
			// because success is never marked.
			sdb.beginTransaction();
			try {
				sdb.execSQL(strSql);
				
				sdb.setTransactionSuccessful();
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "BaseDB3",strSql);
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB3",strSql);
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
			// Counts tables with the trimmed name in sqlite_master. When one exists, all its rows
			// are deleted but the table is kept, and true is returned.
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
			SportQApplication.reortError(e, "BaseDB3",name);
		}
		return isExisted;
	}

	/**
	 * 清空指定表的数据（聊天、推送相关表除外）
	 */
	public synchronized void clearTableData(String... tableNames) {
		try {
			getSQLite();
			// A single transaction spans all names, so an error on any table rolls back every
			// table emptied earlier in the call.
			sdb.beginTransaction();
			for(int i = 0;i<tableNames.length;i++){
				// chatmsg, pushmsg and chatlist are skipped and keep their rows.
				if("chatmsg".equals(tableNames[i])||
						"pushmsg".equals(tableNames[i])||"chatlist".equals(tableNames[i])){
					continue;
				}
				sdb.execSQL("delete from " + tableNames[i]+" ;");
				// Zeroes the table's AUTOINCREMENT counter so the next new row gets id 1. There is
				// no effect for tables without an sqlite_sequence row.
				sdb.execSQL("update sqlite_sequence set seq=0 where name= ?;", new Object[] { tableNames[i] });
			}
			sdb.setTransactionSuccessful();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseDB3");
		} finally { 
			sdb.endTransaction();
		}

	}
}
