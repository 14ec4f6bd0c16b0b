/*
 * Stores sport records waiting to be shared in the "issue" table, and tracks two separate upload
 * states per row in issueFlg and weiboFlg. insertIssue writes one row from an IssueEntity.
 * getIssue, getWeibo and the two count methods look rows up by a flag value, and updateIssue and
 * updateWeibo set a row's flag to '0' by sportId. deleteIssue() then removes rows whose two flags
 * are both '0'. Queries reuse the inherited cursor field and closeAll, and every method passes any
 * Exception to SportQApplication.reortError instead of throwing, so callers only ever see a
 * default return value.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.IssueEntity;

/** 发布状态 **/
public class IssueDB extends BaseDB3 {

	/** 数据库表名 **/
	public static final String TBL_NAME = "issue";
	/** 运动ID **/
	private final static String KEY_SPORTID = "sportId";
	/** 用户ID **/
	private final static String KEY_USERID = "userId";
	/** 口令 **/
	private final static String KEY_PASSWORD = "password";
	/** 运动类型 **/
	private final static String KEY_SPORTTYPE = "sportType";
	/** 卡路里 **/
	private final static String KEY_CALORIE = "calorie";
	/** distance **/
	private final static String KEY_DISTANCE = "distance";
	/** 类型图片 **/
	private final static String KEY_SPORTTYPEIMG = "sportTypeImg";
	/** 运动时间 **/
	private final static String KEY_SPORTTIME = "sportTime";
	/** costtime **/
	private final static String KEY_COSTTIME = "costtime";
	/** sportStatus **/
	private final static String KEY_SPORTSTATUS = "sportStatus";
	/** 和谁一起 **/
	private final static String KEY_STAYWITHS = "stayWiths";
	/** 心情 **/
	private final static String KEY_FEELING = "feeling";
	/** 地理位置 **/
	private final static String KEY_LOCATION = "location";
	/** 地理位置代码 **/
	private final static String KEY_LOCATION_CODE = "location_code";
	/** 隐私标记 **/
	private final static String KEY_PRIVATEFLG = "privateFlag";
	/** City **/
	private final static String KEY_STRCITY = "strCity";
	/** 相片**/
	private final static String KEY_PHOTOPATH = "photoPath";
	/** 微博 **/
	private final static String KEY_WEIBO = "weibo";
	/** weiboCon **/
	private final static String KEY_WEIBOCON = "weiboCon";
	/** 上传时间 **/
	private final static String KEY_ISSUETIME = "issueTime";
	/** 上传标记 **/
	private final static String KEY_ISSUEFLG = "issueFlg";
	/** 微博标记 **/
	private final static String KEY_WEIBOFLG = "weiboFlg";
	/** 随机数 **/
	private final static String KEY_RND = "strRndNum";
	/** 咕咚用户标识 **/
	private final static String KEY_CODOONFLAG = "codoonFlag";
	/** 纬度 **/
	private final static String KEY_STRLAT = "strLat";
	/** 经度 **/
	private final static String KEY_STRLON = "strLon";

	/**
	 * Hands the context to BaseDB3, which supplies insertDBInfo, execSql, selectDBInfo, cursor and
	 * closeAll.
	 */
	public IssueDB(Context oContext) {
		super(oContext);
	}

	/**
	 * 插入 分享内容
	 * 
	 * @param mIssueEntity
	 */
	public void insertIssue(IssueEntity mIssueEntity) {
		try {
			// One ContentValues holds the whole row; sportId is not put here, while updateIssue,
			// updateWeibo and deleteIssue(int) all select rows by sportId.
			ContentValues cv = new ContentValues();
			cv.put(KEY_USERID, mIssueEntity.getUserId());
			cv.put(KEY_PASSWORD, mIssueEntity.getPassword());
			cv.put(KEY_SPORTTYPE, mIssueEntity.getSportType());
			cv.put(KEY_CALORIE, mIssueEntity.getCalorie());
			cv.put(KEY_DISTANCE, mIssueEntity.getDistance());
			cv.put(KEY_SPORTTYPEIMG, mIssueEntity.getSportTypeImg());
			cv.put(KEY_SPORTTIME, mIssueEntity.getSportTime());
			cv.put(KEY_COSTTIME, mIssueEntity.getCosttime());
			cv.put(KEY_SPORTSTATUS, mIssueEntity.getSportStatus());
			cv.put(KEY_STAYWITHS, mIssueEntity.getStayWiths());
			cv.put(KEY_FEELING, mIssueEntity.getFeeling());
			cv.put(KEY_LOCATION, mIssueEntity.getLocation());
			cv.put(KEY_LOCATION_CODE, mIssueEntity.getLocation_code());
			cv.put(KEY_PRIVATEFLG, mIssueEntity.getPrivateFlag());
			cv.put(KEY_STRCITY, mIssueEntity.getStrCity());
			cv.put(KEY_PHOTOPATH, mIssueEntity.getPhotoPath());
			cv.put(KEY_WEIBO, mIssueEntity.getWeibo());
			cv.put(KEY_WEIBOCON, mIssueEntity.getWeiboCon());
			cv.put(KEY_ISSUETIME, mIssueEntity.getIssueTime());
			cv.put(KEY_ISSUEFLG, mIssueEntity.getIssueFlg());
			cv.put(KEY_WEIBOFLG, mIssueEntity.getWeiboFlg());
			cv.put(KEY_RND, mIssueEntity.getStrRndNum());
			// The codoonFlag column is filled from getCdnUid(), and getIssue and getWeibo read it
			// back through setCdnUid, so column name and entity field differ but map one to one.
			cv.put(KEY_CODOONFLAG, mIssueEntity.getCdnUid());
			// Latitude and longitude are stored in strLat and strLon and read back with getString,
			// so they round-trip as text.
			cv.put(KEY_STRLAT, mIssueEntity.getLatitude());
			cv.put(KEY_STRLON, mIssueEntity.getLongitude());

			// The result of insertDBInfo is not kept, so the caller gets no row id; if any put or
			// the insert throws, no row is written and only reortError sees it.
			insertDBInfo(cv, TBL_NAME);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "insertIssue");
		}
	}

	/**
	 * 更新
	 * 
	 * @param sportId
	 *            运动ID
	 */
	public void updateIssue(int sportId) {
		try {
			// sportId is an int joined straight into the SQL, so sportId 7 gives "UPDATE issue SET
			// issueFlg = '0' WHERE sportId = 7;"; if no row has that id nothing changes and no
			// error is raised.
			String sqlString = "UPDATE issue SET issueFlg = '0' WHERE sportId = "
					+ sportId + ";";
			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "updateIssue");
		}
	}
	
	/**
	 * 更新
	 * 
	 * @param sportId
	 *            运动ID
	 */
	public void updateWeibo(int sportId) {
		try {
			// weiboFlg is updated independently of issueFlg, so a row can be '0' in one and not
			// the other, and deleteIssue() removes it only once both are '0'.
			String sqlString = "UPDATE issue SET weiboFlg = '0' WHERE sportId = "
					+ sportId + ";";
			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "updateWeibo");
		}
	}

	/**
	 * 获取
	 * 
	 * @param issueFlg
	 *            网络上传状态
	 * @return 首次获取的数据
	 */
	public IssueEntity getIssue(String issueFlg) {
		// The entity is created before the query, so the caller always gets a non-null
		// IssueEntity; with no matching row or a failed query its fields keep IssueEntity's own
		// defaults.
		IssueEntity mIssueEntity = new IssueEntity();
		try {
			// The flag is bound as a parameter; with no ORDER BY, the row treated as first is
			// whichever one SQLite returns first.
			String sql = "select * from issue WHERE issueFlg = ? ;";
			cursor = selectDBInfo(sql, new String[] { issueFlg });
			if (cursor.getCount() > 0) {
				// Only the first matching row is read even when getCount() is larger;
				// getIssueCount tells how many rows share the flag.
				cursor.moveToFirst();
				// sportId is the only column read as an int; all others are read as strings.
				mIssueEntity.setSportId(cursor.getInt(cursor
						.getColumnIndex(KEY_SPORTID)));
				mIssueEntity.setUserId(cursor.getString(cursor
						.getColumnIndex(KEY_USERID)));
				mIssueEntity.setPassword(cursor.getString(cursor
						.getColumnIndex(KEY_PASSWORD)));
				mIssueEntity.setSportType(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTYPE)));
				mIssueEntity.setCalorie(cursor.getString(cursor
						.getColumnIndex(KEY_CALORIE)));
				mIssueEntity.setDistance(cursor.getString(cursor
						.getColumnIndex(KEY_DISTANCE)));
				mIssueEntity.setSportTypeImg(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTYPEIMG)));
				mIssueEntity.setSportTime(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTIME)));
				mIssueEntity.setCosttime(cursor.getString(cursor
						.getColumnIndex(KEY_COSTTIME)));
				mIssueEntity.setSportStatus(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTSTATUS)));
				mIssueEntity.setStayWiths(cursor.getString(cursor
						.getColumnIndex(KEY_STAYWITHS)));
				mIssueEntity.setFeeling(cursor.getString(cursor
						.getColumnIndex(KEY_FEELING)));
				mIssueEntity.setLocation(cursor.getString(cursor
						.getColumnIndex(KEY_LOCATION)));
				mIssueEntity.setLocation_code(cursor.getString(cursor
						.getColumnIndex(KEY_LOCATION_CODE)));
				mIssueEntity.setPrivateFlag(cursor.getString(cursor
						.getColumnIndex(KEY_PRIVATEFLG)));
				mIssueEntity.setStrCity(cursor.getString(cursor
						.getColumnIndex(KEY_STRCITY)));
				mIssueEntity.setPhotoPath(cursor.getString(cursor
						.getColumnIndex(KEY_PHOTOPATH)));
				mIssueEntity.setWeibo(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBO)));
				mIssueEntity.setWeiboCon(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBOCON)));
				mIssueEntity.setIssueTime(cursor.getString(cursor
						.getColumnIndex(KEY_ISSUETIME)));
				mIssueEntity.setIssueFlg(cursor.getString(cursor
						.getColumnIndex(KEY_ISSUEFLG)));
				mIssueEntity.setWeiboFlg(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBOFLG)));
				mIssueEntity.setStrRndNum(cursor.getString(cursor
						.getColumnIndex(KEY_RND)));
				mIssueEntity.setCdnUid(cursor.getString(cursor
						.getColumnIndex(KEY_CODOONFLAG)));
				mIssueEntity.setLatitude(cursor.getString(cursor
						.getColumnIndex(KEY_STRLAT)));
				mIssueEntity.setLongitude(cursor.getString(cursor
						.getColumnIndex(KEY_STRLON)));
			}
			// closeAll is reached only on the normal path; if a read throws, control jumps
			// straight to the catch block.
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "getIssue");
		}
		return mIssueEntity;
	}

	/**
	 * 获取
	 * 
	 * @param weiboFlg
	 *            微博上传状态
	 * @return 首次获取的数据
	 */
	public IssueEntity getWeibo(String weiboFlg) {
		// Same column mapping as getIssue, but rows are chosen by weiboFlg, so both flags of the
		// returned row are filled in.
		IssueEntity mIssueEntity = new IssueEntity();
		try {
			String sql = "select * from issue WHERE weiboFlg = ? ;";
			cursor = selectDBInfo(sql, new String[] { weiboFlg });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				mIssueEntity.setSportId(cursor.getInt(cursor
						.getColumnIndex(KEY_SPORTID)));
				mIssueEntity.setUserId(cursor.getString(cursor
						.getColumnIndex(KEY_USERID)));
				mIssueEntity.setPassword(cursor.getString(cursor
						.getColumnIndex(KEY_PASSWORD)));
				mIssueEntity.setSportType(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTYPE)));
				mIssueEntity.setCalorie(cursor.getString(cursor
						.getColumnIndex(KEY_CALORIE)));
				mIssueEntity.setDistance(cursor.getString(cursor
						.getColumnIndex(KEY_DISTANCE)));
				mIssueEntity.setSportTypeImg(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTYPEIMG)));
				mIssueEntity.setSportTime(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTTIME)));
				mIssueEntity.setCosttime(cursor.getString(cursor
						.getColumnIndex(KEY_COSTTIME)));
				mIssueEntity.setSportStatus(cursor.getString(cursor
						.getColumnIndex(KEY_SPORTSTATUS)));
				mIssueEntity.setStayWiths(cursor.getString(cursor
						.getColumnIndex(KEY_STAYWITHS)));
				mIssueEntity.setFeeling(cursor.getString(cursor
						.getColumnIndex(KEY_FEELING)));
				mIssueEntity.setLocation(cursor.getString(cursor
						.getColumnIndex(KEY_LOCATION)));
				mIssueEntity.setLocation_code(cursor.getString(cursor
						.getColumnIndex(KEY_LOCATION_CODE)));
				mIssueEntity.setPrivateFlag(cursor.getString(cursor
						.getColumnIndex(KEY_PRIVATEFLG)));
				mIssueEntity.setStrCity(cursor.getString(cursor
						.getColumnIndex(KEY_STRCITY)));
				mIssueEntity.setPhotoPath(cursor.getString(cursor
						.getColumnIndex(KEY_PHOTOPATH)));
				mIssueEntity.setWeibo(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBO)));
				mIssueEntity.setWeiboCon(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBOCON)));
				mIssueEntity.setIssueTime(cursor.getString(cursor
						.getColumnIndex(KEY_ISSUETIME)));
				mIssueEntity.setIssueFlg(cursor.getString(cursor
						.getColumnIndex(KEY_ISSUEFLG)));
				mIssueEntity.setWeiboFlg(cursor.getString(cursor
						.getColumnIndex(KEY_WEIBOFLG)));
				mIssueEntity.setStrRndNum(cursor.getString(cursor
						.getColumnIndex(KEY_RND)));
				mIssueEntity.setCdnUid(cursor.getString(cursor
						.getColumnIndex(KEY_CODOONFLAG)));
				mIssueEntity.setLatitude(cursor.getString(cursor
						.getColumnIndex(KEY_STRLAT)));
				mIssueEntity.setLongitude(cursor.getString(cursor
						.getColumnIndex(KEY_STRLON)));

			}
			// As in getIssue, closeAll is skipped when a read throws.
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "getWeibo");
		}
		return mIssueEntity;
	}

	/**
	 * 获取件数
	 * 
	 * @param issueFlg
	 *            网络上传状态
	 * @return 件数
	 */
	public int getIssueCount(String issueFlg) {
		// row stays 0 if the query throws, which looks the same to the caller as no matching rows.
		int row = 0;
		try {
			// COUNT(1) always yields exactly one result row, even when nothing matches, so
			// moveToFirst and getInt(0) read 0 for an empty table rather than failing.
			String sql = "SELECT COUNT(1) FROM issue WHERE issueFlg = ? ;";
			cursor = selectDBInfo(sql, new String[] { issueFlg });
			cursor.moveToFirst();
			row = cursor.getInt(0);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "getIssueCount");
		}
		return row;
	}

	/**
	 * 获取件数
	 * 
	 * @param weiboFlg
	 *            微博上传状态
	 * @return 件数
	 */
	public int getWeiboCount(String weiboFlg) {
		int row = 0;
		try {
			// Counts by weiboFlg; the same single-row COUNT result applies.
			String sql = "SELECT COUNT(1) FROM issue WHERE weiboFlg = ? ;";
			cursor = selectDBInfo(sql, new String[] { weiboFlg });
			cursor.moveToFirst();
			row = cursor.getInt(0);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "getWeiboCount");
		}
		return row;
	}

	/**
	 * 清除已上传的运动记录
	 */
	public void deleteIssue() {
		try {
			// Example: after updateIssue(5) and updateWeibo(5), the row with sportId 5 is removed
			// here; after only updateIssue(5), its weiboFlg is unchanged and the row stays.
			String sqlString = "DELETE FROM issue WHERE issueFlg = '0' AND  weiboFlg = '0';";
			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "deleteIssue");
		}
	}

	/**
	 * 清除全部运动记录
	 */
	public void delete() {
		try {
			// Removes every row whatever its flags, including rows not yet uploaded.
			String sqlString = "DELETE FROM issue;";
			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "delete");
		}
	}
	
	/**
	 * 清除运动记录
	 * 
	 * @param sportId
	 *            运动ID
	 */
	public void deleteIssue(int sportId) {
		try {
			// Removes the row with this sportId regardless of its flags; sportId 5 gives "DELETE
			// FROM issue WHERE sportId = 5 ;".
			String sqlString = "DELETE FROM issue WHERE sportId = " + sportId
					+ " ;";
			execSql(sqlString);
		} catch (Exception e) {
			SportQApplication.reortError(e, "IssueDB", "deleteIssue");
		}
	}
}
