/*
 * Defines the local SQLite schema and builds it through Android's SQLiteOpenHelper callbacks:
 * onCreate runs on a database file that does not exist yet, and onUpgrade runs when the stored
 * version is lower than DBVERSION. The database name and version are constants inherited from the
 * implemented CreateTableInterface. Both callbacks end in creatTable, which issues one plain
 * CREATE TABLE per table and logs each one. None of those statements use IF NOT EXISTS. Each table
 * must therefore be dropped in onUpgrade first or sit inside creatTable's try block, or an upgrade
 * will stop on a table that already exists.
 */
package com.syrotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

/**
 * Holds no state beyond the log tag, so any number of instances built from the same context open
 * the same file, named by DBNAME, and see the same schema.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements
		CreateTableInterface {

	/**
	 * Tag passed to LogUtils.d after each CREATE statement, so the log shows how far table
	 * creation got before any failure.
	 */
	public final String TAG = "DB_Log";
	
	/**
	 * 用于创建&升级数据库表
	 */
	public DatabaseHelper(Context context) {
		// The null cursor factory keeps the platform's default cursors. DBNAME and DBVERSION come
		// from the interface, and raising DBVERSION is what makes the framework call onUpgrade on
		// an existing database.
		super(context, DBNAME, null, DBVERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// A fresh database has no tables, so every plain CREATE TABLE in creatTable succeeds here
		// without any drop first.
		creatTable(sqLiteDatabase);
	}
	
	/**
	 * Migrates by drop-and-recreate, reading neither oldVersion nor newVersion, so rows in the
	 * twelve dropped tables are lost on every upgrade. The chatmsg, chatlist and pushmsg tables
	 * are not dropped, so their rows survive.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// 用户资料表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS user_info");
		}
		
		// 同行表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS stay_with_friend");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS stay_with_friend");
		}
		
		// sns词典
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sns_dict");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS sns_dict");
		}
			
		// 评论表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS cmt_info");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS cmt_info");
		}
		
		// Myfriend表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS myfriend");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS myfriend");
		}
		
		// setting表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS setting");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS setting");
		}
		
		// 主楼表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS levmsg");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS levmsg");
		}
		
		// 楼下楼表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS levmsgdetails");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS levmsgdetails");
		}
		
		// 系统消息id表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS system_info");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS system_info");
		}
		
		// 消息中心各类消息提示控制表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sys_flg_info");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS sys_flg_info");
		}
		
		// 消息中心各类消息数量表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS kindnum");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS kindnum");
		}
		
		// 设置SWITCH状态表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS setting_switch");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "DROP TABLE IF EXISTS setting_switch");
		}

		// Recreates the twelve dropped tables. The three chat tables still exist at this point, so
		// their CREATE statements throw inside creatTable's try block and are reported instead of
		// aborting the upgrade.
		creatTable(sqLiteDatabase);
	}

	// 创建表
	private void creatTable(SQLiteDatabase sqLiteDatabase) {
		
		// 创建同行表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Declaring stay_with_id as integer PRIMARY KEY makes it SQLite's rowid alias, so an
			// insert that leaves it out gets the next free id generated.
			sqLiteDatabase.execSQL("Create  TABLE stay_with_friend([stay_with_id] integer PRIMARY KEY,[friend_id] varchar(15) ,[spt_info_id] integer,[friend_name] varchar(30));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE stay_with_friend([stay_with_id] integer PRIMARY KEY,[friend_id] varchar(15) ,[spt_info_id] integer,[friend_name] varchar(30));");
		}
		LogUtils.d(TAG, "create table spt_stay_with!");
		
		// 创建SNS词典表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Has no key or unique constraint, so inserting the same dictionary entry twice stores
			// two rows; callers must clear or check before refilling.
			sqLiteDatabase.execSQL("Create  TABLE sns_dict([s_type] text,[s_name] text,[hide_flag] text,[s_code] integer,[middle_name] text,[middle_code] integer,[strKaluli] text,[strDispOrder] text);");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE sns_dict([s_type] text,[s_name] text,[hide_flag] text,[s_code] integer,[middle_name] text,[middle_code] integer,[strKaluli] text,[strDispOrder] text);");
		}
		LogUtils.d(TAG, "create table sns_dict!");
		
		// 创建用户信息表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Has no key either, so nothing here limits the table to one row per user; birthday
			// declared as date only gets NUMERIC affinity, since SQLite has no date type.
			sqLiteDatabase.execSQL("Create TABLE user_info([sport_of_like] text,[sex] integer,[tx_twitter] integer,[sina_twitter] integer,[rr_twitter] integer,[record_classic] text,[password] text,[my_target] text,[mail_valid] integer,[mail_address] text,[birthday] date,[length] text,[weight] text,[register_type] text,[thumburl] text,[imageurl] text,[largeurl] text,[user_name] text,[user_id] integer, [bgurl] text,[uuid] text, [websocketUrl] text);");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create TABLE user_info([sport_of_like] text,[sex] integer,[tx_twitter] integer,[sina_twitter] integer,[rr_twitter] integer,[record_classic] text,[password] text,[my_target] text,[mail_valid] integer,[mail_address] text,[birthday] date,[length] text,[weight] text,[register_type] text,[thumburl] text,[imageurl] text,[largeurl] text,[user_name] text,[user_id] integer, [bgurl] text,[uuid] text, [websocketUrl] text);");
		}
		LogUtils.d(TAG, "create table user_info!");
		
		// 创建评论信息表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Here cmt_id is declared int rather than integer, so it is an ordinary primary key
			// and not a rowid alias. A second insert with the same cmt_id fails with a constraint
			// error instead of replacing the row.
			sqLiteDatabase.execSQL("Create  TABLE cmt_info([cmt_id] int PRIMARY KEY,[user_id] int,[spt_info_id] int,[cmt_username] varchar(50),[cmt_userphoto] varchar(250),[cmt_reply_id] int,[cmt_time] datetime,[cmt_content] varchar(300),[private_cmt_flg] varchar(2),[like_flg] varchar(2));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE cmt_info([cmt_id] int PRIMARY KEY,[user_id] int,[spt_info_id] int,[cmt_username] varchar(50),[cmt_userphoto] varchar(250),[cmt_reply_id] int,[cmt_time] datetime,[cmt_content] varchar(300),[private_cmt_flg] varchar(2),[like_flg] varchar(2));");
		}
		LogUtils.d(TAG, "create table cmt_info!");
		
		// 创建myfriend表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// AUTOINCREMENT makes SQLite track the highest friend_msg_id ever used in
			// sqlite_sequence, so ids of deleted rows are never handed out again. For example,
			// after rows 1 to 3 exist and row 3 is deleted, the next insert gets 4.
			sqLiteDatabase.execSQL("Create  TABLE myfriend([friend_msg_id] integer PRIMARY KEY AUTOINCREMENT,[friendId] varchar(15),[friendName] varchar(50),[signature] varchar(320),[thumburl] varchar(250),[imageurl] varchar(250),[largeurl] varchar(250),[sex] varchar(2),[bg_url] varchar(10),[strangerflag] varchar(2),[sportOfLike] varchar(250),[totalplancount] varchar(250),[totalmsgcount] varchar(250),[area] varchar(250),[inputDate] varchar(12),[insertDate] varchar(30),[strFPinyin] varchar(2),[concernTime] varchar(30),[birthday] varchar(25),[length] varchar(15),[weight] varchar(15),[constellation] varchar(15),[myTarget] varchar(250),[friendtype] varchar(10));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE myfriend([friend_msg_id] integer PRIMARY KEY AUTOINCREMENT,[friendId] varchar(15),[friendName] varchar(50),[signature] varchar(320),[thumburl] varchar(250),[imageurl] varchar(250),[largeurl] varchar(250),[sex] varchar(2),[bg_url] varchar(10),[strangerflag] varchar(2),[sportOfLike] varchar(250),[totalplancount] varchar(250),[totalmsgcount] varchar(250),[area] varchar(250),[inputDate] varchar(12),[insertDate] varchar(30),[strFPinyin] varchar(2),[concernTime] varchar(30),[birthday] varchar(25),[length] varchar(15),[weight] varchar(15),[constellation] varchar(15),[myTarget] varchar(250),[friendtype] varchar(10));");
		}
		LogUtils.d(TAG, "create table myfriend!");
		
		// Only the three chat tables are wrapped, because onUpgrade does not drop them: when they
		// already exist the first CREATE throws, the catch reports it, and the tables after the
		// block are still created. Since all three share this one try, a failure on chatmsg also
		// skips chatlist and pushmsg.
		try {
			// 创建聊天记录表
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				sqLiteDatabase.execSQL("Create  TABLE chatmsg([chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[fort] char(1),[sorf] char(1),[from_id] varchar(15),[from_name] varchar(50),[from_img_url] varchar(250),[my_id] integer,[my_img_url] varchar(250),[msg_content] varchar(500),[msg_date] varchar(50),[from_sex] varchar(2),[my_sex] varchar(2),[binary_file_flag] varchar(2),[from_msg_id] varchar(100),[ser_msgid] varchar(50),[f_prop] varchar(5));");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE chatmsg([chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[fort] char(1),[sorf] char(1),[from_id] varchar(15),[from_name] varchar(50),[from_img_url] varchar(250),[my_id] integer,[my_img_url] varchar(250),[msg_content] varchar(500),[msg_date] varchar(50),[from_sex] varchar(2),[my_sex] varchar(2),[binary_file_flag] varchar(2),[from_msg_id] varchar(100),[ser_msgid] varchar(50),[f_prop] varchar(5));");
			}
			LogUtils.d(TAG, "create table chatmsg!");
			
			// 创建消息记录表格
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				sqLiteDatabase.execSQL("Create  TABLE chatlist([chat_msg_id] integer,[from_id] integer,[from_name] varchar(50),[from_img_url] varchar(250),[from_sex] varchar(2),[msg_content] varchar(500),[msg_date] varchar(50),[binary_file_flag] varchar(2),[sorf] char(1));");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE chatlist([chat_msg_id] integer,[from_id] integer,[from_name] varchar(50),[from_img_url] varchar(250),[from_sex] varchar(2),[msg_content] varchar(500),[msg_date] varchar(50),[binary_file_flag] varchar(2),[sorf] char(1));");
			}
			LogUtils.d(TAG, "create table chatlist!");
			
			// 创建pushmsg表
			if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
				// If an insert leaves status out, it stores the default 0. push_msg_id, declared
				// int, is a plain primary key, so duplicate ids are rejected.
				sqLiteDatabase.execSQL("Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int);");
			} else {
				SQLiteInstrumentation.execSQL(sqLiteDatabase,
						"Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,[tpMsg] varchar(30),[root_msg_id] int);");
			}
			LogUtils.d(TAG, "create table pushmsg!");

		} catch (Exception e) {
			SportQApplication.reortError(e, "DatabaseHelper", "creatTable");
		}
		
		// 创建setting表格
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// From here on the statements are outside the try, so an exception propagates out of
			// onCreate or onUpgrade to whoever asked the helper for a database.
			sqLiteDatabase.execSQL("Create  TABLE setting([user_id] integer,[friend_flag] text,[spt_data_flag] text,[spt_sort_flag] text,[private_letter_flag] text,[private_letter_detail_flag] text,[silence_time] text,[warning_tone] text);");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE setting([user_id] integer,[friend_flag] text,[spt_data_flag] text,[spt_sort_flag] text,[private_letter_flag] text,[private_letter_detail_flag] text,[silence_time] text,[warning_tone] text);");
		}
		LogUtils.d(TAG, "create table setting!");
		
		// 创建levmsg表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// lev_time is declared timestamp here, which gives NUMERIC affinity, while
			// levmsgdetails declares it varchar(20), which gives TEXT affinity. A value such as
			// 20150101 is therefore stored as a number here and as text there, and comparisons
			// between the two tables differ.
			sqLiteDatabase.execSQL("Create  TABLE levmsg([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),[lev_time] timestamp,[reply_id] int,[reply_user_id] int,[root_lev_id] int,[like_flg] char(1),[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE levmsg([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),[lev_time] timestamp,[reply_id] int,[reply_user_id] int,[root_lev_id] int,[like_flg] char(1),[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));");
		}
		LogUtils.d(TAG, "create table levmsg!");
		
		// 创建levmsgdetails表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Same columns as levmsg except like_flg, which this table lacks, so code copying rows
			// between the two must leave that column out.
			sqLiteDatabase.execSQL("Create  TABLE levmsgdetails([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),[lev_time] varchar(20),[reply_id] int,[reply_user_id] int,[root_lev_id] int,[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE levmsgdetails([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),[lev_time] varchar(20),[reply_id] int,[reply_user_id] int,[root_lev_id] int,[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));");
		}
		LogUtils.d(TAG, "create table levmsgdetails!");
		
		// 创建system_info表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Single-column table of ids with no uniqueness constraint, so the same info_id can be
			// stored more than once.
			sqLiteDatabase.execSQL("Create TABLE system_info([info_id] text);");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase, "Create TABLE system_info([info_id] text);");
		}
		LogUtils.d(TAG, "create table system_info!");
		
		// 创建sys_flg_info表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// Pairs each info_id with an update_flg, and, like system_info, has no key, so one
			// info_id can appear with several flags.
			sqLiteDatabase.execSQL("Create TABLE sys_flg_info([info_id] text,[update_flg] varchar(2));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create TABLE sys_flg_info([info_id] text,[update_flg] varchar(2));");
		}
		LogUtils.d(TAG, "create table sys_flg_info!");
		
		// 创建kindnum表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// One counter per column with no key, so the table is meant to be read as whatever
			// rows callers insert; the int declarations give INTEGER affinity, so numeric strings
			// are stored as integers.
			sqLiteDatabase.execSQL("Create  TABLE kindnum([info_num] int, [fans_num] int, [fri_num] int,[t003_num] int,[msg_num] int,[bk_01] int, [bk_02] int, [bk_03] int, [bk_04] int, [bk_05] int);");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE kindnum([info_num] int, [fans_num] int, [fri_num] int,[t003_num] int,[msg_num] int,[bk_01] int, [bk_02] int, [bk_03] int, [bk_04] int, [bk_05] int);");
		}
		LogUtils.d(TAG, "create table kindnum!");
		
		// 创建setting_switch表
		if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
			// SQLite does not enforce the varchar(8) lengths: they only give every column TEXT
			// affinity, so a longer string is stored unchanged.
			sqLiteDatabase.execSQL("Create  TABLE setting_switch([set_nearby_oexthafng] varchar(8), [set_sport_record] varchar(8), [set_friend_dynamic] varchar(8),[set_by_comment] varchar(8),[set_by_like] varchar(8),[set_by_mention] varchar(8),[set_new_fans] varchar(8),[set_new_private_letter] varchar(8), [set_show_private_letter_content] varchar(8), [set_open_sound] varchar(8), [set_open_vibrate] varchar(8), [set_weibo_account_number] varchar(8), [set_renn_account_number] varchar(8));");
		} else {
			SQLiteInstrumentation.execSQL(sqLiteDatabase,
					"Create  TABLE setting_switch([set_nearby_oexthafng] varchar(8), [set_sport_record] varchar(8), [set_friend_dynamic] varchar(8),[set_by_comment] varchar(8),[set_by_like] varchar(8),[set_by_mention] varchar(8),[set_new_fans] varchar(8),[set_new_private_letter] varchar(8), [set_show_private_letter_content] varchar(8), [set_open_sound] varchar(8), [set_open_vibrate] varchar(8), [set_weibo_account_number] varchar(8), [set_renn_account_number] varchar(8));");
		}
		LogUtils.d(TAG, "create table setting_switch!");
	}
}
