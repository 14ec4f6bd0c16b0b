/*
 * Shows the private-message conversation list as a page of ManageNavActivity. setContentView()
 * builds the layout lazily, and showPriLetterView() reloads rows from ChatMsgDB and rebinds the
 * click handlers. Reloads are triggered by moveToMain(), MiPush messages, broadcasts passed to
 * onReceive() and closing the nav pop window. The chatFlg field and SysFlgInfoDB's "chat" flag
 * skip reloads after the first one. A long press can delete one conversation or all of them,
 * keeping the database, setting preferences and the application's unread counters in step.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PriLetterAdapter;
import com.syrotor.activitys.issue.SelectPartnerActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.SysFlgInfoDB;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.SportQSharePreference;

import java.util.ArrayList;

public class PriLetterView extends BaseView implements MiPush.OnMessageListener {

    private Context mContext;
    /**
     * Debounces the nav pop window: it is set on open and cleared 400 ms later, so rapid taps open
     * only one window.
     */
    private boolean popWindowShowFlg = false;
    public ManageNavActivity manNavActivity;
    private ChatMsgDB chatMsgDB = null;
    private SysFlgInfoDB sysFlgInfoDB = null;
    private PriLetterAdapter letterAdapter;
    private ListView lv;
    private TextView centerTHint, left_text;
    private RelativeLayout leftBtn;
    private ArrayList<ChatMsgEntity> chatMsgEntities;
    //是否加载过私信数据
    private boolean chatFlg;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mecool_toolbar_leftbtn:
                    showNavPopWindow();
                    break;
                case R.id.mecool_toolbar_rightbtn:
                    Intent intent = new Intent(mContext, SelectPartnerActivity.class);
                    intent.putExtra("idFlag", "0");
                    intent.putExtra("jump.flg", "group.chat.first.choise");
                    ((Activity) mContext).startActivityForResult(intent, 2);
                    ((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
                    break;
                default:
                    break;
            }
        }
    };

    public PriLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Only this constructor sets manNavActivity and both database helpers. showPriLetterView()
     * relies on manNavActivity and sysFlgInfoDB.
     */
    public PriLetterView(ManageNavActivity managaNavActivity, Context context) {
        super(context);
        this.mContext = context;
        this.manNavActivity = managaNavActivity;
        chatMsgDB = new ChatMsgDB(context);
        sysFlgInfoDB = new SysFlgInfoDB(context);
    }

    public void setContentView() {
        // The view, title_msg_left_number, myMoveView and popWindow fields are not declared here,
        // so they come from BaseView.
        view = LayoutInflater.from(mContext).inflate(R.layout.pri_letter_list, null);
        leftBtn = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_leftbtn);
        leftBtn.setOnClickListener(listener);
        RelativeLayout succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
        TextView success = (TextView) view.findViewById(R.id.pub_eve_btn);
        success.setTypeface(SportQApplication.getInstance().getFontFace());
        // The right button shows a glyph from charArry in the app font, padded by 10 dp on each
        // side after conversion to pixels.
        success.setText(String.valueOf(BaseActivity.charArry[64]));
        success.setVisibility(View.VISIBLE);
        success.setTextSize(20);
        success.setPadding(DpTransferPxUtils.dip2px(mContext, 10),0,DpTransferPxUtils.dip2px(mContext, 10),0);
        ((TextView) view.findViewById(R.id.success_btn)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
        succ.setOnClickListener(listener);
        title_msg_left_number = (TextView) view.findViewById(R.id.title_msg_left_number);
        // Registers this view for MiPush messages. setOnMessageListener() repeats the registration
        // so callers can restore it later.
        MiPush.getInstance_2().setOnMessageListener(this);
        centerTHint = (TextView) view.findViewById(R.id.mecool_toolbar_title);
        centerTHint.setText("私信");
        left_text = (TextView) view.findViewById(R.id.mecool_toolbar_leftbtn_bg);
        left_text.setTypeface(SportQApplication.getInstance().getFontFace());
        left_text.setText(String.valueOf(SportQApplication.charArry[19]));
        lv = (ListView) view.findViewById(R.id.pri_letter_list);
        // chatMsgEntities is still null on the first build. showPriLetterView() supplies the real
        // list through setChatMsgEntities afterwards.
        letterAdapter = new PriLetterAdapter(mContext, chatMsgEntities);
        lv.setAdapter(letterAdapter);
    }

    public void setOnMessageListener() {
        MiPush.getInstance_2().setOnMessageListener(this);
    }

    public void showPriLetterView() {
        // The unread badge is refreshed before the early return, so the count updates even when
        // the list is not reloaded.
        manNavActivity.priLetterView.setHomeUnreadCount();
        // The first call always loads because chatFlg starts false. Later calls reload only when
        // getInfoCount("chat") returns true.
        if (chatFlg && !sysFlgInfoDB.getInfoCount("chat")) {
            return;
        }
        sysFlgInfoDB.updateInfo("chat");
        chatFlg = true;
        // chatMsgDB is created here if needed, which covers the AttributeSet constructor that
        // never sets it.
        if (chatMsgDB == null) {
            chatMsgDB = new ChatMsgDB(mContext);
        }
        // The layout is built lazily, so letterAdapter exists before it is used below.
        if (lv == null || letterAdapter == null) {
            setContentView();
        }
        chatMsgEntities = chatMsgDB.getChatMsgList("0");
        letterAdapter.setChatMsgEntities(chatMsgEntities);
        letterAdapter.notifyDataSetChanged();
        // Both listeners are reattached on every reload, replacing the previous ones on the same
        // ListView.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows whose adapter item is not a ChatMsgEntity are ignored.
                if (parent.getAdapter().getItem(position) instanceof ChatMsgEntity) {
                    ChatMsgEntity chatMsgEntity = (ChatMsgEntity) parent.getAdapter().getItem(position);
                    Intent chatIntent = new Intent(mContext, ChatActivity.class);
                    chatIntent.putExtra("com.sportq.fromid", chatMsgEntity.getFromId());
                    chatIntent.putExtra("com.sportq.thumburl", chatMsgEntity.getFromImgUrl());
                    chatIntent.putExtra("com.sportq.friendName", chatMsgEntity.getFromName());
                    chatIntent.putExtra("com.sportq.sex", chatMsgEntity.getFromSex());
                    chatIntent.putExtra("com.sportq.chatMsgType", chatMsgEntity.getChatMsgType());
                    chatIntent.putExtra("com.sportq.atFlg", chatMsgEntity.getAtFlg());
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A message type of "8" opens the chat in group mode through the "jump.flg"
                    // extra.
                    if ("8".equals(chatMsgEntity.getChatMsgType())) {
                        chatIntent.putExtra("jump.flg", "group.chat");
                    }
                    chatMsgDB.setChatGroupIsFlg(chatMsgEntity.getFromId(), "0");//在界面跳转的时候就进行未读消息的清理工作
                    mContext.startActivity(chatIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view,
                                           final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.operate));
                String[] op = new String[]{mContext.getResources().getString(R.string.MSG_Q0026),
                        mContext.getResources().getString(R.string.MSG_Q0098),
                        mContext.getResources().getString(R.string.per_info_cancel)};
                // The index in "which" follows the op array order: 0 deletes the pressed
                // conversation, 1 deletes every conversation and 2 only closes the dialog.
                builder.setItems(op, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String delFriendid = "";
                        SharedPreferences settingPreference = SportQSharePreference.getSettingPerference(mContext);
                        SharedPreferences.Editor settingEditor = settingPreference.edit();
                        switch (which) {
                            case 0:
                                // The item is read through the adapter, but the same position is
                                // removed from chatMsgEntities. This relies on the adapter listing
                                // entities in that list's order.
                                ChatMsgEntity chatMsgEntity = (ChatMsgEntity) parent.getAdapter().getItem(position);
                                delFriendid = chatMsgEntity.getFromId();
                                chatMsgDB.delChatMsgFriendId(delFriendid);
                                chatMsgDB.delChatListFriendId(delFriendid);
                                chatMsgDB.setChatGroupIsFlg(delFriendid, "0");
                                // Each conversation's setting preference is keyed by the friend id
                                // and is blanked here; the write lands at the commit after the
                                // switch.
                                settingEditor.putString(delFriendid, "");
                                chatMsgEntities.remove(position);
                                letterAdapter.notifyDataSetChanged();
                                // The badge total is recomputed only when it is already positive.
                                // It is the push counters plus the database's remaining unread
                                // count. For example, 2 messages, 1 fan, 0 and 0 for the other two
                                // counters, and 3 unread chats give 6.
                                if (SportQApplication.pushLeftCount > 0) {
                                    SportQApplication.pushLeftCount = SportQApplication.pushMsgCount + SportQApplication.pushFansCount + SportQApplication.pushT003Count + SportQApplication.pushCdCount + chatMsgDB.getUnreadAllCount();
                                    manNavActivity.priLetterView.setHomeUnreadCount();
                                }
                                dialog.dismiss();
                                break;
                            case 1:
                                chatMsgDB.delChatMsg();
                                chatMsgDB.delChatList();
                                try {
                                    // A failure to delete the files is printed and does not stop
                                    // the preferences and flags from being cleared.
                                    SportQPriLetterAPI.delFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The loop must run before clear(), because it needs every
                                // conversation's id.
                                for (ChatMsgEntity chatMsg : chatMsgEntities) {
                                    settingEditor.putString(chatMsg.getFromId(), "");
                                    chatMsgDB.setChatGroupIsFlg(chatMsg.getFromId(), "0");
                                }
                                chatMsgEntities.clear();
                                letterAdapter.notifyDataSetChanged();
                                if (SportQApplication.pushLeftCount > 0) {
                                    SportQApplication.pushLeftCount = SportQApplication.pushMsgCount + SportQApplication.pushFansCount + SportQApplication.pushT003Count + SportQApplication.pushCdCount + chatMsgDB.getUnreadAllCount();
                                    manNavActivity.priLetterView.setHomeUnreadCount();
                                }
                                dialog.dismiss();
                                break;

                            case 2:
                                dialog.dismiss();
                                break;
                        }
                        // The commit runs for every choice; for cancel the editor holds no
                        // changes.
                        settingEditor.commit();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void moveToMain() {
        showPriLetterView();
    }


    private void showNavPopWindow() {
        // The window opens only when the debounce flag is clear and either no popup exists or the
        // existing one is not showing.
        if ((!popWindowShowFlg && NewNavPopWindow.mPopupWindow == null)
                || (!popWindowShowFlg
                && NewNavPopWindow.mPopupWindow != null
                && !NewNavPopWindow.mPopupWindow.isShowing())) {
            popWindowShowFlg = true;
            // When myMoveView is null, this tap only creates it and no window opens. A tap after
            // the 400 ms debounce then shows the window.
            if (myMoveView != null) {
                myMoveView.setNowState(MyMoveView.LEFT);
                popWindow = new NewNavPopWindow(this, mContext, (RelativeLayout) view
                        .findViewById(R.id.priletter_title), new NewNavPopWindow.LayoutStatusListener() {
                    @Override
                    public void onStatus(boolean isMain) {
                        // When the window reports the main layout, the move view returns to MAIN
                        // and the list reloads; otherwise it stays LEFT.
                        if (isMain) {
                            if (myMoveView != null) {
                                myMoveView.setNowState(MyMoveView.MAIN);
                            }
                            showPriLetterView();
                        } else {
                            if (myMoveView != null) {
                                myMoveView.setNowState(MyMoveView.LEFT);
                            }
                        }
                    }
                });
            } else {
                myMoveView = new MyMoveView(mContext);
            }
            // The Handler posts to the thread that created it. After 400 ms it clears the flag so
            // the window can be opened again.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popWindowShowFlg = false;
                }
            }, 400);
        }
    }

    public void onReceive(Context context, Intent intent) {
        String chatListState = intent.getStringExtra("com.sportq.websocket.sendIntent.chatmsgliststate");
        // When the extra is absent the count defaults to -1, so only the chat-list state "0" can
        // then trigger a reload.
        int message = intent.getIntExtra("com.sportq.websocket.chatmsg", -1);
        if ("0".equals(chatListState) || message > 0) {
            showPriLetterView();
        }
    }

    @Override
    public void onMessage(int ownMsg, ChatMsgEntity chat) {
        // Codes 1 to 4 reload the list on the UI thread, because showPriLetterView() touches
        // views. Every other code is ignored.
        switch (ownMsg) {
            case 1:
            case 2:
            case 3:
            case 4:
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPriLetterView();
                    }
                });
                break;
        }
    }
}
