/*
 * Lists group chats read from the local chat database and opens a chat screen for the tapped
 * group. onCreate reads the intent flag, setDate loads the entries with getChatMsgList("1") and
 * builds the adapter, then Init finds the views and setInit wires the toolbar and list. The list,
 * the adapter and the click handler all share entitylist. The flag chat_card_flg picks which
 * extras go to ChatActivity, and both the toolbar's left button and the back key finish the screen
 * and run the MoveWays exit step.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ChooseGroupAdapter;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;

public class ChooseGroupActivity extends BaseActivity {
	private RelativeLayout mecool_toolbar_leftbtn,mecool_toolbar_rightbtn;
	private TextView mecool_toolbar_title,mecool_toolbar_leftbtn_bg;
	private ListView show_itms_lv;
	private Context mContext;
	private boolean chat_card_flg;
	private ChatMsgDB chatMsgDB  = null;
	private ArrayList<ChatMsgEntity> entitylist;
	private ChooseGroupAdapter adapter;
	@Override
	protected void onResume(){
		super.onResume();
		// This instance is stored in the application field on every resume, so the field points to
		// the most recently resumed screen until that screen is destroyed.
		SportQApplication.ChooseGroupActivity = this;
		// Each time the screen returns to the front, the shared click flag in CheckClickUtil is
		// reset with the value 300.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points at this instance, so a screen that resumed
		// later keeps its reference.
		if (SportQApplication.ChooseGroupActivity == this) {
			SportQApplication.ChooseGroupActivity = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_group);
		mContext = this;
		// The flag is false when the extra is absent, so the plain group-chat branch of the click
		// handler is the default.
		chat_card_flg = getIntent().getBooleanExtra("chat_card_flg", false);
		// setDate must run before Init, because setInit ends by giving the adapter to the list
		// view.
		setDate();
		Init();
	}
	
	private void setDate() {
		chatMsgDB = new ChatMsgDB(mContext);
		entitylist = chatMsgDB.getChatMsgList("1");
		// When the database returns null, adapter stays null and the list view gets a null
		// adapter, so it shows no rows.
		if(entitylist != null){
			adapter = new ChooseGroupAdapter(entitylist,mContext);
		}
	}
	
	private void Init() {
		mecool_toolbar_title=(TextView) findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_leftbtn_bg=(TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn=(RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		mecool_toolbar_rightbtn=(RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		show_itms_lv=(ListView) findViewById(R.id.show_itms_lv);
		setInit();
	}
	
	private void setInit() {
		mecool_toolbar_title.setText("选择一个群");
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		// The left button's label is the character at index 24 of SportQApplication.charArry,
		// drawn in the application's font face.
		mecool_toolbar_leftbtn_bg.setText(String.valueOf(SportQApplication.charArry[24]));
		mecool_toolbar_leftbtn.setOnClickListener(this);
		mecool_toolbar_rightbtn.setVisibility(View.INVISIBLE);
		//点击群后跳转到聊天界面
		show_itms_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChatMsgEntity chatEntity = new ChatMsgEntity();
				// position indexes entitylist directly, which is valid because the adapter was
				// built from that same list.
				chatEntity = entitylist.get(position);
				if(chat_card_flg){
					// In card mode the id, name, image URL and at flag are sent under both
					// chat.card.* and com.sportq.* keys, and no intent flags or transition are
					// set.
					Intent intent = new Intent(mContext,ChatActivity.class);
					intent.putExtra("chat.card.userid", chatEntity.getFromId());
					intent.putExtra("chat.card.username", chatEntity.getFromName());
					intent.putExtra("chat.card.userimgurl", chatEntity.getFromImgUrl());
					intent.putExtra("chat.card.atflg", chatEntity.getAtFlg());
					intent.putExtra("chat_card_flg", true);
					intent.putExtra("com.sportq.fromid", chatEntity.getFromId());
					intent.putExtra("com.sportq.thumburl", chatEntity.getFromImgUrl());
					intent.putExtra("com.sportq.friendName",chatEntity.getFromName());
					intent.putExtra("com.sportq.atFlg", chatEntity.getAtFlg());  
					((Activity) mContext).startActivity(intent);
				}else{
					String name = chatEntity.getFromName();
					// When the from name is null or empty, the name from getFromName_g is used
					// instead.
					if(name==null||"".equals(name)){
						name = chatEntity.getFromName_g();
					}

					Intent intent1 = new Intent(mContext, ChatActivity.class);
					intent1.putExtra("com.sportq.fromid", chatEntity.getFromId());
					intent1.putExtra("com.sportq.thumburl", chatEntity.getFromImgUrl());
					intent1.putExtra("com.sportq.friendName",name);
					intent1.putExtra("com.sportq.sex", "");
					intent1.putExtra("com.sportq.chatMsgType", "8");
					intent1.putExtra("com.sportq.atFlg", "");
					// CLEAR_TOP removes any activities above an existing ChatActivity in the stack
					// before the chat is shown.
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					intent1.putExtra("jump.flg", "group.chat");
					intent1.putExtra("com.sportq.choosegroup.jump", "choosegroup");
					// Before the chat opens, the database flag for this group id is set to "0".
					chatMsgDB.setChatGroupIsFlg(chatEntity.getFromId(), "0");
					mContext.startActivity(intent1);
					((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		show_itms_lv.setAdapter(adapter);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the left toolbar button is handled here; every other id goes only through
		// BaseActivity's onClick.
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			MoveWays.getInstance(mContext).Out();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the screen and runs the exit step, and the event is still
			// passed on to the superclass.
			finish();
			MoveWays.getInstance(mContext).Out();
		}
		return super.onKeyDown(keyCode, event);
	}
}
