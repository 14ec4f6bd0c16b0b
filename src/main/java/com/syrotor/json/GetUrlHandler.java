/*
 * Parses a reply that carries ad settings, two flags and a dictionary list. parse writes the
 * fields of "entAd" into shared preferences through SharePreferenceUtil and clears stored values
 * when fields are empty. It then fills a GetUrlResult with "atFlg", "atRes" and the "lstDict"
 * entries. Any exception inside parse is reported and makes the result null, and that null is
 * still passed to setResult. The constructor passes the request function and parameters to the
 * superclass.
 */
package com.syrotor.json;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUrlHandler extends JsonHttpResponseHandler {

    /**
     * Set from SportQApplication.mContext at the start of each parse, and used for every
     * preference write that follows.
     */
    private Context context;

    public GetUrlHandler(FunctionOfUrl.Function urlFun, RequestParams param) {
        super(urlFun, param);
    }

    @Override
    public void onSuccess(final JSONObject jObj) {
        setResult(parse(jObj));
    }

    @Override
    public void onSuccess(final String strJsonObject) {
        try {
            // setResult is skipped on the failure path below.
            JSONObject jObj = JSONObjectInstrumentation.init(strJsonObject);
            setResult(parse(jObj));
        }
        catch (JSONException e) {
            // Malformed JSON is printed and reported as a failure.
            e.printStackTrace();
            onFailure(e);
        }

    }

    public void setResult(GetUrlResult getUrlResult) {

        LogUtils.d("返回主页数据的结果集", "返回成功");

    }

    /**
     * 解析服务器返回结果
     */
    public GetUrlResult parse(JSONObject jObj) {

        GetUrlResult getUrlResult = new GetUrlResult();
        try {
            this.context = SportQApplication.mContext;

            // If "entAd" is missing, getJSONObject throws, so no preferences change and the result
            // is null. An empty object takes the else branch, which clears the stored ad values.
            JSONObject jsonObj = jObj.getJSONObject("entAd");
            if (jsonObj != null && jsonObj.length() != 0) {

                // 存广告url
                String strAdUrl = jsonObj.getString("srImg");
                // For example, when srImg is "" only the ad flag is cleared. The stored welcome
                // URL and show time keep their earlier values.
                if (strAdUrl != null && !"".equals(strAdUrl)) {
                    SharePreferenceUtil.putWelComeADFlg(context, "have.ad");
                    SharePreferenceUtil.putWelComeADUrl(context, strAdUrl);

                    // 广告显示时间
                    String strShowTime = jsonObj.getString("dpTime");
                    if (strShowTime != null && !"".equals(strShowTime)) {
                        SharePreferenceUtil.putWelComeShowTime(context, strShowTime);
                    }
                    else {
                        // An empty dpTime falls back to "3".
                        SharePreferenceUtil.putWelComeShowTime(context, "3");
                    }
                }
                else {
                    SharePreferenceUtil.putWelComeADFlg(context, "");
                }

                // 存左侧广告url
                String strLeftAdUrl = jsonObj.getString("srLeftAd");
                if (strLeftAdUrl != null && !"".equals(strLeftAdUrl)) {
                    SharePreferenceUtil.putNavADUrl(context, strLeftAdUrl);

                }
                else {
                    SharePreferenceUtil.putNavADUrl(context, "");
                }

                // 左侧广告跳转
                String srLLnkAd = jsonObj.getString("srLLnkAd");
                if (srLLnkAd != null && !"".equals(srLLnkAd)) {
                    SharePreferenceUtil.putNavADJumpUrl(context, srLLnkAd);

                }
                else {
                    SharePreferenceUtil.putNavADJumpUrl(context, "");
                }

                String strSrAdMoni = jsonObj.getString("srAdMoni");
                if (strSrAdMoni != null && !"".equals(strSrAdMoni)) {
                    SharePreferenceUtil.putSrAdMoni(context, strSrAdMoni);
                }
                else {
                    SharePreferenceUtil.putSrAdMoni(context, "");
                }
            }
            else {
                // This clears the ad flag and the three nav and monitor values. The welcome URL
                // and show time are not touched.
                SharePreferenceUtil.putWelComeADFlg(context, "");
                SharePreferenceUtil.putNavADUrl(context, "");
                SharePreferenceUtil.putNavADJumpUrl(context, "");
                SharePreferenceUtil.putSrAdMoni(context, "");
            }


            // This runs after the preference writes. If "atFlg" or "atRes" is missing, the ad
            // values stay saved but the result becomes null.
            getUrlResult.setAtFlg(jObj.getString("atFlg"));

            getUrlResult.setAtRes(jObj.getString("atRes"));

            // If "lstDict" is missing, this throws and the result is null.
            JSONArray ary = jObj.getJSONArray("lstDict");
            ArrayList<SnsDictEntity> snsdictEntities = new ArrayList<SnsDictEntity>();

            if (ary != null && ary.length() > 0) {
                for (int i = 0; i < ary.length(); i++) {
                    JSONObject obj = ary.getJSONObject(i);
                    // A missing key among the seven required ones aborts the whole parse with a
                    // null result, not just this entry.
                    SnsDictEntity snsDictEntity = new SnsDictEntity();

                    snsDictEntity.setMiddleCode(obj.getString("middleCode"));
                    snsDictEntity.setMiddleName(obj.getString("middleName"));
                    snsDictEntity.setsCode(obj.getString("sCode"));
                    snsDictEntity.setsName(obj.getString("sName"));
                    snsDictEntity.setsType(obj.getString("sType"));
                    snsDictEntity.setStrHideFlag(obj.getString("strHideFlag"));
                    snsDictEntity.setStrKaluli(obj.getString("strKaluli"));
                    // strDispOrder is optional
                    if (obj.has("strDispOrder")) {
                        snsDictEntity.setStrDispOrder(obj.getString("strDispOrder"));
                    }
                    snsdictEntities.add(snsDictEntity);

                }

                // This is set only for a non-empty array. Otherwise the result keeps its initial
                // empty list.
                getUrlResult.setSnsDictEntities(snsdictEntities);
            }

        }
        catch (Exception e) {
            SportQApplication.reortError(e, "GetUrlHandler", "parse");
            // Code that overrides setResult gets null here and must handle it.
            getUrlResult = null;
        }
        return getUrlResult;
    }

    /**
     * Holds the two flag strings and the dictionary entries. The list starts empty, so it stays
     * non-null when "lstDict" is empty.
     */
    public class GetUrlResult extends JsonResult {

        private String atFlg;

        private String atRes;

        private ArrayList<SnsDictEntity> snsDictEntities = new ArrayList<SnsDictEntity>();

        public String getAtFlg() {
            return atFlg;
        }

        public void setAtFlg(String atFlg) {
            this.atFlg = atFlg;
        }

        public String getAtRes() {
            return atRes;
        }

        public void setAtRes(String atRes) {
            this.atRes = atRes;
        }

        public ArrayList<SnsDictEntity> getSnsDictEntities() {
            return snsDictEntities;
        }

        public void setSnsDictEntities(ArrayList<SnsDictEntity> snsDictEntities) {
            this.snsDictEntities = snsDictEntities;
        }

    }
}
