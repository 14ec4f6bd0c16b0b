/*
 * Groups SingleTrainInfoEntity items under one group, described by strGrpId, strGrptitle and
 * strGrpIntrd. The planentity list starts empty, so getPlanentity returns a list callers can add
 * to directly until setPlanentity replaces it.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class TrainPlanCollectionEntity {
	private String strGrpId;
    private String strGrptitle;
    private String strGrpIntrd;
    private ArrayList<SingleTrainInfoEntity> planentity = new ArrayList<SingleTrainInfoEntity>();
	public void setPlanentity(ArrayList<SingleTrainInfoEntity> planentity) {
		this.planentity = planentity;
	}
	public ArrayList<SingleTrainInfoEntity> getPlanentity() {
		return planentity;
	}	
	public void setStrGrpId(String strGrpId) {
		this.strGrpId = strGrpId;
	}
	public String getStrGrpId() {
		return strGrpId;
	}
	public void setStrGrptitle(String strGrptitle) {
		this.strGrptitle = strGrptitle;
	}
	public String getStrGrptitle() {
		return strGrptitle;
	}
	public void setStrGrpIntrd(String strGrpIntrd) {
		this.strGrpIntrd = strGrpIntrd;
	}
	public String getStrGrpIntrd() {
		return strGrpIntrd;
	}
	
}
