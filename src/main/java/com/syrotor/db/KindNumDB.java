package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;

/**
 * 各类消息的未读数（kindnum表）
 */
public class KindNumDB extends BaseDB4 {
	private static final String TBL_NAME = "kindnum";
	/** 依次为：主页、粉丝、好友、T003、留言、私信未读、CD、评论、小动 */
	private static final String[] KEYS = { "info_num", "fans_num", "fri_num", "t003_num", "msg_num",
			"bk_01", "bk_02", "bk_03", "bk_04" };

	public KindNumDB(Context context) {
		super(context);
	}

	/**
	 * 保存逗号分隔的各类消息数，只保留一行
	 */
	public void insertKindNum(String strNums) {
		try {
			String[] nums = strNums.split(",");
			ContentValues cv = new ContentValues();
			for (int i = 0; i < KEYS.length && i < nums.length; i++) {
				cv.put(KEYS[i], Integer.parseInt(nums[i].trim()));
			}
			execSql("delete from " + TBL_NAME);
			insertDBInfo(cv, TBL_NAME);
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "KindNumDB", "insertKindNum");
		}
	}

	/**
	 * 更新私信未读数
	 */
	public void updateKindNum(int unreadCount) {
		execSQL("update " + TBL_NAME + " set bk_01 = ?", new Object[] { unreadCount });
	}

	/**
	 * 读出各类消息数并设置到应用的推送计数上
	 */
	public int[] getKindNum() {
		int[] nums = new int[KEYS.length];
		try {
			cursor = selectDBInfo("select * from " + TBL_NAME, new String[] {});
			if (cursor != null && cursor.moveToNext()) {
				for (int i = 0; i < KEYS.length; i++) {
					nums[i] = cursor.getInt(cursor.getColumnIndex(KEYS[i]));
				}
			}
			closeAll();
		} catch (Exception e) {
			SportQApplication.reortError(e, "KindNumDB", "getKindNum");
		}
		SportQApplication.pushHomeCount = nums[0];
		SportQApplication.pushFansCount = nums[1];
		SportQApplication.pushFriCount = nums[2];
		SportQApplication.pushT003Count = nums[3];
		SportQApplication.pushMsgCount = nums[4];
		SportQApplication.pushUnreadCount = nums[5];
		SportQApplication.pushCdCount = nums[6];
		SportQApplication.pushCommentCount = nums[7];
		SportQApplication.pushXiaodongCount = nums[8];
		SportQApplication.pushTabPriCount = SportQApplication.pushCommentCount
				+ SportQApplication.pushMsgCount + SportQApplication.pushUnreadCount;
		return nums;
	}
}
