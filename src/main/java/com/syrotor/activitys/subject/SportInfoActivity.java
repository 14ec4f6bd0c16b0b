/*
 * Shows one sport post with its likes and comments, and lets the user like, comment, reply, share,
 * report or delete it; an attached video can play inline. onCreate reads the post id from the
 * intent, then init either renders a locally cached copy or fetches it with load. In both cases
 * loadData fills the list header and loadLikeAndCmtInfo pages in likes and comments, and scrolling
 * to the footer asks for the next page. A new comment is shown at once, written to a failure table
 * and uploaded by addCmt; a failed upload may be resent after a later successful comment load.
 * Static fields (cmtCounts, isLoadingCmtFlg, clickFlag) and application-wide state such as
 * SportQApplication.videoPlayMap and mainEntity are shared with other screens, and guest mode
 * (youKeFlag set) sends most actions to a login dialog.
 */
package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MainSptImgPreview;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.activitys.new_login.LoginActionUtils;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQApi_ComplainSptInfoById;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.StayWithDB;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.AddCmtHandler;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.GetCmtEntityAndLikeListHandler1;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SptCmtHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.Trace;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.SlowGallery;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.hot_event.ImageFetcher;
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
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detail screen for one sport post: the post itself is the list header, the comments are the rows,
 * and a comment box with a smiley pager sits below. Scrolling and the clicks on this screen come
 * back to this class.
 * 成员帖内容详情查看
 * @Description: 帖子详情
 */
@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener{
	// Cancel and delete-or-report buttons of the share dialog; they are looked up again each time
	// showShareDialog builds a new dialog.
	private Button button1, button2;
	// Loader icons for the whole page, passed in pairs to startLoadingProgressbar and
	// stopLoadingProgressbar while the post and its first comments load.
	private ImageView img1, img2;
	// Play/pause overlay on the single image; its drawable and animation show whether the video is
	// idle, loading or paused.
	private ImageView video_play;
	private TextView sport_info_course_text;
	private RelativeLayout sport_info_et;//输入框布局
	/** 评论（图片，图片数，文字，个数）布局 **/
	public RelativeLayout sport_info_item_cmt;
	// 是否评论到底flg
	// Static, so the value is shared by all instances of this screen.
	public  static boolean isLoadingCmtFlg = false;
	// Copied into mains by backUpPage so the previous screen gets the same mid-size avatar it
	// passed in.
	private String smallUrl;//大图头像的图片

	// Created in onCreate and used only to obtain the token that mQQShare needs.
	private QQAuth mQQAuth;
	//点赞、评论信息列表
	private SptinfoAdapter adapter;
	private ImageView sport_info_publish_type;
	private TextView sport_info_publish_loc;		//地理位置 发布位置
	/** 赞（图片，图片数，文字，个数）布局 **/
	private RelativeLayout sport_info_item_like;
	// Comment input; it is also handed to SptinfoAdapter, which changes its hint and text when a
	// row is tapped for a reply.
	private ChatEditText et_addCmt;
	private LinearLayout sport_info_center_first_part;
	// Horizontal gallery used when the post has more than one image; imgList fills it through
	// SlowAdapter.
	private SlowGallery sport_info_item_img;
	private FrameLayout sport_info_single_layout;
	private RelativeLayout sport_info_course_layout;
	private  RelativeLayout sport_info_publish_content2_layout;
	private TextView sport_info_like_btn;//赞
	private FrameLayout sport_info_like_frame;
	private ImageView sport_publish_type01, sport_publish_type02; 
	private LinearLayout sport_publish_type01_layout, sport_publish_type02_layout;
	private RelativeLayout sport_info_like_layout;

	private LinearLayout sport_info_imges;

	/** 赞（图片，图片数） **/
	private TextView sport_info_like_img;

	private String strContent;

	private LinearLayout haode;//头布局。展现运动信息的第一 部分

	private RelativeLayout add_comment_layout;//回复赞评论的父布局
	/**
	 *  view中的控件
	 */
	private ListView listView;
	// 用户名称
	private TextView sport_info_user_name;
	// 运动类型、耗时
	private TextView sport_info_sportTime;
	// 发布时间
	private TextView sport_info_publish_time;
	private SportQImageView sport_info_course_img;
	private TextView sport_info_publish_loc_img;
	private TextView sport_info_publish_content1;
	private TextView sport_info_publish_content2;
	private TextView sport_info_codoon;
	private TextView sport_info_strsptstatus;

	private LinearLayout frame_center;
	/** 没有赞背景图 **/
	private ImageView no_like_layout_height;
	/** 没有评论背景图 **/
	private ImageView no_cmt_layout_height;

	// 内容区
	private SportQImageView sport_info_single_img;

	// Local cache of posts; onResultSuccess keeps it near 30 rows by dropping one row when it is
	// full.
	private SportInfoDaoImp sportInfoDB;
	// Filler view under the gallery; imgList gives it the same square flp params as the gallery
	// area.
	private View sport_full;
	// 评论提交数据库
	public SavaCmtTextDaoImp savaCmtTextDaoImp;
	// Topic rows cached per post id; they decide whether a #topic# tap opens a course page or a
	// topic page.
	private SptTpcInfoDaoImp sptTpcInfoDao;

	// Pages of the share dialog's pager, rebuilt by initViewPager; only index 0 exists and holds
	// all share icons.
	private List<View> listViews = null;
	private ImageFetcher mImageFetcher;

	// Smiley panel container; its visibility is the state that the face button, back key and list
	// touch all toggle.
	private RelativeLayout expression_linearlayout_cmtn;
	private ViewPager expresstion_Pager_cmtn;
	private LinearLayout linear_pointers_cmtn;
	// 表情页面
	private ArrayList<GridView> faceList;
	// Dots under the smiley pager: nine entries after init, where 0 and 8 are one extra ImageView
	// never added to the layout, so indices line up with pager pages.
	private ArrayList<ImageView> pointerList;
	// like_font/like_text: 没有赞文字/描述; cmt_font/cmt_text: 没有评论文字/描述
	private TextView cmt_face, like_text, like_font, cmt_text, cmt_font;
	// Wraps the avatar inside the list header; setOnclickListener attaches the open-profile click
	// to its imageView.
	private ImgViewIcon imgViewIcon;

	private Toolbar tools;
	// Side of the square image area, worked out once by getFramParams as screen width minus 40dp.
	private int galleryWid;

	// Layout params for the multi-image gallery, created lazily by getFramParams and reused on
	// later imgList calls.
	private RelativeLayout.LayoutParams gflp;
	private RelativeLayout share_layout, succ;
	// Reply target passed by the caller together with userName; loadLikeAndCmtsuccess uses both to
	// prefill a reply when the post has no comments yet.
	private String userId;
	// Send button; it starts unclickable and loadData enables it, so nothing can be sent before a
	// post is shown.
	private TextView btn_addCmt;
	private TextView private_flg_text;
	private String userName;
	// Layout params for the filler view: full width, galleryWid high, 10dp side margins.
	private RelativeLayout.LayoutParams flp;

	// Big-image URL of the first post image; a non-empty value makes the Weibo share upload a
	// picture instead of plain text.
	private String shareImgUrl;

	/** 底部查看更多布局 **/
	private RelativeLayout loading_more_layout; 
	/** 正加载更多图标 **/
	private ImageView loader_more_icon01;
	/** 已加载完图标 **/
	private ImageView loader_more_icon02;
	// Footer with the load-more spinner; loadLikeAndCmtsuccess removes it once it decides no more
	// comments remain.
	private View listFootView;
	// 评论数量
	// Static, so the count is shared by all instances and outlives any one of them. backUpPage
	// writes it into mains as the comment count.
	public static int cmtCounts=0;
	// Divider views between header parts; imgList and loadData show or hide them depending on
	// text, images and course data.
	private View face_view, single_view, course_view;

	// 点赞列表
	private ArrayList<FriendEntity> likeList = new ArrayList<FriendEntity>();

	//动态ID
	private String sptInfoId = null;
	// 评论回复
	//存放评论列表对象
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	//最后可见条目的位置，用于判断是否滑到列表底部
	private int lastItem = 0;
	// Background thread that runs downLoadVideo; the download result is checked against
	// videoPlayMap before anything plays.
	private Thread loderVideoThread;
	// Index of this post in the caller's list (extra com.sportq.position, default -1). Negative
	// values other than -2 mean the caller expects no result, so back simply finishes.
	private int position = -1;
	// 视频播放按钮
	private TextureView video;

	// 评论提交entity
	private CmtEntity cmtEntity = new CmtEntity();
	// Table of the pending comment; every writer calls deleteAll before insert, so it holds at
	// most one row.
	private CmtFailDaoImp cmtFailDaoImp;

	// Topics linked to the post, from the local cache in init or from the server response in
	// onResultSuccess.
	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();

	// Temporary JPEG of the share image for Weibo upload; created on first need and reset to null
	// by handler case 3 after a share result.
	private File shareImgFile = null;

	// Minimum height of the comment bar, 12.22% of screen width; on a 1080px-wide screen
	// (int)(1080*0.1222) = 131px.
	private int highSize = (int)(SportQApplication.displayWidth*0.1222);
	// Minimum height of the text box inside the bar, 10.27% of width; 1080px gives 110px.
	private int etHighSize = (int)(SportQApplication.displayWidth*0.1027);
	// Snapshot of all cached posts taken in init; onResultSuccess uses its size to decide whether
	// to evict before caching this post.
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();

	// Share dialog built by showShareDialog; the key listener and animation callbacks dismiss it.
	private Dialog dialog;

	// Extra jumpCommentFlg, passed back unchanged by backUpPage (as "" when absent).
	private String jumpFlg;
	// QQ share helper; shareToQQFriend calls it from a worker thread.
	private QQShare mQQShare = null;

	// 控制在弹出的时候不会叠加多层
	private boolean showShareDialogFlg = false;

	// Debounce for dialogShow: cleared when the login dialog opens and set back 400ms later, so
	// rapid taps open it once.
	private boolean dialogClickFlag = true;
	// Guest marker from the intent; any non-empty value makes input, likes, links and share
	// actions open the login dialog instead.
	private String youKeFlag;
	private static final int SIZE = 28;
	// Number of real smiley pages; init adds one blank page at each end, giving the pager nine
	// pages.
	private static final int TOTAL_PAGE = 7;
	// Allows the copy dialog on the publish text. Static; Clickable.onClick clears it after a span
	// tap and onResume sets it again.
	private static boolean clickFlag = true;
	// 视频播放控制
	private boolean playFlag = false;//是否播放视频 true.播放完成
	// Platform version parsed in onCreate; 4.0 or more selects the TextureView layout and inline
	// video playback, otherwise -1 keeps the older layout.
	private double strMobileAPIVersion = -1;
	// Set while a tap on the image is starting playback so further taps are ignored; cleared when
	// playback starts, fails or is stopped.
	private boolean videoPlayFlg = false;

	// This activity, kept for callbacks and helpers that take a Context.
	private Context mContext;
	//微博分享
	private Oauth2AccessToken token;
	// 运动信息
	private MainPgDateEntity mains;
	
	// Main-thread handler; arg1 selects the action: 1 adds the current user to the like avatars, 0
	// removes them, 2 turns off transcript scrolling, 3 reports a finished Weibo share.
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.arg1){
			case 1:
				//在点赞的集合中，把自己的信息add进去！
				FriendEntity user = new FriendEntity();
				// The entry is built from the logged-in user so the avatar row matches what the
				// server list will contain after the like is saved.
				user.setFriendId(SportQApplication.getInstance().getUserID());
				user.setSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				user.setThumburl(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				if(likeList == null){
					likeList = new ArrayList<FriendEntity>();
				}
				// Inserted at index 0 so the user's own avatar is first among the at most six
				// shown by setLikeListIcon.
				likeList.add(0,user);
				setLikeListIcon(likeList);
				break;

			case 2:
				// Sent after a comment is added; with transcript mode off the list stops scrolling
				// to the bottom when the adapter changes.
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				break;

			case 3:
				// Clearing the file makes the next Weibo image share build a fresh temp file from
				// the current shareImgUrl.
				shareImgFile = null;
				CustomToast.makeToast(mContext, "分享成功");
				break;
				
			case 0:
				// The loop keeps the last matching index, so with duplicates only the last entry
				// of the current user is removed; with no match nothing changes.
				int delete=-1;
				if(likeList !=null && likeList.size() >0){
					for (int i = 0; i < likeList.size(); i++) {
						if(SportQApplication.getInstance().getUserID().equals(likeList.get(i).getFriendId())){
							delete = i;
						}
					}
					
					if(delete != -1){
						likeList.remove(delete);
						setLikeListIcon(likeList);
					}
				}
				break;
			}
		}
	};

	// Resolves which post to show from the intent, prepares media, sharing and DAO helpers, then
	// hands the layout work to init; any exception is only printed, leaving a partly built screen.
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		try {
			mContext = this;
			// Static reference to this instance, readable by other classes through
			// SportQApplication.
			SportQApplication.sportInfoActivity = this;
			// A single MediaPlayer serves the whole screen; videoPlayFromAlbum and
			// videoPlayFromNetwork reset it before each new source.
			mMediaPlayer = new MediaPlayer();
			// Stored Weibo token read once here; sendNewWeibo and sendImageNewWeibo use this
			// field, not the token re-read in shareToSinaAction.
			token = AccessTokenKeeper.readAccessToken(mContext);
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
			savaCmtTextDaoImp = DaoSession.getInstance().getSavaCmtTextDao();
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			// Keeps the major version and one digit after the first dot, so "4.4.2" gives 4.4 and
			// "5." gives 5.0; a release with no dot is judged by the SDK level.
			String vpiVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
			if (vpiVersion != null && vpiVersion.contains(".")) {
				int index = vpiVersion.indexOf(".");
				if ((index + 2) > vpiVersion.length()) {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, vpiVersion.length()));
				} else {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, index + 2));
				}
			} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				strMobileAPIVersion = 4.0;
			}
			setContentView(R.layout.comment);
			sportInfoDB = DaoSession.getInstance().getSportInfoDao();
			cmtFailDaoImp = DaoSession.getInstance().getCmtFailDao();
			jumpFlg = getIntent().getStringExtra("jumpCommentFlg");// 是否跳转到评论
			// Default -1 means the caller gave no list position.
			position = getIntent().getIntExtra("com.sportq.position", -1);
	        youKeFlag = getIntent().getStringExtra("youKeFlag");
			sptInfoId = getIntent().getStringExtra("sptInfoId");
			
			// The shared comment entity already carries the user id before any comment is typed.
			cmtEntity.setUserId(SportQApplication.getInstance().getUserID());
			MainPgDateEntity mainPgEntity = (MainPgDateEntity) this.getIntent().getSerializableExtra("mainentity");
			// Fallback order for the post id: the explicit sptInfoId extra, then the mainentity
			// extra, then com.sportq.strMsgId, which also brings the reply user name and id.
			if(sptInfoId == null || "".equals(sptInfoId)){
				if (mainPgEntity != null) {
					sptInfoId = mainPgEntity.getSptInfoId();
					smallUrl = mainPgEntity.getMiduserPhotoUrl();
				} else {
					sptInfoId = this.getIntent().getStringExtra("com.sportq.strMsgId");
					userName = this.getIntent().getStringExtra("com.sportq.userName");
					userId = this.getIntent().getStringExtra("com.sportq.userId");
				}
			}
			
			img1 = (ImageView)findViewById(R.id.cmt_loader_icon01);	
			img2 = (ImageView)findViewById(R.id.cmt_loader_icon02);
			cmt_face = (TextView)findViewById(R.id.cmt_face);
			cmt_face.setTypeface(SportQApplication.getInstance().getFontFace());
			// The face button shows an icon glyph from charArry drawn with the app font rather
			// than an image.
			cmt_face.setText(String.valueOf(charArry[95]));
			cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			cmt_face.setOnClickListener(this);
			btn_addCmt = (TextView)findViewById(R.id.btn_addCmt);
			btn_addCmt.setOnClickListener(this);
			// Disabled until loadData enables it, so a comment cannot reference a post that has
			// not loaded.
			btn_addCmt.setClickable(false);
			add_comment_layout = (RelativeLayout)findViewById(R.id.add_comment_layout);
			sport_info_et = (RelativeLayout)findViewById(R.id.sport_info_et);
			// Lays out the text box between the face and send buttons before init attaches
			// listeners that call setInputParams again.
			setInputParams();
			add_comment_layout.setMinimumHeight(highSize);
			init();
			// Guests set the shared checkFlag to "2"; onResume repeats this only when youKeFlag is
			// exactly "1".
			if(!StringUtils.isNull(youKeFlag)){
				SportQApplication.checkFlag = "2";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Re-enables the copy dialog, restores guest state and the shared mainEntity, expires old
	// comment drafts and resets the click guard after a 300 value.
	protected void onResume()
	{
		super.onResume();
		clickFlag = true;
		// For guests, the shared main entity is pointed back at this post in case another screen
		// replaced it meanwhile.
		if(youKeFlag != null && "1".equals(youKeFlag)){
			SportQApplication.checkFlag = "2";
			if(mains!=null) {
				SportQApplication.mainEntity = mains;
			}
		}
		
		deleteCache();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	private SsoHandler mSsoHandler;
	private int tenDp;
	private SurfaceTexture surface;
	private MediaPlayer mMediaPlayer;

	// Clears the saved comment drafts once the stored time is more than a day old
	private void deleteCache()
	{
		// The stored time uses "yyyy-MM-dd HH:mm:ss"; an unparsable value is only printed and
		// nothing is deleted.
		String strOldExitTime = SportQSharePreference.getCmtTime(mContext);
		if (!"".equals(strOldExitTime) && strOldExitTime != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date oldExitTime = formatter.parse(strOldExitTime);
				Date currentTime = new Date();
				// 86400 seconds is one day; a time stored at 08:00 yesterday clears all drafts
				// from 08:00:01 today onward.
				if ((currentTime.getTime() - oldExitTime.getTime()) / 1000 > 86400) {
					savaCmtTextDaoImp.deleteAllData();
					SportQSharePreference.putCmtTime(mContext, strOldExitTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			SportQSharePreference.putCmtTime(mContext, strOldExitTime);
		}
	}


	@SuppressLint("NewApi")
	private void init() {
		// Image fetcher with 240 as its size argument and a default placeholder; early exit of
		// tasks is turned off.
		mImageFetcher = new ImageFetcher(mContext,240);
		mImageFetcher.setLoadingImage(R.drawable.default_main);
		mImageFetcher.setExitTasksEarly(false);
		tools = new Toolbar(this);
		tools.setToolbarCentreText("运动详情");
		tools.setLeftImage(R.drawable.sport_tool_left);
		View view = findViewById(R.id.cmt_tool);
		// Toolbar right button opens delete/share; it stays unclickable until loadData so it never
		// acts on an empty post.
		succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		TextView success = (TextView) view.findViewById(R.id.pub_eve_btn);
		success.setTypeface(SportQApplication.getInstance().getFontFace());
		success.setText(String.valueOf(charArry[63]));
		success.setVisibility(View.VISIBLE);
		success.setTextSize(25);
		success.setPadding(
				DpTransferPxUtils.dip2px(mContext, 10),
				0,
				DpTransferPxUtils.dip2px(mContext, 10),
				0);
		succ.setOnClickListener(this);
		succ.setClickable(false);
		view.findViewById(R.id.success_btn).setVisibility(View.GONE);
		view.findViewById(R.id.mecool_toolbar_rightbtn_bg).setVisibility(
				View.GONE);
		tools.left_btn.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.cmt_list);
		et_addCmt = (ChatEditText) findViewById(R.id.et_addCmt);
		// Guests should not get the keyboard: EditText.setSoftInputShownOnFocus is looked up by
		// reflection, and if the platform lacks it the exception is printed and the box keeps its
		// default behaviour.
		if(youKeFlag != null && !"".equals(youKeFlag)){
			// 游客不弹出软键盘
			try {
				 Class<EditText> cls = EditText.class; 
				 Method setSoftInputShownOnFocus=cls.getMethod("setSoftInputShownOnFocus", boolean.class); 
				 setSoftInputShownOnFocus.setAccessible(true);  
				 et_addCmt.setCursorVisible(false);
				 setSoftInputShownOnFocus.invoke(et_addCmt, false); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		et_addCmt.setHint(R.string.MSG_Q0389);
		View listHeadView;
		// The TextureView-based header is used only from 4.0, since TextureView does not exist on
		// older platforms.
		if(strMobileAPIVersion>=4.0){
			 listHeadView = LayoutInflater.from(this).inflate(
					R.layout.sport_info, null);
		}else{
			 listHeadView = LayoutInflater.from(this).inflate(
					R.layout.sport_info_oldapi, null);
		}
		listFootView = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		
		// The header is added before setAdapter at the end of init, because older ListView
		// versions reject addHeaderView after an adapter is set.
		listView.addHeaderView(listHeadView);
		listFootView.setBackgroundResource(R.color.text_color_h);
		listView.addFooterView(listFootView);
		expression_linearlayout_cmtn = (RelativeLayout) findViewById(R.id.expression_linearlayout_cmtn);
		expresstion_Pager_cmtn = (ViewPager) findViewById(R.id.expresstion_Pager_cmtn);
		linear_pointers_cmtn = (LinearLayout) findViewById(R.id.linear_pointers_cmtn);
		listView.setOnScrollListener(this);
		// Any touch on the list drops a pending reply, restores the default hint, closes the
		// smiley panel and the keyboard; returning false leaves scrolling and row clicks working.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_addCmt.setHint(R.string.MSG_Q0389);
				// A non-empty reply name means the box holds a reply started from a row, so its
				// text is cleared with the reply target.
				String replayUserName = adapter.getReplyUserName();
				if (replayUserName != null && !"".equals(replayUserName)) {
					adapter.setReplyUserName(null);
					adapter.setReplyUserId(null);
					et_addCmt.setText("");
				}
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
			    imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0);    
			    sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_normal);
			    setInputParams();
				return false;
			}
		});

		// Tapping the box marks it active and closes the smiley panel so the keyboard and panel
		// are never open together.
		et_addCmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(youKeFlag != null && !"".equals(youKeFlag))
					dialogShow();
				else{
					sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();
					expression_linearlayout_cmtn.setVisibility(View.GONE);
					cmt_face.setTextColor(getResources().getColor(
							R.color.text_color_sg));
				}
			}
		});
		
		sport_info_like_frame = (FrameLayout) listHeadView.findViewById(R.id.sport_info_like_frame);
		single_view = listHeadView.findViewById(R.id.single_view);
		like_font = (TextView) listHeadView.findViewById(R.id.like_font);
		if(strMobileAPIVersion>=4.0){
			video = (TextureView) listHeadView.findViewById(R.id.video);
		}
		video_play = (ImageView) listHeadView.findViewById(R.id.video_play);
		like_font.setTypeface(SportQApplication.getInstance().getFontFace());
		like_font.append(String.valueOf(SportQApplication.charArry[4]));
		like_text = (TextView) listHeadView.findViewById(R.id.like_text);
		like_text.setText(getResources().getString(R.string.MSG_Q0382));
		cmt_font = (TextView) listHeadView.findViewById(R.id.cmt_font);
		cmt_font.setTypeface(SportQApplication.getInstance().getFontFace());
		cmt_font.append(String.valueOf(SportQApplication.charArry[5]));
		cmt_text = (TextView) listHeadView.findViewById(R.id.cmt_text);
		cmt_text.setText(getResources().getString(R.string.MSG_Q0381));
		
		no_like_layout_height = (ImageView) listHeadView.findViewById(R.id.no_like_layout_height);
		no_cmt_layout_height = (ImageView) listHeadView.findViewById(R.id.no_cmt_layout_height);
		
		// Square size for the no-like and no-comment icons, 8.33% of width; on 1080px this is
		// (int)89.99 = 89px.
		int viewSize = (int) (SportQApplication.displayWidth*0.083333);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(viewSize, viewSize);
		no_like_layout_height.setLayoutParams(llp);
		no_cmt_layout_height.setLayoutParams(llp);
		
		face_view = listHeadView.findViewById(R.id.face_view);
		sport_info_user_name = (TextView) listHeadView
				.findViewById(R.id.sport_info_user_name);
		sport_info_publish_time = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_time);
		sport_info_publish_loc = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_loc);
		sport_info_publish_type = (ImageView) listHeadView
				.findViewById(R.id.sport_info_publish_type);
		sport_info_publish_content1 = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_content1);
		sport_info_publish_content2 = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_content2);
		sport_info_publish_content2.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_publish_content2.setMovementMethod(LinkMovementMethod
				.getInstance());
		sport_info_item_img = (SlowGallery) listHeadView
				.findViewById(R.id.sport_info_item_img);
		sport_info_single_img = (SportQImageView) listHeadView
				.findViewById(R.id.sport_info_single_img);
		sport_info_item_like = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_item_like);
		sport_info_item_cmt = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_item_cmt);
		sport_info_like_btn = (TextView) listHeadView
				.findViewById(R.id.sport_info_like_btn);
		sport_info_imges = (LinearLayout) listHeadView.findViewById(R.id.sport_info_imges);
		frame_center = (LinearLayout) listHeadView.findViewById(R.id.sport_info_frame_center);
		sport_full = listHeadView.findViewById(R.id.sport_info_fill_null);
		
		sport_info_imges.setOnClickListener(this);
		
		sport_info_like_layout = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_like_layout);
		sport_info_like_img = (TextView) listHeadView
				.findViewById(R.id.sport_info_like_img);
		private_flg_text = (TextView) listHeadView.findViewById(R.id.private_flg_text);
		sport_info_like_img.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_like_img.setText(String.valueOf(SportQApplication.charArry[4]));
		sport_info_sportTime = (TextView) listHeadView
				.findViewById(R.id.sport_info_sport_time);
		sport_info_strsptstatus = (TextView) listHeadView
				.findViewById(R.id.sport_info_strsptstatus);
		sport_info_codoon = (TextView) listHeadView
				.findViewById(R.id.sport_info_codoon);
		sport_publish_type01 = (ImageView) listHeadView
				.findViewById(R.id.sport_publish_type01);
		sport_publish_type02 = (ImageView) listHeadView
				.findViewById(R.id.sport_publish_type02);
		haode = (LinearLayout) listHeadView.findViewById(R.id.haode);
		sport_info_center_first_part = (LinearLayout) listHeadView
				.findViewById(R.id.sport_info_center_first_part);
		sport_publish_type02_layout = (LinearLayout) listHeadView
				.findViewById(R.id.sport_publish_type02_layout);
		sport_publish_type01_layout = (LinearLayout) listHeadView
				.findViewById(R.id.sport_publish_type01_layout);
		sport_info_publish_loc_img = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_loc_img);
		sport_info_publish_loc_img.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_publish_loc_img.setText(String.valueOf(SportQApplication.charArry[0]));
		sport_info_publish_loc_img.setTextColor(getResources().getColor(
				R.color.text_color_sg));
		
		sport_info_publish_content2_layout=(RelativeLayout) listHeadView.findViewById(R.id.sport_info_publish_content2_layout);
		
		sport_info_course_layout = (RelativeLayout) listHeadView.findViewById(R.id.sport_info_course_layout);
		sport_info_course_layout.setOnClickListener(this);
		sport_info_course_img = (SportQImageView) listHeadView.findViewById(R.id.sport_info_course_img);
		sport_info_course_text = (TextView) listHeadView.findViewById(R.id.sport_info_course_text);
		sport_info_single_layout = (FrameLayout) listHeadView.findViewById(R.id.sport_info_single_layout);
		course_view = listHeadView.findViewById(R.id.course_view);
		
		// These header views route to this class's onClick, which switches on the view id.
		sport_info_publish_content2.setOnClickListener(this);
		sport_info_like_layout.setOnClickListener(SportInfoActivity.this);
		sport_info_item_cmt.setOnClickListener(this);
		sport_info_like_frame.setOnClickListener(this);
		
		loading_more_layout = (RelativeLayout) listFootView.findViewById(R.id.xlistview_footer_content);
		loader_more_icon01 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon01);
		loader_more_icon02 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon02);
		loading_more_layout.setOnClickListener(this);
		imgViewIcon = new ImgViewIcon(listHeadView);
		// The adapter receives the input box, smiley panel and face button so a tap on a comment
		// row can start a reply directly.
		adapter = new SptinfoAdapter(this, cmtLevmsgList,
				et_addCmt, expression_linearlayout_cmtn, cmt_face,this,youKeFlag);
		listView.setAdapter(adapter);
		// All cached posts are read before deciding whether this post must be fetched, so
		// onResultSuccess can check the cache size.
		entities = sportInfoDB.getSportInfo();
		// With a post id, the cached post and its topics are tried first; mains stays null when
		// the post is not cached.
		if (!StringUtils.isNull(sptInfoId)) {
			mains = sportInfoDB.getSportInfoByMsgId(sptInfoId);
			tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(sptInfoId);
		}

		// Cached post: render it and fetch likes/comments. Not cached but online: fetch everything
		// with load. Offline: show a toast and keep the list hidden.
		if (mains != null) {
			startLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
			loadData();

		} else if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
			load();
		} else {
			CustomToast.showLongText(mContext, no_network);
			stopLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
		}
		pointerList = new ArrayList<ImageView>();
		faceList = new ArrayList<GridView>();
		int dp7 = DpTransferPxUtils.dip2px(mContext, 7);
		// dp17 holds 5dp; it is the grid spacing in both directions.
		int dp17 = DpTransferPxUtils.dip2px(mContext, 5);
		int dp10 = DpTransferPxUtils.dip2px(mContext, 10);
		// 下标
		for (int i = 0; i < TOTAL_PAGE; i++) {
			// 下部分的点
			ImageView point = new ImageView(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0, dp7, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(getResources().getDrawable(
					R.drawable.point_normal));
			pointerList.add(point);

			linear_pointers_cmtn.addView(point, i);
			// 填充表情
			GridView av = new GridView(mContext);
			av.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			av.setPadding(dp10, dp10, dp10, dp10);
			av.setHorizontalSpacing(dp17);
			av.setVerticalSpacing(dp17);
			av.setNumColumns(7);
			av.setBackgroundResource(android.R.color.transparent);
			av.setSelector(getResources().getDrawable(R.drawable.text_transparent));// 去掉GridView选中时的背景图片
			av.setVerticalScrollBarEnabled(false);
			av.setHorizontalScrollBarEnabled(false);
			av.setGravity(Gravity.CENTER);
			faceList.add(av);
		}
		// 首尾各加一个空白页，用于循环滑动
		ImageView point = new ImageView(mContext);
		pointerList.add(0, point);
		pointerList.add(TOTAL_PAGE + 1, point);
		GridView gv = new GridView(mContext);
		gv.setVerticalScrollBarEnabled(false);
		gv.setHorizontalScrollBarEnabled(false);
		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Blank grids before and after the real pages let a swipe past either end land on a blank
		// page, which onPageSelected then bounces back.
		faceList.add(0, gv);
		faceList.add(TOTAL_PAGE + 1, gv);
		ExpressionPagerAdapter pageAdapter = new ExpressionPagerAdapter(mContext,
				faceList);
		if (expresstion_Pager_cmtn != null) {
			expresstion_Pager_cmtn.setAdapter(pageAdapter);
			// Page 1 is the first real page because page 0 is the blank one.
			expresstion_Pager_cmtn.setCurrentItem(1);
			// Each page has 28 cells: 27 smileys plus a delete key in the last cell.
			int kinds = 28;
			SmileyParser.getInstance(mContext);
			// The blank first and last grids get no adapter.
			for (int i = 0; i < faceList.size(); i++) {
				if (i == 0 || i == faceList.size() - 1) {
					continue;
				}
				try {
					GridView gView = faceList.get(i);
					// Real page index from 0, used to offset smiley positions by 27 per page.
					final int page = i - 1;
					gView.setAdapter(new SimleyAdapter(mContext, page, kinds, 166));
					gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 删除文字或者表情
							if (28 == position + 1) {
								int selection = et_addCmt.getSelectionStart();
								if (selection > 0) {
									String text = et_addCmt.getText().toString();
									String start = "[e]";
									// 查找光标前最后一个[e]的结束位置
									int endIndex = text.substring(0, selection)
											.lastIndexOf(start) + 3;
									// 起始点往前推3个字符，以last[e] 为起点
									int startIndex = text.substring(0,
											endIndex - 2).lastIndexOf(start);
									String text2 = "";
									// No opening marker, or markers in the wrong order, means
									// there is no tag to remove, so text2 stays empty.
									if (startIndex >= endIndex - 1
											|| startIndex == -1) {
										// 判断删除表请表达式 不是以[e]开头的情况
										text2 = "";
									} else {
										text2 = text.substring(startIndex,
												endIndex);
									}
									// Only when the cursor sits right after the tag and
									// SmileyParser accepts text2 as a smiley is the whole span
									// removed (11 characters in the example); otherwise one
									// character before the cursor goes.
									if (endIndex == selection
											&& SmileyParser.getInstance(mContext)
													.checkSmileySpans(text2)) {
										et_addCmt.getText().delete(startIndex,
												selection);
									} else {
										et_addCmt.getText().delete(
												selection - 1, selection);
									}
								}
							} else {
								// 表情总数为166
								if (page * 27 + position < 166) {
									CharSequence convertContent = SmileyParser
											.getInstance(mContext)
											.addSmileySpans(
													SmileyParser.mSmileyTexts[page
															* 27 + position]);
									// index is the cursor before insertion; after inserting, the
									// cursor is moved past the smiley text.
									int index = et_addCmt.getSelectionStart();// 获取光标所在位置
									String text = et_addCmt.getText().toString();
									String beforeText = text.trim();
									StringBuffer sb = new StringBuffer(
											beforeText);
									if (!text.contains("\n") && !text.contains("")) {
										sb = sb.insert(index, convertContent);
										CharSequence addSmileySpans = SmileyParser
												.getInstance(mContext)
												.addSmileySpans(sb.toString());
										et_addCmt.setText(addSmileySpans);
										index = index + convertContent.length();// 表情添加后游标的位置
										Selection.setSelection(
												et_addCmt.getText(), index);
									} else {
										// The smiley is appended first; if the cursor was not at
										// the end and the box had text, the text is rebuilt with
										// the smiley at the cursor (or at 0 when the text begins
										// with a newline) and the cursor placed after it.
										et_addCmt.append(convertContent);
										if (convertContent.length() + index != et_addCmt
												.length()
												&& !"".equals(beforeText)) {
											if (text.indexOf("\n") == 0) {
												sb = sb.insert(0,
														convertContent);
												index = 0
														+ convertContent.length();
											} else {
												sb = sb.insert(index,
														convertContent);
												index = index
														+ convertContent.length();
											}
											CharSequence addSmileySpans = SmileyParser
													.getInstance(mContext)
													.addSmileySpans(
															sb.toString());
											et_addCmt.setText(addSmileySpans);
											Selection.setSelection(
													et_addCmt.getText(),
													index);
										}
									}
								}
							}
						}
					});
				} catch (Exception e) {
					// A failure wiring one page is reported and that page is left without a click
					// listener; the other pages still work.
					SportQApplication.reortError(e, "SportInfoActivity",
							"onClick");
					e.printStackTrace();
				}
			}
			// Highlights the dot of page 1, the page selected above.
			pointerList.get(1).setImageDrawable(
					getResources().getDrawable(R.drawable.pointe_selected));
			expresstion_Pager_cmtn
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							// 设置小圆点的显示
							setCurrenPointer(arg0);
							// Landing on a blank end page scrolls back to the nearest real page: 0
							// goes to 1, the last page goes to the one before it.
							if (arg0 == faceList.size() - 1 || arg0 == 0) {
								if (arg0 == 0) {
									expresstion_Pager_cmtn.setCurrentItem(
											arg0 + 1, true);
								} else {
									expresstion_Pager_cmtn.setCurrentItem(
											arg0 - 1, true);
								}
								return;
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
		}
	}

	
	// Highlights dot index and resets all others; indices follow pager pages because of the
	// padding entries added in init.
	public void setCurrenPointer(int index) {
		if (pointerList != null) {
			for (int k = 0; k < pointerList.size(); k++) {
				if (k == 0 && k == pointerList.size() - 1) {
				} else {
					if (index == k) {
						pointerList.get(k).setImageDrawable(
								getResources().getDrawable(
										R.drawable.pointe_selected));
					} else {
						pointerList.get(k).setImageDrawable(
								getResources().getDrawable(
										R.drawable.point_normal));
					}
				}
			}
		}
	}

	// Fetches the post, its topics and related data for sptInfoId; success goes to onResultSuccess
	// and failure only stops the page loader.
	private void load() {
		SportQSportInfoAPI.getInstance_2(mContext).getSi_ae(sptInfoId, youKeFlag, new SportApiRequestListener() {
					public void reqSuccess(JsonResult jsonResult) {
						GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult result = (GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult) jsonResult;
						onResultSuccess(result);
					}

					public void reqFail() {
						stopLoadingProgressbar(img1, img2);
					}
				});
	}

	/**
	 * 请求成功方法
	 * 
	 * @param result
	 */
	private void onResultSuccess(GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult result) {
		try {
			if (result != null) {
				
				// Topics from the server are cached so a later open of this post from cache can
				// still link #topic# tags.
				tompicList = result.getTompicList();
				if ((tompicList != null) && (tompicList.size() > 0)) {
					sptTpcInfoDao.insertSptTpcInfoEntities(tompicList);
				}

				// Only the first post of the converted list is shown; an empty or null list is
				// treated as a deleted post.
				ArrayList<MainPgDateEntity> mainInfo = MainPgDateEntity.valueOf(result.getMainPgDateEntites());
				if (mainInfo != null && mainInfo.size() > 0) {
					// 获取数据并展示
					mains = new MainPgDateEntity();
					mains = mainInfo.get(0);

					// loadData runs before the cache insert, so any source suffix that loadData
					// adds to the sport type is stored with the post.
					loadData();
					if (mains != null) {
						// Cache cap: under 30 rows the post is added; at exactly 30 the first row
						// is deleted and the post added; above 30 nothing is cached.
						if (entities == null|| (entities != null&& entities.size() < 30)) {

							sportInfoDB.insertSportInfo(mains);

						} else if ((entities != null)&& (entities.size() == 30)) {
							for (int k = 0; k < entities.size(); k++) {
								if ((k == 0)) {
									sportInfoDB.delSptInfoById(entities.get(k).getSptInfoId());
									sportInfoDB.insertSportInfo(mains);
								}
							}
						}
					}

				} else {
					// A missing post leaves an empty entity and hidden list, so later handlers see
					// a non-null mains with no data.
					likeList = new ArrayList<FriendEntity>();
					mains = new MainPgDateEntity();
					CustomToast.showShortText(mContext, "你访问的页面已被删除");

					if (listView != null) {
						listView.setVisibility(View.GONE);
					}
					stopLoadingProgressbar(img1, img2);
					return;
				}

			} else {
				likeList = new ArrayList<FriendEntity>();
				mains = new MainPgDateEntity();
				CustomToast.showShortText(mContext, "你访问的页面已被删除");

				if (listView != null) {
					listView.setVisibility(View.GONE);
				}

				stopLoadingProgressbar(img1, img2);
				return;
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity",
					"onResultSuccess");
			e.printStackTrace();
		} 	catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "SportInfoActivity",
					"onResultSuccess");
			e.printStackTrace();
		}
	}

	// Fills the header from mains, then starts the like/comment request and wires video behaviour;
	// the last two steps run even when mains is null.
	private void loadData() {

		// Sending and the toolbar action become usable only now that a post is present.
		btn_addCmt.setClickable(true);
		succ.setClickable(true);
		if (mains != null) {
			adapter.setEventUserId(mains.getUserId());
			// Publishes this post as the app-wide current entity so other screens can read it.
			SportQApplication.mainEntity = mains;
			// The static counter starts from the post's count; addCmt increments it and backUpPage
			// writes it back into mains.
			cmtCounts = mains.getCmtCount();

			// 加载头像
			String imgUrl = mains.getUserPhotoUrl();
			int width = (int) (SportQApplication.displayWidth * 0.1);
			// Avatar width is 10% of screen width; atFlg and a 15dp size go to ImgViewIcon along
			// with the URL.
			imgViewIcon.setLayoutVisibility(mains.getAtFlg(),width, imgUrl,DpTransferPxUtils.dip2px(mContext, 15));

			setOnclickListener();
			// Private flag "1" shows the lock glyph; "2" hides it while keeping its space; other
			// values leave the view as inflated.
			if ("1".equals(mains.getPrivateFlag())) {
				private_flg_text.setTypeface(SportQApplication.getInstance().getFontFace());
				private_flg_text.setText(String.valueOf(SportQApplication.charArry[9]));
				private_flg_text.setVisibility(View.VISIBLE);

			} else if ("2".equals(mains.getPrivateFlag())) {

				private_flg_text.setVisibility(View.INVISIBLE);
			}

			sport_info_strsptstatus.setTypeface(SportQApplication.getInstance().getFontFace());

			// A sport type may end in "-3", "-5" or "-6" marking its data source; the suffix is
			// stripped for display. An empty type shows "其他".
			if (!"".equals(mains.getSportType())) {
				if (mains.getSportType().contains("-3")) {
					String type = mains.getSportType().replaceAll("-3", "");
					sport_info_sportTime.append(type);
				}else if (mains.getSportType().contains("-5")) {
					String type = mains.getSportType().replaceAll("-5", "");
					sport_info_sportTime.append(type);
				}else if (mains.getSportType().contains("-6")) {
					String type = mains.getSportType().replaceAll("-6", "");
					sport_info_sportTime.append(type);
				}else{
					sport_info_sportTime.append(mains.getSportType());
				}
			} else {
				sport_info_sportTime.append("其他");
			}

			// 格式化时间
			String sportTime = mains.getSportTime();
			if ((sportTime != null)	&& (!"".equals(sportTime))) {
				// Server times use "T" between date and time; it becomes a space before DateUtils
				// formats it.
				sportTime = sportTime.replaceAll("T", " ");

				sport_info_sportTime.append(" ");

				if ((sportTime != null)	&& (!"".equals(sportTime)))
					sport_info_sportTime.append(DateUtils.formatTimen2(sportTime));
			}
			// 运动状态
			String sportStatus = mains.getSportStatus();
			if ((sportStatus != null)
					&& (!"".equals(sportStatus))) {
				// Status "0" hides the label; "1" to "5" each get their own glyph and colour;
				// other values leave the label unchanged.
				if ("0".equals(sportStatus)) {
					// 不显示状态值
					sport_info_strsptstatus.setVisibility(View.GONE);
				} else if ("1".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" "	+ String.valueOf(SportInfoActivity.charArry[42]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color01));

				} else if ("2".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[43]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color02));

				} else if ("3".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[44]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color03));

				} else if ("4".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" "	+ String.valueOf(SportInfoActivity.charArry[45]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color04));

				} else if ("5".equals(sportStatus)) {
					sport_info_strsptstatus.setText(" " + String.valueOf(SportInfoActivity.charArry[46]));
					sport_info_strsptstatus.setTextColor(mContext.getResources().getColor(R.color.sport_status_color05));

				}
			}
			// 同步自咕咚
			if (((mains.getdSrc() != null) && ("3".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-3"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.codoon_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[75]));
				sport_info_codoon.setText(" 咕咚");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					// Adds the suffix back so the source is still recognised when this entity is
					// cached and loaded later without dSrc.
					mains.setSportType(mains.getSportType()+"-3");
				}
				// 同步自Strava
			} else if (((mains.getdSrc() != null)
					&& ("5".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-5"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.strava_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[92]));
				sport_info_codoon.setText(" Strava");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					mains.setSportType(mains.getSportType()+"-5");
				}
				// 同步自RunKeeper
			} else if (((mains.getdSrc() != null)&& ("6".equals(mains.getdSrc()))) || (mains.getSportType() != null && mains.getSportType().contains("-6"))) {
				sport_info_strsptstatus.setVisibility(View.VISIBLE);
				sport_info_strsptstatus.setTextColor(getResources().getColor(R.color.runkeeper_color));
				sport_info_strsptstatus.append(" "+ String.valueOf(charArry[93]));
				sport_info_codoon.setText(" RunKeeper");
				if(mains.getSportType() != null && !"".equals(mains.getSportType())){
					mains.setSportType(mains.getSportType()+"-6");
				}
			}

			// 用户名
			sport_info_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(mains.getUserName()));
			// 发布时间
			String inputDate = mains.getInputDate();
			if ((inputDate != null) && (!"".equals(inputDate))) {
				inputDate = mains.getInputDate().replaceAll("T", " ");
				if ((inputDate != null) && (!"".equals(inputDate))) {
					sport_info_publish_time.setText(DateUtils.formatTimen(inputDate));// 调发布时间显示
				}
			}
			// 发布位置
			if ((mains.getPubCity() == null)|| ("".equals(mains.getPubCity()))
					|| ("未知".equals(mains.getPubCity()))) {
				sport_info_publish_loc_img.setVisibility(View.GONE);
			} else {
				String city = mains.getPubCity();
				if (city.contains("市")) {
					city = city.replace("市", "");
				}
				sport_info_publish_loc.setText(city);
			}
			// imgList lays out images and dividers first; loadPubSptType then picks where the
			// sport-type icon goes based on the same data.
			imgList(mains);
			loadPubSptType(mains);

			// With only the first text part and no images, the divider under it shows; with
			// nothing at all, the like block moves up 3px with 10dp side margins.
			if ((mains.toStringInfo2() == null)&& ((mains.getUrlEntityList() == null))
					&& (mains.toStringInfo1() != null)) {
				single_view.setVisibility(View.VISIBLE);
			} else if ((mains.toStringInfo2() == null)&& ((mains.getUrlEntityList() == null))
					&& (mains.toStringInfo1() == null)) {
				single_view.setVisibility(View.GONE);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = -3;
				layoutParams.leftMargin = DpTransferPxUtils.dip2px(mContext, 10);
				layoutParams.rightMargin = DpTransferPxUtils.dip2px(mContext, 10);
				sport_info_like_frame.setLayoutParams(layoutParams);
			}
			// Builds the second text part last because it reads place, friend and topic data
			// already loaded in mains.
			setUserPubContent();
		}
		// Likes and comments are requested for both the cached and the freshly fetched path.
		loadLikeAndCmtInfo();
		setCheckVideo();
	}

	// Span that runs a listener, drawn in the link colour without underline.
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
			// clickFlag is static, so clearing it affects every instance of this activity.
			clickFlag = false;
		}
	}

	// Builds the styled publish text: URLs, place names, friend names and #topic# tags become clickable spans.
	private void setUserPubContent() {
		// Uses toStringInfo2 as the visible text and layers clickable spans on it: links (source
		// "4" only), place and friend ranges, then #topic# tags; with no text both content views
		// are hidden.
		if (null != mains.toStringInfo2()) {
			sport_info_publish_content2.setVisibility(View.VISIBLE);
			sport_info_publish_content2_layout.setVisibility(View.VISIBLE);
			final String withandlocStr = mains.toStringInfo2();
			// 将字符串封装到spannable对象中
			SpannableString msp = new SpannableString(withandlocStr);
			// 一个StringBuilder对象，在后面对其进行相应处理
			StringBuilder strBuff = new StringBuilder(withandlocStr);
			// Links are turned into spans only for posts whose data source is "4".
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
							// A 40-character URL becomes a single glyph character, so later text
							// shifts left by 39.
							strBuff.insert(startNum, String.valueOf(SportQApplication.charArry[78]));
							index.add(startNum);
							urls.add(sUrl);
							msp = new SpannableString(strBuff);
						} 
				   	}
				  // Each glyph becomes a one-character span that opens the matching URL in
				  // WebUrlActivity, stopping any playing video first.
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
					// The first range is compared by reference; it is clickable as a place only
					// when a place code exists and no friends are tagged, otherwise it is just
					// coloured.
					if (strIndex == strIndexAss.get(0)) {
						if (null != mains.getPlaceCd()
								&& !"".equals(mains.getPlaceCd())
								&& withUsers.size() == 0) {
							// Place taps are guarded by CheckClickUtil so a double tap opens
							// PlaceDetailsActivity once.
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
						// The last range links to the place when a place code exists, even if
						// friends are tagged.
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
						// Middle ranges map to friends in order: with ranges A, B, C, one friend
						// and a place code, A is coloured, B opens the friend and C opens the
						// place.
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
										// The profile is opened under the shared click guard with
										// a roll-up animation.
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
						// The counter advances even when no friend is left, so each middle range
						// after the first still lines up with its own list position.
						withUsersNum++;
					}
				}
			}
			//-话题
			if(strBuff.indexOf("#") != -1 && Integer.valueOf(strBuff.lastIndexOf("#")) != 0){
			    // Non-greedy, so "#run# and #swim#" gives two tags; "##" is skipped because it has
			    // no label.
			    String regTopic = "\\#(.*?)\\#";
			    Pattern patternTopic = Pattern.compile(regTopic);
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
									// A tag opens the course page only if a cached topic with the
									// same label and sptFlg "1" exists; otherwise it opens the
									// topic page for that label.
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
									// topicFalg 0 opens PersonTpcActivity with the tag and the
									// post's sport type image code; 1 opens
									// TopicFindCourseActivity with the matched topic's fields.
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
			// Smiley spans are added on top of the clickable spans before display.
			sport_info_publish_content2.setTextColor( mContext.getResources().getColor(R.color.text_color_b));
			sport_info_publish_content2.setText(SmileyParser.getInstance(mContext).addSmileySpans(msp));
		} else {
			sport_info_publish_content2.setVisibility(View.GONE);
			sport_info_publish_content2_layout.setVisibility(View.GONE);
		}
		sport_info_publish_content1.setTypeface(SportQApplication.getInstance().getFontFace());
		// The first text part is always set, even when it is null.
		sport_info_publish_content1.setText(mains.toStringInfo1());

	}
	
	// Posts without video make the image open the full-screen preview; video posts play inline on
	// 4.0+ when a surface texture exists, or open VideoPlayActivity otherwise.
	private void setCheckVideo() {
		// 不带视频标识时，点击图片进入大图预览
		if(null != mains && !("1".equals(mains.getVdFlg()))){
			sport_info_single_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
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
							if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
								SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
								Trace.e("中断当前视频的加载", "中断当前视频的加载");
							}
						}
						Intent intent = new Intent(SportInfoActivity.this, MainSptImgPreview.class);
						intent.putExtra("mainSptImgList", mains.getUrlEntityList());
						intent.putExtra("com.sportq.entity", mains);
						intent.putExtra("youKe", youKeFlag);
						// Request code 48 brings the preview's result back to onActivityResult,
						// which may toggle the like.
						startActivityForResult(intent, 48);
						overridePendingTransition(R.anim.vistor_in, 0);
					}
				}
			});
			// Clearing the texture listener keeps the surface field from being set for a post that
			// has no video.
			if(strMobileAPIVersion >= 4.0){
				video.setSurfaceTextureListener(null);
			}
		}else {
		if(strMobileAPIVersion >= 4.0){
		
			sport_info_single_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A live surface texture means inline playback; videoPlayFlg makes repeated
					// taps ignored until the start attempt ends.
					if(null != video.getSurfaceTexture()){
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
							// The first image's big URL is the poster; the video URL goes through
							// checkImg like image URLs.
							String strImgUrl = mains.getUrlEntityList().get(0).getBigImg();
							String strVUrl = mains.getVdUrl();
							intent.putExtra("image.url", strImgUrl);
							intent.putExtra("video.url", checkImg(strVUrl));
							mContext.startActivity(intent);
						}
					}
				}
			});
			// Tapping the video itself toggles play/pause with no videoPlayFlg guard, so a pause
			// works while playing.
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
			// Without this listener surface stays null and videoPlayAction cannot start inline
			// playback.
			videoOnPlayListener();
		}else {
			
			// Before 4.0 there is no TextureView, so every tap opens the external player.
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
	
	// Avatar tap stops any video, then opens the author's profile, or the login dialog for guests.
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
		// Chooses where the sport-type icon appears; a missing asset falls back to the B044 icon
		// through showType "1".
		String strSptInfo = mainloadCmts.toStringInfo1();
		ArrayList<ImageEntity> urlEntityList = mainloadCmts.getUrlEntityList();
		String strSptType = mainloadCmts.getSportTypeImg();
		if (urlEntityList != null && urlEntityList.size() > 0) {
			// 取得发布照片的第一张图传递给分享方法为分享提供图片路径
			shareImgUrl = checkImg(urlEntityList.get(0).getBigImg());
		}
		Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"+ strSptType + ".png", mContext);
		if(temBitmap!=null){
			checkPubSptTypeShow( strSptInfo, urlEntityList, temBitmap, "0");
		}else {
			try {
				checkPubSptTypeShow(strSptInfo, urlEntityList, temBitmap, "1");
			} catch (Exception e) {
				SportQApplication.reortError(e, "SportInfoActivity", "loadPubSptType: 加载发布的类型");
				e.printStackTrace();
			}
		}
	}

	private void loadLikeAndCmtInfo(){
		// cmtLevmsgList is handed to the request together with the post id and guest flag; success
		// goes to loadLikeAndCmtsuccess.
		SportQSportInfoAPI.getInstance_2(mContext).getSi_af(sptInfoId, cmtLevmsgList,youKeFlag, new SportApiRequestListener() {
					
					@Override
					public void reqSuccess(JsonResult jsonResult) {
						loadLikeAndCmtsuccess((SptCmtHandler.SptCmtResult)jsonResult);
					}
					
					@Override
					public void reqFail() {
						// On failure the list and footer are hidden only when loading was already
						// marked finished.
						if(isLoadingCmtFlg){
							loading_more_layout.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							stopLoadingProgressbar(img1,img2);
						}
					}
				});
	}

	// Gallery adapter showing one image per URL at a 0.88 ratio on the default background colour.
	class SlowAdapter extends BaseAdapter {
		private Context mContext;
		ArrayList<String> urls;

		public SlowAdapter(Context c, ArrayList<String> urls) {
			mContext = c;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each call builds a new cell and starts a new image load; convertView is not used.
			RelativeLayout relaLyout = new RelativeLayout(mContext);
			SportQImageView imagex = new SportQImageView(mContext);
			imagex.loadMainImage(urls.get(position), 0.88f);
			// Negative padding lets the image extend 3px past each cell edge.
			relaLyout.setPadding(-3, -3, -3, -3);
			relaLyout.addView(imagex);
			relaLyout.setBackgroundColor(mContext.getResources().getColor(
					R.color.default_img_bg_color));
			return relaLyout;
		}
	}
    
    // Applies one page of likes and comments: updates counts and the like icon colour, appends
    // comments, drops the footer when done, and may resend a failed comment.
    private void loadLikeAndCmtsuccess(SptCmtHandler.SptCmtResult cmtResult){
    	
		stopLoadingProgressbar(img1,img2);
		// With no comments yet, the keyboard opens and the box is focused so the user can write
		// the first one, unless codeFlag shows Home was pressed.
		if (cmtLevmsgList == null || (cmtLevmsgList != null && cmtLevmsgList.size() == 0)) {
			Trace.e("评论页面 弹出软键盘","评论页面 弹出软键盘");
			// 弹出键盘
			if(!NewMainAdapter.codeFlag){
				InputMethodManager ime = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
				ime.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				et_addCmt.requestFocus();
				sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);

				setInputParams();
			}
			
			// A reply target from the intent prefills the hint: names over 17 characters go
			// through adapterResp with 37 and get "...", shorter ones get ":", giving "回复name:".
			if (!StringUtils.isNull(userName)) {
				if (userName.length() > 17) {
					userName = BaseActivity.adapterResp(userName, 37) + "...";
				} else {
					userName = userName + ":";
				}

				et_addCmt.setText("");
				et_addCmt.setHint(SmileyParser.getInstance(mContext).addSmileySpans("回复" + userName));
				et_addCmt.setFocusable(true);
				et_addCmt.requestFocus();
				adapter.setReplyUserId(userId);
				adapter.setReplyUserName(userName);
				InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService (INPUT_METHOD_SERVICE);
				imm2.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		}
		
		if (cmtResult != null
				&& "SUCCESS".equals(cmtResult.getResult())) {

			// Cleared so the next scroll to the footer can ask for another page.
			isLoadingCmtFlg = false;
			ArrayList<FriendEntity> likeEnts = cmtResult.getLikeEntities();
			// The server list replaces the local like list, including any avatar the handler added
			// optimistically.
			likeList = likeEnts;
			// 刷新点赞数
			mains.setLikeFlag(cmtResult.getStrLikeFlg());
 			mains.setLikeCount(cmtResult.getLikeCnt());
 			mains.setCmtCount(cmtResult.getCmtCnt());
 			mains.setStrCmtFlg(cmtResult.getCmtFlg());
 			cmtCounts = mains.getCmtCount();
			
			// Likes present: show avatars and make the empty-like frame unclickable, since the
			// like button now lives in the like row.
			if (likeEnts != null && likeEnts.size() > 0) {
				sport_info_imges.setVisibility(View.VISIBLE);
				sport_info_like_layout.setVisibility(View.VISIBLE);
				sport_info_item_like.setVisibility(View.INVISIBLE);
				sport_info_like_frame.setClickable(false);
				setLikeListIcon(likeEnts);
			} else {
				// With no likes the empty-like frame is shown only while there are also no
				// comments; otherwise the current layout is kept.
				if (cmtLevmsgList.size() == 0) {
					// 隐藏点赞布局
					sport_info_item_like.setVisibility(View.VISIBLE);
					sport_info_like_layout.setVisibility(View.GONE);
					sport_info_imges.setVisibility(View.GONE);
					sport_info_like_frame.setClickable(true);
				}

			}
			// Like flag "0" means not liked by this user and draws the icon black; other values
			// draw it in the highlight colour.
			if ("0".equals(mains.getLikeFlag())) {
				sport_info_like_img.setTextColor(getResources().getColor(R.color.black));
				sport_info_like_btn .setTextColor(getResources().getColor(R.color.black));
			} else {
				sport_info_like_img.setTextColor(getResources().getColor(R.color.text_color_s));
				sport_info_like_btn .setTextColor(getResources().getColor(R.color.text_color_s));
			}
			if(cmtResult.getCmtEntities()!=null&&cmtResult.getCmtEntities().size()>0){
				
				sport_info_item_cmt.setVisibility(View.GONE);
				// 添加评论数据
				cmtLevmsgList.addAll(cmtResult.getCmtEntities());
				adapter.notifyDataSetChanged();
				// Fewer than 18 comments in total is taken as the last page: loading is marked
				// finished and the footer removed. Example: 12 comments on the first page ends
				// paging.
				if(cmtLevmsgList.size()<18){
					isLoadingCmtFlg = true;
					stopLoadingProgressbar(loader_more_icon01, loader_more_icon02);
					listView.removeFooterView(listFootView);
				}
			}else{
				isLoadingCmtFlg = true;
				stopLoadingProgressbar(loader_more_icon01, loader_more_icon02);
				listView.removeFooterView(listFootView);
			}
			listView.setVisibility(View.VISIBLE);
			// Resend path: flag "1" marks a stored failed comment; if PullToRefreshCheck allows it
			// the row is taken out and sent, otherwise it and the flag are discarded.
			if (checkNetwork()) {
				if (SportQSharePreference.getSptCmtFlag(mContext) != null
						&& "1".equals(SportQSharePreference.getSptCmtFlag(mContext))) {
					if (PullToRefreshCheck.sptDataRefCheck(mContext)) {
						
						ArrayList<CmtEntity> entities	= cmtFailDaoImp.getEntities();
						if (entities != null && entities.size() > 0) {
							cmtEntity = entities.get(0); 
							cmtFailDaoImp.deleteAll();
							addCmt();
						}
					}else {
						cmtFailDaoImp.deleteAll();
						SportQSharePreference.putSptCmtFlag(mContext,"");
					}
				}
			}else {
				CustomToast.showLongText(mContext,no_network);
			}
		}
    }
    
	/**
	 * 添加评论
	 */
	private void addCmt() {
		
		// Sends cmtEntity. On success the saved draft is removed and, if it belongs to this post,
		// the counter grows and the first row takes the server's comment id; on any failure it is
		// stored again with flag "1".
		SportQSportInfoAPI.getInstance_2(mContext).getSi_ax(cmtEntity, new SportApiRequestListener() {
			@Override
			public void reqSuccess(JsonResult result) {
				AddCmtHandler.AddCmtResult jsonResult = (AddCmtHandler.AddCmtResult) result;
				
				try {
					// opeExecuteDialog is closed if it is showing, whatever the result.
					if (opeExecuteDialog!=null&&opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}
					if (jsonResult != null
							&& jsonResult.getResult() != null
							&& "SUCCESS".equals(jsonResult.getResult())) {
						savaCmtTextDaoImp.getDeleteBySptCmtId(cmtEntity.getSptInfoId());
						SportQSharePreference.putSptCmtFlag(mContext,"");
						// The post check keeps a resend for another post from changing this
						// screen's list or counter.
						if (mains != null && mains.getSptInfoId() != null
								&& mains.getSptInfoId().equals(cmtEntity.getSptInfoId())) {
							cmtCounts = cmtCounts + 1;
							sport_info_item_cmt.setVisibility(View.GONE);
							cmtEntity.setCommentId(String.valueOf(jsonResult.getCommentId()));
							if(!TextUtils.isEmpty(cmtEntity.getCmtContent())){
								// The optimistic row added at index 0 by addCmtLevmsg is replaced
								// with the same entity now holding the comment id.
								cmtLevmsgList.set(0, cmtEntity);
								adapter.notifyDataSetChanged();
							}
							// A fresh entity is used next time, so this row in the list is not
							// changed by later typing.
							cmtEntity = new CmtEntity();
						}
					}else {
						// Server refusal is stored like a network failure so the next successful
						// load can resend it.
						SportQSharePreference.putSptCmtFlag(mContext,"1");
						cmtFailDaoImp.deleteAll();
						cmtFailDaoImp.insert(cmtEntity);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void reqFail() {
				// 记录评论失败信息
				SportQSharePreference.putSptCmtFlag(mContext,"1");
				cmtFailDaoImp.deleteAll();
				cmtFailDaoImp.insert(cmtEntity);
			}
		});
	}
	
    // Picks the icon spot: text present puts it beside the text; empty text with no images hides
    // it; one image without course text puts it on the image; otherwise it goes on the gallery.
    private void checkPubSptTypeShow(String strSptInfo, ArrayList<ImageEntity> urlEntityList, Bitmap temBitmap, String showType){
    	if(strSptInfo != null && !"".equals(strSptInfo)){// 有文字
			sport_info_center_first_part.setVisibility(View.VISIBLE);
			sport_publish_type01_layout.setVisibility(View.INVISIBLE);
			sport_publish_type02_layout.setVisibility(View.GONE);
			if("0".equals(showType)){
				sport_info_publish_type.setImageBitmap(temBitmap);
			}else{
				sport_info_publish_type.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
			}
		}else if(strSptInfo != null && (!"".equals(strSptInfo) || urlEntityList == null || urlEntityList.size() == 0)){// 其它情况
			sport_info_center_first_part.setVisibility(View.GONE);
			sport_publish_type01_layout.setVisibility(View.INVISIBLE);
			sport_publish_type02_layout.setVisibility(View.GONE);
		}else if(urlEntityList!=null&&urlEntityList.size()==1){// 单图的时候
			if (!StringUtils.isNull(mains.getLesTC())) {
				sport_info_center_first_part.setVisibility(View.GONE);
				sport_publish_type01_layout.setVisibility(View.INVISIBLE);
				sport_publish_type02_layout.setVisibility(View.GONE);
			}else{
				sport_info_center_first_part.setVisibility(View.GONE);
				sport_publish_type01_layout.setVisibility(View.INVISIBLE);
				sport_publish_type02_layout.setVisibility(View.VISIBLE);
				if("0".equals(showType)){
					sport_publish_type02.setImageBitmap(temBitmap);
				}else{
					sport_publish_type02.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
				}
			}
		}else{// 多图的时候
			sport_info_center_first_part.setVisibility(View.GONE);
			sport_publish_type02_layout.setVisibility(View.GONE);
			sport_publish_type01_layout.setVisibility(View.VISIBLE);
			if("0".equals(showType)){
				sport_publish_type01.setImageBitmap(temBitmap);
			}else{
				sport_publish_type01.setImageBitmap(ImageUtils.getImageFromAssetsFile("sportqtype/B044.png",mContext));
			}
		}
    }
    
    // Lays out the media part of the header: a course card if lesTC is set, else a gallery for
    // several images, a single image (possibly video) for one, or nothing.
    private void imgList(final MainPgDateEntity entity){
		
		// Params are created once and reused on later calls.
		if(flp==null || gflp==null){
			
			getFramParams();
		}
		
		sport_full.setLayoutParams(flp);
		sport_info_item_img.setLayoutParams(gflp);
		
		final ArrayList<ImageEntity> entities = mains.getUrlEntityList();
		// 训练计划
		String lesTC = mains.getLesTC();
		if(!StringUtils.isNull(lesTC)){
			// Course card width is screen width minus 40dp, height 40.3% of that; a 1080px screen
			// at 3x density gives 960 by 386.
			int courseW = SportQApplication.displayWidth - DpTransferPxUtils.dip2px(mContext, 40.0f);
			RelativeLayout.LayoutParams courseParams = new RelativeLayout.LayoutParams(courseW,(int)(courseW * 0.403));
			sport_info_course_img.setLayoutParams(courseParams);
			// 显示运动图片
			frame_center.setVisibility(View.GONE);
			sport_info_item_img.setVisibility(View.GONE);
			sport_info_single_layout.setVisibility(View.GONE);
			sport_info_course_layout.setVisibility(View.VISIBLE);
			sport_info_course_img.loadFindImg(BaseActivity.checkImg(mains.getLesBI()),courseW,(int)(courseW * 0.403));
			sport_info_course_text.setText(mains.getLesTT()+": "+lesTC);
            face_view.setVisibility(View.GONE);
			// The second assignment to course_view wins: it follows only whether feeling text
			// exists, overriding the choice made from the first text part.
			if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
				course_view.setVisibility(View.GONE);
	            single_view.setVisibility(View.VISIBLE);
			}else{
				course_view.setVisibility(View.VISIBLE);
	            single_view.setVisibility(View.GONE);
			}
			if(!StringUtils.isNull(entity.getFeeling())){
	            course_view.setVisibility(View.GONE);
			}else{
			    course_view.setVisibility(View.VISIBLE);
			}
		}else if(entities!=null){// 判断单图与多图显示
			// Several images: the gallery shows their checked big-image URLs and the face divider
			// shows only when first-part text exists.
			if(entities.size() > 1){// 多图
				// 显示运动图片
				frame_center.setVisibility(View.VISIBLE);
				sport_info_item_img.setVisibility(View.VISIBLE);
				sport_info_single_img.setVisibility(View.GONE);
				ArrayList<String> moreImgURLList = new ArrayList<String>();
				for(int k = 0 ; k < entities.size() ; k++){
					moreImgURLList.add(BaseActivity.checkImg(entities.get(k).getBigImg()));
				}
				sport_info_item_img.setAdapter(new SlowAdapter(mContext, moreImgURLList));
				haode.setVisibility(View.GONE);
				
				if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
		            face_view.setVisibility(View.VISIBLE);
				}else{
				    face_view.setVisibility(View.GONE);
				}
	            single_view.setVisibility(View.GONE);

			}else if(entities.size()==1){// 单图
				// A single image hides the course card; vdFlg "1" adds the play overlay and, on
				// 4.0+, the TextureView.
				sport_info_course_layout.setVisibility(View.GONE);
				sport_info_single_layout.setVisibility(View.VISIBLE);
				// 是否显示视频播放按钮
				if(mains != null && "1".equals(entity.getVdFlg())){
					AnimUtil.clearControlAnim(video_play, true);
					video_play.setImageResource(R.drawable.sport_vd);
					video_play.setVisibility(View.VISIBLE);
					if (strMobileAPIVersion >= 4.0) {
						video.setVisibility(View.VISIBLE);
					}
				}else{
					video_play.setVisibility(View.GONE);
					if (strMobileAPIVersion >= 4.0) {
						video.setVisibility(View.GONE);
					}
				}
				
				// Proportion string from the post; empty or null passes 0 to loadMainImage.
				String propor = mains.getStrProportion();		// 获取图片宽高
				// 显示运动图片
				frame_center.setVisibility(View.GONE);
				sport_info_item_img.setVisibility(View.GONE);
				sport_info_single_img.setVisibility(View.VISIBLE);
				float fsize = 0f;
				if(propor != null && !"".equals(propor)){
					fsize = Float.parseFloat(propor);
				}
				sport_info_single_img.setVisibility(View.VISIBLE);
				sport_info_single_img.loadMainImage(BaseActivity.checkImg(entities.get(0).getBigImg()), fsize);
				
	            face_view.setVisibility(View.GONE);
				if(entity.toStringInfo1()!=null && !"".equals(entity.toStringInfo1())){
		            single_view.setVisibility(View.VISIBLE);
				}else{
				    single_view.setVisibility(View.GONE);
				}
			}
		}else{// 都没有
			// 显示运动图片
			frame_center.setVisibility(View.GONE);
			sport_info_item_img.setVisibility(View.GONE);
			sport_info_single_img.setVisibility(View.GONE);
			haode.setVisibility(View.GONE);
			
			face_view.setVisibility(View.GONE);
            single_view.setVisibility(View.GONE);
		}
		
		// Gallery taps open the preview at the tapped index, guarded against double taps; the
		// result returns with code 48.
		sport_info_item_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (CheckClickUtil.getInstance().clickFLg) {
					return;
				}
				CheckClickUtil.getInstance().clickFLg = true;
				Intent in = new Intent(SportInfoActivity.this,MainSptImgPreview.class);
				in.putExtra("mainSptImgList", mains.getUrlEntityList());
				in.putExtra("com.sportq.entity", mains);
				in.putExtra("youKe", youKeFlag);
				in.putExtra("image.index", String.valueOf(arg2));
				startActivityForResult(in, 48);
				overridePendingTransition(R.anim.vistor_in, 0);
			}
		});
		
	}

	/***
	 * 改变UI赞的状态
	 */
	private synchronized void changeUI() {
		// Flips the like locally before the server call: from "0" adds one, otherwise subtracts
		// one but not below zero, then lets the handler add or remove the user's avatar.
		int likeC = mains.getLikeCount();
		Message message = new Message();
		if ("0".equals(mains.getLikeFlag())) {
			likeC++;
			mains.setLikeCount(likeC);
			message.arg1 = 1;
			sport_info_like_img
					.setTextColor(getResources().getColor(R.color.text_color_s));
			sport_info_like_btn
					.setTextColor(getResources().getColor(R.color.text_color_s));
		} else {
			if (likeC > 0) {
				likeC -= 1;
			} else {
				likeC = 0;
			}
			mains.setLikeCount(likeC);
			message.arg1 = 0;
			sport_info_like_img.setTextColor(getResources().getColor(
					R.color.black));
			sport_info_like_btn.setTextColor(getResources().getColor(
					R.color.black));
		}
		// The avatar update goes through the handler, so it runs after this method returns and
		// after the count above is stored.
		handler.sendMessage(message);
		// A count of zero brings back the empty-like frame, which becomes the tap target again.
		if (likeC == 0) {
			sport_info_item_like.setVisibility(View.VISIBLE);
			sport_info_like_layout.setVisibility(View.GONE);
			sport_info_imges.setVisibility(View.GONE);
			sport_info_like_frame.setClickable(true);
		} else {
			sport_info_item_like.setVisibility(View.INVISIBLE);
			sport_info_like_layout.setVisibility(View.VISIBLE);
			sport_info_imges.setVisibility(View.VISIBLE);
			sport_info_like_frame.setClickable(false);
		}
		// Counts are capped at "9999" on screen; backUpPage reads this text back as the count.
		if (likeC >= 9999) {
			sport_info_like_btn.setText("9999");
		} else {
			sport_info_like_btn.setText(String.valueOf(likeC));
		}
	}

	/***
	 * 赞自己之后用户头像布局
	 * 
	 * @param likeEntities
	 */
	private void setLikeListIcon(ArrayList<FriendEntity> likeEntities) {

		// Rebuilds the avatar row: up to six avatars, with fixed 13dp gaps when there are five or
		// fewer, or equal weights when there are six or more.
		sport_info_imges.removeAllViews();
		int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
		float dp = 13.0f;
		int marginPx = DpTransferPxUtils.dip2px(mContext, dp);
		int likeC = mains.getLikeCount();

		if (likeC >= 9999) {
			sport_info_like_btn.setText("9999");
		} else {
			sport_info_like_btn.setText(String.valueOf(likeC));
		}

		// Only the first six entries are shown, whatever the list size.
		for (int i = 0; i < likeEntities.size(); i++) {
			if (i == 6) {
				break;
			}
			if (i < 6) {
				MainImageView iv = new MainImageView(mContext);
				// The first avatar gets a 5dp left margin so a short row does not touch the edge.
				if (likeEntities.size() <= 5) {
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
					llp.setMargins(0, 0, marginPx, 0);
					if (i == 0) {
						llp.setMargins(DpTransferPxUtils.dip2px(mContext, 5.0f),
								0, marginPx, 0);
					}
					sport_info_imges.addView(iv, llp);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
					params.weight = 1;
					iv.setLayoutParams(params);
					sport_info_imges.addView(iv);
				}
				String photoUrl = likeEntities.get(i).getThumburl();
				// Avatars load through SportQueue, not the fetcher used for post images.
				SportQueue.getInstance().loadIconImageView(photoUrl, iv);
			}
		}

	}

	// Asks for confirmation, then deletes the post on the server and, straight after the request
	// is sent, from the local post, info and "stay with" tables.
	private void rightbtn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.del_sptinfo));
		builder.setMessage(getResources().getString(R.string.MSG_Q0054));
		// The positive slot carries the cancel label and the negative slot the confirm label, so
		// confirm runs the deletion.
		builder.setPositiveButton(getResources().getString(R.string.cancle),
				null);
		builder.setNegativeButton(getResources()
				.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (checkNetwork()) {
							SportQSportInfoAPI.getInstance_2(mContext)
									.sportQApi_deletesptinfobysptid(sptInfoId,
											new SportApiRequestListener() {

												@Override
												public void reqSuccess(
														JsonResult jsonResult) {

													DeleteEventHandler.DeleteEventResult deleteEventResult = (DeleteEventHandler.DeleteEventResult) jsonResult;
													if (deleteEventResult != null
															&& "SUCCESS"
																	.equals(deleteEventResult
																			.getResult())) {
														sportInfoDB
																.delSptInfoById(sptInfoId);
														// With a list position the result goes back with
														// delflag 0 so the caller can drop the row;
														// otherwise the screen just closes.
														if (position >= 0) {
															backUpPage(0);
														} else {
															finish();
														}
													} else {
														CustomToast.makeToast(
																mContext,
																getResources()
																		.getString(
																				R.string.MSG_Q0088));
													}
												}

												// A failed request shows the failure toast; the local
												// rows below are already gone.
												@Override
												public void reqFail() {
													CustomToast.makeToast(
															mContext,
															getResources()
																	.getString(
																			R.string.MSG_Q0088));
												}
											});
							SptInfoDaoImp infoDB = DaoSession.getInstance()
									.getSptInfoDao();
							infoDB.delSptInfoById(sptInfoId);
							StayWithDB stayWithDB = new StayWithDB(mContext);
							stayWithDB.delForSptinfoid(sptInfoId);

						} else {
							CustomToast.showLongText(mContext,
									no_network);
						}
					}
				});
		builder.create().show();
	}

	// The author of a private post gets a delete/cancel list; everyone else gets the share dialog,
	// at most one at a time.
	public void deleteOrExpose() {
		if ("1".equals(mains.getPrivateFlag())
				&& mains.getUserId().equals(
						SportQApplication.getInstance().getUserID())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String[] items = {"删除", "取消"};
			builder.setTitle(getResources().getString(R.string.please_chooose));
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						// 弹出确认对话框
						rightbtn();
						dialog.dismiss();
						break;
					case 1:
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
			builder.create().show();
		} else {
			if (!showShareDialogFlg) {
				// Set before opening and cleared by every dismiss path, so repeated taps do not
				// stack dialogs.
				showShareDialogFlg = true;
				showShareDialog();
			}
		}
	}

	// Builds a bottom, full-width share sheet that slides in; each icon calls shareAction with a
	// type code and the sheet slides out before the action runs.
	private void showShareDialog() {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);
		// The window fills the screen width and sits at the bottom so the sheet looks attached to
		// the edge.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);

		final Animation animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.pub_roll_up);
		final Animation animOut = AnimationUtils.loadAnimation(mContext,
				R.anim.pub_roll_down);
		share_layout.startAnimation(animIn);
		// Tapping the sheet background only closes it.
		share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_layout.startAnimation(animOut);
				animOut.setAnimationListener(new Animation.AnimationListener() {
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
		// initViewPager must run first; it fills listViews, which the icon lookups below read.
		initViewPager(dialog);
		// Recomputed here so sharing uses the current first image, or none when the post has no
		// images.
		if (mains.getUrlEntityList() != null && mains.getUrlEntityList().size() > 0) {
			shareImgUrl = checkImg(mains.getUrlEntityList().get(0).getBigImg());
		} else {
			shareImgUrl = null;
		}
		// Type codes: 0 Weibo, 1 WeChat chat, 2 WeChat timeline, 3 QQ, 4 Qzone, 7 SMS, 8 copy
		// link, 9 close, 10 delete or report.
		listViews.get(0).findViewById(R.id.sina_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 0, position);
					}
				});
		listViews.get(0).findViewById(R.id.weichat_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 1, position);
					}
				});
		listViews.get(0).findViewById(R.id.weichat_friend_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 2, position);
					}
				});
		listViews.get(0).findViewById(R.id.qq_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 3, position);
					}
				});
		listViews.get(0).findViewById(R.id.qzone_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 4, position);
					}
				});
		listViews.get(0).findViewById(R.id.mobile_msg_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 7, position);
					}
				});
		listViews.get(0).findViewById(R.id.copy_link_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 8, position);
					}
				});
		button2 = (Button) dialog.findViewById(R.id.expose_or_delete);
		button1 = (Button) dialog.findViewById(R.id.cancel_share_dialog);
		// Posts with sport type image BT05 get only the close button; all others also get delete
		// (own post) or report.
		if (!"BT05".equals(mains.getSportTypeImg())) {
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 关闭窗口
					shareAction(dialog, animOut, 9, position);
				}
			});
			String itemUserId = mains.getUserId();
			if (itemUserId.equals(SportQApplication.getInstance()
					.getUserID())) {
				button2.setText("删除");
			} else {
				button2.setText("举报");
			}
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 10, position);
				}
			});
		} else {
			button2.setVisibility(View.GONE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 9, position);
				}
			});
		}
		// The key listener is set after show; it makes Back play the slide-out instead of closing
		// at once.
		dialog.show();
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}

	// Plays the slide-out and runs the chosen share action when it ends; with no sheet view
	// nothing happens. Code 9 only closes.
	private void shareAction(final Dialog dialog,
			final Animation animOut, final int shareType, final int position) {
		if (share_layout != null) {
			share_layout.startAnimation(animOut);
			animOut.setAnimationListener(new Animation.AnimationListener() {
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
					// Each network share first logs an analytics event with the time prefix and
					// channel name.
					if (shareType == 0) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.sina).toString(),
								UMPlatformData.UMeida.SINA);
						shareToSinaAction(position);
					} else if (shareType == 1) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.weichat)
										.toString(), UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(false, mains);
					} else if (shareType == 2) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.fr_weichat)
										.toString(), UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(true, mains);
					} else if (shareType == 3) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.qq).toString(),
								UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 0);
					} else if (shareType == 4) {
						APIUtils.shareYM(mContext, new StringBuilder()
								.append(SportQApplication.spt_time).append(
										SportQApplication.qq_zone)
								.toString(), UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 1);
					} else if (shareType == 7) {
						mobileDefaultMsg(position);
					} else if (shareType == 8) {
						copySptLink();
					} else if (shareType == 10) {
						String itemUserId = mains.getUserId();
						if (itemUserId.equals(SportQApplication
								.getInstance().getUserID())) {
							// 删除
							rightbtn();
						} else {
							exposeContent();
						}
					}
				}
			});
		}
	}

	// Stops any playing or loading video, then opens the SMS composer with the post text and link.
	private void mobileDefaultMsg(int position) {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			playFlag = false;
			videoPlayFlg = false;
			video_play.clearAnimation();
			video_play.setImageResource(R.drawable.sport_vd);
			video_play.setVisibility(View.VISIBLE);
			sport_info_single_img.setVisibility(View.VISIBLE);
		}

		if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
			SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
			Trace.e("中断当前视频的加载", "中断当前视频的加载");
		}

		// "smsto:" with no number lets the user pick the recipient.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", getMsgShareContent());
		mContext.startActivity(mIntent);
	}

	// The link is a fixed prefix plus the Base64 of the post id, trimmed because the encoder
	// output may end with a line break.
	private void copySptLink() {
		String strLink = "http://app.example/post/";
		strLink = strLink
				+ EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim();
		copy(strLink, mContext);
		Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_LONG).show();
	}

	// Uses the older text ClipboardManager API; the content is trimmed before copying.
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	// The QQ call runs on a new thread; only completion shows a toast, cancel and errors are
	// silent.
	private void shareToQQFriend(int position, final int shareType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ((Activity)mContext, fillParams(shareType), new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onError(UiError e) {
					}
				});
			}
		}).start();
	}
	//填充分享到qqzone分享的内容
	private Bundle fillParams(int type) {
		// Builds the QQ/Qzone bundle: title, summary text capped with the link appended, link as
		// target, first image if any, app name and cflag 0 (QQ) or 1 (Qzone).
		String imageUrl = null;
		//准备分享的内容
		StringBuilder sBuilder = new StringBuilder();
		//动态中是否有图片
		if(mains.getUrlEntityList() != null && mains.getUrlEntityList().size() > 0){
			// Only the first image is shared.
			imageUrl = mains.getUrlEntityList().get(0).getBigImg();
			imageUrl = BaseActivity.checkImg(imageUrl);
		}
		//动态中发表的文字内容
		String strContent = mains.getFeeling();
		if (strContent == null || "".equals(strContent)) {
			String strUserID = mains.getUserId();
			//如果用户名相同，说明是自己发布的运动时刻
			if (strUserID.equals(SportQApplication.getInstance().getUserID())) {
				sBuilder.append("我发布了一个运动时刻 ");
			}else {
				//显示对方的运动时刻内容
				sBuilder.append("我发现了一个运动时刻 ");
			}
		}else {
			//显示动态的文字内容
			sBuilder.append(strContent);
		}
		//分享内容后边显示的动态地址
		String strURL = "http://share.example/post/"+ EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim();
		// The link suffix tells QQ from Qzone shares.
		if (type == 0) {
			strURL += "?qq&apk";	
		}else {
			strURL += "?qzone&apk";	
		}
		// Text is cut to 140 minus link length minus 5; with a 44-character link it keeps 91
		// characters and adds "....".
		if (sBuilder.toString().length() > 140-strURL.length()-5) {
			String strTempStr = sBuilder.toString().substring(0, 140-strURL.length()-5);
			sBuilder.setLength(0);
			sBuilder.append(strTempStr);
			sBuilder.append("....");
		}
		sBuilder.append(strURL);//动态地址 
		//填充分享到qqzone分享的内容
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "去动分享");//标题 
		params.putString("summary", sBuilder.toString());
		params.putString("targetUrl", strURL);//动态地址
		params.putString("imageUrl", imageUrl);
		params.putString("appName", "去动");
		if (type == 0) {
			params.putInt("cflag", 0);
		}else {
			params.putInt("cflag", 1);
		}
		return params;
	}
	/**
	 * 分享到新浪微博
	 * @param position 分享的位置
	 */
	private void shareToSinaAction(final int position) {
		// Shares at once with a valid stored token; otherwise starts Weibo SSO login and shares in
		// its success callback.
		try {
			Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
			// Valid means a non-empty token whose expiry time is later than now.
			if (token.getToken() != null && !"".equals(token.getToken()) && token.getExpiresTime() > System.currentTimeMillis()) {
				CustomToast.makeToast(mContext,"正在分享到新浪微博");
				if (shareImgUrl != null && !"".equals(shareImgUrl)) {
					sendImageNewWeibo(position);
				}else {
					sendNewWeibo(position);
				}
			}else {
				// SSO results come back through onActivityResult, which forwards request code
				// 32973 to this handler.
				Weibo mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.share.example");
				mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {
					@Override
					public void onSuccess() {
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
						CustomToast.makeToast(SportInfoActivity.this.mContext,"正在分享到新浪微博");
						if (SportInfoActivity.this.shareImgUrl != null && !"".equals(SportInfoActivity.this.shareImgUrl)) {
							sendImageNewWeibo(position);
						}else {
							sendNewWeibo(position);
						}
					}

					@Override
					public void onFail() {
						super.onFail();
						CustomToast.showShortText(SportQApplication.mContext,
								"绑定失败，该新浪微博帐号已被绑定");
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}
				});
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "shareToSinaAction: 分享到新浪微博");
			e.printStackTrace();
		}
	}
	/**
	 * 分享提示
	 */
	private void initViewPager(final Dialog dialog){
		// One pager page holding all share icons; datapagesize is fixed at 1.
		listViews = new ArrayList<View>(); 
		ViewPager mPager = (ViewPager) dialog.findViewById(R.id.viewpager);//得到viewpager
		final int  datapagesize = 1;
		for (int i = 0; i < datapagesize; i++){
			View view = null;
			if (i == 0) {
				view = ((Activity) mContext)
						.getLayoutInflater().inflate(R.layout.share_dialog_item01, null);
			}
			listViews.add(view);
		}
		//ViewPager的适配器
		mPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		mPager.setCurrentItem(0);
	}
	/**
	 * 分享图片到新浪微博
	 */
	private void sendImageNewWeibo(int type) {
		// The temp image is built once and reused until handler case 3 clears it.
		if (shareImgFile == null) {
			shareImgFile = getShareImgFile();
		}
		// Uses the token field read in onCreate.
		StatusesAPI mWeiboStatusesAPI = new StatusesAPI(token);
		//分享到新浪微博
		mWeiboStatusesAPI.upload(getShareContent(), shareImgFile.getAbsolutePath(), "", "", new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				
			}
			//微博API成功或失败的回调接口
			@Override
			public void onError(WeiboException e) {
				// Errors and success both send arg1 3, so the user sees the same success toast
				// either way; IO errors send nothing.
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}

			@Override
			public void onComplete(String response) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}
		});
	}
	/**
	 * 分享文字到新浪微博
	 */
	private void sendNewWeibo(int type) {
		StatusesAPI mWeiboStatusesAPI = new StatusesAPI(token);
		//分享到新浪微博
		mWeiboStatusesAPI.update(getShareContent(), "", "",new RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				
			}
			//微博API成功或失败的回调接口
			@Override
			public void onError(WeiboException e) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}

			@Override
			public void onComplete(String response) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}
		});
	}
	/**
	 * 获取分享到新浪的内容
	 * @return
	 */
	private String getShareContent() {
		// Weibo text: feeling or a default line, cut to fit 140 minus link and tail length with
		// two spaces added, then link and tail; errors leave whatever was built.
		StringBuilder sb = new StringBuilder();
		try {
			String url = "http://share.example/post/"+EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim()+"?weibo&apk";
			//分享的尾巴
			String forkStr = "（分享自@去动 - 全国领先的运动社区）";
			String strContent = mains.getFeeling();
			if (strContent == null || "".equals(strContent)) {
				String strUserID = mains.getUserId();
				//如果用户名相同，说明是自己发布的运动时刻
				if (strUserID.equals(SportQApplication.getInstance().getUserID())) {
					sb.append("我发布了一个运动时刻 ");
				}else {
					//显示对方的运动时刻内容
					sb.append("我发现了一个运动时刻 ");
				}
			}else {
				String content =  mains.getFeeling();
				//显示动态的文字内容
				sb.append(content + " ");
			}
			// With a 50-character link and a 20-character tail, feelings longer than 70 characters
			// are cut to 70.
			if (sb.toString().length() > 140-url.length()-forkStr.length()) {
				String strTempStr = sb.toString().substring(0, 140-url.length()-forkStr.length());//字符串截取
				sb = new StringBuilder();
				sb.append(strTempStr);
				sb.append("  ");
			}
			sb.append(url);
			sb.append(forkStr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "getShareContent: 设置分享的内容");
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * 获取分享到消息的内容
	 * @return
	 */
	private String getMsgShareContent() {
		// SMS text: feeling cut to 140 characters with "...", or a default line, then the share
		// link and a fixed tail.
		StringBuilder sb = new StringBuilder();
		try {
			String strContent = mains.getFeeling();
			if (strContent != null && !"".equals(strContent)) {
				//文字内容最多保留140个字符
				if (strContent.length() > 140) {
					strContent = strContent.substring(0, 140);
				}
				sb.append(strContent + "...  ");
			}else {
				sb.append("我发布了一个运动时刻 ");
			}
			sb.append("http://share.example/post/");
			sb.append(EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim());
			sb.append("?imes&apk");
			//分享的尾巴
			sb.append("（分享自@去动 - 全国领先的运动社区）");
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "getShareContent: 设置分享的内容");
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * 分享到微信
	 * @param flag  true 分享到朋友圈，false 发送给微信好友
	 * @param mainEntity 动态数据实体类
	 */
	private void shareToWeiChat(final boolean flag, final MainPgDateEntity mainEntity) {
		// Sends a web-page message whose title is the feeling or a default line, with a thumbnail;
		// flag true posts to the timeline, false to a chat.
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID",true);
		//将应用的appId注册到微信iwxapi.
		iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
		// 判断是否安装微信客户端
		if(!iwxapi.isWXAppInstalled()){
			Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		//初始化一个WXTextObject对象
		WXTextObject textObject = new WXTextObject();
		textObject.text = "来自去动";
		//用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage mMediaMessage = new WXMediaMessage();
		mMediaMessage.mediaObject = textObject;
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = "http://share.example/post/"+EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim()+"/?qwx&apk";
		WXMediaMessage mMediaMessage2 = new WXMediaMessage(webpageObject);
		String content =  mains.getFeeling();
		if(content == null || "".equals(content) ){
			String strUserID = mains.getUserId();
			 //如果用户名相同，说明是自己发布的运动时刻
			if(strUserID.equals(SportQApplication.getInstance().getUserID())){
				content = "我发布了一个运动时刻 ";
			}else{
			    //显示对方的运动时刻内容
				content = "我发现了一个运动时刻 ";
			}
		}
		mMediaMessage2.title = content;
		mMediaMessage2.description = "";
		String imageUrl = null;
		//动态中是否有图片
		if(mains.getUrlEntityList() != null && mains.getUrlEntityList().size() > 0){
			imageUrl = mains.getUrlEntityList().get(0).getBigImg();
			imageUrl = BaseActivity.checkImg(imageUrl);
		}
		//设置缩略图
		Bitmap mBitmap = null;
		try {
			// Thumbnail: the cached first image scaled to 124x124, or the sport-type asset scaled
			// to 90x90 when the post has no image.
			if (imageUrl != null && !"".equals(imageUrl)) {
				mBitmap = BitmapCache.getInstance().getSingletonImage(imageUrl,1,null);
				if (mBitmap != null) {
					mBitmap =  Bitmap.createScaledBitmap(mBitmap, 124, 124, true);
					if (mBitmap != null && !mBitmap.isRecycled()) {
					}
				}
			}else {
				String sptType = mains.getSportTypeImg();
				Bitmap temBitamp = ImageUtils.getImageFromAssetsFile("sportqtype/"+sptType +".png", mContext);
				mBitmap =  Bitmap.createScaledBitmap(temBitamp, 90, 90, true);
				if (temBitamp != null && !temBitamp.isRecycled()) {
				}
			}
			mMediaMessage2.thumbData = StringUtils.bmpToByteArray(mBitmap, true);
			
			if (mBitmap != null && !mBitmap.isRecycled()) {
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Current milliseconds give each request its own transaction id.
			req.transaction = System.currentTimeMillis()+"";
			req.message = mMediaMessage2;
			if(flag)
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			else
				req.scene = SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "shareToWeiChat: 分享到微信、微信朋友圈");
			e.printStackTrace();
		}
	}
	//举报操作弹窗
	private void exposeContent() {
		// Report dialog with a text box: confirm needs non-empty text and a network, cancel hides
		// the keyboard and closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText content = new EditText(this);
		builder.setTitle(getResources().getString(R.string.MSG_Q0048));
		builder.setNegativeButton(
				getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.setPositiveButton(
				getResources().getString(R.string.cancle),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(), 0); //强制隐藏键盘
						dialog.dismiss();
					}
				});
		builder.setView(content);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The confirm listener is replaced after show, so a tap with empty text keeps the dialog
		// open; the builder's empty listener would otherwise close it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strContent = content.getText().toString();
				if (strContent == null || "".equals(strContent)) {
					CustomToast.makeToast(mContext,getResources().getString(R.string.MSG_Q0048));
				}else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(content.getWindowToken(), 0); //强制隐藏键盘
					if (checkNetwork()) { //校验网络
						SportQApi_ComplainSptInfoById mComplainSptInfoById = SportQApi_ComplainSptInfoById.getInstance(mContext);
						mComplainSptInfoById.sportQApi_complainsptinfobyid(sptInfoId,strContent);
						dialog.dismiss();
					} else {
						CustomToast.showLongText(mContext, no_network);
					}
				}
			}
		});
	}
	//滑动监听事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll closes the keyboard; paging starts only when the list rests with the footer
		// visible and no load running.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0); //强制隐藏键盘
		
		//如果滑到列表底部、没有正在加载并且列表已停止滑动，
        if (lastItem == adapter.getCount() && !isLoadingCmtFlg && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //加载步骤
            loadingMoreCmtData();
        }
	}
	//加载更多评论数据
	private void loadingMoreCmtData() {
        // Marks loading before the request so repeated scroll events do not start more requests;
        // an empty comment list hides the footer and stops.
        if (checkNetwork()) {
        	//正在加载设个开关，防止重复请求
            isLoadingCmtFlg = true;
            //判断是否有数据
            if (cmtLevmsgList==null
        			||cmtLevmsgList.size()==0) {
        		loading_more_layout.setVisibility(View.GONE);
        		return;
        	}else {
        		//显示加载进度条
        		loading_more_layout.setVisibility(View.VISIBLE);
        		startLoadingProgressbar(loader_more_icon01, loader_more_icon02);
				//加载评论列表
				loadLikeAndCmtInfo();
            }
        } else {
            CustomToast.showLongText(mContext, no_network);
        }
    }
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Visible counts include header and footer, hence minus 2. Example: 18 comments plus
		// header and footer; with the footer on screen first+visible is 20, so lastItem is 18 and
		// equals the adapter count.
		lastItem = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public void onClick(View v) {
		// BaseActivity gets the click first, then the view id decides the action here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cmt_face:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}
			else{
				if(listView.getVisibility()==View.VISIBLE){
					sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();
					// The face button stays disabled until the delayed toggle below runs, so a
					// second tap cannot interleave.
					cmt_face.setClickable(false);
					closeKeyboard(et_addCmt);
					// The 200ms delay gives the keyboard time to close before the panel opens, or
					// lets the panel close before the keyboard opens.
					handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// When the panel is gone it is opened and the keyboard kept closed;
								// otherwise the panel closes and the keyboard opens.
								if(expression_linearlayout_cmtn.getVisibility()==View.GONE){
									expression_linearlayout_cmtn.setVisibility(View.VISIBLE);
									cmt_face.setTextColor(getResources().getColor(R.color.text_color_s));
									cmt_face.setClickable(true);
									closeKeyboard(et_addCmt);
								}else{
									openKeyboard();
									expression_linearlayout_cmtn.setVisibility(View.GONE);
									cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
									cmt_face.setClickable(true);
								}
							}
					},200);
				}
			}
			break;
		case R.id.btn_addCmt:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}
			else{
				addCmtLevmsg();
			}
			
			break;
		case R.id.mecool_toolbar_leftbtn:
			// Callers with no result (negative position other than -2) are finished directly;
			// others get the updated post through backUpPage.
			if(position < 0&&position !=-2){
					if(mMediaPlayer!=null){
						mMediaPlayer.stop();
					}
					if(mains!=null&&mains.getSptInfoId()!=null && "ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
						SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
						Trace.e("中断当前视频的加载","中断当前视频的加载");
					}
					finish();
					MoveWays.getInstance(mContext).Out();
			}else{
				backUpPage(1);
			}
			closeKeyboard(et_addCmt);
			break;
		case R.id.mecool_toolbar_rightbtn:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				if(checkNetwork()){
					deleteOrExpose();
				}else{
					Toast.makeText(this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Opens the course link in WebUrlActivity with its type, title, content and icon, guarded
		// against double taps.
		case R.id.sport_info_course_layout:
		    if(!CheckClickUtil.getInstance().clickFLg){
		        CheckClickUtil.getInstance().clickFLg = true;
                
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                intent.putExtra("webUrl",  mains.getLesLL());
                intent.putExtra("sSptType", mains.getSportType());
                intent.putExtra("sTpLbl", mains.getLesTT());
                intent.putExtra("sCon", mains.getLesTC());
                intent.putExtra("sIcon", mains.getLesICI());
                intent.putExtra("findFlag","findFlag");
                ((Activity)mContext).startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
            }
			break;	
		case R.id.sport_info_publish_content2://复制 
				// The copy dialog opens only for logged-in users and only while clickFlag is true,
				// which a span tap clears.
				if (clickFlag&&(youKeFlag==null||"".equals(youKeFlag))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("请选择");
				String[] stringItems = {"复制","取消"};
				builder.setItems(stringItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// 复制
							String copy= mains.toStringInfo2();
							ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							// Copies the second text part after smiley parsing.
							clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
							dialog.dismiss();
							break;
						case 1:
							// 取消
							dialog.dismiss();
							break;
						}
					}
				});
				builder.create().show();
			}
			break;	
		case R.id.sport_info_item_cmt:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Opens the keyboard for a first comment and closes the smiley panel.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				et_addCmt.requestFocus();
				sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				setInputParams();
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			}
			break;
		
		case R.id.sport_info_imges://包括video_Play图片和video和image
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				// The like list opens only when the count is above zero; a playing or loading
				// video is stopped first.
				if (mains.getLikeCount() > 0) {
					if("1".equals(mains.getVdFlg())){
						if(mMediaPlayer.isPlaying()){
							mMediaPlayer.stop();
						}
						playFlag=false;
						videoPlayFlg=false;
						video_play.clearAnimation();
				    	video_play.setImageResource(R.drawable.sport_vd);
				    	video_play.setVisibility(View.VISIBLE);
				    	sport_info_single_img.setVisibility(View.VISIBLE);
				    	if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
							SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
							Trace.e("中断当前视频的加载","中断当前视频的加载");
				    	}
					}
					
					Intent intent = new Intent(mContext,LikeListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("string", sptInfoId);
					bundle.putString("likeC", String.valueOf(mains.getLikeCount()));
					intent.putExtras(bundle);
					startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
			
			}
			break;	
		case R.id.sport_info_like_frame:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				clickLaudIcon();
			}
			break;
		case R.id.sport_info_like_layout:
			if(youKeFlag!=null&&!"".equals(youKeFlag)){
				dialogShow();
			}else{
				clickLaudIcon();
			}
			break;		
		default:
			break;
		}
	}
	
	/**
	 * 点击返回按钮，进行返回操作
	 * @param i
	 */
	private void backUpPage(int i) {
		// Returns the edited post to the caller (comment count, like count from screen text,
		// comment flag, avatar, id, position, delflag i) when online and mains exists; in all
		// cases it then closes the screen.
		if(checkNetwork()&&mains!=null){
			
				mains.setCmtCount(cmtCounts);
		
				Bundle bundle = new Bundle();
				if(sport_info_like_btn!=null&&!"".equals(sport_info_like_btn.getText().toString())){
					// Parses the displayed like text, so a count shown as "9999" goes back as
					// 9999.
					mains.setLikeCount(Integer.valueOf(sport_info_like_btn.getText().toString()));
					bundle.putString("laudCount", sport_info_like_btn.getText().toString());
				}
				if(adapter!=null){
					
					String tempCFlg = adapter.getCmtFlag();
					if(StringUtils.isNull(tempCFlg)==false){
						// Only a "0" comment flag from the adapter overrides the one in mains.
						if("0".equals(tempCFlg)){
							mains.setStrCmtFlg(tempCFlg);
						}
					}
				}
				if(StringUtils.isNull(smallUrl)==false){
					mains.setMiduserPhotoUrl(smallUrl);
				}
				if(StringUtils.isNull(sptInfoId)==false){ 
					mains.setSptInfoId(sptInfoId);
				}
				bundle.putInt("com.sportq.position", position);
				bundle.putSerializable("com.sportq.mainentity", mains);
				bundle.putInt("com.sportq.delflag", i);
				if(jumpFlg==null){
					jumpFlg="";
				}
				bundle.putString("jumpCommentFlg", jumpFlg);
				
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
					SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
					Trace.e("中断当前视频的加载","中断当前视频的加载");
				}
	  	}
		 
		closeKeyboard(et_addCmt);
		// The shared checkFlag is cleared on every exit through here.
		SportQApplication.checkFlag=null;
		if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
		
		finish();
		whenFinish();
	}
	
	// Changes the screen first and then posts the like or unlike; offline, nothing changes.
	private synchronized void clickLaudIcon() {
		if(checkNetwork()){
			changeUI();
			SportQSportInfoAPI.getInstance_2(mContext).postSetLikeOrUnLike(mains,sptInfoId);
		}else{
			CustomToast.showLongText(mContext, no_network);
		}
		
	}
	/** 添加评论 */
	private void addCmtLevmsg() {
		try{
			// Validates the box text, fills cmtEntity, stores it, shows it as the first row and
			// uploads it when online; empty text does nothing.
			String cmtContent =et_addCmt.getText().toString().trim();
			int temp = EditTextLimitedUtils.String_length(cmtContent);
			String emoLength=repEmoji2(cmtContent);
			// Comments whose measured length minus the length of repEmoji2's result exceeds 560
			// are cut by mainRep to 560.
			if(!TextUtils.isEmpty(cmtContent)&&temp-emoLength.length()>560){
				cmtContent = mainRep(cmtContent, 560);
			}
			if(!TextUtils.isEmpty(cmtContent)){
				
				cmtEntity.setUserId(SportQApplication.getInstance().getUserID());
				cmtEntity.setCmtContent(cmtContent);//CMT_CONTENT:评论内容
				cmtEntity.setLikeFlg("2");//LIKE_FLG:点赞标识,因为是用户本人评论,所以喜欢标识是请求接口你里的2
				cmtEntity.setPrivateCmtFlg("1");//PRIVATE_CMT_FLG:评论可见标识(0:所有人可见,1:自己可见)
				cmtEntity.setSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				cmtEntity.setCmtUserName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
				cmtEntity.setCmtUserPhoto(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				
				// "-1" marks no reply target for both the reply comment id and the reply user id.
				if(TextUtils.isEmpty(adapter.getRepiyId())){
					cmtEntity.setCmtReplyId("-1");//回复评论人id
				}else{
					cmtEntity.setCmtReplyId(adapter.getRepiyId());//回复评论人id
				}
				
				if(adapter.getReplyUserId()!=null){
					cmtEntity.setReplyUserId(adapter.getReplyUserId());//回复用户id
				}else{
					cmtEntity.setReplyUserId("-1");//回复用户id
				}
				if(!TextUtils.isEmpty(adapter.getReplyUserName())){
					cmtEntity.setReplyUserName(adapter.getReplyUserName());//本评论回复人名字
				}
				
				cmtEntity.setCmtTime(DateUtils.getCurrentTime());
				// 设置主贴id
				cmtEntity.setSptInfoId(mains.getSptInfoId());
				// 把这个评论信息插入到数据库
				cmtFailDaoImp.deleteAll();
				cmtFailDaoImp.insert(cmtEntity);
				sport_info_item_cmt.setVisibility(View.GONE);
				if (cmtLevmsgList == null) {
					cmtLevmsgList = new ArrayList<CmtEntity>();
				}
				// The at-flag is what follows the text "atFlag" in the user's length field;
				// "xatFlag2" gives "2"; without that text the whole value is used.
				String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
				if(atFlag!=null&&!"".equals(atFlag)){
					if(atFlag.contains("atFlag")){
						atFlag=atFlag.substring(atFlag.indexOf("atFlag")+6,atFlag.length());
					}
					cmtEntity.setAtFlg(atFlag);
				}
				// 将临时增加的评论显示到listadapter里面
				if(!TextUtils.isEmpty(cmtEntity.getCmtContent())){
					// Inserted at index 0 so addCmt can later replace the same position with the
					// server-confirmed entity.
					cmtLevmsgList.add(0, cmtEntity);
					adapter.notifyDataSetChanged();
				}
				// The reply target is cleared so the next comment is a plain comment unless a row
				// is tapped again.
				adapter.clearReplyValue();
				
				mains.setStrCmtFlg("1");
				
				// 上传评论
				if(checkNetwork()){
					addCmt();
				}
				et_addCmt.setText("");
				et_addCmt.setHint(getResources().getString(R.string.MSG_Q0389));
				Message msg = new Message();
				msg.arg1 = 2;
				handler.sendMessage(msg);
				cmt_face.setClickable(true);
				closeKeyboard(et_addCmt);
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			}
		}catch(Exception e){
			SportQApplication.reortError(e, "addCmtLevmsg", "详情页面添加评论");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down outside child views closes the keyboard and is not consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0);
			break;
		default:
			return super.onTouchEvent(event);
		}
		return false;

	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the smiley panel; otherwise it finishes directly or returns the result
		// via backUpPage, following the same position rule as the toolbar back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { // 按下的如果是BACK，同时没有重复

			if (expression_linearlayout_cmtn.getVisibility() == RelativeLayout.VISIBLE) {
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
				expression_linearlayout_cmtn.setVisibility(View.GONE);

			} else if (position < 0&&position !=-2) {
				if(mains!=null){
					if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
					}
					if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
						SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
						Trace.e("中断当前视频的加载","中断当前视频的加载");
					}
				}
				finish();
				whenFinish();
			} else {
				backUpPage(1);
			}
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME){
			// Home sets codeFlag so loadLikeAndCmtsuccess does not force the keyboard open.
			NewMainAdapter.codeFlag=true;
			return false;
		} 
			 
		return super.onKeyDown(keyCode, event);
	}

	// Lazily works out galleryWid (screen width minus 40dp) and square params for the filler (with
	// 10dp side margins) and the gallery.
	private void getFramParams() {
		if(galleryWid == 0){
			galleryWid = SportQApplication.displayWidth -DpTransferPxUtils.dip2px(mContext, 40);
		}
		if(flp == null){
			flp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, galleryWid);
			if(tenDp == 0 ){
				tenDp = DpTransferPxUtils.dip2px(mContext, 10);
			}
			flp.setMargins(tenDp, 0, tenDp, 0);
		}
		if(gflp == null){
			gflp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, galleryWid);
		}
	}
	
	 
	/**
	 * 大图赞数据更新
	 * 
	 * @param containMain
	 */
	public void updateDateForImgReturn(MainPgDateEntity containMain){
		// The preview's like tap is applied here by toggling the like once more through the normal
		// path.
		if(MainSptImgPreview.sptLikeFlag){
			clickLaudIcon();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 48 is the image preview result; 32973 is forwarded to this screen's and
		// LoginActionUtils' SSO handlers.
		if(requestCode == 48){
			if(data != null){
				Bundle bundle = data.getExtras();
				if(bundle != null){
					MainPgDateEntity mains = (MainPgDateEntity) bundle.getSerializable("com.sportq.entity");
					if(mains != null){
						updateDateForImgReturn(mains);
					}
				}
			}
		}else if(requestCode == 32973)
	     {  
            if(mSsoHandler != null){  
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);  
            }  
            if(LoginActionUtils.getInstance(mContext).mSsoHandler != null){  
                LoginActionUtils.getInstance(mContext).mSsoHandler.authorizeCallBack(requestCode, resultCode, data);  
            }  
	     }
	}
	
	// 从bitmap文件中获取图片的呢容地址
	private File getShareImgFile() {
		// Returns a temp JPEG from the cached bitmap of shareImgUrl, or null when the bitmap is
		// not cached.
		Bitmap imgBitmap = BitmapCache.getInstance().getSingletonImage(shareImgUrl, 1, null);
		if (imgBitmap != null) {
			return CropUtil.makeTempFile(imgBitmap, "weiboimg.jpg");
		}else{
			return null;
		}
	}
	
	// Opens the login dialog at most once per 400ms window; every call schedules the reset.
	public void dialogShow(){
		if(dialogClickFlag){
			dialogClickFlag = false;
			LoginActionUtils.getInstance(mContext).dialogShow();
			
		}
		 new Handler().postDelayed(new Runnable(){
			    public void run() {
			    	dialogClickFlag = true;
			    }
			 }, 400); 
	}
	
	// Stores the latest SurfaceTexture for playback and, for video posts, sizes the view to a
	// square when the texture becomes available.
	private void videoOnPlayListener(){
		video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture mSurface) {
				surface = mSurface;
			}
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
					int width, int height) {
			}
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				return false;
			}

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture mSurface,
					int width, int height) {
				if(mains != null && "1".equals(mains.getVdFlg())){
				
					// Side is (screen width - 10dp) * 350/360; 1080px at 3x density gives
					// (1080-30)*0.9722 = 1020px.
					int videoHigh = (int)((SportQApplication.displayWidth-DpTransferPxUtils.dip2px(mContext, 10))*(0.97222222));// 宽高比为（350/360）的视频
					FrameLayout.LayoutParams frl = new FrameLayout.LayoutParams(videoHigh, videoHigh);
					video.setLayoutParams(frl);
				Trace.e("回调setSurfaceTextureListener ","回调setSurfaceTextureListener "+String.valueOf(position));
					   
						   surface = mSurface;
					
				}	   
			}
		});
	}
	
	// Pauses if playing; otherwise records the video as "ready" in the shared map and plays from
	// cache or network when a URL and surface exist.
	private void videoPlayAction(){
		if (mMediaPlayer.isPlaying()) {
			video_play.setImageResource(R.drawable.sport_vd_pause);
			video_play.setVisibility(View.VISIBLE);
			mMediaPlayer.pause();
			playFlag = true;
			videoPlayFlg = false;
		}else {
			if(SportQApplication.videoPlayMap == null){
				   SportQApplication.videoPlayMap = new HashMap();
			   }
			   // More than 30 tracked videos resets the map and marks this post "suspend.video",
			   // so this start goes to download and the finished download is only marked played.
			   if(SportQApplication.videoPlayMap.size()>30){
				   SportQApplication.videoPlayMap = new HashMap();
				   SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
			   }else{
				   String strStatus = SportQApplication.videoPlayMap.get(mains.getSptInfoId());
				   if(strStatus == null || "".equals(strStatus)){
					   SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "ready"); 
				   }
				   String strStatus1 = SportQApplication.videoPlayMap.get(mains.getSptInfoId());
				   Trace.e("当前视频播放的状态是：", strStatus1);
			   }
			String strVUrl =  mains.getVdUrl();
			// Without a URL or surface nothing plays and the tap guard is released.
			if(strVUrl != null && surface != null){
				videoPlayFromAlbum(BaseActivity.checkImg(strVUrl));
			}else{
				videoPlayFlg = false;
			}	  
		}
	}
	
	private void videoPlayFromAlbum(String url){
		// The cached copy is the file named exactly as the last segment of the URL.
		String path = Environment.getExternalStorageDirectory()+"/Android/data/com.sportq/user.pub.video/";
		// "a/b/clip.mp4" gives "clip.mp4" as the cached file name.
		String urlName = url.substring(url.lastIndexOf("/")+1);
		File file = new File(path);
		String fileUrl = null;
		if(file != null){
			try {
				if(file.exists()) {
					File[] files =file.listFiles();
					if(files!=null&&files.length>0){
						for(File f:files){
							if(f.getName().equals(urlName)){
								fileUrl = f.getAbsolutePath();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A cached file plays unless loading was suspended; otherwise the video is downloaded.
		if(fileUrl != null && !"suspend.video".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
			Trace.e("视频缓存到本地的场合","视频缓存到本地的场合");
			Surface s = new Surface(surface);
			try {
				// playFlag true means the player was paused, so it resumes without re-preparing.
				if(playFlag){
					AnimUtil.clearControlAnim(video_play, false);
					video.setVisibility(View.VISIBLE);
					mMediaPlayer.start();
					playFlag = false;
				}else{
					video_play.setImageResource(R.drawable.video_loader);
					AnimUtil.rotateAnim(video_play);		
				   // After 400ms the poster image is hidden and the video shown, giving the
				   // synchronous prepare below time to finish.
				   new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	sport_info_single_img.setVisibility(View.INVISIBLE);
				    	AnimUtil.clearControlAnim(video_play, false);
				    	video.setVisibility(View.VISIBLE);
				    	videoPlayFlg = false;
				    }
				 }, 400); 
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(fileUrl);
					mMediaPlayer.setSurface(s);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} 
				// Marks the video as played so later pause or exit handlers do not treat it as
				// still loading.
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						mMediaPlayer.stop();
						playFlag = false;
						video_play.setImageResource(R.drawable.sport_vd);
						video_play.setVisibility(View.VISIBLE);
						sport_info_single_img.setVisibility(View.VISIBLE);
					}
				});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The cached file could not be played: delete it and try again
				try {
					if(file != null){
						if(file.exists()) {
							File[] files =file.listFiles();
							if(files!=null&&files.length>0){
								 for(File f:files){
									 if(f.getName().equals(urlName)){
										 f.delete();
										 videoPlayFromAlbum(url);
										 break;
									 }
							     } 
								
							  } 
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} finally {
				// The Surface wrapper is released after use; the SurfaceTexture behind it stays
				// owned by the TextureView.
				s.release();
			}
		}else{
			video_play.setImageResource(R.drawable.video_loader);
			AnimUtil.rotateAnim(video_play);
			this.downLoadVideo(url);
		}	
	}
	
	// Downloads on a worker thread and plays the file on the UI thread unless loading was
	// suspended in the meantime.
	private void downLoadVideo(final String strUrl){
		Trace.e("下载视频", "下载视频");
		 loderVideoThread= new Thread(new Runnable() {														
			@Override
			public void run() {																											
				ImageUtils.downLoad(strUrl, new ImageUtils.DownLoadListener(){
					@Override
					public void downloadFinish(final String path) {
						// A suspended load only marks the video played; an interrupted thread
						// shows the video view without starting playback.
						if(!"suspend.video".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
							if (!Thread.currentThread().isInterrupted()) {  
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										videoPlayFromNetwork(path);
									}								
								});
							}else {
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										videoPlayFlg = false;
										sport_info_single_img.setVisibility(View.INVISIBLE);
										AnimUtil.clearControlAnim(video_play, false);
										video.setVisibility(View.VISIBLE);
										SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
									}
								});
							}
						}else{
							SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
						}
						
					}	
				});	
			}
		});
		 loderVideoThread.start();
	}
	
	// Plays a downloaded file on the current surface; with no surface nothing happens.
	private void videoPlayFromNetwork(String path){
		if(surface != null){
			File file = new File(path);
			Surface s = new Surface(surface);
			try {
				 new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	sport_info_single_img.setVisibility(View.INVISIBLE);
				    	AnimUtil.clearControlAnim(video_play, false);
				    	video.setVisibility(View.VISIBLE);
				    }
				 }, 400); 
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(file.getAbsolutePath());
				mMediaPlayer.setSurface(s);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "have.been.play");
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playFlag = false;
						mMediaPlayer.stop();
						video_play.setImageResource(R.drawable.sport_vd);
						video_play.setVisibility(View.VISIBLE);
						sport_info_single_img.setVisibility(View.VISIBLE);
					}
				});
				videoPlayFlg = false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Stops playback and suspends any pending load when the screen goes to the background; errors,
	// including a null mains, are only printed.
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){//在视频播放的过程中切换到别的页面，此时stop视频的播放
				mMediaPlayer.stop();
				playFlag = false;
				videoPlayFlg = false;
				video_play.clearAnimation();
				video_play.setImageResource(R.drawable.sport_vd);
				video_play.setVisibility(View.VISIBLE);
				sport_info_single_img.setVisibility(View.VISIBLE);
			}
			if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){//在视频正在加载的过程中，切换到别的页面，此时中断视频的播放
				SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
				Trace.e("中断当前视频的加载", "中断当前视频的加载");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Key listener for the share dialog that slides the sheet out on Back.
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode,KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Animation animOut1 = AnimationUtils.loadAnimation(mContext,
						R.anim.pub_roll_down);
				if (share_layout != null) {
					share_layout.startAnimation(animOut1);
					animOut1.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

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
			// Returns true for every key, so the dialog's own key handling never runs.
			return true;
		}

	}
	
	/**
	 * 设置编辑框的属性
	 * */
	private void setInputParams() {
		// Places the text box right of the face button and left of the send button with 10dp left
		// margin, set padding and a minimum height of etHighSize.
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.RIGHT_OF,cmt_face.getId());
		pa.addRule(RelativeLayout.LEFT_OF,btn_addCmt.getId());
		int p=DpTransferPxUtils.dip2px(mContext, 10);
		pa.leftMargin=p;
		sport_info_et.setLayoutParams(pa);
		sport_info_et.setPadding(p, DpTransferPxUtils.dip2px(mContext, 4), DpTransferPxUtils.dip2px(mContext, 5), 
									DpTransferPxUtils.dip2px(mContext, 5));
		sport_info_et.setMinimumHeight(etHighSize);
	}
}
