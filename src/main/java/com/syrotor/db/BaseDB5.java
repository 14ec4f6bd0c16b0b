/*
 * Gives subclasses helpers that run inserts, queries and statements against the database handle
 * returned by SportQApplication.getInstance().getSQLiteDatabase5(). Each helper first calls
 * getSQLite to re-fetch the handle when it is null or closed. It then sends the call through
 * SQLiteInstrumentation when the handle is a SQLiteDatabase. Exceptions are caught and passed to
 * reortError with the table name or SQL text, so callers get a default return value instead of an
 * exception. The cursor field is shared: selectDBInfo, insertAndlastId and isExistAndDelTab store
 * their cursor there. Callers should read the result of selectDBInfo and call closeAll before the
 * next query replaces that field.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;

import java.util.ArrayList;

public abstract class BaseDB5 {
	protected SQLiteDatabase sdb;
	protected Context mContext;
	/**
	 * Holds the most recent cursor opened by a helper; each query overwrites it, and closeAll
	 * closes it.
	 */
	protected Cursor cursor;

	public BaseDB5(Context context) {
		super();
		if (mContext == null)
			this.mContext = context;

		if (sdb == null)
			sdb = SportQApplication.getInstance().getSQLiteDatabase5();
	}

	/**
	 * Replaces the handle before use if it was closed elsewhere since the last call.
	 */
	private void getSQLite() {
		if ((sdb == null) || (!sdb.isOpen()))
			sdb = SportQApplication.getInstance().getSQLiteDatabase5();
	}

	/**
	 * Checks isClosed first, so calling it twice, or after a helper already closed the cursor,
	 * does nothing.
	 */
	protected synchronized void closeAll() {
		if ((this.cursor != null) && (!this.cursor.isClosed()))
			this.cursor.close();
	}

	/**
	 * Replaces one row per ContentValues inside a single transaction, so either the whole batch is
	 * committed or none of it is.
	 */
	protected long insertDBInfo(ArrayList<ContentValues> cvlist, String tableName) {
		// Holds the result of the last replace in the list, or -1 when the batch is rolled back. It
		// stays -3 when no replace ran, for example on an empty list or a failure before the
		// transaction begins.
		long rows = -3L;
		String tempTable = tableName;
		try {
			getSQLite();
			this.sdb.beginTransaction();
			try {
				for (ContentValues cv : cvlist) {
					tempTable = tableName;
					if (!(this.sdb instanceof SQLiteDatabase))
                        rows = this.sdb.replace(tableName, null, cv);
                    else
                        rows = SQLiteInstrumentation.replace(this.sdb, tableName, null, cv);
                }
				// Reached only when every replace in the loop finished without throwing; without
				// it, endTransaction would roll the batch back.
				this.sdb.setTransactionSuccessful();
			} catch (Exception e) {
				rows = -1L;
				SportQApplication.reortError(e, "BaseDB5", tempTable);
			} finally {
				// Runs on both paths, committing when the transaction was marked successful and
				// rolling back otherwise.
				this.sdb.endTransaction();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}

		return rows;
	}

	protected long insertDBInfo(ContentValues cv, String tableName) {
		String tempTable = tableName;

		// Returns 0 when an exception is caught; otherwise it returns the value from replace,
		// which is the new row ID or -1 on error.
		long rows = 0L;
		try {
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase))
                rows = this.sdb.replace(tableName, null, cv);
            else
                rows = SQLiteInstrumentation.replace(this.sdb, tableName, null, cv);
        } catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}
		return rows;
	}

	/**
	 * Runs the statement, then asks SQLite for last_insert_rowid() on the same handle and returns
	 * it as an int, or -4 if any step throws. For example, after an insert that creates rowid 17,
	 * it returns 17.
	 */
	protected int insertAndlastId(String sqlStr, String[] strArr) {
		String tempTable = sqlStr;
		int replaceLastId = -4;
		try {
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase))
                this.sdb.execSQL(sqlStr, strArr);
            else
                SQLiteInstrumentation.execSQL(this.sdb, sqlStr, strArr);
            String lastIdSql = "select last_insert_rowid() newid;";

			if (!(this.sdb instanceof SQLiteDatabase)) {
				this.cursor = this.sdb.rawQuery(lastIdSql, null);
			} else
				this.cursor = SQLiteInstrumentation.rawQuery(this.sdb, lastIdSql, null);
            this.cursor.moveToFirst();
			replaceLastId = this.cursor.getInt(0);
			// Closed here because the cursor is used only to read the id; if an earlier line
			// throws, the cursor stays in the field until closeAll.
			this.cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}

		return replaceLastId;
	}

	/**
	 * Returns the cursor still open, and the caller must close it through closeAll. If the query
	 * throws, the field is not reassigned, so it returns whatever cursor the field held before.
	 */
	protected Cursor selectDBInfo(String sqlStr, String[] strArr) {
		String tempTable = sqlStr;
		try {
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase)) {
				this.cursor = this.sdb.rawQuery(sqlStr, strArr);
			} else
				this.cursor = SQLiteInstrumentation.rawQuery(this.sdb, sqlStr, strArr);
            
        } catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}
		return this.cursor;
	}

	protected void execSQL(String sqlStr, Object[] strArr) {
		String tempTable = sqlStr;
		try {
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase))
                this.sdb.execSQL(sqlStr, strArr);
            else
                SQLiteInstrumentation.execSQL(this.sdb, sqlStr, strArr);
        } catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}
	}

	public void execSql(String sqlStr) {
		String tempTable = sqlStr;

		try {
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase))
                this.sdb.execSQL(sqlStr);
            else
                SQLiteInstrumentation.execSQL(this.sdb, sqlStr);
        } catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tempTable);
		}
	}

	/**
	 * Returns true when a table with the trimmed name exists in sqlite_master, and in that case
	 * deletes all of its rows. The table itself is kept.
	 */
	public boolean isExistAndDelTab(String tabName) {
		boolean isExist = false;
		if (tabName == null) {
			return isExist;
		}

		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			String[] args = new String[] { tabName.trim() };
			getSQLite();
			if (!(this.sdb instanceof SQLiteDatabase)) {
				this.cursor = this.sdb.rawQuery(sql, args);
			} else
				this.cursor = SQLiteInstrumentation.rawQuery(this.sdb, sql, args);
            if (this.cursor.moveToNext()) {
				int count = this.cursor.getInt(0);

				if (count > 0) {
					isExist = true;
					if (!(this.sdb instanceof SQLiteDatabase))
                        this.sdb.delete(tabName, null, null);
                    else
                        SQLiteInstrumentation.delete(this.sdb, tabName, null, null);
                }
			}
			this.cursor.close();
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseDB5", tabName);
		}
	
		return isExist;
	}

  	public synchronized void clearTableData(String... tabName) {
	}
}
