/*
 * Shows a pull-to-refresh list of nearby users that can be filtered by sex and is loaded page by
 * page. Setup starts a location fix through the application, and when a location arrives loading()
 * sends coordinates, the sex code, the stored city and a start row to the nearby API. A null
 * adapter field is the shared signal to start over: loadNPData and onRefresh clear it, so the next
 * request asks from row 0 and the response replaces userNearbyPeopleList. Load-more keeps the
 * adapter, asks from the current list size and appends. The flags check_three, refreshFlg and
 * isLoad block overlapping filter switches, refreshes and page loads; hideProgressBar and the
 * offline path of loading() clear them. A title tap opens an overlay for choosing all, male or
 * female, and a row tap opens HostEventsActivity for that user.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQNearlyModelAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

/**
 * 附近人
 * 
 */
public class NearFriendsActivity extends BaseActivity implements
		UserDefineListView.ListViewListener {

	/*
	 * 附近的人列表 adapter
	 */
	private NearbyPListAdapter adapter;

	/**
	 * Set to this activity in onCreate. It is the Context for inflating, preferences, resources
	 * and starting activities.
	 */
	private Context mcontext;

	/**
	 * 主视图
	 */
	private RelativeLayout topic_view_nearby;
	/**
	 * pulltorefresh listview
	 */
	private UserDefineListView listView;

	/**
	 * Sliding panel inside the popup. popShow animates it in, and popDismiss animates it out
	 * before the popup is detached.
	 */
	private RelativeLayout three_ll;
	/**
	 * 遮罩
	 */
	private View cover01, cover02;
	/*
	 * progress
	 */
	private ProgressWheel loaderIcon02;
	/**
	 * 用户信息的数据
	 */
	private ArrayList<NearUserEntity> userNearbyPeopleList = new ArrayList<NearUserEntity>();

	/**
	 * 城市
	 */
	public static final String XML_FILENAME = "mylocation";
	/**
	 * Key in the XML_FILENAME preferences that loading() reads as the current city. "未知" is sent
	 * when the key is missing.
	 */
	public static final String MY_CITY = "mycity";
	/**
	 * Created during field initialisation on the activity's thread; loadNPData posts its delayed
	 * reload through it.
	 */
	private Handler handler = new Handler();
	public ManageNavActivity manNavActivity;
	private RelativeLayout return_image_layout;
	/**
	 * pop title
	 */
	private TextView return_image, return_image_pop,
			nearby_hint_sign, nearby_hint_sign_pop, nearby_right_bt;

	/**
	 * Taken from SportQApplication.displayWidth, or measured from the default display when that is
	 * 0. It is only used to derive imgIconSize.
	 */
	private int screenWidth;
	/**
	 * 搜索的性别
	 */
	private String searchSex = "2";
	/**
	 * 刷新
	 */
	private boolean refreshFlg = false;
	/**
	 * Cleared when a page returns fewer than 20 rows, and set again by loadUPOptionsData or when a
	 * refresh completes.
	 */
	private boolean hasFooter = true;
	/**
	 * True once a page shorter than 20 entries has arrived; onLoadMore then hides the footer
	 * instead of requesting. loadUPOptionsData and a completed refresh reset it.
	 */
	private boolean isFinish = false;
	/**
	 * Set while a sex-filter reload is running so a second choice is ignored. It is cleared on
	 * success, on failure, or when no network is found.
	 */
	private boolean check_three = false;
	/**
	 * Guards onLoadMore against re-entry. It is cleared by hideProgressBar or when loading() finds
	 * no network.
	 */
	private boolean isLoad = false;

	/**
	 * Avatar edge in pixels, computed in setContentView. Row strip heights are a third of it.
	 */
	private double imgIconSize = 0;
	
	/**
	 * True while no sex popup is attached. popShow and popDismiss flip it, so the popup is added
	 * once and removed once per show.
	 */
	private boolean doubleFlg = true;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mcontext = this;

		// 加载layout
		setContentView(R.layout.user_nearby_people_list);

		// Must run after the layout is inflated, because every findViewById inside it depends on
		// that view tree.
		setContentView();
	}

	public void onReceive(Context context, Intent intent) {
		new Thread(new MyThread()).start();

	}

	private class MyThread implements Runnable {
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 1;
			} catch (Exception e) {
				// 统计应用crash
				SportQApplication.reortError(e, "FindTopicView", "MyThread");
				LogUtils.d("LastCountThread", e.getMessage());
			}
		}
	}

	/*
	 * 初始化view
	 */
	public void setContentView() {
		
		// Start time handed to LogUtils.timeLog at the end, to log how long setup took.
		long star=LogUtils.currentTimeMillis();

		SportQApplication.rightViewLoaderMoreBgFlg=true;
		
		try {

			topic_view_nearby = (RelativeLayout) this
					.findViewById(R.id.topic_view_nearby);

			listView = (UserDefineListView) findViewById(R.id.nplist);
			// The adapter wraps the same list object that responses fill, so notifyDataSetChanged
			// is enough when appending.
			adapter = new NearbyPListAdapter(mcontext, userNearbyPeopleList);

			listView.setAdapter(adapter);

			// The footer starts hidden. onLoadMore shows it only while a further page is
			// requested.
			listView.mFooterView.setVisibility(View.INVISIBLE);
			listView.setPullLoadEnable(true);
			// Routes pull-down to onRefresh and reaching the bottom to onLoadMore.
			listView.setmListViewListener(this);

			nearby_right_bt = (TextView) findViewById(R.id.nearby_right_bt);
			nearby_right_bt.setVisibility(View.GONE);

			// The spinner runs until a response, a failure or the offline path stops it.
			loaderIcon02 = (ProgressWheel) findViewById(R.id.loader_icon02);
			loaderIcon02.spin();
			loaderIcon02.setVisibility(View.VISIBLE);

			// 性别选择点击区域
			nearby_title_hint_layout = (RelativeLayout) findViewById(R.id.nearby_title_hint_layout);
			nearby_title_layout = (RelativeLayout) findViewById(R.id.nearby_title_layout);
			// Must come after nearby_title_layout is found, because it measures that view.
			getLongth();

			return_image_layout = (RelativeLayout) findViewById(R.id.return_image_layout);
			return_image = (TextView) findViewById(R.id.return_image);
			return_image.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			return_image.setText(String
					.valueOf(SportQApplication.charArry[24]));

			// Handled in onClick, which finishes the activity and plays the exit transition.
			return_image_layout.setOnClickListener(this);

			nearby_hint_sign = (TextView) findViewById(R.id.nearby_hint_sign);

			screenWidth = SportQApplication.displayWidth;
			// Fallback for when the application has not stored a width yet: the width is read from
			// the window's default display.
			if (screenWidth == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) mcontext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				screenWidth = dm.widthPixels;
			}

			// A 320-pixel-wide screen gets a fixed 70. Otherwise the size scales with width: 720 ×
			// 0.20833333 = 149.9999976, which casts to 149 for the avatar and to (int)(149.9999976
			// / 3.0) = 49 for the row strips.
			if (screenWidth == 320) {
				imgIconSize = 70;
			} else {
				imgIconSize = screenWidth * 0.20833333;
			}

			// When online this only starts a location fix; the first request is sent from the
			// location callback, not from here.
			if (checkNetwork()) {
				gpsResetAndLoad();
			} else {
				ToastConstantUtil.showShortText(SportQApplication.mContext,
						getResources().getString(R.string.MSG_Q0024));
			}

			if (nearby_title_hint_layout != null) {
				nearby_title_hint_layout.setOnClickListener(this);
			}

		} catch (Exception ex) {
			// A failure while wiring views is reported to the app's crash statistics, and setup
			// stops at that point.
			SportQApplication.reortError(ex, "NearbyPActivity", "onCreate");
			ex.printStackTrace();
		}
		
		LogUtils.timeLog("Runnable", "onCreate", star);
	}

	private RelativeLayout nearby_title_hint_layout, nearby_title_layout,
			all_rl, nearly_allfriend_layout, nearly_male_layout,
			nearly_female_layout;

	private TextView allfriend_text, allfriend_text01, allfriend_text02;

	private View popView;

	private int choise_sex, titleHeight;

	/**
	 * Measures the title bar with UNSPECIFIED specs so its height is known before the first layout
	 * pass. showSexChoose gives cover01 this height, so that cover matches the title area.
	 */
	private void getLongth() {
		// 主动计算高度
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		nearby_title_layout.measure(w, h);

		titleHeight = nearby_title_layout.getMeasuredHeight();
	}

	/**
	 * Asks the application to start a location fix. loading() runs only from onReceiveLocation, so
	 * no request is sent before a location has been received.
	 */
	private void gpsResetAndLoad() {
		
		SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onReceiveLocation() {
				loading();
			}
		});
	}

	/**
	 * 按钮点击事件 viewid
	 */
	@Override
	public void onClick(View view) {
		// Each sex choice first dismisses the popup. It then reloads only if the choice differs
		// from searchSex and no switch is already running.
		switch (view.getId()) {
		case R.id.nearly_allfriend_layout:

			// 移除弹出层
			popDismiss();

			if (checkNetwork()) {
				// Skipped when "all" ("2") is already the filter or check_three shows a switch
				// still loading.
				if (searchSex != "2" && !check_three) {
					check_three = true;
					searchSex = "2";
					nearby_hint_sign.setText("全部");
					// loadNPData waits 200 ms, then drops the adapter so the result replaces the
					// list instead of appending.
					loadNPData();
					// choise_sex uses 0 for all, 1 for male and 2 for female, while searchSex
					// sends "2" for all, "0" for male and "1" for female. showSexChoose reads
					// choise_sex to pick the highlighted entry.
					choise_sex = 0;
				}
			}

			break;
		case R.id.nearly_male_layout:

			popDismiss();

			if (checkNetwork()) {

				if (searchSex != "0" && !check_three) {
					check_three = true;
					searchSex = "0";
					nearby_hint_sign.setText("男");
					loadNPData();
					choise_sex = 1;
				}

			}

			break;
		case R.id.nearly_female_layout:

			popDismiss();

			if (checkNetwork()) {
				if (searchSex != "1" && !check_three) {
					check_three = true;
					searchSex = "1";
					nearby_hint_sign.setText("女");
					loadNPData();
					choise_sex = 2;
				}

			}

			break;
		case R.id.cover01:
			popDismiss();
			break;
		case R.id.return_image_layout:
			finish();
			MoveWays.getInstance(mContext).Out();
			break;
		case R.id.nearby_title_hint_layout:
			// 显示性别选择的浮动框
			showSexChoose();
			break;
		case R.id.cover02:
			popDismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 恢复时重置点击标志
	 */
	@Override
	protected void onResume() {

		super.onResume();
		
		// Resets the shared click guard that a row tap sets, so rows can open HostEventsActivity
		// again after the user returns here.
		CheckClickUtil.getInstance().resetClickFlgValue(300);

	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {

		if (checkNetwork()) {
			// refreshFlg blocks overlapping refreshes. hideProgressBar clears it together with the
			// paging flags.
			if (!refreshFlg) {
				refreshFlg = true;
				// When PullToRefreshCheck allows it, the adapter is dropped and a new location fix
				// reloads from row 0. Otherwise no request is sent, and the refresh indicator is
				// stopped after 1500 ms.
				if (PullToRefreshCheck.nearlyPeopleDataRefCheck(mcontext)) {

					adapter = null;
					gpsResetAndLoad();

				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							refreshFlg = false;
							listView.stopRefresh();
						}
					}, 1500);
				}

			}
		} else {
			listView.stopRefresh();
		}

	}

	/*
	 * 滑到底加载更多
	 */
	@Override
	public void onLoadMore() {
		// After the last page (isFinish), nothing on this path clears isLoad. Later calls return
		// at once until a reload ends in hideProgressBar.
		if (!isLoad) {
			listView.mFooterView.setVisibility(View.VISIBLE);
			isLoad = true;
			if (!isFinish) {

				listView.mFooterView.setVisibility(View.VISIBLE);

				loading();

			} else {

				listView.mFooterView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 将运动喜好字符串按"-"分割成列表
	 * 
	 * @param sptLike
	 * @return
	 */
	public ArrayList<String> sptLikeSPlit(String sptLike) {
		// Returns an empty list for null or "". For example, "B028-B031" gives ["B028", "B031"].
		// String.split keeps inner empty pieces ("A--B" gives three entries) but drops trailing
		// ones ("A-" gives one).
		ArrayList<String> icons = new ArrayList<String>();

		if (sptLike != null && !"".equals(sptLike)) {
			String[] strs = sptLike.split("-");
			for (int i = 0; i < strs.length; i++) {

				icons.add(strs[i]);

			}
		}

		return icons;
	}
	/**
	 * 显示性别选择的弹出框
	 */
	@SuppressLint("InflateParams")
	private void showSexChoose() {

		// A new popup view is inflated on every call. It replaces popView and three_ll, which
		// popDismiss later animates and removes.
		popView = LayoutInflater.from(mcontext).inflate(
				R.layout.nearby_people_popwindow, null);

		// 空白遮罩
		cover01 = popView.findViewById(R.id.cover01);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SportQApplication.displayWidth, titleHeight);

		// cover01 spans the screen width and the measured title height.
		cover01.setLayoutParams(params);

		cover02 = popView.findViewById(R.id.cover02);

		// 上下移动的东西
		all_rl = (RelativeLayout) popView.findViewById(R.id.all_rl);
		// setAlpha takes 0–255, so 150 makes the panel background partly translucent.
		all_rl.getBackground().setAlpha(150);

		three_ll = (RelativeLayout) popView.findViewById(R.id.three_ll);

		nearby_hint_sign_pop = (TextView) popView
				.findViewById(R.id.nearby_hint_sign);

		// Shows the current filter in the popup's own title text.
		if ("0".equals(searchSex)) {
			nearby_hint_sign_pop.setText("男");
		} else if ("1".equals(searchSex)) {
			nearby_hint_sign_pop.setText("女");
		} else if ("2".equals(searchSex)) {
			nearby_hint_sign_pop.setText("全部");
		}

		return_image_pop = (TextView) popView.findViewById(R.id.return_image);
		return_image_pop.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		return_image_pop
				.setText(String.valueOf(SportQApplication.charArry[24]));

		nearly_allfriend_layout = (RelativeLayout) popView
				.findViewById(R.id.nearly_allfriend_layout);

		nearly_male_layout = (RelativeLayout) popView
				.findViewById(R.id.nearly_male_layout);

		nearly_female_layout = (RelativeLayout) popView
				.findViewById(R.id.nearly_female_layout);

		allfriend_text = (TextView) popView.findViewById(R.id.allfriend_text);
		allfriend_text.setTypeface(SportQApplication.getInstance().getFontFace());
		allfriend_text.setText(String.valueOf(SportQApplication.charArry[89])
				+ " 全部");

		allfriend_text01 = (TextView) popView
				.findViewById(R.id.allfriend_text01);
		allfriend_text01.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		allfriend_text01.setText(String.valueOf(SportQApplication.charArry[80])
				+ "只看男");

		allfriend_text02 = (TextView) popView
				.findViewById(R.id.allfriend_text02);
		allfriend_text02.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		allfriend_text02.setText(String.valueOf(SportQApplication.charArry[81])
				+ "只看女");

		// The selected entry gets text_color_s and the other two get text_color_g.
		if (choise_sex == 0) {
			allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
			allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
			allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
		} else if (choise_sex == 1) {
			allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
			allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
			allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
		} else if (choise_sex == 2) {
			allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
			allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
			allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
		}

		// 注册事件
		cover01.setOnClickListener(this);
		cover02.setOnClickListener(this);
		nearly_allfriend_layout.setOnClickListener(this);
		nearly_male_layout.setOnClickListener(this);
		nearly_female_layout.setOnClickListener(this);
		
		popShow();
	}
	
	private void popShow(){
		// Adds the popup only when none is attached, so a repeated title tap while it is shown
		// does not add a second copy.
		if(doubleFlg){
			doubleFlg=false;
			// 添加视图
			topic_view_nearby.addView(popView);
			
			AnimUtil.popShow(mContext, three_ll);
		}else{
			return;
		}
	}
	
	/**
	 * 移除弹出层
	 */
	private void popDismiss(){
		// doubleFlg is set back at once, but the popup view is removed only when the slide-out
		// animation ends.
		if(!doubleFlg){
			doubleFlg=true;
			
			AnimUtil.guideAnumate(AnimUtil.popDismiss(mcontext,three_ll), new AnimUtil.OnAnimationEndListener() {
				
				@Override
				public void animationStart() {
				}
				
				@Override
				public void animationEnd() {
					
					topic_view_nearby.removeView(popView);
				}
			});
		}else{
			return;
		}
	}

	private void loadNPData() {

		// The 200 ms delay runs after popDismiss has started its animation. Nulling the adapter
		// inside the runnable makes the next success replace the list.
		handler.postDelayed(new Runnable() {
			public void run() {
				adapter = null;
				loadUPOptionsData();
			}
		}, 200);

	}

	/**
	 * 显示附近的人的数据
	 */
	public void loadUPOptionsData() {

		// Shows the spinner and hides the list while reloading. isFinish is reset so paging can
		// resume for the new filter.
		loaderIcon02.spin();
		loaderIcon02.setVisibility(View.VISIBLE);
		if (!hasFooter) {
			listView.mFooterView.setVisibility(View.INVISIBLE);
			hasFooter = true;
		} else {
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}
		isFinish = false;

		// The list stays hidden until hideProgressBar finds at least one user.
		listView.setVisibility(View.GONE);

		if (checkNetwork()) {
			loading();
		} else {

			ToastConstantUtil.makeToast(mcontext, getResources().getString(R.string.MSG_Q0024));
			hideProgressBar();
			// Clearing check_three lets the user pick another filter after the offline failure.
			check_three = false;

		}
	}

	/**
	 * 请求网络数据
	 */
	private synchronized void loading() {

		if (checkNetwork()) {
			
			SharedPreferences sp = mcontext.getSharedPreferences(
					XML_FILENAME, Context.MODE_PRIVATE);

			String currentCity = sp.getString(MY_CITY, "未知");

			String strBRow;
			
			// A null adapter means start over, so the request asks from row 0. Otherwise the start
			// row is the number of users already held, for example "20" after one full page.
			if(adapter == null){
				strBRow = "0";
			}else{
				strBRow = String.valueOf(userNearbyPeopleList
						.size());
			}
			
			// Sends longitude and latitude from SharePreferenceUtil, the sex code, the city and
			// the start row. A success with a null result skips loadDataSuccess.
			SportQNearlyModelAPI.getInstance(mContext).getNp_b(SharePreferenceUtil.getlongitude(mcontext), SharePreferenceUtil.getLatitude(mcontext), searchSex, currentCity, strBRow, new SportQApiCallBack.GetNearbyFriendListener() {
				
				@Override
				public void reqSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
					
					if(nearPDateResult != null){
						loadDataSuccess(nearPDateResult);
					}
				}
				
				@Override
				public void reqFail() {
					
					loadDataFail();
				}
			}, "0");
			
		} else {

			// Offline: stop the spinner and clear every in-flight flag and list indicator so the
			// user can retry.
			loaderIcon02.stopSpinning();
			loaderIcon02.setVisibility(View.GONE);
			check_three = false;
			isLoad = false;
			refreshFlg = false;

			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	private void loadDataSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult){
		try {

			listView.mFooterView.setVisibility(View.INVISIBLE);
			
			if (nearPDateResult != null) {
				ArrayList<NearUserEntity> NPEntity = nearPDateResult
						.getNearPDateEntites();
				// After a reset (adapter null), an empty response clears the list and installs a
				// fresh adapter so stale rows disappear.
				if (adapter == null && (NPEntity == null || NPEntity.size() == 0)) {
					userNearbyPeopleList.clear();
					adapter = new NearbyPListAdapter(mcontext, userNearbyPeopleList);
					listView.setAdapter(adapter);
				}

				if (NPEntity != null) {
					if (NPEntity.size() > 0) {

						// A page shorter than 20 is taken as the last one. For example, 13 rows
						// sets isFinish, so onLoadMore stops requesting, and clears hasFooter.
						if (NPEntity.size() < 20) {
							isFinish = true;
							hasFooter = false;
						}

						// Null adapter: replace the contents and attach a new adapter. Otherwise
						// append to the shared list and notify.
						if (adapter == null) {

							userNearbyPeopleList.clear();
							userNearbyPeopleList.addAll(NPEntity);

							adapter = new NearbyPListAdapter(mcontext,
									userNearbyPeopleList);

							listView.setAdapter(adapter);
						} else {
							userNearbyPeopleList.addAll(NPEntity);

							adapter.notifyDataSetChanged();
						}

					}
				}
			}

			// Runs for every handled response, including empty ones, to stop the spinner and
			// release the loading flags.
			hideProgressBar();

			check_three = false;

		} catch (Exception ex) {
			SportQApplication.reortError(ex, "NearbyPActivity",
					"loadDataSuccess");
			ex.printStackTrace();

		}
	}
	
	/**
	 * Stops the spinner, re-enables filter switching and shows the MSG_Q0368 toast.
	 */
	private void loadDataFail(){
		
		hideProgressBar();

		check_three = false;

		Toast.makeText(mcontext, R.string.MSG_Q0368, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called after each finished request. When it ends a refresh, it also resets hasFooter and
	 * isFinish so paging starts over.
	 */
	private void hideProgressBar() {
		loaderIcon02.stopSpinning();
		loaderIcon02.setVisibility(View.GONE);

		// Keeps the list hidden while no users are loaded.
		if (userNearbyPeopleList.size() != 0) {
			listView.setVisibility(View.VISIBLE);
		}

		if (isLoad) {
			isLoad = false;
		}

		if (refreshFlg) {
			hasFooter = true;
			isFinish = false;
			isLoad = false;
			refreshFlg = false;
		}

		loaderIcon02.stopSpinning();
		loaderIcon02.setVisibility(View.GONE);

		listView.stopRefresh();
		listView.stopLoadMore();

	}

	/**
	 * viewholder
	 */
	static class ViewHolder {

		/**
		 * Avatar wrapper built from the row view. setNPLayout receives the entity's getAtFlg
		 * value, the size and the image URL.
		 */
		ImgViewIcon np_img;
		TextView np_item_name, np_item_time_Dist, np_item_age,
				user_gender_icon;
		LinearLayout lLayout, age_lLayout;

		RelativeLayout rl;

	}

	/**
	 * 我附近的人 adapter
	 */
	class NearbyPListAdapter extends BaseAdapter {

		/**
		 * The context passed in, used for inflating rows, dp conversion, smiley parsing and icon
		 * loading.
		 */
		private Context mContext;
		
		/**
		 * Same list object as userNearbyPeopleList, so the activity's additions appear after
		 * notifyDataSetChanged.
		 */
		private ArrayList<NearUserEntity> nearMansEntities;
		/**
		 * Sport icon edge in pixels: 22 dp converted by OtherToolsUtil.dip2px.
		 */
		private int imgViewSize = 0;
		/**
		 * Layout params shared by every sport icon in a row, rebuilt on each bind that has icons.
		 */
		private android.widget.LinearLayout.LayoutParams params;

		public NearbyPListAdapter(Context context,
				ArrayList<NearUserEntity> manList) {
			this.mContext = context;
			this.nearMansEntities = manList;

			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

			imgViewSize = OtherToolsUtil.dip2px(mContext, 22);
		}

		@Override
		public int getCount() {

			return this.nearMansEntities.size();
		}

		@Override
		public Object getItem(int position) {

			return this.nearMansEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			long star=LogUtils.currentTimeMillis();

			// Rows are inflated only when no recycled view is supplied. Otherwise the holder
			// stored in the tag is reused.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();

				LayoutInflater factory = LayoutInflater.from(mContext);
				
				convertView = factory.inflate(R.layout.user_nearby_people_item, null);

				holder.np_item_name = (TextView) convertView
						.findViewById(R.id.np_item_name);
				holder.np_item_time_Dist = (TextView) convertView
						.findViewById(R.id.np_item_time_dist);
				holder.np_item_age = (TextView) convertView
						.findViewById(R.id.np_item_age);
				holder.lLayout = (LinearLayout) convertView
						.findViewById(R.id.np_spt_emotions_layout);
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.np_item_layout);
				holder.age_lLayout = (LinearLayout) convertView
						.findViewById(R.id.np_item_sex_layout);
				holder.user_gender_icon = (TextView) convertView
						.findViewById(R.id.user_gender_icon);
				holder.np_img = new ImgViewIcon(convertView);

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			try {
				
				// Both the sex/age strip and the icon strip are a third of the avatar size. For
				// example, 70 / 3.0 gives 23 px on a 320-wide screen.
				int viewSize=(int)(imgIconSize/3.0);

				RelativeLayout.LayoutParams parfam = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, viewSize);
				holder.age_lLayout.setLayoutParams(parfam);

				FrameLayout.LayoutParams parfam02 = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, viewSize);
				holder.lLayout.setLayoutParams(parfam02);

				String imgUrl = this.nearMansEntities.get(position).getsUImg();

				String strSex = this.nearMansEntities.get(position).getsSex();

				holder.user_gender_icon.setTypeface(SportQApplication
						.getInstance().getFontFace());
				
				// Sex "0" gets the same character as the popup's male entry, with text_color_s.
				// Any other value, including null, gets the female character and colors.
				if ("0".equals(strSex)) {
					holder.user_gender_icon.setText(String
							.valueOf(SportQApplication.charArry[80]));
					holder.user_gender_icon.setTextColor(getResources()
							.getColor(R.color.text_color_s));
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(
							R.color.text_color_s));

				} else {
					holder.user_gender_icon.setText(String
							.valueOf(SportQApplication.charArry[81]));
					holder.user_gender_icon.setTextColor(getResources()
							.getColor(R.color.sex_textcolor));
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(
							R.color.nearby_female_age));
				}

				// 设置头像
				holder.np_img.setNPLayout(
						this.nearMansEntities.get(position).getAtFlg(),
						(int) imgIconSize, imgUrl, mcontext, "0");

				// The entity's sport preference string is split on "-" into icon codes, one
				// ImageView per code.
				ArrayList<String> sptIconList = sptLikeSPlit(this.nearMansEntities
						.get(position).getsLkSp());

				int sptListSize = sptIconList.size();

				if (sptListSize > 0) {
						
					//移除子控件
					holder.lLayout.removeAllViewsInLayout();
					
					// Margins of 6 dp on the top, bottom and right space the icons along the row.
					params = new LinearLayout.LayoutParams(imgViewSize,
							imgViewSize);

					params.bottomMargin = OtherToolsUtil.dip2px(mContext, 6);
					params.topMargin = OtherToolsUtil.dip2px(mContext, 6);
					params.rightMargin = OtherToolsUtil.dip2px(mContext, 6);

					for (int i = 0; i < sptListSize; i++) {
						ImageView img = new ImageView(mContext);

						img.setLayoutParams(params);

						String baseStr = sptIconList.get(i);

						// B029 与 B028 使用同一图标
						if ("B028".equals(baseStr) || "B029".equals(baseStr)) {
							baseStr = "B028";
						}
						
						Bitmap temBitmap = ImageUtils.getImgWithPhone(mContext,SportQApplication.displayWidth, baseStr);

						img.setImageBitmap(temBitmap);

						// 添加图片
						holder.lLayout.addView(img);

						holder.lLayout.setVisibility(View.VISIBLE);

					}
				} else {

					// 移除子控件
					holder.lLayout.removeAllViewsInLayout();
					
					// INVISIBLE rather than GONE keeps the row height the same whether or not it
					// has icons.
					holder.lLayout.setVisibility(View.INVISIBLE);
				}

				String npAge = this.nearMansEntities.get(position).getsAge();
				// A missing age hides the age view with INVISIBLE, behind a placeholder text, so
				// the row layout does not shift.
				if (npAge != null && npAge.length() != 0) {

					if (npAge.length() == 1) {
						
						holder.np_item_age.setText(getAge(npAge));
						
					} else {
						
						holder.np_item_age.setText(getAge(npAge));
					}

					holder.np_item_age.setVisibility(View.VISIBLE);
				} else {
					holder.np_item_age.setText("23");
					holder.np_item_age.setVisibility(View.INVISIBLE);
				}

				String npName = this.nearMansEntities.get(position).getsName();
				// A null name sets empty text so a recycled row does not keep the previous user's
				// name.
				if (npName != null) {
					holder.np_item_name.setText(SmileyParser.getInstance(
							mContext).addSmileySpans(npName));
				} else {
					holder.np_item_name.setText("");
				}

				String strTime = this.nearMansEntities.get(position).getsDate();
				
				String strDist = MathUtils.getNpDist2(String.valueOf(this.nearMansEntities.get(position).getsDist()));
				
				// With both values the line reads "distance | converted time". Without a distance
				// the line is cleared, even when a time exists.
				if (strDist != null && !"".equals(strDist)) {
					if (strTime != null && !"".equals(strTime)) {
						
						holder.np_item_time_Dist.setText(strDist + " | "
								+ DateUtils.convertTime(strTime));
					} else {
						
						holder.np_item_time_Dist.setText(strDist);
					}

				} else {
					
					holder.np_item_time_Dist.setText("");
				}

			} catch (Exception ex) {
				// A bad entry is reported and the row is returned partly filled, rather than
				// breaking the whole list.
				SportQApplication
						.reortError(ex, "NearbyPActivity", "getView");
				ex.printStackTrace();
			}
			// A new listener per bind captures this position. CheckClickUtil's flag lets only the
			// first tap launch HostEventsActivity until onResume resets it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putString("userid", nearMansEntities.get(
							position).getsUId());
					bundle.putString("useAminFlg", "mainSptInfojumpFlg");

					bundle.putString("relationFlag", "5");
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mcontext,
								HostEventsActivity.class);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);

						MoveWays.getInstance(mContext).In();
					}
				}
			});

			LogUtils.timeLog("NearbyPListAdapter", "getView", star);
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the popup if it is on screen. Otherwise it leaves the activity with the exit
		// transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popView != null && popView.isShown()) {
				// 移除弹出层
				popDismiss();
			} else {
				finish();
				MoveWays.getInstance(mContext).Out();
			}
		}
		return false;

	}
}
