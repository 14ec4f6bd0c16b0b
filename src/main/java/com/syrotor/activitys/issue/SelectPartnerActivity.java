/*
 * Lets the user pick friends from locally stored friends and recent contacts, then uses the choice
 * to open a one-to-one chat, create a group chat on the server, return the picks to the publish
 * screen, or return new members to an existing group chat. The list shows recent contacts first
 * and then friends grouped by pinyin initial. Picked friends appear as avatars in a horizontal
 * strip. The list can be filtered by a search box or extended from the nearby-people screen. The
 * single source of truth for the selection is the adapter's selectarray map, keyed by friend ID.
 * The parallel lists choiseIdList and choiseNameList keep the picks in order, and selectedId
 * mirrors the keys. Launch extras are read in onCreate before initControl because nearly every
 * branch below depends on strJumpFlg, chat_flg, chat_card_flg or idFlag.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseGroupActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.new_chatting.GroupChatUtils;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.search_friend.SelectNearbyFriendsActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQGroupChatAPI;
import com.syrotor.db.ChatGroupDB;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.GroupUserDB;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.CreateGroupHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.MyLetterListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * The modes that strJumpFlg selects in this class are "group.chat.jump",
 * "group.chat.first.choise", "pub.jump", "publish.at" and "chat.card.choise". Each one changes
 * what a tap does and what the finish button returns.
 */
@SuppressLint("UseSparseArrays")
public class SelectPartnerActivity extends BaseActivity {
	private RelativeLayout select_return, select_save,select_nearby_friends;
	private EditText select_search;
	private ListView friendListView, searchResultListView;
	/**
	 * Shared row holder. The list click handlers assign it from the tapped row's tag to read the
	 * row's current check state. SearchAdapeter also sets it as the tag of its rows.
	 */
	private ListFaceAdapter.ViewHolder holder;
	private String keyword;
	private MyFriendDaoImp myFriendDB;
	private ListFaceAdapter adapter;
	/**
	 * Friends of type "2". They are read from myFriendDB first and replaced by the network result
	 * when a refresh succeeds.
	 */
	private ArrayList<FriendEntity> friDataList = new ArrayList<FriendEntity>();
	/**
	 * Maps friend ID to pinyin. createGroupReqSuccess uses it when a member entity carries no
	 * pinyin of its own.
	 */
	private HashMap<String, String> pyMap = new HashMap<String, String>();
	private TextView stay_title, return_icon, save_hint;
	public HashMap<String, FriendEntity> selectFriends = new HashMap<String, FriendEntity>();
	private LinearLayout choFriLinearLayout;
	private boolean chat_flg, chat_card_flg;
	/**
	 * When chooseOneGroup is "1", getView shows an extra choose-group row above list position 0.
	 */
	private String idFlag, chooseOneGroup = "0";// idFlag判断是否做页面跳转 chooseOneGroup判断是否显示选择群组组件
	private HorizontalScrollView choise_friend_layout;
	private String strJumpFlg,userId,userName,userImg,userAtFlag;
	/**
	 * Results of the latest search. MyItemClickListener and searchFriendClickAction index into it
	 * by the tapped position, so it must match what searchResultListView is showing.
	 */
	private ArrayList<FriendEntity> tempentities;
	private MyLetterListView letterListview;
	@SuppressWarnings("unused")
	private HashMap<String, Integer> alphaIndexer;
	@SuppressWarnings("unused")
	private String[] sections;
	/**
	 * The order is recent contacts first, then friends, matching the adapter rows one to one.
	 * Every list click handler turns a position into a friend through this list.
	 */
	private ArrayList<FriendEntity> allFriends = new ArrayList<FriendEntity>();// 记录最近联系人和好友
	ArrayList<String> selectedId = new ArrayList<String>();// 记录搜索选择的好友
	/**
	 * getFriends holds the rows of the recent-contacts table. cacheFriends holds the first eight
	 * of them at most and forms the "recent contacts" header block of the list.
	 */
	private ArrayList<FriendEntity> getFriends,cacheFriends = new ArrayList<FriendEntity>();
	/**
	 * Snapshot of the recent-contacts table taken in onCreate. The finish thread uses it to decide
	 * whether a picked friend is new to that table or already in it.
	 */
	private ArrayList<FriendEntity> entitiesFriends;
	private SelectFriendsImp selectFriendsImp;
	/**
	 * IDs gathered from entitiesFriends inside the finish thread, used only for membership tests
	 * there.
	 */
	private List<String> allFriUid = new ArrayList<String>();
	/**
	 * Number of existing group members that were found among friends and recent contacts. setSize
	 * subtracts it so the group-chat label counts only newly added people.
	 */
	private int count;
	/**
	 * IDs that are already in the group chat. Rows for these IDs cannot be toggled, and they are
	 * left out of the result returned to the group chat.
	 */
	private ArrayList<String> chatUserIdList = new ArrayList<String>();
	/**
	 * Recent-contact IDs that are already in the chat, each mapped to "1". getView draws the
	 * greyed "already chosen" icon for them.
	 */
	HashMap<String, String> newChatHash = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup is wrapped so that a failure is reported through reortError rather than
		// crashing. The screen may then be left partly initialised.
		try {
			setContentView(R.layout.select_partner);
			if (getIntent() != null) {
				idFlag = getIntent().getStringExtra("idFlag");
				chat_card_flg = getIntent().getBooleanExtra(
						"chat_card_flg", false);
				chat_flg = getIntent()
						.getBooleanExtra("chat_flg", false);
				chooseOneGroup = getIntent()
						.getStringExtra("chooseOneGroup");
				strJumpFlg = getIntent().getStringExtra("jump.flg");
				userId = getIntent().getStringExtra("userId");
				userName = getIntent().getStringExtra("userName");
				userImg = getIntent().getStringExtra("userImg");
				userAtFlag = getIntent().getStringExtra("userAtFlag");
			}
			SportQApplication.NotiyBoolean = true;
			selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
			// Loaded before initControl, because selFriendFinishAction later compares picks
			// against this snapshot.
			entitiesFriends = selectFriendsImp.getFriends();
			initControl();
			initLayout();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"onCreate");
			ex.printStackTrace();
		}
	}

	/**
	 * 初始化UI控件
	 */
	private void initControl() {
		mContext = this;
		stay_title = (TextView) findViewById(R.id.stay_title);
		select_save = (RelativeLayout) findViewById(R.id.select_save);
		select_save.setOnClickListener(this);
		select_save.setClickable(true);
		// An extra "title.name" overrides the default title text.
		if(getIntent().getStringExtra("title.name") != null){			
			stay_title.setText(getIntent().getStringExtra("title.name"));
		}else{			
			stay_title.setText("发起聊天");
		}

		select_return = (RelativeLayout) findViewById(R.id.select_return);
		save_hint = (TextView) findViewById(R.id.save_hint);
		searchResultListView = (ListView) findViewById(R.id.select_search_list);
		return_icon = (TextView) findViewById(R.id.return_icon);
		return_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		return_icon.setText(charArry[24] + "");
		
		select_nearby_friends = (RelativeLayout) findViewById(R.id.nearby_friends_layout);
		select_nearby_friends.setOnClickListener(this);
		// In chat-card, chat and group-chat modes the nearby-people entry is hidden and the return
		// button is shown and wired instead.
		if(this.chat_card_flg || this.chat_flg || "group.chat.jump".equals(strJumpFlg)){
			 select_nearby_friends.setVisibility(View.GONE);
			 select_return.setVisibility(View.VISIBLE);
			 select_return.setOnClickListener(this);
		}

		// 已选好友水平滚动视图
		choise_friend_layout = (HorizontalScrollView) findViewById(R.id.choise_friend_layout);
		// 水平滚动条延时滚回起始位置
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				choise_friend_layout.scrollTo(0, 0);// 改变滚动条的位置
			}
		}, 500);

		myFriendDB = DaoSession.getInstance().getMyfriendDao();
		select_search = (EditText) findViewById(R.id.select_search);
		select_search
				.setMinWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9));
		friendListView = (ListView) findViewById(R.id.select_list);
		letterListview = (MyLetterListView) findViewById(R.id.select_list_order);
		letterListview
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		choFriLinearLayout = (LinearLayout) findViewById(R.id.name_group);

		adapter = new ListFaceAdapter(mContext);
		// 从数据库读取好友列表
		friDataList = myFriendDB.getFriendList01("2");
		if (friDataList != null && friDataList.size() != 0) {
			// 记录联系人的昵称与拼音的对应关系
			for (int i = 0; i < friDataList.size(); i++) {
				pyMap.put(friDataList.get(i).getFriendId(), friDataList.get(i)
						.getsPy());
			}
		}
		// The adapter gets the plain friend list first. getUserFriendList may swap in the combined
		// recent-plus-friends list straight away or after the network reply.
		adapter.setList(friDataList);
		friendListView.setAdapter(adapter);
		// In its local-data branch this fills cacheFriends synchronously, and the group-chat
		// matching below reads cacheFriends. When it goes to the network instead, cacheFriends is
		// still empty at this point.
		getUserFriendList();

		if (getIntent() != null) {
			
			//已选择过的用户列表
			HashMap<String, FriendEntity> haveBeenChoiseList = new HashMap<String, FriendEntity>();

			// 如果通过聊天进入到选择好友页
			ArrayList<String> chatUserId = (ArrayList<String>) getIntent()
					.getSerializableExtra("group.chat.user.ids");

			// 取出当前所有friends 然后根据chatUserId去匹配
			ArrayList<String> friDataIDList = new ArrayList<String>();

			// 如果跳转到此页是通过群聊发起的，则做以下工作
			if ((chatUserId != null && chatUserId.size() != 0)
					|| "group.chat.jump".equals(strJumpFlg)) {
				String strUserId = "";
				// For each friend, checks whether its ID is a current member and, if so,
				// pre-selects that friend's entity. The inner break stops at the first match.
				for (int i = 0; i < friDataList.size(); i++) {
					strUserId = friDataList.get(i).getFriendId();
					friDataIDList.add(strUserId);
					// 如果已经在群聊聊天中了,则记录
					for (String strChatUserId : chatUserId) {
						if (strChatUserId.equals(strUserId)) {
							haveBeenChoiseList.put(strUserId,
									friDataList.get(i));
							break;
						}
					}
				}
				// 记录所有已经在群聊中的好友ID，用于控制重复选择
				for (String strChatUserId : chatUserId) {
					chatUserIdList.add(strChatUserId);
				}

				// 在最近联系人当中找到已经在聊天中的好友
				if (cacheFriends != null && cacheFriends.size() != 0) {
					for (int i = 0; i < cacheFriends.size(); i++) {
						strUserId = cacheFriends.get(i).getFriendId();
						for (String strChatUserId : chatUserId) {
							if (strChatUserId.equals(strUserId)) {
								haveBeenChoiseList.put(strUserId,
										cacheFriends.get(i));
								newChatHash.put(strUserId, "1");
								break;
							}
						}
					}
				}
				// For example, if 3 of the members are found among friends and recent contacts,
				// count becomes 3, and selecting 2 more makes setSize show "完成(2)". The same ID
				// found in both lists is counted once, because the map keys are unique.
				count = haveBeenChoiseList.size();
				// In this mode restoreLastChoiseStatus sets selectarray and selectedId but draws
				// no avatars and leaves the label unchanged.
				restoreLastChoiseStatus(haveBeenChoiseList);
			} else {
				
				// In other modes the caller's previous selection comes back through "staywith" and
				// the two parallel lists. The lists fall back to empty so that later add and
				// remove calls work.
				haveBeenChoiseList = (HashMap<String, FriendEntity>) getIntent()
							.getSerializableExtra("staywith");
				choiseNameList = getIntent().getStringArrayListExtra("choise.username.list");
				choiseNameList = (choiseNameList == null) ? new ArrayList<String>() : choiseNameList;
				choiseIdList = getIntent().getStringArrayListExtra("choise.userid.list");
				choiseIdList = (choiseIdList == null) ? new ArrayList<String>() : choiseIdList;

				restoreLastChoiseStatus(haveBeenChoiseList);
			}
		}

		// The label turns text_color_y when nothing is selected, except in "pub.jump" mode, where
		// finishing with no picks is allowed.
		if (adapter.selectarray.size() == 0 && !"pub.jump".equals(strJumpFlg)) {
			save_hint.setTextColor(getResources().getColor(R.color.text_color_y));
		} else {
			save_hint.setTextColor(getResources().getColor(R.color.white));
		}

		// In card-sharing mode a row tap returns at once (see setOnItemClick), so the finish
		// button is hidden.
		if ("chat.card.choise".equals(strJumpFlg)) {
			stay_title.setText("选择分享去动卡片");
			select_save.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 加载视图布局监听
	 */
	private void initLayout() {
		setOnItemClick();
		select_search.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 模糊匹配查询数据
				try {
					temp = s.toString();
					// Non-empty text swaps the full list for the search results. When nothing
					// matches, the result list is hidden as well, and neither list is visible.
					if (temp.length() > 0) {
						friendListView.setVisibility(View.GONE);
						searchResultListView.setVisibility(View.VISIBLE);

						keyword = select_search.getText().toString().trim();

						// Matches against the trimmed text. A new SearchAdapeter and click
						// listener are installed on every change.
						tempentities = myFriendDB.searchFriends(keyword);
						if (tempentities != null && tempentities.size() > 0) {
							SearchAdapeter searchAdapter = new SearchAdapeter(
									mContext, tempentities);
							searchResultListView.setAdapter(searchAdapter);
							searchResultListView
									.setOnItemClickListener(new MyItemClickListener());
						} else {
							searchResultListView.setVisibility(View.GONE);
						}
					} else {
						// Clearing the text detaches the results, shows the full list again and
						// closes the keyboard.
						searchResultListView.setAdapter(null);
						friendListView.setVisibility(View.VISIBLE);
						searchResultListView.setVisibility(View.GONE);
						closeKeyboard(select_search);
					}

				} catch (Exception ex) {
					SportQApplication.reortError(ex, "SelectPartnerActivity",
							"afterTextChanged");
					ex.printStackTrace();
				}
			}
		});
		

	}
	
	/**
	 * Limits the list to its first eight entries only when the recent-contacts table already holds
	 * more than seven rows; otherwise the whole list is copied. For example, with a table of 9
	 * rows and 3 new entries, the i < size guard keeps all 3; with a table of 5 rows and 12 new
	 * entries, all 12 are kept.
	 */
	private ArrayList<FriendEntity> CheckCopyInfoEnety(ArrayList<FriendEntity> getFriends){
		ArrayList<FriendEntity> getEight = new ArrayList<FriendEntity>();
		if(selectFriendsImp.getFriends().size()>7){
			for(int i=0;i<8;i++){
				if( i < getFriends.size()){
					getEight.add(getFriends.get(i));
				}				
			}
		}else{
			 getEight.addAll(getFriends);
		}
		
		return getEight;
	}

	/**
	 * With no local friends, or when getFriendFlg is set, shows a progress dialog and fetches with
	 * a non-empty flag so that the callback builds the list. Otherwise it builds the list from
	 * local data at once, and when WeiBoDataRefCheck(mContext, 30) allows it, also refreshes from
	 * the network with a null flag. In that case the callback only rewrites the database.
	 */
	private void getUserFriendList() {
		try {
			
			getFriends = selectFriendsImp.getFriends();
			
			if (friDataList == null || friDataList.size() == 0
					|| SportQApplication.getFriendFlg) {
				DialogUtil.getInstance().creatProgressDialog(
						SelectPartnerActivity.this, "请稍后");
				getUserFriDataFromNetwork("updateFlag");
			} else {
				if (PullToRefreshCheck.WeiBoDataRefCheck(mContext, 30)) {
					getUserFriDataFromNetwork(null);
				}
				
				if(getFriends != null && getFriends.size() > 0){
					// Takes the first eight recent contacts for the header block.
					if(getFriends.size() > 7){
						for(int i=0;i<8;i++){
							cacheFriends.add(getFriends.get(i));
						}
					}else{
						cacheFriends.addAll(getFriends);
					}
					// When exactly eight were taken, the table is rewritten with just those eight,
					// trimming it. This happens before the filtering below, so the stored rows
					// still include the filtered entry.
					if(cacheFriends!= null && cacheFriends.size() ==8){
						selectFriendsImp.deleteFriend();
						selectFriendsImp.insertFriendEntityList(cacheFriends);
					}
					
					// Drops the entry whose ID is "10006" from the displayed recent block. The
					// break right after remove ends the for-each loop, so the iterator does not
					// run on over the modified list.
					for(FriendEntity enti : cacheFriends){
						if("10006".equals(enti.getFriendId())){
							cacheFriends.remove(enti);
							break;
						}
					}
					
					// Recent contacts come first, then all friends. A friend who is also a recent
					// contact therefore appears in both blocks.
					allFriends.addAll(cacheFriends);
					allFriends.addAll(friDataList);
					adapter.setList(allFriends);
				}else{
					allFriends.addAll(friDataList);
					adapter.setList(allFriends);
				}

				DialogUtil.getInstance().closeDialog();
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"获取好友列表getUserFriendList");
			ex.printStackTrace();
		}
	}

	/**
	 * Posts the current user ID with strFlag "2" to the GETUSERFANSRELS endpoint. The handler runs
	 * setResult for a parsed reply and onFailure for a network error.
	 */
	private void getUserFriDataFromNetwork(final String updateFlag) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("strUserId", SportQApplication.getInstance().getUserID());
			params.put("strFlag", "2");
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params,
					new GetUserFansRelsListHandler() {
						@Override
						public void setResult(final GetUserFansRelsListHandler.FriendDataResult result) {
							try {
								if (result != null
										&& "SUCCESS".equals(result.getResult())) {
									DialogUtil.getInstance().closeDialog();
									friDataList = result
											.getFriendDataEntities();
									if (friDataList != null
											&& friDataList.size() > 0) {

										// Each returned friend is tagged with type "2". The stored
										// rows of that type are then deleted and replaced by the
										// new set.
										for (int i = 0; i < friDataList.size(); i++) {
											friDataList.get(i).setFriendtype(
													"2");
										}
										myFriendDB
												.delFriWithStrangerflag01("2");
										myFriendDB
												.insertsnsDict(friDataList);

										// The list is rebuilt only on the initial-load path
										// (non-empty updateFlag), using the same
										// recent-then-friends assembly as getUserFriendList.
										// Clearing getFriendFlg afterwards stops the next open
										// from forcing a network load.
										if(StringUtils.isNotEmpty(updateFlag)){
											
											if(getFriends != null && getFriends.size()>0){
												
												if(getFriends.size()>7){
													for(int i=0;i<8;i++){
														 cacheFriends.add(getFriends.get(i));
													}
												}else{
													cacheFriends.addAll(getFriends);
												}
												
												for(FriendEntity enti : cacheFriends){
													if("10006".equals(enti.getFriendId())){
														cacheFriends.remove(enti);
														break;
													}
												}
												allFriends.addAll(cacheFriends);
												allFriends.addAll(friDataList);
												adapter.setList(allFriends);
											}else{
												allFriends.addAll(friDataList);
												adapter.setList(allFriends);
											}
											
											DialogUtil.getInstance()
													.closeDialog();
											adapter.notifyDataSetChanged();
											SportQApplication.getFriendFlg = false;
										}
									} else {
										// A successful reply with no friends shows the MSG_Q0077
										// message.
										ToastConstantUtil
												.showShortText(
														mContext,
														getResources()
																.getString(
																		R.string.MSG_Q0077));
									}
								} else {
									DialogUtil.getInstance().closeDialog();
								}
							} catch (Exception ex) {
								DialogUtil.getInstance().closeDialog();
								SportQApplication.reortError(ex,
										"SelectPartnerActivity",
										"从网络端获取好友列表信息getUserFriDataFromNetwork");
								ex.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error) {
							// Shows the no_network message and dismisses any progress dialog.
							ToastConstantUtil.makeToast(mContext, no_network);
							DialogUtil.getInstance().closeDialog();
						}
					});
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"从网络端获取好友列表信息getUserFriDataFromNetwork");
			ex.printStackTrace();
		}
	}

	private void setOnItemClick() {

		// In card-sharing mode a tap returns the friend's ID, name and image URL with RESULT_OK.
		// imageurl falls back to thumburl when null.
		if ("chat.card.choise".equals(strJumpFlg)) {
			friendListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							String userId = allFriends.get(position)
									.getFriendId();
							String name = allFriends.get(position)
									.getFriendName();
							String imgUrl = allFriends.get(position)
									.getImageurl();
							if (imgUrl == null) {
								imgUrl = allFriends.get(position).getThumburl();
							}
							Intent intent = new Intent();
							intent.putExtra("chat.card.userid", userId);
							intent.putExtra("chat.card.username", name);
							intent.putExtra("chat.card.userimgurl", imgUrl);
							setResult(RESULT_OK, intent);
							finish();
						}
					});
		} else {
			friendListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// When sharing a card, a tap opens the chat with that friend directly
							// instead of toggling.
							if (chat_card_flg) {
								FriendEntity entity = allFriends
										.get(position);
								initChat(entity);
							} else {
								// The check mark's visibility on the tapped row tells whether the
								// friend is currently selected.
								holder = (ListFaceAdapter.ViewHolder) view.getTag();
								// && binds tighter than ||, so a toggle is allowed when the screen
								// is not in group mode, or when the friend is not already a
								// member. For example, in "group.chat.jump" mode with members [a,
								// b], tapping a does nothing and tapping c toggles c.
								if ((chatUserIdList == null || chatUserIdList
										.size() == 0)
										&& !"group.chat.jump"
												.equals(strJumpFlg)
										|| !chatUserIdList.contains(allFriends
												.get(position).getFriendId())) {
									if (holder.selectStatus.getVisibility() == View.VISIBLE) {
										cancelPitchOnFriend(position);
									} else {
										if ((chatUserIdList == null || chatUserIdList
												.size() == 0)
												&& !"group.chat.jump"
														.equals(strJumpFlg)
												|| !chatUserIdList
														.contains(allFriends
																.get(position)
																.getFriendId())) {
											choiseFriAction(position);
										}
									}
								}
							}
						}
					});
		}

		// Closes the keyboard on touch-down. Returning false lets the list still scroll and
		// receive clicks.
		friendListView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					closeKeyboard(select_search);
					break;
				}
				return false;
			}
		});

		searchResultListView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					closeKeyboard(select_search);
					break;
				}

				return false;
			}
		});
	}

	/**
	 * Deselects the friend at this list position, but only if their avatar is found in the strip
	 * by its ID tag. The final notifyDataSetChanged redraws the rows from selectarray either way.
	 */
	private void cancelPitchOnFriend(final int position) {
		SportQImageView na = (SportQImageView) choFriLinearLayout
				.findViewWithTag(allFriends.get(position).getFriendId());
		if (na != null) {
			String userId = allFriends.get(position).getFriendId();
			adapter.selectarray.remove(userId);

			// The name is removed at the index of the ID in choiseIdList before the ID itself is
			// removed, so both lists stay aligned. Removing the ID first would lose that index.
			for (int i = 0; i < choiseIdList.size(); i++) {
				if (userId.equals(choiseIdList.get(i))) {
					choiseNameList.remove(i);
					break;
				}
			}
			// userId is a String, so this calls remove(Object) by value, not remove(int).
			choiseIdList.remove(userId);

			choFriLinearLayout.removeView(na);
			if (adapter.selectarray.size() == 0) {
				select_search.setHint("搜索好友");
			}
			setSize();
			String selUserId = allFriends.get(position).getFriendId();
			if (selectedId.contains(selUserId)) {
				selectedId.remove(selUserId);
			}
		}
		DialogUtil.getInstance().closeDialog();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载好友头像视图
	 * 
	 * @param position
	 */
	private void choiseFriAction(final int position) {
		try {
			if ("publish.at".equals(strJumpFlg)) {
				// @好友
				adapter.selectarray.put(allFriends.get(position).getFriendId(),
						allFriends.get(position));
				Intent intent = new Intent();
				intent.putExtra("staywith", adapter.selectarray);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				select_search.setHint("");
				// The avatar is 9.6% of the display width; for example, 1080 px gives 103 px.
				int imageSize = (int) (SportQApplication.displayWidth * 0.096);
				final SportQImageView UserIcon = new SportQImageView(mContext);
				UserIcon.setTag(allFriends.get(position).getFriendId());
				if (com.syrotor.utils.StringUtils.isNull(allFriends.get(position).getThumburl())) {
					UserIcon.setDefaultImageIcon(imageSize, imageSize,
							R.drawable.user_default_icon);
				} else {
					UserIcon.loadFindImg(allFriends.get(position).getThumburl(),
							imageSize, imageSize);
				}
				LinearLayout.LayoutParams llp = setParams();
				llp.setMargins(15, 0, 0, 0);
				llp.gravity = Gravity.CENTER;
				// The strip holds up to 10 avatars, except in "group.chat.first.choise" mode. At
				// the limit, "pub.jump" shows a toast, "group.chat.jump" selects the friend
				// without adding an avatar, and other modes do nothing.
				if (choFriLinearLayout.getChildCount() >= (10)
						&& !"group.chat.first.choise".equals(strJumpFlg)) {
					if ("pub.jump".equals(strJumpFlg)) {
						ToastConstantUtil
								.showLongText(mContext, "你最多只能选择10名动友");
					} else if ("group.chat.jump".equals(strJumpFlg)) {
						adapter.selectarray.put(
								allFriends.get(position).getFriendId(),
								allFriends.get(position));
						DialogUtil.getInstance().closeDialog();
						adapter.notifyDataSetChanged();
						setSize();
					}
				} else {
					// A normal pick updates the map, both ordered lists, the row check marks, the
					// strip and the label together.
					adapter.selectarray.put(allFriends.get(position).getFriendId(),
							allFriends.get(position));
					choiseIdList.add(allFriends.get(position).getFriendId());
					choiseNameList.add(allFriends.get(position).getFriendName());

					DialogUtil.getInstance().closeDialog();
					adapter.notifyDataSetChanged();
					if (UserIcon != null && llp != null) {
						choFriLinearLayout.addView(UserIcon, llp);
					}
					setSize();

					String selUserId = allFriends.get(position).getFriendId();
					int repeatIndex = -1;
					// selectedId is toggled: the ID is added when absent and removed when it is
					// already present.
					if (selectedId.size() == 0) {
						selectedId.add(selUserId);
					} else {
						for (int i = 0; i < selectedId.size(); i++) {
							String strSelUserId = selectedId.get(i);
							if (selUserId.equals(strSelUserId)) {
								repeatIndex = i;
								break;
							}
						}

						if (repeatIndex >= 0) {
							selectedId.remove(repeatIndex);
						} else {
							selectedId.add(selUserId);
						}
					}
				}

				// Tapping an avatar removes it and undoes the selection of the ID held in its tag.
				if (UserIcon != null) {
					UserIcon.setPadding(15, 2, 15, 2);
					UserIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							choFriLinearLayout.removeView(v);

							// 更新choiseIdList和choiseNameList这两个选择列表
							for (int i = 0; i < choiseIdList.size(); i++) {
								// As in cancelPitchOnFriend, the name index is found before the ID
								// is removed so that the lists stay paired.
								if (v.getTag().equals(choiseIdList.get(i))) {
									choiseNameList.remove(i);
									break;
								}
							}
							choiseIdList.remove(v.getTag());

							adapter.selectarray.remove(v.getTag());
							int repeatIndex = -1;
							// Despite the name, this holds the friend ID taken from the avatar
							// tag. It is toggled in selectedId the same way as on selection.
							String strUserName = String.valueOf(UserIcon
									.getTag());
							for (int i = 0; i < selectedId.size(); i++) {
								String strSelUserId = selectedId.get(i);
								if (strSelUserId.equals(strUserName)) {
									repeatIndex = i;
									break;
								}
							}
							if (repeatIndex >= 0) {
								selectedId.remove(repeatIndex);
							} else {
								selectedId.add(strUserName);
							}

							DialogUtil.getInstance().closeDialog();
							adapter.notifyDataSetChanged();
							if (adapter.selectarray.size() == 0) {
								select_search.setHint("搜索好友");
							}
							setSize();
						}
					});
				}
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"选择 好友choiseFriAction");
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the one-to-one chat with the given friend. It forwards the card being shared (userId,
	 * userName, userImg and userAtFlag from the launch intent) and sets chat_card_flg to true.
	 */
	private void initChat(FriendEntity entity) {
		Intent chatIntent = new Intent(mContext,ChatActivity.class);
		SportQApplication.showPriLetterViewFlg = true;
		chatIntent.putExtra("com.sportq.fromid", entity.getFriendId());
		chatIntent.putExtra("com.sportq.thumburl", entity.getThumburl());
		chatIntent.putExtra("com.sportq.atFlg", entity.getAtFlg());
		chatIntent.putExtra("com.sportq.friendName", entity.getFriendName());
		chatIntent.putExtra("com.sportq.sex", entity.getSex());
		chatIntent.putExtra("com.sport.friEntity", entity);
		chatIntent.putExtra("chat.card.userid", userId);
		chatIntent.putExtra("chat.card.username", userName);
		chatIntent.putExtra("chat.card.userimgurl", userImg);
		chatIntent.putExtra("chat.card.atflg", userAtFlag);
		chatIntent.putExtra("chat_card_flg", true);
		startActivity(chatIntent);
		overridePendingTransition(R.anim.changing_over_anim, 0);
	}

	/**
	 * 检索好友,模糊搜索控制符点击事件
	 */
	private void searchFriendClickAction(final int position) {
		try {
			if (((chatUserIdList == null || chatUserIdList.size() == 0)
					&& !"group.chat.jump".equals(strJumpFlg) || !chatUserIdList
					.contains(tempentities.get(position).getFriendId()))
					&& tempentities != null && tempentities.size() > 0) {
				FriendEntity entity = tempentities.get(position);
				String friendId = entity.getFriendId();

				int friSize = allFriends.size();
				// Finds the first row in allFriends with the same ID. Only that row is toggled,
				// and the loop then breaks.
				for (int i = 0; i < friSize; i++) {
					if (friendId.equals(allFriends.get(i).getFriendId())) {
						// An already selected friend is deselected; otherwise the else branch
						// selects them.
						if (adapter.selectarray.containsKey(allFriends.get(i).getFriendId())) {
							String tag = "";
							String tagUid = null;
							for (int j = 0; j < friSize; j++) {
								if (friendId.equals(allFriends.get(j).getFriendId())) {
									tag = allFriends.get(j).getFriendId();
									tagUid = allFriends.get(j).getFriendId();
									allFriends.get(j).getFriendName();
									break;
								}
							}
							// getView with a null convertView inflates a new row, so the visible
							// check mark comes from the notifyDataSetChanged call at the end,
							// which re-reads selectarray.
							holder = (ListFaceAdapter.ViewHolder) friendListView.getAdapter().getView(i, null, null).getTag();
							holder.selectStatus.setVisibility(View.INVISIBLE);

							// In "group.chat.jump" mode only the map entry is removed. In other
							// modes the ordered lists and the strip avatar are removed as well.
							if ("group.chat.jump".equals(strJumpFlg)) {
								if (StringUtils.isNotEmpty(tagUid)) {
									adapter.selectarray.remove(tagUid);
								}
								setSize();
							} else {
								if (StringUtils.isNotEmpty(tagUid)) {
									// 更新choiseIdList和choiseNameList这两个选择列表
									adapter.selectarray.remove(tagUid);
									for (int j = 0; j < choiseIdList.size(); j++) {
										if (tagUid.equals(choiseIdList.get(j))) {
											choiseNameList.remove(j);
										}
									}
									choiseIdList.remove(tagUid);
								}
								// Removes the avatar whose tag matches. The label then shows
								// "完成(n/10)", or the empty hint when nothing is left.
								for (int k = 0; k < choFriLinearLayout.getChildCount(); k++) {
									if (choFriLinearLayout.getChildAt(k).getTag() != null) {
										if (tag.equals(choFriLinearLayout.getChildAt(k).getTag())) {
											choFriLinearLayout
											.removeView(choFriLinearLayout.getChildAt(k));
											if (adapter.selectarray != null
													&& adapter.selectarray.size() > 0) {
												save_hint.setText("完成("
																+ String.valueOf(adapter.selectarray.size())
																+ "/10)");
											} else {
												select_search.setHint("搜索好友");
											}
											break;
										}
									}
								}
							}
							break;
						} else {
							// pos is captured for the new avatar's click handler, which later
							// removes that same friend.
							final int pos = i;
							holder = (ListFaceAdapter.ViewHolder) friendListView.getAdapter().getView(i, null, null).getTag();
							holder.selectStatus.setVisibility(View.VISIBLE);
							int imageSize = (int) (SportQApplication.displayWidth * 0.096);
							SportQImageView userIcon = new SportQImageView(mContext);
							userIcon.setTag(allFriends.get(i).getFriendId());
							userIcon.loadFindImg(allFriends.get(i).getThumburl(),imageSize, imageSize);
							LinearLayout.LayoutParams llp = setParams();
							llp.setMargins(10, 0, 0, 0);
							llp.gravity = Gravity.CENTER;
							// Adds the avatar and selection only below 10 avatars; otherwise it
							// shows the limit toast. setSize runs in both cases.
							if (choFriLinearLayout.getChildCount() < (10)) {
								choFriLinearLayout.addView(userIcon, llp);
								adapter.selectarray.put(allFriends.get(i).getFriendId(),allFriends.get(i));
								choiseIdList.add(allFriends.get(i).getFriendId());
								choiseNameList.add(allFriends.get(i).getFriendName());
							} else {
								ToastConstantUtil.showLongText(mContext,"你最多只能选择10名动友");
							}
							setSize();
							userIcon.setPadding(15, 2, 15, 2);
							userIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									choFriLinearLayout.removeView(v);
									String userId = allFriends.get(pos).getFriendId();
									adapter.selectarray.remove(userId);
									for (int i = 0; i < choiseIdList.size(); i++) {
										if (userId.equals(choiseIdList.get(i))) {
											choiseNameList.remove(i);
										}
									}
									choiseIdList.remove(userId);

									DialogUtil.getInstance().closeDialog();
									adapter.notifyDataSetChanged();
									select_search.setHint("搜索好友");
									setSize();
								}
							});
							break;
						}
					}
				}
				// Returns to the full list. Setting empty text also triggers afterTextChanged,
				// which hides the results and closes the keyboard.
				searchResultListView.setAdapter(null);
				friendListView.setVisibility(View.VISIBLE);
				DialogUtil.getInstance().closeDialog();
				adapter.notifyDataSetChanged();
				searchResultListView.setVisibility(View.GONE);
				select_search.setText("");
				select_search.setHint("");
				closeKeyboard(select_search);
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"检索好友事件MyItemClickListener");
			ex.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen. The exit animation depends on whether the screen was opened with
		// group members.
		case R.id.select_return:
			finish();
			if (chatUserIdList == null || chatUserIdList.size() == 0) {
				overridePendingTransition(0, R.anim.pub_img_left_out);
			} else {
				overridePendingTransition(0, R.anim.roll_down);
			}

			closeKeyboard(select_search);
			break;
		case R.id.select_save:
			try {
                selFriendFinishAction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Opens nearby people with the current selection. Request code 1 is handled in
		// onActivityResult.
		case R.id.nearby_friends_layout:
			Intent intent = new Intent(mContext,SelectNearbyFriendsActivity.class);
			intent.putExtra("selected.id", selectedId);
			intent.putExtra("choise.username.list", choiseNameList);
			intent.putExtra("choise.userid.list", choiseIdList);
			startActivityForResult(intent, 1);
			MoveWays.getInstance(mContext).In();
			break;
		default:
			break;
		}


		super.onClick(v);
	}
	
		/*
		 * 	完成点击触发事件
		 * */
		private void selFriendFinishAction(){
			closeKeyboard(select_search);
			// Guarantees a map for the code below, which reads selectarray without further null
			// checks.
			if (adapter.selectarray == null) {
				adapter.selectarray = new HashMap<String, FriendEntity>();
			}
			// An empty selection is ignored unless the mode is "pub.jump".
			if(adapter.selectarray.size() ==0 && !"pub.jump".equals(strJumpFlg)){
				return;
			}
			// This thread runs at the same time as the navigation below and reads
			// adapter.selectarray directly.
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						ArrayList<FriendEntity> entities = new ArrayList<FriendEntity>();
						Iterator<?> it;
						if (adapter.selectarray != null && adapter.selectarray.size() > 0) {
							int i = 0;
							it = adapter.selectarray.keySet().iterator();
							for(FriendEntity friendEntity : entitiesFriends){
								allFriUid.add(friendEntity.getFriendId());
							}
							while (it.hasNext()) {
								i += 1;	
								// numFlag joins the absolute current time with a running counter,
								// so picks saved in one call differ; for example, a time of 500
								// gives "5001" and then "5002".
								String numFlag= Math.abs(com.syrotor.utils.StringUtils.getCurrentTime())+String.valueOf(i);
								FriendEntity entityFri = adapter.selectarray
										.get(it.next());
								entityFri.setNumFlag(numFlag);
								// Picks not yet among the recent contacts are collected and
								// inserted together, capped by CheckCopyInfoEnety. Existing ones
								// are inserted one by one with their new numFlag.
								if(!allFriUid.contains(entityFri.getFriendId())){
									entities.add(entityFri);
								}else{				
									selectFriendsImp.insertFriendEntity(entityFri);
								}
								
							}
						}
						if(entities != null && entities.size() >0){						
							selectFriendsImp.insertFriendEntityList(CheckCopyInfoEnety(entities));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}				
			}).start();
			
			// With idFlag "0", exactly one pick opens a one-to-one chat and two or more create a
			// group. selFriList follows HashMap order here, and createGroupChat reorders it to
			// match the strip.
			if ("0".equals(idFlag)) {// 做页面跳转
				ArrayList<FriendEntity> selFriList = new ArrayList<FriendEntity>();
				if (adapter.selectarray != null && adapter.selectarray.size() > 0) {
					Iterator<?> it = adapter.selectarray.keySet().iterator();
					while (it.hasNext()) {
						FriendEntity entityFri = adapter.selectarray.get(it.next());
						selFriList.add(entityFri);
					}
				}
				if (adapter.selectarray != null) {
					if (adapter.selectarray.size() == 1) {
						Intent chatIntent = new Intent(mContext,ChatActivity.class);
						SportQApplication.showPriLetterViewFlg = true;
						chatIntent.putExtra("com.sportq.fromid", selFriList.get(0).getFriendId());
						chatIntent.putExtra("com.sportq.thumburl",selFriList.get(0).getThumburl());
						chatIntent.putExtra("com.sportq.atFlg",selFriList.get(0).getAtFlg());
						chatIntent.putExtra("com.sportq.friendName",selFriList.get(0).getFriendName());
						chatIntent.putExtra("com.sportq.sex",selFriList.get(0).getSex());
						chatIntent.putExtra("com.sport.friEntity",selFriList.get(0));
						startActivity(chatIntent);
						jumpOtherActivity();
						finish();
					} else {
						createGroupChat(selFriList);
					}
				}
				
				
			}else if ((chatUserIdList == null || chatUserIdList.size() == 0) && !"group.chat.jump".equals(strJumpFlg)) {				
				// 跳转到发布界面
				Intent intent = new Intent(mContext,DynamicReleaseActivity.class);
				intent.putExtra("staywith", adapter.selectarray);
				intent.putExtra("choise.username.list", choiseNameList);
				intent.putExtra("choise.userid.list", choiseIdList);
				setResult(10, intent);
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			} else {
				// 从群聊界面聊天信息弹出的选择好友界面，选择完成后直接返回至群聊界面
				Intent intent = new Intent();
				ArrayList<FriendEntity> choiseList = new ArrayList<FriendEntity>();
				if (adapter.selectarray != null && adapter.selectarray.size() > 0) {
					Iterator<?> it = adapter.selectarray.keySet().iterator();
					while (it.hasNext()) {
						boolean sameFlg = false;
						FriendEntity entityFri = adapter.selectarray.get(it.next());
						String strChoFriendId = entityFri.getFriendId();
						// 判断是否群聊界面已经存在的好友，如果存在则不重复添加
						for (String strUserId : chatUserIdList) {
							if (strChoFriendId.equals(strUserId)) {
								sameFlg = true;
								break;
							} else {
								sameFlg = false;
							}
						}
						if (!sameFlg) {
							choiseList.add(entityFri);
						}
					}
				}
				if (choiseList != null && choiseList.size() != 0) {
					intent.putExtra("choise.group.user.list", choiseList);
					setResult(60, intent);
				}
				
				finish();
				overridePendingTransition(0, R.anim.roll_down);

			}
		}

	/*
	 * 创建群聊并跳转至群聊界面
	 */
	private ChatGroupEntity chatGroupEntity;
	private ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);
	/**
	 * The progress dialog appears only when checkNetwork passes, but the request below is still
	 * sent either way.
	 */
	private void createGroupChat(final ArrayList<FriendEntity> selFriList) {
		// 必须网络连接成功才能发起群聊
		if (checkNetwork()) {
			DialogUtil.getInstance().creatProgressDialog(mContext, "正在发起群聊");
		}
		// 自己的用户ID
		final String strUserId = SportQApplication.getInstance().getUserID();
		final String strFriId;
		String strGroupName;//群名称
		String strGroupTag;//群标签
		if (selFriList == null || selFriList.size() == 0) {
			strFriId = null;
			strGroupName = null;
			strGroupTag = null;
		} else {
			// 排序
			int size = choFriLinearLayout.getChildCount();
			ArrayList<FriendEntity> list = new ArrayList<FriendEntity>();
			for (int i = 0; i < size; i++) {
				SportQImageView userName = (SportQImageView) choFriLinearLayout
						.getChildAt(i);
				String strUID = String.valueOf(userName.getTag());
				for (int j = 0; j < selFriList.size(); j++) {
					if (strUID.equals(selFriList.get(j).getFriendId())) {
						list.add(selFriList.get(j));
						break;
					}
				}
			}

			selFriList.clear();
			selFriList.addAll(list);

			// Builds the comma-joined member IDs, the default group name "me、b、a" and the invite
			// tag text.
			StringBuilder strBuilder = new StringBuilder();
			strGroupName = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();//群名称默认为“群主  、群员1  、 群员2”
			strGroupTag =  strGroupName + " 邀请 ";//群标签默认为“群主 邀请 群员1 、群员2 加入了群聊”
			for (FriendEntity entity : selFriList) {
				strBuilder.append(entity.getFriendId());
				strBuilder.append(",");
				strGroupName = strGroupName + "、" + entity.getFriendName();
				strGroupTag = strGroupTag + " " + entity.getFriendName() + "、";
			}
			// Drops the trailing comma, so "b,a," becomes "b,a".
			strFriId = strBuilder.toString().substring(0,strBuilder.toString().length() - 1);
			// For members b and a the tag is "me 邀请  b、 a、". Removing the last character and
			// appending the suffix gives "me 邀请  b、 a 加入了群聊". It is written to the log and not
			// sent with the request.
			strGroupTag = strGroupTag.substring(0, strGroupTag.length()-1);//去掉标签最后一个符号
			strGroupTag = strGroupTag + " 加入了群聊";//在尾部添加“加入了群聊”
		}
		// The creator is added at index 0, so the generated icons and the stored member rows begin
		// with the current user.
		FriendEntity entity = new FriendEntity();
		entity.setThumburl(SportQApplication.getInstance().getUserInfoEntiy()
				.getImageurl());
		entity.setFriendName(SportQApplication.getInstance().getUserInfoEntiy()
				.getUserName());
		entity.setFriendId(SportQApplication.getInstance().getUserID());
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
				.getLength();
		// The flag is taken from the text after "atFlag"; 6 is that word's length. For example,
		// "xatFlag1" yields "1".
		if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
			atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
					atFlag.length());
		}
		entity.setAtFlg(atFlag);

		selFriList.add(0, entity);

		final ArrayList<File> iconFileList;

		// Icon files are generated from the full member list. The success handler receives the
		// path of the first file.
		iconFileList = GroupChatUtils.createGroupIcon(selFriList, mContext);

		// 如果群聊名称超出规定长度则设置省略符号
		if (!StringUtils.isEmpty(strGroupName)) {
			int temp = EditTextLimitedUtils.String_length(strGroupName);
			// A name that String_length measures at more than 60 is shortened by mainRep to that
			// limit.
			if (temp > 60) {
				strGroupName = mainRep(strGroupName, 60);
			}
		}

		chatGroupEntity = new ChatGroupEntity();
		chatGroupEntity.setCaretId(strUserId);
		chatGroupEntity.setGroupNameBk(strGroupName);
		//输出标签和默认群名称以便调试
		LogUtils.e("群标签是："+strGroupTag);
		LogUtils.e("默认群名称是："+strGroupName);
		//让服务器创建群
		SportQGroupChatAPI.getInstance(mContext).getGc_a(strUserId, strFriId,
				iconFileList, strGroupName,
				new SportQApiCallBack.CreateGroupDataListener() {
					@Override
					public void reqSuccess(CreateGroupHandler.GroupChatResult result) {
						if (result != null) {
							createGroupReqSuccess(result,selFriList, 
									iconFileList.get(0).getAbsolutePath());
						}
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(mContext, "创建群聊失败", Toast.LENGTH_LONG).show();
					}
				});
	}
	/**
	 * 创建群聊网络请求成功的回调函数
	 */
	@SuppressLint("SimpleDateFormat")
	private void createGroupReqSuccess(CreateGroupHandler.GroupChatResult result,ArrayList<FriendEntity> selFriList,String strGroupIcon){
		if ("YES".equals(result.getResult())) {
			DialogUtil.getInstance().closeDialog();
			// 将数据插入到群聊表
			chatGroupEntity.setGroupId(result.getStrGroupId());
			chatGroupEntity.setGroupGrade(result.getStrGroupMaxValue());
			LogUtils.e("服务器返回群上限："+result.getStrGroupMaxValue());
			chatGroupEntity.setGroupPhoto(result.getStrGroupIconNetUrl());
			LogUtils.e("服务器返回群头像："+result.getStrGroupIconNetUrl());
			ChatGroupDB.getInstance(mContext).insertChatGroup(chatGroupEntity);
			// 在消息表中添加群聊标签的消息
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			chatMsgEntity.setFromId_g(chatGroupEntity.getGroupId());
			chatMsgEntity.setFromImgUrl_g(chatGroupEntity.getGroupPhoto());
			chatMsgEntity.setFromName_g(chatGroupEntity.getGroupNameBk());
			chatMsgEntity.setMsgContent(result.getStrTag());
			chatMsgEntity.setMsgDate(DateUtils.getCurrentTime());
			chatMsgEntity.setChatMsgType("8");
			chatMsgEntity.setBinaryFileFlag("3");
			chatMsgEntity.setFort("f");
			chatMsgEntity.setSorf("4");
			chatMsgDB.insertTag(chatMsgEntity);
			ArrayList<ChatGroupEntity> userList = new ArrayList<ChatGroupEntity>();
			int size = selFriList.size();
			// Each member row gets its list index as serId, so the creator is "0". Pinyin falls
			// back to pyMap when the entity has none.
			for (int i = 0; i < size; i++) {
				ChatGroupEntity cEntity = new ChatGroupEntity();
				cEntity.setGroupId(result.getStrGroupId());
				cEntity.setUserId(selFriList.get(i).getFriendId());
				cEntity.setUserName(selFriList.get(i).getFriendName());
				cEntity.setUserPhoto(selFriList.get(i).getThumburl());
				cEntity.setSerId(String.valueOf(i));
				cEntity.setIdent(selFriList.get(i).getAtFlg());
				String sPy = selFriList.get(i).getsPy();
				if (StringUtils.isEmpty(sPy)) {
					sPy = pyMap.get(selFriList.get(i).getFriendId());
				}
				cEntity.setFullPyin(sPy);
				userList.add(cEntity);
			}
			GroupUserDB.getInstance(mContext).insertGroupUserList(userList);
			// 跳转至群聊页
			Intent chatIntent = new Intent(mContext,ChatActivity.class);
			chatIntent.putExtra("jump.flg", "group.chat");
			chatIntent.putExtra("com.sportq.fromid", result.getStrGroupId());
			chatIntent.putExtra("com.sportq.friendName",chatGroupEntity.getGroupNameBk());
			chatIntent.putExtra("com.sportq.chatMsgType","8");
			chatIntent.putExtra("com.sportq.thumburl", strGroupIcon);
			startActivity(chatIntent);
			//跳转
			jumpOtherActivity();
			finish();
		} else {
			DialogUtil.getInstance().closeDialog();
			String strFailMsg = result.getMessage();
			Toast.makeText(mContext, strFailMsg, Toast.LENGTH_LONG).show();
		}
	}
	
		/**
	 * 得到A-Z或者#
	 * 
	 * @param str
	 */
	private String getAlpha(String str) {
		String s = null;
		if (str == null || str.length() == 0) {
			s = "#";
		} else {
			// 取第一个字符的首字母
			char c = str.substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(String.valueOf(c)).matches()) {
				s = String.valueOf(c).toUpperCase(Locale.getDefault());
			} else {
				s = "#";
			}
		}
		return s;
	}

	/**
	 * 创建Adapter
	 * 
	 */
	@SuppressLint("InflateParams")
	class ListFaceAdapter extends BaseAdapter {
		private List<FriendEntity> list;
		/**
		 * Maps friend ID to entity for every selected friend. restoreLastChoiseStatus replaces it
		 * with the caller's map object, so later edits change that map.
		 */
		public HashMap<String, FriendEntity> selectarray = new HashMap<String, FriendEntity>();
		private LayoutInflater inflater;
		private int imageSize;

		public ListFaceAdapter() {
			imageSize = (int) (SportQApplication.displayWidth * 0.1);
		}

		public ListFaceAdapter(Context context) {
			imageSize = (int) (SportQApplication.displayWidth * 0.1);
			inflater = LayoutInflater.from(context);
			// alphaIndexer is created here, so LetterListViewListener finds it null before the
			// adapter exists.
			alphaIndexer = new HashMap<String, Integer>();
		}

		public List<FriendEntity> getList() {
			return list;
		}

		/**
		 * Records the first position of each initial in alphaIndexer. For example, pinyins [an,
		 * ai, bo] give A:0 and B:2. Position 0 is compared against "#", so a list that starts with
		 * a "#" name gets no "#" entry.
		 */
		public void setList(List<FriendEntity> list) {
			this.list = list;

			sections = new String[list.size()];
			String currentStr;
			String previewStr;
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				currentStr = getAlpha(list.get(i).getStrFPinyin());
				// 上一个汉语拼音首字母，如果不存在为“#”
				previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getStrFPinyin()) : "#";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getStrFPinyin());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a holder is created once per inflated view and reused through the
			// view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_friend_item,
						null);
				holder = new ViewHolder();

				holder.alpha = (TextView) convertView
						.findViewById(R.id.select_pinyin);
				holder.name = (TextView) convertView
						.findViewById(R.id.select_name);
				holder.img_friphoto = new ImgViewIcon(convertView);
				holder.selectStatus = (ImageView) convertView
						.findViewById(R.id.select_check);
				holder.select_pinyin_layout = (RelativeLayout) convertView
						.findViewById(R.id.select_pinyin_layout);

				holder.choose_group = (TextView) convertView
						.findViewById(R.id.choose_group);
				holder.choose_group_rl = (RelativeLayout)convertView.findViewById(R.id.choose_group_rl);
				holder.cut_off_rule = (TextView) convertView
						.findViewById(R.id.cut_off_rule);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				//有自己组件
				if(position == 0 && "1".equals(chooseOneGroup)){
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SportQApplication.displayWidth, imageSize); 
					holder.choose_group.setLayoutParams(params);
					holder.choose_group_rl.setVisibility(View.VISIBLE);
					holder.choose_group_rl.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							if(!CheckClickUtil.getInstance().clickFLg){
								CheckClickUtil.getInstance().clickFLg = true;
								Intent intent = new Intent(mContext,ChooseGroupActivity.class);
								intent.putExtra("chat_card_flg",chat_card_flg);
								startActivity(intent);
								MoveWays.getInstance(mContext).In();
							}
						}
					});
				}else{
					holder.choose_group_rl.setVisibility(View.GONE);
				}

				FriendEntity cv = list.get(position);
				holder.name.setText(SmileyParser.getInstance(mContext)
						.addSmileySpans(cv.getFriendName()));// 添加表情名称

				String userPhotoUrl = cv.getThumburl();
				holder.img_friphoto.setLayoutVisibility(cv.getAtFlg(),imageSize, userPhotoUrl,OtherToolsUtil.dip2px(mContext, 15.0F));
				// 最近和好友的首字母显示

				if(cacheFriends != null && cacheFriends.size()>0){
					
					// With recent contacts, row 0 carries the "最近联系人" header. Rows up to the end
					// of the block have no header, and the last one has no divider.
					if (position == 0) {
						holder.alpha.setVisibility(View.VISIBLE);
						holder.select_pinyin_layout.setVisibility(View.VISIBLE);
						holder.alpha.setText("最近联系人");	
						
						if(cacheFriends.size() == 1){
							holder.cut_off_rule.setVisibility(View.GONE);
						}else{
							holder.cut_off_rule.setVisibility(View.VISIBLE);
						}				
						
					} else if (position < cacheFriends.size()) {
						holder.alpha.setVisibility(View.GONE);						
						holder.select_pinyin_layout.setVisibility(View.GONE);						
						if(position == cacheFriends.size()-1){
							holder.cut_off_rule.setVisibility(View.GONE);
						}else{
							holder.cut_off_rule.setVisibility(View.VISIBLE);
						}
						
						
					}else {						
						String currentStr = getAlpha(list.get(position).getStrFPinyin());
						String previewStr;
						// The first friend row after the block is compared against " ", so it
						// always shows a letter header. For example, with 3 recent contacts,
						// position 3 shows its letter and position 4 shows one only if its letter
						// differs.
						if((position - (cacheFriends.size()+1)) >=0 ){							
							previewStr = getAlpha(list.get(position - 1).getStrFPinyin());
						}else{
							previewStr = " ";
						}
						
						if (!previewStr.equals(currentStr)) {	
							holder.alpha.setVisibility(View.VISIBLE);
							holder.select_pinyin_layout.setVisibility(View.VISIBLE);
							holder.alpha.setText(currentStr);
						} else {
							holder.alpha.setVisibility(View.GONE);
							holder.select_pinyin_layout.setVisibility(View.GONE);
						}	
						// The divider is shown when the next row has the same initial and hidden
						// at a letter change.
						if(position+1 < list.size()){							
							if(currentStr.equals(getAlpha(list.get(position + 1).getStrFPinyin()))){
								holder.cut_off_rule.setVisibility(View.VISIBLE);
							}else{
								holder.cut_off_rule.setVisibility(View.GONE);
							}
						}
					}	
							
				}else{
					String currentStr = getAlpha(list.get(position).getStrFPinyin());
					String previewStr;
					if((position - 1) >=0 ){							
						previewStr = getAlpha(list.get(position - 1).getStrFPinyin());
					}else{
						previewStr = " ";
					}
							
					if (!previewStr.equals(currentStr)) {	
						holder.alpha.setVisibility(View.VISIBLE);
						holder.select_pinyin_layout.setVisibility(View.VISIBLE);
						holder.alpha.setText(currentStr);
					} else {
						holder.alpha.setVisibility(View.GONE);
						holder.select_pinyin_layout.setVisibility(View.GONE);
					}	
					if(position+1 < list.size()){							
						if(currentStr.equals(getAlpha(list.get(position + 1).getStrFPinyin()))){
							holder.cut_off_rule.setVisibility(View.VISIBLE);
						}else{
							holder.cut_off_rule.setVisibility(View.GONE);
						}
					}
				}				
							
				// Selected rows show the greyed icon for existing members or flagged recent
				// contacts, and the normal checkbox otherwise. Unselected rows are INVISIBLE, so
				// the row keeps its layout.
				if (selectarray.containsKey(cv.getFriendId())) {
					// 在群聊当中已经存在的好友则灰色选择框不能改变状态
					if ((chatUserIdList != null && chatUserIdList.size() != 0)
							|| "group.chat.jump".equals(strJumpFlg)) {
						if(chatUserIdList.contains(cv.getFriendId())){
							holder.selectStatus
							.setImageResource(R.drawable.group_have_been_choise_icon);
						}else if(newChatHash.containsKey(cv.getFriendId())){
							holder.selectStatus
							.setImageResource(R.drawable.group_have_been_choise_icon);
						}else{
							holder.selectStatus
							.setImageResource(R.drawable.checkbox_click);
						}
					}else{
						if(newChatHash.containsKey(cv.getFriendId())){
							holder.selectStatus
							.setImageResource(R.drawable.group_have_been_choise_icon);
						}else{
							holder.selectStatus
							.setImageResource(R.drawable.checkbox_click);
						}
						
					}
					
					holder.selectStatus.setVisibility(View.VISIBLE);
				} else {
					holder.selectStatus.setVisibility(View.INVISIBLE);
				}
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "SelectPartnerActivity",
						"getView");
				ex.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Caches the row views that getView updates on every bind.
		 */
		public class ViewHolder {
			TextView alpha, name;
			ImgViewIcon img_friphoto;
			ImageView selectStatus;
			RelativeLayout select_pinyin_layout;
			RelativeLayout choose_group_rl;
			TextView choose_group;
			TextView cut_off_rule;
		}
	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// While sharing a card, a search hit opens that chat; otherwise it toggles the friend
			// and refreshes the label.
			if (chat_card_flg) {
				FriendEntity entity = tempentities.get(position);
				initChat(entity);
			} else {
				searchFriendClickAction(position);
				setSize();
			}
		}
	}

	LinearLayout.LayoutParams setParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The label shows "完成(...)" above 99 picks. Group modes show only new picks; for example,
	 * count 2 with 5 selected gives "完成(3)". Other modes show "完成(n/10)".
	 */
	private void setSize() {
		if (adapter.selectarray.size() > 99) {
			save_hint.setText("完成(...)");
		} else {
			if ("group.chat.jump".equals(strJumpFlg) || "group.chat.first.choise".equals(strJumpFlg)) {
				int size = adapter.selectarray.size() - count;
				if (size <= 0) {
					save_hint.setText("完成");
				} else {
					save_hint.setText("完成(" + String.valueOf(size) + ")");
				}
			} else {
				if (adapter.selectarray.size() <= 0) {
					save_hint.setText("完成");
				} else {
					save_hint.setText("完成("
							+ String.valueOf(adapter.selectarray.size()) + "/10)");
				}
			}
		}
		if (adapter.selectarray.size() == 0 && !"pub.jump".equals(strJumpFlg)) {
			save_hint.setTextColor(getResources().getColor(R.color.text_color_y));// 黄色
		} else {
			save_hint.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 根据已选好友列表加载头像视图
	 */
	private void setOnFrom(HashMap<String, FriendEntity> choFriList) {
		try {
			if (choFriList != null && choFriList.size() > 0) {
				select_search.setHint("");
				Iterator<?> it = choFriList.keySet().iterator();
				while (it.hasNext()) {
					final String position = (String) it.next();
					final FriendEntity entity = choFriList.get(position);
					int imageSize = (int) (SportQApplication.displayWidth * 0.096);
					SportQImageView userIcon = new SportQImageView(mContext);
					userIcon.setTag(position);
					if (com.syrotor.utils.StringUtils.isNull(entity.getThumburl())) {
						userIcon.setDefaultImageIcon(imageSize, imageSize,
								R.drawable.user_default_icon);
					} else {
						userIcon.loadFindImg(entity.getThumburl(), imageSize, imageSize);
					}
					LinearLayout.LayoutParams llp = setParams();
					llp.setMargins(10, 0, 0, 0);
					choFriLinearLayout.addView(userIcon, llp);
					userIcon.setPadding(15, 2, 15, 2);
					userIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							choFriLinearLayout.removeView(v);
							// The loop scans all indexes, so no break follows the removal. Each
							// removal shifts the later names down by one.
							for (int j = 0; j < choiseIdList.size(); j++) {
								if (v.getTag().equals(choiseIdList.get(j))) {
									choiseNameList.remove(j);
								}
							}
							choiseIdList.remove(v.getTag());
							adapter.selectarray.remove(v.getTag());
							if (selectedId.contains(entity.getFriendId())) {
								selectedId.remove(entity.getFriendId());
							}

							DialogUtil.getInstance().closeDialog();
							adapter.notifyDataSetChanged();
							if (adapter.selectarray.size() == 0) {
								select_search.setHint("搜索好友");
							}
							setSize();
						}
					});
				}
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SelectPartnerActivity",
					"setOnFrom");
			ex.printStackTrace();
		}

	}
	/**
	 * Scrolls the list to the first position recorded for the touched letter. Letters with no
	 * recorded position are ignored.
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				friendListView.setSelection(position);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same exit animation as the return button, and then still
		// passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (chatUserIdList == null || chatUserIdList.size() == 0) {
				overridePendingTransition(0, R.anim.pub_img_left_out);
			} else {
				overridePendingTransition(0, R.anim.roll_down);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Renders search hits. It inflates a new view each time and does not reuse convertView.
	 */
	private class SearchAdapeter extends BaseAdapter {
		ArrayList<FriendEntity> searchEntities;

		public SearchAdapeter(Context context, ArrayList<FriendEntity> searchEntities) {
			super();
			this.searchEntities = searchEntities;
		}

		@Override
		public int getCount() {
			return searchEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return searchEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.select_friend_item, null);
			TextView alpha = (TextView) view.findViewById(R.id.select_pinyin);
			TextView name = (TextView) view.findViewById(R.id.select_name);
			ImgViewIcon img_friphoto = new ImgViewIcon(view);
			RelativeLayout select_pinyin_layout = (RelativeLayout) view
					.findViewById(R.id.select_pinyin_layout);
			ImageView choiseStatus = (ImageView) view
					.findViewById(R.id.select_check);
			view.setTag(holder);

			final FriendEntity cv = searchEntities.get(position);
			name.setText(SmileyParser.getInstance(mContext).addSmileySpans(
					cv.getFriendName()));// 添加表情名称
			int imageSize = (int) (SportQApplication.displayWidth * 0.1);

			// Unlike the main list, the thumbnail path here is prefixed with BASE_IMG_URL.
			String userPhoto = SportQAPIConnectUtil.BASE_IMG_URL + cv.getThumburl();
			img_friphoto.setLayoutVisibility(cv.getAtFlg(), imageSize,userPhoto, OtherToolsUtil.dip2px(mContext, 15.0F));
			alpha.setVisibility(View.GONE);
			select_pinyin_layout.setVisibility(View.GONE);

			// A hit shows a check when any selected friend in allFriends has the same name.
			// Existing members show the greyed icon instead.
			String strSearchName = cv.getFriendName();
			int size = allFriends.size();
			for (int i = 0; i < size; i++) {
				if (adapter.selectarray.get(allFriends.get(i).getFriendId()) != null) {
					if (adapter.selectarray.get(allFriends.get(i).getFriendId()).getFriendName()
							.equals(strSearchName)) {

						// 在群聊当中已经存在的好友则灰色选择框不能改变状态
						if ((chatUserIdList != null && chatUserIdList.size() != 0)
								|| "group.chat.jump".equals(strJumpFlg)) {
							if (chatUserIdList.contains(allFriends.get(i).getFriendId())) {
								choiseStatus.setImageResource(R.drawable.group_have_been_choise_icon);
							} else {
								choiseStatus.setImageResource(R.drawable.checkbox_click);
							}
						} else {
							choiseStatus.setImageResource(R.drawable.checkbox_click);
						}

						choiseStatus.setVisibility(View.VISIBLE);
						break;
					} else {
						choiseStatus.setVisibility(View.GONE);
					}
				}
			}

			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes this instance in a static field. onDestroy clears the field only if it still
		// points here, so a newer instance that registered itself is not cleared.
		SportQApplication.SelectPartnerActivity = this;
		CheckClickUtil.getInstance().resetClickFlgValue(350);
	}

	@Override
	protected void onDestroy() {
		if (SportQApplication.SelectPartnerActivity == this) {
			SportQApplication.SelectPartnerActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * These lists are kept in pick order and paired by index: the name at index i belongs to the
	 * ID at index i.
	 */
	ArrayList<String> choiseNameList = new ArrayList<String>();
	ArrayList<String> choiseIdList = new ArrayList<String>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Adopts the lists returned by the nearby screen and empties the strip. "clear.flg" set to
		// "true" wipes the whole selection. Otherwise each returned ID keeps its existing entity
		// or is built from the matching nearby user, and restoreLastChoiseStatus then redraws the
		// avatars.
		case 1://附近的人
			if(intent != null){
				try {
					ArrayList<String> list  = (ArrayList<String>) intent.getSerializableExtra("choise.list");
					ArrayList<NearUserEntity> nearyList = (ArrayList<NearUserEntity>) intent.getSerializableExtra("all.list");
					choiseNameList = intent.getStringArrayListExtra("choise.username.list");
					choiseIdList = intent.getStringArrayListExtra("choise.userid.list");
					choFriLinearLayout.removeAllViews();
					//清空所有
					String strFlg = intent.getStringExtra("clear.flg");
					if("true".equals(strFlg)){
						adapter.selectarray.clear();
						if(selectedId != null && !selectedId.isEmpty()){
							selectedId.clear();
						}
						if(choFriLinearLayout != null){
							choFriLinearLayout.removeAllViews();
							select_search.setHint("搜索好友");
						}
						if(save_hint != null){
							save_hint.setText("完成");
						}
						if(choiseNameList != null){
							choiseNameList.clear();
						}
						if(choiseIdList != null){
							choiseIdList.clear();
						}
					}else{
						HashMap<String, FriendEntity> hashMap = new HashMap<String, FriendEntity>();
						FriendEntity entity ;
						for(int i=0;i<list.size();i++){
							entity = new FriendEntity();
							String strUserId = list.get(i);
							if(adapter.selectarray.get(strUserId) != null){
								hashMap.put(strUserId, adapter.selectarray.get(strUserId));
							}else{
								// getCorrespondingClass returns null when the ID is not in
								// nearyList.
								NearUserEntity nearEntity = getCorrespondingClass(strUserId, nearyList);
								entity.setAtFlg(nearEntity.getAtFlg());
								entity.setAtRes(nearEntity.getAtRes());
								entity.setFriendId(nearEntity.getsUId());
								String strUserImg = nearEntity.getsUImg();
								entity.setThumburl(strUserImg);
								entity.setImageurl(strUserImg);
								entity.setLargeurl(strUserImg);
								entity.setFriendName(nearEntity.getsName());
								entity.setSex(nearEntity.getsSex());
								entity.setSportOfLike(nearEntity.getsLkSp());
								hashMap.put(strUserId, entity);
							}
						}
						restoreLastChoiseStatus(hashMap);
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		}
		
		
	}
	/**
	 * A null or empty map changes nothing. Otherwise it becomes the selection, and outside
	 * "group.chat.jump" mode it also sets the label to "完成(n/10)" and draws avatars. selectedId is
	 * rebuilt from the keys either way.
	 */
	private void restoreLastChoiseStatus(HashMap<String, FriendEntity> choiseList){
		if (choiseList != null && choiseList.size() > 0) {
			adapter.selectarray = choiseList;
			if (!"group.chat.jump".equals(strJumpFlg)) {
				save_hint.setText("完成(" + String.valueOf(choiseList.size()) + "/10)");
				setOnFrom(choiseList);
			}
			// 重新记录已选择的好友
			Iterator<?> iter = choiseList.entrySet().iterator();
			selectedId.clear();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				if (!selectedId.contains(key)) {
					selectedId.add(key);
				}
			}
		}
	}
	/**
	 * Linear search that returns the first nearby user with this ID, or null when none matches.
	 */
	private NearUserEntity getCorrespondingClass(String strUserId,ArrayList<NearUserEntity> nearyList){
		NearUserEntity entity = null;
		for (NearUserEntity itemEntity : nearyList) {
			if (itemEntity.getsUId().equals(strUserId)) {
				entity = itemEntity;
				break;
			}
		}
		return entity;
	}
}
