/*
 * Runs the app's start screen: it records screen size, makes sure a device id exists, starts ad
 * and dictionary loading, runs timed cleanup and sync tasks, and after a two-second delay picks
 * the next screen. The route depends on stored credentials. With a local user row and a password,
 * navigation is immediate. With saved credentials and a network, a LoginThread login runs and
 * setUserInfo and getSportInfo lead to navigation. Otherwise the visitor flag chooses between the
 * main navigation and the login choice screen. The volatile jumpFlg is shared between getSportInfo
 * and reqSuccessApiSIAL so that a post-login jump happens once and waits for dictionary data when
 * the local table is empty.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.api.SportQStartPageAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.UserInfoDB;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.GetUrlHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.LoginHandler;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.json.StatisticsDownloadHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP欢迎界面
 */
public class SyroTorClient extends BaseActivity
{
    /**
     * Created with the activity, so its runnables run on the main thread; checkAutoJump uses it
     * for the delayed route decision.
     */
    private Handler handler = new Handler();
    /**
     * Preferences file "userinfo", which holds userid and password among others; it is reopened in
     * checkAutoJump and read by the routing and login methods.
     */
    private SharedPreferences shareStore;
    /**
     * Editor kept as a field so setUserInfo can write the logged-in user's fields and commit them
     * together.
     */
    private SharedPreferences.Editor editor;
    /**
     * Opened in initDataForLayout before any thread that uses it starts; it is read and written
     * from worker threads.
     */
    private SnsDictDB dictDB;
    private UserInfoDB infoDB;
    private ArrayList<SnsDictEntity> snsDictEntities = new ArrayList<SnsDictEntity>();
    /**
     * True means a post-login jump is pending. It is set on the getSportInfo worker thread and
     * read and cleared on the reqSuccessApiSIAL thread, so volatile keeps each thread's view
     * current.
     */
    private volatile boolean jumpFlg = false;
    /**
     * Loaded in checkAutoJump from the local user table; a non-null value together with stored
     * passwords allows the direct jump to home.
     */
    private UserInfoEntiy entiy;
    private MyFriendDaoImp myFriendDB;
    /**
     * Read once at creation; the value "1" sends the user to ManageNavActivity wherever the login
     * choice screen would otherwise open.
     */
    private String youKeFlag;
    //保存删除手机端视频文件时间
    private static final String DELETE_VIDEO_FILE_NAME = "delete_video_file_name";
    //Google转化统计标记的存储名
    private String GOOGLEFLG = "google_flg";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            this.mContext = this;
            // This is a snapshot taken at start, so later changes to SportQApplication.visFlag do
            // not affect routing on this screen.
            this.youKeFlag = SportQApplication.visFlag;
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stored in static application fields so other screens can read the pixel size without
            // measuring again.
            SportQApplication.displayWidth = dm.widthPixels;
            SportQApplication.displayHeight = dm.heightPixels;

            String strUuid = SharePreferenceUtil.getMobileUuid(mContext);
            // The id is generated only when none is stored, so every later read by
            // userDownLoadNum, LoginThread and setUserInfo sees the same value across launches.
            if (StringUtils.isEmpty(strUuid))
            {
                String strMobileUuid = SportQStartPageAPI.getInstance(mContext).getUuid();
                SharePreferenceUtil.putMobileUuid(mContext, strMobileUuid);
            }

            // Fullscreen is requested before setContentView so the layout is first drawn without
            // the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.start_app);
            // This also queues the two-second route decision. Because onCreate runs on the main
            // thread, the steps below all finish before that runnable can run.
            initDataForLayout();
            // 投放广告 取得广告的图片
            SportQStartPageAPI.getInstance(this).get_ad(null);
            // 未存有Google标记时上报转化
            String googleFlag = this.getGoogleFlg(mContext);
            if (StringUtils.isEmpty(googleFlag))
            {
                // The flag written next makes this a single report per install; clearing app data
                // empties the flag and triggers another report.
                AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0.00", true);
                this.putGoogleFlg(mContext, GOOGLEFLG);
            }
            // 删除本地视频文件
            rgDeleteAlbumVideoFile();

            //录制视频备份文件删除 七天删除
            rgDeleteAlbumFile();
            //同步数据

            synTriparData();

            //推广渠道统计
            userDownloadWayStatistics();
        }
        catch (Exception ex)
        {
            // Exceptions from any step are reported and swallowed, so the activity stays open on
            // the start layout instead of crashing.
            SportQApplication.reortError(ex, "SyroTorClient", "onCreate");
            ex.printStackTrace();
        }
    }

    private void initDataForLayout()
    {
        // 取得广告的图片
        getSportQADBitmap();
        shareStore = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        this.editor = shareStore.edit();

        // 字典表数据库
        this.dictDB = new SnsDictDB(mContext);

        this.myFriendDB = DaoSession.getInstance().getMyfriendDao();

        // Location tracking starts only when a network is available; both listener callbacks are
        // empty, so only the start itself matters here.
        if (checkNetwork())
        {
            SportQApplication.getInstance().gpsStart(new GpsLocationListener()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public void onReceiveLocation()
                {
                }
            });
        }

        // 字典表无数据时从本地json加载，否则从服务器更新
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (dictDB.getCountByType("NT") < 1)
                    {
                        try
                        {
                            InputStream in = getResources().getAssets().open("sportqdb/sportq.json");
                            // available() is used as the whole asset size, and one read() fills
                            // the buffer before decoding as UTF-8.
                            int length = in.available();
                            byte[] buffer = new byte[length];
                            in.read(buffer);
                            in.close();
                            String strFile = EncodingUtils.getString(buffer, "UTF-8");
                            JSONObject jsonObject = JSONObjectInstrumentation.init(strFile);
                            SnsDictHandler dictHandler = new SnsDictHandler();
                            SnsDictHandler.SnsDictResult rs = dictHandler.parse(jsonObject);
                            // The parsed entities are written through the same updateSptType path
                            // that server updates use in reqSuccessApiSIAL.
                            dictDB.updateSptType(rs.getSnsDictEntities());
                        }
                        catch (Exception ex)
                        {
                            SportQApplication.reortError(ex, "SyroTorClient", "initDataForLayout");
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        // The network check and request are posted to the main thread. They happen
                        // only when rows already exist, so a launch that just loaded the bundled
                        // JSON makes no dictionary request here.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (checkNetwork())
                                {
                                    String strMobileUuid = SharePreferenceUtil.getMobileUuid(mContext);
                                    userDownLoadNum(strMobileUuid);
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

        checkAutoJump();
    }

    private void checkAutoJump()
    {
        // The stored userid is pushed into the application before the local user row is looked up
        // by it; an empty id is passed through unchanged.
        shareStore = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SportQApplication.getInstance().setUserID(shareStore.getString("userid", ""));
        UserInfoDB info = new UserInfoDB(mContext);
        this.entiy = info.getUserInfoEntiyById(SportQApplication.getInstance().getUserID());

        // The decision runs 2000 ms later on the main thread, which gives the start layout, the ad
        // prefetch and the dictionary thread time to run.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A direct jump needs three things: a local user row, an in-memory password on
                    // SportQApplication, and a non-empty stored password.
                    if (entiy != null && !TextUtils.isEmpty(SportQApplication.password))
                    {
                        if (!TextUtils.isEmpty(shareStore.getString("password", "")))
                        {
                            jumpHPByUserInfo();
                        }
                    }
                    else
                    {// 退出登录或自动登录失效
                        /**检查配置文件，有没有存储之前Uid的UUID**/
                        String strLogOffFlg = SharePreferenceUtil.getLogOffFLg(mContext);
                        // An empty log-off flag means no earlier account was recorded; with a
                        // network, the saved credentials are then tried against the server.
                        if (strLogOffFlg == null || "".equals(strLogOffFlg))//没有存储之前Uid
                        {
                            if (checkNetwork())//有网络
                            {
                                //检查User_info表并获取用户信息
                                checkUserInfoInNetWork();
                            }
                            else //没网络
                            {
                                //无网络登陆
                                if (youKeFlag != null && "1".equals(youKeFlag))
                                {
                                    jumpAc(mContext, ManageNavActivity.class, false);
                                    finish();
                                }
                                else
                                {
                                    jumpActivity(mContext, LoginOrRegisterChoiseActivity.class, false);
                                    finish();
                                }
                            }
                        }
                        else//之前存储过Uid
                        {
                            if (youKeFlag != null && "1".equals(youKeFlag))
                            {
                                jumpAc(mContext, ManageNavActivity.class, false);
                                finish();
                            }
                            else
                            {
                                jumpActivity(mContext, LoginOrRegisterChoiseActivity.class, false);
                                finish();
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    SportQApplication.reortError(ex, "SyroTorClient", "checkAutoJump:如果配置文件有数据了，直接跳转到主页");
                    ex.printStackTrace();
                }
            }
        }, 2000); // 2秒后跳转
    }

    /**
     * 跳转到主页
     */
    private void jumpHPByUserInfo()
    {
        // The in-memory password and user id are restored from preferences before any target
        // screen starts, so those screens see the logged-in state.
        SportQApplication.password = shareStore.getString("password", "");
        SportQApplication.getInstance().setUserID(shareStore.getString("userid", ""));

        String strWelAdFlg = SharePreferenceUtil.getWelComeADFlg(this);
        String strAdUrl = SharePreferenceUtil.getWelComeADUrl(this);
        // If the ad bitmap is not cached, either because it is still loading or because no URL is
        // stored, the ad screen is skipped whatever the ad flag says.
        if (IconBitmapCache.getInstance().getAdBitmap(strAdUrl) == null)
        {// 判断Bitmap是否为空，为空直接跳转引导页或主页
            String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);
            if (strNewVersionFlg != null && !"".equals(strNewVersionFlg))
            {
                jumpAc(mContext, ManageNavActivity.class, false);
            }
            else
            {
                // The guide flag is written before the guide starts, so every later launch goes
                // straight to ManageNavActivity.
                SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
                jumpActivity(mContext, SportQGuide1_2.class, false);
            }
        }
        else /// Bitmap不为空时，strWelAdFlg不为空跳转到广告界面，否则跳转引导页或主页
        {
            // The ad screen is shown only when both conditions hold: the bitmap is cached and the
            // welcome-ad flag is non-empty.
            if (strWelAdFlg != null && !"".equals(strWelAdFlg))
            {
                jumpActivity(mContext, SportQADActivity.class, false);
            }
            else
            {
                String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);
                if (strNewVersionFlg != null && !"".equals(strNewVersionFlg))
                {
                    jumpAc(mContext, ManageNavActivity.class, false);
                }
                else
                {
                    SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
                    jumpActivity(mContext, SportQGuide1_2.class, false);
                }
            }
        }
        // 注册推送
        if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
        {
            // Push registration is skipped when the restored user id is empty.
            SportQApplication.getInstance().registerPush();
        }
        // The screen closes whichever branch ran, after the target activity was started.
        finish();
    }

    /**
     * 检查User_info表，获取记录数据
     */
    private void checkUserInfoInNetWork()
    {
        String strUid = shareStore.getString("userid", "");
        String strUpassword = shareStore.getString("password", "");
        // Both values must be non-empty. For example, a stored userid "123" with an empty password
        // takes the visitor or login choice branch instead of a server login.
        if (strUid != null && !"".equals(strUid) && strUpassword != null && !"".equals(strUpassword))
        {
            // 获取登陆信息
            getUserInfoFromService(shareStore.getString("userid", ""), shareStore.getString("password", ""));
            // This runs right after the login task is started, so file deletion and the network
            // login proceed at the same time.
            deleFilePath();
        }
        else
        {
            if (youKeFlag != null && "1".equals(youKeFlag))
            {
                jumpAc(mContext, ManageNavActivity.class, false);
                finish();
            }
            else
            {
                jumpActivity(mContext, LoginOrRegisterChoiseActivity.class, false);
                finish();
            }
        }
    }

    /**
     * 获取好友列表数据
     */
    private void getFriendListData()
    {
        // Requests the relation list with flag "2" for the current user; the result is handled in
        // the setResult callback below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("strUserId", SportQApplication.getInstance().getUserID());
        params.put("strFlag", "2");
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params, new GetUserFansRelsListHandler()
        {
            @Override
            public void setResult(GetUserFansRelsListHandler.FriendDataResult friendDataResult)
            {
                try
                {
                    if (friendDataResult != null && "SUCCESS".equals(friendDataResult.getResult()))
                    {
                        // Existing rows flagged "2" are deleted only on a SUCCESS result. A
                        // SUCCESS with an empty list therefore leaves no such rows, while a
                        // failure keeps the old ones.
                        myFriendDB.delFriWithStrangerflag01("2");
                        final ArrayList<FriendEntity> friendEntities = friendDataResult.getFriendDataEntities();
                        if (friendEntities != null && friendEntities.size() > 0)
                        {
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        // The insert waits 100 ms on its own thread. If the sleep
                                        // is interrupted, that is reported and the insert still
                                        // goes ahead.
                                        Thread.sleep(100);
                                    }
                                    catch (Exception ex)
                                    {
                                        SportQApplication.reortError(ex, "SyroTorClient", "getFriendListData: 获取 好友列表数据");
                                        ex.printStackTrace();
                                    }
                                    for (int i = 0; i < friendEntities.size(); i++)
                                    {
                                        // Every received entity is tagged type "2" before the bulk
                                        // insert, matching the flag used for the delete above.
                                        friendEntities.get(i).setFriendtype("2");
                                    }
                                    myFriendDB.insertsnsDict(friendEntities);
                                }
                            }).start();
                        }
                    }
                }
                catch (Exception ex)
                {
                    SportQApplication.reortError(ex, "SyroTorClient", "getFriendListData: 获取 好友列表数据");
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error)
            {

            }
        });
    }

    /**
     * 用户下载页面ID信息（用于统计下载量的接口）
     */
    private void userDownLoadNum(final String strDeviceId)
    {
        // When the dictionary table reports no version, "2.02" is sent, so the server is always
        // given a version to compare against.
        String strDictVersion = dictDB.getDictVersion();
        if (strDictVersion == null || "".equals(strDictVersion))
        {
            strDictVersion = "2.02";
        }
        //获取用户活跃度、广告以及字典表数据
        SportQStartPageAPI.getInstance(this).getSi_al(SharePreferenceUtil.getMobileUuid(mContext), OtherToolsUtil.getAPNType(this), String.valueOf(getVersionCode()), strDictVersion, new SportQApiCallBack.GetAcDegreeAdandDicListener()
        {
            // A success callback with a null result is ignored entirely, whereas a failure passes
            // null on, so a pending jump still completes through reqSuccessApiSIAL.
            @Override
            public void reqSuccess(GetUrlHandler.GetUrlResult getUrlResult)
            {
                if (getUrlResult != null)
                {
                    reqSuccessApiSIAL(getUrlResult);
                }
            }

            @Override
            public void reqFail()
            {
                reqSuccessApiSIAL(null);
            }

        });
    }

    private void reqSuccessApiSIAL(final GetUrlHandler.GetUrlResult getUrlResult)
    {
        // Only a non-empty dictionary list replaces the local one. A pending jump is performed
        // whether or not a dictionary arrived.
        if (jumpFlg || (getUrlResult != null && getUrlResult.getSnsDictEntities().size() > 0))
        {
            // Storing the dictionary and navigating run on a new thread after a 100 ms pause; an
            // interrupted sleep is reported and the work continues.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (Exception ex)
                    {
                        SportQApplication.reortError(ex, "SyroTorClient", "userDownLoadNum:用户活跃度、广告以及字典表数据取得");
                        ex.printStackTrace();
                    }
                    if (getUrlResult != null && getUrlResult.getSnsDictEntities().size() > 0)
                    {
                        // The field holds the latest server list; the local store is replaced only
                        // when the list is non-empty.
                        snsDictEntities = getUrlResult.getSnsDictEntities();
                        dictDB.updateSptType(snsDictEntities);
                    }
                    // The flag is checked after updateSptType, so navigation happens only once any
                    // received dictionary is stored.
                    if (jumpFlg)
                    {
                        // The flag is cleared before navigating. Any later caller of this method,
                        // or getSportInfo, then sees false and does not start the home screen
                        // again.
                        jumpFlg = false;
                        // The login choice screen, if still open, is closed and its static
                        // reference and RegisterDialog state are cleared, so only the new screen
                        // remains.
                        if (SportQApplication.loginOrRegisiterChoiseActivity != null)
                        {
                            SportQApplication.loginOrRegisiterChoiseActivity.finish();
                            SportQApplication.loginOrRegisiterChoiseActivity = null;
                            RegisterDialog.getInstance(mContext).clear();
                        }
                        // An existing main screen is finished so the one started below replaces it
                        // instead of stacking on top of it.
                        if (SportQApplication.manageActivity != null)
                        {
                            SportQApplication.manageActivity.finish();
                        }

                        String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);// 获取是否已经跳转过引导页，为不为空
                        if (strNewVersionFlg != null && !"".equals(strNewVersionFlg))
                        {
                            jumpAc(mContext, ManageNavActivity.class, false);
                        }
                        else
                        {
                            SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
                            jumpActivity(mContext, SportQGuide1_2.class, false);
                        }
                        finish();
                    }
                }
            }).start();
        }
        // This part runs on the calling thread whatever happened with the dictionary or the jump.
        if (getUrlResult != null)
        {
            this.infoDB = new UserInfoDB(mContext);
            // atFlag为1时把标记追加到用户信息中
            String atFlag = getUrlResult.getAtFlg();
            UserInfoEntiy userInfoEntity = SportQApplication.getInstance().getUserInfoEntiy();
            if (atFlag != null && "1".equals(atFlag) && userInfoEntity != null)
            {
                if (userInfoEntity.getLength() != null)
                {
                    // The contains check appends the marker only once. For example, a length of
                    // "170" becomes "170atFlag1", and a later response with atFlag "1" leaves it
                    // unchanged.
                    if (!userInfoEntity.getLength().contains("atFlag"))
                    {
                        userInfoEntity.setLength(userInfoEntity.getLength() + "atFlag" + atFlag);
                        infoDB.insertUserInfo(userInfoEntity);
                    }
                }
                else
                {
                    userInfoEntity.setLength("atFlag" + atFlag);
                    infoDB.insertUserInfo(userInfoEntity);
                }
            }
        }
    }

    /**
     * 获取登陆信息
     */
    private void getUserInfoFromService(String strUid, String strUpassword)
    {// 获取用户信息
        // The progress dialog opened here is closed by onPause when this screen is left.
        DialogUtil.getInstance().creatProgressDialog(mContext, "正在获取用户信息");
        LoginThread loginThread = new LoginThread(uiHandler, strUid, strUpassword);
        String[] args = new String[0];
        // When NetAsyncTask is an AsyncTask subtype, execution goes through
        // AsyncTaskInstrumentation.execute; otherwise execute is called directly. Both receive an
        // empty argument array.
        if (!(loginThread instanceof AsyncTask))
        {
            loginThread.execute(args);
        }
        else
        {
            AsyncTaskInstrumentation.execute((AsyncTask) loginThread, args);
        }
    }

    private void setUserInfo(UserInfoEntiy userInfoEntity, String MD5pwd)
    {
        // The "user_info" table is cleared before the insert, so the local store keeps only the
        // account that just logged in.
        infoDB.isExistAndDelTab("user_info");
        userInfoEntity.setUserDevice(SharePreferenceUtil.getMobileUuid(mContext));
        // atFlag为1时把标记追加到用户信息中
        String atFlag = userInfoEntity.getAtFlg();
        // Unlike reqSuccessApiSIAL, this appends without a contains check; the entity comes from
        // the login response, not from the local table.
        if (atFlag != null && "1".equals(atFlag))
        {
            if (userInfoEntity.getLength() != null)
            {
                userInfoEntity.setLength(userInfoEntity.getLength() + "atFlag" + atFlag);
            }
            else
            {
                userInfoEntity.setLength("atFlag" + atFlag);
            }
        }
        infoDB.insertUserInfo(userInfoEntity);
        SportQApplication.getInstance().setUserInfoEntiy(userInfoEntity);
        SportQApplication.getInstance().setUserID(userInfoEntity.getUserId());

        // The value stored in memory and in preferences is exactly what the caller passed in,
        // which LoginThread takes from the stored "password" preference.
        SportQApplication.password = MD5pwd;

        editor.putString("userid", userInfoEntity.getUserId());
        editor.putString("password", MD5pwd);
        editor.putString("userName", userInfoEntity.getUserName());
        editor.putString("mailAddress", userInfoEntity.getMailAddress());
        editor.putString("sex", userInfoEntity.getSex());
        editor.putString("thumburl", userInfoEntity.getThumburl());
        editor.putString("uuid", SharePreferenceUtil.getMobileUuid(mContext));
        editor.putString("websocket", userInfoEntity.getStrWSAddress());
        // commit writes synchronously, so the values are on disk before the push registration and
        // the follow-up requests below start.
        editor.commit();

        // Push registration is posted to the main thread, whichever thread setUserInfo runs on.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
                {
                    // 注册推送
                    SportQApplication.getInstance().registerPush();
                }
            }
        });
        // 取得用户曾经登陆的邮箱
        String strMail = userInfoEntity.getMailAddress();
        // When no email is present, the user id is stored in its place, so the stored mail value
        // is not left empty while a user id exists.
        if (StringUtils.isEmpty(strMail)) // 邮箱为空时取得UserId
        {
            strMail = userInfoEntity.getUserId();
        }
        SharePreferenceUtil.putMail(mContext, strMail);
        SharePreferenceUtil.putRegisterType(mContext, userInfoEntity.getRegisterType());
        SharePreferenceUtil.putWeiboUid(mContext, userInfoEntity.getStrUID());

        // The friend list loads in the background. getSportInfo is the step that finally moves
        // this screen on after a successful login.
        getFriendListData();
        getSportInfo();
    }

    /**
     * 判断字典表中是否有数据，无数据重新加载
     */
    private void getSportInfo()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                //判断是否重新加载
                int count = dictDB.getCountByType("NT");
                // The jump is pending from here: with no "NT" rows, navigation waits for the
                // dictionary response in reqSuccessApiSIAL; otherwise it happens below.
                jumpFlg = true;
                if (count < 1)
                {
                    try
                    {
                        // userDownLoadNum is called from this worker thread. Navigation then waits
                        // for reqSuccessApiSIAL, which stores the dictionary before it jumps.
                        userDownLoadNum(SharePreferenceUtil.getMobileUuid(mContext));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    // The flag was set just above, so this branch normally runs; clearing it stops
                    // a reqSuccessApiSIAL that finishes later from navigating a second time.
                    if (jumpFlg)
                    {
                        jumpFlg = false;
                        if (SportQApplication.loginOrRegisiterChoiseActivity != null)
                        {
                            SportQApplication.loginOrRegisiterChoiseActivity.finish();
                            SportQApplication.loginOrRegisiterChoiseActivity = null;
                            RegisterDialog.getInstance(mContext).clear();
                        }
                        if (SportQApplication.manageActivity != null)
                        {
                            SportQApplication.manageActivity.finish();
                        }

                        String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);// 获取是否已经跳转过引导页，为不为空
                        if (strNewVersionFlg != null && !"".equals(strNewVersionFlg))
                        {
                            jumpAc(mContext, ManageNavActivity.class, false);
                        }
                        else
                        {
                            SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
                            jumpActivity(mContext, SportQGuide1_2.class, false);
                        }
                        finish();
                    }
                }
            }
        }).start();
    }

    /**
     * Login task: handleNetworkProcess runs the request, and handleResult either stores the user
     * or sends the user to the visitor or login choice screen.
     */
    private class LoginThread extends NetAsyncTask
    {
        private LoginHandler.LoginResult loginResult = null;
        private String strUserName;
        private String strPassWord;

        public LoginThread(Handler handler, String strUserName, String strPassWord)
        {
            super(handler);
            this.strUserName = strUserName;
            this.strPassWord = strPassWord;
            // Dialog id 1 is passed to the NetAsyncTask base class.
            this.setDialogId(1);
        }

        @Override
        protected void handlePreExecute()
        {
        }

        @Override
        protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException
        {
            // The request carries the account, the password, phone type "1", the app version name
            // and the device id, plus a signature.
            Map<String, String> map = new HashMap<String, String>();
            map.put("strEmailOrID", strUserName);
            map.put("password", strPassWord);
            map.put("strPhoneType", "1");
            map.put("strPara", SyroTorClient.this.getVersionName());
            // 加密签名参数
            HashMap<String, String> mapMd5 = SportQApi_Encryption.getParamsMd5Login(strUserName, strPassWord, "1", SyroTorClient.this.getVersionName());
            map.put("strDeviceId ", SharePreferenceUtil.getMobileUuid(mContext));
            map.put("sign", SportQApi_Encryption.getStrSecurity(mapMd5));

            // The parsed response is kept in a field because handleResult decides from
            // loginResult, not from the "0"/"1" return code.
            loginResult = (LoginHandler.LoginResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.LOGIN, map);
            if (loginResult != null)
            {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult()
        {
            // infoDB must be assigned before setUserInfo runs, because setUserInfo clears and
            // inserts through this field.
            infoDB = new UserInfoDB(mContext);
            boolean loggedIn = false;
            if (loginResult != null)
            {
                // A failed result and a missing response both show MSG_Q0017. Whenever no user is
                // logged in, the screen moves on to the visitor or login choice.
                if ("SUCCESS".equals(loginResult.getResult()))
                {
                    UserInfoEntiy userInfoEntity = loginResult.getUserInfoEntity();
                    if (userInfoEntity != null)
                    {
                        // A successful login does not navigate here; setUserInfo ends in
                        // getSportInfo, which performs the jump.
                        setUserInfo(userInfoEntity, strPassWord);
                        loggedIn = true;
                    }
                }
                else
                {
                    ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0017));
                }
            }
            else
            {
                ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0017));
            }
            if (!loggedIn)
            {
                if (youKeFlag != null && "1".equals(youKeFlag))
                {
                    jumpAc(mContext, ManageNavActivity.class, false);
                }
                else
                {
                    jumpActivity(mContext, LoginOrRegisterChoiseActivity.class, false);
                }
                // The fallback screen is started before finish, so the task never becomes empty.
                finish();
            }
        }

        @Override
        public void setRequestServieFlg(boolean requestServieFlg)
        {
            // The base class keeps its own handling of the flag; this override only adds the
            // MSG_Q0335 toast when the flag is true.
            super.setRequestServieFlg(requestServieFlg);
            if (requestServieFlg)
            {
                ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Closes the progress dialog opened for the login, so it does not stay over the next
        // screen.
        DialogUtil.getInstance().closeDialog();
    }

    private void getSportQADBitmap()
    {
        // 先判断是否有广告图片
        String strAdUrl = SharePreferenceUtil.getWelComeADUrl(this);
        // A load is queued only for a non-empty stored URL; with no URL, jumpHPByUserInfo finds no
        // bitmap and skips the ad screen.
        if (strAdUrl != null && !"".equals(strAdUrl))
        {
            SportQueue.getInstance().loadSportQImageView(strAdUrl, null);
        }
    }

    /**
     * 定时删除本地视频文件
     */
    @SuppressLint("SimpleDateFormat")
    private void rgDeleteAlbumVideoFile()
    {
        try
        {
            // Parsing below expects "yyyy-MM-dd HH:mm:ss". A string in any other form throws a
            // ParseException, which the catch absorbs, and no cleanup happens.
            String strOldExitTime = this.getAVideoFileTime(this);
            //为空时存入当前时间
            if ("".equals(strOldExitTime) || strOldExitTime == null)
            {
                putAVideoFileTime(this, DateUtils.getStrCurrentTime());
            }
            else
            {
                //大于一天后清除一次视频文件
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date oldExitTime = format.parse(strOldExitTime);
                // Seconds since the stored time. For example, 90000 is above 86400 and triggers
                // deletion, while exactly 86400 does not.
                long between = (new Date().getTime() - oldExitTime.getTime()) / 1000;// 除以1000是为了转换成秒
                if (between > 86400)
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            String dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
                            File file = new File(dirName);
                            if (file != null)
                            {
                                //存上本次删除时间
                                putAVideoFileTime(SyroTorClient.this, DateUtils.getStrCurrentTime());
                                deleteFile(file);
                            }
                        }
                    }).start();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void deleteFile(File file)
    {
        // Deletion is depth-first: the files inside a directory go before the directory itself,
        // because File.delete fails on a directory that is not empty.
        if (file.exists())
        {
            if (file.isFile())
            {
                file.delete();
            }
            else if (file.isDirectory())
            {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    deleteFile(files[i]);
                }
            }
            file.delete();
            // The message is logged for every existing path visited, including each nested file.
            LogUtils.e("定期删除本地", "删除成功");
        }
    }

    /**
     * 删除录制好视频的备份文件
     */
    @SuppressLint("SimpleDateFormat")
    private void rgDeleteAlbumFile()
    {
        try
        {
            String strOldExitTime = getTaskTime(this, "delete.file");
            //为空时存入当前时间
            if ("".equals(strOldExitTime) || strOldExitTime == null)
            {
                SharePreferenceUtil.putAVideoFileTime(this, DateUtils.getStrCurrentTime());
            }
            else
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date oldExitTime = format.parse(strOldExitTime);
                //超过7天删除备份文件
                long between = (new Date().getTime() - oldExitTime.getTime()) / (1000 * 60 * 60 * 24);
                if (between > 7)
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The deletion runs on its own thread, and the timestamp write on the
                            // next line does not wait for it.
                            deleFilePath();
                        }
                    }).start();
                    SharePreferenceUtil.putAVideoFileTime(this, DateUtils.getStrCurrentTime());
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 保存删除视频文件的时间
     */
    private boolean putAVideoFileTime(Context context, String strDVideoTime)
    {
        // All cleanup and sync timestamps share the DELETE_VIDEO_FILE_NAME preferences file; this
        // one uses the key "delete.video.file".
        SharedPreferences sharedPreferences = context.getSharedPreferences(DELETE_VIDEO_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("delete.video.file", strDVideoTime);
        return editor.commit();
    }

    /**
     * 取得删除视频文件的时间
     */
    private String getAVideoFileTime(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DELETE_VIDEO_FILE_NAME, Context.MODE_PRIVATE);
        // Returns "" when nothing is stored, which the caller treats as the first launch.
        return sharedPreferences.getString("delete.video.file", "");
    }

    /**
     * Generic timestamp store in the same file, keyed by the caller; commit returns whether the
     * write succeeded.
     */
    private boolean putTaskTime(Context context, String strKey, String strTime)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(DELETE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(strKey, strTime);
        return editor.commit();
    }

    /**
     * Returns "" for a key that was never written.
     */
    private String getTaskTime(Context context, String strKey)
    {
        return context.getSharedPreferences(DELETE_VIDEO_FILE_NAME, Context.MODE_PRIVATE).getString(strKey, "");
    }

    /**
     * 第三方数据同步
     */
    @SuppressLint("SimpleDateFormat")
    private void synTriparData()
    {
        try
        {
            String strOldExitTime = getTaskTime(this, "syn.tripar.data");
            //为空时存入当前时间
            if ("".equals(strOldExitTime) || strOldExitTime == null)
            {
                putTaskTime(this, "syn.tripar.data", DateUtils.getStrCurrentTime());
            }
            else
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date oldExitTime = format.parse(strOldExitTime);
                //时间大于1天时同步第三方数据
                long between = (new Date().getTime() - oldExitTime.getTime()) / 1000;// 除以1000是为了转换成秒
                // Uses the same one-day threshold in seconds as the video cleanup. Both
                // third-party sources are requested with the shared tripartite DAO.
                if (between > 86400)
                {
                    SportQTriparApi.getInstance(mContext).loadTripartite(DaoSession.getInstance().getTripartiteInfoDao(), "Strava", null);
                    SportQTriparApi.getInstance(mContext).loadTripartite(DaoSession.getInstance().getTripartiteInfoDao(), "Runkeeper", null);
                    //更新时间
                    putTaskTime(this, "syn.tripar.data", DateUtils.getStrCurrentTime());
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 推广渠道统计
     */
    private void userDownloadWayStatistics()
    {
        // Uses the stored statistics uuid, which is "" before the first successful response; this
        // is separate from the mobile UUID.
        String strUuid = getUserUuid(mContext);
        //获取下载量统计信息
        SportQStartPageAPI.getInstance(this).statisticsDownloadWay(strUuid, new SportQApiCallBack.ChannelStatisticsListener()
        {
            @Override
            public void reqSuccess(StatisticsDownloadHandler.StatisticsDownloadResult result)
            {
                String strUuid = result.getStrUuid();
                // Only a non-empty uuid from the server replaces the stored value, so a blank
                // response keeps the earlier one.
                if (strUuid != null && !"".equals(strUuid))
                {
                    putUserUuid(mContext, strUuid);
                }
            }

            @Override
            public void reqFail()
            {

            }
        });
    }

    private boolean putUserUuid(Context context, String strUuid)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_UUID_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user.uuid", strUuid);
        return editor.commit();
    }

    private String getUserUuid(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_UUID_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("user.uuid", "");
    }

    /**
     * Preferences file that holds only the statistics uuid under key "user.uuid".
     */
    private static final String USER_UUID_NAME = "user.uuid.name";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false without calling super skips the Activity's default key handling for
        // every key while this screen is shown.
        return false;
    }

    /**
     * 页面跳转统一动画过渡
     * 
     * @param context
     * @param cls
     * @param overridePending
     */
    public void jumpAc(Context context, Class<?> cls, boolean overridePending)
    {
        // Starts the target with the main_in enter animation and no exit animation; this screen is
        // not finished here, so callers call finish themselves.
        Intent it = new Intent(context, cls);
        startActivity(it);
        // 统一动画过渡
        overridePendingTransition(R.anim.main_in, 0);
    }

    /**
     * Stores the flag under key "google_flg" in a preferences file of the same name; getGoogleFlg
     * returns "" until it is written.
     */
    private boolean putGoogleFlg(Context context, String strMainViewFlg)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GOOGLEFLG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("google_flg", strMainViewFlg);
        return editor.commit();
    }

    private String getGoogleFlg(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GOOGLEFLG, Context.MODE_PRIVATE);
        return sharedPreferences.getString("google_flg", "");
    }

    /**
     * 删除路径文件
     */
    private void deleFilePath()
    {
        /**剪辑产生的视频文件**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.sportq.video/");
        /**正常产生的视频文件**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.sportq/");
        /**剪辑产生的中间文件**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.sportq.clip.video/");
        /**删除版本0.4.0的视频文件夹**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.syrotor0.4.0/");
        /**删除版本1.0的视频文件夹**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.syrotor1.0/");
        /**删除版本1.2的视频文件夹**/
        com.syrotor.utils.StringUtils.deleteVideoFile("com.syrotor1.2/");
    }
}
