/*
 * Parses a friend list reply into a FriendDataResult. Both onSuccess overloads end in parse and
 * then setResult, which here only writes a debug log line. parse stores the "result" status. On
 * "SUCCESS" it maps each element of "friendEntities" to a FriendEntity; on any other status it
 * stores "message". A bad entry is caught inside the loop, so the remaining entries are still
 * kept.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserFansRelsListHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(final JSONObject jObj) {
        setResult(parse(jObj));
    }

    @Override
    public void onSuccess(final String strJsonObject) {
        try {
            // If the string is not valid JSON, the error is reported and setResult is not called.
            JSONObject jObj = JSONObjectInstrumentation.init(strJsonObject);
            setResult(parse(jObj));
        }
        catch (JSONException e) {
            SportQApplication.reortError(e,
                    "GetUserFansRelsListHandler",
                    "onSuccess");
        }
    }

    /**
     * 返回主页 数据的结果集
     */
    public void setResult(FriendDataResult FriendDataResult) {

        LogUtils.d("返回主页数据的结果集", "返回成功");

    }

    /**
     * 解析服务器返回结果
     */

    public FriendDataResult parse(JSONObject jObj) {

        FriendDataResult friendDataResult = new FriendDataResult();

        try {
            ArrayList<FriendEntity> FriendsEntities = new ArrayList<FriendEntity>();
            // This reply uses the key "result", not "rs". If the key is missing, the outer catch
            // returns a result with no status and an empty list.
            String result = jObj.getString("result");
            friendDataResult.setResult(result);
            if ("SUCCESS".equals(result)) {

                // If the array is missing, getJSONArray throws to the outer catch, and the list is
                // never set.
                JSONArray ary = jObj.getJSONArray("friendEntities");
                if (ary != null && ary.length() > 0) {
                    // Example: with three entries where the second lacks "sPy", the list ends up
                    // holding the first and third entries.
                    for (int i = 0; i < ary.length(); i++) {
                        try {
                        // Every key below is required. One missing key skips that entry only.
                        JSONObject obj = ary.getJSONObject(i);
                        // 赋值
                        FriendEntity friendEntity = new FriendEntity();
                        friendEntity.setFriendId(obj.getString("userId"));
                        friendEntity.setFriendName(obj.getString("userName"));
                        friendEntity.setBgUrl(obj.getString("strBgImg"));
                        friendEntity.setThumburl(obj.getString("strSmallImg"));
                        friendEntity.setImageurl(obj.getString("strMiddleImg"));
                        friendEntity.setLargeurl(obj.getString("strBigImg"));
                        // The "strOriginal" value is stored as the stranger flag.
                        friendEntity.setStrangerflag(obj.getString("strOriginal"));
                        friendEntity.setSex(obj.getString("strSex"));
                        friendEntity.setSignature(obj.getString("strSignature"));
                        friendEntity.setStrFPinyin(obj.getString("strFPinyin"));
                        friendEntity.setsNf(obj.getString("sNF"));
                        friendEntity.setAtFlg(obj.getString("atFlg"));
                        friendEntity.setAtRes(obj.getString("atRes"));
                        friendEntity.setsPy(obj.getString("sPy"));
                        FriendsEntities.add(friendEntity);
                        }
                        catch (JSONException e) {
                            // This catch handles only JSONException. Any other exception goes to
                            // the outer catch, so the list is not set.
                            SportQApplication.reortError(e,
                                    "GetUserFansRelsListHandler",
                                    "parse");
                        }
                    }
                }
                // This runs only after the loop completes. A failed entry is reported and
                // left out of the list.
                friendDataResult.setFriendDataEntities(FriendsEntities);

            }
            else {
                String message = jObj.getString("message");
                // If "message" is missing, the outer catch reports it, and the status set above is
                // kept.
                friendDataResult.setMessage(message);
            }
        }
        catch (Exception e) {
            SportQApplication.reortError(e,
                    "GetUserFansRelsListHandler",
                    "parse");
        }
        return friendDataResult;
    }

    /**
     * The list starts empty, so the getter returns a non-null list unless null is set.
     */
    public class FriendDataResult extends JsonResult {

        ArrayList<FriendEntity> FriendDataEntities = new ArrayList<FriendEntity>();

        public ArrayList<FriendEntity> getFriendDataEntities() {
            return FriendDataEntities;
        }

        public void setFriendDataEntities(ArrayList<FriendEntity> friendDataEntities) {
            FriendDataEntities = friendDataEntities;
        }

    }

}
