/*
 * Saves step-ranking results when no chat screen is open, for example after a push or a background
 * upload. Each method first binds ChatInitTools to the given ChatActivity, or to the plain Context
 * when that is null, and only then calls into it. loadInfoDo then also writes the ranking entity
 * to MyInfoDB and its rank list to RankInfoDB.
 */
package com.syrotor.utils;

import android.content.Context;

import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.new_chatting.ChatInitTools;
import com.syrotor.db.MyInfoDB;
import com.syrotor.db.RankInfoDB;
import com.syrotor.json.MyRankingListHandler;
import com.syrotor.model.entity.MineWristEntity;

/**
 * 步数排行榜：不在聊天画面时（推送、后台上传）取得小米手环数据并保存排行榜消息，
 * 处理同ChatInitTools，没有打开的聊天画面时chatActivity为null
 */
public class RankingListUtil {
	private static RankingListUtil rankingListUtil;

	/**
	 * The shared instance is created on the first call and returned on every later one.
	 */
	public static RankingListUtil getInstance() {
		if (rankingListUtil == null) {
			synchronized (RankingListUtil.class) {
				rankingListUtil = new RankingListUtil();
			}
		}
		return rankingListUtil;
	}

	/**
	 * 取得小米手环的运动数据并提交，之后刷新排行榜
	 */
	public static void getXiaoMiInfo(Context context, String strUploadDataFlg, ChatActivity chatActivity) {
		// Binding comes before the call below, so ChatInitTools works against the open screen when
		// there is one and against the given context otherwise.
		if (chatActivity != null) {
			ChatInitTools.getInstance(chatActivity);
		} else {
			ChatInitTools.setmContext(context);
		}
		ChatInitTools.getXiaoMiInfo(strUploadDataFlg);
	}

	/**
	 * 保存排行榜消息、我的排行信息和排行榜的名次列表
	 */
	public void loadInfoDo(Context context, MyRankingListHandler.MyRankingListResult myRankingListResult,
			ChatActivity chatActivity) {
		if (myRankingListResult == null) {
			return;
		}
		MineWristEntity entity = myRankingListResult.getEntity();
		// A result without an entity is skipped, so nothing is written to either table.
		if (entity != null) {
			if (chatActivity != null) {
				ChatInitTools.getInstance(chatActivity);
			} else {
				ChatInitTools.setmContext(context);
			}
			ChatInitTools.setMsgInList(entity, null);
			MyInfoDB myinfoDB = new MyInfoDB(context);
			myinfoDB.insertMyInfo(entity);
			new RankInfoDB(context).insertRankInfo(entity.getiWList(), entity.getMsgId());
		}
	}
}
