package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PriLetterAdapter;
import com.syrotor.activitys.issue.SelectPartnerActivity;
import com.syrotor.activitys.navigation.fragmentActivity.MsgViewActivity;
import com.syrotor.activitys.navigation.fragmentActivity.TrendsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMsgModelAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.SysFlgInfoDB;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the private-letter conversations below a header with three entry rows. While the activity
 * exists it is reachable through SportQApplication.PriLetterViewActivity, and NotiyBoolean stays
 * true from onCreate until onDestroy.
 */
public class PriLetterViewActivity extends BaseActivity {
	private TextView back_tv, chat_hint;
	private ChatMsgDB chatMsgDB = null;
	private SysFlgInfoDB sysFlgInfoDB = null;
	public PriLetterAdapter letterAdapter;
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	private TextView sys_unReadCount,sys_unReadCount1;
	private TextView sys_point_tv,sys_point_tv1,sys_point_tv2;
	public boolean readyFlg = false;
	private int imageSize;
	private boolean chatFlg;
	private ListView lv;
	private MainImageView user_net_icon,user_net_icon02,user_net_icon03;
	private NotificationManager mNotificationManager;// 通知管理器
	private View head;
	private Context mContext;
	private LinearLayout info, comment, trend;
	public View not_work_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// Only the back_tv click clears this static reference. onDestroy resets NotiyBoolean
		// alone.
		SportQApplication.PriLetterViewActivity = this;
		SportQApplication.NotiyBoolean = true;
		OtherToolsUtil.getDeviceWidthHeight(mContext);
		chatMsgDB = new ChatMsgDB(mContext);
		sysFlgInfoDB = new SysFlgInfoDB(mContext);
		setContentView();
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		showPriLetterView();
		if(CheckClickUtil.getInstance().checkNetwork()) {
			not_work_layout.setVisibility(View.GONE);
		} else {
			not_work_layout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void setContentView() {
		setContentView(R.layout.pri_letter_list);
		not_work_layout = findViewById(R.id.inclu_not_work);
		not_work_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.settings.SETTINGS");
				startActivity(intent);
			}
		});

		back_tv = (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(listener);
		back_tv.setTypeface(SportQApplication.getInstance().getFontFace());
		back_tv.setText(String.valueOf(SportQApplication.charArry[24]));
		chat_hint = (TextView)findViewById(R.id.chat_hint);
		chat_hint.setOnClickListener(listener);
		lv = (ListView) findViewById(R.id.pri_letter_list);
		headReady();
		// The header is added before setAdapter so the list wraps the adapter together with the
		// header. chatMsgEntities is still null at this point, and the rows are first filled by
		// updateUI from onResume.
		lv.addHeaderView(head);		letterAdapter = new PriLetterAdapter(this, chatMsgEntities);// 初始化适配器
		lv.setAdapter(letterAdapter);
		// readyFlg becomes true only once the list, header and adapter all exist.
		readyFlg = true;
	}

	private void headReady() {
		// Icon edge is about 12.8% of the display width, truncated to int. For example, 720 px
		// gives 91.99999 and so 91, and 1080 px gives 137.
		imageSize = (int) (SportQApplication.displayWidth * 0.127777777777);
		head = LayoutInflater.from(this).inflate(R.layout.planto_site_list_head, null);
		// The three header icons share this one LayoutParams instance.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		user_net_icon = (MainImageView) head.findViewById(R.id.user_net_icon);
		user_net_icon02 = (MainImageView) head.findViewById(R.id.user_net_icon02);
		user_net_icon03 = (MainImageView) head.findViewById(R.id.user_net_icon03);
		user_net_icon.setLayoutParams(layoutParams);		user_net_icon02.setLayoutParams(layoutParams);
		user_net_icon03.setLayoutParams(layoutParams);
		comment = (LinearLayout) head.findViewById(R.id.comment_ly);
		comment.setOnClickListener(listener);
		info = (LinearLayout) head.findViewById(R.id.info_ly);
		info.setOnClickListener(listener);
		trend = (LinearLayout) head.findViewById(R.id.trend_ly);
		trend.setOnClickListener(listener);
		sys_unReadCount = (TextView) head.findViewById(R.id.sys_unReadCount);
		sys_unReadCount1 = (TextView) head.findViewById(R.id.sys_unReadCount1);
		sys_point_tv = (TextView) head.findViewById(R.id.sys_point_tv);
		sys_point_tv1 = (TextView) head.findViewById(R.id.sys_point_tv1);
		sys_point_tv2 = (TextView) head.findViewById(R.id.sys_point_tv2);
		sys_point_tv.setTypeface(SportQApplication.getInstance().getFontFace());
		sys_point_tv.setText(String.valueOf(charArry[23]));
		sys_point_tv1.setTypeface(SportQApplication.getInstance().getFontFace());
		sys_point_tv1.setText(String.valueOf(charArry[23]));
		sys_point_tv2.setTypeface(SportQApplication.getInstance().getFontFace());
		sys_point_tv2.setText(String.valueOf(charArry[23]));
		TextView sys_name_tv = (TextView) head.findViewById(R.id.sys_name_tv);
		sys_name_tv.setText("评论/提到");
		sys_name_tv.getPaint().setFakeBoldText(true);
	}

	/**
	 * Badge rule: a count of 1..99 is shown as digits, and above 99 it is shown as "99+". Text
	 * longer than 2 characters gets the long background. A count of 0 or less hides the badge and
	 * shows the point glyph instead.
	 */
	private void twoCountCheck(){
		if(SportQApplication.pushCommentCount > 0) {
			sys_unReadCount.setBackgroundResource(R.drawable.qzone_qun_num_bg);
			sys_unReadCount.setText(""+SportQApplication.pushCommentCount);
			if(SportQApplication.pushCommentCount > 99) {
				sys_unReadCount.setBackgroundResource(R.drawable.qzone_qun_num_bg);
				sys_unReadCount.setText("99+");
			}
			if(sys_unReadCount.getText().length() > 2){
				sys_unReadCount.setBackgroundResource(R.drawable.qun_num_long);
			} else {
				sys_unReadCount.setBackgroundResource(R.drawable.qzone_qun_num_bg);
			}
			sys_unReadCount.setVisibility(View.VISIBLE);
			sys_point_tv.setVisibility(View.INVISIBLE);
		} else {
			sys_unReadCount.setVisibility(View.GONE);
			sys_point_tv.setVisibility(View.VISIBLE);
		}
		if(SportQApplication.pushMsgCount > 0) {
			sys_unReadCount1.setText(""+SportQApplication.pushMsgCount);
			if(SportQApplication.pushMsgCount > 99) {
				sys_unReadCount1.setBackgroundResource(R.drawable.qzone_qun_num_bg);
				sys_unReadCount1.setText("99+");
			}
			if(sys_unReadCount1.getText().length() > 2){
				sys_unReadCount1.setBackgroundResource(R.drawable.qun_num_long);
			}
			sys_unReadCount1.setVisibility(View.VISIBLE);
			sys_point_tv1.setVisibility(View.INVISIBLE);
		} else {
			sys_unReadCount1.setVisibility(View.GONE);
			sys_point_tv1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The list is reloaded from the local DB right away and then again after the server request.
	 * The second reload only replaces the rows when pushXiaodongCount > 0 and the DB returns at
	 * least one row, so an empty result never blanks the shown list. reqFail keeps the current
	 * rows.
	 */
	public void updateUI() {
		twoCountCheck();
		chatMsgEntities = chatMsgDB.getChatMsgList("0");
		letterAdapter.setChatMsgEntities(chatMsgEntities);
		letterAdapter.notifyDataSetChanged();
		SportQMsgModelAPI.getInstance(mContext).GetCommentOrComeon("4", new SportQApiCallBack.GetCommentOrNoticeListener() {
			@Override
			public void reqSuccess(JSONObject json) {
				if(SportQApplication.pushXiaodongCount > 0) {
					chatMsgEntities = chatMsgDB.getChatMsgList("0");
					if(chatMsgEntities.size() > 0) {
						letterAdapter.setChatMsgEntities(chatMsgEntities);
						letterAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void reqFail() {
			}
		}, mContext);

	}

	public void showPriLetterView() {
		// Once chatFlg is set, a call only refreshes data unless getInfoCount("chat") returns
		// true. The first call on this instance, or a true result, updates the "chat" flag and
		// binds the item listeners again.
		if (chatFlg && !sysFlgInfoDB.getInfoCount("chat")) {
			// 更新chat
			updateUI();
		} else {
			sysFlgInfoDB.updateInfo("chat");
			chatFlg = true;
			updateUI();
			// This binds the same list that updateUI just loaded a second time.
			if (chatMsgEntities != null) {
				letterAdapter.setChatMsgEntities(chatMsgEntities);
				letterAdapter.notifyDataSetChanged();
			}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Header rows return a non-entity item (null for addHeaderView(View)), so taps
					// on the header are ignored here.
					if (parent.getAdapter().getItem(position) instanceof ChatMsgEntity) {
						ChatMsgEntity chatMsgEntity = (ChatMsgEntity) parent.getAdapter().getItem(position);
						if ("10006".equals(chatMsgEntity.getFromId())) {
							InformationCollectionUtils.readyStrToCollent01("p.c.rak", "1", "2", SportQApplication.getInstance().getUserID(), "s.p.rank.index");
						}
						// Clears the posted notification with this fixed id before the chat opens.
						mNotificationManager.cancel(-1552281416);
						Intent intent = new Intent(mContext, ChatActivity.class);
						intent.putExtra("com.sportq.fromid", chatMsgEntity.getFromId());
						intent.putExtra("com.sportq.thumburl", chatMsgEntity.getFromImgUrl());
						intent.putExtra("com.sportq.friendName", chatMsgEntity.getFromName());
						intent.putExtra("com.sportq.sex", chatMsgEntity.getFromSex());
						intent.putExtra("com.sportq.chatMsgType", chatMsgEntity.getChatMsgType());
						intent.putExtra("com.sportq.atFlg", chatMsgEntity.getAtFlg());
						// CLEAR_TOP reuses an existing ChatActivity instead of stacking another
						// one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						if ("8".equals(chatMsgEntity.getChatMsgType())) {
							intent.putExtra("jump.flg", "group.chat");
						}
						// The group flag for this sender is reset to "0" before the chat screen
						// starts.
						chatMsgDB.setChatGroupIsFlg(chatMsgEntity.getFromId(), "0");
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					}
				}
			});
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
						long id) {
					final ChatMsgEntity clickedEntity = (ChatMsgEntity) parent.getAdapter().getItem(position);
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(mContext.getResources().getString(R.string.operate));
					String[] str = new String[] {
							mContext.getResources().getString(R.string.MSG_Q0026),
							mContext.getResources().getString(R.string.MSG_Q0098),
							mContext.getResources().getString(R.string.per_info_cancel) };
					builder.setItems(str, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The editor is committed after the switch for every choice, including
							// cancel.
							SharedPreferences settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
							SharedPreferences.Editor settingEditor = settingPreference.edit();
							switch (which) {
							case 0: // 删除
								String delFriendid = clickedEntity.getFromId();
								// This id also clears the XD count. For "10006" only deleteList is
								// called, while every other id is removed from both the message
								// and list tables.
								if ("10000".equals(delFriendid)) {
									StringUtils.clearXDCount(mContext);
								}
								if("10006".equals(delFriendid)) {
									chatMsgDB.deleteList(delFriendid);
								} else {
									chatMsgDB.delChatMsgFriendId(delFriendid);// 删除消息数据库中该条信息
									chatMsgDB.delChatListFriendId(delFriendid);  // 删除该消息对象
								}
								// Blanks the saved setting value that is keyed by this sender id.
								settingEditor.putString(delFriendid, "");
								showPriLetterView();
								dialog.dismiss();
								break;
							case 1: // 清空消息
								StringUtils.clearXDCount(mContext);
								// The tab count is rebuilt from the comment and "cheer" counts
								// only, because chat unread is zeroed on the next line.
								SportQApplication.pushTabPriCount = SportQApplication.pushCommentCount + SportQApplication.pushMsgCount;
								SportQApplication.pushUnreadCount = 0;
								chatMsgDB.delChatMsg();
								chatMsgDB.delChatList();
								chatMsgDB.deleteList("10006");
								// A failure to delete the file is only logged, so the DB clearing
								// above still counts as done.
								try {
									SportQPriLetterAPI.delFile();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// This must run before clear(), since afterwards the loop has no
								// ids to blank.
								for (ChatMsgEntity chatMsg:chatMsgEntities) {
									settingEditor.putString(chatMsg.getFromId(), "");
								}
								chatMsgEntities.clear();
								// Refreshes the badges and reloads, which gives an empty list
								// after the deletes.
								updateUI();
								dialog.dismiss();
								break;
							case 2: // 退出该对话框
								dialog.dismiss();
								break;
							}
							settingEditor.commit();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
					return true;
				}
			});
		}
	}

	/**
	 * Refreshes when the list-state extra is "0" or the message extra is positive. A missing
	 * message extra defaults to -1, so on its own it does not refresh.
	 */
	public void onReceive(Context context, Intent intent) {
		String chatListState = intent.getStringExtra("com.sportq.websocket.sendIntent.chatmsgliststate");
		int message = intent.getIntExtra("com.sportq.websocket.chatmsg", -1);
		if ("0".equals(chatListState) || message > 0) {
			showPriLetterView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SportQApplication.NotiyBoolean = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the MoveWays exit animation. Every key returns false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			MoveWays.getInstance(mContext).Out();
		}
		return false;
	}

	/**
	 * Each launching row checks and then sets the shared clickFLg, so a second tap can't open a
	 * screen twice. The flag stays true until another screen resets it, as RankingLikeActivity
	 * does in onResume.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comment_ly:
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent2 = new Intent(mContext, MsgViewActivity.class);
				intent2.putExtra("title", "评论/提到");
				intent2.putExtra("msgtype", "1");
				intent2.putExtra("msgLand", "0");
				intent2.putExtra("count", SportQApplication.pushCommentCount);
				SportQApplication.rightViewLoaderMoreBgFlg = true;
				mContext.startActivity(intent2);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
				break;
			case R.id.info_ly:
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, MsgViewActivity.class);
				intent.putExtra("title", "加油");
				intent.putExtra("msgtype", "2");
				intent.putExtra("msgLand", "0");
				intent.putExtra("count", SportQApplication.pushMsgCount);
				SportQApplication.rightViewLoaderMoreBgFlg = true;
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
				break;
			case R.id.trend_ly:
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent3 = new Intent(mContext, TrendsActivity.class);
				intent3.putExtra("title", "动向");
				intent3.putExtra("onRefreshFlg", "update");
				SportQApplication.rightViewLoaderMoreBgFlg = true;
				mContext.startActivity(intent3);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
				break;
			case R.id.back_tv:
				finish();
				whenFinish();
				// This is the only path that drops the static reference to this screen.
				SportQApplication.PriLetterViewActivity = null;
				break;
			case R.id.chat_hint:
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent4 = new Intent(mContext, SelectPartnerActivity.class);
				intent4.putExtra("idFlag", "0");
				intent4.putExtra("chat_flg", true);
				intent4.putExtra("jump.flg", "group.chat.first.choise");
				intent4.putExtra("chooseOneGroup", "1");
				((Activity)mContext).startActivityForResult(intent4, 2);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
				break;
			}
		}
	};

}
