/*
 * Backs the fixed seven-row settings list of a group chat. Row 0 is a grid of member avatars with
 * add and remove tiles. Rows 1 to 5 are name, member limit, do-not-disturb, clear history and
 * report, and row 6 is the delete-and-exit button. getView binds a recycled ViewHolder,
 * setDataForLayout chooses and fills the visible parts of each row, and controlClickAction
 * attaches the click that opens the matching dialog or action. Rename, member removal and exit
 * call SportQGroupChatAPI and, on a "YES" result, update ChatGroupDB, ChatMsgDB, GroupUserDB and
 * the shared chatUserList before telling the caller through the static GroupActionListener.
 * setChatGroupEntity and setStrGroupId must be called before the list is shown. Member delete mode
 * lives in addDelShowFlg plus per-member delete flags, and each change to it is followed by
 * notifyDataSetChanged so the grid is rebuilt.
 */
package com.syrotor.activitys.new_chatting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.issue.SelectPartnerActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQGroupChatAPI;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.GroupChatSettingHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.OutGroupHandler;
import com.syrotor.json.UpdateGroupNameHandler;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 群聊信息适配器
 *
 */
public class GroupChatAdapter extends BaseAdapter {

	/**
	 * Must be an Activity for inviting members: addGroupChatUser casts it to start
	 * SelectPartnerActivity for a result.
	 */
	private Context mContext;
	/**
	 * Title view that lives outside the list; delSuccessAction rewrites it with the member count
	 * read back from GroupUserDB.
	 */
	private TextView group_chat_info_name;
	/** 消息列表DB操作类 */
	private ChatMsgDB chatMsgDB = null;
	/** 群组成员列表 */
	private ArrayList<ChatGroupEntity> chatUserList;
	/**
	 * True in normal mode, where the add and remove tiles are shown; false in member delete mode.
	 * A long press or the remove tile sets it to false, and a tap on the grid background sets it
	 * back to true.
	 */
	private boolean addDelShowFlg = true;
	/** 用户头像的大小 */
	private int iconSize = (int) (SportQApplication.displayWidth*0.16);
	/** 群组名称 */
	private String strGName = null;
	/** 修改前的群聊名称 */
	private String strGroupName;
	/** 群组的ID */
	private String strGroupId;
	/** 群信息 */
	private ChatGroupEntity chatGroupEntity;
	/** 消息免打扰状态监听器 */
	private MsgHintListener msgHintListener;
	/** 消息监听器对象 */
	private static GroupActionListener listener;

	/**
	 * A null member list is replaced by an empty one, so the size checks in the grid and in the
	 * actions work. The group entity and group id still have to be supplied through their setters
	 * before the first getView, because binding reads both.
	 */
	public GroupChatAdapter(Context context, ArrayList<ChatGroupEntity> mChatUserList,TextView group_title_name) {
		this.mContext = context;
		this.group_chat_info_name = group_title_name;
		this.chatUserList = mChatUserList;
		if(this.chatUserList == null){
			this.chatUserList = new ArrayList<ChatGroupEntity>();
		}
		chatMsgDB = new ChatMsgDB(context);
	}

	@Override
	public int getCount() {
		// The settings screen always has seven rows, matched one to one by the cases in
		// setDataForLayout. Changing this count needs a matching case there and in
		// controlClickAction.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object, so the item is just its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Every row inflates the same layout. The row setters show or hide its parts per position,
		// so a recycled view can serve any row.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.group_chat_item01, null);
			holder = new ViewHolder();
			// 空间0
			holder.space01 = (TextView) view.findViewById(R.id.space01);
			// 空间1
			holder.space02 = (TextView) view.findViewById(R.id.space02);
			holder.group_chat_hint = (TextView) view.findViewById(R.id.group_chat_hint);
			// 分割线
			holder.line = (RelativeLayout) view.findViewById(R.id.line);
			// 空间2
			holder.space05 = (TextView) view.findViewById(R.id.space05);
			// 空间3
			holder.space06 = (TextView) view.findViewById(R.id.space06);
			// 群组用户列表
			holder.user_layout = (LinearLayout) view.findViewById(R.id.user_layout);
			// 群聊设置项布局
			holder.gcItemLayout= (RelativeLayout) view.findViewById(R.id.group_chat_name_layout);
			// 设置项的内容
			holder.group_chat_name = (TextView) view.findViewById(R.id.group_chat_name);
			// 删除并退出按钮
			holder.del_group_chat = (Button) view.findViewById(R.id.del_group_chat);
			// 群消息提醒标志
			holder.group_msg_flg = (ImageView) view.findViewById(R.id.group_msg_flg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Data first, then listeners. Both are redone on every bind because a recycled view may
		// last have shown a different position.
		setDataForLayout(holder, position);
		controlClickAction(holder, position);
		return view;
	}

	/**
	 * 给控件设置数据
	 *
	 * @param holder
	 * @param index
	 */
	private void setDataForLayout(ViewHolder holder, int index) {
		// Reset before the switch so a recycled view does not keep the flag from the
		// do-not-disturb row; only setMsgDoNotDisturb turns it on again.
		holder.group_msg_flg.setVisibility(View.GONE);
		switch (index) {
		case 0:
			setGroupUserIcon(holder);
			break;
		case 1:
			setGroupName(holder);
			break;
		case 2:
			setGroupNumber(holder);
			break;
		case 3:
			setMsgDoNotDisturb(holder);
			break;
		case 4:
			setClearChatRecord(holder);
			break;
		case 5:
			setReport(holder);
			break;
		case 6:
			setDelExist(holder);
			break;
		}
	}

	/**
	 * 设置各项的点击事件
	 *
	 * @param holder
	 * @param position
	 */
	private void controlClickAction(final ViewHolder holder, final int position) {
		// Row 0 is the member grid and gets its own tap handler. All other rows share one listener
		// on the setting item that switches on the captured position, and positions 2 and 6 have
		// no case, so tapping them does nothing.
		if (position != 0) {
			holder.gcItemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (position) {
							case 1:
								// Renaming is only offered while the local member table still
								// lists the current user in this group; otherwise a toast says the
								// user was removed.
								String strUserId = SportQApplication.getInstance().getUserID();
								boolean isBol = GroupUserDB.getInstance(mContext).checkSelf(strGroupId,strUserId);
								if(isBol){
									changeGroupNameAction(holder.group_chat_name);
								}else{
									ToastConstantUtil.showLongText(mContext, "你已被移出了当前的群聊");
								}
								break;
							case 3:
								groupMsgRemindAction(holder);
								break;
							case 4:
								delGroupChatRecord();
								break;
							case 5:
								tipOffAction();
								break;
							}
						}
					});
			// Attached for every non-zero row, but the button is only visible on row 6 through
			// setDelExist. Without a network nothing happens.
			holder.del_group_chat.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (GroupChatUtils.checkNetwork()) {
								delExistAction();
							}
						}
					});
		} else {
			// A tap on the grid background leaves delete mode. Every member's delete flag is
			// cleared and addDelShowFlg restored, and the rebuild then hides the delete marks and
			// brings back the add and remove tiles. With an empty list nothing happens.
			holder.user_layout.setOnClickListener(new View.OnClickListener() {
						@SuppressWarnings("unused")
						@Override
						public void onClick(View v) {
							if (chatUserList == null || chatUserList.size() == 0) {
							} else {
								for (int i = 0; i < chatUserList.size(); i++) {
									chatUserList.get(i).setUserIconDelFlg(null);
								}
								addDelShowFlg = true;
								// 退出删除模式并刷新
								notifyDataSetChanged();
							}
						}
					});
		}
	}

	/**
	 * 修改群聊名称
	 *
	 * @param groupChatName
	 */
	private void changeGroupNameAction(final TextView groupChatName) {
		// Opens a single-line editor prefilled with the current name, rendered with smiley spans,
		// with the cursor placed at its end.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		// 下面是整个的标题及样式的控制
		content.setSingleLine(true);
		// strGroupName keeps the name from before editing so the confirm handler can skip the
		// request when nothing changed; null becomes an empty string.
		strGroupName = chatGroupEntity.getGroupName();
		if (strGroupName == null) {
			strGroupName = "";
		}
		if (!StringUtils.isNull(strGroupName)) {
			content.setText(SmileyParser.getInstance(mContext).addSmileySpans(strGroupName));
			content.setSelection(strGroupName.length());
		}
		builder.setTitle("群聊名称");
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// This default handler is replaced after show(). A listener set directly on the button
		// does not dismiss the dialog by itself, which lets invalid input keep the dialog open.
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
		builder.setView(content);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Replaces the confirm behaviour now that the button exists; getButton returns it only
		// after show().
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 真实内容
						String strContent =  content.getText().toString();
						// 长度规则计算
						int tempCount = EditTextLimitedUtils.String_length(strContent);
						if (!StringUtils.isNull(strContent)) {
							if (tempCount > 32) {
								Toast.makeText(mContext, "群聊名称不允许超过16 个汉字",Toast.LENGTH_LONG).show();
							} else {
								// Text equal to the old name only closes the dialog. Otherwise a
								// progress dialog opens, and groupNameSubmit closes it on each of
								// its outcomes: success, refusal, request failure and no network.
								dialog.dismiss();
								// 群聊名称修改一致不提交
								if (!strGroupName.equals(strContent)) {
									DialogUtil.getInstance().creatProgressDialog(
											mContext, "请稍后");
									groupNameSubmit(strContent, groupChatName);
								}
							}
						}
					}
				});
	}

	/**
	 * 免打扰提示标志
	 *
	 * @param holder
	 */
	private void groupMsgRemindAction(ViewHolder holder) {
		// The current state is read from the flag's visibility, which setMsgDoNotDisturb shows
		// exactly when the entity's flag is "0". A tap flips it: a visible flag leads to "1" and
		// onMsgDontHint, a hidden one leads to "0" and onMsgHint.
		String strMsgHint;
		if (holder.group_msg_flg.getVisibility() == View.VISIBLE) {
			strMsgHint = "1";
			ChatGroupDB.getInstance(mContext).setChatGroupNotifiFlg(strGroupId,strMsgHint);
			chatGroupEntity.setNotifiFlg(strMsgHint);
			if(msgHintListener!=null) {
				msgHintListener.onMsgDontHint();
			}
		} else {
			strMsgHint = "0";
			ChatGroupDB.getInstance(mContext).setChatGroupNotifiFlg(strGroupId,strMsgHint);
			chatGroupEntity.setNotifiFlg(strMsgHint);
			if(msgHintListener!=null) {
				msgHintListener.onMsgHint();
			}
		}
		// The local DB, the entity and the row are updated before the server call. Both callbacks
		// are empty, so the server's answer does not change the local state afterwards.
		notifyDataSetChanged();
		String strUserId = SportQApplication.getInstance().getUserID();
		// Sends the key "key_01" and the new flag together with the current user and the group id.
		SportQGroupChatAPI.getInstance(mContext).getGc_f("key_01",strMsgHint, strUserId, strGroupId, new SportQApiCallBack.GroupChatSettingListener() {
					@Override
					public void reqSuccess(GroupChatSettingHandler.GroupChatSettingResult result) {
					}
					@Override
					public void reqFail() {
					}
		});
	}

	/**
	 * 删除群聊聊天记录
	 */
	private void delGroupChatRecord() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确定删除群的聊天记录吗？");
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion runs on a worker thread. It posts a message with what = 1 to
						// the static handler, which closes this progress dialog and calls
						// onGroupChatRecordClear. The 200 ms sleep delays that message, so the
						// dialog stays up at least that long.
						DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
						new Thread(new Runnable() {
							@Override
							public void run() {
								chatMsgDB.delChatMsgFriendId(strGroupId);
								try {
									Thread.sleep(200);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}).start();
					}
				});
		// Cancel passes a null listener, so the dialog just closes.
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * 举报
	 */
	private void tipOffAction() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		// The same resource string serves as the title here and as the empty-input toast below.
		builder.setTitle(mContext.getResources().getString(R.string.MSG_Q0048));
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
		builder.setView(content);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// As with renaming, the confirm handler is replaced after show(), so empty text keeps the
		// dialog open and shows the MSG_Q0048 toast. The dialog closes only when a network is
		// present and the report task has been started.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// 获取消息内容
							String strContent = content.getText().toString();
							// 判断举报消息内容是否为空，如果不为空则提交到服务器，否已则出提示
							if (strContent != null && !"".equals(strContent)) {
								InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
								if (GroupChatUtils.checkNetwork()) {
									DialogUtil.getInstance().creatProgressDialog(mContext, "正在提交");
									// The task gets an empty argument array; its data comes
									// through the constructor, with the group id sent as the
									// complained-about id. An AsyncTask instance is started
									// through AsyncTaskInstrumentation.execute, and anything else
									// through its own execute.
									String[] args = {};
									ExposeUserThread  thread = new ExposeUserThread(strGroupId,strContent);
									if(thread instanceof AsyncTask<?, ?, ?>){
										AsyncTaskInstrumentation.execute((AsyncTask<String, ?, ?>) thread, args);
									}else{
										thread.execute(args);
									}
									dialog.dismiss();
								} else {
									ToastConstantUtil.showLongText(mContext, "当前没有网络，请稍后再试");
								}
							} else {
								ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0048));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 修改群组名称
	 *
	 * @param strContent
	 * @param groupChatName
	 */
	private void groupNameSubmit(final String strContent,final TextView groupChatName) {
		// The photo is reloaded from ChatGroupDB when a row exists, so the rename request carries
		// the stored group photo together with the new name.
		if (GroupChatUtils.checkNetwork()) {
			ChatGroupEntity chatGroupEntityDB = ChatGroupDB.getInstance(mContext).findChatGroupInfo(strGroupId);
			if(chatGroupEntityDB != null){
				chatGroupEntity.setGroupPhoto(chatGroupEntityDB.getGroupPhoto());
			}
			String strUserId = SportQApplication.getInstance().getUserID();
			String strUserName = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
			SportQGroupChatAPI.getInstance(mContext).getGc_b(strUserId,strGroupId,strContent, chatGroupEntity.getGroupPhoto(),strUserName,
				new SportQApiCallBack.UpdataChatGroupNameListener() {
					@Override
					public void reqSuccess(UpdateGroupNameHandler.UpdateGroupChatResult result) {
						// On "YES" the name is written to the visible label, the entity, the group
						// table, the message table and the static ChatActivity.fromName. A system
						// tag message with the server's tag text is then stored and the listener
						// is told.
						if ("YES".equals(result.getResult())) {
							DialogUtil.getInstance().closeDialog();
							groupChatName.setText(SmileyParser
									.getInstance(mContext).addSmileySpans(strContent));
							String strGroupId = chatGroupEntity.getGroupId();
							chatGroupEntity.setGroupName(strContent);
							// 群信息表里面的名称修改
							ChatGroupDB.getInstance(mContext).setChatGroupName(strGroupId,strContent);
							// 消息表里面群名称修改
							chatMsgDB.updateChatGroupName(strGroupId, strContent);
							// 聊天画面的标题
							ChatActivity.fromName = strContent;
							ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
							chatMsgEntity.setFromId_g(chatGroupEntity.getGroupId());
							chatMsgEntity.setFromImgUrl_g(chatGroupEntity.getGroupPhoto());
							// The sender name of the tag falls back to the backup name when the
							// group name is empty.
							strGroupName = chatGroupEntity.getGroupName();
							if (StringUtils.isNull(strGroupName)) {
								strGroupName = chatGroupEntity.getGroupNameBk();
							}
							chatMsgEntity.setFromName_g(strGroupName);
							chatMsgEntity.setMsgContent(result.getStrTag());
							chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
							// Type "8" with file flag "3", fort "f" and sorf "4" is the same
							// combination delSuccessAction uses for its member-removed notice.
							chatMsgEntity.setChatMsgType("8");
							chatMsgEntity.setBinaryFileFlag("3");
							chatMsgEntity.setFort("f");
							chatMsgEntity.setSorf("4");
							chatMsgDB.insertTag(chatMsgEntity);
							if (listener != null) {
								listener.onShotOffAction();
							}
						} else {
							// Any other result shows the server's message and changes nothing
							// locally.
							DialogUtil.getInstance().closeDialog();
							Toast.makeText(mContext,
									result.getMessage(), Toast.LENGTH_LONG)
									.show();
						}
					}
					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(mContext, "修改失败",Toast.LENGTH_LONG).show();
					}
				});
		} else {
			// Without a network the progress dialog opened by the caller is closed and the
			// MSG_Q0048 text is shown.
			DialogUtil.getInstance().closeDialog();
			ToastConstantUtil.showShortText(mContext,R.string.MSG_Q0048);
		}

	}

	/**
	 * 删除退出群聊
	 */
	private void delExistAction() {
		// With an empty member list the confirm does nothing. Otherwise, if GroupUserDB still
		// lists the current user, the server is asked to remove them; if not, the server is
		// skipped and only local data is cleared through existSuccess.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("删除并退出后，将不再接收此群聊信息");
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (chatUserList == null || chatUserList.size() == 0) {
						} else {
							DialogUtil.getInstance().creatProgressDialog(mContext, "退出并删除");
							String strExistUserId = SportQApplication.getInstance().getUserID();
							boolean isBol = GroupUserDB.getInstance(mContext).checkSelf(strGroupId,strExistUserId);
							if(isBol){
								delExistApiByTap(strExistUserId);
							}else{
								existSuccess();
							}

						}
					}
				});
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * 删除退出群聊调用接口
	 *
	 * @param strExistUserId
	 */
	private void delExistApiByTap(String strExistUserId) {
		// Describes the group as it will be after the current user leaves: the other members,
		// their icons from GroupChatUtils.getGroupIcon and, for an unnamed group, a name made from
		// their names.
		String strUserId = SportQApplication.getInstance().getUserID();
		ArrayList<ChatGroupEntity> userList = new ArrayList<ChatGroupEntity>();
		String strUid = SportQApplication.getInstance().getUserID();
		StringBuilder strBuilder = new StringBuilder();
		for(ChatGroupEntity uEntity:chatUserList){
			if(!uEntity.getUserId().equals(strUid)){
				userList.add(uEntity);
				strBuilder.append(uEntity.getUserName());
				strBuilder.append("、");
			}
		}
		ArrayList<File> fileList = GroupChatUtils.getGroupIcon(userList, mContext);
		String strUserName = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
		String strGCName = chatGroupEntity.getGroupName();
		// For an unnamed group the joined names lose the trailing separator and are cut to 30
		// characters. With others named A and B the builder holds "A、B、" and the name becomes
		// "A、B". A named group keeps its name, and an unnamed group with no other members keeps
		// its empty name.
		if(StringUtils.isNull(strGCName) && !StringUtils.isNull(strBuilder.toString())){
			strGCName = strBuilder.toString().substring(0,strBuilder.toString().length() - 1);
			if(strGCName.length()>30){
				strGCName = strGCName.substring(0,30);
			}
		}
		// The leaving user is passed both as the requester and as the user to remove.
		SportQGroupChatAPI.getInstance(mContext).getGc_c(strUserId,strGroupId,strExistUserId, fileList,strGCName,strUserName,
					new SportQApiCallBack.OutGroupDataListener() {
						@Override
						public void reqSuccess(OutGroupHandler.OutGroupResult outresult) {
							delExistAction(outresult);
						}
						@Override
						public void reqFail() {
							// On failure a toast is shown and the progress dialog closes; local
							// data is kept.
							Toast.makeText(mContext,"删除并退出失败",Toast.LENGTH_LONG).show();
							DialogUtil.getInstance().closeDialog();
						}
				});
	}

	/**
	 * Clears local data only when the server answers "YES". Any other answer closes the progress
	 * dialog and shows the server's message.
	 */
	private void delExistAction(OutGroupHandler.OutGroupResult outresult) {
		if ("YES".equals(outresult.getResult())) {
			existSuccess();
		} else {
			DialogUtil.getInstance().closeDialog();
			Toast.makeText(mContext, outresult.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Closes the progress dialog, deletes the group, its messages, its chat list entry and its
	 * member rows from local storage, and then calls onDelExist.
	 */
	private void existSuccess() {
		DialogUtil.getInstance().closeDialog();
		// 删除群信息
		ChatGroupDB.getInstance(mContext).deleteChatGroup(strGroupId);
		// 删除消息列表
		chatMsgDB.delChatMsgFriendId(strGroupId);
		// 删除聊天列表
		chatMsgDB.delChatListFriendId(strGroupId);
		// 删除群成员列表
		GroupUserDB.getInstance(mContext).deleteGroupUser(strGroupId);
		if (listener != null) {
			listener.onDelExist();
		}
	}

	/**
	 * 群成员信息
	 *
	 * @param holder
	 */
	private void setGroupUserIcon(ViewHolder holder) {
		// Shows only the grid parts of the shared layout.
		holder.space01.setVisibility(View.VISIBLE);
		holder.user_layout.setVisibility(View.VISIBLE);
		holder.space02.setVisibility(View.VISIBLE);
		holder.gcItemLayout.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		holder.space05.setVisibility(View.GONE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		// The owner gets two extra tiles (add and remove), anyone else gets one (add). With 5
		// members the owner needs 7 tiles and anyone else 6.
		String strCreateId = chatGroupEntity.getCaretId();
		String strUserId = SportQApplication.getInstance().getUserID();
		// 计算成员数+“+” “-” IconView个数
		int allUserCount = 0;
		if (strUserId.equals(strCreateId)) {
			allUserCount = chatUserList.size() + 2;
		} else {
			allUserCount = chatUserList.size() + 1;
		}
		// 计算IconView的行数
		int userIconLine = 0;
		// Four tiles per row, rounded up: 7 tiles give 7 / 4 + 1 = 2 rows, and 8 tiles give
		// exactly 2.
		if (allUserCount % 4 == 0) {
			userIconLine = allUserCount / 4;
		} else {
			userIconLine = (allUserCount) / 4 + 1;
		}
		LogUtils.e("群头像的组数一共有：" + String.valueOf(userIconLine) + " 行");
		// The grid is rebuilt from scratch on every bind, so the rows added earlier are dropped
		// first.
		holder.user_layout.removeAllViews();
		for (int i = 0; i < userIconLine; i++) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.group_chat_user_item_layout, null);
			MainImageView user_icon01 = (MainImageView) view.findViewById(R.id.user_icon01);
			MainImageView user_icon02 = (MainImageView) view.findViewById(R.id.user_icon02);
			MainImageView user_icon03 = (MainImageView) view.findViewById(R.id.user_icon03);
			MainImageView user_icon04 = (MainImageView) view.findViewById(R.id.user_icon04);
			// Every tile gets the long press that starts delete mode. setUserAddDelIcon removes it
			// again in two of its branches.
			setOnLongClickAction(user_icon01);
			setOnLongClickAction(user_icon02);
			setOnLongClickAction(user_icon03);
			setOnLongClickAction(user_icon04);
			TextView user_name01 = (TextView) view.findViewById(R.id.user_name01);
			TextView user_name02 = (TextView) view.findViewById(R.id.user_name02);
			TextView user_name03 = (TextView) view.findViewById(R.id.user_name03);
			TextView user_name04 = (TextView) view.findViewById(R.id.user_name04);
			ImageView user_del01 = (ImageView) view.findViewById(R.id.user_del01);
			ImageView user_del02 = (ImageView) view.findViewById(R.id.user_del02);
			ImageView user_del03 = (ImageView) view.findViewById(R.id.user_del03);
			ImageView user_del04 = (ImageView) view.findViewById(R.id.user_del04);
			ImageView user_atflg01 = (ImageView) view.findViewById(R.id.user_atflg01);
			ImageView user_atflg02 = (ImageView) view.findViewById(R.id.user_atflg02);
			ImageView user_atflg03 = (ImageView) view.findViewById(R.id.user_atflg03);
			ImageView user_atflg04 = (ImageView) view.findViewById(R.id.user_atflg04);
			setDelBtnOnClickAction(user_del01);
			setDelBtnOnClickAction(user_del02);
			setDelBtnOnClickAction(user_del03);
			setDelBtnOnClickAction(user_del04);
			// Slot k of row i shows member i*4+k while that index is inside the list; past the end
			// the slot goes to setUserAddDelIcon. With 5 members and the owner viewing
			// (allUserCount 7), row 1 holds member 4, the add tile at index 5, the remove tile at
			// index 6, and index 7, which matches neither tile.
			int userIconIndex01 = i * 4 + 0;
			// 头像1
			if (userIconIndex01 < chatUserList.size()) {
				String strUserDelFlg = chatUserList.get(userIconIndex01).getUserIconDelFlg();
				String strAtFlg = chatUserList.get(userIconIndex01).getIdent();
				String strURL = chatUserList.get(userIconIndex01).getUserPhoto();
				setUserInfo(user_icon01,user_name01,strURL,chatUserList.get(userIconIndex01).getUserName(),
							userIconIndex01, strUserDelFlg,user_del01, user_atflg01, strAtFlg);
				setIconOnClickAction(user_icon01, user_name01, strUserDelFlg,user_del01);
			} else {
				// allUserCount - 1 is passed as allCount. For the owner with n members, index n
				// hits the add branch and index n + 1 the remove branch. For anyone else allCount
				// equals n, so index n hits the second branch, which shows an add tile for
				// non-owners.
				setUserAddDelIcon(userIconIndex01, allUserCount - 1,user_icon01, user_icon02, user_icon03, user_icon04,
							user_name01, holder.user_layout, view,user_del01);
				// Once an index lies beyond allUserCount, the rest of the row is left as it is,
				// the row is added and the whole grid is finished. Otherwise the row is added
				// after its fourth slot.
				if (userIconIndex01 > allUserCount) {
					holder.user_layout.addView(view);
					return;
				}
			}
			int userIconIndex02 = i * 4 + 1;
			// 头像2
			if (userIconIndex02 < chatUserList.size()) {
				String strUserDelFlg = chatUserList.get(userIconIndex02).getUserIconDelFlg();
				String strAtFlg = chatUserList.get(userIconIndex02).getIdent();
				String strURL = chatUserList.get(userIconIndex02).getUserPhoto();
				setUserInfo(user_icon02,user_name02,strURL,chatUserList.get(userIconIndex02).getUserName(),
							userIconIndex02,strUserDelFlg, user_del02, user_atflg02, strAtFlg);
				setIconOnClickAction(user_icon02, user_name02, strUserDelFlg,user_del02);
			} else {
				setUserAddDelIcon(userIconIndex02, allUserCount - 1,user_icon02, user_icon03, user_icon03, user_icon04,
							user_name02, holder.user_layout, view,user_del02);
				if (userIconIndex02 > allUserCount) {
					holder.user_layout.addView(view);
					return;
				}
			}
			int userIconIndex03 = i * 4 + 2;
			// 头像3
			if (userIconIndex03 < chatUserList.size()) {
				String strUserDelFlg = chatUserList.get(userIconIndex03).getUserIconDelFlg();
				String strAtFlg = chatUserList.get(userIconIndex03).getIdent();
				String strURL = chatUserList.get(userIconIndex03).getUserPhoto();
				setUserInfo(user_icon03,user_name03,strURL,chatUserList.get(userIconIndex03).getUserName(),
							userIconIndex03,strUserDelFlg, user_del03, user_atflg03,strAtFlg);
				setIconOnClickAction(user_icon03, user_name03, strUserDelFlg,user_del03);
			} else {
				setUserAddDelIcon(userIconIndex03, allUserCount - 1,user_icon03, user_icon04, user_icon04, user_icon04,
							user_name03, holder.user_layout, view,user_del03);
				if (userIconIndex03 > allUserCount) {
					holder.user_layout.addView(view);
					return;
				}
			}
			int userIconIndex04 = i * 4 + 3;
			if (userIconIndex04 < chatUserList.size()) {
				String strUserDelFlg = chatUserList.get(userIconIndex04).getUserIconDelFlg();
				String strAtFlg = chatUserList.get(userIconIndex04).getIdent();
				String strURL = chatUserList.get(userIconIndex04).getUserPhoto();
				setUserInfo(user_icon04,user_name04,strURL,chatUserList.get(userIconIndex04).getUserName(),
							userIconIndex04,strUserDelFlg, user_del04, user_atflg04, strAtFlg);
				setIconOnClickAction(user_icon04, user_name04, strUserDelFlg,user_del04);
			} else {
				setUserAddDelIcon(userIconIndex04, allUserCount - 1,user_icon04, null, null, null,user_name04,
										holder.user_layout, view,user_del04);
				if (userIconIndex04 > allUserCount) {
					holder.user_layout.addView(view);
					return;
				}
			}
			holder.user_layout.addView(view);
		}
	}

	/**
	 * 群成员长按
	 *
	 * @param userIcon
	 */
	private void setOnLongClickAction(final MainImageView userIcon) {
		// Delete mode is entered only when the current user is the first entry of chatUserList.
		// Every other member gets delete flag "1" and the first stays unmarked. Returning true
		// consumes the long press, so the tile's click does not also fire.
		userIcon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String strUserId = SportQApplication.getInstance().getUserID();
				if (chatUserList == null || chatUserList.size() == 0) {
				} else {
					if (strUserId.equals(chatUserList.get(0).getUserId())) {
						for (int i = 0; i < chatUserList.size(); i++) {
							if(i != 0){
								chatUserList.get(i).setUserIconDelFlg("1");
							}
						}
						addDelShowFlg = false;
						// 进入删除模式并刷新
						notifyDataSetChanged();
					}
				}
				return true;
			}
		});
	}

	private void setIconOnClickAction(final MainImageView userIcon,final TextView user_name,
			final String strDelFlg, final ImageView delBtn) {
		// strDelFlg is the flag captured when the tile was bound. A mode change rebuilds the grid
		// with fresh listeners, so the captured value matches what is shown.
		userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(strDelFlg)) {
					if (GroupChatUtils.checkNetwork()) {
						delUserAction(delBtn);
					}
				} else {
					// The member index comes from the tag setUserInfo put on the name view. The
					// profile screen is opened with that member's id and relationFlag "5".
					int index = Integer.valueOf(String.valueOf(user_name.getTag()));
					Intent idIntent = new Intent(mContext,HostEventsActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
					// an Activity.
					idIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle extra = new Bundle();
					extra.putString("userid",String.valueOf(chatUserList.get(index).getUserId()));
					extra.putString("relationFlag","5");
					idIntent.putExtras(extra);
					mContext.startActivity(idIntent);
					MoveWays.getInstance(mContext).In();
				}
			}
		});
	}

	private void setDelBtnOnClickAction(final ImageView delBtn) {
		// The delete mark removes the member whose index setUserInfo stored in its tag, after a
		// network check.
		delBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (GroupChatUtils.checkNetwork()) {
							delUserAction(delBtn);
						}
					}
				});
	}

	/**
	 * 删除群组成员
	 *
	 * @param delBtn
	 */
	private void delUserAction(final ImageView delBtn) {
		// Opens the progress dialog that delSuccessAction or the failure callback closes.
		DialogUtil.getInstance().creatProgressDialog(mContext,"正在移除参与人...");
		String strUserId = SportQApplication.getInstance().getUserID();
		strGName = chatGroupEntity.getGroupName();
		// 要删除的对象
		final int remIndex = Integer.valueOf(String.valueOf(delBtn.getTag()));
		// The request describes the group without that member: the remaining members, including
		// the current user, and their icons.
		ArrayList<ChatGroupEntity> mChatUserList = new ArrayList<ChatGroupEntity>();
		String strUid = String.valueOf(chatUserList.get(remIndex).getUserId());
		for(int i=0;i<chatUserList.size(); i++){
			if(!strUid.equals(chatUserList.get(i).getUserId())){
				ChatGroupEntity chatEntity = new ChatGroupEntity();
				chatEntity = chatUserList.get(i);
				mChatUserList.add(chatEntity);
			}
		}
		// An unnamed group gets a name built from the remaining names, as in delExistApiByTap, for
		// example "A、B" from "A、B、", cut to 30 characters. strGName stays in the field because
		// delSuccessAction reuses it for the notice sender and the backup name, so the two must
		// run as a pair.
		if(StringUtils.isNull(strGName)){
			StringBuilder strBuilder = new StringBuilder();
			for(ChatGroupEntity entity:mChatUserList){
				strBuilder.append(entity.getUserName());
				strBuilder.append("、");
			}
			strGName = strBuilder.toString().substring(0,strBuilder.toString().length() - 1);
			if(strGName.length()>30){
				strGName = strGName.substring(0,30);
			}
		}
		ArrayList<File> fileList = GroupChatUtils.getGroupIcon(mChatUserList, mContext);
		String strUserName = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
		// The current user is the requester and the chosen member the user to remove. On failure
		// only the progress dialog closes.
		SportQGroupChatAPI.getInstance(mContext).getGc_c(strUserId,chatGroupEntity.getGroupId(),
					chatUserList.get(remIndex).getUserId(),fileList, strGName,strUserName,
				new SportQApiCallBack.OutGroupDataListener() {
					@Override
					public void reqSuccess(OutGroupHandler.OutGroupResult result) {
						delSuccessAction(remIndex, result);
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}
				});
	}

	private void delSuccessAction(int remIndex, OutGroupHandler.OutGroupResult result) {
		// Closes the dialog first, so every answer ends it.
		DialogUtil.getInstance().closeDialog();
		if ("YES".equals(result.getResult())) {
			// remIndex must still point at the same member that delUserAction read. The list is
			// not searched again before the member is removed from GroupUserDB and from
			// chatUserList.
			String strRemUserId = chatUserList.get(remIndex).getUserId();
			LogUtils.e("删除对象的UserId是：" + strRemUserId);
			// 从本地群成员表中移除
			GroupUserDB.getInstance(mContext).deleteGroupUser(strGroupId,strRemUserId);
			// 从成员列表中移除
			chatUserList.remove(remIndex);
			// 插入成员移除的提示消息
			if(result != null){
				// Stores a notice carrying the server's text so the chat shows that a member was
				// removed.
				String strMsgLabel = result.getStrFagOfficialt();
				ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
				chatMsgEntity.setFromId_g(chatGroupEntity.getGroupId());
				chatMsgEntity.setFromImgUrl_g(chatGroupEntity.getGroupPhoto());
				chatMsgEntity.setFromName_g(strGName);
				chatMsgEntity.setMsgContent(strMsgLabel);
				chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
				chatMsgEntity.setChatMsgType("8");
				chatMsgEntity.setBinaryFileFlag("3");
				chatMsgEntity.setFort("f");
				chatMsgEntity.setSorf("4");
				chatMsgDB.insertTag(chatMsgEntity);
			}
			// 更新本地和消息列表、聊天列表中的群信息
			String strGroupNetUrl = result.getStrGroupNetUrl();
			// The group photo and the derived name are written to the message and group tables
			// only when the server sent a new photo URL.
			if (!StringUtils.isNull(strGroupNetUrl)) {
				chatMsgDB.updateChatGroupPhoto(strGroupId, strGroupNetUrl);
				chatMsgDB.updateChatGroupName(strGroupId, strGName);
				ChatGroupDB.getInstance(mContext).setChatGroupPhoto(strGroupId,strGroupNetUrl);
				ChatGroupDB.getInstance(mContext).setChatGroupNameBk(strGroupId,strGName);
			}
			if (listener != null) {
				listener.onShotOffAction();
			}
			notifyDataSetChanged();
			// The title shows the member count read back from GroupUserDB, for example "聊天信息(4)"
			// for four stored members, and shows no count when the table holds none.
			String strName = "聊天信息";
			int size = GroupUserDB.getInstance(mContext).findGroupUserList(strGroupId).size();
			if(size!=0){
				strName = strName+"("+size+")";
			}
			group_chat_info_name.setText(strName);

		} else {
			Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 设置群成员ICON
	 *
	 * @param user_icon
	 * @param user_name
	 * @param strUrl
	 * @param curIndex
	 */
	private void setUserInfo(MainImageView user_icon, TextView user_name,
			String strUrl, String strUserName, int curIndex,String strUserDelFlg,
			ImageView delIcon,ImageView user_atflg,String strAtFlg) {
		// 参与人头像布局
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		// Every avatar is a centered square of iconSize, 16% of the display width, for example 172
		// px on a 1080 px wide display, and is cropped to fill.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		user_icon.setAdjustViewBounds(true);
		user_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		user_icon.setLayoutParams(params);
		user_icon.setVisibility(View.VISIBLE);
		SportQueue.getInstance().loadSportQImageView(strUrl,
				user_icon,null,"1");
		user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strUserName));
		// The index tag on the name view is what a tap reads to find the member for the profile
		// screen.
		user_name.setTag(curIndex);
		user_name.setVisibility(View.VISIBLE);
		// Ident "1" shows one badge, "2" another, and any other value leaves the badge space
		// invisible.
		if("1".equals(strAtFlg)){
			user_atflg.setVisibility(View.VISIBLE);
			user_atflg.setBackgroundResource(R.drawable.renzheng_img_small);
		}else if("2".equals(strAtFlg)){
			user_atflg.setVisibility(View.VISIBLE);
			user_atflg.setBackgroundResource(R.drawable.master);
		}else{
			user_atflg.setVisibility(View.INVISIBLE);
		}
		// The delete mark carries the same index for removal and shows only while the member's
		// delete flag is "1".
		delIcon.setTag(curIndex);
		if("1".equals(strUserDelFlg)){
			delIcon.setVisibility(View.VISIBLE);
		}else{
			delIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * + - 的控制
	 *
	 * @param allCount
	 */
	private void setUserAddDelIcon(int curIndex, int allCount,
			final MainImageView user_icon01, MainImageView user_icon02,
			MainImageView user_icon03, MainImageView user_icon04,
			TextView userName,LinearLayout user_layout,View view,
			ImageView userDelIcon) {
		// Only the view passed as user_icon01 is styled as a tile; the other three are only hidden
		// in the last branch.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// This is the add tile, hidden in delete mode. Once the list size reaches getGroupGrade,
		// for example 40 members with a grade of "40", a toast replaces the invite. getGroupGrade
		// must parse as an integer, or Integer.valueOf throws.
		if (curIndex == allCount - 1) {
			user_icon01.setScaleType(ImageView.ScaleType.FIT_XY);
			user_icon01.setLayoutParams(params);
			if (addDelShowFlg) {
				user_icon01.setVisibility(View.VISIBLE);
				// Removes the long press set at the start of the row, so holding the add tile does
				// not enter delete mode.
				user_icon01.setOnLongClickListener(null);
				user_icon01.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("unused")
					@Override
					public void onClick(View v) {
						if (chatUserList == null || chatUserList.size() == 0) {
						} else {
							if(chatUserList.size()>=Integer.valueOf(chatGroupEntity.getGroupGrade())){
								Toast.makeText(mContext,"该群聊人数已达上限",Toast.LENGTH_LONG).show();
							}else{
								addGroupChatUser();
							}
						}
					}
				});
			} else {
				user_icon01.setVisibility(View.INVISIBLE);
			}
			user_icon01.setImageResource(R.drawable.group_user_add);
			userName.setVisibility(View.INVISIBLE);
			userDelIcon.setVisibility(View.INVISIBLE);
		} else if (curIndex == allCount) {
			user_icon01.setScaleType(ImageView.ScaleType.FIT_XY);
			user_icon01.setLayoutParams(params);
			String strUserId = SportQApplication.getInstance().getUserID();
			if (addDelShowFlg && strUserId.equals(chatGroupEntity.getCaretId())) {
				user_icon01.setVisibility(View.VISIBLE);
				user_icon01.setOnLongClickListener(null);
				user_icon01.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("unused")
					@Override
					public void onClick(View v) {
						if (chatUserList == null || chatUserList.size() == 0) {
						} else {
							if (chatUserList.size() > 1) {
								for (int i = 0; i < chatUserList.size(); i++) {
									if(i != 0){
										chatUserList.get(i).setUserIconDelFlg("1");
									}
								}
								addDelShowFlg = false;
								notifyDataSetChanged();
							}
						}
					}
				});
				user_icon01.setImageResource(R.drawable.group_user_delete);
			} else {
				if (addDelShowFlg) {
					user_icon01.setVisibility(View.VISIBLE);
					user_icon01.setImageResource(R.drawable.group_user_add);
					user_icon01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (chatUserList == null || chatUserList.size() == 0) {
							} else {
								if(chatUserList.size()>=Integer.valueOf(chatGroupEntity.getGroupGrade())){
									Toast.makeText(mContext,"该群聊人数已达上限",Toast.LENGTH_LONG).show();
								}else{
									addGroupChatUser();
								}
							}
						}
					});
				} else {
					user_icon01.setVisibility(View.INVISIBLE);
				}
			}
			userName.setVisibility(View.INVISIBLE);
			userDelIcon.setVisibility(View.INVISIBLE);
		} else {
			// For any other index, the slots after this one, as passed by the caller, are hidden,
			// and null slots are skipped.
			if (user_icon02 != null) {
				user_icon02.setVisibility(View.INVISIBLE);
			}
			if (user_icon03 != null) {
				user_icon03.setVisibility(View.INVISIBLE);
			}
			if (user_icon04 != null) {
				user_icon04.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void addGroupChatUser() {
		// 邀请成员
		ArrayList<String> chatUserIdList = new ArrayList<String>();
		// Passes the ids of the other members, the group id and the member count to the picker,
		// and starts it for a result with request code 60.
		String strUserId = SportQApplication.getInstance().getUserID();
		for(ChatGroupEntity entity : chatUserList){
			if(!strUserId.equals(entity.getUserId())){
				chatUserIdList.add(entity.getUserId());
			}
		}
		Intent intent = new Intent(mContext, SelectPartnerActivity.class);
		intent.putExtra("group.chat.user.ids", chatUserIdList);
		intent.putExtra("jump.flg", "group.chat.jump");
		intent.putExtra("group.id", strGroupId);
		// 添加成员邀请进来
		intent.putExtra("group.preson.number",chatUserList.size());
		((Activity)mContext).startActivityForResult(intent, 60);
		((Activity)mContext).overridePendingTransition(R.anim.roll_up, 0);
	}

	/**
	 * 群聊名称
	 *
	 * @param holder
	 */
	private void setGroupName(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.GONE);
		holder.gcItemLayout.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.VISIBLE);
		holder.space05.setVisibility(View.GONE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		holder.group_chat_hint.setText("群聊名称");
		holder.group_chat_name.setVisibility(View.VISIBLE);
		String strUserName = chatGroupEntity.getGroupName();
		// An unnamed group shows empty text with "未命名" as its hint.
		if (strUserName == null || "".equals(strUserName)) {
			strUserName = "未命名";
			holder.group_chat_name.setText("");
			holder.group_chat_name.setHint(SmileyParser.getInstance(mContext).addSmileySpans(strUserName));
		} else {
			holder.group_chat_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strUserName));
		}
		// groupChatName receives the shown text, so getGroupChatName returns an empty string for
		// an unnamed group and null until this row has first been bound.
		groupChatName = holder.group_chat_name.getText().toString();
	}

	/**
	 * 群聊人数上限
	 *
	 * @param holder
	 */
	private void setGroupNumber(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.GONE);
		holder.gcItemLayout.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.VISIBLE);
		holder.space05.setVisibility(View.GONE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		holder.group_chat_hint.setText("人数上限");
		holder.group_chat_name.setVisibility(View.VISIBLE);
		// Shows current members over the limit, for example "5/40".
		String strGroupNumber = chatUserList.size() + "/" + chatGroupEntity.getGroupGrade();
		holder.group_chat_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(strGroupNumber));
	}

	/**
	 * 群消息免打扰
	 *
	 * @param holder
	 */
	private void setMsgDoNotDisturb(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.GONE);
		holder.gcItemLayout.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.GONE);
		holder.space05.setVisibility(View.GONE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		holder.group_chat_hint.setText("消息免打扰");
		holder.group_chat_name.setVisibility(View.GONE);
		// The flag is visible exactly when notifiFlg is "0"; groupMsgRemindAction reads this
		// visibility to decide which way to toggle.
		if ("0".equals(chatGroupEntity.getNotifiFlg())) {
			holder.group_msg_flg.setVisibility(View.VISIBLE);
		} else {
			holder.group_msg_flg.setVisibility(View.GONE);
		}
	}

	/**
	 * 群清空聊天记录
	 *
	 * @param holder
	 */
	private void setClearChatRecord(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.VISIBLE);
		holder.gcItemLayout.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.GONE);
		holder.space05.setVisibility(View.GONE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		holder.group_chat_hint.setText("清空聊天记录");
		holder.group_chat_name.setVisibility(View.GONE);
	}

	/**
	 * 举报
	 *
	 * @param holder
	 */
	private void setReport(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.VISIBLE);
		holder.gcItemLayout.setVisibility(View.VISIBLE);
		holder.line.setVisibility(View.GONE);
		// Unlike the other item rows, the report row also shows space05.
		holder.space05.setVisibility(View.VISIBLE);
		holder.del_group_chat.setVisibility(View.GONE);
		holder.space06.setVisibility(View.GONE);
		holder.group_chat_hint.setText("举报");
		holder.group_chat_name.setVisibility(View.GONE);
	}

	/**
	 * 删除并退出群聊
	 *
	 * @param holder
	 */
	private void setDelExist(ViewHolder holder) {
		holder.space01.setVisibility(View.GONE);
		holder.user_layout.setVisibility(View.GONE);
		holder.space02.setVisibility(View.GONE);
		// Hides the item layout, so this row consists only of the delete-and-exit button and its
		// spacers. Its click comes from the button listener in controlClickAction.
		holder.gcItemLayout.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		holder.space05.setVisibility(View.VISIBLE);
		holder.del_group_chat.setVisibility(View.VISIBLE);
		holder.space06.setVisibility(View.VISIBLE);
	}

	/**
	 * Holds one row's views so a recycled row skips findViewById. Every field is filled once in
	 * getView.
	 */
	public static class ViewHolder {
		TextView space01;
		TextView space02;
		TextView group_chat_hint;
		RelativeLayout line;
		TextView space05;
		TextView space06;
		LinearLayout user_layout;
		RelativeLayout gcItemLayout;
		TextView group_chat_name;
		Button del_group_chat;
		ImageView group_msg_flg;
	}

	public String getStrGroupId() {
		return strGroupId;
	}

	/**
	 * Group id used by the DB operations and requests; set it before the list is shown.
	 */
	public void setStrGroupId(String strGroupId) {
		this.strGroupId = strGroupId;
	}
	public ChatGroupEntity getChatGroupEntity() {
		return chatGroupEntity;
	}

	/**
	 * Required before the first getView, because rows 0 to 3 read it directly.
	 */
	public void setChatGroupEntity(ChatGroupEntity chatGroupEntity) {
		this.chatGroupEntity = chatGroupEntity;
	}

	public GroupActionListener getListener() {
		return listener;
	}

	/**
	 * Writes a static field, so the listener is shared by every adapter instance and by the static
	 * handler, and the last call wins.
	 */
	public void setListener(GroupActionListener listener) {
		GroupChatAdapter.listener = listener;
	}

	/**
	 * onShotOffAction follows a successful rename or member removal, onDelExist a completed exit,
	 * and onGroupChatRecordClear the end of history clearing.
	 */
	public interface GroupActionListener {
		void onShotOffAction();
		void onDelExist();
		void onGroupChatRecordClear();
	}

	public ArrayList<ChatGroupEntity> getChatUserList() {
		return chatUserList;
	}

	/**
	 * 群成员的数量发生变化
	 *
	 * @param chatUserList
	 */
	public void setChatUserList(ArrayList<ChatGroupEntity> chatUserList) {
		// Replaces the list reference without a refresh or null check. Call notifyDataSetChanged
		// afterwards, and do not pass null, since binding calls size() on it.
		this.chatUserList = chatUserList;
	}

	/**
	 * 清除记录提示
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what = 1, posted by the worker in delGroupChatRecord, is handled. It runs on
			// the thread that created the handler, closes the progress dialog and then notifies
			// the listener.
			int msgType = msg.what;
			switch (msgType) {
			case 1:
				DialogUtil.getInstance().closeDialog();
				if (listener != null) {
					listener.onGroupChatRecordClear();
				}
				break;
			default:
				break;
			}
		}
	};

	public MsgHintListener getMsgHintListener() {
		return msgHintListener;
	}

	public void setMsgHintListener(MsgHintListener msgHintListener) {
		// May stay null; groupMsgRemindAction checks before calling it.
		this.msgHintListener = msgHintListener;
	}
	/**
	 * onMsgHint is called after the flag becomes "0", and onMsgDontHint after it becomes "1".
	 */
	public interface MsgHintListener {
		public void onMsgHint();
		public void onMsgDontHint();
	}
	/**
	 * 群名称
	 */
	private String groupChatName;
	/**
	 * Holds the name text shown by the last bind of row 1.
	 */
	public String getGroupChatName() {
		return groupChatName;
	}
	/**
	 * 举报内容提交任务
	 */
	private class ExposeUserThread extends NetAsyncTask {
		/**
		 * Set by the network step and read by handleResult; stays null when the POST yields
		 * nothing.
		 */
		JsonResult jsonResult = null;
		private String groupId;
		private String strContent;
		public ExposeUserThread(String infoId, String strContent) {
			this.groupId = infoId;
			this.strContent = strContent;
		}

		@Override
		protected String handleNetworkProcess(String... arg0)
				throws NetException, IOException, JSONException {
			// POSTs the current user, the report text, the group id under strComplainUserId and
			// sP0 = "1" to EXPOSEUSER. It returns "0" when a JSON result came back and "1"
			// otherwise.
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", SportQApplication.getInstance().getUserID());
			params.put("strMsgContent", strContent);
			params.put("strComplainUserId", groupId);
			params.put("sP0", "1");
			jsonResult = httptask.getRequestbyPOST(
					FunctionOfUrl.Function.EXPOSEUSER, params);
			if (jsonResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// The MSG_Q0049 toast appears only for the result "SUCCESS", and the progress dialog
			// closes only when some result came back.
			if (jsonResult != null) {
				if ("SUCCESS".equals(jsonResult.getResult())) {
					ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0049));
				}
				DialogUtil.getInstance().closeDialog();
			}
		}

		@Override
		protected void handlePreExecute() {
			// Closes whatever dialog DialogUtil currently holds.
			DialogUtil.getInstance().closeDialog();
		}
	}
}
