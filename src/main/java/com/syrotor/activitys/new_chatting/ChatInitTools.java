/*
 * Drives the chat screen of ChatActivity. It binds the activity's views, restores each
 * conversation's draft and input mode from preferences, loads the first page of stored messages
 * into a ChatAdapter, and attaches listeners for the text box, list touches and scrolling. One
 * shared instance keeps static references to the current context and its ChatActivity, and every
 * getInstance call rebinds them. Because of this, getInstance must run with a ChatActivity before
 * any method that reads chatActivity. Press, move and release events on the voice button update
 * the recording views and are passed on to a VoiceRecorderListener. The static helpers fetch band
 * sport data, then ranking data, and store the result as a message from fromId "10006". That
 * message is shown in the open chat list, or in the letter list when no chat screen is open.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.sport_guide.SportQGuide2_2;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQGroupChatAPI;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.db.KindNumDB;
import com.syrotor.db.MyInfoDB;
import com.syrotor.db.RankInfoDB;
import com.syrotor.json.GetGroupSettingHandler;
import com.syrotor.json.MyRankingListHandler;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MineWristEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天初始化类
 */
@SuppressLint("SimpleDateFormat") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ChatInitTools {

	/**
	 * Context shared by the instance methods and the static network helpers. getInstance replaces
	 * it on every call, while setmContext only fills it when it is still null.
	 */
	private static Context mContext;

	/**
	 * Callback run once, at the very end of the view setup in initControl.
	 */
	private ChatClickListener listener;

	/**
	 * Screen height in pixels, measured in initControl. The voice move and release handlers use it
	 * both for the cancel distance and for its 13% threshold.
	 */
	private static int scrHeight;
	/**
	 * Latest Y from a voice move event. MotionEvent.getY gives it relative to the touched view, so
	 * it goes negative once the finger moves above the button.
	 */
	private float scrollY;
	/**
	 * Screen Y of the recorder button's top edge. The value -1 means not measured yet; initControl
	 * resets it and the first press after that measures it.
	 */
	private float voiceBtnY = -1;

	/**
	 * textLength, startNum and afterNum are written in onTextChanged and read in afterTextChanged,
	 * which uses them to spot a single typed "@".
	 */
	private int textLength = 0;
	private int startNum;
	private int afterNum;
	/**
	 * Full text of the input box as of the latest non-empty change.
	 */
	private String keyWord;

	/**
	 * Receives the start, cancel and send calls from the voice gesture handlers; each call is
	 * skipped while it is null.
	 */
	private VoiceRecorderListener vListener;

	// 实例化
	private static ChatInitTools controlTool;

	/**
	 * Same object as mContext, cast to ChatActivity. The cast throws ClassCastException if
	 * getInstance is given any other kind of context.
	 */
	private static ChatActivity chatActivity;

	/**
	 * The first call creates the shared instance. Every later call returns that same object but
	 * rebinds mContext and chatActivity, so the most recent caller's activity receives all later
	 * view updates.
	 */
	public static ChatInitTools getInstance(Context context) {
		if (controlTool == null) {
			synchronized (ChatInitTools.class) {
				controlTool = new ChatInitTools();
				mContext = context;
				chatActivity = (ChatActivity) context;
			}
		} else {
			mContext = context;
			chatActivity = (ChatActivity) context;
		}
		return controlTool;
	}

	/**
	 * Must run after the chat layout is inflated, with its root view. The steps run in a set
	 * order: bind views, read intent extras, check group members, restore the draft and input
	 * mode, load messages, attach listeners, call the callback, and finally set the footer
	 * visibility.
	 */
	public void initControl(View view, ChatClickListener mListener) {

		this.listener = mListener;
		this.voiceBtnY = -1;

		// Reads the default display height once per setup. The voice cancel distance and its
		// threshold are both based on it.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		scrHeight = dm.heightPixels;

		// A fresh message database helper is created on every setup and stored on the activity for
		// the other methods to use.
		chatActivity.chatMsgDB = new ChatMsgDB(mContext);
		chatActivity.send_btn = (Button) view.findViewById(R.id.send_btn);
		chatActivity.more_btn = (TextView) view.findViewById(R.id.more_btn);
		chatActivity.more_btn.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// Each icon label is one glyph taken from the application's font face, chosen by its index
		// into SportQApplication.charArry.
		chatActivity.more_btn
				.setText(String.valueOf(SportQApplication.charArry[87]));
		chatActivity.voice_btn = (TextView) view.findViewById(R.id.voice_btn);
		chatActivity.voice_btn.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		chatActivity.voice_btn
				.setText(String.valueOf(SportQApplication.charArry[94]));
		chatActivity.chat_layout = (RelativeLayout) view
				.findViewById(R.id.chat_layout);
		chatActivity.return_btn = (TextView) view.findViewById(R.id.return_btn);
		chatActivity.return_btn.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		chatActivity.return_btn
				.setText(String.valueOf(SportQApplication.charArry[24]));
		chatActivity.return_layout = (RelativeLayout) view
				.findViewById(R.id.return_layout);
		chatActivity.group_info_layout = (RelativeLayout) view
				.findViewById(R.id.group_info_layout);
		chatActivity.other_side_name = (TextView) view
				.findViewById(R.id.other_side_name);
		chatActivity.delete_cancel_layout = (RelativeLayout) view
				.findViewById(R.id.delete_cancel_layout);
		chatActivity.input_layout = (RelativeLayout) view
				.findViewById(R.id.input_layout);
		chatActivity.expression_btn = (TextView) view
				.findViewById(R.id.expression_btn);
		chatActivity.expression_btn.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		chatActivity.expression_btn
				.setText(String.valueOf(SportQApplication.charArry[95]));
		chatActivity.chat_edittext = (ChatEditText) view
				.findViewById(R.id.chat_edittext);
		chatActivity.delete_layout = (RelativeLayout) view
				.findViewById(R.id.delete_layout);
		chatActivity.delete_text = (TextView) view
				.findViewById(R.id.delete_text);
		chatActivity.delete_all_text = (TextView) view
				.findViewById(R.id.delete_all_text);
		chatActivity.keyboard_btn = (TextView) view
				.findViewById(R.id.keyboard_btn);
		chatActivity.keyboard_btn.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		chatActivity.keyboard_btn
				.setText(String.valueOf(SportQApplication.charArry[96]));
		chatActivity.photograph_icon = (TextView) view
				.findViewById(R.id.photograph_icon);
		chatActivity.photograph_icon.setTypeface(SportQApplication
				.getInstance().getFontFace());
		chatActivity.photograph_icon
				.setText(String.valueOf(SportQApplication.charArry[12]));
		chatActivity.photo_icon = (TextView) view.findViewById(R.id.photo_icon);
		chatActivity.photo_icon.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		chatActivity.photo_icon
				.setText(String.valueOf(SportQApplication.charArry[99]));
		chatActivity.sportq_card_icon = (TextView) view
				.findViewById(R.id.sportq_card_icon);
		chatActivity.sportq_card_icon.setTypeface(SportQApplication
				.getInstance().getFontFace());
		chatActivity.sportq_card_icon
				.setText(String.valueOf(SportQApplication.charArry[106]));
		chatActivity.expression_layout = (RelativeLayout) view
				.findViewById(R.id.expression_layout);
		chatActivity.viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		chatActivity.linear_pointers = (LinearLayout) view
				.findViewById(R.id.linear_pointers);
		chatActivity.listview = (ChattingListView) view
				.findViewById(R.id.listview);
		chatActivity.chat_more_layout = (RelativeLayout) view
				.findViewById(R.id.chat_more_layout);
		chatActivity.select_photo_btn = (LinearLayout) view
				.findViewById(R.id.select_photo_btn);
		chatActivity.select_camera_btn = (LinearLayout) view
				.findViewById(R.id.select_camera_btn);
		chatActivity.select_sportq_card_btn = (LinearLayout) view
				.findViewById(R.id.select_sportq_card_btn);
		chatActivity.select_map_btn = (LinearLayout) view
				.findViewById(R.id.select_map_btn);
		chatActivity.voice_recorder_btn = (Button) view
				.findViewById(R.id.voice_recorder_btn);
		chatActivity.voice_status = (ImageView) view
				.findViewById(R.id.voice_status);
		chatActivity.voice_status_hint = (TextView) view
				.findViewById(R.id.voice_status_hint);
		chatActivity.countdown_hint = (TextView) view
				.findViewById(R.id.countdown_hint);
		chatActivity.voice_layout = (RelativeLayout) view
				.findViewById(R.id.voice_layout);
		chatActivity.receiver_hint = (TextView) view
				.findViewById(R.id.receiver_hint);
		chatActivity.error_num_tv = (TextView) view
				.findViewById(R.id.error_num_tv);
		chatActivity.line_bottom = (TextView) view
				.findViewById(R.id.line_bottom);
		chatActivity.bottom_tv = (TextView) view.findViewById(R.id.bottom_tv);
		// Tapping bottom_tv opens the chat card dialog with flag "1" and then starts the band data
		// fetch with an empty upload flag.
		chatActivity.bottom_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChatInitTools.showDialog("1");
				ChatInitTools.getXiaoMiInfo("");
			}
		});

		chatActivity.foot_layout = (RelativeLayout) view
				.findViewById(R.id.foot_layout);
		chatActivity.avoid_disturbing = (TextView) view
				.findViewById(R.id.avoid_disturbing);
		chatActivity.avoid_disturbing.setTypeface(SportQApplication
				.getInstance().getFontFace());
		chatActivity.avoid_disturbing
				.setText(String.valueOf(SportQApplication.charArry[98]));

		// The audio manager, sensor manager and proximity sensor are only stored on the activity;
		// no other code in this class uses them.
		chatActivity.audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		chatActivity.sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		chatActivity.mProximiny = chatActivity.sensorManager
				.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		// Copies the conversation identity and the mode flags from the launching intent. A missing
		// string extra leaves its field null.
		if (((Activity) mContext).getIntent() != null) {
			chatActivity.fromId = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.fromid");
			chatActivity.fromImgUrl = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.thumburl");
			ChatActivity.fromName = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.friendName");
			chatActivity.fromSex = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.sex");
			chatActivity.chatMsgType = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.chatMsgType");
			chatActivity.atFlg = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.atFlg");
			chatActivity.friEntity = (FriendEntity) ((Activity) mContext)
					.getIntent().getSerializableExtra("com.sport.friEntity");
			chatActivity.strJumpFlg = ((Activity) mContext).getIntent()
					.getStringExtra("jump.flg");
			chatActivity.chooseFlg = ((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.choosegroup.jump");
			chatActivity.chat_card_flg = ((Activity) mContext).getIntent()
					.getBooleanExtra("chat_card_flg", false);

			// The partner's name is shown only when it is non-empty, with smiley codes turned into
			// image spans.
			if (ChatActivity.fromName != null
					&& !"".equals(ChatActivity.fromName)) {
				chatActivity.other_side_name.setText(ChatActivity.fromName == null ? ""
						: SmileyParser.getInstance(mContext).addSmileySpans(
								ChatActivity.fromName));
			}

			// The "jumpChatWindows" extra is removed after it is first seen, so a later
			// initControl with the same intent skips this KindNumDB call.
			if ("jumpChatWindows".equals(((Activity) mContext).getIntent()
					.getStringExtra("com.sportq.jump"))) {
				((Activity) mContext).getIntent().removeExtra("com.sportq.jump");
				new KindNumDB(mContext).getKindNum();
			}
			// Per-conversation image folder, built as baseFilePath/U<fromId>/. For example, fromId
			// "123" gives baseFilePath/U123/. The folder is created if it is missing, and the
			// mkdirs result is not checked.
			chatActivity.userImgPath = SportQApplication.baseFilePath
					+ File.separator + "U" + chatActivity.fromId
					+ File.separator;

			File tmpFile = new File(chatActivity.userImgPath);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			LogUtils.e("当前用户存储图片的路径是：",
					String.valueOf(chatActivity.userImgPath));
		}
		// A non-empty strJumpFlg marks a group chat. That shows the group info button and checks
		// whether the member list needs refreshing.
		if (chatActivity.strJumpFlg != null
				&& !("").equals(chatActivity.strJumpFlg)) {
			chatActivity.group_info_layout.setVisibility(View.VISIBLE);
			checkGroupChatUserInfo();
		} else {
			chatActivity.group_info_layout.setVisibility(View.INVISIBLE);
		}

		// 更新聊天框草稿
		chatActivity.settingPreference = SharePreferenceUtil
				.getSettingPerference(mContext);
		// The draft is keyed by fromId in the settings preferences. finishThisActivity writes the
		// trimmed text back under that same key.
		String strContent = chatActivity.settingPreference
				.getString(chatActivity.fromId, "");

		// With a draft, the cursor is placed after the last character and the input bar gets its
		// active background.
		if (!StringUtils.isNull(strContent)) {
			ChatActivity.chat_edittext.setText(SmileyParser.getInstance(
					mContext).addSmileySpans(strContent));
			ChatActivity.chat_edittext
					.setSelection(ChatActivity.chat_edittext.getText()
							.toString().length());
			chatActivity.input_layout
					.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			ChatActivity.chat_edittext.setText("");
			chatActivity.input_layout
					.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
		// A stored status of "1" restores voice mode: the recorder button and the keyboard toggle
		// are shown and the text input is hidden. Any other value gives text mode.
		chatActivity.chatStatusPreference = SharePreferenceUtil
				.getChatStatusPerference(mContext);
		String strStatus = chatActivity.chatStatusPreference.getString(
				chatActivity.fromId, "");

		if ("1".equals(strStatus)) {
			chatActivity.voice_recorder_btn.setVisibility(View.VISIBLE);
			chatActivity.input_layout.setVisibility(View.INVISIBLE);
			chatActivity.keyboard_btn.setVisibility(View.VISIBLE);
			chatActivity.voice_btn.setVisibility(View.INVISIBLE);
			chatActivity.more_btn.setVisibility(View.VISIBLE);
			chatActivity.send_btn.setVisibility(View.GONE);
		} else {

			chatActivity.voice_recorder_btn.setVisibility(View.INVISIBLE);
			chatActivity.input_layout.setVisibility(View.VISIBLE);
			chatActivity.keyboard_btn.setVisibility(View.INVISIBLE);
			chatActivity.voice_btn.setVisibility(View.VISIBLE);
			// In text mode, the send button replaces the more button whenever the restored text is
			// non-empty.
			if (!StringUtils.isNull(ChatActivity.chat_edittext.getText()
					.toString())) {
				chatActivity.more_btn.setVisibility(View.GONE);
				chatActivity.send_btn.setVisibility(View.VISIBLE);
			} else {
				chatActivity.more_btn.setVisibility(View.VISIBLE);
				chatActivity.send_btn.setVisibility(View.GONE);
			}

			// When a draft was restored, the keyboard is toggled open 500 ms after setup.
			if (!StringUtils.isNull(strContent)) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						openKeyboard();
					}
				}, 500l);
			}
		}
		// An existing list is reused, so a repeated initControl appends the new page after the
		// messages already held.
		chatActivity.chatMsgEntities = (chatActivity.chatMsgEntities == null ? new ArrayList<ChatMsgEntity>()
				: chatActivity.chatMsgEntities);

		// Snapshot of this conversation's unread messages, taken before the first page is loaded.
		chatActivity.unReaderMsgEntities = chatActivity.chatMsgDB
				.getUnReadChatMsgByFriendId(chatActivity.fromId);

		// First page of stored messages for this conversation, loaded with the arguments 0, 18 and
		// 0.
		ArrayList<ChatMsgEntity> msgList = chatActivity.chatMsgDB
				.getFriendIdByPage(chatActivity.fromId, 0, 18, 0);

		chatActivity.chatMsgEntities.addAll(msgList);
		chatActivity.adapter = new ChatAdapter(mContext,
				chatActivity.chatMsgEntities);
		if (chatActivity.listview != null) {
			chatActivity.adapter.setListview(chatActivity.listview);
			chatActivity.listview.setAdapter(chatActivity.adapter);
			chatActivity.listview.setmContext(mContext);
			chatActivity.listview.setPullLoadEnable(true);
			chatActivity.listview.setFootViewProhibitFlg(false);

			// Selecting the position equal to the message count moves the list to the newest
			// messages.
			chatActivity.listview
					.setSelection(chatActivity.chatMsgEntities.size());
			listViewOnTouchAction();
			listViewOnScroll();
		}
		// The adapter receives the same group flag used above to tell group chats from one-to-one
		// chats.
		chatActivity.adapter.setStrGroupFlg(chatActivity.strJumpFlg);
		// 聊天输入框状态控制
		editTextStatusChangeListener();
		// The callback runs only after every view, the adapter and the listeners are ready.
		if (listener != null) {
			listener.onListener();
		}

		chatActivity.listview.setVisibility(View.VISIBLE);

		// The "10006" conversation shows bottom_tv and its line and hides the input footer. Every
		// other conversation does the reverse.
		if ("10006".equals(chatActivity.fromId)) {
			chatActivity.bottom_tv.setVisibility(View.VISIBLE);
			chatActivity.line_bottom.setVisibility(View.VISIBLE);
			chatActivity.foot_layout.setVisibility(View.GONE);
		} else {
			chatActivity.bottom_tv.setVisibility(View.GONE);
			chatActivity.line_bottom.setVisibility(View.GONE);
			chatActivity.foot_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取聊天消息基础Entity
	 * 
	 * @param strMsgType
	 *            消息类型
	 * @param strMsgContent
	 *            消息内容
	 * @param strProp
	 *            开阅类型
	 * @return
	 */
	public ChatMsgEntity getChatEntity(String strMsgType,
			String strMsgContent, String strProp) {

		// Builds an outgoing message for this conversation. Fort "t" is the value listViewOnScroll
		// checks on the newest entry to hide the unread counter.
		ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
		chatMsgEntity.setFort("t");
		chatMsgEntity.setSorf("2");
		chatMsgEntity.setBinaryFileFlag(strMsgType);
		chatMsgEntity.setFromSex(chatActivity.fromSex);
		chatMsgEntity.setFromId(chatActivity.fromId);

		// In a group chat, a missing group image or name, including the literal string "null", is
		// filled from ChatGroupDB. The name is replaced only when the stored group name is
		// non-empty.
		if (chatActivity.strJumpFlg != null
				&& !("").equals(chatActivity.strJumpFlg)) {
			if (StringUtils.isNull(chatActivity.fromImgUrl)
					|| "null".equals(chatActivity.fromImgUrl)) {
				String strGroupIcon = ChatGroupDB
						.getInstance(mContext)
						.findChatGroupInfo(chatActivity.fromId).getGroupPhoto();
				chatActivity.fromImgUrl = strGroupIcon;
			}
			if (StringUtils.isNull(ChatActivity.fromName)
					|| "null".equals(ChatActivity.fromName)) {
				String fromName = ChatGroupDB.getInstance(mContext)
						.findChatGroupInfo(chatActivity.fromId).getGroupName();
				ChatActivity.fromName = (StringUtils.isNull(fromName) ? ChatActivity.fromName
						: fromName);
			}
		}
		chatMsgEntity.setFromImgUrl(chatActivity.fromImgUrl);
		chatMsgEntity.setFromName(ChatActivity.fromName);

		if (chatActivity.atFlg != null) {
			chatMsgEntity.setAtFlg(chatActivity.atFlg);
		} else {
			chatMsgEntity.setAtFlg(null);
		}
		// Types "0" and "7" keep strMsgContent as message text. Every other type stores it in the
		// local image URL field instead.
		if ("0".equals(strMsgType) || "7".equals(strMsgType)) {
			chatMsgEntity.setMsgContent(strMsgContent);
		} else {
			chatMsgEntity.setLocImgUrl(strMsgContent);
		}

		chatMsgEntity.setChatMsgType(chatActivity.chatMsgType);
		chatMsgEntity.setProp(strProp);
		// The message is stamped with the current time from DateUtils.
		chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
		return chatMsgEntity;
	}

	// 键盘状态切换
	private void changeKeyBorad() {
		// Empty text shows the more button and hides send; any text shows send instead. The last
		// branch is reached only when getText returns null.
		if (ChatActivity.chat_edittext.getText() != null
				&& ChatActivity.chat_edittext.getText().toString().length() < 1) {

			chatActivity.send_btn.setVisibility(View.INVISIBLE);
			chatActivity.more_btn.setVisibility(View.VISIBLE);
		} else if (ChatActivity.chat_edittext.getText() != null) {
			chatActivity.send_btn.setVisibility(View.VISIBLE);
			chatActivity.more_btn.setVisibility(View.INVISIBLE);
		} else {
			chatActivity.send_btn.setVisibility(View.VISIBLE);
			chatActivity.more_btn.setVisibility(View.INVISIBLE);
		}
		// The emoji button and the more panel stop taking clicks for 600 ms after the text box is
		// tapped. The posted runnable turns them back on.
		chatActivity.expression_btn.setClickable(false);
		chatActivity.chat_more_layout.setClickable(false);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				chatActivity.expression_btn.setClickable(true);
				chatActivity.chat_more_layout.setClickable(true);
			}
		}, 600);
		// Focusing the text box closes the emoji and more panels and marks the input bar active.
		closeImageBoard();
		chatActivity.chat_more_layout.setVisibility(View.GONE);
		chatActivity.input_layout
				.setBackgroundResource(R.drawable.input_bar_bg_active);
		chatActivity.expression_btn.setTextColor(mContext.getResources()
				.getColor(R.color.text_color_sg));
		// Scrolls to the newest message 200 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (chatActivity.chatMsgEntities != null) {
					chatActivity.listview
							.setSelection(chatActivity.chatMsgEntities.size());
				}
			}
		}, 200l);
	}

	// 输入框状态变化
	@SuppressLint("ClickableViewAccessibility")
	public void editTextStatusChangeListener() {
		/**
		 * 点击文本框才编辑检测
		 */
		ChatActivity.chat_edittext.setOnClickListener(new View.OnClickListener() {

			// A click and every touch event each call changeKeyBorad. onTouch returns false, so
			// the EditText still handles the touch itself.
			public void onClick(View arg0) {
				changeKeyBorad();
			}
		});
		ChatActivity.chat_edittext.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				changeKeyBorad();

				return false;
			}
		});
		/**
		 * 监听文本框发生变化
		 */
		ChatActivity.chat_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Records the new length, where the change starts and how many characters were
				// inserted. afterTextChanged then reads these values.
				textLength = s.length();
				startNum = start;
				afterNum = count;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the send button. The text is also saved under the key
				// fromId plus "±" whenever it differs from the saved draft.
				if (textLength > 0) {

					keyWord = s.toString();
					chatActivity.send_btn.setVisibility(View.VISIBLE);
					chatActivity.more_btn.setVisibility(View.INVISIBLE);

					String keyWordText = chatActivity.settingPreference
							.getString(chatActivity.fromId, "");
					if (keyWordText != null && !keyWord.equals(keyWordText)) {
						SharePreferenceUtil.putPriContent(mContext,
								chatActivity.fromId
										+ "\u00b1", keyWord);
					}
					// In a group chat, one inserted "@" opens the member picker. For example,
					// typing "@" after "hi" gives start 2 and count 1, and substring(2,3) is "@".
					// GroupChatFriendInfo then opens with request code 21 after 150 ms. The
					// keyboard is hidden first.
					if (chatActivity.strJumpFlg != null
							&& !("").equals(chatActivity.strJumpFlg)) {
						// This length check keeps substring inside the text. A deletion can report
						// a start equal to the new length.
						if (keyWord.length() >= startNum + 1) {

							if (keyWord.substring(startNum, startNum + 1)
									.equals("@") && afterNum == 1 && !CheckClickUtil.getInstance().clickFLg) {
								// clickFLg is set before the picker opens, so more "@" characters
								// do not open it again while the flag stays set.
								CheckClickUtil.getInstance().clickFLg = true;
								// 软键盘隐藏
								OtherToolsUtil.hideSoftInput(mContext,
										ChatActivity.chat_edittext);
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										Intent intent = new Intent(mContext,
												GroupChatFriendInfo.class);
										intent.putExtra("group_id",
												chatActivity.fromId);
										chatActivity.startActivityForResult(
												intent, 21);
										chatActivity
												.overridePendingTransition(
														R.anim.roll_up, 0);
									}
								}, 150);
							}
						}
					}

				} else {
					// Empty text brings back the more button in place of send.
					chatActivity.more_btn.setVisibility(View.VISIBLE);
					chatActivity.send_btn.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Tapping the unread counter refreshes the list, jumps to its last row and clears the
		// counter.
		ChatActivity.error_num_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				chatActivity.adapter.notifyDataSetChanged();
				chatActivity.listview.setSelection(chatActivity.adapter
						.getCount() - 1);
				ChatActivity.showNums = 0;
				hideNumTv();
			}
		});
	}

	/**
	 * Any touch on the list closes the emoji and more panels and resets the input bar. Returning
	 * false lets the list scroll as usual.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void listViewOnTouchAction() {
		chatActivity.listview.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					chatActivity.onLongFlg = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// A drag hides the keyboard unless a long press is in progress. An ACTION_UP
					// clears that long-press flag.
					if (!chatActivity.onLongFlg) {
						OtherToolsUtil.hideSoftInput(mContext,
								ChatActivity.chat_edittext);
					}

					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}
				closeImageBoard();
				chatActivity.chat_more_layout.setVisibility(View.GONE);
				chatActivity.input_layout
						.setBackgroundResource(R.drawable.input_bar_bg_normal);
				chatActivity.expression_btn.setTextColor(mContext
						.getResources().getColor(R.color.text_color_sg));
				return false;
			}
		});
	}

	/**
	 * Pulls in unread messages only when the second-to-last row is the last one visible and no
	 * scroll is flagged. With 20 rows, the last visible position must be 18. Unread rows are read,
	 * marked read, appended, and the adapter is refreshed on the UI thread.
	 */
	public void lastUpdateChatUI() {
		if (chatActivity.listview.getLastVisiblePosition() == chatActivity.listview
				.getCount() - 2
				&& !ChatActivity.onScrollFlg) {
			ChatActivity.upDUIFlg = false;
			chatActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					chatActivity.unReaderMsgEntities = chatActivity.chatMsgDB
							.getUnReadChatMsgByFriendId(chatActivity.fromId);
					chatActivity.chatMsgDB
							.setUnReadByFromid(chatActivity.fromId);

					if (chatActivity.unReaderMsgEntities != null
							&& chatActivity.unReaderMsgEntities.size() > 0) {
						chatActivity.chatMsgEntities
								.addAll(chatActivity.unReaderMsgEntities);
						chatActivity.adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * listview滑动状态监听
	 */
	private void listViewOnScroll() {

		// The unread counter and the loading of new messages are both driven from list scroll
		// callbacks.
		chatActivity.listview
				.setmScrollListener(new ChattingListView.MOnScrollListener() {

					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						if (chatActivity.chatMsgEntities.size() >= 1) {
							// If the newest entry has fort "t", as outgoing messages from
							// getChatEntity do, the counter is hidden.
							if ("t".equals(chatActivity.chatMsgEntities.get(
									chatActivity.chatMsgEntities.size() - 1)
									.getFort())) {
								hideNumTv();
							} else {

								// With at most one pending message, unread rows are pulled in only
								// when upDUIFlg is set. With more pending, they are pulled in on
								// every callback.
								if (ChatActivity.showNums <= 1) {
									if (ChatActivity.upDUIFlg) {
										lastUpdateChatUI();
									}
								} else {
									lastUpdateChatUI();
								}
								// At the very bottom the counter is cleared. The first callback
								// that is not at the bottom sets creatChatflg and clears upDUIFlg.
								// Later callbacks that are not at the bottom set upDUIFlg.
								if (chatActivity.listview
										.getLastVisiblePosition() == chatActivity.listview
										.getCount() - 1
										&& !ChatActivity.onScrollFlg) {
									ChatActivity.upDUIFlg = false;
									hideNumTv();
								} else if (!chatActivity.creatChatflg) {
									ChatActivity.upDUIFlg = false;
									chatActivity.creatChatflg = true;
								} else {
									ChatActivity.upDUIFlg = true;
								}
								// The counter drops by one for each callback whose last visible
								// row has passed see_last_num. For example, with showNums 3 and
								// see_last_num 10, reaching row 11 sets see_last_num to 11 and
								// shows "2". A jump from 10 to 14 in one callback still drops the
								// count by only one.
								if (chatActivity.listview
										.getLastVisiblePosition() > chatActivity.see_last_num) {
									if (ChatActivity.showNums > 0) {
										chatActivity.see_last_num = chatActivity.listview
												.getLastVisiblePosition();
										ChatActivity.showNums--;
										showNumTv(ChatActivity.showNums);
									} else {
										hideNumTv();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 打开键盘，设置焦点
	 */
	public void openKeyboard() {
		// A new Timer with zero delay runs the call on that timer's own thread. toggleSoftInput
		// switches the keyboard, so it closes a keyboard that is already open.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	/**
	 * 关闭本界面
	 * 
	 * @param NotifiFlg
	 */
	public void finishThisActivity(String NotifiFlg) {

		// Hides the keyboard, then saves the trimmed input text under fromId, the same key
		// initControl reads the draft from. commit writes it before the method goes on.
		OtherToolsUtil.hideSoftInput(mContext, ChatActivity.chat_edittext);

		((ChatActivity) mContext).settingPreference = SharePreferenceUtil
				.getSettingPerference(mContext);
		((ChatActivity) mContext).settingEditor = ((ChatActivity) mContext).settingPreference
				.edit();
		((ChatActivity) mContext).settingEditor.putString(chatActivity.fromId,
				ChatActivity.chat_edittext.getText().toString().trim());
		((ChatActivity) mContext).settingEditor.commit();

		// If this chat is the only activity in the top task, ManageNavActivity opens with the
		// "jumpPersonalLetter" extra, so closing the chat does not leave the task empty.
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = manager
				.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
		int numActivities = runningTaskInfo.numActivities;
		if (numActivities == 1) {
			Intent intent = new Intent(mContext, ManageNavActivity.class);
			intent.putExtra("com.sportq.jump", "jumpPersonalLetter");
			chatActivity.startActivity(intent);
		}
		// The "10000" conversation also clears its count through StringUtils.clearXDCount.
		if ("10000".equals(chatActivity.fromId)) {
			StringUtils.clearXDCount(mContext);
		}

		// After 150 ms the activity finishes, the application's ChatActivity reference is cleared,
		// and the exit transition runs.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 销毁Activity
				chatActivity.finish();
				SportQApplication.ChatActivity = null;
				MoveWays.getInstance(mContext).Out();
			}

		}, 150);
	}

	/**
	 * 关闭表情面板
	 */
	public void closeImageBoard() {
		// Each panel method checks for null, so it does nothing when initControl has not bound the
		// emoji layout.
		if (chatActivity.expression_layout != null) {
			chatActivity.expression_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开表情面板
	 */
	public void openImageBoard() {
		if (chatActivity.expression_layout != null) {
			chatActivity.expression_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 长按隐藏控制条
	 */
	public void longClickHide() {
		// Used when a long press starts: closes the emoji and more panels and resets the emoji
		// button colour.
		closeImageBoard();
		chatActivity.expression_btn.setTextColor(mContext.getResources()
				.getColor(R.color.text_color_sg));
		chatActivity.chat_more_layout.setVisibility(View.GONE);
	}

	/**
	 * 直接跳到底部显示未读消息
	 */
	public void showListViewLastCount() {
		// Scrolls to the newest message after 200 ms, then hides the unread counter and resets its
		// baseline at once.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				if (chatActivity.chatMsgEntities != null) {
					chatActivity.listview
							.setSelection(chatActivity.chatMsgEntities.size());
				}
			}
		}, 200l);
		hideNumTv();
	}

	/**
	 * 录音动作按下
	 * 
	 * @param event
	 */
	public void voiceRecorderActionDown(final MotionEvent event) {

		// The button's screen Y is measured only on the first press after initControl. Later
		// gestures reuse it.
		if (voiceBtnY == -1) {
			int[] location = new int[2];
			chatActivity.voice_recorder_btn.getLocationOnScreen(location);
			voiceBtnY = location[1];
		}

		// A recording starts only if none is flagged and voice_layout is not tagged
		// "short.time.show". It sets the flag, shows the recording views, and calls
		// startVoiceRecorder 80 ms later.
		if (!chatActivity.voiceRecorderFLg
				&& !"short.time.show".equals(chatActivity.voice_layout.getTag())) {
			chatActivity.voiceRecorderFLg = true;
			if (chatActivity.voice_recorder_btn != null) {
				chatActivity.voice_recorder_btn.setText("松开 结束");
			}
			if (chatActivity.voice_status_hint != null) {
				chatActivity.voice_status_hint.setText("手指上滑，取消发送");
				chatActivity.voice_status_hint.setBackgroundColor(mContext
						.getResources().getColor(android.R.color.transparent));
			}
			if (chatActivity.voice_status != null) {
				chatActivity.voice_status.setVisibility(View.VISIBLE);
				chatActivity.voice_status
						.setImageResource(R.drawable.voice_status02);
			}
			if (chatActivity.voice_recorder_btn != null) {
				chatActivity.voice_recorder_btn
						.setBackgroundResource(R.drawable.voice_recoreder_press_bg);
			}
			if (chatActivity.countdown_hint != null) {
				chatActivity.countdown_hint.setVisibility(View.INVISIBLE);
			}
			if (chatActivity.voice_layout != null) {
				chatActivity.voice_layout.setVisibility(View.VISIBLE);
			}
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (vListener != null) {
						vListener.startVoiceRecorder();
					}
				}
			}, 80);
		} else {
			// A press while the flag is set, or while the short-time tag is up, only vibrates for
			// 80 ms and leaves the flag set.
			LogUtils.e("在提示按下时间小于1秒的时间内，连续点按",
					"在提示按下时间小于1秒的时间内，连续点按");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						Vibrator vibrator = (Vibrator) mContext
								.getSystemService(Context.VIBRATOR_SERVICE);
						mContext.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(80);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0);

			chatActivity.voiceRecorderFLg = true;
		}
	}

	/**
	 * 录音动作移动
	 * 
	 * @param event
	 */
	public void voiceRecorderActionMove(MotionEvent event) {

		// Runs only during a flagged recording. The distance is top = scrHeight - scrollY -
		// voiceBtnY. For example, with scrHeight 1920 and voiceBtnY 1700, a Y of 0 gives 220,
		// below the 249 threshold. A Y of -50 gives 270, which enters the cancel state.
		if (chatActivity.voiceRecorderFLg
				&& !"short.time.show".equals(chatActivity.voice_layout.getTag())) {
			scrollY = event.getY();
			int top = (int) (scrHeight - scrollY - voiceBtnY);
			int scrollCancelHeight = (int) (scrHeight * 0.13);
			if (top > scrollCancelHeight) {

				if (chatActivity.voice_status_hint != null) {
					chatActivity.voice_status_hint.setText("松开手指，取消发送");
					chatActivity.voice_status_hint
							.setBackgroundResource(R.drawable.voice_cacle_hint_bg);
				}
				if (chatActivity.voice_status != null) {
					chatActivity.voice_status.setVisibility(View.VISIBLE);
					chatActivity.countdown_hint.setVisibility(View.INVISIBLE);
					chatActivity.voice_status
							.setImageResource(R.drawable.voice_cancle_icon);
					// The "cancle" tag marks the cancel image, so the else branch restores the
					// recording image only after a cancel state.
					chatActivity.voice_status.setTag("cancle");
				}
				if (chatActivity.voice_recorder_btn != null) {
					chatActivity.voice_recorder_btn.setText("松开手指，取消发送");
				}
			} else {
				if (chatActivity.voice_status_hint != null) {
					chatActivity.voice_status_hint.setText("手指上滑，取消发送");
					chatActivity.voice_status_hint.setBackgroundColor(mContext
							.getResources().getColor(android.R.color.transparent));
				}
				if (chatActivity.voice_status != null
						&& chatActivity.voice_status.getTag() != null) {
					chatActivity.voice_status
							.setImageResource(R.drawable.voice_status02);
					chatActivity.voice_status.setTag(null);
				}
				if (chatActivity.voice_recorder_btn != null) {
					chatActivity.voice_recorder_btn.setText("松开 结束");
				}
			}
		}
	}

	/**
	 * 录音动作弹起
	 * 
	 * @param event
	 */
	public void voiceRecorderActionUp(MotionEvent event) {

		// Resets the button text and background and sets msgType to 1 for a voice message.
		if (chatActivity.voice_recorder_btn != null) {
			chatActivity.voice_recorder_btn.setText("按住 说话");
		}
		chatActivity.msgType = 1;

		if (chatActivity.voice_recorder_btn != null) {
			chatActivity.voice_recorder_btn.setBackgroundResource(R.drawable.voice_recoreder_normal_bg);
		}

		// Uses scrollY from the last move event and the move feedback's 13% limit. A release without any
		// earlier move reuses the previous gesture's scrollY.
		int top = (int) (scrHeight - scrollY - voiceBtnY);

		// Beyond the threshold, the voice overlay is hidden and the recording is cancelled.
		// Otherwise sendVoice runs and the overlay stays as it is.
		if (top > (int) (scrHeight * 0.13)) {
			if (chatActivity.voice_layout != null) {
				chatActivity.voice_layout.setVisibility(View.GONE);
			}
			if (vListener != null) {
				vListener.cancleVoice();
			}
		} else {
			if (vListener != null) {
				vListener.sendVoice();
			}
		}
	}

	/**
	 * 音频波动
	 * 
	 * @param voiceValue
	 * @param voiceStatus
	 */
	public void audioFrequencyMonitor(int voiceValue, ImageView voiceStatus) {
		// Clearing the tag drops any cancel marker from voiceRecorderActionMove. Levels 1 and 2
		// share one image, and values outside 1 to 6 leave the image unchanged.
		voiceStatus.setTag(null);
		switch (voiceValue) {
		case 1:
			voiceStatus.setImageResource(R.drawable.voice_status02);
			break;
		case 2:
			voiceStatus.setImageResource(R.drawable.voice_status02);
			break;
		case 3:
			voiceStatus.setImageResource(R.drawable.voice_status03);
			break;
		case 4:
			voiceStatus.setImageResource(R.drawable.voice_status04);
			break;
		case 5:
			voiceStatus.setImageResource(R.drawable.voice_status05);
			break;
		case 6:
			voiceStatus.setImageResource(R.drawable.voice_status06);
			break;
		}
	}

	/**
	 * 群聊人员检查
	 */
	public void checkGroupChatUserInfo() {

		// Members are fetched from the server only when none are stored locally or the group's
		// update flag is "1".
		ArrayList<ChatGroupEntity> userList = GroupUserDB.getInstance(mContext)
				.findGroupUserList(chatActivity.fromId);
		String strUpdateFlg = ChatGroupDB.getInstance(mContext)
				.findChatGroupInfo(chatActivity.fromId).getUpdateFlg();

		if (userList.size() == 0 || "1".equals(strUpdateFlg)) {
			String strUserId = SportQApplication.getInstance().getUserID();
			final SportQGroupChatAPI api = SportQGroupChatAPI
					.getInstance(mContext);
			api.getGc_e(strUserId, chatActivity.fromId,
					new SportQApiCallBack.GetGroupSettingListener() {

						@Override
						public void reqSuccess(GetGroupSettingHandler.GetGroupSettingResult result) {
							ArrayList<ChatGroupEntity> userList = result
									.getChatGroupEntity();
							// An empty or missing member list from the server leaves the stored
							// members unchanged.
							if (userList != null && userList.size() != 0) {

								GroupUserDB.getInstance(mContext)
										.deleteGroupUser(chatActivity.fromId);
								GroupUserDB.getInstance(mContext)
										.insertGroupUserList(userList);
							}
							// The group record is replaced with the server's copy. A local notify
							// flag of "0" is carried over onto the new record.
							ChatGroupEntity entity = result.getEntity();
							if (entity != null) {
								String strNotify = ChatGroupDB.getInstance(
										mContext).findChatGroupInfo(
										chatActivity.fromId).getNotifiFlg();

								ChatGroupDB.getInstance(mContext)
										.deleteChatGroup(chatActivity.fromId);

								if ("0".equals(strNotify)) {
									entity.setNotifiFlg(strNotify);
								}
								ChatGroupDB.getInstance(mContext)
										.insertChatGroup(entity);
							}
							// The update flag is reset to "0", so the next check skips the request
							// if members are stored.
							ChatGroupDB.getInstance(mContext)
									.setChatGroupUpdateFlg(
											chatActivity.fromId, "0");
							// Title is the group name with its member count. For example,
							// "Runners" with 5 members gives "Runners(5)". With no members it is
							// the name alone, and a missing name falls back to "群聊".
							int size = userList == null ? 0 : userList.size();
							String strName = entity == null
									|| StringUtils.isNull(entity.getGroupName()) ? "群聊"
									: entity.getGroupName();
							strName = size == 0 ? strName : strName + "("
									+ size + ")";
							chatActivity.other_side_name
									.setText(SmileyParser
											.getInstance(mContext)
											.addSmileySpans(strName));

							String strUserId = SportQApplication.getInstance()
									.getUserID();
							// The group info button is shown only if the current user is among the
							// stored members. A failed request changes nothing.
							boolean flg = GroupUserDB.getInstance(mContext)
									.checkSelf(chatActivity.fromId, strUserId);
							if (flg) {
								chatActivity.group_info_layout
										.setVisibility(View.VISIBLE);
							} else {
								chatActivity.group_info_layout
										.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void reqFail() {

						}
					});
		}
	}

	/**
	 * Rebinds only chatActivity; mContext keeps whatever context it already has.
	 */
	public void setChatActivity(Context context) {
		chatActivity = (ChatActivity) context;
	}

	/**
	 * 群聊隐藏图标
	 */
	public void disGroupIcon() {
		// Both icon methods act only in group chats, where strJumpFlg is non-empty.
		if (chatActivity.strJumpFlg != null
				&& !("").equals(chatActivity.strJumpFlg)) {
			chatActivity.group_info_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 群聊显示图标
	 */
	public void showGroupIcon() {
		if (chatActivity.strJumpFlg != null
				&& !("").equals(chatActivity.strJumpFlg)) {
			chatActivity.group_info_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示未读消息的条数
	 * 
	 * @param num
	 */
	public void showNumTv(int num) {
		// Counts above 99 show "99+". For example, 150 shows "99+" and 7 shows "7". Zero or a
		// negative count hides the badge.
		if (num > 0) {
			ChatActivity.error_num_tv.setText("" + num);
			if (num > 99) {
				ChatActivity.error_num_tv.setText("99+");
			}
			ChatActivity.error_num_tv.setVisibility(View.VISIBLE);
		} else {
			ChatActivity.error_num_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏未读消息条数
	 */
	public void hideNumTv() {
		// Sets the baseline to the index of the last message, so only rows past it lower a later
		// count. An empty list gives -1.
		ChatActivity.showNums = 0;
		chatActivity.see_last_num = chatActivity.chatMsgEntities.size() - 1;
		ChatActivity.error_num_tv.setVisibility(View.GONE);
	}

	/**
	 * Implemented by the caller of initControl and called once after setup.
	 */
	interface ChatClickListener {
		void onListener();
	}

	/**
	 * The voice gesture handlers call these methods; cancleVoice and sendVoice each follow a
	 * release.
	 */
	interface VoiceRecorderListener {
		void startVoiceRecorder();

		void cancleVoice();

		void sendVoice();
	}

	public VoiceRecorderListener getvListener() {
		return vListener;
	}

	public void setvListener(VoiceRecorderListener vListener) {
		this.vListener = vListener;
	}

	/**
	 * Runs only with a network connection. It requests band data using the stored open id and
	 * passes strUploadDataFlg through to the request.
	 */
	public static void getXiaoMiInfo(final String strUploadDataFlg) {
		if (OtherToolsUtil.checkNetwork()) {
			final SportQTriparApi api = SportQTriparApi.getInstance(mContext);
			api.getXMSptInfo("0", SharePreferenceUtil.getXMOpenId(mContext),
					new SportQApiCallBack.GetXMSportDataListener() {

						@Override
						public void reqSuccess(JSONObject jsonObject) {
							final String result;
							String tempCalorie = "0";
							String tempDistance = "0";
							String tempStep = "0";
							try {
								result = jsonObject.getString("message");
								// A "success" message sets the calendar refresh flag. The loop
								// keeps the step, calorie and distance of the last element, and an
								// empty array leaves each at "0".
								if ("success".equals(result)) {
									SportQApplication.CalendarRefresgFlg = true;
									JSONArray data = jsonObject
											.getJSONArray("data");

									if (data != null && data.length() > 0) {
										for (int i = 0; i < data.length(); i++) {
											JSONObject jb = data
													.getJSONObject(i);

											tempStep = jb.getString("step");
											tempCalorie = jb
													.getString("calorie");
											tempDistance = jb
													.getString("runDistance");
										}
									} else {
										// Empty data closes the dialog but still posts the "0"
										// values to the ranking request.
										checkChatEorr();
									}
									getAllRankInfo(tempStep, tempCalorie,
											tempDistance, strUploadDataFlg);
								} else {
									// Any message other than "success" closes the dialog and shows
									// a toast asking the user to check the band connection.
									checkChatEorr();
									ToastConstantUtil.makeToast(mContext,
											"请检查是否连接手环");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								checkChatEorr();
							}
						}

						@Override
						public void reqFail() {
							checkChatEorr();
						}
					}, strUploadDataFlg);
		}
	}

	/**
	 * Uploads the step, calorie and distance strings, then builds the ranking message. If the
	 * upload fails, it falls back to getRankInfo.
	 */
	public static void getAllRankInfo(final String step,
			final String calorie, final String distance,
			final String strUploadDataFlg) {
		final SportQSportDataApi api = SportQSportDataApi.getInstance(mContext);
		api.getXm_a("0", step, calorie, distance, "0",
				new SportQApiCallBack.MovingStepNumberListener() {

					@Override
					public void reqSuccess(MyRankingListHandler.MyRankingListResult myRankingListResult) {
						if (myRankingListResult != null) {
							loadInfoDo(myRankingListResult, strUploadDataFlg);
						}
					}

					@Override
					public void reqFail() {
						getRankInfo(strUploadDataFlg);
					}
				});
	}

	/**
	 * Fallback that requests the current user's ranking by user id alone. A failure just closes
	 * the dialog.
	 */
	public static void getRankInfo(final String strUploadDataFlg) {
		final SportQSportDataApi api = SportQSportDataApi.getInstance(mContext);
		String strUserId = SportQApplication.getInstance().getUserID();
		api.getXm_b(strUserId, new SportQApiCallBack.SportStepNumRankingListener() {

			@Override
			public void reqSuccess(MyRankingListHandler.MyRankingListResult myRankingListResult) {
				if (myRankingListResult != null) {
					loadInfoDo(myRankingListResult, strUploadDataFlg);
				}
			}

			@Override
			public void reqFail() {
				checkChatEorr();
			}
		});
	}

	/**
	 * Stores the ranking message, the user's info and the ranking list, raises any pending
	 * notification, and closes the dialog. The guide is shown only while a chat screen with a
	 * message list is bound.
	 */
	private static void loadInfoDo(MyRankingListHandler.MyRankingListResult myRankingListResult,
                                   String strUploadDataFlg) {
		if (myRankingListResult != null) {
			MineWristEntity entity = myRankingListResult.getEntity();
			if (entity != null) {
				setMsgInList(entity, strUploadDataFlg);

				MyInfoDB myinfoDB = new MyInfoDB(mContext);
				myinfoDB.insertMyInfo(entity);
				// 排行榜的名次列表，我的排行榜（MyRankingListActivity）按msgId读取
				new RankInfoDB(mContext).insertRankInfo(entity.getiWList(), entity.getMsgId());

				showLandK();
				checkChatEorr();

				if (chatActivity != null && chatActivity.chatMsgEntities != null) {
					SportQGuide2_2.chatRankViewGuide(mContext, entity,
							chatActivity.chatMsgEntities.size());
				}
			} else {
				checkChatEorr();
			}
		}
	}

	public static void setMsgInList(MineWristEntity entity,
                                    String strUploadDataFlg) {
		int size;
		String imgUrl;
		// size is the oWList length, or 0 when that list is missing. imgUrl is the first iWList
		// user image, or "." when that list is empty.
		if (entity.getoWList() == null) {
			size = 0;
		} else {
			size = entity.getoWList().size();
		}
		if (entity.getiWList() != null && entity.getiWList().size() >= 1) {
			imgUrl = entity.getiWList().get(0).getUserImg();
		} else {
			imgUrl = ".";
		}

		// Saves the received message flag and like flag from the entity into preferences.
		SharePreferenceUtil.putReceMesId(mContext, entity.getrLflg());
		SharePreferenceUtil.putReceLikeId(mContext, entity.getrMflg());

		final ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);
		ChatMsgEntity cEntity = new ChatMsgEntity();
		cEntity.setAtFlg("0");
		cEntity.setBinaryFileFlag("12");
		// Sorf "3" is set only when no chat screen is registered in SportQApplication.
		if (SportQApplication.ChatActivity == null) {
			cEntity.setSorf("3");
		}
		cEntity.setFort("f");
		cEntity.setFromId("10006");
		cEntity.setFromName("步数排行榜");
		cEntity.setMsgContent("[应用消息]");
		cEntity.setNetImgUrl(entity.getfBgImg());
		// The entity's msgId is stored through setMySex.
		cEntity.setMySex(entity.getMsgId());
		cEntity.setMsgDate(entity.getTime());
		// Seven fields are packed with "±" between them: ranking, steps, image, oWList count, top
		// flag, all-rank flag and device id. For example, ranking 3, steps 8000, no image, 0
		// others, top 1, all-rank 0 and device d1 give "3±8000±.±0±1±0±d1".
		cEntity.setLocImgUrl(entity.getRanking() + "\u00b1"
				+ entity.getStepNum() + "\u00b1" + imgUrl
				+ "\u00b1"
				+ String.valueOf(size) + "\u00b1"
				+ entity.getTopFlg() + "\u00b1"
				+ entity.getAllrnkFlg() + "\u00b1"
				+ entity.getDevId());
		cEntity.setMyId(SportQApplication.getInstance().getUserID());
		cEntity.setMyImgUrl(SportQApplication.getInstance().getUserInfoEntiy()
				.getImageurl());

		chatMsgDB.insertsnsDictGetId(cEntity);

		// With a chat screen open, the message is appended to its list. Otherwise an open letter
		// view refreshes its counts and its UI.
		if (SportQApplication.ChatActivity != null && chatActivity != null) {
			chatActivity.chatMsgEntities.add(cEntity);
			chatActivity.adapter.notifyDataSetChanged();
		} else if (SportQApplication.PriLetterViewActivity != null
				&& SportQApplication.PriLetterViewActivity.letterAdapter != null) {
			MiPush.getInstance().getUserNumsByUserId(
					SportQApplication.getInstance().getUserID());
			SportQApplication.PriLetterViewActivity.updateUI();
		}
	}

	/**
	 * One-shot notification: the application flag is cleared before MiPush posts the "有新的运动记录"
	 * message.
	 */
	private static void showLandK() {
		if (SportQApplication.showLandForSptCard) {
			SportQApplication.showLandForSptCard = false;

			ChatMsgEntity chatmsgentity = new ChatMsgEntity();
			chatmsgentity.setMsgContent("有新的运动记录");
			chatmsgentity.setBinaryFileFlag("12");
			chatmsgentity.setFromId("10006");
			chatmsgentity.setFromName("步数排行榜");
			MiPush.getInstance().notifyInfo(null, chatmsgentity);
		}
	}

	/**
	 * Every end path of the band and ranking fetches calls this to close the chat dialog and hide
	 * the keyboard.
	 */
	public static void checkChatEorr() {
		DialogUtil.closeChatDialog();
		OtherToolsUtil.hideSoftInput(mContext, ChatActivity.chat_edittext);
	}

	/**
	 * 消息推送说
	 */
	public void systemPushInfo() {
		// Only in the "10006" conversation, and only when the refresh check passes, it shows the
		// dialog with flag "0" and fetches with flag "mipush".
		if ("10006".equals(chatActivity.fromId)) {
			if (PullToRefreshCheck.fInDataRefCheck(mContext)) {
				DialogUtil.fChatSCardDialog(mContext, "0");
				getXiaoMiInfo("mipush");
			}
		}
	}

	public static void showDialog(String flg) {
		DialogUtil.fChatSCardDialog(mContext, flg);
	}

	/**
	 * 返回输入框
	 * 
	 * @return
	 */
	public static EditText getEditText() {
		// Returns the activity's static input field; it stays null until something assigns it.
		return ChatActivity.chat_edittext;
	}

	/**
	 * Sets the context only when none is held yet, so an existing context is never replaced.
	 */
	public static void setmContext(Context context) {
		if (mContext == null) {
			mContext = context;
		}
	}

	/**
	 * 取消正在发送的消息
	 * 
	 * @param chatMsgEntity
	 */
	public static void reSendUpdatePhoto(ChatMsgEntity chatMsgEntity) {
		// For types "1" and "9", removes the first pending entry whose chat message id matches.
		// The loop stops right after removal, so the shifted indexes are never read.
		if ("1".equals(chatMsgEntity.getBinaryFileFlag())
				|| "9".equals(chatMsgEntity.getBinaryFileFlag())) {
			if (SportQApplication.chatmsgentitylist != null) {
				for (int j = 0; SportQApplication.chatmsgentitylist.size() > j; j++) {
					if (chatMsgEntity.getChatMsgId() == SportQApplication.chatmsgentitylist
							.get(j).getChatMsgId()) {
						SportQApplication.chatmsgentitylist.remove(j);
						break;
					}
				}
			}
		}
	}
}
