/*
 * Parses a venue response into a NewPlanDayResult carrying a SiteDetailEntity with the sLkNum
 * count string and one PlanToEntity per entry of the lstLk array. Both onSuccess variants route
 * through parse into setResult, which is empty here and is the place to receive the data. parse
 * reports any exception and returns the partly built result.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.model.entity.SiteDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPlanDayHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String content) {
        // Catching Exception rather than only JSONException means an exception thrown from an
        // overriding setResult is also reported instead of propagating.
        try {
            JSONObject obj = new JSONObject(content);
            setResult(parse(obj));
        } catch (Exception e) {
            SportQApplication.reortError(e, "NewPlanDayHandler", "onSuccess");
        }
    }

    public void setResult(NewPlanDayResult newPlanDayResult) {

    }

    public NewPlanDayResult parse(JSONObject jsonObject) {

        NewPlanDayResult newPlanDayResult = new NewPlanDayResult();
        String result;
        try {
            result = jsonObject.getString("rs");
            newPlanDayResult.setResult(result);
            if ("OK".equals(result)) {
                // Built locally and assigned only after the loop, so a failure keeps the empty
                // SiteDetailEntity from the result's field initializer.
                SiteDetailEntity sEntity = new SiteDetailEntity();
                JSONObject jsonObject2 = jsonObject
                        .getJSONObject("lstInf");
                sEntity.setsLkNum(jsonObject2.getString("sLkNum"));
                JSONArray array = jsonObject2.getJSONArray("lstLk");
                ArrayList<PlanToEntity> planEntities = new ArrayList<PlanToEntity>();

                for (int i = 0; i < array.length(); i++) {
                    PlanToEntity entity = new PlanToEntity();
                    JSONObject pObj = array.getJSONObject(i);
                    entity.setUserId(pObj.getString("strUid"));
                    entity.setUserName(pObj.getString("strUn"));
                    entity.setSex(pObj.getString("strSex"));
                    entity.setImgUrl(pObj.getString("strSI"));
                    // The strRs value is stored as the stranger flag, kept as a string.
                    entity.setStrangerflag(pObj.getString("strRs"));
                    planEntities.add(entity);
                }
                sEntity.setPlanToComeEntities(planEntities);
                newPlanDayResult.setsEntity(sEntity);
            }
        } catch (Exception e) {
            SportQApplication.reortError(e, "NewPlanDayHandler", "parse");
        }
        return newPlanDayResult;
    }

    public class NewPlanDayResult extends JsonResult {
        /**
         * Initialized so getsEntity() returns a non-null entity even for non-OK or failed
         * responses.
         */
        SiteDetailEntity sEntity = new SiteDetailEntity();

        public SiteDetailEntity getsEntity() {
            return sEntity;
        }

        public void setsEntity(SiteDetailEntity sEntity) {
            this.sEntity = sEntity;
        }
    }
}
