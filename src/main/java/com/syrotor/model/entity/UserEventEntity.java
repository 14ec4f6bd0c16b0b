/*
 * Holds one user's profile and activity totals as strings, plus a list of MainEntity records,
 * behind plain getters and setters that store and return values unchanged. Nothing is checked or
 * converted, so each field stays null until its setter runs, and numeric values such as counts,
 * metres and kilocalories must be parsed by whoever reads them. The class is Serializable, so
 * writing an instance with a non-null entity list also requires MainEntity to be serializable, or
 * Java serialization throws NotSerializableException.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * Title: UserEventEntity.java
 * </p>
 * <p>
 * Description:用户信息实体
 * </p>
 */
public class UserEventEntity implements Serializable
{

	/**
	 * Field  serialVersionUID long
	 */
	private static final long serialVersionUID = 4225227639306301889L;

	// 体养关注数
	private String concern;

	// 体养粉丝数
	private String fans;

	// 赞数总计
	private String likeCount;

	// 地点
	private String location;

	// 和我的关系
	private String relationship;

	// 性别
	private String sex;

	// 喜爱的运动
	private String sportOflikes;

	// 运动次数和排名
	private String sportTAndR;

	// 用户昵称或者性别
	private String uName;

	// 用户头像地址
	private String uIcon;

	// 背景图片地址
	private String uBgImg;
	
	// 1：跑步②：跑步+自行车③：跑步+健身
	private String checkDatePower;
	
	// 总运动时间
	private String totalTime;
	
	// 总公里，单位米
	private String tDistance;
	
	// 总卡路里，单位千卡
	private String tKaluli;
	
	// 存放最近X次活动记录
	private ArrayList<MainEntity> entity;
	
	/**
	 * Under JavaBeans naming, getuBgImg maps to the property uBgImg; renaming it getUBgImg would
	 * expose a property named UBgImg instead, because decapitalize leaves names whose first two
	 * letters are upper case unchanged.
	 */
	public String getuBgImg() {
		return uBgImg;
	}

	public void setuBgImg(String uBgImg) {
		this.uBgImg = uBgImg;
	}


	public String getSportOflikes()
	{
		return sportOflikes;
	}

	public void setSportOflikes(String sportOflikes)
	{
		this.sportOflikes = sportOflikes;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getConcern()
	{
		return concern;
	}

	public void setConcern(String concern)
	{
		this.concern = concern;
	}

	public String getFans()
	{
		return fans;
	}

	public void setFans(String fans)
	{
		this.fans = fans;
	}

	public String getLikeCount()
	{
		return likeCount;
	}

	public void setLikeCount(String likeCount)
	{
		this.likeCount = likeCount;
	}

	public String getSportTAndR()
	{
		return sportTAndR;
	}

	public void setSportTAndR(String sportTAndR)
	{
		this.sportTAndR = sportTAndR;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getuName()
	{
		return uName;
	}

	public void setuName(String uName)
	{
		this.uName = uName;
	}

	public String getuIcon()
	{
		return uIcon;
	}

	public void setuIcon(String uIcon)
	{
		this.uIcon = uIcon;
	}

	public String getRelationship()
	{
		return relationship;
	}

	public void setRelationship(String relationship)
	{
		this.relationship = relationship;
	}

	public String getCheckDatePower()
	{
		return checkDatePower;
	}

	public void setCheckDatePower(String checkDatePower)
	{
		this.checkDatePower = checkDatePower;
	}

	public String getTotalTime()
	{
		return totalTime;
	}

	public void setTotalTime(String totalTime)
	{
		this.totalTime = totalTime;
	}

	/**
	 * Per the field note the value is metres held as text, so a 5 km total would be stored as
	 * "5000" and has to be parsed before any arithmetic.
	 */
	public String gettDistance()
	{
		return tDistance;
	}

	public void settDistance(String tDistance)
	{
		this.tDistance = tDistance;
	}

	/**
	 * Kilocalories held as text, as for tDistance; a null return means settKaluli was never
	 * called.
	 */
	public String gettKaluli()
	{
		return tKaluli;
	}

	public void settKaluli(String tKaluli)
	{
		this.tKaluli = tKaluli;
	}

	/**
	 * Returns the stored list itself, and setEntity keeps the caller's list rather than a copy, so
	 * changes made through either reference are shared with this entity.
	 */
	public ArrayList<MainEntity> getEntity() {
		return entity;
	}

	public void setEntity(ArrayList<MainEntity> entity) {
		this.entity = entity;
	}

	

}
