/*
 * Groups SingleTrainInfoItemEntity02 entries under one strActType string. It forms the middle
 * level between a plan's allActList and its individual actions.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleTrianItemEntity01  implements Serializable {

	private static final long serialVersionUID = 1L;

	private String strActType=null;

	/**
	 * Null until setList runs. The setter stores the caller's list itself, so later changes to
	 * that list show here.
	 */
	private ArrayList<SingleTrainInfoItemEntity02> list=null;

	public String getStrActType() {
		return strActType;
	}

	public void setStrActType(String strActType) {
		this.strActType = strActType;
	}

	public ArrayList<SingleTrainInfoItemEntity02> getList() {
		return list;
	}

	public void setList(ArrayList<SingleTrainInfoItemEntity02> list) {
		this.list = list;
	}
}
