/*
 * Runs a one-to-one chat screen. onResume reads the friend from the launching intent, restores the
 * saved draft, loads the newest 18 messages from ChatMsgDB (or appends unread ones) and sends read
 * receipts. Outgoing text and images are stored first with sorf "2", switched to "0" when
 * checkNetwork passes, then sent through MiPush; an image is first uploaded by SendImgThread,
 * whose result rewrites its content as a "small,big" pair. ChatMsgReceiver applies upload
 * progress, per-message states and newly read messages from broadcasts to the chatMsgEntities list
 * behind NewChattingAdapter. initControl must run before onResume, which relies on the views,
 * adapter and database it creates.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.issue.ChoiseImgFromAlbum;
import com.syrotor.activitys.issue.WaterMarkCameraActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.KindNumDB;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.UpImgHandler;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FormFile;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.JsonUtil;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.MyAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Activity for one conversation. ChattingListView calls onLoaderHistoryData when the user pulls
 * for older messages, and NewChattingAdapter calls onDeleteStatus when delete mode starts. View
 * clicks arrive in onClick(View), and the camera/album dialog's choices arrive in
 * onClick(DialogInterface, int).
 */
@SuppressLint("HandlerLeak")
public class NewChatWindows extends BaseActivity implements ChattingListView.ListViewListener
		, NewChattingAdapter.OnDeleteClickListener{
	private ChattingListView listView;
	private ChatEditText chatEdittext;
	private ImageButton btn_chat_image,expression_imageBtn;
	private NewChattingAdapter.SendButClickListener sendButClickListener;
	/**
	 * Messages shown by the adapter, which receives this same list in its constructor. Oldest come
	 * first: history pages are inserted at index 0 and new messages are appended, and each change
	 * is followed by notifyDataSetChanged.
	 */
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	private ChatMsgReceiver chatMsgReceiver;
	/**
	 * fromId comes from the intent on each resume. It is the key of this friend's draft in the
	 * settings preferences, part of the image folder name "U" + fromId, and the friend id given to
	 * MiPush.
	 */
	private String fromName, fromId, fromSex, fromImgUrl;
	private FriendEntity friEntity;
	private ChatMsgDB chatMsgDB;
	/**
	 * Two worker threads used by startSend for MiPush sends. onDestroy shuts the pool down.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(2);
	private TextView otherSideName,delete_text,delete_all_text;
	private RelativeLayout edittext_layout,return_layout,bottom_layout,delete_layout,delete_cancel_layout;
	private NewChattingAdapter chatListAdapter = null;
	private LinearLayout pointers,sendLinearLayout;
	private ArrayList<ImageView> pointerList;
	private ArrayList<GridView> faceList;
	private RelativeLayout expression_linearlayout;
	private ViewPager viewPager;
	private TextView retTextView;
	/**
	 * Folder for this friend's images, ending in a separator. readBitmapByPath appends a random
	 * UUID to it to get a file path.
	 */
	private String userImgPath;
	/**
	 * Unread messages loaded in onResume. setInfoMessage sends a read receipt for each, so
	 * onResume must set this before it calls setInfoMessage.
	 */
	private ArrayList<ChatMsgEntity> msgInfoEntities;
	/**
	 * Minimum heights as fractions of screen width, truncated by the int cast. For a width of 1080
	 * px, 0.1222 × 1080 = 131.976 gives 131 here, and 0.1027 × 1080 = 110.916 gives 110 on the
	 * next line.
	 */
	private int highSize=(int) (SportQApplication.displayWidth*0.1222);
	private int etHighSize=(int) (SportQApplication.displayWidth*0.1027);
	/**
	 * Cells per smiley page. The last cell, position 27, acts as delete, so each page offers 27
	 * smileys.
	 */
	private static final int SIZE = 28;
	private static final int TOTAL_PAGE = 7;
	/**
	 * Counts calls to sendMsg. It is appended to the current time value to build numFlag, so two
	 * sends that read the same time still get different flags.
	 */
	private int sendCount;
	/**
	 * Static image path. When it is non-empty, onResume sends it once as an image message and then
	 * sets it back to null.
	 */
	public static String strSImgPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_chat_window);
		// Resends the message at a list position. The message is removed, re-dated and appended
		// again so it becomes the newest row, with sorf "0" only if the network check passes.
		sendButClickListener=new NewChattingAdapter.SendButClickListener() {
			@Override
			public void sendMesg(int position) {
				ChatMsgEntity chatMsgEntity=chatMsgEntities.get(position);
				chatMsgEntities.remove(position);
				chatMsgEntity.setSorf("2");
				chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
				if (checkNetwork()) {
					chatMsgEntity.setSorf("0");
				}
				// The stored row is deleted and the entity inserted again, so the database copy
				// carries the new date and state.
				chatMsgDB.delChatMsgById(chatMsgEntity.getChatMsgId());
				chatMsgDB.insertsnsDictGetId(chatMsgEntity);
				chatMsgEntities.add(chatMsgEntity);
				chatListAdapter.notifyDataSetChanged();
				if("0".equals(chatMsgEntity.getSorf())){
					// A text message is sent as text. For an image, content without a comma is
					// taken as a local file path and uploaded again. With one, it is sent to
					// startSend as an image.
					if (!"0".equals(chatMsgEntity.getBinaryFileFlag())&&chatMsgEntity.getMsgContent().indexOf(",")==-1) {
						SendImgThread thread = new SendImgThread(uiHandler, chatMsgEntity);
						thread.execute();
					}else{
						// Text uses file type "0". Any other flag, including "9" set after a
						// successful upload, is sent as "1", and startSend splits its content on
						// the comma.
						startSend("0".equals(chatMsgEntity.getBinaryFileFlag())?"0":"1",chatMsgEntity);
					}
				}
				
			}
		};
		initControl();
		initExpreLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (chatListAdapter == null) {		
			closeKeyboard();
		}
		// Friend data is read again from the intent on every resume, so the extras decide which
		// conversation is shown.
		if (this.getIntent() != null) {
			fromId = this.getIntent().getStringExtra("com.sportq.fromid");
			fromImgUrl = this.getIntent().getStringExtra("com.sportq.thumburl");
			fromName = this.getIntent().getStringExtra("com.sportq.friendName");
			fromSex = this.getIntent().getStringExtra("com.sportq.sex");
			friEntity = (FriendEntity) this.getIntent().getSerializableExtra("com.sport.friEntity");
			if (fromName != null&&!"".equals(fromName)) {
				otherSideName.setText(fromName == null ? "" : SmileyParser.getInstance(mContext).addSmileySpans(fromName));
			}
			// The jump extra is removed after use, so the KindNumDB refresh runs once per
			// launching intent rather than on every resume.
			final String strJumpFlg = this.getIntent().getStringExtra("com.sportq.jump");
			if ("jumpChatWindows".equals(strJumpFlg)) {
				this.getIntent().removeExtra("com.sportq.jump");
				new KindNumDB(mContext).getKindNum();
			}
		}
		if (fromId != null) {
			settingPreference = SportQSharePreference.getSettingPerference(mContext);
			// Restores the draft that onPause and finishThisActivity save under fromId.
			chatEdittext.setText(SmileyParser.getInstance(mContext).addSmileySpans(settingPreference.getString(fromId, "")));
			userImgPath=SportQApplication.baseFilePath + File.separator + "U"+fromId+File.separator;
			File tmpFile = new File(userImgPath);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
			msgInfoEntities = chatMsgDB.getUnReadChatMsgByFriendId(fromId);
			SportQApplication.pushLeftCount = 0;
			// If the adapter's notify flag is off, the unread messages are appended to the list
			// already shown and marked read. Otherwise the list is rebuilt from the first page:
			// offset 0, 18 rows. onLoaderHistoryData later continues from offset
			// chatMsgEntities.size().
			if (chatListAdapter != null && !chatListAdapter.isNotify()) {
				chatListAdapter.setNotify(true);
				chatMsgEntities.addAll(msgInfoEntities);
				chatMsgDB.setUnReadByFromid(fromId);
			} else {
				chatMsgEntities.clear();
				ArrayList<ChatMsgEntity> msgEntities = chatMsgDB.getFriendIdByPage(fromId, 0, 18, 0);
				chatMsgEntities.addAll(msgEntities);
				if (chatListAdapter == null) {
					chatListAdapter = new NewChattingAdapter(this, chatMsgEntities,sendButClickListener);
					listView.setAdapter(chatListAdapter);
				}
			}
		} else {
			// Without a friend id the screen shows a message and closes. The return also skips the
			// adapter and MiPush setup below.
			CustomToast.showShortText(mContext, getResources().getString(R.string.MSG_Q0072));
			finish();
			return;
		}
		// The list jumps to its end unless the adapter flagged an image click. The flag is cleared
		// on every resume, so it affects only the first return after the click.
		if (!"image_click".equals(chatListAdapter.getImageFlg())) {
			listView.setSelection(chatMsgEntities.size());
		}
		chatListAdapter.setImageFlg(null);
		// Input is limited to 2000 characters.
		EditTextLimitedUtils.lengthFilter(this, chatEdittext,2000, false);
		edittext_layout.setMinimumHeight(etHighSize);
		delete_layout.setMinimumHeight(etHighSize);
		bottom_layout.setMinimumHeight(highSize);
		MiPush.getInstance_2().clearNotify(-1552281416);
		// Tells MiPush which friend is open. onPause and onDestroy clear it again with null.
		MiPush.getInstance_2().setFriendId(fromId);
		setInfoMessage();
		// The pending image is consumed once: it is sent and the static path is cleared.
		if (strSImgPath!=null&&!"".equals(strSImgPath)) {
			readBitmapByPath(strSImgPath);
			strSImgPath=null;
		}
	}

	/**
	 * Creates the receiver, lists, database helper and views, and wires the listeners. The
	 * receiver listens for incoming-message broadcasts and for the "sendIntent" action, which
	 * SendImgThread also uses for its progress broadcasts.
	 */
	private void initControl() {
		chatMsgReceiver=new ChatMsgReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sportq.websocket.message");
		filter.addAction("com.sportq.websocket.sendIntent");
		registerReceiver(chatMsgReceiver, filter);
		mContext = this;
		chatMsgEntities = new ArrayList<ChatMsgEntity>();
		faceList = new ArrayList<GridView>();
		pointerList = new ArrayList<ImageView>();
		chatMsgDB = new ChatMsgDB(mContext);
		retTextView=(TextView)findViewById(R.id.mecool_toolbar_leftbtn_bg);
		retTextView.setTypeface(SportQApplication.getInstance().getFontFace());
		// The back button's label is a glyph taken from charArry and drawn in the app's font.
		retTextView.setText(String.valueOf(SportQApplication.charArry[24]));
		otherSideName = (TextView) findViewById(R.id.other_side_name);
		edittext_layout=(RelativeLayout) findViewById(R.id.edittext_layout);
		bottom_layout=(RelativeLayout) findViewById(R.id.bottom_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		delete_text=(TextView)findViewById(R.id.delete_text);
		delete_text.setOnClickListener(this);
		delete_all_text=(TextView)findViewById(R.id.delete_all_text);
		delete_all_text.setOnClickListener(this);
		delete_layout=(RelativeLayout)findViewById(R.id.delete_layout);
		listView = (ChattingListView) findViewById(R.id.listview);
		listView.setmContext(mContext);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		listView.setFootViewProhibitFlg(false);//上拉加载启用
		listView.setOnTouchListener(new ListViewOnTouchListener());
		// The adapter gets the list view, this activity and the delete listener only here, when it
		// is first created.
		if (chatListAdapter == null) {		
			chatListAdapter = new NewChattingAdapter(this, chatMsgEntities,sendButClickListener);
			listView.setAdapter(chatListAdapter);
			chatListAdapter.setLv(listView);
			chatListAdapter.setChatWindows(this);
			chatListAdapter.setListener(this);
		}
		pointers = (LinearLayout) findViewById(R.id.linear_pointers);
		chatEdittext = (ChatEditText) findViewById(R.id.chatting_content_et);
		chatEdittext.setOnTouchListener(new EditTextOnTouchListener());
		btn_chat_image = (ImageButton)findViewById(R.id.btn_chat_image);
		btn_chat_image.setOnClickListener(this);
		expression_imageBtn = (ImageButton) findViewById(R.id.expression_imageBtn);
		expression_imageBtn.setOnClickListener(this);
		delete_cancel_layout=(RelativeLayout)findViewById(R.id.delete_cancel_layout);
		delete_cancel_layout.setOnClickListener(this);
		return_layout=(RelativeLayout)findViewById(R.id.return_layout);
		return_layout.setOnClickListener(this);
		expression_linearlayout = (RelativeLayout) findViewById(R.id.expression_linearlayout);
		sendLinearLayout=(LinearLayout)findViewById(R.id.send_layout);
		sendLinearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_chat_image:
			cameraBtnClickAction();
			break;
		case R.id.expression_imageBtn:
			expressionBtnClickAction();
			break;
		case R.id.send_layout:
			// Trimmed input is sent as text type "0". Whitespace-only input is ignored, and the
			// field is cleared only after a send.
			String msgContent = chatEdittext.getText().toString().trim();
			if(!TextUtils.isEmpty(msgContent)){
				sendMsg("0", msgContent,"0");
				chatEdittext.setText("");
			}
			break;
		case R.id.return_layout:
			finishThisActivity();
			break;
		// Leaves delete mode with the same steps as restoreLayout and the back key.
		case R.id.delete_cancel_layout:
			if (chatListAdapter!=null) {
				chatListAdapter.clearDeleteStatus();
				Animation animOut=AnimationUtils.loadAnimation(this, R.anim.roll_down);
				delete_layout.startAnimation(animOut);
				delete_layout.setVisibility(View.GONE);
				delete_cancel_layout.setVisibility(View.GONE);
				return_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.delete_text:
			if (chatListAdapter!=null) {
				chatListAdapter.deleteChoiseMsg();
			}
			break;
		case R.id.delete_all_text:
			clearAllChatMsgAction();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the MiPush payload. For type "1", content "a.jpg,b.jpg" gives msgContent "a.jpg" and
	 * bigImg "b.jpg", plus prop. Type "0" sends the whole content. messageId is the local message
	 * id, which is also passed to MiPush as msgId, but only for images.
	 */
	private void startSend(final String fileType,final ChatMsgEntity chatMsgEntity) {
		final Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("result", "LOCAL");
		sendMap.put("toUserId", fromId);
		sendMap.put("EVENT", "1");
		if ("1".equals(fileType)) {
			String[] msgCount=chatMsgEntity.getMsgContent().split(",");
			sendMap.put("msgContent", msgCount[0]);
			sendMap.put("bigImg", msgCount[1]);
			sendMap.put("prop",chatMsgEntity.getProp());
		}else if ("0".equals(fileType)) {
			sendMap.put("msgContent", chatMsgEntity.getMsgContent());
		}
		sendMap.put("fromUserId", SportQApplication.getInstance().getUserID() + "");
		sendMap.put("binaryFileflag", fileType);
		sendMap.put("messageId", chatMsgEntity.getChatMsgId() + "");
		// Sends run on the two-thread pool, off the main thread. The pool is shut down in
		// onDestroy, after which a send runs on its own thread instead.
		Runnable sendTask = new Runnable() {
			@Override
			public void run() {
				String msgId=null;
				if ("1".equals(fileType)) {
					msgId=chatMsgEntity.getChatMsgId()+"";
				}
				MiPush.getInstance_2().sendMsg(JsonUtil.toJson(sendMap),msgId);
			}
		};
		if (pool.isShutdown()) {
			new Thread(sendTask).start();
		} else {
			pool.submit(sendTask);
		}
	}
		
	/**
	 * 显示listview最后一条
	 */
	private void showListViewLastCount() {
		// The worker sleeps 500 ms and then posts message 1 to updateMsgHandler, so the scroll to
		// the last row happens on the main thread after that pause.
		new Thread(new LastCountThread()).start();
	}
	
	@Override
	public void onLoaderHistoryData() {
		listView.setLockTouchFlg(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {				
				ArrayList<ChatMsgEntity> msgEntities = chatMsgDB.getFriendIdByPage(fromId,chatMsgEntities.size(), 18, 0);
				if (msgEntities.size() > 0) {
					chatMsgEntities.addAll(0, msgEntities);
				}
				chatListAdapter.notifyDataSetChanged();
				if (msgEntities!=null&&msgEntities.size()>0) {
					listView.setSelectionFromTop(msgEntities.size()+2, listView.getHeadViewVisibleHeight()*2);
				}				
				listView.stopRefresh();
				listView.setLockTouchFlg(false);
			}
		}, 600);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		switch (which) {
		case 0:
			Intent intent = new Intent(mContext, WaterMarkCameraActivity.class);
			intent.putExtra("jump.flg", "chat.windows.event");
			startActivity(intent);
			dialog.dismiss();
			break;
		case 1:
			Intent pIntent = new Intent(mContext, ChoiseImgFromAlbum.class);
			pIntent.putExtra("jump.flg", "chat.windows.event");
			startActivity(pIntent);
			overridePendingTransition(R.anim.choise_img_roll_up, 0);
			dialog.dismiss();
			break;
		case 2:
			// 取消
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Loads the picked image and writes a JPEG copy under a unique name in the friend folder. It
	 * then sends that local path as type "1" with prop = height / width; for example, width 800
	 * and height 1200 give "1.5". If the copy cannot be written, nothing is sent.
	 */
	private void readBitmapByPath(String path) {
		Bitmap myBitmap=ImageUtils.getImage(path);
		userImgPath=userImgPath+UUID.randomUUID().toString();
		if (makeTempFile(myBitmap, userImgPath)==null) {
			ImageUtils.imageRecycle(myBitmap);
			return;
		}
		ImageUtils.imageRecycle(myBitmap);
		float prop=(float)myBitmap.getHeight()/(float)myBitmap.getWidth();
		sendMsg("1", userImgPath, String.valueOf(prop));
	}

	/**
	 * Builds an outgoing message ("t", sorf "2", or "0" if the network check passes) from the
	 * friend fields and the current user's profile. It stores the message, appends it and
	 * schedules a scroll to the end. Only then does it start a send: text goes straight to
	 * startSend, while an image is uploaded first.
	 */
	private void sendMsg(String fileType,String msgContent,String prop) {
		ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
		chatMsgEntity.setFort("t");
		chatMsgEntity.setSorf("2");
		chatMsgEntity.setBinaryFileFlag(fileType);
		chatMsgEntity.setFromSex(fromSex);
		chatMsgEntity.setFromId(fromId);
		chatMsgEntity.setFromImgUrl(fromImgUrl);
		chatMsgEntity.setFromName(fromName);
		chatMsgEntity.setMsgContent(msgContent);
		chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
		chatMsgEntity.setProp(prop);
		if (SportQApplication.getInstance().getUserInfoEntiy() != null) {
			chatMsgEntity.setMyId(SportQApplication.getInstance().getUserID());
			chatMsgEntity.setMyImgUrl(SportQApplication.getInstance().getUserInfoEntiy().getThumburl());
			chatMsgEntity.setMySex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
		}
		if (checkNetwork()) {
			chatMsgEntity.setSorf("0");
		}
		sendCount++;
		SelectFriendsImp selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
		ArrayList<FriendEntity>  entitiesFriends = selectFriendsImp.getFriends();
		List<String> allFriUid = new ArrayList<String>();
		// The time value and sendCount are concatenated as text. A time value of 123456 and a
		// count of 3 give "1234563".
		String numFlag =""+Math.abs(StringUtils.getCurrentTime())+String.valueOf(sendCount);
		if (null != friEntity) {
			friEntity.setNumFlag(numFlag);
			// The friend is added to the select-friend table when the table holds no entry with
			// the same friend id. A null or empty table leads to an insert straight away.
			if (null != entitiesFriends && 0 < entitiesFriends.size()) {
				for (FriendEntity friendEntity : entitiesFriends) {
					String sfriendid = friendEntity.getFriendId();
					allFriUid.add(sfriendid);
				}
				if (!allFriUid.contains(friEntity.getFriendId())) {
					selectFriendsImp.insertFriendEntity(friEntity);
				}
			}else if (null == entitiesFriends || 0 == entitiesFriends.size()) {
				selectFriendsImp.insertFriendEntity(friEntity);
			}
			String atFlag = friEntity.getAtFlg();
			// With atFlg "1", the message's fromSex holds "atFlag1" in place of the friend's sex.
			if (null != atFlag && "1".equals(atFlag)) {
				chatMsgEntity.setFromSex("atFlag"+atFlag);
			}
		}
		chatMsgDB.insertsnsDictGetId(chatMsgEntity);
		chatMsgEntities.add(chatMsgEntity);
		chatListAdapter.notifyDataSetChanged();
		showListViewLastCount();
		
		if ("0".equals(chatMsgEntity.getSorf())) {
			if ("0".equals(fileType)) {
				startSend(fileType, chatMsgEntity);
			}else if ("1".equals(fileType)) {
				SendImgThread thread = new SendImgThread(uiHandler, chatMsgEntity);
				thread.execute();
			}
		}
	}
	
	/**
	 * Writes the photo as a JPEG to newPath and returns the bytes that were written.
	 * readBitmapByPath only checks the result for null. The stream is closed in finally on both
	 * paths.
	 */
	private byte[] makeTempFile(Bitmap photo , String newPath){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG quality 70. If the write fails it is reported and null is returned.
		photo.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		byte[] tempData = baos.toByteArray();
		File bFile = new File(newPath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(bFile);
			fos.write(tempData);
			fos.flush();
		} catch (Exception e) {
			SportQApplication.reortError(e,"NewChatWindows","文件名称makeTempFile");
			e.printStackTrace();
			return null;
		} finally {
			CropUtil.closeIO(null, fos);
		}
		return tempData;
	}
	
	/**
	 * Upload task for one image message. handleNetworkProcess fills jsonResult, and handleResult
	 * reads it afterwards, either to send the uploaded image or to mark the message failed.
	 */
	private class SendImgThread extends NetAsyncTask {
		UpImgHandler.UpImgResult jsonResult = null;
		ChatMsgEntity chatMsgEntity=null;
		public SendImgThread(Handler uiHandler,ChatMsgEntity chatMsgEntity) {
			super(uiHandler);
			this.chatMsgEntity=chatMsgEntity;
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException ,IOException, JSONException {
			String sNetState = "0";
			Map<String, String> params = new HashMap<String, String>();
			params.put("sportQInfoForm.userId",SportQApplication.getInstance().getUserID());
			FormFile userHeadFrom;
			// The local path is the part before the first comma. A message that was never uploaded
			// has no comma, so its whole content is the path.
			File fileImg = new File(chatMsgEntity.getMsgContent().split(",")[0]);
			Trace.d("URLREQUEST", "file length:" + fileImg.length());
			// Above 2,000,000 bytes no upload is made. jsonResult then stays null, so handleResult
			// marks the message failed.
			if (2000000L < fileImg.length()) {
				// 超出2M不上传,直接显示发送失败
				sNetState = "1";
			} else {
				// Simulated progress, not bytes sent. After 500 ms, and then every second, 0–9 is
				// added to roundProgress and "id,progress" is broadcast. Once the sum would pass
				// 80 the timer cancels, but that tick still applies: 78 + 5 stores and broadcasts
				// 83.
				final Random rd=new Random();
				Timer timer=new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						int i=rd.nextInt(10);
						if (chatMsgEntity.getRoundProgress()+i>80) {
							cancel();
						}
						chatMsgEntity.setRoundProgress(chatMsgEntity.getRoundProgress()+i);
						Intent sendIntent = new Intent("com.sportq.websocket.sendIntent");
						sendIntent.putExtra("com.sportq.websocket.progress",chatMsgEntity.getChatMsgId()+","+chatMsgEntity.getRoundProgress());
						mContext.sendBroadcast(sendIntent);
					}
				}, 500, 1000);
				try {
					userHeadFrom = new FormFile(fileImg.getName(), fileImg,"photoFile", null);
					jsonResult = (UpImgHandler.UpImgResult) httptask.getReqPOSTForFile(FunctionOfUrl.Function.P_F, params, userHeadFrom);
				} finally {
					// The timer stops after the POST returns or throws, so no progress ticks
					// outlive the upload.
					timer.cancel();
				}
				if (jsonResult != null) {
					sNetState = "0";
				} else {
					sNetState = "1";
				}
			}
			return sNetState;
		}

		@Override
		protected void handleResult() {
			// On "SUCCESS" the content becomes "smallUrl,bigUrl" with the server's prop and flag
			// "9". The database row is updated before startSend("1") splits that pair. Any other
			// outcome marks the message failed.
			if (jsonResult != null && "SUCCESS".equals(jsonResult.getResult())) {
				chatMsgEntity.setMsgContent(jsonResult.getSmimg()+","+jsonResult.getBigimg());
				chatMsgEntity.setProp(jsonResult.getProp());
				chatMsgEntity.setBinaryFileFlag("9");
				chatMsgDB.upDateChatImgUrl(chatMsgEntity.getMsgContent(),jsonResult.getBigimg(),chatMsgEntity.getProp(),String.valueOf(chatMsgEntity.getChatMsgId()));
				startSend("1", chatMsgEntity);	
			}else {
				updateMsgSorf(chatMsgEntity);
			}
		}
	}
	
	/**
	 * Writes sorf "2" to the database first, then searches the list from the newest end for the
	 * same id and stops at the first match. If the message is no longer in the list, only the
	 * database changes.
	 */
	private void updateMsgSorf(ChatMsgEntity chatMsgEntity) {
		chatMsgDB.setSorfByMessageId("2", String.valueOf(chatMsgEntity.getChatMsgId()));
		for (int i = chatMsgEntities.size()-1; i >=0; i--) {
			if (chatMsgEntities.get(i).getChatMsgId() == chatMsgEntity.getChatMsgId()) {
				chatMsgEntities.get(i).setSorf("2");
				break;
			}
		}
		chatListAdapter.notifyDataSetChanged();
	}
	
	private void setInfoMessage() {
		// 给服务器发送已读取状态
		if (msgInfoEntities.size() > 0) {
			Map<String, String> loginStr = new HashMap<String, String>();
			loginStr.put("result", "LOCAL");
			loginStr.put("EVENT", "1");
			loginStr.put("fromUserId", SportQApplication.getInstance().getUserID());
			chatMsgDB.setUnReadByFromid(fromId);
			for (ChatMsgEntity chatMsgEntity : msgInfoEntities) {
				loginStr.put("toUserId", chatMsgEntity.getFromId());
				loginStr.put("messageId", chatMsgEntity.getFromMsgId());
				loginStr.put("msgID", chatMsgEntity.getSerMsgId());
				loginStr.put("sorf", "4");
				MiPush.getInstance_2().sendMsg(JsonUtil.toJson(loginStr), null);
			}
		}
	}
	
	/**
	 * Tapping the input hides the smiley board, resets its icon and schedules a scroll to the end.
	 * Returning false lets the text field still take focus and handle the touch.
	 */
	class EditTextOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			closeImageBoard();
			showListViewLastCount();
			expression_imageBtn.setImageResource(R.drawable.expression_icon);
			return false;
		}
	}
	
	/**
	 * Does nothing on an empty list. The negative button clears the list, the adapter's list and
	 * this friend's database rows, then leaves delete mode. The positive button only dismisses the
	 * dialog.
	 */
	private void clearAllChatMsgAction() {
		if (chatMsgEntities.size()!=0) {
			AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
			builder.setMessage(getResources().getString(R.string.MSG_Q0329));
			builder.setNegativeButton("全部删除", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chatMsgEntities.clear();
					chatListAdapter.setChatMsgEntities(chatMsgEntities);
					chatListAdapter.notifyDataSetChanged();
					chatMsgDB.delChatMsgFriendId(fromId);
					restoreLayout();
				}
			});
			builder.setPositiveButton(getResources().getString(R.string.cancle), null);
			builder.create().show();
		}
		
	}
	
	/**
	 * Ends delete mode: clears the adapter's selection, hides the delete bar with the roll-down
	 * animation and shows the return button again.
	 */
	public void restoreLayout() {
		chatListAdapter.clearDeleteStatus();
		Animation animOut=AnimationUtils.loadAnimation(this, R.anim.roll_down);
		delete_layout.startAnimation(animOut);
		delete_layout.setVisibility(View.GONE);
		delete_cancel_layout.setVisibility(View.GONE);
		return_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Closes the keyboard and smiley board before offering camera, album or cancel. The order of
	 * that array fixes the indexes handled in onClick(DialogInterface, int).
	 */
	private void cameraBtnClickAction() {
		closeKeyboard();
		closeImageBoard();
		expression_imageBtn.setImageResource(R.drawable.expression_icon);
		MyAlertDialog my=new MyAlertDialog(mContext, getResources().getString(R.string.please_chooose), new String[]{getResources().getString(R.string.photograph),"从手机相册选择", getResources().getString(R.string.per_info_cancel)}, this);
		my.show();
	}
	
	/**
	 * The button is disabled for the 200 ms delay and re-enabled in both branches, so taps during
	 * the delay are ignored. Opening the board scrolls to the end, while closing it brings the
	 * keyboard back.
	 */
	private void expressionBtnClickAction() {
		closeKeyboard();
		expression_imageBtn.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (expression_linearlayout.getVisibility() == View.GONE) {
					openImageBoard();
					showListViewLastCount();
					expression_imageBtn.setImageResource(R.drawable.emj_icon);
					expression_imageBtn.setClickable(true);
				} else {
					closeImageBoard();
					expression_imageBtn.setImageResource(R.drawable.expression_icon);
					openKeyboard();
					expression_imageBtn.setClickable(true);
				}
			}
		}, 200);
	}
	
	/**
	 * Builds seven 7-column smiley grids, each with a pointer dot added to the pointer bar. One
	 * blank grid and one blank ImageView are then inserted at index 0 and at index 8, giving 9
	 * pages and 9 pointers. The blank pointer is never added to the bar. The pager starts on page
	 * 1.
	 */
	private void initExpreLayout() {
		int d1 = 7, d2 = 5;
		int padding = 10;
		int point_width = DpTransferPxUtils.dip2px(mContext, d1);
		int imgPadding = DpTransferPxUtils.dip2px(mContext, d2);
		for (int i = 0; i < TOTAL_PAGE; i++) {

			ImageView point = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, point_width, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(getResources().getDrawable(
					R.drawable.point_normal));
			pointerList.add(point);
			pointers.addView(point, i);
			GridView av = new GridView(mContext);
			av.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			av.setPadding(DpTransferPxUtils.dip2px(mContext, padding), DpTransferPxUtils.dip2px(mContext, padding),
					DpTransferPxUtils.dip2px(mContext, padding), DpTransferPxUtils.dip2px(mContext, padding));
			av.setHorizontalSpacing(imgPadding);
			av.setVerticalSpacing(imgPadding);
			av.setNumColumns(7);
			av.setBackgroundResource(android.R.color.transparent);
			av.setSelector(getResources()
					.getDrawable(R.drawable.text_transparent));
			av.setVerticalScrollBarEnabled(false);
			av.setHorizontalScrollBarEnabled(false);
			av.setGravity(Gravity.CENTER);
			faceList.add(av);
		}
		// 首尾各加一个空白页，滑到时弹回相邻页
		ImageView point = new ImageView(mContext);
		pointerList.add(0, point);
		// pointerList indexes now match pager positions, which lets setCurrenPointer use the pager
		// position directly.
		pointerList.add(TOTAL_PAGE + 1, point);
		GridView gv = new GridView(mContext);
		gv.setVerticalScrollBarEnabled(false);
		gv.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gv.setLayoutParams(lp);
		faceList.add(0, gv);
		faceList.add(TOTAL_PAGE + 1, gv);

		ExpressionPagerAdapter pageAdapter = new ExpressionPagerAdapter(
				mContext, faceList);
		if (viewPager == null) {
			return;
		}
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(1);
		SmileyParser.getInstance(mContext);
		for (int i = 0; i < faceList.size(); i++) {
			if (i != 0 && i != faceList.size() - 1) {
				GridView gView = faceList.get(i);
				final int page=i-1;
				// Cell position on page p maps to smiley index p × 27 + position. On page 6,
				// position 3 gives 165, which is below 166 and inserted; position 4 gives 166,
				// which is ignored.
				final int mCount=166;
				gView.setAdapter(new SimleyAdapter(mContext, page, SIZE, mCount));
				gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						smileItemIconClickAction(position,id,page,mCount);
					}
				});
			}
			
		}
		
		pointerList.get(1).setImageDrawable(
				getResources().getDrawable(R.drawable.pointe_selected));

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrenPointer(position);
				// Landing on a blank edge page bounces back: page 0 goes to page 1, and the last
				// page goes to the one before it.
				if (position == faceList.size()-1||position==0) {
					
					if (position==0) {
						viewPager.setCurrentItem(position+1, true);
					}else {
						viewPager.setCurrentItem(position-1, true);
					}
				 }
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Handles a smiley cell tap; any exception is reported and swallowed. For the delete cell with
	 * the cursor at the end of "x[e]ab[e]", endIndex is 6 + 3 = 9 and startIndex is 1, giving
	 * text2 "[e]ab[e]". If checkSmileySpans accepts it, the whole token is removed; otherwise one
	 * character before the cursor is removed.
	 */
	private void smileItemIconClickAction(int position,long id,int page,int mCount) {
		try {
			if (SIZE== position + 1) {
				int selection = chatEdittext.getSelectionStart();
				if (selection > 0) {
					String text = chatEdittext.getText().toString();
					String text2="";
					int endIndex = text.substring(0, selection).lastIndexOf("[e]")+3;
					int startIndex = text.substring(0, endIndex-2).lastIndexOf("[e]");
					if (startIndex<endIndex-1&&startIndex!=-1) {
						text2 = text.substring(startIndex, endIndex);
					}
					if (endIndex == selection) {
						if (SmileyParser.getInstance(mContext).checkSmileySpans(text2)) {
							chatEdittext.getText().delete(startIndex, selection);
						}else {
							chatEdittext.getText().delete(selection-1, selection);
						}
					}else{
						chatEdittext.getText().delete(selection-1, selection);
					}
					
				}
			} else if (page * (SIZE - 1) + position < mCount) {
				CharSequence convertContent =SmileyParser.getInstance(mContext).addSmileySpans(SmileyParser.mSmileyTexts[page * (SIZE - 1)+ position]);
				// index is read before the append below, so it is the cursor in the original text
				// cont, where the rebuilt text places the smiley.
				int index=chatEdittext.getSelectionStart();
				String cont = chatEdittext.getText().toString();
				String text = cont.trim();
				StringBuffer sb = new StringBuffer(cont);
				if (cont.contains("\n")||cont.contains("")) {  
	                chatEdittext.append(convertContent);  
	                // When the cursor was not at the end, the text is rebuilt with the smiley at
	                // the cursor, also when it starts with a newline. Spans are re-parsed and the
	                // cursor is placed after the smiley.
	                if ((convertContent.length()+index)!=chatEdittext.length()) {
	                	if (!"".equals(text)) {
	                		if(cont.indexOf("\n")==0){  
	                			sb = sb.insert(index, convertContent);   
	                			index=index+convertContent.length();
	                		}else {
	                			sb = sb.insert(index, convertContent);
	                			index=index+convertContent.length();
	                		}  
	                		CharSequence convertContent1 = SmileyParser.getInstance(mContext).addSmileySpans(sb.toString());
	                		chatEdittext.setText(convertContent1);
	                		Selection.setSelection(chatEdittext.getText(), index);
						}
					}
				}else {
					sb = sb.insert(index, convertContent);    
					index=index+convertContent.length();
					CharSequence convertContent1 =SmileyParser.getInstance(mContext).addSmileySpans(sb.toString());
					chatEdittext.setText(convertContent1);
					Selection.setSelection(chatEdittext.getText(), index);
				}
			}
		} catch (Exception w) {
			SportQApplication.reortError(w,"NewChatWindows","smileItemIconClickAction");
			w.printStackTrace();
		}
	}
	
	/**
	 * position is a pager index. The matching pointer gets the selected image and the others get
	 * the normal one.
	 */
	public void setCurrenPointer(int position) {
		if (pointerList != null) {
			for (int i = 0; i < pointerList.size(); i++) {
				if (i != 0 || i != pointerList.size() - 1) {
					if (position != i) {
						pointerList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
					} else {
						pointerList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.pointe_selected));
					}
				}
			}
		}
	}
	
	private void closeImageBoard() {
		if (expression_linearlayout != null) {
			expression_linearlayout.setVisibility(View.GONE);
		}
	}

	private void openImageBoard() {
		if (expression_linearlayout != null) {
			expression_linearlayout.setVisibility(View.VISIBLE);
		}
	}

	private void closeKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(chatEdittext.getWindowToken(), 400);
	}

	private class LastCountThread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(500);
				Message msg=new Message();
				msg.what=1;
				updateMsgHandler.sendMessage(msg);
			} catch (Exception e) {
				SportQApplication.reortError(e,"NewChatWindows","显示List里最后一条数据LastCountThread");
				Trace.d("LastCountThread", e.getMessage());
			}
		}
	}
	
	/**
	 * Runs on the main thread. What 1 moves the list to the position equal to the message count,
	 * the end of the list.
	 */
	private Handler updateMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				listView.setSelection(chatMsgEntities.size());
				break;
			}
		};
	};
	
	/**
	 * The first back press hides the smiley board, the next leaves delete mode, and only then does
	 * the screen close. Repeated key events with a repeat count above zero fall through to false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			if (expression_linearlayout != null&& expression_linearlayout.getVisibility() == View.VISIBLE) {
				expression_linearlayout.setVisibility(View.GONE);
				expression_imageBtn.setImageResource(R.drawable.expression_icon);
				return true;
			} else if (chatListAdapter.isShowMoreChoiseDeleteFLg()) {
				chatListAdapter.clearDeleteStatus();
				Animation animOut=AnimationUtils.loadAnimation(this, R.anim.roll_down);
				delete_layout.startAnimation(animOut);
				delete_layout.setVisibility(View.GONE);
				delete_cancel_layout.setVisibility(View.GONE);
				return_layout.setVisibility(View.VISIBLE);
				return true;
			}else {
				finishThisActivity();
				return false;
			}
		}
		return false;

	}
	
	/**
	 * Saves the trimmed draft under fromId. If this screen is the only activity in the top task,
	 * it first opens ManageNavActivity with the "jumpPersonalLetter" flag. It then finishes with
	 * the MoveWays exit transition.
	 */
	private void finishThisActivity() {
		closeKeyboard();
		settingPreference = SportQSharePreference.getSettingPerference(mContext);
		settingEditor = settingPreference.edit();
		settingEditor.putString(fromId, chatEdittext.getText().toString().trim());
		settingEditor.commit();
		// 任务栈中只剩本页面时先打开主导航页
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		boolean flg = (Boolean.parseBoolean(String.valueOf(manager.getRunningTasks(1).get(0).numActivities == 1)));
		if (flg) {
			Intent intent = new Intent(NewChatWindows.this, ManageNavActivity.class);
			intent.putExtra("com.sportq.jump", "jumpPersonalLetter");
			startActivity(intent);
		}
		finish();
		MoveWays.getInstance(mContext).Out();
	}
	
	/**
	 * The draft is saved on every pause, so onResume can restore it. MiPush is told that no chat
	 * is open.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		settingPreference = SportQSharePreference.getSettingPerference(mContext);
		settingEditor = settingPreference.edit();
		settingEditor.putString(fromId, chatEdittext.getText().toString().trim());
		settingEditor.commit();
		MiPush.getInstance_2().setFriendId(null);
	}
	
	/**
	 * After the pool shuts down, any later startSend runs its task on a new thread.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chatMsgReceiver);
		MiPush.getInstance_2().setFriendId(null);
		pool.shutdown();
	}
	
	/**
	 * One broadcast may carry three extras, and each is handled on its own. Progress "id,value"
	 * only ever raises a message's progress: "42,37" is ignored when the stored value is 40, and a
	 * non-numeric value stops the search. The state list holds "id,sorf" entries, and for each
	 * message the first entry with its id applies. A readdate above 0 loads this friend's unread
	 * messages, marks them read, appends them and scrolls to the end.
	 */
	public class ChatMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			List<String> list = intent.getStringArrayListExtra("com.sportq.websocket.sendIntent.chatmsgstate");
			int message=intent.getIntExtra("com.sportq.websocket.readdate", -1);
			String progress=intent.getStringExtra("com.sportq.websocket.progress");
			
			String[] arr;
			int i;
			if (progress!=null) {
				arr=progress.split(",");
				for (i=chatMsgEntities.size();i>0&&arr.length>1;i--) {
					ChatMsgEntity ent=chatMsgEntities.get(i-1);
					if (arr[0].equals(String.valueOf(ent.getChatMsgId()))) {
						int pgs;
						try {
							pgs=Integer.parseInt(arr[1].trim());
						} catch (NumberFormatException e) {
							break;
						}
						if (pgs>=ent.getRoundProgress()) {
							ent.setRoundProgress(pgs);
							chatListAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
			}
			
			if (list != null) {
				for (i=chatMsgEntities.size();i>0;i--) {
					ChatMsgEntity ent=chatMsgEntities.get(i-1);
					for (String s:list) {
						if (s==null) {
							continue;
						}
						arr=s.split(",");
						if (arr.length>1&&arr[0].equals(String.valueOf(ent.getChatMsgId()))) {
							ent.setSorf(arr[1]);
							break;
						}
					}
				}
				chatListAdapter.notifyDataSetChanged();
			}
			if (message>0) {
				ArrayList<ChatMsgEntity> unReadChatMsgEntities = chatMsgDB.getUnReadChatMsgByFriendId(fromId);
				if (unReadChatMsgEntities.size() > 0) {
					// 更新消息为已读
					chatMsgDB.setUnReadByFromid(fromId);
					// pushLeftCount is reduced by the number of newly read messages only when it
					// is above zero.
					if (SportQApplication.pushLeftCount > 0) {
						SportQApplication.pushLeftCount -= unReadChatMsgEntities.size();
					}
					// 更新显示列表
					chatMsgEntities.addAll(unReadChatMsgEntities);
					chatListAdapter.notifyDataSetChanged();
					listView.setSelection(chatMsgEntities.size());
				}
			}
		}
	}
	
	/**
	 * Touching the list hides the keyboard and smiley board. Returning false leaves scrolling and
	 * pull-to-load working.
	 */
	class ListViewOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			closeKeyboard();
			closeImageBoard();
			expression_imageBtn.setImageResource(R.drawable.expression_icon);
			return false;
		}
	}

	/**
	 * Called by the adapter when delete mode starts. The delete bar rolls up, the cancel control
	 * replaces the return button (INVISIBLE keeps its space), and the keyboard and smiley board
	 * close.
	 */
	@Override
	public void onDeleteStatus() {
		Animation animOut=AnimationUtils.loadAnimation(this, R.anim.choise_img_roll_up);
		delete_layout.startAnimation(animOut);
		delete_layout.setVisibility(View.VISIBLE);
		delete_cancel_layout.setVisibility(View.VISIBLE);
		return_layout.setVisibility(View.INVISIBLE);
		expression_imageBtn.setImageResource(R.drawable.expression_icon);
		closeKeyboard();
		closeImageBoard();
	}
}
