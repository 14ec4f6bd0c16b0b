package com.syrotor.model.entity;

/**
 * Not Serializable either, which puts the same constraint on the imgResule list.
 */
public class GetRegRecomItemEntity {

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
