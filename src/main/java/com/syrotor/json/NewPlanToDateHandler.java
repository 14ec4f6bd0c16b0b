/*
 * Parses the list of users who plan to go to, or liked, a venue on one day into a
 * NewPlanToDateResult. Which count it reads depends on the static flag
 * NewAllPerPlanListActivity.likeOrPlanFlag, so that flag must be set for the current screen before
 * the response arrives. Both onSuccess variants call parse and pass the result to setResult, which
 * only logs here; errors are reported and the partial result is returned.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.stadium.NewAllPerPlanListActivity;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某一天去/赞这个场馆的人
 */
public class NewPlanToDateHandler extends JsonHttpResponseHandler {


    @Override
    public void onSuccess(JSONObject jsonObject) {

        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            setResult(parse(obj));
        } catch (Exception e) {
            SportQApplication.reortError(e, "NewPlanToDateHandler", "onSuccess");
        }
    }

    public void setResult(NewPlanToDateResult newPlanToDateResult) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public NewPlanToDateResult parse(JSONObject jsonObject) {

        NewPlanToDateResult result = new NewPlanToDateResult();
        String rs;
        try {

            rs = jsonObject.getString("rs");
            result.setResult(rs);

            // Only "OK" parses strPc and the list; any other rs leaves strPc null and the default
            // entity in place.
            if ("OK".equals(rs)) {
                String strPc = jsonObject.getString("strPc");
                result.setStrPc(strPc);

                SiteDetailEntity sEntity = new SiteDetailEntity();

                JSONObject jsonObject2 = jsonObject
                        .getJSONObject("lstInf");
                /*
                 * 标识 likeOrPlanFlag true ：去的数量 false： 赞的数量
                 */
                if (NewAllPerPlanListActivity.likeOrPlanFlag) {
                    // The flag is read at parse time, so its value when the response arrives
                    // decides whether sPlNum or sLkNum is read, and the other count stays unset; a
                    // non-numeric sPlNum makes Integer.valueOf throw NumberFormatException, caught
                    // below like any JSON error.
                    sEntity.setPlanNumber(Integer.valueOf(jsonObject2.getString("sPlNum")));
                } else {
                    sEntity.setsLkNum(jsonObject2.getString("sLkNum"));
                }

                // Both modes read the same lstLk array for the user list.
                JSONArray array = jsonObject2.getJSONArray("lstLk");
                ArrayList<PlanToEntity> friEntities = new ArrayList<PlanToEntity>();

                for (int i = 0; i < array.length(); i++) {
                    PlanToEntity entity = new PlanToEntity();
                    JSONObject friObj = array.getJSONObject(i);
                    // Each entry needs all eight keys; one missing key stops parsing and no list
                    // is attached.
                    entity.setStrLt(friObj.getString("strLt"));
                    entity.setStrangerflag(friObj.getString("strRs"));
                    entity.setImgUrl(friObj.getString("strSI"));
                    entity.setSex(friObj.getString("strSex"));
                    entity.setUserId(friObj.getString("strUid"));
                    entity.setUserName(friObj.getString("strUn"));
                    entity.setAtFlg(friObj.getString("atFlg"));
                    entity.setAtRes(friObj.getString("atRes"));
                    friEntities.add(entity);
                }
                sEntity.setPlanToComeEntities(friEntities);

                result.setsEntity(sEntity);
            }

        } catch (Exception e) {
            SportQApplication.reortError(e, "NewPlanToDateHandler", "parse");
        }

        return result;
    }

    public class NewPlanToDateResult extends JsonResult {
        String strPc;
        /**
         * Defaults to an empty entity so callers get a non-null value even when rs is not OK.
         */
        SiteDetailEntity sEntity = new SiteDetailEntity();

        public String getStrPc() {
            return strPc;
        }

        public void setStrPc(String strPc) {
            this.strPc = strPc;
        }

        public SiteDetailEntity getsEntity() {
            return sEntity;
        }

        public void setsEntity(SiteDetailEntity sEntity) {
            this.sEntity = sEntity;
        }

    }

}
