/*
 * Parses the training home response into a TrainTabDataResult holding one TrainCourseEntity with a
 * flag and three optional lists: lstLb, lstPlan and lstSinP. Both onSuccess overloads pass parse's
 * return straight to setResult, so setResult can receive null. The String overload also calls
 * setResult(null) when the text cannot be parsed into a JSONObject. Fields are read with
 * optString, so a missing key becomes an empty string rather than an error. The default setResult
 * only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.TrainCourseEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询训练主页的数据
 */
public class TrainTabDataHandler extends JsonHttpResponseHandler {
	
    @Override  
    public void onSuccess(JSONObject jSONObject) {  
        setResult(parse(jSONObject));  
    }  
      
    @Override  
    public void onSuccess(String jSONObject) {  
        try {  
            JSONObject obj = JSONObjectInstrumentation.init(jSONObject);  
            setResult(parse(obj));  
        } catch (Exception e) {  
        	e.printStackTrace();
        	setResult(null);
        }  
    }  
    
    public void setResult(TrainTabDataResult result) {
        LogUtils.d("返回主页数据的结果集", "返回成功");  
    }  
    
    /**
     * Returns null unless rs is "OK"; a missing rs reads as an empty string and so also yields
     * null. The rs text itself is not copied into the result, so a non-null return is what marks
     * success.
     */
    public TrainTabDataResult parse(JSONObject jSONObject){
    	TrainTabDataResult tResult = null ;
    	try {
			String strResult = jSONObject.optString("rs");
			if("OK".equals(strResult)){
				tResult = new TrainTabDataResult();
				// The entity is attached to the result only after all three lists are built. If
				// getJSONObject throws on a list element that is not an object, the exception is
				// caught below and the non-null result is returned with no entity.
				TrainCourseEntity entity = new TrainCourseEntity();
				
				entity.setSelfRecFlg(jSONObject.optString("selfRecFlg"));
				JSONArray lbArray = jSONObject.optJSONArray("lstLb");
				// An absent or empty lstLb leaves the entity's list unset instead of setting an
				// empty list; the same holds for lstPlan and lstSinP.
				if (lbArray != null && lbArray.length() > 0) {
					ArrayList<FindPlanEntity> lbList = new ArrayList<FindPlanEntity>();
					for (int i = 0; i < lbArray.length(); i++) {
						JSONObject jsonObj = lbArray.getJSONObject(i);
						FindPlanEntity lbEntity = new FindPlanEntity();
						lbEntity.setsTp(jsonObj.optString("sTp"));
						lbEntity.setsImg(jsonObj.optString("sImg"));
						lbEntity.setsLink(jsonObj.optString("sLink"));
						lbEntity.setsIcon(jsonObj.optString("sIcon"));
						lbEntity.setsTpCon(jsonObj.optString("sTpCon"));
						lbEntity.setsLesId(jsonObj.optString("sLesId"));
						lbEntity.setsPlanId(jsonObj.optString("sPlanId"));
						lbEntity.setsTitle(jsonObj.optString("sTitle"));
						lbEntity.setsIntro(jsonObj.optString("sIntro"));
						lbEntity.setsType(jsonObj.optString("sType"));
						lbEntity.setsTpLbl(jsonObj.optString("sTpLbl"));
						lbEntity.setsLesT(jsonObj.optString("sLesT"));
						// Several keys in this list differ from the entity setters: sMech feeds
						// mech train, sPDif feeds difficulty and sSinPlan feeds strSin.
						lbEntity.setMechTrain(jsonObj.optString("sMech"));
						lbEntity.setsCostMin(jsonObj.optString("sCostMin"));
						lbEntity.setsCostDay(jsonObj.optString("sCostDay"));
						lbEntity.setDiffGrade(jsonObj.optString("sPDif"));
						lbEntity.setStrSin(jsonObj.optString("sSinPlan"));
						lbList.add(lbEntity);
					}
					entity.setLstLb(lbList);
				}
				// lstPlan and lstSinP share most keys with each other but not with lstLb. lstPlan
				// items also carry next, last and system day values, a flag, a group and a mid
				// image. lstSinP items add an act count and a calorie value instead.
				JSONArray recomArray = jSONObject.optJSONArray("lstPlan");
				if (recomArray != null && recomArray.length() > 0) {
					ArrayList<FindPlanEntity> rList = new ArrayList<FindPlanEntity>();
					for (int i = 0; i < recomArray.length(); i++) {
						JSONObject jsonObj = recomArray.getJSONObject(i);
						FindPlanEntity iEntity=new FindPlanEntity();
						iEntity.setAuthFlag(jsonObj.optString("authFlag"));
						iEntity.setBigImg(jsonObj.optString("bigImg"));
						iEntity.setCoachImg(jsonObj.optString("coachImg"));
						iEntity.setCoachUid(jsonObj.optString("coachUid"));
						iEntity.setCostTime(jsonObj.optString("costTime"));
						iEntity.setDiffGrade(jsonObj.optString("diffGrade"));
						iEntity.setJoinNum(jsonObj.optString("joinNum"));
						iEntity.setMechTrain(jsonObj.optString("mechTrain"));
						iEntity.setPlanId(jsonObj.optString("planId"));
						iEntity.setPlanTitle(jsonObj.optString("planTitle"));
						iEntity.setStatus(jsonObj.optString("status"));
						iEntity.setFin_nums(jsonObj.optString("fin_nums"));
						iEntity.setStrSin(jsonObj.optString("strSin"));
						iEntity.setStrNpFlg(jsonObj.optString("strNpFlg"));
						iEntity.setStrNextDay(jsonObj.optString("strNextDay"));
						iEntity.setStrLastDay(jsonObj.optString("strLastDay"));
						iEntity.setStrSysDay(jsonObj.optString("strSysDay"));
						iEntity.setStrSinNum(jsonObj.optString("strSinNum"));
						iEntity.setStrGrp(jsonObj.optString("strGrp"));
						iEntity.setMidImg(jsonObj.optString("midImg"));
						rList.add(iEntity);
					}
					entity.setLstPlan(rList);
				}
				JSONArray singleArray = jSONObject.optJSONArray("lstSinP");
				if (singleArray != null && singleArray.length() > 0) {
					ArrayList<FindPlanEntity> sList = new ArrayList<FindPlanEntity>();
					for (int i = 0; i < singleArray.length(); i++) {
						JSONObject jsonObj = singleArray.getJSONObject(i);
						FindPlanEntity iEntity = new FindPlanEntity();
						iEntity.setAuthFlag(jsonObj.optString("authFlag"));
						iEntity.setBigImg(jsonObj.optString("bigImg"));
						iEntity.setCoachImg(jsonObj.optString("coachImg"));
						iEntity.setCoachUid(jsonObj.optString("coachUid"));
						iEntity.setCostTime(jsonObj.optString("costTime"));
						iEntity.setDiffGrade(jsonObj.optString("diffGrade"));
						iEntity.setJoinNum(jsonObj.optString("joinNum"));
						iEntity.setMechTrain(jsonObj.optString("mechTrain"));
						iEntity.setPlanId(jsonObj.optString("planId"));
						iEntity.setPlanTitle(jsonObj.optString("planTitle"));
						iEntity.setStatus(jsonObj.optString("status"));
						iEntity.setFin_nums(jsonObj.optString("fin_nums"));
						iEntity.setStrSin(jsonObj.optString("strSin"));
						iEntity.setStrSinNum(jsonObj.optString("strSinNum"));
						iEntity.setStrActNum(jsonObj.optString("strActNum"));
						iEntity.setStrCal(jsonObj.optString("strCal"));
						sList.add(iEntity);
					}
					entity.setLstSinP(sList);
				}
				tResult.setEntity(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return tResult;
    } 
    
    public class TrainTabDataResult extends JsonResult{
		private TrainCourseEntity entity;

		public TrainCourseEntity getEntity() {
			return entity;
		}

		public void setEntity(TrainCourseEntity entity) {
			this.entity = entity;
		}
    }
}
