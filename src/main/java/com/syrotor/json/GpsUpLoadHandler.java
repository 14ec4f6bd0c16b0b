/*
 * Handles the reply to a GPS upload by reading only the "rs" status into a plain JsonResult. Both
 * onSuccess paths end in parse and then setResult, which only logs. JSON errors are reported
 * through SportQApplication.reortError.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsUpLoadHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(final JSONObject jObj) {
        setResult(parse(jObj));
    }

    @Override
    public void onSuccess(final String strJsonObject) {
        try {
            // If the string is not valid JSON, the error is reported and setResult is skipped.
            JSONObject jObj = JSONObjectInstrumentation.init(strJsonObject);
            setResult(parse(jObj));
        }
        catch (JSONException e) {
            SportQApplication.reortError(e,
                    "GpsUpLoadHandler",
                    "onSuccess");
        }
    }

    /**
     * 返回主页 数据的结果集
     */
    public void setResult(JsonResult JsonResult) {

        LogUtils.d("返回主页数据的结果集", "返回成功");

    }

    /**
     * 解析服务器返回结果
     */
    public JsonResult parse(JSONObject jObj) {

        JsonResult JsonResult = new JsonResult();

        try {
            // If "rs" is missing, the error is reported, and the returned result has no status.
            JsonResult.setResult(jObj.getString("rs"));
        }
        catch (JSONException e) {
            SportQApplication.reortError(e,
                    "GpsUpLoadHandler",
                    "parse");
        }
        return JsonResult;
    }

}
