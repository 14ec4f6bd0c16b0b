/*
 * Shows the current user's header (avatar, name, signature, step counts) over a full-screen
 * background image, with a list of banner entries below it, all read from local databases.
 * onCreate reads intent extras and binds views in initView. getMySportqFlagData then loads the
 * entity and builds the header and adapter, and getHeadInfo fills the header from that entity, so
 * the order of these calls matters. onResume uploads a pending background path held in the static
 * strSImgBgPath unless changeFlag says to skip it once. upDataBack hands the new url back to the
 * caller when the conditions hold. Scrolling slides the bottom count text in or out, and
 * bottomFlag stops animations from overlapping.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SportQFlagAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.db.BannerInfoDB;
import com.syrotor.db.MyInfoDB;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.MineWristEntity;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MySportQFlagActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	private String run_card_msgid;
	private TextView rank_list_left, rank_list_right, fenge_tv;
	private ImageView rank_list_share_img, flag_host_icon;
	private TextView my_flag_name, add_up_step, max_step, today_step;
	private RelativeLayout set_btn, head_view;
	/**
	 * Rows given to SportQFlagAdapter; the adapter is built over this same list, so filling it
	 * must happen before the adapter is created.
	 */
	private ArrayList<OnWristEntity> oEntity = new ArrayList<OnWristEntity>();
	private TextView rank_list_bottom, see_tv;
	private SportQImageView ranking_bg_img;
	private SportQFlagAdapter adapter;
	/**
	 * Acts as a lock while a slide animation runs: it is cleared when an animation starts and set
	 * again only in that animation's end callback.
	 */
	private boolean bottomFlag = true;
	private int visibleICount=0;
	private BannerInfoDB bannerInfoDB;
	private Context mContext;
	private View headView;
	private TextView title_text;
	public RelativeLayout rank_list_title;
	private MyInfoDB myInfoDB;
	/**
	 * Static so another screen can leave a picked image path here before this activity resumes; it
	 * is emptied after a successful upload so the same path is not uploaded again.
	 */
	public static String strSImgBgPath;
	/**
	 * Number of rows of five entries, rounded up; onScroll toggles the bottom text only when this
	 * exceeds 2.
	 */
	public int userIconSize;
	public boolean visFlag = true;
	/**
	 * Holds the same extra as run_card_msgid, and is passed separately to the signature dialog.
	 */
	private String frist_id;
	private String ranking_first_id;
	private MineWristEntity entity;
	private ListView listview;
	/**
	 * Debounce shared by the header and signature clicks: a click clears it and a Handler sets it
	 * back after 400 ms.
	 */
	private boolean checkFlag = true;
	private String mBgImg;
	/**
	 * Background path that was uploaded successfully; upDataBack returns it under the key "url".
	 */
	private String url = null;
	private boolean changeBg = false;
	/**
	 * When true, the next onResume skips the upload once and then resets this to false; clicking
	 * the header or signature sets it to false, so the resume after those dialogs can upload.
	 */
	private boolean changeFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Publishes this instance through a static field on the application object.
		SportQApplication.mySportQFlagActivity = this;
		bannerInfoDB = new BannerInfoDB(mContext);
		myInfoDB = new MyInfoDB(mContext);
		if (getIntent() != null) {
			run_card_msgid = getIntent().getExtras().getString(
					"run_card_msgid");
			frist_id = getIntent().getExtras().getString("run_card_msgid");
			ranking_first_id = getIntent().getExtras().getString(
					"ranking_first_id");
			changeFlag = getIntent().getExtras().getBoolean("changeFlag",
					false);
		}
		setContentView(R.layout.rankinf_list_layout);
		// Views must be bound before the data methods below, because those methods write into
		// them.
		initView();
		getMySportqFlagData();
		// Runs after getMySportqFlagData because it reads entity to fill in the step counts.
		getHeadInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_list_left:
			upDataBack();
			break;
		case R.id.set_btn:
			// clickFLg is a shared singleton flag that blocks repeated launches; onResume clears
			// it when the user comes back.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext,
						RankingSetActivity.class);
				if (entity!=null) {
					intent.putExtra("devSptId", entity.getDevId());
				}
				intent.putExtras(bundle);
				((Activity) mContext).startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.my_sportq_flag:
			if (checkFlag) {
				checkFlag = false;
				changeFlag = false;
				DialogUtil.getInstance().showDialog(mContext);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						checkFlag = true;
					}
				}, 400);
			}
			break;
		default:
			break;
		}
		// Every click is also passed on to BaseActivity's handler after the local cases run.
		super.onClick(v);
	}

	private void getHeadInfo() {
		// 获取用户基本资料
		if (!StringUtils
				.isNull(SportQApplication.getInstance().getUserInfoEntiy().getUserName())) {
			my_flag_name.setText(SmileyParser.getInstance().addSmileySpans(
					SportQApplication.getInstance().getUserInfoEntiy().getUserName()));
		}
		setUserImg(flag_host_icon, SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
		flag_host_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Bundle bundle = new Bundle();
					bundle.putString("userid", SportQApplication.getInstance()
							.getUserID());// userID用户id
					bundle.putString("relationFlag", "5");
					Intent intent = new Intent(mContext, HostEventsActivity.class);
					intent.putExtras(bundle);
					((Activity) mContext).startActivityForResult(intent, 404);
					MoveWays.getInstance(mContext).In();
				}
			}
		});
		see_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkFlag) {
					checkFlag = false;
					changeFlag = false;
					DialogUtil.getInstance().showDialogSeeTv(mContext, see_tv, entity.getDevId(),
							run_card_msgid, frist_id);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							checkFlag = true;
						}
					}, 400);
				}
			}
		});
		if (entity != null) {
			// 累计步数
			add_up_step.setText(entity.getStepGdt());
			// 今日步数
			today_step.setText(entity.getStepNum());
			// 最高步数
			max_step.setText(entity.getStepHigerst());
		}
	}

	@SuppressLint("NewApi")
	private void getMySportqFlagData() {
		// A null entity leaves the screen with no header and no adapter, and getHeadInfo then
		// skips the step counts.
		entity = myInfoDB.getMyInfo(run_card_msgid);
		if (entity != null) {
			mBgImg = entity.getmBgImg();
			ranking_bg_img.loadMainImages1(
					mBgImg,
					SportQApplication.displayWidth,
					SportQApplication.displayHeight);
			if (!StringUtils.isNull(entity.getmSignature()))
				see_tv.setText(entity.getmSignature());
			if (!StringUtils.isNull(entity.getAllId())) {
				ArrayList<OnWristEntity> oEntities = bannerInfoDB
						.getBannerInfo(entity.getAllId());
				// Subtracts the title-sized band twice plus the notification bar. For example,
				// with a 1920x1080 screen, dip2px(29) giving 87 and a 75 px bar: 1920 - (87 + 108)
				// * 2 - 75 = 1455.
				int headHeight = SportQApplication.displayHeight
						- (OtherToolsUtil.dip2px(mContext, 29) + (int) (SportQApplication.displayWidth * 0.1))
						* 2 - OtherToolsUtil.getNotifyBarHeight(mContext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						SportQApplication.displayWidth, headHeight);
				head_view.setLayoutParams(params);
				// The header is added before setAdapter, because older ListView versions reject
				// addHeaderView once an adapter is set.
				listview.addHeaderView(headView);
				if (oEntities != null && oEntities.size() > 0) {
					oEntity.addAll(oEntities);
					adapter = new SportQFlagAdapter(mContext, oEntity);
					listview.setAdapter(adapter);
					// This is a ceiling division by five: 12 entries give 3, and 10 entries give
					// 2.
					userIconSize = oEntity.size() % 5 == 0 ? (oEntity.size() / 5)
							: (oEntity.size() / 5 + 1);
				}
				// If allId is set but the database returns no rows, no adapter is set and the text
				// reads 0.
				rank_list_bottom.setText("动旗已抢占" + oEntity.size() + "位动友的排行榜封面");
			} else {
				// A blank placeholder gives the adapter one row. userIconSize stays 0 here, so
				// onScroll never moves the bottom text.
				oEntity.add(new OnWristEntity());
				// Unlike the branch above, the band is subtracted only once. With the same example
				// numbers: 1920 - (87 + 108 + 75) = 1650.
				int headHeight = SportQApplication.displayHeight
						- (OtherToolsUtil.dip2px(mContext, 29) + (int) (SportQApplication.displayWidth * 0.1) + OtherToolsUtil
								.getNotifyBarHeight(mContext));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						SportQApplication.displayWidth, headHeight);
				head_view.setLayoutParams(params);
				listview.addHeaderView(headView);
				adapter = new SportQFlagAdapter(mContext, oEntity);
				listview.setAdapter(adapter);
				rank_list_bottom.setText("动旗已抢占0位动友的排行榜封面");
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().clickFLg = false;
		if (!StringUtils.isNull(strSImgBgPath) && !changeFlag && entity != null) {
			try {
				OtherToolsUtil.putImgBg(strSImgBgPath,
						mContext, entity.getDevId(), new DialogUtil.onCallBackListener() {

							@Override
							public void onCallBack(DialogInterface dialog,
									int which) {
								// Marks that the background changed on this screen, which
								// upDataBack checks before returning a result.
								changeBg = true;
								DialogUtil.getInstance().closeDialog();
								url = strSImgBgPath;
								myInfoDB.updateImg(strSImgBgPath);
								ranking_bg_img
										.loadMainImages1(
												strSImgBgPath,
												SportQApplication.displayWidth,
												SportQApplication.displayHeight);
								// Both static paths are cleared so that neither screen uploads
								// this image again on a later resume.
								strSImgBgPath = "";
								MyRankingListActivity.strSImgBgPath = "";
							}
						});
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} else {
			changeFlag = false;
		}
	}

	private void initView() {
		rank_list_left = (TextView) findViewById(R.id.rank_list_left);
		rank_list_right = (TextView) findViewById(R.id.rank_list_right);
		fenge_tv = (TextView) findViewById(R.id.fenge_tv);
		fenge_tv.setVisibility(View.GONE);
		rank_list_share_img = (ImageView) findViewById(R.id.rank_list_share_img);
		rank_list_share_img.setVisibility(View.GONE);
		set_btn = (RelativeLayout) findViewById(R.id.set_btn);
		set_btn.setVisibility(View.VISIBLE);
		rank_list_title = (RelativeLayout) findViewById(R.id.rank_list_title);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.listview);
		ranking_bg_img = (SportQImageView) findViewById(R.id.ranking_bg_img);
		ranking_bg_img.setOnClickListener(this);
		rank_list_bottom = (TextView) findViewById(R.id.rank_list_bottom);
		rank_list_bottom.setVisibility(View.VISIBLE);
		// Inflated with no parent, so it is only attached when getMySportqFlagData adds it as the
		// list header.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.sportq_flag_item, null);
		flag_host_icon = (ImageView) headView.findViewById(R.id.flag_host_icon);
		my_flag_name = (TextView) headView.findViewById(R.id.my_flag_name);
		add_up_step = (TextView) headView.findViewById(R.id.add_up_step);
		max_step = (TextView) headView.findViewById(R.id.max_step);
		today_step = (TextView) headView.findViewById(R.id.today_step);
		head_view = (RelativeLayout) headView
				.findViewById(R.id.my_sportq_flag);
		listview.setOnScrollListener(this);
		see_tv = (TextView)headView.findViewById(R.id.see_tv);
		title_text.setText("我的动旗");
		rank_list_left.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		rank_list_left.setText(String
				.valueOf(SportQApplication.charArry[24]));
		rank_list_right.setVisibility(View.GONE);
		rank_list_left.setOnClickListener(this);
		rank_list_right.setOnClickListener(this);
		set_btn.setOnClickListener(this);
		head_view.setOnClickListener(this);
	}

	/* 隐藏底部布局 */
	private void hideBottom() {
		if (bottomFlag) {
			bottomFlag = false;
			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.pub_roll_down);
			// A 350 ms duration overrides whatever the animation resource defines; showBottom uses
			// the same value.
			anim.setDuration(350);
			AnimUtil.guideAnumate(anim, new AnimUtil.OnAnimationEndListener() {

				@Override
				public void animationEnd() {
					bottomFlag = true;
					// The view is hidden only after the animation ends, so onScroll keeps seeing
					// VISIBLE until then, and bottomFlag blocks a restart in the meantime.
					rank_list_bottom.setVisibility(View.GONE);
				}

				@Override
				public void animationStart() {
				}
			});
			rank_list_bottom.startAnimation(anim);
		}
	}

	/* 显示底部布局 */
	private void showBottom() {
		if (bottomFlag) {
			bottomFlag = false;
			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.pub_roll_up);
			anim.setDuration(350);
			AnimUtil.guideAnumate(anim, new AnimUtil.OnAnimationEndListener() {

				@Override
				public void animationEnd() {
					bottomFlag = true;
					rank_list_bottom.setVisibility(View.VISIBLE);
				}

				@Override
				public void animationStart() {
				}
			});
			rank_list_bottom.startAnimation(anim);
		}
	}

	/**
	 * 当滚动改变后调用此方法
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleICount = visibleItemCount;
		// With more than 3 visible rows the text is hidden, and with 3 or fewer it is shown again.
		// The visibility checks stop the same animation from being started twice.
		if(userIconSize>2){
			// visibleItemCount counts the header row too.
			if (visibleICount >3 && rank_list_bottom.getVisibility() == View.VISIBLE) {
	    		hideBottom();
	    	} else if (visibleICount <= 3 && rank_list_bottom.getVisibility() == View.GONE) {
	    		showBottom();
	    	}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			upDataBack();
		}
		// After upDataBack has called finish, the key event is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	private void upDataBack() {
		// A result is set only if the background was changed here and the first-ranked user is the
		// current user.
		if (changeBg) {
			if (ranking_first_id != null) {
				if (ranking_first_id.equals(SportQApplication.getInstance().getUserID())) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putString("url", url);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
				}
			}
		}
		// finish runs whether or not a result was set. Without a result the caller receives the
		// default canceled result.
		finish();
		whenFinish();
	}

	/* 设置用户头像 */
	private void setUserImg(ImageView ranking_host_icon,String userUrl) {
		String imageUrl="";
		// An empty or null url falls back to the base image URL.
		if (StringUtils.isNull(userUrl)) {
			imageUrl= SportQAPIConnectUtil.BASE_IMG_URL;
		}else {
			imageUrl=userUrl;
		}
		// The bitmap returned right away is shown first. The callback later replaces it with a
		// rounded copy, or with the default icon if the response is null, and errors are ignored.
		ranking_host_icon.setImageBitmap(BitmapCache.getInstance().getSingletonImage(imageUrl, 2, new QueueCallback() {
			@Override
			public void onResponse(Object response) {
				if(response!=null){
					ranking_host_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap((Bitmap) response));
				}else{
					ranking_host_icon.setImageResource(R.drawable.register_default_icon);
				}
			}
			@Override
			public void onErrorResponse() {
			}
		}));
	}
}
