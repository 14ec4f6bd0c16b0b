/*
 * Shows a user's profile page. The page has a header with avatar, cover, counters and follow or
 * message actions, a tab bar, and a list that holds either the user's paged sports moments or
 * their profile details. onCreate reads the target user from the intent and builds the headers in
 * initControl. It then calls loadIndividualData, whose callback feeds setDataForLayout; that fills
 * the header and appends or replaces moments, and scrolling to the end asks for the next page
 * after the last shown item's id. The active tab lives in clickSptTimeFLg and reload state in the
 * static refreshFlg, which onRefresh, the loaders and their callbacks read and reset. Follow,
 * blacklist, report and cover or avatar uploads go to server APIs, and backUp hands relation,
 * image and delete changes back to the caller on exit.
 */
package com.syrotor.activitys.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.ShareWeiboDialog;
import com.syrotor.activitys.ShareWeiboListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PersonalInfoAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.mine.HostEventCFActivity;
import com.syrotor.activitys.mine.LikeActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.new_login.RegisterActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.new_main.NewMainClickLikeTools;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.activitys.new_main.NewMainSptTimeTools;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.GroupUserDB;
import com.syrotor.db.orm.dao.HostEventsDao;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.HostEventCFHandler;
import com.syrotor.json.MainPgDateHandler;
import com.syrotor.json.MovingBlackListHandler;
import com.syrotor.json.MySportQDateYearHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.json.UserEventRecordHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.RecomFriendItemEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * The activity also acts as its list's scroll listener, the IndividualListView refresh/scroll
 * listener and the share dialog listener. List positions throughout assume two header views
 * (profile head at position 0, tab bar at position 1), then the adapter rows, then an optional
 * footer.
 */
@SuppressLint({ "NewApi", "WrongViewCast" })
public class HostEventsActivity extends BaseActivity implements AbsListView.OnScrollListener, IndividualListView.ListViewListener,ShareWeiboListener {
	// Used both as the SharedPreferences file name and as the key inside it. onClick writes "0"
	// for cover or "1" for avatar before the picker opens, and cropImage reads it back to choose
	// which upload to run.
	private static final String KEY_PIC_INDEX = "pic_index";
	// Static, so every instance shares it. It is true while a reload replaces the moments list:
	// loadIndividualData then sends an empty last id, and setDataForLayout clears the list instead
	// of appending. onCreate resets it to false for each new page.
	public static boolean refreshFlg = false;
	// 用户资料bitmap
	public static Bitmap uBitmap = null;
	// Static gate on building share images. Only the first right-button press after the class
	// loads calls hostEnentsShareSina; later presses give files a two-slot array holding nulls.
	public static boolean sharePritureFlg = true;
	public NewMainSptTimeAdapter adapter;
	private TextView atres_text, host_pret_text, hostConcernText, text_check_sat;
	public TextView count_hint;
	public RelativeLayout atres_text_layout;
	private Bitmap bitmap;
	public Bundle bundle;
	private File camarePhoto, fileUserHeadImg, photoFile;
	private File[] files;
	private ProgressWheel chang_loader_icon, foorter_loader_icon, home_loader_icon, operate_loader_icon;
	private RelativeLayout change_layout, fans_layout, like_layout, regard_layout, user_layout_bg_layout;
	private LinearLayout hostBelowH4;
	public RelativeLayout head_host_bottom, host_bottom, personal_trans_tab;
	private TextView userRegard, userFans, userLike;
	public IndividualListView listView;
	private MyFriendDaoImp myFriendDB;
	private FriendEntity editEntity, friendEntity, frEntity;
	private ImageView my_host_icon, my_user_img, sex_icon;
	private TextView sport_edit_data, sport_edit_data_head_host, sport_edit_data_head_host_line, sport_edit_data_line, sport_record_img,
			sport_record_img_head, sport_record_img_head_line, sport_time_img, sport_time_img_head, sport_time_img_head_line, sport_time_img_line,
			my_username,personal_center, personal_right_tab, personal_left, personal_left_tab;
	public RelativeLayout personal_title, personal_color_tab;
	private TextView personal_right;
	private UserInfoEntiy entity;
	private Context mContext;
	private Oauth2AccessToken token;
	private SsoHandler mSsoHandler;
	private View footer;
	private String strSptNumber, strSptRecorderNumber;
	private ShareWeiboDialog sDialog;
	// loadingMoreFlg blocks a second page request until setDataForLayout has run.
	// haveStageCritiqueData turns false when a reply carries no moments, which stops further
	// paging from onScrollStateChanged.
	private boolean loadingMoreFlg, haveStageCritiqueData = true;
	private PersonalInfoAdapter perAdapter;
	private RecomFriendItemEntity reEntity;
	// Rows of the moments tab. Each NewMainSptTimeAdapter is built on this same list, so any add,
	// remove or set here must be followed by notifyDataSetChanged.
	private ArrayList<MainEntity> sptTimeList = new ArrayList<>();
	// clickSptTimeFLg names the active tab: "spt_Data" for moments, "edit_Data" for details, and
	// "spt_record", which onRefresh checks. It decides which loader onRefresh runs and whether a
	// late callback may swap the adapter.
	private String clickSptTimeFLg, sAt, userId, relationFlag = "", strMUserId;
	// Set to 1 or 2 by relationShip. rightbtn labels its second menu item "加入黑名单" for 1 and
	// "移出黑名单" for 2.
	private int dialogFlag;
	public Intent intent;
	public boolean spaceViewFlag;
	// Latest page as returned by the server, before setDataForLayout merges it into sptTimeList.
	private ArrayList<MainEntity> sptDataList;
	private HostEventsDao hostEventsDB;
	private String currentShip;
	// Request codes checked in onActivityResult: TAKE_BIG_PICTURE results are sent on to cropping,
	// CROP_BIG_PICTURE results are decoded from the temp file.
	private int TAKE_BIG_PICTURE = 1, CROP_BIG_PICTURE = 2;

	// comSptFriFlg marks a Sina share started from this activity, so the next SSO result goes to
	// this activity's handler instead of the adapter's. updateRelFlag records a follow or
	// blacklist change that backUp must report.
	private boolean comSptFriFlg,updateRelFlag;
	
	
	public ImageView host_user_layout_bg;
	public View tabLayout;
	
	public ImageView userLayoutBg;
	private UserRecordEntity userRedEntity;
	private ShareImgUtil shareImgUtil = new ShareImgUtil();
	// Page code passed to the like tools and to every collection event logged here.
	private String pageCode = "s.p.social.personal";
	
	private View head;

	// Callback handed to every share call. On a success response it shares again with channel 0
	// and the second share image, the same arguments the Sina button uses; errors are ignored.
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {

		@Override
		public void onResponse(int whichShare, Object result) {
			ShareAllUtil.shareHostEventInfo(mContext, 0, entity, files[1],null);
		}

		@Override
		public void onErrorResponse(int whichShare, Object result) {
			
		}
	};
	// Position of this user in the calling screen, or -1 when the caller did not supply it. backUp
	// returns the relation change only when it is known.
	private int pos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters. The pool, context and DAOs are set up before initControl,
		// and initControl must read userId from the extras before loadIndividualData sends it in
		// the first request.
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.text_color_h);
		setContentView(R.layout.host_event_info);
		try {
			// Pool sized to processor count plus one. It only relays checks from checkPlayStatus
			// and is shut down in onDestroy.
			int cpuNums = Runtime.getRuntime().availableProcessors();
			checkVideoTPool = Executors.newFixedThreadPool(cpuNums+1);
			mContext = this;
			refreshFlg =false;
			newMainClickLikeTools = NewMainClickLikeTools.getInstance(mContext, pageCode);
			hostEventsDB = DaoSession.getInstance().getHostEventsDao();
			myFriendDB = DaoSession.getInstance().getMyfriendDao();
			dialogFlag = 0;
			clickSptTimeFLg = "spt_Data";
			loadingMoreFlg = false;
			spaceViewFlag = false;
			// The stored access token is read only when none is held yet.
			if (token == null) {
				token = AccessTokenKeeper.readAccessToken(mContext);
			}
			initControl();
			// The page spinner starts only when online. loadIndividualData runs either way, and
			// its reqFail hides the spinner and shows the offline toast.
			if(checkNetwork()){
				operate_loader_icon.spin();
				operate_loader_icon.setVisibility(View.VISIBLE);
			}
			loadIndividualData();
			// 下面是关于记住此activity退出时处理的逻辑
			if (SportQApplication.pushTabChooseCount == 3 && SportQApplication.HostEventsActivity != null) {
				// When the tab counter is 3 and an earlier profile page is still registered, that
				// page is finished, so only this newest instance stays in
				// SportQApplication.HostEventsActivity.
				SportQApplication.HostEventsActivity.finish();
				SportQApplication.HostEventsActivity = null;
			}
			SportQApplication.HostEventsActivity = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * 更新本地化个人运动的日历数据
		 */
		strMUserId = SportQApplication.getInstance().getUserID();
		// Calendar data is refreshed only on the user's own profile and only when
		// PullToRefreshCheck.updateCalendarCheck allows it. Inside the check window only a log
		// line is written.
		if(userId.equals(strMUserId)){
			if(PullToRefreshCheck.updateCalendarCheck(mContext)){
				if(!StringUtils.isNull(userId)){
					SportQIndividualHPageAPI.updateLocalCalendarData(mContext,strMUserId,userId);
					LogUtils.e("更新本地运动日历数据");
				}
			}else{
				LogUtils.e("在check时间内的场合，不更新本地运动日历数据");
			}
		}
	}

	private void updateGroupDB(UserInfoEntiy entity) {
		// Runs only for group-member views (relationFlag "5") that carry a groupId extra. The
		// freshly loaded name and thumbnail are written into the group member table for that
		// group.
		if ("5".equals(relationFlag) && !StringUtils.isNull(getIntent().getExtras().getString("groupId"))) {
			String groupId = getIntent().getExtras().getString("groupId");
			GroupUserDB.getInstance(mContext).updateUserInfo(entity.getUserName(), entity.getThumburl(), userId, groupId);
		}
	}

	// 喜欢
	private NewMainClickLikeTools newMainClickLikeTools;

	// Attaches a like listener to the current moments adapter's tools. A new NewMainSptTimeAdapter
	// comes without it, which is why loadSptTimeData and setDataForLayout call this after building
	// one.
	private void mianSptInfoClickLike() {
		if(adapter != null){
			adapter.newMainSptTimeTools.setLikeBtnClickListener(new NewMainSptTimeTools.LikeBtnClickListener() {
				@Override
				public void sendLikeFlag(String likeFlg, MainEntity mainEntity, int postion) {
					// postion is an adapter index, while getChildAt counts visible children
					// including headers, so the two headers are added back. With first visible
					// position 2 and postion 5, the row is child 5 - 2 + 2 = 5.
					newMainClickLikeTools.updateView(listView.getChildAt(postion - listView.getFirstVisiblePosition() + 2), sptTimeList, likeFlg, postion, mainEntity);
					newMainClickLikeTools.setAdapter(adapter);
				}
			});
		}
	}

	@SuppressLint("InflateParams")
	private void initControl() {
		// userid, relationFlag, pos and a serialized entity come from the caller. relationFlag "4"
		// means the entity is a RecomFriendItemEntity; any other value is read as a FriendEntity.
		if (getIntent().getExtras() != null) {
			userId = getIntent().getExtras().getString("userid");
			relationFlag = getIntent().getExtras().getString("relationFlag");
			pos = getIntent().getExtras().getInt("pos", -1);
			if (relationFlag != null && "4".equals(relationFlag)) {
				reEntity = (RecomFriendItemEntity) getIntent().getExtras().getSerializable("entity");
			} else {
				frEntity = (FriendEntity) getIntent().getExtras().getSerializable("entity");
			}
		}
		//个人资料标题部分
		personal_title =(RelativeLayout) findViewById(R.id.personal_title);
		personal_left = (TextView) findViewById(R.id.personal_left);
		personal_left.setOnClickListener(this);
		personal_center = (TextView) findViewById(R.id.personal_center);
		personal_right = (TextView) findViewById(R.id.personal_right);
		personal_right.setOnClickListener(this);
		personal_left.setTypeface(SportQApplication.getInstance().getFontFace());
		personal_left.setText(String.valueOf(SportQApplication.charArry[24]));
		
		// The tab bar is inflated as a list header, while a second copy with the same three tabs
		// sits in the activity layout (host_bottom_info). Every tab switch restyles both copies.
		tabLayout = LayoutInflater.from(this).inflate(R.layout.personal_head, null);
		personal_trans_tab = (RelativeLayout)findViewById(R.id.personal_trans_tab);
		personal_color_tab = (RelativeLayout)findViewById(R.id.personal_color_tab);
		personal_left_tab= (TextView) findViewById(R.id.personal_left_tab);
		personal_left_tab.setOnClickListener(this);
		personal_right_tab = (TextView) findViewById(R.id.personal_right_tab);
		personal_right_tab.setOnClickListener(this);
		
		personal_left_tab.setTypeface(SportQApplication.getInstance().getFontFace());
		personal_left_tab.setText(String.valueOf(SportQApplication.charArry[24]));
		
		// 本地背景
		host_user_layout_bg = (ImageView) findViewById(R.id.host_user_layout_bg);
		// Cover and pinned bar stay hidden until data arrives. setUserFundamentalInfo shows the
		// cover once the profile entity is loaded.
		host_user_layout_bg.setVisibility(View.GONE);
		home_loader_icon = (ProgressWheel) findViewById(R.id.home_loader_icon);
		// 下划线头部
		
		host_bottom = (RelativeLayout) findViewById(R.id.host_bottom_info);
		host_bottom.setVisibility(View.GONE);

		sport_time_img_head = (TextView) findViewById(R.id.sport_time_img_head_host);
		sport_time_img_head_line = (TextView) findViewById(R.id.sport_time_img_head_host_line);

		
		sport_edit_data_head_host = (TextView) findViewById(R.id.sport_edit_data_head_host);
		sport_edit_data_head_host_line = (TextView) findViewById(R.id.sport_edit_data_head_host_line);

		sport_time_img_head.setText("运动时刻");
		sport_time_img_head.setTextColor(getResources().getColor(R.color.text_color_s));
		sport_record_img_head = (TextView) findViewById(R.id.sport_record_img_head_host);
		sport_record_img_head_line = (TextView) findViewById(R.id.sport_time_img_head_host_line);
		sport_record_img_head.setText("运动日历");
		
		sport_edit_data_head_host.setText("个人资料");
		sport_record_img_head.setOnClickListener(this);
		sport_time_img_head.setOnClickListener(this);
	
		sport_edit_data_head_host.setOnClickListener(this);
		// 可以覆盖的listView
		listView = (IndividualListView) findViewById(R.id.individual_info_list);
		listView.setHostEventsActivity(this);
		listView.setOnScrollListener(this);
		listView.setmListViewListener(this);
		listView.setVisibility(View.GONE);
		
		head = LayoutInflater.from(this).inflate(R.layout.personal_homepage, null);
		sex_icon = (ImageView) head.findViewById(R.id.sex_icon);
		count_hint = (TextView) tabLayout.findViewById(R.id.count_hint);

		userRegard = (TextView) head.findViewById(R.id.user_regard);
		regard_layout = (RelativeLayout) head.findViewById(R.id.regard_layout);
		fans_layout = (RelativeLayout) head.findViewById(R.id.fans_layout);
		like_layout = (RelativeLayout) head.findViewById(R.id.like_layout);
		userFans = (TextView) head.findViewById(R.id.user_fans);
		atres_text_layout = (RelativeLayout) head.findViewById(R.id.atres_text_layout);
		
		userLike = (TextView) head.findViewById(R.id.user_like);
		head_host_bottom = (RelativeLayout) tabLayout.findViewById(R.id.host_bottom);
		text_check_sat = (TextView) tabLayout.findViewById(R.id.text_check_sat);
		userLayoutBg = (ImageView) head.findViewById(R.id.user_layout_bg);
		userLayoutBg.setOnClickListener(this);
		// The inherited setUserBgSize1 sizes both cover views together; onResume calls it again.
		setUserBgSize1(userLayoutBg, host_user_layout_bg);
		atres_text = (TextView) head.findViewById(R.id.atres_text);
		my_host_icon = (ImageView) head.findViewById(R.id.my_host_icon);
		my_user_img = (ImageView) head.findViewById(R.id.my_user_img);
		my_username = (TextView) head.findViewById(R.id.my_username);
		my_host_icon.setOnClickListener(this);
		hostBelowH4 = (LinearLayout) head.findViewById(R.id.host_below_head4);
		sport_time_img = (TextView) tabLayout.findViewById(R.id.sport_time_img);
		sport_record_img = (TextView) tabLayout.findViewById(R.id.sport_record_img);
		
		sport_time_img.setText("运动时刻");
		sport_time_img.setTextColor(getResources().getColor(R.color.text_color_s));
		sport_record_img.setText("运动日历");
		
		sport_time_img_line = (TextView) tabLayout.findViewById(R.id.sport_time_img_line);
		sport_edit_data = (TextView) tabLayout.findViewById(R.id.sport_edit_data);
		sport_edit_data.setText("个人资料");
		sport_edit_data_line = (TextView) tabLayout.findViewById(R.id.sport_edit_data_line);
		sport_record_img.setOnClickListener(this);
		sport_time_img.setOnClickListener(this);
		sport_edit_data.setOnClickListener(this);
		user_layout_bg_layout = (RelativeLayout) head.findViewById(R.id.user_layout_bg_layout);
		user_layout_bg_layout.setOnClickListener(this);
		host_pret_text = (TextView) head.findViewById(R.id.host_pret_text);
		host_pret_text.setOnClickListener(this);
	
		host_pret_text.setTypeface(SportQApplication.getInstance().getFontFace());
		host_pret_text.setText(String.valueOf(SportQApplication.charArry[104]) + " 私信");

		hostConcernText = (TextView) head.findViewById(R.id.host_concern_text);
		hostConcernText.setOnClickListener(this);
		hostConcernText.setTypeface(SportQApplication.getInstance().getFontFace());

		chang_loader_icon = (ProgressWheel) head.findViewById(R.id.chang_loader_icon);
		change_layout = (RelativeLayout) head.findViewById(R.id.change_layout);
		change_layout.setVisibility(View.GONE);

		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		footer = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
		foorter_loader_icon = (ProgressWheel) footer.findViewById(R.id.foorter_loader_icon);
		// The footer spinner starts here, so it is already spinning whenever the footer is
		// attached.
		foorter_loader_icon.spin();
		foorter_loader_icon.setVisibility(View.VISIBLE);

		// 判断是自己还是好友
		if (userId.equals(SportQApplication.getInstance().getUserID())) {
			personal_right.setTypeface(SportQApplication.getInstance().getFontFace());
			personal_right.setText(String.valueOf(SportQApplication.charArry[116]));
			personal_right_tab.setTypeface(SportQApplication.getInstance().getFontFace());
			personal_right_tab.setText(String.valueOf(SportQApplication.charArry[116]));
		} else {
			personal_right.setTypeface(SportQApplication.getInstance().getFontFace());
			personal_right.setText(String.valueOf(SportQApplication.charArry[14]));
			personal_right_tab.setTypeface(SportQApplication.getInstance().getFontFace());
			personal_right_tab.setText(String.valueOf(SportQApplication.charArry[14]));
		}
		// Header order fixes list positions: head is 0 and tabLayout is 1. The setSelection(1)
		// calls, the +2 offset in mianSptInfoClickLike and the -3 in onScroll all rely on it.
		listView.addHeaderView(head);
		listView.addHeaderView(tabLayout);
		listView.addFooterView(footer);		
	}

	@Override
	public void onClick(View v) {
		// Each click first stops any audio the moments adapter is playing, then dispatches on the
		// view id. The user_layout, change and save ids belong to the Dialog built by dialogShow.
		super.onClick(v);
		// 停止之前的声音
		try {
			if (adapter != null) {
				if(adapter != null){
					adapter.newMainSptTimeTools.stopMediaPlayer();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		switch (v.getId()) {
		case R.id.sport_time_img:
			onClickSptData();
			break;
		case R.id.user_layout:
			dialog.dismiss();
			break;
		case R.id.personal_left:
			onBack();
			break;
		case R.id.personal_right:
			rightOnClick();
			break;
		case R.id.personal_left_tab:
			onBack();
			break;
		case R.id.personal_right_tab:
			rightOnClick();
			break;
		case R.id.sport_edit_data_head_host:
			onClickEditData();
			break;
		case R.id.sport_time_img_head_host:
			onClickSptData();
			break;
		case R.id.sport_record_img_head_host:
		case R.id.sport_record_img:
			intent = new Intent(mContext, SportsCalendar.class);
			bundle = new Bundle();
			bundle.putString("userid", userId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.sport_edit_data: 
			onClickEditData();
			break;
		case R.id.user_layout_bg_layout:
			// 设置背景
			dialogShow(0, entity.getBgurl());
			break;
		case R.id.user_layout_bg:
			// 点击背景出现对话框
			dialogShow(0, entity.getBgurl());
			break;
		case R.id.my_host_icon:
			dialogShow(1, entity.getThumburl());
			break;

		case R.id.regard_layout:
			// The CheckClickUtil flag drops repeated taps, so only one list page starts; onResume
			// re-arms it.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				intent = new Intent(this, HostEventCFActivity.class);
				bundle = new Bundle();
				bundle.putString("operateFlg", "0");
				bundle.putString("userid", userId);
				bundle.putString("num", entity.getConcern());
				intent.putExtras(bundle);
				startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.fans_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				intent = new Intent(this, HostEventCFActivity.class);
				bundle = new Bundle();
				bundle.putString("operateFlg", "1");
				bundle.putString("userid", userId);
				bundle.putString("num", entity.getFans());
				intent.putExtras(bundle);
				startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.like_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				intent = new Intent(this, LikeActivity.class);
				bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("num", entity.getLikeCount());
				intent.putExtras(bundle);
				startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.host_concern_text:
			if (checkNetwork()) {
				relationShipBtnClick();
			} else {
				ToastConstantUtil.showShortText(mContext, no_network);
			}
			break;
		case R.id.host_pret_text:
			Intent chatIntent = new Intent(mContext, ChatActivity.class);
			chatIntent.putExtra("com.sportq.fromid", userId);
			chatIntent.putExtra("com.sportq.thumburl", entity.getThumburl());
			chatIntent.putExtra("com.sportq.friendName", entity.getUserName());
			chatIntent.putExtra("com.sportq.sex", entity.getSex());
			chatIntent.putExtra("com.sportq.atFlg", entity.getAtFlg());
			startActivity(chatIntent);
			// When a capture screen is registered, this page is finished right after the chat
			// opens and the registration is cleared. Otherwise the normal enter transition runs.
			if(SportQApplication.captureActivity != null){
				jumpOtherActivity();
				finish();
				SportQApplication.captureActivity = null;
			}else{
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.change_img_bg:
			// The dialog mode is saved as the pic key before the picker opens. The picked image
			// comes back later through onResume and cropImage, which read this key, not index.
			if(index == 0){
				putPicKey(this, "0");
			}else{
				putPicKey(this, "1");
			}
			picReset();
			dialog.dismiss();
			break;
		case R.id.change_save_bg:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void rightOnClick() {
		// Acts only after the profile is loaded and a name is shown, and only when online. The
		// share image files are prepared after the dialog or menu opens.
		if (entity != null) {
			if (checkNetwork()) {
				String strName = my_username.getText().toString();
				if (strName != null && !"".equals(strName)) {
					if (userId.equals(SportQApplication.getInstance().getUserID())) {
						shareSptCardAction();
					} else {
						rightbtn();
					}
					if (sharePritureFlg) {
						sharePritureFlg = false;
						files = shareImgUtil.hostEnentsShareSina(mContext, entity);
					} else {
						files = new File[2];
					}
				}
			} else {
				ToastConstantUtil.showShortText(mContext, no_network);
			}
		}
	}

	private void onClickEditData() {
		// Switches to the details tab. The moments adapter and footer are dropped. A
		// PersonalInfoAdapter is shown from the cached editEntity, or, when nothing is cached, in
		// mode "0" while getUserInfoAction fetches the data.
		clickSptTimeFLg = "edit_Data";
		{
			refreshFlg=false;
			//title+header
			changeBgAndTextColor(sport_edit_data_head_host,sport_record_img_head,sport_record_img,sport_edit_data,sport_time_img,sport_time_img_head);
			sport_edit_data_line.setVisibility(View.VISIBLE);
			sport_time_img_line.setVisibility(View.INVISIBLE);
			sport_time_img_head_line.setVisibility(View.INVISIBLE);
			sport_edit_data_head_host_line.setVisibility(View.VISIBLE);
			adapter = null;
			listView.removeFooterView(footer);
			listView.setAdapter(null);
			if (editEntity != null) {
				perAdapter = new PersonalInfoAdapter(mContext, userId, editEntity, "1");
				perAdapter.setUserRedEntity(userRedEntity);
				perAdapter.setStrSptRecorderNumber(strSptRecorderNumber);
				listView.setAdapter(perAdapter);
			} else {
				perAdapter = new PersonalInfoAdapter(mContext, userId, editEntity, "0");
				perAdapter.setActivity(this);
				listView.setAdapter(perAdapter);
				if(checkNetwork()){
					if(host_bottom.getVisibility() == View.VISIBLE){
						change_layout.setVisibility(View.VISIBLE);
					}
					getUserInfoAction();
				}else{
					ToastConstantUtil.showShortText(mContext, no_network);
				}
			}
		}
		// Scrolls so the tab header sits at the top: setSelection(1) while the pinned bar shows.
		// Otherwise the offset is the list's getWy less the count hint height; for example getWy
		// 300 and hint height 40 place it 260 px down.
		if(host_bottom.getVisibility() == View.VISIBLE){
			listView.setSelection(1);
		}else{
			if(listView.getCount_hintHeigh()!=0){
				listView.setSelectionFromTop(1,listView.getWy()-listView.getCount_hintHeigh());
			}else{
				listView.setSelectionFromTop(1,listView.getWy());
			}
				
		}
		// The count hint belongs to the moments and record views, so the details tab hides it.
		count_hint.setVisibility(View.GONE);
	}

	private void getUserInfoAction() {
		// First step of the details chain. A record entity leads on to getEditInfo. A null result
		// or null entity falls through to reqFail, which stops the spinners.
		SportQIndividualHPageAPI.getInstance(mContext).getStInfoById(userId,SportQApplication.getInstance().getUserID(), new SportQApiCallBack.GetUserSportsRecordListener() {
			@Override
			public void reqSuccess(MySportQDateYearHandler.MySportQDateYearResult recordResult) {
				if(recordResult != null){
					userRedEntity = recordResult.getEntity();
					if(userRedEntity != null){
						getEditInfo(userRedEntity);
						return;
					}
				}
				reqFail();
			}
			@Override
			public void reqFail() {
				stopInfoLoading();
			}
		});
	}

	private void getEditInfo(final UserRecordEntity userRedEntity) {
		// Second step of the details chain. editEntity is cached for later tab switches, but the
		// adapter is swapped only if the details tab is still active when the reply arrives.
		// retFlag is set by onActivityResult after an edit; it makes the shown name follow the
		// app's current user name.
		SportQIndividualHPageAPI.getInstance(mContext).getHosteventcon(userId, new SportQApiCallBack.DetailedInformationListener() {
			@Override
			public void reqSuccess(HostEventCFHandler.HostEventCFResult hostEventCFResult) {
				stopInfoLoading();
				if (hostEventCFResult != null) {
					editEntity = hostEventCFResult.getfEntities();
					editEntity.setWeight("personal");
					if (retFlag) {
						entity.setUserName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
						my_username.setText(SmileyParser.getInstance(mContext).addSmileySpans(SportQApplication.getInstance().getUserInfoEntiy().getUserName()));
					}
					if ("edit_Data".equals(clickSptTimeFLg)) {
						perAdapter = new PersonalInfoAdapter(mContext, userId, editEntity, "1");
						perAdapter.setUserRedEntity(userRedEntity);
						perAdapter.setStrSptRecorderNumber(strSptRecorderNumber);
						listView.setAdapter(perAdapter);
					}
				}
				if(host_bottom.getVisibility() == View.VISIBLE){
					listView.setSelection(1);
				}else{
					if(listView.getCount_hintHeigh()!=0){
						listView.setSelectionFromTop(1,listView.getWy()-listView.getCount_hintHeigh());
					}else{
						listView.setSelectionFromTop(1,listView.getWy());
					}
						
				}
			}
			@Override
			public void reqFail() {
				stopInfoLoading();
			}
		});
	}

	// Shared end-of-loading cleanup: shows the title button again and hides the pull-refresh and
	// details spinners and the change overlay.
	private void stopInfoLoading() {
		personal_right.setVisibility(View.VISIBLE);
		home_loader_icon.stopSpinning();
		home_loader_icon.setVisibility(View.GONE);
		change_layout.setVisibility(View.GONE);
		chang_loader_icon.stopSpinning();
		chang_loader_icon.setVisibility(View.GONE);
	}

	private void onClickSptData() {// 滑动到运动时刻
		// Switches to the moments tab and restyles both tab bar copies. The footer is hidden until
		// setDataForLayout shows it again.
		clickSptTimeFLg = "spt_Data";
		changeBgAndTextColor(sport_time_img,sport_record_img,sport_edit_data,sport_time_img_head,sport_record_img_head,sport_edit_data_head_host);
		sport_edit_data_line.setVisibility(View.INVISIBLE);
		sport_time_img_line.setVisibility(View.VISIBLE);
		sport_time_img_head_line.setVisibility(View.VISIBLE);
		sport_edit_data_head_host_line.setVisibility(View.INVISIBLE);
		footer.setVisibility(View.GONE);
		loadSptTimeData();
	}
	@SuppressLint("NewApi")
	private void changeBgAndTextColor(TextView sport_sptImg,TextView sport_recordImg,TextView sport_editData,
			TextView sport_bg_sptImg,TextView sport_bg_recordImg,TextView sport_bg_editData) {
		// The first and fourth arguments get the highlight colour and the other four grey.
		// onClickEditData passes the two details labels in those slots, and onClickSptData the two
		// moments labels.
		sport_bg_sptImg.setTextColor(getResources().getColor(R.color.text_color_s));
		sport_sptImg.setTextColor(getResources().getColor(R.color.text_color_s));
		sport_bg_editData.setTextColor(getResources().getColor(R.color.text_color_sg));
		sport_editData.setTextColor(getResources().getColor(R.color.text_color_sg));
		sport_bg_recordImg.setTextColor(getResources().getColor(R.color.text_color_sg));
		sport_recordImg.setTextColor(getResources().getColor(R.color.text_color_sg));
	}

	private void startSptRecordTask() {
		// Posts the viewer and viewed ids to the record endpoint. The reply shows the record count
		// hint, unless the owner restricts viewing (sAt "1") and the relation code is not "2";
		// then a notice replaces the hint.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("beUserId", userId);
		params.put("userId", SportQApplication.getInstance().getUserID());
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETSPTRECORD), params, new UserEventRecordHandler() {
			@Override
			public void setResult(UserEventRecordHandler.UserEventRecordResult recordResult) {
				change_layout.setVisibility(View.GONE);
				if (recordResult != null) {
					// A pending refresh ends here, so the title button comes back.
					if (refreshFlg) {
						refreshFlg = false;
						personal_right.setVisibility(View.VISIBLE);
					}
						if ("1".equals(sAt) && !"2".equals(currentShip)) {
							text_check_sat.setText("该用户设置了查看权限");
							text_check_sat.setVisibility(View.VISIBLE);
							count_hint.setVisibility(View.GONE);
						} else {
							if(!StringUtils.isNull(strSptRecorderNumber)){
								count_hint.setText(strSptRecorderNumber);
								count_hint.setVisibility(View.VISIBLE);
							}else{
								count_hint.setVisibility(View.GONE);
							}
							text_check_sat.setVisibility(View.GONE);
						}
					if (retFlag) {
						entity.setUserName(SportQApplication.getInstance().getUserInfoEntiy().getUserName());
						my_username.setText(SmileyParser.getInstance(mContext).addSmileySpans(SportQApplication.getInstance().getUserInfoEntiy().getUserName()));
					}
				}else{
					count_hint.setVisibility(View.GONE);
				}
				// Without the pinned bar, the tab header is placed at the list's getWy offset.
				if(host_bottom.getVisibility() == View.VISIBLE){
					listView.setSelection(1);
				}else{
					listView.setSelectionFromTop(1,listView.getWy());
				}
			}
			@Override
			public void onFailure(Throwable error) {
				personal_right.setVisibility(View.VISIBLE);
				count_hint.setVisibility(View.GONE);
				ToastConstantUtil.makeToast(mContext, no_network);
			}
		});
	}

	private void loadSptTimeData() {
		// Reuses sptTimeList when it already has rows, so switching back to moments needs no
		// request. Only an empty list triggers loadIndividualData, with refreshFlg true so the
		// reply replaces rather than appends.
		perAdapter = null;
		listView.setAdapter(null);
		refreshFlg = true;
		text_check_sat.setVisibility(View.GONE);
		// The footer is added again only if an earlier end-of-data or tab switch removed it.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer);
			if(checkNetwork()){
				foorter_loader_icon.spin();
				foorter_loader_icon.setVisibility(View.VISIBLE);
			}
		}
		if (sptTimeList != null && sptTimeList.size() > 0) {
			refreshFlg = false;
			adapter = new NewMainSptTimeAdapter(mContext, sptTimeList,this);
			listView.setAdapter(adapter);
			mianSptInfoClickLike();
			if(!StringUtils.isNull(strSptNumber)){
				count_hint.setText(strSptNumber);
				count_hint.setVisibility(View.VISIBLE);
			}else{
				count_hint.setVisibility(View.GONE);
			}
		} else {
			if(checkNetwork()){
				change_layout.setVisibility(View.VISIBLE);
				count_hint.setVisibility(View.GONE);
				loadIndividualData();
			}else{
				ToastConstantUtil.showShortText(mContext, no_network);
			}
		}
		if(host_bottom.getVisibility() == View.VISIBLE){
			listView.setSelection(1);
		}else {
			listView.setSelectionFromTop(1,listView.getWy());
		}
	}

	// Paging flag from the last reply. "0" stops onScrollStateChanged from asking for more, and
	// setDataForLayout drops the footer.
	private String dataFlg = "0";
	private synchronized void loadIndividualData() {
		// Builds the paging cursor. During a refresh, or when no rows exist yet, the last id is
		// empty and the first page comes back. Otherwise it is the sInfId of the last shown
		// moment, so the server sends the page after it.
		String lastInfId;
		if (!refreshFlg && sptTimeList.size() != 0) {
			lastInfId = sptTimeList.get(sptTimeList.size() - 1).getsInfId();
		} else {
			lastInfId = "";
		}
		SportQMainPageAPI.getInstance(mContext).getSi_rf("1", lastInfId,userId, "",refreshFlg, new SportQApiCallBack.MainPageDataListener() {

			@Override
			public void reqSuccess(MainPgDateHandler.MainPgDateResult mainPgDateResult) {
				// The reply is applied on the callback. The profile entity is replaced on every
				// page, then setDataForLayout uses it.
				dataFlg = mainPgDateResult.getDataFlg();
				sptDataList = mainPgDateResult.getNewMainEntities();
				entity = mainPgDateResult.getEntity();// 个人信息
				setDataForLayout(userId);
				if (entity != null) {
					entity.setUserId(userId);
					updateGroupDB(entity);
				}
			}

			@Override
			public void reqFail() {
				// A failed load clears refreshFlg and loadingMoreFlg's guard conditions by
				// removing the footer, so the list shows as ended until a refresh.
				refreshFlg = false;
				spaceViewFlag = true;
				listView.removeFooterView(footer);
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
				personal_right.setVisibility(View.VISIBLE);
				home_loader_icon.stopSpinning();
				home_loader_icon.setVisibility(View.GONE);
				ToastConstantUtil.makeToast(mContext, no_network);
			}
		}, 0);
		// 访问带链接
		String strLink = MonitorLinkTool.getInstance().getLink("7");
		// When a monitoring link is registered under "7", it is posted and the reply is not
		// handled.
		if(!StringUtils.isNull(strLink)){
			new AsyncHttpClient().post(strLink, null);
		}
	}

	// 设置个人发表信息
	private void setDataForLayout(String uid) {
		// Applies a page reply: header info first, then the moments merge. Without refresh the
		// page is appended to sptTimeList. With refresh the list is cleared and refilled, and the
		// adapter is rebuilt only on the moments tab. A page under 10 rows or dataFlg "0" marks
		// the end: the footer goes and spaceViewFlag turns true. Every path ends by hiding loaders
		// and clearing loadingMoreFlg, so the next page can be requested.
		spaceViewFlag = false;// 显示没有数据的判断
		if (entity != null) {
			sAt = entity.getCheckDatePower();
			footer.setVisibility(View.VISIBLE);
			// For the account "10000" the counter rows get no listener and are made non-clickable.
			if(!"10000".equals(uid)){
				regard_layout.setOnClickListener(this);
				fans_layout.setOnClickListener(this);
				like_layout.setOnClickListener(this);
			}else{
				regard_layout.setClickable(false);
				fans_layout.setClickable(false);
				like_layout.setClickable(false);
			}
			setUserFundamentalInfo(entity);
			footer.setVisibility(View.VISIBLE);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
				if(checkNetwork()){
					foorter_loader_icon.spin();
					foorter_loader_icon.setVisibility(View.VISIBLE);
				}
			}
			if (sptDataList != null && sptDataList.size() != 0) {
				// Copies the profile's non-empty atFlg onto every row of the page, so rows carry
				// the same flag as the header.
				if((entity.getAtFlg() != null) && !(("".equals(entity.getAtFlg())))){
					for(int i=0; i<sptDataList.size();i++){
						sptDataList.get(i).setAtFlg(entity.getAtFlg());
					}
				}
				if (!refreshFlg) {
					// The first page and later pages are merged the same way. Only the first page
					// re-registers the scroll listener.
					if (sptTimeList.size() == 0) {
						sptTimeList.addAll(sptDataList);
						if (adapter == null) {
							adapter = new NewMainSptTimeAdapter(mContext, sptTimeList,this);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						listView.setOnScrollListener(this);// 添加显示
						// 当数据未达到一页最大值或者是想后台拉取失败就，“没有更多数据已加载”
						if (sptDataList.size() < 10 || "0".equals(dataFlg)) {
							spaceViewFlag = true;
							listView.removeFooterView(footer);
						}
					} else {
						sptTimeList.addAll(sptDataList);
						if (adapter == null) {
							adapter = new NewMainSptTimeAdapter(mContext, sptTimeList,this);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// 当数据未达到一页最大值或者是想后台拉取失败就，“没有更多数据已加载”
						if (sptDataList.size() < 10 || "0".equals(dataFlg)) {
							spaceViewFlag = true;
							listView.removeFooterView(footer);
						}
					}
				} else {
					// A refresh also stops the pull spinner and shows the title button again,
					// which the append branches leave alone.
					refreshFlg = false;
					sptTimeList.clear();
					sptTimeList.addAll(sptDataList);
					if ("spt_Data".equals(clickSptTimeFLg)) {
						adapter = new NewMainSptTimeAdapter(mContext, sptTimeList,this);
						listView.setAdapter(adapter);
					}
					listView.setOnScrollListener(this);
					home_loader_icon.stopSpinning();
					home_loader_icon.setVisibility(View.GONE);
					personal_right.setVisibility(View.VISIBLE);
					// 当数据未达到一页最大值或者是想后台拉取失败就，“没有更多数据已加载”
					if (sptDataList.size() < 10 || "0".equals(dataFlg)) {
						spaceViewFlag = true;
						listView.removeFooterView(footer);
					}
				}
				haveStageCritiqueData = true;
			} else {
				// A reply with no moments stops paging through haveStageCritiqueData.
				listView.removeFooterView(footer);
				spaceViewFlag = true;
				haveStageCritiqueData = false;
			}
		} else {
			listView.removeFooterView(footer);
			spaceViewFlag = true;
		}
		
		mianSptInfoClickLike();
		
		change_layout.setVisibility(View.GONE);
		loadingMoreFlg = false;
		operate_loader_icon.stopSpinning();
		operate_loader_icon.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void setUserFundamentalInfo(final UserInfoEntiy entity) {
		// Fills the header from the profile. For other users the relation code comes from the
		// caller's entity or the reply, and it drives the follow button.
		host_user_layout_bg.setVisibility(View.VISIBLE);
		choiseSptInfoBg3(entity.getBgurl(), userLayoutBg, host_user_layout_bg, 1, 0);
		String userPhotoUrl = entity.getThumburl();
		String atFlg =entity.getAtFlg();
		personal_center.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
		my_username.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
		setIconImg(my_user_img,atFlg);
		// With no thumbnail url, a bundled default image is rounded and shown instead.
		if (userPhotoUrl == null || "".equals(userPhotoUrl)) {
			bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_female_info);
			my_host_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
		} else {
			setIconBitmap(my_host_icon,userPhotoUrl);
		}
		String strFlg = entity.getSex();
		if ("0".equals(strFlg)) {
			sex_icon.setImageResource(R.drawable.u_male_icon_new);
		} else {
			sex_icon.setImageResource(R.drawable.u_female_icon_new);
		}
		String atRes = entity.getAtRes();
		if (atRes != null && !"".equals(atRes)) {
			atres_text.setText(atRes);
			atres_text.setVisibility(View.VISIBLE);
			atres_text.setVisibility(View.VISIBLE);
		} else {
			atres_text.setVisibility(View.GONE);
			atres_text.setVisibility(View.GONE);
		}
		// On the user's own profile the follow/message row is hidden, and the loaded name is
		// copied into the app's user entity and the local user table.
		if (userId.equals(SportQApplication.getInstance().getUserID())) {
			hostBelowH4.setVisibility(View.GONE);
			SportQApplication.getInstance().getUserInfoEntiy().setUserName(entity.getUserName());
			entity.setUserId(SportQApplication.getInstance().getUserID());
			userInfoDB.upDateUser(entity);
		} else {
			hostBelowH4.setVisibility(View.VISIBLE);
		}
		String strConcernNum = entity.getConcern();
		// Counters are capped for display: concerns at 9999, fans and likes at 99999; "12000"
		// concerns shows "9999". Integer.valueOf throws on non-numeric text.
		if (!TextUtils.isEmpty(strConcernNum)) {
			if(Integer.valueOf(strConcernNum) >= 9999){
				userRegard.setText("9999");
			}else{
				userRegard.setText(strConcernNum);
			}
		}

		String strFansNum = entity.getFans();
		if (!TextUtils.isEmpty(strFansNum)) {
			if(Integer.valueOf(strFansNum) >= 99999){
				userFans.setText("99999");
			}else{
				userFans.setText(strFansNum);
			}
		}

		String strLikeNum = entity.getLikeCount();
		if (!TextUtils.isEmpty(strLikeNum)) {
			if(Integer.valueOf(strLikeNum) >= 99999){
				userLike.setText("99999");
			}else{
				userLike.setText(strLikeNum);
			}
		}

		// Each relationFlag from "1" to "5" takes the relation from friendEntity's stranger flag
		// when set, otherwise from the profile. Any other value leaves currentShip as it was.
		if ("1".equals(relationFlag)) {
			if (friendEntity != null) {
				currentShip = friendEntity.getStrangerflag();
			} else {
				currentShip = entity.getRelationship();
			}
		} else if ("2".equals(relationFlag)) {

			if (friendEntity != null) {
				currentShip = friendEntity.getStrangerflag();
			} else {
				currentShip = entity.getRelationship();
			}

		} else if ("3".equals(relationFlag)) {

			if (friendEntity != null) {
				currentShip = friendEntity.getStrangerflag();
			} else {
				currentShip = entity.getRelationship();
			}
		} else if ("4".equals(relationFlag)) {

			if (friendEntity != null) {
				currentShip = friendEntity.getStrangerflag();
			} else {
				currentShip = entity.getRelationship();
			}
		} else if ("5".equals(relationFlag)) {

			if (friendEntity != null) {
				currentShip = friendEntity.getStrangerflag();
			} else {
				currentShip = entity.getRelationship();
			}
		}
		// 关系
		relationShip(currentShip);
		//设置运动数量
		String strNumberHint = entity.getSportTAndR();
		// sportTAndR holds two comma-separated counts. "12,30" gives "12" for the moments hint and
		// "30" for the record count used by the details adapter.
		if(!StringUtils.isNull(strNumberHint)){
			String[] sportTAndR=strNumberHint.split(",");
			strSptNumber = sportTAndR[0];
			if(!StringUtils.isNull(strSptNumber)){
				count_hint.setText(strSptNumber);
				count_hint.setVisibility(View.VISIBLE);
			}else{
				count_hint.setVisibility(View.GONE);
			}
			strSptRecorderNumber = sportTAndR[1];
		}
		
	}
	
	private void setIconImg(ImageView user_img,String atFlg){
		// atFlg "1" and "2" each pick a badge drawable; null or any other value hides the badge
		// view.
		if (atFlg != null && "1".equals(atFlg)) {
			user_img.setImageResource(R.drawable.renzheng_img_tall);
			user_img.setVisibility(View.VISIBLE);
		} else if(atFlg != null && "2".equals(atFlg)){
			user_img.setImageResource(R.drawable.master);
			user_img.setVisibility(View.VISIBLE);
		} else {
			user_img.setVisibility(View.GONE);
		}
	}
	
	private void setIconBitmap(final ImageView hostIcon,String userPhotoUrl){ 
		// Loads through BitmapCache, scales to a 110 dp square, then rounds the corners. An error
		// or null result leaves the current image.
		BitmapCache.getInstance().getFilterImage(userPhotoUrl, new QueueCallback() {
			@Override
			public void onResponse(Object result) {
				if (result != null) {
					Bitmap bitmap = (Bitmap) result;
						bitmap = ImageUtils.createBitmapBySize(bitmap, OtherToolsUtil.dip2px(mContext, 110), OtherToolsUtil.dip2px(mContext, 110));
					hostIcon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
				}
			}

			@Override
			public void onErrorResponse() {
			}
		});
	}

	/**
	 * 用户之间的关系
	 * 
	 * @param currentShip
	 */
	private void relationShip(String currentShip) {
		// Maps the relation code to the follow button label and dialogFlag. Code 0 shows followed,
		// 2 mutual, and 1, 4 and 6 follow. Code 5 shows follow with dialogFlag 2, and 3 hides the
		// action row. Codes 3, 5 and 6 leave the entity's relationship unchanged, and text that is
		// not a number throws from parseInt.
		if (currentShip != null && !"".equals(currentShip)) {
			hostConcernText.setText("");
			switch (Integer.parseInt(currentShip)) {
			case 0:

				hostConcernText.setText(String.valueOf(SportQApplication.charArry[39]) + " 已关注");
				entity.setRelationship(currentShip);
				dialogFlag = 1;
				break;
			case 1:

				hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
				entity.setRelationship(currentShip);
				dialogFlag = 1;
				break;
			case 2:
				hostConcernText.setText(String.valueOf(SportQApplication.charArry[34]) + " 互为好友");
				entity.setRelationship(currentShip);
				dialogFlag = 1;
				break;
			case 3:
				hostBelowH4.setVisibility(View.GONE);
				dialogFlag = 1;
				break;
			case 4:
				hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
				entity.setRelationship(currentShip);
				dialogFlag = 1;
				break;
			case 5:
				hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
				dialogFlag = 2;
				break;
			case 6:
				hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
				dialogFlag = 1;
				break;
			}
		}
	}

	private void relationShipBtnClick() {
		// Code 5 only shows a toast. Codes 2 and 0 ask for confirmation before unfollowing. Any
		// other code follows at once.
		if ("5".equals(entity.getRelationship())) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0080));
		} else {
			if ("2".equals(entity.getRelationship()) || "0".equals(entity.getRelationship())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("确定不再关注此人？");
				builder.setPositiveButton(mContext.getResources().getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The unfollow work is posted 150 ms later, after the confirmation dialog
						// has been dismissed, and opens its own progress dialog.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", userId,pageCode);
								DialogUtil.getInstance().creatProgressDialog(mContext, "正在取消关注");
								concern();// 取消关注处理
							}
						}, 150);
					}
				});
				builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
				builder.create().show();

			} else {
				InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", userId,pageCode);
				DialogUtil.getInstance().creatProgressDialog(mContext, "正在关注");
				concern();
			}
		}

	}

	private void concern() {

		// Sends the current relationship, not the wanted one; the reply's new code is applied by
		// addFriloadDataSuccess.
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(userId, entity.getRelationship(), new SportQApiCallBack.AddOrCancleFollowListener() {
			
			@Override
			public void reqSuccess(AddRemoveFriHandler.MessageResult result) {
				if(result != null){
					addFriloadDataSuccess(result.getResult(), result.getCurrentFlag());
				}
			}
			
			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
			}
		});
	}

	// 更新数据库
	private void addFriloadDataSuccess(String result, String CurrentFlag) {
		// Also called from onActivityResult with values a child page passed back. On "SUCCESS" the
		// new code is stored on the profile and the caller's entities, the local friend table
		// moves from currentShip to the new code, and the button label and toast follow the new
		// code.
		DialogUtil.getInstance().closeDialog();
		if (result != null) {
			if ("SUCCESS".equals(result)) {
				// 保存当前的关系
				entity.setRelationship(CurrentFlag);
				updateRelFlag = true;
				if (frEntity != null) {
					frEntity.setStrangerflag(CurrentFlag);
				}
				// For a recommended-friend entry, a new code "0" sets status "2"; any other code
				// clears it.
				if(reEntity != null && "4".equals(relationFlag)){
					if(CurrentFlag.equals("0")){
						reEntity.setRelationStatus("2");
					}else{
						reEntity.setRelationStatus("");
					}
				}

				myFriendDB.updateRelation(userId, currentShip, CurrentFlag);
				if ("6".equals(entity.getRelationship()))
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0079));
				else if ("5".equals(entity.getRelationship()))
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0080));
				else if ("2".equals(entity.getRelationship())) {
					hostConcernText.setText(String.valueOf(SportQApplication.charArry[34]) + " 互为好友");
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0091));
					myFriendDB.updateSptFriStatus("2",entity.getUserId(),currentShip);
					SportQApplication.getFriendFlg =true ;
				} else if ("0".equals(entity.getRelationship())) {
					hostConcernText.setText(String.valueOf(SportQApplication.charArry[39]) + " 已关注");
					//更新数据后，对应的粉丝更新
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0091));
					myFriendDB.delFriWithStrangerflag01("0");
				} else if ("1".equals(entity.getRelationship())) {
					hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0092));
				} else if ("4".equals(entity.getRelationship())) {
					hostConcernText.setText(String.valueOf(SportQApplication.charArry[37]) + " 关注");
					ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0092));
				}
			}
		}
	}

	@Override
	public void cropImage(Bitmap croppedBitmap) {
		// Entry point for a picked image, reached from onResume's static uBitmap or from the crop
		// result. The bitmap is saved to a temp file named by a random UUID. The static handoff
		// bitmaps are cleared so onResume does not upload it again, and the pic key picks the
		// cover ("0") or avatar ("1") upload; any other key saves the file and uploads nothing.
		// When offline, ConstantUtil.INFOREFRESHABLE is set instead.
		if (croppedBitmap != null) {
			try {
				bitmap = croppedBitmap;
				photoFile = CropUtil.makeTempFile(bitmap, UUID.randomUUID().toString(), 90);
				if (photoFile != null) {
					if(checkNetwork()){
						uBitmap = null;
						RegisterActivity.uBitmap = null;
						RegisterFirstSteps.uBitmap = null;
						if("0".equals(getPicKey())){
							DialogUtil.getInstance().creatProgressDialog(mContext, "正在上传背景");
							changeBg();
						}else if("1".equals(getPicKey())){
							fileUserHeadImg = photoFile;
							DialogUtil.getInstance().creatProgressDialog(mContext, "正在上传头像");
							changeHp();
						}
					}else{
						ToastConstantUtil.makeToast(mContext,no_network);
						ConstantUtil.INFOREFRESHABLE = true;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 修改资料处理，更换背景图片
	private void changeBg() {
		// Multipart post of the user id and the image file. If the file cannot be read, the error
		// is reported and the post still goes out without it. A returned cover url is shown and
		// stored in the app user, the local table and the profile entity.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("entUserInfo.userId", SportQApplication.getInstance().getUserID());
		if (photoFile != null) {
			try {

				params.put("fileUserBackgroundImg", photoFile);
			} catch (FileNotFoundException e) {
				SportQApplication.reortError(e, "HostEventsActivity", "changeBg:更新服务器更换背景成功");
				e.printStackTrace();
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG), params, new ResetInfoHandler() {
			@Override
			public void onFailure(Throwable error) {
				DialogUtil.getInstance().closeDialog();
				Toast.makeText(mContext, "上传背景失败,请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void setResult(ResetInfoHandler.ResetInfoResult resetInfoResult) {
				if (resetInfoResult != null && resetInfoResult.getEntity() != null) {
					String bgUrl = resetInfoResult.getEntity().getBgurl();
					if (bgUrl != null) {
						choiseSptInfoBg3(bgUrl, userLayoutBg, host_user_layout_bg, 1, 0);
					}
					SportQApplication.getInstance().getUserInfoEntiy().setBgurl(bgUrl);
					userInfoDB.updateBgImg(bgUrl, SportQApplication.getInstance().getUserID());
					entity.setBgurl(bgUrl);
				}
				DialogUtil.getInstance().closeDialog();
			}
		});
	}
	
	private void changeHp() {
		// Uses the same endpoint as changeBg, with a fileUserHeadImg part. A non-empty returned
		// url updates the icon and the app user's sex, thumbnail and image urls in memory and in
		// the table. Then changImgFlag is set for backUp, the cached host events are cleared and
		// onRefresh reloads.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("entUserInfo.userId", SportQApplication.getInstance().getUserID());
		if (fileUserHeadImg != null) {
			try {
				params.put("fileUserHeadImg", fileUserHeadImg);
			} catch (FileNotFoundException e) {
				SportQApplication.reortError(e, "HostEventsActivity", "changeHp:通知服务器更换成功 0-0----(个人头像)");
				e.printStackTrace();
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG), params, new ResetInfoHandler() {

			@Override
			public void onFailure(Throwable error) {
				DialogUtil.getInstance().closeDialog();
				Toast.makeText(mContext, "上传头像失败,请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void setResult(ResetInfoHandler.ResetInfoResult resetInfoResult) {
				if (resetInfoResult != null && resetInfoResult.getEntity() != null) {
					UserInfoEntiy mEntity = resetInfoResult.getEntity();
					String url = mEntity.getImageurl();
					if (url != null && !"".equals(url)) {
						setIconBitmap(my_host_icon,url);
						SportQApplication.getInstance().getUserInfoEntiy().setSex(mEntity.getSex());
						SportQApplication.getInstance().getUserInfoEntiy().setThumburl(url);

						SportQApplication.getInstance().getUserInfoEntiy().setImageurl(url);
						userInfoDB.updateImgs(SportQApplication.getInstance().getUserInfoEntiy().getLargeurl(), SportQApplication.getInstance().getUserInfoEntiy()
								.getImageurl(), mEntity.getLargeurl(), SportQApplication.getInstance().getUserID());
					}
					changImgFlag = true;
					hostEventsDB.clearData(hostEventsDB);
					onRefresh();
					entity.setThumburl(url);
				}
				DialogUtil.getInstance().closeDialog();
			}
		});
	}

	@Override
	protected void onResume() {
		// Re-arms the tap gate, resizes the cover and picks up any image the picker left in the
		// static uBitmap. Audio from the moments adapter is stopped.
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
		setUserBgSize1(userLayoutBg,host_user_layout_bg);
		if (uBitmap != null) {
			cropImage(uBitmap);
		}
		if(adapter != null){
			adapter.stopMediaPlayer01();
		}
	}

	// 0：背景，1：头像
	private int index = -1;

	// 1. 改换背景,2.保持不变
	private void picReset() {
		if (SportQApplication.getInstance().getUserID().equals(userId)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			String strChangeHint;
			if("0".equals(getPicKey())){
				dialog.setTitle("设置封面");
				strChangeHint = "更换封面";
			}else{
				dialog.setTitle("设置头像");
				strChangeHint = "更换头像";
			}
			dialog.setItems(new String[] {strChangeHint,"取消"}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						uBitmap = null;
						RegisterActivity.uBitmap = null;
						RegisterFirstSteps.uBitmap = null;
						Intent intent = new Intent(mContext, ChoiseAlbumImage.class);
						intent.putExtra("jump.flg", "host.event");
						startActivity(intent);
						overridePendingTransition(R.anim.choise_img_roll_up, 0);
						dialog.dismiss();
						break;
					case 1:
						dialog.dismiss();
						break;
					}
				}
			});
			dialog.create().show();
		}
	}

	// Set after an avatar upload; backUp reports it to the caller.
	private boolean changImgFlag;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops at the end of the moments list, the next page loads only if all of
		// these hold: online, dataFlg not "0", a non-empty list, and no load, refresh or empty
		// reply blocking it. Otherwise the footer is hidden unless a load is already running.
		// Exceptions and OutOfMemoryError are caught so a failed load does not end the scroll
		// handling.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			try {
				if (adapter != null) {
					if (lastItem == adapter.getCount() && !"0".equals(dataFlg)) {
						if (checkNetwork()) {
							if (sptTimeList.size() != 0) {
								if (!loadingMoreFlg && haveStageCritiqueData && !refreshFlg) {
									if (adapter != null) {
										adapter.stopMediaPlayer01();
									}
									loadingMoreFlg = true;
									footer.setVisibility(View.VISIBLE);
									loadIndividualData();
								} else {
									if (!loadingMoreFlg) {
										footer.setVisibility(View.GONE);
									}
								}
							}
						} else {
							Toast.makeText(this, "当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "HostEventsActivity", "onScrollStateChanged");
				ex.printStackTrace();
			}catch( OutOfMemoryError oe){
				oe.printStackTrace();
			}
			break;
		}
	}

	// Asks a content picker for a square 480x480 crop written as JPEG into a fixed temp file. The
	// file sits in external storage when mounted, otherwise in the app base path, and any earlier
	// copy is deleted first. The result comes back as CROP_BIG_PICTURE.
	public void myHostPhoto() {
		// 创建临时文件进行存储
		File tmpFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			tmpFile = new File(ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			tmpFile = new File(SportQApplication.baseFilePath + File.separator + "camare");
		}
		if (!(tmpFile.exists())) {
			tmpFile.mkdirs();
		}
		String randomName = "sportqTemp.jpg";
		camarePhoto = new File(tmpFile, randomName);
		// 每次新建一次
		if (camarePhoto.exists()) {
			camarePhoto.delete();
		}
		camarePhoto = new File(tmpFile, randomName);
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camarePhoto));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, CROP_BIG_PICTURE);
	}

	private int lastItem;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem + visibleItemCount also counts the two headers and the footer, so
		// subtracting 3 equals adapter.getCount() exactly when the last row is on screen. With 20
		// rows the total is 23, and a bottom view gives 23 - 3 = 20. Once the footer is removed
		// the sum tops out one lower, so the end check no longer matches.
		lastItem = firstVisibleItem + visibleItemCount - 3;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs onBack, which sets the results and finishes, before the default key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void changeSptRedText(String strSptInfoId) {
		// A non-empty id clears the cached page list, and an empty cached list then triggers
		// onRefresh. A null sptDataList does nothing.
		if ((strSptInfoId != null && !"".equals(strSptInfoId)) && (sptDataList != null && sptDataList.size() > 0)) {
			sptDataList.clear();
		}
		if (sptDataList != null && sptDataList.size() == 0) {
			onRefresh();
		}
	}
	
	private boolean retFlag;
	private String isFlag;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches child results by request code, and only while online. 400 comes from a moment
		// page: relation update, then delete (0) or replace (1) at the position. 0 comes from the
		// edit page. 32973 is forwarded to SSO handlers. 48 replaces a row after an image page.
		// Any other code is read as a camera or crop result when RESULT_OK.
		if (checkNetwork()) {
			if (requestCode == 400 && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					int delflag = extras.getInt("com.sportq.delflag");
					int position = extras.getInt("com.sportq.position");
					Boolean updateRelFlag = extras.getBoolean("com.sportq.updateRelFlag");
					if (updateRelFlag) {
						addFriloadDataSuccess(extras.getString("result"), extras.getString("currentFlag"));
					}
					if (delflag == 0) {
						if (sptTimeList != null && sptTimeList.size() > position) {
							sptTimeList.remove(position);
						}
					} else if (delflag == 1) {
						MainEntity mainEntity = (MainEntity) extras.getSerializable("com.sportq.mainentity");
						if (sptTimeList != null && sptTimeList.size() > position) {
							sptTimeList.set(position, mainEntity);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			if (requestCode == 0 && data != null) {
				Bundle bundle = data.getExtras();
				isFlag = bundle.getString("isFlag");
				retFlag = bundle.getBoolean("retFlag");
				if (retFlag && (isFlag != null && "0".equals(isFlag))) {
						// refreshFlg is forced false first so onRefresh's guard lets the reload
						// run. On the details tab onRefresh already refetches through
						// getUserInfoAction, so backRefresh runs only on other tabs.
						refreshFlg = false;
						hostEventsDB.clearData(hostEventsDB);
						onRefresh();
					if(!"edit_Data".equals(clickSptTimeFLg)){
						backRefresh();
					}
				} else {
					backRefresh();
				}
			}
			if (requestCode == 32973) {
				// comSptFriFlg picks which SSO handler gets this result and is cleared once used.
				// The ShareTools handler, when set, gets it as well.
				if (!comSptFriFlg) {
					if (adapter.mSsoHandler != null) {
						adapter.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
					}
				} else {
					comSptFriFlg = false;
					if (mSsoHandler != null) {
						mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
					}
				}
				if (ShareTools.mSsoHandler != null) {
					ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}else if(requestCode == 48){
				if(data != null){
					Bundle extras = data.getExtras();
					if(extras != null){
						MainEntity entity = (MainEntity) extras.getSerializable("com.sportq.entity");
						if(entity != null){
							int curPosition = extras.getInt("com.sportq.position");
							updateDateForImgReturn(entity,curPosition);
						}
					}
				}
			} else {
				if (resultCode == RESULT_OK) {
					// When camarePhoto is not set, the same fixed temp path myHostPhoto uses is
					// rebuilt, so the crop result can still be found.
					if (camarePhoto == null) {
						// 创建临时文件进行存储
						File tmpFile = null;
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							tmpFile = new File(ConstantUtil.CAMERA_IMAGE_PATH);
						} else {
							tmpFile = new File(SportQApplication.baseFilePath + File.separator + "camare");
						}
						if (!(tmpFile.exists())) {
							tmpFile.mkdirs();
						}
						String randomName = "sportqTemp.jpg";
						camarePhoto = new File(tmpFile, randomName);
					}
					// A camera result is sent to crop into the same file. A crop result is decoded
					// from that file and uploaded through cropImage; a failed decode only requests
					// a garbage collection.
					if (requestCode == TAKE_BIG_PICTURE) {
						cropImageUri(Uri.fromFile(camarePhoto), 480, 480, CROP_BIG_PICTURE);
					}
					if (requestCode == CROP_BIG_PICTURE) {
						String path = camarePhoto.getPath();
						if (path != null && !"".equals(path)) {
							Bitmap bitmap = ImageUtils.getImage(path);
							if (bitmap == null) {
								System.gc();
							} else {
								cropImage(bitmap);
							}
						}
					}
				}
			}
		}
	}
	
	private void backRefresh(){
		// Refetches the details entity. The adapter and scroll position change only if the details
		// tab is active, and failures are ignored.
		SportQIndividualHPageAPI.getInstance(mContext).getHosteventcon(userId, new SportQApiCallBack.DetailedInformationListener() {
			
			@Override
			public void reqSuccess(HostEventCFHandler.HostEventCFResult hostEventCFResult) {
				if (hostEventCFResult != null) {
					editEntity = hostEventCFResult.getfEntities();
					if ("edit_Data".equals(clickSptTimeFLg)) {
						perAdapter = new PersonalInfoAdapter(mContext, userId, editEntity, "1");
						perAdapter.setUserRedEntity(userRedEntity);
						perAdapter.setStrSptRecorderNumber(strSptRecorderNumber);
						listView.setAdapter(perAdapter);
						if(host_bottom.getVisibility() == View.VISIBLE){
							listView.setSelection(1);
						}else {
							listView.setSelectionFromTop(1,listView.getWy());
						}
					}
				}
			}
			
			@Override
			public void reqFail() {
							
			}
		});
	}

	private void cropImageUri(Uri mUri, int width, int height, int requestCode) {
		// The crop intent reads from and writes to the same uri with a square aspect and fixed
		// output size and returns no inline data. The result comes back under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onRefresh() {
		// Refresh entry point, ignored when offline or while refreshFlg is set. Audio is stopped
		// first. When PullToRefreshCheck says the interval has not passed and no edit result is
		// pending, only a 1.5 s spinner is shown and refreshFlg is cleared. Otherwise, after 400
		// ms, the loader for the active tab runs.
		if (checkNetwork() && !refreshFlg) {
			refreshFlg = true;
			// 判断是否能刷新
			if(adapter != null){
				adapter.stopMediaPlayer01();
				if(adapter.getmMediaPlayer() != null){
					if(adapter.getmMediaPlayer().isPlaying()){
						adapter.getmMediaPlayer().stop();
						if(adapter!=null){
							adapter.setCurrentPlayIndex(-1);
						}
					}
				}
			}
			if (!PullToRefreshCheck.hostEventDataRefCheck(mContext)&& !retFlag) {
				personal_right.setVisibility(View.GONE);
				home_loader_icon.spin();
				home_loader_icon.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshFlg = false;
						personal_right.setVisibility(View.VISIBLE);
						home_loader_icon.stopSpinning();
						home_loader_icon.setVisibility(View.GONE);
					}
				}, 1500);
			} else {
				home_loader_icon.spin();
				home_loader_icon.setVisibility(View.VISIBLE);
				personal_right.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if ("spt_Data".equals(clickSptTimeFLg)) {
							loadIndividualData();
						} else if ("edit_Data".equals(clickSptTimeFLg)) {
							chang_loader_icon.spin();
							chang_loader_icon.setVisibility(View.VISIBLE);
							getUserInfoAction();
						} else if ("spt_record".equals(clickSptTimeFLg)) {
							startSptRecordTask();
						}
					}
				}, 400);
			}
		}
	}
	
	private Dialog dialog;

	private void dialogShow(int clickFlag, String bgUrl) {
		// Full-screen preview dialog: clickFlag 0 shows the cover, 1 the avatar. On the user's own
		// profile it shows a change button and stores clickFlag in index for onClick; for others
		// it shows their name. The image fills a square view as wide as the display. Its views
		// send clicks to onClick, which dismisses through the dialog field.
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.user_img_layout);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.width = metrics.widthPixels;
		lp.height = metrics.heightPixels;
		dialog.getWindow().setAttributes(lp);

		ImageView user_dialog_bg = (ImageView) dialog.findViewById(R.id.user_dialog_bg);
		TextView change_img_bg = (TextView) dialog.findViewById(R.id.change_img_bg);
		TextView change_save_bg = (TextView) dialog.findViewById(R.id.change_save_bg);
		TextView other_user_name = (TextView) dialog.findViewById(R.id.other_user_name);
		RelativeLayout user_layout = (RelativeLayout) dialog.findViewById(R.id.user_layout);
		user_layout.setOnClickListener(this);
		if (userId.equals(SportQApplication.getInstance().getUserID())) {
			change_img_bg.setVisibility(View.VISIBLE);
			other_user_name.setVisibility(View.GONE);
			index = clickFlag;
			if (clickFlag == 0) {
				change_img_bg.setText("更换封面");
			} else {
				change_img_bg.setText("更换头像");
			}
		} else {
			other_user_name.setVisibility(View.VISIBLE);
			other_user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
			change_img_bg.setVisibility(View.INVISIBLE);
		}
		if (clickFlag == 1) {
			user_dialog_bg.setBackgroundResource(R.drawable.default_female_info);
		}
		change_img_bg.setOnClickListener(this);
		change_save_bg.setOnClickListener(this);
		choiseSptInfoBg3(bgUrl, user_dialog_bg, user_dialog_bg,1, 0);
		int width = SportQApplication.displayWidth;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
		user_dialog_bg.setLayoutParams(params);
		dialog.show();
	}

	public View getHead() {
		// The inflated profile header, at list position 0.
		return head;
	}

	@Override
	public void onShareToWeichatFriBtnClickListener(int pos) {
		// Each share button logs a collection event with its channel code, then calls
		// shareHostEventInfo with a channel number. Every button except Sina sends files[0], which
		// rightOnClick set when the dialog opened.
		InformationCollectionUtils.readyStrToCollent01("p.c.share", "0",strMUserId, "1", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 1, entity,files[0],shareBack);
	}

	@Override
	public void onShareToWeichatBtnClickListener(int pos) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "2", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 2, entity,files[0],shareBack);
	}

	

	@Override
	public void onDeleteOrExpose(int position, boolean flag) {

	}

	@Override
	public void onShareToSinaBtnClickListener(int pos) {
		// Sina sets comSptFriFlg so the SSO result reaches this activity's handler, and sends the
		// second share image.
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "0", userId,pageCode);
		comSptFriFlg = true;
		ShareAllUtil.shareHostEventInfo(mContext, 0, entity, files[1],shareBack);
	}

	public void updateDateForImgReturn(MainEntity entity,int curPosition) {
		// Replaces the row at curPosition and redraws. The position must lie within sptTimeList,
		// or ArrayList.set throws.
		if(entity!=null){
			sptTimeList.set(curPosition, entity);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg, int pos) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "4", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 4, entity,files[0],shareBack);
	}

	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg, int pos) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "3", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 3, entity,files[0],shareBack);
	}

	@Override
	public void onMobileDefaultMsgBtnClickListener(int pos) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "5", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 10, entity,files[0],shareBack);
	}

	// 拷贝链接
	@Override
	public void onCopyLinkBtnClickListener(int pos) {
		InformationCollectionUtils.readyStrToCollent01("p.c.share","0", strMUserId, "6", userId,pageCode);
		ShareAllUtil.shareHostEventInfo(mContext, 11, entity,files[0],shareBack);
	}



	/**
	 * 分享名片
	 */
	private void shareSptCardAction() {
		// The share dialog is built once and reused until onDestroy clears it. The entity is
		// stamped with userId before each showing.
		if (sDialog == null) {
			System.gc();
			sDialog = new ShareWeiboDialog(mContext, 0);
			sDialog.setListener(this);
		}
		entity.setUserId(userId);
		sDialog.showbindWeiboDialog(this, -1, null, entity);
	}

	private void rightbtn() {
		// Action menu for other users' profiles: recommend (share card), blacklist toggle labelled
		// by dialogFlag, report, cancel. When dialogFlag is neither 1 nor 2, the second item has
		// no label.
		String blackName = null;
		if (dialogFlag == 1) {
			blackName = "加入黑名单";
		}
		if (dialogFlag == 2) {
			blackName = "移出黑名单";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.please_chooose));
		builder.setItems(new String[] { "推荐动友", blackName, "举报", "取消" }, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					shareSptCardAction();
					dialog.dismiss();
					break;
				case 1:
					// 黑名单操作
					if (!"10000".equals(userId)) {
						if(checkNetwork()){
							MoveToBlackListThread thread = new MoveToBlackListThread(uiHandler);
							String[] args = new String[0];
							// A NetAsyncTask that is an AsyncTask goes through the monitoring
							// wrapper's execute; otherwise its own execute is called.
							if (!(thread instanceof AsyncTask)) {
								thread.execute(args);
							} else {
								AsyncTaskInstrumentation.execute((AsyncTask) thread, args);
							}
						}else{
							ToastConstantUtil.makeToast(mContext,no_network);
						}
					} else {
						ToastConstantUtil.makeToast(mContext, "抱歉,小动不能被加入黑名单");
					}
					dialog.dismiss();
					break;
				case 2:
					exposeContent();
					dialog.dismiss();
					break;
				case 3:
					dialog.dismiss();
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 黑名单移动线程
	 * 
	 */
	private class MoveToBlackListThread extends NetAsyncTask {
		/**
		 * Filled in the background step and read in handleResult.
		 */
		MovingBlackListHandler.MovingBlackListResult blackListResult = null;

		public MoveToBlackListThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			// Posts both user ids to the blacklist endpoint, and the reply carries the new
			// relationship. The return value is "0" when a result was parsed and "1" when none
			// was.
			Map<String, String> request = new HashMap<String, String>();
			request.put("strEachotherId", userId);
			request.put("strUserId", SportQApplication.getInstance().getUserID());
			blackListResult = (MovingBlackListHandler.MovingBlackListResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MOVETOBLACKLIST, request);
			return blackListResult != null ? "0" : "1";
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected void handleResult() {
			// On "SUCCESS" a new code "5" also deletes the local friend record. The label,
			// dialogFlag, the caller's entities and backUp's flag then follow the new code. A
			// reply code "-2," shows a refusal toast instead.
			if ("SUCCESS".equals(blackListResult.getResult())) {
				entity.setRelationship(blackListResult.getCurrenRelationship());
				int id;
				if ("5".equals(entity.getRelationship())) {// 黑名单
					id = R.string.MSG_Q0064;
					myFriendDB.delFriById(entity.getUserId());

				} else {
					id = R.string.MSG_Q0063;
				}
				ToastConstantUtil.makeToast(mContext, getResources().getString(id));
				// 处理关系
				relationShip(entity.getRelationship());

				updateRelFlag = true;
				
				if (frEntity != null) {
					frEntity.setStrangerflag(entity.getRelationship());
				}

				if(reEntity != null && "4".equals(relationFlag)){
					if(entity.getRelationship().equals("0")){
						reEntity.setRelationStatus("2");
					}else{
						reEntity.setRelationStatus("");
					}
					
				}
				myFriendDB.delFriWithStrangerflag01("4");
			} else if ("-2,".equals(blackListResult.getCurrenRelationship())) {
				ToastConstantUtil.makeToast(mContext, "抱歉，小动不能被加列入黑名单");
			}
		}
	}

	private void exposeContent() {
		// The first five items submit their own text as the report reason, and the last one
		// closes. Reports on the account "10000" are refused with a toast.
		final String[] strContent = { "骚扰消息", "色情消息", "资料不当", "盗用他人资料", "垃圾广告", "取消" };
		DialogUtil.getInstance().dialogContent(strContent, mContext, new DialogUtil.onCallBackListener() {
			@Override
			public void onCallBack(DialogInterface dialog, int index) {
				switch (index) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					if (!"10000".equals(userId)) {
						DialogUtil.getInstance().creatProgressDialog(mContext, "正在提交");
						expose(strContent[index]);
					} else {
						ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0375));
					}
					dialog.dismiss();
					break;
				case 5:
					dialog.dismiss();
					break;
				}
			}
		});
	}

	private void expose(String strContent) {
		// A "SUCCESS" result confirms the report, and message "-2" shows the refusal text. A null
		// result leaves the progress dialog open.
		SportQIndividualHPageAPI.getInstance(mContext).putExposeUser(userId, strContent, new SportQApiCallBack.ReportUserListener() {
			@Override
			public void reqSuccess(DeleteEventHandler.DeleteEventResult jsonResult) {
				if (jsonResult != null) {
					DialogUtil.getInstance().closeDialog();
					if ("SUCCESS".equals(jsonResult.getResult())) {
						ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0049));
					} else if ("-2".equals(jsonResult.getMessage())) {
						ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0375));
					}
				}
			}

			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the play-check pool, releases the cover bitmap from its view and clears the share
		// dialog.
		super.onDestroy();
		try{
			checkVideoTPool.shutdown();
			userLayoutBg.setImageBitmap(null);
			if(sDialog!=null){
				sDialog.clear();
				sDialog=null;
			}
		}catch(Exception ex){
			SportQApplication.reortError(ex, "HostEventsActivity", "onDestroy");
			ex.printStackTrace();
		}
	}
	
	// commit writes synchronously and returns whether the value was stored.
	public static boolean putPicKey(Context context, String value) { 
		final SharedPreferences refreshTimes = context.
				getSharedPreferences(KEY_PIC_INDEX, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = refreshTimes.edit();
		editor.putString(KEY_PIC_INDEX, value); 
		return editor.commit(); 
	} 
	
	public static String getPicKey() {
		// Reads through the application context, so the value can be read without an activity. It
		// is "" when never written, which cropImage treats as neither cover nor avatar.
		final SharedPreferences picIndex = SportQApplication.mContext.getSharedPreferences(KEY_PIC_INDEX,
				Context.MODE_PRIVATE); 
		return picIndex.getString(KEY_PIC_INDEX, "");
	
	}

	// 返回时把关系、头像和删除状态的变化交给上一个页面
	private void backUp() {
		// Each branch builds its own Intent, so when several apply the caller receives only the
		// last one set: a delete flag over changImgFlag over the relation update. The relation is
		// sent only when the caller passed pos and a relationFlag, and its flag is cleared once
		// handled.
		if (updateRelFlag) {
			if (pos != -1 && relationFlag != null) {
				Intent intent1 = new Intent();
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean("updateRelFlag", updateRelFlag);
				bundle1.putInt("position", pos);
				bundle1.putString("relationFlag", currentShip);
				intent1.putExtras(bundle1);
				setResult(RESULT_OK, intent1);
			}
			updateRelFlag = false;
		}
		if (changImgFlag) {
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("changImgFlag", changImgFlag);
			intent1.putExtras(bundle1);
			setResult(RESULT_OK, intent1);
		}
		String strFlag = SharePreferenceUtil.getMainDeleteFlag(mContext);
		if (!StringUtils.isNull(strFlag)) {
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putString("strFlag", strFlag);
			intent1.putExtras(bundle1);
			setResult(RESULT_OK, intent1);
		}
		if (SportQApplication.captureActivity != null) {
			SportQApplication.captureActivity.finish();
			SportQApplication.captureActivity = null;
		}
	}

	private void onBack() {
		// Results are set before finish so the caller receives them. Audio stops, the registry
		// slot is cleared and NewMainSptTimeAdapter.clickFlag is set true.
		backUp();
		if(adapter != null){
			if(adapter.getmMediaPlayer() != null){
				if(adapter.getmMediaPlayer().isPlaying()){
					adapter.getmMediaPlayer().stop();
					if(adapter!=null){
						adapter.setCurrentPlayIndex(-1);
					}
				}
			}
		}
		SportQApplication.HostEventsActivity = null;
		this.finish();
		MoveWays.getInstance(mContext).Out();
		NewMainSptTimeAdapter.clickFlag = true;
	}
	
	private ExecutorService checkVideoTPool;
	
	private View itemView = null;
	private TextView iUserName = null;
	@Override
	public void onScroll() {
		checkPlayStatus();
	}
	
	private boolean havePlayFlg = false;
	// The pool hands the check to the UI thread. It looks for the playing item among the visible rows
	// by matching the index stored in each row's user_name tag, and if none matches, stops playback.
	private void checkPlayStatus() {
		// The pool task does no list work itself. It posts the scan to the UI thread, because list
		// children may only be read there.
		checkVideoTPool.submit(new Thread(new Runnable() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				if(adapter != null){
					if(adapter != null){
						int curPlayIndex = adapter.getCurrentPlayIndex();
						if(curPlayIndex != -1){
							int childCount = listView.getChildCount();
							itemView = null;
							iUserName = null;
							havePlayFlg = false;
							for(int i=0;i<childCount;i++){
								itemView = listView.getChildAt(i);
								if(itemView != null){
									iUserName = (TextView) itemView.findViewById(R.id.user_name);
									if(iUserName != null){
										// Row tags hold the adapter index as text. A row whose
										// user_name tag equals the current play index means the
										// playing item is still visible.
										if(curPlayIndex == Integer.valueOf(iUserName.getTag().toString())){
											havePlayFlg = true;
											break;
										}else{
											havePlayFlg = false;
										}
									}
								}
							}
							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The stop is posted once more to the UI thread, after the
									// scan over all visible rows has finished.
									if(!havePlayFlg){
										if(adapter != null){
											if(adapter.newMainSptTimeTools != null){
												adapter.newMainSptTimeTools.stopMediaPlayer();
											}
										}
									}
								}
							});
						}
					}
				}

			}
				});
			}
		}));
	}
	@Override
	protected void onPause() {
		// Audio from the moments adapter stops whenever the page leaves the foreground.
		super.onPause();
		if(adapter != null){
			adapter.stopMediaPlayer01();
		}
	}
}
