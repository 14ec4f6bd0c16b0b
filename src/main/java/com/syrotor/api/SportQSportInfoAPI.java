/*
 * Wraps the server calls for posts: loading a post's comments and likes, adding a comment, liking
 * or unliking, deleting a post, and deleting a comment. As in the friends API, each request builds
 * RequestParams, posts it through a new AsyncHttpClient, and the handler callbacks use the static
 * mContext, cast to Activity, to reach the UI thread. This singleton also keeps per-call state in
 * instance fields. The listener field is set by the generic getSi_ae and getSi_af overloads and by
 * postUnLikeOrDelCmt, and onFail reports to it. mains and sptInfoId are written by the like and
 * delete paths, and requestNetWork reads mains. Because this state is shared, a later call
 * replaces the listener or entity that an earlier pending request will read.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.GetCmtEntityAndLikeListHandler1;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.InformationCollectionUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 动态相关数据
 * Project: sportqsnsandroidconn File: SportQSportInfoAPI.java
 */
public class SportQSportInfoAPI extends SportQBaseAPI {
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static SportQSportInfoAPI sportQSportInfoAPI = null;
    /**
     * Context from the latest getInstance call. Every callback casts it to Activity, so it must be
     * an Activity.
     */
    private static Context mContext;
    /**
     * Target of onFail. It is set by the generic getSi_ae and getSi_af overloads and by
     * postUnLikeOrDelCmt, and never cleared, so it keeps the last one stored.
     */
    private SportApiRequestListener listener;
    /**
     * Entity from the latest MainEntity like toggle. requestNetWork takes the liked user from it
     * instead of its userId argument whenever it is non-null, which is why the string overload
     * sets it to null first.
     */
    private MainEntity mains;
    /**
     * Post id from the latest MainEntity like toggle or delete call.
     */
    private String sptInfoId;
    /**
     * Flag sent by the MainEntity like overload: "1" to like, "0" to unlike.
     */
    private String likeflag = "";

    /**
     * Creates the instance on first use and replaces the static mContext on every call, so
     * callbacks run on whichever Activity called last.
     */
    public static SportQSportInfoAPI getInstance(Context context) {
        if (sportQSportInfoAPI == null) {
            synchronized (
                    SportQSportInfoAPI.class) {
                sportQSportInfoAPI = new SportQSportInfoAPI();
            }
        }
        mContext = context;
        return sportQSportInfoAPI;
    }

    /**
     * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
     */
    public static SportQSportInfoAPI getInstance_2(Context context) {
        return getInstance(context);
    }

    /**
     * 同getSi_ax（结果为AddCmtHandler.AddCmtResult）
     */
    public void getSi_ax(CmtEntity cmtEntity, final SportApiRequestListener listener) {
        // Adapts the generic listener to the typed comment callback. Unlike getSi_ae and getSi_af,
        // this overload does not set the listener field, because the typed getSi_ax reports
        // failure through its own mListener.
        getSi_ax(cmtEntity, new SportQApiCallBack.AddNewCommentListener() {
            public void reqSuccess(AddCmtHandler.AddCmtResult t) {
                if (listener != null) {
                    listener.reqSuccess(t);
                }
            }

            public void reqFail() {
                if (listener != null) {
                    listener.reqFail();
                }
            }
        });
    }

    /**
     * 同sportQApi_deletesptinfobysptid（结果为DeleteEventHandler.DeleteEventResult）
     */
    public void sportQApi_deletesptinfobysptid(String deleteSptId, final SportApiRequestListener listener) {
        // Same adaptation for deleting a post. The typed overload reports both outcomes to this
        // adapter, so the listener field is left alone.
        sportQApi_deletesptinfobysptid(deleteSptId, new SportQApiCallBack.DeletePublishEventListener() {
            public void reqSuccess(DeleteEventHandler.DeleteEventResult t) {
                if (listener != null) {
                    listener.reqSuccess(t);
                }
            }

            public void reqFail() {
                if (listener != null) {
                    listener.reqFail();
                }
            }
        });
    }

    /**
     * 获取评论信息和点赞
     * <p/>
     * paras ：发布信息Id
     * strPara1：用户Id
     */
    public synchronized void getSi_ae(final String sptInfoId, final SportQApiCallBack.GetMotionDetailsListener mListener) {
        // strPara1 comes from getUserInfoEntiy().getUserId() rather than getUserID(), so that
        // entity must be non-null or a NullPointerException is thrown before the request is sent.
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("paras", sptInfoId);
        rp.put("strPara1", SportQApplication.getInstance().getUserInfoEntiy().getUserId());
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SIAE), rp, new GetCmtEntityAndLikeListHandler1(FunctionOfUrl.Function.SIAE, rp) {
            @Override
            public void setResult(final GetCmtEntityAndLikeListResult getCmtEntityAndLikeListResult) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(getCmtEntityAndLikeListResult);
                        }
                    }
                });
            }

            // Failure goes through onFail, which reports to the listener field, not to mListener.
            // If this typed overload is called on its own, reqFail reaches only a listener stored
            // by some earlier call, if any.
            @Override
            public void onFailure(Throwable error) {
                onFail();
            }
        });
        // After queuing, the monitor link for key "2" is fetched. A null or empty link ends the
        // method; otherwise the link is posted with null params.
        String strLink = MonitorLinkTool.getInstance().getLink("2");
        if (StringUtils.isEmpty(strLink)) {
            return;
        }
        amacc.post(strLink, null);
    }

    ;

    /**
     * 获取评论信息和点赞（结果为GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult）
     * youKeFlag 游客标识，请求同getSi_ae；失败由onFail交给listener
     */
    public void getSi_ae(String sptInfoId, String youKeFlag, final SportApiRequestListener listener) {
        // Stored before delegating, because the typed overload's failure path reaches only this
        // field through onFail. The adapter's own reqFail is never called by it.
        this.listener = listener;
        getSi_ae(sptInfoId, new SportQApiCallBack.GetMotionDetailsListener() {
            @Override
            public void reqSuccess(GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult t) {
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
        });
    }

    /**
     * 详情点赞评论（结果为SptCmtHandler.SptCmtResult）
     * youKeFlag 游客标识，请求同getSi_af；失败由onFail交给listener
     */
    public void getSi_af(String sptInfoId, ArrayList<CmtEntity> cmtLevmsgList, String youKeFlag, final SportApiRequestListener listener) {
        // Same pattern as getSi_ae. The field must be set before the request, since the typed
        // getSi_af sends failures only to onFail.
        this.listener = listener;
        getSi_af(sptInfoId, cmtLevmsgList, new SportQApiCallBack.GetLikeAndCommentInfoListener() {
            @Override
            public void reqSuccess(SptCmtHandler.SptCmtResult t) {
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
        });
    }

    /**
     * 详情点赞评论
     * <p/>
     * sptInfoId ：发布信息Id
     * cmtCount：评论人数
     * ssInsertFlag：是否是人点赞
     * userId：用户id
     */

    public synchronized void getSi_af(String sptInfoId, ArrayList<CmtEntity> cmtLevmsgList, final SportQApiCallBack.GetLikeAndCommentInfoListener mListener) {
        // Builds the single paras value as a comma-separated list: the post id, the comment count,
        // the literal 1, and the current user id. For example, id "88" with three comments and
        // user "5" gives "88,3,1,5". An empty list gives count 0, and a null list throws before
        // any request is made.
        StringBuffer sb = new StringBuffer(sptInfoId);
        // 加入评论人数
        if (cmtLevmsgList.size() == 0) {
            sb.append(",0");
        } else {
            sb.append("," + String.valueOf(cmtLevmsgList.size()));
        }
        String userId = SportQApplication.getInstance().getUserID();
        sb.append(",1," + userId);
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("paras", sb.toString());
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SIAF), rp, new SptCmtHandler() {
            @Override
            public void setResult(final SptCmtResult sptCmtResult) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(sptCmtResult);
                        }
                    }
                });
            }

            // Failure is reported through onFail to the listener field, not to mListener.
            @Override
            public void onFailure(Throwable error) {
                onFail();
            }
        });
    }

    ;

    /**
     * 详情评论回复接口
     * <p/>
     * userId         评论用户编号
     * sptInfoId      运动信息编号
     * privateCmtFlg  0--公开（谁都能能看到）1-私密（回复人和被回复人可以看到）
     * likeFlg        “点赞”还是“评论”对应枚举 0－評論，1-点赞
     * cmtContent     评论内容
     * strReplyUserId 被回复人Id
     */
    public synchronized void getSi_ax(final CmtEntity cmtEntity, final SportQApiCallBack.AddNewCommentListener mListener) {
        // Every sptInfoCmt field comes from cmtEntity except userId, which is always the logged-in
        // user. The sign is computed from only three of the sent strings: the post id, the comment
        // content and that user id.
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("sptInfoCmt.sptInfoId", String.valueOf(cmtEntity.getSptInfoId()));
        rp.put("sptInfoCmt.cmtContent", cmtEntity.getCmtContent());
        rp.put("sptInfoCmt.cmtTime", cmtEntity.getCmtTime());
        rp.put("sptInfoCmt.cmtReplyId", String.valueOf(cmtEntity.getCmtReplyId()));
        rp.put("sptInfoCmt.likeFlg", cmtEntity.getLikeFlg());
        rp.put("sptInfoCmt.privateCmtFlg", cmtEntity.getPrivateCmtFlg());
        rp.put("sptInfoCmt.userId", String.valueOf(SportQApplication.getInstance().getUserID()));
        rp.put("sptInfoCmt.strReplyUserId", cmtEntity.getReplyUserId());
        rp.put("sign", SportQApi_Encryption.getStrSecurity(
                SportQApi_Encryption.getParamsMd5(String.valueOf(cmtEntity.getSptInfoId()), cmtEntity.getCmtContent(),
                        String.valueOf(SportQApplication.getInstance().getUserID()))));
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ADDCOMMENT), rp,
                new AddCmtHandler(FunctionOfUrl.Function.ADDCOMMENT, rp) {
                    public void setResult(final AddCmtResult addCmtResult) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.reqSuccess(addCmtResult);
                                }
                            }
                        });
                    }

                    // Here failure goes straight to mListener on the UI thread, not through
                    // onFail.
                    @Override
                    public void onFailure(Throwable error) {
                        // Failure goes to mListener.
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

    ;

    /**
     * 点赞
     *
     * @param pageCode
     */

    public synchronized void postSetLikeOrUnLike(MainEntity mains, String infoId, String pageCode) {
        // Toggles the entity's sLike in place before the request. "0" or empty becomes "1" and
        // sends "1". Any other value, including "1" and null, becomes "0" and sends "0".
        this.mains = mains;
        this.sptInfoId = infoId;
        if ("0".equals(mains.getsLike()) || "".equals(mains.getsLike())) {
            mains.setsLike("1");
            likeflag = "1";
        } else {
            likeflag = "0";
            mains.setsLike("0");
        }
        // With mains just stored, requestNetWork sends mains.getsUid() as the liked user.
        requestNetWork(sptInfoId, mains.getsUid(), likeflag, pageCode);

    }

    /**
     * 点赞或取消点赞（MainPgDateEntity的likeFlag为"1"时取消），被赞用户为其userId
     */
    public synchronized void postSetLikeOrUnLike(MainPgDateEntity mains, String infoId) {
        // Flips likeFlag locally, then passes on the old value, which the string overload inverts
        // again. An old "1" sends strLikeFlag "0"; anything else sends "1". The pageCode is null,
        // so the shorter collection call is used.
        String strLikeFlag = mains.getLikeFlag();
        mains.setLikeFlag("1".equals(strLikeFlag) ? "0" : "1");
        postSetLikeOrUnLike(infoId, mains.getUserId(), strLikeFlag, null);
    }

    /**
     * @param infoId
     * @param userId
     * @param likeflag 1为取消点赞，0为点赞
     * @param pageCode
     */
    public void postSetLikeOrUnLike(String infoId, String userId, String likeflag, String pageCode) {
        // Inverts the caller's flag. "1" (currently liked) sends "0", and any other value,
        // including null, sends "1".
        String strLikeFlag;
        if ("1".equals(likeflag)) {
            strLikeFlag = "0";
        } else {
            strLikeFlag = "1";
        }
        // 不使用上次点赞留下的动态，被赞用户取传入的userId
        mains = null;
        requestNetWork(infoId, userId, strLikeFlag, pageCode);

    }

    /**
     * Sends a like or unlike for infoId. The liked user is mains.getsUid() while mains is set,
     * otherwise userId. A collection event is recorded before the request is posted.
     */
    private void requestNetWork(String infoId, String userId, String likeflag, String pageCode) {
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("sptInfoId", String.valueOf(infoId));
        rp.put("strLikeFlag", likeflag); // 1--动态点赞0--动态取消点赞
        rp.put("userId", String.valueOf(SportQApplication.getInstance().getUserID()));
        String uID = "";
        if (mains != null) {
            uID = mains.getsUid();
            rp.put("strBeUserId", String.valueOf(mains.getsUid()));
        } else {
            uID = userId;
            rp.put("strBeUserId", String.valueOf(userId));
        }
        // The collection message is the inverse of the sent flag: "0" records "1", and anything
        // else records "0".
        String strMsg = "0";
        if ("0".equals(likeflag)) {
            strMsg = "1";
        }

        // The check uses the project's com.syrotor.utils.StringUtils.isNull, not the commons
        // StringUtils imported above. When a pageCode is present it is also passed to
        // readyStrToCollent01.
        if (com.syrotor.utils.StringUtils.isNull(pageCode)) {
            InformationCollectionUtils.readyStrToCollent("p.c.spt", "2", strMsg, uID);
        } else {
            InformationCollectionUtils.readyStrToCollent01("p.c.spt", "2", strMsg, uID, pageCode);
        }

        // Both handler overrides are empty, so neither the server's answer nor a failure reaches
        // any listener. Callers see only the local flag change made before the call.
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ADDCMTORLIKE), rp, new AddSptInfoCmtOrLikeHandler(
                FunctionOfUrl.Function.ADDCMTORLIKE, rp) {

            @Override
            public void setResult(final AddCmtOrLikeResult addCmtOrLikeResult) {
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    ;

    /**
     * 删除动态
     * <p/>
     * sptInfoId 被删除运动信息Id
     */
    public synchronized void sportQApi_deletesptinfobysptid(String deleteSptId, final SportQApiCallBack.DeletePublishEventListener mListener) {
        // Overwrites the shared sptInfoId. The sign also mixes in SportQApplication.password,
        // which is not sent as a form field.
        this.sptInfoId = deleteSptId;
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("userId", SportQApplication.getInstance().getUserID());
        rp.put("sptInfoId", deleteSptId);
        rp.put("sign", SportQApi_Encryption.getStrSecurity(
                SportQApi_Encryption.getParamsMd5DeleteSptInfo(SportQApplication.getInstance().getUserID(), deleteSptId, SportQApplication.password)));
        // Both outcomes go to mListener on the UI thread, so this path does not use the listener
        // field.
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.DELETEEVENT), rp,
                new DeleteEventHandler() {
                    public void setResult(final DeleteEventResult deleteEventResult) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.reqSuccess(deleteEventResult);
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
     * 取消赞，删除详情评论
     *
     * @param id
     */
    public synchronized void postUnLikeOrDelCmt(int id, SportApiRequestListener listener) {
        // Stored for onFail. Only failure is reported to this listener; the success runnable calls
        // nothing.
        this.listener = listener;
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("commentId", String.valueOf(id));
        rp.put("userId", SportQApplication.getInstance().getUserID() + "");
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.DELCMT), rp, new DeleteEventHandler() {

            @Override
            public void setResult(final DeleteEventResult deleteEventResult) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                onFail();
            }

        });
    }

    /**
     * Posts reqFail to the UI thread of mContext. The listener field is read when the runnable
     * runs, so it reaches whichever listener was stored last, and nothing happens if the field is
     * null.
     */
    private void onFail() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.reqFail();
                }
            }
        });

    }
}
