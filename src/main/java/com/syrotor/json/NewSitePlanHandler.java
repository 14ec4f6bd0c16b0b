/*
 * Parses a monthly sport-plan response into a NewSitePlanEntity: the date string, the strings in
 * lstSelf, and one item per plan day with its list of users. Both onSuccess variants call parse
 * and pass its NewSitePlanResult to setResult, which is empty here. It reads no result or status
 * key and goes straight to the sPlan object.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.NewSitePlanEntity;
import com.syrotor.model.entity.NewSitePlanItem01Entity;
import com.syrotor.model.entity.NewSitePlanItemEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动计划的列表
 */

public class NewSitePlanHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            setResult(parse(obj));
        } catch (JSONException e) {
            SportQApplication.reortError(e, "NewSitePlanHandler", "onSuccess");
        }
    }

    public void setResult(NewSitePlanResult eventResult) {

    }

    public NewSitePlanResult parse(JSONObject jsonObject) {
        NewSitePlanResult result = new NewSitePlanResult();
        try {
            // A null object yields a result whose entity is null.
            if (jsonObject != null) {
                NewSitePlanEntity entity = new NewSitePlanEntity();
                // A missing sPlan throws at once, is reported below, and entity stays null because
                // it is set only at the end.
                JSONObject jsObject = jsonObject.getJSONObject("sPlan");
                entity.setStrYmd(jsObject.getString("strYmd"));

                JSONArray ary = jsObject.getJSONArray("lstSelf");
                // An empty lstSelf skips the call to setLstSelf, so no zero-length array is
                // stored.
                if (ary != null && ary.length() > 0) {
                    String[] strLstSelfList = new String[ary.length()];
                    for (int i = 0; i < ary.length(); i++) {
                        // The cast needs each element to be a JSON string; a number element throws
                        // ClassCastException, which the catch below also handles.
                        strLstSelfList[i] = (String) ary.get(i);
                    }
                    entity.setLstSelf(strLstSelfList);
                }

                JSONArray ary01 = jsObject.getJSONArray("lstPlan");
                if (ary01 != null && ary01.length() > 0) {
                    ArrayList<NewSitePlanItemEntity> allSptDayList = new ArrayList<NewSitePlanItemEntity>();
                    for (int i = 0; i < ary01.length(); i++) {
                        JSONObject allsptdayObj = ary01.getJSONObject(i);
                        NewSitePlanItemEntity itemEntity = new NewSitePlanItemEntity();
                        itemEntity.setStrDay(allsptdayObj.getString("strDay"));

                        JSONArray ary02 = allsptdayObj.getJSONArray("lstUr");
                        // Days with an empty lstUr are still added, without setUserList being
                        // called.
                        if (ary02 != null && ary02.length() > 0) {
                            ArrayList<NewSitePlanItem01Entity> userList = new ArrayList<NewSitePlanItem01Entity>();
                            // j walks the users of day i; each user needs strSI, strSex and
                            // strUid.
                            for (int j = 0; j < ary02.length(); j++) {
                                JSONObject sptpeoObj = ary02.getJSONObject(j);
                                NewSitePlanItem01Entity item01Entity = new NewSitePlanItem01Entity();
                                item01Entity.setStrSI(sptpeoObj.getString("strSI"));
                                item01Entity.setStrSex(sptpeoObj.getString("strSex"));
                                item01Entity.setStrUid(sptpeoObj.getString("strUid"));
                                userList.add(item01Entity);
                            }
                            itemEntity.setUserList(userList);
                        }
                        allSptDayList.add(itemEntity);
                    }
                    entity.setThisMonthAllSptDayList(allSptDayList);
                }
                // Attached last, so any exception above leaves the result's entity null rather
                // than partly filled.
                result.setEntity(entity);
            }

        } catch (Exception ex) {
            SportQApplication.reortError(ex, "NewSitePlanHandler", "parse");
        }

        return result;
    }

    public class NewSitePlanResult extends JsonResult {
        private NewSitePlanEntity entity;

        public NewSitePlanEntity getEntity() {
            return entity;
        }

        public void setEntity(NewSitePlanEntity entity) {
            this.entity = entity;
        }

    }


}
