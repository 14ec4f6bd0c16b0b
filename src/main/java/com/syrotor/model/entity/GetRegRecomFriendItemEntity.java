package com.syrotor.model.entity;

/**
 * Not Serializable, so a non-empty list of these blocks serializing GetRegRecomFriendEntity.
 */
public class GetRegRecomFriendItemEntity {

	private String sIfid;
	private String sIfimg;
	



	public String getsIfid() {
		return sIfid;
	}



	public void setsIfid(String sIfid) {
		this.sIfid = sIfid;
	}



	public String getsIfimg() {
		return sIfimg;
	}



	public void setsIfimg(String sIfimg) {
		this.sIfimg = sIfimg;
	}

	
}
