/*
 * Holds one sportqUserId together with a set of Tripar values, all kept as Strings: a user id, a
 * flag, a sport id and code, the distance, duration, start time, delete and sync flags, a calorie
 * value, a show-line value and an image. The twelve-argument constructor fills every field except
 * TriparShowLine, which only setTriparShowLine sets. Getters and setters pass values through
 * unchanged.
 */
package com.syrotor.db.orm.entity;

/**
 * TripartiteInfo entity.
 */
public class TripartiteInfo {
	// Fields

	private String sportqUserId;// savasport的Id
	private String TriparUserId;// 三方的Id
	private String TriparFlag;// 三方的标记
    private String TriparSptInfoId;//三方的运动信息id(与savasport的运动ID对应)
    private String TriparSptCode;//运动类型
	/**
	 * Distance, duration, start time and calorie are Strings, so no unit, range or date format is
	 * checked, and each accepts null.
	 */
	private String TriparSptDistance; //运动距离
	private String TriparSptLastTime; //运动时间
	private String TriparSptStartTime; //运动开始时间
	private String TriparDeleteFlag;  //三方是否删除
	private String TriparCalorie;  //减少的卡路里
	private String TriparSynFlag; //是否同步
	/**
	 * TriparShowLine has no constructor parameter, so after either constructor it is null until
	 * setTriparShowLine runs.
	 */
	private String TriparShowLine;
	private String TriparImg;
    // Constructors

	/** default constructor */
	public TripartiteInfo() {
	}

	/** full constructor */
	public TripartiteInfo(String sportqUserId, String TriparUserId, String TriparFlag, 
			String TriparSptInfoId, String TriparSptCode, String TriparSptDistance, String TriparSptLastTime,
			String TriparSptStartTime, String TriparDeleteFlag,
			String TriparCalorie, String TriparSynFlag, String TriparImg) {
			// The parameters share the fields' capitalised names, so this. is what directs each
			// value to its field; without it, each line would assign a parameter to itself.
			this.sportqUserId = sportqUserId;
			this.TriparUserId = TriparUserId;
			this.TriparFlag = TriparFlag;
			this.TriparSptInfoId = TriparSptInfoId;
			this.TriparSptCode = TriparSptCode;
			this.TriparSptDistance = TriparSptDistance;
			this.TriparSptLastTime = TriparSptLastTime;
			this.TriparSptStartTime = TriparSptStartTime;
			this.TriparDeleteFlag = TriparDeleteFlag;
			this.TriparCalorie = TriparCalorie;
			this.TriparSynFlag = TriparSynFlag;
			this.TriparImg = TriparImg;
	}

	public String getSportqUserId() {
		return sportqUserId;
	}

	public void setSportqUserId(String sportqUserId) {
		this.sportqUserId = sportqUserId;
	}

	public String getTriparUserId() {
		// JavaBeans introspection names this property triparUserId while the field is
		// TriparUserId, so field-based and accessor-based mappers see different names; the same
		// holds for every Tripar accessor.
		return TriparUserId;
	}

	public void setTriparUserId(String triparUserId) {
		// The parameter starts lowercase while the field starts uppercase, so this bare assignment
		// reaches the field. Renaming the parameter to TriparUserId would make it assign to itself
		// and leave the field unchanged.
		TriparUserId = triparUserId;
	}

	public String getTriparFlag() {
		return TriparFlag;
	}

	public void setTriparFlag(String triparFlag) {
		TriparFlag = triparFlag;
	}

	public String getTriparSptInfoId() {
		return TriparSptInfoId;
	}

	public void setTriparSptInfoId(String triparSptInfoId) {
		TriparSptInfoId = triparSptInfoId;
	}

	public String getTriparSptCode() {
		return TriparSptCode;
	}

	public void setTriparSptCode(String triparSptCode) {
		TriparSptCode = triparSptCode;
	}

	public String getTriparSptDistance() {
		return TriparSptDistance;
	}

	public void setTriparSptDistance(String triparSptDistance) {
		TriparSptDistance = triparSptDistance;
	}

	public String getTriparSptLastTime() {
		return TriparSptLastTime;
	}

	public void setTriparSptLastTime(String triparSptLastTime) {
		TriparSptLastTime = triparSptLastTime;
	}

	public String getTriparSptStartTime() {
		return TriparSptStartTime;
	}

	public void setTriparSptStartTime(String triparSptStartTime) {
		TriparSptStartTime = triparSptStartTime;
	}

	public String getTriparDeleteFlag() {
		return TriparDeleteFlag;
	}

	public void setTriparDeleteFlag(String triparDeleteFlag) {
		TriparDeleteFlag = triparDeleteFlag;
	}

	public String getTriparCalorie() {
		return TriparCalorie;
	}

	public void setTriparCalorie(String triparCalorie) {
		TriparCalorie = triparCalorie;
	}

	public String getTriparSynFlag() {
		return TriparSynFlag;
	}

	public void setTriparSynFlag(String triparSynFlag) {
		TriparSynFlag = triparSynFlag;
	}

	public String getTriparImg() {
		return TriparImg;
	}

	public void setTriparImg(String triparImg) {
		TriparImg = triparImg;
	}

	public String getTriparShowLine() {
		return TriparShowLine;
	}

	public void setTriparShowLine(String triparShowLine) {
		TriparShowLine = triparShowLine;
	}
}
