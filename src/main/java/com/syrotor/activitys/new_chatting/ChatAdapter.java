/*
 * Adapts a list of chat messages to a ListView, turning each message into one of several row
 * layouts chosen by an integer type that ChatAdapterTools derives from the message's fort value
 * and binary file flag. getView builds or reuses a row through a ViewHolder, fills it in
 * setDataForItemLayout, wires listeners in controlClickAction, then applies delete-selection
 * state. Voice playback runs through SportQPriLetterAPI; the adapter registers itself with
 * ChatActivity, and playback events that reach onResponse move the play icon through
 * voicePlayStatus, autoPlayIndex, vMsgType and lastVoicePlayImg. Long press starts a multi-select
 * delete mode that collects message ids in deleteList until deleteChoiseMsg or clearDeleteStatus.
 * setListview must be called before voice events or delete mode, because those paths scan the
 * list's visible children.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**聊天信息实体类的适配器*/
public class ChatAdapter extends BaseAdapter implements ChatCallbackListener
{	
	/**
	 * Cast to Activity for window metrics and launches, and to ChatActivity in the constructor, so
	 * it must be a ChatActivity.
	 */
	private Context mContext;
	/**
	 * The list passed to the constructor is stored as is, not copied, so deletions made here also
	 * change the caller's list, and getChatMsgEntities returns that same list.
	 */
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	/**
	 * Null until setListview is called; readyDownLoadVoice, checkPlayIndex, showMoreDeleteOperate
	 * and clearDeleteStatus all call methods on it.
	 */
	private ListView listview;

	/**
	 * Told once, when showMoreDeleteOperate switches the rows into multi-select mode.
	 */
	private OnDeleteClickListener listener;	//删除界面回调
	/**
	 * Static, so every adapter instance shares it, and each construction overwrites it with the
	 * current screen width in pixels; voice bubble widths and the placeholder avatar size are
	 * derived from it.
	 */
	private static int scrWidth;
	/**
	 * Static guard that lets only one long-press menu open at a time; the constructor clears it,
	 * and so does the choice of any menu item.
	 */
	private static boolean dialogFlg = false;
		
	/**
	 * Holds whichever voice bubble params were built last; each voice bind replaces it, so it
	 * carries no state between rows.
	 */
	private RelativeLayout.LayoutParams vParams;
	
	
	/**
	 * Chat message ids (not list positions) chosen for multi-delete; it is replaced by a fresh
	 * list after a confirmed delete and in clearDeleteStatus.
	 */
	private ArrayList<Integer> deleteList=new ArrayList<Integer>();
	/**
	 * When true, each bind passes multi-select mode to scrollCheckDeleteStatus;
	 * showMoreDeleteOperate sets it and clearDeleteStatus clears it.
	 */
	private boolean showMoreChoiseDeleteFLg;
	/**
	 * The same object as mContext, typed as the chat screen so its fields and methods can be used.
	 */
	private ChatActivity activity;	  //聊天窗口
	/**
	 * Card fields are overwritten from the entity on each getView and read within that same bind
	 * by setCardForItemLayout; devId is set only while a sport card row binds and is read when its
	 * listeners fire.
	 */
	private String cardName,cardImgUrl,cardId,cardIdent,devId;   //名片信息
	//私有消息列表删除界面开关,1-开,0-关
	private int propFlg=0;
	/**
	 * Called with the row position after the user confirms the resend dialog on a failed message.
	 */
	private OnReSendListener reSendListener;	//异常消息重发接口回调
	/**
	 * When true, the next getView rescans the list for the last message sent by this user;
	 * notifyDataSetChanged sets it again.
	 */
	private boolean isSearch;					//是否获取最后一条我自己发出来的消息
	/**
	 * Index of the last message whose fort is "t", passed to setMsgStatus; it keeps its old value
	 * when no such message exists.
	 */
	private int tolast;
	//异常消息重发接口回调
	public interface OnReSendListener{
		/**
		 * position is the adapter index captured when the failed row was bound.
		 */
		void onReSend(int position);
	}
		
	/**
	 * Also used as the type for stopping the previous icon's animation before a new one starts.
	 */
	private int vMsgType=-1;					//播放本地语音时，启动动画时所需的MsgType
	/**
	 * Adapter position of the voice message treated as playing, or -1; tapping the same message
	 * twice sets it back to -1.
	 */
	private int voicePlayStatus=-1;				//语音播放状态
	/**
	 * Icon whose animation is running, so it can be stopped when another message starts or
	 * playback ends.
	 */
	public ImageView lastVoicePlayImg;			//语音播放时图标
	/**
	 * Index taken from a play-ready event (event 12); event 14 resets it to -1.
	 */
	private int autoPlayIndex=-1;				//自动播放index
	/**
	 * Passed through unchanged to ChatAdapterTools.setMsgStatus.
	 */
	private String strGroupFlg;			//1.群聊  0.个人聊天

	/**
	 * The last entity handed to SportQPriLetterAPI.playAudio.
	 */
	private ChatMsgEntity voiceEntity;			//单条语音消息
	/**
	 * Called, if set, before a tapped voice message starts playing.
	 */
	private OnSensorListener sListener;
	/**
	 * Counter that deleteChoiseMsg resets and then increments for deleted messages near the end of
	 * the list.
	 */
	private int saveNum=0;

	//依赖于聊天窗口Activity，通过call back的方式来透出数据
	public ChatAdapter(Context mContext,ArrayList<ChatMsgEntity> chatMsgList) 
	{
		// The context is cast to ChatActivity, which throws ClassCastException for any other
		// context, and the adapter registers itself as that activity's callback listener so
		// playback events reach onResponse. A null list is replaced by an empty one, so getCount
		// returns 0 instead of failing.
		Log.e("聊天信息实体类的适配器","聊天信息实体类的适配器");
		isSearch = true;
		this.mContext = mContext;
		dialogFlg = false;
		activity = (ChatActivity) mContext;
		// Registration happens before the list is stored, so the activity holds this adapter as
		// soon as construction starts.
		activity.setCallbackListener(this);
		this.chatMsgEntities =chatMsgList;
		//获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels of the default display, read once here.
		scrWidth = dm.widthPixels;
		
		// Applied after the assignment above, so a null argument leaves an empty list rather than
		// null.
		chatMsgEntities = chatMsgEntities == null?new ArrayList<ChatMsgEntity>():chatMsgEntities;
	}	
	
	@Override
	public int getCount() 
	{
		// Row count follows the backing list directly, so removals there show up on the next
		// notifyDataSetChanged.
		return chatMsgEntities.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return chatMsgEntities.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are just positions, so they change when earlier messages are deleted.
		return position;
	}
	
	/**
	 * Each call recomputes the row type, reuses the recycled view only when its holder has the
	 * same type, and then rebinds data, listeners and delete state from scratch, so nothing bound
	 * for an earlier position survives.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) 
	{
		// Scans only on the first call after construction or notifyDataSetChanged, because
		// isSearch is cleared after one pass.
		getSendLastMsgPosition();
		// The entity is final so the listeners created below capture this exact message.
		final ChatMsgEntity chatEntity = chatMsgEntities.get(index);			//整条聊天数据对象
		//判断传进来对象的浮标状态
		String strFort = chatEntity.getFort();
		//消息所属type，音频（录音）文件，图片
		String strBinaryFileFlag = chatEntity.getBinaryFileFlag();

		// These card fields are read by setCardForItemLayout later in this same call.
		cardName = chatEntity.getCardName();
		cardImgUrl = chatEntity.getCardImg();
		cardId = chatEntity.getCardId();
		cardIdent = chatEntity.getCardIdent();
		
		// From the branches below: 1, 2, 3 and 8 are the user's own text, image, voice and card;
		// 4, 5, 6 and 9 the same kinds received; 7, 10, 11, 12 and 13 are the special rows drawn
		// on the receive side.
		final int msgType = ChatAdapterTools.getInstance(mContext).getMsgType(strFort, strBinaryFileFlag);

		final ViewHolder holder;
		// A recycled convertView is reused only when it was built for the same msgType, since no
		// view type count is declared here.
		if (convertView == null || ((ViewHolder) convertView.getTag()).msgType != msgType)
		{
			// A holder is built only for a fresh row; initItemControl looks up every known id, and
			// ids missing from this layout stay null.
			holder = new ViewHolder();
			holder.msgType = msgType;
			// ChatAdapterTools supplies the layout for this type.
			convertView = ChatAdapterTools.getInstance(mContext).getViewByMsgType(strFort, strBinaryFileFlag, msgType);
			initItemControl(msgType, holder, convertView);
			// The holder is stored as the tag so the type test above can read it on reuse.
			convertView.setTag(holder);
		} 
		else 
			holder = (ViewHolder) convertView.getTag();

		// Tagging the time view with the position lets readyDownLoadVoice map visible child rows
		// back to list positions; own rows use chat_time and received rows receive_chat_time.
		if("t".equals(chatEntity.getFort())){
			if(holder.chat_time != null){
				holder.chat_time.setTag(index);
			}
		}else{
			if(holder.receive_chat_time != null){
				holder.receive_chat_time.setTag(index);
			}
		}
		//设置对应聊天内容的item layout的数据
		setDataForItemLayout(index,msgType, chatEntity, holder);

		//聊天消息窗口的点击事件的处理
		controlClickAction(index, msgType, chatEntity, holder);

		//判断是否是删除状态，如果是，显示checkbox，并将其非选中状态
		deleteStatusCheckControl(msgType,index, holder,chatEntity);
		
		// The returned row is the reused or newly built view, now bound to index.
		return convertView;
	}

	/**设置对应聊天内容的item layout的数据*/
	@SuppressLint("NewApi")
	private void setDataForItemLayout(int position,final int msgType, ChatMsgEntity chatEntity, ViewHolder holder)
	{
		// Types 7 and 10 to 13 are drawn inside the receive container with the send container and
		// ordinary receive item hidden; each branch then shows only its own sub-layout.
		if(msgType == 7||msgType == 10||msgType == 11||msgType == 12||msgType == 13){
			//首页,发现页二维码图片，发现页图片推荐 精选 ,小喵的入驻,公告,运动卡片,被别人帮助激励信息的显示
			holder.chat_send_layout.setVisibility(View.GONE);
			holder.receive_item_layout.setVisibility(View.GONE);
			holder.chat_receive_layout.setVisibility(View.VISIBLE);
			// Type 7 shows only the message text, with smiley spans applied, in group_tag_hint.
			if(msgType == 7){
				holder.chat_sport_comeon_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setVisibility(View.VISIBLE);
				holder.public_account_layout.setVisibility(View.GONE);
				holder.jingxuan_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setText(SmileyParser.getInstance(mContext).addSmileySpans(chatEntity.getMsgContent()));
			}else if(msgType == 10){	//小喵的入驻
				holder.chat_sport_comeon_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setVisibility(View.GONE);
				holder.jingxuan_layout.setVisibility(View.GONE);
				holder.public_account_layout.setVisibility(View.VISIBLE);
				// Image width is the display width minus dip2px(20) and height is half of it; with
				// a 1080 px display and dip2px returning 60 the image is 1020 by 510.
				int width = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 20.0f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width*0.5));
				holder.authority_image.setLayoutParams(params);
				// The net image field holds "±"-separated parts; element 0 is the image shown
				// here, and the click listener reads element 1 as the sptId.
				String[] strList = chatEntity.getNetImgUrl().split("±");
				holder.authority_image.loadMainImages(BaseActivity.checkImg(strList[0]), width, (int) (width*0.5));
				holder.authority_dec.setText(SmileyParser.getInstance(mContext).addSmileySpans(chatEntity.getMsgContent()));
				holder.view_all.setText("查看全部");
				holder.view_r.setTypeface(SportQApplication.getInstance().getFontFace());
				holder.view_r.setText(String.valueOf(SportQApplication.charArry[23]));
			}else if(msgType == 11){	//精选
				holder.chat_sport_comeon_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setVisibility(View.GONE);
				holder.public_account_layout.setVisibility(View.GONE);
				holder.jingxuan_layout.setVisibility(View.VISIBLE);
				// Three-across size: with a 1080 px display and dip2px(40) returning 120, each
				// square image is (1080 - 120) / 3 = 320 px.
				int width = (SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 40.0f))/3;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				holder.carefully_chosen_image.setLayoutParams(params);
				String[] strList = chatEntity.getNetImgUrl().split("±");
				holder.carefully_chosen_image.loadMainImages(BaseActivity.checkImg(strList[0]), width, width);
				holder.jingxuan_dec.setText(SmileyParser.getInstance(mContext).addSmileySpans(chatEntity.getMsgContent()));
			}else if(msgType == 12){	//运动卡片
				holder.chat_sport_comeon_layout.setVisibility(View.GONE);
				holder.chat_sport_card_layout.setVisibility(View.VISIBLE);
				holder.receive_item_layout.setVisibility(View.GONE);
				holder.chat_receive_layout.setVisibility(View.VISIBLE);
				holder.chat_send_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setVisibility(View.GONE);
				// The sport card data lives in the local image field as "±"-separated parts;
				// nothing is filled when it is empty.
				if(!StringUtils.isNull(chatEntity.getLocImgUrl())){
					// Index 6 is read, so the string must split into at least seven parts or this
					// throws ArrayIndexOutOfBoundsException.
					String[] info = chatEntity.getLocImgUrl().split("±");
					// Kept in a field because the card and ranking click listeners read devId when
					// they fire.
					devId = info[6];
					// StringUtils.getYD result: element 0 is shown with "月" appended and element 1
					// is shown as the day.
					String[] time = StringUtils.getYD(chatEntity.getMsgDate());
					if(time != null && time.length > 0){
						holder.left_mo_tv.setText(time[0]+"月");
						holder.left_day_tv.setText(time[1]);
					}
					// Parts 0, 1 and 3 go to the rank and step texts, parts 4 and 2 to the rank
					// display check, and part 5 to the star display.
					ChatAdapterTools.getInstance(mContext).setRankAndStep(holder.ranking_tv, holder.ranking_hint, holder.step_num,
							holder.step_num_hint, holder.right_much_tv, info[0], info[1], info[3]);
					ChatAdapterTools.getInstance(mContext).checkRankShow(holder.right_no_img_tv, holder.sg_img, holder.line_tv, info[4], info[2]);
					ChatAdapterTools.getInstance(mContext).checkThreeStar(holder.star_img_f, holder.star_img_s, holder.star_img_t, holder.seeall_tv, info[5]);
					ChatAdapterTools.getInstance(mContext).setRankLayout(holder.ranking_bg);
				}
			}else{	//被帮助与激励
				holder.chat_sport_card_layout.setVisibility(View.GONE);
				holder.chat_sport_comeon_layout.setVisibility(View.VISIBLE);
				holder.receive_item_layout.setVisibility(View.GONE);
				holder.chat_receive_layout.setVisibility(View.VISIBLE);
				holder.chat_send_layout.setVisibility(View.GONE);
				holder.group_tag_hint.setVisibility(View.GONE);
				holder.receive_item_layout.setVisibility(View.GONE);
				// prop carries the notice text handed to setComeOnInfo.
				ChatAdapterTools.getInstance(mContext).setComeOnInfo(holder.cm_icon_img, holder.tishi_tv, chatEntity.getFromImgUrl(), chatEntity.getProp());
			}
		}else{
			//自己的对象
			if("t".equals(chatEntity.getFort())){
				// Own messages show only the send container.
				holder.chat_send_layout.setVisibility(View.VISIBLE);
				holder.chat_receive_layout.setVisibility(View.GONE);

				// In each call to showCurUserView the layout matching this message type is passed
				// last and the other three sibling layouts first.
				if(msgType == 1){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_image_item_layout, holder.chat_voice_item_layout,
							holder.chat_card_item_layout, holder.chat_text_item_layout);
					//设置文本类型聊天消息数据
					setTextForPage(chatEntity, msgType, holder, position);
				}else if(msgType == 2){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_text_item_layout, holder.chat_voice_item_layout,
							holder.chat_card_item_layout, holder.chat_image_item_layout);
					//设置图片类型聊天消息数据
					setImageForItemLayout(chatEntity, msgType, holder, position);
				}else if(msgType == 3){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_text_item_layout, holder.chat_image_item_layout,
							holder.chat_card_item_layout, holder.chat_voice_item_layout);
					//设置语音类型聊天消息的数据
					setVoiceForItemLayout(chatEntity, holder, position,msgType);
				}else if(msgType == 8){	//名片
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_text_item_layout, holder.chat_image_item_layout,
							holder.chat_voice_item_layout, holder.chat_card_item_layout);
					// Card rows read the card fields that getView filled from this entity.
					setCardForItemLayout(chatEntity, msgType, holder, position);
				}
				//设置消息的发送状态，发送中、发送异常
				setMsgStatus(position, chatEntity, holder);
			}else{
				// Received ordinary messages hide the special sub-layouts that the type 7 and 10
				// to 13 branches may show.
				holder.chat_send_layout.setVisibility(View.GONE);
				holder.chat_receive_layout.setVisibility(View.VISIBLE);
				holder.group_tag_hint.setVisibility(View.GONE);
				holder.receive_item_layout.setVisibility(View.VISIBLE);
				holder.chat_sport_comeon_layout.setVisibility(View.GONE);
				holder.public_account_layout.setVisibility(View.GONE);

				holder.jingxuan_layout.setVisibility(View.GONE);

				if(msgType == 4){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_receive_image_item_layout, holder.chat_receive_voice_item_layout,
							holder.chat_receive_card_item_layout, holder.chat_receive_text_item_layout);
					//设置文本类型聊天消息数据
					setTextForPage(chatEntity, msgType, holder, position);
				}else if(msgType == 5){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_receive_text_item_layout, holder.chat_receive_voice_item_layout,
							holder.chat_receive_card_item_layout, holder.chat_receive_image_item_layout);
					//设置图片类型聊天消息数据
					setImageForItemLayout(chatEntity, msgType, holder, position);
				}else if(msgType == 6){
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_receive_text_item_layout, holder.chat_receive_image_item_layout,
							holder.chat_receive_card_item_layout, holder.chat_receive_voice_item_layout);
					//设置语音类型聊天消息的数据
					setVoiceForItemLayout(chatEntity, holder, position,msgType);
				}else if(msgType == 9){	//名片
					ChatAdapterTools.getInstance(mContext).showCurUserView(holder.chat_receive_text_item_layout, holder.chat_receive_image_item_layout,
							holder.chat_receive_voice_item_layout, holder.chat_receive_card_item_layout);
					setCardForItemLayout(chatEntity, msgType, holder, position);
				}
				//设置用户头像和是否认证标识符
				setReceiveMsgUserIcon(msgType,position, chatEntity, holder);
			}
		}

		//设置消息显示时间
		checkShowChatTime(position, chatEntity, holder, msgType);
		
		//设置在聊天信息的最后一条消息进行paddingbottom的扩充
		int size=0;
		// size becomes the last index, or stays 0 for an empty list, and setLastMsgPadding
		// compares it with position.
		if(chatMsgEntities!=null&&chatMsgEntities.size()!=0)
			size = chatMsgEntities.size()-1;

		// The padding view is picked by side, but the receive container is passed in both cases.
		if("t".equals(chatEntity.getFort()))
			ChatAdapterTools.getInstance(mContext).setLastMsgPadding(holder.chat_last_msg_padding, holder.chat_receive_layout, position,size,msgType);
		else
			ChatAdapterTools.getInstance(mContext).setLastMsgPadding(holder.chat_receive_last_msg_padding, holder.chat_receive_layout, position,size, msgType);
	}

	/**设置文本类型聊天消息数据*/
	private void setTextForPage(ChatMsgEntity chatEntity, final int msgType,ViewHolder holder,final int position)
	{
		// Own and received text go to different TextViews, and msgType is passed on with the text.
		String strMsgText = chatEntity.getMsgContent();
		if("t".equals(chatEntity.getFort()))
			ChatAdapterTools.getInstance(mContext).showChatMsgText(holder.chat_text_item_layout, strMsgText, msgType);
		else
			ChatAdapterTools.getInstance(mContext).showChatMsgText(holder.chat_receive_text_item_layout, strMsgText, msgType);
	}
	/**设置语音类型聊天消息的数据*/
	private void setVoiceForItemLayout(ChatMsgEntity chatEntity, final ViewHolder holder,final int position,final int msgType)
	{
		// Bubble width grows linearly with audio seconds. Minimum is 20.8% of screen width, and
		// each second adds one sixtieth of the gap up to 58%. With scrWidth 1080: minWidth is 224,
		// each second adds about 6.71 px, so 30 s gives 224 + 201 = 425 px and 60 s about 626 px.
		int svoiceTime = chatEntity.getAudioTime();			//获取当前语音时间
		int minWidth = (int) (scrWidth*0.208);				//最小宽度

		// The side is chosen by fort after this test, so the layout for that side is the one
		// dereferenced.
		if(holder.chat_voice_layout != null || holder.chat_receive_voice_layout != null){
			//秒数长度
			int width = (int) (((scrWidth*0.58-minWidth)/60)*svoiceTime);
			vParams = new RelativeLayout.LayoutParams(minWidth+width, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Zero or negative audio time gives width 0 or less, so the bubble falls back to the
			// minimum width.
			if(width>0){
				if("t".equals(chatEntity.getFort())){
					holder.chat_voice_layout.setLayoutParams(vParams);
				}else{
					holder.chat_receive_voice_layout.setLayoutParams(vParams);
				}
			}else{
				vParams = new RelativeLayout.LayoutParams(minWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				if("t".equals(chatEntity.getFort())){
					holder.chat_voice_layout.setLayoutParams(vParams);
				}else{
					holder.chat_receive_voice_layout.setLayoutParams(vParams);
				}
			}
		}
		// Duration is shown as whole seconds followed by a double quote mark.
		if(holder.voice_duration_hint != null || holder.voice_receive_duration_hint != null){
			if("t".equals(chatEntity.getFort())){
				holder.voice_duration_hint.setText(String.valueOf(svoiceTime)+"\"");
			}else{
				holder.voice_receive_duration_hint.setText(String.valueOf(svoiceTime)+"\"");
			}
		}

		// This method is only called with types 3 and 6, so this block runs only for received
		// voice messages.
		if(msgType>3){
			// The unread dot stays visible until the play state is "1", which readyDownLoadVoice
			// sets when a message is marked ready to play.
			String strUnReadFlg = chatEntity.getAmrPlayState();
			if(!"1".equals(strUnReadFlg) && holder.voice_unread != null)
				holder.voice_unread.setVisibility(View.VISIBLE);
			else
				if(holder.voice_unread != null)
					holder.voice_unread.setVisibility(View.GONE);
		}

		// A recycled row may now hold the playing message, so the animation is moved onto this
		// row's icon: the old animation is stopped and a new one starts after 400 ms for the
		// message's audio length.
		if((autoPlayIndex==position)||(voicePlayStatus==position)){
			// autoPlayIndex is -1 when the match came from voicePlayStatus alone, which also
			// passes this bound check.
			if(autoPlayIndex<chatMsgEntities.size()){
				// Recording the type and icon lets later stop calls target this row.
				vMsgType = msgType;
				if(voicePlayStatus != position){
					voicePlayStatus = position;
				}
				if("t".equals(chatEntity.getFort())){
					lastVoicePlayImg = holder.voice_play_icon;
				}else{
					lastVoicePlayImg = holder.voice_receive_play_icon;
				}
				// Final copies let the delayed Runnable read the entity and audio length after
				// this call returns.
				final ChatMsgEntity chatEntity1 = chatEntity;

				final int voiceTime = chatMsgEntities.get(position).getAudioTime();

				LogUtils.e("上下滚动时使用播放check");

				if("t".equals(chatEntity.getFort())){
					ChatAdapterTools.getInstance(mContext).stopVoiceAnim(msgType, holder.voice_play_icon);
				}else{
					ChatAdapterTools.getInstance(mContext).stopVoiceAnim(msgType, holder.voice_receive_play_icon);
				}
				// The delay runs on a Handler for the calling thread, which in getView is the UI
				// thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if("t".equals(chatEntity1.getFort())){
							ChatAdapterTools.getInstance(mContext).startVoicePlayAnim(msgType, holder.voice_play_icon, voiceTime);
						}else{
							ChatAdapterTools.getInstance(mContext).startVoicePlayAnim(msgType, holder.voice_receive_play_icon, voiceTime);
						}
					}
				}, 400);
				
			}
		}else{
			// Rows that are not playing get the default icon, but only once some play icon has
			// been recorded.
			if(lastVoicePlayImg != null)
				if("t".equals(chatEntity.getFort())){
					ChatAdapterTools.getInstance(mContext).setDefaultVoiceIcon(msgType, holder.voice_play_icon);
				}else{
					ChatAdapterTools.getInstance(mContext).setDefaultVoiceIcon(msgType, holder.voice_receive_play_icon);
				}
		}
	}

	
	/**设置图片类型聊天消息数据*/
	private void setImageForItemLayout(ChatMsgEntity chatEntity, int msgType,ViewHolder holder,final int position)
	{
		// Display size comes from the message's prop field through calculateImageViewSize.
		int strLength [] =ChatAdapterTools.getInstance(mContext).calculateImageViewSize(chatEntity.getProp());
		// The network image address is stored in the message content, and the local album path in
		// the local image field.
		final String strNetUrl = chatEntity.getMsgContent();
		String strAlbumUrl = chatEntity.getLocImgUrl();

		// The loader icon and spinning ProgressWheel are switched on at each bind, and
		// showChatMsgImage receives both so it can manage them while the image loads.
		if(holder.pirture_icon_tv != null){
			holder.pirture_icon_tv.setVisibility(View.VISIBLE);
			holder.pirture_icon_tv.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.pirture_icon_tv.getPaint().setFakeBoldText(true); //字体加粗
			holder.pirture_icon_tv.setText(String.valueOf(SportQApplication.charArry[99]));
		}
		if(holder.operateExecuteIcon01 != null){
			holder.operateExecuteIcon01.setVisibility(View.VISIBLE);
			holder.operateExecuteIcon01.spin();
		}
		// Both sides share chat_image_album_img and the same spinner and icon fields; only the
		// image and blind-flange views differ.
		if("t".equals(chatEntity.getFort())){
			//设置图片展示区域的宽、高和图片数据
			ChatAdapterTools.getInstance(mContext).showChatMsgImage(BaseActivity.checkImg(strNetUrl),
					strAlbumUrl, strLength,	holder.chat_image_msg_img, holder.chat_image_album_img,
					holder.chat_image_blind_flange, msgType, holder.operateExecuteIcon01, holder.pirture_icon_tv);
		}else{
			//设置图片展示区域的宽、高和图片数据
			ChatAdapterTools.getInstance(mContext).showChatMsgImage(BaseActivity.checkImg(strNetUrl),
					strAlbumUrl, strLength,	holder.chat_receive_image_msg_img, holder.chat_image_album_img,
					holder.chat_receive_image_blind_flange, msgType, holder.operateExecuteIcon01, holder.pirture_icon_tv);
		}
	}
	
	/**设置名片类型聊天消息数据*/
	private void setCardForItemLayout(ChatMsgEntity chatEntity, int msgType,ViewHolder holder,final int position)
	{
		// propFlg is 1 while multi-select mode is on and 0 after clearDeleteStatus, and it is
		// passed on with the card data.
		if("t".equals(chatEntity.getFort())){
			ChatAdapterTools.getInstance(mContext).showChatMsgCard(holder.chat_card_item_layout,
					holder.card_name, holder.card_user_icon, holder.card_id, holder.authentication_icon, cardName, cardId, cardImgUrl, cardIdent, msgType,propFlg);
		}else{
			ChatAdapterTools.getInstance(mContext).showChatMsgCard(holder.chat_receive_card_item_layout,
					holder.card_receive_name, holder.card_receive_user_icon,
					holder.card_receive_id, holder.authentication_receive_icon, cardName, cardId, cardImgUrl, cardIdent, msgType,propFlg);
		}
	}
		
	/**对方推送过来的聊天消息的头像进行显示与处理*/
	private void setReceiveMsgUserIcon(int msgType,final int position, ChatMsgEntity chatEntity, ViewHolder holder)
	{
		// Only received types (4, 5, 6, 9) reach this method, so the test always passes for its
		// callers.
		if(msgType >= 4)
		{
			// "8" marks a group chat: every received message shows its avatar, badge and sender
			// name.
			String strChatMsgType = chatEntity.getChatMsgType();
			
			//群聊，并且非自己发出的消息
			if("8".equals(strChatMsgType)){
				// Group avatars load through SportQueue while one-to-one avatars use
				// showChatMsgUserIcon.
				String userPhoto = chatEntity.getFromImgUrl();
				SportQueue.getInstance().loadSportQImageView(userPhoto, holder.receive_user_icon, null,"1");
				String atFlag = chatEntity.getAtFlg();
				// atFlg "1" and "2" pick two badge drawables; null or any other value hides the
				// badge.
				if (atFlag != null && "1".equals(atFlag)) {
					holder.receive_authentication_icon.setBackgroundResource(R.drawable.renzheng_img_small);
					holder.receive_authentication_icon.setVisibility(View.VISIBLE);
				}else if(atFlag != null && "2".equals(atFlag)){
					holder.receive_authentication_icon.setBackgroundResource(R.drawable.master);
					holder.receive_authentication_icon.setVisibility(View.VISIBLE);
				}else{
					holder.receive_authentication_icon.setVisibility(View.GONE);
				}
				holder.chat_user_name.setVisibility(View.VISIBLE);
				holder.chat_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(chatEntity.getFromName()));
			}else{	//非群聊 ,其它消息
				// In one-to-one chats only the first of a run of received messages (list start, or
				// previous message is own) shows the avatar; later ones keep an invisible
				// placeholder so bubbles stay aligned.
				if(position == 0 || "t".equals(chatMsgEntities.get(position-1).getFort())){
					String userPhoto = chatEntity.getFromImgUrl();
					ChatAdapterTools.getInstance(mContext).showChatMsgUserIcon(holder.receive_user_icon, userPhoto);
					String atFlag = chatEntity.getAtFlg();
					if (atFlag != null && "1".equals(atFlag)) {
						holder.receive_authentication_icon.setBackgroundResource(R.drawable.renzheng_img_small);
						holder.receive_authentication_icon.setVisibility(View.VISIBLE);
					}else if(atFlag != null && "2".equals(atFlag)){
						holder.receive_authentication_icon.setBackgroundResource(R.drawable.master);
						holder.receive_authentication_icon.setVisibility(View.VISIBLE);
					}else{
						holder.receive_authentication_icon.setVisibility(View.GONE);
					}
				}else{
					// Placeholder is 10% of screen width square, so 108 px on a 1080 px screen,
					// and INVISIBLE keeps its space while hiding it.
					int viewSize = (int) (scrWidth*0.1);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewSize, viewSize);
					holder.receive_user_icon.setLayoutParams(params);
					holder.receive_user_icon.setImageResource(R.drawable.user_default_icon);
					holder.receive_user_icon.setVisibility(View.INVISIBLE);
					holder.receive_authentication_icon.setVisibility(View.GONE);
				}
				holder.chat_user_name.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * tolast tells ChatAdapterTools which index is the user's most recent message when setting the
	 * loading, failed or arrived state.
	 */
	private void setMsgStatus(int position,ChatMsgEntity chatEntity, ViewHolder holder)
	{
		//发送失败图标显示和发送loading框显示
		ChatAdapterTools.getInstance(mContext).setMsgStatus(chatEntity,
				holder.send_loader_icon, holder.send_arrive_status_hint, holder.send_fail, tolast, position,strGroupFlg);
	}
	
	/**检查并显示消息时间*/
	private void checkShowChatTime(int position, ChatMsgEntity chatEntity,ViewHolder holder,int msgType)
	{
		// The previous message's date is passed so showChatTime can compare the two; at position 0
		// it is null.
		String strCurTime = chatEntity.getMsgDate();
		String strLastTime = null;
		if(position > 0 && position < chatMsgEntities.size()){
			ChatMsgEntity chatLastEntity = chatMsgEntities.get(position-1);
			strLastTime =  chatLastEntity.getMsgDate();
		}
		// The same time logic writes to the own or the received time view.
		if ("t".equals(chatEntity.getFort())) {
			ChatAdapterTools.getInstance(mContext).showChatTime(position, strCurTime, strLastTime, holder.chat_time);
		}else{
			ChatAdapterTools.getInstance(mContext).showChatTime(position, strCurTime, strLastTime, holder.receive_chat_time);
		}
	}
	
	/**聊天消息窗口的点击事件的处理*/
	private void controlClickAction(final int position, final int msgType, final ChatMsgEntity chatEntity, final ViewHolder holder)
	{
		//类型7的提示消息不处理点击
		if(msgType != 7){
			//运动名片layout点击事件
			if(msgType == 12){
				// Listeners are set again on each bind, so a recycled row always acts on the
				// message it now shows.
				holder.chat_sport_card_layout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The first argument is "0" for a tap on the card and "1" for a tap on the
						// ranking area; devId is read from the field when the tap happens.
						ChatAdapterTools.getInstance(mContext).sportCardClick("0", chatEntity.getMySex(), chatEntity.getNetImgUrl(), devId,chatEntity.getMsgDate());
					}
				});
				//排行榜点击事件
				holder.ranking_bg.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ChatAdapterTools.getInstance(mContext).sportCardClick("1", chatEntity.getMySex(), chatEntity.getNetImgUrl(), devId,chatEntity.getMsgDate());
					}
				});
				// Menu kind 4 offers delete only, and deleting calls sportCardDel and removes the
				// row.
				holder.chat_sport_card_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						// Menu kinds: 0 gives three items with copy, 3, 4 and 5 give delete and
						// cancel, anything else gives two items.
						onLongClickAction(position, 4, holder, chatEntity, msgType);

						return true;
					}
				});
			}
			
			//被帮助与激励消息
			if(msgType == 13){
				// Menu kind 5 deletes the message from ChatMsgDB and refreshes the conversation
				// list.
				holder.chat_sport_comeon_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						onLongClickAction(position, 5, holder, chatEntity, msgType);

						return true;
					}
				});
				// Tapping the notice icon opens the profile screen with relationFlag "5".
				holder.cm_icon_img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// getFromSex is used as the user id for received notices, and getMyId for
						// own ones.
						String userId  = chatEntity.getFromSex();
						//自己的对象
						if("t".equals(chatEntity.getFort())){
							userId = chatEntity.getMyId();
						}
						//跳转到个人中心
						Bundle bundle = new Bundle();
						bundle.putString("userid",userId);
						bundle.putString("relationFlag", "5");
						Intent intent = new Intent(mContext, HostEventsActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				});
			}
			
			//名片layout长按事件
			if(holder.chat_card_item_layout != null){
				// Own card long press uses kind 5 (database delete), while the received card below
				// uses kind 1, whose first item enters multi-select mode.
				holder.chat_card_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 5, holder, chatEntity, msgType);

						return true;
					}
				});
			}

			//名片layout长按事件
			if(holder.chat_receive_card_item_layout != null){
				holder.chat_receive_card_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 1, holder, chatEntity, msgType);
						return true;
					}
				});
			}


			//名片layout点击事件
			if (holder.chat_card_item_layout != null) {
				// Card taps on either side go to cardClickAction with the card's id.
				holder.chat_card_item_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ChatAdapterTools.getInstance(mContext).cardClickAction(chatEntity.getCardId());
					}
				});
			}

			//名片layout点击事件
			if (holder.chat_receive_card_item_layout != null) {
				holder.chat_receive_card_item_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ChatAdapterTools.getInstance(mContext).cardClickAction(chatEntity.getCardId());
					}
				});
			}

			//文本layout长按事件
			if(holder.chat_text_item_layout != null){
				// Text rows use kind 0, the only kind whose menu includes copy.
				holder.chat_text_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 0, holder, chatEntity, msgType);
						return true;
					}
				});
			}

			//文本receive长按事件
			if(holder.chat_receive_text_item_layout != null){
				holder.chat_receive_text_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 0, holder, chatEntity, msgType);
						return true;
					}
				});
			}

			//图片layout长按事件
			if(holder.chat_image_item_layout != null){
				holder.chat_image_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 1, holder, chatEntity, msgType);

						return true;
					}
				});
			}

			//图片layout长按事件
			if(holder.chat_receive_image_item_layout != null){
				holder.chat_receive_image_item_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 1, holder, chatEntity, msgType);

						return true;
					}
				});
			}

			//图片layout Click事件
			if(holder.chat_image_item_layout != null){
				// Tapping an image on either side opens the preview screen for that message.
				holder.chat_image_item_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						previewPicture(position, msgType, chatEntity, holder);
					}
				});
			}
			//图片layout Click事件
			if(holder.chat_receive_image_item_layout != null){
				holder.chat_receive_image_item_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						previewPicture(position, msgType, chatEntity, holder);
					}
				});
			}
		
			//语音layout长按事件
			if(holder.chat_voice_layout != null){
				holder.chat_voice_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 1, holder, chatEntity, msgType);
						return true;
					}
				});
			}
			//语音layout长按事件
			if(holder.chat_receive_voice_layout != null){
				holder.chat_receive_voice_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 1, holder, chatEntity, msgType);
						return true;
					}
				});
			}

			//语音Click事件
			if(holder.chat_voice_layout != null){
				// Playback is switched by tapping the bubble; a long press on it stops playback
				// and opens the menu instead.
				holder.chat_voice_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tap is ignored unless a play icon is visible; readyDownLoadVoice
						// sets it INVISIBLE while a download is prepared.
						if(holder.voice_play_icon.getVisibility() == View.VISIBLE || holder.voice_receive_play_icon.getVisibility() == View.VISIBLE){
							if(sListener !=null){
								sListener.onSensorSet();
							}
							voicePlayAction(position, msgType,chatEntity, holder);
						}
					}
				});
			}
			//语音Click事件
			if(holder.chat_receive_voice_layout != null){
				holder.chat_receive_voice_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(holder.voice_play_icon.getVisibility() == View.VISIBLE || holder.voice_receive_play_icon.getVisibility() == View.VISIBLE){
							if(sListener !=null){
								sListener.onSensorSet();
							}
							voicePlayAction(position, msgType,chatEntity, holder);
						}
					}
				});
			}

			//失败消息,重新发送
			if(holder.send_fail != null){
				// A failed message offers resend through a confirm dialog.
				holder.send_fail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
					builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0087));
					// The negative button carries the confirm label and is the one that calls
					// reSendListener; the positive cancel button has no listener.
					builder.setNegativeButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
							if(reSendListener != null)
								reSendListener.onReSend(position);
					    }
					});
					builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null); 
					builder.create().show();
					}
				});

			}

			//头像点击,跳转到个人中心 以及  长按出现群聊@功能
			if(holder.receive_user_icon != null){
				// Avatar tap opens the profile of the sender, or of this user for own messages.
				holder.receive_user_icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String userId  = chatEntity.getFromId();
						//自己的对象
						if("t".equals(chatEntity.getFort())){
							userId = chatEntity.getMyId();
						}
						//跳转到个人中心
						Bundle bundle = new Bundle();
						bundle.putString("userid",userId);
						bundle.putString("relationFlag", "5");
						Intent intent = new Intent(mContext, HostEventsActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				});
				//在群聊聊天窗口长按好友头像，默认在编辑框中显示好友名称及@，提示用户名为@所选好友发送消息
				if("8".equals(chatEntity.getChatMsgType())){
					// Only group chats get this long press, which fills the input with "@" plus
					// the sender name and a space.
					holder.receive_user_icon.setOnLongClickListener(new OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Long press handling hides something through ChatInitTools before
							// writing the mention and setting activity.onLongFlg.
							ChatInitTools.getInstance(mContext).longClickHide();
							activity.setEditText("@"+chatEntity.getFromName()+" ");
							activity.onLongFlg = true;
							return true;
						}
					});
				}
			}

			//精选
			if (holder.jingxuan_layout != null) {
				// The featured row opens NewSptInfoActivity with request code 16.
				holder.jingxuan_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Element 1 of the "±"-separated net image field is sent as
						// com.sportq.sptId, so the field needs at least two parts.
						String[] strList = chatEntity.getNetImgUrl().split("±");
						// CheckClickUtil.clickFLg is set before launching, and while it stays true
						// further taps do nothing.
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext, NewSptInfoActivity.class);
							intent.putExtra("com.sportq.sptId",strList[1]);
							((Activity)mContext).startActivityForResult(intent,16);
							((Activity)mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
					}
				});
				holder.jingxuan_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						//长按时停止播放语音
						cartOnLonClickAction();

						onLongClickAction(position, 3, holder, chatEntity, msgType);
						return true;
					}
				});
			}
			//小喵的入驻的点击事件
			if (holder.public_account_layout != null) {
				// The public-account row follows the same launch path and guard as the featured
				// row.
				holder.public_account_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String[] strList= chatEntity.getNetImgUrl().split("±");
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext, NewSptInfoActivity.class);
							intent.putExtra("com.sportq.sptId",strList[1]);
							((Activity)mContext).startActivityForResult(intent, 16);
							((Activity)mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
					}
				});
				// Kind 3 gives delete and cancel, and its delete runs a bounds check before the
				// database delete.
				holder.public_account_layout.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						onLongClickAction(position, 3, holder, chatEntity, msgType);
						return true;
					}
				});
			}
		}
	}
	
	/**
	 * Stops the old animation using the previous vMsgType before both fields are switched to this
	 * row, then flips voicePlayStatus: a new position becomes current, and the current one becomes
	 * -1. The play request goes out either way.
	 */
	private void voicePlayAction(int position,int msgType, ChatMsgEntity chatEntity, ViewHolder holder)
	{
		// The previous type is used here because vMsgType is overwritten just below.
		if(lastVoicePlayImg != null)
			ChatAdapterTools.getInstance(mContext).stopVoiceAnim(vMsgType, lastVoicePlayImg);
		//获取当前语音播放位置控件
		if(msgType > 3)
			holder.voice_unread.setVisibility(View.GONE);
		// Only received voice rows (types above 3) have an unread dot, so it is hidden only for
		// them.
		vMsgType = msgType;
		if("t".equals(chatEntity.getFort()))
			lastVoicePlayImg = holder.voice_play_icon;
		else
			lastVoicePlayImg = holder.voice_receive_play_icon;
		
		//如果不是当前播放语音,则点击当前语音播放,index = -1 控制是否循环播放
		if(voicePlayStatus != position)
			voicePlayStatus = position;
		else
			voicePlayStatus = -1;
		// The request goes out even when the toggle set voicePlayStatus to -1.
		getVoiceFileByAPI(position,chatEntity,msgType,holder);
	}
	
	/**
	 * Stores the entity and position after the play request so onResponse can pass that position
	 * to loopPlayAction.
	 */
	private void getVoiceFileByAPI(int position, ChatMsgEntity chatEntity,final int msgType,final ViewHolder holder)
	{
		// The whole message list is passed along with the tapped entity, together with the
		// activity's chatCallback.
		SportQPriLetterAPI.playAudio(mContext, chatEntity, chatMsgEntities, activity.chatCallback);
		voiceEntity = chatEntity;
		setPosition(position);

	}
	
	//单条播放还是自动播放
	private void loopPlayAction(int position, int event, Object response){
		//自动播放语音逻辑：准备开始播放
		if(event == 12){
			// Event 12 carries the index of the message about to play. The row is marked read with
			// its icon shown, the index becomes autoPlayIndex, and -1 falls back to the last
			// tapped position. Animation starts only when the index is in range and checkPlayIndex
			// passes.
			LogUtils.e("调用      播放方法，开始播放下一个的场合");
			// Null, empty and "null" responses are skipped; any other text that is not an integer
			// makes parseInt throw.
			if(response != null && !"".equals(response) && !"null".equals(response)){
				readyDownLoadVoice(Integer.parseInt(String.valueOf(response)), 1);

				int index = Integer.valueOf(String.valueOf(response));
				autoPlayIndex = index;
				// With response "-1", readyDownLoadVoice finds no row tagged -1 and the animation
				// index becomes the stored position.
				if(index == -1)
					index = position;
				Log.e("下一个的Index是：",String.valueOf(index));
				// Example: response "5" with 20 messages and last visible position 8 gives 7 >= 5,
				// so the animation starts on lastVoicePlayImg, which readyDownLoadVoice set if row
				// 5 was visible.
				if(index<chatMsgEntities.size() && checkPlayIndex(response)){
					int voiceTime = chatMsgEntities.get(index).getAudioTime();
					ChatAdapterTools.getInstance(mContext).startVoicePlayAnim(vMsgType, lastVoicePlayImg, voiceTime);
				}
			}
		}
		//自动播放语音逻辑：准备开始下载
		else if(event == 13){
			// Event 13 means a download is starting for the given index; readyType 0 hides that
			// row's play icon.
			if(response != null && !"".equals(response) && !"null".equals(response)){
				LogUtils.e("调用下载播放方法，回调准备下载");
				readyDownLoadVoice(Integer.parseInt(String.valueOf(response)), 0);
			}
		}else if(event == 14){
			// Event 14 means one message finished, so both play markers reset to -1 and the
			// current icon's animation stops.
			LogUtils.e("调用      播放方法，单个语音播放完毕的场合");
			autoPlayIndex  = -1;
			voicePlayStatus = -1;

			ChatAdapterTools.getInstance(mContext).stopVoiceAnim(vMsgType, lastVoicePlayImg);
		}
	}
	/**readyType 0 准备下载，1 准备播放*/
	private void readyDownLoadVoice(int dIndex, int readyType)
	{
		// Rows are matched to list positions through the Integer tag that getView puts on
		// R.id.chat_time or R.id.receive_chat_time. Only rows that carry such a tag can be found. A tag that
		// does not parse throws, and the catch ends the whole scan.
		int count = listview.getChildCount();
		// Only rows currently attached to the ListView are searched, so off-screen messages are
		// updated at their next bind instead.
		for(int i=0;i<count;i++)
		{
			try {
				View view = listview.getChildAt(i);
				if(view != null)
				{
					// Own rows carry the tag on chat_time; a row without it falls back to
					// receive_chat_time.
					TextView chatTime = ((TextView)view.findViewById(R.id.chat_time));
					if(chatTime == null || chatTime.getTag() == null)
						chatTime = ((TextView)view.findViewById(R.id.receive_chat_time));
					if(chatTime != null && chatTime.getTag() != null)
					{
						int curPosition  = Integer.valueOf(String.valueOf(chatTime.getTag()));
						// On a match the method returns after updating this one row, so the
						// remaining children are not scanned.
						if(dIndex == curPosition)
						{
							//事件类型
							String strFort = chatMsgEntities.get(curPosition).getFort();
							//消息的类型
							String strBinaryFileFlag = chatMsgEntities.get(curPosition).getBinaryFileFlag();
				
							// The type is recomputed from the entity rather than read from the
							// holder, then kept as vMsgType for later stop calls.
							final int msgType = ChatAdapterTools.getInstance(mContext).getMsgType(strFort, strBinaryFileFlag);
							vMsgType = msgType;
							//获取语音播放图标
							ImageView voice_play_icon = null;
							if("t".equals(chatMsgEntities.get(curPosition).getFort())){
								voice_play_icon = ((ImageView)view.findViewById(R.id.voice_play_icon));
							}else{
								voice_play_icon = ((ImageView)view.findViewById(R.id.voice_receive_play_icon));
							}
							lastVoicePlayImg = voice_play_icon;
							// readyType 0 (download pending) hides the icon and returns before the
							// message is marked read.
							if(readyType == 0){
								voice_play_icon.setVisibility(View.INVISIBLE);
								return;
							}
							else if(readyType == 1){
								// readyType 1 hides the unread dot for received types, then the
								// entity is marked read with play state "1" so later binds keep
								// the dot hidden.
								if(msgType>3)
									((ImageView)view.findViewById(R.id.voice_unread)).setVisibility(View.GONE);
							
							}
							//将其播放状态标识置为已读状态
							chatMsgEntities.get(curPosition).setAmrPlayState("1");
							voice_play_icon.setVisibility(View.VISIBLE);
						
							return;
						}
					}
				}
			} catch (Exception e) {
				// Any failure while reading a child stops the whole scan.
				e.printStackTrace();
				break;
			}
		}
	}
	/**检查播放的index是否在显示区域内*/
	private boolean checkPlayIndex(Object response){
		// The index must parse as an integer; it passes only if it is at or above one row before
		// the last visible position.
		int index = Integer.parseInt(String.valueOf(response));
		int lastVPosition = listview.getLastVisiblePosition();
		// Example: last visible position 10 accepts index 9 but rejects 10, so the bottom visible
		// row does not count.
		if(lastVPosition-1>=index)
			return true;
		return false;
	}
	
	/**预览本地图片*/
	private void previewPicture(final int position,int msgType,ChatMsgEntity chatEntity,final ViewHolder holder)
	{
		// The preview screen receives the message id, content, net and local image values, sender
		// id and group id.
		Intent intent = new Intent(mContext, MorePritureShowActivity.class);
		intent.putExtra("msg.photo.id", chatEntity.getChatMsgId());
		intent.putExtra("msg.photo.s", chatEntity.getMsgContent());
		intent.putExtra("msg.photo.n", chatEntity.getNetImgUrl());
		intent.putExtra("msg.photo.local", chatEntity.getLocImgUrl());
		intent.putExtra("fromId", chatEntity.getFromId());
		intent.putExtra("groupId", chatEntity.getFromId_g());
		mContext.startActivity(intent);
		((Activity)mContext).overridePendingTransition(R.anim.vistor_in, 0);
	}
	
	/**判断是否是删除状态，如果是，显示checkbox，并将其非选中状态*/
	private void deleteStatusCheckControl(int msgType, final int position, final ViewHolder holder, final ChatMsgEntity chatEntity)
	{
		// Type 7 rows get no delete controls, just as they get no listeners.
		if(msgType != 7){
			if ("t".equals(chatEntity.getFort())) {
				ChatAdapterTools.getInstance(mContext).scrollCheckDeleteStatus(chatEntity.getChatMsgId(),showMoreChoiseDeleteFLg, holder.chat_delete_btn_layout, holder.chat_delete_btn,
						holder.chat_delete_view, holder.chat_text_item_layout,deleteList,new ChatAdapterTools.DelBtnClickListener() {
							
							@Override
							public void onDelBtnClick() {
								//如果要删除的浅聊信息已经被选中要删除，在deleteList里将它删除							
								if(deleteList.contains(chatEntity.getChatMsgId()))
								{
									// Integer.valueOf makes remove work by value; passing the int
									// id directly would call remove(int) and delete by index.
									deleteList.remove(Integer.valueOf(chatEntity.getChatMsgId()));
									holder.chat_delete_btn.setVisibility(View.INVISIBLE);
								}
								else
								{
									// Ids are appended in tap order; deleteChoiseMsg sorts them
									// before deleting.
									deleteList.add(chatEntity.getChatMsgId());
									holder.chat_delete_btn.setVisibility(View.VISIBLE);
								}
							}
						}, msgType);
			} else {
				ChatAdapterTools.getInstance(mContext).scrollCheckDeleteStatus(chatEntity.getChatMsgId(),showMoreChoiseDeleteFLg, holder.chat_receive_delete_btn_layout, holder.chat_receive_delete_btn,
						holder.chat_receive_delete_view, holder.chat_receive_text_item_layout,deleteList,new ChatAdapterTools.DelBtnClickListener() {
							
							@Override
							public void onDelBtnClick() {
								//如果要删除的浅聊信息已经被选中要删除，在deleteList里将它删除							
								if(deleteList.contains(chatEntity.getChatMsgId()))
								{
									deleteList.remove(Integer.valueOf(chatEntity.getChatMsgId()));
									holder.chat_receive_delete_btn.setVisibility(View.INVISIBLE);									
								}
								else
								{
									deleteList.add(chatEntity.getChatMsgId());
									holder.chat_receive_delete_btn.setVisibility(View.VISIBLE);									
								}
							}
						}, msgType);
			}
		}
	}

	/**长按消息时弹出操作菜单*/
	private void onLongClickAction(final int position, final int index, final ViewHolder holder, final ChatMsgEntity chatEntity,int msgType)
	{
		// While a menu is open, further long presses are ignored; the flag clears when an item is
		// chosen.
		if(!dialogFlg){
			dialogFlg = true;
			// Id and content are read now so the click handler uses the values from the moment of
			// the long press.
			final int chat_msg_id = chatEntity.getChatMsgId();
			final String msgContent = chatEntity.getMsgContent();
			AlertDialog.Builder buider=new AlertDialog.Builder(mContext);
			buider.setTitle(mContext.getResources().getString(R.string.operate));
			// Non-cancelable, so the menu can only close through one of its items, each of which
			// clears dialogFlg.
			buider.setCancelable(false);
			String[] arr=null;
			// For kind 0 the items map to which 0, 1, 2; for kinds 3 to 5 delete is 0 and cancel
			// is 1; other kinds have the first item at 0 and cancel at 1.
			if(index == 0)
			arr = new String[]{mContext.getResources().getString(R.string.edit_hint),
					mContext.getResources().getString(R.string.copy), mContext.getResources().getString(R.string.cancle)};
			else if(index == 3||index == 4||index == 5)
				arr = new String[]{mContext.getResources().getString(R.string.delete),mContext.getResources().getString(R.string.cancle)};
			else
				 arr = new String[]{mContext.getResources().getString(R.string.edit_hint), mContext.getResources().getString(R.string.cancle)};

			// Handling depends on both the menu kind and the tapped item.
			buider.setItems(arr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cleared first so a new long press works however this choice ends.
					dialogFlg = false;
					switch (which) {
						case 0:		//"删除"
							// The first item deletes for kinds 5, 4 and 3; for kinds 0, 1 and
							// others it turns on multi-select with this message preselected.
							if(index == 5){
								ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);
								chatMsgDB.delChatMsgById(chatEntity.getChatMsgId());
								// position was captured when the row was bound, so the item at
								// that index is removed.
								chatMsgEntities.remove(position);
								//刷新聊天界面
								notifyDataSetChanged();

								//更新聊天消息列表
								if(chatMsgEntities.size()==0)
									chatMsgDB.updateChatList(activity.fromId);		//只更新或插入 最后一次 的消息体
								else
									chatMsgDB.insertChatList(activity.fromId);
							}else if(index == 4){
								// Sport cards are removed through sportCardDel with the id and
								// getMySex value rather than ChatMsgDB.
								ChatAdapterTools.getInstance(mContext).sportCardDel(chatEntity.getChatMsgId(),chatEntity.getMySex());
								chatMsgEntities.remove(position);
								//刷新聊天界面
								notifyDataSetChanged();
							}else if(index != 3){
								// Only rows with an own-side delete button get this preselection;
								// received rows go straight to showMoreDeleteOperate.
								if(holder.chat_delete_btn != null){
									deleteList.add(chat_msg_id);	//将长按的消息体添加到删除列表中
									holder.chat_delete_btn.setVisibility(View.VISIBLE);
								}
								// Switches every visible row into selection mode.
								showMoreDeleteOperate(chatEntity, chat_msg_id);		//显示选择框(所有消息)
							}else{
								// Kind 3 checks the captured position against the current size
								// before deleting anything.
								if (chatMsgEntities != null && position < chatMsgEntities.size()) {
									ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);
									chatMsgDB.delChatMsgById(chat_msg_id);	//将按照消息聊天id删除该消息

									// After removal the conversation list is refreshed:
									// updateChatList when no messages remain, otherwise
									// insertChatList, both for activity.fromId.
									chatMsgEntities.remove(position);
									//刷新聊天界面
									notifyDataSetChanged();

									//更新聊天消息列表
									if(chatMsgEntities.size()==0)
										chatMsgDB.updateChatList(activity.fromId);		//只更新或插入 最后一次 的消息体
									else
										chatMsgDB.insertChatList(activity.fromId);
								}
							}
							dialog.dismiss();
							break;
						case 1:		//"复制"
							// Copy applies only to kind 0; for delete-only menus this item is
							// cancel and just dismisses.
							if (index == 0) {
								// Uses the android.text ClipboardManager to put the message text
								// on the clipboard.
								ClipboardManager clipboard=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(msgContent);
							}
							dialog.dismiss();
							break;
						case 2:		//"取消"
							dialog.dismiss();
							break;
					}
				}
			});
			buider.create().show();
		}
	}
	
	/**
	 * Sets multi-select mode, reveals the delete controls on every visible row, narrows text
	 * bubbles to 70% of display width, informs the listener, then rebinds everything so off-screen
	 * rows pick up the mode when they are shown.
	 */
	private void showMoreDeleteOperate(ChatMsgEntity chatEntity, int chatMsgId)
	{
		// Set before the rebind below so scrollCheckDeleteStatus sees the new mode for every row.
		showMoreChoiseDeleteFLg=true;
		// Only attached children are touched directly; the rest follow from notifyDataSetChanged.
		int count=listview.getChildCount();
		
		for(int i=0;i<count;i++)
		{
			View view=listview.getChildAt(i);
			if(view != null)
			{
				RelativeLayout delete_btn_layout = ((RelativeLayout)view.findViewById(R.id.chat_delete_btn_layout));
				View delete_view=view.findViewById(R.id.chat_delete_view);
				TextView chatTV = ((TextView)view.findViewById(R.id.chat_text_item_layout));
				if(delete_btn_layout != null)
					delete_btn_layout.setVisibility(View.VISIBLE);
				if(delete_view != null)
					delete_view.setVisibility(View.VISIBLE);
				// 70% of display width: 756 px on a 1080 px display.
				if(chatTV!=null)
					chatTV.setMaxWidth((int) (SportQApplication.displayWidth*0.7));	
				
				RelativeLayout receive_delete_btn_layout = ((RelativeLayout)view.findViewById(R.id.chat_receive_delete_btn_layout));
				View receive_delete_view=view.findViewById(R.id.chat_receive_delete_view);
				TextView receive_chatTV = ((TextView)view.findViewById(R.id.chat_receive_text_item_layout));
				if(receive_delete_btn_layout != null)
					receive_delete_btn_layout.setVisibility(View.VISIBLE);
				if(receive_delete_view != null)
					receive_delete_view.setVisibility(View.VISIBLE);
				if(receive_chatTV!=null)
					receive_chatTV.setMaxWidth((int) (SportQApplication.displayWidth*0.7));		
				// Set inside the loop, so it becomes 1 only when at least one non-null child
				// exists.
				propFlg = 1;
			}
		}
		// The listener is told after the visible rows have changed.
		if(listener != null)
			listener.onDeleteStatus();

		// ChatInitTools hides the group icon while in delete mode; deleteChoiseMsg calls
		// showGroupIcon after a delete.
		ChatInitTools.getInstance(mContext).disGroupIcon();
		// The rebind also resets isSearch through the override below.
		notifyDataSetChanged();
	}
	
	/**
	 * Asks for confirmation before deleting every id in deleteList. The dialog does not block, so
	 * the delete runs later in its click handler. The return is 0 when nothing is selected,
	 * otherwise num minus saveNum as it stands when the dialog is shown.
	 */
	public int deleteChoiseMsg(final int num)
	{
		int result = 0;
		// With an empty or null selection no dialog appears and 0 is returned.
		if(deleteList != null && deleteList.size()!=0){
			// Reset here so the handler counts only this delete.
			saveNum = 0;
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext); 
			builder.setMessage(mContext.getResources().getString(R.string.delete_choise_hint));
			// The negative button performs the delete; the positive button carries the cancel
			// label and has no listener.
			builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	try {
			    		// Sorting puts ids in ascending order so the loop below can work from the
			    		// highest id down.
			    		Collections.sort(deleteList);
			    		// The sorted ids are copied into a fresh list that replaces deleteList
			    		// before the loop.
			    		ArrayList<Integer> mDeleteList = new ArrayList<Integer>();
			    		for(Object o : deleteList.toArray()){
			    			mDeleteList.add(Integer.valueOf(String.valueOf(o)));
			    		}
			    		deleteList = new ArrayList<Integer>();
			    		deleteList.addAll(mDeleteList);
    					ChatMsgDB chatMsgDB = new ChatMsgDB(mContext);
						if (deleteList != null&&deleteList.size()!=0) {
							// Each id is deleted from ChatMsgDB, then its entity is looked up in
							// the list and removed.
							for(int i=deleteList.size()-1; i>=0;i--){
								int chatMsgId = deleteList.get(i);
								//根据整条消息id  删除 对应的浅聊信息
								chatMsgDB.delChatMsgById(chatMsgId);
								// Removing the entity inside this for-each is followed by break,
								// so the loop never continues on the modified list.
								for (ChatMsgEntity entity : chatMsgEntities) {
									if (chatMsgId == entity.getChatMsgId()) {

										//用于计算最后面几条消息中有几条被删除了
										if(chatMsgEntities.indexOf(entity) > chatMsgEntities.size()-num){
											// Counts matches whose index is above size minus num;
											// with 20 messages and num 5, matches at index 16 or
											// higher count. Size shrinks as entities are removed.
											saveNum += 1;
										}

										// Removal is by object, so the first entity with this id
										// is the one taken out.
										chatMsgEntities.remove(entity);	

										if(SportQApplication.chatmsgentitylist!=null){
											// Messages with binary flag "1" or "9" are also
											// removed from the shared chatmsgentitylist by id, and
											// the entry at the same index from
											// MorePritureShowActivity.viewlist.
											if("1".equals(entity.getBinaryFileFlag())||"9".equals(entity.getBinaryFileFlag())){
												for(int j=0;SportQApplication.chatmsgentitylist.size()>j;j++){
													if(entity.getChatMsgId()==SportQApplication.chatmsgentitylist.get(j).getChatMsgId()){
				
														SportQApplication.chatmsgentitylist.remove(j);
														if(MorePritureShowActivity.viewlist!=null)
															MorePritureShowActivity.viewlist.remove(j);
													}
												}
											}
										}
										// Stops after the first match for this id.
										break;
									}
								}
							}
							
							//更新聊天消息列表
							if(chatMsgEntities.size()==0)
								chatMsgDB.updateChatList(activity.fromId);		//只更新或插入 最后一次 的消息体
							else{
								// With messages left, group chats ("8") refresh the conversation
								// entry with group name, type and image; other chats use
								// insertChatList.
								if("8".equals(activity.chatMsgType)){
									chatMsgDB.insertChatListForGroup(activity.fromId,ChatActivity.fromName,activity.chatMsgType,activity.fromImgUrl);
								}else{
									chatMsgDB.insertChatList(activity.fromId);
								}
							}
							ChatInitTools.getInstance(mContext).showGroupIcon();	//显示标题栏信息
							notifyDataSetChanged();
						}
						// The layout is restored and the selection cleared whether or not anything
						// was deleted.
						if(mContext != null)
							((ChatActivity)mContext).restoreLayout();
						
						// Any exception in the handler is printed and swallowed, so a failure
						// leaves deleteList as it was at that point.
						deleteList = new ArrayList<Integer>();
			    	} catch (Exception e) {
						e.printStackTrace();
					}
			    		
			    }
			});
			builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null); 
			builder.create().show();	
			
			// Computed right after the dialog is shown, before any button is pressed.
			result = num-saveNum;
		}
		return result;
	}
	
	/**
	 * Leaves multi-select mode: clears the flag and selection, updates the delete controls and
	 * text widths on visible rows, sets propFlg to 0, then rebinds all rows with the mode off.
	 */
	public void clearDeleteStatus()
	{
		// Cleared before the rebind so scrollCheckDeleteStatus sees the mode as off.
		showMoreChoiseDeleteFLg=false;
		if(deleteList!=null)
		deleteList = new ArrayList<Integer>();
		// Requires listview to be set, like showMoreDeleteOperate.
		int count=listview.getChildCount();
		
		for(int i=0;i<count;i++)
		{
			View view=listview.getChildAt(i);
			if(view!=null)
			{
				RelativeLayout delete_btn_layout = ((RelativeLayout)view.findViewById(R.id.chat_delete_btn_layout));
				View delete_view=view.findViewById(R.id.chat_delete_view);
				TextView chatTV = ((TextView)view.findViewById(R.id.chat_text_item_layout));
				if(delete_btn_layout != null)
					delete_btn_layout.setVisibility(View.VISIBLE);
				if(delete_view != null)
					delete_view.setVisibility(View.VISIBLE);

				if(chatTV!=null)
					chatTV.setMaxWidth((int) (SportQApplication.displayWidth*0.7));
				
				RelativeLayout receive_delete_btn_layout = ((RelativeLayout)view.findViewById(R.id.chat_receive_delete_btn_layout));
				View receive_delete_view=view.findViewById(R.id.chat_receive_delete_view);
				TextView receive_chatTV = ((TextView)view.findViewById(R.id.chat_receive_text_item_layout));
				if(receive_delete_btn_layout != null)
					receive_delete_btn_layout.setVisibility(View.VISIBLE);
				if(receive_delete_view != null)
					receive_delete_view.setVisibility(View.VISIBLE);
				if(receive_chatTV!=null)
					receive_chatTV.setMaxWidth((int) (SportQApplication.displayWidth*0.7));
				// Set inside the loop, so it becomes 0 only when at least one non-null child
				// exists.
				propFlg = 0;
			}
		}
		// The rebind is what applies the cleared mode to each row through scrollCheckDeleteStatus.
		notifyDataSetChanged();
	}
	
	//所有ItemView的控件的声明
	private void initItemControl(final int msgType, ViewHolder holder,View convertView)
	{
		// Every known id is looked up whatever the type; ids absent from the inflated layout give
		// null, which is why the binding and listener code tests many views for null.
		holder.send_loader_icon = (ProgressWheel)convertView.findViewById(R.id.send_loader_icon);
		holder.send_fail = (ImageView)convertView.findViewById(R.id.send_fail);
		holder.send_arrive_status_hint = (TextView)convertView.findViewById(R.id.send_arrive_status_hint);
		holder.chat_image_album_img = (AlbumWebImageView)convertView.findViewById(R.id.chat_image_album_img);
		holder.receive_item_layout = (RelativeLayout)convertView.findViewById(R.id.receive_item_layout);
		holder.receive_from_icon = (RelativeLayout)convertView.findViewById(R.id.receive_from_icon);
		holder.receive_user_icon = (MainImageView)convertView.findViewById(R.id.receive_user_icon);
		holder.receive_authentication_icon = (TextView)convertView.findViewById(R.id.receive_authentication_icon);
		holder.voice_unread = (ImageView)convertView.findViewById(R.id.voice_unread);
		holder.group_tag_hint = (TextView) convertView.findViewById(R.id.group_tag_hint);
		holder.chat_user_name = (TextView) convertView.findViewById(R.id.chat_user_name);
		holder.chat_receive_layout = (RelativeLayout) convertView.findViewById(R.id.chat_receive_layout);
		holder.pirture_icon_tv = (TextView) convertView.findViewById(R.id.pirture_icon_tv);
		holder.operateExecuteIcon01 = (ProgressWheel) convertView.findViewById(R.id.operate_execute_loader_icon01);
		holder.chat_time = (TextView)convertView.findViewById(R.id.chat_time);
		holder.receive_chat_time = (TextView)convertView.findViewById(R.id.receive_chat_time);
		holder.chat_item_layout = (RelativeLayout)convertView.findViewById(R.id.chat_item_layout);
		holder.chat_delete_btn_layout = ((RelativeLayout)convertView.findViewById(R.id.chat_delete_btn_layout));
		holder.chat_receive_delete_btn_layout = ((RelativeLayout)convertView.findViewById(R.id.chat_receive_delete_btn_layout));
		holder.chat_delete_btn=(ImageView)convertView.findViewById(R.id.chat_delete_btn);
		holder.chat_receive_delete_btn=(ImageView)convertView.findViewById(R.id.chat_receive_delete_btn);
		holder.chat_last_msg_padding = convertView.findViewById(R.id.chat_last_msg_padding);
		holder.chat_receive_last_msg_padding = convertView.findViewById(R.id.chat_receive_last_msg_padding);
		holder.chat_delete_view=convertView.findViewById(R.id.chat_delete_view);
		holder.chat_receive_delete_view=convertView.findViewById(R.id.chat_receive_delete_view);
		holder.chat_image_msg_img = (MainImageView)convertView.findViewById(R.id.chat_image_msg_img);
		// holder.flag decides whether chat_image_msg_img starts visible or INVISIBLE.
		if("t".equals(holder.flag)){
			holder.chat_image_msg_img.setVisibility(View.VISIBLE);
		}else{
			holder.chat_image_msg_img.setVisibility(View.INVISIBLE);
		}
		holder.chat_image_blind_flange = (ImageView)convertView.findViewById(R.id.chat_image_blind_flange);
		holder.chat_receive_image_blind_flange = (ImageView)convertView.findViewById(R.id.chat_receive_image_blind_flange);
		holder.chat_voice_layout = (ImageView) convertView.findViewById(R.id.chat_voice_layout);
		holder.chat_receive_voice_layout = (ImageView) convertView.findViewById(R.id.chat_receive_voice_layout);
		holder.voice_play_icon = (ImageView) convertView.findViewById(R.id.voice_play_icon);
		holder.voice_receive_play_icon = (ImageView) convertView.findViewById(R.id.voice_receive_play_icon);
		holder.chat_text_item_layout=(TextView)convertView.findViewById(R.id.chat_text_item_layout);
		holder.chat_image_item_layout = (RelativeLayout)convertView.findViewById(R.id.chat_image_item_layout);
		holder.chat_receive_image_item_layout = (RelativeLayout)convertView.findViewById(R.id.chat_receive_image_item_layout);
		holder.chat_voice_item_layout = (LinearLayout)convertView.findViewById(R.id.chat_voice_item_layout);
		holder.chat_receive_voice_item_layout = (LinearLayout)convertView.findViewById(R.id.chat_receive_voice_item_layout);
		holder.chat_card_item_layout = (LinearLayout)convertView.findViewById(R.id.chat_card_item_layout);
		holder.chat_receive_card_item_layout = (LinearLayout)convertView.findViewById(R.id.chat_receive_card_item_layout);
		holder.card_user_icon = (MainImageView)convertView.findViewById(R.id.card_user_icon);
		holder.card_receive_user_icon = (MainImageView)convertView.findViewById(R.id.card_receive_user_icon);
		holder.card_name = (TextView)convertView.findViewById(R.id.card_name);
		holder.card_receive_name = (TextView)convertView.findViewById(R.id.card_receive_name);
		holder.card_id = (TextView)convertView.findViewById(R.id.card_id);
		holder.card_receive_id = (TextView)convertView.findViewById(R.id.card_receive_id);
		holder.authentication_icon = (TextView)convertView.findViewById(R.id.authentication_icon);
		holder.authentication_receive_icon = (TextView)convertView.findViewById(R.id.authentication_receive_icon);
		holder.voice_duration_hint = (TextView)convertView.findViewById(R.id.voice_duration_hint);
		holder.voice_receive_duration_hint = (TextView)convertView.findViewById(R.id.voice_receive_duration_hint);
		holder.chat_send_layout = (RelativeLayout)convertView.findViewById(R.id.chat_send_layout);
		holder.chat_receive_layout = (RelativeLayout)convertView.findViewById(R.id.chat_receive_layout);
		holder.chat_receive_text_item_layout = (TextView)convertView.findViewById(R.id.chat_receive_text_item_layout);
		holder.chat_receive_image_msg_img = (MainImageView)convertView.findViewById(R.id.chat_receive_image_msg_img);
		//新页面控件
		//小喵的入驻
		holder.public_account_layout = (LinearLayout)convertView.findViewById(R.id.public_account_layout);
		holder.authority_image = (SportQImageView)convertView.findViewById(R.id.authority_image);
		holder.authority_dec = (TextView)convertView.findViewById(R.id.authority_dec);
		holder.view_all = (TextView)convertView.findViewById(R.id.view_all);
		holder.view_r = (TextView)convertView.findViewById(R.id.view_r);

		//精选
		holder.jingxuan_layout = (LinearLayout)convertView.findViewById(R.id.jingxuan_layout);
		holder.carefully_chosen_image = (SportQImageView)convertView.findViewById(R.id.carefully_chosen_image);
		holder.jingxuan_dec = (TextView)convertView.findViewById(R.id.jingxuan_dec);

		//运动卡片
		holder.chat_sport_card_layout = (LinearLayout)convertView.findViewById(R.id.chat_sport_card_layout);
		holder.left_mo_tv = (TextView)convertView.findViewById(R.id.left_mo_tv);				// 运动日期的月
		holder.left_day_tv = (TextView)convertView.findViewById(R.id.left_day_tv);				// 运动日期的日
		holder.ranking_tv = (TextView)convertView.findViewById(R.id.ranking_tv);				// 排行
		holder.ranking_hint = (TextView)convertView.findViewById(R.id.ranking_hint);				// 排行提示文字
		holder.step_num = (TextView)convertView.findViewById(R.id.step_num);					// 步数文字
		holder.step_num_hint = (TextView)convertView.findViewById(R.id.step_num_hint);				// 步数提示文字
		holder.sg_img = (MainImageView)convertView.findViewById(R.id.sg_img);
		holder.icon_img = (MainImageView)convertView.findViewById(R.id.icon_img);
		holder.right_much_tv = (TextView)convertView.findViewById(R.id.right_much_tv);			// * 显示的个数
		holder.all_rank_rl =  (RelativeLayout)convertView.findViewById(R.id.all_rank_rl); 			// 有排行的布局
		holder.all_rank_rl_not = (LinearLayout)convertView.findViewById(R.id.all_rank_rl_not);			// 没有排行的布局
		holder.right_no_img_tv  =  (RelativeLayout)convertView.findViewById(R.id.right_no_img_tv); 		// 截图的布局
		holder.three_img_ll = (LinearLayout)convertView.findViewById(R.id.three_img_ll);			// 三个围观的布局
		holder.star_img_f =  (ImageView)convertView.findViewById(R.id.star_img_f); 					//三颗星
		holder.star_img_s =  (ImageView)convertView.findViewById(R.id.star_img_s); 					//三颗星
		holder.star_img_t =  (ImageView)convertView.findViewById(R.id.star_img_t); 					//三颗星
		holder.line_tv = (TextView)convertView.findViewById(R.id.line_tv);						// 分割线
		holder.seeall_tv = (TextView)convertView.findViewById(R.id.seeall_tv); 					// 查看全部
		holder.ranking_bg =  (LinearLayout)convertView.findViewById(R.id.ranking_bg);

		//被帮助与鼓励
		holder.chat_sport_comeon_layout = (LinearLayout)convertView.findViewById(R.id.chat_sport_comeon_layout); 												// 布局
		holder.cm_icon_img = (MainImageView)convertView.findViewById(R.id.cm_icon_img); 					// 头像
		holder.tishi_tv = (TextView)convertView.findViewById(R.id.tishi_tv); 							// 提示信息
	}
	/**
	 * Finds the last message with fort "t" by scanning the whole list and keeping the latest
	 * match; forts f, t, f, t, f give tolast 3. An empty list or no match leaves tolast unchanged.
	 */
	private void getSendLastMsgPosition(){
		// Runs at most once per notifyDataSetChanged, not once per row.
		if(isSearch){
			if(chatMsgEntities != null && chatMsgEntities.size() >0){
				for(int i=0;i<chatMsgEntities.size();i++){
					if("t".equals(chatMsgEntities.get(i).getFort())){
						tolast = i;
					}
				}
			}
			// Cleared so the remaining getView calls of the same pass skip the scan.
			isSearch = false;
		}
	}
	
	/**
	 * Overridden so any data change makes the next getView recompute the last own message.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Set before the superclass call, which can cause getView to run.
		isSearch = true;
		super.notifyDataSetChanged();
	}

	public ArrayList<ChatMsgEntity> getChatMsgEntities() {
		return chatMsgEntities;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged or resetting isSearch, and without
	 * the constructor's null replacement.
	 */
	public void setChatMsgEntities(ArrayList<ChatMsgEntity> chatMsgEntities) {
		this.chatMsgEntities = chatMsgEntities;
	}

	public ListView getListview() {
		return listview;
	}

	/**
	 * Must be called before voice events or delete mode, since those paths scan this list's
	 * children.
	 */
	public void setListview(ListView listview) {
		this.listview = listview;
	}

	public OnDeleteClickListener getListener() {
		return listener;
	}

	/**
	 * The listener is called from showMoreDeleteOperate.
	 */
	public void setListener(OnDeleteClickListener listener) {
		this.listener = listener;
	}

	public boolean isShowMoreChoiseDeleteFLg() {
		return showMoreChoiseDeleteFLg;
	}

	public void setShowMoreChoiseDeleteFLg(boolean showMoreChoiseDeleteFLg) {
		this.showMoreChoiseDeleteFLg = showMoreChoiseDeleteFLg;
	}
	
	public OnReSendListener getReSendListener() {
		return reSendListener;
	}

	/**
	 * The listener is called only after the resend dialog is confirmed.
	 */
	public void setReSendListener(OnReSendListener reSendListener) {
		this.reSendListener = reSendListener;
	}

	public int getVoicePlayStatus() {
		return voicePlayStatus;
	}
	/**
	 * Lets callers mark a position as playing so the next bind of that row restarts its animation.
	 */
	public void setVoicePlayStatus(int voicePlayStatus) {
		this.voicePlayStatus = voicePlayStatus;
	}
	
	public int getvMsgType() {
		return vMsgType;
	}
	
	public void setvMsgType(int vMsgType) {
		this.vMsgType = vMsgType;
	}
	
	public ImageView getLastVoicePlayImg() {
		return lastVoicePlayImg;
	}

	public void setLastVoicePlayImg(ImageView lastVoicePlayImg) {
		this.lastVoicePlayImg = lastVoicePlayImg;
	}	
	
	public OnSensorListener getsListener() {
		return sListener;
	}
	/**
	 * Called before a tapped voice message starts playing.
	 */
	public void setsListener(OnSensorListener sListener) {
		this.sListener = sListener;
	}

	public String getStrGroupFlg() {
		return strGroupFlg;
	}

	/**
	 * Passed through to setMsgStatus on each own-message bind.
	 */
	public void setStrGroupFlg(String strGroupFlg) {
		this.strGroupFlg = strGroupFlg;
	}

	/**
	 * One holder type covers every row layout; fields whose ids are missing from a given layout
	 * stay null, and msgType records which layout the row was built for.
	 */
	static class ViewHolder {
		//用户名
		TextView chat_user_name;
		//进度条
		ProgressWheel send_loader_icon;
		//发送失败view
		ImageView send_fail;
		//送达状态提示
		TextView send_arrive_status_hint;
		//日期的文字显示
		TextView chat_time;
		//日期的文字显示
		TextView receive_chat_time;
		//整个listview中的item
		RelativeLayout chat_item_layout;
		//图片数据查看拖动部分
		RelativeLayout chat_image_item_layout;
		//删除部分
		RelativeLayout chat_delete_btn_layout,chat_receive_delete_btn_layout;
		//删除checkbox
		ImageView chat_delete_btn,chat_receive_delete_btn;
		//删除item
		View chat_delete_view,chat_receive_delete_view;	
		//轮询动画
		ProgressWheel operateExecuteIcon01;
		//本地图片展示位置
		AlbumWebImageView chat_image_album_img;
		//网络图片下载展示位置
		MainImageView chat_image_msg_img;
		//网络图片下载展示位置
		MainImageView chat_receive_image_msg_img;
		//图片上方的获取图片方式标识
		TextView pirture_icon_tv;
		View chat_last_msg_padding;	
		View chat_receive_last_msg_padding;
		
		//自动播放语音是否未读
		ImageView voice_unread;
		//audio item
		LinearLayout chat_voice_item_layout;
		LinearLayout chat_receive_voice_item_layout;
		
		//语音时长提示
		TextView voice_duration_hint;
		TextView voice_receive_duration_hint;
		//语音播放icon
		ImageView voice_play_icon;
		ImageView voice_receive_play_icon;
		//语音播放图片控件
		ImageView chat_voice_layout;
		ImageView chat_receive_voice_layout;

		ImageView chat_image_blind_flange;
		ImageView chat_receive_image_blind_flange;

		//姓名标签
		TextView group_tag_hint;
		//聊天文本显示部分
		TextView chat_text_item_layout,chat_receive_text_item_layout;
		//普通图片展示部分
		RelativeLayout chat_receive_image_item_layout;
		RelativeLayout receive_item_layout,receive_from_icon;
		//头像展示
		MainImageView receive_user_icon;
		//认证标识
		TextView receive_authentication_icon;
		//发送的名片
		LinearLayout chat_card_item_layout,chat_receive_card_item_layout;
		//名片头像展示
		MainImageView card_user_icon;	
		//名片用户名称展示
		TextView card_name;
  		//名片用户认证标识
		TextView authentication_icon;
		//收到名片头像展示
		MainImageView card_receive_user_icon;
		//收到名片用户名称展示
		TextView card_receive_name;
  		//名片用户认证标识
		TextView authentication_receive_icon;		
		//名片的用户id
		TextView card_id;	
		//收到名片的用户id
		TextView card_receive_id;	
		//我的对象上的整个layout
		RelativeLayout chat_send_layout;
		//对象上的整个layout
		RelativeLayout chat_receive_layout;

		/**
		 * Read in initItemControl to choose the starting visibility of chat_image_msg_img.
		 */
		String flag;
		/**
		 * Compared with the new row's type in getView to decide whether a recycled view can be
		 * reused.
		 */
		int msgType;
		//小喵的入驻控件
		LinearLayout public_account_layout;
		SportQImageView authority_image;
		TextView authority_dec,view_all,view_r;

		//精选
		LinearLayout jingxuan_layout;
		SportQImageView carefully_chosen_image;
		TextView jingxuan_dec;
		//运动卡片
		LinearLayout chat_sport_card_layout;
		TextView right_much_tv,line_tv,left_mo_tv,left_day_tv,ranking_tv,ranking_hint,step_num;
		RelativeLayout all_rank_rl,right_no_img_tv;
		LinearLayout all_rank_rl_not,three_img_ll,ranking_bg;
		MainImageView sg_img,icon_img;
		ImageView star_img_f,star_img_s,star_img_t;
		TextView step_num_hint,seeall_tv;

		//被帮助与激励
		LinearLayout chat_sport_comeon_layout;
		MainImageView cm_icon_img;
		TextView tishi_tv;
	}
	
	//播放语音前的传感器设置回调
	public static interface OnSensorListener{
		/**
		 * Called before a tapped voice message starts playing.
		 */
		void onSensorSet();
	}
	
	//删除状态回调
	public static interface OnDeleteClickListener{

		/**
		 * Called when the rows switch into multi-select delete mode.
		 */
		void onDeleteStatus();
	}
	/**
	 * Receives playback events because the constructor registered this adapter with ChatActivity.
	 */
	@Override
	public void onResponse(int event ,Object response) {
		// Passes the position saved by getVoiceFileByAPI, which loopPlayAction uses when event 12
		// reports index -1.
		loopPlayAction(position,event,response);		
	}
	/**
	 * Set from getVoiceFileByAPI with the tapped voice message's position.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * Position of the last voice message sent to playAudio; onResponse and cartOnLonClickAction
	 * read it.
	 */
	private int position;
	
	/**
	 * Records the entity treated as the current voice message; getVoiceFileByAPI also sets it.
	 */
	public void setVoiceEntity(ChatMsgEntity voiceEntity) {
		this.voiceEntity = voiceEntity;
	}

	/**
	 * Returns the last entity sent to playAudio, or the one set through setVoiceEntity.
	 */
	public ChatMsgEntity getVoiceEntity() {
		return voiceEntity;
	}

	/**
	 * 长按事件，停止播放语音
	 */
	public void cartOnLonClickAction(){
		// Stops playback only when voicePlayStatus is a valid index, and passes that message and
		// the whole list to stopAudio.
		if(voicePlayStatus>=0 && voicePlayStatus<chatMsgEntities.size()){
			// Passes null where playAudio receives the activity's callback.
			SportQPriLetterAPI.stopAudio(mContext, chatMsgEntities.get(voicePlayStatus), chatMsgEntities, null);
			voicePlayStatus =-1;
			if(lastVoicePlayImg != null){
				ChatAdapterTools.getInstance(mContext).stopVoiceAnim(vMsgType, lastVoicePlayImg);
			}
		}

		// When ChatActivity.changeTFlg is set it is cleared here and voicePlayStatus is restored
		// to the last tapped voice position.
		if(ChatActivity.changeTFlg){
			ChatActivity.changeTFlg = false;
			// This runs after the reset above, so when the flag was set, voicePlayStatus ends at
			// the stored position rather than -1.
			voicePlayStatus = position;
		}
	}

}
