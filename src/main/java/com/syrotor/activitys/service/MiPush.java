/*
 * Keeps one long-lived WebSocket session for the signed-in user and turns what the server pushes
 * into database rows, broadcasts and system notifications. startWebSocket opens the socket and
 * starts a six-second timer whose execute step sends blank heartbeats and reconnects when replies
 * stop. onConnect sends a login frame, and a CONNECTED reply resends pending chat rows and fetches
 * chat history over HTTP. Every other non-blank frame, and the HTTP replies from
 * getUserNumsByUserId and getChatMsg, go through parseMsg, which hands data lists to
 * resolutionJson, single state changes to info and forced logouts to forceexit. The socket state,
 * the heartbeat counter and the simulated upload progress maps are shared between socket
 * callbacks, the timer thread and the chat worker thread.
 */
package com.syrotor.activitys.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.api.SportQMsgModelAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.db.KindNumDB;
import com.syrotor.db.PushMsgInfoDB;
import com.syrotor.db.SettingDB;
import com.syrotor.db.SystemInfoDB;
import com.syrotor.db.UserInfoDB;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.expression.EmojiParser;
import com.syrotor.json.PriMsgHandler;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.RankingListUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.websocket.WebSocketClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; the constructor is private, and forceexit clears the
 * shared instance so the next getInstance call builds a new object with fresh state. From
 * BaseActivity it uses only the inherited mContext and the checkNetwork helper.
 */
@SuppressLint("Registered")
public class MiPush extends BaseActivity{


    private static final String TAG = "MiPush";
    private static final String HEART_TAG = "HEART_THROB";
    /**
     * Selects the slot for the count notification in notifyInfo(). Values 0 to 3 are replaced by
     * fixed ids before posting, and any other value is posted as it is.
     */
    public static int notifyId;
    private NotificationManager mNotificationManager;
    /**
     * Last strPushCon text from a YES/SUCCESS frame, passed to MiPushTools when plan messages
     * ("20"/"21") are shown or saved. It stays empty until the first such frame.
     */
    private String plan_t_text = "";

    /**正在发送中的消息*/
    private  Map<String, String> progressMap = new HashMap<String, String>();
    /**发送中消息对应的模拟进度值*/
    private  Map<String, Integer> progressNumMap = new HashMap<String, Integer>();
    /**
     * Shared source for the random steps of the simulated upload progress in getRandom and
     * changeSorf.
     */
    private Random rd = new Random();

    /**
     * Reset to null by forceexit and by execute when no stored credentials remain, so the next
     * getInstance builds a new object.
     */
    static MiPush instance = null;
    private MiPush() {
    }

    /**
     * Id of the user or group whose conversation is treated as open. Incoming messages from it get
     * an immediate read acknowledgement and skip both the notification and the unread-count
     * refresh. When it is set, only tag events of that group reach onMessageListener; null lets
     * all of them through.
     */
    private String friendId;

    public void setFriendId(String fromId) {
        this.friendId = fromId;
    }

    /**
     * Receives group tag events from lstTag.
     */
    private OnMessageListener onMessageListener;

    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }

    /**
     * Lazily creates the instance; a new one takes BaseActivity's context when it has none of its
     * own.
     */
    public static MiPush getInstance() {
        if (instance == null) {
            instance = new MiPush();
            if (instance.mContext == null) {
                instance.mContext = BaseActivity.getInstance().mContext;
            }
        }
        return instance;
    }

    public static MiPush getInstance_2() {
        return getInstance();
    }

    /** -------------------------长连接-------------------------- */
    public static final int NONE_WEBSOCKET = 0;
    /**
     * Values of websocket_state. Only LOGINSUCC_WEBSOCKET counts as usable: sendMsg and execute
     * treat every other value as a reason to reconnect.
     */
    public static final int CONFAIL_WEBSOCKET = 2;
    public static final int LOGINSUCC_WEBSOCKET = 3;
    public static final int LOGINFAIL_WEBSOCKET = 4;
    public static final int INTERRUPT_WEBSOCKET = 5;

    /**
     * Written from socket callbacks, the heartbeat timer and stopService. A CONNECTED frame or any
     * blank heartbeat reply sets LOGINSUCC_WEBSOCKET, a disconnect or error sets
     * INTERRUPT_WEBSOCKET, and connect() leaving the client unconnected sets CONFAIL_WEBSOCKET.
     */
    private volatile int websocket_state = NONE_WEBSOCKET;

    /**
     * Replaced on every getWebSocket call, and set to null by stopService and by execute when
     * there is no network.
     */
    private WebSocketClient webSocketClient = null;

    /**
     * Created with whatever mContext holds when the instance is built; lstPushMsg swaps in a new
     * one before inserting official messages.
     */
    private ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);

    private PushMsgInfoDB infoDB = new PushMsgInfoDB(mContext);

    private KindNumDB kindNumDB = new KindNumDB(mContext);

    /**
     * Created by startWebSocket; cancelled by stopService and forceexit.
     */
    private Timer timer;

    /**
     * When true, the next thrNums call posts one count notification and clears the flag.
     */
    public static boolean isNotify = false;

    /**
     * 记录发送心跳的数目,用于离线后,重连的机制
     */
    private int heartThrobCount = 0;

    /**
     * Server URI used by getWebSocket, filled from preferences or UserInfoDB by checkUser and
     * execute.
     */
    private String strWebSocket;

    /**
     * Only tested for emptiness, by valueIsNull, to decide whether credentials are present.
     */
    private String password;

    /**用户头像*/
    private String myThumburl;
    /**用户性别*/
    private String mySex;
    public static String sptId;

    /**
     * 启动websocket服务
     */
    public void startWebSocket() {
        // checkUser returns true when credentials are missing, so the socket and the timer start
        // only for a signed-in user who is not already logged in on the socket.
        if (!checkUser() && LOGINSUCC_WEBSOCKET != websocket_state) {
            if (checkNetwork()) {
                getWebSocket();
            }
            LogUtils.d(TAG, "开启心跳检测");
            // true 为守护线程
            timer = new Timer(true);
            // First tick after six seconds, then every six seconds. If the network was down here,
            // execute connects on a later tick.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    execute();
                }
            }, 6000, 6000);
        }
    }

    /**
     * Returns true when the user id or password is still missing after trying two sources: the
     * user preferences first, then the UserInfoDB row (id, password, uuid, socket address). The id
     * test reads the application's own user id.
     */
    private boolean checkUser() {
        if (valueIsNull()) {
            SharedPreferences sharedPrefrences = SharePreferenceUtil.getUserPerference(SportQApplication.getInstance().getApplicationContext());
            String userId = sharedPrefrences.getString("userid", "");
            String userPassword = sharedPrefrences.getString("password", "");
            String uuid = sharedPrefrences.getString("uuid", "");
            String strWebSocket = sharedPrefrences.getString("websocket", "");
            setIdAndPwd(userId, userPassword, uuid, strWebSocket);
            if (valueIsNull()) {
                UserInfoDB infoDB = new UserInfoDB(SportQApplication.getInstance().getApplicationContext());
                String[] arr = infoDB.getIdPassword();
                if (arr != null) {
                    setIdAndPwd(arr[0], arr[1], arr[2], arr[3]);
                }
            }
        }
        return valueIsNull();
    }


    /**
     * Builds a new client for strWebSocket and connects. Any old client is disconnected first and
     * the heartbeat counter reset, so each connection starts a new miss count.
     */
    private void getWebSocket() {

        if (mContext == null) {
            mContext = SportQApplication.getInstance().getApplicationContext();
        }
        if (webSocketClient != null) {
            webSocketClient.disconnect();
        }
        heartThrobCount = 0;

        // Each connection sends a Cookie header with a new random session id.
        List<BasicNameValuePair> extraHeaders = Arrays.asList(new BasicNameValuePair(
                "Cookie", "session=" + UUID.randomUUID().toString()));


        webSocketClient = new WebSocketClient(URI.create(strWebSocket), new WebSocketClient.Handler() {

            @Override
            public void onConnect() {
                // Login frame with EVENT 0. It carries the app version, the device id and the ids
                // stored under the user id in web_messageid_file; prossMess deletes that entry
                // once the server replies CONNECTED.
                Map<String, String> loginStr = new HashMap<String, String>();
                loginStr.put("EVENT", "0");
                loginStr.put("PhoneType", "1");
                loginStr.put("fromUserId", SportQApplication.getInstance().getUserID());
                try {
                    // A missing package only leaves out the version field; the login frame is
                    // still sent.
                    PackageInfo pi = mContext.getPackageManager().getPackageInfo(
                            mContext.getPackageName(), 0);
                    loginStr.put("version", pi.versionName);
                } catch (PackageManager.NameNotFoundException e1) {
                    SportQApplication.reortError(e1, "MiPush", "getWebSocket:得到WEBSOCKET的连接");
                    e1.printStackTrace();
                }
                loginStr.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));
                SharedPreferences settingPreference = mContext.getSharedPreferences("web_messageid_file", Context.MODE_PRIVATE);
                loginStr.put("strDelMsgId", settingPreference.getString(SportQApplication.getInstance().getUserID(), ""));
                String sendMsg = JsonUtil.toJson(loginStr);
                LogUtils.d(TAG, sendMsg);
                try {
                    webSocketClient.send(sendMsg);
                } catch (Exception e) {
                    SportQApplication.reortError(e, "MiPush", "getWebSocket:得到WEBSOCKET的连接");
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String message) {
                // Every frame, heartbeat reply or not, resets the miss counter that execute
                // checks.
                heartThrobCount = 0;
                LogUtils.d(TAG, String.format("Got string message! %s", message));
                // 空消息为心跳应答
                if (StringUtils.isBlank(message)) {
                    // A blank reply alone moves the state to LOGINSUCC_WEBSOCKET, whether or not
                    // CONNECTED was seen on this connection.
                    websocket_state = LOGINSUCC_WEBSOCKET;
                    LogUtils.d(HEART_TAG, "onMessage:" + HEART_TAG + "--"
                            + SportQApplication.getInstance().getUserID());
                } else {
                    LogUtils.d("ONMESSAGE", "userId:" + "--:" + SportQApplication.getInstance().getUserID() + "--message--:" + message);
                    try {
                        // Errors while handling one frame are reported and swallowed, so later
                        // frames are still handled.
                        prossMess(message);
                    } catch (Exception e) {
                        SportQApplication.reortError(e, "MiPush", "onMessage");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessage(byte[] data) {
                LogUtils.d(TAG, "Got binary message! %s");
            }

            @Override
            public void onDisconnect(int code, String reason) {
                LogUtils.w(TAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
                // execute sees the non-login state on its next tick and reconnects.
                websocket_state = INTERRUPT_WEBSOCKET;
            }

            @Override
            public void onError(Exception error) {
                heartThrobCount = CONFAIL_WEBSOCKET;
                websocket_state = INTERRUPT_WEBSOCKET;
                LogUtils.d(TAG, "SEND A MSG FAIL!");
            }
        }, extraHeaders);

        // If connect() returns without a live connection, the state becomes CONFAIL_WEBSOCKET and
        // the next timer tick retries.
        webSocketClient.connect();

        if (!webSocketClient.isConnected()) {
            websocket_state = CONFAIL_WEBSOCKET;
        }
    }

    /**
     * Frames handled since the last heartbeat tick; a non-zero value makes execute skip the
     * heartbeat and reset both counters.
     */
    private int msgount = 0;
    /**
     * The Runnable's run() is called directly, so the frame is handled on the caller's thread
     * before onMessage returns. The text passes through EmojiParser before JSON parsing, and
     * malformed JSON is reported and dropped.
     */
    private void prossMess(final String message) {
        LogUtils.d(TAG, "prossMess.." + message);
        new Runnable() {
            @Override
            public void run() {
                msgount++;
                try {
                    JSONObject msgJsonObj = JSONObjectInstrumentation.init(EmojiParser.getInstance(mContext).parseEmoji(message));
                    // CONNECTED completes login: store the qiniuac value through putQiniuToken,
                    // drop the pending ids sent in the login frame, resend unsent chat rows and
                    // fetch chat history over HTTP. Any other frame is parsed as message type "1".
                    if ("CONNECTED".equals(msgJsonObj.opt("conflag"))) {
                        websocket_state = LOGINSUCC_WEBSOCKET;
                        SharePreferenceUtil.putQiniuToken((String) msgJsonObj.opt("qiniuac"));
                        LogUtils.d(TAG, String.format("CONNECTED", "CONNECTED"));
                        SharedPreferences.Editor settingEditor = mContext.getSharedPreferences("web_messageid_file", Context.MODE_PRIVATE).edit();
                        settingEditor.remove(SportQApplication.getInstance().getUserID());
                        settingEditor.commit();
                        sendMessage();
                        getChatMsg();
                    } else {
                        parseMsg(msgJsonObj, "1");
                    }
                } catch (JSONException e) {
                    SportQApplication.reortError(e, "MiPush.prossMess", message);
                    e.printStackTrace();
                }
            }
        }.run();
    }

    /**
     * Reconciles pending chat rows after login. Rows for which DateUtils.compareDate(null, date)
     * is false are given sorf "2" and not resent; the remaining rows are sent again in list order.
     */
    private void sendMessage() {
        ArrayList<ChatMsgEntity> entits = chatMsgDB
                .getChatMsgListBySort(SportQApplication.getInstance().getUserID());
        ArrayList<String> list = new ArrayList<String>();
        // Walks backwards so that entits.remove(i) does not shift rows still to be visited.
        for (int i = entits.size() - 1; i >= 0; i--) {
            ChatMsgEntity ent = entits.get(i);
            // Only rows of the open conversation (friendId) are reported to the UI, each as
            // "id,2"; all failing rows are updated in the database.
            boolean dflg = DateUtils.compareDate(null, ent.getMsgDate());
            if (!dflg) {
                chatMsgDB.setSorfByMessageId("2", String.valueOf(ent.getChatMsgId()));
                if (ent.getFromId_g().equals(friendId) || ent.getFromId().equals(friendId)) {
                    list.add(ent.getChatMsgId() + ",2");
                }
                entits.remove(i);
            }
        }
        // With no reported rows, only the list-refresh broadcast 7 goes out.
        if (list.size() > 0) {
            sendIntent(6, list, null);
        } else {
            sendIntent(7, null, null);
        }
        String msgId = null;
        for (ChatMsgEntity entity : entits) {
            Map<String, Object> sendMap = new HashMap<String, Object>();
            msgId = null;
            // Text rows resend their content. Image rows are resent only when their content holds
            // a comma, with local and network urls, and pass their id so sendMsg runs the progress
            // simulation. Rows with other flags go out without msgContent.
            if ("0".equals(entity.getBinaryFileFlag())) {
                sendMap.put("msgContent", entity.getMsgContent());
                msgId = null;
            } else if ("1".equals(entity.getBinaryFileFlag())) {
                if (entity.getMsgContent().indexOf(",") == -1) {
                    continue;
                } else {
                    sendMap.put("msgContent", entity.getLocImgUrl());
                    sendMap.put("bigImg", entity.getNetImgUrl());
                    msgId = String.valueOf(entity.getChatMsgId());
                }
            }
            // Chat type "8" rows address the recipient through GI; all others use toUserId.
            if ("8".equals(entity.getChatMsgType())) {
                sendMap.put("GI", entity.getFromId());
            } else {
                sendMap.put("toUserId", entity.getFromId());
            }
            sendMap.put("EVENT", "1");
            sendMap.put("fromUserId", SportQApplication.getInstance().getUserID());
            sendMap.put("binaryFileflag", entity.getBinaryFileFlag());
            sendMap.put("messageId", String.valueOf(entity.getChatMsgId()));
            sendMsg(JsonUtil.toJson(sendMap), msgId);
        }
    }


    /**
     * 关闭websocket
     */
    public void stopWebSocket() {
        // The stop is delayed: the thread waits one minute and tears the socket down only if the
        // app is still in the background then.
        new StopSocketThread().start();
    }

    private class StopSocketThread extends Thread {

        @Override
        public void run() {
            try {
                // An interrupted sleep is reported, and the background check runs at once.
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                SportQApplication.reortError(e, "MiPush", "run");
                e.printStackTrace();
            }

            if (SportQApplication.isApplicationRunAtBackground) {
                stopService();
            }
        }
    }

    /**
     * Cancels the heartbeat, resets the state to NONE_WEBSOCKET and drops the client. disconnect()
     * is called a second time if the first call leaves the client connected.
     */
    private void stopService() {
        if (timer != null) {
            timer.cancel();
        }
        // 假如是非法状态退出的 需要把此状态还原为0
        websocket_state = NONE_WEBSOCKET;
        if (webSocketClient != null && webSocketClient.isConnected()) {
            webSocketClient.disconnect();
            if (webSocketClient.isConnected()) {
                webSocketClient.disconnect();
            }
            LogUtils.d(TAG, "CLOSE SOCKET!");
        }
        webSocketClient = null;
    }


    /**
     * Sends only when the network is up and the socket is logged in. Otherwise this call just
     * starts a reconnect and the message is not sent on this path; unsent chat rows are picked up
     * again by sendMessage after the next CONNECTED reply.
     */
    public void sendMsg(String message, String msgId) {
        if (checkNetwork()) {
            if(websocket_state != LOGINSUCC_WEBSOCKET){
                getWebSocket();
            }else if (websocket_state == LOGINSUCC_WEBSOCKET) {
                // A logged-in state with a dropped client gets one direct reconnect attempt before
                // sending.
                if (webSocketClient != null && !webSocketClient.isConnected()) {
                    webSocketClient.connect();
                }
                if (webSocketClient != null && webSocketClient.isConnected()) {
                    try {
                        webSocketClient.send(message);
                        // For image sends, marks the id as in flight and runs getRandom, which
                        // blocks the calling thread until the simulated progress passes 80.
                        if (msgId != null) {
                            progressMap.put(msgId, "T");
                            getRandom(msgId);
                        }
                    } catch (Exception e) {
                        SportQApplication.reortError(e, "MiPush", "sendMsg:发送Socket消息");
                        e.printStackTrace();
                    }
                }
                LogUtils.d(TAG, message);
            }
        }
    }


    /**
     * 正在发送的聊天图片的上传进度(0-100)，没有时为0
     */
    public int getProgressNum(String chatMsgId) {
        // Returns 0 both before progress starts and after changeSorf has removed the entry.
        Integer num = progressNumMap.get(chatMsgId);
        return num == null ? 0 : num;
    }

    /**
     * 模拟进度条
     * @param msgId
     */
    private void getRandom(String msgId) {
        // Adds 0 to 9 per second, e.g. 7, 15, 21, and so on, until the value passes 80; each step
        // broadcasts 11 with "id,value". The loop also ends as soon as the id leaves progressMap.
        while ("T".equals(progressMap.get(msgId))) {
            try {
                if (progressNumMap.get(msgId) == null) {
                    progressNumMap.put(msgId, 0);
                }

                // The final value can reach 89, because an addition of up to 9 is applied to a
                // value of at most 80 before the check. The last broadcast carries that value.
                progressNumMap.put(msgId, progressNumMap.get(msgId) + rd.nextInt(10));
                if (progressNumMap.get(msgId) > 80) {
                    progressMap.remove(msgId);
                }
                sendIntent(11, null, msgId + "," + String.valueOf(progressNumMap.get(msgId)));
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                SportQApplication.reortError(e, "MiPush", "getRandom");
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts a count notification without text, and only when a password is stored.
     */
    private void notifyInfo(){
        if (StringUtils.isNotEmpty(SportQApplication.getInstance().getPassWord())) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            setRemin(notification);
            // Writes the mapped id back into notifyId. For example, 2 becomes its fixed id, and a
            // later call sees a value outside 0 to 3 and reuses that same id.
            if(notifyId == 2){
                notifyId = -1552281418;
            }else if(notifyId == 1){
                notifyId = -1552281419;
            }else if(notifyId == 0){
                notifyId = -1552281420;
            }else if(notifyId == 3){
                notifyId = -1552281417;
            }
            mNotificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Always sets auto-cancel and lights. Sound and vibration follow the user's set_voice and
     * set_shake settings, both on by default; the values read are also kept in the static fields.
     */
    private void setRemin(Notification notification){
        SharedPreferences pushSet = SharePreferenceUtil.getSettingPerference(mContext, SportQApplication.getInstance().getUserID());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        setVoiceValue1 = pushSet.getBoolean("set_voice", true);
        setShakeValue1 = pushSet.getBoolean("set_shake", true);
        if (setVoiceValue1) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (setShakeValue1) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    /**
     * Dispatches on result: YES or SUCCESS carries data lists, INFO a single delivery-state
     * change, FORCEEXIT a forced logout; other values are ignored. Throws JSONException when
     * result is missing.
     */
    public void parseMsg(JSONObject msgJsonObj, String strMsgType) throws JSONException {
        String result = msgJsonObj.getString("result");
        if ("YES".equals(result) || "SUCCESS".equals(result)) {
            resolutionJson(msgJsonObj, strMsgType);
        }
        else if ("INFO".equals(result)) {
            LogUtils.d(TAG, "INFO...");
            info(msgJsonObj);
        } else if ("FORCEEXIT".equals(result)) {
            LogUtils.d("BaseMsgReceiver", "注销登录==FORCEEXIT");
            forceexit();
            new SystemInfoDB(mContext).insertSystemInfo();
            Intent intent = new Intent("com.sportq.system.logout");
            intent.putExtra("com.sportq.logout.msg", "logout");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 处理所有不同种类的消息数(PG)
     * @param obj
     */
    private void thrNums(String obj) {
        LogUtils.d(TAG, "thrNums..." + obj);
        // obj is the server's thrNums list with cdnum appended by resolutionJson. Example
        // "2,1,0,3,0,0,5,4": comments 2, messages 1, home 0, fans 3, friends 0, T003 0, xd 5, cd
        // 4. At least seven fields are needed, and without an eighth the cd count stays 0.
        final String[] nums = obj.split(",");
        int pushCommentCount = Integer.parseInt(nums[0]);
        int pushMsgCount = Integer.parseInt(nums[1]);
        int pushHomeCount = Integer.parseInt(nums[2]);
        int pushFansCount = Integer.parseInt(nums[3]);
        // Any new fan sets getFriendFlg; it is not cleared here.
        if (pushFansCount != 0) {
            SportQApplication.getFriendFlg = true;
        }
        int pushFriCount = Integer.parseInt(nums[4]);
        int pushT003Count = Integer.parseInt(nums[5]);
        int Cdcount = 0;
        if (nums.length >= 8) {
            Cdcount = Integer.parseInt(nums[7]);
        }
        int xdCount = Integer.valueOf(nums[6]);
        // KindNumDB receives the counts in its own order, with the local unread chat total in
        // sixth place: the example above becomes "0,3,0,0,1,<unread>,4,2,5".
        kindNumDB.insertKindNum(pushHomeCount
                + "," + pushFansCount
                + "," + pushFriCount
                + "," + pushT003Count
                + "," + pushMsgCount
                + "," + chatMsgDB.getUnreadAllCount()
                + "," + Cdcount
                + "," + pushCommentCount
                + "," + xdCount);
        sendReceiveMsg(13, 1);
        // 需要提示时发一条通知
        if (isNotify) {
            isNotify = false;
            notifyInfo();
        }
    }

    /**
     * 信息提示
     * @param msgJsonObj
     * @throws org.json.JSONException
     */
    private void info(JSONObject msgJsonObj) throws JSONException {
        // A single delivery-state update. For sorf "4", an acknowledgement with sorf "5" for the
        // same msgID is sent before the local row changes.
        String soft = msgJsonObj.getString("sorf");
        if ("4".equals(soft)) {
            Map<String, String> loginStr = new HashMap<String, String>();
            loginStr.put("EVENT", "1");
            loginStr.put("sorf", "5");
            loginStr.put("msgID", msgJsonObj.getString("msgID"));
            sendMsg(JsonUtil.toJson(loginStr), null);
        }
        ArrayList<String> list = new ArrayList<String>();
        changeSorf(list, msgJsonObj);
        // Broadcast 6 carries the one "messageId,sorf" entry, and 7 refreshes the list.
        sendIntent(6, list, null);
        sendIntent(7, null, null);
    }

    /**
     * 用户强制退出登录
     */
    public void forceexit() {
        // Cancels heartbeats, removes the push alias for the user id, closes the socket and drops
        // the shared instance, so later getInstance calls build a new one.
        if (timer != null) {
            timer.cancel();
        }
        MiPushClient.unsetAlias(mContext, SportQApplication.getInstance()
                .getUserID(), null);
        stopService();
        instance = null;
        // 清除登录用的变量
        SharedPreferences sharedPrefrences = SharePreferenceUtil
                .getUserPerference(mContext);
        SharedPreferences.Editor editor = sharedPrefrences.edit();
        // Clears every key in the user preferences, so checkUser finds no credentials there
        // afterwards.
        editor.clear();
        editor.commit();

        SharedPreferences sharedPreferences3 = mContext.getSharedPreferences("AuthoSharePreference", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedPreferences3.edit();
        editor3.clear();
        editor3.commit();

        // The user id is still available here because clearPassWord runs only after this lookup.
        SharedPreferences settingPreference = SharePreferenceUtil.getSettingPerference(mContext, SportQApplication.getInstance()
                .getUserID());
        if (StringUtils.isNotEmpty(settingPreference.getString("startService",
                ""))) {
            SharedPreferences.Editor editor1 = settingPreference.edit();
            editor1.remove("startService");
            editor1.commit();
        }
        // Resets the in-memory push counters and the main long time, empties the settings table
        // and cancels all notifications (-1).
        SportQApplication.getInstance().clearPassWord();
        SportQApplication.pushCdCount = 0;
        SportQApplication.pushFansCount = 0;
        SportQApplication.pushFriCount = 0;
        SportQApplication.pushHomeCount = 0;
        SportQApplication.pushLeftCount = 0;
        SportQApplication.pushMsgCount = 0;
        SportQApplication.pushT003Count = 0;
        SharePreferenceUtil.putMainLongTime(mContext, 0);
        SettingDB settingDB = new SettingDB(mContext);
        settingDB.clearTableData(ConstantUtil.TBLNAME);
        clearNotify(-1);
    }

    /**
     * Parses lstPushMsg with PriMsgHandler. Message type "4" turns each entry into a chat row with
     * binary flag "10"; any other type stores the entries in the push table. Delete ids returned
     * by the parser are forwarded to the server.
     */
    private void lstPushMsg(JSONObject msgJsonObj, String strMsgType) throws JSONException {
        JSONArray jsonArray;
        PriMsgHandler.PriMsgResult jsonResult;
        ArrayList<PriMsgEntity> tempEntities;
        jsonArray = msgJsonObj.getJSONArray("lstPushMsg");
        if (jsonArray != null && jsonArray.length() > 0) {
            LogUtils.d(TAG, "lstPushMsg...");
            jsonResult = new PriMsgHandler(SportQApplication.getInstance().getUserID()).parse(msgJsonObj);
            tempEntities = jsonResult.getPriMsgEntities();
            if ("4".equals(strMsgType)) {
                if (tempEntities != null && tempEntities.size() != 0) {
                    LogUtils.e("把小动的官方数据插入到私信聊天DB");
                    chatMsgDB = new ChatMsgDB(mContext);
                    ChatMsgEntity cEntity = null;
                    for (PriMsgEntity entity : tempEntities) {
                        cEntity = new ChatMsgEntity();
                        cEntity.setAtFlg(entity.getAtFlg());
                        cEntity.setBinaryFileFlag("10");
                        cEntity.setFort("f");
                        cEntity.setFromId(entity.getStrUserId());
                        cEntity.setFromImgUrl(entity.getStrSmallHeadImg());
                        cEntity.setFromName(entity.getStrUserName());
                        cEntity.setFromSex(entity.getStrSex());
                        cEntity.setMsgContent(entity.getStrContent());
                        cEntity.setMsgDate(entity.getTpMsg());
                        cEntity.setMyId(SportQApplication.getInstance().getUserID());
                        cEntity.setMyImgUrl(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
                        cEntity.setMySex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
                        // netImgUrl packs big image, message id, spt id and message type joined by
                        // "±", e.g. "img±m1±s1±t". checkInsertsnsDictGetId is given this packed
                        // string before insertion.
                        String s = entity.getStrBimg() + "±";
                        String s1 = entity.getStrMsgId() + "±";
                        String s2 = entity.getSptId() + "±";
                        cEntity.setNetImgUrl(s + s1 + s2 + entity.getMsgTp());
                        // A row is inserted only when checkInsertsnsDictGetId accepts it, and each
                        // insert advances the xd unread count.
                        if (chatMsgDB.checkInsertsnsDictGetId(cEntity.getNetImgUrl())) {
                            chatMsgDB.insertsnsDictGetId(cEntity);
                            cleanXdNum();
                        }
                    }
                } else {
                    LogUtils.e("小动官方数据的场合,没有数据");
                }
            } else {
                infoDB.insertPushMsg(tempEntities);
            }
            if (StringUtils.isNotEmpty(jsonResult.getStrDelId())) {
                deleteChtRelationMsg(jsonResult.getStrDelId());
            }
        }
    }

    /**
     * 小动未读条数的计算
     */
    private void cleanXdNum() {
        // Saves the current pushXiaodongCount under "xd" plus the user id, then increments it, so
        // the saved value trails the counter by one: 3 is saved and the counter becomes 4.
        SharedPreferences settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
        SharedPreferences.Editor settingEditor = settingPreference.edit();
        settingEditor.putInt("xd" + SportQApplication.getInstance().getUserID(), SportQApplication.pushXiaodongCount);
        settingEditor.commit();
        SportQApplication.pushXiaodongCount++;
    }

    /**
     * Handles a group tag event (binary flag "3"). The row is stored as chat type "8", flag "3",
     * sorf "4", and the group tables change according to tagEvent.
     */
    private void lstTag(JSONObject obj) throws JSONException {
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
        chatMsgEntity.setFromId_g(obj.getString("groupId"));
        chatMsgEntity.setFromImgUrl_g(obj.getString("groupImg"));
        chatMsgEntity.setFromName_g(obj.getString("groupName"));

        chatMsgEntity.setMsgContent(obj.getString("tag"));
        chatMsgEntity.setMsgDate(obj.getString("tsInputDate"));
        chatMsgEntity.setSerMsgId(obj.getString("msgID"));
        chatMsgEntity.setChatMsgType("8");
        chatMsgEntity.setBinaryFileFlag("3");
        chatMsgEntity.setFort("f");
        chatMsgEntity.setSorf("4");
        // A present outUserId overrides tagEvent: 1 when it is the current user, 2 otherwise. Both
        // cases delete that user from the group's members.
        Object caretIdObj = obj.opt("caretId");
        int tagEvent = obj.getInt("tagEvent");
        Object object = obj.opt("outUserId");
        String outUserId = null;
        if (object != null) {
            outUserId = String.valueOf(object);
            if (SportQApplication.getInstance().getUserID().equals(outUserId)) {
                tagEvent = 1;
            } else {
                tagEvent = 2;
            }
        }

        String caretId = "";
        if (caretIdObj != null) {
            caretId = String.valueOf(caretIdObj);
        }
        chatMsgDB.insertTag(chatMsgEntity, false);
        switch (tagEvent) {
            case 1:
            case 2:
                GroupUserDB.getInstance(mContext).deleteGroupUser(chatMsgEntity.getFromId_g(), outUserId);
                // Event 2 also refreshes the group's name and photo, and caretId is stored only
                // when it equals the current user id.
                if (tagEvent == 2) {
                    ChatGroupDB.getInstance(mContext).setChatGroupNameBk(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromName_g());
                    ChatGroupDB.getInstance(mContext).setChatGroupPhoto(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromImgUrl_g());
                    if (caretId.equals(SportQApplication.getInstance().getUserID())) {
                        ChatGroupDB.getInstance(mContext).setChatGroupCaretId(chatMsgEntity.getFromId_g(), caretId);
                    }
                }
                break;
            // Event 3 renames the group in both the group table and the chat rows; event 4 sets
            // the group's update flag to "1". Other values only store the tag row.
            case 3:
                ChatGroupDB.getInstance(mContext).setChatGroupName(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromName_g());
                chatMsgDB.updateChatGroupName(chatMsgEntity.getFromId_g(), chatMsgEntity.getFromName_g());
                break;
            case 4:
                ChatGroupDB.getInstance(mContext).setChatGroupUpdateFlg(chatMsgEntity.getFromId_g(), "1");
                break;
        }

        // Stores "±" under the group id plus "±", as lstChatMsg does for stored chat rows.
        SharePreferenceUtil.putPriContent(mContext, chatMsgEntity.getFromId_g() + "±", "±");
        // Fires when no conversation is open or the open one is this group, and passes the
        // possibly overridden tagEvent.
        if (onMessageListener != null && (friendId == null || friendId.equals(chatMsgEntity.getFromId_g()))) {
            onMessageListener.onMessage(tagEvent, chatMsgEntity);
        }
    }

    /**
     * Stores a batch of incoming chat messages. Returns 5 when the newest stored message belongs
     * to the open conversation, 4 when other messages were stored, and -1 when the array is empty
     * or nothing was stored. It runs on the worker thread started by resolutionJson.
     */
    private int lstChatMsg(JSONArray jsonArray) throws JSONException {
        JSONObject obj;
        ChatMsgEntity chatMsgEntity;
        if (jsonArray != null && jsonArray.length() > 0) {
            LogUtils.d(TAG, "lstChatMsg...");
            ArrayList<ChatMsgEntity> arrayList = new ArrayList<ChatMsgEntity>();
            int userChatCount = 0;
            int groupChatCount = 0;
            String groupIDList = "";
            String copFromId = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                chatMsgEntity = new ChatMsgEntity();
                final String bytefalg = obj.getString("strBinaryFileFlag");
                // Plan flags "20" and "21" are not stored as chat: they broadcast 15 ("plan20" or
                // "plan21"), post a notification and save the plan text.
                if ("20".equals(bytefalg) || ("21").equals(bytefalg)) {
                    // 广播处理
                    sendReceiveMsg(15, bytefalg);
                    chatMsgEntity.setBinaryFileFlag(bytefalg);
                    notifyInfo(null, chatMsgEntity);
                    MiPushTools.setPlanStr(mContext, bytefalg, plan_t_text);
                    // Processing goes on with the next entry of the array. The same holds for
                    // the muted "6" and "8" types below and for the sport-card branch.
                    continue;
                }
                // Flags "6" and "8" are dropped when the matching receive setting is "0".
                if ("6".equals(bytefalg) && "0".equals(SharePreferenceUtil.getReceMesId(mContext))) {
                    continue;
                }
                if ("8".equals(bytefalg) && "0".equals(SharePreferenceUtil.getReceLikeId(mContext))) {
                    continue;
                }
                // Duplicate-check key: tag messages use group id and tag text, card messages ("7")
                // use empty sender and content, and all others use sender and content; each also
                // uses server id and date. A message already in chatMsgDB is skipped.
                String checkMsg_fromId = "";
                String checkMsg_serId = obj.getString("msgID");
                String checkMsg_msgDate = obj.getString("tsInputDate");
                String checkMsg_chatMsg = "";
                if ("3".equals(bytefalg)) {
                    checkMsg_fromId = obj.getString("groupId");
                    checkMsg_chatMsg = obj.getString("tag");
                } else if ("7".equals(bytefalg)) {
                    chatMsgEntity.setCardId(obj.getString("cardId"));
                    chatMsgEntity.setCardName(obj.getString("cardName"));
                    chatMsgEntity.setCardImg(obj.getString("cardImg"));
                    chatMsgEntity.setCardIdent(obj.getString("cardIdent"));
                    chatMsgEntity.setBinaryFileFlag(bytefalg);
                } else {
                    checkMsg_fromId = obj.getString("fromUserId");
                    checkMsg_chatMsg = obj.getString("strMsgContent");
                }
                if (chatMsgDB.checkMsg(checkMsg_fromId, checkMsg_serId, checkMsg_msgDate, checkMsg_chatMsg)) {
                    continue;
                }
                // For text, a non-empty sptId turns the row into flag "11" and packs sptImg, sptId
                // and msgTp into netImgUrl, separated by "±".
                if ("0".equals(bytefalg)) {
                    // 文字消息
                    String content = obj.getString("strMsgContent");
                    chatMsgEntity.setMsgContent(content);
                    chatMsgEntity.setBinaryFileFlag(bytefalg);
                    if (!StringUtils.isEmpty(obj.optString("sptId"))) {
                        chatMsgEntity.setBinaryFileFlag("11");
                        StringBuilder strBuilder = new StringBuilder();
                        strBuilder.append(obj.getString("sptImg") + "±");
                        strBuilder.append(obj.getString("sptId") + "±");
                        strBuilder.append(obj.getString("msgTp"));
                        chatMsgEntity.setNetImgUrl(strBuilder.toString());
                        LogUtils.e("小动私信的增加返回字段是：" + obj.getString("sptImg") + "      " + obj.getString("sptId") + "      " + obj.getString("msgTp"));
                    }
                } else if ("1".equals(bytefalg)) {
                    // 图片消息
                    chatMsgEntity.setBinaryFileFlag("9");
                    // Images are stored with flag "9": msgContent holds the strTNUrl value,
                    // netImgUrl the strMsgContent value.
                    chatMsgEntity.setMsgContent(obj.getString("strTNUrl"));
                    chatMsgEntity.setNetImgUrl(obj.getString("strMsgContent"));
                    if (obj.opt("prop") != null) {
                        chatMsgEntity.setProp(obj.getString("prop"));
                    }
                } else if ("3".equals(bytefalg)) {
                    // Tag messages are handled entirely by lstTag and do not count toward the
                    // batch result.
                    lstTag(obj);
                    continue;
                }
                chatMsgEntity.setAtFlg(obj.getString("atFlg"));
                chatMsgEntity.setFromMsgId(obj.getString("strChatMsgID"));
                chatMsgEntity.setFromId(obj.getString("toUserId"));
                chatMsgEntity.setFromImgUrl(obj.getString("strUImg"));
                chatMsgEntity.setFromName(obj.getString("strUn"));
                chatMsgEntity.setFromSex(obj.getString("strSex"));
                chatMsgEntity.setMyId(obj.getString("fromUserId"));
                chatMsgEntity.setMyImgUrl(myThumburl);
                chatMsgEntity.setMySex(mySex);
                chatMsgEntity.setMsgDate(obj.getString("tsInputDate"));
                chatMsgEntity.setFort("f");
                chatMsgEntity.setSerMsgId(obj.getString("msgID"));
                chatMsgEntity.setSorf("3");
                // CT becomes the chat type. Type "8" rows also get group fields and are counted
                // per group; all others count as one-to-one.
                chatMsgEntity.setChatMsgType(obj.getString("CT"));

                if (chatMsgEntity.getChatMsgType().equals("8")) {
                    chatMsgEntity.setFromId_g(obj.getString("toUserId_g"));
                    chatMsgEntity.setFromImgUrl_g(obj.getString("strUImg_g"));
                    chatMsgEntity.setFromName_g(obj.getString("strUn_g"));
                    chatMsgEntity.setFromSex_g(obj.getString("strSex_g"));
                    // The group count changes only when the id differs from the previous group
                    // message. Groups A, A, B, A give a count of 3 and the list "'A','B','A'",
                    // which isNotifiClosed receives.
                    if (!copFromId.equals(chatMsgEntity.getFromId_g())) {
                        groupChatCount++;
                        copFromId = chatMsgEntity.getFromId_g();
                        if (StringUtils.isEmpty(groupIDList)) {
                            groupIDList = groupIDList + "'" + copFromId + "'";
                        } else {
                            groupIDList = groupIDList + ",'" + copFromId + "'";
                        }
                    }
                } else {
                    userChatCount++;
                }

                // For voice ("2"), a local .amr path named by the current millis is recorded under
                // the chat folder on external storage, and the download is posted to the main
                // looper.
                if ("2".equals(bytefalg)) {
                    chatMsgEntity.setBinaryFileFlag(bytefalg);
                    chatMsgEntity.setAmrPlayState("0");
                    chatMsgEntity.setMsgContent(obj.getString("strMsgContent"));
                    if (obj.opt("audioTime") != null) {
                        chatMsgEntity.setAudioTime(obj.getInt("audioTime"));
                    }
                    final String amrName = System.currentTimeMillis() + ".amr";
                    final String locPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/com.sportq/chatFile/"
                            + chatMsgEntity.getMyId() + "/"
                            + chatMsgEntity.getFromId() + "/";
                    chatMsgEntity.setLocImgUrl(locPath + amrName);
                    final String strMsgContent = chatMsgEntity.getMsgContent();
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            SportQPriLetterAPI.amrDownloadSD(strMsgContent,
                                    locPath,
                                    amrName);
                        }
                    });
                }
                // Adds the other party to the selectable friends when not already present and not
                // the current user. With an empty friend list it is inserted without the self
                // check.
                SelectFriendsImp selectFriendsImp = DaoSession.getInstance()
                        .getSelectFriendDao();
                ArrayList<FriendEntity> entitiesFriends = selectFriendsImp
                        .getFriends();

                List<String> allFriUid = new ArrayList<String>();
                // numFlag is the absolute current time with the loop index appended, e.g. time
                // 1700 at index 2 gives "17002".
                String date = Math.abs(com.syrotor.utils.StringUtils.getCurrentTime())
                        + String.valueOf(i);
                FriendEntity entity = new FriendEntity();
                entity.setNumFlag(date);
                entity.setFriendName(chatMsgEntity.getFromName());
                entity.setFriendId(chatMsgEntity.getFromId());
                entity.setThumburl(chatMsgEntity.getFromImgUrl());
                entity.setAtFlg(chatMsgEntity.getAtFlg());
                if (entity != null) {
                    if (entitiesFriends != null && entitiesFriends.size() > 0) {
                        for (FriendEntity entity1 : entitiesFriends) {
                            allFriUid.add(entity1.getFriendId());
                        }
                        if (!allFriUid.contains(entity.getFriendId())) {
                            if (!entity.getFriendId()
                                    .equals(SportQApplication.getInstance()
                                            .getUserID())) {
                                selectFriendsImp.insertFriendEntity(entity);
                            }
                        }
                    } else {
                        selectFriendsImp.insertFriendEntity(entity);
                    }
                }
                // Step-ranking rows are rewritten as flag "13" with a fixed sender name; uId is
                // stored in fromSex and uName in prop.
                if ("8".equals(bytefalg)) {
                    // 步数排行
                    chatMsgEntity.setAtFlg(obj.getString("atFlg"));
                    chatMsgEntity.setBinaryFileFlag("13");
                    chatMsgEntity.setFort("f");
                    chatMsgEntity.setFromId(obj.getString("toUserId"));
                    chatMsgEntity.setFromSex(obj.getString("uId"));
                    chatMsgEntity.setFromName("步数排行榜");
                    chatMsgEntity.setProp(obj.getString("uName"));
                    chatMsgEntity.setFromImgUrl(obj.getString("uImg"));
                    chatMsgEntity.setMsgContent(obj.getString("strMsgContent"));
                    chatMsgEntity.setMsgDate(obj.getString("tsInputDate"));
                    chatMsgEntity.setMyId(SportQApplication.getInstance()
                            .getUserID());
                    chatMsgEntity.setMyImgUrl(SportQApplication.getInstance()
                            .getUserInfoEntiy().getImageurl());
                    chatMsgEntity.setMySex(SportQApplication.getInstance()
                            .getUserInfoEntiy().getSex());
                }
                // Sets showLandForSptCard and stamps the sport-card time through
                // PullToRefreshCheck before the ranking request.
                if ("6".equals(bytefalg)) {
                    // 运动卡
                    SportQApplication.showLandForSptCard = true;
                    PullToRefreshCheck.putSportCardTime(mContext);
                    RankingListUtil.getInstance();
                    RankingListUtil.getXiaoMiInfo(mContext, "mipush", null);
                    // A sport-card message is not stored. It triggers a ranking refresh, and the
                    // rest of the batch is still read.
                    continue;
                } else {
                    chatMsgDB.insertsnsDict(chatMsgEntity);
                    // 群聊消息中@了我或群已有标记时，更新群的IsFlg
                    if (chatMsgEntity.getChatMsgType().equals("8")) {
                        // A group row flags its group with "1" when the text contains "@" plus the
                        // user's name or the group is already flagged.
                        String isFlag = chatMsgDB.getChatMsgByGroupId(chatMsgEntity
                                .getFromId_g());
                        String msgCont = chatMsgEntity.getMsgContent();
                        String conTainCont = "@"
                                + SportQApplication.getInstance().getUserInfoEntiy()
                                .getUserName();
                        if ((msgCont != null && msgCont.contains(conTainCont))
                                || (isFlag != null && "1".equals(isFlag))) {
                            chatMsgDB.setChatGroupIsFlg(
                                    chatMsgEntity.getFromId_g(), "1");
                        }
                    }
                    SharePreferenceUtil.putPriContent(mContext,
                            chatMsgEntity.getFromId_g() + "±", "±");
                    arrayList.add(chatMsgEntity);
                }
                // Messages from the open conversation are acknowledged at once with result LOCAL
                // and sorf "4", carrying the sender's message id and the server id. Sport cards
                // never reach this point.
                if (friendId != null
                        && (friendId.equals(chatMsgEntity.getFromId_g()) || friendId
                        .equals(chatMsgEntity.getFromId()))) {
                    Map<String, String> loginStr = new HashMap<String, String>();
                    loginStr.put("result", "LOCAL");
                    loginStr.put("EVENT", "1");
                    loginStr.put("fromUserId", SportQApplication.getInstance().getUserID());
                    loginStr.put("toUserId", chatMsgEntity.getFromId());
                    loginStr.put("messageId", chatMsgEntity.getFromMsgId());
                    loginStr.put("msgID", chatMsgEntity.getSerMsgId());
                    loginStr.put("sorf", "4");
                    sendMsg(JsonUtil.toJson(loginStr), null);
                }
            }

            if (arrayList.size() > 0) {
                // Only the last stored message decides the result and the notification.
                ChatMsgEntity chatMsgEntity1 = arrayList.get(arrayList.size() - 1);
                if (friendId != null
                        && (friendId.equals(chatMsgEntity1.getFromId_g()) || friendId
                        .equals(chatMsgEntity1.getFromId()))) {
                    sendReceiveMsg(5, 1);
                    return 5;
                } else {
                    SharedPreferences settingPreference = SharePreferenceUtil
                            .getSettingPerference(mContext,
                                    SportQApplication.getInstance().getUserID());
                    // per_msg defaults to "1". Any one-to-one message in the batch triggers a
                    // notification; a batch with only group messages does so unless isNotifiClosed
                    // reports the groups as closed.
                    if ("1".equals(settingPreference.getString("per_msg", "1"))) {
                        if (userChatCount > 0) {
                            notifyInfo(null, chatMsgEntity1);
                        } else if (groupChatCount > 0) {
                            if (!ChatGroupDB.getInstance(mContext).isNotifiClosed(groupIDList, groupChatCount)) {
                                notifyInfo(null, chatMsgEntity1);
                            }
                        }
                    }
                    // Broadcast 4 (extra chatmsg) and 5 (extra readdate) let receivers tell the
                    // two outcomes apart.
                    sendReceiveMsg(4, 1);
                    return 4;
                }
            }
        }
        return -1;
    }

    /**
     * Applies a batch of delivery-state changes. Entries with sorf "4" are acknowledged in one
     * frame whose msgID joins their ids, e.g. "m1,m2". Each entry updates its row through
     * changeSorf, and broadcasts 6 and 7 follow.
     */
    private void lstEntRs(JSONArray jsonArray) throws JSONException {
        JSONObject obj;
        if (jsonArray != null && jsonArray.length() > 0) {
            LogUtils.d(TAG, "lstEntRs...");
            ArrayList<String> list = new ArrayList<String>();
            Map<String, String> loginStr = new HashMap<String, String>();
            loginStr.put("EVENT", "1");
            loginStr.put("sorf", "5");
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                String soft = obj.getString("sorf");
                if ("4".equals(soft)) {
                    String msgId = loginStr.get("msgID");
                    if (msgId != null) {
                        loginStr.put("msgID", loginStr.get("msgID") + "," + obj.getString("msgID"));
                    } else {
                        loginStr.put("msgID", obj.getString("msgID"));
                    }
                }
                changeSorf(list, obj);
            }
            // No acknowledgement is sent when no entry had sorf "4".
            if (StringUtils.isNotEmpty(loginStr.get("msgID"))) {
                sendMsg(JsonUtil.toJson(loginStr), null);
            }
            sendIntent(6, list, null);
            sendIntent(7, null, null);
        }
    }

    /**
     * Stores the new sorf for messageId and appends "id,sorf" to list. If an image upload for that
     * id is still being simulated, its bar is driven to completion in half-second steps.
     */
    private void changeSorf(ArrayList<String> list, JSONObject msgJsonObj) throws JSONException {
        String msgId = msgJsonObj.getString("messageId");
        chatMsgDB.setSorfByMessageId(msgJsonObj.getString("sorf"), msgId);
        list.add(msgId + "," + msgJsonObj.getString("sorf"));

        if ("T".equals(progressMap.get(msgId))) {
            progressMap.remove(msgId);
            try {
                // Each threshold is compared with the value taken before the jumps, so every
                // threshold above it runs. From 45 the bar shows 50-59, then 70-79, then 90-99,
                // and the entry is then removed. The caller can block for up to two seconds.
                int num = progressNumMap.get(msgId);
                if (num < 30) {
                    progressNumMap.put(msgId, 30 + rd.nextInt(10));
                    sendIntent(11, null, msgId + "," + String.valueOf(progressNumMap.get(msgId)));
                    Thread.sleep(500);
                }
                if (num < 50) {
                    progressNumMap.put(msgId, 50 + rd.nextInt(10));
                    sendIntent(11, null, msgId + "," + String.valueOf(progressNumMap.get(msgId)));
                    Thread.sleep(500);
                }
                if (num < 70) {
                    progressNumMap.put(msgId, 70 + rd.nextInt(10));
                    sendIntent(11, null, msgId + "," + String.valueOf(progressNumMap.get(msgId)));
                    Thread.sleep(500);
                }
                if (num < 90) {
                    progressNumMap.put(msgId, 90 + rd.nextInt(10));
                    sendIntent(11, null, msgId + "," + String.valueOf(progressNumMap.get(msgId)));
                    Thread.sleep(500);
                }
                progressNumMap.remove(msgId);
            } catch (InterruptedException e) {
                SportQApplication.reortError(e, "MiPush", "changeSorf");
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts com.sportq.websocket.sendIntent: 6 carries the "id,sorf" list, 7 a list-refresh
     * flag, 11 an "id,progress" string; any other flag sends the bare action.
     */
    private void sendIntent(int sendflag, ArrayList<String> list, String progress) {
        Intent intent = null;
        intent = new Intent("com.sportq.websocket.sendIntent");
        switch (sendflag) {
            case 6:
                intent.putStringArrayListExtra("com.sportq.websocket.sendIntent.chatmsgstate", list);
                break;
            case 7:
                intent.putExtra("com.sportq.websocket.sendIntent.chatmsgliststate", "0");
                break;
            case 11:
                intent.putExtra("com.sportq.websocket.progress", progress);
                break;

            default:
                break;
        }
        mContext.sendBroadcast(intent);
        LogUtils.d(TAG, "send a receiver,sendflag = " + sendflag);
    }

    /**
     * UI组件刷新
     *
     * @param sendflag
     * @param msgCount
     */
    private void sendReceiveMsg(int sendflag, Object msgCount) {
        // Broadcasts com.sportq.websocket.message. msgCount must be an Integer for flags 5 and 4;
        // 13 and 15 turn it into a string, 15 as "plan" plus the value.
        Intent intent = null;
        intent = new Intent("com.sportq.websocket.message");
        switch (sendflag) {
            case 5:
                intent.putExtra("com.sportq.websocket.readdate", (Integer) msgCount);
                break;
            case 4:
                intent.putExtra("com.sportq.websocket.chatmsg", (Integer) msgCount);
                break;
            // With no break, flag 3 also adds the pushCount extra of flag 13.
            case 3:
                intent.putExtra("com.sportq.websocket.pushmsg", 1);
            case 13:
                intent.putExtra("com.sportq.websocket.pushCount", String.valueOf(msgCount));
                break;
            case 15:
                intent.putExtra("com.sportq.websocket.plancount", "plan" + msgCount);
                break;
        }
        mContext.sendBroadcast(intent);
        LogUtils.d(TAG, "send a receiver,sendflag = " + sendflag);
    }

    /**
     * -1 cancels every notification of the app, and any other id cancels only that one. The
     * manager is fetched here when no notification has been posted yet.
     */
    public void clearNotify(int id) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (-1 == id) {
            mNotificationManager.cancelAll();
        } else {
            mNotificationManager.cancel(id);
        }
        LogUtils.d(TAG, "No Notify");
    }

    /**
     * Comparing with LOGINSUCC_WEBSOCKET tells callers whether sendMsg will send.
     */
    public int getWebsocketState() {
        return websocket_state;
    }

    /**
     * Heartbeat tick, every six seconds. Without network the client is dropped. When not logged
     * in, it reconnects. When credentials are missing, it reloads them from UserInfoDB and
     * reconnects, or drops the instance if there are none. Otherwise it sends a blank heartbeat
     * unless frames arrived since the last tick.
     */
    private void execute() {
        LogUtils.d(HEART_TAG, "timerTask");
        if (checkNetwork()) {
            if (websocket_state != LOGINSUCC_WEBSOCKET) {
                getWebSocket();
            } else if (checkUser()) {
                LogUtils.d(TAG, "重新获取用户信息");
                UserInfoDB infoDB = new UserInfoDB(mContext);
                String[] arr = infoDB.getIdPassword();
                if (arr != null) {
                    SportQApplication.getInstance().setUserID(arr[0]);
                    password = arr[1];
                    strWebSocket = arr[3];
                    getWebSocket();
                } else {
                    LogUtils.d(TAG, "停止心跳检测");
                    // With no stored credentials, the shared instance is dropped so a later
                    // getInstance starts over.
                    instance = null;
                }
            } else if (heartThrobCount <= 2 && webSocketClient != null
                    && webSocketClient.isConnected()) {
                // Each tick that sends increments the counter, and any frame resets it in
                // onMessage. Three ticks without a reply take it from 0 to 3; the fourth fails
                // heartThrobCount <= 2 and reconnects in the last branch.
                heartThrobCount++;
                // When frames arrived since the last tick, no heartbeat is sent and both counters
                // start over.
                if (msgount == 0) {
                    LogUtils.d(HEART_TAG, "start send:"
                            + HEART_TAG);
                    sendMsg("", null);
                } else {
                    msgount = 0;
                    heartThrobCount = 0;
                }
                switch (websocket_state) {
                    case LOGINFAIL_WEBSOCKET:
                        if (!webSocketClient.isConnected()) {
                            webSocketClient.disconnect();
                        }
                        LogUtils.d(TAG, "LOGINFAIL CLOSE SOCKET!");
                        break;

                    default:
                        break;
                }
            } else {
                // Reached when the counter is above 2 or the client is missing or not connected.
                getWebSocket();
            }
        } else {
            // With the client null, a later tick that has network reaches a reconnect branch.
            if (webSocketClient != null) {
                webSocketClient.disconnect();
            }
            webSocketClient = null;
            LogUtils.d(TAG, "ChatWebSocket...网络中断");
        }
    }

    /**
     * True when either the application's user id or the stored password is empty.
     */
    public boolean valueIsNull() {
        return TextUtils.isEmpty(SportQApplication.getInstance().getUserID())
                || TextUtils.isEmpty(password);
    }

    /**
     * Keeps password and socket address for valueIsNull and getWebSocket.
     */
    public void setIdAndPwd(String userId, String password, String uuid,
                            String strWebSocket) {
        this.password = password;
        this.strWebSocket = strWebSocket;
        LogUtils.d(TAG, "setIdAndPwd:" + userId);
    }

    /**
     * 未读条数的获取
     *
     * @param userId
     */
    public void getUserNumsByUserId(String userId) {
        // Asks the server for unread counts, only when a password is set. The request carries
        // device id, city and coordinates, signed by getParamsMd5P_G over user id, coordinates and
        // "push/p_g".
        if (!StringUtils.isEmpty(SportQApplication.getInstance().getPassWord())) {
            String pg_b = SharePreferenceUtil.getMobileUuid(mContext);
            String pg_c = SharePreferenceUtil.getMycity(mContext);
            String pg_d = SharePreferenceUtil.getLatitude(mContext);
            String pg_e = SharePreferenceUtil.getlongitude(mContext);
            String mapMd5 = SportQApi_Encryption.getParamsMd5P_G(
                    SportQApplication.getInstance().getUserID(),
                    SharePreferenceUtil.getLatitude(mContext),
                    SharePreferenceUtil.getlongitude(mContext), "push/p_g");
            SportQMsgModelAPI.getInstance(mContext).GetCountAll(userId, pg_b, pg_c, pg_d, pg_e, mapMd5,
                    this, new SportQApiCallBack.GetNoticeNumListener() {

                        @Override
                        public void reqSuccess(JSONObject jsonObject) {
                            try {
                                // The reply goes through parseMsg as type "1", like a socket
                                // frame; failures are ignored.
                                parseMsg(jsonObject, "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void reqFail() {

                        }
                    });
        }
    }

    /**
     * 获取私信列表
     **/
    public void getChatMsg() {
        // Called after each CONNECTED reply. The response is handled as a type "1" frame, so its
        // lists go through the same handlers as socket data.
        SportQMsgModelAPI.getInstance(mContext).GetChatMsg(this, new SportQApiCallBack.GetPersonalDataListener() {
            @Override
            public void reqSuccess(JSONObject jsonObject) {
                try {
                    LogUtils.d(TAG, "getChatMsg:"
                            + (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)));
                    parseMsg(jsonObject, "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reqFail() {

            }
        });
    }

    /**
     * 删除消息记录
     *
     * @param delMsgID
     */
    public void deleteChtRelationMsg(String delMsgID) {
        // lstPushMsg calls this with the parser's delete ids.
        SportQMsgModelAPI.getInstance(mContext).DeleteChtRelationMsg(this, delMsgID);
    }

    /**
     * Last values read by setRemin and notifyInfoShow; being static, they are shared by every
     * instance.
     */
    private static boolean setVoiceValue1;
    private static boolean setShakeValue1;
    private static boolean setMsgContentValue;

    /**
     * 通知消息内容展示
     */
    public void notifyInfo(Context context, final ChatMsgEntity chatMsgEntity) {
        // A null context falls back to the instance context.
        if (context == null) {
            notifyInfoShow(mContext, chatMsgEntity);
        } else {
            notifyInfoShow(context, chatMsgEntity);
        }
    }

    private void notifyInfoShow(Context mContext, ChatMsgEntity chatMsgEntity) {
        // No notification while NotiyBoolean is set, pushTabChooseCount is 1 or boolLifeInfo is 1,
        // or when no password is stored.
        if (!SportQApplication.NotiyBoolean && SportQApplication.pushTabChooseCount != 1
                && SportQApplication.boolLifeInfo != 1) {
            if (StringUtils.isNotEmpty(SportQApplication.getInstance().getPassWord())) {
                int icon = R.drawable.ic_launcher;
                String bytefalg = chatMsgEntity.getBinaryFileFlag();
                // Counts come from chatMsgDB, so rows just stored by lstChatMsg are included.
                int unFromidCount = chatMsgDB.getUnreadFromIdCount();
                int msgCount = chatMsgDB.getUnreadAllCount();
                long when = System.currentTimeMillis();
                setMsgContentValue = SharePreferenceUtil.getSettingPerference(mContext, SportQApplication.getInstance()
                        .getUserID()).getBoolean("set_content", true);
                mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // MiPushTools builds title and text from the flag, the entity, the set_content
                // setting (default true), the unread counts and the plan text.
                String[] titleAndCont = MiPushTools.getMsgStr(mContext, bytefalg, chatMsgEntity, setMsgContentValue, unFromidCount, msgCount, plan_t_text);
                CharSequence contentTitle = titleAndCont[0];
                CharSequence contentText = titleAndCont[1];
                Notification notification = new Notification(icon, contentText, when);
                setRemin(notification);
                // 点击notify执行的跳转
                Intent notificationIntent = MiPushTools.intentToAct(mContext, bytefalg, chatMsgEntity, unFromidCount);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // All chat notifications share one id and request code, so each new one replaces
                // the last, and FLAG_UPDATE_CURRENT puts the newest intent extras into the
                // existing PendingIntent.
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, -1552281416,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);
                mNotificationManager.notify(-1552281416, notification);
            }
        }
    }

    /**
     * Socket接收信息后，返回给场景Activity数据库处理
     * <p/>
     * PG,GD,UC
     *
     * @param msgJsonObj webSocket接收到的信息
     * @param strMsgType 信息类型
     * @throws JSONException
     */
    private void resolutionJson(JSONObject msgJsonObj, final String strMsgType) throws JSONException {
        // strPushCon replaces the plan text kept for later notifications and clears planCountFlg.
        if (msgJsonObj.opt("strPushCon") != null) {
            SportQApplication.planCountFlg = false;
            plan_t_text = (String) msgJsonObj.opt("strPushCon");
        }
        // The push list is handled on the caller's thread before the chat list.
        if (msgJsonObj.opt("lstPushMsg") != null) {
            LogUtils.d(TAG, "lstPushMsg..." + (!(msgJsonObj instanceof JSONObject) ? msgJsonObj.toString() : JSONObjectInstrumentation.toString(msgJsonObj)));
            lstPushMsg(msgJsonObj, strMsgType);
        }

        // Chat messages run on a new thread, so lstEntRs and thrNums below can run before or while
        // lstChatMsg stores rows.
        Object obj = msgJsonObj.opt("lstChatMsg");
        final Object obj1 = msgJsonObj.opt("lstChatMsg");
        if (obj != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // lstChatMsg returns 5, the same value as INTERRUPT_WEBSOCKET, to mean
                        // "skip the unread-count refresh". It does so when the newest stored
                        // message belongs to the open conversation. Any other value, including -1
                        // for a batch with nothing stored, refreshes the count.
                        if (lstChatMsg((JSONArray) obj1) != INTERRUPT_WEBSOCKET) {
                            kindNumDB.updateKindNum(chatMsgDB.getUnreadAllCount());
                            sendReceiveMsg(13, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // lstEntRs runs on the caller's thread; with image uploads in flight, changeSorf can block
        // it for up to two seconds per entry.
        obj = msgJsonObj.opt("lstEntRs");
        if (obj != null) {
            lstEntRs((JSONArray) obj);
        }
        Object obj2 = msgJsonObj.opt("thrNums");
        if (obj2 != null) {
            // cdnum is appended as the eighth field for thrNums; a frame with thrNums but no cdnum
            // throws JSONException here.
            thrNums(obj2 + "," + msgJsonObj.getString("cdnum"));
        }
    }

    /**
     * 添加消息监听
     */
    public interface OnMessageListener {
        /**
         * Called by lstTag with the possibly overridden tagEvent and the stored tag row.
         */
        public void onMessage(int flag, ChatMsgEntity chatMsgEntity);
    }
}
