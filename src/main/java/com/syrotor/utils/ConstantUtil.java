/*
 * Holds the app's shared constants, which other classes read as static fields: push and share
 * texts, date patterns, intent and broadcast names, preference and file keys, status codes,
 * request codes and storage paths. The class has no methods. Most fields are compile-time
 * constants, so their values are copied into the classes that use them at compile time, and a
 * change here reaches those classes only after they are rebuilt. The storage paths are computed
 * once, when the class is first initialized. Several fields are non-final, so any class can
 * reassign them and every later reader sees the new value.
 */
package com.syrotor.utils;

import android.os.Environment;

import com.syrotor.activitys.SportQApplication;

import java.io.File;

/**
 * @description 常用字符常量
 * @className com.syrotor.utils.ConstantUtil.java
 */
public class ConstantUtil
{
	// ---------------- 各种计划推送文字开始 ---------------------------
	public static final String SPORTPLANPUSHTEXT0 = "再不会来流汗，教程可能会过期！";
	public static final String SPORTPLANPUSHTEXT1 = "我就在这静静地等你来练...";
	public static final String SPORTPLANPUSHTEXT2 = "Hey！你的甩肉时间到了";
	public static final String SPORTNOPLANPUSHTEXT0 = "来动一下，去动一下呗！";
	/**
	 * Holds the same text as SPORTPLANPUSHTEXT2, so the plan and no-plan sets share one message;
	 * they are separate fields, and editing one leaves the other unchanged.
	 */
	public static final String SPORTNOPLANPUSHTEXT1 = "Hey！你的甩肉时间到了";
	// ---------------- 各种计划推送文字结束 ---------------------------

	// ---------------- 分享类常量开始 ---------------------------------
	private static final String STR_SHARE_DEFAULT_URL = "http://www.app.example/";
	/**
	 * Each share address here appends a path segment to the private base address. Every part is a
	 * constant, so the joined string is fixed at compile time, and changing the base changes all
	 * of these together after a rebuild.
	 */
	public static final String STR_SHARE_URL = STR_SHARE_DEFAULT_URL + "client";
	/**
	 * Ends with a space, so text appended right after it stays separated from the phrase.
	 */
	public static final String STR_SHARE_WEIXIN_HINT04 = "我发现了一个运动时刻 ";
	public static final String STR_SHARE_WEIXIN_HINT02 = "未安装微信";
	public static final String STR_SHARE_URL01 = STR_SHARE_DEFAULT_URL + "post/";
	public static final String STR_SHARE_URL02 = STR_SHARE_DEFAULT_URL + "share/";
	public static final String STR_SHARE_TOPIC_URL = STR_SHARE_DEFAULT_URL + "topic/";
	public static final String STR_SHARE_PLAIN_URL = STR_SHARE_DEFAULT_URL + "splan/";
	public static final String STR_SHARE_TITLE = "去动步数排行榜";
	public static final String STR_SHARE_SLOGAN01 = "已加入「去动」，你也赶快来一起玩转最具人气的运动社区吧！";
	public static final String STR_SHARE_SLOGAN02 = "（分享自@去动 - 你的全能运动伙伴）";
	/**
	 * STR_SHARE_0, STR_SHARE_1, STR_SHARE_4 and STR_SHARE_5 are sentence fragments. They read as a
	 * sentence only when a number is placed between them, so each piece carries its own
	 * punctuation and none carries the number.
	 */
	public static final String STR_SHARE_0 = "走了";
	public static final String STR_SHARE_1 = "步,暂时领先去动步数全站榜。";
	public static final String STR_SHARE_2 = "好汉不提当年勇，来看看最新的去动步数排行榜吧！";
	public static final String STR_SHARE_4 = "步，超过了";
	public static final String STR_SHARE_5 = "的去动好友。";
	public static final String STR_SHARE_6 = STR_SHARE_DEFAULT_URL + "walkflag/";
	public static final String STR_SHARE_7 = STR_SHARE_DEFAULT_URL + "walktop/";
	/**
	 * STR_TEXT_1 through STR_TEXT_3_1 are another set of fragments of the same kind. Values must
	 * be placed between them in field order, and STR_TEXT_2_1 already ends in a comma.
	 */
	public static final String STR_TEXT_1 = "今天走了";
	public static final String STR_TEXT_2_1 = "步,";
	public static final String STR_TEXT_2_2 = "超过了";
	public static final String STR_TEXT_3_1 = "的好友。";
	public static final String STR_RANK_NAME = "步数排行榜";
	/**
	 * Kept as a String rather than an int, so code that checks an id against it has to compare
	 * strings with equals.
	 */
	public static final String STR_RANK_ID = "10006";
	public static final String STR_SHARE_TITLE1 = "去动步数全站榜";
	/**
	 * STR_TISHI_F and STR_TISHI_S hold the same two fragments as RANKING_FLAG_TEXT1 and
	 * RANKING_FLAG_TEXT2. A count goes between the two fragments.
	 */
	public static final String STR_TISHI_F = "动旗已抢占";
	public static final String STR_TISHI_S = "位动友的排行榜封面";
	public static final String STR_RANK_DOWN = "查看全站榜";
	public static final String STR_RANK_TOP = "登上全站榜";
	public static final String STR_RANK_TI = "有新的运动记录";
	// ---------------- 分享类常量结束 ---------------------------------

	// -----------------工具类常量开始---------------------------
	/**
	 * 一周时间毫秒数
	 */
	public static final long SEVEN_DAYS = 60 * 60 * 24 * 1000 * 7;
	/**
	 * Patterns in SimpleDateFormat letters: uppercase MM is the month, HH is the hour on a 24-hour
	 * clock and SSS is milliseconds. Patterns with no separators, such as yyyyMM and yyyyMMdd,
	 * produce all-digit strings of six and eight characters.
	 */
	public static final String YYYY_MM01 = "yyyyMM";
	public static final String YYYY_MM = "yyyy-MM";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DDHHMM = "yyyy-MM-dd HH:mm";
	public static final String YYYY_MM_DDHHMMSS = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Puts a space, not a dot, between the seconds and the three millisecond digits, so its output
	 * can only be parsed back with this exact pattern.
	 */
	public static final String YYYY_MM_DDHHMMSSSSS = "yyyy-MM-dd HH:mm:ss SSS";
	/**
	 * Has no separators. A four-digit year, two digits each for month, day, hour, minute and
	 * second, and three for milliseconds give 17 characters. Strings of this fixed width sort in
	 * time order as plain text.
	 */
	public static final String YYYY_MM_DDHHMMSSSSS01 = "yyyyMMddHHmmssSSS";
	public static final String YYYY = "yyyy";
	public static final String MM_DD = "MM-dd";
	public static final String MM = "mm";
	public static final String DD = "dd";
	public static final String YYYYMMDD = "yyyyMMdd";
	// -----------------工具类常量结束---------------------------

	// ---------------- 比赛类常量开始 ---------------------------------
	public static final String RANKING_FLAG_TEXT1 = "动旗已抢占";
	/**
	 * RANKING_FLAG_TEXT1 and this field copy STR_TISHI_F and STR_TISHI_S word for word. The two
	 * pairs are independent fields, so an edit must be made to both to keep them matching.
	 */
	public static final String RANKING_FLAG_TEXT2 = "位动友的排行榜封面";
	// ---------------- 比赛类常量结束 ---------------------------------

	// ---------------- 动向类常量开始 ---------------------------------
	public static final String MSG_USER_ER04 = "动向";
	public static final String STR_SHARE_SLOGAN04 = "已加入「去动」";
	public static final String STR_SHARE_SLOGAN05 = "你也赶快来一起玩转最具人气的运动社区吧！";
	// ---------------- 动向类常量结束 ---------------------------------

	// ---------------- 全局类常量开始 ---------------------------------
	public static final String REFRESH = "com.sportq.refresh";
	public static final String STR_CANCLE = "取消";
	/**
	 * Holds the same text as STR_CANCLE. Because it is a separate constant, changing one does not
	 * change the other.
	 */
	public static final String STR_BACK = "取消";
	public static final String STR_CONFIRM = "选取";
	public static final String STR_EDIT_HINT = "编辑";
	public static final String STR_NEXT_HINT = "下一步";
	public static final String STR_COMEON_HINT = "刚刚为你加油";
	public static final String STR_FAIL_TOAST = "请检查是否连接手环";
	// ---------------- 全局类常量结束 ---------------------------------

	// ---------------- 活动类常量开始 ---------------------------------
	public static final String STR_CLIP_VIDE_ERROR = "暂时无法裁剪该视频";
	// ---------------- 活动类常量结束 ---------------------------------

	// ---------------- 粉丝类常量开始 ---------------------------------
	public static final String STR_SEE_ALL = "查看全部";
	public static final String STR_FANS_HINT = "粉丝";
	/**
	 * Has a space between its two characters, unlike STR_FOLLOW_TITLE, so the two strings are not
	 * equal when compared.
	 */
	public static final String STR_FOLLOW_HINT = "关 注";
	public static final String STR_FOLLOW_TITLE = "关注";
	public static final String STR_FOLLOW_SEARCH_HINT = "搜索已关注的动友";
	public static final String STR_PEOPLE_HINT = "人";
	// ---------------- 粉丝类常量结束 ---------------------------------

	// ---------------- 首页类常量开始 ---------------------------------
	public static final String STR_HAVE_BEEN_FOLLOW_HINT = "已关注";
	public static final String STR_MY_RANKING_HINT = "我的排行榜";
	public static final String STR_ALL_RANKING_HINT = "全站榜";
	public static final String STR_NO_LONGER_CONCERNED_HINT = "确定不再关注此人？";
	public static final String STR_INPUT_MORE_HINT = "当前输入的内容过多";
	public static final String STR_SEARCH_NO_RESULT_HINT = "你查找的动友不存在";
	// ---------------- 首页类常量结束 ---------------------------------

	// ---------------- 默认类常量开始 ---------------------------------
	public static final String STR_FRIEND_HINT = "互为好友";
	public static final String STR_WEIZHI_HINT = "未知";
	public static final String STR_PRI_HINT = "[应用消息]";
	public static final String STR_WAIT_HINT = "请稍后...";
	public static final String STR_REG_CONCERNED_HINT = "需要你在手机设置开启定位服务";
	// ---------------- 默认类常量结束 ---------------------------------

	// ---------------- 本地城市类常量开始 ---------------------------------
	public static final String STR_CITY_HINT = "市";
	public static final String STR_CITY_QU = "区";
	/**
	 * Non-final and shared by the whole app. Any class may overwrite it, and nothing in this class
	 * resets it.
	 */
	public static String TEMPAREA = "";
	/**
	 * Plain key strings, most with the com.sportq prefix. A writer and a reader match only when
	 * both use the same field, because any difference in the text gives a different key.
	 */
	public static final String URL = "com.sportq.url";
	public static final String MAINENTITY = "com.sportq.mainentity";
	public static final String ENTITY = "com.sportq.entity";
	public static final String POSITION = "com.sportq.position";
	public static final String SPTID = "com.sportq.sptId";
	public static final String FRIENTITY = "com.sport.friEntity";
	public static final String FRIENDNAME = "com.sportq.friendName";
	public static final String FROMID = "com.sportq.fromid";
	public static final String SPORTQ_SEX = "com.sportq.sex";
	public static final String SPORTQ_THUMBURL = "com.sportq.thumburl";
	public static final String SPORTQ_PHOTOPATH = "com.sportq.photopath";
	public static final String DELFLAG = "com.sportq.delflag";
	/**
	 * Uses underscores, while the other CARD_ keys use dots. The value must be reproduced exactly
	 * wherever it is looked up.
	 */
	public static final String CARD_FLG = "chat_card_flg";
	public static final String CARD_USERNAME = "chat.card.username";
	public static final String CARD_USERID = "chat.card.userid";
	public static final String CARD_ATFLG = "chat.card.atflg";
	public static final String ATFLG = "com.sportq.atFlg";
	public static final String CARD_USERIMGURL = "chat.card.userimgurl";
	/**
	 * Unlike the string FILE_TYPE codes, this one is an int, so it is compared numerically and
	 * never equals a String code.
	 */
	public static final int FILE_TYPE_201 = 201;// 社区官方消息（系统消息+后台文章）
	public static final String FILE_TYPE_6 = "6";// 意见反馈
	public static final String FILE_TYPE_7 = "7";// 好友邀请信息
	public static final String FILE_TYPE_8 = "8";// 官方账号（后台文章）
	public static final String FILE_TYPE_9 = "9";// 问卷调查征集信息
	public static final String STR_IMG_CLIP = "图片裁剪";
	public static final String SPORTQ_USERID = "com.sportq.userId";
	public static final String SPORTQ_USERNAME = "com.sportq.userName";
	/**
	 * A standard charset name that Java's charset lookups accept, such as Charset.forName and
	 * String.getBytes.
	 */
	public static final String FILE_ENCODE = "UTF-8";
	public static final String USER_TYPE_8 = "8";
	public static final String DB_KEY_CHAT = "chat";
	public static final String FILE_TYPE_3 = "3";// 心跳信息
	public static final String HEART_THROB = "";
	public static final String LOGOUT_MSG = "com.sportq.logout.msg";
	public static final String JUMP = "com.sportq.jump";
	public static final String SYSTEM_LOGOUT = "com.sportq.system.logout";
	public static final String LOGOUT = "logout";
	/**
	 * The int codes FRI_REQ, PUSH_MSG, CHAT_MSG through CHAT_MSG_PROGRESS, PUSH_COUNT, PLAN_COUNT
	 * and MESSAGE_COUNT take the distinct values 2, 3, 4, 5, 6, 7, 11, 13, 15 and 18. One switch
	 * can therefore tell them apart, and a new code in this group should avoid these numbers. The
	 * EDIT_ codes further down reuse 11, 13 and 15.
	 */
	public static final int CHAT_MSG = 4;
	public static final int CHAT_MSG_W = 5;
	public static final int CHAT_MSG_STATE = 6;
	public static final int CHAT_MSGLIST_STATE = 7;
	public static final int CHAT_MSG_PROGRESS = 11;
	public static final int FRI_REQ = 2;// 好友请求
	public static final String AMRP_0 = "0";// amr
	public static final String AMRP_1 = "1";// mp3
	/**
	 * Relation codes are strings, not ints. They cover 0 to 7 except 3, and the blacklist values 5
	 * and 6 are declared after 7.
	 */
	public static final String RELATION_CONCERN = "0";// 关注
	public static final String RELATION_FANS = "1";// 粉丝
	public static final String RELATION_FRIENDS = "2";// 滴滴友
	public static final String RELATION_STRANGER = "4";// 战鼓他人(陌生人)
	public static final String RELATION_RECOMMEND = "7";// 中性显示(推荐)
	public static final String RELATION_BLACKLIST = "5";// 拉黑他人
	public static final String RELATION_BLACK = "6";// 被ta拉黑
	public static final int GET_MESSAGE_FLG_O = 0;// 未联网或未连接websocket
	public static final String STRING_1 = "1";// 聊天状态已发送
	/**
	 * INT_0 through INT_19 each hold the number in their own name.
	 */
	public static final int INT_1 = 1;
	public static final int INT_0 = 0;
	public static final int INT_2 = 2;
	public static final int INT_3 = 3;
	public static final int INT_7 = 7;
	public static final int INT_19 = 19;
	public static final String STRING_0 = "0";// 聊天状态失败
	public static final String STRING_4 = "4";// 发送聊天信息 大于两人关注
	public static final String STRING_6 = "6";// sql3删除单条聊天记录
	public static final String STRING_8 = "8";// sql3删除单个关注人所有聊天记录
	public static final String STRING_12 = "12";// push需要显示通讯录次数
	public static final String STRING_9 = "9";// sql3 push消息次数
	/**
	 * A display label, not a number, so it cannot be parsed as an integer.
	 */
	public static final String STRING_99_UP = "99+";// sql3 push消息显示超过99的数目显示
	/**
	 * These broadcast actions share the com.sportq.websocket prefix.
	 */
	public static final String WEBSOCKET_PUSHMSG = "com.sportq.websocket.pushmsg";// push的数量广播
	public static final String WEBSOCKET_PLANCOUNT = "com.sportq.websocket.plancount";
	public static final String WEBSOCKET_MESSAGE = "com.sportq.websocket.message";
	public static final String WEBSOCKET_PROGRESS = "com.sportq.websocket.progress";// 聊天状态进度条
	public static final String WEBSOCKET_READDATE = "com.sportq.websocket.readdate";// push的推送消息的时间
	public static final String WEBSOCKET_SENDINTENT = "com.sportq.websocket.sendIntent";// 发送intent
	/**
	 * Android matches intent actions by the whole string. This action and the chat-list action
	 * both start with WEBSOCKET_SENDINTENT's value, but each is a separate action, and a filter on
	 * the shorter one does not receive them.
	 */
	public static final String WEBSOCKET_SENDINTENT_CHAT = "com.sportq.websocket.sendIntent.chatmsgstate";// 发送聊天信息成功 失败
	public static final String WEBSOCKET_SENDINTENT_CHATMSGLISTSTATE = "com.sportq.websocket.sendIntent.chatmsgliststate";// 删除好友聊天记录
	public static final String WEBSOCKET_PUSHCOUNT = "com.sportq.websocket.pushCount";// 社区提示
	public static final String WEBSOCKET_URL = "websocket";
	public static final String WEBMESSAGEID_FILE = "web_messageid_file";
	public static final String LOCAL_URL = "com.sportq.local_url";
	public static final String CHECK_COURSE_PRO = "查看训练进度";
	/**
	 * Names of preference tables and the keys inside them. A value written under a table and key
	 * pair can only be read back with the same pair.
	 */
	public static final String MAINGUIDESHOWTABLE = "MAIN_GUIDE_SHOW_TABLE";
	public static final String CHOOSEGUIDESHOWTABLE = "CHOOSE_GUIDE_SHOW_TABLE";
	public static final String GUIDESHOWTABLEKEY = "GUIDE_SHOW_TABLE_KEY";
	public static final String SHOW_ALL_PRITURE_WEEK = "本周";
	public static final String SHOW_ALL_PRITURE_MOUTH = "这个月";
	public static final String HOTSAVEDATE = "HOT_SAVE_DATE";
	public static final String HOTSAVEDATETIME = "HOT_SAVE_DATE_TABLE";
	public static final String HOTSAVETIMETIME = "HOT_SAVE_TIME";
	public static final String HOTSAVETIMETABLE = "HOT_SAVE_TIME_TABLE";

	/**
	 * Uses the com.syrotor prefix, unlike the com.sportq actions around it, so it is not part of
	 * that naming family.
	 */
	public static final String ACTION = "com.syrotor.SPORTQACTION";
	public static final String REFRESH_FAIL = "com.sportq.refresh.fail";
	public static final String EMAIL = "mailAddress";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "userName";
	public static final String REGISTERTYPE = "register_type";
	public static final String UUID = "uuid";
	public static final String USERID = "userid";
	public static final String THUMBURL = "thumburl";
	public static final String SEX = "sex";
	public static final String LIKEFLAG = "com.sportq.likeflag";
	public static final String updateRelFlag = "com.sportq.updateRelFlag";
	public static final String ISBIND = "isbind";
	public static final String CHOICEFRIEND = "搜索动友/群";
	public static final String CHOSESPORTTITLE = "标记运动类型";
	public static final String CHOSESPORTTITLE1 = "运动项目";
	public static final String CHOSESPORTTITLE2 = "选择运动项目";
	public static final String CHOOSESPORTFH = "你还没有参与训练计划";
	public static final String CHOOSESPORTSH = "快点试试吧！";
	public static final String CHOOSESECONDONE = "接下来训练第";
	public static final String CHOOSESECONDTWO = "天";
	public static final String CHOOSESEFINISH = "已完成训练计划";
	public static final String SETTINGEXCPLANTIME = "SETTING_EXC_PLAN_TIME";
	public static final String SETTINGEXCPLANTIMEKEY = "SETTING_EXC_PLAN_TIME_KEY";
	public static final String ISPLANSTR = "is_plan_str";
	public static final String isEquFlag = "is_equ_flag";
	/**
	 * The five notification ids rise by one from NOTIFYID_0, so each push kind has its own id.
	 * Android replaces a posted notification only when a new one uses the same id.
	 */
	public static final int NOTIFYID_0 = -1552281420;
	public static final int NOTIFYID_1 = -1552281419;
	public static final int NOTIFYID_2 = -1552281418;
	public static final int NOTIFYID_3 = -1552281417;
	public static final int NOTIFYID_4 = -1552281416;// 各种推送通知的id
	public static final int PUSH_MSG = 3;// 信件
	/**
	 * Wrapped in single quotes like each item of PUSH_COMMENT, so the two strings share one
	 * quoted, comma-separated format.
	 */
	public static final String PUSH_INFORMATION = "'LIKE_SPTINFO'";// 我发的资讯被别人赞
	/**
	 * Six quoted items separated by commas, with no spaces between them.
	 */
	public static final String PUSH_COMMENT = "'DETAIL_COMMENT_SPTINFO','REPLY_SPTINFO','COMMENT_OTHER_SPTINFO','COMMENT_SPORTPLACE','T002','MENTIONNER_SPORTTIME'";// 我的评论
	public static final int PUSH_COUNT = 13;// push角标
	public static final int PLAN_COUNT = 15;
	/**
	 * Push category keys, each starting with per_. The trailing comments give the category.
	 */
	public static final String PUSH_EVENT = "per_fri";// 好友
	public static final String PUSH_LIKE = "per_like";// 社区点赞
	public static final String PUSH_LETTER = "per_msg";// 信件
	public static final String PUSH_CMT = "per_cmt";// push评论
	public static final String PUSH_REMAIN = "per_remain";// 提醒
	public static final String PUSH_FANS = "per_fans";// push粉丝
	public static final String CHATMSGTYPE = "com.sportq.chatMsgType";// chatadapter
	public static final String MSGTYPE = "com.sportq.msgtype";
	public static final String PRI_HEAD_COMMENT = "评论/提到";
	public static final String PRI_HEAD_LIKE = "加油";
	public static final String PRI_HEAD_COMMENT_DEL1 = "删除该条评论/提到";
	public static final String PRI_HEAD_COMMENT_DEL2 = "清空全部评论/提到";
	public static final String PRI_HEAD_LIKE_DEL1 = "删除该条加油";
	public static final String PRI_HEAD_LIKE_DEL2 = "清空全部加油";
	public static final String PRIMSG = "com.sportq.primsg";
	/**
	 * Keys inside SETTING_FILE-style settings storage. Readers must use these same fields to find
	 * the stored values.
	 */
	public static final String SET_CONTENT = "set_content";
	public static final String SET_SHAKE = "set_shake";
	public static final String SET_VOICE = "set_voice";
	public static final String SET_COURSE = "set_course";
	public static final String SET_REMIND = "set_remind";// 推送提醒
	public static final String SET_SPORT_TIME = "set_sport_time";// 运动时间
	public static final String CHAT_STATUS_FILE = "chat_status_file";
	public static final String SETTING_FILE = "setting_file";
	public static final String CHATMSG = "com.sportq.websocket.chatmsg";
	public static final String COURSE_CHANGED = "修改课程教练";
	/**
	 * Computed once, when this class is initialized. It captures SportQApplication.baseFilePath as
	 * it is at that moment, so a later change to that field does not alter this path. It ends with
	 * a separator, so a file name can be appended directly.
	 */
	public static final String CAMARE_PATH = SportQApplication.baseFilePath + File.separator + "camare"
		+ File.separator;
	/**
	 * Also computed at class initialization, from the external storage root. Unlike CAMARE_PATH it
	 * has no trailing separator, so one must be added before a file name.
	 */
	public static final String CAMERA_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
		+ "/DCIM/Camera/去动";
	/**
	 * A bare file name, with no folder; it has meaning only when joined to a directory.
	 */
	public static final String ICON_IMG = "iconImage.jpg";
	public static final String BINARYFILEFLAG = "com.sportq.binaryFileFlag";
	public static final String EXITE_PLAIN_AGAIN = "确定退出计划后，可以添加其他计划。";
	public static final String RESTART_PLAIN_AGAIN = "确定重启计划后，将回到计划第一天开始训练。";
	public static final String RESTART_PLAIN_LOADER_ALL_VIDEO = "确定下载训练中的所有视频吗？";
	public static final String CLEAR_OFFLINE_DATE = "是否清除已离线保存的视频数据？";
	public static final String START_PLAY = "开始播放训练视频";
	public static final String WEIBO_SHARE_IMG_PATH = "weiboimg.jpg";
	/**
	 * An absolute path under the external storage root, fixed at class initialization. The file
	 * sits directly in Android/data, not in a per-package folder.
	 */
	public static final String UUID_TXT = Environment.getExternalStorageDirectory().getAbsolutePath()
		+ "/Android/data/uuidTxt.txt";
	/**
	 * A relative path that includes a folder, so whatever base it is joined to must allow that
	 * subfolder to exist.
	 */
	public static final String SNS_FILE = "sportqdb/sportq.json";
	public static final String PRINTTABLE = "testprinttable";
	// 本地数据库表名
	public static final String[] TBLNAME = {"stay_with_friend", "user_info", "cmt_info", "myfriend", "chatmsg",
		"setting", "pushmsg", "levmsg", "levmsgdetails", "sys_flg_info", "system_info", "chatlist", "kindnum"};
	/**
	 * The table-name array above is final only as a reference, so any class can still replace its
	 * 13 entries one by one. This flag is likewise shared and mutable, and it starts as false.
	 */
	public static boolean INFOREFRESHABLE = false;
	public static final String FILE_TYPE_0 = "0";
	public static final String FILE_TYPE_1 = "1";
	public static final String FILE_TYPE_2 = "2";// 微信邀请
	public static final String Z_D = "0";
	public static final String F_D = "1";
	public static final String STR_0 = "0";
	public static final String STR_1 = "1";
	public static final String STR_2 = "2";
	public static final String STR_3 = "3";
	public static final String STR_4 = "4";
	public static final String STR_5 = "5";
	/**
	 * The network-type codes reuse the values of STR_3, STR_1 and STR_2, so a stored value alone
	 * does not show which set it came from.
	 */
	public static final String STR_NET = "3";
	public static final String STR_WIFI = "1";
	public static final String STR_WAP = "2";
	/**
	 * Single-letter true and false markers, kept as strings.
	 */
	public static final String STR_T = "t";
	public static final String STR_F = "f";
	public static final String RANK_INDEX = "rank.index";
	public static final String STR_RANK_NORAL = "--";
	/**
	 * A numeric value held as a string; it must be parsed before any numeric comparison.
	 */
	public static final String STR_UP = "999999";
	public static final String STR_XIAODONG = "10000";
	public static final String PLAN_CHOOSE_NO_INFO_ERROR = "相关训练难产，编辑狗正在努力耕耘中";
	/**
	 * Non-final, unlike most key strings here, so any class can change the key in use for all
	 * later readers.
	 */
	public static String ALL_SPORT_COUT = "all_sport_cout";
	public static final String LONG_WEIBO_SHARE_IMG_PATH = "long.weiboimg.jpg";
	public static final String CHAT_IMG = "[图片]";
	public static final String CHAT_VOICE = "[语音]";
	public static String COLM_INFO_TABLE = "colm_info_table";
	/**
	 * The three step levels are non-final and ascending: 10000, 25000 and 50000. Checked from the
	 * highest down, they give the largest level reached; for example, 30000 steps meets STEP_NUM2
	 * but not STEP_NUM3.
	 */
	public static int STEP_NUM1 = 10000;// 分享步数级别
	public static int STEP_NUM2 = 25000;// 分享步数级别
	public static int STEP_NUM3 = 50000;// 分享步数级别
	public static final String WEIBO_UID = "weibouid";// 一个权限通过uid方式接入微博的用户id,不为空
	public static String INVITE_SINA_FRIENDS = "赶快加入「去动」一起玩转最具人气的运动社区吧！http://app.example/client（@去动 – 你的全能运动伙伴）";
	/**
	 * Starts with a closing quotation mark, so it reads correctly only after text that opened the
	 * quote, such as a user name.
	 */
	public static String INVITE_SINA_DUANXIN = "” 已加入「去动」， 你也赶快来一起玩转最具人气的运动社区吧！ http://www.app.example/ (分享自@去动 - 你的全能运动伙伴)";
	/**
	 * CERVIX_TEXT01 and CERVIX_TEXT02 surround a score. A name goes before the first fragment and
	 * the number between the two.
	 */
	public static String CERVIX_TEXT01 = "的体测综合得分为";
	public static String CERVIX_TEXT02 = "分，快来测测你的体能分数吧。";
	public static String CERVIX_TEXT03 = "/ (分享自@去动 - 你的全能运动伙伴)";
	/**
	 * 0x30 is 48, outside the 10 to 16 range of the EDIT_ codes and different from REQUEST_CODE
	 * 400, so its result cannot be mistaken for theirs.
	 */
	public static final int REQUEST_MAINIMGRETURN = 0x30;
	/**
	 * The EDIT_ request codes run from 10 to 16 but skip 14.
	 */
	public static final int EDIT_NAME = 10;
	public static final int EDIT_PERSONALITY = 11;
	public static final int EDIT_SPORT_LIKE = 12;
	public static final int EDIT_DESTINATION = 13;
	public static final int EDIT_CLASSIC_TIME = 15;
	public static final int EDIT_AGE = 16;
	public static final String USERIDFILE = "useridfile";
	public static final String USERFILENAME = "userinfo";
	public static final int RESULT_OKAY = 0;
	public static final int REQUEST_CODE = 400;
	/**
	 * Ends with a slash, so an identifier can be appended directly.
	 */
	public static final String SPORTQ_CHECKCLIENT = "http://app.example/checkClient.html?SPORTQ/QRCODE/GENERATOR/";
	public static final int MESSAGE_COUNT = 18;
	public static final String ANTU_SEND_CODOON = "antu_send_codoon";

	public static final String BANG_SHOUHUAN = "请去绑定手环";
	public static final String CHANGE_BG = "正在更换背景";

	public static final String UPDATE_1 = "1";
	/**
	 * UPDATETEXT1 and UPDATETEXT2 are one share message split in two. The second supplies the
	 * closing attribution.
	 */
	public static final String UPDATETEXT1 = "@#运动日历全新呈现# 去动4.6升级！科学专业的训练课程，搭配最新的运动日历，定制属于自己的健康生活方式。";
	public static final String UPDATETEXT2 = "（@去动-你的全能运动伙伴）";
	/**
	 * Negative, so it never equals a list position, which starts at 0.
	 */
	public static final int CLEAR_ALL = -1;// 全部删除
	/**
	 * The three watermark tab titles, in the same order as their fields.
	 */
	public static final String STR_ALL_WATER_MARK = "全部水印";// 全部水印
	public static final String STR_HOT_WATER_MARK = "热门水印";// 热门水印
	public static final String STR_RECENTLY_WATERMARK = "最近使用";// 最近使用的水印
	/**
	 * The four event tags are consecutive from 1.
	 */
	public static final int TAG_EVENT_1 = 1;// 进来拍摄
	public static final int TAG_EVENT_2 = 2;// 进来点击水印
	public static final int TAG_EVENT_3 = 3;// 进来点击右下图片选择
	public static final int TAG_EVENT_4 = 4;// 填写文字
}
