/*
 * Turns a user-counts JSON response into a UserRsNumsDataResult holding followed, fan and friend
 * counts. Both onSuccess variants funnel into parse and hand its result to setResult, whose body
 * here only writes a debug log, so overriding setResult is how the parsed data is received. parse
 * always returns a result object; on a missing key or wrong type it reports the error and returns
 * whatever fields were set before the failure.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页-个人信息获取好友，关注, 粉丝数量
 */

public class GetUserRsNumsHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String content) {
        try {
            // A malformed body throws JSONException here, so parse and setResult are skipped and
            // only the error report runs.
            JSONObject obj = new JSONObject(content);
            setResult(parse(obj));
        } catch (JSONException e) {
            SportQApplication.reortError(e, "GetUserRsNumsHandler", "onSuccess");
        }
    }

    public void setResult(UserRsNumsDataResult userRsNumsDataResult) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public UserRsNumsDataResult parse(JSONObject jsonObject) {

        UserRsNumsDataResult userRsNumsDataResult = new UserRsNumsDataResult();
        String result;
        try {
            result = jsonObject.getString("result");
            userRsNumsDataResult.setResult(result);
            // Only the exact string "SUCCESS" reads the counts; any other value, including a
            // different letter case, takes the message branch.
            if ("SUCCESS".equals(result)) {

                JSONObject kindObj = jsonObject.getJSONObject("KindNumberEntity");

                if (kindObj != null) {

                    // getInt also accepts numeric strings, so "12" and 12 both give 12; a
                    // non-numeric value throws and leaves this and the remaining counts at 0.
                    userRsNumsDataResult.setConNum(kindObj.getInt("strConNum"));
                    userRsNumsDataResult.setFanNum(kindObj.getInt("strFanNum"));
                    userRsNumsDataResult.setFriendNum(kindObj.getInt("strFriendNum"));
                }
            } else {
                // A non-success response without a message key throws here, but the result code is
                // already stored, so callers still see it.
                String message = jsonObject.getString("message");
                userRsNumsDataResult.setMessage(message);
            }

        } catch (Exception e) {
            SportQApplication.reortError(e, "GetUserRsNumsHandler", "parse");
        }

        return userRsNumsDataResult;
    }

    public class UserRsNumsDataResult extends JsonResult {
        /**
         * These stay 0 when the response is not a success or parsing fails before they are set.
         */
        int conNum;
        int fanNum;
        int friendNum;

        public int getConNum() {
            return conNum;
        }

        public void setConNum(int conNum) {
            this.conNum = conNum;
        }

        public int getFanNum() {
            return fanNum;
        }

        public void setFanNum(int fanNum) {
            this.fanNum = fanNum;
        }

        public int getFriendNum() {
            return friendNum;
        }

        public void setFriendNum(int friendNum) {
            this.friendNum = friendNum;
        }


    }


}
