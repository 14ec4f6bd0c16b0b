/*
 * Lists recent chat partners, carrying along a user (id, name, image, at flag) given to the
 * constructor. When searchFlag is "0", row 0 is drawn as a new-chat entry instead of the list's
 * first record. Tapping that entry opens SelectPartnerActivity for a result with request code 2.
 * Tapping any other row opens ChatActivity with both the constructor's user fields and the chosen
 * partner's id, avatar, name and at flag. Both handlers cast the context to Activity, so the
 * adapter must be built with one.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.issue.SelectPartnerActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;

/**
 * 选择最近聊天对象适配器
 * 
 */
public class ChoiceLatelyFriendAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	/**
	 * Avatar side in pixels is about 12.8% of the display width, truncated by the cast; e.g. a
	 * 1080 px width gives 137.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.127777777777);
	/**
	 * Only the value "0" turns row 0 into the new-chat entry.
	 */
	private String searchFlag;
	private String userId,userName,userImg;
	private String userAtFlag;
	public ChoiceLatelyFriendAdapter(Context context,ArrayList<ChatMsgEntity> cartEntities,String searchFlag,String userid,String userName,String userImgUrl,String userAtFlag) {
		this.chatMsgEntities = cartEntities;
		this.mContext = context;
		this.searchFlag = searchFlag;
		this.userId = userid;
		this.userName = userName;
		this.userImg = userImgUrl;
		this.userAtFlag = userAtFlag;
	}
	
	@Override
	public int getCount() {
		return chatMsgEntities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return chatMsgEntities.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_group_itms, null);
			holder = new ViewHolder();
			holder.create_new_chat_layout = (RelativeLayout)convertView.findViewById(R.id.create_new_chat_layout);
			holder.lately_chat_text = (TextView)convertView.findViewById(R.id.lately_chat_text);
			holder.font_icon = (TextView)convertView.findViewById(R.id.font_icon);
			holder.user_info_layout = (LinearLayout)convertView.findViewById(R.id.user_info_layout);
			holder.user_net_icon = (MainImageView)convertView.findViewById(R.id.user_net_icon);
			holder.sys_name_tv = (TextView)convertView.findViewById(R.id.sys_name_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// With searchFlag "0" the record at index 0 is never shown, since its row is replaced by
		// the entry.
		if(position==0&&"0".equals(searchFlag)){
			holder.create_new_chat_layout.setVisibility(View.VISIBLE);
			holder.lately_chat_text.setVisibility(View.VISIBLE);
			holder.user_info_layout.setVisibility(View.GONE);
			holder.font_icon.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.font_icon.setText(String.valueOf(SportQApplication.charArry[23]));
			// Listeners are set on every bind because a recycled row may have served a different
			// position before.
			holder.create_new_chat_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared clickFLg guard blocks repeat taps: once set, this handler does
					// nothing until code outside this adapter clears it.
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;

						Intent intent = new Intent(mContext,
								SelectPartnerActivity.class);
						intent.putExtra("idFlag", "0");
						intent.putExtra("userId", userId);
						intent.putExtra("userName", userName);
						intent.putExtra("userImg", userImg);
						intent.putExtra("userAtFlag", userAtFlag);
						intent.putExtra("jump.flg",
								"group.chat.first.choise");
						intent.putExtra("chat_card_flg",true);
						// The result returns to the host activity's onActivityResult with request
						// code 2.
						intent.putExtra("chooseOneGroup", "1");
						((Activity) mContext)
								.startActivityForResult(intent,2);
						((Activity) mContext).overridePendingTransition(
								R.anim.left_in, R.anim.left_out);
					}
				}
			});

		}else{
			holder.user_info_layout.setVisibility(View.VISIBLE);
			holder.create_new_chat_layout.setVisibility(View.GONE);
			holder.lately_chat_text.setVisibility(View.GONE);
			final ChatMsgEntity entity = chatMsgEntities.get(position);
			
			// The avatar size is applied in code on each bind, replacing whatever size the layout
			// declares.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
			holder.user_net_icon.setLayoutParams(params);
			holder.user_net_icon.setVisibility(View.VISIBLE);
			//加载头像
			SportQueue.getInstance().loadSportQImageView(entity.getFromImgUrl(), holder.user_net_icon,null);
			// Falls back to getFromName_g when the name is null or empty; either text goes through
			// SmileyParser to add smiley spans.
			if(entity.getFromName()!=null&&!"".equals(entity.getFromName())){
				holder.sys_name_tv.setText(SmileyParser.getInstance().addSmileySpans(entity.getFromName()));
			}else{
				holder.sys_name_tv.setText(SmileyParser.getInstance().addSmileySpans(entity.getFromName_g()));
			}
			
			
			
			holder.user_info_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// entity is captured per bind, so the tap opens the chat for the record this
					// row currently shows, even after recycling.
					Intent chatIntent = new Intent(mContext, ChatActivity.class);
					chatIntent.putExtra("chat.card.userid", userId);
					chatIntent.putExtra("chat.card.username", userName);
					chatIntent.putExtra("chat.card.userimgurl", userImg);
					chatIntent.putExtra("chat.card.atflg", userAtFlag);
					chatIntent.putExtra("chat_card_flg",true);
					
					chatIntent.putExtra("com.sportq.fromid", entity.getFromId());
					chatIntent.putExtra("com.sportq.thumburl", entity.getFromImgUrl());
					chatIntent.putExtra("com.sportq.friendName", entity.getFromName());
					chatIntent.putExtra("com.sportq.atFlg", entity.getAtFlg());
					((Activity) mContext).startActivity(chatIntent);
					((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
				}
			});
		}
		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout create_new_chat_layout;
		TextView lately_chat_text;
		TextView font_icon;
		LinearLayout user_info_layout;
		MainImageView user_net_icon;
		TextView sys_name_tv;
	}
}
