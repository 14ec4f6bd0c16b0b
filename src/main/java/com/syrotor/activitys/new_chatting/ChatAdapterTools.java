/*
 * Keeps one shared helper that turns a message's format and flag strings into an integer type and
 * uses that type to lay out and fill the widgets of a chat row: text, avatar, image, card, voice
 * animation, send status, timestamp and delete controls. It also opens the image preview, profile
 * and ranking screens. The context, screen width and inflater are static, and the first
 * getInstance call fills them. Later calls only replace the context. Many methods choose a
 * drawable or width by testing msgType < 4, so only types 1–3 take the first branch.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.DialogActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ChatAdapterTools {

	/**
	 * The single instance returned by getInstance; the static fields below are shared by every
	 * caller.
	 */
	private static ChatAdapterTools adapterTools;
	/**
	 * Replaced on every getInstance call, so each method uses whichever context was passed most
	 * recently.
	 */
	private static Context mContext;
	/**
	 * Measured once, on the first getInstance call, and not measured again when the context
	 * changes.
	 */
	private static int scrWidth;
	private static LayoutInflater inflater;
	/**
	 * Overwritten by each showChatMsgImage call, and that one LayoutParams object is then given to
	 * up to three views.
	 */
	private RelativeLayout.LayoutParams params;

	/**
	 * The first call must pass an Activity, because the context is cast to Activity to read the
	 * display metrics; a plain Context would throw ClassCastException.
	 */
	public static ChatAdapterTools getInstance(Context context) {
		if (adapterTools == null) {
			synchronized (ChatAdapterTools.class) {
				adapterTools = new ChatAdapterTools();
				mContext = context;
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) mContext).getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				scrWidth = dm.widthPixels;
				inflater = LayoutInflater.from(mContext);
			}
		} else {
			mContext = context;
		}
		return adapterTools;
	}

	/**
	 * 计算消息类型
	 * **/
	public int getMsgType(String strFort, String strBinaryFileFlag) {
		int msgType = 0;
		if ("t".equals(strFort)) {
			if ("0".equals(strBinaryFileFlag)) { // 文本消息
				msgType = 1;
			} else if ("1".equals(strBinaryFileFlag)
					|| "9".equals(strBinaryFileFlag)) { // 语音消息
				msgType = 2;
			} else if ("2".equals(strBinaryFileFlag)) { // 图片消息
				msgType = 3;
			} else if ("7".equals(strBinaryFileFlag)) { // 赛事消息卡片
				msgType = 8;
			}
		} else {
			if ("0".equals(strBinaryFileFlag)) { // 文本消息
				msgType = 4;
			} else if ("1".equals(strBinaryFileFlag)
					|| "9".equals(strBinaryFileFlag)) { // 语音消息
				msgType = 5;
			} else if ("2".equals(strBinaryFileFlag)) { // 图片消息
				msgType = 6;
			} else if ("3".equals(strBinaryFileFlag)) { // 电子名片
				msgType = 7;
			} else if ("7".equals(strBinaryFileFlag)) { // 赛事消息卡片
				msgType = 9;
			}else if("10".equals(strBinaryFileFlag)){// 代表是有返回赛事消息
				msgType=10;
			}else if("11".equals(strBinaryFileFlag)){// 代表是跑动记录消息
				msgType=11;
			}else if("12".equals(strBinaryFileFlag)){// 发起跑步方排名
				msgType=12;
			}else if("13".equals(strBinaryFileFlag)){// 接受跑步加油
				msgType=13;
			}
		}
		return msgType;
	}

	/** 根据消息的类型来加载不同的界面 **/
	public View getViewByMsgType(String strMsg01, String strMsg02, int msgType) {
		if (msgType < 1) {
			msgType = getMsgType(strMsg01, strMsg02);
		}
			return inflater.inflate(R.layout.chat_send_receive_item, null);
	}

	/**
	 * 计算图片的大小
	 * **/
	public int[] calculateImageViewSize(String ratio) {
		int[] strLength = new int[2];
		if (!"0".equals(ratio)) {
			float strRatio = Float.valueOf(ratio);
			int imgLength = (int) (SportQApplication.displayWidth * 0.38);
			if (strRatio > 1) {
				strLength[0] = Math.round((imgLength / strRatio));
				strLength[1] = imgLength;
			} else if (strRatio == 1) {
				strLength[0] = imgLength;
				strLength[1] = imgLength;
			} else if (strRatio < 1) {
				strLength[0] = imgLength;
				strLength[1] = Math.round(imgLength * strRatio);
			}
		}
		return strLength;
	}

	/**
	 * 这个用户点击图片时候调起的事件
	 * **/
	public void priviewImage(final String strImgType, final String strImgUrl,
			final Bitmap bitmap, final String strNetUrl) {
		ChatInitTools.getInstance(mContext);
		OtherToolsUtil.hideSoftInput(mContext,
				ChatActivity.chat_edittext);
		// The preview starts 400 ms after the keyboard-hide request. new Handler() binds to the
		// calling thread's Looper, so this must run on a thread that has one, such as the main
		// thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mContext,
						DialogActivity.class);
				// For image type "0", a null bitmap sends the network URL and otherwise sends the
				// local path under a different key. Any other type always sends strImgUrl as the
				// URL.
				if ("0".equals(strImgType)) {
					if (bitmap == null) {
						intent.putExtra("com.sportq.url", strNetUrl);
					} else {
						intent.putExtra("com.sportq.local_url", strImgUrl);
					}
				} else {
					intent.putExtra("com.sportq.url", strImgUrl);
					if (bitmap != null) {
						// A static field hands the bitmap to DialogActivity, and it keeps that
						// value until it is next assigned.
						DialogActivity.imgBitmap = bitmap;
					}
				}
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.vistor_in, 0);
			}
		}, 400);
	}

	/**
	 * 控制最后一条消息的padding
	 * **/
	public void setLastMsgPadding(View paddingView, RelativeLayout parLayout,int position, int size,int msgType){
		if (paddingView != null) {
			if (position == size) {
				paddingView.setVisibility(View.VISIBLE);
				if((msgType==7||msgType==12||msgType==13)&&parLayout!=null){
					parLayout
							.setPadding(0, 0, 0, OtherToolsUtil.dip2px(
									mContext, 20));
				}
			} else {
				paddingView.setVisibility(View.GONE);
				if(parLayout!=null){
					parLayout.setPadding(0, 0, 0, 12);
				}
			}
		}
	}
	
	/**
	 * 隐藏前三个视图，只显示showView
	 * */
	public void showCurUserView(View firstView,View secondView,View thirdView,View showView) {
		if (firstView != null) {
			firstView.setVisibility(View.GONE);
		}
		if (secondView != null) {
			secondView.setVisibility(View.GONE);
		}
		if (thirdView != null) {
			thirdView.setVisibility(View.GONE);
		}
		if(showView!=null){
			showView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示聊天文本消息
	 * **/
	public void showChatMsgText(TextView textView, String strMsgText,int msgType) {
		if (textView != null) {
			if (strMsgText != null && !"".equals(strMsgText)) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(SmileyParser.getInstance(mContext)
						.addSmileySpans(strMsgText));
			}
			// 设置文字最大能显示的宽度		
			if(msgType<4){
				textView.setMaxWidth((int) (scrWidth*0.65));
			}else{
				textView.setMaxWidth((int) (scrWidth*0.6));
			}
		}
	}

	/**
	 * The avatar is 10% of scrWidth wide and high. An atFlg of "1" or "2" picks a badge
	 * background; any other value makes the badge INVISIBLE, so it keeps its space. The card
	 * layout is 69% of displayWidth wide and 45% of that width high, and a non-zero propFlg
	 * shrinks the width to 87.5% of it. With displayWidth 1080 that is 745 x 335, or 652 x 335.
	 */
	public void showChatMsgCard(LinearLayout layout,TextView textView, MainImageView imgView,TextView textViewId,
			TextView textViewFlg,String name, String cardid, String imgUrl,String atFlg,int msgType,int propFlg) {
		if (textView != null) {
			textView.setText(SmileyParser.getInstance(mContext).addSmileySpans(name));
		}
		if (imgView != null) {
			int viewSize =(int) (ChatAdapterTools.scrWidth*0.1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					viewSize, viewSize);
			imgView.setLayoutParams(params);
			if (imgUrl == null || "".equals(imgUrl)) {
				imgView.setImageResource(R.drawable.user_default_icon);
			}else{
				SportQueue.getInstance().loadSportQImageView(imgUrl, imgView, null, "1");
				imgView.setVisibility(View.VISIBLE);
			}
		}
		if (textViewFlg != null) {
			if ("1".equals(atFlg)) {
				textViewFlg.setBackgroundResource(R.drawable.renzheng_img_small);
				textViewFlg.setVisibility(View.VISIBLE);
			} else if ("2".equals(atFlg)) {
				textViewFlg.setBackgroundResource(R.drawable.master);
				textViewFlg.setVisibility(View.VISIBLE);
			} else {
				textViewFlg.setVisibility(View.INVISIBLE);
			}
		}
		if (textViewId != null) {
			textViewId.setText(SmileyParser.getInstance(mContext).addSmileySpans(
					"去动ID:" + cardid));
		}
		if(layout!=null){
			// This local variable hides the params field, so the shared field is not changed here.
			RelativeLayout.LayoutParams params;
			if(propFlg==0){
				params = new RelativeLayout.LayoutParams(
						(int)(SportQApplication.displayWidth * 0.69), (int)((SportQApplication.displayWidth * 0.69)*0.45));
			}else{
				params = new RelativeLayout.LayoutParams(
						(int)((SportQApplication.displayWidth * 0.69)*0.875), (int)((SportQApplication.displayWidth * 0.69)*0.45));
			}
			layout.setLayoutParams(params);
		}
	}
	
	/**
	 * 显示头像
	 * **/
	public void showChatMsgUserIcon(MainImageView userIcon, String strIconUrl){
		if (userIcon != null) {
			int viewSize = (int) (scrWidth * 0.1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					viewSize, viewSize);
			userIcon.setLayoutParams(params);
			if(strIconUrl==null||"".equals(strIconUrl)){
				userIcon.setImageResource(R.drawable.user_default_icon);
			}else{
				SportQueue.getInstance().loadIconImageView(strIconUrl,
						userIcon);
				userIcon.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 显示聊天图片消息
	 * **/
	public void showChatMsgImage(final String strNetUrl,final String strAlbumUrl,int[] strLength,
			final MainImageView msgImg,final AlbumWebImageView msgAlbumImg,final ImageView msgImgBilndFlange,
			int msgType,ProgressWheel loadQ,TextView tv){
        if (strLength[0] != 0) {
			params = new RelativeLayout.LayoutParams(strLength[0], strLength[1]);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if (msgImg != null) {
				msgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				msgImg.setLayoutParams(params);
			}
			if (msgAlbumImg != null) {
				msgAlbumImg.setLayoutParams(params);
			}
			if (msgImgBilndFlange != null) {
				msgImgBilndFlange.setLayoutParams(params);
			}
		}
		if (msgAlbumImg!= null && 2 == msgType){
					msgAlbumImg.setVisibility(View.VISIBLE);
					Bitmap bitmap = msgAlbumImg.getBitmapFCanche(strAlbumUrl);
					if (bitmap == null) {
						msgAlbumImg.loadLocalImage(strAlbumUrl,strLength[0],strLength[1],new QueueCallback() {

									@Override
									public void onResponse(Object object) {
										// A null result means the local image could not be
										// produced, so the network copy is fetched into msgImg
										// instead.
										if (object == null) {
											msgAlbumImg
													.setVisibility(View.INVISIBLE);
											if (msgImg != null) {
												msgImg.setVisibility(View.VISIBLE);
												SportQueue
														.getInstance()
														.loadSportQImageViewForChatting(
																strNetUrl,
																msgImg,
																null,
																mContext);
											}
										} else {
											// Any non-null result is cast to Bitmap and shown in
											// msgImg in place of the album view.
											msgAlbumImg
													.setVisibility(View.INVISIBLE);
											msgImg.setVisibility(View.VISIBLE);
											msgImg.setImageBitmap((Bitmap) object);
										}
									}

									@Override
									public void onErrorResponse() {

									}
								});
					} else {
						msgAlbumImg.setVisibility(View.INVISIBLE);
						msgImg.setVisibility(View.VISIBLE);
						msgImg.setImageBitmap(bitmap);
					}
				}else {
					SportQueue.getInstance().loadSportQImageViewForChatting(strNetUrl, msgImg,
							null, mContext,loadQ,tv);
				}
	}
	
	/**
	 * 设置消息发送的状态
	 * **/
	public void setMsgStatus(ChatMsgEntity chatEntity,ProgressWheel loaderIcon01,
			TextView arriveStatusHint,ImageView sendFail,int tolast,int position,String strGroupFlg){
		String strMsgStatus = chatEntity.getSorf();
		loaderIcon01.stopSpinning();
		loaderIcon01.setVisibility(View.GONE);
		arriveStatusHint.setVisibility(View.INVISIBLE);
		sendFail.setVisibility(View.INVISIBLE);
		if ("2".equals(strMsgStatus)) {
			if (sendFail != null) {
				sendFail.setVisibility(View.VISIBLE);
			}
		} else if ("0".equals(strMsgStatus)) {
			loaderIcon01.spin();
			loaderIcon01.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示聊天时间
	 * **/
	public void showChatTime(int position,String strCurTime,String LastTime,TextView chatTime){
		if(LastTime == null){
			chatTime.setVisibility(View.VISIBLE);
			chatTime
					.setText(DateUtils
							.formatChatTime(strCurTime));
		}else{
			if(chatTime!=null){
				if (!StringUtils.isNull(strCurTime)
						&& !StringUtils.isNull(LastTime)) {
					chatTime
							.setText(DateUtils
									.formatChatTime(strCurTime));
					if (position != 0) {
						if (DateUtils.compareDate(strCurTime,
								LastTime)) {
							chatTime.setVisibility(View.GONE);
						} else {
							chatTime.setVisibility(View.VISIBLE);
						}
					} else {
						chatTime.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Package-private callback with a single notification that takes no arguments.
	 */
	interface StatusChangeListener{
		void onStatusChange();
	}
	
	/**
	 * 长按弹出删除平台事件回调
	 * **/
	interface DelBtnClickListener{
		void onDelBtnClick();
	}
	
	/**
	 * 处理长按弹出删除平台时监听事件
	 * **/
	public void scrollCheckDeleteStatus(final int chatMsgId,boolean showDelFlg,
			RelativeLayout delete_btn_layout,final ImageView delete_btn,
			View delete_view,TextView msg_text,ArrayList<Integer> deleteList,
			final DelBtnClickListener listener,int msgType){
		if(showDelFlg){
			if(delete_btn_layout!=null){
				delete_btn_layout.setVisibility(View.VISIBLE);
			}
			if(deleteList.contains(chatMsgId)){
				if(delete_btn!=null){
					delete_btn.setVisibility(View.VISIBLE);
				}
			}else{
				if(delete_btn!=null){
					delete_btn.setVisibility(View.INVISIBLE);
				}
			}
			if(delete_view!=null){
				delete_view.setVisibility(View.VISIBLE);
				delete_view.setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View v) {
						if(listener!=null){
							listener.onDelBtnClick();
						}
					}
				});
			}
			if(msg_text!=null){
				if(msgType<4){
					msg_text.setMaxWidth((int) (SportQApplication.displayWidth*0.65));
				}else{
					msg_text.setMaxWidth((int) (SportQApplication.displayWidth*0.6));
				}
			}
		}else{
			if(delete_btn_layout!=null){
				delete_btn_layout.setVisibility(View.GONE);
			}
			if(delete_btn!=null){
				delete_btn.setVisibility(View.GONE);
			}
			if(delete_view!=null){
				delete_view.setVisibility(View.GONE);
				delete_view.setOnClickListener(null);
			}
			
			if(msg_text!=null){
				if(msgType<4){
					msg_text.setMaxWidth((int) (SportQApplication.displayWidth*0.75));
				}else{
					msg_text.setMaxWidth((int) (SportQApplication.displayWidth*0.65));
				}
			}
		}
	}
	
	/**
	 * Holds the animation started most recently, shared by all rows, so stopVoiceAnim stops only
	 * that one.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * 设置语音是要去播放的动画效果
	 * **/
	public void startVoicePlayAnim(int msgType ,ImageView voice_play_icon,int voiceTime){
		if(voice_play_icon!=null){
			if(msgType<4){
				voice_play_icon.setImageResource(R.drawable.voice_play_anim);
			}else{
				voice_play_icon.setImageResource(R.drawable.receive_voice_play_anim);
			}
			// The cast needs both voice_play_anim resources to be animation drawables.
			animationDrawable = (AnimationDrawable) voice_play_icon.getDrawable();
			animationDrawable.start();
		}
	}
	
	/**
	 * 停止播放声音，停止动画效果
	 * **/
	public void stopVoiceAnim(int msgType,ImageView voice_play_icon){
		if(animationDrawable!=null){
			animationDrawable.stop();
		}
		if(voice_play_icon!=null){
			if(msgType<4){
				voice_play_icon.setImageResource(R.drawable.send_voice_play_icon04);
			}else{
				voice_play_icon.setImageResource(R.drawable.receive_voice_play_icon04);
			}
		}
	}
	
	/**
	 * 播放声音结束时调用，让图片显示最后的图片
	 * **/
	public void setDefaultVoiceIcon(int msgType,ImageView voice_play_icon){
		if(voice_play_icon!=null){
			if(msgType<4){
				voice_play_icon.setImageResource(R.drawable.send_voice_play_icon04);
			}else{
				voice_play_icon.setImageResource(R.drawable.receive_voice_play_icon04);
			}
		}
	}
	
	/**
	 * 名片点击时的事件
	 * **/
	public void cardClickAction(String strCardId){
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Bundle bundle = new Bundle();
				bundle.putString("userid", strCardId);
				bundle.putString("relationFlag", "5");
				Intent intent = new Intent(mContext, HostEventsActivity.class);
				intent.putExtras(bundle);// 传送数据
				mContext.startActivity(intent);// 跳转界面
				MoveWays.getInstance(mContext).In();
			}
	}
	
	/**
	 * 赛事消息的赛事对象点击跳转
	 * **/
	public void sportCardClick(String dataFrom,String msgId,String img,String devId,String time){
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				OtherToolsUtil.getNotifyBarHeight(mContext);
				Intent it = new Intent(mContext, MyRankingListActivity.class);
				it.putExtra("dataFrom", dataFrom);
				it.putExtra("run_card_msgid", msgId);
				it.putExtra("rank.fbgimg", img);
				it.putExtra("devId", devId);
				it.putExtra("datetime", time);
				mContext.startActivity(it);
				MoveWays.getInstance(mContext).In();
			}
	}
	
	/**
	 * 判断显示“查看全站榜”还是“登上全站榜”
	 * **/
	public void checkThreeStar(ImageView star1,ImageView star2,ImageView star3,TextView alltv,String flg){
		if(!StringUtils.isNull(flg) && flg.equals("0")){
			star1.setImageResource(R.drawable.star_org);
			star2.setImageResource(R.drawable.star_org);
			star3.setImageResource(R.drawable.star_org);
			alltv.setText("查看全站榜");
		}else{
			star1.setImageResource(R.drawable.star_white);
			star2.setImageResource(R.drawable.star_white);
			star3.setImageResource(R.drawable.star_white);
			alltv.setText("登上全站榜");
		}
	}
	/**
	 * When displayWidth is still 0, the method first asks OtherToolsUtil for the device size. The
	 * column is 24% of displayWidth, for example 259 for 1080.
	 */
	public void setRankLayout(LinearLayout llr){
		if(SportQApplication.displayWidth==0){
			OtherToolsUtil.getDeviceWidthHeight(mContext);
		}
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				(int) (SportQApplication.displayWidth * 0.24), LinearLayout.LayoutParams.MATCH_PARENT);
		llr.setLayoutParams(params2);
	}
	/**
	 * A rank of "--" leaves the colours unchanged. Any other rank is parsed as an int, so text
	 * that is not a number throws NumberFormatException. Values above 3 turn the four texts black,
	 * and 3 or below use the card colour.
	 */
	public void setRankAndStep(TextView rTv,TextView rTvH,TextView sTv,TextView sTvH,TextView tTv,String rank,String step,String num){
		rTv.setText(rank);
		sTv.setText(step);
		
		tTv.setText("动旗已抢占"+num+"位动友的排行榜封面");
		if(!"--".equals(rank)){
			if(Integer.parseInt(rank)>3){
				rTv.setTextColor(mContext.getResources().getColor(R.color.black));
				rTvH.setTextColor(mContext.getResources().getColor(R.color.black));
				sTv.setTextColor(mContext.getResources().getColor(R.color.black));
				sTvH.setTextColor(mContext.getResources().getColor(R.color.black));
			}else{
				rTv.setTextColor(mContext.getResources().getColor(R.color.chating_sport_card_zi));
				rTvH.setTextColor(mContext.getResources().getColor(R.color.chating_sport_card_zi));
				sTv.setTextColor(mContext.getResources().getColor(R.color.chating_sport_card_zi));
				sTvH.setTextColor(mContext.getResources().getColor(R.color.chating_sport_card_zi));
			}
		}
	}
	/**
	 * A flg of "0" makes the layout and line INVISIBLE, so they keep their space; otherwise both
	 * are shown and the image is loaded with tag "12".
	 */
	public void checkRankShow(RelativeLayout rl,MainImageView img,TextView line,String flg,String url){
		if(!StringUtils.isNull(flg) && flg.equals("0")){
			rl.setVisibility(View.INVISIBLE);
			line.setVisibility(View.INVISIBLE);
		}else{
			rl.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			SportQueue.getInstance().loadSportQImageView(url,img,null,"12");
		}
	}
	
	/**
	 * The image is loaded with tag "13", and the fixed suffix is appended to the name before
	 * smiley parsing.
	 */
	public void setComeOnInfo(MainImageView imgView,TextView tv,String url,String name){
		SportQueue.getInstance().loadSportQImageView(url, imgView, null, "13");
		tv.setText(SmileyParser.getInstance(mContext)
				.addSmileySpans(name+"刚刚为你加油"));
	}	
	
	/**
	 * 删除赛事消息卡片
	 * **/
	public void sportCardDel(int id,String msgId){
		ChatMsgDB chatmsgdb = new ChatMsgDB(mContext);
		chatmsgdb.delSportCardInfo(id, msgId);
	}
}
