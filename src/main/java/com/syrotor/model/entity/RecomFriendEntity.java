/*
 * Serializable container of four independent lists of RecomFriendItemEntity. Each list is read and
 * replaced through its own getter and setter, and no list is derived from another.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomFriendEntity implements Serializable {
	private static final long serialVersionUID = 4449200429501434295L;
	/**
	 * All four lists start as null, so callers iterating any of them must check for null first.
	 */
	private ArrayList<RecomFriendItemEntity> sinaRecomList;
	private ArrayList<RecomFriendItemEntity> rennRecomList;
	private ArrayList<RecomFriendItemEntity> sportqRecomList;
	private ArrayList<RecomFriendItemEntity> activeRecomList;

	public ArrayList<RecomFriendItemEntity> getSinaRecomList() {
		return sinaRecomList;
	}

	/**
	 * The setters store the caller's list reference directly, so later changes the caller makes to
	 * that list show through the getter.
	 */
	public void setSinaRecomList(
			ArrayList<RecomFriendItemEntity> sinaRecomList) {
		this.sinaRecomList = sinaRecomList;
	}

	public ArrayList<RecomFriendItemEntity> getRennRecomList() {
		return rennRecomList;
	}

	public void setRennRecomList(
			ArrayList<RecomFriendItemEntity> rennRecomList) {
		this.rennRecomList = rennRecomList;
	}

	public ArrayList<RecomFriendItemEntity> getSportqRecomList() {
		return sportqRecomList;
	}

	public void setSportqRecomList(
			ArrayList<RecomFriendItemEntity> sportqRecomList) {
		this.sportqRecomList = sportqRecomList;
	}

	public ArrayList<RecomFriendItemEntity> getActiveRecomList() {
		return activeRecomList;
	}

	public void setActiveRecomList(
			ArrayList<RecomFriendItemEntity> activeRecomList) {
		this.activeRecomList = activeRecomList;
	}
	
}
