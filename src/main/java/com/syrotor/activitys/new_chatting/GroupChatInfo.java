/*
 * Shows one group chat's member list and settings. The group id comes from the launching intent,
 * and local members from GroupUserDB fill a GroupChatAdapter. When no members are stored, or the
 * group's update flag is "1", the group is re-fetched from the server. Members picked on another
 * screen (request code 60) are added to the adapter's list first, then sent to the server, and
 * removed again if the call fails. Flags set by adapter callbacks and by a successful add are sent
 * back to the caller as result extras when the screen is left by the return button or back key.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQGroupChatAPI;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.json.AddGroupmomberHandler;
import com.syrotor.json.GetGroupSettingHandler;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 群组信息
 */
public class GroupChatInfo extends BaseActivity implements View.OnClickListener,
		GroupChatAdapter.GroupActionListener, GroupChatAdapter.MsgHintListener {

	private RelativeLayout return_layout;

	private Context mContext;

	private ListView gc_listview;

	private TextView return_btn;
	private TextView group_chat_msg_hint; // 群消息免打扰
	private TextView group_chat_info_name; // 标题

	private GroupChatAdapter adapter;

	// 群组ID
	private String strGroupId;

	// 用户信息
	private ArrayList<ChatGroupEntity> chatUserList;
	// 群组信息
	private ChatGroupEntity chatGroupEntity;
	// 数据更新标识
	private boolean updateDataFlg = false;
	// 群成员添加/剔除标识
	private boolean addDelGroupUserFlg = false;
	// 聊天记录清除标识
	private boolean clearGroupChatRecordFlg = false;
	// 群成员列表
	private ArrayList<ChatGroupEntity> mChatUserList;
	/**
	 * Used after a successful add to write a system message and to update the group photo and name
	 * in the stored messages.
	 */
	private ChatMsgDB chatMsgDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mContext must be set first because every DB helper below is built from it. initControl
		// must run before checkGroupChatData, which needs strGroupId and the adapter that
		// initControl sets up.
		mContext = this;
		chatMsgDB = new ChatMsgDB(mContext);
		SportQApplication.NotiyBoolean = true;
		// 页面显示
		setContentView(R.layout.group_chat_info);

		// 初期化控件
		initControl();

		// 数据校验（主要是用于第一次进入群组时针对群组信息的数据进行更新）
		checkGroupChatData();

		SportQApplication.GroupChatInfo = this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回按钮
		case R.id.return_layout:
			// setResult is called only when a flag is set. With neither flag set, the caller gets
			// Android's default cancelled result.
			Intent intent = new Intent();
			// 清除聊天记录成功
			if (clearGroupChatRecordFlg) {
				intent.putExtra("clear.group.chat.record", "SUCCESS");
				// If both flags are set, both extras are carried in this one intent.
				setResult(RESULT_OK, intent);
			}
			if (addDelGroupUserFlg) {
				intent.putExtra("add.del.group.user", "SUCCESS");
				setResult(RESULT_OK, intent);
			}
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
			break;
		}

		super.onClick(view);
	}

	@Override
	protected void onResume() {
		// Re-reads the members from GroupUserDB on every resume and replaces the adapter's list,
		// so rows follow the DB. On first start this repeats the read done in initControl.
		super.onResume();
		// 刷新数据库群组内的用户数据
		mChatUserList = GroupUserDB.getInstance(mContext).findGroupUserList(
				strGroupId);
		adapter.setChatUserList(mChatUserList);
		adapter.notifyDataSetChanged();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	private void checkGroupChatData() {
		// 1本地无记录（重新安装或者是清除了数据） 2群组信息需要更新
		ArrayList<ChatGroupEntity> userList = GroupUserDB.getInstance(mContext)
				.findGroupUserList(strGroupId);
		String strUpdateFlg = ChatGroupDB.getInstance(mContext)
				.findChatGroupInfo(strGroupId).getUpdateFlg();
		// Example: with 5 stored members and update flag "1", the fetch runs with no dialog and
		// updateDataFlg stays false, so the callback does not refresh the adapter; new rows appear
		// on the next onResume. With 0 stored members, a progress dialog is shown and the callback
		// fills the adapter.
		if (userList.size() == 0 || "1".equals(strUpdateFlg)) {
			// 本地无群成员数据时显示进度
			if (userList.size() == 0) {
				updateDataFlg = true;
				DialogUtil.getInstance().creatProgressDialog(mContext,
						"正在拉取群用户...");
			}
			String strUserId = SportQApplication.getInstance().getUserID();
			// 群组信息下载
			SportQGroupChatAPI.getInstance(mContext).getGc_e(strUserId,
					strGroupId, new SportQApiCallBack.GetGroupSettingListener() {
						@Override
						public void reqSuccess(
								GetGroupSettingHandler.GetGroupSettingResult getGroupSettingResult) {
							if ("YES".equals(getGroupSettingResult.getResult())) {
								ArrayList<ChatGroupEntity> userList = getGroupSettingResult
										.getChatGroupEntity();
								// Stored members are replaced only when the server returns a
								// non-empty list; otherwise the local rows are kept.
								if (userList != null && userList.size() != 0) {
									GroupUserDB.getInstance(mContext)
											.deleteGroupUser(strGroupId);
									GroupUserDB.getInstance(mContext)
											.insertGroupUserList(userList);
								}

								// 群组信息更新
								ChatGroupEntity chatGroupEntity = getGroupSettingResult
										.getEntity();
								if (chatGroupEntity != null) {
									// The old notify flag is read before the row is deleted,
									// because the delete-then-insert would lose it. Only a local
									// "0" is carried over onto the server entity.
									String strNotify = ChatGroupDB
											.getInstance(mContext)
											.findChatGroupInfo(strGroupId)
											.getNotifiFlg();
									ChatGroupDB.getInstance(mContext)
											.deleteChatGroup(strGroupId);
									if ("0".equals(strNotify)) {
										chatGroupEntity
												.setNotifiFlg(strNotify);
									}
									ChatGroupDB.getInstance(mContext)
											.insertChatGroup(chatGroupEntity);
								}

								// 更新标识
								ChatGroupDB.getInstance(mContext)
										.setChatGroupUpdateFlg(strGroupId, "0");
								// 刷新群成员数据
								if (updateDataFlg) {
									// The adapter receives the server list directly rather than a
									// fresh DB read. The update flag above is reset to "0" whether
									// or not an entity came back.
									updateDataFlg = false;
									adapter.setChatUserList(userList);
									adapter.notifyDataSetChanged();
								}
								DialogUtil.getInstance().closeDialog();
							} else {
								DialogUtil.getInstance().closeDialog();
							}
						}

						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
						}

					});
		}
	}

	private void initControl() {
		// group id 取得
		if (getIntent() != null) {
			strGroupId = getIntent().getStringExtra("group.id");
		}
		group_chat_msg_hint = (TextView) findViewById(R.id.group_chat_msg_hint);
		group_chat_msg_hint.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		group_chat_msg_hint
				.setText(String.valueOf(SportQApplication.charArry[98]));
		// The group row must already exist in ChatGroupDB, since getNotifiFlg is called on the
		// result with no null check.
		chatGroupEntity = ChatGroupDB.getInstance(mContext).findChatGroupInfo(
				strGroupId);
		// The hint label is shown only for notify flag "0". onMsgHint and onMsgDontHint toggle it
		// later.
		if ("0".equals(chatGroupEntity.getNotifiFlg())) {
			group_chat_msg_hint.setVisibility(View.VISIBLE);
		} else {
			group_chat_msg_hint.setVisibility(View.GONE);
		}
		gc_listview = (ListView) findViewById(R.id.gc_listview);

		group_chat_info_name = (TextView) findViewById(R.id.group_chat_info_name);
		// 数据准备
		mChatUserList = GroupUserDB.getInstance(mContext).findGroupUserList(
				strGroupId);
		adapter = new GroupChatAdapter(mContext, mChatUserList, group_chat_info_name);
		adapter.setStrGroupId(strGroupId);
		adapter.setListener(GroupChatInfo.this);
		adapter.setMsgHintListener(GroupChatInfo.this);
		adapter.setChatGroupEntity(chatGroupEntity);
		gc_listview.setAdapter(adapter);

		return_btn = (TextView) findViewById(R.id.return_btn);
		return_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		return_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		return_layout.setOnClickListener(this);
		String strTitle = "聊天信息";
		// The title count comes from its own DB query. Example: 4 stored members gives "聊天信息(4)";
		// 0 gives the bare title.
		int size = GroupUserDB.getInstance(mContext).findGroupUserList(
				strGroupId).size();
		if (size != 0) {
			strTitle = strTitle + "(" + size + ")";
		}
		group_chat_info_name.setText(strTitle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择群成员返回
		switch (requestCode) {
		// 60 is the member-selection result. Members are added only if the current user is still
		// in the group and the network check passes. Any exception is printed and swallowed.
		case 60:
			if (data != null) {
				try {
					String strUserId = SportQApplication.getInstance()
							.getUserID();
					if (GroupUserDB.getInstance(mContext).checkSelf(strGroupId,
							strUserId)) {
						// 网络验证 添加群员
						if (GroupChatUtils.checkNetwork()) {
							addGroupChatUserAction(data);
						}
					} else {
						ToastConstantUtil.showLongText(mContext, "你已被移出了当前的群聊");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	private void addGroupChatUserAction(final Intent data) {
		final ArrayList<FriendEntity> choisList = (ArrayList<FriendEntity>) data
				.getSerializableExtra("choise.group.user.list");
		if (choisList != null && choisList.size() != 0) {
			DialogUtil.getInstance().creatProgressDialog(mContext,
					"正在添加联系人...");
			String strUserId = SportQApplication.getInstance().getUserID();
			StringBuilder strBuilder = new StringBuilder();
			for (FriendEntity friendEntity : choisList) {
				strBuilder.append(friendEntity.getFriendId());
				strBuilder.append(",");
			}
			// Joins the chosen ids and drops the trailing comma. Example: ids 7 and 9 give "7,9".
			// The list is known to be non-empty here, so the substring end is never negative.
			String strFriendId = strBuilder.toString().substring(0,
					strBuilder.toString().length() - 1);

			// New members are appended to the adapter's list before the server call, so the
			// generated icon and name include them. Both failure paths later remove the same count
			// from the end.
			chatUserList = adapter.getChatUserList();
			for (int i = 0; i < choisList.size(); i++) {
				ChatGroupEntity chatGroupEntity = new ChatGroupEntity();
				chatGroupEntity.setUserPhoto(choisList.get(i).getThumburl());
				chatGroupEntity.setUserId(choisList.get(i).getFriendId());
				chatGroupEntity.setUserName(choisList.get(i).getFriendName());
				chatUserList.add(chatGroupEntity);
			}

			// 群组头像生成
			ArrayList<File> fileList = GroupChatUtils.getGroupIcon(chatUserList,
					mContext);
			// 群组名称（群成员姓名以“、”连接）
			StringBuilder strNameBuilder = new StringBuilder();
			// Names are joined with "、" and the last separator is trimmed below. Example: "A、B、C、"
			// becomes "A、B、C".
			for (ChatGroupEntity chatGroupEntity : chatUserList) {
				strNameBuilder.append(chatGroupEntity.getUserName());
				strNameBuilder.append("、");
			}

			String strGroupName = null;
			if (strNameBuilder.toString().length() > 30) {
				strGroupName = strNameBuilder.toString().substring(0,
						strNameBuilder.toString().length() - 1);
			} else {
				strGroupName = strNameBuilder.toString().substring(0,
						strNameBuilder.toString().length() - 1);
			}
			String strMyName = SportQApplication.getInstance()
					.getUserInfoEntiy().getUserName();
			// Final copy so the anonymous callback can pass the name on.
			final String s = strGroupName;
			SportQGroupChatAPI.getInstance(mContext).getGc_d(strUserId,
					strFriendId, fileList, strGroupId, strGroupName, strMyName,
					new SportQApiCallBack.AddGroupPersonalListener() {
						@Override
						public void reqSuccess(
								AddGroupmomberHandler.AddGroupMomberResult addresult) {
							if (addresult != null) {
								addGroupChatUserSuccess(addresult, choisList,
										s);
							}
						}

						@Override
						public void reqFail() {
							DialogUtil.getInstance().closeDialog();
							// 成员添加失败需要删除选择的群成员信息
							ArrayList<ChatGroupEntity> list = adapter.getChatUserList();
							// Removes one row from the end per chosen friend and stops if the list
							// empties. Example: 5 rows after appending 2 goes back to 3.
							for (int i = 0; i < choisList.size() && list.size() > 0; i++) {
								list.remove(list.size() - 1);
							}
							adapter.notifyDataSetChanged();
						}

					});
		}
	}

	private void addGroupChatUserSuccess(final AddGroupmomberHandler.AddGroupMomberResult addresult,
			final ArrayList<FriendEntity> choisList,final  String strGroupName) {
		DialogUtil.getInstance().closeDialog();
		// On "YES", a system message (type "8") carrying the server's text is stored in the chat
		// history. The new icon URL and name go to both the message and group tables, and only the
		// newly chosen members are inserted into GroupUserDB.
		if ("YES".equals(addresult.getResult())) {
			// 群名称更新缓存
			chatGroupEntity.setGroupNameBk(strGroupName);
			// 更新窗口
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			chatMsgEntity.setFromId_g(chatGroupEntity.getGroupId());
			chatMsgEntity.setFromImgUrl_g(chatGroupEntity.getGroupPhoto());
			chatMsgEntity.setFromName_g(chatGroupEntity.getGroupNameBk());
			chatMsgEntity.setMsgContent(addresult.getStrFagOffical());
			chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
			chatMsgEntity.setChatMsgType("8");
			chatMsgEntity.setBinaryFileFlag("3");
			chatMsgEntity.setFort("f");
			chatMsgEntity.setSorf("4");
			chatMsgDB.insertTag(chatMsgEntity);
			adapter.setChatUserList(chatUserList);
			adapter.notifyDataSetChanged();
			
			// Makes the caller receive "add.del.group.user" on exit.
			addDelGroupUserFlg = true;
			String strGroupNetUrl = addresult.getStrGroupIconNetUrl();
			chatMsgDB.updateChatGroupPhoto(strGroupId, strGroupNetUrl);
			// The stored group name is pushed to the message table only when non-empty; the backup
			// name is always updated.
			String groupName = ChatGroupDB.getInstance(mContext).findChatGroupInfo(strGroupId).getGroupName();
			if(!StringUtils.isNull(groupName)){
				chatMsgDB.updateChatGroupName(strGroupId, groupName);
			}
			ChatGroupDB.getInstance(mContext).setChatGroupPhoto(strGroupId,
					strGroupNetUrl);
			ChatGroupDB.getInstance(mContext).setChatGroupNameBk(strGroupId,
					strGroupName);

			ArrayList<ChatGroupEntity> userList = new ArrayList<ChatGroupEntity>();
			int size = choisList.size();
			// This local shadows the field and re-reads the id from the intent.
			String strGroupId = getIntent().getStringExtra("group.id");
			for (int i = 0; i < size; i++) {
				ChatGroupEntity chatGroupEntity = new ChatGroupEntity();
				chatGroupEntity.setGroupId(strGroupId);
				chatGroupEntity.setUserId(choisList.get(i).getFriendId());
				chatGroupEntity.setUserName(choisList.get(i).getFriendName());
				chatGroupEntity.setUserPhoto(choisList.get(i).getThumburl());
				// 成员身份标识
				chatGroupEntity.setIdent(choisList.get(i).getAtFlg());
				userList.add(chatGroupEntity);
			}
			GroupUserDB.getInstance(mContext).insertGroupUserList(userList);
		} else {
			Toast.makeText(mContext, addresult.getMessage(), Toast.LENGTH_LONG)
					.show();
			// 成员添加失败需要删除选择的群成员信息
			chatUserList = adapter.getChatUserList();
			// Example: 6 rows with 2 chosen removes index 5 then 4. The range check skips negative
			// indices when more friends were chosen than there are rows.
			int size = chatUserList.size();
			for (int i = 0; i < choisList.size(); i++) {
				int index = size - i - 1;
				// 确保index的值在范围内
				if (index < size && index >= 0) {
					chatUserList.remove(size - i - 1);
				}
			}
			adapter.setChatUserList(chatUserList);
			adapter.notifyDataSetChanged();
		}
		// Recounted from the DB after the insert. On failure the DB is unchanged, so the old count
		// is shown.
		String strTitle = "聊天信息";
		int size = GroupUserDB.getInstance(mContext).findGroupUserList(
				strGroupId).size();
		if (size != 0) {
			strTitle = strTitle + "(" + size + ")";
		}
		group_chat_info_name.setText(strTitle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Same result handling as the return button. A repeat count of 0 ignores auto-repeats from
		// a held key. The method always returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			// 清除聊天记录成功
			if (clearGroupChatRecordFlg) {
				intent.putExtra("clear.group.chat.record", "SUCCESS");
				setResult(RESULT_OK, intent);
			}
			if (addDelGroupUserFlg) {
				intent.putExtra("add.del.group.user", "SUCCESS");
				setResult(RESULT_OK, intent);
			}
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}

		return false;
	}

	@Override
	public void onDelExist() {
		// 成功退群
		Intent intent = new Intent();
		// Leaving the group reports only "delete.exist"; pending clear or add/remove flags are not
		// sent.
		intent.putExtra("delete.exist", "SUCCESS");
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.pub_img_left_out);
	}

	@Override
	public void onGroupChatRecordClear() {
		// Only recorded here; reported to the caller when the screen is left.
		clearGroupChatRecordFlg = true;
	}

	@Override
	public void onShotOffAction() {
		// Removing a member sets the same flag as adding, so the caller sees one
		// "add.del.group.user" extra for either change.
		addDelGroupUserFlg = true;
	}

	@Override
	public void onMsgHint() {
		// Called by the adapter when messages are muted; onMsgDontHint hides the label again.
		group_chat_msg_hint.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMsgDontHint() {
		group_chat_msg_hint.setVisibility(View.GONE);
	}
}
