/*
 * Picker screen listing recent conversations so the user can choose someone to mention with @.
 * onCreate reads the user extras, loads the conversation list into one ListView and binds a
 * second, initially empty list for search results. Typing swaps to the search list, filled first
 * from conversations matching the user name and otherwise from matching friends. Back and the
 * return button first leave search mode and only on a second press finish the screen.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ChoiceLatelyFriendAdapter;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;

/** 提到@，最近聊天联系人列表界面*/
public class ChoiceLatelyFriendActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout select_return;
	private TextView return_icon;
	private EditText select_search;
	private ListView select_list, select_search_list;
	private Context mContext;
	private ChatMsgDB chatMsgDB = null;
	private ArrayList<ChatMsgEntity> chatMsgEntities = new ArrayList<ChatMsgEntity>();
	private ArrayList<ChatMsgEntity> searchChatMsgEntities = new ArrayList<ChatMsgEntity>();
	private ChoiceLatelyFriendAdapter adapter, sAdapter;
	private String userId, userName, userImg, userAtFlag;
	private String keyword;
	private MyFriendDaoImp myFriendDB;
	private ArrayList<FriendEntity> tempentities;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// Publishes this instance through a static field on the application class.
		SportQApplication.choiceLatelyFriendActivity = this;
		myFriendDB = DaoSession.getInstance().getMyfriendDao();
		setContentView(R.layout.choice_lately_layout);
		// getStringExtra returns null for an absent extra, and these values go unchanged to both
		// adapters.
		this.userId = getIntent().getStringExtra("userId");
		this.userName = getIntent().getStringExtra("userName");
		this.userImg = getIntent().getStringExtra("userImg");
		this.userAtFlag = getIntent().getStringExtra("userAtFlag");
		// Order matters: loadData needs the ListViews from initView, and the watcher set up
		// afterwards uses chatMsgDB and sAdapter created in loadData.
		initView();
		loadData();
		setSearchListener();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.select_return:
			finishActivity();
			break;
		default:
			break;
		}
	}

	private void initView() {
		select_return = (RelativeLayout) findViewById(R.id.select_return);
		return_icon = (TextView) findViewById(R.id.return_icon);
		select_search = (EditText) findViewById(R.id.select_search);
		select_search.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The hint starts with a character from SportQApplication.charArry, drawn in the custom
		// typeface set just above.
		select_search.setHint(SportQApplication.charArry[22]
				+ " 搜索动友/群");
		select_list = (ListView) findViewById(R.id.select_list);
		select_search_list = (ListView) findViewById(R.id.select_search_list);
		return_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		return_icon.setText(String.valueOf(SportQApplication.charArry[24]));
		select_return.setOnClickListener(this);

		select_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				closeKeyboard(select_search);
				// Returning false lets the list still scroll and handle clicks after the keyboard
				// closes.
				return false;
			}
		});

		select_search_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				closeKeyboard(select_search);
				return false;
			}
		});
	}

	private void loadData() {
		chatMsgDB = new ChatMsgDB(mContext);
		ArrayList<ChatMsgEntity> entities = chatMsgDB.getChatMsgList("0");

		ChatMsgEntity mEntity = new ChatMsgEntity();
		if (entities != null && entities.size() > 0) {
			chatMsgEntities.addAll(entities);
		}
		// A blank entity is always placed at index 0, so the list has at least one row even with
		// no conversations.
		chatMsgEntities.add(0, mEntity);
		// 去除 ID 为 10006 的会话
		if (entities != null) {
			for (ChatMsgEntity chatMsgEntity : entities) {
				if ("10006".equals(chatMsgEntity.getFromId())) {
					chatMsgEntities.remove(chatMsgEntity);
					break;
				}
			}
		}

		// Both adapters get the same user extras and differ only in the mode string, "0" for the
		// full list and "1" for search.
		adapter = new ChoiceLatelyFriendAdapter(mContext, chatMsgEntities,
				"0", userId, userName, userImg, userAtFlag);
		select_list.setAdapter(adapter);

		sAdapter = new ChoiceLatelyFriendAdapter(mContext,
				searchChatMsgEntities, "1", userId, userName, userImg,
				userAtFlag);
		// searchChatMsgEntities is later changed in place, so notifyDataSetChanged is enough;
		// replacing the list object would detach sAdapter from it.
		select_search_list.setAdapter(sAdapter);
	}

	private void setSearchListener() {
		select_search.addTextChangedListener(new TextWatcher() {
			CharSequence temp = null;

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
				try {
					temp = s.toString();
					// The length test uses untrimmed text but the keyword is trimmed, so typing
					// two spaces enters search mode with an empty keyword.
					if (temp.length() > 0) {
						keyword = select_search.getText().toString().trim();
						searchChatMsgEntities.clear();
						// If the query returned null, addAll would throw and the catch below would
						// handle it.
						searchChatMsgEntities.addAll(chatMsgDB
								.getChatMsgByUserName(keyword));

						if (searchChatMsgEntities != null
								&& searchChatMsgEntities.size() > 0) {
							sAdapter.notifyDataSetChanged();
							select_list.setVisibility(View.GONE);
							select_search_list.setVisibility(View.VISIBLE);
						} else {
							// Fallback when no conversation matches: friends whose data matches
							// the keyword become entities carrying only id, image URL and name.
							tempentities = myFriendDB.searchFriends(keyword);

							searchChatMsgEntities.clear();
							if (tempentities != null && tempentities.size() > 0) {
								for (FriendEntity entity : tempentities) {
									ChatMsgEntity cEntity = new ChatMsgEntity();
									cEntity.setFromId(entity.getFriendId());
									cEntity.setFromImgUrl(entity.getImageurl());
									cEntity.setFromName(entity.getFriendName());
									searchChatMsgEntities.add(cEntity);
								}
								sAdapter.notifyDataSetChanged();
								select_list.setVisibility(View.GONE);
								select_search_list.setVisibility(View.VISIBLE);
							} else {
								// With no match from either source, the search list still replaces
								// the full list while any text remains.
								select_list.setVisibility(View.GONE);
								select_search_list.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// Clearing the text restores the full list; old search entries stay in
						// memory until the next search.
						select_list.setVisibility(View.VISIBLE);
						select_search_list.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
					SportQApplication.reortError(ex,
							"SelectPartnerActivity", "afterTextChanged");
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shared click guard is reset whenever this screen returns to
		// the front.
		CheckClickUtil.getInstance().resetClickFlgValue(350);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back and routing it through finishActivity makes the first press leave search
		// mode instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishActivity() {
		if (select_search_list.getVisibility() == View.VISIBLE) {
			select_search_list.setVisibility(View.GONE);
			select_list.setVisibility(View.VISIBLE);
			// Clearing the text also fires afterTextChanged with empty text, which sets the same
			// list visibility again.
			select_search.setText("");
			closeKeyboard(select_search);
		} else {
			// whenFinish comes from BaseActivity and runs after finish has been requested.
			finish();
			whenFinish();
		}
	}

}
