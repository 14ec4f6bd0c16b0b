/*
 * Holds the SQL text and file name for the version 1 local database: one DROP TABLE IF EXISTS and
 * one CREATE TABLE for each of fifteen tables, plus the database name and version number. The drop
 * statements tolerate a missing table, but the create statements have no IF NOT EXISTS, so
 * rebuilding a table means running its drop before its create. Every field is a compile-time
 * constant string, so the text is copied into the code that reads it when that code is compiled.
 */
package com.syrotor.db;

public interface CreateTableInterface {
	/**
	 * Each drop names exactly one table created below; DROPSPTSTAYWITH, for instance, pairs with
	 * CREATESPTSATYWITHTBL.
	 */
	public final static String DROPSNSDICTTBL = "DROP TABLE IF EXISTS sns_dict";
	public final static String DROPMYFRIENDTBL = "DROP TABLE IF EXISTS myfriend";
	public final static String DROPCHATMSGTBL = "DROP TABLE IF EXISTS chatmsg";
	public final static String DROPCHATLISTTBL = "DROP TABLE IF EXISTS chatlist";
	public final static String DROPSYSFLGINFOTBL = "DROP TABLE IF EXISTS sys_flg_info";
	public final static String DROPSYSTEMINFOTBL = "DROP TABLE IF EXISTS system_info";
	public final static String DROPCMTINFOTBL = "DROP TABLE IF EXISTS cmt_info";
	public final static String DROPUSERINFOTBL = "DROP TABLE IF EXISTS user_info";
	public final static String DROPLEVMSGTBL = "DROP TABLE IF EXISTS levmsg";
	public final static String DROPPUSHMSGTBL = "DROP TABLE IF EXISTS pushmsg";
	public final static String DROPSPTSTAYWITH = "DROP TABLE IF EXISTS stay_with_friend";
	public final static String DROPSETTINGTBL = "DROP TABLE IF EXISTS setting";
	public final static String DROP_LEVMSG_DETAILS_TBL = "DROP TABLE IF EXISTS levmsgdetails";
	public final static String DROP_KINDNUM_TBL = "DROP TABLE IF EXISTS kindnum";
	public final static String DROP_SETTING_SWITCH_TBL = "DROP TABLE IF EXISTS setting_switch";

	/**
	 * Square brackets are SQLite identifier quoting, used here around every column name.
	 */
	public final static String CREATESNSDICTTBL = "Create  TABLE sns_dict(" + 
			"[s_type] text," + 
			"[s_name] text," + 
			"[hide_flag] text," +
			"[s_code] integer," + 
			"[middle_name] text," +
			"[middle_code] integer," +
			"[strKaluli] text," + 
			"[strDispOrder] text" +
			");";
	
	/**
	 * user_info declares no primary key, so the schema does not stop several rows from sharing a
	 * user_id.
	 */
	public final static String CREATEUSERINFOTBL = "Create TABLE user_info("
			+ "[sport_of_like] text," + 
			"[sex] integer," + 
			"[tx_twitter] integer," + 
			"[sina_twitter] integer," +
			"[rr_twitter] integer," +
			"[record_classic] text," +
			"[password] text," +
			"[my_target] text," + 
			"[mail_valid] integer," + 
			"[mail_address] text," + 
			"[birthday] date," + 
			"[length] text," + 
			"[weight] text," + 
			"[register_type] text," +
			"[thumburl] text," + 
			"[imageurl] text," + 
			"[largeurl] text," + 
			"[user_name] text," + 
			"[user_id] integer, " + 
			"[bgurl] text," + 
			"[uuid] text, " +
			"[websocketUrl] text" + 
			");";
	
	/**
	 * cmt_id is a primary key, so inserting a comment whose id is already stored fails unless the
	 * insert asks SQLite to replace or ignore.
	 */
	public final static String CREATECMTINFOTBL = "Create  TABLE cmt_info(" + 
			"[cmt_id] int PRIMARY KEY," + 
			"[user_id] int," + 
			"[spt_info_id] int," +
			"[cmt_username] varchar(50)," +
			"[cmt_userphoto] varchar(250)," +
			"[cmt_reply_id] int," + 
			"[cmt_time] datetime," + 
			"[cmt_content] varchar(300)," + 
			"[private_cmt_flg] varchar(2)," + 
			"[like_flg] varchar(2)" + 
			");";
	
	/**
	 * AUTOINCREMENT makes chat_msg_id grow with every insert and never reuse a deleted id; this
	 * version has no loc_img_url column.
	 */
	public final static String CREATECHATMSGTBL = "Create  TABLE chatmsg(" +
			"[chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL," + 
			"[fort] char(1)," + 
			"[sorf] char(1)," + 
			"[from_id] varchar(15)," + 
			"[from_name] varchar(50)," + 
			"[from_img_url] varchar(250)," +
			"[my_id] integer," + 
			"[my_img_url] varchar(250)," + 
			"[msg_content] varchar(500)," + 
			"[msg_date] varchar(50)," + 
			"[from_sex] varchar(2)," + 
			"[my_sex] varchar(2)," + 
			"[binary_file_flag] varchar(2)," + 
			"[from_msg_id] varchar(100)," + 
			"[ser_msgid] varchar(50)," + 
			"[f_prop] varchar(5)" +
			");";

	/**
	 * chatlist repeats a subset of chatmsg's columns without any key, and declares from_id as
	 * integer where chatmsg uses varchar(15).
	 */
	public final static String CREATECHATLISTTBL = "Create  TABLE chatlist(" + 
			"[chat_msg_id] integer," + 
			"[from_id] integer," + 
			"[from_name] varchar(50)," + 
			"[from_img_url] varchar(250)," +
			"[from_sex] varchar(2)," + 
			"[msg_content] varchar(500)," + 
			"[msg_date] varchar(50)," + 
			"[binary_file_flag] varchar(2)," + 
			"[sorf] char(1)" + 
			");";
	
	/**
	 * friend_msg_id is the only generated key; friendId is not unique, so one friend can occupy
	 * several rows.
	 */
	public final static String CREATEYFRIENDTBL = "Create  TABLE myfriend(" +
			"[friend_msg_id] integer PRIMARY KEY AUTOINCREMENT," +
			"[friendId] varchar(15)," +
			"[friendName] varchar(50)," +
			"[signature] varchar(320)," +
			"[thumburl] varchar(250)," +
			"[imageurl] varchar(250)," +
			"[largeurl] varchar(250)," +
			"[sex] varchar(2)," +
			"[bg_url] varchar(10)," +
			"[strangerflag] varchar(2)," +
			"[sportOfLike] varchar(250)," +
			"[totalplancount] varchar(250)," +
			"[totalmsgcount] varchar(250)," +
			"[area] varchar(250)," +
			"[inputDate] varchar(12)," +
			"[insertDate] varchar(30)," +
			"[strFPinyin] varchar(2)," +
			"[concernTime] varchar(30)," +
			"[birthday] varchar(25)," + 
 			"[length] varchar(15)," + 
 			"[weight] varchar(15)," +
 			"[constellation] varchar(15)," +
 			"[myTarget] varchar(250)," +
 			"[friendtype] varchar(10)" +
			");";
	
	/**
	 * SQLite ignores the leading spaces inside some of these column strings; every switch is
	 * stored as varchar(8) text.
	 */
	public static final String CREATE_SETTING_SWITCH_TBL = "Create  TABLE setting_switch("
			+ "[set_nearby_oexthafng] varchar(8),"
			+ " [set_sport_record] varchar(8),"
			+ " [set_friend_dynamic] varchar(8),"
			+ "[set_by_comment] varchar(8),"
			+ "[set_by_like] varchar(8),"
			+ "[set_by_mention] varchar(8),"
			+ "[set_new_fans] varchar(8),"
			+ "[set_new_private_letter] varchar(8),"
			+ " [set_show_private_letter_content] varchar(8),"
			+ " [set_open_sound] varchar(8),"
			+ " [set_open_vibrate] varchar(8),"
			+ " [set_weibo_account_number] varchar(8),"
			+ " [set_renn_account_number] varchar(8)" 
			+ ");";
	
	/**
	 * system_info holds bare info_id values, and sys_flg_info pairs each info_id with an update
	 * flag.
	 */
	public final static String CREATESYSTEMINFOTBL = "Create TABLE system_info("
			+ "[info_id] text" + 
			");";
	
	public final static String CREATESYSFLGINFOTBL = "Create TABLE sys_flg_info("
			+ "[info_id] text,[update_flg] varchar(2)" + 
			");";
	
	/**
	 * levmsg keeps lev_time as timestamp and has a like_flg column, whereas levmsgdetails below
	 * keeps lev_time as varchar(20) and has no like_flg.
	 */
	public final static String CREATELEVMSGTBL = "Create  TABLE levmsg(" + 
			"[leave_id] int," + 
			"[place_cd] char(6)," + 
			"[user_id] varchar(10)," + 
			"[lev_message] varchar(280)," +
			"[lev_time] timestamp," +
			"[reply_id] int," +
			"[reply_user_id] int," +
			"[root_lev_id] int," +
			"[like_flg] char(1)," +
			"[reply_username] varchar(32)," +
			"[reply_count] int," +
			"[sex] varchar(1)," +
			"[user_name] varchar(32)," +
			"[user_photo] varchar(200)" +
	");";
	
	
	public final static String CREATE_LEVMSG_DETAILS_TBL = "Create  TABLE levmsgdetails(" +
			"[leave_id] int," +
			"[place_cd] char(6)," +
			"[user_id] varchar(10)," + 
			"[lev_message] varchar(280)," +
			"[lev_time] varchar(20)," +
			"[reply_id] int," +
			"[reply_user_id] int," +
			"[root_lev_id] int," +
			"[reply_username] varchar(32)," +
			"[reply_count] int," +
			"[sex] varchar(1)," +
			"[user_name] varchar(32)," +
			"[user_photo] varchar(200)" +
	");";

	/**
	 * The key is declared int rather than integer, so it is not an alias for SQLite's rowid;
	 * status becomes 0 when an insert omits it.
	 */
	public final static String CREATEPUSHMSGTBL = "Create  TABLE pushmsg(" + 
			"[push_msg_id] int PRIMARY KEY," + 
			"[msg_id] int," + 
			"[content] varchar(500)," + 
			"[msg_type] varchar(50)," + 
			"[msg_photo] varchar(200)," +
			"[small_head_img] varchar(200)," + 
			"[userId] varchar(11)," + 
			"[username] varchar(32)," +
			"[replyUserName] varchar(32)," + 
			"[sex] varchar(1)," + 
			"[status] varchar(1) DEFAULT 0," + 
			"[tpMsg] varchar(30)," + 
			"[root_msg_id] int" + 
            ");";
	
	/**
	 * stay_with_id is an integer primary key, so SQLite assigns it when an insert leaves it null.
	 */
	public final static String CREATESPTSATYWITHTBL = "Create  TABLE stay_with_friend(" + 
            "[stay_with_id] integer PRIMARY KEY," + 
            "[friend_id] varchar(15) ," + 
            "[spt_info_id] integer," + 
            "[friend_name] varchar(30)" + 
            ");";
	
	/**
	 * setting stores each flag as text beside a user_id, with no key.
	 */
	public final static String CREATESETTINGTBL = "Create  TABLE setting(" + 
			"[user_id] integer," + 
            "[friend_flag] text," + 
            "[spt_data_flag] text," +
            "[spt_sort_flag] text," + 
            "[private_letter_flag] text," + 
            "[private_letter_detail_flag] text," + 
            "[silence_time] text," + 
            "[warning_tone] text" + 
            ");";
//	创建统计表
	public final static String CREATE_KINDNUM_TBL = "Create  TABLE kindnum(" + 
			"[info_num] int, " +
            "[fans_num] int, " + 
            "[fri_num] int," + 
            "[t003_num] int," + 
            "[msg_num] int," + 
            "[bk_01] int, " + 
            "[bk_02] int, " + 
            "[bk_03] int, " + 
            "[bk_04] int, " + 
            "[bk_05] int" + 
            ");";
	
	/**
	 * Each schema interface names its own file, so version 1 data lives apart from the files named
	 * by CreateTableInterface2 and CreateTableInterface3.
	 */
	public final static String DBNAME = "newsportq.db";

	public final static int DBVERSION = 1;
}
