/*
 * Base for table helpers that share one SQLiteDatabase taken from the application, plus a single
 * cursor field per instance. Each helper first re-fetches the database if it is null or closed,
 * then calls it through SQLiteInstrumentation or directly. Because sdb is declared as
 * SQLiteDatabase, the instrumentation branch is taken whenever sdb is non-null. Errors are
 * reported through reortError and swallowed, so callers see sentinel values (-3, -1, 0, -4) or a
 * stale or null cursor. Each query replaces the cursor field, so subclasses read it and then call
 * closeAll.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;

import java.util.ArrayList;

public abstract class BaseDB{
	/**
	 *全局游标对象
	 */
	protected Cursor cursor;
	protected Context mContext;
	protected SQLiteDatabase sdb;

	/**
	 * 构造方法
	 * @param context
	 */
	public BaseDB(Context context){
		this.mContext=context;
		// The field is still null during construction, so the database is always fetched from the
		// application here.
		if (sdb == null) {
			sdb= SportQApplication.getInstance().getSQLiteDatabase();
		}
	}
	/**
	 * 释放数据库游标
	 */
	protected synchronized void closeAll(){
		// Closes only an open cursor, so a second call does nothing.
		if (cursor!=null&&!cursor.isClosed()) {
			cursor.close();
		}
	}
	/**
	 * 执行的插入方法，带事务
	 *@param cvlist
	 *              cvlist
	 * @param  tableName
	 *              table name
	 *@return the result 
	 */
	protected long insertDBInfo(ArrayList<ContentValues> cvlist,String tableName) {
		// Returns the rowid of the last replaced row, -1 when the batch is rolled back, or -3
		// when the list is empty or the transaction cannot begin.
		long i = -3;
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			sdb.beginTransaction();
			try {
				// replace overwrites any row with a conflicting key, and i keeps the rowid of the
				// last row processed.
				for (ContentValues cv : cvlist) {
					if (!(sdb instanceof SQLiteDatabase)) {
						i =sdb.replace(tableName, null, cv);
					}else {
						i =SQLiteInstrumentation.replace(sdb, tableName, null, cv);
					}
					
				}
				sdb.setTransactionSuccessful();
			} catch (Exception e) {
				// The transaction is never marked successful, so endTransaction rolls back every
				// row of the batch.
				i = -1;
				SportQApplication.reortError(e, "BaseDB", tableName);
			}finally{
				sdb.endTransaction();
			}
			return i;
			
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB2", tableName);
		}
		return i;
	}
	/**
	 * 插入方法，不带事务
	 * @param cv
	 *            content values
	 * @param  tableName
	 *            table name
	 * @return result
	 */
	protected long insertDBInfo(ContentValues cv,String tableName) {
		// Returns 0 when replace throws; a failed replace that does not throw returns its own
		// result.
		long i = 0;
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			if (!(sdb instanceof SQLiteDatabase)) {
				i =sdb.replace(tableName, null, cv);
			}else {
				i = SQLiteInstrumentation.replace(sdb, tableName, null, cv);	
			}
			
			
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB", tableName);
		}
		return i;
	}
	/**
	 * 添加对数据操作（增、删、改）和获取自增量id
	 * @param sql  sql语句
	 * @param selectionArgs 对应sql的？
	 * @return 自增量id
	 */
	protected int insertAndlastId(String sql, String[] selectionArgs) {
		// Stays -4 when the statement or the rowid query fails. last_insert_rowid reports the
		// newest insert on this connection, so after a non-insert statement it returns an earlier
		// row's id.
		int result = -4;
		if (sdb == null || !sdb.isOpen()) {
			sdb =  SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
				if (!(sdb instanceof SQLiteDatabase)) {
					sdb.execSQL(sql, selectionArgs);
					cursor =sdb.rawQuery("select last_insert_rowid() newid;", null);
				}else {
					SQLiteInstrumentation.execSQL(sdb, sql,selectionArgs);	
					cursor =SQLiteInstrumentation.rawQuery(sdb, "select last_insert_rowid() newid;", null);
				}
				cursor.moveToFirst();
				result=cursor.getInt(0);
				// Closed here directly, but the field still refers to the closed cursor.
				cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB", sql);
		}
		return result;
	}
	/**
	 * 执行的查询方法，带事务
	 * @param  sql
	 *            sql语句
	 * @param  selectionArgs
	 *            对应sql的？
	 *            @return  data
	 *                         返回数据Cursor集合对象
	 */
	protected Cursor selectDBInfo(String sql, String[] selectionArgs) {
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			// The query runs inside a transaction. If it throws, the error is reported and the
			// field is returned unchanged, holding the previous cursor or null.
			sdb.beginTransaction();
			try {
				if (!(sdb instanceof SQLiteDatabase)) {
					cursor =sdb.rawQuery(sql, selectionArgs);
				}else {
					cursor = SQLiteInstrumentation.rawQuery(sdb, sql, selectionArgs);		
				}
				sdb.setTransactionSuccessful();
			} finally {
				sdb.endTransaction();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB", sql);
		}
		return cursor;
	}
	
	
	
	/**
	 * 执行带参数的sql
	 * @param sql
	 *            sql语句
	 * @param param
	 *             对应sql的？
	 */
	protected void execSQL(String sql,Object[] param) {
		// Runs without a transaction, binding param to the statement's "?" placeholders; errors
		// are reported and not rethrown.
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			if (!(sdb instanceof SQLiteDatabase)) {
				sdb.execSQL(sql, param);
			}else {
				SQLiteInstrumentation.execSQL(sdb, sql,param);	
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, sql);
		}
	}

	/**
	 * 执行sql，带事务
	 * 
	 * @param sql
	 *            sql语句
	 */
	public void execSql(String sql) {
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			sdb.beginTransaction();
			try {
				if (!(sdb instanceof SQLiteDatabase)) {
					sdb.execSQL(sql);
				}else {
					SQLiteInstrumentation.execSQL(sdb, sql);
				}
				sdb.setTransactionSuccessful();
			} catch (Exception e) {
				SportQApplication.reortError(e, "BaseDB", sql);
			}finally{
				sdb.endTransaction();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB", sql);
		}
		
	}
	/**
	 * 删除数据库表中的内容
	 */
	public boolean isExistAndDelTab(String tabName){
		// Returns true only if the trimmed name exists in sqlite_master; the table keeps its
		// structure and only its rows are deleted. A null name returns false without querying.
		boolean flag=false;
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		if(tabName!=null){
			String sql="select count(*) as c from sqlite_master where type ='table' and name =? ";
			String[] args = {tabName.trim()};
			try {
				if (!(sdb instanceof SQLiteDatabase)) {
					cursor =sdb.rawQuery(sql, args);
				}else {
					cursor = SQLiteInstrumentation.rawQuery(sdb, sql, args);			
				}

				while(cursor.moveToNext()){
				    int count = cursor.getInt(0);
				    if(count>0){
				        flag=true;
				        if (!(sdb instanceof SQLiteDatabase)) {
							sdb.delete(tabName, null, null);
						}else {
							SQLiteInstrumentation.delete(sdb, tabName, null, null);
						}
				    }
				    
				}
				cursor.close();
			} catch (Exception e) {
				SportQApplication.reortError(e, "BaseDB", tabName);
			}
			
		}
		
		
		return flag;
	}
	/**
	 * For each name other than chatmsg, pushmsg and chatlist, deletes all rows and resets the
	 * table's sqlite_sequence counter to 0, so new AUTOINCREMENT ids restart at 1. Everything runs
	 * in one transaction, so an error on any table rolls back all of them.
	 */
	public synchronized void clearTableData(String... tabName) {
		if (sdb == null || !sdb.isOpen()) {
			sdb = SportQApplication.getInstance().getSQLiteDatabase();
		}
		try {
			sdb.beginTransaction();
			for (int i = 0; i < tabName.length; i++) {
				// 聊天及推送相关的表不清除
				if (!"chatmsg".equals(tabName[i])
						&& !"pushmsg".equals(tabName[i])
						&& !"chatlist".equals(tabName[i])) {
					if (!(sdb instanceof SQLiteDatabase)) {
						sdb.execSQL("delete from " + tabName[i]);
						sdb.execSQL("update sqlite_sequence set seq=0 where name=?",
								new Object[] { tabName[i] });
					}else {
						SQLiteInstrumentation.execSQL(sdb, "delete from " + tabName[i]);
						SQLiteInstrumentation.execSQL(sdb, "update sqlite_sequence set seq=0 where name=?",
								new Object[] { tabName[i] });
					}
					
				}
			}
			sdb.setTransactionSuccessful();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB");
		} finally {
			sdb.endTransaction();
		}
	}


}
