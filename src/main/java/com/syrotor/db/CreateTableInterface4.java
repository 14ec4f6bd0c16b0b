/*
 * Holds, as interface constants, the SQL text for one local database: its file name, a schema
 * version number, and CREATE TABLE and DROP TABLE IF EXISTS statements for the friend, chat,
 * message, user, settings, group, counter and dictionary tables. Nothing here runs SQL; a caller
 * passes these strings to a database connection. The CREATE statements carry no IF NOT EXISTS, so
 * each one fails if its table already exists, which means a rebuild must execute the matching drop
 * first.
 */
package com.syrotor.db;

/**
 * Every field is implicitly public static final, and each initializer is a literal, so the values
 * are compile-time constants that the compiler copies into every class that reads them; editing
 * one means recompiling those readers. CreateTableInterface5 also declares DBNAME, DBVERSION and
 * CREATEPUSHMSGTBL, so a class implementing both interfaces must qualify those names where it uses
 * them or it will not compile.
 */
public interface CreateTableInterface4 {

    /**
     * This differs from CreateTableInterface5.DBNAME, so the tables declared here and those
     * declared there sit under separate database names.
     */
    String DBNAME = "sportq_version_2.db";	//数据库名称
    /**
     * As a constant it is inlined like the statements: a reader compiled against 5 keeps seeing 5
     * until it is rebuilt.
     */
    int DBVERSION = 5;   		//建表的时候新增字段使用，每次增加字段进行Version + 1

    //好友表
    String CREATEYFRIENDTBL = "Create  TABLE myfriend([friend_msg_id] integer PRIMARY KEY AUTOINCREMENT,[friendId] varchar(15),[friendName] varchar(50),"
            + "[signature] varchar(320),[thumburl] varchar(250),[imageurl] varchar(250),"
            + "[largeurl] varchar(250),[sex] varchar(2),[bg_url] varchar(10),[strangerflag] varchar(2),"
            + "[sportOfLike] varchar(250),[totalplancount] varchar(250),"
            + "[totalmsgcount] varchar(250),[area] varchar(250),[inputDate] varchar(12),"
            + "[insertDate] varchar(30),"
            + "[strFPinyin] varchar(2),[concernTime] varchar(30),[birthday] varchar(25),"
            + "[length] varchar(15),[weight] varchar(15),[constellation] varchar(15),"
            + "[myTarget] varchar(250),[friendtype] varchar(10),[atflg] varchar(10),[atres] varchar(10),[spy] varchar(50));";
    //删除好友表
    String DROPMYFRIENDTBL = "DROP TABLE IF EXISTS myfriend";

    //聊天记录表
    String CREATECHATMSGTBL = "Create  TABLE chatmsg([chat_msg_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "[fort] char(1),[sorf] char(1),[from_id] varchar(15),[from_name] varchar(50),"
            + "[from_img_url] varchar(250),[my_id] integer,[my_img_url] varchar(250),"
            + "[msg_content] varchar(500),[msg_date] varchar(50),[from_sex] varchar(2),"
            + "[my_sex] varchar(2),[binary_file_flag] varchar(2),"
            + "[from_msg_id] varchar(100),[ser_msgid] varchar(50),[f_prop] varchar(5),[loc_img_url] varchar(500),"
            + "[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),"
            + "[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));";

    //留言表
    String CREATELEVMSGTBL = "Create  TABLE levmsg([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),"
            + "[lev_time] timestamp,[reply_id] int,[reply_user_id] int,[root_lev_id] int,[like_flg] char(1),"
            + "[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));";
    //删除留言表
    String DROPLEVMSGTBL = "DROP TABLE IF EXISTS levmsg";

    //用户信息表
    String CREATEUSERINFOTBL = "Create TABLE user_info([sport_of_like] text,[sex] integer,[tx_twitter] integer,[sina_twitter] integer,[rr_twitter] integer,"
            + "[record_classic] text,[password] text,[my_target] text,[mail_valid] integer,[mail_address] text,"
            + "[birthday] date,[length] text,[weight] text,[register_type] text,[thumburl] text,"
            + "[imageurl] text,[largeurl] text,[user_name] text,[user_id] integer, [bgurl] text,[uuid] text, [websocketUrl] text);";
    //删除用户信息表
    String DROPUSERINFOTBL = "DROP TABLE IF EXISTS user_info";

    //系统信息表
    String CREATESYSTEMINFOTBL = "Create TABLE system_info([info_id] text);";
    /**
     * system_info has one text column and no key, so nothing stops repeated inserts of the same
     * info_id from piling up as separate rows.
     */
    String DROPSYSTEMINFOTBL = "DROP TABLE IF EXISTS system_info";


    //setting表
    String CREATESETTINGTBL = "Create  TABLE setting([user_id] integer,[friend_flag] text,[spt_data_flag] text,[spt_sort_flag] text,[private_letter_flag] text," +
            "[private_letter_detail_flag] text,[silence_time] text,[warning_tone] text);";
    /**
     * setting keeps every flag, tone and silence time as text rather than integer, and user_id is
     * not declared unique, so one user can have several setting rows.
     */
    String DROPSETTINGTBL = "DROP TABLE IF EXISTS setting";

    //cmt_info
    String CREATECMTINFOTBL = "Create  TABLE cmt_info([cmt_id] int PRIMARY KEY,[user_id] int,[spt_info_id] int,[cmt_username] varchar(50),[cmt_userphoto] varchar(250)," +
            "[cmt_reply_id] int,[cmt_time] datetime,[cmt_content] varchar(300),[private_cmt_flg] varchar(2),[like_flg] varchar(2));";
    /**
     * cmt_id is declared int PRIMARY KEY; in SQLite only the exact type INTEGER makes a primary
     * key an alias of the rowid, so here it is an ordinary unique key and inserting a duplicate
     * cmt_id fails with a constraint error.
     */
    String DROPCMTINFOTBL = "DROP TABLE IF EXISTS cmt_info";


    //stay_with_friend
    String CREATESPTSATYWITHTBL = "Create  TABLE stay_with_friend([stay_with_id] integer PRIMARY KEY,[friend_id] varchar(15) ,[spt_info_id] integer,"
            + "[friend_name] varchar(30));";
    /**
     * stay_with_id uses INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid:
     * inserting NULL gets the largest existing id plus one, and after the top row is deleted that
     * id can be handed out again.
     */
    String DROPSPTSTAYWITH = "DROP TABLE IF EXISTS stay_with_friend";

    //系统消息表
    String CREATEPUSHMSGTBL = "Create  TABLE pushmsg([push_msg_id] int PRIMARY KEY,[msg_id] int,[content] varchar(500),[msg_type] varchar(50),[msg_photo] varchar(200),"
            + "[small_head_img] varchar(200),[userId] varchar(11),[username] varchar(32),[replyUserName] varchar(32),[sex] varchar(1),[status] varchar(1) DEFAULT 0,"
            + "[tpMsg] varchar(30),[root_msg_id] int,[my_id] varchar(11),[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),"
            + "[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));";

    //leave_mgs_details
    String CREATE_LEVMSG_DETAILS_TBL = "Create  TABLE levmsgdetails([leave_id] int,[place_cd] char(6),[user_id] varchar(10),[lev_message] varchar(280),"
            + "[lev_time] varchar(20),[reply_id] int,[reply_user_id] int,[root_lev_id] int,"
            + "[reply_username] varchar(32),[reply_count] int,[sex] varchar(1),[user_name] varchar(32),[user_photo] varchar(200));";
    //删除留言详情表
    String DROP_LEVMSG_DETAILS_TBL = "DROP TABLE IF EXISTS levmsgdetails";

    //setting_switch
    String CREATE_SETTING_SWITCH_TBL = "Create  TABLE setting_switch([set_nearby_oexthafng] varchar(8), [set_sport_record] varchar(8), [set_friend_dynamic] varchar(8),"
            + "[set_by_comment] varchar(8),"
            + "[set_by_like] varchar(8),"
            + "[set_by_mention] varchar(8),"
            + "[set_new_fans] varchar(8),"
            + "[set_new_private_letter] varchar(8), "
            + "[set_show_private_letter_content] varchar(8), "
            + "[set_open_sound] varchar(8), [set_open_vibrate] varchar(8), [set_weibo_account_number] varchar(8), [set_renn_account_number] varchar(8));";
    //删除设置开关表
    String DROP_SETTING_SWITCH_TBL = "DROP TABLE IF EXISTS setting_switch";

    //sys_flg_info
    String CREATESYSFLGINFOTBL = "Create TABLE sys_flg_info([info_id] text,[update_flg] varchar(2));";
    /**
     * SQLite does not enforce the n in varchar(n), so update_flg as varchar(2) still accepts
     * longer strings; without a key, one info_id can also appear in several rows.
     */
    String DROPSYSFLGINFOTBL = "DROP TABLE IF EXISTS sys_flg_info";

    //chatlist
    String CREATECHATLISTTBL = "Create  TABLE chatlist([chat_msg_id] integer,[from_id] integer,"
            + "[from_name] varchar(50),[from_img_url] varchar(250),[from_sex] varchar(2),"
            + "[msg_content] varchar(500),[msg_date] varchar(50),[binary_file_flag] varchar(2),"
            + "[sorf] char(1),[my_id] varchar(11),[bk_01] varchar(500),[bk_02] varchar(500),[bk_03] varchar(500),[bk_04] varchar(500),[bk_05] varchar(500),"
            + "[bk_06] varchar(500),[bk_07] varchar(500),[bk_08] varchar(500),[bk_09] varchar(500),[bk_10] varchar(500));";

    //group
    String CREATE_TBL_CHAT_GROUP = "Create  TABLE tbl_chat_group([id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[group_id] varchar(20),[group_name] varchar(50),[group_name_bk] varchar(50),[group_photo] varchar(50),[caret_id] varchar(20),"
            + "[group_grade] varchar(4),[notifi_flg] varchar(1),[my_id] varchar(11),[update_flg] varchar(1));";

    /**
     * The AUTOINCREMENT id is the only key of tbl_chat_group; group_id is not unique, so the same
     * group can be stored more than once, for instance under different my_id values.
     */
    String DROP_TBL_CHAT_GROUP = "DROP TABLE IF EXISTS tbl_chat_group";

    //group_user
    String CREATE_TBL_GROUP_USER = "Create  TABLE tbl_group_user([id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[group_id] varchar(20),[user_id] varchar(11),"
            + "[user_photo] varchar(50),[user_name] varchar(50),[ser_id] integer,"
            + "[ident] varchar(1),[my_id] varchar(11),[pyin] varchar(10));";

    /**
     * tbl_group_user also keys rows by an AUTOINCREMENT id, which never reuses an id even after
     * deletes, unlike the plain rowid key of stay_with_friend.
     */
    String DROP_TBL_GROUP_USER = "DROP TABLE IF EXISTS tbl_group_user";

    //kind_num
    String CREATE_KINDNUM_TBL = "Create  TABLE kindnum([info_num] int, [fans_num] int, [fri_num] int,"
            + "[t003_num] int,[msg_num] int,[bk_01] int, [bk_02] int, [bk_03] int, [bk_04] int, [bk_05] int);";
    /**
     * kindnum holds only int counters with no key and no defaults, so any column not supplied on
     * insert is NULL, not 0.
     */
    String DROP_KINDNUM_TBL = "DROP TABLE IF EXISTS kindnum";

    //water_mark_table
    String CREATE_WATERMARK_TABLE = "Create  TABLE water_mark_table([comment] text,[label] varchar(30), "
            + "[big_img] varchar(300),[sm_img] varchar(300),[det_img] varchar(300),"
            + "[restDay] varchar(10),[dOrd] varchar(30),[detProp] varchar(30),[sVer] varchar(10));";

    /**
     * Every water_mark_table field except comment is varchar, so restDay and dOrd compare as text:
     * ordering by dOrd puts "10" before "9".
     */
    String DROP_WATERMARK_TABLE = "DROP TABLE IF EXISTS water_mark_table";

    //sns_dict
    String CREATESNSDICTTBL = "Create  TABLE sns_dict([s_type] text,[s_name] text,[hide_flag] text,[s_code] integer,[middle_name] text,[middle_code] integer,[strKaluli] text,[strDispOrder] text);";
    /**
     * In sns_dict, s_code and middle_code have integer affinity while strKaluli and strDispOrder
     * are text, so sorting on strDispOrder is lexicographic, with "12" ahead of "3".
     */
    String DROPSNSDICTTBL = "DROP TABLE IF EXISTS sns_dict";

}
