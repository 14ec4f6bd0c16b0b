/*
 * Sends the app's discovery, course and training-plan requests to the server through one shared
 * instance. Each request method builds a new AsyncHttpClient and RequestParams and fills in keyed
 * values. Common values are the current user id from SportQApplication and a sex value taken from
 * preferences or the user entity. Some methods also add an MD5-based "sign" from
 * SportQApi_Encryption. The method then posts to a URL looked up in FunctionOfUrl.Function. A
 * handler subclass parses the response, and its setResult or onFailure override calls the caller's
 * listener on the UI thread of the static mContext, skipping a null listener. Call getInstance
 * with an Activity before any request, because every callback casts mContext to Activity.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.FindCourseHandler;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.json.FindPlanHandler;
import com.syrotor.json.FindJoiningHandler;
import com.syrotor.json.FindMaximHandler;
import com.syrotor.json.FindSptCourseHandler;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.SearchTopicHanlder;
import com.syrotor.json.TpcOptionsHandler;
import com.syrotor.json.TrainInfoDataHandler;
import com.syrotor.json.TrainPlanCollectionHandler;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 训练课程接口类
 */
public class SportQFindModelAPI extends SportQBaseAPI {
    /**
     * Shared instance. getInstance creates it lazily and then returns it on every later call.
     */
    private static SportQFindModelAPI sportQFindModelAPI = null;
    /**
     * Setting preferences, loaded once in the constructor. Only getPlan_d reads them, for the
     * "set_course" value.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Static, so one context is shared by all instances. getInstance replaces it on every call,
     * and callbacks post to whatever context was stored last when the response arrives.
     */
    private static Context mContext;

    /**
     * Creates the instance on the first call and returns the same one afterwards. It stores the
     * given context every time, even when the instance already exists. Example: screen A calls
     * getInstance and sends a request, then screen B calls getInstance. A's response is then
     * delivered through B's runOnUiThread.
     */
    public static SportQFindModelAPI getInstance(Context context) {
        if (sportQFindModelAPI == null) {
            synchronized (SportQFindModelAPI.class) {
                // The constructor reads preferences through SportQApplication.manageActivity, not
                // through the context argument, so that activity must already be set when the
                // first instance is created.
                sportQFindModelAPI = new SportQFindModelAPI();
            }
        }
        // Assigned after the instance check on purpose, so the newest caller's context always
        // replaces the old one.
        mContext = context;
        return sportQFindModelAPI;
    }

    /**
     * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
     */
    public static SportQFindModelAPI getInstance_2(Context context) {
        // Delegates completely, so it returns the same instance and also replaces mContext.
        return getInstance(context);
    }

    /**
     * 发现首页数据的结果（原样的JSONObject，rs为"SUCCESS"时成功）
     */
    public interface SportFindListener {
        /**
         * Receives the whole response object unparsed. The caller checks rs itself.
         */
        void success(JSONObject obj);

        /**
         * Takes no arguments, so the listener never sees the cause of the failure.
         */
        void onfail();
    }

    /**
     * 查询 首页发现的数据（由NewFindDataHandler解析）
     */
    public synchronized void getSi_rb(final SportFindListener mListener) {
        // Sends only the current user id under sPa0. OffLineDataHandler hands back the raw
        // JSONObject.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("sPa0", SportQApplication.getInstance().getUserID());
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_RB), params, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                // Runs the base handler's own setResult before the listener call is queued on the
                // UI thread.
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs when the Runnable executes on the UI thread, not
                        // when the request is sent.
                        if (mListener != null) {
                            mListener.success(jsonObject);
                        }
                    }
                });
            }

            // The Throwable is dropped. The listener only learns that the request failed.
            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onfail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询 话题的参与列表（结果为TpcOptionsHandler.TpcOptionsResult，每页12条）
     * sP0 PersonTpcView为"0"，OfficalTopicView为"1"
     */
    public synchronized void getSi_f(String tpcLbl, String beginRow, String sP0, String tpcFlg, final SportApiRequestListener listener) {
        // Pages by row. beginRow comes from the caller and endRow is always "12". Example:
        // beginRow "12" asks for the page that starts at row 12.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tpcLbl", tpcLbl);
        params.put("beginRow", beginRow);
        params.put("endRow", "12");
        params.put("sP0", sP0);
        // The caller's tpcFlg value is sent under the key strHotType.
        params.put("strHotType", tpcFlg);
        params.put("userId", SportQApplication.getInstance().getUserID());
        // Unlike the other handlers here, TpcOptionsHandler is built with the function id and the
        // same params object used for the post.
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_F), params,
                new TpcOptionsHandler(FunctionOfUrl.Function.SI_F, params) {
            // This override does not call super.setResult. The result goes straight to the
            // listener.
            @Override
            public void setResult(final TpcOptionsResult result) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 运动指导（每日格言）
     */
    public synchronized void getPlan_g(final SportQApiCallBack.MaximCallBackListener mListener) {
        // Sends only the current user id. FindMaximHandler delivers a FindMaximResult to the maxim
        // listener.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sPa0", SportQApplication.getInstance().getUserID());
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_G), rParams, new FindMaximHandler() {
            @Override
            public void setResult(final FindMaximResult findMaximResult) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(findMaximResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询 运动中心数据（结果为FindSptCourseHandler.FindSptCourseResult）
     */
    public void getSi_rc(String sPa0, final SportApiRequestListener listener) {
        // Adapts a SportApiRequestListener to the SportFindCourseDataListener form. It calls the
        // three-argument overload with strType null, so sPa1 is never sent on this path. This
        // method is not synchronized, but the overload it calls is.
        getSi_rc(sPa0, new SportQApiCallBack.SportFindCourseDataListener() {
            @Override
            public void reqSuccess(FindSptCourseHandler.FindSptCourseResult t) {
                if (listener != null) {
                    listener.reqSuccess(t);
                }
            }

            @Override
            public void reqFail() {
                if (listener != null) {
                    listener.reqFail();
                }
            }
        }, null);
    }

    /**
     * 查询 参加中的计划的进度（结果为FindJoiningHandler.FindJoiningResult）
     */
    public synchronized void getPlan_h(String strPlanId, final SportApiRequestListener listener) {
        // Sends the user id as sPa0 and the plan id as sPa1. The result comes back as a
        // FindJoiningResult.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sPa0", SportQApplication.getInstance().getUserID());
        rParams.put("sPa1", strPlanId);
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_H), rParams, new FindJoiningHandler() {
            @Override
            public void setResult(final FindJoiningResult result) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * The constructor is public, so instances can also be made outside getInstance. Those
     * instances still share the static mContext, which getInstance sets.
     */
    public SportQFindModelAPI() {
        sharedPreferences = SharePreferenceUtil
                .getSettingPerference(SportQApplication.manageActivity);
    }

    /**
     * 查询 发现界面数据
     */
    public synchronized void getSi_rs(final SportQApiCallBack.DiscoveryPictureDisplayListener mListener) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Here the user id goes under sPa1 and the app version name under sPa0, the reverse of
        // most other methods. The version is read through mContext, so getInstance must already
        // have run.
        params.put("sPa1", SportQApplication.getInstance().getUserID());
        params.put("sPa0", OtherToolsUtil.getAppVersionName(mContext));
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_RS);
        client.post(url, params, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询 运动中心数据
     */
    public synchronized void getSi_rc(String sPa0, final SportQApiCallBack.SportFindCourseDataListener mListener, String strType) {
        // Sends sPa0 as given. sPa1 is added only on the "0" path below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("sPa0", sPa0);
        // Only the exact string "0" adds sPa1. Null, "1" or any other value sends sPa0 alone.
        // Example: strType "0" sends sPa0 and sPa1="0", while the adapter overload's null sends
        // only sPa0.
        if ("0".equals(strType)) {
            params.put("sPa1", strType);
        }
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_RC);
        // Success and failure are both forwarded to the listener on the UI thread.
        client.post(url, params, new FindSptCourseHandler() {
            @Override
            public void setResult(final FindSptCourseResult findSptCourseResult) {
                super.setResult(findSptCourseResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(findSptCourseResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询 搜索话题
     */
    public synchronized void getSi_bk(String keyValue, String sP0,
                                      String beginRow,
                                      final SportQApiCallBack.SearchTopicInfoListener mListener) {
        // Searches topics by label, with endRow fixed at "18" for each page starting at beginRow.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tpcLbl", keyValue);
        params.put("beginRow", beginRow);
        params.put("endRow", "18");
        // When StringUtils.isNull(sP0) is true, "0" is sent instead, so the sP0 key is always
        // present in the request.
        if (!StringUtils.isNull(sP0)) {
            params.put("sP0", sP0);
        } else {
            params.put("sP0", "0");
        }
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.SEARCHTOPIC);
        // Only success is forwarded; a failed request leaves the listener without a callback.
        client.post(url, params, new SearchTopicHanlder() {
            @Override
            public void setResult(final SearchTopicResult searchTopicResult) {
                super.setResult(searchTopicResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(searchTopicResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * bl.查询训练详情
     */
    public synchronized void getSi_bl(final String sP0, String sP1,
                                      String sP3, final SportQApiCallBack.FindCourseTopicListener mListener) {
        // Sends sP0, sP1 and sP3 from the caller, plus a fixed sP2 of "12" and a sign.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sP0", sP0);
        rParams.put("sP1", sP1);
        rParams.put("sP2", "12");
        rParams.put("sP3", sP3);
        // The sign is built from sP0 alone, so sP1, sP2 and sP3 do not affect it. Calling
        // getStrSecurity in the next step turns the map into the signature string.
        HashMap<String, String> md5_str = SportQApi_Encryption.getParamsMd5Si_bl(sP0);
        String sign = SportQApi_Encryption.getStrSecurity(md5_str);
        rParams.put("sign", sign);
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_BL);
        client.post(url, rParams, new FindCourseHandler() {
            @Override
            public void setResult(final FindCourseResult tpcOptionsResult) {
                super.setResult(tpcOptionsResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(tpcOptionsResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    //查找计划
    public synchronized void getPlan_d(String sPa0, String sPa1,
                                       String sPa2, final SportQApiCallBack.SportPlanListListener mListener, String strType) {
        // Posts to PLAN_D and parses the reply with FindPlanHandler into a FindPlanResult.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sPa0", sPa0);
        rParams.put("sPa1", sPa1);
        // A stored "set_course" preference takes priority. The sPa2 argument is only the fallback
        // when that key is absent. Example: if the preference holds X and the caller passes Y, X
        // is sent.
        rParams.put("sPa2", sharedPreferences.getString("set_course", sPa2));
        // strType is passed through unchanged as sPa3.
        rParams.put("sPa3", strType);
        final String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_D);
        client.post(url, rParams, new FindPlanHandler() {

            @Override
            public void setResult(final FindPlanResult sDayPlanResult) {
                super.setResult(sDayPlanResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(sDayPlanResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询计划 课程详情
     */
    public synchronized void getPlan_b(final SportQApiCallBack.TrainingCourseDataListener mListener, String strPlanId, String sex, String strRPlanId) {
        // Sends the user id, plan id, a resolved sex and strRPlanId as sPa0 to sPa3. The sex
        // argument is not placed in the request.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        rParams.put("sPa1", strPlanId);
        UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
        // Sex is resolved in order: the set-course preference first, then the user entity's sex,
        // then "0". The entity is only used when the preference is empty, and it must then be
        // non-null.
        String strSex = SharePreferenceUtil.getSetCourceSex();
        if (StringUtils.isNull(strSex)) {
            strSex = entity.getSex();
        }
        if (StringUtils.isNull(strSex)) {
            strSex = "0";
        }
        rParams.put("sPa2", strSex);
        rParams.put("sPa3", strRPlanId);
        String uRL = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_B);
        client.post(uRL, rParams, new FindCourseInfoHandler() {
            @Override
            public void setResult(final FindCourseInfoResult sportCHomeCoursePlanResult) {
                super.setResult(sportCHomeCoursePlanResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(sportCHomeCoursePlanResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    //单一训练日信息
    public void postPlan_q(final SportQApiCallBack.SingleTrainListener listener, String strPlanId) {
        // Not synchronized, unlike most request methods here. It fetches a single training day's
        // data as a SingleTrainDataResult.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        rParams.put("sPa1", strPlanId);
        // Uses the same three-step sex fallback as getPlan_b: preference, then entity, then "0".
        String strSex = SharePreferenceUtil.getSetCourceSex();
        UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
        if (StringUtils.isNull(strSex)) {
            strSex = entity.getSex();
        }
        if (StringUtils.isNull(strSex)) {
            strSex = "0";
        }
        rParams.put("sPa2", strSex);
        // The sign covers only the user id and plan id. The sex value in sPa2 is not part of it.
        HashMap<String, String> paramsMd5 = SportQApi_Encryption.getParamsMd5ResetInfo(strUserId, strPlanId);
        String sign = SportQApi_Encryption.getStrSecurity(paramsMd5);
        rParams.put("sign", sign);
        String uRL = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_Q);
        client.post(uRL, rParams, new TrainInfoDataHandler() {
            @Override
            public void setResult(final SingleTrainDataResult result) {
                super.setResult(result);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户参加/退出计划
     * strSin 1:退出整个
     */
    public synchronized void delOrExistTrain(String sPa1, final SportQApiCallBack.SportDayPlanListener mListener, String sPa3, String strSin) {
        // Chooses between two endpoints with strSin. Each endpoint uses its own parameter set and
        // sign.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        String sign;
        // With strSin "1", only sPa0 and sPa1 are sent and the sign covers the user id and sPa1.
        // sPa3 is ignored. Any other value also sends sPa3, and the sign covers all three values.
        if ("1".equals(strSin)) {
            rParams.put("sPa1", sPa1);
            sign = SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5ResetInfo(strUserId, sPa1));
        } else {
            rParams.put("sPa1", sPa1);
            rParams.put("sPa3", sPa3);
            sign = SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5Plan_c(SportQApplication.getInstance().getUserID(), sPa1, sPa3));
        }
        rParams.put("sign", sign);
        // This must pick the same branch as above: PLAN_F for "1", otherwise PLAN_C. Each URL
        // expects the sign built for its own parameter set. Example: strSin null goes to PLAN_C
        // with sPa3.
        String url = "1".equals(strSin) ? FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_F) : FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_C);
        client.post(url, rParams, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户参加/退出计划
     */
    public synchronized void setPlan_c(String sPa1, String sPa3, final SportQApiCallBack.JoinOrExitCoursePlanListener mListener) {

        // Sends the same request as delOrExistTrain does for any strSin other than "1": PLAN_C
        // with sPa0, sPa1, sPa3 and a three-value sign. Only the listener type differs.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sPa0", SportQApplication.getInstance().getUserID());
        rParams.put("sPa1", sPa1);
        rParams.put("sPa3", sPa3);
        String sign = SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5Plan_c(SportQApplication.getInstance().getUserID(), sPa1, sPa3));
        rParams.put("sign", sign);
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_C);
        client.post(url, rParams, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 一键下载所有视频
     */
    public synchronized void getPlan_i(String sPa0, final SportQApiCallBack.DownloadAllVideoListener mListener) {
        // Sends sPa0 exactly as the caller gives it, not the stored user id. The raw JSONObject
        // goes to the download listener.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        rParams.put("sPa0", sPa0);
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_I);
        client.post(url, rParams, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户开始或结束训练
     * @param strDayPlanId 具体训练日ID
     * @param strPlanId 计划ID
     * @param strTrainActNum 完成编号
     */
    public synchronized void setPlan_e(String strDayPlanId, final SportQApiCallBack.FinishOrStartCallBackListener mListener, String strPlanId, String strTrainActNum, String strTime, String strCalorie) {
        // Sends the user id, day plan id, completion number, plan id, time and calorie as sPa0 to
        // sPa5. The sign is added next, then the app version as sPa6.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        rParams.put("sPa1", strDayPlanId);
        rParams.put("sPa3", strPlanId);
        rParams.put("sPa2", strTrainActNum);
        rParams.put("sPa4", strTime);
        rParams.put("sPa5", strCalorie);
        // The sign covers only the user id, day plan id and plan id. sPa2, sPa4, sPa5 and sPa6 can
        // change without changing the sign.
        HashMap<String, String> planId_e = SportQApi_Encryption.getParamsMd5Plan_e(strUserId, strDayPlanId, strPlanId);
        rParams.put("sign",
                SportQApi_Encryption.getStrSecurity(planId_e));
        // The version name is read through mContext, so getInstance must have been called with a
        // context first.
        rParams.put("sPa6", OtherToolsUtil.getAppVersionName(mContext));
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_E);
        client.post(url, rParams, new OffLineDataHandler() {
            @Override
            public void setResult(final JSONObject jsonObject) {
                super.setResult(jsonObject);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    //课程列表和计划组合排列
    public void getTrainTabData(final SportQApiCallBack.FindTrainTabDataListener mListener, String strType, String strSex, String strDType) {
        // Not synchronized. The sex sent comes from the preference, entity and "0" fallback, not
        // from the strSex argument.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
        String setCourceSex = SharePreferenceUtil.getSetCourceSex();
        if (StringUtils.isNull(setCourceSex)) {
            setCourceSex = entity.getSex();
        }
        if (StringUtils.isNull(setCourceSex)) {
            setCourceSex = "0";
        }
        rParams.put("sPa0", strUserId);
        String url;
        // strDType decides the parameter layout. For "1", sPa1 carries the resolved sex. For any
        // other value, sPa1 is strType and sPa2 is the sex. Example: strDType "1" sends sPa0 and
        // sPa1 only.
        if (!"1".equals(strDType)) {
            rParams.put("sPa1", strType);
            rParams.put("sPa2", setCourceSex);
        } else {
            rParams.put("sPa1", setCourceSex);
        }
        // Uses the same test as the parameter layout: "1" goes to PLAN_V, anything else to PLAN_S.
        // The two endpoints expect different sPa1 meanings.
        url = "1".equals(strDType) ? FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_V) : FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_S);
        client.post(url, rParams, new TrainTabDataHandler() {
            @Override
            public void setResult(final TrainTabDataResult tResult) {
                super.setResult(tResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(tResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 按筛选条件查询计划
     */
    public synchronized void getPlan_t(String ScreenText, final SportQApiCallBack.SportPlanListListener mListener) {
        // Filters plans with ScreenText sent as sPa3. The other values are the user id, a fixed
        // sPa1 of "0" and the resolved sex.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        // The fixed "0" is also fed into the sign below. Changing this value means changing the
        // sign input too, or the pair no longer matches.
        rParams.put("sPa1", "0");
        String strSex = SharePreferenceUtil.getSetCourceSex();
        UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
        if (StringUtils.isNull(strSex)) {
            strSex = entity.getSex();
        }
        if (StringUtils.isNull(strSex)) {
            strSex = "0";
        }
        rParams.put("sPa2", strSex);
        // ScreenText is not covered by the sign. Only the user id and "0" are hashed.
        rParams.put("sPa3", ScreenText);
        HashMap<String, String> paramsMd5ResetInfo = SportQApi_Encryption.getParamsMd5ResetInfo(strUserId, "0");
        String sign = SportQApi_Encryption.getStrSecurity(paramsMd5ResetInfo);
        rParams.put("sign", sign);
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_T);
        client.post(url, rParams, new FindPlanHandler() {
            @Override
            public void setResult(final FindPlanResult findPlanResult) {
                super.setResult(findPlanResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(findPlanResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取计划合集列表
     *
     * @param grpId    合集Id
     * @param mListener 返回接口
     */
    public synchronized void getPlan_u(final String grpId, final SportQApiCallBack.SportPlanCollectionListListener mListener) {
        // Fetches one plan collection by grpId, with the user id and the resolved sex. No sign is
        // added for this endpoint.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rParams = new RequestParams();
        String strUserId = SportQApplication.getInstance().getUserID();
        rParams.put("sPa0", strUserId);
        rParams.put("sPa1", grpId);
        // Sex is resolved as in the other plan methods: preference, then the user entity, then
        // "0".
        String strSex = SharePreferenceUtil.getSetCourceSex();
        UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
        if (StringUtils.isNull(strSex)) {
            strSex = entity.getSex();
        }
        if (StringUtils.isNull(strSex)) {
            strSex = "0";
        }
        rParams.put("sPa2", strSex);
        String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_U);
        client.post(url, rParams, new TrainPlanCollectionHandler() {
            // Calls the base setResult first, then forwards the TrainPlanCollectionResult to the
            // collection listener on the UI thread.
            @Override
            public void setResult(final TrainPlanCollectionHandler.TrainPlanCollectionResult findPlanResult) {
                super.setResult(findPlanResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(findPlanResult);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqFail();
                        }
                    }
                });
            }
        });
    }

}
