/*
 * Supplies drop and create statements for twenty-four tables: cmt_info, myfriend, two watermark
 * tables and table01 to table20, along with the database name and version. The four named tables
 * use fixed strings written here, while the twenty numbered ones get their create text from a
 * helper call, so their columns are decided outside this interface. As in the other schema
 * interfaces, each drop uses IF EXISTS and no create does, so a table must be dropped or absent
 * before its create runs.
 */
package com.syrotor.db;

import com.syrotor.utils.StringUtils;

/**
 * Version 4 schema. The statements for table01 to table20 come from
 * com.syrotor.utils.StringUtils.createTable, not from the Apache class. They are not
 * compile-time constants, so they are evaluated once when this interface is first initialized
 * instead of being inlined into callers.
 */
public interface CreateTableInterface3 {
	public final static String DROPMYFRIENDTBL = "DROP TABLE IF EXISTS myfriend";
	public final static String DROPCMTINFOTBL = "DROP TABLE IF EXISTS cmt_info";
	public final static String DROP_WATERMARK_TABLE = "DROP TABLE IF EXISTS water_mark_table";
	public final static String DROP_SUPER_WATERMARK_TABLE = "DROP TABLE IF EXISTS "
			+ "super_water_mark_table";

	/**
	 * table01 to table20 each have one drop here and one create below with the same number.
	 */
	public final static String DROPTABLE01TBL = "DROP TABLE IF EXISTS table01";
	public final static String DROPTABLE02TBL = "DROP TABLE IF EXISTS table02";
	public final static String DROPTABLE03TBL = "DROP TABLE IF EXISTS table03";
	public final static String DROPTABLE04TBL = "DROP TABLE IF EXISTS table04";
	public final static String DROPTABLE05TBL = "DROP TABLE IF EXISTS table05";
	public final static String DROPTABLE06TBL = "DROP TABLE IF EXISTS table06";
	public final static String DROPTABLE07TBL = "DROP TABLE IF EXISTS table07";
	public final static String DROPTABLE08TBL = "DROP TABLE IF EXISTS table08";
	public final static String DROPTABLE09TBL = "DROP TABLE IF EXISTS table09";
	public final static String DROPTABLE10TBL = "DROP TABLE IF EXISTS table10";

	public final static String DROPTABLE11TBL = "DROP TABLE IF EXISTS table11";
	public final static String DROPTABLE12TBL = "DROP TABLE IF EXISTS table12";
	public final static String DROPTABLE13TBL = "DROP TABLE IF EXISTS table13";
	public final static String DROPTABLE14TBL = "DROP TABLE IF EXISTS table14";
	public final static String DROPTABLE15TBL = "DROP TABLE IF EXISTS table15";
	public final static String DROPTABLE16TBL = "DROP TABLE IF EXISTS table16";
	public final static String DROPTABLE17TBL = "DROP TABLE IF EXISTS table17";
	public final static String DROPTABLE18TBL = "DROP TABLE IF EXISTS table18";
	public final static String DROPTABLE19TBL = "DROP TABLE IF EXISTS table19";
	public final static String DROPTABLE20TBL = "DROP TABLE IF EXISTS table20";

	/**
	 * Same cmt_info layout as in CreateTableInterface.
	 */
	public final static String CREATECMTINFOTBL = "Create  TABLE cmt_info("
			+ "[cmt_id] int PRIMARY KEY," + "[user_id] int," + "[spt_info_id] int,"
			+ "[cmt_username] varchar(50)," + "[cmt_userphoto] varchar(250)," + "[cmt_reply_id] int,"
			+ "[cmt_time] datetime," + "[cmt_content] varchar(300)," + "[private_cmt_flg] varchar(2),"
			+ "[like_flg] varchar(2)" + ");";

	/**
	 * Matches CreateTableInterface's myfriend, with atflg, atres and spy added at the end.
	 */
	public final static String CREATEYFRIENDTBL = "Create  TABLE myfriend("
			+ "[friend_msg_id] integer PRIMARY KEY AUTOINCREMENT," + "[friendId] varchar(15),"
			+ "[friendName] varchar(50)," + "[signature] varchar(320)," + "[thumburl] varchar(250),"
			+ "[imageurl] varchar(250)," + "[largeurl] varchar(250)," + "[sex] varchar(2),"
			+ "[bg_url] varchar(10)," + "[strangerflag] varchar(2)," + "[sportOfLike] varchar(250),"
			+ "[totalplancount] varchar(250)," + "[totalmsgcount] varchar(250)," + "[area] varchar(250),"
			+ "[inputDate] varchar(12)," + "[insertDate] varchar(30)," + "[strFPinyin] varchar(2),"
			+ "[concernTime] varchar(30)," + "[birthday] varchar(25)," + "[length] varchar(15),"
			+ "[weight] varchar(15)," + "[constellation] varchar(15)," + "[myTarget] varchar(250),"
			+ "[friendtype] varchar(10)," + "[atflg] varchar(10)," + "[atres] varchar(10)," +
			"[spy] varchar(50)" + ");";

	/**
	 * DBNAME and DBVERSION are compile-time constants, so reading them does not initialize this
	 * interface and does not run createTable.
	 */
	public final static String DBNAME = "sportq_version_gudong.db";

	public final static int DBVERSION = 4;

	// 声明时赋值
	public final static String CREATETABLE01TBL = StringUtils.createTable("table01");
	/**
	 * If createTable throws, the first read of any of these fields raises
	 * ExceptionInInitializerError, and later reads raise NoClassDefFoundError.
	 */
	public final static String CREATETABLE02TBL = StringUtils.createTable("table02");
	public final static String CREATETABLE03TBL = StringUtils.createTable("table03");
	public final static String CREATETABLE04TBL = StringUtils.createTable("table04");
	public final static String CREATETABLE05TBL = StringUtils.createTable("table05");
	public final static String CREATETABLE06TBL = StringUtils.createTable("table06");
	public final static String CREATETABLE07TBL = StringUtils.createTable("table07");
	public final static String CREATETABLE08TBL = StringUtils.createTable("table08");
	public final static String CREATETABLE09TBL = StringUtils.createTable("table09");
	public final static String CREATETABLE10TBL = StringUtils.createTable("table10");

	public final static String CREATETABLE11TBL = StringUtils.createTable("table11");
	public final static String CREATETABLE12TBL = StringUtils.createTable("table12");
	public final static String CREATETABLE13TBL = StringUtils.createTable("table13");
	public final static String CREATETABLE14TBL = StringUtils.createTable("table14");
	public final static String CREATETABLE15TBL = StringUtils.createTable("table15");
	public final static String CREATETABLE16TBL = StringUtils.createTable("table16");
	public final static String CREATETABLE17TBL = StringUtils.createTable("table17");
	public final static String CREATETABLE18TBL = StringUtils.createTable("table18");
	public final static String CREATETABLE19TBL = StringUtils.createTable("table19");
	public final static String CREATETABLE20TBL = StringUtils.createTable("table20");

	/**
	 * water_mark_table has no key, so the schema does not keep wmId or subId unique.
	 */
	public final static String CREATE_WATERMARK_TABLE = "Create  TABLE water_mark_table("
			+ "[comment] text," + "[label] varchar(30)," + " [big_img] varchar(300)," + "[sm_img] varchar(300),"
			+ "[det_img] varchar(300)," + "[restDay] varchar(10)," + "[dOrd] varchar(30)," + "[detProp] varchar(30),"
			+ "[sVer] varchar(10)," + "[wmId] varchar(100)," + "[subId] varchar(100),"
			+ "[hotFlg] varchar(15)" + ");";

	/**
	 * SQLite does not enforce varchar lengths, so a token longer than 3000 characters is still
	 * stored whole.
	 */
	public final static String CREATE_SUPER_WATERMARK_TABLE = "Create  TABLE super_water_mark_table("
			+ "[cmnId] varchar(300)," + "[hotId] varchar(300)," + " [token] varchar(3000)," + "[lastDate] varchar(300)"
			+ ");";
}
