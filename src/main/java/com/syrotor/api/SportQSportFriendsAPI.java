/*
 * Wraps the friend-related server calls: following or unfollowing a user, searching users by name
 * or ID, inviting microblog friends, listing Renren friends who have not joined, fetching the
 * popular-users list, and matching or uploading phone contacts. Each typed request method builds a
 * RequestParams form, posts it through a new AsyncHttpClient to a URL from FunctionOfUrl, and lets
 * a JSON handler subclass parse the reply. The overridden setResult or onFailure then uses the
 * static mContext, cast to Activity, to reach the UI thread before calling the caller's listener.
 * Overloads taking a SportApiRequestListener adapt it to the matching SportQApiCallBack interface
 * and delegate. The instance and mContext are static and shared, so callbacks use whichever
 * Context the most recent getInstance call stored.
 */
package com.syrotor.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.GetWeiboOrRRFrientsHandler;
import com.syrotor.json.InviteTencentFriHandler;
import com.syrotor.json.PhoneBookFriendHandler;
import com.syrotor.json.RightPopularityHandler;
import com.syrotor.json.SearchFriendListHandler;
import com.syrotor.json.UpLoadPhoneBookHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 好友相关数据
 * Project: sportqsnsandroidconn File: SportQSportFriendsAPI.java
 */
public class SportQSportFriendsAPI extends SportQBaseAPI {
    /**
     * Single shared instance, created lazily on the first getInstance call and reused afterwards.
     */
    private static SportQSportFriendsAPI sportQSportFriendsAPI = null;
    /**
     * Context from the latest getInstance call. Every response callback casts it to Activity to
     * reach runOnUiThread, so it must be an Activity or the cast throws ClassCastException when
     * the reply arrives.
     */
    private static Context mContext;

    /**
     * Creates the instance on first use and, on every call, replaces the static mContext with the
     * given context. Two screens that hold the same instance therefore get their callbacks run on
     * whichever Activity called getInstance last.
     */
    public static SportQSportFriendsAPI getInstance(Context context) {
        if (sportQSportFriendsAPI == null) {
            synchronized (
                    SportQSportFriendsAPI.class) {
                sportQSportFriendsAPI = new SportQSportFriendsAPI();
            }
        }
        mContext = context;
        return sportQSportFriendsAPI;
    }

    /**
     * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
     */
    public static SportQSportFriendsAPI getInstance_2(Context context) {
        return getInstance(context);
    }

    /**
     * 关注/取消关注（结果为AddRemoveFriHandler.MessageResult）
     */
    public void putSi_bm(String frindID, final SportApiRequestListener listener) {
        // Passes null as hasSi_bmMonitor and forwards both outcomes to the generic listener, which
        // may be null. When the server answers currentFlag "-3", the typed overload only shows a
        // toast, so neither reqSuccess nor reqFail of this listener is called.
        putSi_bm(frindID, null, new SportQApiCallBack.AddOrCancleFollowListener() {
            @Override
            public void reqSuccess(AddRemoveFriHandler.MessageResult t) {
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
     * 按用户名或ID搜索（结果为SearchFriendListHandler.SearchFriendListResult）
     */
    public void getSearchFriends(String friendIDorName, String pageIndex, final SportApiRequestListener listener) {
        // Adapts the generic listener to the typed search callback. The search text and pageIndex
        // pass through unchanged, and the typed overload also logs the search text to the
        // collection utility.
        getSearchFriends(friendIDorName, pageIndex, new SportQApiCallBack.SearchFriendByIDOrName() {
            @Override
            public void reqSuccess(SearchFriendListHandler.SearchFriendListResult t) {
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
     * 邀请新浪/腾讯微博好友（结果为InviteTencentFriHandler.InviteTencentFriResult）
     * sP1 由调用方给出（InviteWeiBoView为"0"，InviteTencentFriView为"1"）
     */
    public void getSi_ay(String userID, String sP1, String sP2, String sP3, final SportApiRequestListener listener) {
        // Routes to the five-argument putSi_ay, so sP1 is both sent and signed exactly as the
        // caller gave it; there is no default here.
        putSi_ay(userID, sP1, sP2, sP3, new SportQApiCallBack.GetWeiBoFriendsExceptSportQListener() {
            @Override
            public void reqSuccess(InviteTencentFriHandler.InviteTencentFriResult t) {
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
     * 好友搜索（结果为GetSearchFriendsListHandler.SearchFriDateResult）
     */
    public void getSi_aa(String strKey, String frientitiessize, String strWbObj, String userId, final SportApiRequestListener listener) {
        // Delegates to SportQRegisiterFlowAPI using the mContext stored by the last getInstance
        // call. The argument order there is strKey, strWbObj, then frientitiessize, and userId is
        // not passed on.
        SportQRegisiterFlowAPI.getInstance(mContext).getSearchResult(strKey, strWbObj, frientitiessize, new SportQApiCallBack.SearchAllFriendsListener() {
            @Override
            public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult result) {
                if (listener != null) {
                    listener.reqSuccess(result);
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
     * 查询未加入的人人好友（结果为GetWeiboOrRRFrientsHandler.GetWeiboOrRRFrientsResult，strUid为逗号隔开的uid）
     * sP0 人人用户id
     */
    public synchronized void getSi_ac(String userId, final SportApiRequestListener listener) {
        // Posts only the given id as sP0, with no sign. Both success and failure are delivered on
        // the UI thread, and a null listener is skipped.
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("sP0", userId);
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.INVIRENNSINAFRINED), rp, new GetWeiboOrRRFrientsHandler() {
            @Override
            public void setResult(final GetWeiboOrRRFrientsResult result) {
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
     * 查询用户
     * <p/>
     * strPara ：用户名称或用户Id
     * beginRow: 分页开始条数
     * endRow: 分页结束条数
     */
    public synchronized void getSearchFriends(
            final String friendIDorName, final String pageIndex, final SportQApiCallBack.SearchFriendByIDOrName listener) {
        // Paging uses beginRow taken verbatim from pageIndex, while endRow is always the string
        // "10" whatever page is asked for.
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("strPara", friendIDorName);// strPara 用户名称或用户Id
        rp.put("beginRow", pageIndex);// beginRow 分页开始条数
        rp.put("endRow", "10");// endRow 分页结束条数
        amacc.post(
                FunctionOfUrl.getURL(FunctionOfUrl.Function.GETRESUBYIDORNAME),
                rp, new SearchFriendListHandler(
                        FunctionOfUrl.Function.GETRESUBYIDORNAME, rp) {
                    @Override
                    public void setResult(
                            final SearchFriendListResult searchFriendListResult) {
                        ((Activity) mContext)
                                .runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.reqSuccess(searchFriendListResult);
                                        }
                                    }

                                });
                    }

                    // Failure calls reqFail directly from this callback instead of posting it
                    // through runOnUiThread as the success path does.
                    @Override
                    public void onFailure(final Throwable error) {
                        if (listener != null) {
                            listener.reqFail();
                        }
                    }
                });

        // Logs the search term under this fixed tag right after the request is queued. It runs
        // whether or not the request later succeeds.
        String strLink = "p.c.o";
        InformationCollectionUtils.readyStrToCollent(strLink, "2", "1", friendIDorName);
    }

    /**
     * 添加或取消关注
     * <p/>
     * strUserId 当前登陆著ID,strEachotherId 需要添加或取消用户的id,sign 加密串
     * 返回的currentFlag=-3是最多只能加2000个好友
     */
    public synchronized void putSi_bm(final String frindID, final String hasSi_bmMonitor,
                                      final SportQApiCallBack.AddOrCancleFollowListener listener
    ) {
        // The form carries the logged-in user id, read from SportQApplication, and the target id.
        // The sign field is computed from those same two ids, so both are read twice and must stay
        // in step.
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("strUserId", SportQApplication.getInstance().getUserID());
        rp.put("strEachotherId", frindID);
        rp.put("sign", SportQApi_Encryption.getStrSecurity(
                SportQApi_Encryption.getParamsMd5Si_bm(SportQApplication.getInstance().getUserID(), frindID)));
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.REQUESTTOSERVER), rp,
                new AddRemoveFriHandler() {
                    @Override
                    public void setResult(final MessageResult messageResult) {
                        // The base AddRemoveFriHandler setResult runs first, before the flag is
                        // inspected.
                        super.setResult(messageResult);
                        // For "-3" only a long toast is shown, from this callback, and the
                        // listener is not called. Every other flag, whatever its value, reaches
                        // reqSuccess on the UI thread.
                        if ("-3".equals(messageResult.getCurrentFlag())) {
                            ToastConstantUtil.showLongText(mContext, "最多可关注2000人");
                        } else {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.reqSuccess(messageResult);
                                    }
                                }
                            });
                        }
                    }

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
        // After queuing, the monitor link for key "3" is fetched. If it is non-empty it is posted
        // with null params and no handler; a null or empty link skips that post.
        String strLink = MonitorLinkTool.getInstance().getLink("3");
        if (StringUtils.isNotEmpty(strLink)) {
            amacc.post(strLink, null);
        }
    }

    /**
     * 邀请腾讯微博好友
     * <p/>
     * sP0 userid
     * sP1 "0"
     * sP2 消息
     * sP3 @好友
     */
    @SuppressLint("DefaultLocale")
    public synchronized void putSi_ay(final String userID, String sP2, String sP3, final SportQApiCallBack.GetWeiBoFriendsExceptSportQListener mListener) {
        // The short form delegates with sP1 fixed to "0".
        putSi_ay(userID, "0", sP2, sP3, mListener);
    }

    /**
     * Sends sP0 through sP3 plus a sign computed from a map of the same four values, upper-cased.
     * Both overloads are synchronized on this instance, so the short form's nested call re-enters
     * the same lock.
     */
    @SuppressLint("DefaultLocale")
    public synchronized void putSi_ay(final String userID, String sP1, String sP2, String sP3, final SportQApiCallBack.GetWeiBoFriendsExceptSportQListener mListener) {
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("sP0", userID);
        // sP1 ("0" from putSi_ay's short form) is signed below as well.
        rp.put("sP1", sP1);
        rp.put("sP2", sP2);
        rp.put("sP3", sP3);
        HashMap<String, String> map = SportQApi_Encryption.getParamsMd5Weibo(userID, sP1, sP2, sP3);
        String strSign = "";
        // If genSecurityCode throws NoSuchAlgorithmException, the trace is printed, strSign stays
        // empty, and the request is still posted with an empty sign.
        try {
            strSign = SportQApi_Encryption.genSecurityCode(map).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        rp.put("sign", strSign);

        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.INVTENCENTFRI), rp, new InviteTencentFriHandler() {

            @Override
            public void setResult(final InviteTencentFriResult inviteTencentFriResult
            ) {
                // The base handler's setResult runs before the result is handed to mListener on
                // the UI thread.
                super.setResult(inviteTencentFriResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(inviteTencentFriResult);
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
     * 名人&大虾
     * <p/>
     * 参数 无
     */
    @SuppressLint("DefaultLocale")
    public synchronized void getSi_am(final SportQApiCallBack.GetHotPersonalListener mListener) {
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // Posts an empty parameter set. The reply is parsed by RightPopularityHandler and
        // delivered to mListener on the UI thread.
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.RIGHTPOPULARITY), rp, new RightPopularityHandler() {
            @Override
            public void setResult(final RightPopularityResult rightPopularityResult) {
                super.setResult(rightPopularityResult);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.reqSuccess(rightPopularityResult);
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
        // Same monitor-link step as putSi_bm, with key "6". A null or empty link skips the extra
        // post.
        String strLink = MonitorLinkTool.getInstance().getLink("6");
        if (StringUtils.isNotEmpty(strLink)) {
            amacc.post(strLink, null);
        }
    }

    /**
     * 获取手机联系人好友
     * <p/>
     * sPa0 为userID
     * sPa1 为手机联系人(|隔开)
     */
    public synchronized void getSi_rg(final String getPhoneFri, final SportQApiCallBack.GetPhoneBookFriendsListener mListener) {
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // sPa0 is always the logged-in user id from SportQApplication, never a parameter. The
        // contact string is sent as given, with no splitting or escaping here.
        rp.put("sPa0", SportQApplication.getInstance().getUserID());
        rp.put("sPa1", getPhoneFri);
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_RG),
                rp, new PhoneBookFriendHandler() {

                    @Override
                    public void setResult(final PhoneBookFriendResult phoneBookFriendResult) {
                        super.setResult(phoneBookFriendResult);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.reqSuccess(phoneBookFriendResult);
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
     * 上传手机通讯录
     * sPa0 为userID
     * sPa1 为手机联系人(|隔开)
     */
    public synchronized void getSi_we(final String uploPhoneFri, final SportQApiCallBack.UploadPhoneBookDataListener mListener) {
        AsyncHttpClient amacc = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // Builds the same form as getSi_rg. Only the endpoint (SI_WE) and the handler and result
        // types differ.
        rp.put("sPa0", SportQApplication.getInstance().getUserID());
        rp.put("sPa1", uploPhoneFri);
        // Both outcomes are passed to mListener on the UI thread after the base handler's
        // setResult has run.
        amacc.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_WE),
                rp, new UpLoadPhoneBookHandler() {

                    @Override
                    public void setResult(final UpLoadPhoneBookResult phoneBookFriendResult) {
                        super.setResult(phoneBookFriendResult);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.reqSuccess(phoneBookFriendResult);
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
