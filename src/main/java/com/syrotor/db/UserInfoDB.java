/*
 * Maps the user_info table to UserInfoEntiy and SimpleInfo objects, using the insert, select, exec
 * and closeAll helpers inherited from BaseDB. Writes go through insertUserInfo for a whole row and
 * through several narrow UPDATE statements keyed by user_id, all with bound ? parameters. Reads
 * build a query, assign the inherited cursor field, copy columns by name with getColumnIndex and
 * then call closeAll, so all reads on one instance share that field. Every public method catches
 * Exception and passes it to SportQApplication.reortError instead of throwing, so callers learn of
 * a failure only through a sentinel result such as -2, null or -1.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SimpleInfo;
import com.syrotor.model.entity.UserInfoEntiy;

import java.util.ArrayList;

/**
 * 数据库操作,用户信息表
 * 
 */
public class UserInfoDB extends BaseDB {

	/**
	 * Public so other code can name the table; the same name is also written literally inside the
	 * UPDATE and count SQL below, so a rename must change those strings too.
	 */
	public final static String TBL_NAME = "user_info";

	/**
	 * Each column name is used both as a ContentValues key on insert and with getColumnIndex on
	 * read, so every value must match the table schema exactly or reads and writes fail.
	 */
	private final static String KEY_SPORTOFLIKE 	= "sport_of_like";		//喜爱的运动
	private final static String KEY_SEX 			= "sex"; 				//性别
	private final static String KEY_TXTWITTER 		= "tx_twitter";			//运动微博腾讯微博
	private final static String KEY_SINATWITTER 	= "sina_twitter";		//运动微博新浪微博
	private final static String KEY_RRTWITTER 		= "rr_twitter";			//运动微博人人网
	private final static String KEY_RECORDCLASSIC 	= "record_classic";		//我的转发数
	private final static String KEY_PASSWORD 		= "password"; 			//密码
	private final static String KEY_MYTARGET 		= "my_target";			//我的目标
	private final static String KEY_MAILVALID 		= "mail_valid";			//邮箱的通行证有效性
	private final static String KEY_MAILADDRESS 	= "mail_address";		//邮箱
	private final static String KEY_BIRTHDAY 		= "birthday";			//生日
	private final static String KEY_LENGTH 			= "length";				//身高
	private final static String KEY_WEIGHT 			= "weight";				//体重
	private final static String KEY_THUMBURL 		= "thumburl";			//缩略图
	private final static String KEY_IMAGEURL 		= "imageurl";			//普通像素大小图
	private final static String KEY_LARGEURL 		= "largeurl";			//高像素大小图
	private final static String KEY_BGURL 			= "bgurl";				//背景图
	private final static String KEY_USERNAME 		= "user_name";			//用户昵称
	private final static String KEY_USERID 			= "user_id";			//用户id
	private final static String KEY_USERDEVICE 		= "uuid";				//设备表示
	private final static String KEY_REGISTER_TYPE 	= "register_type";		//uuid为自动注册群众账户还是合作伙伴在线分配的账户
	private final static String KEY_WEBSOCKET_URL 	= "websocketUrl";		//websocket地址
	
	public UserInfoDB(Context ctx) {
		super(ctx);
	}

	/**
	 * 插入用户相关信息
	 * 
	 * @param userInfoEntity
	 *            用户相关信息
	 */
	public long insertUserInfo(UserInfoEntiy userInfoEntity) {
		// Stays -2 when the entity is null or an exception is thrown before insertDBInfo returns;
		// otherwise the method returns whatever insertDBInfo reports.
		long ret = -2;
		try {
			if (null != userInfoEntity) {
				// insertDBInfo takes a list of rows; here the list holds only the single row built
				// below.
				ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
				ContentValues cv = new ContentValues();
				cv.put(KEY_SPORTOFLIKE, userInfoEntity.getSportOfLike());
				cv.put(KEY_SEX, userInfoEntity.getSex());
				cv.put(KEY_TXTWITTER, userInfoEntity.getTxTwitter());
				cv.put(KEY_SINATWITTER, userInfoEntity.getSinaTwitter());
				cv.put(KEY_RRTWITTER, userInfoEntity.getRrTwitter());
				cv.put(KEY_RECORDCLASSIC, userInfoEntity.getRecordClassic());
				cv.put(KEY_PASSWORD, userInfoEntity.getPassword());
				cv.put(KEY_MYTARGET, userInfoEntity.getMyTarget());
				cv.put(KEY_MAILVALID, userInfoEntity.getMailValid());
				cv.put(KEY_MAILADDRESS, userInfoEntity.getMailAddress());
				cv.put(KEY_USERDEVICE, userInfoEntity.getUserDevice());
				// TODO 生日输入格式
				if (userInfoEntity.getBirthday() != null) {
					String birthday = userInfoEntity.getBirthday();
					cv.put(KEY_BIRTHDAY, birthday);
				}
				cv.put(KEY_LENGTH, userInfoEntity.getLength());
				cv.put(KEY_WEIGHT, userInfoEntity.getWeight());
				cv.put(KEY_THUMBURL, userInfoEntity.getThumburl());
				cv.put(KEY_IMAGEURL, userInfoEntity.getImageurl());
				cv.put(KEY_LARGEURL, userInfoEntity.getLargeurl());
				cv.put(KEY_BGURL, userInfoEntity.getBgurl());
				cv.put(KEY_USERNAME, userInfoEntity.getUserName());
				cv.put(KEY_USERID, userInfoEntity.getUserId());
				cv.put(KEY_REGISTER_TYPE, userInfoEntity.getRegisterType());
				cv.put(KEY_WEBSOCKET_URL, userInfoEntity.getStrWSAddress());
				cvs.add(cv);
				ret = insertDBInfo(cvs, TBL_NAME);
			}
		} catch (Exception e) {
			// The error is reported, not rethrown, so the caller only sees ret still at -2.
			SportQApplication.reortError(e, "UserInfoDB", "insertUserInfo");
		}

		return ret;

	}

	/**
	 * 通过ID获取UserInfoEntiy
	 */
	public UserInfoEntiy getUserInfoEntiyById(String id) {
		UserInfoEntiy userinfoEntity = null;
		try {
			// The id is bound through the ? placeholder rather than joined into the SQL text.
			String sql = "select * from " + TBL_NAME + " where " + KEY_USERID + " = ?" + ";";
			String[] paras = { id };
			cursor = this.selectDBInfo(sql, paras);
			// With no matching row the method returns null; if several rows share the id, the loop
			// rebuilds the entity for each one and the last row read wins.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					userinfoEntity = new UserInfoEntiy();
					userinfoEntity.setSportOfLike(cursor.getString(cursor.getColumnIndex(KEY_SPORTOFLIKE)));
					userinfoEntity.setSex(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
					userinfoEntity.setTxTwitter(cursor.getString(cursor.getColumnIndex(KEY_TXTWITTER)));
					userinfoEntity.setSinaTwitter(cursor.getString(cursor.getColumnIndex(KEY_SINATWITTER)));
					userinfoEntity.setRrTwitter(cursor.getString(cursor.getColumnIndex(KEY_RRTWITTER)));
					userinfoEntity.setRecordClassic(cursor.getString(cursor.getColumnIndex(KEY_RECORDCLASSIC)));
					userinfoEntity.setPassword(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
					userinfoEntity.setMyTarget(cursor.getString(cursor.getColumnIndex(KEY_MYTARGET)));
					// mail_valid is read as an int and turned into a string, so a stored 1 reaches
					// the entity as "1".
					userinfoEntity.setMailValid("" + cursor.getInt(cursor.getColumnIndex(KEY_MAILVALID)));
					userinfoEntity.setMailAddress(cursor.getString(cursor.getColumnIndex(KEY_MAILADDRESS)));
					userinfoEntity.setBirthday(cursor.getString(cursor.getColumnIndex(KEY_BIRTHDAY)));
					userinfoEntity.setLength(cursor.getString(cursor.getColumnIndex(KEY_LENGTH)));
					userinfoEntity.setWeight(cursor.getString(cursor.getColumnIndex(KEY_WEIGHT)));
					userinfoEntity.setThumburl(cursor.getString(cursor.getColumnIndex(KEY_THUMBURL)));
					userinfoEntity.setImageurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGEURL)));
					userinfoEntity.setLargeurl(cursor.getString(cursor.getColumnIndex(KEY_LARGEURL)));
					userinfoEntity.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
					userinfoEntity.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
					userinfoEntity.setRegisterType(cursor.getString(cursor.getColumnIndex(KEY_REGISTER_TYPE)));
					userinfoEntity.setBgurl(cursor.getString(cursor.getColumnIndex(KEY_BGURL)));
					userinfoEntity.setStrWSAddress(cursor.getString(cursor.getColumnIndex(KEY_WEBSOCKET_URL)));
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "getUserInfoEntiyById");
		}
		return userinfoEntity;
	}

	/**
	 * 
	 * 
	 * @return 用户Id，password，uuid，websocket地址
	 */
	public String[] getIdPassword() {
		String[] userinfo = null;
		try {
			// Only four columns are read, and the array positions are the contract with callers:
			// index 0 user id, 1 password, 2 uuid, 3 websocket address.
			String sql = "select " + KEY_USERID + "," + KEY_PASSWORD + "," + KEY_USERDEVICE + "," + KEY_WEBSOCKET_URL + " from " + TBL_NAME + ";";
			// An IllegalArgumentException from the select is reported here and the method returns
			// null at once, skipping the rest of the body.
			try {
				cursor = this.selectDBInfo(sql, null);
			} catch (IllegalArgumentException e) {
				SportQApplication.reortError(e, "UserInfoDB", "getIdPassword");
				return userinfo;
			}
			if (cursor.getCount() > 0) {
				// The array exists only when the table has a row, so an empty table yields null;
				// with several rows the loop overwrites the slots and the last row's values
				// remain.
				userinfo = new String[4];
				while (cursor.moveToNext()) {
					userinfo[0] = cursor.getString(cursor.getColumnIndex(KEY_USERID));
					userinfo[1] = cursor.getString(cursor.getColumnIndex(KEY_PASSWORD));
					userinfo[2] = cursor.getString(cursor.getColumnIndex(KEY_USERDEVICE));
					userinfo[3] = cursor.getString(cursor.getColumnIndex(KEY_WEBSOCKET_URL));
				}
			}
			closeAll();

		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "getIdPassword");
		}
		return userinfo;
	}

	/**
	 * 
	 * 获取登录用户信息
	 */
	public UserInfoEntiy getUserInfoEntiy() {
		UserInfoEntiy userinfoEntity = null;
		try {
			// No WHERE clause: the whole table is read and the entity built from the last row in
			// cursor order is returned, or null when the table is empty.
			String sql = "select * from " + TBL_NAME + ";";
			String[] paras = {};
			cursor = this.selectDBInfo(sql, paras);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					userinfoEntity = new UserInfoEntiy();
					userinfoEntity.setSportOfLike(cursor.getString(cursor.getColumnIndex(KEY_SPORTOFLIKE)));
					userinfoEntity.setSex(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
					userinfoEntity.setTxTwitter(cursor.getString(cursor.getColumnIndex(KEY_TXTWITTER)));
					userinfoEntity.setSinaTwitter(cursor.getString(cursor.getColumnIndex(KEY_SINATWITTER)));
					userinfoEntity.setRrTwitter(cursor.getString(cursor.getColumnIndex(KEY_RRTWITTER)));
					userinfoEntity.setRecordClassic(cursor.getString(cursor.getColumnIndex(KEY_RECORDCLASSIC)));
					userinfoEntity.setPassword(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
					userinfoEntity.setMyTarget(cursor.getString(cursor.getColumnIndex(KEY_MYTARGET)));
					userinfoEntity.setMailValid("" + cursor.getInt(cursor.getColumnIndex(KEY_MAILVALID)));
					userinfoEntity.setMailAddress(cursor.getString(cursor.getColumnIndex(KEY_MAILADDRESS)));
					userinfoEntity.setBirthday(cursor.getString(cursor.getColumnIndex(KEY_BIRTHDAY)));
					userinfoEntity.setLength(cursor.getString(cursor.getColumnIndex(KEY_LENGTH)));
					userinfoEntity.setWeight(cursor.getString(cursor.getColumnIndex(KEY_WEIGHT)));
					userinfoEntity.setThumburl(cursor.getString(cursor.getColumnIndex(KEY_THUMBURL)));
					userinfoEntity.setImageurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGEURL)));
					userinfoEntity.setLargeurl(cursor.getString(cursor.getColumnIndex(KEY_LARGEURL)));
					userinfoEntity.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
					userinfoEntity.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
					userinfoEntity.setRegisterType(cursor.getString(cursor.getColumnIndex(KEY_REGISTER_TYPE)));
					userinfoEntity.setBgurl(cursor.getString(cursor.getColumnIndex(KEY_BGURL)));
					userinfoEntity.setStrWSAddress(cursor.getString(cursor.getColumnIndex(KEY_WEBSOCKET_URL)));
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "getUserInfoEntiy");
		}
		return userinfoEntity;
	}

	/** 更新用户图片地址 */
	public void updateImgs(String largeurl, String imgurl, String thumburl, String userid) {
		// All four values are bound in order; if no row has the given user_id, the update changes
		// nothing and no error is reported.
		String largeImgUrl = "update user_info set largeurl = ?,imageurl = ?,thumburl = ? where user_id = ?;";
		String[] params = { largeurl, imgurl, thumburl, userid };
		try {
			execSQL(largeImgUrl, params);
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "updateImgs"); 
		}
	}

	/** 更新用户bgurl地址 */
	public void updateBgImg(String bgurl, String userid) {
		try {
			// Only the background URL of the matching user_id row changes.
			String sql = "update user_info set bgurl = ? where user_id = ?;";
			String[] params = { bgurl, userid };
			execSQL(sql, params);
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "updateBgImg");
		}
	}

	/** 修改用户信息 */
	public void upDateUser(UserInfoEntiy entiyInfo) {
		try {
			// Only thumburl, bgurl and user_name are written; the entity's other fields are
			// ignored. A null entityInfo throws NullPointerException on the next line, which the
			// catch reports.
			String sql = "update user_info set thumburl = ?,  bgurl = ?,user_name = ? where user_id = ?;";
			String[] params = { entiyInfo.getThumburl(), entiyInfo.getBgurl(), entiyInfo.getUserName(), entiyInfo.getUserId() };
			execSQL(sql, params);
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "upDateUser");
		}
	}

	/** 修改喜爱的运动 */
	public void upDateSptLike(String sptLike) {
		try {
			String sql = "update user_info set sport_of_like = ? where user_id = ?;";
			// The target row is chosen by the user id held in the SportQApplication instance, not
			// by an argument, so only that user's row can change here.
			String[] params = { sptLike, SportQApplication.getInstance().getUserID() };
			execSQL(sql, params);
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "upDateUser");
		}
	}

	/** 获取个人基本信息 */
	public SimpleInfo getsimpleInfoById(String userID) {
		SimpleInfo info = null;
		try {
		 
			// Reads just the four image URLs and the nickname that SimpleInfo carries.
			String sql = "select thumburl,imageurl,largeurl,bgurl,user_name from user_info where user_id = ?;";
			String[] params = new String[] {userID};
			cursor = this.selectDBInfo(sql, params);
			if (cursor.getCount() > 0) {
				// Unlike the entity readers, which keep the last row, only the first matching row
				// is used.
				cursor.moveToFirst();
				
				info = new SimpleInfo();

				info.setBgurl(cursor.getString(cursor.getColumnIndex(KEY_BGURL)));
				info.setImageurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGEURL)));
				info.setLargeurl(cursor.getString(cursor.getColumnIndex(KEY_LARGEURL)));
				info.setThumburl(cursor.getString(cursor.getColumnIndex(KEY_THUMBURL)));
				info.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "getsimpleInfoById");
		}

		return info;
	}

	/** 是否存在用户 */
	public int exsitUser() {
		// -1 covers both an empty table and a failed query; otherwise the row count is returned,
		// e.g. two rows give 2, so a caller never receives 0.
		int count = -1;
		try {
			// All columns are selected only so that the cursor's row count can be taken.
			String sql = "select * from user_info";
			cursor = this.selectDBInfo(sql, null);
			if (cursor.getCount() > 0) {
				count = cursor.getCount();
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserInfoDB", "exsitUser");
		}

		return count;
	}
}
