/*
 * Carries a user's sport record summary as strings: total count, time, distance, energy, an
 * authority code with four cases in its field note, a note, and two single-session maxima. It also
 * holds a list of UserRecordItemEntity, each holding one month's data. Every accessor stores and
 * returns values unchanged, including the list reference.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * Title: UserRecordEntity.java
 * </p>
 * <p>
 * Description:用户运动记录
 * </p>
 */

public class UserRecordEntity implements Serializable
{

	/**
	 * Field serialVersionUID long
	 */
	private static final long serialVersionUID = 276541137692490167L;

	// 总次数
	private String strStNum;

	// 总时间
	private String strStTime;

	// 总公里数
	private String strStDist;

	// 总能量
	private String strStEneg;

	// 1:yearMonth被自己屏蔽;2:yearMonth被自己删除;3:yearMonth被对方屏蔽;4:yearMonth被对方删除
	private String strAuthority;

	// 各类月数据
	private ArrayList<UserRecordItemEntity> sptRecordList;
	
	//备注
	private String sRs;
	
	//计较最长距离
	private String strCD;
	
	//计较最长一次的卡方数
	private String strCW;
	

	public String getStrCW()
	{
		return strCW;
	}

	public void setStrCW(String strCW)
	{
		this.strCW = strCW;
	}

	public String getStrCD()
	{
		return strCD;
	}

	public void setStrCD(String strCD)
	{
		this.strCD = strCD;
	}

	public String getsRs()
	{
		return sRs;
	}

	public void setsRs(String sRs)
	{
		this.sRs = sRs;
	}

	/**
	 * The code is text, so the first case is tested as "1".equals(getStrAuthority()); null means
	 * the value was never set, not that none of the four cases applies.
	 */
	public String getStrAuthority()
	{
		return strAuthority;
	}

	public void setStrAuthority(String strAuthority)
	{
		this.strAuthority = strAuthority;
	}

	public String getStrStDist()
	{
		return strStDist;
	}

	public void setStrStDist(String strStDist)
	{
		this.strStDist = strStDist;
	}

	public String getStrStEneg()
	{
		return strStEneg;
	}

	public void setStrStEneg(String strStEneg)
	{
		this.strStEneg = strStEneg;
	}

	public String getStrStNum()
	{
		return strStNum;
	}

	public void setStrStNum(String strStNum)
	{
		this.strStNum = strStNum;
	}

	public String getStrStTime()
	{
		return strStTime;
	}

	public void setStrStTime(String strStTime)
	{
		this.strStTime = strStTime;
	}

	/**
	 * Returns the same list passed to setSptRecordList, so edits through either reference are
	 * shared; before any set it is null, and callers that iterate it must check first.
	 */
	public ArrayList<UserRecordItemEntity> getSptRecordList()
	{
		return sptRecordList;
	}

	public void setSptRecordList(
			ArrayList<UserRecordItemEntity> sptRecordList)
	{
		this.sptRecordList = sptRecordList;
	}
}
