/*
 * Binds a list of chat messages to rows of a ListView and runs the row-level interactions,
 * including multi-select deletion. getView chooses the outgoing or incoming layout from each
 * message's fort value and caches its child views in a ViewHolder. initItemControl then fills text
 * or image, delivery status, avatar, time header and padding, and setHolder attaches click
 * handlers. Long-pressing a row can turn on delete mode, which tracks selected positions in
 * deleteList until deleteChoiseMsg removes them from the list and the database. setLv must be
 * called before any delete-mode method runs, because those methods walk the ListView's visible
 * children.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.syrotor.activitys.DialogActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.Trace;
import com.syrotor.widget.hot_event.ImageChat;

import java.util.ArrayList;
import java.util.Collections;

/**
 * NewChattingAdapter 聊天内容适配器
 */
@SuppressLint("NewApi")
public class NewChattingAdapter extends BaseAdapter {
	/**
	 * Visible rows of this ListView are updated directly when delete mode is turned on or off, so
	 * it must be set before those calls.
	 */
	private ListView lv;
	private Context mContext;
	/**
	 * Set to false when an image is tapped; this class only exposes it through the getter.
	 */
	private boolean isNotify=true;
	/**
	 * Index of the last outgoing ("t") message; the read or delivered hint is shown only on that
	 * row.
	 */
	private int tolast;
	private NewChatWindows chatWindows;
	private OnDeleteClickListener listener;
	/**
	 * True while multi-select delete mode is on; each bind in deleteStatusCheckControl reads it.
	 */
	private boolean showMoreChoiseDeleteFLg;
	/**
	 * Holds list positions, not message ids, so a stored entry refers to whatever entity sits at
	 * that index when deletion runs.
	 */
	private ArrayList<Integer> deleteList = new ArrayList<Integer>();
	/**
	 * When true, the next getView rescans the list for tolast; notifyDataSetChanged sets it back
	 * to true.
	 */
	private boolean isSearch=true;
	private ArrayList<ChatMsgEntity> chatMsgEntities;
	/**
	 * Shared layout params that are rebuilt on every image bind, so no row keeps a reference to
	 * another row's sizing.
	 */
	private RelativeLayout.LayoutParams params;
	private RelativeLayout.LayoutParams params01;
	private ImageChat imageChat ;
	/**
	 * Set to "image_click" when an image is tapped and read back through the getter.
	 */
	private String imageFlg;
	/**
	 * Called with the row position when the user confirms a resend on a failed message.
	 */
	private SendButClickListener sendButClickListener;
	
	public NewChattingAdapter(Context context,ArrayList<ChatMsgEntity> chatMsgList,SendButClickListener sendButClickListener)
	{
		this.sendButClickListener=sendButClickListener;
		mContext=context;
		this.chatMsgEntities=chatMsgList;
		// A null list is replaced with an empty one so that getCount returns 0 instead of failing.
		chatMsgEntities=chatMsgEntities==null?new ArrayList<ChatMsgEntity>():chatMsgEntities;
		if(imageChat==null){
			imageChat=new ImageChat(SportQApplication.mContext,240);
		}
		
	}

	public ListView getLv() {
		return lv;
	}

	public void setLv(ListView lv) {
		this.lv = lv;
	}

	public boolean isNotify() {
		return isNotify;
	}

	public void setNotify(boolean isNotify) {
		this.isNotify = isNotify;
	}

	public String getImageFlg() {
		return imageFlg;
	}
	public void setImageFlg(String imageFlg) {
		this.imageFlg = imageFlg;
	}
	/**
	 * Unlike the constructor, this does not replace null, and tolast is refreshed only after
	 * notifyDataSetChanged sets isSearch.
	 */
	public void setChatMsgEntities(ArrayList<ChatMsgEntity> chatMsgEntities) {
		this.chatMsgEntities = chatMsgEntities;
	}

	@Override
	public int getCount() {
		return chatMsgEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMsgEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change whenever rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The loop keeps overwriting tolast, so it ends at the highest "t" index. For example,
		// forts [t,f,t,f] give tolast=2. If no row is "t", the old value stays.
		if(isSearch){
			if(chatMsgEntities!=null&&chatMsgEntities.size()>0){
				for (int i= 0; i <chatMsgEntities.size();i++) {
					if("t".equals(chatMsgEntities.get(i).getFort())){
						tolast=i;
					}
				}
			}
			isSearch=false;
		}
		
		ViewHolder holder;
		ChatMsgEntity chattingitem = chatMsgEntities.get(position);
		// A recycled view is reused only when its holder flag matches the item's fort. If fort is
		// null, equals returns false, so a new view is inflated every time.
		if (convertView == null || !((ViewHolder) convertView.getTag()).flag.equals(chattingitem.getFort())) {
			holder = new ViewHolder();
			// Only the views of the inflated layout are looked up; the other layout's holder
			// fields stay null.
			if ("t".equals(chattingitem.getFort())) {
				holder.flag = "t";
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_chatting_item_to, null);
				holder.chatImgProgress = (TextView) convertView.findViewById(R.id.chat_to_img_progress);
				holder.sendStatusImg = (ImageView) convertView.findViewById(R.id.send_status_img);
				holder.arriveStatusHint = (TextView) convertView.findViewById(R.id.arrive_status_hint);
				holder.sendFailImg = (ImageView) convertView.findViewById(R.id.send_fail_img);
				
			} else {
				holder.flag = "f";
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_chatting_item_from, null);
				holder.chatFromIcon = (MainImageView) convertView.findViewById(R.id.user_icon);
				holder.user_img = (TextView) convertView.findViewById(R.id.user_img);
			}
			
			holder.chatTimeTv = (TextView) convertView.findViewById(R.id.chatting_time_tv);
			holder.chatTV = (TextView) convertView.findViewById(R.id.chat_textview);
			holder.chatImgLayout = (RelativeLayout) convertView.findViewById(R.id.chat_img_layout);
			holder.chatImg = (ImageView) convertView.findViewById(R.id.chat_img);
			holder.chatItemLayout = (LinearLayout) convertView.findViewById(R.id.chat_item_layout);
			holder.delete_btn_layout = (RelativeLayout) convertView.findViewById(R.id.delete_btn_layout);
			holder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);
			holder.delete_view = convertView.findViewById(R.id.delete_view);
			// The tag must be set here, because the recycling check reads it back as a ViewHolder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Order matters: initItemControl sets chatTV to 80% width, and deleteStatusCheckControl
		// may then narrow it to 70% in delete mode.
		convertView=initItemControl(position, chattingitem, convertView, holder);
		deleteStatusCheckControl(position, holder);

		return convertView;
	}
	/***
	 * 初期化聊天Item控件
	 * @param position
	 * @param chattingitem
	 * @param convertView
	 * @param holder
	 * @return
	 */
	private View initItemControl(int position,ChatMsgEntity chattingitem,View convertView,ViewHolder holder){
		//holder 事件
		setHolder(position, convertView, chattingitem, holder);
		
		String msgString = chattingitem.getMsgContent();
		String binaryFileFlag = chattingitem.getBinaryFileFlag();
		if ("t".equals(chattingitem.getFort())) {
			holder.chatTV.setTextColor(mContext.getResources().getColor(R.color.white));
			// Widens the hint on screens wider than 480 px. For example, at 1080 px the limit is
			// dip2px(200) plus 90*1080/540 = 180 px.
			if(SportQApplication.displayWidth>480){
				int originalPx=DpTransferPxUtils.dip2px(mContext, 200);
				int addPx=(int)(90*SportQApplication.displayWidth/540.0);
				holder.arriveStatusHint.setMaxWidth(originalPx+addPx);
			}
			// All status views are hidden first because the holder may come from another row; the
			// sorf branches below reveal only the one needed.
			holder.arriveStatusHint.setVisibility(View.GONE);
			holder.sendFailImg.setVisibility(View.GONE);
			holder.sendStatusImg.setVisibility(View.GONE);
			holder.chatImgProgress.setVisibility(View.GONE);
			// 判断是否是已读的状态
			if ("4".equals(chattingitem.getSorf())) {
				holder.arriveStatusHint.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				holder.arriveStatusHint.setText(mContext.getResources().getString(R.string.MSG_Q0332));
				if(position==tolast){
					holder.arriveStatusHint.setVisibility(View.VISIBLE);
				}
			} 
			// 判断是否是未读 的状态
			else if ("3".equals(chattingitem.getSorf())) {
				holder.arriveStatusHint.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				holder.arriveStatusHint.setText(mContext.getResources().getString(R.string.MSG_Q0333));
				if(position==tolast){
					holder.arriveStatusHint.setVisibility(View.VISIBLE);
				}
			} 
			// 判断是否是发送失败
			else if ("2".equals(chattingitem.getSorf())) {
				holder.sendFailImg.setVisibility(View.VISIBLE);
			} 
			// 判断是否是送达
			else if ("1".equals(chattingitem.getSorf())) {
				holder.arriveStatusHint.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				holder.arriveStatusHint.setText(mContext.getResources().getString(R.string.MSG_Q0332));
				if(position==tolast){
					holder.arriveStatusHint.setVisibility(View.VISIBLE);
				}
				
			} 
			// 判断是否是发送中
			else if ("0".equals(chattingitem.getSorf())) {
				// Text of the progress view is filled only in the image branch below; for text
				// messages it shows whatever the layout or a previous bind left.
				holder.sendStatusImg.setVisibility(View.VISIBLE);
				
				holder.chatImgProgress.setVisibility(View.VISIBLE);
			}
			// This marker is compared in setMsgItemPadding to decide whether the speaker changed.
			chattingitem.setStrStatusFlg("my");
		} else {
			holder.chatTV.setTextColor(mContext.getResources().getColor(R.color.black));
			// Square avatar at 10% of display width, for example 108 px on a 1080 px screen.
			int viewSize = (int) (SportQApplication.displayWidth * 0.1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewSize, viewSize);
			holder.chatFromIcon.setLayoutParams(params);
			
			// The avatar is shown only on the first message of a run of incoming messages, that is
			// at position 0 or after an outgoing one. Later rows use INVISIBLE so the bubbles keep
			// the same indent.
			if (position == 0 || "t".equals(chatMsgEntities.get(position -1).getFort())) {
				if(chattingitem.getFromImgUrl()==null||"".equals(chattingitem.getFromImgUrl())){
					holder.chatFromIcon.setImageResource(R.drawable.user_default_icon);
					holder.chatFromIcon.setVisibility(View.VISIBLE);
				}else{
					String userPhoto = chattingitem.getFromImgUrl();
					SportQueue.getInstance().loadIconImageView(userPhoto, holder.chatFromIcon);
					holder.chatFromIcon.setVisibility(View.VISIBLE);
				}
				
				String atFlag = null;
				String fromName =chatMsgEntities.get(position).getFromSex();
				if(fromName!=null&&!"".equals(fromName)&&fromName.contains("atFlag")){
					// The text after the marker is taken as the flag (6 is the marker's length).
					// For example, "xatFlag1" yields "1" and shows user_img.
					atFlag=fromName.substring(fromName.indexOf("atFlag")+6, fromName.length());
				}
				if (atFlag!=null&&"1".equals(atFlag)) {
					holder.user_img.setVisibility(View.VISIBLE);
				}else {
					holder.user_img.setVisibility(View.GONE);
				}
			} else {
				holder.chatFromIcon.setImageResource(R.drawable.user_default_icon);
				holder.chatFromIcon.setVisibility(View.INVISIBLE);
				holder.user_img.setVisibility(View.GONE);
			}
			chattingitem.setStrStatusFlg("not.my");
		}
		
	
		// "0" is text with smiley spans, while "9" and "1" are images. Any other value changes
		// neither view's visibility.
		if ("0".equals(binaryFileFlag)) {//文件类型：文字
			holder.chatImgLayout.setVisibility(View.GONE);
			holder.chatTV.setVisibility(View.VISIBLE);
			holder.chatTV.setText(SmileyParser.getInstance(mContext).addSmileySpans(msgString));
		} else if ("9".equals(binaryFileFlag)|| "1".equals(binaryFileFlag)) {//文件类型：图片
			holder.chatImgLayout.setVisibility(View.VISIBLE);
			holder.chatTV.setVisibility(View.GONE);
			int[] strLength = calculateImageViewSize(chattingitem.getProp());
			// A width of 0 means prop was "0" or the ratio compared as none of >, == or < 1, so
			// the previous layout params stay in place.
			if (strLength[0] != 0) {
				params = new RelativeLayout.LayoutParams(strLength[0],strLength[1]);
				// The outer layout is 10 px larger than the image in each dimension, leaving a
				// frame around it.
				params01 = new RelativeLayout.LayoutParams(strLength[0] + 10,strLength[1] + 10);
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.chatImg.setLayoutParams(params);
				holder.chatImgLayout.setLayoutParams(params01);
			}
			// Remote images take the first comma-separated part of the content; local ("1") images
			// use the stored local path instead.
			String imgUrl = msgString.split(",")[0];
			if ("1".equals(binaryFileFlag)) {
				imgUrl = chattingitem.getLocImgUrl();
			}
			holder.chatImg.setTag(imgUrl);
			imageChat.loadImage(imgUrl, holder.chatImg,binaryFileFlag);
			
			
			//发送中图片的上传进度
			if("t".equals(chattingitem.getFort())&&"0".equals(chattingitem.getSorf())){
				int prgs=MiPush.getInstance_2().getProgressNum(String.valueOf(chattingitem.getChatMsgId()));
				// Only a positive value from MiPush replaces the stored progress, so a 0 keeps the
				// last known figure; values above 100 are clamped, for example 130 shows "100%".
				if(prgs>0){
					chattingitem.setRoundProgress(prgs);
				}
				
				if(chattingitem.getRoundProgress()>100){
					chattingitem.setRoundProgress(100);
				}
           
				holder.chatImgProgress.setText(chattingitem.getRoundProgress()+"%");
				holder.chatImgProgress.setGravity(Gravity.CENTER);
				// View.setAlpha is absent on older Android levels; the resulting Error is caught
				// and reported instead of crashing the row.
				try {
					holder.chatImgProgress.setAlpha(0.8f);
				} catch (Error e) {
					SportQApplication.reortError(e, "NewChattingAdapter", "initItemControl:初期化聊天Item控件");
				}
				// The progress overlay takes the image's size so it covers the image exactly.
				if (strLength[0] != 0) {
					params = new RelativeLayout.LayoutParams(strLength[0],strLength[1]);
					params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					holder.chatImgProgress.setLayoutParams(params);
				}
				holder.chatImgProgress.setBackgroundResource(R.drawable.send_img_radius_bg);
				holder.chatImgProgress.setTextColor(Color.WHITE);
				holder.chatImgProgress.setVisibility(View.VISIBLE); 
			}
		}
		
		String showTime = chattingitem.getMsgDate();
		holder.chatTimeTv.setText(DateUtils.formatChatTime(showTime));
		// The time header is hidden when DateUtils.compareDate returns true for this row's and the
		// previous row's dates; row 0 always shows it.
		if (position != 0) {
			ChatMsgEntity chattingitemCp = chatMsgEntities.get(position - 1);
			String showTimeCp = chattingitemCp.getMsgDate();
			if (DateUtils.compareDate(showTime, showTimeCp)) {
				holder.chatTimeTv.setVisibility(View.GONE);
			} else {
				holder.chatTimeTv.setVisibility(View.VISIBLE);
			}
		} else {
			holder.chatTimeTv.setVisibility(View.VISIBLE);
		}
		if (holder.chatTV != null) {
			holder.chatTV.setMaxWidth((int) (SportQApplication.displayWidth * 0.8));
		}
		holder.chatTimeTv.setPadding(0, DpTransferPxUtils.dip2px(mContext, 8), 0,
				DpTransferPxUtils.dip2px(mContext, 4));

		//设置Ltem布局的padding
		setMsgItemPadding(position, chattingitem, convertView, holder);
		return convertView;
	}
	/**
	 * 设置Ltem布局的padding
	 * @param position
	 * @param chattingitem 当前消息
	 * @param convertView 
	 * @param holder
	 */
	private void setMsgItemPadding(int position,ChatMsgEntity chattingitem,View convertView,ViewHolder holder){
		
		// The neighbour's marker is rewritten from its fort before comparing, so the result does
		// not depend on whether that row has been bound. A change of speaker gives 5dp top and
		// bottom; the same speaker gives 5dp bottom only.
		if((position == chatMsgEntities.size() - 1) && position != 0){//最后一条
			int lastPosition=position-1;
			if (lastPosition >= 0 && lastPosition <chatMsgEntities.size()) {
				if ("t".equals(chatMsgEntities.get(lastPosition).getFort())) {
					chatMsgEntities.get(lastPosition).setStrStatusFlg("my");
				} else {
					chatMsgEntities.get(lastPosition).setStrStatusFlg("not.my");
				}
				if (!chatMsgEntities.get(lastPosition).getStrStatusFlg().equals(chattingitem.getStrStatusFlg())) {// 并且上一条数据时自己和别人说的话
					holder.chatItemLayout.setPadding(0,DpTransferPxUtils.dip2px(mContext, 5), 0,DpTransferPxUtils.dip2px(mContext, 5));
				} else {
					holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 5));
				}
			} else {
				holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 15));
			}
		}else if(position == 0){//第一条
			// The first row gets only a 5dp bottom gap.
			holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 5));
		}else {
			// For inner rows, position-1 is always in range, so the comparison is made against the
			// previous row.
			int lastPosition=position-1;
			int nextPosition=position+1;
			//与上条信息比较
			if (lastPosition >= 0 && lastPosition <chatMsgEntities.size()) {
				if ("t".equals(chatMsgEntities.get(lastPosition).getFort())) {//并且前面时自己说的话
					chatMsgEntities.get(lastPosition).setStrStatusFlg("my");
				} else {
					chatMsgEntities.get(lastPosition).setStrStatusFlg("not.my");
				}
				if (!chatMsgEntities.get(lastPosition).getStrStatusFlg().equals(chattingitem.getStrStatusFlg())) {// 并且上一条数据时自己和别人说的话
					holder.chatItemLayout.setPadding(0,DpTransferPxUtils.dip2px(mContext, 5), 0,DpTransferPxUtils.dip2px(mContext, 5));
				} else {
					holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 5));
				}
			}else if(nextPosition >= 0 && nextPosition <chatMsgEntities.size()){
				//下一条
				if ("t".equals(chatMsgEntities.get(nextPosition).getFort())) {
					chatMsgEntities.get(nextPosition).setStrStatusFlg("my");
				} else {
					chatMsgEntities.get(nextPosition).setStrStatusFlg("not.my");
				}
				if (!chatMsgEntities.get(nextPosition).getStrStatusFlg().equals(chattingitem.getStrStatusFlg())) {// 并且下一条数据时自己和别人说的话
					holder.chatItemLayout.setPadding(0,DpTransferPxUtils.dip2px(mContext, 5), 0,DpTransferPxUtils.dip2px(mContext, 5));
				} else {
					holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 5));
				}
			}else{//中间
				holder.chatItemLayout.setPadding(0, 0, 0,DpTransferPxUtils.dip2px(mContext, 5));
			}
		}
	
		
	}
	
	/**
	 * 设置Holder的单击事件
	 * @param position
	 * @param convertView
	 * @param chatMsgEntity
	 * @param holder
	 */
	private void setHolder(final int position, View convertView,final ChatMsgEntity chatMsgEntity, final ViewHolder holder){
		// Outgoing rows get a resend prompt on the failure icon. The confirm label sits on the
		// negative button and calls sendMesg with this position; cancel only closes the dialog.
		if ("t".equals(chatMsgEntity.getFort())) {//自己消息
			holder.sendFailImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 AlertDialog.Builder builder=new AlertDialog.Builder(mContext); 
					 builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0087));
					 builder.setNegativeButton(mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendButClickListener.sendMesg(position);
							
						}
					});
					 
					 builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
					 
					 builder.create().show();
					
				}
			});
		} else {//好友消息，需设置头像跳转
			// The entity is read again at click time by position. An outgoing entity would use
			// getMyId, and the cast below requires mContext to be an Activity.
			holder.chatFromIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatMsgEntity ent=chatMsgEntities.get(position);
					String userId=ent.getFromId();
					if("t".equals(ent.getFort())){
						userId=ent.getMyId();
					}
					Bundle bundle = new Bundle();
					bundle.putString("userid", userId);
					bundle.putString("relationFlag", "5");
					Intent intent = new Intent(mContext, HostEventsActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					holder.chatImg.clearFocus();
					  ((Activity)mContext).overridePendingTransition(R.anim.roll_up, 0 );
				}
			});
		}
		
		holder.chatImgLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String binaryFileFlag = chatMsgEntity.getBinaryFileFlag();
				imageFlg="image_click";
				isNotify=false;
				if ("9".equals(binaryFileFlag)) {//打开网络图片
					Intent intent=new Intent(mContext,DialogActivity.class);
					String[] msgContent = chatMsgEntity.getMsgContent().split(",");
					String s;
					if(msgContent.length==2){
						s = msgContent[1];
					}else{
						s = msgContent[0];		
					}
					intent.putExtra("com.sportq.url", s);
					Bitmap bitmap=imageChat.loadImage(s, new ImageView(mContext),binaryFileFlag);
					if(bitmap!=null){
						// Stores an 80 px-wide thumbnail that keeps the aspect ratio, for example
						// 400x300 becomes 80x60, in the static DialogActivity.imgBitmap before
						// starting the activity.
						DialogActivity.imgBitmap=ImageUtils.createBitmapBySize(bitmap, 80, (int)(80.0/((float)bitmap.getWidth())*bitmap.getHeight()));
					}
					mContext.startActivity(intent);
				} else if ("1".equals(binaryFileFlag)) {//打开本地图片文件
					Intent intent=new Intent(mContext,DialogActivity.class);
					intent.putExtra("com.sportq.local_url", chatMsgEntity.getLocImgUrl());
					Bitmap bitmap=imageChat.loadImage(chatMsgEntity.getLocImgUrl(), new ImageView(mContext),binaryFileFlag);
					if(bitmap!=null){
						DialogActivity.imgBitmap=ImageUtils.createBitmapBySize(bitmap, 80, (int)(80.0/((float)bitmap.getWidth())*bitmap.getHeight()));
					}
					mContext.startActivity(intent);
				}
				 ((Activity)mContext).overridePendingTransition(R.anim.vistor_in, 0 );
			}
		});
		
		// Returning true consumes the long press, so no click follows it; index 1 marks an image
		// row and index 0 a text row.
		holder.chatImgLayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longClick(position, 1, holder);
				return true;
			}
		});
		
		holder.chatTV.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Trace.d("position", "onLongClick");
				longClick(position, 0, holder);
				return true;
			}
		});
		
	}
	
	
	
	/**
	 * Text rows get three menu items (first entry, copy, cancel), and image rows get two (first
	 * entry, cancel). The content and id are captured when the dialog is built.
	 */
	private void longClick(final int position,final int index,final ViewHolder holder){
		ChatMsgEntity chatMsgEntity=chatMsgEntities.get(position);
		final int chat_msg_id = chatMsgEntity.getChatMsgId();
		final String msgContent = chatMsgEntity.getMsgContent();
		AlertDialog.Builder buider = new AlertDialog.Builder(mContext);
		buider.setTitle(mContext.getResources().getString(R.string.operate));
		String[] arr;
		if(index==0){
			arr=new String[]{mContext.getResources().getString(R.string.edit_hint),mContext.getResources().getString(R.string.copy),mContext.getResources().getString(R.string.cancle)};
		}else{
			arr=new String[]{mContext.getResources().getString(R.string.edit_hint),mContext.getResources().getString(R.string.cancle)};
		}
		
		buider.setItems(arr,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// The first entry preselects this row and switches the whole list into
						// delete mode.
						case 0:
							deleteList.add(position);
							holder.delete_btn.setVisibility(View.VISIBLE);
							showMoreDeleteOperate(chat_msg_id, position);
							dialog.dismiss();
							break;
						case 1:
							// For image rows, item 1 is cancel, so the index check makes it only
							// dismiss.
							if(index==0){
								ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setText(msgContent);
							}
							
							dialog.dismiss();
							break;
						case 2:
							dialog.dismiss();
							break;
						}

					}
				});
		buider.create().show();
	}
	
	
	/**
	 * Each bind re-applies the delete-mode state, because recycled views may carry another row's
	 * checkbox state.
	 */
	private void deleteStatusCheckControl(final int position,final ViewHolder holder){
		//如果是选择删除状态，出现删除图片和选择框
		if (showMoreChoiseDeleteFLg) {
			holder.delete_btn_layout.setVisibility(View.VISIBLE);
			if(deleteList.contains(position)){
				holder.delete_btn.setVisibility(View.VISIBLE);
			}else{
				holder.delete_btn.setVisibility(View.INVISIBLE);
			}
			holder.delete_view.setVisibility(View.VISIBLE);
			//删除图标覆盖的选择框
			holder.delete_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(deleteList.contains(position)){
						// Integer.valueOf forces remove(Object), which removes by value;
						// remove(int) would remove by index.
						deleteList.remove(Integer.valueOf(position));
						holder.delete_btn.setVisibility(View.INVISIBLE);
					}else{
						deleteList.add(position);
						holder.delete_btn.setVisibility(View.VISIBLE);
					}
					
				}
			});
			// Narrows text to 70% so the checkbox column fits.
			holder.chatTV.setMaxWidth((int) (SportQApplication.displayWidth * 0.7));
		}else {
			holder.delete_btn_layout.setVisibility(View.GONE);
			holder.delete_btn.setVisibility(View.GONE);
			holder.delete_view.setVisibility(View.GONE);
			holder.delete_view.setOnClickListener(null);
			holder.chatTV.setMaxWidth((int) (SportQApplication.displayWidth * 0.8));
		}
		
	}
	
	/**
	 * Visible children are updated at once for immediate feedback, and notifyDataSetChanged then
	 * rebinds every row through deleteStatusCheckControl.
	 */
	private void showMoreDeleteOperate(int chatMsgId,int position){
		showMoreChoiseDeleteFLg=true;
		//获取ListView中的子控件
		int count=lv.getChildCount();
		for(int i=0;i<count;i++){
			View v = lv.getChildAt(i);
		    if(v == null){
		        continue;
		    }
		    RelativeLayout delete_btn_layout=((RelativeLayout)v.findViewById(R.id.delete_btn_layout));
		    if(delete_btn_layout!=null){
		    	delete_btn_layout.setVisibility(View.VISIBLE);
		    }
		    View delete_view=v.findViewById(R.id.delete_view);
		    if(delete_view!=null){
		    	delete_view.setVisibility(View.VISIBLE);
		    }
		    TextView chatTV=(TextView)v.findViewById(R.id.chat_textview);
		    if(chatTV!=null){
		    	chatTV.setMaxWidth((int) (SportQApplication.displayWidth * 0.7));
		    }
		   
		}
		
		notifyDataSetChanged();
		
		// The listener is told after the rows have been switched into delete mode.
		if(listener!=null){
			listener.onDeleteStatus();
		}
	}
	/***
	 * 聊天图片宽高计算
	 * @param strPro
	 * @return
	 */
	private int[] calculateImageViewSize(String strPro){
		// prop holds an aspect ratio as text, and the longer side is set to 38% of display width.
		// At 1080 px the base is 410: ratio 2 gives 205x410 and ratio 0.5 gives 410x205. "0"
		// returns {0,0}, and non-numeric text makes Float.valueOf throw.
		int[] strLength = new int[2];
		if (!"0".equals(strPro)) {
			float strRatio = Float.valueOf(strPro);
			
			int imgLength= (int) (SportQApplication.displayWidth * 0.38);
			
			if (strRatio > 1) {
				strLength[0] = Math.round(imgLength/strRatio);
				strLength[1] = imgLength;
			} else if(strRatio==1){
				strLength[0] = imgLength;
				strLength[1] = imgLength;
			} else if(strRatio<1){
				strLength[0] = imgLength;
				strLength[1] = Math.round(imgLength*strRatio);
			}
		} 
		return strLength;
	}
	
	/**
	 * flag records which layout ("t" or "f") was inflated and drives the recycling check in
	 * getView.
	 */
	static class ViewHolder {
		String flag;
		MainImageView chatFromIcon;
		TextView chatTimeTv;
		TextView chatTV;
		RelativeLayout chatImgLayout;
		ImageView chatImg;
		LinearLayout chatItemLayout;
		RelativeLayout delete_btn_layout;
		ImageView delete_btn;
		View delete_view;
		TextView user_img;
		TextView arriveStatusHint;
		ImageView sendFailImg;
		TextView chatImgProgress;//消息控进度
		ImageView sendStatusImg;//消息发送状态图标
	}

	
	
	@Override
	public void notifyDataSetChanged() {
		// Every internal rebind goes through here, so tolast is rescanned after any change to the
		// data or to delete mode.
		isSearch=true;
		super.notifyDataSetChanged();
	}
	public boolean isShowMoreChoiseDeleteFLg() {
		return showMoreChoiseDeleteFLg;
	}

	public void setShowMoreChoiseDeleteFLg(boolean showMoreChoiseDeleteFLg) {
		this.showMoreChoiseDeleteFLg = showMoreChoiseDeleteFLg;
	}
	
	
	// 删除按钮接口设置
	public interface OnDeleteClickListener{
		void onDeleteStatus();
	}
	//重发按钮接口设置
	public interface SendButClickListener{
		void sendMesg(int pisition);
	}
	public OnDeleteClickListener getListener() {
		return listener;
	}

	public void setListener(OnDeleteClickListener listener) {
		this.listener = listener;
	}
	
	
	
	/**
	 * Leaves delete mode, drops all selections, hides the overlays on visible rows and rebinds; lv
	 * must already be set.
	 */
	public void clearDeleteStatus(){
		showMoreChoiseDeleteFLg = false;
		if (deleteList!=null) {
			deleteList = new ArrayList<Integer>();
		}
		//获取ListView中的子控件
		int count=lv.getChildCount();
		for(int i=0;i<count;i++){
			View v = lv.getChildAt(i);
		    if(v == null){
		        continue;
		    }
		    RelativeLayout delete_btn_layout=((RelativeLayout)v.findViewById(R.id.delete_btn_layout));
		    if(delete_btn_layout!=null){
		    	delete_btn_layout.setVisibility(View.GONE);
		    }
		    ImageView delete_btn=((ImageView)v.findViewById(R.id.delete_btn));
		    if(delete_btn!=null){
		    	delete_btn.setVisibility(View.GONE);
		    }
		    View delete_view=v.findViewById(R.id.delete_view);
		    if(delete_view!=null){
		    	delete_view.setVisibility(View.GONE);
		    }
		    
		    TextView chatTV=(TextView)v.findViewById(R.id.chat_textview);
		    if(chatTV!=null){
		    	chatTV.setMaxWidth((int) (SportQApplication.displayWidth * 0.8));
		    }
		}
		notifyDataSetChanged();
	}

	public void deleteChoiseMsg() {
		// Does nothing when nothing is selected; otherwise the deletion runs only after the user
		// confirms.
		if (deleteList == null || deleteList.size() == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(mContext.getResources().getString(R.string.delete_choise_hint));
		builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				try{
				// Sorted ascending and then removed from the highest index down, so earlier
				// removals do not shift indices still pending. For example, a selection [5,2,7]
				// removes 7, then 5, then 2.
				Collections.sort(deleteList);
				ArrayList<Integer> mDeleteList= new ArrayList<Integer>();
				for (Object obj : deleteList.toArray()) {
					mDeleteList.add(Integer.valueOf(String.valueOf(obj)));
				}
				deleteList=new ArrayList<Integer>();
				deleteList.addAll(mDeleteList);
				ChatMsgDB chatMsgDB=new ChatMsgDB(mContext);
				if (deleteList != null && deleteList.size() != 0) {
					for (int i=deleteList.size()-1;i>=0;i--) {
						int index=deleteList.get(i);
						// Indices at or past the current size are skipped.
						if (index< chatMsgEntities.size()) {
							ChatMsgEntity chatMsgEntity=chatMsgEntities.get(index);
							int chatMsgId=chatMsgEntity.getChatMsgId();
							chatMsgDB.delChatMsgById(chatMsgId);
							String friId=chatMsgEntities.get(index).getFromId();
							chatMsgEntities.remove(index);
							// After each removal the chat list is updated for the sender:
							// updateChatList once the list is empty, insertChatList otherwise.
							if (chatMsgEntities.size()==0) {
								chatMsgDB.updateChatList(friId);
							}else {
								chatMsgDB.insertChatList(friId);
							}
							notifyDataSetChanged();
						}
					}
				}
				if(chatWindows!=null){
					chatWindows.restoreLayout();
				}
				deleteList=new ArrayList<Integer>();
			 }catch (Exception e) {
				e.printStackTrace();
			}
			}
		});
		builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}

	public NewChatWindows getChatWindows() {
		return chatWindows;
	}

	/**
	 * When set, its restoreLayout is called after a confirmed deletion.
	 */
	public void setChatWindows(NewChatWindows chatWindows) {
		this.chatWindows = chatWindows;
	}
	
}
