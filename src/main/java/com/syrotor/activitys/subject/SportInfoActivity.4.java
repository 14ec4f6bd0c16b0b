package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.Trace;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

	private TextView sport_info_publish_content1;
	private TextView sport_info_publish_content2;

	private SportQImageView sport_info_single_img;
	private RelativeLayout sport_info_publish_content2_layout;
	private ImageView video_play;

	private Context mContext;
	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();

	private String youKeFlag;
	private MediaPlayer mMediaPlayer;

	private MainPgDateEntity mains;

	private boolean playFlag = false;
	private boolean videoPlayFlg = false;

	// The span delegates to the wrapped listener and draws in text_color_s with no underline.
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(mContext.getResources().getColor(R.color.text_color_s));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
			// clickFlag is cleared only after the wrapped listener has run.
			clickFlag = false;
		}
	}

	// Builds the styled publish text: URLs, place names, friend names and #topic# tags become clickable spans.
	private void setUserPubContent() {
		// A null second text hides both the text and its layout. The first text is still filled in
		// below.
		if (null != mains.toStringInfo2()) {
			sport_info_publish_content2.setVisibility(View.VISIBLE);
			sport_info_publish_content2_layout.setVisibility(View.VISIBLE);
			final String withandlocStr = mains.toStringInfo2();
			// 将字符串封装到spannable对象中
			SpannableString msp = new SpannableString(withandlocStr);
			// 一个StringBuilder对象，在后面对其进行相应处理
			StringBuilder strBuff = new StringBuilder(withandlocStr);
			// Only posts whose dSrc is "4" get URL detection.
			if (null != mains.getdSrc() && "4".equals(mains.getdSrc())){
				//链接以http开头的
				  String regex = "(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)" ;
				   Pattern pattern = Pattern.compile(regex);
				   Matcher matcher = pattern.matcher(withandlocStr);
				   ArrayList<Integer> index = new ArrayList<Integer>();
				   final ArrayList<String> urls = new ArrayList<String>();
				   while (matcher.find()) {
					   final String sUrl = matcher.group();
					     if(null != sUrl && !"".equals(sUrl)) {
							//起始index
							int startNum = strBuff.indexOf(sUrl);
							//结束index
							int endNum = startNum + sUrl.length();
							strBuff.delete(startNum, endNum);
							strBuff.insert(startNum, String.valueOf(SportQApplication.charArry[78]));
							index.add(startNum);
							urls.add(sUrl);
							msp = new SpannableString(strBuff);
						} 
				   	}
				  // Every span from here on is placed on the collapsed text, so the place, friend
				  // and topic offsets all refer to the buffer after URL replacement.
				  if(0 < index.size()) {
						msp = new SpannableString(strBuff);
					 for(int i=0; i<index.size(); i++){
							final String url = urls.get(i);
						    msp.setSpan(new Clickable(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (null != youKeFlag && !"".equals(youKeFlag)) {
										dialogShow();
									} else {
										// Playback is stopped and the play icon and preview image
										// are restored before leaving. A load still marked "ready"
										// is switched to "suspend.video" so it is interrupted.
										if (null != mains && "1".equals(mains.getVdFlg())) {
											if (mMediaPlayer.isPlaying()) {
												mMediaPlayer.stop();
												playFlag = false;
												videoPlayFlg = false;
												video_play.clearAnimation(); // 停止播放
												video_play
														.setImageResource(R.drawable.sport_vd);// 停止播放
												video_play.setVisibility(View.VISIBLE);
												sport_info_single_img.setVisibility(View.VISIBLE);// 显示视频预览图
											}
											if ("ready".equals(SportQApplication.videoPlayMap.get(mains
													.getSptInfoId()))) {
												SportQApplication.videoPlayMap.put(mains
														.getSptInfoId(),
														"suspend.video");
												Trace.e("中断当前视频的加载", "中断当前视频的加载");
											}
										}
										Intent intent = new Intent(mContext,
												WebUrlActivity.class);
										intent.putExtra("webUrl", url);
										((Activity) mContext).startActivity(intent);
										MoveWays.getInstance(mContext).In();
									}
								}
							}),index.get(i),index.get(i) + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					 }
				  	}
				}
			//定位 与人
			final ArrayList<int[]> strIndexAss = mains.getStrIndexList();
			final ArrayList<String> withUsers = mains.getWithFriends();
			int withUsersNum = 0;
			if (null != strIndexAss && strIndexAss.size() > 0) {
				for (final int[] strIndex : strIndexAss) {
					// The first range is compared by reference. It is the place link only when a
					// place code exists and there are no friends; otherwise it is just coloured.
					// With a single range, this branch takes it even though it is also the last
					// one.
					if (strIndex == strIndexAss.get(0)) {
						if (null != mains.getPlaceCd()
								&& !"".equals(mains.getPlaceCd())
								&& withUsers.size() == 0) {
							msp.setSpan(new Clickable(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (null != youKeFlag && !"".equals(youKeFlag)) {
										dialogShow();
									} else {
										// The shared flag is set before navigating, so further
										// taps do nothing while it stays set. It is not cleared in
										// this method.
										if(!CheckClickUtil.getInstance().clickFLg){
											CheckClickUtil.getInstance().clickFLg = true;
											if (null != mains && "1".equals(mains.getVdFlg())) {
												if (mMediaPlayer.isPlaying()) {
													mMediaPlayer.stop();
													playFlag = false;
													videoPlayFlg = false;
													video_play.clearAnimation(); // 停止播放
													video_play
													.setImageResource(R.drawable.sport_vd);// 停止播放
													video_play.setVisibility(View.VISIBLE);
													sport_info_single_img
													.setVisibility(View.VISIBLE);// 显示视频预览图
												}
												if ("ready".equals(SportQApplication.videoPlayMap.get(
														mains.getSptInfoId()))) {
													SportQApplication.videoPlayMap.put(mains.getSptInfoId(),"suspend.video");
													Trace.e("中断当前视频的加载", "中断当前视频的加载");
												}
											}
											Intent intent = new Intent(
													mContext,
													PlaceDetailsActivity.class);
											intent.putExtra(
													"placeName",
													mains.getLocation());
											intent.putExtra("placeCode",
													mains.getPlaceCd());
											((Activity) mContext)
											.startActivity(intent);
											MoveWays.getInstance(mContext).In();
										}
									}
								}
							}), strIndex[0], strIndex[1],
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						} else {
							ForegroundColorSpan ncs = new ForegroundColorSpan(
									mContext.getResources().getColor(
											R.color.text_color_s));
							msp.setSpan(ncs, strIndex[0], strIndex[1],
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}
					} else if (strIndex == strIndexAss.get(strIndexAss.size() - 1)
							&& null != mains.getPlaceCd()
							&& !"".equals(mains.getPlaceCd())) {
						msp.setSpan(new Clickable(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (null != youKeFlag && !"".equals(youKeFlag)) {
									dialogShow();
								} else {
									if(!CheckClickUtil.getInstance().clickFLg){
										CheckClickUtil.getInstance().clickFLg = true;
										if (null != mains && "1".equals(mains.getVdFlg())) {
											if (mMediaPlayer.isPlaying()) {
												mMediaPlayer.stop();
												playFlag = false;
												videoPlayFlg = false;
												video_play.clearAnimation(); // 停止播放
												video_play
														.setImageResource(R.drawable.sport_vd);// 停止播放
												video_play.setVisibility(View.VISIBLE);
												sport_info_single_img.setVisibility(View.VISIBLE);// 显示视频预览图
											}
											if ("ready".equals(SportQApplication.videoPlayMap.get(
													mains.getSptInfoId()))) {
												SportQApplication.videoPlayMap.put(
														mains.getSptInfoId(),
														"suspend.video");
												Trace.e("中断当前视频的加载", "中断当前视频的加载");
											}
										}
										Intent intent = new Intent(mContext,
												PlaceDetailsActivity.class);
										intent.putExtra("placeName",
												mains.getLocation());
										intent.putExtra("placeCode",
												mains.getPlaceCd());
										((Activity) mContext)
												.startActivity(intent);
										MoveWays.getInstance(mContext).In();
									}
								}
							}
						}), strIndex[0], strIndex[1],
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					} else {
						// Middle ranges map to friends in order. The counter still advances when
						// no friend is left, so ranges and friends stay paired by position.
						if (withUsers.size() > withUsersNum) {
							final String id = withUsers.get(withUsersNum);
							msp.setSpan(new Clickable(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (null != youKeFlag && !"".equals(youKeFlag)) {
										dialogShow();
									} else {
										if (null != mains && "1".equals(mains.getVdFlg())) {
											if (mMediaPlayer.isPlaying()) {
												mMediaPlayer.stop();
												playFlag = false;
												videoPlayFlg = false;
												video_play.clearAnimation(); // 停止播放
												video_play
														.setImageResource(R.drawable.sport_vd);// 停止播放
												video_play.setVisibility(View.VISIBLE);
												sport_info_single_img.setVisibility(View.VISIBLE);// 显示视频预览图
											}
											if ("ready".equals(SportQApplication.videoPlayMap.get(
													mains.getSptInfoId()))) {
												SportQApplication.videoPlayMap.put(
														mains.getSptInfoId(),
														"suspend.video");
												Trace.e("中断当前视频的加载", "中断当前视频的加载");
											}
										}
										Bundle bundle = new Bundle();
										bundle.putString("userid", id);
										bundle.putString("relationFlag", "5");
										// Unlike the other links, the flag is checked only after
										// the video is stopped and the bundle is built, so a
										// repeated tap still stops playback.
										if (!CheckClickUtil.getInstance().clickFLg) {
											CheckClickUtil.getInstance().clickFLg = true;
											Intent intent = new Intent(mContext,
													HostEventsActivity.class);
											intent.putExtras(bundle);
											((Activity) mContext)
													.startActivity(intent);
											((Activity) mContext)
													.overridePendingTransition(
															R.anim.roll_up, 0);
										}

									}
								}
							}), strIndex[0], strIndex[1],
									Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						}
						withUsersNum++;
					}
				}
			}
			//-话题
			if(strBuff.indexOf("#") != -1 && Integer.valueOf(strBuff.lastIndexOf("#")) != 0){
			    // The non-greedy match pairs each '#' with the next one. "#run# today" gives
			    // "#run#" at 0..5; "##" carries no topic and gets no span.
			    String regTopic = "\\#(.*?)\\#";
			    Pattern patternTopic = Pattern.compile(regTopic);
			    // Matching on the collapsed buffer keeps these offsets aligned with msp.
			    Matcher matcherTpc = patternTopic.matcher(strBuff);
			    while(matcherTpc.find()) {
			    	 String topic = matcherTpc.group();
	                 if("##".equals(topic)){
	                	continue; 	
	                 }
	                 final String topicTmp = topic;
	                 int start = matcherTpc.start();
	                 int end = matcherTpc.end();
	                 msp.setSpan(new Clickable(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (null != youKeFlag && !"".equals(youKeFlag)) {
									dialogShow();
								} 
								else {
									int topicFalg = 0;
									String sLink = null;
									String sImg = null;
									String sTpcLbl = null;
									String sTitle = null;
									String sSptType = null;
									// A tag opens the course page only when it equals "#" + title
									// of an entry whose sptFlg is "1". Every other tag opens the
									// person topic page.
									if(null != tompicList && tompicList.size() > 0){
										for (TopicEntity top : tompicList) {
											String tpcLbl = "#" + top.getsLesT() + "#";
											if(topicTmp.equals(tpcLbl) && "1".equals(top.getSptFlg())) {
												topicFalg = 1;
												sLink = top.getsLesLnk();
												sImg = top.getsBigImg();
												sTpcLbl = top.getTpcLbl();
												sTitle = top.getsLesT();
												sSptType = top.getsType();
												break;
											}else{
												topicFalg = 0;
												continue;
											}
										}
									}
									if(0 == topicFalg){
										if (!CheckClickUtil.getInstance().clickFLg) {
											CheckClickUtil.getInstance().clickFLg = true;
										
											if (null != mains && "1".equals(mains.getVdFlg())) {
												if (mMediaPlayer.isPlaying()) {
													mMediaPlayer.stop();
													playFlag = false;
													videoPlayFlg = false;
													video_play.clearAnimation(); // 停止播放
													video_play.setImageResource(R.drawable.sport_vd);// 停止播放
													video_play.setVisibility(View.VISIBLE);
													sport_info_single_img.setVisibility(View.VISIBLE);// 显示视频预览图
												}
												if ("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))) {
													SportQApplication.videoPlayMap.put(mains.getSptInfoId(),"suspend.video");
													Trace.e("中断当前视频的加载", "中断当前视频的加载");
												}
											}
											Intent intent = new Intent(mContext, PersonTpcActivity.class);
											intent.putExtra("tpcLbl", topicTmp);
											intent.putExtra("tpcType", mains.getSportTypeImg());
											((Activity) mContext).startActivity(intent);
											MoveWays.getInstance(mContext).In();
										}
									}else if(1 == topicFalg){
										if (!CheckClickUtil.getInstance().clickFLg) {
											CheckClickUtil.getInstance().clickFLg = true;
											if (null != mains && "1".equals(mains.getVdFlg())) {
												if (mMediaPlayer.isPlaying()) {
													mMediaPlayer.stop();
													playFlag = false;
													videoPlayFlg = false;
													video_play.clearAnimation(); // 停止播放
													video_play.setImageResource(R.drawable.sport_vd);// 停止播放
													video_play.setVisibility(View.VISIBLE);
													sport_info_single_img.setVisibility(View.VISIBLE);// 显示视频预览图
												}
												if ("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))) {
													SportQApplication.videoPlayMap.put(mains.getSptInfoId(),"suspend.video");
													Trace.e("中断当前视频的加载", "中断当前视频的加载");
												}
											}
											Intent intent = new Intent(mContext,TopicFindCourseActivity.class);  
											Bundle bundle = new Bundle();
											bundle.putSerializable("sLink", sLink);
											bundle.putSerializable("sImg", sImg);
											bundle.putSerializable("sTpLbl", sTpcLbl);
											bundle.putSerializable("sTitle", sTitle);
											bundle.putSerializable("sSptType", sSptType);
											intent.putExtras(bundle);
											mContext.startActivity(intent);
											((Activity)mContext).overridePendingTransition(R.anim.left_in,
													R.anim.left_out);
										}
									}
								}
							}						
	                	}), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			    }
			}
			sport_info_publish_content2.setTextColor( mContext.getResources().getColor(R.color.text_color_b));
			// Smiley images are added last, on top of the spans already set.
			sport_info_publish_content2.setText(SmileyParser.getInstance(mContext).addSmileySpans(msp));
		} else {
			sport_info_publish_content2.setVisibility(View.GONE);
			sport_info_publish_content2_layout.setVisibility(View.GONE);
		}
		// The first text is always set, whether or not the second one is shown.
		sport_info_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_publish_content1.setText(mains.toStringInfo1());

	}
}
