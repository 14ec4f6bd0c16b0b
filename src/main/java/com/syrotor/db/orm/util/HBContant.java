/*
 * Holds the file name used to open the app's SQLite database.
 */
package com.syrotor.db.orm.util;

public class HBContant {
	public final static String DATABASE_NAME = "sport-db";// 数据库
}
