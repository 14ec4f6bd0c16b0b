/*
 * Shows a ranking screen in one of two modes, chosen by the "dataFrom" extra. With "0", a personal
 * ranking is read from RankInfoDB; with any other value, a site-wide list is fetched from the
 * server through getXm_e. Both paths end in getSuccess, which appends rows to iEntity (the same
 * list the adapter draws), loads the top user's avatar and poster background, and builds
 * shareRankingEntity for the share dialog callbacks. onResume and onActivityResult write a changed
 * poster to MyInfoDB and reload the background. onCreate must run initView before setShowOrHide,
 * because loading data needs the views and the adapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.ShareWeiboDialog;
import com.syrotor.activitys.ShareWeiboListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.RankingListAdapter;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.db.MyInfoDB;
import com.syrotor.db.RankInfoDB;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.AllRankingListHandler;
import com.syrotor.json.XM_GHandler;
import com.syrotor.model.entity.InfoWristEntity;
import com.syrotor.model.entity.MineWristEntity;
import com.syrotor.model.entity.ShareRankingEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements ShareWeiboListener so the share dialog opened in onClick calls back into the
 * onShareTo... methods below.
 */
public class MyRankingListActivity extends BaseActivity implements
		ShareWeiboListener { // 我的排行榜界面

	/**
	 * This is the same list instance handed to RankingListAdapter, so code changes it and then
	 * calls notifyDataSetChanged instead of replacing it; index 0 is read throughout as the
	 * top-ranked entry.
	 */
	public ArrayList<InfoWristEntity> iEntity = new ArrayList<InfoWristEntity>();
	private ListView listview;
	private TextView rank_list_left, rank_list_right, title_text;
	private TextView fenge_tv;
	private ImageView rank_list_share_img;
	private RelativeLayout rank_list_share_img_rl;// 右侧分享图片
	private ProgressWheel ranking_loader_icon;
	public RelativeLayout head_view, rank_list_title;
	private SportQImageView ranking_bg_img;
	private TextView see_tv, ranking_bg_text;
	private TextView see_tv_ti;
	
	private View headView;

	private Context mContext;
	private RankingListAdapter adapter;
	
	private TextView all_share;// 全站牌的分享按钮
	private ImageView ranking_host_icon;
	private String run_card_msgid;
	private String rankingBg;
	private SsoHandler mSsoHandler;
	private RelativeLayout rel_my_host;
	private MineWristEntity mEntity;
	private String bgUrl;
	/**
	 * Public and static, so it can be set without a reference to this instance; onResume uploads a
	 * non-empty path and then resets it to empty.
	 */
	public static String strSImgBgPath;
	private String frist_id;
	private String userId;
	/**
	 * Set in initView to three rows of (29dp + 10% of screen width); for example, a width of 1080
	 * with 29dp = 87px gives (87 + 108) * 3 = 585.
	 */
	private int itemHeight;// 列表前三行的高度
	/**
	 * Personal-mode rows from RankInfoDB; getPentcent ranks the current user against this list,
	 * not against iEntity.
	 */
	ArrayList<InfoWristEntity> dbEntities = new ArrayList<InfoWristEntity>();
	private RankInfoDB rankInfoDB;
	private String fSignature;
	private MyInfoDB myInfoDB;
	private String strTime;

	/**
	 * Overwritten from the intent extra in initView; "0" selects the personal branch everywhere it
	 * is tested, any other value the site-wide branch.
	 */
	private String dataFrom = "0";// 判断是全站排行还是个人排行
	public boolean visFlag = true;
	/**
	 * Debounce for the header tap; cleared again 400 ms after a tap.
	 */
	private boolean checkFlag = true;
	private String devId;
	private boolean changeFlag = false;// 标识是否修改了海报图
	/**
	 * Step count for sharing; starts from MyInfoDB and, in site-wide mode, is replaced by the
	 * first entry's step value in getSuccess.
	 */
	private String myCount = "0";
	ShareRankingEntity shareRankingEntity = null;
	private String shareTime;
	private String systemDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		myInfoDB = new MyInfoDB(mContext);
		// Publishes this instance through a static field of SportQApplication.
		SportQApplication.myRankingListActivity = this;
		OtherToolsUtil.getDeviceWidthHeight(mContext);
		setContentView(R.layout.rankinf_list_layout);
		userId = SportQApplication.getInstance().getUserID();
		initView();
		setShowOrHide();
		setAllclick();
	}
	
	private void setShareInfo(){
		// Builds the payload every share callback sends; it reads iEntity.get(0), so it is only
		// called from getSuccess after rows were added.
		shareRankingEntity = new ShareRankingEntity();
		shareRankingEntity.setGetTime(shareTime);
		shareRankingEntity.setMyCount(myCount);
		shareRankingEntity.setPaiF(dataFrom);
		shareRankingEntity.setPent(getPentcent());
		shareRankingEntity.setUserName(iEntity.get(0).getUserName());
		// In personal mode the avatar comes from the logged-in user's profile, otherwise from the
		// first ranked entry.
		if ("0".equals(dataFrom)){
			shareRankingEntity.setImgUsr(SportQApplication.getInstance().getUserInfoEntiy().getLargeurl());
		} else {
			shareRankingEntity.setImgUsr(iEntity.get(0).getUserImg());
		}
	}

	private void setAllclick() {
		head_view.setOnClickListener(this);
		rel_my_host.setOnClickListener(this);
		rank_list_share_img_rl.setOnClickListener(this);
		all_share.setOnClickListener(this);
		rank_list_left.setOnClickListener(this);
		rank_list_right.setOnClickListener(this);
		ranking_bg_img.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the shared click guard that onClick sets before launching another screen.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
		// Uploads a pending local poster only when no URL came back from the flag screen and the
		// current user is the leader (first entry). onActivityResult runs before onResume, so a
		// bgUrl set there takes the else branch instead.
		if (!StringUtils.isNull(strSImgBgPath) && StringUtils.isNull(bgUrl)
				&& iEntity.size() > 0
				&& iEntity.get(0).getUserId()
						.equals(SportQApplication.getInstance().getUserID())) {
			try {
				OtherToolsUtil.putImgBg(strSImgBgPath, mContext, devId,
						new DialogUtil.onCallBackListener() {
							@Override
							public void onCallBack(DialogInterface dialog,
									int which) {
								// Remembered so the next launch of MySportQFlagActivity receives
								// changeFlag = true.
								changeFlag = true;
								DialogUtil.getInstance().closeDialog();
								// 更新我的榜界面数据库海报
								myInfoDB.updateRankingImg(strSImgBgPath,
										run_card_msgid);
								// 更新我的界面数据库海报
								myInfoDB.updateImg(strSImgBgPath);
								ranking_bg_img.loadMainImages1(strSImgBgPath,
										SportQApplication.displayWidth,
										SportQApplication.displayHeight);
								// Both static paths are cleared so the same image is not uploaded
								// again on the next resume.
								strSImgBgPath = "";
								MySportQFlagActivity.strSImgBgPath = "";
							}
						});
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		} else {
			// A pending path is dropped when the user is not the leader, and a bgUrl from
			// onActivityResult is kept for one resume only.
			strSImgBgPath = "";
			bgUrl = "";
		}
		// 更新修改以后的个性签名
		if (null != iEntity && iEntity.size() > 0
				&& SportQApplication.getInstance().getUserID()
						.equals(iEntity.get(0).getUserId())) {
			mEntity = myInfoDB.getMyInfo(run_card_msgid);
			see_tv.setText(mEntity.getfSignature());
			OtherToolsUtil.setPaiFristTextSize(see_tv,see_tv_ti);
		}
	}

	private void getXm_g() {
		// Merges like data into iEntity by user id. For each row, the first matching result copies
		// lkNum and praise; rows without a match keep their values, and a null or empty result
		// changes nothing.
		SportQSportDataApi.getInstance(mContext).putXm_g(
				new SportQApiCallBack.GetLikeNumListener() {

					@Override
					public void reqSuccess(XM_GHandler.XM_GResult result) {
						if (null == result) {
							return;
						}
						ArrayList<InfoWristEntity> likeInfos = result.getList();
						if (null == likeInfos || 0 == likeInfos.size()) {
							return;
						}
						for (int i = 0; i < iEntity.size(); i++) {
							for (InfoWristEntity likeInfo : likeInfos) {
								// 找到匹配的用户
								if (iEntity.get(i).getUserId()
										.equals(likeInfo.getUserId())) {
									InfoWristEntity iiEntity = iEntity.get(i);
									iiEntity.setLkNum(likeInfo.getLkNum());
									iiEntity.setPraise(likeInfo.getPraise());
									iEntity.set(i, iiEntity);
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
					}

					/**
					 * 失败
					 **/
					@Override
					public void reqFail() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Every click, handled here or not, is also passed to super.onClick at the end.
		switch (v.getId()) {
		case R.id.rank_list_right: // 插旗界面
			// clickFLg blocks a second launch until onResume resets it.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				OtherToolsUtil.getNotifyBarHeight(mContext);
				Bundle extra = new Bundle();
				Intent intent = new Intent(mContext, MySportQFlagActivity.class);
				extra.putString("run_card_msgid", run_card_msgid);
				extra.putString("frist_id", frist_id);
				extra.putBoolean("changeFlag", changeFlag);
				// ranking_first_id is only added when the list has rows.
				if(iEntity!=null&&iEntity.size()>0)extra.putString("ranking_first_id", iEntity.get(0).getUserId());
				intent.putExtras(extra);
				// Request 201 is answered in onActivityResult with the chosen poster's "url".
				startActivityForResult(intent, 201);
				MoveWays.getInstance(mContext).In();
			}
			break;
		// This button and all_share open the same dialog; setShowOrHide makes only one of them
		// visible per mode.
		case R.id.rank_list_share_img_rl:
			ShareWeiboDialog sDialog = new ShareWeiboDialog(mContext,1);
			sDialog.setListener(this);
			sDialog.showbindWeiboPaiDialog(mContext,1);
			break;
		case R.id.all_share:
			ShareWeiboDialog sDialog1 = new ShareWeiboDialog(mContext,1);
			sDialog1.setListener(this);
			sDialog1.showbindWeiboPaiDialog(mContext,1);
			break;
		case R.id.rank_list_left:
			finish();
			whenFinish();
			break;
		// Only the leader can open the header dialog, and checkFlag ignores further taps for 400
		// ms.
		case R.id.ranking_head_view:
			if (iEntity.size() > 0
					&& iEntity
							.get(0)
							.getUserId()
							.equals(SportQApplication.getInstance().getUserID())
					&& checkFlag) {
				checkFlag = false;
				DialogUtil.getInstance().showDialog(mContext);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkFlag = true;
					}
				}, 400);
			}
			break;
		case R.id.rel_my_host:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
					Bundle extra = new Bundle();
					// Opens the event page of the first entry's user, whoever that is.
					extra.putString("userid", iEntity.get(0).getUserId());
					extra.putString("relationFlag", "5");
					Intent intent = new Intent(mContext, HostEventsActivity.class);
					intent.putExtras(extra);
					((Activity) mContext).startActivityForResult(intent, 404);
					MoveWays.getInstance(mContext).In();
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void getSuccess(ArrayList<InfoWristEntity> entities) {
		// A null or empty list hides the background and the list and skips all sharing setup.
		if (null != entities && entities.size() > 0) {
			listview.setVisibility(View.VISIBLE);
			// After 500 ms, personal mode shows the ranking dialog sized by the three-row
			// itemHeight.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dataFrom.equals("0")){
						DialogUtil.getInstance().showRaningDialog(
								mContext, itemHeight);
					}
				}
			}, 500);
			setUserImg(ranking_host_icon, entities.get(0).getUserImg());
			ranking_bg_img.loadMainImages1(rankingBg,
					SportQApplication.displayWidth,
					SportQApplication.displayHeight);
			// Rows are appended, not replaced; each mode calls getSuccess once per creation.
			iEntity.addAll(entities);
			if ("1".equals(dataFrom)) {
				myCount = iEntity.get(0).getUserStep();
			}
			adapter.notifyDataSetChanged();
			// 当天的个人排行榜刷新点赞数
			if ("0".equals(dataFrom) && null != strTime
					&& strTime.split(" ")[0].equals(DateUtils.getCurrentDate())) {
				getXm_g();
			}
			// Must follow addAll, since setShareInfo reads the first entry and getPentcent.
			setShareInfo();
		} else {
			ranking_bg_img.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
		}
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	private void initView() {
		rankInfoDB = new RankInfoDB(mContext);
		if (getIntent() != null) {
			// Extras supply the mode, the record key and the device id; the key then selects the
			// MyInfoDB record for poster, signature, first user id and step count.
			dataFrom = getIntent().getExtras().getString("dataFrom");
			run_card_msgid = getIntent().getExtras().getString("run_card_msgid");
			devId = getIntent().getExtras().getString("devId");
			mEntity = myInfoDB.getMyInfo(run_card_msgid);
			rankingBg = mEntity.getfBgImg();
			fSignature = mEntity.getfSignature();
			frist_id = mEntity.getfUserId();
			strTime = getIntent().getExtras().getString("datetime");
			myCount = mEntity.getStepNum();
		} 
		// shareTime is derived from the same "datetime" extra that getXm_e later sends to the
		// server.
		shareTime = DateUtils.formatDate1(strTime);
		ranking_loader_icon = (ProgressWheel) findViewById(R.id.ranking_loader_icon);
		title_text = (TextView) findViewById(R.id.title_text);
		rank_list_left = (TextView) findViewById(R.id.rank_list_left);
		rank_list_right = (TextView) findViewById(R.id.rank_list_right);
		rank_list_share_img = (ImageView) findViewById(R.id.rank_list_share_img);
		rank_list_share_img_rl = (RelativeLayout) findViewById(R.id.rank_list_share_img_rl);
		fenge_tv = (TextView) findViewById(R.id.fenge_tv);
		all_share = (TextView) findViewById(R.id.all_share);
		ranking_bg_img = (SportQImageView) findViewById(R.id.ranking_bg_img);
		listview = (ListView) findViewById(R.id.listview);
		// Hidden while the list is built; shown again at the end, and setShowOrHide may hide it
		// again.
		listview.setVisibility(View.INVISIBLE);
		rank_list_title = (RelativeLayout) findViewById(R.id.rank_list_title);
		rank_list_left.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// Shows entry 24 of SportQApplication.charArry, drawn in the custom typeface set just
		// above.
		rank_list_left.setText(String.valueOf(SportQApplication.charArry[24]));

		// Inflated without a parent and added with addHeaderView, so it scrolls with the rows.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.ranking_list_headview, null);
		see_tv = (TextView) headView.findViewById(R.id.see_tv);
		if(!StringUtils.isNull(fSignature))see_tv.setText(fSignature);
		see_tv_ti = (TextView) headView.findViewById(R.id.see_tv_ti);
		OtherToolsUtil.setPaiFristTextSize(see_tv,see_tv_ti);
		rel_my_host = (RelativeLayout) headView
				.findViewById(R.id.rel_my_host);

		ranking_host_icon = (ImageView) headView.findViewById(R.id.ranking_host_icon);
		//算出header的高度
		head_view = (RelativeLayout) headView.findViewById(R.id.ranking_head_view);
		itemHeight = (OtherToolsUtil.dip2px(mContext, 29.0F) + ((int) (SportQApplication.displayWidth*0.1)))*3;
		// The header fills what is left after three rows and the status bar; for example, 1920 -
		// 585 - 75 = 1260 px, so the header and the top three rows fill one screen.
		int headHight = SportQApplication.displayHeight - itemHeight - OtherToolsUtil.getNotifyBarHeight(mContext);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(SportQApplication.displayWidth, headHight);
		head_view.setLayoutParams(param);
		ranking_bg_text = (TextView) headView.findViewById(R.id.ranking_bg_text);
		listview.addHeaderView(headView);
		// The adapter receives iEntity itself, which is why later changes only need
		// notifyDataSetChanged.
		adapter = new RankingListAdapter(mContext, iEntity, strTime);
		adapter.setFromDate(dataFrom);
		adapter.setDevId(devId);
		listview.setAdapter(adapter);

		listview.setVisibility(View.VISIBLE);
	}
	
	private void setShowOrHide(){
		// The personal branch reads the database synchronously and renders at once; the site-wide
		// branch hides the list and waits for the network.
		if (dataFrom.equals("0")) { // 我的排行榜
			rank_list_share_img.setVisibility(View.VISIBLE);
			OtherToolsUtil.setMineSportPlan2(rank_list_share_img,0.80,0.80);
			fenge_tv.setVisibility(View.VISIBLE);
			all_share.setVisibility(View.GONE);
			title_text.setText("我的排行榜");
			InformationCollectionUtils.readyStrToCollent01("p.c.rp", "s.p.rank.index");
			rank_list_right.setVisibility(View.VISIBLE);
			// Assigned before getSuccess so getPentcent sees these rows when setShareInfo runs.
			dbEntities = rankInfoDB.getRankInfo(run_card_msgid);
			getSuccess(dbEntities);
		} else { // 全站排行榜，隐藏插旗按钮并从服务器获取数据
			rank_list_share_img.setVisibility(View.GONE);
			fenge_tv.setVisibility(View.GONE);
			all_share.setVisibility(View.VISIBLE);
			InformationCollectionUtils.readyStrToCollent01("p.c.ra", "s.p.rank.index");
			title_text.setText("全站榜");
			rank_list_right.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			getXm_e();
			
		}
	}

	/**
	 * 全站排行榜数据
	 */
	private void getXm_e() {
		// The spinner runs until either callback stops it.
		ranking_loader_icon.spin();
		ranking_loader_icon.setVisibility(View.VISIBLE);
		SportQSportDataApi.getInstance(mContext).getXm_e("1", "",
				new SportQApiCallBack.AllRankingListListener() {

					@Override
					public void reqSuccess(AllRankingListHandler.AllRankingListResult result) {
						ranking_loader_icon.stopSpinning();
						ranking_loader_icon.setVisibility(View.GONE);
						if (null == result) {
							return;
						}
						ArrayList<InfoWristEntity> iEntities = result
								.getiEntities();
						// The poster comes from the first entry, set before getSuccess loads it; a
						// null result returns early and the list stays hidden.
						if(iEntities!=null&&iEntities.size()>0){
							rankingBg = iEntities.get(0).getBgImg();
						}
						getSuccess(iEntities);
					}

					/**
					 * 失败
					 **/
					@Override
					public void reqFail() {
						ranking_loader_icon.stopSpinning();
						ranking_loader_icon.setVisibility(View.GONE);
					}
				}, strTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-empty "url" becomes bgUrl, which keeps the next onResume from uploading
		// strSImgBgPath.
		if (requestCode == 201) {
			if (data != null) {
				bgUrl = data.getStringExtra("url");
				myInfoDB.updateRankingImg(bgUrl, run_card_msgid);
				ranking_bg_img.loadMainImages1(bgUrl,
						SportQApplication.displayWidth,
						SportQApplication.displayHeight);

			}
		}
		
		/**
		 * 新浪微博授权回调
		 */
		if (requestCode == 32973) {
			// Sina Weibo sign-in results are forwarded to each SSO handler that is not null.
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			if (ShareTools.mSsoHandler != null) {
				ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	private void setUserImg(final ImageView ranking_host_icon, String userUrl) {
		// An empty URL falls back to SportQAPIConnectUtil.BASE_IMG_URL.
		if (StringUtils.isNull(userUrl)) {
			userUrl = SportQAPIConnectUtil.BASE_IMG_URL;
		}
		// Whatever the cache returns now is shown first; the callback later replaces it with a
		// rounded bitmap, or the default icon on a null response.
		ranking_host_icon.setImageBitmap(BitmapCache.getInstance()
				.getSingletonImage(userUrl, 2,
						new QueueCallback() {
							@Override
							public void onResponse(Object response) {

								if (null != response) {
									ranking_host_icon
											.setImageBitmap(ImageUtils
													.getRoundedCornerBitmap((Bitmap) response));
								} else {
									ranking_host_icon
											.setImageResource(R.drawable.register_default_icon);
								}
							}

							@Override
							public void onErrorResponse() {
							}
						}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen but is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取本地系统时间
	 */
	@SuppressLint("SimpleDateFormat")
	public void getSystemDate() {
		Date date = new Date();
		// For example, "yyyy-MM-dd" with the dashes removed gives an 8-digit yyyyMMdd string, used
		// only in site-wide share logging.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		systemDate = format.format(date);
		systemDate = systemDate.replace("-", "");
	}

	@Override
	public void onShareToWeichatFriBtnClickListener(int pos) {
		// Each share callback sends a ShareAllUtil channel code (here 1; 2, 0, 4, 3, 10 and 11 in
		// the others) and logs its own code (1, 2, 0, 4, 3, 5, 6). Personal logs use "4" and no
		// date; site-wide logs use "3" and systemDate.
		ShareAllUtil.shareRankingInfo(mContext, 1, shareRankingEntity, null, shareBack); //朋友圈
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "1", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"1", systemDate, "s.p.rank.w.all");
		}
	}

	@Override
	public void onShareToWeichatBtnClickListener(int pos) {
		ShareAllUtil.shareRankingInfo(mContext, 2, shareRankingEntity, null, shareBack); //微信好友
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "2", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"2", systemDate, "s.p.rank.w.all");
		}
	}
	
	/**
	 * After a successful share, repeats the request on channel 0 with the image file saved in
	 * rankingShare.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {
		@Override
		public void onResponse(int event, Object response) {
			ShareAllUtil.shareRankingInfo(mContext, 0, shareRankingEntity, rankingShare,
					null);
		}

		@Override
		public void onErrorResponse(int event, Object response) {
		}
	};
	
	/**
	 * Image built for the Sina share and read again by shareBack.
	 */
	File rankingShare;

	@Override
	public void onShareToSinaBtnClickListener(int pos) {
		rankingShare = ShareImgUtil.rankingShareSina(mContext,shareRankingEntity);
		ShareAllUtil.shareRankingInfo(mContext,0,shareRankingEntity,rankingShare, shareBack);
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "0", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"0", systemDate, "s.p.rank.w.all");
		}
	}

	@Override
	public void onShareToQQzoneBtnClickListener(boolean shareFlg, int pos) {
		ShareAllUtil.shareRankingInfo(mContext, 4, shareRankingEntity, null, shareBack); //QQ空间
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "4", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"4", systemDate, "s.p.rank.w.all");
		}
	}

	@Override
	public void onShareToQQFriBtnClickListener(boolean shareFlg, int pos) {
		ShareAllUtil.shareRankingInfo(mContext, 3, shareRankingEntity, null, shareBack); // QQ好友
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "3", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"3", systemDate, "s.p.rank.w.all");
		}
	}

	@Override
	public void onDeleteOrExpose(int postion, boolean deleFlag) {
	}

	@Override
	public void onMobileDefaultMsgBtnClickListener(int pos) {
		ShareAllUtil.shareRankingInfo(mContext, 10, shareRankingEntity, null, shareBack); //系统默认短信分享
		if ("0".equals(dataFrom)){//我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "5", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"5", systemDate, "s.p.rank.w.all");
		} 
		
	}

	@Override
	public void onCopyLinkBtnClickListener(int pos) {
		ShareAllUtil.shareRankingInfo(mContext, 11, shareRankingEntity, null, shareBack); // 复制链接
		if ("0".equals(dataFrom)){ // 我的排行榜
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "4",
					userId, "6", "", "s.p.rank.w.personal");
		} else {
			this.getSystemDate();
			InformationCollectionUtils.readyStrToCollent01(
					"p.c.share", "3", userId,
					"6", systemDate, "s.p.rank.w.all");
		}
		
	}
	
	/**
	 * 获取当前的百分比
	 * @return
	 */
	private String getPentcent(){
		String strPent = "";
		// Only personal mode computes a value; otherwise the result is "".
		if (dataFrom.equals("0")) { // 我的排行榜
			int itemNum = dbEntities.size(); // 数据库中数据的条数
			int meId = 0; // 我的顺位
			// Keeps the last matching index; if the user is not found, meId stays 0 and is treated
			// as first place.
			for (int i=0; i < itemNum; i++){
				if (dbEntities.get(i).getUserId().equals(SportQApplication.getInstance().getUserID())){
					meId = i;
				}
			}
			// Share of rows below the user; for example, 10 rows with the user at index 2 gives
			// (10 - 3) * 100 / 10 = 70, so "70%".
			int pent = (itemNum - (meId+1)) * 100 / itemNum; 
			strPent = pent + "%";	
		} 
		return strPent;
	}

}
