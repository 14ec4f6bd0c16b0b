/*
 * Base result type for parsed responses: a public status code and reason, plus result and message
 * strings behind accessors; FriendListResult extends it with friend counts and a friend list.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;

import java.util.ArrayList;

public class JsonResult {

	public int stateCode; // 状态码
	public String reason; // 原因
	private String result; // 结果
	private String message; // 消息

	public String getResult() {
		return this.result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/***
	 * 获取朋友列表 返回
	 *********************************************/
	public static class FriendListResult extends JsonResult {
		// 关注数
		private int conNum = 0;
		// 粉丝数
		private int fanNum = 0;
		// 好友数
		private int friendNum = 0;
		// 好友列表
		public ArrayList<FriendEntity> friendList = new ArrayList<FriendEntity>();

		/**
		 * Counts start at 0 and the list starts empty, so a result whose setters were never called
		 * reads as zero counts and no friends rather than null.
		 */
		public int getConNum() {
			return conNum;
		}

		public void setConNum(int conNum) {
			this.conNum = conNum;
		}

		public int getFanNum() {
			return fanNum;
		}

		public void setFanNum(int fanNum) {
			this.fanNum = fanNum;
		}

		public int getFriendNum() {
			return friendNum;
		}

		public void setFriendNum(int friendNum) {
			this.friendNum = friendNum;
		}

		public ArrayList<FriendEntity> getFriendList() {
			return friendList;
		}

		/**
		 * Replaces the list reference rather than filling the existing one; passing null makes
		 * getFriendList return null.
		 */
		public void setFriendList(ArrayList<FriendEntity> friendList) {
			this.friendList = friendList;
		}

	}
}
