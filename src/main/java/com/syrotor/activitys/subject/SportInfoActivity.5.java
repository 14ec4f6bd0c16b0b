package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.Trace;
import com.syrotor.widget.ImgViewIcon;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{

    private ListView listView;
	
	private ImageView img1, img2;
	
	private RelativeLayout loading_more_layout;
	
	// Static, so the flag is shared by every instance of this screen.
	public static boolean isLoadingCmtFlg = false;
	 
    private String sptInfoId = null;
	
	private SportQImageView sport_info_single_img;
    
    private TextureView video;
	
	private ImageView video_play;
    private ImgViewIcon imgViewIcon;
	
	private Context mContext;
	
	private MediaPlayer mMediaPlayer;


	private MainPgDateEntity mains;

	private String shareImgUrl;

	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();

	private boolean playFlag = false;
	
	private String youKeFlag;


	// Stays -1 until set, which routes every video tap to the full-screen fallback branch.
	private double strMobileAPIVersion = -1;
	
	private boolean videoPlayFlg = false;
	
	// Wires tap handling by post type: non-video posts open the image preview; video posts play
	// inline on 4.0 and later when a surface exists, otherwise open VideoPlayActivity full-screen.
	private void setCheckVideo() {
		// 不带视频标识时，点击图片进入大图预览
		if(null != mains && !("1".equals(mains.getVdFlg()))){
			sport_info_single_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// clickFLg is set before launching so repeated taps start only one preview; it
					// is not cleared here.
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						// The video flag is read again at click time because mains is read when
						// tapped, not when this listener was set.
						if(null != mains && "1".equals(mains.getVdFlg())){
							if(mMediaPlayer.isPlaying()) {
								mMediaPlayer.stop();
								playFlag = false;
								videoPlayFlg = false;
								//手动停止播放时清除动画，并显示播放按钮和图片
								video_play.clearAnimation();
								video_play.setImageResource(R.drawable.sport_vd);
								video_play.setVisibility(View.VISIBLE);
								sport_info_single_img.setVisibility(View.VISIBLE);
							}
							// Moving this post's shared map entry from "ready" to "suspend.video"
							// flags its video load to stop before this screen is left.
							if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
								SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
								Trace.e("中断当前视频的加载", "中断当前视频的加载");
							}
						}
						Intent intent = new Intent(SportInfoActivity.this, MainSptImgPreview.class);
						intent.putExtra("mainSptImgList", mains.getUrlEntityList());
						intent.putExtra("com.sportq.entity", mains);
						intent.putExtra("youKe", youKeFlag);
						startActivityForResult(intent, 48);
						overridePendingTransition(R.anim.vistor_in, 0);
					}
				}
			});
			// Non-video posts drop the surface listener so the TextureView no longer drives
			// playback.
			if(strMobileAPIVersion >= 4.0){
				video.setSurfaceTextureListener(null);
			}
		}else {
		if(strMobileAPIVersion >= 4.0){
		
			sport_info_single_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(null != video.getSurfaceTexture()){
						// videoPlayFlg stops repeated image taps from starting inline playback
						// twice; it is cleared whenever playback is stopped by hand.
						if(!videoPlayFlg){
							videoPlayFlg = true;
							videoPlayAction();
						}
					}else{
						if(null != mains){
							if("1".equals(mains.getVdFlg())){
								if(mMediaPlayer.isPlaying()) {
									mMediaPlayer.stop();
									playFlag = false;
									videoPlayFlg = false;
									//手动停止播放时清除动画，并显示播放按钮和图片
									video_play.clearAnimation();
									video_play.setImageResource(R.drawable.sport_vd);
									video_play.setVisibility(View.VISIBLE);
									sport_info_single_img.setVisibility(View.VISIBLE);
								}
							}
							Intent intent = new Intent(mContext, VideoPlayActivity.class);
							// Assumes the post has at least one image; its first big image is the
							// poster for the player.
							String strImgUrl = mains.getUrlEntityList().get(0).getBigImg();
							String strVUrl = mains.getVdUrl();
							intent.putExtra("image.url", strImgUrl);
							intent.putExtra("video.url", checkImg(strVUrl));
							mContext.startActivity(intent);
						}
					}
				}
			});
			video.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null != video.getSurfaceTexture()){
						videoPlayAction();
					}else{
						if(null != mains){
							if("1".equals(mains.getVdFlg())){
								if(mMediaPlayer.isPlaying()) {
									mMediaPlayer.stop();
									playFlag = false;
									videoPlayFlg = false;
									//手动停止播放时清除动画，并显示播放按钮和图片
									video_play.clearAnimation();
									video_play.setImageResource(R.drawable.sport_vd);
									video_play.setVisibility(View.VISIBLE);
									sport_info_single_img.setVisibility(View.VISIBLE);
								}
							}
							Intent intent = new Intent(mContext, VideoPlayActivity.class);
							String strImgUrl = mains.getUrlEntityList().get(0).getBigImg();
							String strVUrl = mains.getVdUrl();
							intent.putExtra("image.url", strImgUrl);
							intent.putExtra("video.url", checkImg(strVUrl));
							mContext.startActivity(intent);
						}
					}
				}
			});
			videoOnPlayListener();
		}else {
			
			sport_info_single_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				  if(null != mains){
				    if("1".equals(mains.getVdFlg())){
				    	if(mMediaPlayer.isPlaying()) {
						    mMediaPlayer.stop();
						    playFlag = false;
						    videoPlayFlg = false;
						    //手动停止播放时清除动画，并显示播放按钮和图片
						    video_play.clearAnimation();
						    video_play.setImageResource(R.drawable.sport_vd);
						    video_play.setVisibility(View.VISIBLE);
						    sport_info_single_img.setVisibility(View.VISIBLE);
					    }
					    if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
							SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
							Trace.e("中断当前视频的加载", "中断当前视频的加载");
						}
				    }
				    Intent intent = new Intent(mContext, VideoPlayActivity.class);
				    String strImgUrl = mains.getUrlEntityList().get(0).getBigImg();
				    String strVUrl = mains.getVdUrl();
				    intent.putExtra("image.url", strImgUrl);
				    intent.putExtra("video.url", checkImg(strVUrl));
				    mContext.startActivity(intent);
				  }
				}
			});
		}
		}
	}
	
	private void setOnclickListener(){
		//进入个人主页
		imgViewIcon.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mMediaPlayer.isPlaying()) {
				    mMediaPlayer.stop();
				    playFlag = false;
				    videoPlayFlg = false;
				    //手动停止播放时清除动画，并显示播放按钮和图片
				    video_play.clearAnimation();
				    video_play.setImageResource(R.drawable.sport_vd);
				    video_play.setVisibility(View.VISIBLE);
				    sport_info_single_img.setVisibility(View.VISIBLE);
			    }
			     
				if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
					SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
					Trace.e("中断当前视频的加载", "中断当前视频的加载");
				}
			  
			    // A non-empty youKeFlag shows the dialog instead of opening the profile, after any
			    // playing video has already been stopped.
			    if (youKeFlag != null && !"".equals(youKeFlag)) {
				  dialogShow();
			    }else {
				  if (!CheckClickUtil.getInstance().clickFLg) {
					  
					  if(null != mains && "1".equals(mains.getVdFlg())){
					    	 if (mMediaPlayer.isPlaying()) {
								    mMediaPlayer.stop();
								    playFlag = false;
								    videoPlayFlg = false;
								    //手动停止播放时清除动画，并显示播放按钮和图片
								    video_play.clearAnimation();
								    video_play.setImageResource(R.drawable.sport_vd);
								    video_play.setVisibility(View.VISIBLE);
								    sport_info_single_img.setVisibility(View.VISIBLE);
							    }
							 
							    if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
									SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
									Trace.e("中断当前视频的加载", "中断当前视频的加载");
								}
					  }
					  Intent intent = new Intent(mContext, HostEventsActivity.class);
					  // The user id is passed as a String, and relationFlag "5" goes to the
					  // profile screen as given.
					  intent.putExtra("userid", String.valueOf(mains.getUserId()));
					  intent.putExtra("relationFlag", "5");
					  startActivity(intent);
					  overridePendingTransition(R.anim.roll_up, 0);
				  }
			   }
			}
		});
	}
	
	// 解析发布的运动类型
	private void loadPubSptType(MainPgDateEntity mainloadCmts) {
		String strSptInfo = mainloadCmts.toStringInfo1();
		ArrayList<ImageEntity> urlEntityList = mainloadCmts.getUrlEntityList();
		String strSptType = mainloadCmts.getSportTypeImg();
		// shareImgUrl is only replaced when the post has images; otherwise it keeps its earlier
		// value.
		if (urlEntityList != null && urlEntityList.size() > 0) {
			// 取得发布照片的第一张图传递给分享方法为分享提供图片路径
			shareImgUrl = checkImg(urlEntityList.get(0).getBigImg());
		}
		// The type icon is read from assets by name, so type "run" would load
		// "sportqtype/run.png".
		Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+ strSptType + ".png", mContext);
		if(temBitmap!=null){
			// "0" marks that the icon was found; "1" passes a null bitmap for a missing icon.
			checkPubSptTypeShow( strSptInfo, urlEntityList, temBitmap, "0");
		}else {
			// Only the missing-icon path is guarded; its failure is reported and swallowed so the
			// screen keeps loading.
			try {
				checkPubSptTypeShow(strSptInfo, urlEntityList, temBitmap, "1");
			} catch (Exception e) {
				SportQApplication.reortError(e, "SportInfoActivity", "loadPubSptType: 加载发布的类型");
				e.printStackTrace();
			}
		}
	}

	private void loadLikeAndCmtInfo(){
		SportQSportInfoAPI.getInstance_2(mContext).getSi_af(sptInfoId, cmtLevmsgList,youKeFlag, new SportApiRequestListener() {
					
					@Override
					public void reqSuccess(JsonResult jsonResult) {
						// Relies on this request always answering with a SptCmtResult.
						loadLikeAndCmtsuccess((SptCmtHandler.SptCmtResult)jsonResult);
					}
					
					@Override
					public void reqFail() {
						// The list and loading footer are hidden only while a comment load is in
						// progress.
						if(isLoadingCmtFlg){
							loading_more_layout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							stopLoadingProgressbar(img1,img2);
						}
					}
				});
	}

}
