/*
 * Holds one element of a TrendsEntity's list as five String fields (sBeUId, sBeUName, vdFlg,
 * sptImg, sptId), each null until set and returned exactly as stored.
 */
package com.syrotor.model.entity;

public class TrendsFriendEntity {
	private String sBeUId;
	private String sBeUName;
	private String vdFlg;
	private String sptImg;
	private String sptId;

	

	public String getVdFlg() {
		return vdFlg;
	}


	public void setVdFlg(String vdFlg) {
		this.vdFlg = vdFlg;
	}


	public String getSptId() {
		return sptId;
	}


	public void setSptId(String sptId) {
		this.sptId = sptId;
	}


	public String getSptImg() {
		return sptImg;
	}


	public void setSptImg(String sptImg) {
		this.sptImg = sptImg;
	}


	public String getsBeUId() {
		return sBeUId;
	}


	public void setsBeUId(String sBeUId) {
		this.sBeUId = sBeUId;
	}


	public String getsBeUName() {
		return sBeUName;
	}


	public void setsBeUName(String sBeUName) {
		this.sBeUName = sBeUName;
	}
}
