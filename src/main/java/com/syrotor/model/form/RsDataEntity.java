/*
 * A plain data holder for the body of a parsed JSON response: the relogin flag, last access time,
 * result code, error message and generated code as strings, plus two entity lists. Both lists
 * start as empty ArrayLists, so their getters return a non-null list until a setter replaces it.
 */
package com.syrotor.model.form;

import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.SnsDictEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 解析Json的body实体
 * 
 */

public class RsDataEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String atFlg;// atFlg=1 跳转到重新登录 0 不执行想要的操作
	private String atRes;// atRes 最后访问的时间
	private String result;// 0是成功
	private String message;// 错误提示信息
	private String sSnt;// 验证码（随机生成）
	

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This has no access modifier, so classes in the same package can read or replace it without
	 * the getter.
	 */
	ArrayList<MainPgDateEntity> siAEntities = new ArrayList<MainPgDateEntity>();// 查询消息列表

	public ArrayList<MainPgDateEntity> getSiAEntities() {
		return siAEntities;
	}

	/**
	 * The caller's list is stored as passed, so later changes the caller makes to it show through
	 * the getter.
	 */
	public void setSiAEntities(ArrayList<MainPgDateEntity> siAEntities) {
		this.siAEntities = siAEntities;
	}
	
	private ArrayList<SnsDictEntity> snsDictEntities = new ArrayList<SnsDictEntity>();

	/**
	 * The lowercase letter after "get" matches the field name sSnt, so renaming one without the
	 * other changes the property name seen by reflection-based mappers.
	 */
	public String getsSnt() {
		return sSnt;
	}

	public void setsSnt(String sSnt) {
		this.sSnt = sSnt;
	}

	public ArrayList<SnsDictEntity> getSnsDictEntities() {
		return snsDictEntities;
	}

	public void setSnsDictEntities(ArrayList<SnsDictEntity> snsDictEntities) {
		this.snsDictEntities = snsDictEntities;
	}
	
	

}
