/*
 * Holds one month of sport data, a year-month label and a list of record strings, each stored and
 * returned as given without parsing.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * Title: UserRecordItemEntity.java
 * </p>
 * <p>
 * Description:运动按月的数据
 * </p>
 */
public class UserRecordItemEntity implements Serializable
{

	private String sportYM;

	/**
	 * The list reference is kept as passed, so later edits by its owner appear here.
	 */
	private ArrayList<String> sptRecordList;

	public ArrayList<String> getSptRecordList()
	{
		return sptRecordList;
	}

	public void setSptRecordList(ArrayList<String> sptRecordList)
	{
		this.sptRecordList = sptRecordList;
	}

	public String getSportYM()
	{
		return sportYM;
	}

	public void setSportYM(String sportYM)
	{
		this.sportYM = sportYM;
	}
}
