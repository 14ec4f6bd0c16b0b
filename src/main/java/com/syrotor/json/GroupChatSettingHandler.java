/*
 * Reads the "result" status of a group chat setting reply into a GroupChatSettingResult. The
 * constructor passes the request function and parameters to the superclass. A malformed string is
 * only printed. parse returns null on any exception, and that null reaches setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatSettingHandler extends JsonHttpResponseHandler {

    public GroupChatSettingHandler(FunctionOfUrl.Function urlFun, RequestParams param) {
        super(urlFun, param);
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(final String strJsonObject) {
        try {
            JSONObject jObj = JSONObjectInstrumentation.init(strJsonObject);
            setResult(parse(jObj));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回主页 数据的结果集
     */
    public void setResult(GroupChatSettingResult groupChatResult) {

        LogUtils.d("返回主页数据的结果集", "返回成功");

    }

    /**
     * 解析服务器返回结果
     */
    public GroupChatSettingResult parse(JSONObject jObj) {

        GroupChatSettingResult groupChatResult = new GroupChatSettingResult();
        try {
            String result = jObj.getString("result");
            // A null or empty value is stored as an empty string; any other value is stored as it
            // is.
            if (result != null && !"".equals(result)) {
                groupChatResult.setResult(result);
            }
            else {
                groupChatResult.setResult("");
            }

        }
        catch (Exception e) {
            // If "result" is missing, parse returns null, and that null is passed to setResult.
            groupChatResult = null;
        }

        return groupChatResult;
    }

    /**
     * Adds no members and carries only the status it gets from JsonResult.
     */
    public class GroupChatSettingResult extends JsonResult {

    }
}
