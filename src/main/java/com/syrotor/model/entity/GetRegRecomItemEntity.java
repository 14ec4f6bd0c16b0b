/*
 * Holds a sport id and a sport image string, forming the serializable element type of
 * GetRegRecomFriendEntity's imgResule list.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class GetRegRecomItemEntity implements Serializable {

	private String sportId;
	private String sportImg;
	
	public void setSportId(String sportId){
		this.sportId = sportId;
	}
	
	public String getSportId(){
		return sportId;
	}
	
	
	public void setSportImg(String sportImg) {
		this.sportImg = sportImg;
	}
	public String getSportImg() {
		return sportImg;
	}
}
