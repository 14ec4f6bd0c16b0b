/*
 * A LinearLayout that shows a paged list of nearby users fetched from the server, filtered by the
 * code held in searchSex and sent as strRng. Loads start from loadUPOptionsData, onLoadMore or
 * onRefresh and go through loading(), which posts the location, city, filter and a start row equal
 * to the current list size, asking for 20 rows. loadDataSuccess either replaces the list (when
 * adapter was nulled by a refresh) or appends to it, then hideProgressBar clears the busy flags
 * and the pull indicators. userNearbyPeopleList is the same object the adapter reads, so changing
 * it and then calling notifyDataSetChanged or setAdapter is what updates the rows.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.NearByView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 附近的我页面的ListView
 */
@SuppressLint("HandlerLeak")
public class NearByViewList extends LinearLayout implements UserDefineListView.ListViewListener {
	private Context mContext;
	/**
	 * False after a short page, so the next loadUPOptionsData knows the footer was turned off; it
	 * is set back to true there.
	 */
	private boolean hasFooter = true;
	/**
	 * True once a page returned fewer than 20 rows; onLoadMore then stops requesting. Refresh and
	 * loadUPOptionsData reset it.
	 */
	private boolean isFinish = false;
	/**
	 * Guards onRefresh against overlapping pulls; cleared by hideProgressBar, by the no-network
	 * branch of loading(), or by the delayed runnable in onRefresh.
	 */
	private boolean refreshFlg = false;
	/**
	 * Guards onLoadMore against overlapping page loads; cleared the same ways as refreshFlg.
	 */
	private boolean isLoad = false;
	private UserDefineListView listView;
	private NearbyPListAdapter adapter;
	private ImageView loaderIcon01;
	private ImageView loaderIcon02;
	
	/**
	 * Avatar size in pixels computed in initControl; getView also uses a third of it as the height
	 * of the age row and the expression row.
	 */
	private double imgIconSize = 0;
	private View view;
	private int screenWidth;
	
	/**
	 * Name of the SharedPreferences file, and below it the key, that loading() reads the city
	 * from.
	 */
	public final static String XML_FILENAME = "mylocation";
	public final static String MY_CITY= "mycity";
	/**
	 * Filter code sent as strRng; loading1, loading2 and loading3 set it to "2", "0" and "1"
	 * before each request.
	 */
	private String searchSex = "2";
	
	// 附近的人数据集
	public ArrayList<NearUserEntity> userNearbyPeopleList = new ArrayList<NearUserEntity>();
	/**
	 * Label that the move_* methods rewrite; only the four-argument constructor sets it, so with
	 * the attrs constructor those methods would act on null.
	 */
	private TextView near_sign;
	public ManageNavActivity manNavActivity;
	
	/**
	 * Only stores the context; it neither inflates the layout nor creates the list, so the other
	 * methods need the four-argument constructor.
	 */
	public NearByViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Stores the filter and label first, because setContentView reads searchSex to decide whether
	 * to load at once.
	 */
	public NearByViewList(Context context, NearByView view, String flg, TextView near_sign) {
		super(context);
		mContext = context;
		searchSex = flg;
		this.near_sign = near_sign;
		addView(setContentView());
	}
	
	/**
	 * The layout must be inflated into view before initControl runs, since initControl looks up
	 * every child through view; the first page is requested only when the filter passed in is "2".
	 */
	public View setContentView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.nearlist, null);
		initControl();
		
		if(searchSex.equals("2")){
			/**
			 * 请求数据
			 */
			loading1();
		}
		
		return view;
	}
	
	public View initControl() {
		listView = (UserDefineListView) view.findViewById(R.id.npwlist);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		listView.mFooterView.setVisibility(View.INVISIBLE);
		adapter = new NearbyPListAdapter(mContext, userNearbyPeopleList);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		

		// 获取屏幕分辨率
		screenWidth = SportQApplication.displayWidth;
		// A width of 0 in the application means it was not recorded yet, so it is read from the
		// display; this cast requires the context to be an Activity.
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		// A 320-pixel screen gets a fixed 70 px avatar; otherwise it is about 5/24 of the width,
		// e.g. 720 gives 149.99..., which getView truncates to 149, with rows (int)(149.99.../3) =
		// 49 px high.
		if (screenWidth == 320) {// 小分辨率图
			imgIconSize = 70;
		} else {
			imgIconSize = screenWidth * 0.20833333;
		}
		
		// 数据载入时进度条
		loaderIcon01 = (ImageView) view.findViewById(R.id.loader_hot_data_icon01);
		loaderIcon02 = (ImageView) view.findViewById(R.id.loader_hot_data_icon02);
		// 停止数据载入时进度条动画
		stopLoadingProgressbar(loaderIcon01, loaderIcon02);
		// 开始数据载入时进度条动画
		startLoadingProgressbar(loaderIcon01, loaderIcon02);
 
		return view;
	}

	/**
	 * The three loaders neither clear the list nor null the adapter, so the start row sent is the
	 * current list size and new rows are appended after the old ones.
	 */
	public void loading1(){
		searchSex = "2";
		loadUPOptionsData();
	}
	
	public void loading2(){
		searchSex = "0";
		loadUPOptionsData();
	}
	
	public void loading3(){
		searchSex = "1";
		loadUPOptionsData();
	}
	
	/**
	 * Only change the label text; they send no request.
	 */
	public void move_right(){
		near_sign.setText("全部");
	}

	public void move_middle(){
		near_sign.setText("男");
	}
	
	public void move_left(){
		near_sign.setText("女");
	}
	
	/**
	@Description 请求数据
	*/
	private synchronized void loading() {
		
		// synchronized only keeps two calls to loading() on this instance from overlapping; the
		// post is asynchronous and its callbacks run later.
		if (checkNetwork()) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("strUser", SportQApplication.getInstance().getUserID());
			params.put("strLon", SportQSharePreference.getlongitude(mContext));
			params.put("strLat", SportQSharePreference.getLatitude(mContext));
			params.put("strRng", searchSex);
			SharedPreferences sp = mContext.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
			String city = sp.getString(MY_CITY, "未知");
			// A known city with more than one character loses its last character before being
			// sent; null, empty, "未知" and one-character values are sent unchanged.
			if(city != null && !"".equals(city) && !"未知".equals(city) && (1 != city.length())){
				city = city.substring(0, city.length()-1);
			}
			params.put("strCity", city);
			// A null adapter marks a refresh, so paging restarts at row 0; otherwise the next page
			// starts after the rows already held, e.g. 40 rows held sends strBRow "40".
			if (adapter == null) {
				params.put("strBRow", "0");
			} else {
				params.put("strBRow",String.valueOf(userNearbyPeopleList.size()));
			}
			// Page size; loadDataSuccess compares the returned count with the same 20 to detect
			// the last page.
			params.put("strAdd", "20");
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETNEARBYPEOPLElIST),
					params, new GetNearbyPeopleListHandler() {

						@Override
						public void setResult(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
							// 请求成功时
							loadDataSuccess(nearPDateResult);

						}

						@Override
						public void onFailure(Throwable arg0) {
							loadDataFail();
						}
					});
		} else {
			// Without a network, clears both busy flags and stops the spinner and both pull
			// indicators so the user can try again.
			isLoad = false;
			refreshFlg = false;
			stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	/**
	 * Splits the dash-joined icon list, e.g. "a-b-c" gives [a, b, c]; null or empty gives an empty
	 * list, and String.split drops trailing empties, so "a-b-" gives [a, b].
	 */
	public ArrayList<String> sptLikeSPlit(String sptLike) {
		ArrayList<String> icons = new ArrayList<String>();
		if (sptLike == null) {
			return icons;
		}
		if ("".equals(sptLike)) {
			return icons;
		}
		String[] strs = sptLike.split("-");
		for (int i = 0; i < strs.length; i++) {
			icons.add(strs[i]);
		}
		return icons;
	}
	
	/**
	 * Turns minutes into a relative label: 0 gives "1分钟前", 45 gives "45分钟前", 125 gives "2小时前"
	 * (125/60), 3000 gives "2天前" (3000/1440); 43200 or more, and negatives, give "30天前".
	 * Non-numeric input throws, which getView's catch absorbs.
	 */
	private String convertTime(String strTime){
		String convertTime = "";
		
		int time = Integer.valueOf(strTime);
		
		if(time == 0){
			convertTime = "1分钟前";
		}else if(time > 0 && time < 60){
			convertTime = String.valueOf(time)+"分钟前";
		}else if(time >= 60 &&  time < 24 * 60){
			convertTime = String.valueOf(time /60) +"小时前";
		}else if(time >= 24 * 60 &&  time < 24 * 60 * 30){
			convertTime = String.valueOf(time /24 /60) +"天前";
		}else{
			convertTime = "30天前";
		}
		
		return convertTime;
	}
	
	/**
	 * Takes the text before the first "-" as a year and subtracts it from the current calendar
	 * year; month and day are not used.
	 */
	public String getAge(String year){ 
		String yaer1 = year.split("-")[0]; 
		int currenyear1 = Calendar.getInstance().get(Calendar.YEAR); 
		
		return (currenyear1-Integer.parseInt(yaer1)) + ""; 
	} 
	
	/**
	@Description 请求成功时
	*/
	private void loadDataSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
		try {

			listView.mFooterView.setVisibility(View.INVISIBLE);
			// A null result skips hideProgressBar, so the flags and pull indicators are left as
			// they are; an empty list still reaches hideProgressBar but adds nothing and does not
			// mark the end.
			if (nearPDateResult != null) {
				ArrayList<NearUserEntity> NPEntity = nearPDateResult
						.getNearPDateEntites();
				if (NPEntity != null && NPEntity.size() > 0) {
					// A short page means there are no more rows; onLoadMore will stop asking.
					if (NPEntity.size() < 20) {
						isFinish = true;
						hasFooter = false;
					}
					// After a refresh the old rows are dropped and a new adapter is bound over the
					// same list; otherwise rows are appended and the existing adapter is told to
					// redraw.
					if (adapter == null) {
						userNearbyPeopleList.clear();
						userNearbyPeopleList.addAll(NPEntity);
						adapter = null;
						adapter = new NearbyPListAdapter(mContext, userNearbyPeopleList);
						listView.setAdapter(adapter);
					} else {
						userNearbyPeopleList.addAll(NPEntity);
						adapter.notifyDataSetChanged();
					}
				}
				hideProgressBar();
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex,"NearbyPActivity", "loadDataSuccess");
			ex.printStackTrace();
		}

	}

	/**
	@Description 请求失败时
	*/
	private void loadDataFail() {
		// Rebinds a new adapter over the unchanged list so the rows already loaded stay visible,
		// then ends the busy state and shows a short message.
		adapter = new NearbyPListAdapter(mContext, userNearbyPeopleList);
		listView.setAdapter(adapter);
		hideProgressBar();
		Toast.makeText(mContext, R.string.MSG_Q0368, Toast.LENGTH_SHORT).show();
	}

	/**
	@Description 隐藏进度条
	*/
	private void hideProgressBar() {
		stopLoadingProgressbar(loaderIcon01, loaderIcon02);
		// Ends any load or refresh in progress and stops both pull indicators; the list is made
		// visible only when it has rows.
		if (userNearbyPeopleList.size() != 0) {
			listView.setVisibility(View.VISIBLE);
		}
		if (isLoad) {
			isLoad = false;
		}
		if (refreshFlg) {
			refreshFlg = false;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// 请求复数数据
	public void loadUPOptionsData() {
		// Both branches hide the footer; the first also marks hasFooter true again after a short
		// page. isFinish is reset so loading more is allowed again.
		if (!hasFooter) {
			listView.mFooterView.setVisibility(View.INVISIBLE);
			hasFooter = true;
		} else {
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}
		isFinish = false;
		if (checkNetwork()) {
			loading();
		} else {
			stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			CustomToast.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
		}
	}

	/**
	@Description 刷新方法
	*/
	private void gpsResetAndLoad() {
		// A refresh first restarts location, and loading() runs only when the listener reports a
		// location, reading the stored longitude and latitude at that point.
		SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onReceiveLocation() {
				// 发起请求
				loading();
			}
		});
	}

	@Override
	public void onLoadMore() {
		// When the last page is already loaded, isLoad is set and nothing clears it until another
		// load or refresh reaches hideProgressBar, so further calls do nothing.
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

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {
				refreshFlg = true;
				// 检测数据刷新请求间隔，间隔时间不足，将刷新请求延后一定时间执行
				if (PullToRefreshCheck
						.nearlyPeopleDataRefCheck(mContext)) {
					adapter = null;
					isFinish = false;
					gpsResetAndLoad();
				} else {
					// The Handler binds to the calling thread's looper, so the runnable runs on
					// the thread that delivered onRefresh.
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

	/**
	@Description 检测网络
	*/
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available.
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	@Description 启动进度条动画
	*/
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		Animation rotateAnimation01 = null;
		Animation rotateAnimation02 = null;
		if (loaderImage01 != null) {
			// The first icon turns 1080° clockwise every 3.5 s and the second 720° anticlockwise
			// every 3 s, both around their centres, at constant speed and repeating forever.
			rotateAnimation01 = new RotateAnimation(0.0f, +1080.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation01.setDuration(3500);
			rotateAnimation01.setInterpolator(new LinearInterpolator());
			rotateAnimation01
					.setRepeatMode(Animation.RESTART);
			rotateAnimation01.setRepeatCount(Animation.INFINITE); // 设置重复
			loaderImage01.startAnimation(rotateAnimation01);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			rotateAnimation02 = new RotateAnimation(0.0f, -720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02
					.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE); // 设置重复
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}

	}

	/**
	@Description 停止数据载入时进度条动画
	*/
	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		// Clearing the animation before hiding keeps a hidden icon from still running its
		// rotation; null icons are skipped.
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}

	}

	/**
	 * Posts message 1 to updateMsgHandler, which then does the work on that handler's thread.
	 */
	private class MyThread implements Runnable {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 1;
				updateMsgHandler.sendMessage(msg);
			} catch (Exception e) {
				SportQApplication.reortError(e,"FindTopicView", "MyThread");
				Trace.d("LastCountThread", e.getMessage());
			}
		}
	}
	
	private Handler updateMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For message 1 it sleeps one second on the handler's thread, blocking it, and then
			// clears the push notification with that fixed id.
			switch (msg.what) {
			case 1:
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					SportQApplication.reortError(e,"FindTopicView", "updateMsgHandler");
					e.printStackTrace();
				}
				MiPush.getInstance_2().clearNotify(-1552281417);
				break;
			}
		}
	};
	
	/**
	 * Cached child views of one row, stored as the row view's tag so recycled rows skip the
	 * lookups.
	 */
	static class ViewHolder {
		TextView np_item_name;
		TextView np_item_time_Dist;
		TextView np_item_age;
		LinearLayout lLayout;
		LinearLayout age_lLayout;
		ImgViewIcon np_img;
		RelativeLayout rl;
		ImageView user_gender_icon;
	}

	/**
	 * Reads the outer class's list by reference, so additions made by loadDataSuccess appear after
	 * notifyDataSetChanged.
	 */
	class NearbyPListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<NearUserEntity> nearMansEntities;
		private LinearLayout.LayoutParams params;
		private int imgViewSize = 0;

		public NearbyPListAdapter(Context context, ArrayList<NearUserEntity> manList) {
			mContext = context;
			nearMansEntities = manList;

			// Side of each expression icon, 22 dp converted to pixels once per adapter.
			imgViewSize = DpTransferPxUtils.dip2px(mContext, 22);
		}

		@Override
		public int getCount() {
			return nearMansEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return nearMansEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids are not stable when the list is replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			long startTime = Trace.currentTimeMillis();
			// Inflates and fills a holder only for a new row; recycled rows reuse the holder from
			// the tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.user_nearby_people_item, null);
				
				holder.np_item_name = (TextView) convertView
						.findViewById(R.id.np_item_name);
				holder.np_item_time_Dist = (TextView) convertView
						.findViewById(R.id.np_item_time_dist);
				holder.np_item_age = (TextView) convertView
						.findViewById(R.id.np_item_age);
				
				holder.lLayout = (LinearLayout) convertView.findViewById(R.id.np_spt_emotions_layout);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.np_item_layout);
				holder.age_lLayout = (LinearLayout) convertView.findViewById(R.id.np_item_sex_layout);
				holder.user_gender_icon = (ImageView) convertView.findViewById(R.id.user_gender_icon);
				holder.np_img = new ImgViewIcon(convertView);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			try {
				// 根据头像大小修改控件中年龄的高度
				RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, (int) (imgIconSize/3.0));
				// Heights are a third of the avatar size, set on every bind so recycled rows match
				// the current size.
				FrameLayout.LayoutParams params02 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(imgIconSize/3.0));
				holder.age_lLayout.setLayoutParams(params01);
				holder.lLayout.setLayoutParams(params02);
				
				/**
				 * 动态加载图片
				 */
				String imgUrl = nearMansEntities.get(position).getsUImg();

				/**
				 * 动态获取性别 若是“0”，则是男；否则是女
				 */
				String strSex = nearMansEntities.get(position).getsSex();
				// Only "0" gives the male icon and colour; any other value, including null, gives
				// the female ones.
				if ("0".equals(strSex)) {
					holder.user_gender_icon.setImageResource(R.drawable.male_icon);
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(R.color.text_color_s));
				} else {
					holder.user_gender_icon.setImageResource(R.drawable.female_icon);
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(R.color.female_textcolor));
				}

				holder.np_img.setNPLayout(nearMansEntities.get(position).getAtFlg(), (int)imgIconSize, imgUrl, mContext);
				
				// 装入表情
				ArrayList<String> sptIconList = sptLikeSPlit(nearMansEntities.get(position).getsLkSp());
				int sptListSize = sptIconList.size();
				// Old icons are removed first because recycled rows still hold the previous user's
				// icons; an empty list hides the row but keeps its space.
				if(sptListSize > 0){
					holder.lLayout.removeAllViewsInLayout();
					
					/**
					 *设置表情显示控件大小
					 */
					params = new LinearLayout.LayoutParams(imgViewSize, imgViewSize);
					params.bottomMargin = DpTransferPxUtils.dip2px(mContext, 6);
					params.topMargin = DpTransferPxUtils.dip2px(mContext, 6);
					params.rightMargin = DpTransferPxUtils.dip2px(mContext, 6);
					
					for(int i = 0; i < sptListSize; i++){
						ImageView img = new ImageView(mContext);
						img.setLayoutParams(params);
						Bitmap temBitmap = ImageUtils.getImgWithPhones(mContext, SportQApplication.displayWidth, sptIconList.get(i));
						img.setImageBitmap(temBitmap);
						/**
						 * 横向添加表情
						 */
						holder.lLayout.addView(img);
						holder.lLayout.setVisibility(View.VISIBLE);
					}
					
				}else{
					holder.lLayout.removeAllViewsInLayout();
					holder.lLayout.setVisibility(View.INVISIBLE);
				}

				
				String npAge = nearMansEntities.get(position).getsAge();//yyyy-MM-dd
				// The birth value is turned into an age by getAge; empty or null hides the age
				// text but keeps its space.
				if(npAge != null && npAge.length() != 0){
						holder.np_item_age.setText(getAge(npAge));
						holder.np_item_age.setVisibility(View.VISIBLE);
				}else{
					holder.np_item_age.setVisibility(View.INVISIBLE);
				}
				
				String npName = nearMansEntities.get(position).getsName();
				if (npName != null) {
					holder.np_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(npName));
				} else {
					holder.np_item_name.setText("");
				}

				// 发表时间 | 距离
				String strTime = nearMansEntities.get(position).getsDate();
				String strDist = MathUtils.getNpDist2(String.valueOf(nearMansEntities.get(position).getsDist()));
				
				// Time is shown only together with a distance, as "distance | time"; with no
				// distance the whole line is empty even if a time exists.
				if(strDist != null && !"".equals(strDist)){
					if(strTime != null && !"".equals(strTime)){
						holder.np_item_time_Dist.setText(strDist + " | " + convertTime(strTime));
					}else{
						holder.np_item_time_Dist.setText(strDist);
					}
				}else{
					holder.np_item_time_Dist.setText("");
				}
				 
				
			} catch (Exception ex) {
				SportQApplication.reortError(ex,"NearbyPActivity","getView");
				ex.printStackTrace();
			}

			// The listener is replaced on every bind so it opens the user at this row's current
			// position.
			holder.rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("userid",nearMansEntities.get(position).getsUId());

					bundle.putString("useAminFlg", "mainSptInfojumpFlg");
					bundle.putString("relationFlag", "5");
					// The shared click flag lets only one launch through; it is set here and not
					// cleared in this class.
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext, HostEventsActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.roll_up, 0);
					}
				}
			});
			// Logs how long this getView call took, measured from startTime.
			Trace.timeLog("NearbyPListAdapter", "getView", startTime);
			return convertView;
		}

	}
}
