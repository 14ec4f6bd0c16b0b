/*
 * Holds one id and image string pair, which serves as the element type of the list inside
 * GetRegRecomFriendEntity.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class GetRegRecomFriendItemEntity implements Serializable {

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
