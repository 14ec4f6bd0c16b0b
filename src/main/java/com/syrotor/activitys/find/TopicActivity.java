/*
 * Shows one topic page: a cover image, the title, the activity period, an expandable description
 * with tappable links, and a pull-to-refresh list of posts that loads more pages as the user
 * scrolls. onCreate runs init to read the intent extras and wire up the two list headers, then
 * loadData asks the main-page API for the topic. The success callback fills the headers and passes
 * the posts to data, which appends to or replaces the topEntities list behind the adapter.
 * onRefresh and onLoadMore call loadData again and coordinate through refreshFlg, loadingMoreFlg
 * and haveDataFlg. The share button opens a bottom-sheet dialog whose icons each call the share
 * helper with a target index, and links in the description open a web page activity.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.share.ShareUrlUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the toolbar back button, join button, winner-list link, expand
 * control and share button, and as the list's refresh and load-more listener.
 */
public class TopicActivity extends BaseActivity implements OnClickListener,HotListView.ListViewListener {
	private Context mContext;
	private String strTopicTitle;
	private String strTpcLbl;
	private String strType;
	private String isOrnotPublishedFlg;
	private View listviewHead,listviewHead2;
	/**
	 * Public static flag set to 1 when the loaded topic has no cover image and the page switches
	 * to its plain toolbar layout.
	 */
	public static int IsorNotZidingyi;
	public TopicEntity topicentity;
	private HotEventAdapter adapter;
	private HotListView listview;
	private RelativeLayout rellikeactivity,RealaThemeIntroduction,join_topic_layout,share_layout;
	private SportQImageView like_titleImage;
	private TextView tvLikeTitle,tvLikeTopicDetails,tvLikeActivityNote,Join_Topic_line,tvExpandOrPackup,tvExpandOrPackup_jiantou,tvJoin_Topic,tvWinnerList;
	private ProgressWheel operate_loader_icon;
	private Animation rotatesemicircle1,rotatesemicircle2;
	private String StartTime,EndTime;
	private String stringTopicDetails,strOfSptIdString;
	private SpannableString spanstringTopicDetails;
	private Dialog dialog;
	public Toolbar tool;
	public TextView like_toolbar_line;
	/**
	 * Backing list shared with the adapter; data() changes it in place and then calls
	 * notifyDataSetChanged, so it must stay the same list instance.
	 */
	public ArrayList<MainEntity> topEntities = new ArrayList<MainEntity>();
	/**
	 * refreshFlg marks a pull-to-refresh in progress and forces a full replace with an empty
	 * hot-id list. loadingMoreFlg marks a request in flight. haveDataFlg turns false once a page
	 * comes back short or a request fails, which stops further load-more requests.
	 */
	private boolean loadingMoreFlg = false,refreshFlg = false,haveDataFlg=true;
	/**
	 * Request parameters that loadData rebuilds on each call; a non-empty strPlanId overrides the
	 * source flag and value.
	 */
	private String sourceFlag="",hotIds="",sourceValue="",extraParam="",dataFrom,strPlanId=null;
	private List<View> listViews = null;
	RelativeLayout topic_share_btn;
	/**
	 * Static expand state of the description (1 expanded, 0 collapsed) that onResume restores;
	 * onDestroy resets it.
	 */
	private  static int IsOpenOrCloseFlg = 0;
	private String like_titleImageUrl;
	/**
	 * Becomes 1 after the first successful load that has a cover image; onResume reapplies the
	 * description text only once it is 1.
	 */
	private int IsorNotFirstflg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.like);
		init();
		// Without a network the page stays empty apart from a toast, and the share button gets no
		// listener.
		if (checkNetwork()) {
			// The progress dialog is closed either by data() or by the failure callback.
			DialogUtil.getInstance().creatProgressDialog(mContext, "请稍等…");
			loadData();
			topic_share_btn.setOnClickListener(this);
		} else {
			ToastConstantUtil.showShortText(mContext, no_network);
		}
	}
	private void init() {
		strTpcLbl = getIntent().getStringExtra("tpcLbl");
		// The tpcLbl extra must be present. The display title drops every '#', e.g. "#Run#"
		// becomes "Run".
		strTopicTitle =strTpcLbl.replace("#", "");
		strType = getIntent().getStringExtra("tpcType");
		dataFrom = getIntent().getStringExtra("dataFrom");
		strPlanId = getIntent().getStringExtra("plan.id");
		
		// The first header holds the cover image; the second holds the title, dates, description
		// and winner-list link.
		listviewHead = LayoutInflater.from(mContext).inflate(R.layout.like_head, null);
		listviewHead2 = LayoutInflater.from(mContext).inflate(R.layout.like_head2, null);
		
		rellikeactivity = (RelativeLayout)findViewById(R.id.rellikeactivity);
		like_titleImage = (SportQImageView)listviewHead.findViewById(R.id.like_titleImage);
		// Cover height is 41.2% of the screen height, e.g. 1920 px gives 791 px; loadData requests
		// the image at that same height.
		RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (SportQApplication.displayHeight * 0.412));
		like_titleImage.setLayoutParams(llp2);
		
		RealaThemeIntroduction = (RelativeLayout)listviewHead2.findViewById(R.id.RealaThemeIntroduction);
		
		tvLikeTitle = (TextView)listviewHead2.findViewById(R.id.tvLikeTitle);
		tvWinnerList = (TextView)listviewHead2.findViewById(R.id.tvWinnerList);
		tvWinnerList.setOnClickListener(this);
		tvLikeActivityNote = (TextView)listviewHead2.findViewById(R.id.tvLikeActivityNote);
		tvLikeTopicDetails = (TextView)listviewHead2.findViewById(R.id.tvLikeTopicDetails);
		
		tvExpandOrPackup = (TextView)listviewHead2.findViewById(R.id.tvExpandOrPackup);
		tvExpandOrPackup_jiantou = (TextView)listviewHead2.findViewById(R.id.tvExpandOrPackup_jiantou);
		RelativeExpandOrPackup = (RelativeLayout)listviewHead2.findViewById(R.id.RelativeExpandOrPackup);
		
		
		like_toolbar_line = (TextView)findViewById(R.id.like_toolbar_line);
		
		// The toolbar starts transparent with its centre title hidden so it overlays the cover;
		// the no-image branch of loadData makes it opaque.
		tool = new Toolbar(this);
		tool.hideCentreTextView();
		tool.setToolbarCentreText(strTpcLbl);
		tool.hiderightBtnText();
		tool.setTitleBg(mContext.getResources().getColor(
				android.R.color.transparent));
		tool.left_btn.setOnClickListener(this);
		tool.setLeftImage(0);
		tool.setLeftTextcolor(R.color.text_color_sg);
		topic_share_btn = (RelativeLayout) findViewById(R.id.like_toolbar)
				.findViewById(R.id.topic_share_btn);
		topic_share_btn.setVisibility(View.VISIBLE);
		
		listview = (HotListView) findViewById(R.id.like_listview);
		// Load-more starts disabled; after that, onLoadMore and data() drive the footer.
		listview.setPullLoadEnable(false);
		listview.setmListViewListener(this);

		join_topic_layout = (RelativeLayout)findViewById(R.id.join_topic_layout);
		tvJoin_Topic = (TextView)findViewById(R.id.Join_Topic);
		tvJoin_Topic.setOnClickListener(this);
		Join_Topic_line = (TextView)findViewById(R.id.Join_Topic_line);
		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		
		// Fill-after keeps the arrow at its end rotation after each half-turn: one animation for
		// expanding, one for collapsing.
		rotatesemicircle1 = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_shun_semicircle1);
		rotatesemicircle1.setFillAfter(true);
		rotatesemicircle2 = AnimationUtils.loadAnimation(mContext,
				R.anim.rotate_shun_semicircle2);
		rotatesemicircle2.setFillAfter(true);
		
		RelativeExpandOrPackup.setOnClickListener(this);

		if (this.tvLikeTopicDetails.getLineCount() > 2) {
			this.RelativeExpandOrPackup.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		listview.setLayoutParams(llp);
		
		// Headers are added before setAdapter; the no-image branch can later remove the second
		// header.
		listview.addHeaderView(listviewHead);
		listview.addHeaderView(listviewHead2);
		// The adapter holds topEntities itself, so changes to that list appear after
		// notifyDataSetChanged.
		adapter = new HotEventAdapter(mContext, topEntities, 0);
		listview.setAdapter(adapter);
		listview.isOrnotdrop_down();
	
	}
	/**
	 * Callback passed by every share icon. On success it calls the topic share helper again with
	 * index 0 and no callback; errors are ignored.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {
		@Override
		public void onResponse(int code, Object response) {
			ShareAllUtil.shareTopicInfo(mContext, 0, strTpcLbl,null);
		}

		@Override
		public void onErrorResponse(int code, Object response) {

		}
	};
	/**
	 * Builds the request parameters and fetches one page of topic data; the same call serves the
	 * first load, refresh and load-more.
	 */
	private void loadData() {
		// Opened with dataFrom "3", the request uses flag "3" with the tpcType extra; otherwise it
		// uses flag "2" with the topic label.
		if(dataFrom != null && "3".equals(dataFrom)){
			sourceFlag = "3";
			sourceValue = strType;
		} else {
			sourceValue = strTpcLbl;
			sourceFlag = "2";
		}
		
		// On load-more, entries already shown with sHot "0" are collected and turned into the
		// hot-id string by bubbleSort. A refresh or an empty list sends an empty string.
		if(topEntities != null && topEntities.size() > 0 && !refreshFlg){
			ArrayList<MainEntity> entity = new ArrayList<MainEntity>();
			for (MainEntity mainEntity : topEntities) {
				
				if(mainEntity.getsHot() != null && "0".equals(mainEntity.getsHot())){
					entity.add(mainEntity);
				}
			}
			if(entity.size() > 0) {
				hotIds = EditTextLimitedUtils.bubbleSort(entity);
			}
		} else {
			hotIds = "";
		}
		// A non-empty plan id overrides both earlier choices with flag "7".
		if (!StringUtils.isNull(strPlanId))
		{
			sourceFlag = "7";
			sourceValue = strPlanId;
		}
		SportQMainPageAPI.getInstance(mContext).getSi_BG(sourceFlag, hotIds, sourceValue,"",new SportQApiCallBack.WaterFallDataExceptSelectedListener() {
			@Override
			public void reqSuccess(GetNpOptionsHandler.NpOptionsResult npOptionsResult) {
				if (npOptionsResult != null) {
					ArrayList<MainEntity> dataList = npOptionsResult.getNpSptDateEntites();
						
				stringTopicDetails = npOptionsResult.getsTpCon();
				like_titleImageUrl = npOptionsResult.getStrImg();
				
				// When a cover image URL is present the full header is shown; without one, the
				// else branch switches to the plain layout.
				if(!StringUtils.isNull(like_titleImageUrl) ){
					
				int width = SportQApplication.displayWidth; //图像的宽度
				int height =(int) (SportQApplication.displayHeight * 0.412); 
				like_titleImage.reset();
				// The requested width is 2 px wider than the screen.
				like_titleImage.loadCourseImg(like_titleImageUrl, width + 2, height, new QueueCallback() {

					@Override
					public void onResponse(Object response) {
					}

					@Override
					public void onErrorResponse() {
					}
				});
				
				// Dashes become dots and only the first ten characters are shown, so a value
				// shaped yyyy-MM-dd HH:mm displays as yyyy.MM.dd.
				StartTime = npOptionsResult.getStrStart().replace("-", ".");
				EndTime = npOptionsResult.getStrEnd().replace("-", ".");
				
				if (StartTime != null && !StartTime.equals("") && EndTime != null && !EndTime.equals("")) {
					tvLikeActivityNote.setText("活动时间：" + StartTime.substring(0, 10) + "-" + EndTime.substring(0, 10));
				} else {
					tvLikeActivityNote.setVisibility(View.GONE);
				}
				tvLikeTitle.setText(strTpcLbl);

				// setUserPubContent must run before setText because it builds
				// spanstringTopicDetails from stringTopicDetails. LinkMovementMethod is what makes
				// the link spans respond to taps.
				setUserPubContent();
				tvLikeTopicDetails.setMovementMethod(LinkMovementMethod.getInstance());
				tvLikeTopicDetails.setTypeface(SportQApplication.getInstance().getFontFace());
				tvLikeTopicDetails.setMaxLines(2);
				tvLikeTopicDetails.setText(spanstringTopicDetails);
				
				// The winner-list link appears only when the server sends "1".
				isOrnotPublishedFlg = npOptionsResult.getStrWinLstHas();	
				//判断是否存在获奖名单
				if(isOrnotPublishedFlg.equals("1")){
					  
					tvWinnerList.setVisibility(View.VISIBLE);
				}
				
				strOfSptIdString = npOptionsResult.getStrOfSptId();
				
				like_titleImage.setVisibility(View.VISIBLE);
				RealaThemeIntroduction.setVisibility(View.VISIBLE);
				RealaThemeIntroduction.setBackgroundColor(getResources().getColor(R.color.white));
				join_topic_layout.setVisibility(View.VISIBLE);
				
				// On the first load only, the line count is read in a posted runnable, because it
				// is known only after the text has been laid out. More than two lines shows the
				// expand control and ellipsizes the text.
				if(IsorNotFirstflg==0){
					
				IsorNotFirstflg = 1;
				tvLikeTopicDetails.post(new Runnable() {
					
					@Override
					public void run() {
						if (tvLikeTopicDetails.getLineCount() > 2) {
							RelativeExpandOrPackup.setVisibility(View.VISIBLE);
							tvLikeTopicDetails.setEllipsize(TextUtils.TruncateAt.END);
						}
					}
				});
				}
			   } 
				
				else {
					  
					// No cover image: the toolbar turns white with a visible black title, the
					// description header is removed, and the list moves down 45 dp below the
					// toolbar.
					IsorNotZidingyi = 1;
					tvJoin_Topic.setVisibility(View.VISIBLE);
					like_titleImage.setVisibility(View.GONE);
					listview.removeHeaderView(listviewHead2);
					
					tool.showCentreTextView();
					tool.setToolbarCentreTextcolor(Color.BLACK);
					tool.setTitleBg(mContext.getResources().getColor(
							R.color.white));
					tool.setLeftTextcolor(mContext.getResources().getColor(
							R.color.text_color_sg));
					tool.ChangeShareBackground(2, mContext);
					like_toolbar_line.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					llp.setMargins(0, OtherToolsUtil.dip2px(mContext, 45), 0, 0);
					listview.setLayoutParams(llp);

				}
				
				// Runs in both branches whenever the result is non-null.
				data(dataList);
				}
				
			}

			@Override
			public void reqFail() {
				// Failure clears both request flags and sets haveDataFlg false, so load-more stays
				// off until a later response brings data.
				refreshFlg = false;
				loadingMoreFlg = false;
				DialogUtil.getInstance().closeDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				haveDataFlg=false;
				listview.mFooterView.hideMargin();
			}
		});
	}
	/**
	 * Applies one page. Fewer than 12 items means there are no more pages: 8 items sets
	 * haveDataFlg false and hides the footer, while 12 or more keep load-more open.
	 */
	private void data(ArrayList<MainEntity> dataList) {
		if(dataList != null && dataList.size() > 0){
			haveDataFlg = true;
			if(dataList.size() < 12) {
				haveDataFlg = false;
				listview.setFootViewProhibitFlg(false);
				listview.mFooterView.hideMargin();
			}
			// A normal load appends. A refresh clears and replaces the list and also clears
			// loadingMoreFlg, which onRefresh had set.
			if(!refreshFlg){
				topEntities.addAll(dataList);			
				adapter.notifyDataSetChanged();
				
			} else {
				refreshFlg = false;
				loadingMoreFlg = false;
				topEntities.clear();
				topEntities.addAll(dataList);			
				adapter.notifyDataSetChanged();
			}
			// The footer is hidden here only for a load-more that is still flagged.
			if(loadingMoreFlg) {
				listview.mFooterView.setVisibility(View.INVISIBLE);
				loadingMoreFlg = false;
			}
			
		} else {
			// An empty page ends paging; the hint toast appears only when nothing has been shown
			// yet.
			refreshFlg = false;
			loadingMoreFlg = false;
			haveDataFlg=false;
			listview.setFootViewProhibitFlg(false);
			listview.mFooterView.hideMargin();
			if(topEntities.size()<1){
				ToastConstantUtil.makeToast(mContext, "当前话题还没有数据，点击来参加吧！");
			}
		}
		// Every path ends by closing the progress dialog and stopping both list indicators.
		DialogUtil.getInstance().closeDialog();
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The application-wide reference is set in onResume and cleared here, so it points at this
		// page only between those two callbacks.
		SportQApplication.topicActivity = null;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		
			case R.id.Join_Topic:			
			// The shared click flag blocks repeat taps from opening two screens; onResume resets
			// it.
			if (CheckClickUtil.getInstance().clickFLg != true) {
				CheckClickUtil.getInstance().clickFLg = true;
				
				intent = new Intent(mContext,DynamicReleaseActivity.class);
				intent.putExtra("tpcLbl", strTpcLbl);
				startActivity(intent);
				MoveWays.In(this);
			}
			break;
			
		case R.id.tvWinnerList:
			
         if (!CheckClickUtil.getInstance().clickFLg) {
					
					CheckClickUtil.getInstance().clickFLg = true;
					intent = new Intent(mContext,WinnerListActivity.class);
					// strOfSptId comes from the most recently loaded result.
					intent.putExtra("strOfSptId", strOfSptIdString);
					startActivity(intent);
					MoveWays.getInstance(mContext).In();
					
				}
				
				break;
			
		case R.id.RelativeExpandOrPackup:
			
			// The label text holds the state: "展开" means collapsed, so a tap expands to an
			// effectively unlimited line count and plays the first arrow animation.
			if (tvExpandOrPackup.getText().equals("展开")) {
				IsOpenOrCloseFlg = 1;
				tvLikeTopicDetails.setMaxLines(99999);
				tvExpandOrPackup.setText("收起");
				tvExpandOrPackup_jiantou.startAnimation(rotatesemicircle1);
				
			} else {
				// Collapsing returns to two lines with an ellipsis and plays the reverse arrow
				// animation.
				IsOpenOrCloseFlg = 0;
				tvExpandOrPackup.setText("展开");
				tvLikeTopicDetails.setMaxLines(2);
				tvLikeTopicDetails.setEllipsize(TextUtils.TruncateAt.END);
				tvExpandOrPackup_jiantou.startAnimation(rotatesemicircle2);
				
			}
			
			break;
		// Toolbar back button; it calls finish and then whenFinish, the same as onKeyDown.
		case R.id.mecool_toolbar_leftbtn:
			this.finish();
			whenFinish();
			break;
		case R.id.topic_share_btn:
			// Any exception while building the share dialog is printed and the tap has no further
			// effect.
			try {
				showShareDialog();
			} catch (Exception e) { 
				e.printStackTrace();
			}
            break;
		default:
			break;
		}
	}
	
	/**
	 * Container of the expand label and arrow; it is shown only when the description runs past two
	 * lines.
	 */
	private RelativeLayout RelativeExpandOrPackup;
	/**
	 * Builds a full-width dialog pinned to the bottom with a slide-up sheet. A new Dialog is
	 * created on every tap and stored in the dialog field, which the close paths dismiss.
	 */
	private void showShareDialog() {

		dialog = new Dialog(mContext);
		Window dialogWindow = dialog.getWindow();

		// The title feature is removed before setContentView, as Android requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部不消失
		dialog.setContentView(R.layout.share_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
		share_layout = (RelativeLayout) dialog
				.findViewById(R.id.share_layout);
		final Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up); // 从下面滑入
		final Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down); // 从下面消失
		share_layout.startAnimation(animIn);
		// Tapping the sheet plays the slide-down animation and dismisses the dialog only when the
		// animation ends, so the animation is visible.
		share_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animOut.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						share_layout.setVisibility(View.GONE);
						dialog.dismiss();
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}
				});
				share_layout.startAnimation(animOut);
			}
		});
		// initViewPager must run before the icon lookups below, because they read page 0 from
		// listViews.
		initViewPager(dialog);
		// Each icon passes a share target index to shareTopicInfo and records a share event with
		// its own index. The two do not always match: the message icon sends 10 but records "5",
		// and copy link sends 11 but records "6".
		listViews.get(0).findViewById(R.id.sina_icon).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 0, strTpcLbl,shareBack);
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "0", "",
								"s.p.social.tpc");
					}
				});
		listViews.get(0).findViewById(R.id.weichat_icon).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 1, strTpcLbl,shareBack);
						
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "1", "",
								"s.p.social.tpc");
					}
				});
		listViews.get(0).findViewById(R.id.weichat_friend_icon).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 2, strTpcLbl,shareBack);
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "2", "",
								"s.p.social.tpc");
					}
				});
		listViews.get(0).findViewById(R.id.qq_icon).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 3, strTpcLbl,shareBack);
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "3", "",
								"s.p.social.tpc");
					}
				});
		listViews.get(0).findViewById(R.id.qzone_icon).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 4, strTpcLbl,shareBack);
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "4", "",
								"s.p.social.tpc");
					}
				});
		listViews.get(0).findViewById(R.id.mobile_msg_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareAllUtil.shareTopicInfo(mContext, 10, strTpcLbl,shareBack);
				InformationCollectionUtils.readyStrToCollent01(
						"p.c.share", "1", strTopicTitle, "5", "",
						"s.p.social.tpc");
			}
		});

		listViews.get(0).findViewById(R.id.copy_link_icon).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ShareAllUtil.shareTopicInfo(mContext, 11, strTpcLbl,shareBack);
						InformationCollectionUtils.readyStrToCollent01(
								"p.c.share", "1", strTopicTitle, "6", "",
								 "s.p.social.tpc");
					}
				});

		// The report/delete row of the shared layout is hidden for topics.
		dialog.findViewById(R.id.expose_or_delete).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.share_sport_time)).setText("分享到");
		dialog.findViewById(R.id.cancel_share_dialog).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						animOut.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(Animation animation) {
								share_layout.setVisibility(View.GONE);
								dialog.dismiss();
							}

							public void onAnimationRepeat(Animation animation) {
							}

							public void onAnimationStart(Animation animation) {
							}
						});
						share_layout.startAnimation(animOut);
					}
				});
		dialog.show();
		// The back-key listener is attached after show.
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}
	
	/**
	 * Fills listViews with a single inflated icon page and shows it in the pager; the loop body
	 * runs only for index 0.
	 */
	@SuppressLint("InflateParams") private void initViewPager(Dialog dialog) {

		listViews = new ArrayList<View>();
		ViewPager  viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
		for (int i = 0; i < 1; i++) {
			View view = null;
			if (i == 0) {
				view = ((Activity) mContext)
						.getLayoutInflater().inflate(
								R.layout.share_dialog_item02, null);
			}
			listViews.add(view);
		}
		viewPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
	}
	
	
	/**
	 * Span that colours its text by flag ("0" gives one colour, anything else the other), removes
	 * the underline and forwards taps to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;
		private final String colorFlag;

		public Clickable(OnClickListener l, String flag) {
			mListener = l;
			colorFlag = flag;
		}
        
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			if (colorFlag != null && "0".equals(colorFlag)){
			ds.setColor(mContext.getResources().getColor(R.color.text_color_b));}
			else
			{
			ds.setColor(mContext.getResources().getColor(R.color.text_color_s));
			}
			ds.setUnderlineText(false); // 去除超链接的下划线
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
			// After forwarding the tap, clears the adapter's static click flag.
			NewMainSptTimeAdapter.clickFlag = false;
		}
		
	}
	
	
	/**
	 * Concatenates the topic label, its share URL and a fixed attribution suffix; any exception
	 * while appending is printed and whatever was built so far is returned.
	 */
	private String getMsgShareContent() {

		StringBuilder strBuilder = new StringBuilder();
		String topicUrl = ShareUrlUtil.getTopicUrl(strTpcLbl);

		try {
			strBuilder.append(strTpcLbl);
			strBuilder.append(topicUrl);
			strBuilder.append("（分享自@去动 － 你的全能运动伙伴）");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return strBuilder.toString();
	}
	@Override
	public void onRefresh() {
		// If a refresh is already running, only the indicators are stopped; otherwise
		// PullToRefreshCheck decides whether a request is sent.
		if (checkNetwork()) {
			if (!refreshFlg) {
				refreshFlg = true;
				// 是否发起请求
				if (PullToRefreshCheck.singleTopicDataRefCheck(mContext)) {
					// loadingMoreFlg is set so onLoadMore cannot start a second request meanwhile;
					// data() clears it.
					loadingMoreFlg = true;
					loadData();
				} else {
					// When the check declines, refreshFlg is cleared and the indicators stop after
					// 1500 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshFlg = false;
							listview.stopRefresh();
							listview.stopLoadMore();
						}
					}, 1500);
				}
			} else {
				DialogUtil.getInstance().closeDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
			}
		} else {
			// Offline: only the refresh indicator is stopped.
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// A page request starts only when none is running and the last page was full; with no
			// more data the footer is hidden instead.
			if (!loadingMoreFlg && haveDataFlg) {
				loadingMoreFlg = true;
				listview.mFooterView.setVisibility(View.VISIBLE);
				listview.mFooterView.showFootView();
				listview.mFooterView.show();
				loadData();
			} else if(!loadingMoreFlg) {
				listview.mFooterView.hideMargin();
				listview.stopLoadMore();
				listview.mFooterView.setVisibility(View.INVISIBLE);
			}
		} else {
			listview.stopLoadMore();
			listview.mFooterView.hideMargin();
			// The no-network toast appears only if the footer was visible.
			if (listview.mFooterView.getVisibility() == View.VISIBLE) {
				ToastConstantUtil.makeToast(mContext, "当前没有网络，请连接后再试");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the static expand state so the next topic page opens collapsed.
		IsOpenOrCloseFlg = 0;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// 设置当前的Activity
		SportQApplication.topicActivity = this;
		// After the first load, the description text and its line limit are reapplied from the
		// static expand state.
		if(IsorNotFirstflg==1){
		tvLikeTopicDetails.setText(spanstringTopicDetails);
		if(IsOpenOrCloseFlg==0) {
			tvLikeTopicDetails.setMaxLines(2);
			tvLikeTopicDetails.setEllipsize(TextUtils.TruncateAt.END);
	     }else if(IsOpenOrCloseFlg==1) {
	    	tvLikeTopicDetails.setMaxLines(999999); 
	}
		}
		// Records a page view for the topic title when one exists.
		if (!StringUtils.isNull(strTopicTitle)) {
			InformationCollectionUtils.readyStrToCollent01("p.c.spt", "8", strTopicTitle, "s.p.social.tpc");
		}
		// Re-enables the shared click flag used by the click handlers.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through the same path as the toolbar button. Every key returns false, and
		// the superclass handler is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			whenFinish();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享回调
        if (requestCode == 32973 && ShareTools.mSsoHandler != null) {
        	// Only request code 32973 is forwarded, and only when the share tool's SSO handler
        	// exists; the superclass is not called.
        	ShareTools.mSsoHandler.authorizeCallBack( requestCode,  resultCode,  data);
        }
	}
	
	/**
	 * Turns stringTopicDetails into spanstringTopicDetails, collapsing each web link into one
	 * tappable character. Empty text leaves it null; any exception is printed and leaves whatever
	 * was already built.
	 */
	public  void  setUserPubContent(){
		
		try {
			String withandlocStr =stringTopicDetails.trim(); 
			if (withandlocStr == null || "".equals(withandlocStr)) {
				spanstringTopicDetails = null;
			} else {
				spanstringTopicDetails = new SpannableString(withandlocStr);
				StringBuilder sb = new StringBuilder(withandlocStr);
                // Matches http, https or ftp URLs (scheme case-insensitive) and addresses starting
                // with www, each with a 2–4 letter ending, optional port and optional path.
                String pattern1="(((?i)http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
                Pattern r1 = Pattern.compile(pattern1); 
                Matcher m1 = r1.matcher(withandlocStr); 
            	ArrayList<Integer> list=new ArrayList<Integer>();
            	ArrayList<String>urlList=new ArrayList<String>();
				// 每个链接替换为一个占位字符，并记录其位置和原链接
				while (m1.find()) {
					String emo1 =m1.group();
					if (emo1 != null && !"".equals(emo1)) {
					    int start = sb.indexOf(emo1);
					    int end = start + emo1.length();
	                    sb.delete(start, end);
	               
	                    sb.insert(start,String.valueOf(SportQApplication.charArry[78]));
					list.add(start);
				    urlList.add(emo1);
					spanstringTopicDetails = new SpannableString(sb);
					}
				}
                // Each recorded position gets a one-character Clickable span that opens its URL; a
                // position at the very end spans to the end of the text instead.
                if(list.size()>0){
				spanstringTopicDetails = new SpannableString(sb);
				for (int i = 0; i < list.size(); i++) {
					final String url = urlList.get(i);
                    if ((list.get(i)+1)<=spanstringTopicDetails.length()) {
						spanstringTopicDetails.setSpan(new Clickable(
								new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										inWebLink(url);
									}
								}, "1"), list.get(i), list.get(i)+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					} else if(list.get(i)<=spanstringTopicDetails.length()){
						spanstringTopicDetails.setSpan(new Clickable(
								new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										inWebLink(url);
									}
								}, "1"), list.get(i),spanstringTopicDetails.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void inWebLink(String url) {
		// Guarded by the shared click flag. If the URL contains "%userId", everything from the
		// first marker onward is replaced by the current user ID, e.g. ".../p?u=%userId&x=1"
		// becomes ".../p?u=" plus the ID.
		if (CheckClickUtil.getInstance().clickFLg != true) {
			CheckClickUtil.getInstance().clickFLg = true;
			String[] urls = url.split("%userId", -1);
			if (urls.length > 1) {
				url = urls[0] + SportQApplication.getInstance().getUserID();
			}
			Intent intent = new Intent(mContext, WebUrlActivity.class);
			intent.putExtra("sLesId", "");
			intent.putExtra("webUrl",url);
			intent.putExtra("fromFlg", 3);
			((Activity) mContext).startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
		}
	}
	 /**
		 * dialog监听返回键响应
		 */
		private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
			@Override
			public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent event) {
				Animation animOut1;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (event.getRepeatCount() == 0) {
						animOut1 = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down); // 从下面消失
						if (share_layout != null) {
							animOut1.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationEnd(Animation animation) {
									if (dialog != null) {
										share_layout.setVisibility(View.GONE);
										dialog.dismiss();
									}
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationStart(Animation animation) {
								}
							});
							share_layout.startAnimation(animOut1);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}

		}
}
