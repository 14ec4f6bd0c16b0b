/*
 * Creates only the chat-message, chat-list and push-message tables, with the name and version
 * taken from the implemented CreateTableInterface2. onCreate and onUpgrade both just call
 * creatTable, so an upgrade drops nothing and existing rows stay. Compared with the same tables in
 * DatabaseHelper, chatmsg adds loc_img_url, and chatlist and pushmsg add my_id.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

public class DatabaseHelper2 extends SQLiteOpenHelper implements CreateTableInterface2 {

	public final String TAG = "DB_Log";
	
	public DatabaseHelper2(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		creatTable(sqLiteDatabase);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// With no drops first, on a database that already has chatmsg the first CREATE throws and
		// is caught. Existing tables keep their old columns, so a column added to these statements
		// does not reach them through an upgrade.
		creatTable(sqLiteDatabase);
	}

	// 创建表
	private void creatTable(SQLiteDatabase sqLiteDatabase) {
		
		// One try covers all three statements, so once a CREATE fails the ones after it are
		// skipped. For example, an existing chatmsg blocks creating a missing pushmsg.
		try {
			// 创建聊天记录表 chatmsg
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				sqLiteDatabase.execSQL("Create  TABLE chatmsg([chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[fort] char(1),[sorf] char(1),[from_id] varchar(15),[from_name] varchar(50),[from_img_url] varchar(250),[my_id] integer,[my_img_url] varchar(250),[msg_content] varchar(500),[msg_date] varchar(50),[from_sex] varchar(2),[my_sex] varchar(2),[binary_file_flag] varchar(2),[from_msg_id] varchar(100),[ser_msgid] varchar(50),[f_prop] varchar(5),[loc_img_url] varchar(500));");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE chatmsg([chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[fort] char(1),[sorf] char(1),[from_id] varchar(15),[from_name] varchar(50),[from_img_url] varchar(250),[my_id] integer,[my_img_url] varchar(250),[msg_content] varchar(500),[msg_date] varchar(50),[from_sex] varchar(2),[my_sex] varchar(2),[binary_file_flag] varchar(2),[from_msg_id] varchar(100),[ser_msgid] varchar(50),[f_prop] varchar(5),[loc_img_url] varchar(500));");
			}
			
			// 创建消息记录表格 chatlist
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				sqLiteDatabase.execSQL("Create  TABLE chatlist([chat_msg_id] integer,[from_id] integer,[from_name] varchar(50),[from_img_url] varchar(250),[from_sex] varchar(2),[msg_content] varchar(500),[msg_date] varchar(50),[binary_file_flag] varchar(2),[sorf] char(1),[my_id] varchar(11));");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE chatlist([chat_msg_id] integer,[from_id] integer,[from_name] varchar(50),[from_img_url] varchar(250),[from_sex] varchar(2),[msg_content] varchar(500),[msg_date] varchar(50),[binary_file_flag] varchar(2),[sorf] char(1),[my_id] varchar(11));");
			}
			
			// 创建pushmsg表
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				sqLiteDatabase.execSQL("Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11));");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11));");
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "DatabaseHelper2", "creatTable");
		}
		// Runs whether or not the try block threw, so this log line alone does not show that the
		// tables exist.
		LogUtils.d(TAG, "create table CREATE_ISSUE_SPTINFOTBL!");
	}
}
