/*
 * Supplies the SQL for a second local database: its name and version, CREATE and DROP statements
 * for the myinfo, rankinfo, bannerinfo and pushmsg tables, and twenty numbered tables, table01 to
 * table20, whose CREATE text StringUtils.createTable builds from the table name. The drop
 * statements are literals and therefore compile-time constants, while the twenty create fields are
 * computed once, when this interface is initialized at run time.
 */
package com.syrotor.db;

import com.syrotor.utils.StringUtils;

/**
 * Because the CREATETABLExxTBL initializers call a method, reading any of them initializes the
 * interface, which runs all twenty calls in declaration order; if one throws, initialization fails
 * with ExceptionInInitializerError and later reads of those fields fail with NoClassDefFoundError.
 */
public interface CreateTableInterface5 {

    String DBNAME = "sportq_version_sportinfo.db";	//数据库名称
    /**
     * This value, 7, is kept apart from the 5 that CreateTableInterface4 declares for its own
     * database name.
     */
    int DBVERSION = 7;   		//建表的时候新增字段使用，每次增加字段进行Version + 1

    //myinfo
    String CREATECMYINFOTBL = "Create TABLE myinfo([myid] varchar(11),[msgid] varchar(11),[arflg] varchar(1),[allrnkflg] varchar(1),[devid] varchar(22),[fbgimg] varchar(200),[authflag] varchar(1),[mbgimg] varchar(200),[rlflg] varchar(1),[rmflg] varchar(1),[ranking] varchar(11),[stepgdt] varchar(11),[stephigerst] varchar(11),[stepnum] varchar(11),[topflg] varchar(1),[allid] varchar(300),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));";
    /**
     * Every myinfo column is varchar, which gives SQLite text affinity, so numeric-looking fields
     * such as ranking and stepnum compare as strings: "100" sorts before "99".
     */
    String DROPMYINFOTBL = "DROP TABLE IF EXISTS myinfo";

    //rankinfo
    String CREATERANKINFOTBL = "Create TABLE rankinfo([msgid] int(11),[myid] varchar(11),[devtype] varchar(1),[lknum] varchar(11),[praise] varchar(1),[authflag] varchar(1),[userid] varchar(11),[bgimg] varchar(200),[userimg] varchar(200),[username] varchar(64),[userstep] varchar(11),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));";
    /**
     * In rankinfo, msgid gets integer affinity from int(11), but userstep is varchar, so an
     * ascending sort on userstep as stored places "900" after "1000".
     */
    String DROPRANKINFOTBL = "DROP TABLE IF EXISTS rankinfo";

    //bannerinfo
    String CREATEBANNERINFOTBL = "Create TABLE bannerinfo([msgid] varchar(11),[myid] varchar(11),[authflag] varchar(1),[userid] varchar(11),[userimg] varchar(200),[username] varchar(64),[tb1] varchar(20),[tb2] varchar(20),[tb3] varchar(20),[tb4] varchar(20),[tb5] varchar(20),[tb6] varchar(200));";
    /**
     * bannerinfo repeats the msgid, myid, authflag, userid, userimg, username and tb1 to tb6
     * columns of rankinfo; none of myinfo, rankinfo or bannerinfo declares a key, so duplicate
     * rows are never rejected.
     */
    String DROPBANNERINFOTBL = "DROP TABLE IF EXISTS bannerinfo";

    //系统消息表
    String CREATEPUSHMSGTBL = "Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),"
            + "[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,"
            + "[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11),[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),"
            + "[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));";
    /**
     * The pushmsg statement has the same text as CREATEPUSHMSGTBL in CreateTableInterface4;
     * push_msg_id is int rather than INTEGER, so it is a unique key and not a rowid alias, and
     * status takes 0 when an insert omits it.
     */
    String DROPPUSHMSGTBL = "DROP TABLE IF EXISTS pushmsg";

    //table01-table20
    String DROPTABLE01TBL = "DROP TABLE IF EXISTS table01";
    String DROPTABLE02TBL = "DROP TABLE IF EXISTS table02";
    String DROPTABLE03TBL = "DROP TABLE IF EXISTS table03";
    String DROPTABLE04TBL = "DROP TABLE IF EXISTS table04";
    String DROPTABLE05TBL = "DROP TABLE IF EXISTS table05";
    String DROPTABLE06TBL = "DROP TABLE IF EXISTS table06";
    String DROPTABLE07TBL = "DROP TABLE IF EXISTS table07";
    String DROPTABLE08TBL = "DROP TABLE IF EXISTS table08";
    String DROPTABLE09TBL = "DROP TABLE IF EXISTS table09";
    String DROPTABLE10TBL = "DROP TABLE IF EXISTS table10";
    String DROPTABLE11TBL = "DROP TABLE IF EXISTS table11";
    String DROPTABLE12TBL = "DROP TABLE IF EXISTS table12";
    String DROPTABLE13TBL = "DROP TABLE IF EXISTS table13";
    String DROPTABLE14TBL = "DROP TABLE IF EXISTS table14";
    String DROPTABLE15TBL = "DROP TABLE IF EXISTS table15";
    String DROPTABLE16TBL = "DROP TABLE IF EXISTS table16";
    String DROPTABLE17TBL = "DROP TABLE IF EXISTS table17";
    String DROPTABLE18TBL = "DROP TABLE IF EXISTS table18";
    String DROPTABLE19TBL = "DROP TABLE IF EXISTS table19";
    String DROPTABLE20TBL = "DROP TABLE IF EXISTS table20";

    /**
     * Each call gets only the table name, so all twenty tables share whatever column layout
     * createTable produces; renaming a table means changing both its createTable argument and the
     * matching drop literal above.
     */
    String CREATETABLE01TBL = StringUtils.createTable("table01");
    String CREATETABLE02TBL = StringUtils.createTable("table02");
    String CREATETABLE03TBL = StringUtils.createTable("table03");
    String CREATETABLE04TBL = StringUtils.createTable("table04");
    String CREATETABLE05TBL = StringUtils.createTable("table05");
    String CREATETABLE06TBL = StringUtils.createTable("table06");
    String CREATETABLE07TBL = StringUtils.createTable("table07");
    String CREATETABLE08TBL = StringUtils.createTable("table08");
    String CREATETABLE09TBL = StringUtils.createTable("table09");
    String CREATETABLE10TBL = StringUtils.createTable("table10");
    String CREATETABLE11TBL = StringUtils.createTable("table11");
    String CREATETABLE12TBL = StringUtils.createTable("table12");
    String CREATETABLE13TBL = StringUtils.createTable("table13");
    String CREATETABLE14TBL = StringUtils.createTable("table14");
    String CREATETABLE15TBL = StringUtils.createTable("table15");
    String CREATETABLE16TBL = StringUtils.createTable("table16");
    String CREATETABLE17TBL = StringUtils.createTable("table17");
    String CREATETABLE18TBL = StringUtils.createTable("table18");
    String CREATETABLE19TBL = StringUtils.createTable("table19");
    String CREATETABLE20TBL = StringUtils.createTable("table20");

}
