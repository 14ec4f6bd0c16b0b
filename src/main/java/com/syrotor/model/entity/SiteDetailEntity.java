/*
 * Gathers the data for one place: counts as boxed Integers, coordinates as boxed Doubles, text as
 * strings, lists of FriendEntity, PlanToEntity, LevMsgEntity and LikeImageEntity objects, and a
 * single FriendEntity landowner. Every field starts null and is filled through its setter. The
 * getters return the stored references, so list contents can be changed through them. toString
 * prints the fields from surplus_count through longtitude only, and it calls each nested object's
 * own toString.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteDetailEntity implements Serializable {

	/**
	 * Changing this id makes instances serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 3691146514464991955L;

	/**
	 * Counts are boxed Integers, so an unset count is null and unboxing it throws
	 * NullPointerException. A zero has to be set explicitly.
	 */
	private Integer surplus_count;

	private Integer planNumber;

	private String address;

	private Integer beinNumber;

	private Integer camesNumber;

	private String placeName;

	private String city;

	/**
	 * Serializing this entity also serializes the list elements, so each nested type must itself
	 * be Serializable or serialization fails.
	 */
	private ArrayList<PlanToEntity> planToComeEntities;

	private ArrayList<FriendEntity> camePeoEntities;

	/**
	 * A single FriendEntity rather than a list; null when unset.
	 */
	private FriendEntity landowner;

	private String phoneNumber;

	private ArrayList<LevMsgEntity> levMsgEntities;

	private Integer placePhotoCount;

	/**
	 * latitude and longtitude are separate nullable Doubles. Nothing checks that both are set or
	 * that they lie within any range.
	 */
	private Double latitude;

	private Double longtitude;

	/**
	 * Shares the FriendEntity type with camePeoEntities and landowner. Nothing stops the same
	 * object from appearing in several of them.
	 */
	private ArrayList<FriendEntity> rightHereEntities;

	/**
	 * placeCd and the fields after it are not included in toString.
	 */
	private String placeCd;

	// 名称
	private String strMNm;

	// メッセージ数
	private String strMNum;

	/**
	 * A string like the other strM fields; no set of values is enforced.
	 */
	private String strMSex;

	// 詳細イメージ画像
	private String strMuImg;

	// ユーザー名
	private String strMu;

	// いいね押下件数
	private String strLk;

	// コメント数
	private String sLkNum;

	// 運動コメント内容
	private ArrayList<String> lstKd;

	/**
	 * The accessors appear above the strAdUrl declaration. Java resolves fields anywhere in the
	 * class body, so this order has no effect.
	 */
	public String getStrAdUrl() {
		return strAdUrl;
	}

	public void setStrAdUrl(String strAdUrl) {
		this.strAdUrl = strAdUrl;
	}

	/**
	 * LikeImageEntity objects are kept separately from the strLk and sLkNum strings. Nothing keeps
	 * the list length and those strings in agreement.
	 */
	private ArrayList<LikeImageEntity> lstLk;

	// 運動発言数件
	private String strCl;
	
	private String strActImg;

	// 広告URL
	private String strAdUrl;

	

	public String getStrActImg() {
		return strActImg;
	}

	public void setStrActImg(String strActImg) {
		this.strActImg = strActImg;
	}

	public String getsLkNum() {
		return sLkNum;
	}

	public void setsLkNum(String sLkNum) {
		this.sLkNum = sLkNum;
	}

	public String getStrMNm() {
		return strMNm;
	}

	public void setStrMNm(String strMNm) {
		this.strMNm = strMNm;
	}

	public String getStrCl() {
		return strCl;
	}

	public void setStrCl(String strCl) {
		this.strCl = strCl;
	}

	public String getStrLk() {
		return strLk;
	}

	public void setStrLk(String strLk) {
		this.strLk = strLk;
	}

	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public ArrayList<String> getLstKd() {
		return lstKd;
	}

	public void setLstKd(ArrayList<String> lstKd) {
		this.lstKd = lstKd;
	}

	public ArrayList<LikeImageEntity> getLstLk() {
		return lstLk;
	}

	public void setLstLk(ArrayList<LikeImageEntity> lstLk) {
		this.lstLk = lstLk;
	}

	public String getStrMu() {
		return strMu;
	}

	public void setStrMu(String strMu) {
		this.strMu = strMu;
	}

	public String getStrMSex() {
		return strMSex;
	}

	public void setStrMSex(String strMSex) {
		this.strMSex = strMSex;
	}

	public String getStrMuImg() {
		return strMuImg;
	}

	public void setStrMuImg(String strMuImg) {
		this.strMuImg = strMuImg;
	}

	public String getStrMNum() {
		return strMNum;
	}

	public void setStrMNum(String strMNum) {
		this.strMNum = strMNum;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public Integer getPlanNumber() {
		return planNumber;
	}

	public void setPlanNumber(Integer planNumber) {
		this.planNumber = planNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getBeinNumber() {
		return beinNumber;
	}

	public void setBeinNumber(Integer beinNumber) {
		this.beinNumber = beinNumber;
	}

	public Integer getCamesNumber() {
		return camesNumber;
	}

	public void setCamesNumber(Integer camesNumber) {
		this.camesNumber = camesNumber;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns the stored list, which is null until set. Callers that iterate must check for null
	 * first.
	 */
	public ArrayList<PlanToEntity> getPlanToComeEntities() {
		return planToComeEntities;
	}

	public void setPlanToComeEntities(ArrayList<PlanToEntity> planToComeEntities) {
		this.planToComeEntities = planToComeEntities;
	}

	public ArrayList<FriendEntity> getCamePeoEntities() {
		return camePeoEntities;
	}

	public void setCamePeoEntities(ArrayList<FriendEntity> camePeoEntities) {
		this.camePeoEntities = camePeoEntities;
	}

	public FriendEntity getLandowner() {
		return landowner;
	}

	public void setLandowner(FriendEntity landowner) {
		this.landowner = landowner;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public ArrayList<LevMsgEntity> getLevMsgEntities() {
		return levMsgEntities;
	}

	public void setLevMsgEntities(ArrayList<LevMsgEntity> levMsgEntities) {
		this.levMsgEntities = levMsgEntities;
	}

	public Integer getSurplus_count() {
		return surplus_count;
	}

	public void setSurplus_count(Integer surplus_count) {
		this.surplus_count = surplus_count;
	}

	public Integer getPlacePhotoCount() {
		return placePhotoCount;
	}

	public void setPlacePhotoCount(Integer placePhotoCount) {
		this.placePhotoCount = placePhotoCount;
	}

	/**
	 * Returns a boxed Double. Unboxing it while it is unset throws NullPointerException.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(Double longtitude) {
		this.longtitude = longtitude;
	}

	public ArrayList<FriendEntity> getRightHereEntities() {
		return rightHereEntities;
	}

	public void setRightHereEntities(ArrayList<FriendEntity> rightHereEntities) {
		this.rightHereEntities = rightHereEntities;
	}

	/**
	 * String concatenation prints "null" for unset fields, so null values themselves cause no
	 * exception. List fields expand through each element's toString, so the output grows with the
	 * list sizes. For example, two camePeoEntities yield "[a, b]", where a and b are those
	 * entities' strings.
	 */
	@Override
	public String toString() {
		return "SiteDetailEntity [surplus_count=" + surplus_count
				+ ", planNumber=" + planNumber + ", address=" + address
				+ ", beinNumber=" + beinNumber + ", camesNumber="
				+ camesNumber + ", placeName=" + placeName + ", city=" + city
				+ ", planToComeEntities=" + planToComeEntities
				+ ", camePeoEntities=" + camePeoEntities + ", landowner="
				+ landowner + ", phoneNumber=" + phoneNumber
				+ ", levMsgEntities=" + levMsgEntities + ", placePhotoCount="
				+ placePhotoCount + ", latitude=" + latitude + ", longtitude="
				+ longtitude + "]";
	}

}
