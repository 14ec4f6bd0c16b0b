/*
 * Parses a message-board response into a NewAllLevMsgResult: the response code, a strPc value, and
 * one LevMsgEntity per posted message. String bodies are parsed into a JSONObject first; both
 * onSuccess paths then call parse and hand the result to setResult, which here only logs. Errors
 * inside parse are reported and the partly built result is still returned.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 趣吧留言板
 */
public class NewAllLevMsgHandler extends JsonHttpResponseHandler {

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
            SportQApplication.reortError(e, "NewAllLevMsgHandler", "onSuccess");
        }
    }

    public void setResult(NewAllLevMsgResult newAllLevMsgResult) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public NewAllLevMsgResult parse(JSONObject jsonObject) {

        NewAllLevMsgResult newAllLevMsgResult = new NewAllLevMsgResult();
        String result;
        try {
            // This endpoint uses the rs key with "OK" for success, not the result key with
            // "SUCCESS" read by the user-count and friends handlers.
            result = jsonObject.getString("rs");
            newAllLevMsgResult.setResult(result);

            if ("OK".equals(result)) {

                JSONArray array = jsonObject.getJSONArray("lstInf");
                String strPc = jsonObject.getString("strPc");
                newAllLevMsgResult.setStrPc(strPc);

                // The list is attached only after every element parses; if any message fails, the
                // loop throws, setAllLevEntities is skipped and the result keeps its initial empty
                // list.
                ArrayList<LevMsgEntity> entities = new ArrayList<LevMsgEntity>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);
                        LevMsgEntity entity = new LevMsgEntity();

                        entity.setLevTime(obj.getString("levTime"));
                        // strLId and userId are read with getInt, so a non-numeric value in either
                        // aborts the whole list.
                        entity.setLeaveId(obj.getInt("strLId"));
                        entity.setLevMessage(obj.getString("strMsg"));
                        entity.setUserPhoto(obj.getString("strUi"));
                        entity.setUserName(obj.getString("strUn"));
                        entity.setSex(obj.getString("strSex"));
                        entity.setUserId(obj.getInt("userId"));
                        entity.setAtRes(obj.getString("atRes"));
                        entity.setAtFlg(obj.getString("atFlg"));

                        entities.add(entity);
                    }
                }

                newAllLevMsgResult.setAllLevEntities(entities);
            }

        } catch (Exception e) {
            SportQApplication.reortError(e, "NewAllLevMsgHandler", "parse");
        }

        return newAllLevMsgResult;
    }

    public class NewAllLevMsgResult extends JsonResult {
        /**
         * Copied from the top-level strPc key; null when the response is not OK.
         */
        private String strPc;
        /**
         * Starts empty, so a failed or non-OK response still yields an empty list rather than
         * null.
         */
        private ArrayList<LevMsgEntity> allLevEntities = new ArrayList<LevMsgEntity>();

        public String getStrPc() {
            return strPc;
        }

        public void setStrPc(String strPc) {
            this.strPc = strPc;
        }

        public ArrayList<LevMsgEntity> getAllLevEntities() {
            return allLevEntities;
        }

        public void setAllLevEntities(ArrayList<LevMsgEntity> allLevEntities) {
            this.allLevEntities = allLevEntities;
        }

    }

}
