/*
 * A LinearLayout that hosts the sport-moment feed list, loads pages of MainEntity items from
 * SportQMainPageAPI into mainSptDataList, and redraws the adapter after each change.
 * Pull-to-refresh and load-more from UserDefineMainListView go to onRefresh and onLoadMore, which
 * call loadDataFromNetWork; its callback ends in loadDataSuccess or loadDataFail. Both of those
 * reset the loading flags and stop the list indicators. Publishing state is shared through
 * DRConstantUtil.pubilcEntity, a local item with id "-1" kept at the top of the list, and a stored
 * Issue row whose flag "2" marks a failed publish. Hints about new items or publish results are
 * shown only when a MainViewFragment was supplied.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.SportCarefulAndAllActivity;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.new_main.NewMainClickLikeTools;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.activitys.new_main.NewMainSptTimeTools;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.sport_guide.SportQGuide2_2;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.dao.IssueDao;
import com.syrotor.db.orm.entity.Issue;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.MainPgDateHandler;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens to the custom list's refresh and load-more events and to scroll events. The two building
 * constructors differ in classFlg ("3" or "2") and in whether a MainViewFragment is attached.
 */
@SuppressLint("HandlerLeak")
public class TabView1 extends LinearLayout implements
		UserDefineMainListView.ListViewListener, AbsListView.OnScrollListener {

	/**
	 * Page size, kept as a string. loadDataSuccess parses it to 10 to detect a short last page.
	 */
	private static final String GET_DATA_COUNT = "10";

	public SsoHandler mSsoHandler;
	private int guide_w;
	private int guide_h;
	private View view;
	public UserDefineMainListView listView;

	public NewMainSptTimeAdapter adapter;
	/**
	 * True while an append load is in flight, set by getMainPageData or onLoadMore.
	 * loadDataSuccess appends results only while it is set, and onLoadMore will not start a second
	 * load while it is true.
	 */
	public boolean loadingMoreFlg = false;
	/**
	 * Assigned only in initControl, while the list is still empty, so it holds "0".
	 */
	private String getDataStartRow;
	/**
	 * Static, so it is shared by every TabView1. While true, loadDataFromNetWork sends the
	 * newest-item id instead of a paging cursor, and loadDataSuccess replaces the list instead of
	 * appending to it.
	 */
	public static boolean refreshFlg = false;
	/** 显示正在加载数据 */
	private ProgressWheel operate_loader_icon;

	private Context mContext;
	/**
	 * Passed as the first argument of getSi_rf: "2" from the fragment constructor, "3" from the
	 * activity constructor.
	 */
	String classFlg = "0";
	String strType = "";
	/**
	 * The adapter receives this same list, so every mutation here is followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<MainEntity> mainSptDataList = new ArrayList<MainEntity>();

	private boolean pubRefreshFlg = false;
	/**
	 * Set by getRefresh so that a programmatic refresh finishes without the new-count hint.
	 * loadDataSuccess clears it.
	 */
	private boolean autoRefreshFlg = false;
	/**
	 * Taken from the last response. The value "0" makes onLoadMore stop requesting further pages.
	 */
	public String dataFlg = "-1";

	private Animation anim01;

	private Animation anim02;
	private String youKeFlag;

	/**
	 * Highest first-visible position seen so far. It only grows.
	 */
	public int iconShowGoneFlg = 0;

	public int listFristCount = 0;

	private String pageCode = "s.p.social.home";
	private MainViewFragment mainViewFragment;
	/**
	 * Runs checkPlayStatus tasks. It is shut down on detach and recreated on attach.
	 */
	private ExecutorService checkVideoTPool;
	private IssueDao issueDao;
	private SptTpcInfoDaoImp sptTpcInfoDao;
	String activityflg;
	private NewMainClickLikeTools newMainClickLikeTools;

	/**
	 * Passed to ShareAllUtil in pubSuccessRefrsh. On a response it shares again with channel value
	 * 0, the value pubSuccessRefrsh uses for the Sina flag. Errors are ignored.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack = new SportQPriLetterAPI.ChatCallback() {

		@Override
		public void onErrorResponse(int identiFlg, Object result) {

		}

		@Override
		public void onResponse(int identiFlg, Object result) {
			// 分享动作
			ShareAllUtil.shareIssueInfo(mContext, 0, mainSptDataList, null,
					null, null);
		}
	};

	/**
	 * Layout-inflation constructor. It builds no content: mContext, listView and adapter stay
	 * unset.
	 */
	public TabView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The activity argument is not stored, so mainViewFragment stays null and showGetNewDataHint
	 * shows nothing for this instance.
	 */
	public TabView1(Context context,
			SportCarefulAndAllActivity sportCarefulAndAllActivity,
			String strType, String activityflg) {
		super(context);
		mContext = context;
		youKeFlag = SportQApplication.visFlag;
		int cpuNums = Runtime.getRuntime().availableProcessors();
		// Pool size is cores plus one, e.g. 4 cores give 5 threads.
		checkVideoTPool = Executors.newFixedThreadPool(cpuNums + 1);
		issueDao = DaoSession.getInstance().getIssueDao();
		sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
		newMainClickLikeTools = NewMainClickLikeTools.getInstance(mContext,
				pageCode);
		classFlg = "3";
		this.strType = strType;
		// strType and activityflg must be set before initControl, because the adapter is built
		// from activityflg and strType is sent with every request.
		this.activityflg = activityflg;
		pubRefreshFlg = false;
		autoRefreshFlg = false;
		addView(initControl());
	}

	public TabView1(Context context, MainViewFragment mainViewFragment) {
		super(context);
		mContext = context;
		youKeFlag = SportQApplication.visFlag;
		// Stored before initControl so the new adapter receives the fragment.
		this.mainViewFragment = mainViewFragment;
		int cpuNums = Runtime.getRuntime().availableProcessors();
		checkVideoTPool = Executors.newFixedThreadPool(cpuNums + 1);
		issueDao = DaoSession.getInstance().getIssueDao();
		sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
		newMainClickLikeTools = NewMainClickLikeTools.getInstance(mContext,
				pageCode);
		classFlg = "2";
		strType = "";
		activityflg = "0";
		addView(initControl());
	}

	@SuppressLint("InflateParams")
	private View initControl() {

		// Resets an application-wide footer flag each time a tab view is built.
		SportQApplication.rightViewLoaderMoreBgFlg = false;

		view = LayoutInflater.from(mContext).inflate(R.layout.tabview1, null);

		// 显示操作加载图标
		operate_loader_icon = (ProgressWheel) view
				.findViewById(R.id.operate_loader_icon);

		// The loading spinner is started only when a network is available, because no request can
		// succeed otherwise.
		if (checkNetwork()) {
			operate_loader_icon.setVisibility(View.VISIBLE);
			operate_loader_icon.spin();
		}

		listView = (UserDefineMainListView) view.findViewById(R.id.listview);

		adapter = new NewMainSptTimeAdapter(mContext, activityflg,
				mainSptDataList, this);

		if (mainViewFragment != null) {
			adapter.setMainViewFragment(mainViewFragment);
		}

		// The list is still empty here, so this yields "0".
		getDataStartRow = String.valueOf(mainSptDataList.size());

		// The footer stays invisible until onLoadMore shows it.
		listView.mFooterView.setVisibility(View.INVISIBLE);

		listView.setTabView1(this);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// Must follow adapter creation, since it installs a listener on
		// adapter.newMainSptTimeTools.
		mianSptInfoClickLike();
		return view;
	}

	public void pubFinish() {

		// Nothing happens for an empty list. Otherwise the pending published item goes to the top:
		// it is inserted when the first item is a real one, and replaces the first item when that
		// item already carries the placeholder id "-1".
		if (mainSptDataList.size() != 0) {
			if (!("-1").equals(mainSptDataList.get(0).getsInfId())) {
				mainSptDataList.add(0, DRConstantUtil.pubilcEntity);
			} else {
				mainSptDataList.set(0, DRConstantUtil.pubilcEntity);
			}

			adapter.notifyDataSetChanged();
			//如果用户发布失败，并且显示发布失败提示
			Issue isEntity = issueDao.getIssueEntity(issueDao);//如果发布失败显示
			// A stored Issue flag of "2" marks a failed publish, as written by checkSptInfoStatus.
			// Being offline is treated the same way, and both show the failure hint.
			if((isEntity!= null && "2".equals(isEntity.getIssueFlg())) || !checkNetwork()){
				showGetNewDataHint("-1");
			}
		}
		
	}

	public void getMainPageData() {
		// Setting loadingMoreFlg makes loadDataSuccess append the first page. Passing true
		// prepends the pending published item.
		loadingMoreFlg = true;
		loadDataFromNetWork(true);
	}

	public void getRefresh() {
		autoRefreshFlg = true;
		onRefresh();
	}

	/**
	 * 从网络加载数据
	 */
	private void loadDataFromNetWork(final boolean formNetWorkFlg) {

		// sp1Flg is the paging cursor, the id of the last item. siIdFlg is the newest real id,
		// sent on refresh. For the list [placeholder -1, A, B], a refresh sends A and a load-more
		// sends B.
		String sp1Flg = "";
		String siIdFlg = "";

		if (!refreshFlg && mainSptDataList.size() != 0) {
			sp1Flg = mainSptDataList.get(mainSptDataList.size() - 1)
					.getsInfId();
		} else {

			if (mainSptDataList != null && mainSptDataList.size() > 0) {
				if(DRConstantUtil.pubilcEntity != null && "-1".equals(DRConstantUtil.pubilcEntity.getsInfId()))
				{
					// When the placeholder is the only item, no newest id exists and an empty
					// string is sent.
					siIdFlg = mainSptDataList.size() > 1 ? mainSptDataList.get(1).getsInfId() : "";
				} else {
					siIdFlg = mainSptDataList.get(0).getsInfId();
				}
			} else {
				siIdFlg = "";
			}
		}

		SportQMainPageAPI.getInstance(mContext).getSi_rf(classFlg, sp1Flg,
				strType, siIdFlg, refreshFlg,
				new SportQApiCallBack.MainPageDataListener() {
					@Override
					public void reqSuccess(MainPgDateHandler.MainPgDateResult result) {
						dataFlg = result.getDataFlg();
						ArrayList<MainEntity> list = result
								.getNewMainEntities();

						// The placeholder is prepended only for refresh and initial loads, so it
						// stays on top after the list is replaced. Load-more pages never receive
						// it.
						if (DRConstantUtil.pubilcEntity != null
								&& formNetWorkFlg) {
							list.add(0, DRConstantUtil.pubilcEntity);
						}
						// formNetWorkFlg arrives in loadDataSuccess as its refreshFlg parameter,
						// which shadows the static field.
						loadDataSuccess(list, formNetWorkFlg);

						if (SportQApplication.pushTabChooseCount == 0) {
							// The x offset is computed in integer arithmetic, e.g. 1080 / 4 * 3 =
							// 810. The last argument is -2 on success and -1 on failure.
							SportQGuide2_2.mainViewGuideNew(
									mContext,
									youKeFlag,
									SportQApplication.displayWidth / 4 * 3, -2);
						}

						if (pubRefreshFlg) {
							pubRefreshFlg = false;
						}
					}

					@Override
					public void reqFail() {
						loadDataFail();
						if (SportQApplication.pushTabChooseCount == 0) {
							SportQGuide2_2.mainViewGuideNew(
									mContext,
									youKeFlag,
									SportQApplication.displayWidth / 4 * 3, -1);
						}
					}
				}, 1);
	}

	/**
	 * The refreshFlg parameter means "refresh or initial load". The static field is read as
	 * TabView1.refreshFlg. A null or empty list leaves the items untouched but still clears
	 * loadingMoreFlg and stops every indicator. In that case the static flag stays true until
	 * onRefresh clears it.
	 */
	private void loadDataSuccess(ArrayList<MainEntity> list, boolean refreshFlg) {

		if ((list != null && list.size() != 0)) {
			if (TabView1.refreshFlg) {
				TabView1.refreshFlg = false;
				// A refresh replaces the whole list and resets the home push counter and the
				// navigation badge.
				mainSptDataList.clear();
				mainSptDataList.addAll(list);
				SportQApplication.pushHomeCount = 0;
				if (mainViewFragment != null) {
					mainViewFragment.manageNavActivity.setInfoImg();
				}
				MiPush.getInstance().clearNotify(-1552281418);
				
				// The new-count hint appears only for a user-started refresh. The count comes from
				// the first item of list, and a null count is shown as "0", the no-new-items text.
				if (refreshFlg && !autoRefreshFlg) {
					if(list.get(0).getsNwNum() == null)
					{
						showGetNewDataHint("0");
					} else {
						showGetNewDataHint(list.get(0).getsNwNum());
					}
				} else {
					autoRefreshFlg = false;
				}
			}
			if (loadingMoreFlg) {
				loadingMoreFlg = false;
				mainSptDataList.addAll(list);
			}
			adapter.notifyDataSetChanged();
		}
		loadingMoreFlg = false;

		// A page shorter than 10 means no more data, so the footer is blocked and removed. For
		// example, 7 items hide it, while exactly 10 keep it.
		if ((list != null && list.size() < Integer.valueOf(GET_DATA_COUNT)
				.intValue())
				|| !"0".equals(getDataStartRow)) {
			listView.setFootViewProhibitFlg(false);
			listView.mFooterView.setVisibility(View.GONE);
		}

		operate_loader_icon.setVisibility(View.GONE);
		operate_loader_icon.stopSpinning();

		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void loadDataFail() {
		// Failure clears both flags so the next pull or scroll can start a new request. The footer
		// becomes INVISIBLE rather than GONE.
		operate_loader_icon.setVisibility(View.GONE);
		operate_loader_icon.stopSpinning();
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		refreshFlg = false;
		loadingMoreFlg = false;
	}

	private void showGetNewDataHint(final String strRefreshHint) {
		// Codes: "0" means no new items, "-1" means publish failed, "-2" means publish succeeded,
		// and any other value is shown as a count of new items. The roll-up animation keeps its
		// end state, and its end starts the roll-down.
		anim01 = AnimationUtils.loadAnimation(mContext, R.anim.refresh_roll_up);
		anim02 = AnimationUtils.loadAnimation(mContext,
				R.anim.refresh_roll_down);
		anim01.setFillEnabled(true);
		anim01.setFillAfter(true);

		if (mainViewFragment != null) {
			mainViewFragment.refresh_success_layout.startAnimation(anim01);
			LogUtils.e("一共更新条数", "Execute");
			anim01.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {

					if ("0".equals(strRefreshHint)) {
						if (mainViewFragment != null) {
							mainViewFragment.refresh_success_hint
									.setText("暂时没有新的运动时刻了，发现里还有更多精彩的!");
						}
					} else if ("-1".equals(strRefreshHint)) {
						if (mainViewFragment != null) {
							mainViewFragment.refresh_success_hint
									.setText("发布运动时刻失败");
							// A failed publish also records a collection event.
							InformationCollectionUtils.readyStrToCollent01(
									"p.c.spt.f", "s.p.social.spt");
						}
					} else if("-2".equals(strRefreshHint)){
						if (mainViewFragment != null) {
							mainViewFragment.refresh_success_hint
									.setText("运动时刻发布成功");
						}
						// Success clears the placeholder so later loads stop prepending it, and
						// clears the saved failed draft.
						DRConstantUtil.pubilcEntity = null;
						SharePreferenceUtil.putSptFail(mContext, "");
					} else {
						if (mainViewFragment != null) {
							mainViewFragment.refresh_success_hint
									.setText(strRefreshHint + "个新运动时刻");
						}
					}

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					if (mainViewFragment != null) {
						mainViewFragment.refresh_success_layout
								.startAnimation(anim02);
					}

				}
			});
		}
	}

	private boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

		// True only when an active network exists and reports itself available.
		return null != netInfo && netInfo.isAvailable();
	}

	/**
	 * 运动时刻item中的点赞动作
	 */
	private void mianSptInfoClickLike() {
		if (adapter != null) {
			adapter.newMainSptTimeTools
					.setLikeBtnClickListener(new NewMainSptTimeTools.LikeBtnClickListener() {

						@Override
						public void sendLikeFlag(String likeFlag,
												 MainEntity sportEntity, int listViewPostion) {

							// Converts the adapter position to a child index among the visible
							// rows. For example, position 5 with first visible position 3 gives
							// child 3.
							newMainClickLikeTools.updateView(
									listView.getChildAt(listViewPostion
											- listView.getFirstVisiblePosition() + 1), mainSptDataList,
									likeFlag, listViewPostion, sportEntity);

							newMainClickLikeTools.setAdapter(adapter);

						}
					});
		}
	}

	public void commentReturnOperate(int delflag, int position,
			MainEntity mainEntity) {
		// delflag 0 removes the item and 1 replaces it. Any other value only redraws the list.
		if (delflag == 0) {
			if (mainSptDataList != null && mainSptDataList.size() >= position) {
				mainSptDataList.remove(position);
			}
		} else if (delflag == 1) {
			if (mainSptDataList != null && mainSptDataList.size() >= position) {
				mainSptDataList.set(position, mainEntity);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// With no append in flight, the static flag is cleared so that this refresh can proceed.
		// If an append is running, the flag stays true and the pull is simply stopped.
		if (!loadingMoreFlg) {
			refreshFlg = false;
		}
		if (checkNetwork()) {
			if (!refreshFlg) {
				refreshFlg = true;
				loadingMoreFlg = false;
				if (adapter != null) {
					// Before refreshing, playback stops and cached media files are deleted,
					// because the rows are about to be replaced.
					adapter.stopMediaPlayer01();
					adapter.newMainSptTimeTools.deleteAllCacheFile();
				}
				loadDataFromNetWork(true);
			} else {
				listView.stopRefresh();
			}
		} else {
			// Offline, the pull header is closed after 500 ms instead of at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.stopRefresh();
				}
			}, 500);
		}

	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			listView.mFooterView.setVisibility(View.VISIBLE);
			listView.mFooterView.show();
			// The request starts after a one-second delay. At that point it loads only if no
			// append is running and the last response did not set dataFlg to "0". Otherwise, if
			// idle, it turns pull-to-load off.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!loadingMoreFlg && !"0".equals(dataFlg)) {
						loadingMoreFlg = true;
						refreshFlg = false;
						if (adapter.getmMediaPlayer() != null &&adapter.getmMediaPlayer()
								.isPlaying()) {
							adapter.stopMediaPlayer01();
							adapter.getmMediaPlayer().pause();
						}
						loadDataFromNetWork(false);
					} else {
						if (!loadingMoreFlg) {
							listView.stopLoadMore();
							listView.setPullLoadEnable(false);
						}
					}
				}
			}, 1000);
		} else {
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
		}
	}

	/**
	 * 发布成功的操作回传方法
	 */
	public void pubSuccessRefrsh(String sptInfoId,ArrayList<String> sptImgUrl) {
		// A failed stored Issue, or no network, skips the analytics record and the success hint.
		// Topic linking, sharing and the table cleanup below run in both cases.
		Issue isEntity = issueDao.getIssueEntity(issueDao);//如果发布失败显示
		if((isEntity != null && "2".equals(isEntity.getIssueFlg())) || !checkNetwork()){
			
		} else {
			
			String strVFlg = DRConstantUtil.pubilcEntity.getVdFlg();
			
			String planLabel = DRConstantUtil.pubilcEntity.getStrPlanLabel();
			
			ArrayList<ImageEntity> imgList = DRConstantUtil.pubilcEntity.getLstImg();
			
			String strImgCount = "0";
			String strVideoCount = "0";
			// A video flag of "1" counts one video and leaves the image count at 0. Otherwise the
			// image count is the number of images.
			if("1".equals(strVFlg))
			{
				strVideoCount = "1";
			} else {
				if(imgList != null)
				{
					strImgCount = String.valueOf(imgList.size());
				}
			}
			
			String strSportRecord = "0";
			// A calorie value of 0 sets the sport-record field to "1".
			if(DRConstantUtil.pubilcEntity.getsCal() == 0)
			{
				strSportRecord = "1";
			}
			
			String strSptType = DRConstantUtil.pubilcEntity.getSptTp();
			String lbl = "";
			if(DRConstantUtil.pubilcEntity != null)
			{
				String feeling = DRConstantUtil.pubilcEntity.getsFeel();

	    		lbl = InformationCollectionUtils.getStr(feeling);			
			}
			String plan1 = "";
			String plan2 = "";
			// The plan label is comma-separated: plan1 is field 0 and plan2 is field 2. For
			// example, "a,b,2" gives "a" and "2", and the 2 is then mapped to "1".
			if(planLabel != null && planLabel.length()>0) {
				String []plan =planLabel.split(",");
				plan1 = plan[0];
				plan2 = plan[2];
			}	
			if(plan2.equals("2")) {
				plan2 = "1";
			}
			// The sport type name is mapped to its dictionary code. If no entry matches, the name
			// itself is reported.
			SnsDictEntity  snsEntity = new SnsDictDB(mContext).getsnsDictEntiyBySName(strSptType);
			String strSType = null;
			if(snsEntity != null)
			{
				strSType = snsEntity.getsCode();
			}
			
			InformationCollectionUtils.readyStrToCollent01("p.c.spt.s",new String[]{
					strImgCount,
					strSportRecord,
					strVideoCount,
					StringUtils.isNull(strSType)?strSptType:strSType,
					lbl,plan1,plan2,sptInfoId,"s.p.social.spt"
			});
			
			showGetNewDataHint("-2");
			
			//判断是否需要更新运动日历tab的数据
			PullToRefreshCheck.putUpdateCalendarTime(mContext, "");
			// The calendar timestamp is reset first, so the check that follows decides whether
			// local calendar data is reloaded.
			if (PullToRefreshCheck.updateCalendarCheck(mContext)) {
				String strUserId = SportQApplication.getInstance().getUserID();
				
				SportQIndividualHPageAPI.updateLocalCalendarData(mContext,
						strUserId, strUserId);
				LogUtils.e("更新本地运动日历数据");
			}
		}
		
		if(DRConstantUtil.pubilcEntity != null){
			final String feeling = DRConstantUtil.pubilcEntity.getsFeel();

			// Non-greedy #...# matching pulls each topic out of the feeling text. For example,
			// "ran #morning# #run#" yields "#morning#" and "#run#". Each topic is looked up
			// without its '#' characters, and a match is saved with this post's id. The empty
			// topic "##" is skipped.
			if(!StringUtils.isNull(feeling) && feeling.indexOf("#")!=-1 && Integer.valueOf(feeling.lastIndexOf("#"))!=0){
				String regex = "\\#(.*?)\\#";
				Pattern r = Pattern.compile(regex);
				Matcher m = r.matcher(feeling);

				while (m.find()){
					final String emo = m.group();
					if(!"##".equals(emo))
					{
						TopicEntity tEntity = sptTpcInfoDao.getSptTpcInfoByTpclbl(emo.replace("#", ""));
						if(tEntity != null)
						{
							tEntity.setsPtId(sptInfoId);
							sptTpcInfoDao.insert(tEntity);
						}
					}
				}				
			}
		}
		
		// Each enabled share flag shares with its own channel value (0, 2 or 4) and logs that same
		// value.
		if(SportQApplication.sinaShareFlg)
		{
			ShareAllUtil.shareIssueInfo(mContext, 0, mainSptDataList,null,null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", new String[]{"2",sptInfoId,"0","3","s.p.social.spt"});
		}
		if(SportQApplication.weChatShareFlg)
		{
			ShareAllUtil.shareIssueInfo(mContext, 2, mainSptDataList,null,null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", new String[]{"2",sptInfoId,"2","3","s.p.social.spt"});
		}
		if(SportQApplication.qqzoneShareFlg)
		{
			ShareAllUtil.shareIssueInfo(mContext, 4, mainSptDataList,null,null,shareBack);
			InformationCollectionUtils.readyStrToCollent01("p.c.share", new String[]{"2",sptInfoId,"4","3","s.p.social.spt"});
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Empties the NewSptTimeDao table once the publish has been handled.
		DaoSession.getInstance().getNewSptTimeDao().deleteAll();	 
	}

	/**
	 * 检测用户发布的运动时刻是否发布成功，发布成功清空填写数据 否则提示发布失败
	 */
	@SuppressLint("SimpleDateFormat")
	public void checkSptInfoStatus(String strActionFlg) {
		// Acts only when a pending item exists and the stored Issue has flag "1". The row is then
		// rewritten with flag "2", and pubFinish shows the item and the failure hint. Any
		// exception is only printed.
		try {
			MainEntity entity = DRConstantUtil.pubilcEntity;
			IssueDao db = DaoSession.getInstance().getIssueDao();
			Issue isEntity = db.getIssueEntity(db);//如果发布失败显示
			if (entity != null && isEntity != null && "1".equals(isEntity.getIssueFlg())) {
				//改变发布状态为失败状态
				IssueDao issueDao = DaoSession.getInstance().getIssueDao();
				Issue issueEntity = issueDao.getIssueEntity(issueDao);
				// Delete-all followed by insert replaces the stored Issue row.
				issueDao.deleteAll();
				issueEntity.setIssueFlg("2");
				issueDao.insert(issueEntity);
				
				pubFinish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void updateDateForImgReturn(MainEntity mainEntity, int curPosition) {
		// Replaces the item at curPosition and redraws, but only when a non-null entity is given.
		if (mainEntity != null && mainSptDataList != null
				&& mainSptDataList.size() >= curPosition) {
			mainSptDataList.set(curPosition, mainEntity);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 界面上面的点击事件导致的刷新
	 */
	public void clickRefreshAction() {
		listView.clickRefresh();
	}

	@Override
	public void onScrollIDLE() {

	}

	@Override
	public void onScrollTouchScroll() {
		// Each touch-scroll checks whether the playing video is still on screen.
		checkPlayStatus();
	}

	/**
	 * Scratch fields reused by the UI-thread scan in checkPlayStatus. They are touched only on the
	 * UI thread.
	 */
	private View itemView = null;
	private TextView userName = null;
	private boolean havePlayFlg = false;

	/**
	 * Runs on the pool thread, and the visible rows, whose user_name tag holds the item index, are
	 * scanned on the UI thread. If the playing item is no longer on screen, the player is stopped
	 * there, which requires mContext to be an Activity.
	 */
	private void checkPlayStatus() {
		// The Thread object serves only as a Runnable. A pool thread runs it, and it is never
		// started itself.
		checkVideoTPool.submit(new Thread(new Runnable() {

			@Override
			public void run() {

				if (adapter == null || adapter == null) {
					return;
				}

				final int curPlayIndex = adapter.getCurrentPlayIndex();
				// -1 means nothing is playing, so no scan is posted.
				if (curPlayIndex != -1) {
					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							int childCount = listView.getChildCount();
							havePlayFlg = false;
							for (int i = 0; i < childCount; i++) {
								itemView = listView.getChildAt(i);
								if (itemView != null) {
									userName = (TextView) itemView
											.findViewById(R.id.user_name);
									if (userName != null) {
										// Each row's user_name tag is parsed as an integer index
										// and compared with the playing index.
										if (curPlayIndex == Integer.valueOf(userName
												.getTag().toString())) {
											havePlayFlg = true;
											break;
										} else {
											havePlayFlg = false;
										}
									}
								}

							}
							if (!havePlayFlg) {
								if (adapter != null) {
									adapter.newMainSptTimeTools
											.stopMediaPlayer();
								}
							}
						}
					});

				}
			}
		}));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the pool if an earlier detach shut it down, so checkPlayStatus can submit
		// again.
		if (checkVideoTPool != null && checkVideoTPool.isShutdown()) {
			int cpuNums = Runtime.getRuntime().availableProcessors();
			checkVideoTPool = Executors.newFixedThreadPool(cpuNums + 1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (checkVideoTPool != null) {
			// Shutdown lets queued checks finish but accepts no new ones until the view is
			// attached again.
			checkVideoTPool.shutdown();
		}
	}

	public int getGuide_w() {
		return guide_w;
	}

	public void setGuide_w(int guide_w) {
		this.guide_w = guide_w;
	}

	public int getGuide_h() {
		return guide_h;
	}

	public void setGuide_h(int guide_h) {
		this.guide_h = guide_h;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is paused during fling and touch scroll through the static imgLoaderFlg.
		// When scrolling goes idle it is re-enabled, and a fresh NewMainSptTimeTools loads images
		// and avatars for the visible rows.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (adapter != null) {
				NewMainSptTimeAdapter.imgLoaderFlg = false;
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			try {
				if (adapter != null) {
					NewMainSptTimeAdapter.imgLoaderFlg = true;
					NewMainSptTimeTools newMainSptTimeTools = new NewMainSptTimeTools(
							mContext);
					newMainSptTimeTools.setAdapter(adapter);
					newMainSptTimeTools.InitTools();
					newMainSptTimeTools.loaderImageAction();
					newMainSptTimeTools.loaderHeadImageAction();
				} else {
					// With no adapter and no network, the user is told to connect.
					if (!checkNetwork()) {
						Toast.makeText(SportQApplication.getInstance(),
								"当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ex) {
				// Errors are reported under the given tag strings and then printed. Out-of-memory
				// errors are only printed.
				SportQApplication.reortError(ex, "HostEventsActivity",
						"onScrollStateChanged");
				ex.printStackTrace();
			} catch (OutOfMemoryError oe) {
				oe.printStackTrace();
			}

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (adapter != null) {
				NewMainSptTimeAdapter.imgLoaderFlg = false;
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Records the furthest first-visible row reached, alongside the current one below.
		if (iconShowGoneFlg < firstVisibleItem) {
			iconShowGoneFlg = firstVisibleItem;
		}

		listFristCount = firstVisibleItem;
	}

}
