/*
 * Holds one chat group's data for exchange with the server, along with one member being added and
 * an operation result code, as a serializable bean of plain string fields. Every value is a
 * String, including counts, grades and flags, so callers compare codes such as "0" or "1" with
 * equals and parse membernums themselves. No accessor validates or converts anything.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class ChatGroupEntity implements Serializable {
	/**
	 * Fixed version for Java serialization; changing it makes earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1048199729203353363L;

	/**
	 * Kept as text, not a number, so a null or non-numeric value passes through unchanged until
	 * some caller parses it.
	 */
	private String membernums;// 群组人数前端不提示
	private String groupId;// 群聊ID
	private String pyin;// 群聊拼音
	private String fullPyin;// 群聊全拼
	private String groupName;// 群聊昵称
	private String groupNameBk;// 群聊昵称(备份)
	private String groupPhoto;// 群聊头像
	private String caretId;// 群聊人ID
	/**
	 * The grade codes are strings, so "2" and the int 2 never match; comparisons need equals
	 * rather than ==.
	 */
	private String groupGrade;// 群聊级别(0 普通、1 管理员、2群主)
	private String notifiFlg;// 消息推送标记(1 表示 接受  0 表示 不接受)
	private String updateFlg;// 群聊更新标记(0 头像群聊不更新、1 头像群聊更新 默认是0)
	private String userIconDelFlg;// 群聊用户头像标记(0 群聊用户头像 不删除 1 群聊用于头像 删除 默认是 0)
	private String serId;// 服务器操作状态 operFlg=0 添加 操作时  返回    operFlg=1 修改 操作时  传参   operFlg=2 添加 修改 返回  operFlg=3 添加操作时候  表示本地以及存在相同的数据  前端暂时不提示

	/**
	 * These three member fields sit beside the group fields in the same object, so one instance
	 * carries both a group and the member being added to it.
	 */
	private String userId;// 添加成员ID
	private String userPhoto;// 添加成员头像
	private String userName;// 添加成员昵称
	
	/**
	 * The bean never sets or checks this code itself; it holds whatever the handler of a server
	 * reply stores.
	 */
	private String ident;// 操作是否成功0 表示成功 1 表示失败


	public String getMembernums() {
		return membernums;
	}

	public void setMembernums(String membernums) {
		this.membernums = membernums;
	}

	public String getFullPyin() {
		return fullPyin;
	}

	public void setFullPyin(String fullPyin) {
		this.fullPyin = fullPyin;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupNameBk() {
		return groupNameBk;
	}

	public void setGroupNameBk(String groupNameBk) {
		this.groupNameBk = groupNameBk;
	}

	public String getGroupPhoto() {
		return groupPhoto;
	}

	public void setGroupPhoto(String groupPhoto) {
		this.groupPhoto = groupPhoto;
	}

	public String getCaretId() {
		return caretId;
	}

	public void setCaretId(String caretId) {
		this.caretId = caretId;
	}

	public String getGroupGrade() {
		return groupGrade;
	}

	public void setGroupGrade(String groupGrade) {
		this.groupGrade = groupGrade;
	}

	public String getNotifiFlg() {
		return notifiFlg;
	}

	public void setNotifiFlg(String notifiFlg) {
		this.notifiFlg = notifiFlg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSerId() {
		return serId;
	}

	public void setSerId(String serId) {
		this.serId = serId;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public String getUpdateFlg() {
		return updateFlg;
	}

	public void setUpdateFlg(String updateFlg) {
		this.updateFlg = updateFlg;
	}

	public String getUserIconDelFlg() {
		return userIconDelFlg;
	}

	public void setUserIconDelFlg(String userIconDelFlg) {
		this.userIconDelFlg = userIconDelFlg;
	}

	public String getPyin() {
		return pyin;
	}

	public void setPyin(String pyin) {
		this.pyin = pyin;
	}
}
