/*
 * Fills and drives the detail screen of one sport post shown by a NewSptInfoActivity: it reads the
 * post entity held in activity.mains and writes it into the activity's views, loads likes and
 * comments through the API, sends comments with a stored retry on failure, plays the post's video
 * inline or hands it to a player screen, and answers the share-dialog callbacks. getInstance must
 * be called with the activity before any other method, because every method reads the static
 * mContext and activity fields that it sets. loadData runs the setup steps in a fixed order;
 * setUserPubContent must run before loadPubSptCont, since it builds the spannableString field that
 * loadPubSptCont displays. Video state is shared through activity.mMediaPlayer, the playFlag and
 * videoPlayFlg flags, the surface field and the application-wide videoPlayMap of status strings
 * keyed by post id. The navigation methods share CheckClickUtil's clickFLg so that a second tap
 * does not open a second screen.
 */
package com.syrotor.activitys.new_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.ShareWeiboDialog;
import com.syrotor.activitys.ShareWeiboListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.activitys.subject.LikeListActivity;
import com.syrotor.activitys.subject.VideoPlayActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class NewSptInfoTools implements ShareWeiboListener
{
	/**
	 * Single shared instance. It is created on the first getInstance call and reused afterwards,
	 * with mContext and activity re-pointed on every call.
	 */
	private static NewSptInfoTools newSptInfoTools;
	/**
	 * mContext and activity always refer to the same object, typed two ways. Both are static and
	 * are overwritten by each getInstance call, so every method works on whichever screen called
	 * getInstance last.
	 */
	private static Context mContext;
	private static NewSptInfoActivity activity;
	/**
	 * Screen width captured once, when the instance is built. It is the base for every image grid
	 * size in setPubImgCheck.
	 */
	private final int scrWidth = SportQApplication.displayWidth;
	/**
	 * Gap in pixels to the right of each like avatar in setLikeListIcon. getInstance recomputes it
	 * as 6.5dp for the current context.
	 */
	private static int marginPx;
	/**
	 * Set while the share dialog is being opened; shareOnclick clears it again after 300 ms so
	 * that a fast second tap is ignored.
	 */
	private boolean showShareDialogFlg = false;
	/**
	 * Minimum height of the comment input bar, about 10.27% of the display width. For a 1080 px
	 * display: 1080 * 0.1027 = 110.9, truncated to 110 px.
	 */
	private int etHighSize = (int) (SportQApplication.displayWidth * 0.1027);
	/**
	 * Side length of each like avatar, about a twelfth of the display width. For 1080 px: 1080 *
	 * 0.083333 = 89.99, truncated to 89 px.
	 */
	private int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
	/**
	 * Content text with its clickable spans, built by setUserPubContent and shown by
	 * loadPubSptCont. A null value means the post has no content text, and the text view is
	 * hidden.
	 */
	private SpannableString spannableString;
	/**
	 * Latest SurfaceTexture reported by the video TextureView listener. videoPlayAction and
	 * videoPlayFromNetwork play only while it is non-null.
	 */
	private SurfaceTexture surface;
	/**
	 * Background thread that downloads the post video. setPubImgCheck interrupts it when it
	 * redraws a video post, and the download callback checks the interrupted status of the thread
	 * it runs on.
	 */
	private Thread loderVideoThread;
	private int caijiDouble = 0;
	
	/**
	 * Callback handed to ShareAllUtil by every share channel. On a success response it calls
	 * shareMainInfo again with channel 0, with no file and no callback. Error responses are
	 * ignored.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback()
	{
		@Override
		public void onResponse(int eventCode, Object obj)
		{
			ShareAllUtil.shareMainInfo(mContext, 0, activity.mains, null, null);

		}

		@Override
		public void onErrorResponse(int eventCode, Object obj)
		{

		}
	};
	
	/**
	 * Lazily creates the singleton. Each call re-points it to the given context. The cast means
	 * the context must be a NewSptInfoActivity, or a ClassCastException is thrown.
	 */
	public static NewSptInfoTools getInstance(Context context)
	{
		if (newSptInfoTools == null)
		{
			synchronized (context)
			{
				newSptInfoTools = new NewSptInfoTools();
				mContext = context;
				activity = (NewSptInfoActivity) context;
			}
		}
		else
		{
			mContext = context;
			activity = (NewSptInfoActivity) context;
		}
		// Recomputed on every call, not only on creation, so the margin follows the density of the
		// context that was passed last.
		marginPx = OtherToolsUtil.dip2px(mContext, 6.5F);
		return newSptInfoTools;
	}
	
	/** 加载数据 */
	public void loadData(final MainEntity mains, ArrayList<TopicEntity> tompicList)
	{
		// The player is created here, once per activity, so the video methods can call
		// activity.mMediaPlayer without a null check. The steps below then run in order: user
		// header, content spans, category row, image layout, content text and icons, likes and
		// comments, then the touch and click handlers. Only the sport icon step uses the mains
		// parameter; the other steps read activity.mains.
		if (activity.mMediaPlayer == null)
		{
			activity.mMediaPlayer = new MediaPlayer();
		}
		
		//用戶基本信息
		setUserPubInfo();
		
		//内容、地点、同行好友和话题信息
		setUserPubContent(tompicList);
		
		//分类图片
		loadPubSptType();
		
		//检测图片
		setPubImgCheck();
		
		//内容及点赞、分享图标
		loadPubSptCont();
		
		//点赞、评论信息
		loadLikeAndCmtInfo();
		
		//键盘的显示和隐藏
		setOnTouch();
		
		//多图点击
		imgOnclick();
		
		//头像点击
		setOnclickListener();
		
		//视频播放和查看大图切换
		setCheckVideo();
		
		//左上角运动类型图标
		setDisIcon(activity.sport_icon_lefttop_img, mains);
	}
	
	/**加载点赞跟评论*/
	public  void loadLikeAndCmtInfo()
	{
		// Without a network only the refresh button is shown and nothing is requested. With a
		// network the button is hidden and the request is sent. The progress dialog appears only
		// while the comment list is null or empty, so loading later pages stays silent.
		if (activity.checkNetwork())
		{
			activity.refresh_text_btn.setVisibility(View.GONE);
			if (activity.cmtLevmsgList == null || (activity.cmtLevmsgList != null && activity.cmtLevmsgList.size() == 0))
			{
				// If a progress dialog text is already present, only its message is changed.
				// Otherwise a new dialog is created, and its stored text is then cleared.
				if (DialogUtil.getInstance().getOperateExecuteText() != null)
				{
					DialogUtil.getInstance().setOperateExecuteText("正在加载详情...");
				}
				else
				{
					DialogUtil.getInstance().creatProgressDialog(mContext, "正在加载详情...");
					DialogUtil.getInstance().setOperateExecuteTextNull();
				}
			}
			
			// The current comment list is passed along with the post id. On success the
			// loading-more footer is shown before the result is handled; on failure the footer is
			// hidden and the dialog closed.
			SportQSportInfoAPI.getInstance(mContext).getSi_af(activity.sptInfoId, activity.cmtLevmsgList, new SportQApiCallBack.GetLikeAndCommentInfoListener()
			{
				@Override
				public void reqSuccess(SptCmtHandler.SptCmtResult sptCmtResult)
				{
					activity.loading_more_layout.setVisibility(View.VISIBLE);
					loadLikeAndCmtsuccess(sptCmtResult);
				}
				
				@Override
				public void reqFail()
				{
					activity.loading_more_layout.setVisibility(View.GONE);
					DialogUtil.getInstance().closeDialog();
				}
			});
		}
		else
		{
			activity.refresh_text_btn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 点赞和评论加载成功后的处理
	 * @param sptCmtResult
	 */
	private void loadLikeAndCmtsuccess(SptCmtHandler.SptCmtResult sptCmtResult)
	{
		// The dialog is closed before anything else, so it also goes away when the result is not
		// SUCCESS.
		DialogUtil.getInstance().closeDialog();
		SavaCmtText sEntity = null;
		activity.cmtFlag = true;// 是否加载评论成功
		// This block runs only on the first load, while no comments are held yet. It restores the
		// saved comment draft for this post, and it sets up focus, the keyboard and any reply
		// target. Later pages skip it.
		if (activity.cmtLevmsgList == null || activity.cmtLevmsgList != null && activity.cmtLevmsgList.size() == 0)
		{
			sEntity = activity.savaCmtTextDaoImp.getDataBySptCmtId(activity.sptInfoId);
			// When codeFlag is empty and the target userId is null or someone else, the draft is
			// restored and the keyboard toggled only if a draft exists. In every other case focus
			// and the keyboard are forced even without a draft, and the input bar gets its active
			// background and layout.
			if (StringUtils.isNull(activity.codeFlag) && (activity.userId == null || !activity.userId.equals(SportQApplication.getInstance().getUserID())))
			{
				if (sEntity != null && sEntity.getSptCmtText() != null && sEntity.getSptCmtText().length() > 0)
				{
					activity.chat_edittext.setText(SmileyParser.getInstance(mContext).addSmileySpans(sEntity.getSptCmtText()));
					activity.chat_edittext.setSelection(activity.chat_edittext.getText().toString().length());
					activity.chat_edittext.setFocusable(true);
					activity.chat_edittext.requestFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			else
			{
				if (sEntity != null && sEntity.getSptCmtText() != null && sEntity.getSptCmtText().length() > 0)
				{
					activity.chat_edittext.setText(SmileyParser.getInstance(mContext).addSmileySpans(sEntity.getSptCmtText()));
					activity.chat_edittext.setSelection(activity.chat_edittext.getText().toString().length());
				}
				activity.chat_edittext.setFocusable(true);
				activity.chat_edittext.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				activity.sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				setInputParams();
			}
			
			// A reply target other than the current user primes a reply. A name longer than 17
			// characters is cut by adapterResp with 37 and ends in "..."; a shorter one gets ":"
			// appended. The box is cleared, the hint reads "回复" plus the name, and the adapter
			// stores the target so that addCmtLevmsg fills the reply fields. activity.userName
			// itself is rewritten here.
			if (!StringUtils.isNull(activity.userName) && activity.userId != null && !activity.userId.equals(SportQApplication.getInstance().getUserID()))
			{
				// 验证昵称的长度,并以省略号结尾
				if (activity.userName.length() > 17)
				{
					activity.userName = BaseActivity.adapterResp(activity.userName, 37);
					activity.userName = activity.userName + "...";
				}
				else
				{
					activity.userName = activity.userName + ":";
				}
				activity.chat_edittext.setText("");
				activity.chat_edittext.setHint(SmileyParser.getInstance(mContext).addSmileySpans("回复" + activity.userName));
				activity.chat_edittext.setFocusable(true);
				activity.chat_edittext.requestFocus();
				
				activity.adapter.setReplyUserId(activity.userId);
				activity.adapter.setReplyUserName(activity.userName);
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				activity.sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				setInputParams();
			}
			
			// 传入了评论实体时直接唤起键盘
			if (activity.mainEntity != null && activity.adapter != null)
			{
				// A comment entity was passed in. If its author is the current user, only the
				// input box is focused and activated. Otherwise adapter.replay starts a reply to
				// that comment's id.
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				if (activity.mainEntity.getUserId().equals(SportQApplication.getInstance().getUserID()))
				{
					activity.chat_edittext.requestFocus();
					activity.sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();
				}
				else
				{
					activity.adapter.replay(activity.mainEntity, activity.mainEntity.getCommentId());
				}
			}
			
		}
		
		// Likes and comments are applied only for a SUCCESS result. A null result or any other
		// result leaves the lists and the footer unchanged.
		if (sptCmtResult != null && "SUCCESS".equals(sptCmtResult.getResult()))
		{
			activity.isLoadingCmtFlg = false;
			// Like data and the counters are copied only while no like entities are held yet, so
			// later comment pages do not overwrite the post's like state. The icon color then
			// follows the like flag: "1" uses the highlight color, anything else uses gray.
			if (activity.likeEntities == null || activity.likeEntities != null && activity.likeEntities.size() == 0)
			{
				activity.likeEntities = sptCmtResult.getEntLki();
				activity.mains.setsLike(sptCmtResult.getStrLikeFlg());
				activity.mains.setsLn(sptCmtResult.getLikeCnt());
				activity.mains.setsCmN(sptCmtResult.getCmtCnt());
				activity.mains.setsCmFg(sptCmtResult.getCmtFlg());
				String likeFlag = activity.mains.getsLike();
				if (likeFlag != null && "1".equals(likeFlag))
				{
					activity.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					activity.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				}
				else
				{
					activity.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					activity.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				}
				
				setLikeListIcon(activity.likeEntities, activity.mains, activity.add_like_layout, null, null);
			}
			
			// 刷新列表
			if (sptCmtResult.getCmtEntities() != null && sptCmtResult.getCmtEntities().size() > 0)
			{
				// The new page is appended to the list. A total below 18 is treated as the last
				// page: for example, 12 comments end loading, stop the spinner and remove the
				// footer, while exactly 18 keep the footer for another page.
				activity.cmtLevmsgList.addAll(sptCmtResult.getCmtEntities());
				activity.adapter.notifyDataSetChanged();
				if (activity.cmtLevmsgList.size() < 18)
				{
					activity.isLoadingCmtFlg = true;
					activity.foorter_loader_icon.stopSpinning();
					activity.listView.removeFooterView(activity.listFootView);
				}
			}
			else
			{// 没有更多评论，去掉加载更多布局
				// An empty or missing page also ends paging, with the same footer removal.
				activity.isLoadingCmtFlg = true;
				activity.foorter_loader_icon.stopSpinning();
				activity.listView.removeFooterView(activity.listFootView);
			}
			if (activity.checkNetwork())
			{
				// A preference flag of "1" marks an unsent comment kept in the failure table. Its
				// first entry becomes activity.cmtEntity. It is shown at the top of the list only
				// when it has content and belongs to this post, and addCmt is then called to
				// resend it.
				if (SharePreferenceUtil.getSptCmtFlag(mContext) != null && "1".equals(SharePreferenceUtil.getSptCmtFlag(mContext)))
				{
					ArrayList<CmtEntity> entities = activity.cmtFailDaoImp.getEntities();
					if (entities != null && entities.size() > 0)
					{
						activity.cmtEntity = entities.get(0);
						if (!TextUtils.isEmpty(activity.cmtEntity.getCmtContent()) && activity.mains != null && activity.mains.getsInfId() != null && activity.mains.getsInfId().equals(activity.cmtEntity.getSptInfoId()))
						{
							activity.cmtLevmsgList.add(0, activity.cmtEntity);
						}
						activity.adapter.notifyDataSetChanged();
						addCmt();
					}
				}
			}
			else
			{
				ToastConstantUtil.showLongText(mContext, activity.no_network);
			}
			
			// When onScrollFlag is set and there are at most 18 comments, the list jumps to
			// position 1.
			if (activity.onScrollFlag && activity.cmtLevmsgList.size() <= 18)
			{
				activity.listView.setSelection(1);
			}
			
			// A follow flag of "1" shows the attention layout and any other value hides it. A null
			// flag leaves the layout as it was.
			if (sptCmtResult.getFollowFlg() != null)
			{
				String attention = sptCmtResult.getFollowFlg();
				if ("1".equals(attention))
				{
					activity.attention_layout.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.attention_layout.setVisibility(View.GONE);
				}
			}
			checkLikeAndCmtUI();
		}
	}

	/**显示运动类型图标*/
	public void setDisIcon(ImageView img , MainEntity entity)
	{
		
		// The icon is shown only for posts that have at least one image or a non-empty video URL.
		// Codes B028 and B029 share the B028 asset; any other code loads sportqtype/<code>.png, so
		// "B029" becomes sportqtype/B028.png.
		if((entity.getLstImg() != null && entity.getLstImg().size() > 0) || 
		   (entity.getVdUrl() != null && !"".equals(entity.getVdUrl())))
		{
			String strSptType = entity.getsTpImg(); 
			Bitmap temBitmap = null;
			if("B028".equals(strSptType) || "B029".equals(strSptType))
			{
				//B028 文体   单独处理
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+"B028"+".png",mContext);
			}
			else
			{
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+strSptType+".png",mContext);
			}
			img.setVisibility(View.VISIBLE);
			img.setImageBitmap(temBitmap);
			AnimUtil.showOrHideAmin(img, "1");
		}
		else
		{
			img.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the spacer view only when the like list is non-null, of any size, and the comment list
	 * is non-null and empty. It is hidden in every other case, including when either list is null.
	 */
	public void checkLikeAndCmtUI()
	{
		//隐藏状态控制
		if(activity.likeEntities != null && activity.likeEntities.size() > 0 && 
		   activity.cmtLevmsgList != null && activity.cmtLevmsgList.size() == 0 )
		{
			activity.view_space.setVisibility(View.VISIBLE);
		}
		else if(activity.likeEntities != null && activity.likeEntities.size() == 0 && 
				activity.cmtLevmsgList != null && activity.cmtLevmsgList.size() == 0 )
		{
			activity.view_space.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.view_space.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 发布内容及点赞、分享图标
	 */
	public void loadPubSptCont()
	{
		//内容设置信息
		if(spannableString != null)
		{
			// The text is shown only when setUserPubContent produced spannable content. Smiley
			// spans are added on top of the clickable spans already in it.
			activity.spt_info_explain.setVisibility(View.VISIBLE);
			activity.spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());
			activity.spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
		}
		else
		{
			activity.spt_info_explain.setVisibility(View.GONE);
		}
		
		//图标设置刷新
		activity.main_like_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		// The like and share icons are characters from SportQApplication.charArry, drawn with the
		// app font face set just before each of them.
		activity.main_like_icon.setText(String.valueOf(SportQApplication.charArry[4]));
		activity.main_like_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		activity.main_like_btn.setText(String.valueOf(" 加油"));
		OtherToolsUtil.setNewLockIcon(activity.main_like_icon, 1.3, 1.3);
		// The text size of 20 is set after setNewLockIcon has run on the same view.
		activity.main_like_icon.setTextSize(20);
		
		activity.main_share_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		activity.main_share_btn.setText(String.valueOf(SportQApplication.charArry[63]));
		OtherToolsUtil.setNewLockIcon(activity.main_share_btn, 1.3, 1.3);
		activity.main_share_btn.setTextSize(20);
	}
	
	
	/**检测图片*/
	@SuppressLint("NewApi")
	public void setPubImgCheck()
	{
		ArrayList<ImageEntity> imgList = activity.mains.getLstImg();
		String strType = activity.mains.getcType();
		
		// One of three layouts is chosen. A non-empty cType gives a header card. Otherwise, if
		// images exist, a single image or a grid is used. Otherwise all image layouts are hidden.
		// The card branch reads imgList.get(0), so a post with a cType must carry at least one
		// image.
		if(!StringUtils.isNull(strType))
		{
			//宽度
			int courseW = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 17);
			RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW, (int)(courseW*0.441));
			activity.main_course_img.setLayoutParams(courseParams);
			
			activity.main_course_layout.setVisibility(View.VISIBLE);
			activity.single_img_item_layout.setVisibility(View.GONE);
			activity.vertical_img_layout.setVisibility(View.GONE);
			activity.horizontal_img_layout.setVisibility(View.GONE);
			activity.default_layout.setVisibility(View.GONE);
			
			int iHeight = (int)(courseW * 0.441);
			
			activity.main_course_img.setVisibility(View.VISIBLE);
			activity.main_course_img.loadMainImages(imgList.get(0).getBigImg(), courseW, iHeight);
			
			//资讯头类型
			String ctype = null;
			// Maps cType "1", "2" and "3" to the three header labels used in the card text.
			if("1".equals(strType))
			{
				ctype = "训练";
			}
			if("2".equals(strType))
			{
				ctype = "运动指南";
			}
			if("3".equals(strType))
			{
				ctype = "网页";
			}
			String ctitle = activity.mains.getcTitle();
			// The header reads "type | title". The type is bold, and the two characters after it,
			// a space and the bar, are gray. For ctype "训练", which is 2 characters, bold covers
			// 0..2 and gray covers 2..4.
			String content = ctype+" "+"|" +" "+ctitle;
			
			//设置资讯头
			SpannableString spanString = new SpannableString(content);
			spanString.setSpan(new StyleSpan( Typeface.BOLD), 0, ctype.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_sg)),
					ctype.length(), ctype.length() +2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.main_course_text.setText(spanString);
			activity.main_course_text.setBackgroundResource(R.color.text_color_h);
			activity.main_course_text.setSingleLine(true);
			activity.main_course_text.setEllipsize(TextUtils.TruncateAt.END);
			int padding = OtherToolsUtil.dip2px(mContext, 15);
			activity.main_course_text.setPadding(padding, padding, 0, padding);
			activity.arrow_img .setVisibility(View.VISIBLE);
		}
		else if(imgList != null && imgList.size() > 0)
		{
			// A single image, or any post whose video flag is "1", uses the single layout. A video
			// post with several images therefore still shows only its first image.
			if(imgList.size() == 1 || "1".equals(activity.mains.getVdFlg()))
			{
				//单个普通视频图片
				activity.single_img_layout.setVisibility(View.VISIBLE);
				activity.vertical_img_layout.setVisibility(View.GONE);
				activity.horizontal_img_layout.setVisibility(View.GONE);
				activity.video_play.setVisibility(View.GONE);
				// The TextureView used for inline video is touched only when strMobileAPIVersion
				// is 4.0 or higher; TextureView needs Android 4.0.
				if (activity.strMobileAPIVersion >= 4.0)
				{
					activity.video.setVisibility(View.GONE);
				}
				
				// When lesson text (LesTC) is present, a lesson card replaces the photo. Its image
				// height is 0.403 of the card width, and its text is "LesTT: LesTC".
				if(!StringUtils.isNull(activity.mains.getLesTC()))
				{
					//宽度
					int courseW = SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 17);
					RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW, (int)(courseW*0.403));
					activity.main_course_img.setLayoutParams(courseParams);
					
					activity.main_course_layout.setVisibility(View.VISIBLE);
					activity.single_img_item_layout.setVisibility(View.GONE);
					activity.default_layout.setVisibility(View.VISIBLE);
					activity.main_course_img.loadMainImages(BaseActivity.checkImg(activity.mains.getLesBI()), courseW ,(int)(courseW*0.403));
					activity.main_course_text.setText(activity.mains.getLesTT() + ": " + activity.mains.getLesTC());
				}
				else
				{
					if("1".equals(activity.mains.getVdFlg()))
					{
						LogUtils.e("该运动信息是 视频",  "该运动信息是 视频");
						/**清空视频播放的旋转动画*/
						if(loderVideoThread != null && !loderVideoThread.isInterrupted())
						{
							// A download still running for a previously shown video is interrupted
							// before the play icon is reset. The download callback then takes its
							// interrupted path instead of starting playback.
							loderVideoThread.interrupt();
							loderVideoThread = null;
						}
						AnimUtil.clearControlAnim(activity.video_play, true);
						activity.video_play.setImageResource(R.drawable.sport_vd);
						activity.video_play.setVisibility(View.VISIBLE);
						if(activity.strMobileAPIVersion >= 4.0)
						{
							activity.video.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						activity.video_play.clearAnimation();
						activity.video_play.setVisibility(View.GONE);
						if(activity.strMobileAPIVersion >= 4.0)
						{
							activity.video.setVisibility(View.GONE);
						}
					}
					activity.main_course_layout.setVisibility(View.GONE);
					activity.single_img_item_layout.setVisibility(View.VISIBLE);
					String imgUrl = ImageUtils.appendUrl(mContext, imgList.get(0).getBigImg(), 0);
					String strProportion = activity.mains.getsPtn();
					activity.pub_single_img.setVisibility(View.VISIBLE);
					activity.pub_single_img.reset();
					// sPtn holds the aspect ratio for the single image and must parse as a float.
					// An empty or missing value falls back to 0.88.
					if(!StringUtils.isNull(strProportion)){
						//取出的是比例
						float fsize = Float.parseFloat(strProportion);
						activity.pub_single_img.loadMainImage(imgUrl, fsize);
					}
					else{
						//没有比例时默认取0.88
						activity.pub_single_img.loadMainImage(imgUrl, 0.88f);
					}
				}
			}
			else
			{
				// sPtn must be present and numeric here, because Double.valueOf throws on null or
				// bad text. A ratio greater than 1.0 selects the vertical grid, and anything else
				// selects the horizontal grid.
				Double strProportion = Double.valueOf(activity.mains.getsPtn());// 比例大于1时为纵向图片
				/**返回图片时重新处理地址*/
				ArrayList<ImageEntity> imgUrlList = new ArrayList<ImageEntity>();
				for(int i=0; i<imgList.size(); i++)
				{
					ImageEntity imgEntity = new ImageEntity();
					String imgUrl = ImageUtils.appendUrl(mContext, imgList.get(i).getBigImg(), i);
					if(imgUrl != null && !"".equals(imgUrl) && !imgUrl.contains("http://") && !imgUrl.contains("/storage"))
					{
						imgUrl = SportQAPIConnectUtil.BASE_IMG_URL + imgUrl;
					}
					imgEntity.setBigImg(imgUrl);
					imgEntity.setMidImg(imgUrl);
					imgUrlList.add(imgEntity);
				}
				if(imgUrlList != null && imgUrlList.size()>0)
				{
					// The rebuilt list is written back into the post, so the image preview opened
					// by setOnMainSptImg receives the full URLs as well.
					activity.mains.setLstImg(imgUrlList);
					imgList = imgUrlList;
				}
				
				// Two entries always exist here, because a single image is handled by the branch
				// above.
				String imgUrl1 = imgList.get(0).getBigImg();
				String imgUrl2 = imgList.get(1).getBigImg();
				if (strProportion > 1.0)
				{
					// The vertical grid is a square, scrWidth on each side. With 2 images each
					// tile is half the width and the full height. With 3 or 4 images the first
					// tile is 0.61 of the width and the rest are 0.39 of the width, each a half or
					// a third of the height. For 1080 px that is 658 and 421 px wide.
					activity.single_img_layout.setVisibility(View.GONE);
					activity.vertical_img_layout.setVisibility(View.VISIBLE);
					activity.horizontal_img_layout.setVisibility(View.GONE);
					LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(scrWidth, scrWidth);
					activity.vertical_img_layout.setLayoutParams(li);
					if(imgList.size() == 2)
					{
						activity.ver_first_img.setVisibility(View.VISIBLE);
						activity.ver_second_img.setVisibility(View.VISIBLE);
						activity.ver_thrid_img.setVisibility(View.GONE);
						activity.ver_fourth_img.setVisibility(View.GONE);
						// Lists of five or more images match none of the size branches in either
						// grid, so the tiles keep whatever they showed before.
						activity.ver_first_img.loadMainImages(imgUrl1, scrWidth/2, scrWidth);
						activity.ver_second_img.loadMainImages(imgUrl2, scrWidth/2, scrWidth);
					}
					else if(imgList.size() == 3)
					{
						activity.ver_first_img.setVisibility(View.VISIBLE);
						activity.ver_second_img.setVisibility(View.VISIBLE);
						activity.ver_thrid_img.setVisibility(View.VISIBLE);
						activity.ver_fourth_img.setVisibility(View.GONE);
						
						activity.ver_first_img.loadMainImages(imgUrl1, (int)(scrWidth*0.61), scrWidth + OtherToolsUtil.dip2px(mContext, 3));
						activity.ver_second_img.loadMainImages(imgList.get(1).getMidImg(), (int)(scrWidth*0.39), scrWidth/2);
						activity.ver_thrid_img.loadMainImages(imgList.get(2).getMidImg(), (int)(scrWidth*0.39), scrWidth/2);
					}
					else if(imgList.size() == 4)
					{
						activity.ver_first_img.setVisibility(View.VISIBLE);
						activity.ver_second_img.setVisibility(View.VISIBLE);
						activity.ver_thrid_img.setVisibility(View.VISIBLE);
						activity.ver_fourth_img.setVisibility(View.VISIBLE);
						
						activity.ver_first_img.loadMainImages(imgUrl1, (int)(scrWidth*0.61), scrWidth + OtherToolsUtil.dip2px(mContext, 3));
						activity.ver_second_img.loadMainImages(imgList.get(1).getMidImg(), (int)(scrWidth*0.39), scrWidth/3);
						activity.ver_thrid_img.loadMainImages(imgList.get(2).getMidImg(), (int)(scrWidth*0.39), scrWidth/3);
						activity.ver_fourth_img.loadMainImages(imgList.get(3).getMidImg(), (int)(scrWidth*0.39), scrWidth/3);
					}
				}
				else
				{
					// The horizontal grid mirrors the vertical one. Two images are full-width
					// tiles, each half the width in height. With 3 or 4 images the first tile is
					// full width and 0.61 of the width high, and the rest share the width in
					// halves or thirds at 0.39 of the width high.
					activity.single_img_layout.setVisibility(View.GONE);
					activity.vertical_img_layout.setVisibility(View.GONE);
					activity.horizontal_img_layout.setVisibility(View.VISIBLE);
					if(imgList.size() == 2)
					{
						activity.hor_first_img.setVisibility(View.VISIBLE);
						activity.hor_second_img.setVisibility(View.VISIBLE);
						activity.hor_thrid_img.setVisibility(View.GONE);
						activity.hor_fourth_img.setVisibility(View.GONE);
						activity.hor_first_img.loadMainImages(imgUrl1, scrWidth, scrWidth/2);
						activity.hor_second_img.loadMainImages(imgUrl2, scrWidth, scrWidth/2);
						// The second tile gets a right padding of minus 3dp.
						activity.hor_second_img.setPadding(0, 0, OtherToolsUtil.dip2px(mContext, -3), 0);
					}
					else if(imgList.size() == 3)
					{
						activity.hor_first_img.setVisibility(View.VISIBLE);
						activity.hor_second_img.setVisibility(View.VISIBLE);
						activity.hor_thrid_img.setVisibility(View.VISIBLE);
						activity.hor_fourth_img.setVisibility(View.GONE);
						
						activity.hor_first_img.loadMainImages(imgUrl1, scrWidth, (int)(scrWidth*0.61));
						activity.hor_second_img.loadMainImages(imgList.get(1).getMidImg(), scrWidth/2, (int)(scrWidth*0.39));
						activity.hor_thrid_img.loadMainImages(imgList.get(2).getMidImg(), scrWidth/2, (int)(scrWidth*0.39));
					}
					else if(imgList.size() == 4)
					{
						activity.hor_first_img.setVisibility(View.VISIBLE);
						activity.hor_second_img.setVisibility(View.VISIBLE);
						activity.hor_thrid_img.setVisibility(View.VISIBLE);
						activity.hor_fourth_img.setVisibility(View.VISIBLE);
						
						activity.hor_first_img.loadMainImages(imgUrl1, scrWidth, (int)(scrWidth*0.61));
						activity.hor_second_img.loadMainImages(imgList.get(1).getMidImg(), scrWidth/3, (int)(scrWidth*0.39));
						activity.hor_thrid_img.loadMainImages(imgList.get(2).getMidImg(), scrWidth/3, (int)(scrWidth*0.39));
						activity.hor_fourth_img.loadMainImages(imgList.get(3).getMidImg(), scrWidth/3, (int)(scrWidth*0.39));
					}
				}
			}
			
		}
		else
		{
			activity.single_img_layout.setVisibility(View.GONE);
			activity.vertical_img_layout.setVisibility(View.GONE);
			activity.horizontal_img_layout.setVisibility(View.GONE);
		}
	}
	
	/**分类图片*/
	public void loadPubSptType()
	{
		try
		{
			// toStringInfo1 gives the sport summary line. If it is empty the whole info row is
			// hidden. If loading the icon fails, the error is reported, the bitmap stays null and
			// the row is still shown without an icon.
			String strSptInfo = activity.mains.toStringInfo1();
			String strSptType = activity.mains.getsTpImg(); 
			
			String strPlanLabel = activity.mains.getStrPlanLabel();
			Bitmap temBitmap = null;
			try
			{
				if("B028".equals(strSptType) || "B029".equals(strSptType))
				{
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+"B028"+".png",mContext);
				}
				else
				{
					temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+strSptType+".png",mContext);
				}
			} catch (Exception e)
			{
				SportQApplication.reortError(e, "NewMainactivity", "loadPubSptType()_ImageUtils.getImageFromAssetsFile");
			}
			if(!StringUtils.isNull(strSptInfo))
			{
				activity.pub_spt_info_layout.setVisibility(View.VISIBLE);
				activity.main_publish_type.setImageBitmap(temBitmap);
				// With no plan label, the sport types "力量训练" and "综合训练" are shown as "训练", and any
				// other type is shown as it is. Any plan label forces "训练".
				if(StringUtils.isNull(strPlanLabel))
				{
					if("力量训练".equals(activity.mains.getSptTp()) || "综合训练".equals(activity.mains.getSptTp()))
					{
						activity.main_publish_content_cd.setText("训练");
					}
					else
					{
						activity.main_publish_content_cd.setText(activity.mains.getSptTp());
					}
				}
				else
				{
					activity.main_publish_content_cd.setText("训练");
				}
				activity.main_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
				activity.main_publish_content1.setText(strSptInfo);
				
				activity.main_publish_content_cd.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.pub_spt_info_layout.setVisibility(View.GONE);
			}
		}catch(Exception e)
		{
			// Any other failure is reported under the screen name, and views that were already set
			// stay as they are.
			SportQApplication.reortError(e, "NewMainactivity");
		}
	}

	/***设置用户信息*/
	public void setUserPubInfo()
	{
		// The post owner's id goes to the adapter first. The avatar is drawn at 10% of the screen
		// width, with the owner's at-flag and a 15dp value.
		activity.adapter.setEventUserId(activity.mains.getsUid());
		int userIconWidth = (int)(scrWidth * 0.1);
		
		String strUrl = activity.mains.getUserPhotoUrl();
		activity.imgViewIcon.setLayoutVisibility(activity.mains.getAtFlg(), userIconWidth, strUrl, OtherToolsUtil.dip2px(mContext, 15));
		
		String userName = activity.mains.getUserName();
		activity.user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(userName));
		
		//发布的时间
		if(activity.mains.getsIpD() != null) {
			// The publish time arrives in a date"T"time form. The "T" is replaced by a space
			// before formatting, and an empty result leaves the previous text in place.
			String strPubTime = DateUtils.formatTimen(activity.mains.getsIpD().replace("T", " "));
			if(strPubTime != null && !"".equals(strPubTime))
			{
				activity.pub_date_loaction.setText(strPubTime);
			}
		}
		
		//位置
		String pubCity = activity.mains.getsCity().split("¤")[0];
		
		activity.location_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		// An empty city or "未知" hides the location view. Its text is still set to an unknown-city
		// placeholder.
		if(pubCity != null && !"".equals(pubCity) && !"未知".equals(pubCity)) 
		{
			if(pubCity.contains("市"))
			{
				pubCity = pubCity.replace("市", "");				
			}
			activity.location_icon.setText(String.valueOf(SportQApplication.charArry[0])+pubCity);
			activity.location_icon.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.location_icon.setVisibility(View.GONE);
			activity.location_icon.setText(String.valueOf(SportQApplication.charArry[0])+ "未知城市");
		}
		
		//同步显示
		if((activity.mains.getdSrc() != null && "3".equals(activity.mains.getdSrc())) 
				|| (activity.mains.getSptTp() != null && activity.mains.getSptTp().contains("-3")))
		{
			activity.main_publish_content_ty.setVisibility(View.VISIBLE);
			activity.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
			activity.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[75]));
			activity.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.gudong));
			activity.main_publish_content_cd1.setVisibility(View.VISIBLE);
			activity.main_publish_content_cd1.setText("咕咚");
		}
		else if((activity.mains.getdSrc() != null && "5".equals(activity.mains.getdSrc())) 
				|| (activity.mains.getSptTp() != null && activity.mains.getSptTp().contains("-5")))
		{
			activity.main_publish_content_ty.setVisibility(View.VISIBLE);
			activity.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
			activity.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[92]));
			activity.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.strava));
			activity.main_publish_content_cd1.setVisibility(View.VISIBLE);
			activity.main_publish_content_cd1.setText("Strava");
		}
		else if((activity.mains.getdSrc() != null && "6".equals(activity.mains.getdSrc())) 
				|| (activity.mains.getSptTp() != null && activity.mains.getSptTp().contains("-6")))
		{
			activity.main_publish_content_ty.setVisibility(View.VISIBLE);
			activity.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
			activity.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[93]));
			activity.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.runkeeper));
			activity.main_publish_content_cd1.setVisibility(View.VISIBLE);
			activity.main_publish_content_cd1.setText("RunKeeper");
		}
		else if((activity.mains.getdSrc() != null && "11".equals(activity.mains.getdSrc())) 
				|| (activity.mains.getSptTp() != null && activity.mains.getSptTp().contains("-11")))
		{
			activity.main_publish_content_ty.setVisibility(View.VISIBLE);
			activity.main_publish_content_ty.setTypeface(SportQApplication.getInstance().getFontFace());
			activity.main_publish_content_ty.setText(String.valueOf(SportQApplication.charArry[124]));
			activity.main_publish_content_ty.setTextColor(mContext.getResources().getColor(R.color.garmin));
			activity.main_publish_content_cd1.setVisibility(View.VISIBLE);
			activity.main_publish_content_cd1.setText("Garmin");
		}
		else
		{
			// The fallback hides only the label view; the icon view keeps its previous state.
			activity.main_publish_content_cd1.setVisibility(View.GONE);
		}
		
		
		// 添加训练计划提示
		final String strPlanLabel = activity.mains.getStrPlanLabel();
		// The plan label is a comma-separated list: 0 is the plan id, 1 the title, 2 the plan
		// type, 3 the progress, and 4 the total days when the type is "0". For example,
		// "p1,T,0,3,21" shows "完成第3天/共21天", and with a type other than "0" it shows "完成第3次".
		if(StringUtils.isNull(strPlanLabel))
		{
			activity.train_label_layout.setVisibility(View.GONE);
		}
		else
		{
			activity.train_label_layout.setVisibility(View.VISIBLE);
			final String[] spList = strPlanLabel.split(",");
			String strTitle = null;
			String strPlanType = null;
			String strTrainPro = null;
			String strTrainAllDay = null;
			if(spList.length > 1){strTitle = spList[1].trim();}
			if(spList.length > 2){strPlanType = spList[2];}
			if(spList.length > 3){strTrainPro = spList[3];}
			if(spList.length > 4){
				if("0".equals(strPlanType)){strTrainAllDay=spList[4];}
				else{String stPlanJoin = spList[4];}
				}
			if(spList.length > 5){
				String stPlanTotle = spList[4];
			}
			
			activity.train_label.setText(strTitle);
			if("0".equals(strPlanType)){
				activity.train_pro.setText("完成第"+strTrainPro+"天"+"/共"+strTrainAllDay+"天");
			}else{
				activity.train_pro.setText("完成第"+strTrainPro+"次");
			}
			// On click, the plan id and type are read again from the same split values. A
			// collection event is logged only when jumpFlg is "celendarFragment", and then the
			// screen jumps to the training layout.
			activity.train_label_layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					String strPlanId = null;
					if(spList.length > 0){strPlanId = spList[0];}
					String strType = null;
					if(spList.length > 2){strType = spList[2];}
					if("celendarFragment".equals(activity.jumpFlg))
					{
						InformationCollectionUtils.readyStrToCollent01("p.c.cal", "2", "2", strPlanId, "s.p.social.post");
					}
					OtherToolsUtil.jumpTrainLayout(mContext, strPlanId, strType, "", "", "");
				}
			});
		}
		
	}
	
	/**
	 * Builds spannableString from toStringInfo2 in three passes: web links for source "4",
	 * location and companion ranges from getStrIndexList, and "#topic#" labels. Each span's end is
	 * clamped to the text length, and a span is skipped when its start lies past the end. Any
	 * exception is printed, and spannableString keeps whatever was built so far.
	 */
	public void setUserPubContent(final ArrayList<TopicEntity> tompicList)
	{
		try {
			
			String withandlocStr = activity.mains.toStringInfo2();
			if(withandlocStr != null && !"".equals(withandlocStr))
			{

				spannableString = new SpannableString(withandlocStr);
				
				StringBuilder sb=new StringBuilder( withandlocStr );

				if(activity.mains.getdSrc() != null && "4".equals(activity.mains.getdSrc()))
				{
					//来源为4时，把网页链接替换为可点击的链接图标
					Pattern pattern1 = Pattern.compile("(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");
					Matcher matcher1 = pattern1.matcher(withandlocStr);
					ArrayList<Integer> list = new ArrayList<Integer>();
					ArrayList<String> urlList = new ArrayList<String>();
					while (matcher1.find()) 
					{
						String emo1 = matcher1.group();
						if(emo1 != null && !"".equals(emo1))
						{
							int start = sb.indexOf(emo1);
							int end = start + emo1.length();
							sb.delete(start, end);
							sb.insert(start, String.valueOf(SportQApplication.charArry[78]));
							list.add(start);
							urlList.add(emo1);
							spannableString = new SpannableString(sb);
						}
					}
					
					if(list.size() > 0)
					{
						spannableString = new SpannableString(sb);
						for(int i=0; i<list.size(); i++)
						{
							final String url = urlList.get(i);
							// Each glyph span covers one character. If that character would run
							// past the end, the span is cut to the text length instead.
							if(list.get(i) + 1 <= spannableString.length())
							{

								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										inWebLink(url);
									}
								},"1"), list.get(i), list.get(i) + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
							else if(list.get(i) <= spannableString.length())
							{
								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										inWebLink(url);
									}
								},"1"), list.get(i), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}
					}
				}
				
				//地点、同行好友的拆分
				ArrayList<int[]> arrayList = activity.mains.getStrIndexList();
				// Index pairs hold start and end offsets into the text. The first pair is the
				// location. The last pair is also treated as a location when a place code exists.
				// Every pair in between is a companion, matched in order to withFriends through
				// the counter i. The pairs are compared by reference (==) with the first and last
				// list entries.
				ArrayList<String> withFriends = activity.mains.getWithfdEnts();
				int i = 0;

				if(arrayList != null && arrayList.size() > 0)
				{
					for (int[] is : arrayList)
					{
						// The first pair becomes a clickable location only when a place code
						// exists and there are no companions; withFriends must be non-null for
						// this check. Otherwise it is only colored, and only when its end fits
						// inside the text.
						if(is == arrayList.get(0))
						{
							//第一个条目是地点且没有同行好友时，地点可点击
							if(activity.mains.getsPCd() != null && !"".equals(activity.mains.getsPCd()) && withFriends.size() == 0)
							{
									if(is[1] <= spannableString.length())
									{
										spannableString.setSpan(new Clickable(new View.OnClickListener()
										{
											@Override
											public void onClick(View v){
												inNewSite(activity.mains.getsPCd(),activity.mains.getsLoc());
											}
										},"1"), is[0], is[1],Spanned.SPAN_INCLUSIVE_INCLUSIVE);
									}
									else if(is[0] <= spannableString.length())
									{
										spannableString.setSpan(new Clickable(new View.OnClickListener()
										{
											@Override
											public void onClick(View v){
												inNewSite(activity.mains.getsPCd(),activity.mains.getsLoc());
											}
										},"1"), is[0], spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
									}
							}
							else
							{
								//否则只着色
								if (is[1] <= spannableString.length())
								{
									ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s));
									spannableString.setSpan(foregroundColorSpan, is[0], is[1],Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								}
							}
							
						}
						else if(is == arrayList.get(arrayList.size()-1) && activity.mains.getsPCd() != null && !"".equals(activity.mains.getsPCd()))
						{
							// The last pair opens the place page, using the same clamping as the
							// first pair.
							if(is[1] <= spannableString.length())
							{
								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v){
										inNewSite(activity.mains.getsPCd(),activity.mains.getsLoc());
									}
								},"1"), is[0], is[1],Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
							else if(is[0] <= spannableString.length())
							{
								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v){
										inNewSite(activity.mains.getsPCd(),activity.mains.getsLoc());
									}
								},"1"), is[0], spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}
						else
						{
							// Companion pairs take names in order. The counter i advances for
							// every middle pair, even when no name is left, so later pairs stay
							// aligned with their names.
							if(withFriends.size() > i)
							{
								final String friend = withFriends.get(i);
								if(is[1] <= spannableString.length())
								{
									spannableString.setSpan(new Clickable(new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											inHostEvent(friend);
										}
									},"1"), is[0], is[1],Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								}
								else if(is[0] <= spannableString.length())                         
								{
									spannableString.setSpan(new Clickable(new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											inHostEvent(friend);
										}
									},"1"), is[0], spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								}
							}
							i++;
						}
					}
				}
				
				//话题
				if(sb.indexOf("#") != -1 && Integer.valueOf(sb.lastIndexOf("#")) != 0)
				{
					// This pass runs only when sb contains '#' and the last '#' is not at position
					// 0. The non-greedy pattern pairs the hashes, and "##" is skipped. Offsets
					// come from sb, which already has the URL replacements, so they line up with
					// spannableString. For example, "#run# day" gives a span from 0 to 5 for the
					// topic "#run#".
					Pattern pattern = Pattern.compile("\\#(.*?)\\#");
					Matcher matcher = pattern.matcher(sb);
					while (matcher.find()) {
						String emo = matcher.group();
						final String topic = emo;
						if (!"##".equals(emo)) {
							int start = matcher.start();
							int end = matcher.end();
							if(end <= spannableString.length())
							{
								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										inTopic(topic,tompicList);
									}
								},"1"), start, end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
							else if(start <= spannableString.length())
							{
								spannableString.setSpan(new Clickable(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										inTopic(topic,tompicList);
									}
								},"1"), start, spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}
					}
				}
			}
			else
			{
				// A null value here tells loadPubSptCont to hide the content view.
				spannableString = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Stops any video, then opens the user event page with userid, relationFlag "5" and pos 1,
	 * under request code 2222. The open is skipped while CheckClickUtil's clickFLg is set. This
	 * class sets that flag but never clears it.
	 */
	private void inHostEvent(String friend)
	{
		stopVideo();
		stopVideo();
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			Bundle extra = new Bundle();
			extra.putString("userid", friend);
			extra.putString("relationFlag", "5");
			extra.putInt("pos", 1);
			Intent intent = new Intent(mContext, HostEventsActivity.class);
			intent.putExtras(extra);
			((Activity) mContext).startActivityForResult(intent, 2222);
			MoveWays.getInstance(mContext).In();
		}
	}
	
	/**
	 * Looks the tapped label up in the topic list. An entry whose "#"+sLesT+"#" equals the label
	 * and whose sptFlg is "1" opens the course topic page with that entry's link, image, title and
	 * type, using its tpcLbl as the topic. Any other result opens TopicActivity.
	 */
	private void inTopic(String topic, ArrayList<TopicEntity> tompicList)
	{
		int topicFalg = 0;
		String sLink = null;
		String sImg = null;
		String sTitle =null;
		String sSptType = null;
		if(tompicList != null && tompicList.size() > 0)
		{
			for (TopicEntity top : tompicList)
			{
				String tpcLbl = "#"+top.getsLesT()+"#";
				if(topic.equals(tpcLbl) && "1".equals(top.getSptFlg()))
				{
					// 特殊话题
					topicFalg = 1;
					sLink = top.getsLesLnk();
					sImg = top.getsBigImg();
					sTitle = top.getsLesT();
					sSptType = top.getsType();
					topic = top.getTpcLbl();
					break;
				}
				// The flag is reset on every pass, so only a special entry that matches leaves it
				// at 1. A plain tpcLbl match ends the search with the flag at 0.
				topicFalg = 0;
				
				if(topic.equals(top.getTpcLbl()))
				{
					top.getSptFlg();
					break;
				}
			}
		}
		else
		{
			topicFalg = 0;
		}
		
		if(topicFalg == 0)
		{
			if (!CheckClickUtil.getInstance().clickFLg)
			{
				// The collection event records the label without its hashes: "#run#" is logged as
				// "run". The label must therefore be at least two characters long.
				InformationCollectionUtils.readyStrToCollent01("p.c.tpc", topic.substring(1, topic.length()-1), "s.p.social.post");
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, TopicActivity.class);
				intent.putExtra("tpcLbl", topic);
				intent.putExtra("tpcType", activity.mains.getsTpImg());
				intent.putExtra("topFlag", "0");
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
		else if(topicFalg == 1 && !CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			Intent intent = new Intent(mContext, TopicFindCourseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("sLink", sLink);
			bundle.putSerializable("sImg", sImg);
			bundle.putSerializable("sTpLbl", topic);
			bundle.putSerializable("sTitle", sTitle);
			bundle.putSerializable("sSptType", sSptType);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/**
	 * Flips the like state locally, based on the current flag. If already liked ("1"), the count
	 * goes down, never below 0, and arg1 is 0. Otherwise the count goes up and arg1 is 1. Both
	 * paths recolor the icon, play the same animation and send the message to activity.handler.
	 * The like flag itself is not changed here.
	 */
	public void updateView()
	{
		Message message = new Message();
		int likeC = activity.mains.getsLn();
		if ("1".equals(activity.mains.getsLike()))// 如果已点赞
		{
			if (likeC > 0)
			{
				likeC--;
			}
			else
			{
				likeC = 0;
			}
			activity.mains.setsLn(likeC);
			message.arg1 = 0;
			activity.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			activity.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			Animation likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_up);
			activity.main_like_icon.startAnimation(likeAnimation);
		}
		else
		{
			likeC++;
			activity.mains.setsLn(likeC);
			message.arg1 = 1;
			activity.main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			activity.main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			Animation likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_up);
			activity.main_like_icon.startAnimation(likeAnimation);
		}
		activity.add_like_layout.setVisibility(View.VISIBLE);
		activity.handler.sendMessage(message);
	}
	
	/** 分享到新浪微博 */
	@Override
	public void onShareToSinaBtnClickListener(int position)
	{
		// Channel 0 needs a generated share image. When ShareImgUtil returns no file, nothing is
		// shared and nothing is logged.
		File mainShareFile = ShareImgUtil.mainShareSina(mContext, activity.mains);
		if(mainShareFile != null)
		{
			ShareAllUtil.shareMainInfo(mContext, 0, activity.mains, mainShareFile, shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "0", "2", "s.p.social.post");
		}
	}
	
	/** 分享到微信好友 */
	@Override
	public void onShareToWeichatFriBtnClickListener(int position)
	{
		// Each share callback passes its own channel number to shareMainInfo: 1, 2, 3, 4, 10 and
		// 11, with no file. It logs the matching collection code, 1 to 6, with the post id.
		ShareAllUtil.shareMainInfo(mContext, 1, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "1", "2", "s.p.social.post");
	}

	/** 分享到微信朋友圈 */
	@Override
	public void onShareToWeichatBtnClickListener(int position)
	{
		ShareAllUtil.shareMainInfo(mContext, 2, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "2", "2", "s.p.social.post");
	}
	
	/** 分享到QQ */
	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg, int position)
	{
		ShareAllUtil.shareMainInfo(mContext, 3, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "3", "2", "s.p.social.post");
	}

	/** 分享到QQ空间 */
	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg, int position)
	{
		ShareAllUtil.shareMainInfo(mContext, 4, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "4", "2", "s.p.social.post");
	}
	
	/** 分享到短信 */
	@Override
	public void onMobileDefaultMsgBtnClickListener(int position)
	{
		ShareAllUtil.shareMainInfo(mContext, 10, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "5", "2", "s.p.social.post");
	}
	
	/** 复制链接 */
	@Override
	public void onCopyLinkBtnClickListener(int position)
	{
		ShareAllUtil.shareMainInfo(mContext, 11, activity.mains, null, shareBack);
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "2", activity.mains.getsInfId(), "6", "2", "s.p.social.post");
	}
	
	/** 删除和曝光 */
	@Override
	public void onDeleteOrExpose(int position, boolean deleFlag)
	{
		// True opens the delete confirmation. False reports the post through the share dialog's
		// exposeContent.
		if(deleFlag)
		{
			deleteDialog();
		}else{
			activity.sDialog.exposeContent(activity.mains.getsInfId());
		}
	}
	
	private void deleteDialog()
	{
		// On confirm, the network is checked before the progress dialog is shown and the delete is
		// sent. Without a network a toast is shown instead. The dialog is dismissed in both cases.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.del_sptinfo));
		builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0054));
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
		builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if(CheckClickUtil.getInstance().checkNetwork())
				{
					DialogUtil.getInstance().creatProgressDialog(mContext ,"正在删除运动时刻");
					deleteContent();
				}
				else 
				{
					ToastConstantUtil.showLongText(mContext ,"当前没有网络，请稍后再试");
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
		
	}

	/** 调删除接口 */
	private void deleteContent()
	{
		// A SUCCESS result closes the progress dialog and leaves through backUpPage(0). Any other
		// result shows MSG_Q0088. A failed request only closes the dialog. stopVideo runs as soon
		// as the request is sent, not when the reply comes back.
		SportQSportInfoAPI.getInstance(mContext).sportQApi_deletesptinfobysptid(activity.mains.getsInfId(),
			new SportQApiCallBack.DeletePublishEventListener()
			{
				@Override
				public void reqSuccess(DeleteEventHandler.DeleteEventResult deleteEventResult)
				{
					if(deleteEventResult != null && "SUCCESS".equals(deleteEventResult.getResult()))
					{
						DialogUtil.getInstance().closeDialog();
						activity.backUpPage(0);
					}
					else
					{
						ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0088));
						DialogUtil.getInstance().closeDialog();
					}
				}
				
				@Override
				public void reqFail()
				{
					DialogUtil.getInstance().closeDialog();
				}
			});
		stopVideo();
	}
	
	/**
	 * Debounce for the list touch handler; it is cleared 500 ms after each accepted touch.
	 */
	boolean onTouchFlag = false;
	/**
	 * 分享按钮点击
	 */
	public void shareOnclick(int position)
	{
		// The share dialog is created once, with this object as its listener so that the callbacks
		// above receive taps, and is reused afterwards. A second call within 300 ms is ignored.
		if (!showShareDialogFlg)
		{
			showShareDialogFlg = true;
			
			if(activity.sDialog == null)
			{
				System.gc();
				activity.sDialog = new ShareWeiboDialog(mContext, 0);
				// 将该类的对象传递到Dialog中，使Dialog可以直接调用其中的方法
				activity.sDialog.setListener(this);
			}
			activity.sDialog.showbindWeiboDialog(mContext, 0, activity.mains, null);
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					showShareDialogFlg = false;
				}
			}, 300);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility") 
	private void setOnTouch()
	{
		// The first touch on the list, and any touch after the 500 ms gap, resets the input. It
		// restores the default hint, drops any reply target, restores this post's draft, hides the
		// emoji panel, closes the keyboard and returns the bar to its normal background. It
		// returns false, so the list still scrolls.
		activity.listView.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (!onTouchFlag)
				{
					onTouchFlag = true;
					activity.chat_edittext.setHint(R.string.MSG_Q0389);
					String replayUserName = activity.adapter.getReplyUserName();
					SavaCmtText sEntity = activity.savaCmtTextDaoImp.getDataBySptCmtId(activity.sptInfoId);
					if (replayUserName != null && !"".equals(replayUserName))
					{
						activity.adapter.setReplyUserName(null);
						activity.adapter.setReplyUserId(null);
						// When a reply was in progress and no draft is saved, the box is cleared,
						// so the reply text does not remain without a target.
						if (sEntity == null)
						{
							activity.chat_edittext.setText("");
						}
						else if (sEntity != null && !StringUtils.isNull(sEntity.getSptCmtText()))
						{
							activity.chat_edittext.setText(SmileyParser.getInstance().addSmileySpans(sEntity.getSptCmtText()));
							activity.chat_edittext.setSelection(activity.chat_edittext.getText().toString().length());
						}
					}
					if (sEntity != null && !StringUtils.isNull(sEntity.getSptCmtText()))
					{
						activity.chat_edittext.setText(SmileyParser.getInstance().addSmileySpans(sEntity.getSptCmtText()));
						activity.chat_edittext.setSelection(activity.chat_edittext.getText().toString().length());
					}
					activity.expression_linearlayout_cmtn.setVisibility(View.GONE);
					activity.cmt_face.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
					activity.closeKeyboard(activity.chat_edittext);
					activity.sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_normal);
					setInputParams();
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							onTouchFlag = false;
						}
					}, 500);
				}
				return false;
			}
		});
		// Touching the input box activates the bar and hides the emoji panel. It returns false, so
		// the EditText still takes focus and places the cursor.
		activity.chat_edittext.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				activity.sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				setInputParams();
				activity.expression_linearlayout_cmtn.setVisibility(View.GONE);
				activity.cmt_face.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				return false;
			}
		});
	}
	
	/**
	 * Places the input between the emoji button and the send button, with a 10dp left margin, and
	 * keeps its height at least etHighSize. Both buttons must be in the same RelativeLayout for
	 * these rules to apply.
	 */
	public void setInputParams()
	{
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.RIGHT_OF, activity.cmt_face.getId());
		pa.addRule(RelativeLayout.LEFT_OF, activity.btn_addCmt.getId());
		int padding = OtherToolsUtil.dip2px(mContext, 10);
		pa.leftMargin = padding;
		activity.sport_info_et.setLayoutParams(pa);
		activity.sport_info_et.setPadding(padding, OtherToolsUtil.dip2px(mContext, 4), OtherToolsUtil.dip2px(mContext, 5), OtherToolsUtil.dip2px(mContext, 5));
		activity.sport_info_et.setMinimumHeight(etHighSize);
	}
	
	// 提交评论到服务器，失败时保存以便重发
	public void addCmt()
	{
		// Sends activity.cmtEntity. On SUCCESS it deletes this post's draft, clears the retry flag
		// and empties the failure table. If the comment belongs to the shown post, it stores the
		// server id, replaces list entry 0, and starts a fresh empty entity. A non-SUCCESS result
		// or a failed request stores the entity as the only failure entry and sets the flag to
		// "1", so the next load resends it.
		SportQSportInfoAPI.getInstance(mContext).getSi_ax(activity.cmtEntity, new SportQApiCallBack.AddNewCommentListener()
		{
			@Override
			public void reqSuccess(AddCmtHandler.AddCmtResult jsonResult)
			{
				try
				{
					DialogUtil.getInstance().closeDialog();
					if (jsonResult != null && jsonResult.getResult() != null && "SUCCESS".equals(jsonResult.getResult()))
					{
						activity.savaCmtTextDaoImp.getDeleteBySptCmtId(activity.cmtEntity.getSptInfoId());
						SharePreferenceUtil.putSptCmtFlag(mContext, "");
						activity.cmtFailDaoImp.deleteAll();
						if (activity.mains != null && activity.mains.getsInfId() != null && activity.mains.getsInfId().equals(activity.cmtEntity.getSptInfoId()))
						{
							activity.cmtEntity.setCommentId(String.valueOf(jsonResult.getCommentId()));
							if (!TextUtils.isEmpty(activity.cmtEntity.getCmtContent()))
							{
								// Entry 0 is replaced because addCmtLevmsg and the retry path both
								// insert the comment at the top. A non-empty content means it was
								// inserted, so the list is not empty.
								activity.cmtLevmsgList.set(0, activity.cmtEntity);
								activity.adapter.notifyDataSetChanged();
							}
							activity.cmtEntity = new CmtEntity();
						}
						InformationCollectionUtils.readyStrToCollent01("p.c.cmt.s", "s.p.social.post");
					}
					else
					{
						// 发送失败
						SharePreferenceUtil.putSptCmtFlag(mContext, "1");
						activity.cmtFailDaoImp.deleteAll();
						activity.cmtFailDaoImp.insert(activity.cmtEntity);
						InformationCollectionUtils.readyStrToCollent01("p.c.cmt.f", "s.p.social.post");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void reqFail()
			{
				SharePreferenceUtil.putSptCmtFlag(mContext, "1");
				activity.cmtFailDaoImp.deleteAll();
				activity.cmtFailDaoImp.insert(activity.cmtEntity);
			}
		});
	}
	
	// 点击发送评论按钮，submit提交到服务器
	public void addCmtLevmsg(CmtEntity cmtEntity)
	{
		try
		{
			// Text is trimmed first. When the String_length measure, less the length of
			// repEmoji2's result, exceeds 560, mainRep cuts the text at 560. An empty or blank box
			// sends nothing.
			String cmtContent = activity.chat_edittext.getText().toString().trim();
			String content = null;
			int temp = EditTextLimitedUtils.String_length(cmtContent);
			String emoLength = BaseActivity.repEmoji2(cmtContent);
			if (!TextUtils.isEmpty(cmtContent) && (temp - emoLength.length()) > 560)
			{
				content = BaseActivity.mainRep(cmtContent, 560);
			}
			else
			{
				content = cmtContent;
			}
			
			if (!TextUtils.isEmpty(content))
			{
				// Author fields come from the current user. The reply id and reply user id default
				// to "-1" when the adapter holds none. The reply name is set only when non-empty.
				cmtEntity.setUserId(SportQApplication.getInstance().getUserID());
				cmtEntity.setCmtContent(content);
				cmtEntity.setLikeFlg("2");
				cmtEntity.setPrivateCmtFlg("1");
				cmtEntity.setSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				cmtEntity.setCmtUserName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
				cmtEntity.setCmtUserPhoto(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				if (!TextUtils.isEmpty(activity.adapter.getRepiyId()))
				{
					cmtEntity.setCmtReplyId(activity.adapter.getRepiyId());
				}
				else
				{
					cmtEntity.setCmtReplyId("-1");
				}
				if (activity.adapter.getReplyUserId() != null)
				{
					cmtEntity.setReplyUserId(activity.adapter.getReplyUserId());
				}
				else
				{
					cmtEntity.setReplyUserId("-1");
				}
				if (!TextUtils.isEmpty(activity.adapter.getReplyUserName()))
				{
					cmtEntity.setReplyUserName(activity.adapter.getReplyUserName());
				}
				cmtEntity.setCmtTime(DateUtils.getCurrentTime());
				cmtEntity.setSptInfoId(activity.mains.getsInfId());
				// The comment is written to the failure table before any attempt to send,
				// replacing any older entry, so it is kept even if the send never completes.
				activity.cmtFailDaoImp.deleteAll();
				activity.cmtFailDaoImp.insert(cmtEntity);
				if (activity.cmtLevmsgList == null)
				{
					activity.cmtLevmsgList = new ArrayList<CmtEntity>();
				}
				// The at-flag is the text after the keyword "atFlag" inside getLength, so
				// "xatFlag1" gives "1". Without the keyword the whole string is used.
				String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
				if (atFlag != null && !"".equals(atFlag))
				{
					if (atFlag.contains("atFlag"))
					{
						atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6, atFlag.length());
					}
					cmtEntity.setAtFlg(atFlag);
				}
				// 插入到对应位置
				if (!TextUtils.isEmpty(cmtEntity.getCmtContent()))
				{
					activity.cmtLevmsgList.add(0, cmtEntity);
					activity.adapter.notifyDataSetChanged();
				}
				activity.adapter.clearReplyValue();
				activity.mains.setsCmFg("1");
				
				if (CheckClickUtil.getInstance().checkNetwork())
				{
					// addCmt sends activity.cmtEntity, not this parameter. The comment given here
					// reaches the server only when it is that same object.
					getInstance(mContext).addCmt();
				}
				else
				{//发送失败 进行统计
					
					InformationCollectionUtils.readyStrToCollent01("p.c.cmt.f","s.p.social.post");
					
					SharePreferenceUtil.putSptCmtFlag(mContext, "1");
					activity.cmtFailDaoImp.deleteAll();
					activity.cmtFailDaoImp.insert(activity.cmtEntity);
				}
				activity.chat_edittext.setText("");
				activity.chat_edittext.setHint(activity.getResources().getString(R.string.MSG_Q0389));
				// 刷新底部评论内容
				Message msg = new Message();
				// arg1 value 2 asks the activity handler to refresh the bottom comment area;
				// updateView uses 0 and 1 for likes.
				msg.arg1 = 2;
				activity.handler.sendMessage(msg);
				activity.cmt_face.setClickable(true);
				activity.closeKeyboard(activity.chat_edittext);
				activity.expression_linearlayout_cmtn.setVisibility(View.GONE);
				activity.cmt_face.setTextColor(activity.getResources().getColor(R.color.text_color_sg));
				activity.mains.setsCmFg("1");
				getInstance(mContext).checkLikeAndCmtUI();
			}
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "addCmtLevmsg","详情页面添加评论");
			e.printStackTrace();
		}
	}
	
	public void imgOnclick()
	{
		// Every grid tile gets its own listener instance; all of them map the view id to an image
		// index.
		activity.hor_first_img.setOnClickListener(new ImgOnClickListener());
		activity.hor_second_img.setOnClickListener(new ImgOnClickListener());
		activity.hor_thrid_img.setOnClickListener(new ImgOnClickListener());
		activity.hor_fourth_img.setOnClickListener(new ImgOnClickListener());
		activity.ver_first_img.setOnClickListener(new ImgOnClickListener());
		activity.ver_second_img.setOnClickListener(new ImgOnClickListener());
		activity.ver_thrid_img.setOnClickListener(new ImgOnClickListener());
		activity.ver_fourth_img.setOnClickListener(new ImgOnClickListener());
	}

	/**
	 * Maps each tile id to an image index from 0 to 3. The horizontal and vertical grids share the
	 * same indexes, so a tile opens the preview at its position in the post's image list.
	 */
	class ImgOnClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.hor_first_img:
					setOnMainSptImg(0);
					break;
				case R.id.hor_second_img:
					setOnMainSptImg(1);
					break;
				case R.id.hor_thrid_img:
					setOnMainSptImg(2);
					break;
				case R.id.hor_fourth_img:
					setOnMainSptImg(3);
					break;
				case R.id.ver_first_img:
					setOnMainSptImg(0);
					break;
				case R.id.ver_second_img:
					setOnMainSptImg(1);
					break;
				case R.id.ver_thrid_img:
					setOnMainSptImg(2);
					break;
				case R.id.ver_fourth_img:
					setOnMainSptImg(3);
					break;

				default:
					break;
			}
		}
		
	}
	/**
	 * Opens the image preview at the tapped index, under request code 48. The current like list is
	 * copied into the post entity first, so the preview receives it with the entity.
	 */
	private void setOnMainSptImg(int poss)
	{
		if(!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			
			Intent more_img_intent = new Intent(mContext, MainSptImgPreview.class);
			
			more_img_intent.putExtra("mainSptImgList", activity.mains.getLstImg());
			activity.mains.setEntLki(activity.likeEntities);
			more_img_intent.putExtra("com.sportq.entity", activity.mains);
			more_img_intent.putExtra("image.index",String.valueOf(poss));
			((Activity) mContext).startActivityForResult(more_img_intent, 48);
			((Activity) mContext).overridePendingTransition(R.anim.vistor_in, 0);
		}
	}
	
	/**头像点击*/
	private void setOnclickListener()
	{
		// Tapping the avatar opens the post owner's event page through the same guarded path as
		// companion links.
		activity.imgViewIcon.imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inHostEvent(String.valueOf(activity.mains.getsUid()));
			}
		});
	}
	
	
	/**
	 * Acts only on video posts. It stops the player, clears both play flags and restores the play
	 * icon and cover image. A status of "ready" becomes "suspend.video", so a pending local play
	 * or a finished download does not start playback.
	 */
	public void	stopVideo()
	{
		/**停止当前视频并中断正在进行的加载*/
		if(activity.mains != null && "1".equals(activity.mains.getVdFlg()))
		{
			if(activity.mMediaPlayer != null)
			{
				activity.mMediaPlayer.stop();
				activity.playFlag = false;
				activity.videoPlayFlg = false;
				
				/*停止视频是停止旋转动画*/
				activity.video_play.clearAnimation();
				activity.video_play.setImageResource(R.drawable.sport_vd);
				activity.video_play.setVisibility(View.VISIBLE);
				activity.pub_single_img.setVisibility(View.VISIBLE);
			}
			if("ready".equals(SportQApplication.videoPlayMap.get(activity.mains.getsInfId())))
			{
				SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "suspend.video");
				LogUtils.e("中断当前视频的加载", "中断当前视频的加载");
			}
		}
	}
	
	@SuppressLint("NewApi") 
	private void setCheckVideo()
	{
		// Three click setups. A non-video post opens the image preview and drops the surface
		// listener. A video post on 4.0 or higher plays inline while a surface texture exists, and
		// otherwise opens VideoPlayActivity. Older versions always open VideoPlayActivity.
		if(activity.mains != null && !"1".equals(activity.mains.getVdFlg()))
		{
			/*非视频播放为查看大图*/
			activity.pub_single_img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					stopVideo();
					if(!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;

						Intent more_img_intent = new Intent(mContext, MainSptImgPreview.class);
						more_img_intent.putExtra("mainSptImgList", activity.mains.getLstImg());
						more_img_intent.putExtra("com.sportq.entity", activity.mains);
						((Activity)mContext).startActivityForResult(more_img_intent, 48);
						((Activity)mContext).overridePendingTransition(R.anim.vistor_in, 0);
					}
				}
			});
			
			if (activity.strMobileAPIVersion >= 4.0)
			{
				activity.video.setSurfaceTextureListener(null);
			}
		}
		else
		{
			/*视频播放**/
			if(activity.strMobileAPIVersion >= 4.0)
			{
				activity.pub_single_img.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						InformationCollectionUtils.readyStrToCollent01("p.c.spt", "0", activity.mains.getsTpImg(), activity.mains.getsInfId(), "s.p.social.post");

						if(activity.video.getSurfaceTexture() != null)
						{
							// videoPlayFlg blocks a second start from the cover image until the
							// current start clears it. Tapping the video view itself calls
							// videoPlayAction with no such check.
							if(!activity.videoPlayFlg){
								activity.videoPlayFlg = true;
								videoPlayAction();
							}
						}
						else
						{
							if(activity.mains != null)
							{
								if("1".equals(activity.mains.getVdFlg()) && activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying())
								{
									activity.mMediaPlayer.stop();
									activity.playFlag = false;
									activity.videoPlayFlg = false;
									
									/*停止视频是停止旋转动画*/
									activity.video_play.clearAnimation();
									activity.video_play.setImageResource(R.drawable.sport_vd);
									activity.video_play.setVisibility(View.VISIBLE);
									activity.pub_single_img.setVisibility(View.VISIBLE);
								}
								
								Intent intent = new Intent(mContext, VideoPlayActivity.class);
								String strImgUrl = activity.mains.getLstImg().get(0).getBigImg();
								String strVUrl = activity.mains.getVdUrl();
								intent.putExtra("image.url",strImgUrl);
								intent.putExtra("video.url",BaseActivity.checkImg(strVUrl));
								mContext.startActivity(intent);
							}
						}
					}
				});
				
				activity.video.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						InformationCollectionUtils.readyStrToCollent01("p.c.spt", "0", activity.mains.getsTpImg(), activity.mains.getsInfId(), "s.p.social.post");

						if(activity.video.getSurfaceTexture() != null)
						{
							videoPlayAction();
						}
						else
						{
							if(activity.mains != null)
							{
								if("1".equals(activity.mains.getVdFlg()) && activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying())
								{
									activity.mMediaPlayer.stop();
									activity.playFlag = false;
									activity.videoPlayFlg = false;
									
									/*停止视频是停止旋转动画*/
									activity.video_play.clearAnimation();
									activity.video_play.setImageResource(R.drawable.sport_vd);
									activity.video_play.setVisibility(View.VISIBLE);
									activity.pub_single_img.setVisibility(View.VISIBLE);
								}
								
								Intent intent = new Intent(mContext, VideoPlayActivity.class);
								String strImgUrl = activity.mains.getLstImg().get(0).getBigImg();
								String strVUrl = activity.mains.getVdUrl();
								intent.putExtra("image.url",strImgUrl);
								intent.putExtra("video.url",BaseActivity.checkImg(strVUrl));
								mContext.startActivity(intent);
							}
						}
					}
				});
				
				// Registers the surface listener that fills the surface field; inline playback
				// does nothing until that field is set.
				videoOnPlayListener();
			}
			else
			{
				// 跳转到视频播放
				activity.pub_single_img.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						InformationCollectionUtils.readyStrToCollent01("p.c.spt", "0", activity.mains.getsTpImg(), activity.mains.getsInfId(), "s.p.social.post");

						try
						{
							if(activity.mains != null)
							{
								if("1".equals(activity.mains.getVdFlg()))
								{
									if(activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying())
									{
										activity.mMediaPlayer.stop();
										activity.playFlag = false;
										activity.videoPlayFlg = false;
										
										/*停止视频是停止旋转动画*/
										activity.video_play.clearAnimation();
										activity.video_play.setImageResource(R.drawable.sport_vd);
										activity.video_play.setVisibility(View.VISIBLE);
										activity.pub_single_img.setVisibility(View.VISIBLE);
									}
									if("ready".equals(SportQApplication.videoPlayMap.get(activity.mains.getsInfId())))
									{
										SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "suspend.video");
										LogUtils.e("中断当前视频的加载", "中断当前视频的加载");
									}
								}
								
								Intent intent = new Intent(mContext, VideoPlayActivity.class);
								String strImgUrl = activity.mains.getLstImg().get(0).getBigImg();
								String strVUrl = activity.mains.getVdUrl();
								intent.putExtra("image.url",strImgUrl);
								intent.putExtra("video.url",BaseActivity.checkImg(strVUrl));
								mContext.startActivity(intent);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	private void videoPlayAction()
	{
		// A playing video is paused and shows the pause icon. playFlag set to true makes the next
		// call resume with start() instead of preparing the file again.
		if((activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying()))
		{
			activity.video_play.setImageResource(R.drawable.sport_vd_pause);
			activity.video_play.setVisibility(View.VISIBLE);
			activity.mMediaPlayer.pause();
			activity.playFlag = true;
			activity.videoPlayFlg = false;
		}else{
			if(SportQApplication.videoPlayMap == null)
			{
				SportQApplication.videoPlayMap = new HashMap<String, String>();
			}
			// Once more than 30 posts are tracked (31 entries, say), the map is replaced. This
			// post is then marked "ready".
			if(SportQApplication.videoPlayMap.size() > 30)
			{
				SportQApplication.videoPlayMap = new HashMap<String, String>();
				SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "ready");
			}
			else
			{
				String strStatus = SportQApplication.videoPlayMap.get(activity.mains.getsInfId());
				if(strStatus == null || "".equals(strStatus))
				{
					SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "ready");
				}
				String strStatus1 = SportQApplication.videoPlayMap.get(activity.mains.getsInfId());
				LogUtils.e("当前视频播放的状态是：", strStatus1);
			}
			String strVUrl = activity.mains.getVdUrl();
			// Playback needs both a video URL and a surface. Without either, the start guard is
			// released and nothing plays.
			if(strVUrl != null && surface != null)
			{
				videoPlayFromAlbum(BaseActivity.checkImg(strVUrl));
			}else
			{
				activity.videoPlayFlg = false;
			}
		}
	}
	
	private void videoPlayFromAlbum(final String url)
	{
		// Looks for a cached copy whose path contains the last URL segment; for example,
		// ".../a/b.mp4" looks for "b.mp4". A cached file plays locally unless the post is
		// suspended. Otherwise the spinner starts and the video is downloaded.
		String path = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
		String fileUrl = null;
		String urlName = url.substring(url.lastIndexOf("/")+1);
		File file = new File(path);
		if(file != null)
		{
			try
			{
				if(file.exists())
				{
					File[] files = file.listFiles();
					if(files != null && files.length > 0)
					{
						for (File f : files)
						{
							if(f.getPath().contains(urlName))
							{
								fileUrl = f.getAbsolutePath();
								break;
							}
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(fileUrl != null && !"suspend.video".equals(SportQApplication.videoPlayMap.get(activity.mains.getsInfId())))
		{
			LogUtils.e("视频缓存到本地的场合", "视频缓存到本地的场合");
			Surface s = new Surface(surface);
			try
			{
				// After a pause only start() is needed. Otherwise the player is reset and prepared
				// from the cached file, and the cover is hidden 400 ms later.
				if(activity.playFlag)
				{
					AnimUtil.clearControlAnim(activity.video_play, false);
					activity.video.setVisibility(View.VISIBLE);
					activity.mMediaPlayer.start();
					activity.playFlag = false;
				}
				else
				{
					activity.video_play.setImageResource(R.drawable.video_loader);
					AnimUtil.rotateAnim(activity.video_play);
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							activity.pub_single_img.setVisibility(View.INVISIBLE);
							AnimUtil.clearControlAnim(activity.video_play, false);
							activity.video.setVisibility(View.VISIBLE);
							activity.videoPlayFlg = false;
						}
					}, 400);
					
					activity.mMediaPlayer.reset();
					activity.mMediaPlayer.setDataSource(fileUrl);
					activity.mMediaPlayer.setSurface(s);
					activity.mMediaPlayer.prepare();
					activity.mMediaPlayer.start();
				}
				// Marking the post as played keeps stopVideo from treating it as a pending load.
				SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "have.been.play");
				activity.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						if (activity.mMediaPlayer != null)
						{
							activity.mMediaPlayer.stop();
						}
						activity.playFlag = false;
						/*停止视频是停止旋转动画*/
						activity.video_play.setImageResource(R.drawable.sport_vd);
						activity.video_play.setVisibility(View.VISIBLE);
						activity.pub_single_img.setVisibility(View.VISIBLE);
						
					}
				});
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				// A cached file that cannot be read is deleted and the method calls itself again.
				// With the file gone, the second call takes the download path.
				e.printStackTrace();
				// 本地缓存无法播放时删除后重新获取
				if(file != null)
				{
					try
					{
						if(file.exists())
						{
							File[] files = file.listFiles();
							if(files != null && files.length > 0)
							{
								for (File f : files)
								{
									if(f.getPath().contains(urlName))
									{
										f.delete();
										videoPlayFromAlbum(url);
										break;
									}
								}
							}
						}
					} catch (Exception c)
					{
						c.printStackTrace();
					}
				}
			} finally
			{
				// The Surface wrapper created for this call is released on every path, including
				// failures.
				s.release();
			}
		}
		else
		{			
			activity.video_play.setImageResource(R.drawable.video_loader);
			AnimUtil.rotateAnim(activity.video_play);
			downLoadVideo(url);
		}
	}
	

	private void downLoadVideo(final String strUrl)
	{
		LogUtils.e("下载视频", "下载视频");
		// Downloads on a new thread. When the download finishes and the post is not suspended, an
		// uninterrupted thread plays the file on the UI thread. An interrupted thread only shows
		// the video view and marks the post played. A suspended post is marked played without
		// playing.
		loderVideoThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ImageUtils.downLoad(strUrl, new ImageUtils.DownLoadListener()
				{
					@Override
					public void downloadFinish(final String path, int lengthPro)
					{
						if(!"suspend.video".equals(SportQApplication.videoPlayMap.get(activity.mains.getsInfId())))
						{
							/**取消加载的视频 通过当前的线程打断实现*/
							if(!Thread.currentThread().isInterrupted())
							{
								((Activity)mContext).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										videoPlayFromNetwork(path);
									}
								});
							}
							else
							{
								((Activity)mContext).runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										activity.videoPlayFlg = false;
										activity.pub_single_img.setVisibility(View.INVISIBLE);
										AnimUtil.clearControlAnim(activity.video_play, false);
										activity.video.setVisibility(View.VISIBLE);
										SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "have.been.play");
									}
								});
							}
						}
						else
						{
							SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "have.been.play");
						}
					}
				});
			}
		});
		loderVideoThread.start();
	}

	private void videoPlayFromNetwork(String path)
	{
		// Does nothing when no surface is known, so videoPlayFlg keeps its value. prepare() runs
		// synchronously, and the cover is hidden 400 ms after it is scheduled.
		if(surface != null)
		{
			File file = new File(path);
			Surface s = new Surface(surface);
			try
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						activity.pub_single_img.setVisibility(View.INVISIBLE);
						AnimUtil.clearControlAnim(activity.video_play, false);
						activity.video.setVisibility(View.VISIBLE);
					}
				}, 400);
				
				activity.mMediaPlayer.reset();
				activity.mMediaPlayer.setDataSource(file.getAbsolutePath());
				activity.mMediaPlayer.setSurface(s);
				activity.mMediaPlayer.prepare();
				activity.mMediaPlayer.start();
				SportQApplication.videoPlayMap.put(activity.mains.getsInfId(), "have.been.play");
				activity.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						activity.playFlag = false;
						/*停止视频是停止旋转动画*/
						activity.mMediaPlayer.stop();
						activity.video_play.setImageResource(R.drawable.sport_vd);
						activity.video_play.setVisibility(View.VISIBLE);
						activity.pub_single_img.setVisibility(View.VISIBLE);
					}
				});
				activity.videoPlayFlg = false;
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				s.release();
			}
		}
	}

	private void videoOnPlayListener()
	{
		// The surface is captured when it becomes available, but only for video posts, where the
		// view is also made a square of the display width. It is captured again on every frame
		// update.
		activity.video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
		{
			@Override
			public void onSurfaceTextureUpdated(final SurfaceTexture mSurface)
			{
				surface = mSurface;
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
			{
				
			}

			// Returning false tells the TextureView not to release the SurfaceTexture itself when
			// it is destroyed.
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
			{
				return false;
			}

			@Override
			public void onSurfaceTextureAvailable(final SurfaceTexture mSurface, int width, int height)
			{
				/**视频区域设为屏幕宽度的正方形*/
				if(activity.mains != null && "1".equals(activity.mains.getVdFlg()))
				{
					int vWidth = SportQApplication.displayWidth;
					FrameLayout.LayoutParams frl = new FrameLayout.LayoutParams(vWidth, vWidth);
					activity.video.setLayoutParams(frl);
					LogUtils.e("回调setSurfaceTextureListener ", "回调setSurfaceTextureListener " + String.valueOf(0));
					surface = mSurface;
				}
			}
		});
	}
	
	/**点赞头像列表*/
	public void setLikeListIcon(ArrayList<LikeImageEntity> likeEntities, final MainEntity entity , LinearLayout add_like_layout, String mainFlag, LinearLayout like_and_cmt_layout)
	{
		// Draws at most 8 avatars, at indexes 0 to 7. With fewer than 8 likes, each avatar has a
		// fixed size and the marginPx gap, and the first one gets a 5dp left margin. With 8 or
		// more, the avatars share the row by equal weight, with 2dp at the first and seventh slot.
		// An empty or null list hides the row.
		if(likeEntities != null && likeEntities.size()>0)
		{
			add_like_layout.setVisibility(View.VISIBLE);
			add_like_layout.removeAllViews();
			for(int i=0;i<likeEntities.size(); i++)
			{				
				if(!StringUtils.isNull(mainFlag))
				{
					if(i == 9)
					{
						break;
					}
				}
				if(i < 8)
				{
					/*计算点赞区域的大小*/
					final MainImageView iv = new MainImageView(mContext);
					if(likeEntities.size() < 8)
					{
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
						llp.setMargins(0, 0, marginPx, 0);
						if(i == 0)
						{
							llp.setMargins(OtherToolsUtil.dip2px(mContext, 5), 0, marginPx, 0);
						}
						add_like_layout.addView(iv, llp);
					}
					else
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
						params.weight =1;
						if(i == 0)
						{
							params.setMargins(OtherToolsUtil.dip2px(mContext, 2), 0, 0, 0);
						}
						else if(i == 6)
						{
							params.setMargins(0, 0, OtherToolsUtil.dip2px(mContext, 2), 0);
						}
						iv.setLayoutParams(params);
						add_like_layout.addView(iv);
					}
					
					/*第8个位置显示数字点赞*/
					if(i == 7)
					{
						TextView likeBtn = new TextView(mContext);
						likeBtn.setText(String.valueOf(entity.getsLn()));
						
						likeBtn.setGravity(Gravity.CENTER);
						likeBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
						likeBtn.setBackgroundResource(R.drawable.main_more_btn);
						//点赞列表拉宽
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize+(int)(viewSize/1.5f), viewSize);
						params.gravity = Gravity.CENTER;
						params.leftMargin = OtherToolsUtil.dip2px(mContext, 5);
						params.rightMargin = OtherToolsUtil.dip2px(mContext, 5);
						add_like_layout.addView(likeBtn, params);
						likeBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								//跳转点赞列表
								Intent intent = new Intent(mContext, LikeListActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("string", entity.getsInfId());
								bundle.putString("likeC", String.valueOf(entity.getsLn()));
								intent.putExtras(bundle);
								mContext.startActivity(intent);
								MoveWays.getInstance(mContext).In();
							}
						});
					}
					
					// Each avatar loads its photo through SportQueue, and a tap opens that user's
					// event page.
					final String photoUrl = likeEntities.get(i).getStrSI();
					final String userId = likeEntities.get(i).getStrUid();
					SportQueue.getInstance().loadIconImageView(photoUrl, iv);
					iv.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							//跳转个人事件
							inHostEvent(userId);
						}
					});
				}
			}
		}
		else
		{
			add_like_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 超过一天时清除保存的评论草稿
	 */
	@SuppressLint("SimpleDateFormat") 
	public void deleteCache()
	{
		//清空缓存
		String strOldExitTime = SharePreferenceUtil.getCmtTime(mContext);
		// A stored time more than 86400 seconds (one day) old clears every saved draft. For
		// example, 25 hours gives 90000 s, which purges. The stored time is then written back with
		// the same old value. A null or empty value is also written back unchanged.
		if(!"".equals(strOldExitTime) && strOldExitTime != null){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try
			{
				Date oldExitTime = format.parse(strOldExitTime);
				if((new Date().getTime() - oldExitTime.getTime()) / 1000 > 86400) {
					activity.savaCmtTextDaoImp.deleteAllData();
					SharePreferenceUtil.putCmtTime(mContext, strOldExitTime);
				}
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}else{
			SharePreferenceUtil.putCmtTime(mContext, strOldExitTime);
		}
	}
	
	public void inWebLink(String url)
	{
		// Opens the link page with the raw URL, blocked by the shared click flag like the other
		// navigation methods.
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			
			Intent intent=new Intent(mContext,WebUrlActivity.class);
			intent.putExtra("webUrl", url);
			((Activity) mContext).startActivity(intent);
			((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
		}
	}

	public void inNewSite(String placeCode, String location)
	{
		// Opens the place page with the place name and code, under the same click flag.
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			
			Intent placeIntent = new Intent(mContext, PlaceDetailsActivity.class);
			placeIntent.putExtra("placeName", location);// 场所名称 location
			placeIntent.putExtra("placeCode", placeCode);// 场所场所代号
			((Activity) mContext).startActivity(placeIntent);
			((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}
	
	// 被删除的弹框
	public void showDeleteDialog()
	{
		// The dialog cannot be cancelled, so the only way out is the button, which finishes the
		// activity and then calls whenFinish.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("你访问的页面已被删除");
		builder.setNegativeButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				activity.finish();
				activity.whenFinish();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * Span used for every link in the content text. A click runs the stored listener and then sets
	 * NewSptInfoActivity.clickFlag to false. The flag "0" draws in text_color_b and any other
	 * value in text_color_s; every span in this class passes "1". Underlines are removed.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener
	{
		private final View.OnClickListener mListener;
		private final String colorFlag;
		public Clickable(View.OnClickListener l,String flag)
		{
			mListener = l;
			colorFlag = flag;
		}
		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			if(colorFlag != null && "0".equals(colorFlag))
			{
				//标记为0时使用另一种颜色
				ds.setColor(mContext.getResources().getColor(R.color.text_color_b));
			}
			else
			{
				ds.setColor(mContext.getResources().getColor(R.color.text_color_s));
			}
			ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View v)
		{
			mListener.onClick(v);
			NewSptInfoActivity.clickFlag = false;
		}
	}
}
