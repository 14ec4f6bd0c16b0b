package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.MineWristEntity;

/**
 * 我的榜信息（myinfo表）
 */
public class MyInfoDB extends BaseDB5 {
	private static final String TBL_NAME = "myinfo";
	private static final String KEY_MYID = "myid";
	private static final String KEY_MSGID = "msgid";
	private static final String KEY_ARFLG = "arflg";
	private static final String KEY_ALLRNKFLG = "allrnkflg";
	private static final String KEY_DEVID = "devid";
	private static final String KEY_FBGIMG = "fbgimg";// 他人背景图
	private static final String KEY_AUTHFLAG = "authflag";
	private static final String KEY_MBGIMG = "mbgimg";// 我的背景图
	private static final String KEY_RLFLG = "rlflg";
	private static final String KEY_RMFLG = "rmflg";
	private static final String KEY_RANKING = "ranking";
	private static final String KEY_STEPGDT = "stepgdt";
	private static final String KEY_STEPHIGERST = "stephigerst";
	private static final String KEY_STEPNUM = "stepnum";
	private static final String KEY_TOPFLG = "topflg";
	private static final String KEY_ALLID = "allid";
	private static final String KEY_TB1 = "tb1";// 运动者账号
	private static final String KEY_TB2 = "tb2";// 朋友id
	private static final String KEY_TB3 = "tb3";// 分享时间
	private static final String KEY_TB4 = "tb4";// 目标名称
	private static final String KEY_TB5 = "tb5";// 我的个性签名
	private static final String KEY_TB6 = "tb6";// 朋友个性签名

	public MyInfoDB(Context context) {
		super(context);
	}

	/**
	 * 保存我的榜信息，同一分享id的旧记录先删除
	 */
	public long insertMyInfo(MineWristEntity entity) {
		long result = -2;
		try {
			String myId = SportQApplication.getInstance().getUserID();
			execSQL("delete from " + TBL_NAME + " where " + KEY_MYID + " = ? and " + KEY_MSGID + " = ?",
					new Object[] { myId, entity.getMsgId() });
			ContentValues cv = new ContentValues();
			cv.put(KEY_MYID, myId);
			cv.put(KEY_MSGID, entity.getMsgId());
			cv.put(KEY_ARFLG, entity.getaRflg());
			cv.put(KEY_ALLRNKFLG, entity.getAllrnkFlg());
			cv.put(KEY_DEVID, entity.getDevId());
			cv.put(KEY_FBGIMG, entity.getfBgImg());
			cv.put(KEY_AUTHFLAG, entity.getAuthFlag());
			cv.put(KEY_MBGIMG, entity.getmBgImg());
			cv.put(KEY_RLFLG, entity.getrLflg());
			cv.put(KEY_RMFLG, entity.getrMflg());
			cv.put(KEY_RANKING, entity.getRanking());
			cv.put(KEY_STEPGDT, entity.getStepGdt());
			cv.put(KEY_STEPHIGERST, entity.getStepHigerst());
			cv.put(KEY_STEPNUM, entity.getStepNum());
			cv.put(KEY_TOPFLG, entity.getTopFlg());
			cv.put(KEY_ALLID, entity.getAllId());
			cv.put(KEY_TB1, entity.getUserId());
			cv.put(KEY_TB2, entity.getfUserId());
			cv.put(KEY_TB3, entity.getTime());
			cv.put(KEY_TB4, entity.getmName());
			cv.put(KEY_TB5, entity.getmSignature());
			cv.put(KEY_TB6, entity.getfSignature());
			result = insertDBInfo(cv, TBL_NAME);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "MyInfoDB", "insertMyInfo");
		}
		return result;
	}

	/**
	 * 取分享id对应的我的榜信息，没有时返回空的实体
	 */
	public MineWristEntity getMyInfo(String msgid) {
		MineWristEntity entity = new MineWristEntity();
		try {
			String sql = "select * from " + TBL_NAME + " where " + KEY_MYID + " = ? and " + KEY_MSGID + " = ?";
			cursor = selectDBInfo(sql, new String[] { SportQApplication.getInstance().getUserID(), msgid });
			if (cursor != null && cursor.moveToNext()) {
				entity.setMsgId(cursor.getString(cursor.getColumnIndex(KEY_MSGID)));
				entity.setaRflg(cursor.getString(cursor.getColumnIndex(KEY_ARFLG)));
				entity.setAllrnkFlg(cursor.getString(cursor.getColumnIndex(KEY_ALLRNKFLG)));
				entity.setDevId(cursor.getString(cursor.getColumnIndex(KEY_DEVID)));
				entity.setfBgImg(cursor.getString(cursor.getColumnIndex(KEY_FBGIMG)));
				entity.setAuthFlag(cursor.getString(cursor.getColumnIndex(KEY_AUTHFLAG)));
				entity.setmBgImg(cursor.getString(cursor.getColumnIndex(KEY_MBGIMG)));
				entity.setrLflg(cursor.getString(cursor.getColumnIndex(KEY_RLFLG)));
				entity.setrMflg(cursor.getString(cursor.getColumnIndex(KEY_RMFLG)));
				entity.setRanking(cursor.getString(cursor.getColumnIndex(KEY_RANKING)));
				entity.setStepGdt(cursor.getString(cursor.getColumnIndex(KEY_STEPGDT)));
				entity.setStepHigerst(cursor.getString(cursor.getColumnIndex(KEY_STEPHIGERST)));
				entity.setStepNum(cursor.getString(cursor.getColumnIndex(KEY_STEPNUM)));
				entity.setTopFlg(cursor.getString(cursor.getColumnIndex(KEY_TOPFLG)));
				entity.setAllId(cursor.getString(cursor.getColumnIndex(KEY_ALLID)));
				entity.setUserId(cursor.getString(cursor.getColumnIndex(KEY_TB1)));
				entity.setfUserId(cursor.getString(cursor.getColumnIndex(KEY_TB2)));
				entity.setTime(cursor.getString(cursor.getColumnIndex(KEY_TB3)));
				entity.setmName(cursor.getString(cursor.getColumnIndex(KEY_TB4)));
				entity.setmSignature(cursor.getString(cursor.getColumnIndex(KEY_TB5)));
				entity.setfSignature(cursor.getString(cursor.getColumnIndex(KEY_TB6)));
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "MyInfoDB", "getMyInfo");
		}
		return entity;
	}

	/**
	 * 更新我的背景图
	 */
	public void updateImg(String imgUrl) {
		execSQL("update " + TBL_NAME + " set " + KEY_MBGIMG + " = ? where " + KEY_MYID + " = ?",
				new Object[] { imgUrl, SportQApplication.getInstance().getUserID() });
	}

	/**
	 * 更新分享id对应的榜单海报
	 */
	public void updateRankingImg(String imgUrl, String msgid) {
		execSQL("update " + TBL_NAME + " set " + KEY_FBGIMG + " = ? where " + KEY_MYID + " = ? and " + KEY_MSGID + " = ?",
				new Object[] { imgUrl, SportQApplication.getInstance().getUserID(), msgid });
	}

	/**
	 * 更新该用户作为朋友时的个性签名
	 */
	public void setNewSignature(String userId, String signature) {
		execSQL("update " + TBL_NAME + " set " + KEY_TB6 + " = ? where " + KEY_MYID + " = ? and " + KEY_TB2 + " = ?",
				new Object[] { signature, SportQApplication.getInstance().getUserID(), userId });
	}

	/**
	 * 更新分享id对应的我的个性签名
	 */
	public void setNewSignatureMine(String msgid, String signature) {
		execSQL("update " + TBL_NAME + " set " + KEY_TB5 + " = ? where " + KEY_MYID + " = ? and " + KEY_MSGID + " = ?",
				new Object[] { signature, SportQApplication.getInstance().getUserID(), msgid });
	}

	/**
	 * 删除该用户的全部记录
	 */
	public void deleteAll(String myId) {
		execSQL("delete from " + TBL_NAME + " where " + KEY_MYID + " = ?", new Object[] { myId });
	}
}
