/*
 * Carries one recommended-friend entry: a user id and names, sign, sex, image and flag strings, a
 * listen status, a display flag, an optional locally loaded photo and two lists of nested items.
 * Plain getters and setters move values in and out. The lists are stored and returned by
 * reference, so a caller that edits a list after setList or setImgResule also changes what this
 * object holds.
 */
package com.syrotor.model.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * phoneimg is transient: Bitmap is not Serializable, so a serialized copy comes back without it.
 */
public class GetRegRecomFriendEntity implements Serializable{

	/**
	 * A fixed version lets serialized copies stay readable after fields are added, while changing
	 * the number breaks every earlier copy.
	 */
	private static final long serialVersionUID = 4225227639306301889L;
	private String sUid;
	private String sinUn;
	private String strUn;
	private String atsRs;
	private String phoneName;
	/*是否接听*/
	private String listenInStatus;
	/*是否显示头像*/
	private int isProgress;
	/*本地头像*/
	private transient Bitmap phoneimg;
	private String sSign;
	private String atRes;
	private String atFlg;
	private String sSys;
	private String sSex;
	private String sImg;
	private String sRs;
	
	/**
	 * Stays null until setList is called, and the getter returns null rather than an empty list,
	 * so callers must check for null before iterating. Both element types implement Serializable,
	 * so the lists are written out along with this object.
	 */
	private ArrayList<GetRegRecomFriendItemEntity> list = null;
	/**
	 * Has the same null default as list and holds GetRegRecomItemEntity elements.
	 */
	private ArrayList<GetRegRecomItemEntity> imgResule = null;
	
	
	
	public String getPhoneName() {
		return phoneName;
	}
	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}	
	
	public Bitmap getPhoneimg() {
		return phoneimg;
	}
	public void setPhoneimg(Bitmap phoneimg) {
		this.phoneimg = phoneimg;
	}
	public int getIsProgress() {
		return isProgress;
	}
	public void setIsProgress(int isProgress) {
		this.isProgress = isProgress;
	}
	public String getAtsRs() {
		return atsRs;
	}
	public void setAtsRs(String atsRs) {
		this.atsRs = atsRs;
	}
	
	public String getAtFlg() {
		return atFlg;
	}
	public String getsRs() {
		return sRs;
	}
	public void setsRs(String sRs) {
		this.sRs = sRs;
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
	public String getsImg() {
		return sImg;
	}
	public void setsImg(String sImg) {
		this.sImg = sImg;
	}
	public String getsSex() {
		return sSex;
	}
	public void setsSex(String sSex) {
		this.sSex = sSex;
	}
	public String getsSign() {
		return sSign;
	}
	public void setsSign(String sSign) {
		this.sSign = sSign;
	}
	public String getsSys() {
		return sSys;
	}
	public void setsSys(String sSys) {
		this.sSys = sSys;
	}
	public String getsUid() {
		return sUid;
	}
	public void setsUid(String sUid) {
		this.sUid = sUid;
	}
	public String getSinUn() {
		return sinUn;
	}
	public void setSinUn(String sinUn) {
		this.sinUn = sinUn;
	}
	public String getStrUn() {
		return strUn;
	}
	public void setStrUn(String strUn) {
		this.strUn = strUn;
	}

	
	
	public String getListenInStatus() {
		return listenInStatus;
	}
	public void setListenInStatus(String listenInStatus) {
		this.listenInStatus = listenInStatus;
	}
	public ArrayList<GetRegRecomFriendItemEntity> getList() {
		return list;
	}
	public void setList(ArrayList<GetRegRecomFriendItemEntity> list) {
		this.list = list;
	}
	
	
	public ArrayList<GetRegRecomItemEntity> getImgResule() {
		return imgResule;
	}
	public void setImgResule(ArrayList<GetRegRecomItemEntity> imgResule) {
		this.imgResule = imgResule;
	}
	
}
