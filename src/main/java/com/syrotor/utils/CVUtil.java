/*
 * Holds the app's shared constants: server base addresses copied from VersionUpdateCheck,
 * preference file names and string keys, request, result and message codes, notification ids, code
 * strings for relations and file types, and local file paths. The static final members with
 * literal values are compile-time constants, so javac copies them into every class that reads
 * them, and changing one means recompiling those classes. A few fields are plain mutable statics
 * (TEMPPOSITION, TEMPAREA, CHARORINFO, INFOREFRESHABLE, PERINFOFLAG, CITYPOSITION) that any class
 * can read and write, with no synchronization.
 */
package com.syrotor.utils;

import android.os.Environment;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.version.VersionUpdateCheck;

import java.io.File;

/**
 * 描述:定义常量
 *
 */
public class CVUtil {
	
    /**
     * This field and the four below are not final and copy the VersionUpdateCheck value once, when
     * CVUtil is initialized. Assigning one here changes only this copy, and a later reassignment
     * of the VersionUpdateCheck field is not seen here.
     */
    public static String BASE_IMG_URL = VersionUpdateCheck.BASE_IMG_URL;
	
	public static String QINIU_IMG_URL = VersionUpdateCheck.QINIU_IMG_URL;
	
	public static String BASEIPADDRESS = VersionUpdateCheck.SPORTQ_FORWEBURL;
	
	public static String BASEIPADDRESS01 = VersionUpdateCheck.SPORTQ_READWEB;
	
	public static String BASEIPADDRESS02 = VersionUpdateCheck.SPORTQ_PUSHWEB;
	
	public static String BASEIPADDRESS03 = VersionUpdateCheck.SPORTQ_WRITEWEB;

	public static final String PRO_FILE = "sportqdb/province.txt";

	public static final String SNS_FILE = "sportqdb/sportq.json";
	
	// 分享到微博的路径
	public static final String WEIBO_SHARE_IMG_PATH = "weiboimg.jpg";

	// 分享到微博的路径
	public static final String LONG_WEIBO_SHARE_IMG_PATH = "long.weiboimg.jpg";
	
	public static final String CHAT_IMG = "[图片]";
	public static final String CHAT_VOICE = "[语音]";
	
	/**
	 * Has the same value 14 as EDIT_RECORD and T003, so one switch cannot list two of them as case
	 * labels, and a receiver cannot tell them apart by value alone.
	 */
	public static final int SITE_DATA = 14 ;

	public static final int EDIT_CLASSIC_TIME=15;

	public static final int EDIT_AGE=16;

	/**-----------标识符BEGIN--------------------*/
	public static final int REQUEST_CODE = 400;

	/**
	 * EDIT_NAME through EDIT_RECORD run from 10 to 14, and EDIT_CLASSIC_TIME and EDIT_AGE above
	 * continue with 15 and 16, so the edit codes form one unbroken range.
	 */
	public static final int EDIT_NAME = 10;
	public static final int EDIT_PERSONALITY = 11;
	public static final int EDIT_SPORT_LIKE = 12;
	public static final int EDIT_DESTINATION = 13;
	public static final int EDIT_RECORD = 14;

	public static final int FANS_COUNT = 8;
	public static final int PUSH_COUNT = 13;
	public static final int MESSAGE_COUNT = 18;
	
	public static final int REQUEST_MAINIMGRETURN = 48;
	
	public static final String FILE_ENCODE = "UTF-8";
	public static final String SETTING_FILE = "setting_file";
	public static final String PUBLISH_FILE = "publish_file";
	public static final String CHAT_STATUS_FILE = "chat_status_file";

	/**
	 * Boxed and never initialized, so it is null until some code assigns it; unboxing it to an int
	 * before then throws NullPointerException.
	 */
	public static Integer TEMPPOSITION;

	// 是否设置了允许附近用户的可见权限标识符
	public static final String NEARBY_PEO_VISIBLE = "set_nearby_people_visible";
	/**-----------标识符END----------------------*/

	public static String TEMPAREA = "";

	/***
	 * 创建微信、或者QQ账号的标识符
	 */
	public static final String REGISTERTYPE = "register_type";

	/**
	 * 其他用户页面传入需要查看用户的类型 "0"关注、"1"粉丝、"2"彼此关注、"3"自己、"4"陌生人
	 */
	public static final String RELATION_CONCERN = "0";
	public static final String RELATION_FANS = "1";
	public static final String RELATION_FRIENDS = "2";
	public static final String RELATION_SELF = "3";
	public static final String RELATION_STRANGER = "4";
	/**
	 * The comment above stops at "4"; this constant and the two below extend the same string code
	 * set with "5", "6" and "7".
	 */
	public static final String RELATION_BLACKLIST = "5";
	public static final String RELATION_BLACK = "6";
	public static final String RELATION_RECOMMEND = "7";

	public static final String INSERT_0 = "0";
	public static final String UPDATE_1 = "1";

	public static final String AMRP_0 = "0";
	public static final String AMRP_1 = "1";

	/**附件类型*/
	public static final String FILE_TYPE_0 = "0";
	public static final String FILE_TYPE_1 = "1";
	public static final String FILE_TYPE_2 = "2";
	public static final String FILE_TYPE_3 = "3";
	
	public static final String FILE_TYPE_9 = "9";

	public static final String ANTU_SEND_CODOON = "antu_send_codoon";

	public static final String STR_F = "f";
	public static final String STR_T = "t";

	public static final String STR_0 = "0";
	public static final String STR_1 = "1";
	public static final String STR_2 = "2";
	public static final String STR_3 = "3";
	public static final String STR_4 = "4";
	public static final String STR_5 = "5";

	/**
	 * Equal in content to STR_1, STR_2 and STR_3, so under equals a value from either group
	 * matches the other.
	 */
	public static final String STR_WIFI = "1";
	public static final String STR_WAP = "2";
	public static final String STR_NET = "3";

	/**心率*/
	public static final String HEART_THROB = "";

	public static final String DB_KEY_CHAT = "chat";
	
	public static final String DB_KEY_FRID = "friend";
	
	public static final String DB_KEY_CONCERN = "concern";
	
	public static final String DB_KEY_FANS = "fans";
	
	public static final String WEBMESSAGEID_FILE = "web_messageid_file";

	/*** 私信详情数据 */
	public static final String PRI_LETTER_DETAIL = "pri_letter_detail";
	/*** 私信 */
	public static final String PRI_LETTER = "pri_letter";
	
	/**
	 * Not a compile-time constant: it is built when CVUtil is first initialized and keeps whatever
	 * SportQApplication.baseFilePath held at that moment. It ends with a separator, so a file name
	 * can be appended directly.
	 */
	public static final String CAMARE_PATH = SportQApplication.baseFilePath + File.separator + "camare" + File.separator; 

	/**
	 * Also evaluated once at class initialization; unlike CAMARE_PATH it has no trailing
	 * separator, so a "/" must be added before a file name.
	 */
	public static final String CAMERA_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera";

	/** 用于判断当前启动栏目的常量 */
	public final static int INDEX_MAIN = 0;
	/**
	 * Together with INDEX_MAIN and INDEX_HOTOPTIONS, the values cover 0 through 6 with no gaps; 4
	 * goes to INDEX_HOTOPTIONS, declared last.
	 */
	public final static int INDEX_SITE = 1;
	public final static int INDEX_MESSAGE = 2;
	public final static int INDEX_PRIMESSAGE = 3;
	public final static int INDEX_SETTING = 5;
	public final static int INDEX_SENDBACK = 6;
	public final static int INDEX_HOTOPTIONS=4;
	
	/**好友请求验证消息*/
	public final static int FRI_REQ=2;

	public static final String BUNDLE_KEY = "BUNDLE_KEY";

	public static final String PRIVATEFLAG = "privateFlag";

	// 私密设置key值
	public static final String vistorFlag = "vis_flag";
	// 私密设置key值
	public static final String isEquFlag = "is_equ_flag";

	public static final String SPORTSTATUS = "sportStatus";

	// 用户名称
	public static final String USERNAME = "userName";

	public static final String PASSWORD = "password";

	// 用户UUID
	public static final String UUID = "uuid";

	/*** 用户ID */
	public static final String USERID = "userid";

	public static final String USERIDFILE = "useridfile";

	public static final String USERFILENAME = "userinfo";

	// 运动类型
	public static final String SPORTTYPE = "sportType";

	// 运动同伴
	public static final String STAYWITHS = "stayWiths";

	// 运动时间
	public static final String SPORTTIME = "sportTime";

	public static final String SPORTTYPEIMG = "sportTypeImg";
	public static final String CALORIE = "calorie";
	public static final String COSTTIME = "costtime";
	public static final String DISTANCE = "distance";
	public static final String SPTTYPENAME = "typeName";
	// 运动心情
	public static final String FEELING = "feeling";
	// 临时照片存储地址存储key值
	public static final String PHOTOPATH = "photoPath";

	/*** 资源分享图片URL */
	public static final String IMGTAG = "IMGURL";

	/** 图片的缩略图URL */
	public static final String THUMBURL = "thumburl";

	// 请求码
	public static final int FROMCAMARE = 101;
	public static final int FROMPHOTOS = 100;

	/** result 返回码 */
	public static final int RESULT_OKAY = 0;

	public static final String ACTION = "com.syrotor.SPORTQACTION";
	public static final String LOGOUT = "logout";
	public static final String SET_VOICE = "set_voice";// 语音提示设置key
	public static final String SET_SHAKE = "set_shake";// 震动设置key
	public static final String SET_REMAIN = "set_remain";// 消息提醒
	public static final String SET_CONTENT = "set_content";// 显示消息内容

	/**
	 * Starts at 0, and INFOREFRESHABLE starts at false, until some code writes them.
	 */
	public static int CHARORINFO;

	public static boolean INFOREFRESHABLE = false;

	/**
	 * The same string "isbind" as ISBIND further down, so both names read and write the same key.
	 */
	public static final String FRIEND_ISBIND = "isbind";
	public static final String FRIEND_MAIL = "bindmail";
	public static final String FRIEND_FLAG = "friend_flag";

	/** 推送通知类型key值 */
	public static final String PUSH_CMT = "per_cmt";
	public static final String PUSH_FANS = "per_fans";
	public static final String PUSH_LIKE = "per_like";
	public static final String PUSH_REMAIN = "per_remain";
	public static final String PUSH_EVENT = "per_fri";
	public static final String PUSH_LETTER = "per_msg";

	public static final String BT01 = "BT01";
	public static final String BT02 = "BT02";
	public static final String BT03 = "BT03";
	public static final String BT04 = "BT04";
	public static final int T003 = 14;

	public  static final String B001 = "B001";
	
	
	/*** 条目码 */
	public static final int TAG_EVENT_1 = 1;
	public static final int TAG_EVENT_2 = 2;
	public static final int TAG_EVENT_3 = 3;
	public static final int TAG_EVENT_4 = 4;

	public static final int DATE_DIALOG = 0;
	
	/**
	 * final fixes only the array reference; any caller can still reassign its thirteen elements,
	 * and index-based access depends on this order.
	 */
	public static final String[] TBLNAME = new String[]{"stay_with_friend","user_info",
		"cmt_info","myfriend","chatmsg","setting","pushmsg","levmsg","levmsgdetails","sys_flg_info","system_info","chatlist","kindnum"};

	public static final String SPT_INFO_BGIMAGE = "sptInfoBgImage";

	//公共资源配置信息
	public static final String SPT_DATA = "spt_data";
	public static final String SPT_SORT = "spt_sort";

	/**
	 * Five consecutive ids, each one greater than the last, so the five never collide with each
	 * other.
	 */
	public static final int NOTIFYID_0 = -1552281420;
	public static final int NOTIFYID_1 = -1552281419;	
	public static final int NOTIFYID_2 = -1552281418;	
	public static final int NOTIFYID_3 = -1552281417;	
	public static final int NOTIFYID_4 = -1552281416;

	/*** 聊天状态码 */
	public static final int CHAT_MSG_STATE = 6;
	
	/***各种类型聊天信息状态*/
	public static final int CHAT_MSGLIST_STATE = 7;

	/*** Android聊天录音、发送进度 */
	public static final int CHAT_MSG_PROGRESS = 11;

	/*** 聊天状态码：是否为管理员信息 */
	public static final int ADMIN_MSG = 12;

	public static final int	CHOSEFORCAMERA		= 202;
	/**
	 * PHOTO_CROP_DATA shares 4 with CHAT_MSG, and CHOSEFORPHOTOS shares 2 with FRI_REQ, so one
	 * switch cannot use both members of a pair as case labels.
	 */
	public static final int	PHOTO_CROP_DATA		= 4;
	public static final int	CHOSEFORPHOTOS		= 2;
	public static final int	PUSH_MSG			= 3;			// 消息推送
	public static final int	CHAT_MSG			= 4;			// 新的聊天信息
	public static final int	CHAT_MSG_W			= 5;			//私信聊天时新的聊天信息
	/*** 发帖成功标志 */
	public static final int	ISSUE_MSG			= 9;
	/**
	 * Negative, so it cannot equal any of the positive message codes around it.
	 */
	public static final int	CLEAR_ALL			= -1;
	public static final int	HOME_MSG			= 10;
	public static final int	CHATCODE			= 104;
	public static final int	PREVIEW_PIC			= 102;			// 预览图片

	public static final String USER_TYPE_8 = "8";
	
	public static final String ISBIND = "isbind";

	public static final String WEIBO_UID = "weibouid";
	
	public static String PERINFOFLAG = "";
	
	public static int CITYPOSITION = 100;

	public static final int REQUEST_LOCATION = 401;

	public static final int GET_PLAN = 77;

	/**webSocket链接URL*/
	public static final String WEBSOCKET_URL = "websocket";

	public static final String LOCATION_CODE = "location_code";

	public static final String LOCATION = "location";

	/** 邮箱地址 */
	public static final String EMAIL = "mailAddress";

	/**
	 * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds, which still fits in an int.
	 */
	public static final long SEVEN_DAYS = 604800000;
	
	/**
	 * 60 × 86,400,000 = 5,184,000,000 milliseconds exceeds Integer.MAX_VALUE (2,147,483,647), so
	 * the literal needs the L suffix to compile.
	 */
	public static final long SIXTY_DAYS = 5184000000L;
	
	public static final String SEX = "sex";

}
