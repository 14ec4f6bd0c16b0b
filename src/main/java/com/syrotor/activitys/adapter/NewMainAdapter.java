package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.IndividualListView;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.service.ChatWebSocket;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.activitys.subject.VideoPlayActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.imp.SptInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.ExposeEventHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.SlowGallery;
import com.syrotor.widget.TabView1;
import com.syrotor.widget.mainlistview.UserDefineMainListView;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 运动主页的adapter
 * **/
@SuppressLint({ "HandlerLeak", "NewApi", "UseSparseArrays" })
public class NewMainAdapter extends BaseAdapter {
	
	// Cast to Activity throughout, for starting screens, transitions and runOnUiThread. The
	// adapter therefore has to be built with an Activity context, because any other Context fails
	// at the first such cast.
	private Context mContext;
	// Bottom buttons of the share sheet: button1 closes it and button2 reports or deletes the
	// post. Both are looked up again each time showShareDialog builds a dialog.
	private Button button1, button2;
	// Backing rows. Every listener captures a position and indexes this list when it is clicked,
	// and the delete paths remove from it in place. A position captured before a removal can
	// therefore point at a different row until the next getView rebinds it.
	private ArrayList<MainPgDateEntity> mainPgEntities;
	// Images of the row currently being bound. setPubImgCheck assigns it and singleImgOccasion,
	// called from there, reads it, so it only has meaning within one bind.
	private ArrayList<ImageEntity> imgList; // 发布的图片列表
	// Built once in initData from the screen width and shared by every gallery row. setPubImgCheck
	// adds its centering rules to these same objects on each bind.
	private RelativeLayout.LayoutParams params01, params02;
	// strContent holds the typed report text until ExposeUserThread sends it. shareImgUrl holds
	// the first image of the post whose share sheet was opened last, and the Weibo image path
	// reads it.
	private String strContent, shareImgUrl;
	// Downloads and cache lookups use dirName plus the last path segment of the video URL, so two
	// URLs that end in the same file name map to one local file.
	private String dirName; // 视频文件存放在本地的目录
	private ImageView operateExecuteIcon01, operateExecuteIcon02;
	private File shareImgFile = null;
	private QQAuth mQQAuth;
	private QQShare mQQShare = null;
	// Output of setUserPubContent for the row being bound, read by the image setters right after.
	// Null tells them to hide the text block.
	private SpannableString spannableString = null;
	// Read once when the adapter is created; avatar, dialog, gallery and video sizes are all
	// derived from it.
	private final int scrWidth = SportQApplication.displayWidth;
	// Only the newest download thread is kept. Starting another one replaces the reference, and
	// interrupt() is the only stop signal the adapter sends it.
	private Thread loderVideoThread; // 视频下载线程
	// Runs on the thread that constructs the adapter. Type 1 clears the cached share image file
	// and shows the toast. Type 2 clears it and shows the failure toast.
	protected Handler shareHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bData = msg.getData();
				switch (bData.getInt("type")) {// 分享到新浪微博
				case 1:
					shareImgFile = null;
					CustomToast.makeToast(mContext, "分享成功");
					break;
				case 2:
					shareImgFile = null;
					CustomToast.makeToast(mContext, "分享失败");
					break;
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "NewMainAdapter", "shareHandler");
			}
			super.handleMessage(msg);
		}
	};
	// Current share sheet, shared with DialogOnKeyListener so the back key closes this same
	// instance.
	private Dialog dialog;
	// Weibo access token. It is read at construction and read again before each Weibo share, so a
	// fresh authorization is picked up.
	private Oauth2AccessToken token;
	// Set when the share sheet opens and cleared only when its exit animation ends, so a second
	// tap on the more button cannot stack another sheet.
	private boolean showShareDialogFlg = false;
	// Replaced on each Weibo authorization attempt made from shareToSinaAction.
	public SsoHandler mSsoHandler;
	private RelativeLayout share_layout;
	// Pages of the share ViewPager, rebuilt by initViewPager for every dialog. The click wiring in
	// showShareDialog reads only page 0.
	private List<View> listViews = null;
	// Created by creatProgressDialog; the Weibo authorization callbacks dismiss it if it is
	// showing.
	private Dialog opeExecuteDialog;
	private TextView operateExecuteText;
	private SptInfoDaoImp sptInfoDB;
	// Stays at -1.0 when the version string cannot be read. That selects the old layout, no
	// TextureView and the full-screen VideoPlayActivity path, because every video branch tests for
	// at least 4.0.
	private double strMobileAPIVersion = -1.0; // 系统版本号
	private MediaPlayer mMediaPlayer; // 播放器
	// Set to the row position when inline playback starts or resumes, and back to -1 on pause.
	// Exposed through getCurrentPlayIndex and setCurrentPlayIndex.
	private int currentPlayIndex = -1; // 当前索引在列表的位置
	private String selfurl,selfSex;
	// Static, so one value is shared by every adapter instance. Click handlers set it just before
	// goComment opens the detail screen: true for text, header and video taps, false for the
	// comment button on non-video rows.
	public static boolean codeFlag = false;
	// Static and shared. Clickable.onClick clears it after a span tap, and the two text-block
	// click handlers call goComment only while it is true. This class only ever clears it.
	public static boolean clickFlag = true;
	// Last video state written by any row. The download callback tests this field, not vPlayMap,
	// to decide whether a finished download should still play.
	private String strVPlayFLg = null;
	// Per-position inline video state. "rest" is idle, "ready" means tapped and loading, and
	// "play" and "pause" follow the player. checkVideoStatus seeds "rest" for every bound
	// position, and the completion, error and reset paths set "rest" again.
	private HashMap<Integer, String> vPlayMap = new HashMap<Integer, String>();
	// Holds at most two entries, because videoPlayFromAlbum only adds while the size is under two.
	// It is paired with iBufferList, which keeps the same positions in the order they were added.
	private HashMap<Integer, String> vBufferMap = new HashMap<Integer, String>(); // 正在缓冲的视频地址
	private ArrayList<Integer> iBufferList = new ArrayList<Integer>(); // 正在缓冲的视频下标
	// Latest SurfaceTexture seen for each position, filled by the TextureView listener and by
	// videoPlayAction. Inline playback starts only when an entry exists for the tapped position.
	private HashMap<Integer, SurfaceTexture> surfMap = new HashMap<Integer, SurfaceTexture>();
	private boolean touchFlag = false; // 用于判断有没有滑动
	// Fetched again on every getView and used by inTopic, so a topic tap depends on at least one
	// bind having happened.
	private SptTpcInfoDaoImp sptTpcInfoDao;
	// Starts as the constructor's list and is overwritten by the stored topics of whichever post
	// inTopic last looked up.
	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();
	// initData sets at most one of listView and hcListView, depending on which constructor was
	// used. The visible-row walks use it to map child views back to positions, and video clicks
	// use it to choose which refresh flag to check.
	private UserDefineMainListView listView = null;
	private IndividualListView hcListView = null;
	// Assigned in setPubSptInfoStatus, so the resend and delete dialogs rely on a row having been
	// bound before they run.
	private IssueDao issDb;
	private MainPgDateEntity entityBtn = null;
	// The feed constructor's strJumpFlg. After a successful server delete, "mainJump" removes the
	// post from the local database, and any other value hands the id to hostEventsActivity.
	private String deleteFlg;
	private TextureView vdView; // 正在播放视频的View
    // Set only by the host-page constructor and null in the feed form. The spacer logic in
    // setUserPubInfo tests for null before using it.
    private HostEventsActivity hostEventsActivity;
    // WeChat message and web-page object of the last WeChat share, rebuilt on every shareToWeiChat
    // call.
    private WXMediaMessage localWXMediaMessage; 
    private WXWebpageObject localWXWebpageObject;
    // WeChat API handle, created and registered again on each WeChat share.
    private IWXAPI wx_api;
    
	// Feed form. Rows are found through the tab's list view, and strJumpFlg steers what happens
	// after a delete. With selfSex left null, the pending-send banner can appear on row 0 and
	// avatar taps open profiles.
	public NewMainAdapter(Context context, ArrayList<MainPgDateEntity> mainPgEntities,
			String strJumpFlg, TabView1 view, ArrayList<TopicEntity> tompic) {
		initData(context, mainPgEntities, strJumpFlg, view, tompic, null, null,null);
	}
	
	// Host-page form. Rows are found through the activity's list view, and deleteFlg stays null,
	// so a successful delete is reported to the activity. A non-null selfSex hides the
	// pending-send banner, and avatar taps act only when selfurl or selfSex is null.
	public NewMainAdapter(Context context, ArrayList<MainPgDateEntity> mainPgEntities,
			String selfurl, String selfSex, HostEventsActivity ac, ArrayList<TopicEntity> tompic) {
		initData(context, mainPgEntities, null, null, tompic, selfurl, selfSex,ac);
	}
	
	// Lets the owner clear the swipe flag that the gallery touch listener sets on ACTION_MOVE.
	public void setTouchFlag(boolean touchFlag) {
		this.touchFlag = touchFlag;
	}

	/**
	 * 获取主页运动信息的个数
	 */
	@Override
	public int getCount() {
		// Read straight from the backing list, so rows removed by the delete paths disappear once
		// notifyDataSetChanged runs.
		return mainPgEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mainPgEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever rows are removed.
		return position;
	}

	/**
	 * 加载加载的item
	 * **/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Paired with Trace.timeLog at the end to record how long one bind takes.
		long startTime = Trace.currentTimeMillis();
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout depends on the parsed Android version. Only the 4.0+ branch gets a
			// TextureView, since initControlId looks up the video view under the same test.
			if (strMobileAPIVersion >= 4.0) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_main_item, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_main_item_oldapi, null);
			}
			// 处理view的布局，控件ID
			initControlId(convertView, holder, position);
			// Holders are created only for fresh views; recycled views bring theirs back through
			// the tag. Every setter below must therefore reset any view it may have changed for a
			// previous row.
			convertView.setTag(holder); // 将Holder存储到convertView
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// One try covers the whole chain. An exception in any setter leaves the remaining parts of
		// the row showing whatever the recycled view held before.
		try {
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			// Order matters below: setUserPubContent fills spannableString before setPubImgCheck
			// reads it. checkVideoStatus also seeds the video state before setHolder's listeners
			// look it up.
			MainPgDateEntity entity = mainPgEntities.get(position);
			
			//用于检测存储的取消状态码是否存在
			checkVideoStatus(position);
			//设置發送中运动信息状态
			setPubSptInfoStatus(holder, position);
			//设置发送者的个人信息
			setUserPubInfo(holder, entity, position);
			//设置发送者的发布内容
			setUserPubContent(position, entity);
			// 图片的处理
			setPubImgCheck(holder, entity, position);
			//设置操作按钮的初始信息
			setCmtAndLikeInfo(holder, entity, position);
			//加载发布信息中的运动类型
			loadPubSptType(entity, holder);
			//设置控件的监听事件
			setHolder(position, convertView, holder);
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter");
		}
		Trace.timeLog("NewMainAdapter", "getView", startTime);
		return convertView;
	}
	
	/**
	 * 是否存在状态码
	 * @param position
	 */
	private void checkVideoStatus(int position){
		// A local that shadows the field. Only a missing or empty state is replaced, so a paused
		// row keeps "pause" when it is scrolled away and bound again.
		String strVPlayFLg = vPlayMap.get(position);
		if (strVPlayFLg == null || "".equals(strVPlayFLg)) {
			vPlayMap.put(position, "rest");
		}
	}
	
	/**
	 * 判断是否在发送的运动信息
	 * @param holder
	 * @param position
	 */
	private void setPubSptInfoStatus(ViewHolder holder, int position){
		// Pending-publish record, also kept in issDb for the resend and delete dialogs.
		issDb = DaoSession.getInstance().getIssueDao();
		Issue isEntity = issDb.getIssueEntity(issDb);
		// The banner is only for row 0 in the feed form (selfSex null). It needs both the pending
		// record and a local post stored under message id "-1". Issue flag "1" shows the
		// in-progress label, "2" shows the failed-send label that invites a resend tap, and
		// anything else hides the banner.
		if (position == 0 && selfSex == null) {
			MainPgDateEntity entityDB = sptInfoDB.getMainInfoByMsgId("-1");
			if (isEntity != null && "1".equals(isEntity.getIssueFlg()) && entityDB != null) {
				holder.no_click.setVisibility(View.VISIBLE);
				holder.again_send_btn.setVisibility(View.VISIBLE);
				holder.again_send_btn.setText("发送中...");
			} else if (isEntity != null && "2".equals(isEntity.getIssueFlg())&& entityDB != null) {
				holder.no_click.setVisibility(View.VISIBLE);
				holder.again_send_btn.setVisibility(View.VISIBLE);
				holder.again_send_btn.setText("发送失败，点击重发");
			} else {
				// Hidden explicitly in both else branches, because a recycled view, or row 0 after
				// the pending post is gone, may still show the banner from an earlier bind.
				holder.no_click.setVisibility(View.GONE);
				holder.again_send_btn.setVisibility(View.GONE);
			}
		} else {
			holder.no_click.setVisibility(View.GONE);
			holder.again_send_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置用户个人的头像
	 * **/
	private void setUserPubInfo(ViewHolder holder, MainPgDateEntity entity, final int position){
		// Avatar width is a tenth of the screen, e.g. 108 px on a 1080 px wide display. The last
		// argument is 15 dp converted to pixels.
		int userIconWidth = (int) (scrWidth * 0.1);
		String strUrl = entity.getUserPhotoUrl();
		holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), userIconWidth, strUrl, DpTransferPxUtils.dip2px(mContext, 15));
		// Avatar taps act only when selfurl or selfSex is null. They stop inline playback, then
		// open the profile of the row's user with relationFlag "5", guarded by the shared click
		// flag.
		holder.imgViewIcon.imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if (selfurl == null||selfSex == null) {
						if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop();
						}
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent idIntent = new Intent(mContext, HostEventsActivity.class);
						idIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle extra = new Bundle();
						extra.putString("userid",String.valueOf(mainPgEntities.get(position).getUserId()));
						extra.putString("relationFlag", "5");
						idIntent.putExtras(extra);
						mContext.startActivity(idIntent);
						((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
					  }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});
		holder.user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
		// The position is stored as the tag of the user name view. The visible-row walks parse it
		// back with Integer.valueOf to match child views to rows, so it must stay a plain
		// position.
		holder.user_name.setTag(position);
		if(entity.getInputDate()!=null){
			// The 'T' between date and time is replaced by a space before DateUtils formats it. An
			// empty result leaves the old text on a recycled view.
			String strPubTime=DateUtils.formatTimen(entity.getInputDate().replace("T", " "));
			if(strPubTime!=null&&!"".equals(strPubTime)){
				holder.pubDateLoaction.setText(strPubTime);
			}
		}
		String pubCity=entity.getPubCity();
		holder.location_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		holder.location_icon.setText(String.valueOf(SportQApplication.charArry[0]));
		// The city shows only when it is set and is not the unknown marker. Every occurrence of
		// the city suffix character is removed, so "X市" shows as "X". Otherwise the icon and name
		// are hidden, and the name gets a placeholder.
		if(pubCity!=null&&!"".equals(pubCity)&&!"未知".equals(pubCity)){
			if(pubCity.contains("市")){
				pubCity=pubCity.replace("市","");
			}
			holder.location_name.setText(pubCity);
			holder.location_icon.setVisibility(View.VISIBLE);
			holder.location_name.setVisibility(View.VISIBLE);
		}else{
			holder.location_name.setVisibility(View.GONE);
			holder.location_icon.setVisibility(View.GONE);
			holder.location_name.setText("未知城市");
		}
		
		//私密标识的显示
		if("1".equals(entity.getPrivateFlag())){
			// Privacy flag "1" shows glyph 9 of the icon font. "2" hides it with INVISIBLE so the
			// header keeps its spacing, and any other value leaves the recycled view as it was.
			holder.private_flg_text.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.private_flg_text.setText(String.valueOf(SportQApplication.charArry[9]));
			holder.private_flg_text.setVisibility(View.VISIBLE);
		}else if("2".equals(entity.getPrivateFlag())){
			holder.private_flg_text.setVisibility(View.INVISIBLE);
		}
		
		//显示数据来源
		if((entity.getdSrc()!=null&&"3".equals(entity.getdSrc()))||(entity.getSportType()!=null&&entity.getSportType().contains("-3"))){//咕咚
			holder.main_publish_content_cd.setVisibility(View.VISIBLE);
			holder.main_publish_content_cd.setText("数据来自咕咚");
		}else if((entity.getdSrc()!=null&&"5".equals(entity.getdSrc()))||(entity.getSportType()!=null&&entity.getSportType().contains("-5"))){//strava
			holder.main_publish_content_cd.setVisibility(View.VISIBLE);
			holder.main_publish_content_cd.setText("数据来自Strava");
		}else if((entity.getdSrc()!=null&&"6".equals(entity.getdSrc()))||(entity.getSportType()!=null&&entity.getSportType().contains("-6"))){//RunKeeper
			holder.main_publish_content_cd.setVisibility(View.VISIBLE);
			holder.main_publish_content_cd.setText("数据来自RunKeeper");
		}else{
			holder.main_publish_content_cd.setVisibility(View.GONE);
		}
		
		//设置分隔视图
		if(hostEventsActivity != null && hostEventsActivity.spaceViewFlag){
			if (position == mainPgEntities.size()-1) {
				holder.space.setVisibility(View.VISIBLE);
			}else{
				holder.space.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置用户发送的说说的内容
	 * **/
	private void setUserPubContent(final int position,MainPgDateEntity entity) {
		try {
			// Text comes from toStringInfo2. Anything over 123 characters is passed to
			// BaseActivity.mainRep with 123 as the limit.
			String withandlocStr = mainPgEntities.get(position).toStringInfo2();
			if (withandlocStr != null&& !"".equals(withandlocStr)) {
				if (withandlocStr.length() > 123) {
					withandlocStr = BaseActivity.mainRep(withandlocStr, 123);
				}
				// Assigned to the shared field, which setPubImgCheck reads after this method
				// returns; every span below is added to this object.
				spannableString = new SpannableString(withandlocStr);
				int start;
				int end;
				
				// Working copy of the text. URLs are replaced inside it, and the topic search
				// later runs on it, so its offsets match the rebuilt spannable.
				StringBuilder sb = new StringBuilder(withandlocStr);
				//数据来源为4时，把内容中的网址替换为可点击的图标
				if (entity.getdSrc()!=null&&"4".equals(entity.getdSrc())) {
					// For source "4", each matched URL is cut out of sb and replaced by icon glyph
					// 78, and the glyph's index is recorded. E.g. a 13-character URL starting at
					// index 3 becomes one glyph at index 3, and the text after it moves left by
					// 12. indexOf on the edited copy finds the first copy not yet replaced, so the
					// same URL twice gets two glyphs.
					Pattern pattern1 = Pattern.compile("(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");  
					Matcher matcher1 = pattern1.matcher(withandlocStr);  
					ArrayList<Integer> list = new ArrayList<Integer>();
					final ArrayList<String> urlList = new ArrayList<String>();
					while (matcher1.find()){
						String emo = matcher1.group();
						if (emo!=null&&!"".equals(emo)) {
							start = sb.indexOf(emo);
							end = start+emo.length();
							sb.delete(start, end);
							sb.insert(start, String.valueOf(SportQApplication.charArry[78]));	
							list.add(start);
							urlList.add(emo);
							spannableString = new SpannableString(sb);
						}
					}
					// Each recorded index gets a one-character Clickable that opens its URL in
					// WebUrlActivity. If index+1 runs past the end, the span is clamped to the
					// text end; an index past the end gets no span.
					if (list.size()>0) {
						spannableString = new SpannableString(sb);
						for (int i = 0; i < list.size(); i++) {
							final String url = urlList.get(i);
							if (list.get(i)+1<=spannableString.length()) {
								spannableString.setSpan(new Clickable(new OnClickListener() {

									@Override
									public void onClick(View v) {
										inWebLink(url);
									}
								}), list.get(i), list.get(i)+1,
										Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
							}else if(list.get(i)<=spannableString.length()){
								spannableString.setSpan(new Clickable(new OnClickListener() {

									@Override
									public void onClick(View v) {
										inWebLink(url);
									}
								}), list.get(i),spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
							}
						}
						
					}
				}
				// 判断是否有好友
				ArrayList<int[]> arrayList = mainPgEntities.get(position).getStrIndexList();
				final ArrayList<String> withFriends = mainPgEntities.get(position).getWithFriends();
				// Highlight ranges are {start, end} pairs. The first range becomes a place link
				// only when a place code is set and there are no friends; otherwise it is just
				// colored. The last range becomes a place link when a place code is set. Every
				// other range links to friend i, counted over those ranges only. E.g. three ranges
				// with a place and one friend: the first is colored, the second links friend 0 and
				// the third opens the place.
				if (arrayList != null && arrayList.size() > 0) {
					int i = 0;
					for (int[] is : arrayList) {
						if (is == arrayList.get(0)) {
							if (mainPgEntities.get(position).getPlaceCd() != null&& !"".equals(mainPgEntities.get(position).getPlaceCd())&& withFriends.size() == 0) {
								// 出现">"的地方设置
								if (is[1] <= spannableString.length()) {
									spannableString.setSpan(
																											new Clickable(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											inNewSite(position);
										}
									}), is[0], is[1],Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}else if(is[0] <= spannableString.length()){
									spannableString.setSpan(
											new Clickable(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													inNewSite(position);
												}
											}), is[0], spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}
							} else {
								// Colored only, with no click, and only when the whole range fits
								// in the text.
								if (is[1]<=spannableString.length()) {
									ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_s));
									spannableString.setSpan(foregroundColorSpan, is[0], is[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}
							}
						} else if (is == arrayList.get(arrayList.size() - 1)
								&& mainPgEntities.get(position).getPlaceCd() != null
								&& !"".equals(mainPgEntities.get(position)
										.getPlaceCd())) {
							if (is[1]<=spannableString.length()) {
								spannableString.setSpan(new Clickable(
										new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								inNewSite(position);
							}
						}), is[0], is[1],Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}else if(is[0]<=spannableString.length()){
								spannableString.setSpan(new Clickable(
										new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								inNewSite(position);
							}
						}), is[0], spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
						} else {
							if(withFriends.size()>=i){
								final String friend = withFriends.get(i);
								if (is[1]<=spannableString.length()) {
									spannableString.setSpan(new Clickable(
											new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													inHostEvent(friend);
												}
											}), is[0],is[1],Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}else if(is[0]<=spannableString.length()){
									spannableString.setSpan(new Clickable(
											new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													inHostEvent(friend);
												}
											}), is[0],spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								}
							}
							i++;
						}
					}
				} 
				// No topic spans are added when there is no '#', or when the last '#' is at index
				// 0, which means the only one is the first character.
				if (sb.indexOf("#")==-1||Integer.valueOf(sb.lastIndexOf("#"))==0) {
					return;
				}
				// 给话题标签添加监听事件
				Pattern pattern = Pattern.compile("\\#(.*?)\\#");
				Matcher matcher = pattern.matcher(sb);
				while (matcher.find()) {
					final String topic = matcher.group();
					if ("##".equals(topic)) {
						continue;				
					}
					start = matcher.start();
					end = matcher.end();
					if (end<=spannableString.length()) {
						spannableString.setSpan(new Clickable(
								new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										inTopic(topic,position);
									}
								}), start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}else if(start<=spannableString.length()){
						spannableString.setSpan(new Clickable(
								new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										inTopic(topic,position);
									}
								}), start,spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			} else {
				spannableString = null;
			}

		} catch (Exception e) {
			// Errors are only printed. spannableString keeps whatever was built so far, possibly
			// without all of its spans.
			e.printStackTrace();
		}
		
	}
	
	// Opens the tapped URL in WebUrlActivity. Like every screen opened here, it runs only while
	// the shared click flag is clear and sets the flag first, so a double tap opens one screen.
	private void inWebLink(final String url) {
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			Intent intent = new Intent(mContext, WebUrlActivity.class);
			intent.putExtra("webUrl", url);
			((Activity) mContext).startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
		}
	}

	// Looks up the topics stored for this post. A tapped tag equal to "#" + title + "#" with
	// SptFlg "1" opens the course-topic page with that topic's link, image, title, type and stored
	// label. No match opens the person-topic page with the tapped tag and the post's sport type
	// image.
	private void inTopic(String topic, int position) {
		int topicFalg = 0;
		String sLink = null;
		String sImg = null;
		String sTitle = null;
		String sSptType = null;
		tompicList =sptTpcInfoDao.getSptTpcInfoByMsgId(mainPgEntities.get(position).getSptInfoId());
		if (tompicList != null && tompicList.size() > 0) {
			for (TopicEntity top : tompicList) {
				String tpcLbl = "#" + top.getsLesT()+ "#";
				if (topic.equals(tpcLbl)&& "1".equals(top.getSptFlg())) {
					topicFalg = 1;
					sLink = top.getsLesLnk();
					sImg = top.getsBigImg();
					sTitle = top.getsLesT();
					sSptType = top.getsType();
					topic = top.getTpcLbl();
					break;
				} else {
					topicFalg = 0;
				}
			}
		} else {
			topicFalg = 0;
		}

		if (topicFalg == 0) {
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
		        Intent intent = new Intent(mContext,PersonTpcActivity.class);
		        intent.putExtra("tpcLbl", topic);
		        intent.putExtra("tpcType", mainPgEntities.get(position).getSportTypeImg());
		        ((Activity)mContext).startActivity(intent);
		        ((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				
			}
		} else if (topicFalg == 1) {
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext,TopicFindCourseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("sLink", sLink);
				bundle.putSerializable("sImg", sImg);
				bundle.putSerializable("sTpLbl", topic);
				bundle.putSerializable("sTitle", sTitle);
				bundle.putSerializable("sSptType", sSptType);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
		
	}

	// Opens the tagged friend's profile, with the same relationFlag "5" as the avatar tap.
	private void inHostEvent(final String friend) {
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			Bundle extra = new Bundle();
			extra.putString("userid",friend);
			extra.putString("relationFlag", "5");
			Intent intent = new Intent(mContext,HostEventsActivity.class);
			intent.putExtras(extra);
			((Activity) mContext).startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.roll_up,0);
		}
	}

	// Opens the place page with the post's location name and place code.
	private void inNewSite(int position) {
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			Intent placeIntent = new Intent(mContext,PlaceDetailsActivity.class);
			placeIntent.putExtra("placeName", mainPgEntities.get(position).getLocation());
			placeIntent.putExtra("placeCode", mainPgEntities.get(position).getPlaceCd());
			((Activity) mContext).startActivity(placeIntent);
			((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/**
	 * 处理图片、视频以及课程的公共方法。
	 * **/
	private void setPubImgCheck(ViewHolder holder,MainPgDateEntity entity,int position) {
		try {
			// Sets the shared imgList that singleImgOccasion reads.
			imgList = entity.getUrlEntityList();
			String lesTC = entity.getLesTC();
			// Course posts show a card whose width is the screen minus 40 dp and whose height is
			// 0.403 of that, e.g. 960 × 386 px for a 1080 px screen at density 3. Text goes in the
			// single-image block, or a divider shows when there is no text.
			if (!StringUtils.isNull(lesTC)) {
				int courseW = SportQApplication.displayWidth - DpTransferPxUtils.dip2px(mContext, 40);
				RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW,(int) (courseW * 0.403));
				holder.main_course_img.setLayoutParams(courseParams);
				holder.main_course_layout.setVisibility(View.VISIBLE);
				holder.single_img_item_layout.setVisibility(View.GONE);
				holder.main_course_img.loadFindImg(BaseActivity.checkImg(entity.getLesBI()),courseW,(int) (courseW * 0.403));
				holder.main_course_text.setText(entity.getLesTT() + ": "+ lesTC);
				if (spannableString != null) {
					holder.single_img_spt_info_explain_layout.setVisibility(View.VISIBLE);
					holder.spt_info_explain_layout.setVisibility(View.GONE);
					holder.single_img_spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());
					holder.single_img_spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
					holder.course_view.setVisibility(View.GONE);
				} else {
					holder.course_view.setVisibility(View.VISIBLE);
					holder.single_img_spt_info_explain_layout.setVisibility(View.GONE);
					holder.spt_info_explain_layout.setVisibility(View.GONE);
				}
			} else {
				if (imgList != null && imgList.size() > 0) {
					holder.main_course_layout.setVisibility(View.GONE);
					// 判断是否是视频
					if ("1".equals(entity.getVdFlg())) {//视频状态
						singleImgOccasion(holder, entity, position);
					} else { 
						if (imgList.size() == 1) {// 一张图片的情况下的处理
							singleImgOccasion(holder, entity, position);
						} else {// 多张图片的情况下的处理
							holder.single_img_layout.setVisibility(View.GONE);
							holder.more_img_layout.setVisibility(View.VISIBLE);
							// params01 and params02 are shared across rows, and addRule sets the
							// same rules on them again on every bind.
							params02.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							holder.more_img_spt_info_explain_item_layout.setLayoutParams(params02);
							params01.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							params01.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							holder.pub_more_img.setLayoutParams(params01);
							ArrayList<String> imgUrlList = new ArrayList<String>();
							for (int i = 0; i < imgList.size(); i++) {
								String imgUrl = imgList.get(i).getBigImg();
								// Relative image paths get CVUtil.BASE_IMG_URL prefixed. Empty
								// values, values containing an http scheme and local /storage
								// paths pass unchanged. E.g. "a/b.jpg" becomes the base URL
								// followed by "a/b.jpg".
								if (imgUrl != null&& !"".equals(imgUrl)&& !imgUrl.contains("http://")
										&& !imgUrl.contains("/storage")) {// 判断是空或者带有本地视频的路径，不做修改
									imgUrl = CVUtil.BASE_IMG_URL + imgUrl;
								}
								imgUrlList.add(imgUrl);
							}
							 holder.pub_more_img.setAdapter(new SlowAdapter(mContext, imgUrlList, position));
							// Records whether the user is swiping the gallery, for isTouchFlag.
							// Returning false lets the gallery still handle the gesture.
							holder.pub_more_img.setOnTouchListener(new OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									switch (event.getAction()) {
									case MotionEvent.ACTION_UP:
										touchFlag = false; // 抬起
										break;
									case MotionEvent.ACTION_MOVE:
										touchFlag = true; // 滑动
										break;
									}
									return false;
								}
							});
							if (spannableString != null) {
								holder.single_img_spt_info_explain_layout.setVisibility(View.GONE);
								holder.spt_info_explain_layout.setVisibility(View.VISIBLE);
								holder.spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());
								holder.spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
							} else {
								holder.single_img_spt_info_explain_layout.setVisibility(View.GONE);
								holder.spt_info_explain_layout.setVisibility(View.GONE);
							}
						}
					}
				} else {
					// With no images and no course, text-only posts reuse the single-image text
					// block, and the whole block is hidden when there is no text.
					holder.main_course_layout.setVisibility(View.GONE);
					holder.single_img_item_layout.setVisibility(View.GONE);
					if (spannableString != null) {
						holder.single_img_layout.setVisibility(View.VISIBLE);
						holder.single_img_spt_info_explain_layout.setVisibility(View.VISIBLE);
						holder.single_img_spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());
						holder.single_img_spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
					} else {
						holder.single_img_layout.setVisibility(View.GONE);
					}
					holder.more_img_layout.setVisibility(View.GONE);
					holder.spt_info_explain_layout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 张一张图片的逻辑处理
	 * @param holder
	 * @param entity
	 * @param position
	 */
	private void singleImgOccasion(ViewHolder holder,MainPgDateEntity entity,int position){
		try {
			holder.single_img_item_layout.setVisibility(View.VISIBLE);
			holder.single_img_layout.setVisibility(View.VISIBLE);
			holder.more_img_layout.setVisibility(View.GONE);
			if ("1".equals(entity.getVdFlg())) {//是视频
				Trace.e("该运动信息是 视频", "该运动信息是 视频");
				// Binding a video row interrupts the tracked download thread and drops the
				// reference to it.
				if (loderVideoThread != null && !loderVideoThread.isInterrupted()) {
					loderVideoThread.interrupt();
					loderVideoThread = null;
				}
				// Resets the play icon for a recycled row. The TextureView is only touched on
				// 4.0+, where it exists.
				AnimUtil.clearControlAnim(holder.video_play, true);
				holder.video_play.setImageResource(R.drawable.sport_vd);
				holder.video_play.setVisibility(View.VISIBLE);
				if (strMobileAPIVersion >= 4) {
					holder.video.setVisibility(View.VISIBLE);
				}
			} else {
				holder.video_play.clearAnimation();
				holder.video_play.setVisibility(View.GONE);
				if (strMobileAPIVersion >= 4) {
					holder.video.setVisibility(View.GONE);
				}
			}
			String imgUrl;
			//视频发送中本地图片
			if(imgList.size()==1){
				imgUrl = imgList.get(0).getBigImg();
			}else{
				imgUrl = imgList.get(1).getBigImg();
			}
			if (imgUrl != null && !"".equals(imgUrl)) {
				holder.bendi_img.setVisibility(View.GONE);
				// The stored proportion is parsed as a float and passed to loadMainImage; with no
				// proportion, 0.88 is used. A value that fails to parse is caught below, and the
				// rest of the method is skipped.
				String strProportion = mainPgEntities.get(position).getStrProportion();
				if (strProportion != null && !"".equals(strProportion)) {
					float fsize = Float.parseFloat(strProportion);
					holder.pub_single_img.setVisibility(View.VISIBLE);
					holder.pub_single_img.reset();
					holder.pub_single_img.loadMainImage(imgUrl, fsize);
				} else {
					holder.pub_single_img.setVisibility(View.VISIBLE);
					holder.pub_single_img.reset();
					holder.pub_single_img.loadMainImage(imgUrl, 0.88f);
				}
			}
			if (spannableString != null) {
				holder.single_img_spt_info_explain_layout.setVisibility(View.VISIBLE);
				holder.spt_info_explain_layout.setVisibility(View.GONE);
				holder.single_img_spt_info_explain.setTypeface(SportQApplication.getInstance().getFontFace());
				holder.single_img_spt_info_explain.setText(SmileyParser.getInstance(mContext).addSmileySpans(spannableString));
			} else {
				holder.single_img_spt_info_explain_layout.setVisibility(View.GONE);
				holder.spt_info_explain_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 设置点赞按钮和评论按钮的状态
	 * **/
	private void setCmtAndLikeInfo(ViewHolder holder,MainPgDateEntity entity,final int position) {
		try {
			holder.main_like_btn.setTag(position);
			// Counts of 9999 or more show as "9999", e.g. 12000 shows "9999". Zero or less hides
			// the count with INVISIBLE, so the button row keeps its layout.
			int likeC = entity.getLikeCount();
			if (likeC > 0) {
				holder.main_like_count.setVisibility(View.VISIBLE);
				if (likeC >= 9999) {
					holder.main_like_count.setText("9999");
				} else
					holder.main_like_count.setText(String.valueOf(likeC));
			} else {
				holder.main_like_count.setVisibility(View.INVISIBLE);
			}
			int cmtC = entity.getCmtCount();
			if (cmtC > 0) {
				holder.main_cmt_count.setVisibility(View.VISIBLE);
				if (cmtC >= 9999) {
					holder.main_cmt_count.setText("9999");
				} else
					holder.main_cmt_count.setText(String.valueOf(cmtC));
			} else {
				holder.main_cmt_count.setVisibility(View.INVISIBLE);
			}
			// Any comment flag other than null, empty or "0" draws the comment icon and count in
			// the highlight color.
			String strCmtFlg = entity.getStrCmtFlg();
			holder.main_cmt_img.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.main_cmt_img.setText(String.valueOf(SportQApplication.charArry[5]));
			if (!"0".equals(strCmtFlg) && strCmtFlg != null && !"".equals(strCmtFlg)) {
				holder.main_cmt_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				holder.main_cmt_count.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			} else {
				holder.main_cmt_img.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.main_cmt_count.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			holder.share_hint.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.share_hint.setText(String.valueOf(SportQApplication.charArry[63]));
			// Like flag "0" draws glyph 4 in black and any other value in the highlight color. A
			// null flag leaves the recycled view unchanged.
			if (mainPgEntities.get(position).getLikeFlag() != null) {
				holder.main_like_img.setTypeface(SportQApplication.getInstance().getFontFace());
				if (mainPgEntities.get(position).getLikeFlag().equals("0")) {
					holder.main_like_img.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.main_like_img.setText(String.valueOf(SportQApplication.charArry[4]));
					holder.main_like_count.setTextColor(mContext.getResources().getColor(R.color.black));
				} else {
					holder.main_like_img.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
					holder.main_like_img.setText(String.valueOf(SportQApplication.charArry[4]));
					holder.main_like_count.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 加载发布的运动信息的类型
	 * **/
	private void loadPubSptType(MainPgDateEntity entity, ViewHolder holder) {
		try {
			// The type icon is loaded from assets as sportqtype/<type>.png. A missing asset yields
			// null, and the branches below fall back to B044.png.
			String strSptInfo = entity.toStringInfo1();
			ArrayList<ImageEntity> urlEntityList = entity.getUrlEntityList();
			String strSptType = entity.getSportTypeImg();
			Bitmap temBitmap;
			try {
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + strSptType + ".png", mContext);
			} catch (Exception e) {
				temBitmap = null;
				SportQApplication.reortError(e, "NewMainAdapter", "loadPubSptType()_ImageUtils.getImageFromAssetsFile");
			}
			AlphaAnimation alpha = null;
			// Course posts show neither the info strip nor the lone icon.
			if(!StringUtils.isNull(entity.getLesTC())){//课程的处理
				holder.pub_spt_info_layout.setVisibility(View.GONE);
				holder.only_spt_icon.setVisibility(View.GONE);
			}else{
				if (temBitmap != null) {//根据本地的图片做判断
					// With info text, the strip shows the icon and the text. Without it, the
					// else-if is true only when there are images: only the icon is prepared, with
					// a 2 s fade from full to 10% opacity. With neither, both are hidden.
					if (strSptInfo != null && !"".equals(strSptInfo)) { // 运动信息不为空时的处理:显示运动的过程信息
						holder.pub_spt_info_layout.setVisibility(View.VISIBLE);
						holder.only_spt_icon.clearAnimation();
						holder.only_spt_icon.setVisibility(View.GONE);
						holder.main_publish_type.setImageBitmap(temBitmap);
						holder.main_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
						holder.main_publish_content1.setText(strSptInfo);
					} else if ((strSptInfo != null && !"".equals(strSptInfo)) || (urlEntityList != null && (urlEntityList != null && urlEntityList.size() != 0))) {
						// 运动信息为空时,显示动画
						holder.pub_spt_info_layout.setVisibility(View.GONE);
						holder.only_spt_icon.setVisibility(View.VISIBLE);
						holder.only_spt_icon.setImageBitmap(temBitmap);
						holder.only_spt_icon.clearAnimation();
						alpha = new AlphaAnimation(1, 0.1f);
						alpha.setDuration(2000);
						alpha.setInterpolator(new AccelerateInterpolator());
						holder.only_spt_icon.setAnimation(alpha);
					} else {
						holder.pub_spt_info_layout.setVisibility(View.GONE);
						holder.only_spt_icon.clearAnimation();
						holder.only_spt_icon.setVisibility(View.GONE);
					}
				} else {  //运动信息不为空时的处理:显示运动的过程信息
					if (strSptInfo != null&& !"".equals(strSptInfo)) {
						holder.pub_spt_info_layout.setVisibility(View.VISIBLE);
						holder.only_spt_icon.clearAnimation();
						holder.only_spt_icon.setVisibility(View.GONE);
						// 设置运动的图标
						holder.main_publish_type.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", mContext));
						holder.main_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
						holder.main_publish_content1.setText(strSptInfo);
					}else if((strSptInfo != null && !"".equals(strSptInfo))|| (urlEntityList != null && (urlEntityList != null && urlEntityList.size() != 0))) {
						// 运动信息为空的处理：显示运动动画
						holder.pub_spt_info_layout.setVisibility(View.GONE);
						holder.only_spt_icon.setVisibility(View.VISIBLE);
						holder.only_spt_icon.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", mContext));
						holder.only_spt_icon.clearAnimation();
						alpha = new AlphaAnimation(1, 0.1f);
						alpha.setDuration(2000);
						alpha.setInterpolator(new AccelerateInterpolator());
						holder.only_spt_icon.setAnimation(alpha);
					} else {
						holder.pub_spt_info_layout.setVisibility(View.GONE);
						holder.only_spt_icon.clearAnimation();
						holder.only_spt_icon.setVisibility(View.GONE);
					}
				}
			}
			// When the fade was prepared, the lone icon ends up INVISIBLE, so it keeps its space
			// but is not drawn.
			if (alpha != null)
				holder.only_spt_icon.setVisibility(View.INVISIBLE);
			
			// 10 dp of padding on each side. The top padding drops to zero for posts with info
			// text, no images and a non-null toStringInfo2, e.g. density 3 gives 30 px on the
			// remaining sides.
			int padvalue = DpTransferPxUtils.dip2px(mContext, 10);
			if (strSptInfo != null&& !"".equals(strSptInfo)&& (urlEntityList == null || (urlEntityList != null && urlEntityList.size() == 0))&& entity.toStringInfo2() != null) {
				holder.single_img_spt_info_explain_layout.setPadding(padvalue,0, padvalue, padvalue);
			} else {
				holder.single_img_spt_info_explain_layout.setPadding(padvalue, padvalue, padvalue, padvalue);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter");
		}
	}

	/**
	 * 获取运动时刻发布时间
	 * **/
	public String mainSptInfoFormatTime(String formatTime) {
		// Turns the date part before 'T' into " Y.M.D" with a leading space. Month and day go
		// through parseInt, which drops leading zeros, so "03" prints as "3". On a parse error it
		// falls back to the first ten characters of the input.
		String s;
		try {
			String temp[] = formatTime.split("T")[0].split("-");
			int mo = Integer.parseInt(temp[1]);
			int day = Integer.parseInt(temp[2]);
			String s1 = " " + temp[0] + "." + mo + "." + day;
			s = "" + s1;
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter", "主页--热门---个人主页发布时间的format");
			s = formatTime.substring(0, 10);
		}
		return s;
	}

	/**
	 * 设置各控件的事件监听
	 * @param position
	 * @param view
	 * @param holder
	 */
	private void setHolder(final int position, final View view, final ViewHolder holder) {
		// The course card opens the course page with its link, sport type, "#title#" tag, content,
		// icon and a findFlag marker.
		holder.main_course_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext, WebUrlActivity.class);
					intent.putExtra("webUrl",mainPgEntities.get(position).getLesLL());
					intent.putExtra("sSptType",mainPgEntities.get(position).getSportType());
					intent.putExtra("sTpLbl", "#" +mainPgEntities.get(position).getLesTT() + "#");
					intent.putExtra("sCon",mainPgEntities.get(position).getLesTC());
					intent.putExtra("sIcon",mainPgEntities.get(position).getLesICI());
					intent.putExtra("findFlag", "findFlag");
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
				}
			}
		});
		// The resend label only shows on the pending row 0, where resendAction offers to resend or
		// delete.
		holder.again_send_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					resendAction(holder);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Non-video rows: the image opens the preview for result code 48 with the image list, the
		// entity and the position. On 4.0+ the video listeners are cleared, so a recycled view
		// from a video row stops reacting.
		if (!"1".equals(mainPgEntities.get(position).getVdFlg())) {
			Trace.e("一般单张图片点击事件","单张图片点击事件");
			holder.pub_single_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (!CheckClickUtil.getInstance().clickFLg) {
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext,
									MainSptImgPreview.class);
							// 将图片的列表传递到预览的页面
							intent.putExtra("mainSptImgList", mainPgEntities.get(position).getUrlEntityList());
							intent.putExtra("com.sportq.entity",(Serializable) mainPgEntities.get(position));
							intent.putExtra("com.sportq.position", position);
							((Activity) mContext).startActivityForResult(intent, 48);
							((Activity) mContext).overridePendingTransition(R.anim.vistor_in,0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
			});
			if (strMobileAPIVersion >= 4) {
				holder.video.setOnClickListener(null);
				holder.video.setSurfaceTextureListener(null);
			}
		}else{
			if (strMobileAPIVersion >= 4) {
				Trace.e("视频按钮点击事件的监听","视频按钮点击事件的监听");
				// Inline video tap on the cover, ignored while a list refresh runs; the flag
				// checked depends on listView. If this row is buffering, all buffering is
				// cancelled and the row moves from "rest" to "ready" and starts. Otherwise, if a
				// video view is active, visible rows are reset first. Only a row in "rest" starts,
				// so repeated taps during loading do nothing.
				holder.pub_single_img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (listView != null ? !TabView1.refreshFlg:!HostEventsActivity.refreshFlg) {// 当前下拉刷新结束
								String strVBufferUrl = vBufferMap.get(position);// 当前单击缓冲的地址
								if (strVBufferUrl != null
										&& !"".equals(strVBufferUrl)) {
									strVPlayFLg = vPlayMap.get(position);
									if ("rest".equals(strVPlayFLg)) {
										vPlayMap.put(position, "ready");
										strVPlayFLg = "ready";
										videoBufferClickAction();
										videoPlayAction(holder, position);
									}
								} else {
									if (vdView != null) {
										recoveryByVidePlay();
										vdView = null; // 然后重新赋值
									}
									strVPlayFLg = vPlayMap.get(position);
									if ("rest".equals(strVPlayFLg)) {
										vPlayMap.put(position, "ready");
										strVPlayFLg = "ready";
										videoPlayAction(holder, position);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	
				// Tapping a playing video pauses it through videoPlayAction. Tapping a paused one
				// resumes the shared player directly and marks it "play" again.
				holder.video.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						try {
							if (listView != null ? !TabView1.refreshFlg:!HostEventsActivity.refreshFlg) {
								strVPlayFLg = vPlayMap.get(position);
								if ("play".equals(strVPlayFLg)) {// 点击的视频正在播放，则暂停
									videoPlayAction(holder, position);
								} else if ("pause".equals(strVPlayFLg)) {// 如果是暂停状态
									if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
										AnimUtil.clearControlAnim(holder.video_play, false);
										holder.video.setVisibility(View.VISIBLE);
										mMediaPlayer.start();
										vPlayMap.put(position, "play");
										strVPlayFLg = "play";
										currentPlayIndex = position;
									}
								}
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// Set on each bind so that surfMap holds the texture of the view that
					// currently shows this position.
					videoOnPlayListener(holder, position);
			} else {
				// Before 4.0 there is no TextureView, so the video opens full screen with the
				// first image and the video URL passed through BaseActivity.checkImg.
				holder.pub_single_img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(mContext,VideoPlayActivity.class);
							String strImgUrl = mainPgEntities.get(position).getUrlEntityList().get(0).getBigImg();
							String strVUrl = mainPgEntities.get(position).getVdUrl();
							intent.putExtra("image.url", strImgUrl);
							intent.putExtra("video.url",BaseActivity.checkImg(strVUrl));
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		// Text taps open the detail screen only while clickFlag is true; Clickable.onClick clears
		// the flag on span taps.
		holder.spt_info_explain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (clickFlag) {
						codeFlag = true;
						goComment(position, holder);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Gallery item taps open the preview at the tapped index, passed as a string, with result
		// code 48.
		holder.pub_more_img.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int poss, long id) {
				try {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent more_img_intent = new Intent(mContext,MainSptImgPreview.class);
						// 将图片的列表传递到预览的页面
						more_img_intent.putExtra("mainSptImgList", mainPgEntities.get(position).getUrlEntityList());
						more_img_intent.putExtra("com.sportq.entity",(Serializable) mainPgEntities.get(position));
						more_img_intent.putExtra("image.index", String.valueOf(poss));
						more_img_intent.putExtra("com.sportq.position", position);
						((Activity) mContext).startActivityForResult(more_img_intent, 48);
						((Activity) mContext).overridePendingTransition(R.anim.vistor_in,0);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		holder.single_img_spt_info_explain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (clickFlag) {
						codeFlag = true;
						goComment(position, holder);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// The info strip and the header area open the detail screen without checking clickFlag.
		holder.pub_spt_info_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					codeFlag = true;
					goComment(position, holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Tells the listener the flag as it was, then flips the flag and adjusts the count by one
		// on the entity only; the row redraws on its next bind. E.g. flag "1" with 5 likes sends
		// "1" and leaves "0" with 4.
		holder.main_like_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String sptInfoId = mainPgEntities.get(position).getSptInfoId();
					String likeflag = mainPgEntities.get(position).getLikeFlag();
					likeBtnClickListener.sendLikeFlag(sptInfoId, likeflag,position);
					if ("1".equals(likeflag)) {
						mainPgEntities.get(position).setLikeFlag("0");
						mainPgEntities.get(position).setLikeCount(
								mainPgEntities.get(position).getLikeCount() - 1);
					} else {
						mainPgEntities.get(position).setLikeFlag("1");
						mainPgEntities.get(position).setLikeCount(
								mainPgEntities.get(position).getLikeCount() + 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Null-checked because findViewById returns null when the layout lacks the view. Video
		// rows set codeFlag true and other rows false before opening the detail screen.
		if (holder.main_cmt_btn != null) {
			holder.main_cmt_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (!"1".equals(mainPgEntities.get(position).getVdFlg())) {
							codeFlag = false;
						} else {
							codeFlag = true;
						}
						goComment(position, holder);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// showShareDialogFlg blocks a second sheet until the current one has finished closing.
		holder.main_more_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mainPgEntities.get(position) != null
							&& !showShareDialogFlg) {
						showShareDialogFlg = true;
						showShareDialog(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		holder.main_item_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					codeFlag = true;
					goComment(position, holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 恢复列表中视频的初始显示并停止播放
	 * **/
	private void recoveryByVidePlay() {
		// Walks the visible rows of whichever list is set. Each row gets its cover image back, and
		// video rows get the idle icon and state "rest". The shared player then stops if it is
		// playing, and the download thread is interrupted.
		try {
			int count = 0;
			if(listView != null){
				count = listView.getChildCount();;
			}else if(hcListView != null){
				count = hcListView.getChildCount();
			}
			if (count > 0) {
				View view = null;
				for (int i = 0; i < count; i++) {
					if(listView != null){
						view = listView.getChildAt(i);
					}else if(hcListView != null){
						view = hcListView.getChildAt(i);
					}
					if (view != null) {
						SportQImageView pub_single_img = (SportQImageView) view.findViewById(R.id.pub_single_img);
						if (pub_single_img != null) {
							pub_single_img.setVisibility(View.VISIBLE);
						}
						TextView userName = (TextView) view.findViewById(R.id.user_name);
						if (userName != null) {
							int index = Integer.valueOf(userName.getTag()
									.toString());
							ImageView video_play = (ImageView) view.findViewById(R.id.video_play);
							if (video_play != null&& "1".equals(mainPgEntities.get(index).getVdFlg())) {
								video_play.clearAnimation();
								video_play.setVisibility(View.VISIBLE);
								video_play.setImageResource(R.drawable.sport_vd);
								vPlayMap.put(index, "rest");
							}
						}
					}
				}
			}
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			if (loderVideoThread != null && !loderVideoThread.isInterrupted()) {
				loderVideoThread.interrupt();
				loderVideoThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 重新发送动作
	 * **/
	private void resendAction(final ViewHolder holder) {
		// The button label decides the menu: while sending, only delete or cancel; after a
		// failure, resend, delete or cancel.
		if ("发送中...".equals(holder.again_send_btn.getText())) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle("请选择");
			dialog.setItems(new String[] { "删除", "取消" },new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setTitle("删除运动时刻");
								builder.setMessage("确定要删除运动时刻吗?");
								// The positive button is labeled cancel and the negative one
								// confirm. Confirm drops row 0, clears all pending-publish records
								// and refreshes the list.
								builder.setPositiveButton(R.string.cancle,new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.dismiss();
											}
										});
								builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												mainPgEntities.remove(0);
												issDb.deleteAll();
												notifyDataSetChanged();
											}
										});
								builder.create().show();
								break;
							case 1:
								dialog.dismiss();
								break;
							}
						}
					});
			dialog.create().show();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle("请选择");
			dialog.setItems(new String[] { "重新发送", "删除", "取消" },new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								AlertDialog.Builder builderDia = new AlertDialog.Builder(mContext);
								builderDia.setMessage("确定重新发送运动时刻?");
								builderDia.setPositiveButton(R.string.cancle,new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.dismiss();
											}
										});
								builderDia.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												// Resend marks the stored record as sending ("1"),
												// shows the in-progress label and asks ChatWebSocket
												// to publish again.
												Issue isEntity = issDb.getIssueEntity(issDb);
												if (isEntity != null) {
													isEntity.setIssueFlg("1");
													issDb.update(isEntity);
												}
												holder.again_send_btn.setVisibility(View.VISIBLE);
												holder.again_send_btn.setText("发送中...");
												ChatWebSocket.getInstance().issue();
											}
										});
								builderDia.create().show();
								break;
							case 1:
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setTitle("删除运动时刻");
								builder.setMessage("确定要删除运动时刻吗?");
								builder.setPositiveButton(R.string.cancle,new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.dismiss();
											}
										});
								builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										mainPgEntities.remove(0);
										issDb.deleteAll();
										notifyDataSetChanged();
									}
								});
								builder.create().show();
								break;
							case 2:
								dialog.dismiss();
								break;
							}
						}
					});
			dialog.create().show();
		}
	}
	
	/**
	 * 视频播放点击视频View时所做的处理
	 * **/
	private void videoPlayAction(ViewHolder holder, int position) {
		try {
			// isPlaying reports the shared player, so a tap while any video plays pauses it and
			// marks this position "pause".
			if (mMediaPlayer.isPlaying()) {// 正在播放视频，则暂停转台
				holder.video_play.clearAnimation();
				holder.video_play.setImageResource(R.drawable.sport_vd_pause);
				holder.video_play.setVisibility(View.VISIBLE);
				mMediaPlayer.pause();
				currentPlayIndex = -1;
				vPlayMap.put(position, "pause");
				strVPlayFLg = "pause";
			} else {
				// When nothing is playing, the current surface is stored first. With a surface,
				// remote URLs pass through BaseActivity.checkImg while /storage paths stay as they
				// are, and playback starts inline. Without one, the row goes back to "rest" and
				// the full-screen player opens.
				String strVUrl = mainPgEntities.get(position).getVdUrl();
				if (strVUrl != null) {
					SurfaceTexture surface = holder.video.getSurfaceTexture();
					if (surface != null) {
						surfMap.put(position, surface);
					}
					if (surfMap.get(position) != null) {
						if (!strVUrl.contains("/storage")) {
							strVUrl = BaseActivity.checkImg(strVUrl);
						}
						videoPlayFromAlbum(holder, strVUrl,surfMap.get(position), position);
					} else {
						vPlayMap.put(position, "rest");
						strVPlayFLg = "rest";
						Intent intent = new Intent(mContext,VideoPlayActivity.class);
						String strImgUrl = mainPgEntities.get(position).getUrlEntityList().get(0).getBigImg();
						intent.putExtra("image.url", strImgUrl);
						intent.putExtra("video.url",BaseActivity.checkImg(strVUrl));
						mContext.startActivity(intent);
					}
				} else {
					// A post without a video URL goes straight back to "rest".
					vPlayMap.put(position, "rest");
					strVPlayFLg = "rest";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Keeps surfMap current for this position and sizes the TextureView once its surface exists.
	private void videoOnPlayListener(final ViewHolder holder,final int position){
		Trace.e("所对应的下标是",String.valueOf(position));
		holder.video.setSurfaceTextureListener(new SurfaceTextureListener() {
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture mSurface) {
				// Called on every new frame, so the map keeps tracking the texture of the view
				// that shows this position.
				surfMap.put(position, mSurface);
			}
			
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
					int height) {
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// Returning false tells TextureView not to release the texture itself, so the
				// surfMap entry is not released here.
				return false;
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture mSurface, int width,
					int height) {
				try {
					if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
						// Square video size is (screen − 10 dp) × 0.97222222, e.g. a 1080 px
						// screen at density 3 gives (1080 − 30) × 0.9722 ≈ 1020 px.
						int vWidth = (int) ((scrWidth - DpTransferPxUtils.dip2px(mContext, 10)) * 0.97222222);
						FrameLayout.LayoutParams frl = new FrameLayout.LayoutParams(vWidth, vWidth);
						holder.video.setLayoutParams(frl);
						Trace.e("回调setSurfaceTextureListener ","回调setSurfaceTextureListener "+ String.valueOf(position));
						surfMap.put(position, mSurface);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 本地已经缓存过的视频进行播放的处理
	 * **/
	private void videoPlayFromAlbum(final ViewHolder holder, String url,
			Object surface, final int position) {
		// Plays a cached or local file, or else starts a download. vdView records the active view
		// for the later reset paths.
		String fileUrl = null;
		vdView = holder.video;
		vdView.setTag(position);
		// A remote URL maps to dirName plus its last path segment and counts as cached only if
		// that file exists. A /storage path must exist, or a toast shows and nothing plays.
		if (!url.contains("/storage")) {
			String urlName = url.substring(url.lastIndexOf("/") + 1);

			File file = new File(dirName + urlName);
			if (file != null && file.exists()) {
				fileUrl = file.getAbsolutePath();
			}
		} else {
			fileUrl = url;
			File file = new File(fileUrl);
			if (file == null || !file.exists()) {
				Toast.makeText(mContext, "该视频暂时无法播放", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (fileUrl != null) {// 本地视频各先播放
			Trace.e("视频缓存到本地的场合", "视频缓存到本地的场合");
			// A new Surface wraps the stored texture. The finally block releases this wrapper on
			// every path, including the resume branch, where it is never handed to the player.
			Surface s = new Surface((SurfaceTexture) surface);
			try {
				strVPlayFLg = vPlayMap.get(position);
				// A paused row resumes the shared player without reloading.
				if ("pause".equals(strVPlayFLg)) {
					if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
						AnimUtil.clearControlAnim(holder.video_play, false);
						holder.video.setVisibility(View.VISIBLE);
						mMediaPlayer.start();
						vPlayMap.put(position, "play");
						strVPlayFLg = "play";
					}
				} else {
					// On a fresh start the loader spins and the file is loaded synchronously with
					// prepare(). 600 ms later the cover is hidden and the row marked "play", if it
					// is still "ready".
					holder.video_play.setImageResource(R.drawable.video_loader);
					AnimUtil.rotateAnim(holder.video_play);
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							try {
								strVPlayFLg = vPlayMap.get(position);
								if ("ready".equals(strVPlayFLg)) {
									if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
										holder.pub_single_img.setVisibility(View.INVISIBLE);
										AnimUtil.clearControlAnim(holder.video_play, false);
										holder.video.setVisibility(View.VISIBLE);
										vPlayMap.put(position, "play");
										strVPlayFLg = "play";
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 600);
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(fileUrl);
					mMediaPlayer.setSurface(s);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
				// Completion and error both stop the player, restore the idle icon and the cover,
				// and set "rest". onError returns false, so MediaPlayer also calls the completion
				// listener.
				mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
							if (mainPgEntities != null&& mainPgEntities.size() != 0) {
								if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
									mMediaPlayer.stop();
									holder.video_play.setImageResource(R.drawable.sport_vd);
									holder.video_play.setVisibility(View.VISIBLE);
									holder.pub_single_img.setVisibility(View.VISIBLE);
									vPlayMap.put(position, "rest");
									strVPlayFLg = "rest";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mMediaPlayer.setOnErrorListener(new OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						try {
							if (mainPgEntities != null&& mainPgEntities.size() != 0) {
								if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
									mMediaPlayer.stop();
									holder.video_play.setImageResource(R.drawable.sport_vd);
									holder.video_play.setVisibility(View.VISIBLE);
									holder.pub_single_img.setVisibility(View.VISIBLE);
									vPlayMap.put(position, "rest");
									strVPlayFLg = "rest";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				});
				currentPlayIndex = position;
				Trace.e("currentPlayIndex的值是：", String.valueOf(currentPlayIndex));
			} catch (IllegalArgumentException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(fileUrl, holder, url, position);
			} catch (SecurityException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(fileUrl, holder, url, position);
			} catch (IllegalStateException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(fileUrl, holder, url, position);
			} catch (IOException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(fileUrl, holder, url, position);
			} finally {
				s.release();
			}
		} else {// 从网络下载
			// Not cached: the cover stays and the loader spins. The position is tracked for
			// cleanup while fewer than two downloads are tracked, and a download starts.
			holder.pub_single_img.setVisibility(View.VISIBLE);
			holder.video_play.setImageResource(R.drawable.video_loader);
			AnimUtil.rotateAnim(holder.video_play);
			if (vBufferMap.size() < 2) {
				vBufferMap.put(position, url); // 添加正在下载的视频
				iBufferList.add(position);
			}
			downLoadVideo(holder, url, position);
		}
	}

	/**
	 * 从网络下载视频
	 * **/
	private void downLoadVideo(final ViewHolder holder, final String url,
			final int position) {
		Trace.e("下载视频", "下载视频");
		// Downloads on a new thread, and the finish callback hops to the UI thread. It plays only
		// if strVPlayFLg, the most recently written state, is still "ready". It removes the
		// position from both buffer collections; Integer.valueOf makes remove() drop the value
		// rather than an index.
		loderVideoThread = new Thread(new Runnable() {

			@Override
			public void run() {
				ImageUtils.downLoad(url, new ImageUtils.DownLoadListener() {

					@Override
					public void downloadFinish(final String path) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									if ("ready".equals(strVPlayFLg)) {
										vPlayMap.put(position, "play");
										strVPlayFLg = "play";
										vBufferMap.remove(position);
										iBufferList.remove(Integer.valueOf(position));
										videoPlayFromNetwork(path, holder,position, url);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
			}
		});
		loderVideoThread.start();
	}

	private void videoPlayFromNetwork(String path,
			final ViewHolder holder, final int position, String url) {
		// Plays a finished download only when a surface is known for the position. Otherwise
		// nothing happens and the row keeps its loader.
		if (surfMap.get(position) != null) {
			final File file = new File(path);
			Surface s = new Surface(surfMap.get(position));
			try {
				Handler mHandler = new Handler();
				// The state was already set to "play" before this call, so the delayed cover swap
				// checks for "play" here.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							strVPlayFLg = vPlayMap.get(position);
							if ("play".equals(strVPlayFLg)) {
								if ("1".equals(mainPgEntities.get(position)
										.getVdFlg())) {
									holder.pub_single_img.setVisibility(View.INVISIBLE);
									AnimUtil.clearControlAnim(holder.video_play, false);
									holder.video.setVisibility(View.VISIBLE);
									vPlayMap.put(position, "play");
									strVPlayFLg = "play";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 600);
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(file.getAbsolutePath());
				mMediaPlayer.setSurface(s);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
							if ("1".equals(mainPgEntities.get(position)
									.getVdFlg())) {
								mMediaPlayer.stop();
								holder.video_play.setImageResource(R.drawable.sport_vd);
								holder.video_play.setVisibility(View.VISIBLE);
								holder.pub_single_img.setVisibility(View.VISIBLE);
								vPlayMap.put(position, "rest");
								strVPlayFLg = "rest";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				currentPlayIndex = position;
				Trace.e("currentPlayIndex的值是：", String.valueOf(currentPlayIndex));
			} catch (IllegalArgumentException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
			
			} catch (SecurityException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
			} catch (IllegalStateException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
			} catch (IOException e) {
				if(e!=null){
					e.printStackTrace();
				}
				videoExceptionReLoad(file.getAbsolutePath(), holder, url, position);
			}
		}
	}
	
	/**
	 * 用户点击的时候 停止現在正在下载的视频的加载
	 * **/
	private void videoBufferClickAction(){
		// Cancels buffering for the visible rows. Each one with a tracked URL loses its partial
		// file in dirName and gets the idle icon and "rest". Both buffer collections are then
		// cleared, including entries for rows not on screen, whose files stay on disk.
		try {
			int count = 0;
			if(listView != null){
				count = listView.getChildCount();;
			}else if(hcListView != null){
				count = hcListView.getChildCount();
			}
			View view = null;
			for (int i = 0; i < count; i++) {
				if(listView != null){
					view = listView.getChildAt(i);
				}else if(hcListView != null){
					view = hcListView.getChildAt(i);
				}
				if (view != null) {
					SportQImageView pSingleImg = (SportQImageView) view.findViewById(R.id.pub_single_img);
					if (pSingleImg != null) {
						pSingleImg.setVisibility(View.VISIBLE);
					}
					TextView uName = (TextView) view.findViewById(R.id.user_name);
					if (uName != null) {
						int j = Integer.valueOf(uName.getTag().toString());
						String sUrl = vBufferMap.get(j);
						if (sUrl != null && !"".equals(sUrl)) {
							String newFilename = sUrl.substring(sUrl.lastIndexOf("/") + 1);
							File file = new File(dirName + newFilename);
							if (file != null && file.exists()) {
								file.delete();
							}
						}
						ImageView vPlay = (ImageView) view.findViewById(R.id.video_play);
						if (vPlay != null&& "1".equals(mainPgEntities.get(j).getVdFlg())) {
							vPlay.clearAnimation();
							vPlay.setVisibility(View.VISIBLE);
							vPlay.setImageResource(R.drawable.sport_vd);
							vPlayMap.put(j, "rest");
						}
					}
				}
			}
			vBufferMap = new HashMap<Integer, String>();
			iBufferList = new ArrayList<Integer>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 删除所有正在缓冲的视频文件
	 */
	public void deleteAllCacheFile() {
		// Deletes the partial file for every tracked buffering position, then clears the tracking.
		// It returns early when either collection is empty.
		try {
			if (vBufferMap != null && vBufferMap.size() != 0) {
				if (iBufferList != null && iBufferList.size() != 0) {
					for (int i = 0; i < iBufferList.size(); i++) {
						int j = iBufferList.get(i);
						String sUrl = vBufferMap.get(j);
						if (sUrl != null && !"".equals(sUrl)) {
							String newFilename = sUrl.substring(sUrl.lastIndexOf("/") + 1);
							File file = new File(dirName + newFilename);
							if (file != null && file.exists()) {
								file.delete();
							}
						}
					}

				} else {
					return;
				}
				vBufferMap = new HashMap<Integer, String>();
				iBufferList = new ArrayList<Integer>();
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 视频出现错误时的处理重置
	 * **/
	private void videoExceptionReLoad(String fileUrl,ViewHolder holder,String url,int position){
		// Always resets the row to "rest". When the failed file exists, it is deleted, the cover
		// is shown with the loader spinning, and buffer tracking is cleared.
		try {
			vPlayMap.put(position, "rest");
			strVPlayFLg = "rest";
			File file = new File(fileUrl);
			if (file != null && file.exists()) {
				file.delete();
				holder.pub_single_img.setVisibility(View.VISIBLE);
				holder.video_play.setImageResource(R.drawable.video_loader);
				AnimUtil.rotateAnim(holder.video_play);
				vBufferMap = new HashMap<Integer, String>();
				iBufferList = new ArrayList<Integer>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds a full-width, bottom-aligned, transparent sheet that slides in. Tapping its
	// background slides it out and dismisses it when the animation ends.
	private void showShareDialog(final int position) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = scrWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		final Animation animIn = AnimationUtils.loadAnimation(mContext,R.anim.pub_roll_up);
		final Animation animOut = AnimationUtils.loadAnimation(mContext,R.anim.pub_roll_down);
		share_layout.startAnimation(animIn);
		share_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share_layout.startAnimation(animOut);
				animOut.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						share_layout.setVisibility(View.GONE);
						dialog.dismiss();
						showShareDialogFlg = false;
					}
				});

			}
		});
		// The ViewPager must be filled before the icons are looked up on page 0.
		initViewPager(dialog);
		// shareImgUrl becomes the first image passed through BaseActivity.checkImg, or null. The
		// Weibo share reads it to choose between an image post and a text post.
		if (mainPgEntities.get(position).getUrlEntityList() != null && mainPgEntities.get(position).getUrlEntityList().size() > 0) {
			shareImgUrl = BaseActivity.checkImg(mainPgEntities.get(position).getUrlEntityList().get(0).getBigImg());
		} else {
			shareImgUrl = null;
		}

		// Share codes passed to shareAction: 0 Weibo, 2 WeChat chat, 1 WeChat timeline, 3 QQ, 4
		// Qzone, 7 SMS, 8 copy link, 9 close, 10 delete or report.
		listViews.get(0).findViewById(R.id.sina_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 0, position);
			}
		});
		listViews.get(0).findViewById(R.id.weichat_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 2, position);
			}
		});
		listViews.get(0).findViewById(R.id.weichat_friend_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 1, position);
			}
		});
		listViews.get(0).findViewById(R.id.qq_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 3, position);
			}
		});
		listViews.get(0).findViewById(R.id.qzone_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 4, position);
			}
		});
		listViews.get(0).findViewById(R.id.mobile_msg_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 7, position);
			}
		});
		listViews.get(0).findViewById(R.id.copy_link_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareAction(dialog, animOut, 8, position);
			}
		});
		button2 = (Button) dialog.findViewById(R.id.expose_or_delete);
		button1 = (Button) dialog.findViewById(R.id.cancel_share_dialog);
		// Posts of sport type BT05 get no report or delete button. For others, the label is delete
		// when the post owner is the current user and report otherwise; code 10 repeats the same
		// owner test when it acts.
		if(!"BT05".equals(mainPgEntities.get(position).getSportTypeImg())){
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 9, position);
				}
			});
			String itemUserId = mainPgEntities.get(position).getUserId();
			if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
				button2.setText("删除");
			} else {
				button2.setText("举报");
			}
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 10, position);
				}
			});
		}else{
			button2.setVisibility(View.GONE);
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 9, position);
				}
			});
		}
		dialog.show();
		// The key listener lets the back key play the exit animation before dismissing.
		dialog.setOnKeyListener(new DialogOnKeyListener());	
	}
	
	/**
	 * 设置分享dialog对话框点击事件
	 * **/
	private void shareAction(final Dialog dialog,final Animation animOut,final int shareType,final int position) {
		// Every action runs only after the exit animation ends and the sheet is dismissed, and
		// code 9 only closes. Shares to Weibo, WeChat and QQ also log a Umeng event first.
		if (share_layout != null) {
			share_layout.startAnimation(animOut);
			animOut.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					share_layout.setVisibility(View.GONE);
					dialog.dismiss();
					showShareDialogFlg = false;
					if (shareType == 0) {
						APIUtils.shareYM(mContext, SportQApplication.spt_time+ SportQApplication.sina, UMPlatformData.UMeida.SINA);
						shareToSinaAction(position);
					} else if (shareType == 1) {
						APIUtils.shareYM(mContext, SportQApplication.spt_time+ SportQApplication.weichat, UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(true, position);
					} else if (shareType == 2) {
						APIUtils.shareYM(mContext, SportQApplication.spt_time+ SportQApplication.fr_weichat, UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(false, position);
					} else if (shareType == 3) {
						APIUtils.shareYM(mContext, SportQApplication.spt_time+ SportQApplication.qq, UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 0);
					} else if (shareType == 4) {
						APIUtils.shareYM(mContext, SportQApplication.spt_time+ SportQApplication.qq_zone, UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 1);
					} else if (shareType == 7) {
						mobileDefaultMsg(position);
					} else if (shareType == 8) {
						copySptLink(position);
					}else if (shareType == 10) {
						String itemUserId = mainPgEntities.get(position).getUserId();
						if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
							deleteContent(position);
						} else {
							exposeContent(itemUserId,mainPgEntities.get(position).getSptInfoId());
						}
					}
				}
			});
		}
	}
	
	
	/**
	 * 设置分享dialog对话框的ViewPager
	 * **/
    private void initViewPager(Dialog dialog){
    	// One page is inflated from share_dialog_item01 and placed in a new list each time.
    	View view = null;
    	listViews = new ArrayList<View>();
    	ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
    	for (int i = 0; i < 1; i++) {
    		if (i == 0) {
    			view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.share_dialog_item01, null);
    		}
    		
    		listViews.add(view);
    	}
    	viewPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
    	viewPager.setCurrentItem(0);
    }
    
    /**
	 * 删除运动时刻
	 * **/
	private void deleteContent(final int position) {
		// Positive is labeled cancel and does nothing. Confirm needs a network; it then sends the
		// delete and removes the row locally at once, without waiting for the reply.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.del_sptinfo));
		builder.setMessage(mContext.getResources().getString(R.string.MSG_Q0054));
		builder.setPositiveButton(mContext.getResources().getString(R.string.cancle),null);
		builder.setNegativeButton(mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (checkNetwork()) {
					try {
						// 通知服务器，删除远程的数据
						final String sptInfoId = mainPgEntities.get(position).getSptInfoId();
						SportQSportInfoAPI.getInstance_2(mContext).sportQApi_deletesptinfobysptid(sptInfoId, new SportApiRequestListener() {
							
							@Override
							public void reqSuccess(JsonResult jsonResult) {
								// On server success, the post is removed elsewhere too: through
								// hostEventsActivity when deleteFlg is not "mainJump", or from the
								// local database otherwise. Any other result shows a failure
								// toast.
								DeleteEventHandler.DeleteEventResult deleteEventResult = (DeleteEventHandler.DeleteEventResult)jsonResult;
								if (deleteEventResult != null && "SUCCESS".equals(deleteEventResult.getResult())) {
									if(!"mainJump".equals(deleteFlg)){
										hostEventsActivity.changeSptRedText(sptInfoId);
									}else{
										sptInfoDB.delSptInfoById(sptInfoId);
									}
								} else {
									CustomToast.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0088));
								}
							}
							
							@Override
							public void reqFail() {
								CustomToast.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0088));
							}
						});
						
						dialog.dismiss();
						mainPgEntities.remove(position);
						notifyDataSetChanged();
						if (vdView != null) {
							recoveryByVidePlay();
							vdView = null; // 然后重新赋值
						}
					} catch (Exception e) {
						SportQApplication.reortError(e, "NewMainAdapter", "通知服务器删除远程的数据");
					}
				}else{
					CustomToast.showLongText(mContext, "当前没有网络，请稍后再试");
				}

			}
		});
		builder.create().show();
	}
	
	/**
	 * 举报信息
	 * **/
	private void exposeContent(final String comUserId,final String sptInfoId) {
		// The confirm button's listener is replaced after show(), which keeps the dialog open when
		// the text is empty. A non-empty report is stored in strContent and sent by
		// ExposeUserThread if a network exists.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.MSG_Q0048));
		builder.setNegativeButton(
				mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() { // 发送时这些选项都不做

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setPositiveButton(
				mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() { // 取消时隐藏键盘，关闭对话框

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel hides the keyboard before dismissing.
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
		builder.setView(content);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							strContent = content.getText().toString();
							if (strContent != null&& !"".equals(strContent)) {
								InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
								if (checkNetwork()) {
									ExposeUserThread thread = new ExposeUserThread(sptInfoId);
									thread.execute();
									dialog.dismiss();
								}else{
									CustomToast.showLongText(mContext, "当前没有网络，请稍后再试");
								}
							} else {
								CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0048));
							}
						} catch (Exception e) {
							SportQApplication.reortError(e, "NewMainAdapter", "举报他人");
						}
					}
				});
	}
	
	/**
	 * 分享到新浪微博
	 * **/
    private void shareToSinaAction(final int position) {
		try {
			// A stored token with a non-empty value and an expiry still in the future shares at
			// once. Otherwise Weibo SSO authorization runs, and the share continues in onSuccess
			// with the token read again.
			token = AccessTokenKeeper.readAccessToken(mContext);
			if (token.getToken() != null && !"".equals(token.getToken())
					&& (token.getExpiresTime() > System.currentTimeMillis())) { // 判断用户是否已经绑定
				CustomToast.makeToast(mContext, "正在分享到新浪微博");
				if (shareImgUrl != null && !"".equals(shareImgUrl)) {// 判定是否有选择图片
					sendImageNewWeibo(position);
				} else {
					sendNewWeibo(position);
				}
			} else {
				Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY","http://www.app.example");
				mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {
					@Override
					public void onSuccess() {
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
						token = AccessTokenKeeper.readAccessToken(mContext);
						CustomToast.makeToast(mContext, "正在分享到新浪微博");
						if (shareImgUrl != null&& !"".equals(shareImgUrl)) {
							sendImageNewWeibo(position);
						} else {
							sendNewWeibo(position);
						}
					}

					@Override
					public void onFail() {
						super.onFail();
						CustomToast.showShortText(SportQApplication.mContext,"绑定失败，该新浪微博帐号已被绑定");
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}
				});
			}
		} catch (Exception e1) {
			SportQApplication.reortError(e1, "NewMainAdapter", "分享到新浪微博");
		}
	}
    
    /**
	 * 发送带有图片的新浪微博
	 * @param position
	 * **/
	private void sendImageNewWeibo(final int position){
		// The temp image is made once and reused until shareHandler clears it on a type 1 message.
		// A missing cache bitmap leaves it null, and the post is then sent as text only.
		if (shareImgFile == null) {
			shareImgFile = getShareImgFile();
		}
		if (shareImgFile == null) {
			sendNewWeibo(position);
			return;
		}
		StatusesAPI statusesAPI = new StatusesAPI(token);
		// Callbacks reach the UI through shareHandler: an IO failure posts type 2, and the other
		// two outcomes post type 1.
		statusesAPI.upload(getShareContent(position), shareImgFile.getAbsolutePath(), "", "", new RequestListener() {
			
			@Override
			public void onIOException(IOException arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 2);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onError(WeiboException arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(String arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 发送不带图片的新浪微博
	 * @param position
	 * **/
	private void sendNewWeibo(final int position){
		// Text-only post built by getShareContent. An IO failure posts no message, so no toast
		// shows.
		StatusesAPI statusesAPI = new StatusesAPI(token);
		statusesAPI.update(getShareContent(position), "", "", new RequestListener() {
			
			@Override
			public void onIOException(IOException arg0) {
				
			}
			
			@Override
			public void onError(WeiboException arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(String arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		});
	}
	
   /**
	* 分享到微信，微信朋友圈
	* **/
	private void shareToWeiChat(boolean shareFlg,int position) {
		// The web-page message links to the post by its id run through EncryptUtil.encryptBASE64.
		// The title is the feeling text, or a default chosen by ownership, cut to 80 characters.
		// The thumbnail is the cached first image scaled to 100 × 100, or the sport type asset at
		// 80 × 80. shareFlg true targets the timeline and false a chat.
		try {
			wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",
					true); // 运动时刻的APP_id
			wx_api.registerApp("YOUR_WECHAT_APP_ID");// 运动时刻的APP_id
			// When the WeChat app is missing, a toast shows and nothing is sent.
			if (!wx_api.isWXAppInstalled()) {
				Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_LONG)
						.show();
			} else {
				WXTextObject wx_textObject = new WXTextObject();
				wx_textObject.text = "来自示例应用";
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = wx_textObject;
				localWXWebpageObject = new WXWebpageObject();
				String s = EncryptUtil.encryptBASE64(mainPgEntities.get(position).getSptInfoId()).trim();
				localWXWebpageObject.webpageUrl = "http://app.example/post/" + s+ "/?qwx&apk";
				localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
				String strTitle = mainPgEntities.get(position).getFeeling();
				if (strTitle == null || "".equals(strTitle)) { 
					String itemUserId = mainPgEntities.get(position).getUserId();
					if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
						strTitle = "我发布了一个运动时刻 ";
					} else {
						strTitle = "我发现了一个运动时刻 ";
					}
				}
				if (strTitle.length() > 80) { 
					strTitle = strTitle.substring(0, 80);
				}
				localWXMediaMessage.title = strTitle;
				localWXMediaMessage.description = "";
				String strShareImgUrl = null;
				if (mainPgEntities.get(position).getUrlEntityList() != null && mainPgEntities.get(position).getUrlEntityList().size() > 0) {// 微信用的小图，暂时复用
					strShareImgUrl = BaseActivity.checkImg(mainPgEntities.get(position).getUrlEntityList().get(0).getBigImg());
				}
				Bitmap map = null;
				if (strShareImgUrl != null && !"".equals(strShareImgUrl)) {
					Bitmap bitmap = BitmapCache.getInstance().getSingletonImage(strShareImgUrl, 1, null);
					if (bitmap != null) {
						map = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
						if (bitmap != null && !bitmap.isRecycled()) {
						}
					}
				} else {
					String strSptType = mainPgEntities.get(position).getSportTypeImg();
					Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+ strSptType + ".png", mContext);
					map = Bitmap.createScaledBitmap(temBitmap, 80, 80, true);
					if (temBitmap != null && !temBitmap.isRecycled()) {
					}
				}
				if (map != null) {
					localWXMediaMessage.thumbData = StringUtils
							.bmpToByteArray(map, true);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id.
				req.transaction = System.currentTimeMillis() + "";
				req.message = localWXMediaMessage;
				if (shareFlg) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline; // WXSceneTimeline
																		// 朋友圈
																		// WXSceneSession
																		// 会话
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				wx_api.sendReq(req);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter", "分享到微信、微信朋友圈");
		}

	}

	/**
	 * 分享给QQ好友
	 * @param position
	 * **/
	private void shareToQQFriend(final int position, final int shareType) {
		// shareToQQ runs on a new thread, and errors hop to the UI thread for their toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mQQShare.shareToQQ((Activity) mContext,fillParams(position, shareType), new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onError(final UiError e) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(mContext,e.errorMessage.toString(), Toast.LENGTH_LONG).show();
							}
						});
					}
				});
			}
		}).start();
	}
	
	// The summary is the feeling or a default text, followed by the post link with a QQ or Qzone
	// suffix. Text longer than 140 − link length − 5 is cut to that length and gets "....". E.g. a
	// 40-character link gives a limit of 95, so a 120-character feeling becomes 95 + 4 + 40 = 139
	// characters.
	private Bundle fillParams(int position, int shareType) {
		String strShareImgUrl = null;
		StringBuilder strBuilder = new StringBuilder();
		if (mainPgEntities.get(position).getUrlEntityList() != null && mainPgEntities.get(position).getUrlEntityList().size() > 0) {
			strShareImgUrl = BaseActivity.checkImg(mainPgEntities.get(position).getUrlEntityList().get(0).getBigImg());
        }
		String strFeeling = mainPgEntities.get(position).getFeeling();
			if (strFeeling != null&& !"".equals(strFeeling)) {
				strBuilder.append(strFeeling);
			} else {
				String itemUserId = mainPgEntities.get(position).getUserId();
				if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
			     strBuilder.append("我发布了一个运动时刻 ");
				} else {
	             strBuilder.append("我发现了一个运动时刻 ");
				}
			}
			String strWebPage = "http://app.example/post/"+ EncryptUtil.encryptBASE64(mainPgEntities.get(position).getSptInfoId()).trim();
			if (shareType == 0) {
				strWebPage += "?qq&apk";
			} else {
				strWebPage += "?qzone&apk";
			}
			if (strBuilder.toString().length() > 140- strWebPage.length() - 5) {
				strBuilder.setLength(140 - strWebPage.length() - 5);
				strBuilder.append("....");
			}
			strBuilder.append(strWebPage);
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "示例应用分享");
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strBuilder.toString());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strWebPage);
		// Without a post image, the launcher icon is written to a temp file and its path is used
		// instead.
		if (strShareImgUrl != null && !"".equals(strShareImgUrl)) { 
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strShareImgUrl);
		} else {
			File iconFile = CropUtil.makeTempFile(BitmapFactory.decodeResource(mContext.getResources(),
				              R.drawable.ic_launcher), "iconImage.jpg");// 默认使用运动时刻的logo
			if (iconFile != null) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,iconFile.getAbsolutePath());
			}
		}
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
		// EXT_INT is 0 for a QQ friend share and 1 for Qzone.
		if (shareType == 0) {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x00);// QQ好友分享
		} else {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x01);// QQ空间
		}
		return params;
	}
	
	/**
	 * 分享到手机默认信息
	 * @param position
	 */
	private void mobileDefaultMsg(int position) {  
        // Opens an SMS composer with no recipient and the share text as the body.
        Uri smsToUri = Uri.parse("smsto:");    
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);   
        mIntent.putExtra("sms_body",getMsgShareContent(position));   
        mContext.startActivity(mIntent);   
	}
	
	// Copies the bare post link, without a source suffix, and confirms with a toast.
	private void copySptLink(int position) {
		String strLink = "http://app.example/post/";
		strLink += EncryptUtil.encryptBASE64(mainPgEntities.get(position).getSptInfoId()).trim();
		copy(strLink, mContext);
		Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_LONG).show();
	}
	
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context){    
	    ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);     
	    cmb.setText(content.trim());    
	}
	
	/**
	 * 设置分享的内容
	 * @param position
	 * @return
	 */
	private String getMsgShareContent(int position) {
		// The feeling cut to 140 characters plus two spaces, or a default, followed by the post
		// link with the SMS suffix and a fixed attribution. On an error, the partial text is
		// returned.
		StringBuilder strBuilder = new StringBuilder();
		try {
			String strFeeling = mainPgEntities.get(position).getFeeling();
			if (strFeeling != null && !"".equals(strFeeling)) {
				if (strFeeling.length() > 140) {
					strFeeling = strFeeling.substring(0, 140);
				}
				strBuilder.append(strFeeling + "  ");
			} else {
				strBuilder.append("我发布了一个运动时刻 ");
			}
			strBuilder.append("http://app.example/post/");
			strBuilder.append(EncryptUtil.encryptBASE64(mainPgEntities.get(position).getSptInfoId()).trim()+"?imes&apk");
			strBuilder.append("（分享自@示例应用 - 全国领先的运动社区）");
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter", "设置分享的内容");
		}
		return strBuilder.toString();
	}
	
	public LikeBtnClickListener getLikeBtnClickListener() {
		return likeBtnClickListener;
	}

	public void setLikeBtnClickListener(
			LikeBtnClickListener likeBtnClickListener) {
		this.likeBtnClickListener = likeBtnClickListener;
	}

	// Owner hook for like taps. It receives the flag before the local flip.
	public interface LikeBtnClickListener {
        /**
         * 
         * @param sptInfoId
         *            消息ID
         * @param likeflag
         *            点赞标識 0:点赞 1:取消点赞
         */
		void sendLikeFlag(String sptInfoId, String likeflag, int postion);
	}

	// No-op default, so like taps send nothing until setLikeBtnClickListener supplies a listener.
	private LikeBtnClickListener likeBtnClickListener = new LikeBtnClickListener() {

		@Override
		public void sendLikeFlag(String sptInfoId, String likeflag,int postion) {
		}
	};
	
	// Span drawn in the highlight color without an underline. It forwards taps to the wrapped
	// listener and then clears clickFlag.
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;

		public Clickable(OnClickListener l) {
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
			clickFlag = false;
		}
	}
	
	/**
	 * 处理Dialog点击back键的处理事件
	 * **/
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {

		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent event) {
			// The first press of back plays the exit animation and then dismisses. The method
			// returns true for every key, so the dialog consumes all keys.
			if ((keyCode == KeyEvent.KEYCODE_BACK && (0 == event.getRepeatCount()))) {
				final Animation animOut = AnimationUtils.loadAnimation(mContext,R.anim.pub_roll_down);
				if (share_layout != null) {
					share_layout.startAnimation(animOut);
					animOut.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							if (dialog != null) {
								share_layout.setVisibility(View.GONE);
								dialog.dismiss();
								showShareDialogFlg = false;
							}
						}
					});
				}
			}
			return true;
		}
	}
	
	/**
	 * 举报他人的异步任务
	 * **/
	private class ExposeUserThread extends NetAsyncTask {
		/**
		 * Posts the report with the current user id, the text from strContent, the post id and
		 * strMsgDistinct "0". handleNetworkProcess returns "0" when a result came back and "1"
		 * otherwise; handleResult shows one fixed toast.
		 */
		ExposeEventHandler.ExposeEventResult exposeEventResult = null;
		private String sptInfoId;

		public ExposeUserThread(String infoId) {
			sptInfoId = infoId;
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", SportQApplication.getInstance().getUserID());
			params.put("strMsgContent", strContent);
			params.put("sptInfoId", sptInfoId);
			params.put("strMsgDistinct", "0");
			exposeEventResult = (ExposeEventHandler.ExposeEventResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.EXPOSEEVENT, params);
			return exposeEventResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0049));
		}

		@Override
		protected void handlePreExecute() {
		}
	}

	// Writes the cached bitmap of shareImgUrl to a temp JPEG. Returns null when the image is not
	// in the cache.
	private File getShareImgFile(){
		File file = null;
		Bitmap shareBitMap = BitmapCache.getInstance().getSingletonImage(shareImgUrl, 1, null);
		if (shareBitMap != null) {
			file = CropUtil.makeTempFile(shareBitMap,"weiboimg.jpg");
		}
		return file;
	}

	// Stops inline playback and opens the detail screen for result code 400 with the position, the
	// entity and the "mainJump" marker. It is synchronized on the adapter.
	private synchronized void goComment(int pos, final ViewHolder holder) {
		try {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			entityBtn = mainPgEntities.get(pos);
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, SportInfoActivity.class);
				intent.putExtra("com.sportq.position", pos);
				intent.putExtra("mainentity", entityBtn);
				intent.putExtra("jumpCommentFlg", "mainJump");
				((Activity) mContext).startActivityForResult(intent, 400);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter", "跳转到详情");
		}
	}
	
	// Weibo text is the feeling or a default, then the post link with the Weibo suffix and the
	// attribution. Text longer than 140 − link − attribution is cut to that length and two spaces
	// are added. E.g. a 60-character link and a 25-character attribution give a limit of 55.
	private String getShareContent(int position){
		StringBuilder strBuilder = new StringBuilder();
		String sntent = null;
		try {
			String strURL = "http://app.example/post/"+ EncryptUtil.encryptBASE64(mainPgEntities.get(position).getSptInfoId()).trim() + "?weibo&apk";
			String strFromSportHint = "（分享自@示例应用 - 全国领先的运动社区）";
			String strFeeling = mainPgEntities.get(position).getFeeling();
			if (strFeeling != null
					&& !"".equals(strFeeling)) {
				strBuilder.append(mainPgEntities.get(position).getFeeling()+ " ");
			} else {
				String itemUserId = mainPgEntities.get(position).getUserId();
				if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
					strBuilder.append("我发布了一个运动时刻 ");
				} else {
					strBuilder.append("我发现了一个运动时刻 ");
				}
			}
			if (strBuilder.toString().length() > 140- strURL.length()- strFromSportHint.length()) {
				String strContent = strBuilder.toString().substring(0,140 - strURL.length() - strFromSportHint.length());
				strBuilder = new StringBuilder();
				strBuilder.append(strContent);
				strBuilder.append("  ");
			}
			strBuilder.append(strURL);
			strBuilder.append(strFromSportHint);
			sntent = strBuilder.toString();
		} catch (Exception e) {
			sntent = strBuilder.toString();
			SportQApplication.reortError(e, "NewMainAdapter", "设置分享的内容");
		}
		return sntent;
	}

	// Gallery adapter that builds a new image view on every call, with no view reuse. It loads
	// each URL at ratio 0.88 over the default background color.
	private class SlowAdapter extends BaseAdapter {
		private Context mContext;
        private ArrayList<String> urls;
        public SlowAdapter(Context context, ArrayList<String> urls, int position) {
            this.mContext = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int i) {
            return urls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
        	long startTime = Trace.currentTimeMillis();
        	RelativeLayout relaLyout = new RelativeLayout(mContext);
        	SportQImageView imagex = new SportQImageView(mContext);
			imagex.loadMainImage(urls.get(position), 0.88f);
			relaLyout.addView(imagex);
			relaLyout.setBackgroundColor(mContext.getResources().getColor(R.color.default_img_bg_color));
			Trace.timeLog("NewMainAdapter", "getView", startTime);
            return relaLyout;
        }

    }
	// Looks up every row view once per inflated layout and stores it in the holder.
	@SuppressLint("NewApi") 
	private void initControlId(View view,final ViewHolder holder,int pos){
		holder.user_name = (TextView) view.findViewById(R.id.user_name); // 用户昵称
		holder.pubDateLoaction = (TextView) view.findViewById(R.id.pub_date_loaction); // 发表时间位置
		holder.location_icon = (TextView) view.findViewById(R.id.location_icon); 
		holder.location_name = (TextView) view.findViewById(R.id.location_name);
		holder.single_img_layout = (LinearLayout) view.findViewById(R.id.single_img_layout); // 用来显示整个单张图片及其内容的区域
		holder.more_img_layout = (RelativeLayout) view.findViewById(R.id.more_img_layout);
		// 单张图片
		holder.pub_single_img = (SportQImageView) view.findViewById(R.id.pub_single_img);
		holder.pub_more_img = (SlowGallery) view.findViewById(R.id.pub_more_img);
		holder.pub_spt_info_layout = (LinearLayout) view.findViewById(R.id.pub_spt_info_layout); // 用来显示没有图片只有运动信息的区域
		holder.spt_info_explain_layout = (RelativeLayout) view.findViewById(R.id.spt_info_explain_layout);
		holder.spt_info_explain = (TextView) view.findViewById(R.id.spt_info_explain);
		holder.more_img_spt_info_explain_item_layout = (RelativeLayout) view.findViewById(R.id.more_img_spt_info_explain_item_layout);
		holder.main_cmt_btn = (LinearLayout) view.findViewById(R.id.main_cmt_btn);
		holder.main_cmt_count = (TextView) view.findViewById(R.id.main_cmt_count); // 评论个数
		holder.main_like_btn = (LinearLayout) view.findViewById(R.id.main_like_btn);
		holder.main_like_count = (TextView) view.findViewById(R.id.main_like_count); // 点赞个数
		holder.main_more_btn = (LinearLayout) view.findViewById(R.id.main_more_btn);
		holder.main_publish_content1 = (TextView) view.findViewById(R.id.main_publish_content1);
		holder.main_publish_type = (ImageView) view.findViewById(R.id.main_publish_type);
		holder.main_like_img = (TextView) view.findViewById(R.id.main_like_img); // 点赞
		holder.main_cmt_img = (TextView) view.findViewById(R.id.main_cmt_img); // 评论按钮
		holder.share_hint = (TextView) view.findViewById(R.id.share_hint);
		holder.main_publish_content_cd = (TextView) view.findViewById(R.id.main_publish_content_cd);
		holder.private_flg_text=(TextView) view.findViewById(R.id.private_flg_text);
		holder.only_spt_icon = (ImageView) view.findViewById(R.id.only_spt_icon);
		holder.single_img_spt_info_explain_layout = (RelativeLayout) view.findViewById(R.id.single_img_spt_info_explain_layout);
		holder.single_img_spt_info_explain = (TextView) view.findViewById(R.id.single_img_spt_info_explain);
		holder.single_img_item_layout = (FrameLayout) view.findViewById(R.id.single_img_item_layout);
		holder.space = view.findViewById(R.id.host_space_view);
		holder.no_click = (RelativeLayout) view.findViewById(R.id.no_click);// 点击事件无效
		holder.again_send_btn = (TextView) view.findViewById(R.id.again_send_btn);
		holder.bendi_img = (ImageView) view.findViewById(R.id.bendi_img);
		// LinkMovementMethod is what makes the ClickableSpans in both text blocks respond to taps.
		holder.single_img_spt_info_explain.setMovementMethod(LinkMovementMethod.getInstance());
		holder.spt_info_explain.setMovementMethod(LinkMovementMethod.getInstance());
		if (strMobileAPIVersion >= 4.0) {
			holder.video = (TextureView) view.findViewById(R.id.video);// 播放视频
		}
		holder.video_play = (ImageView) view.findViewById(R.id.video_play);// 视频开始按钮
		
		holder.main_item_top = (RelativeLayout) view.findViewById(R.id.main_item_top); // 运动说说层
		holder.main_course_layout = (RelativeLayout) view.findViewById(R.id.main_course_layout);
		holder.main_course_img = (SportQImageView) view.findViewById(R.id.main_course_img);
		holder.main_course_text = (TextView) view.findViewById(R.id.main_course_text);
		holder.course_view = view.findViewById(R.id.course_view);
		holder.imgViewIcon=new ImgViewIcon(view);
	}
	
	
	// Replaces the list without notifyDataSetChanged, so the caller must notify.
	public void setMainPgEntities(ArrayList<MainPgDateEntity> mainPgEntities) {
		this.mainPgEntities = mainPgEntities;
	}

	public boolean isTouchFlag() {
		return touchFlag;
	}

	// True only when an active network exists and reports itself available.
	public boolean checkNetwork(){
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext. getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
	
	// Centered, transparent loading dialog with two spinning rings and the message. The Weibo
	// authorization callbacks dismiss it.
	public void creatProgressDialog(Context context,String msg) {
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(
				      android.R.color.transparent);
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		   WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		    lp.width = scrWidth;
		    lp.gravity = Gravity.CENTER_VERTICAL;
		    opeExecuteDialog.getWindow().setAttributes(lp);
		    operateExecuteIcon01 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
		    operateExecuteIcon02 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
		    startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		    operateExecuteText = (TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text);
		    operateExecuteText.setText(msg);
		    opeExecuteDialog.show();
		   
	}
   /**
    * 初始化数据
    * **/
	private void initData(Context context, ArrayList<MainPgDateEntity> mainPgEntities,
			String strJumpFlg, TabView1 view, ArrayList<TopicEntity> tompic,
			String selfurl_1,String selfSex_1,HostEventsActivity ac) {
		try {
			mContext = context;
			selfurl = selfurl_1;
			selfSex = selfSex_1;
			tompicList = tompic;
			this.mainPgEntities = mainPgEntities;
			this.hostEventsActivity=ac;
			if (view != null){
				hcListView = null;
				listView = view.listView; // 用于关闭没有完成的加载线程
			}else if(ac != null){
				listView = null;
				hcListView = ac.listView;
			}
			deleteFlg = strJumpFlg;
			// 播放器初始化
			if (mMediaPlayer == null) {
				// The player is created once here and shared by every row.
				mMediaPlayer = new MediaPlayer();
			}
			// Cache directory on external storage, ending with a slash so file names can be
			// appended directly.
			dirName = Environment.getExternalStorageDirectory() + "/Android/data/com.sportq/user.pub.video/";
			sptInfoDB = DaoSession.getInstance().getSptInfoDao();
			// Build.VERSION.RELEASE is cut to the major number plus one digit after the first dot.
			// "4.4.2" gives 4.4, "4.10" gives 4.1, "4.0" gives 4.0, and "4." gives 4.0 through the
			// whole-string branch. A release string with no dot is judged by the SDK level: 4.0
			// or later gives 4.0.
			String vpiVersion = String.valueOf(Build.VERSION.RELEASE);// 获取系统版本号
			if (vpiVersion != null && vpiVersion.contains(".")) {
				int index = vpiVersion.indexOf(".");
				if ((index + 2 > vpiVersion.length())) {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0,vpiVersion.length()));
				} else {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0,index + 2));
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				strMobileAPIVersion = 4.0;
			}
			// Gallery sizes: params01 is screen width by width − 39 dp, and params02 is 20 dp
			// narrower. E.g. a 1080 px screen at density 3 gives 1080 × 963 and 1020 × 963.
			params01 = new RelativeLayout.LayoutParams(scrWidth, scrWidth
					- DpTransferPxUtils.dip2px(mContext, 39));
			params02 = new RelativeLayout.LayoutParams(scrWidth - DpTransferPxUtils.dip2px(mContext, 20),scrWidth - DpTransferPxUtils.dip2px(mContext, 39));
			token = AccessTokenKeeper.readAccessToken(mContext);
			// QQ authorization uses the application context, and QQShare is built from its token.
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",mContext.getApplicationContext()); // qq分享的appID
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewMainAdapter");
		}
		
	}
	
	// Ring one turns three times clockwise every 3.5 s; ring two turns twice counter-clockwise
	// every 3 s. Both repeat forever around their centers.
	private void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			Animation rotateAnimation = new RotateAnimation(0, 3 * 360,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
					0.5F);
			rotateAnimation.setDuration(3500L);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			Animation rotateAnimation02 = new RotateAnimation(0, -2 * 360,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
					0.5F);
			rotateAnimation02.setDuration(3000L);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}
	
	public ArrayList<MainPgDateEntity> getMainPgEntities() {
		return mainPgEntities;
	}

	public int getCurrentPlayIndex() {
		return currentPlayIndex;
	}

	public void setCurrentPlayIndex(int currentPlayIndex) {
		this.currentPlayIndex = currentPlayIndex;
	}

	public MediaPlayer getmMediaPlayer() {
		return mMediaPlayer;
	}

	// Pauses only when playing, and then clears currentPlayIndex.
	public void stopMediaPlayer() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			currentPlayIndex = -1;
		}
	}
	
	// Resets every visible video row to its idle icon, its cover and "rest", pausing the shared
	// player along the way.
	public void stopMediaPlayer01() {
		try {
			int childCount = 0;
			if(listView != null){
				childCount = listView.getChildCount();;
			}else if(hcListView != null){
				childCount = hcListView.getChildCount();
			}
			View itemView = null;
			for (int i = 0; i < childCount; i++) {
				if(listView != null){
					itemView = listView.getChildAt(i);
				}else if(hcListView != null){
					itemView = hcListView.getChildAt(i);
				}
				if (itemView != null) {
					TextView userName = (TextView) itemView.findViewById(R.id.user_name);
					if (userName != null) {
						int position = Integer.valueOf(userName.getTag()
								.toString());
						if ("1".equals(mainPgEntities.get(position).getVdFlg())) {
							ImageView video_play = (ImageView) itemView.findViewById(R.id.video_play);
							video_play.setImageResource(R.drawable.sport_vd);
							video_play.clearAnimation();
							video_play.setVisibility(View.VISIBLE);
							SportQImageView pub_single_img = (SportQImageView) itemView.findViewById(R.id.pub_single_img);
							pub_single_img.setVisibility(View.VISIBLE);
							stopMediaPlayer();
							vPlayMap.put(position, "rest");
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Stops the shared player. Later starts go through reset() in the play methods, which returns
	// the player to a usable state.
	public void stopPlay() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	// 获取id
	static class ViewHolder {
		/**
		 * One holder per inflated row, stored as the row's tag. video is set only for 4.0+
		 * layouts.
		 */
		public TextView location_icon,location_name;
		TextView user_name; // 用戶昵称
		TextView pubDateLoaction; // 发布时间
		TextView main_cmt_count; // 评论个数
		TextView main_like_count; // 点赞个数
		ImageView main_publish_type; // 运动发布类型
		TextView main_publish_content1; // 模板说话内容
		TextView spt_info_explain; // 运动说明文字的显示
		TextView single_img_spt_info_explain; // 单张图片运动说明文字的显示
		RelativeLayout more_img_spt_info_explain_item_layout; // 多张图片的相对布局
		RelativeLayout spt_info_explain_layout; // 多张图片运动说明文字显示的相对布局
		RelativeLayout single_img_spt_info_explain_layout; // 单张图片运动说明文字显示的相对布局
		LinearLayout single_img_layout; // 用来显示整个单张图片及其内容的区域
		FrameLayout single_img_item_layout;
		LinearLayout pub_spt_info_layout; // 用来显示没有图片只有运动信息的区域
		RelativeLayout more_img_layout; // 用来显示整个多张图片及其内容的区域
		SlowGallery pub_more_img; // 多张图片
		SportQImageView pub_single_img; // 单张图片
		ImageView only_spt_icon; // 只有运动icon出现
		LinearLayout main_like_btn; // 点赞按钮;
		LinearLayout main_cmt_btn; // 评论按钮
		LinearLayout main_more_btn; // 分享按钮
		TextView main_publish_content_cd; // 数据来源
		TextView main_like_img; // 点赞按钮图片
		TextView main_cmt_img; // 评论按钮图片
		TextView share_hint;
		TextView private_flg_text;
		View space; // 主页个人与他人之间的分隔线
		View no_click;
		TextView again_send_btn;
		RelativeLayout main_course_layout;
		SportQImageView main_course_img;
		TextureView video;
		ImageView video_play;
		RelativeLayout main_item_top;
		TextView main_course_text;
		View course_view; // 精彩课程下面分隔条
		ImgViewIcon imgViewIcon;
		ImageView bendi_img; //本地图片替代
	}

}
