/*
 * Holds one trends entry: its sTdId and sTdDate, the sUNm and sUid strings, the sPFlg, smUsr and
 * atFlg strings, and a list of TrendsFriendEntity. Every field, the list included, is null until
 * set.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class TrendsEntity {
	/**
	 * The setter keeps the caller's list, so later changes to that list show up here; getEntities
	 * hands back the same reference.
	 */
	private ArrayList<TrendsFriendEntity> entities;
	
	private String sTdId;
	private String sTdDate;
	private String sUNm;
	private String sUid;
	private String sPFlg;
	private String smUsr;
	private String atFlg;
	
	
	
	
	public String getAtFlg() {
		return atFlg;
	}


	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}


	public String getsPFlg() {
		return sPFlg;
	}


	public void setsPFlg(String sPFlg) {
		this.sPFlg = sPFlg;
	}


	public String getsUNm() {
		return sUNm;
	}


	public void setsUNm(String sUNm) {
		this.sUNm = sUNm;
	}


	public String getsUid() {
		return sUid;
	}


	public void setsUid(String sUid) {
		this.sUid = sUid;
	}


	public String getSmUsr() {
		return smUsr;
	}


	public void setSmUsr(String smUsr) {
		this.smUsr = smUsr;
	}


	public String getsTdId() {
		return sTdId;
	}


	public void setsTdId(String sTdId) {
		this.sTdId = sTdId;
	}


	public String getsTdDate() {
		return sTdDate;
	}


	public void setsTdDate(String sTdDate) {
		this.sTdDate = sTdDate;
	}


	public ArrayList<TrendsFriendEntity> getEntities() {
		return entities;
	}


	public void setEntities(ArrayList<TrendsFriendEntity> entities) {
		this.entities = entities;
	}

	
	
	
	
}
