/*
 * Runs one chat conversation screen, one-to-one or group, covering text, image, card and voice
 * messages, a message list, and a multi-select delete mode. ChatInitTools.initControl fills the
 * public view fields and then calls back so listeners and the broadcast receiver can be wired.
 * User actions become ChatMsgEntity objects built by ChatInitTools.getChatEntity and handed to
 * SportQPriLetterAPI together with the shared chatMsgEntities list and chatCallback. Callback
 * events are moved to the UI thread and turned into handler codes that refresh the adapter or
 * update the recording overlay. The lifecycle methods hold the wake lock, the proximity listener,
 * the push listener, the draft and the input mode.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.issue.WaterMarkCameraActivity;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.hot_event.PLA_AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({"HandlerLeak", "SimpleDateFormat", "deprecation", "Wakelock"})
public class ChatActivity extends BaseActivity implements ChattingListView.ListViewListener,
		ChatAdapter.OnDeleteClickListener, ChatAdapter.OnReSendListener, ChatInitTools.VoiceRecorderListener,
		SensorEventListener, ChatAdapter.OnSensorListener, MiPush.OnMessageListener, PLA_AbsListView.OnScrollListener {
	private final static String TAG = "ChatActivity";

	private Context mContext;

	// 类变量
	public static boolean upDUIFlg = false;// 用于判断是不是不在底部，来弹出提示文字
	// Static, so other classes can read it; handler case 1 and groupReceiveMsg check upDUIFlg to
	// choose between refreshing the list and showing the unread count.
	public static boolean onScrollFlg = false;// 判断当前的listview是不是处于滚动事件
	public static int showNums = 0;// 未读消息的数量
	public static boolean changeTFlg = false;// 扬声器切换的标志
	public static Dialog sportCardInfoGuide;
	public static TextView error_num_tv;
	public static String strSImgPath;
	public static String fromName;
	public static ChatEditText chat_edittext;

	public boolean chat_card_flg;
	public TextView expression_btn;
	public TextView keyboard_btn;
	public TextView voice_btn;
	public ImageView voice_status;
	public TextView countdown_hint;
	public RelativeLayout voice_layout;
	public RelativeLayout expression_layout;
	public RelativeLayout chat_more_layout;
	public RelativeLayout chat_layout;
	public Button voice_recorder_btn;
	public Button send_btn;
	public TextView more_btn;
	public TextView receiver_hint;
	public TextView voice_status_hint;
	public LinearLayout select_photo_btn;
	public LinearLayout select_camera_btn;
	public LinearLayout select_sportq_card_btn;
	public RelativeLayout input_layout;
	public TextView bottom_tv;
	public ChattingListView listview;
	public RelativeLayout foot_layout;
	public RelativeLayout delete_cancel_layout;
	public RelativeLayout return_layout;
	public TextView other_side_name;
	public RelativeLayout delete_layout;
	public TextView delete_text;
	public TextView delete_all_text;
	// The pool itself only gets shut down, but its non-null check in onDestroy also gates
	// unregistering the receiver and clearing the push friend id.
	private ExecutorService pool = Executors.newFixedThreadPool(2);
	public String userImgPath;
	public String atFlg;
	public String chooseFlg;
	// Holds the voice message being recorded: startVoiceRecorder creates it, sendVoice and onPause
	// rebuild it as a type "2" entity from its getLocImgUrl, and the cancel and too-short paths
	// pass it to bordSendMsg.
	private ChatMsgEntity apiEntity = new ChatMsgEntity();
	private ChatCallbackListener callbackListener;
	public ViewPager viewpager;
	public LinearLayout linear_pointers;
	public ChatAdapter adapter;
	public ChatMsgReceiver chatMsgReceiver;
	public FriendEntity friEntity;
	public SharedPreferences chatStatusPreference;
	public SharedPreferences.Editor chatEditor;
	public ArrayList<ChatMsgEntity> chatMsgEntities;
	public Sensor mProximiny = null;
	public AudioManager audioManager = null;
	public float f_proximiny;
	public SensorManager sensorManager = null;
	// Debounce gate for the more, keyboard and voice-to-keyboard actions: each clears it on entry
	// and sets it back 600 ms later, so any tap inside that window is ignored.
	private Boolean amrAmoreFlg = true;
	public boolean onLongFlg = false;
	public ChatMsgDB chatMsgDB;
	public int see_last_num = 0;
	public RelativeLayout group_info_layout;
	public boolean creatChatflg = false;
	// Holds the button code returned by the card dialog; the value 19 both sends the card and, in
	// onKeyDown and the delayed finish, closes the partner-selection activities.
	private int iWhich = -1;
	public String pageCode = "s.p.msg.chat";
	public String fromId;
	public String fromImgUrl;
	public String fromSex;
	public String chatMsgType;
	public String strJumpFlg;
	// False until the first onResume, so the first resume skips merging unread messages from the
	// database; every later resume appends them to the list.
	private boolean getUnReadDataFlg = false;
	// While still true when the record button is released, sendVoice takes the too-short branch;
	// startVoiceRecorder clears it 1000 ms after recording starts.
	public boolean voiceRecorderFLg = false;
	// Blocks a second send while the delayed stopRecorder from the previous release is still
	// pending (500 ms).
	private boolean sendVoiceFlg = false;
	public ArrayList<ChatMsgEntity> unReaderMsgEntities;
	public TextView avoid_disturbing;
	public int msgType;
	public LinearLayout select_map_btn;
	public TextView photo_icon;
	public TextView photograph_icon;
	public TextView sportq_card_icon;
	public TextView line_bottom;
	public TextView return_btn;
	// Screen-bright wake lock held from onCreate or onResume until onPause; null means it has been
	// released and must be acquired again.
	private PowerManager.WakeLock mWakeLock;

	// callbackListener is called without a null check for events 12, 13 and 14 in chatCallback, so
	// it has to be set before any of those events can arrive.
	public void setCallbackListener(ChatCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 创建电源管理器的一个实例
		PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 创建WakeLock对象
		mWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
		// 获取锁，当应用程序处于激活状态时，不允许自动上锁。
		mWakeLock.acquire();

		mContext = ChatActivity.this;
		SportQApplication.NotiyBoolean = true;
		chat_card_flg = getIntent().getBooleanExtra("chat_card_flg", false);// 查看对方的分享
		// The theme is applied before the layout is inflated and set as content, because a theme
		// change after setContentView would not affect the already inflated views.
		if (chat_card_flg) {
			setTheme(R.style.SetNoTitleTheme01);
		}
		view = LayoutInflater.from(mContext).inflate(R.layout.chat_activity, null);
		setContentView(view);

		// The fields used by every later step (views, adapter, managers) come from this call, so
		// it has to run before the instance is published or any intent data is read into views.
		initControlAndData();
		// Only one chat screen stays registered: an earlier instance is finished and replaced by
		// this one, which is why onDestroy clears the slot only when it still points to itself.
		if (SportQApplication.ChatActivity != null) {
			SportQApplication.ChatActivity.finish();
			SportQApplication.ChatActivity = null;
		}
		SportQApplication.ChatActivity = this;

		// When opened in card mode, the card extras of the launching intent go straight to the
		// confirmation dialog instead of arriving through onActivityResult.
		if (chat_card_flg) {
			getShowDialogCon(getIntent());
		}

		try {
			SportQPriLetterAPI.delMsgAll(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关掉所有的没有用的activity
	private void killSomeActivity() {
		// The group-info and host-events screens are closed only when pushTabChooseCount is 3; the
		// other four static slots are always finished and nulled.
		if (SportQApplication.pushTabChooseCount == 3) {
			if (SportQApplication.GroupChatInfo != null) {
				SportQApplication.GroupChatInfo.finish();
				SportQApplication.GroupChatInfo = null;
			}
			if (SportQApplication.HostEventsActivity != null) {
				SportQApplication.HostEventsActivity.finish();
				SportQApplication.HostEventsActivity = null;
			}
		}

		if (SportQApplication.ChooseGroupActivity != null) {
			SportQApplication.ChooseGroupActivity.finish();
			SportQApplication.ChooseGroupActivity = null;
		}
		if (SportQApplication.SelectPartnerActivity != null) {
			SportQApplication.SelectPartnerActivity.finish();
			SportQApplication.SelectPartnerActivity = null;
		}
		if (SportQApplication.myRankingListActivity != null) {
			SportQApplication.myRankingListActivity.finish();
			SportQApplication.myRankingListActivity = null;
		}
		if (SportQApplication.mySportQFlagActivity != null) {
			SportQApplication.mySportQFlagActivity.finish();
			SportQApplication.mySportQFlagActivity = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Re-acquires only after onPause has released and nulled the lock, so the lock taken
			// in onCreate is not acquired a second time on the first resume.
			if (mWakeLock == null) {
				// 创建电源管理器的一个实例
				PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
				// 创建WakeLock对象
				mWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
				// 获取锁，当应用程序处于激活状态时，不允许自动上锁。
				mWakeLock.acquire();
			}
			// 加载自定义表情面板
			ChatInitTools.getInstance(mContext).setChatActivity(ChatActivity.this);
			// Rebinds the shared ChatInitTools to this activity and rebuilds the emoji pager on
			// every resume; any failure here is logged and the rest of onResume still runs.
			ChatExpressionTools.getInstance(ChatActivity.this, viewpager, chat_edittext, linear_pointers)
					.initExpression();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For chatMsgType "8" the title comes from the group database: an unnamed group with 5
		// members shows "群聊(5)" and with 0 members just "群聊", while a named group always gets the
		// count, e.g. "Run(0)".
		if (!StringUtils.isNull(fromName)) {
			if ("8".equals(chatMsgType)) {
				ChatGroupEntity entity = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId);
				int size = GroupUserDB.getInstance(mContext).findGroupUserList(fromId).size();
				if (StringUtils.isNull(entity.getGroupName())) {
					String strName = "群聊";
					if (size != 0) {
						strName = strName + "(" + size + ")";
					}
					other_side_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strName));
				} else {
					fromName = entity.getGroupName();
					other_side_name.setText(SmileyParser.getInstance(mContext)
							.addSmileySpans(entity.getGroupName() + "(" + size + ")"));
				}

				// A notify flag of "0" makes the do-not-disturb marker visible next to the title.
				if ("0".equals(entity.getNotifiFlg())) {
					avoid_disturbing.setVisibility(View.VISIBLE);
				} else {
					avoid_disturbing.setVisibility(View.GONE);
				}
				@SuppressWarnings("deprecation")
				int widthMax = (int) (SportQApplication.displayWidth * 0.65);
				other_side_name.setMaxWidth(widthMax);
			} else {
				other_side_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(fromName));
			}
		}

		// 注册传感器
		sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);

		// 恢复音频的正常模式
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

		// On resumes after the first, unread rows for this conversation are appended to the shared
		// list and the adapter is refreshed; setInfoMessage below then marks them read and clears
		// unReaderMsgEntities.
		if (getUnReadDataFlg) {
			unReaderMsgEntities = chatMsgDB.getUnReadChatMsgByFriendId(fromId);
			if (unReaderMsgEntities != null && unReaderMsgEntities.size() > 0) {
				chatMsgEntities.addAll(unReaderMsgEntities);
				adapter.setChatMsgEntities(chatMsgEntities);
				adapter.notifyDataSetChanged();
			}
		} else {
			getUnReadDataFlg = true;
		}

		// Runs after the unread merge, so read receipts are sent for exactly the messages just
		// appended.
		setInfoMessage();
		MiPush.getInstance().setOnMessageListener(ChatActivity.this);

		SportQPriLetterAPI.setGoOut(false);
		SportQApplication.pushLeftCount = 0;
		// For this fromId any pending image path is discarded, so no image is sent into that
		// conversation.
		if ("10006".equals(fromId)) {
			strSImgPath = null;
		}
		// An image path left in the static strSImgPath is sent once as a type "1" message and then
		// cleared, so the next resume does not send it again.
		if (strSImgPath != null && !"".equals(strSImgPath)) {
			msgType = 0;
			chat_more_layout.setVisibility(View.GONE);
			sendImageByAlbumPath(strSImgPath);
			strSImgPath = null;
		}

		String userID = SportQApplication.getInstance().getUserID();
		// The group-info button is shown only when checkSelf confirms the current user for this
		// fromId; otherwise it is made invisible but keeps its space.
		if (GroupUserDB.getInstance(mContext).checkSelf(fromId, userID)) {
			group_info_layout.setVisibility(View.VISIBLE);
		} else {
			group_info_layout.setVisibility(View.INVISIBLE);
		}
		if (strJumpFlg != null && !"".equals(strJumpFlg)) {
			ChatInitTools.getInstance(mContext).checkGroupChatUserInfo();
		}
		ChatInitTools.getInstance(mContext).systemPushInfo();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Single click dispatcher for all views wired in initControlAndData; each case delegates
		// to a helper, except the group-info case.
		switch (v.getId()) {
		case R.id.return_layout: //左上角返回键
			returnBtnClickAction();
			break;

		case R.id.keyboard_btn: //键盘输入
			keyBoardBtnClickAction();
			break;

		case R.id.voice_btn: //语音说话
			voiceBtnClickAction();
			break;

		case R.id.send_btn:	//点击发送
			sendBtnClickAction();
			break;

		case R.id.more_btn:	//  +号控件
			moreBtnClickAction();
			break;

		case R.id.expression_btn:	//表情控件
			expressionBtnClickAction();
			break;

		case R.id.delete_text: //删除选中的消息
			delBtnClickAction();
			break;

		case R.id.delete_all_text:	//删除所有内容
			delAllBtnClickAction();
			break;

		case R.id.select_camera_btn: //多媒体消息中的拍摄
			jumpCameraActivity(null);
			break;

		case R.id.select_photo_btn: //多媒体消息中的相册
			jumpPhotoActivity(null);
			break;

		case R.id.select_sportq_card_btn: //多媒体消息里面的运动圈名片
			jumpSelectPartnerActivity(null);
			break;

		case R.id.delete_cancel_layout: //多选列表点击取消按钮
			delCancelBtnClickAction();
			break;
			
		// Opens the group-info screen only for members; CheckClickUtil.clickFLg blocks a second
		// open, voice playback and its animation are stopped first, and the result comes back as
		// request code 20.
		case R.id.group_info_layout:
			String userID = SportQApplication.getInstance().getUserID();
			if (GroupUserDB.getInstance(mContext).checkSelf(fromId, userID)) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					if (adapter != null && adapter.lastVoicePlayImg != null) {
						adapter.setVoicePlayStatus(-1);
						ChatAdapterTools.getInstance(mContext).stopVoiceAnim(0, null);
					}
					closeKeyboard(chat_edittext);
					Intent gcInfoIntent = new Intent(this, GroupChatInfo.class);
					gcInfoIntent.putExtra("group.id", fromId);
					startActivityForResult(gcInfoIntent, 20);
					((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
			break;
		}

	}

	// 将选中的图片路径发送出去
	private void sendImageByAlbumPath(String path) {
		// The bitmap is loaded and written to a temp file, and its height/width ratio travels as
		// the third argument of the type "1" entity, e.g. 800 x 600 gives 600/800 = 0.75.
		Bitmap myBitmap = ImageUtils.getImage(path);
		ImageUtils.makeTempFile(myBitmap, path);
		ImageUtils.imageRecycle(myBitmap);
		float prop = (float) myBitmap.getHeight() / myBitmap.getWidth();

		ChatMsgEntity entity = ChatInitTools.getInstance(ChatActivity.this).getChatEntity("1", path, String.valueOf(prop));
		InformationCollectionUtils.readyStrToCollent01("p.c.msg.s", "1", pageCode);
		SportQPriLetterAPI.sendMsg(mContext, entity, friEntity, chatMsgEntities, chatCallback);
	}

	// 跳转到相册
	private void jumpPhotoActivity(Intent intent) {
		// The intent argument is ignored and replaced; the extras tell the picker it was opened
		// from chat in photo mode, and the picked path comes back through strSImgPath on the next
		// onResume.
		intent = new Intent(mContext, ChoiseAlbumImage.class);
		intent.putExtra("jump.flg", "chat.windows.event");
		intent.putExtra("comein.flg", "chatting");
		intent.putExtra("road.flg", "photo");
		intent.putExtra("show.flg", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.choise_img_roll_up, 0);
	}

	// 打开拍照的界面
	private void jumpCameraActivity(Intent intent) {
		// Same flow as the album picker but with camera mode and album.video.have set; the result
		// also comes back through strSImgPath.
		intent = new Intent(mContext, WaterMarkCameraActivity.class);
		intent.putExtra("jump.flg", "chat.windows.event");
		intent.putExtra("comein.flg", "chatting");
		intent.putExtra("road.flg", "camera");
		intent.putExtra("album.video.have", "true");
		startActivity(intent);
		overridePendingTransition(R.anim.choise_img_roll_up, 0);
	}

	// 跳转到选择名片分享对象的界面
	private void jumpSelectPartnerActivity(Intent intent) {
		// Uses request code 2, whose result is passed to getShowDialogCon in onActivityResult.
		intent = new Intent(mContext, SelectShareCardPerson.class);
		intent.putExtra("idFlag", "0");
		intent.putExtra("jump.flg", "chat.card.choise");
		intent.putExtra("chooseOneGroup", "0");
		((Activity) mContext).startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.choise_img_roll_up, 0);
	}

	// 发送按钮点击事件
	private void sendBtnClickAction() {
		try {
			// The trimmed text only decides whether there is anything to send; the untrimmed text
			// is what gets sent, so "  hi " goes out with its spaces. A whitespace-only entry
			// shows a toast instead.
			String strContent = chat_edittext.getText().toString().trim();
			if (strContent != null && !"".equals(strContent)) {
				String strContent1 = chat_edittext.getText().toString();
				// The field is cleared before the send call, so the draft is gone even if sendMsg
				// fails.
				chat_edittext.setText("");
				ChatMsgEntity entity = ChatInitTools.getInstance(ChatActivity.this).getChatEntity("0", strContent1, "0");
				InformationCollectionUtils.readyStrToCollent01("p.c.msg.s", "0", pageCode);
				SportQPriLetterAPI.sendMsg(mContext, entity, friEntity, chatMsgEntities, chatCallback);
			} else {
				Log.e("没有文本的场合点击发送", "没有文本的场合点击发送");
				Toast.makeText(mContext, "不能发送空白消息", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送运动圈名片
	@SuppressLint("NewApi")
	private void sendBtnClickAction(String chatFriendID, String chatName, String ictonUrl, String atFlg) {
		try {
			// 设置名片的id,name,icon
			if(ictonUrl == null || ictonUrl.isEmpty() || ictonUrl == ""){
				ictonUrl = "0";
			}
			String strContent = (chatFriendID + "," + chatName + "," + ictonUrl).toString().trim();
			// The type "7" entity carries the card both as the joined string and as separate id,
			// name, image and atFlg fields; two collection events are logged before the send.
			ChatMsgEntity entity = ChatInitTools.getInstance(ChatActivity.this).getChatEntity("7", strContent, "0");
			entity.setCardId(chatFriendID);
			entity.setCardName(chatName);
			entity.setCardImg(ictonUrl);
			entity.setCardIdent(atFlg);
			InformationCollectionUtils.readyStrToCollent01("p.c.msg.s", "3", pageCode);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "0", SportQApplication.getInstance().getUserID(),
					"7", chatFriendID, "s.p.msg.chat");
			SportQPriLetterAPI.sendMsg(mContext, entity, friEntity, chatMsgEntities, chatCallback);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@SuppressLint("NewApi")
	@Override
	public void onReSend(int poi) {
		// Resends the list entry at poi. It is allowed when the message has no group sender id, or
		// when checkSelf confirms the user is still in this group; otherwise the tap does nothing.
		String userID = SportQApplication.getInstance().getUserID();
		ChatMsgEntity chatMsgEntity = chatMsgEntities.get(poi);
		if (chatMsgEntity.getFromId_g() == null || GroupUserDB.getInstance(mContext).checkSelf(fromId, userID)) {
			// In group chats the sender name, id and both photo fields are refreshed from the
			// group database before resending, so the resent message carries the current group
			// data.
			if (strJumpFlg != null && !"".equals(strJumpFlg)) {
				chatMsgEntity.setFromName_g(fromName);
				chatMsgEntity.setFromId(fromId);
				String groupPhoto = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getGroupPhoto();
				chatMsgEntity.setFromImgUrl(groupPhoto);
				chatMsgEntity.setFromImgUrl_g(groupPhoto);
			}
			SportQPriLetterAPI.resendMsg(mContext, chatMsgEntity, chatMsgEntities, chatCallback);
			ChatInitTools.getInstance(mContext);
			ChatInitTools.reSendUpdatePhoto(chatMsgEntity);
		}

	}

	// 更多按钮
	private void moreBtnClickAction() {
		// Opening the panel disables the edit text and hides the keyboard, then after 200 ms
		// closes the emoji board and shows the panel; closing hides it at once and reopens the
		// keyboard after 300 ms. Either way, the 600 ms task re-enables typing and the gate.
		if (amrAmoreFlg) {
			amrAmoreFlg = false;
			if (chat_more_layout.getVisibility() != View.VISIBLE) {
				chat_edittext.setEnabled(false);
				ChatInitTools.getInstance(mContext);
				OtherToolsUtil.hideSoftInput(mContext, chat_edittext);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ChatInitTools.getInstance(mContext).closeImageBoard();
						chat_more_layout.setVisibility(View.VISIBLE);
						voice_recorder_btn.setVisibility(View.INVISIBLE);
						input_layout.setVisibility(View.VISIBLE);
						chat_edittext.requestFocus();
						chat_edittext.setFocusableInTouchMode(true);
						chat_edittext.setFocusable(true);
						keyboard_btn.setVisibility(View.INVISIBLE);
						expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
						input_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
						voice_btn.setVisibility(View.VISIBLE);
						ChatInitTools.getInstance(mContext).showListViewLastCount();
					}
				}, 200);
			} else {
				chat_more_layout.setVisibility(View.GONE);
				input_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						expression_btn.setClickable(true);
						expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
						openKeyboard();
						ChatInitTools.getInstance(mContext).showListViewLastCount();
					}
				}, 300);
				// While the panel closes, the send button replaces the more button only when the
				// field holds text, even spaces.
				String strContent = chat_edittext.getText().toString();
				if (strContent != null && !"".equals(strContent)) {
					more_btn.setVisibility(View.INVISIBLE);
					send_btn.setVisibility(View.VISIBLE);
				} else {
					more_btn.setVisibility(View.VISIBLE);
					send_btn.setVisibility(View.INVISIBLE);
				}
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					chat_edittext.setEnabled(true);
					amrAmoreFlg = true;
				}
			}, 600);
		}
	}

	// 语音按钮
	private void voiceBtnClickAction() {
		// A visible voice button means text mode, so the tap switches to voice mode at once;
		// otherwise the tap returns to keyboard mode, gated by amrAmoreFlg for 600 ms.
		if (voice_btn.getVisibility() == View.VISIBLE) {
			ChatInitTools.getInstance(mContext).closeImageBoard();
			ChatInitTools.getInstance(mContext);
			OtherToolsUtil.hideSoftInput(mContext, chat_edittext);
			voice_recorder_btn.setVisibility(View.VISIBLE);
			input_layout.setVisibility(View.INVISIBLE);
			keyboard_btn.setVisibility(View.VISIBLE);
			chat_more_layout.setVisibility(View.GONE);
			voice_btn.setVisibility(View.INVISIBLE);
			more_btn.setVisibility(View.VISIBLE);
			send_btn.setVisibility(View.INVISIBLE);
			input_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
			expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
		} else {
			if (amrAmoreFlg) {
				amrAmoreFlg = false;
				voice_btn.setVisibility(View.VISIBLE);
				expression_btn.setClickable(true);
				expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
				openKeyboard();
				ChatInitTools.getInstance(mContext).showListViewLastCount();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						amrAmoreFlg = true;
					}
				}, 600);
			}
		}
	}

	// 按下之后开始录音
	@Override
	public void startVoiceRecorder() {
		Log.e("按下开始录音", "按下开始录音");
		// A fresh entity is built for every recording; any running playback is stopped, and its
		// animation reset, before the recorder starts, so playback and recording never overlap.
		apiEntity = new ChatMsgEntity();
		apiEntity.setFromId(fromId);
		apiEntity.setMyId(SportQApplication.getInstance().getUserID());
		SportQPriLetterAPI.stopAudio(mContext, apiEntity, chatMsgEntities, null);
		if (adapter != null && adapter.getLastVoicePlayImg() != null) {
			adapter.setVoicePlayStatus(-1);
			ChatAdapterTools.getInstance(mContext).stopVoiceAnim(adapter.getvMsgType(), adapter.getLastVoicePlayImg());
		}
		SportQPriLetterAPI.startRecorder(mContext, apiEntity, chatMsgEntities, chatCallback);
		// After 1000 ms voiceRecorderFLg is cleared, so a release after that point counts as a
		// long enough recording.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (voiceRecorderFLg) {
					voiceRecorderFLg = false;
				}
			}
		}, 1000);
	}

	// 判断是否发送录音
	@Override
	public void sendVoice() {
		// The tag "short.time.show" marks an active too-short hint; calls made while it is set do
		// nothing. Otherwise the hint is shown, and 1500 ms later the entity goes to bordSendMsg,
		// the tag and flag are cleared and the overlay is hidden.
		if (voiceRecorderFLg || "short.time.show".equals(voice_layout.getTag())) {
			if (!"short.time.show".equals(voice_layout.getTag())) {
				voice_layout.setTag("short.time.show");
				LogUtils.e("抬起小于1秒的场合", "抬起小于1秒的场合");
				voice_status.setImageResource(R.drawable.voice_under_time);
				voice_status_hint.setText("说话时间太短");
				voice_status_hint.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						SportQPriLetterAPI.bordSendMsg(mContext, apiEntity, chatMsgEntities);
						voice_layout.setTag(null);
						voiceRecorderFLg = false;
						if (voice_layout != null && voice_layout.getVisibility() == View.VISIBLE) {
							voice_layout.setVisibility(View.GONE);
						}
					}
				}, 1500);
			}
		} else {
			LogUtils.e("抬起发送录音", "抬起发送录音");
			// sendVoiceFlg lets only one send run at a time: the entity is rebuilt as type "2"
			// from the recorded path, and stopRecorder runs 500 ms later, after which the flag is
			// cleared.
			if (!sendVoiceFlg) {
				sendVoiceFlg = true;
				apiEntity = ChatInitTools.getInstance(mContext).getChatEntity("2", apiEntity.getLocImgUrl(), null);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (voice_layout != null) {
							voice_layout.setVisibility(View.GONE);
						}
						SportQPriLetterAPI.stopRecorder(mContext, apiEntity, friEntity, chatMsgEntities, chatCallback);
						sendVoiceFlg = false;
					}
				}, 500);
				voice_status.setImageResource(R.drawable.voice_status01);
				InformationCollectionUtils.readyStrToCollent01("p.c.msg.s", "2", pageCode);
			}
		}
	}

	// 取消语音的场合
	@Override
	public void cancleVoice() {
		LogUtils.e("取消发送语音", "取消发送语音");
		 // Clears the too-short flag and hands the pending entity to bordSendMsg without calling
		 // stopRecorder.
		 voiceRecorderFLg = false;
		 SportQPriLetterAPI.bordSendMsg(mContext, apiEntity, chatMsgEntities);
	}

	/**
	 * 文本输入栏键盘
	 */
	private void keyBoardBtnClickAction() {
		// Switches from voice or emoji mode back to text input, then chooses between the send and
		// more buttons by whether the field holds any text; the last colour set on the emoji
		// button is text_color_sg.
		if (amrAmoreFlg) {
			amrAmoreFlg = false;
			input_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
			expression_btn.setTextColor(getResources().getColor(R.color.text_color_s));
			ChatInitTools.getInstance(mContext).closeImageBoard();
			openKeyboard();
			ChatInitTools.getInstance(mContext).showListViewLastCount();
			voice_recorder_btn.setVisibility(View.INVISIBLE);
			input_layout.setVisibility(View.VISIBLE);
			voice_btn.setVisibility(View.VISIBLE);
			keyboard_btn.setVisibility(View.INVISIBLE);
			chat_edittext.requestFocus();
			chat_edittext.setFocusable(true);
			chat_edittext.setFocusableInTouchMode(true);
			expression_btn.setClickable(true);
			expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
			String strContent = chat_edittext.getText().toString();
			if (strContent != null && !"".equals(strContent)) {
				more_btn.setVisibility(View.INVISIBLE);
				send_btn.setVisibility(View.VISIBLE);
			} else {
				more_btn.setVisibility(View.VISIBLE);
				send_btn.setVisibility(View.INVISIBLE);
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					amrAmoreFlg = true;
				}
			}, 600);
		}
	}

	// 返回到上一个页面
	private void returnBtnClickAction() {
		// Closes the side screens first, then lets ChatInitTools finish this screen using the
		// group's notify flag.
		killSomeActivity();
		ChatInitTools.getInstance(mContext).finishThisActivity(ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getNotifiFlg());
	}

	// 取消多选的删除状态
	private void delCancelBtnClickAction() {
		// Leaves multi-select delete mode: the adapter's selection is cleared, the delete bar
		// rolls down, and the return and group buttons come back.
		if (adapter != null) {
			adapter.clearDeleteStatus();
			Animation animation = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.roll_down);
			delete_layout.startAnimation(animation);
			delete_layout.setVisibility(View.GONE);
			delete_cancel_layout.setVisibility(View.GONE);
			return_layout.setVisibility(View.VISIBLE);
			ChatInitTools.getInstance(mContext).showGroupIcon();
		}
	}

	// 点击表情框
	private void expressionBtnClickAction() {
		// The keyboard is hidden first, and the board state is read only when the 200 ms task
		// runs: a GONE board is opened, otherwise it is closed and the keyboard reopened. Typing
		// comes back after 600 ms.
		chat_edittext.setEnabled(false);
		ChatInitTools.getInstance(mContext);
		OtherToolsUtil.hideSoftInput(mContext, chat_edittext);
		expression_btn.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (expression_layout.getVisibility() == View.GONE) {
					ChatInitTools.getInstance(mContext).openImageBoard();
					ChatInitTools.getInstance(mContext).showListViewLastCount();
					expression_btn.setClickable(true);
					expression_btn.setTextColor(getResources().getColor(R.color.text_color_s));
				} else {
					ChatInitTools.getInstance(mContext).closeImageBoard();
					openKeyboard();
					ChatInitTools.getInstance(mContext).showListViewLastCount();
					expression_btn.setClickable(true);
					expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
				}
				chat_more_layout.setVisibility(View.GONE);
				input_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
			}
		}, 200);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				chat_edittext.setEnabled(true);
			}
		}, 600);
	}

	// 删除选中的消息
	private void delBtnClickAction() {
		if (adapter != null) {
			// The adapter deletes the selected messages and returns the new value for the static
			// unread counter.
			showNums = adapter.deleteChoiseMsg(showNums);
		}
	}

	// 删除全部消息
	private void delAllBtnClickAction() {
		// With an empty list no dialog appears. On confirm, the in-memory list, the database rows
		// for fromId and two static caches are cleared before the layout is restored.
		if (chatMsgEntities.size() != 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setMessage(getResources().getString(R.string.MSG_Q0329));
			dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chatMsgEntities.clear();
					adapter.setChatMsgEntities(chatMsgEntities);
					upDUIFlg = false;
					adapter.notifyDataSetChanged();
					chatMsgDB.delChatMsgFriendId(fromId);
					SportQApplication.chatmsgentitylist = null;
					MorePritureShowActivity.viewlist = null;
					ChatInitTools.getInstance(mContext).showGroupIcon();
					restoreLayout(); // 恢复相关的layout
				}
			});
			dialog.setNegativeButton(getResources().getString(R.string.cancle), null);
			dialog.create().show();
		}
	}

	// 恢复相关的layout
	public void restoreLayout() {
		// Needs a non-null adapter; it resets the selection and hides the delete bar, but unlike
		// the cancel action it does not call showGroupIcon.
		adapter.clearDeleteStatus();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.roll_down);
		delete_layout.startAnimation(animation);
		delete_layout.setVisibility(View.GONE);

		delete_cancel_layout.setVisibility(View.GONE);
		return_layout.setVisibility(View.VISIBLE);
	}

	// 初始化页面控件和数据
	private void initControlAndData() {
		// Listener wiring happens inside the onListener callback, which is where the view fields
		// and adapter are used; the receiver registered here for the two websocket actions is
		// unregistered in onDestroy.
		ChatInitTools.getInstance(this).initControl(view, new ChatInitTools.ChatClickListener() {
			@Override
			public void onListener() {
				chatMsgReceiver = new ChatMsgReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.sportq.websocket.message");
				filter.addAction("com.sportq.websocket.sendIntent");
				registerReceiver(chatMsgReceiver, filter);

				send_btn.setOnClickListener(ChatActivity.this);
				more_btn.setOnClickListener(ChatActivity.this);
				voice_btn.setOnClickListener(ChatActivity.this);
				return_layout.setOnClickListener(ChatActivity.this);
				delete_cancel_layout.setOnClickListener(ChatActivity.this);
				expression_btn.setOnClickListener(ChatActivity.this);
				delete_text.setOnClickListener(ChatActivity.this);
				delete_all_text.setOnClickListener(ChatActivity.this);
				voice_recorder_btn.setOnTouchListener(new VoiceRecorderOnTouchListener());
				keyboard_btn.setOnClickListener(ChatActivity.this);
				listview.setmListViewListener(ChatActivity.this);
				adapter.setListener(ChatActivity.this);
				adapter.setsListener(ChatActivity.this);
				adapter.setReSendListener(ChatActivity.this);
				select_photo_btn.setOnClickListener(ChatActivity.this);
				select_camera_btn.setOnClickListener(ChatActivity.this);
				select_sportq_card_btn.setOnClickListener(ChatActivity.this);
				select_map_btn.setOnClickListener(ChatActivity.this);
				group_info_layout.setOnClickListener(ChatActivity.this);
				MiPush.getInstance().setOnMessageListener(ChatActivity.this);
				ChatInitTools.getInstance(mContext).setvListener(ChatActivity.this);
			}
		});
	}

	// listview历史数据的加载（实现接口中的方法）
	@Override
	public void onLoaderHistoryData() {
		// List touches are locked, and after 700 ms the next page of 18 older rows is read,
		// starting at offset chatMsgEntities.size(), and prepended to the list.
		listview.setLockTouchFlg(true);
		new Handler().postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				ArrayList<ChatMsgEntity> listData = chatMsgDB.getFriendIdByPage(fromId, chatMsgEntities.size(), 18, 0);
				if (listData != null && listData.size() > 0) {
					chatMsgEntities.addAll(0, listData);
					SportQPriLetterAPI.stopAudio(mContext, apiEntity, chatMsgEntities, null);
				}
				adapter.setChatMsgEntities(chatMsgEntities);
				adapter.notifyDataSetChanged();
				// see_last_num becomes the last index; for 36 entries that is 35.
				see_last_num = chatMsgEntities.size() - 1;
				if (listData != null && listData.size() > 0) {
					int extraOffset = OtherToolsUtil.dip2px(mContext, 6.0f);
					// Keeps the older view in place after prepending: with 18 new rows the
					// selection moves to index 20, offset by twice the header's visible height
					// plus 6 dp.
					listview.setSelectionFromTop(listData.size() + 2,
							(listview.getHeadViewVisibleHeight()) * 2 + extraOffset);
				}
				listview.stopRefresh();
				listview.setLockTouchFlg(false);
			}
		}, 700);
	}

	// 点击系统的返回按键的时候
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; in card mode the screen finishes, yet the checks
		// below still run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (chat_card_flg) {
				if (19 == iWhich) {
					if (SportQApplication.SelectPartnerActivity != null) {
						SportQApplication.SelectPartnerActivity.finish();
						SportQApplication.SelectPartnerActivity = null;
					}
					if (SportQApplication.choiceLatelyFriendActivity != null) {
						SportQApplication.choiceLatelyFriendActivity.finish();
						SportQApplication.choiceLatelyFriendActivity = null;
					}
				}
				finish();
			}

			// Back first closes the emoji board, then the more panel, then multi-select delete
			// mode, each consuming the key; only when none is open does it close the side screens
			// and finish through ChatInitTools.
			if (expression_layout != null && expression_layout.getVisibility() == View.VISIBLE) {
				expression_layout.setVisibility(View.GONE);
				return true;
			} else if (chat_more_layout != null && chat_more_layout.getVisibility() == View.VISIBLE) {
				chat_more_layout.setVisibility(View.GONE);
				return true;
			} else {
				if (adapter.isShowMoreChoiseDeleteFLg()) {
					adapter.clearDeleteStatus();
					Animation animation = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.roll_down);
					delete_layout.startAnimation(animation);
					delete_layout.setVisibility(View.GONE);
					delete_cancel_layout.setVisibility(View.GONE);
					return_layout.setVisibility(View.VISIBLE);
					ChatInitTools.getInstance(mContext).showGroupIcon();
					return true;
				}
				killSomeActivity();
				ChatInitTools.getInstance(mContext).finishThisActivity(
						ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getNotifiFlg());
				// Returning false leaves the key unconsumed, so the system also processes it.
				return false;
			}
		}
		return false;
	}

	// 进入选中消息的删除状态
	@Override
	public void onDeleteStatus() {
		// Enters multi-select delete mode: the delete bar rolls up, the cancel button replaces the
		// return button, and the keyboard, emoji board and more panel are closed so the bar is not
		// covered.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.choise_img_roll_up);
		delete_layout.startAnimation(animation);
		delete_layout.setVisibility(View.VISIBLE);
		delete_cancel_layout.setVisibility(View.VISIBLE);
		return_layout.setVisibility(View.INVISIBLE);
		ChatInitTools.getInstance(mContext);
		OtherToolsUtil.hideSoftInput(mContext, chat_edittext);
		ChatInitTools.getInstance(mContext).closeImageBoard();
		chat_more_layout.setVisibility(View.GONE);
	}

	// 保存草稿和输入状态，停止录音和播放
	@Override
	protected void onPause() {
		// Releasing and nulling the wake lock lets onResume reacquire it. The trimmed draft is
		// saved under fromId, and input mode is saved as "1" for voice or "0" for text.
		super.onPause();
		try {
			if (mWakeLock != null) {
				mWakeLock.release();
				mWakeLock = null;
			}
			sensorManager.unregisterListener(this);
			settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
			settingEditor = settingPreference.edit();
			settingEditor.putString(fromId, chat_edittext.getText().toString().trim());
			settingEditor.commit();
			chatStatusPreference = SharePreferenceUtil.getChatStatusPerference(mContext);
			chatEditor = chatStatusPreference.edit();
			if (voice_recorder_btn.getVisibility() == View.VISIBLE) {
				chatEditor.putString(fromId, "1");
			} else {
				chatEditor.putString(fromId, "0");
			}
			chatEditor.commit();
			// Audio is stopped and leaving is flagged; clearing the push friend id and listener
			// means later push messages are not delivered to this screen while it is paused.
			apiEntity = ChatInitTools.getInstance(mContext).getChatEntity("2", apiEntity.getLocImgUrl(), null);
			SportQPriLetterAPI.stopAudio(mContext, apiEntity, chatMsgEntities, null);
			SportQPriLetterAPI.setGoOut(true);
			if (adapter != null && adapter.getLastVoicePlayImg() != null) {
				adapter.setVoicePlayStatus(-1);
				ChatAdapterTools.getInstance(mContext).stopVoiceAnim(adapter.getvMsgType(), adapter.getLastVoicePlayImg());
			}
			MiPush.getInstance().setFriendId(null);
			MiPush.getInstance().setOnMessageListener(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The slot is cleared only if it still points to this instance; a newer chat screen
		// finishes this one in its onCreate and has already taken the slot.
		boolean isCurrentChat = SportQApplication.ChatActivity == this;
		if (isCurrentChat) {
			SportQApplication.ChatActivity = null;
		}
		ChatExpressionTools.release(this);
		try {
			if (pool != null) {
				// Unregistering is in the try block, so an exception here, such as a receiver that
				// was never registered, only gets logged.
				unregisterReceiver(chatMsgReceiver);
				if (isCurrentChat) {
					MiPush.getInstance().setFriendId(null);
				}
				pool.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收广播
	 * 
	 */
	class ChatMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every websocket broadcast goes to SportQPriLetterAPI with the shared list, this
			// conversation's id and chatCallback, which then reports the resulting events.
			SportQPriLetterAPI.onReceive(mContext, intent, chatCallback, chatMsgEntities, fromId);
		}
	}

	// 录音按钮的触摸监听
	class VoiceRecorderOnTouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down, move and up events go to ChatInitTools, which drives recording; returning true
			// for every event keeps the gesture on this button so later move and up events arrive.
			switch (event.getAction()) {

			// 按下事件
			case MotionEvent.ACTION_DOWN:
				ChatInitTools.getInstance(mContext).voiceRecorderActionDown(event);
				break;

			// 抬起事件
			case MotionEvent.ACTION_UP:
				ChatInitTools.getInstance(mContext).voiceRecorderActionUp(event);
				break;

			// 划走事件
			case MotionEvent.ACTION_MOVE:
				ChatInitTools.getInstance(mContext).voiceRecorderActionMove(event);
				break;

			default:
				break;
			}
			return true;
		}
	}

	// Events are handled on the UI thread and mostly forwarded to handler codes: 1 becomes 2 and 9
	// becomes 5, both carrying the response as an int; 3 to 7 and 13 become 1; 8 becomes 1 with
	// arg1 10; 11 becomes 3; 10 becomes 4; 12 to 14 reach callbackListener. Errors are ignored.
	public SportQPriLetterAPI.ChatCallback chatCallback = new SportQPriLetterAPI.ChatCallback() {
		Message msg = null;

		@Override
		public void onResponse(final int event, final Object response) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (event) {
					// 发送音频的显示
					case 1:
						msg = new Message();
						// parseInt throws NumberFormatException if the response's string form is
						// not an integer.
						msg.arg1 = Integer.parseInt(String.valueOf(response));
						msg.what = 2;
						handler.sendMessage(msg);
						break;

					// 刷新界面
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						handler.sendEmptyMessage(1);
						break;

					// 发送语音小于1秒
					case 11:
						handler.sendEmptyMessage(3);
						break;

					// 发送语音
					case 10:
						handler.sendEmptyMessage(4);
						break;

					// 刷新界面并回调
					case 13:
						handler.sendEmptyMessage(1);
						callbackListener.onResponse(event, response);
						break;

					// 接收文字或语音
					case 8:
						msg = new Message();
						// arg1 10 makes handler case 1 skip scrolling to the last item.
						msg.arg1 = 10;
						msg.what = 1;
						handler.sendMessage(msg);
						break;

					// 倒计时
					case 9:
						msg = new Message();
						msg.arg1 = Integer.parseInt(String.valueOf(response));
						msg.what = 5;
						handler.sendMessage(msg);
						break;

					// 回调
					case 12:
					case 14:
						callbackListener.onResponse(event, response);
						break;

					default:
						break;
					}
				}
			});
		}

		@Override
		public void onErrorResponse(int event, Object response) {
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread and switches on msg.what as set by chatCallback; codes not
			// listed are ignored.
			int msgType = msg.what;
			switch (msgType) {
			// 倒计时
			case 5:
				int countDown = msg.arg1;
				// At 10 remaining the phone vibrates twice, 25 ms each, 300 ms apart; every value
				// replaces the voice icon with the countdown number.
				if (countDown == 10) {
					Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					// 得到系统的震动服务
					vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					// 设置震动的时间25毫秒
					vibrator.vibrate(25);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
							// 得到系统的震动服务
							vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
							// 设置震动的时间25毫秒
							vibrator.vibrate(25);
						}
					}, 300);
				}
				voice_status.setVisibility(View.INVISIBLE);
				countdown_hint.setVisibility(View.VISIBLE);
				countdown_hint.setText(String.valueOf(countDown));
				Log.e("倒计时\t", String.valueOf(countDown));
				break;

			// 界面刷新
			case 1:
				// When the list is at the bottom the adapter is refreshed and the counter hidden;
				// otherwise showNums is pre-incremented and shown, e.g. 2 becomes 3, without
				// refreshing the list.
				if (!upDUIFlg) {
					adapter.setChatMsgEntities(chatMsgEntities);
					runOnUiThread(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
					ChatInitTools.getInstance(mContext).hideNumTv();
				} else {
					ChatInitTools.getInstance(mContext).showNumTv(++showNums);
				}

				if (msg.arg1 != 10) {
					ChatInitTools.getInstance(mContext).showListViewLastCount();
				}
				// The group-info button is shown only in group chats where checkSelf confirms the
				// user and delete mode is not showing; each time it is shown,
				// checkGroupChatUserInfo runs again.
				if(strJumpFlg != null && !"".equals(strJumpFlg)){
					String userID = SportQApplication.getInstance().getUserID();
					if(GroupUserDB.getInstance(mContext).checkSelf(fromId, userID)){
						if(delete_cancel_layout.getVisibility() != View.VISIBLE){
							group_info_layout.setVisibility(View.VISIBLE);
							ChatInitTools.getInstance(mContext).checkGroupChatUserInfo();
						}else{
							group_info_layout.setVisibility(View.INVISIBLE);
						}
					}else{
						group_info_layout.setVisibility(View.INVISIBLE);
					}
				}else{
					group_info_layout.setVisibility(View.INVISIBLE);
				}
				break;

			// 音频的显示
			case 2:
				// Volume updates are skipped while the too-short hint is shown or the status icon
				// is tagged "cancle".
				if (!"short.time.show".equals(voice_layout.getTag())) {
					// 判断是否取消语音
					if (!"cancle".equals(voice_status.getTag())) {
						// 音量大小的判断
						ChatInitTools.getInstance(mContext).audioFrequencyMonitor(msg.arg1, voice_status);
					}
				}
				break;

			// 说话时间太短
			case 3:
				// Shows the too-short hint and hides the overlay after 1500 ms; unlike the
				// too-short branch in sendVoice, it does not tag the layout or call bordSendMsg.
				voice_status.setImageResource(R.drawable.voice_under_time);
				voice_status_hint.setText("说话时间太短");
				voice_status_hint.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (voice_layout != null && voice_layout.getVisibility() == View.VISIBLE) {
							voice_layout.setVisibility(View.GONE);
						}
					}
				}, 1500);

				break;

			// 发送语音
			case 4:
				sendVoice();
				break;
			default:
				break;
			}
		}
	};

	// 传感器
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Acts only while the adapter reports a voice play status of 0 or more; otherwise it just
		// hides any visible hint.
		int strVoicePlayFlg = adapter.getVoicePlayStatus();
		if (strVoicePlayFlg >= 0) {
			f_proximiny = event.values[0];
			// A reading equal to the sensor's maximum range switches audio to normal mode and
			// shows the hint for 2000 ms, or hides it if already shown; any other reading switches
			// to in-call mode.
			if (f_proximiny == mProximiny.getMaximumRange()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (receiver_hint.getVisibility() != View.VISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_down);
					receiver_hint.setAnimation(animation);
					receiver_hint.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (receiver_hint.getVisibility() != View.GONE) {
								Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
								receiver_hint.setAnimation(animation);
								receiver_hint.setVisibility(View.GONE);
							}
						}
					}, 2000);
				} else if (receiver_hint.getVisibility() != View.GONE) {
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
					receiver_hint.setAnimation(animation);
					receiver_hint.setVisibility(View.GONE);
				}
				Log.e("播放模式", "播放模式");
				changeTFlg = true;
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				Log.e("听筒模式", "听筒模式");
				changeTFlg = true;
			}

			// After the mode change the adapter runs cartOnLonClickAction and the current voice
			// message is played again, so the new routing takes effect.
			adapter.cartOnLonClickAction();
			rePlayAudio();
		} else {
			if (receiver_hint.getVisibility() == View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
				receiver_hint.setAnimation(animation);
				receiver_hint.setVisibility(View.GONE);
			}
		}
	}

	public void rePlayAudio() {
		// Plays the adapter's current voice entity with the shared list and chatCallback.
		SportQPriLetterAPI.playAudio(mContext, adapter.getVoiceEntity(), chatMsgEntities, chatCallback);
	}

	@Override
	public void onSensorSet() {
		// Resets audio to normal mode when the adapter asks; nothing happens before audioManager
		// is set.
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	// 设置消息状态
	private void setInfoMessage() {
		// Registers this conversation with the push client and clears a notification by a fixed
		// id. Unread rows are marked read, then a receipt is sent for each message whose binary
		// flag is not "3".
		MiPush.getInstance().setFriendId(fromId);
		MiPush.getInstance().clearNotify(-1552281416);
		if (unReaderMsgEntities != null && unReaderMsgEntities.size() > 0) {
			// The same map is reused for every receipt; toUserId, messageId, msgID and sorf are
			// overwritten per message before JsonUtil.toJson serialises it.
			Map<String, String> loginStr = new HashMap<String, String>();
			loginStr.put("result", "LOCAL");
			loginStr.put("EVENT", "1");
			loginStr.put("fromUserId", SportQApplication.getInstance().getUserID());
			chatMsgDB.setUnReadByFromid(fromId);
			for (ChatMsgEntity info : unReaderMsgEntities) {
				String strMsgTag = info.getBinaryFileFlag();
				if (!"3".equals(strMsgTag)) {
					loginStr.put("toUserId", info.getFromId());
					loginStr.put("messageId", info.getFromMsgId());
					loginStr.put("msgID", info.getSerMsgId());
					loginStr.put("sorf", "4");
					MiPush.getInstance().sendMsg(JsonUtil.toJson(loginStr), null);
				}
			}
			// Clearing the list means a later call sends no receipts until onResume loads new
			// unread messages.
			unReaderMsgEntities.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every exception in this method is caught and dropped without logging.
		try {
			switch (requestCode) {
			// 发送运动圈名片
			case 2:
				if (data != null) {
					getShowDialogCon(data);
				}
				break;

			// 刷新和群聊信息的交互
			case 20:
				if (data != null) {
					// The three result flags are checked independently: delete.exist refreshes
					// name and photo and finishes the screen; clear.group.chat.record empties the
					// list; add.del.group.user reloads the first 18 rows and scrolls down.
					String strReqTag = data.getStringExtra("delete.exist");
					if (!StringUtils.isNull(strReqTag)) {
						fromImgUrl = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getGroupPhoto();
						fromName = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getGroupNameBk();
						finish();
						overridePendingTransition(0, R.anim.pub_img_left_out);
					}
					String clearFlg = data.getStringExtra("clear.group.chat.record");
					if (!StringUtils.isNull(clearFlg)) {
						chatMsgEntities.clear();
						adapter.setChatMsgEntities(chatMsgEntities);
						upDUIFlg = false;
						adapter.notifyDataSetChanged();
					}
					String delAddFlg = data.getStringExtra("add.del.group.user");
					if (!StringUtils.isNull(delAddFlg)) {
						fromImgUrl = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getGroupPhoto();
						fromName = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId).getGroupNameBk();
						chatMsgEntities.clear();
						ArrayList<ChatMsgEntity> list = chatMsgDB.getFriendIdByPage(fromId, 0, 18, 0);
						chatMsgEntities.addAll(list);
						adapter.setChatMsgEntities(chatMsgEntities);
						adapter.notifyDataSetChanged();
						ChatInitTools.getInstance(mContext).showListViewLastCount();
					}
					// With data present the method returns here; only a result with no data falls
					// through to reload the first page of 18 rows.
					return;
				}
				if (adapter != null) {
					chatMsgEntities = (chatMsgEntities == null) ? new ArrayList<ChatMsgEntity>()
							: chatMsgEntities;
					chatMsgEntities.clear();
					ArrayList<ChatMsgEntity> list = chatMsgDB.getFriendIdByPage(fromId, 0, 18, 0);
					chatMsgEntities.addAll(list);
					adapter.setChatMsgEntities(chatMsgEntities);
					adapter.notifyDataSetChanged();
				}
				break;

			// 点击了表情
			case 21:
				// Inserts the chosen emoji text at the cursor, then reopens the keyboard and
				// re-enables the emoji button.
				if (data != null) {
					String strFri = data.getStringExtra("strFri");
					setEditText(strFri);
					openKeyboard();
					expression_btn.setClickable(true);
					expression_btn.setTextColor(getResources().getColor(R.color.text_color_sg));
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	// 在对话框中获得一些内容
	private void getShowDialogCon(Intent data) {
		// Reads the four card extras; the send button replaces the more button if the field holds
		// text, and in card mode the chat layout is hidden so only the dialog shows.
		final String userid = data.getStringExtra("chat.card.userid");
		final String name = data.getStringExtra("chat.card.username");
		final String userimgurl = data.getStringExtra("chat.card.userimgurl");
		final String atflg = data.getStringExtra("chat.card.atflg");
		if (chat_edittext.getText().length() > 0) {
			more_btn.setVisibility(View.INVISIBLE);
			send_btn.setVisibility(View.VISIBLE);
		}
		if (chat_card_flg) {
			chat_layout.setVisibility(View.INVISIBLE);
		}

		showAbandonDialog(userid, name, userimgurl, atflg);
	}

	private void showAbandonDialog(final String userid, final String name, final String userimgurl, final String atflg) {
		// A button code of 19 sends the card. In card mode the screen then finishes after 500 ms,
		// and with code 19 the partner-selection activities are closed first.
		DialogUtil.getInstance().showAbandonDialog(mContext, name, new DialogUtil.onCallBackListener() {
			@Override
			public void onCallBack(DialogInterface dialog, int which) {
				iWhich = which;
				if (19 == iWhich) {
					sendBtnClickAction(userid, name, userimgurl, atflg);
				}
				if (chat_card_flg) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (19 == iWhich) {
								if (SportQApplication.SelectPartnerActivity != null) {
									SportQApplication.SelectPartnerActivity.finish();
									SportQApplication.SelectPartnerActivity = null;
								}
								if (SportQApplication.choiceLatelyFriendActivity != null) {
									SportQApplication.choiceLatelyFriendActivity.finish();
									SportQApplication.choiceLatelyFriendActivity = null;
								}
							}
							finish();
						}
					}, 500);
				}
			}
		});
	}

	// 给表情加载set
	public void setEditText(String strFri) {
		// Inserts at the cursor: text "ab" with the cursor at 1 and emoji "[x]" becomes "a[x]b"
		// with the cursor at 4. In an empty field the text is set and the cursor goes to its
		// length. Null or empty input is ignored.
		if (!StringUtils.isNull(strFri)) {
			StringBuffer sb = new StringBuffer();
			String editStr = chat_edittext.getText().toString();
			sb.append(editStr);
			int index = chat_edittext.getSelectionStart();
			if (!StringUtils.isNull(editStr)) {
				sb.insert(index, strFri);
				chat_edittext.setText(SmileyParser.getInstance(mContext).addSmileySpans(sb));
				chat_edittext.setSelection(index + strFri.length());
			} else {
				chat_edittext.setText(SmileyParser.getInstance(mContext).addSmileySpans(strFri));
				chat_edittext.setSelection(strFri.length());
			}
			chat_edittext.setFocusable(true);
			chat_edittext.requestFocus();
			// The input row is switched back to keyboard mode and the soft keyboard is requested,
			// so the inserted emoji is visible at once.
			voice_recorder_btn.setVisibility(View.INVISIBLE);
			input_layout.setVisibility(View.VISIBLE);
			voice_btn.setVisibility(View.VISIBLE);
			keyboard_btn.setVisibility(View.INVISIBLE);
			// 弹出键盘
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(chat_edittext, 0);
			ChatInitTools.getInstance(mContext).showListViewLastCount();
		}
	}

	@Override
	public void onMessage(final int event, final ChatMsgEntity entity) {
		// Push events arrive off the main thread and are moved onto it. Events 1 and 2 update the
		// group button and the default title; 3 sets the title from the sender's group name plus
		// member count; 4 only shows the group button. All three then pass the entity to
		// groupReceiveMsg.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (event) {
				case 1:
				case 2: {
					String userID = SportQApplication.getInstance().getUserID();
					if(GroupUserDB.getInstance(mContext).checkSelf(fromId, userID)){
						group_info_layout.setVisibility(View.VISIBLE);
					}else{
						group_info_layout.setVisibility(View.INVISIBLE);
					}
					ChatGroupEntity chatEntity = ChatGroupDB.getInstance(mContext).findChatGroupInfo(fromId);
					if(StringUtils.isNull(chatEntity.getGroupName())){
						int size = GroupUserDB.getInstance(mContext).findGroupUserList(fromId).size();
						String strName = "群聊";
						if (size != 0) {
							strName = strName + "(" + size + ")";
						}
						other_side_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strName));
					}
					groupReceiveMsg(entity);
					break;
				}

				case 3: {
					group_info_layout.setVisibility(View.VISIBLE);
					int size = GroupUserDB.getInstance(mContext).findGroupUserList(fromId).size();
					String strName = String.valueOf(SmileyParser.getInstance(mContext).addSmileySpans(entity.getFromName_g()));
					if (size != 0) {
						strName = strName + "(" + size + ")";
					}
					other_side_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strName));
					groupReceiveMsg(entity);
					break;
				}

				case 4:
					group_info_layout.setVisibility(View.VISIBLE);
					groupReceiveMsg(entity);
					break;

				default:
					break;
				}
			}
		});

	}

	// 接受到群聊信息
	private void groupReceiveMsg(ChatMsgEntity entity) {
		// Appends the entity and refreshes only at the bottom of the list; while scrolled up it
		// shows the current showNums without incrementing it, and the entity is not appended in
		// that branch.
		if (!upDUIFlg) {
			chatMsgEntities.add(entity);
			adapter.setChatMsgEntities(chatMsgEntities);
			runOnUiThread(new Runnable() {
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
			ChatInitTools.getInstance(mContext).hideNumTv();
		} else {
			ChatInitTools.getInstance(mContext).showNumTv(showNums);
		}
		// Only group chats recheck the member info; otherwise the group-info button is made
		// invisible.
		if(strJumpFlg != null && !"".equals(strJumpFlg)){
			ChatInitTools.getInstance(mContext).checkGroupChatUserInfo();
		}else{
			group_info_layout.setVisibility(View.INVISIBLE);
		}
	}

	// Both scroll callbacks are empty, so upDUIFlg and onScrollFlg are not changed here.
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
