/*
 * Shows one sport post's detail page: a header with the post's media, text, likes and follow
 * button sits above a paged list of comments, with a comment bar and emoji panel at the bottom. On
 * creation the views are built, then the post comes from the launching Intent or is fetched by its
 * id. Like, share, comment, course and follow taps go to NewSptInfoTools, the API singletons or
 * other screens. Leaving the page through the toolbar or back key either just finishes, or first
 * builds a result Intent describing the updated post for the caller. The static
 * SportQApplication.newSptInfoActivity points at the live page from onCreate until an exit path
 * clears it.
 */
package com.syrotor.activitys.new_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.ShareWeiboDialog;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TrainPlanCollectionActivity;
import com.syrotor.activitys.new_chatting.ChatExpressionTools;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.orm.entity.SavaCmtText;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetCmtEntityAndLikeListHandler1;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * Comment页
 */
@SuppressLint("InflateParams")
public class NewSptInfoActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{

	/**
	 * Header views are found in headView(), not in initView(), so they stay null until headView()
	 * has run.
	 */
	public View horizontal_img_layout,vertical_img_layout,single_img_layout;
	public ShareWeiboDialog sDialog;
	public TextView train_pro,train_label;
	public TextView refresh_loader_icon,refresh_text_btn;
	public RelativeLayout train_label_layout,no_click,loading_more_layout,main_like_btn_rl,
	main_cmt_btn_rl,main_course_layout,sport_info_et,add_comment_layout,main_item_top,expression_linearlayout_cmtn;
	//主要内容
	public LinearLayout pub_spt_info_layout,add_like_layout;
	//文本、播放、喜欢数显示
	public TextView user_name,again_send_btn,spt_info_explain,main_cmt_btn, main_cmt_icon,main_like_btn,
	main_like_icon,main_course_text,btn_addCmt,cmt_face,main_share_btn;
	public TextView main_publish_content1,main_publish_content_ty,main_publish_content_cd,main_publish_content_cd1;
	public ImageView main_publish_type,arrow_img;
	//图片相关
	public FrameLayout single_img_item_layout;
	public ImageView default_layout,video_play;
	public ListView listView;
	public SportQImageView pub_single_img,hor_first_img,hor_second_img,hor_thrid_img,hor_fourth_img,
	ver_first_img,ver_second_img,ver_thrid_img,ver_fourth_img,main_course_img;
	public TextureView video;
	private Toolbar tools;
	//头动态对象
	public MainEntity mains;
	public ChatEditText chat_edittext;
	/**
	 * The adapter is built on this same list object, and backUpPage stores this list back into the
	 * post as its comment list.
	 */
	public ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	public SptinfoAdapter adapter;
	public String userName,userId,sptInfoId,jumpFlg,codeFlag;
	/**
	 * cmtEntity is what the send button passes to addCmtLevmsg; mainEntity is filled from the
	 * "cmtEntity" Intent extra.
	 */
	public CmtEntity mainEntity,cmtEntity = new CmtEntity();
	/**
	 * Stays -1 when the caller sends no "com.sportq.position". Negative values other than -2 make
	 * both exit paths finish without building a result.
	 */
	public int position = -1;
	public ArrayList<LikeImageEntity> likeEntities = new ArrayList<LikeImageEntity>();
	public MediaPlayer mMediaPlayer;
	/**
	 * The send button submits a comment only while cmtFlag is true.
	 */
	public boolean playFlag=false,videoPlayFlg=false,cmtFlag=false,onScrollFlag = false;
	public SsoHandler mSsoHandler;
	/**
	 * lastItem is the index compared with the comment count to decide when to page. likeflag
	 * becomes 1 once a like request is sent and is returned to the caller.
	 */
	private int lastItem = 0,likeflag = 0;
	/**
	 * These are static, so every instance of this page shares them. clickFlag gates the copy
	 * dialog and is set back to true in onResume. isLoadingCmtFlg blocks overlapping page loads
	 * and also changes how backUpPage reports the comment count.
	 */
	public static boolean clickFlag = true,isLoadingCmtFlg= false;
	public Context mContext;
	public CmtFailDaoImp cmtFailDaoImp;
	public SavaCmtTextDaoImp savaCmtTextDaoImp;
	public ImgViewIcon imgViewIcon;
	public View view_space;
	public ViewPager expresstion_Pager_cmtn;
	public LinearLayout linear_pointers_cmtn;
	public TextView pub_date_loaction,location_icon;
	/**
	 * Set in onCreate from the OS release string. It stays -1 when the release has no dot and the
	 * SDK level is below Ice Cream Sandwich.
	 */
	public double strMobileAPIVersion = -1;
	public RelativeLayout attention_layout;
	private String frientdId;
	public TextView attention_text;
	public ProgressWheel attention_wheel;
	private AddRemoveFriHandler.MessageResult result;
	private boolean updateRelFlag = false;
	private String strStatus = null;
	/**
	 * Becomes "1" once the follow button is tapped. It is sent back only to callers that opened
	 * the page from friend recommendations.
	 */
	public String isOrNotClickGuanzhu = "0";
	private ArrayList<TopicEntity> tompicList;
	private SptTpcInfoDaoImp sptTpcInfoDao;

	public ImageView sport_icon_lefttop_img;

	public ProgressWheel foorter_loader_icon;
	public View listFootView;

	/**
	 * Messages are routed on msg.arg1, not msg.what. Any other arg1 value is ignored, and
	 * exceptions are only logged, so a bad message cannot crash the page.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.arg1) {
				case 0: {//取消点赞
					// Ends as the last index whose uid matches the current user, or -1 if the user
					// is not in the list.
					int delete = -1;
					// When the post has no like list, likeEntities is installed in its place
					// before the search, so an unlike can still find the user's entry.
					if (mains.getEntLki() == null || mains.getEntLki().size() == 0) {
						mains.setEntLki(likeEntities);
					}
					if (mains.getEntLki() != null && mains.getEntLki().size() > 0) {
						// Only one matching entry is removed, even if the user's id appears more
						// than once.
						for (int i = 0; i < mains.getEntLki().size(); i++) {
							if (SportQApplication.getInstance().getUserID().equals(mains.getEntLki().get(i).getStrUid())) {
								delete = i;
							}
						}
						if (delete != -1) {
							mains.getEntLki().remove(delete);
							NewSptInfoTools.getInstance(mContext).setLikeListIcon(mains.getEntLki(),mains,add_like_layout,"main",null);
						}
						NewSptInfoTools.getInstance(mContext).checkLikeAndCmtUI();
					}
					break;
				}
				case 1: {//点赞
					LikeImageEntity user = new LikeImageEntity();
					user.setStrUid(SportQApplication.getInstance().getUserID());
					if (SportQApplication.getInstance().getUserInfoEntiy() != null) {
						user.setStrSI(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
					}
					// The current user is put at index 0, so the newest like is drawn first. The
					// avatar URL is set only when user info is loaded; otherwise the entry carries
					// the uid alone.
					if (likeEntities == null) {
						likeEntities = new ArrayList<LikeImageEntity>();
					}
					likeEntities.add(0, user);
					NewSptInfoTools.getInstance(mContext).setLikeListIcon(likeEntities,mains,add_like_layout,"main",null);
					NewSptInfoTools.getInstance(mContext).checkLikeAndCmtUI();
					break;
				}
				case 2:
					// The list stops auto-scrolling to the bottom as items are added.
					listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					break;
				case 3:
					ToastConstantUtil.makeToast(mContext, "分享成功");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// mContext and the three DAOs must be set before checkDataInfo, the edit listener and
			// NewSptInfoTools use them.
			mContext = this;
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			cmtFailDaoImp = DaoSession.getInstance().getCmtFailDao();
			savaCmtTextDaoImp = DaoSession.getInstance().getSavaCmtTextDao();
			// The release string is cut to major plus one minor digit. "4.4.2" becomes 4.4, "5.0"
			// stays 5.0, and "4." becomes 4.0. A release with no dot, such as "10", is judged by the SDK level.
			// This must run before headView(), which picks its layout by comparing the value with
			// 4.0.
			final String vpiVersion = String.valueOf(Build.VERSION.RELEASE);
			SportQApplication.newSptInfoActivity = this;
			if (vpiVersion != null && vpiVersion.contains(".")) {
				final int index = vpiVersion.indexOf(".");
				// "4." has its dot at index 1 and length 2, so 1+2 > 2. The whole string is parsed
				// instead of a two-character cut.
				if(index+2>vpiVersion.length()) {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, vpiVersion.length()));
				}else {
					strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, index+2));
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				strMobileAPIVersion = 4.0;
			}
			// setContentView follows, then initView, and then headView. headView adds its header
			// to the listView and wires chat_edittext, and both are found by initView.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.comment);
			this.initView();
			this.headView();
			ChatExpressionTools.getInstance(this, expresstion_Pager_cmtn, chat_edittext, linear_pointers_cmtn).initExpression();
			// Must run after headView, because it shows listView and refresh_loader_icon and hands
			// the post to NewSptInfoTools.
			checkDataInfo();
			NewSptInfoTools.getInstance(mContext).setInputParams();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two entry modes. A full MainEntity in the Intent is shown at once. A bare "com.sportq.sptId"
	 * is fetched from the server. With neither, nothing loads and the list stays hidden.
	 */
	private void checkDataInfo() {
		mains =  (MainEntity) getIntent().getSerializableExtra("mainentity");
		position = getIntent().getIntExtra("com.sportq.position", -1);
		strStatus = getIntent().getStringExtra("rel.flg");
		sptInfoId = getIntent().getStringExtra("com.sportq.sptId");
		jumpFlg = getIntent().getStringExtra("jumpCommentFlg");
		codeFlag = getIntent().getStringExtra("codeFlag");
		mainEntity = (CmtEntity) getIntent().getSerializableExtra("cmtEntity");
		userName =  getIntent().getStringExtra("com.sportq.userName");
		userId =  getIntent().getStringExtra("com.sportq.userId");
		// The extra's default is the field's current value, false, so a missing extra leaves the
		// flag off.
		onScrollFlag = getIntent().getBooleanExtra("onScrollFlag", onScrollFlag);
		if(mains != null){
			String strFlg;
			// The media type reported to analytics is "1" for a video, "0" when the post has
			// images and "2" otherwise.
			if("1".equals(mains.getVdFlg())){
				strFlg = "1";
			}else if (mains.getLstImg() != null && mains.getLstImg().size() > 0){
				strFlg = "0";
			}else {
				strFlg = "2";
			}
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "4",mains.getsInfId(),SportQApplication.getInstance().getUserID(),mains.getsTpImg(),strFlg,"s.p.social.post");
			listView.setVisibility(View.VISIBLE);
			// The caller may send only the entity. Its own id then becomes sptInfoId, which later
			// drives the topic lookup, the like request and the comment-draft key.
			if(sptInfoId == null || "".equals(sptInfoId)){
				sptInfoId = mains.getsInfId();
			}
			tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(sptInfoId);
			NewSptInfoTools.getInstance(mContext).loadData(mains,tompicList);
		}else if(!StringUtils.isNull(sptInfoId)){
			tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(sptInfoId);
			if (this.checkNetwork()) {
				refresh_loader_icon.setVisibility(View.GONE);
				DialogUtil.getInstance().creatProgressDialog(mContext, "正在加载...");
				this.loadData();
			} else {
				refresh_loader_icon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 表情面板重新指向本页的控件（其间打开的聊天页或另一详情页会把它改指到自己的控件）
		ChatExpressionTools.getInstance(this, expresstion_Pager_cmtn, chat_edittext, linear_pointers_cmtn).initExpression();
		// Re-enables the copy dialog on spt_info_explain each time the page returns to the front.
		clickFlag = true;
		NewSptInfoTools.getInstance(mContext).deleteCache();
		// Runs only for image posts. The entity is published to SportQApplication.mainEntity and
		// the first large image is reloaded at full display width.
		if(mains != null && mains.getLstImg() != null && mains.getLstImg().size() > 0){
			SportQApplication.mainEntity = mains;
			String imgUrl = ImageUtils.appendUrl(mContext,mains.getLstImg().get(0).getBigImg(), 0);
			String strProportion = mains.getsPtn();
			pub_single_img.setVisibility(View.VISIBLE);
			pub_single_img.reset();
			// sPtn is a height-to-width ratio. With displayWidth 1080 and sPtn "0.75" the height
			// is 810. With no ratio, 0.88 gives (int)950.4 = 950.
			if(!StringUtils.isNull(strProportion)){
				final float fsize = Float.parseFloat(strProportion);
				pub_single_img.loadMainImages(imgUrl,SportQApplication.displayWidth,(int)(SportQApplication.displayWidth*fsize));
			}else{
				pub_single_img.loadMainImages(imgUrl,SportQApplication.displayWidth,(int)(SportQApplication.displayWidth*0.88f));
			}
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees what ChatExpressionTools holds for this page, which onCreate and onResume set up
		// through getInstance(this, ...).
		ChatExpressionTools.release(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.refresh_loader_icon:
			// Same steps as the offline branch of checkDataInfo, so a tap retries the fetch. It
			// does nothing when no post id is known.
			if(!StringUtils.isNull(sptInfoId)){
				if (this.checkNetwork()) {
					refresh_loader_icon.setVisibility(View.GONE);
					DialogUtil.getInstance().creatProgressDialog(mContext, "正在加载...");
					this.loadData();
				} else {
					refresh_loader_icon.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_addCmt:
			try {
				if(cmtFlag){
					NewSptInfoTools.getInstance(mContext).addCmtLevmsg(cmtEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.cmt_face://判断表情
			// The emoji toggle works only once the list, and so the post, is visible.
			if(listView.getVisibility() == View.VISIBLE){
				sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
				NewSptInfoTools.getInstance(mContext).setInputParams();
				// The button stays disabled for the 200 ms delay and is re-enabled in both
				// branches, so a quick second tap cannot queue another toggle.
				cmt_face.setClickable(false);
				closeKeyboard(chat_edittext);
				// Delayed so the keyboard can close before the panel is measured and shown.
				// Without it, the keyboard and panel can show together.
				handler.postDelayed(new Runnable() {@Override
					public void run() {
						// This toggles: a hidden panel is shown, highlighted and the keyboard kept
						// closed. A shown panel is hidden, its colour reset and the keyboard
						// reopened for typing.
						if (expression_linearlayout_cmtn.getVisibility() == View.GONE) {
							expression_linearlayout_cmtn.setVisibility(View.VISIBLE);
							cmt_face.setTextColor(getResources().getColor(R.color.text_color_s));
							cmt_face.setClickable(true);
							closeKeyboard(chat_edittext);
						} else {
							openKeyboard();
							expression_linearlayout_cmtn.setVisibility(View.GONE);
							cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
							cmt_face.setClickable(true);
						}
					}
				}, 200);
			}
			break;
		case R.id.et_addCmt:
			sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
			NewSptInfoTools.getInstance(mContext).setInputParams();
			expression_linearlayout_cmtn.setVisibility(View.GONE);
			cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
			break;
		case R.id.mecool_toolbar_leftbtn:
			// A negative position other than -2 means the caller wants no result, so the page only
			// stops playback, marks a loading video as suspended and finishes with the MoveWays
			// exit.
			if(position < 0 && position != -2){
				if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
					mMediaPlayer.stop();
				}
				if(mains != null && mains.getsInfId() != null){
					// A "ready" entry in the shared videoPlayMap is changed to "suspend.video" so
					// the video load for this post is interrupted.
					if ("ready".equals(SportQApplication.videoPlayMap.get(mains.getsInfId()))) {
						SportQApplication.videoPlayMap.put(mains.getsInfId(), "suspend.video");
						LogUtils.e("中断当前视频的加载", "中断当前视频的加载");
					}
				}
				SportQApplication.newSptInfoActivity = null;
				finish();
				MoveWays.getInstance(mContext).Out();
			}else{
				backUpPage(1);
			}
			this.closeKeyboard(chat_edittext);
			break;
		case R.id.main_course_layout://计划和课程的跳转
			// clickFLg is a shared guard against double taps. It is set before navigating so a
			// second tap does nothing while the first is still opening.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				String strMyType = mains.getcType();
				String url = mains.getcUrl();
				if(!StringUtils.isNull(strMyType)){
					// cType 1 opens a plan, as a training page when sPType is "0" and otherwise as
					// a plan collection. 2 opens its URL in WebUrlActivity with the title wrapped
					// in '#'. 3 opens the URL with fromFlg 3. Other numbers do nothing.
					int type = Integer.valueOf(strMyType);
					Intent intent;
					switch (type) {
					case 1:
						if("celendarFragment".equals(jumpFlg)){
							InformationCollectionUtils.readyStrToCollent01("p.c.cal", "2","2",mains.getPlanId(),"s.p.social.post");
						}
						if("0".equals(mains.getsPType())){
							OtherToolsUtil.jumpTrainLayout(mContext, mains.getPlanId(), "0", "", "", "");
						}else{
							//计划
							intent = new Intent(mContext, TrainPlanCollectionActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("planId", mains.getPlanId());
							bundle.putString("title", mains.getcTitle());
							bundle.putString("big_img", mains.getcImg());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
						break;
					case 2:
						intent = new Intent(mContext,WebUrlActivity.class);
						intent.putExtra("webUrl", url);
						intent.putExtra("sTpLbl", "#"+mains.getcTitle()+"#");
						intent.putExtra("sIcon", mains.getcImg());
						intent.putExtra("findFlag", "findFlag");
						intent.putExtra("fromFlg", 0);
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
						break;
					case 3:
						Intent intent01 = new Intent(mContext,WebUrlActivity.class);
						intent01.putExtra("webUrl", url);
						intent01.putExtra("fromFlg", 3);
						mContext.startActivity(intent01);
						break;
					default:
						break;
					}
				}else{
					//课程
					Intent intent = new Intent(mContext,WebUrlActivity.class);
					// With no cType the post links to a lesson, so the lesson's link, title, text
					// and icon are passed instead.
					intent.putExtra("webUrl", mains.getLesLL());
					intent.putExtra("sSptType", mains.getSptTp());
					intent.putExtra("sTpLbl", mains.getLesTT());
					intent.putExtra("sCon", mains.getLesTC());
					intent.putExtra("sIcon", mains.getLesICI());
					intent.putExtra("sLesId", "");
					intent.putExtra("findFlag", "findFlag");
					intent.putExtra("fromFlg", 0);
					((Activity)mContext).startActivity(intent);
					((Activity)mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
				}
			}
			break;
		case R.id.spt_info_explain:
			// clickFlag is static and is reset to true in onResume.
			if(clickFlag){
				copyDialog();
			}
			break;
		case R.id.main_like_btn_rl://点赞
			try {
				// Like and unlike share one entry point. Errors from the request are logged so a
				// failed tap does not crash the page.
				clickLaudIcon();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.main_share_btn:
			try {
				if(mains != null){
					NewSptInfoTools.getInstance(mContext).shareOnclick(position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.sportinfo_attention_layout:
			// Only the unfollowed label "关注" starts a request. After a success the text is "已关注",
			// so later taps do nothing; after a failure the label is left unchanged, so the user
			// can tap again.
			if("关注".equals(attention_text.getText())){
				attention_text.setVisibility(View.INVISIBLE);
				attention_wheel.setVisibility(View.VISIBLE);
				attention_wheel.spin();
				havingListenInAction();
				isOrNotClickGuanzhu = "1";
			}
			break;
		case R.id.refresh_text_btn:
			// Clearing codeFlag before the reload sets aside whatever code was passed in the
			// Intent.
			codeFlag = null;
			NewSptInfoTools.getInstance(mContext).loadLikeAndCmtInfo();
			break;
		}
	}

	private void havingListenInAction() {
		// The friend id is kept in a field because the success callback reports it to analytics.
		frientdId = mains.getsUid();
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(frientdId, "1", new SportQApiCallBack.AddOrCancleFollowListener() {
			@Override
			public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {
				InformationCollectionUtils.readyStrToCollent01("p.c.o", "1","1",frientdId,"s.p.social.post");
				attention_wheel.stopSpinning();
				attention_text.setVisibility(View.VISIBLE);
				attention_text.setText("已关注");
				attention_layout.setBackgroundResource(R.drawable.squal_bg3);
				attention_text.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				// The server's reply is kept for backUpPage. It reads the result only when
				// updateRelFlag is true, and both are set together here.
				result = messageResult;
				AnimUtil.showOrHideAmin(attention_layout,"1");
				updateRelFlag = true;
				strStatus = "2";
			}

			@Override
			public void reqFail() {
				// Hides the spinner and brings back the label. updateRelFlag and strStatus are
				// reset, so no follow change is reported to the caller.
				attention_wheel.stopSpinning();
				attention_wheel.setVisibility(View.GONE);
				attention_text.setVisibility(View.VISIBLE);
				updateRelFlag = false;
				strStatus = null;
			}
		});
	}

	private void initView() {//初始化界面控件
		// Only the comment bar, emoji panel, refresh icon and list are found here. Header views
		// come later in headView.
		this.tools = new Toolbar(this);
		this.tools.setToolbarCentreText("运动详情");
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.hideRightButton();
		tools.left_btn.setOnClickListener(this);

		sport_info_et = (RelativeLayout) findViewById(R.id.sport_info_et);
		add_comment_layout = (RelativeLayout) findViewById(R.id.add_comment_layout);
		cmt_face = (TextView) this.findViewById(R.id.cmt_face);
		cmt_face.setTypeface(SportQApplication.getInstance().getFontFace());
		// The icon is a glyph from the app's icon font, chosen by index into charArry.
		cmt_face.setText(String.valueOf(charArry[95]));
		cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
		cmt_face.setOnClickListener(this);
		chat_edittext = (ChatEditText) this.findViewById(R.id.et_addCmt);
		chat_edittext.setOnClickListener(this);
		btn_addCmt = (TextView) this.findViewById(R.id.btn_addCmt);
		expression_linearlayout_cmtn = (RelativeLayout) this.findViewById(R.id.expression_linearlayout_cmtn);
		expresstion_Pager_cmtn = (ViewPager) this.findViewById(R.id.expresstion_Pager_cmtn);
		linear_pointers_cmtn = (LinearLayout) this.findViewById(R.id.linear_pointers_cmtn);
		refresh_loader_icon = (TextView) this.findViewById(R.id.refresh_loader_icon);
		refresh_loader_icon.setOnClickListener(this);
		// This activity is the list's scroll listener. onScroll and onScrollStateChanged drive
		// comment paging.
		listView = (ListView) findViewById(R.id.cmt_list);
		listView.setOnScrollListener(this);
		this.setEditView();
	}

	private void setEditView() {
		chat_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps a per-post draft of the top-level comment in the database, keyed by
				// sptInfoId.
				String editText = chat_edittext.getText().toString().trim();
				// Drafts are saved only when the adapter has no reply target and the hint is the
				// default one, so text written as a reply to another comment is never saved as the
				// post's draft.
				if (adapter != null && StringUtils.isNull(adapter.getReplyUserId())) {
					if ("输入评论…".equals(chat_edittext.getHint())) {
						SavaCmtText sEntity = savaCmtTextDaoImp.getDataBySptCmtId(sptInfoId);
						// A non-empty text is always written. An empty text is written only if a
						// non-empty draft is stored, so clearing "hi" overwrites the draft with ""
						// once, and later empty edits make no database writes.
						if ((editText.length() == 0 && sEntity!=null&&sEntity.getSptCmtText()!=null &&sEntity.getSptCmtText().length() > 0)|| editText.length() > 0) {
							SavaCmtText sSEntity = new SavaCmtText();
							sSEntity.setSptCmtId(sptInfoId);
							sSEntity.setSptCmtText(editText);
							savaCmtTextDaoImp.insertSavaCmtText(sSEntity);
						}
					}
				}
			}
		});
	}

	private void headView() {//设置头布局
		View headView ;
		// Releases at or above 4.0 get new_sport_info_layout. Anything below, including the -1
		// left for a dotless release below 4.0, gets the video layout.
		if(strMobileAPIVersion >= 4.0){
			headView = LayoutInflater.from(this).inflate(R.layout.new_sport_info_layout, null);
		}else{
			headView = LayoutInflater.from(this).inflate(R.layout.new_sport_info_video_layout, null);
		}
		// Every header view below is searched in whichever layout was inflated, so both layouts
		// must hold these ids.
		view_space = headView.findViewById(R.id.view_space);
		user_name = (TextView) headView.findViewById(R.id.user_name);//昵称
		pub_date_loaction = (TextView) headView.findViewById(R.id.pub_date_loaction);//定位
		location_icon = (TextView) headView.findViewById(R.id.location_icon);
		attention_layout = (RelativeLayout) headView.findViewById(R.id.sportinfo_attention_layout);
		attention_wheel = (ProgressWheel) headView.findViewById(R.id.having_listen_in_status01);
		attention_text = (TextView) headView.findViewById(R.id.reg_recom_status_icon);
		// The follow button starts in its unfollowed state. Its text is also the test used in
		// onClick.
		attention_text.setText("关注");
		attention_layout.setBackgroundResource(R.drawable.squal_bg2);
		attention_layout.setOnClickListener(this);
		add_like_layout = (LinearLayout) headView.findViewById(R.id.add_like_layout);

		train_label_layout = (RelativeLayout) headView.findViewById(R.id.train_label_layout);
		train_label = (TextView) headView.findViewById(R.id.train_label);
		train_pro = (TextView) headView.findViewById(R.id.train_pro);
		pub_spt_info_layout = (LinearLayout) headView.findViewById(R.id.pub_spt_info_layout);
		main_publish_type = (ImageView) headView.findViewById(R.id.main_publish_type);
		main_publish_content_ty = (TextView) headView.findViewById(R.id.main_publish_content_ty);
		main_publish_content1 = (TextView) headView.findViewById(R.id.main_publish_content1);
		main_publish_content_cd = (TextView) headView.findViewById(R.id.main_publish_content_cd);
		main_publish_content_cd1 = (TextView) headView.findViewById(R.id.main_publish_content_cd1);
		hor_first_img = (SportQImageView) headView.findViewById(R.id.hor_first_img);
		hor_second_img = (SportQImageView) headView.findViewById(R.id.hor_second_img);
		hor_thrid_img = (SportQImageView) headView.findViewById(R.id.hor_thrid_img);
		hor_fourth_img = (SportQImageView) headView.findViewById(R.id.hor_fourth_img);
		ver_first_img = (SportQImageView) headView.findViewById(R.id.ver_first_img);
		ver_second_img = (SportQImageView) headView.findViewById(R.id.ver_second_img);
		ver_thrid_img = (SportQImageView) headView.findViewById(R.id.ver_thrid_img);
		ver_fourth_img = (SportQImageView) headView.findViewById(R.id.ver_fourth_img);
		video = (TextureView)headView.findViewById(R.id.video);
		pub_single_img = (SportQImageView)headView.findViewById(R.id.pub_single_img);
		video_play = (ImageView) headView.findViewById(R.id.video_play);
		main_course_layout = (RelativeLayout) headView.findViewById(R.id.main_course_layout);
		main_course_img = (SportQImageView) headView.findViewById(R.id.main_course_img);
		main_course_text = (TextView) headView.findViewById(R.id.main_course_text);
		default_layout = (ImageView) headView.findViewById(R.id.default_layout);
		no_click = (RelativeLayout) headView.findViewById(R.id.no_click);
		again_send_btn = (TextView) headView.findViewById(R.id.again_send_btn);//失败时再次提交
		spt_info_explain = (TextView) headView.findViewById(R.id.spt_info_explain);
		// LinkMovementMethod lets link spans in the post text respond to taps.
		spt_info_explain.setMovementMethod(LinkMovementMethod.getInstance());
		main_like_btn = (TextView) headView.findViewById(R.id.main_like_btn);
		main_like_icon = (TextView) headView.findViewById(R.id.main_like_icon);
		main_like_btn_rl = (RelativeLayout) headView.findViewById(R.id.main_like_btn_rl);
		main_cmt_btn_rl = (RelativeLayout) headView.findViewById(R.id.main_cmt_btn_rl);
		main_cmt_icon = (TextView) headView.findViewById(R.id.main_cmt_icon);
		main_cmt_btn = (TextView) headView.findViewById(R.id.main_cmt_btn);
		main_cmt_btn.setVisibility(View.VISIBLE);

		main_share_btn = (TextView) headView.findViewById(R.id.main_share_btn);//分享
		vertical_img_layout = headView.findViewById(R.id.vertical_img_layout);
		horizontal_img_layout = headView.findViewById(R.id.horizontal_img_layout);
		single_img_layout = headView.findViewById(R.id.single_img_layout);
		single_img_item_layout = (FrameLayout) headView.findViewById(R.id.single_img_item_layout);

		main_item_top = (RelativeLayout)headView.findViewById(R.id.main_item_top);
		refresh_text_btn = (TextView) headView.findViewById(R.id.refresh_text_btn);
		sport_icon_lefttop_img = (ImageView)headView.findViewById(R.id.sport_icon_lefttop_img);
		arrow_img  = (ImageView)headView.findViewById(R.id.arrow_img);
		imgViewIcon = new ImgViewIcon(headView);

		listView.setVisibility(View.VISIBLE);
		// The header is added before setAdapter, so header rows come ahead of the comments.
		listView.addHeaderView(headView);
		// The footer holds the "loading more" spinner and is hidden until a page load starts.
		listFootView = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
		loading_more_layout = (RelativeLayout)listFootView.findViewById(R.id.xlistview_footer_content);
		foorter_loader_icon = (ProgressWheel)listFootView.findViewById(R.id.foorter_loader_icon);
		loading_more_layout.setVisibility(View.GONE);
		listView.addFooterView(listFootView);
		// The adapter gets the comment list, edit box, emoji panel and face button so that reply
		// actions in rows can drive the same comment bar.
		adapter = new SptinfoAdapter(this,cmtLevmsgList,chat_edittext,expression_linearlayout_cmtn,cmt_face,this);
		listView.setAdapter(adapter);
		// The list stays hidden until a post is available. checkDataInfo or onResultSuccess makes
		// it visible.
		listView.setVisibility(View.GONE);
		main_course_layout.setOnClickListener(this);
		spt_info_explain.setOnClickListener(this);
		btn_addCmt.setOnClickListener(this);
		main_share_btn.setOnClickListener(this);
		main_like_btn_rl.setOnClickListener(this);
		main_cmt_btn_rl.setOnClickListener(this);
		refresh_text_btn.setOnClickListener(this);
	}

	private void loadData() {
		// Fetches the post with its likes and comments. The callback passes the result to
		// onResultSuccess.
		SportQSportInfoAPI.getInstance(mContext).getSi_ae(sptInfoId, new SportQApiCallBack.GetMotionDetailsListener() {

			@Override
			public void reqSuccess(GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult getCmtEntityAndLikeListResult) {
				try{
					// Any exception is taken to mean the post cannot be shown, so the delete
					// dialog is displayed.
					onResultSuccess(getCmtEntityAndLikeListResult);
				}catch(java.lang.Exception e){
					e.printStackTrace();
					NewSptInfoTools.getInstance(mContext).showDeleteDialog();
				}
			}

			@Override
			public void reqFail() {
				// On failure the progress dialog is closed and the refresh icon offers a retry.
				DialogUtil.getInstance().closeDialog();
				refresh_loader_icon.setVisibility(View.VISIBLE);
			}
		});
	}

	private void onResultSuccess(final GetCmtEntityAndLikeListHandler1.GetCmtEntityAndLikeListResult getCmtEntityAndLikeListResult){
		try {
			if(getCmtEntityAndLikeListResult != null){
				ArrayList<MainEntity> mainInfo = getCmtEntityAndLikeListResult.getMainPgDateEntites();
				String strflg;
				// The first entry is read before the size check, so an empty list throws here. The
				// catch below then closes the dialog and shows the delete dialog.
				if("1".equals(mainInfo.get(0).getVdFlg())){
					strflg = "1";
				}else if (mainInfo.get(0) != null && mainInfo.get(0).getLstImg() != null && mainInfo.get(0).getLstImg().size() > 0){
					strflg = "0";
				}else {
					strflg = "2";
				}
				InformationCollectionUtils.readyStrToCollent01("p.c.spt", "4",mainInfo.get(0).getsInfId(),SportQApplication.getInstance().getUserID(),mainInfo.get(0).getsTpImg(),strflg,"s.p.social.post");
				// The returned topics are stored first and then read back by sptInfoId, so the
				// page gets the same list as the offline path in checkDataInfo.
				DaoSession.getInstance().getSptTpcInfoDao().insertSptTpcInfoEntities(getCmtEntityAndLikeListResult.getTompicList());
				tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(sptInfoId);
				if(mainInfo.size() > 0){
					// The first returned entity becomes the page's post, replacing any earlier
					// one.
					mains = new MainEntity();
					mains = mainInfo.get(0);
					listView.setVisibility(View.VISIBLE);
					NewSptInfoTools.getInstance(mContext).loadData(mains,tompicList);
				}else{
					DialogUtil.getInstance().closeDialog();
					mains = new MainEntity();
					NewSptInfoTools.getInstance(mContext).showDeleteDialog();
					if(listView!=null){
						listView.setVisibility(View.GONE);
					}
				}
			}else{
				DialogUtil.getInstance().closeDialog();
				// A blank MainEntity is installed when there is no result, so code that reads
				// mains does not meet null.
				mains = new MainEntity();
				NewSptInfoTools.getInstance(mContext).showDeleteDialog();
				if(listView!=null){
					listView.setVisibility(View.GONE);
				}
			}
		} catch (java.lang.Exception e) {
			DialogUtil.getInstance().closeDialog();
			NewSptInfoTools.getInstance(mContext).showDeleteDialog();
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			DialogUtil.getInstance().closeDialog();
			NewSptInfoTools.getInstance(mContext).showDeleteDialog();
			e.printStackTrace();
		}
	}

	private void copyDialog() {//复制弹出框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请选择");
		builder.setItems(new String[] { "复制", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// The copied text comes from toStringInfo2 and is run through SmileyParser
					// before it goes on the clipboard.
					String copy = mains.toStringInfo2();
					ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(SmileyParser.getInstance(mContext).addSmileySpans(copy));
					dialog.dismiss();
					break;
				case 1: // 取消
					dialog.dismiss();
					break;
				}
			}
		});
		builder.create().show();
	}

	private synchronized void clickLaudIcon() {
		// Offline, the tap does nothing and gives no feedback. The method is synchronized, so
		// overlapping taps run one at a time.
		if (this.checkNetwork()) {
			// The view is updated before the request is sent. likeflag then tells the caller that
			// a like action took place.
			NewSptInfoTools.getInstance(mContext).updateView();
			SportQSportInfoAPI.getInstance(mContext).postSetLikeOrUnLike(mains, sptInfoId, "s.p.social.post");
			likeflag = 1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 48: the screen that returns sends back an updated entity. It replaces mains, and the
		// like icon is recoloured: highlighted when sLike is "1", grey otherwise.
		if(requestCode == 48){
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					mains = (MainEntity) extras.getSerializable("com.sportq.entity");
					if(mains != null){
						String likeFlag = mains.getsLike();
						if (likeFlag!=null && "1".equals(likeFlag)) {
							main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
							main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
						} else {
							main_like_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
							main_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
						}
						NewSptInfoTools.getInstance(mContext).setLikeListIcon(mains.getEntLki(),mains,add_like_layout,"main",null);
					}
				}
			}
		}else if (requestCode == 32973) {
			// Weibo SSO results are forwarded to this page's handler and to ShareTools' shared
			// handler, whichever of them exist.
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			if (ShareTools.mSsoHandler != null) {
				ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}else if(requestCode == 2222){//区分相互关注和回关逻辑
			if(data!=null){
				String relationFlag = data.getStringExtra("relationFlag");
				data.getIntExtra("position", -1);
				// relationFlag 5, 0, 6 or 2 keeps the follow button visible; any other value hides
				// it. The adapter is then refreshed.
				if(Integer.parseInt(relationFlag) == 5 ||Integer.parseInt(relationFlag) == 0 || Integer.parseInt(relationFlag) == 6 || Integer.parseInt(relationFlag) == 2){
					attention_layout.setVisibility(View.VISIBLE);
				}else{
					attention_layout.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The ListView rows are the header, the comments and then the footer. With 10 comments,
		// first 3 and visible 9 give 3+9-2 = 10, equal to the comment count, exactly when the
		// footer row is the last visible row.
		lastItem = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging starts only when the list has settled, the footer is in view and no other load is
		// running.
		if (lastItem == adapter.getCount() && !isLoadingCmtFlg && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadingMoreCmtData();
		}
	}

	private void loadingMoreCmtData() {
		// Offline, the footer is hidden and nothing is requested.
		if (this.checkNetwork()) {
			isLoadingCmtFlg = true;
			// With no comments yet, the footer stays hidden and no next page is requested.
			if(cmtLevmsgList == null||cmtLevmsgList.size() == 0){
				loading_more_layout.setVisibility(View.GONE);
			}else{
				loading_more_layout.setVisibility(View.VISIBLE);
				foorter_loader_icon.spin();
				foorter_loader_icon.setVisibility(View.VISIBLE);
				NewSptInfoTools.getInstance(mContext).loadLikeAndCmtInfo();
			}
		} else {
			loading_more_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Exit that reports back to the caller, then always closes the keyboard, stops playback,
	 * clears the static page reference and finishes. delflag goes back under "com.sportq.delflag".
	 */
	public void backUpPage(int delflag){
		// A result is built only when online, when a post is loaded and when jumpFlg names one of
		// the four caller types. Otherwise the page finishes without setResult.
		if(checkNetwork()){
			if(mains != null){
				if("mainJump".equals(jumpFlg)||"likeviewJump".equals(jumpFlg)||"recommendedfriends".equals(jumpFlg)||"regRecomflg".equals(jumpFlg)){
					Intent intent = new Intent();
					// Callers that opened the page from friend recommendations get only the list
					// index, follow status, follow-tap flag and post id.
					if("recommendedfriends".equals(jumpFlg)||"regRecomflg".equals(jumpFlg)){
						intent.putExtra("jump.index", position);
						intent.putExtra("rel.status", strStatus);
						intent.putExtra("isOrNotClickGuanzhu", isOrNotClickGuanzhu);
						intent.putExtra("sportid.flg", sptInfoId);
					}else{
						Bundle bundle = new Bundle();
						mains.setEntCi(cmtLevmsgList);
						// After more comments have been paged in, the count becomes the loaded
						// list's size. Otherwise the server's own count is kept.
						if(isLoadingCmtFlg){
							mains.setsCmN(cmtLevmsgList.size());
						}else{
							mains.setsCmN(mains.getsCmN());
						}
						mains.setEntLki(likeEntities);
						bundle.putInt("com.sportq.position", position);
						bundle.putInt("com.sportq.delflag", delflag);
						bundle.putInt("com.sportq.likeflag", likeflag);
						bundle.putSerializable("com.sportq.mainentity", mains);
						if(jumpFlg==null){
							jumpFlg="";
						}
						bundle.putString("jumpCommentFlg", jumpFlg);
						// Follow-change keys are added only after a successful follow, so result
						// is never read while it is null.
						if(updateRelFlag){
							bundle.putBoolean("com.sportq.updateRelFlag", updateRelFlag);
							bundle.putString("result", result.getResult());
							bundle.putString("currentFlag", result.getCurrentFlag());
						}
						intent.putExtras(bundle);
					}
					setResult(RESULT_OK,intent);

					// As on the direct exit, a video still loading is marked "suspend.video".
					if ("ready".equals(SportQApplication.videoPlayMap.get(mains.getsInfId()))) {
						SportQApplication.videoPlayMap.put(mains.getsInfId(), "suspend.video");
						LogUtils.e("中断当前视频的加载", "中断当前视频的加载");
					}
				}
			}
		}
		closeKeyboard(chat_edittext);
		if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
		// Clearing the static reference before finish keeps other code from reaching this closing
		// page through it.
		SportQApplication.newSptInfoActivity = null;
		this.finish();
		whenFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/*如果点击的是返回键*/
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			// Back first closes the emoji panel, if it is open, and leaves the page in place.
			if (expression_linearlayout_cmtn.getVisibility() == View.VISIBLE) {
				cmt_face.setTextColor(getResources().getColor(R.color.text_color_sg));
				expression_linearlayout_cmtn.setVisibility(View.GONE);
			}else{
				// Uses the same rule as the toolbar button, except that the direct exit here calls
				// whenFinish instead of MoveWays.Out.
				if(position < 0 &&position != -2 ){
					if(mains != null){
						if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
							mMediaPlayer.stop();
						}
						if ("ready".equals(SportQApplication.videoPlayMap.get(mains.getsInfId()))) {
							SportQApplication.videoPlayMap.put(mains.getsInfId(), "suspend.video");
							LogUtils.e("中断当前视频的加载", "中断当前视频的加载");
						}
					}
					SportQApplication.newSptInfoActivity = null;
					this.finish();
					whenFinish();
				}else{
					backUpPage(1);
				}
			}
		}else{
			// Keys other than a first back press go to the default handling. A back press always
			// returns true, so the system never handles it here.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Video is stopped whenever the page leaves the foreground. Errors are only logged, so
			// pausing cannot fail.
			NewSptInfoTools.getInstance(mContext).stopVideo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
