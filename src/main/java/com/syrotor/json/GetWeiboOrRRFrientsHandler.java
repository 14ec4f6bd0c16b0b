/*
 * Parses the response to a Weibo or Renren friends request into a result holding the response code
 * and, on success, a user id. Both onSuccess variants feed parse and pass its result to setResult,
 * which here only logs. parse reports any failure and still returns the partly filled result.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新浪和人人好友信息处理类
 */
public class GetWeiboOrRRFrientsHandler extends JsonHttpResponseHandler {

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
            SportQApplication.reortError(e, "GetWeiboOrRRFrientsHandler", "onSuccess");
        }
    }

    public void setResult(GetWeiboOrRRFrientsResult getWeiboOrRRFrientsResult) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public GetWeiboOrRRFrientsResult parse(JSONObject jsonObject) {

        GetWeiboOrRRFrientsResult result = new GetWeiboOrRRFrientsResult();
        String rs;
        try {
            rs = jsonObject.getString("result");
            result.setResult(rs);

            // userid stays null unless result is exactly "SUCCESS" and the strUid key is present.
            if ("SUCCESS".equals(rs)) {

                String strUid = jsonObject.getString("strUid");
                result.setUserid(strUid);
            }

        } catch (Exception e) {
            SportQApplication.reortError(e, "GetWeiboOrRRFrientsHandler", "parse");
        }

        return result;
    }

    public class GetWeiboOrRRFrientsResult extends JsonResult {
        /**
         * Read from the top-level strUid key, not from a nested object.
         */
        String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }


    }

}
