/*
 * Plain mutable holder for one chat message record: a Long id, an Integer progress value and
 * sixteen String fields, each read and written only through its own getter and setter pair.
 * Nothing is validated, copied or derived. Every field starts null under the no-argument
 * constructor and is filled either by the eighteen-argument constructor or by setters in any
 * order.
 */
package com.syrotor.db.orm.entity;

/**
 * Chatmsg entity.
 */

public class Chatmsg {

	// Fields

	private Long chatMsgId;
	/**
	 * fort and sorf are unconstrained strings; no set of allowed values is enforced here, so any
	 * text or null is stored as given.
	 */
	private String fort;
	private String sorf;
	private String fromId;
	private String fromName;
	private String fromImgUrl;
	private String fromSex;
	/**
	 * roundProgress is a boxed Integer, so it can be null, and unboxing an unset value into an int
	 * throws NullPointerException.
	 */
	private Integer roundProgress;
	private String myId;
	private String myImgUrl;
	private String mySex;
	private String msgContent;
	private String msgDate;
	private String binaryFileFlag;
	private String fromMsgId;
	private String serMsgId;
	private String prop;
	private String locImgUrl;

	// Constructors

	/** default constructor */
	public Chatmsg() {
	}

	/** minimal constructor */
	public Chatmsg(Long chatMsgId) {
		// Only the id is set; the other seventeen fields stay null until their setters run.
		this.chatMsgId = chatMsgId;
	}

	/** full constructor */
	public Chatmsg(Long chatMsgId, String fort, String sorf, String fromId,
			String fromName, String fromImgUrl, String fromSex,
			Integer roundProgress, String myId, String myImgUrl, String mySex,
			String msgContent, String msgDate, String binaryFileFlag,
			String fromMsgId, String serMsgId, String prop, String locImgUrl) {
		// Arguments are assigned by position, and most neighbours are Strings, so swapping two
		// such arguments at a call site still compiles and silently stores values in the wrong
		// fields.
		this.chatMsgId = chatMsgId;
		this.fort = fort;
		this.sorf = sorf;
		this.fromId = fromId;
		this.fromName = fromName;
		this.fromImgUrl = fromImgUrl;
		this.fromSex = fromSex;
		this.roundProgress = roundProgress;
		this.myId = myId;
		this.myImgUrl = myImgUrl;
		this.mySex = mySex;
		this.msgContent = msgContent;
		this.msgDate = msgDate;
		this.binaryFileFlag = binaryFileFlag;
		this.fromMsgId = fromMsgId;
		this.serMsgId = serMsgId;
		this.prop = prop;
		this.locImgUrl = locImgUrl;
	}

	// Property accessors

	public Long getChatMsgId() {
		// Returns the Long as stored, which is null when neither the id constructor nor
		// setChatMsgId has supplied one.
		return this.chatMsgId;
	}

	public void setChatMsgId(Long chatMsgId) {
		this.chatMsgId = chatMsgId;
	}

	public String getFort() {
		return this.fort;
	}

	public void setFort(String fort) {
		this.fort = fort;
	}

	public String getSorf() {
		return this.sorf;
	}

	public void setSorf(String sorf) {
		this.sorf = sorf;
	}

	public String getFromId() {
		return this.fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getFromName() {
		return this.fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromImgUrl() {
		return this.fromImgUrl;
	}

	public void setFromImgUrl(String fromImgUrl) {
		this.fromImgUrl = fromImgUrl;
	}

	public String getFromSex() {
		return this.fromSex;
	}

	public void setFromSex(String fromSex) {
		this.fromSex = fromSex;
	}

	public Integer getRoundProgress() {
		return this.roundProgress;
	}

	public void setRoundProgress(Integer roundProgress) {
		this.roundProgress = roundProgress;
	}

	public String getMyId() {
		return this.myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getMyImgUrl() {
		return this.myImgUrl;
	}

	public void setMyImgUrl(String myImgUrl) {
		this.myImgUrl = myImgUrl;
	}

	public String getMySex() {
		return this.mySex;
	}

	public void setMySex(String mySex) {
		this.mySex = mySex;
	}

	public String getMsgContent() {
		return this.msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgDate() {
		return this.msgDate;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public String getBinaryFileFlag() {
		return this.binaryFileFlag;
	}

	public void setBinaryFileFlag(String binaryFileFlag) {
		this.binaryFileFlag = binaryFileFlag;
	}

	public String getFromMsgId() {
		return this.fromMsgId;
	}

	public void setFromMsgId(String fromMsgId) {
		this.fromMsgId = fromMsgId;
	}

	public String getSerMsgId() {
		return this.serMsgId;
	}

	public void setSerMsgId(String serMsgId) {
		this.serMsgId = serMsgId;
	}

	public String getProp() {
		return this.prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getLocImgUrl() {
		// Unlike the other getters this reads the field without this., which has the same effect
		// because no local or parameter shadows it.
		return locImgUrl;
	}

	public void setLocImgUrl(String locImgUrl) {
		this.locImgUrl = locImgUrl;
	}

}
