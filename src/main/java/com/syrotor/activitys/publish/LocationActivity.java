/*
 * Lets the user pick a place for a post. A map across the top 30% of the screen marks nearby
 * venues, found from stored or GPS coordinates, and a list below it pages through those venues 20
 * at a time. Search mode hides the map and first lists the keyword history kept in the local
 * database, then the server results, headed by a row that creates a user-defined place. strDataFlg
 * ("0" nearby, "1" search) decides which replies are applied and which request paging continues,
 * while the adapter's data flag decides what a row tap does. A chosen place goes back with
 * RESULT_OK under "location" after a sign-in check, and a newly created place goes back with
 * result code 16.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.PoiOverlay;
import com.syrotor.R;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.LocationAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPublishEventAPI;
import com.syrotor.api.SportQSiteModelAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.SearchPlaceHandler;
import com.syrotor.json.SetplacebyMyselfHandler;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置
 */
@SuppressLint("HandlerLeak")public class LocationActivity extends MapActivity implements OnScrollListener,OnClickListener{
	
	private Context mContext;
	private TextView search_btn,return_layout,search_img,title_hint;
	private RelativeLayout search_layout,location_layout,mapview_layout;
	private ArrayList<SearchPlaceEntity> sPlaceList;
	private EditText search_et;
	/**
	 * keyword holds the trimmed search text. strCity, latitude and longitude start from
	 * SharedPreferences and are refilled after a GPS fix. strDataFlg is "0" while nearby venues
	 * are shown and "1" in search mode, and the nearby-reply handlers ignore their result unless
	 * it is "0".
	 */
	private String keyword,strCity,latitude,longitude,strDataFlg;
	private ListView listview;  //附近体育场馆
	/**
	 * True while a next-page request is in flight, so an idle scroll at the footer cannot send a
	 * second one; the reply handlers reset it.
	 */
	private boolean loaderMoreFlg = false;
	private ProgressWheel init_loader_icon01,loader_more_icon01 ,loader01;
	private LocationAdapter adapter;
	/**
	 * History rows read from the database; each history operation reads them again.
	 */
	private ArrayList<SearchSite> sSiteList = new ArrayList<SearchSite>();
	private FrameLayout init_layout;
	/**
	 * isFinishFlg stops paging once a short or empty page arrives. signInFlg blocks a second
	 * sign-in check until the first one replies. searchFlg is false while a keyword search is
	 * pending, so searchAction ignores repeated submits.
	 */
	private boolean isFinishFlg = false,signInFlg = false,searchFlg = true;
	private SearchSiteImp searchSiteImp;
	/**
	 * siteTime counts history inserts on this screen and is appended to the time string, so
	 * inserts with the same current time still get distinct values. lastItem is the index of the
	 * last visible row, with the footer counted.
	 */
	private int siteTime,lastItem = 0;
	private SearchPlaceEntity searchPlaceEntity;
	private View footView;
	private MapView map_view;
	private GeoPoint point;
	private MapController mMapController;
	private MyLocationOverlay mLocationOverlay;// 覆盖物
	private PoiOverlay poiOverlay;
	/**
	 * Message code that the first-fix callback posts to uiHandler.
	 */
	private final static int FIRST_LOCATION = 1002;

	/**
	 * 界面OnCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Order matters: initControl finds the views and loads the stored coordinates before
		// initLayout sizes the map, and initDataForPage needs the list, adapter and loaders from
		// initControl before it can fetch.
		setContentView(R.layout.location);
		// 初始化控件
		initControl();
		// 初始化地图
		initLayout();
		// 进入界面时调用方法
		initDataForPage();
		// 控件事件调用方法
		controlAction();
	}
	
	/**
	 * 重写onResume方法
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Location updates run only while the screen is in the foreground; onPause turns them
			// off again.
			if (mLocationOverlay != null) {
				mLocationOverlay.enableMyLocation();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Sits in finally, so the click flag is reset even if super.onResume or the overlay
			// throws.
			CheckClickUtil.getInstance().resetClickFlgValue(230);
		}
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_layout:// 返回
				// The return button leaves search mode when the map is hidden or the list is
				// hidden (for example while loading). Only when both are showing does it close the
				// screen.
				if(mapview_layout.getVisibility()!=View.VISIBLE){
					closeSearchStatus();
				}else{
					if(listview.getVisibility()!=View.VISIBLE){
						closeSearchStatus();
					}else{
						finish();
						overridePendingTransition(0, R.anim.pub_img_left_out);
						hideSoftInput(search_et);
					}
				}
				break;
			case R.id.search_btn:// 搜索
				title_hint.setVisibility(View.GONE);
				search_btn.setVisibility(View.GONE);
				search_layout.setVisibility(View.VISIBLE);
				init_loader_icon01.spin();
				init_loader_icon01.setVisibility(View.VISIBLE);
				init_layout.setVisibility(View.GONE);
				footView.setVisibility(View.INVISIBLE);
				// searchTextClickAction sets strDataFlg to "1", so any nearby reply still in
				// flight is ignored, and it shows the saved history when the box is empty.
				searchTextClickAction();
				search_et.setFocusable(true);
				search_et.requestFocus();
				openKeyboard(search_et);// 打开软键盘
				break;
			case R.id.location_layout:// 地图区域
				// Tapping the map area while the list is hidden leaves search mode.
				if(listview.getVisibility()!=View.VISIBLE){
					closeSearchStatus();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 控件事件调用方法
	 */
	private void controlAction() {
		// 点击附近体育场馆列表
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's flag tells which list is shown: nearby places, search history or
				// search results.
				String strDataType =  adapter.getStrDefaultFlg();
				if("default.data".equals(strDataType)) {//做默认的数据
					//第一个地址是否为空 如果不是编辑后地址那么就是返回第一个对象地址  点击弹出新建框
					if(sPlaceList!=null&&"新建地址".equals(sPlaceList.get(0).getAddress())){
						createNewAddress();
					}else {
						// The item comes from the list's own adapter at the tapped position.
						// checkSignInAction closes the progress dialog opened here on every path.
						searchPlaceEntity = (SearchPlaceEntity) parent.getAdapter().getItem(position);
						DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
						checkSignInAction();
					}
				}else if("history.data".equals(strDataType)){//搜索历史数据
					// The last history row is the empty entity that searchTextClickAction appends,
					// and it acts as the clear-all row. For example, with 4 saved terms, rows 0-3
					// search that term and row 4 wipes the history.
					if (position == sPlaceList.size() - 1) {
						// 清空历史
						searchSiteImp.deleteAllSite();
						sPlaceList.clear();
						adapter.notifyDataSetChanged();
					} else {
						// Setting the text fires the text watcher first; searchAction then reads
						// the same text back and runs the search.
						search_et.setText(sPlaceList.get(position).getPlaceName());
						closeSoftInput();
						searchAction();
					}
				}else if("search.data".equals(strDataType)) {//搜索的请求数据
					//如果当前点击的是新建地址
					//第一个地址是否为空 如果不是编辑后地址那么就是返回第一个对象地址  点击弹出新建框
					if(sPlaceList!=null&&"新建地址".equals(sPlaceList.get(position).getAddress())){
						createNewAddress();
					}else {
						searchPlaceEntity = (SearchPlaceEntity) parent.getAdapter().getItem(position);
						DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后");
						checkSignInAction();
					}
				}
			}
		});
		// 点击键盘搜索按钮
		search_et.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v,int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false leaves the
				// action unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchAction();
				}
				return false;
			}
		});
		// 编辑文本框发生变化后调用方法
		search_et.addTextChangedListener(new TextWatcher() {
			// Length of the text after each change, read by afterTextChanged.
			private int l;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				l = search_et.getText().toString().length();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Whenever the box becomes empty, whether by deleting or by setText(""), the
				// history list is shown again.
				if (l == 0) {
					searchTextClickAction();
				}
			}
		});
	}

	/**
	 * 关闭搜索状态
	 */
	private void closeSearchStatus(){
		title_hint.setVisibility(View.VISIBLE);
		search_btn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		// Back to nearby mode, with paging allowed again.
		strDataFlg = "0";
		isFinishFlg = false;
		loader01.stopSpinning();
		loader01.setVisibility(View.GONE);
		// setText("") runs the text watcher at once. That calls searchTextClickAction, which sets
		// strDataFlg back to "1" and hides the map. The lines after it show the map and list
		// again, and initDataForPage sets "0" once more when it starts a nearby request.
		search_et.setText("");
		search_et.clearFocus();
		keyword = "";
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search_et.getWindowToken(),0);// 强制隐藏键盘
		mapview_layout.setVisibility(View.VISIBLE);
		listview.setVisibility(View.VISIBLE);
		// Reloads nearby places from row 0: initDataForPage hides the list before it fetches, so
		// getDataFromService sees the list hidden.
		initDataForPage();
	}

	/**
	 * 创建新建地址
	 */
	private void createNewAddress(){
		// The dialog is closed on both the success and the failure reply.
		DialogUtil.getInstance().creatProgressDialog(mContext, "新建中");
		// Sends keyword as the new place name, together with the current city and coordinates;
		// longitude is passed before latitude here.
		SportQSiteModelAPI.getInstance(mContext).getSi_wc(SportQApplication.getInstance().getUserID().toString(),keyword,strCity,
				longitude,latitude, new SportQApiCallBack.UserCustomPlaceListener() {
					@Override
					public void reqSuccess(SetplacebyMyselfHandler.SetplacebyMyselfResult result) {
						DialogUtil.getInstance().closeDialog();
						// Code "-2" means the place already exists; any other code is taken as the
						// new place's code.
						if(result!=null&&"-2".equals(result.getstrUpcd())){
							Toast.makeText(mContext,"该地址已存在",Toast.LENGTH_SHORT).show();
						}else{
							SearchPlaceEntity searchPlaceEntity = new SearchPlaceEntity();
							//创建新的实体
							searchPlaceEntity.setPlaceName(keyword);
							searchPlaceEntity.setPlaceCd(result.getstrUpcd());
							Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
							intent.putExtra("location", searchPlaceEntity);
							// Returns with result code 16, unlike the RESULT_OK used for an
							// existing place; the entity carries only a name and a code.
							setResult(16, intent);
							hideSoftInput(search_et);
							finish();
							overridePendingTransition(0, R.anim.pub_img_left_out);
							// The history insert comes after finish(); finish only schedules the
							// close, so this line still runs.
							insertHisData(searchPlaceEntity.getPlaceName());//插入搜索历史数据
						}
					}
					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(mContext,"当前网络不佳，请稍后再试",Toast.LENGTH_LONG).show();
					}
				});
	}


	/**
	 * 点击编辑文本框后调用方法
	 */
	private void searchTextClickAction(){
		strDataFlg = "1";
		// Entering search mode hides the map, and the list stays hidden until history is found.
		mapview_layout.setVisibility(View.GONE);
		listview.setVisibility(View.INVISIBLE);
		keyword = search_et.getText().toString().trim();
		// History is shown only for an empty box; when text is present the screen waits for a
		// search.
		if (StringUtils.isNull(keyword)) {
			sSiteList = searchSiteImp.getSearchSite();
			if (sSiteList != null && sSiteList.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				if (sPlaceList != null) {
					sPlaceList.clear();
				}
				ArrayList<SearchSite> sSiteList01 = new ArrayList<SearchSite>();
				// Copies at most 10 history rows, because the loop stops at index 10; for example,
				// 13 saved rows give 10 shown rows.
				for (int i = 0; i < sSiteList.size(); i++) {
					if (i != 10) {
						SearchPlaceEntity entity = new SearchPlaceEntity();
						entity.setPlaceName(sSiteList.get(i).getSiteName());
						sPlaceList.add(entity);
						sSiteList01.add(sSiteList.get(i));
					} else {
						break;
					}
				}
				// When 10 rows were copied, the table is rewritten with just those 10, which drops
				// any rows past the tenth; with fewer than 10 nothing is rewritten.
				if(sSiteList01 != null && sSiteList01.size() == 10){
					searchSiteImp.deleteAllSite();//先清所有的历史数据
					searchSiteImp.insertSearchTopics(sSiteList01);//再插入前10条
				}
				adapter.setStrDefaultFlg("history.data");//默认数据为搜索历史
				// The empty entity appended as the last row is the clear-history row that
				// onItemClick tests by position.
				sPlaceList.add(new SearchPlaceEntity());
				adapter.setSearchPlaceEntities(sPlaceList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Starts a fresh keyword search. It needs non-empty text, a network and no search already
	 * pending (searchFlg). The term is saved to history before the length check, so a term of 15
	 * or more characters is stored but not searched; only lengths 1 to 14 are sent.
	 */
	private void searchAction(){
		keyword = search_et.getText().toString().trim();
		if (!StringUtils.isNull(keyword)) {
			if (checkNetwork()) {
				if (searchFlg && !StringUtils.isNull(keyword)) {
					insertHisData(keyword);//插入搜索历史数据
					if (keyword.length() > 0 && keyword.length() < 15) {
						searchFlg = false;
						isFinishFlg = false;
						keyword = search_et.getText().toString().trim();
						loader01.spin();
						loader01.setVisibility(View.VISIBLE);
						// Hiding the list makes searchPlaceByKeyword use begin row 0 and take its
						// first-page branch, which clears the old rows.
						listview.setVisibility(View.GONE);
						searchPlaceByKeyword();
					} else {
						Toast.makeText(mContext, "当前输入的内容过多",Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 插入搜索历史数据
	 * @param keyword
	 */
	private void insertHisData(String keyword){
		// Needs a non-empty keyword, because the last-character substring below fails on an empty
		// one.
		siteTime = siteTime + 1;
		SearchSite siteEntity = new SearchSite();
		// The time string is the absolute current time with the counter appended; for example,
		// time 1000 and counter 3 give "10003".
		String date = Math.abs(StringUtils.getCurrentTime())+ String.valueOf(siteTime);
		sSiteList = searchSiteImp.getSearchSite();
		List<String> siteNameList = new ArrayList<String>();
		if (sSiteList != null && sSiteList.size() > 0) {
			for (int i = 0; i < sSiteList.size(); i++) {
				siteNameList.add(sSiteList.get(i).getSiteName());
			}
		}
		String fristKey,lastKey;
		// Strips at most one leading and one trailing space: " pool " becomes "pool", while "
		// pool" keeps one space.
		if (keyword.length() > 1) {
			fristKey = keyword.substring(0, 1);
		} else {
			fristKey = keyword.substring(0, keyword.length());
		}
		if (fristKey != null && " ".equals(fristKey)) {
			keyword = keyword.substring(1, keyword.length());
		}
		lastKey = keyword.substring(keyword.length() - 1, keyword.length());
		if (lastKey != null && " ".equals(lastKey)) {
			keyword = keyword.substring(0, keyword.length() - 1);
		}
		siteEntity.setSiteName(keyword);
		siteEntity.setInsertSiteTime(date);
		// A name already in history is deleted by name and inserted again with the new time,
		// rather than added as a second row.
		if (!siteNameList.contains(keyword)) {
			searchSiteImp.insertSearchTopic(siteEntity);
		} else {
			searchSiteImp.delSptInfoBySiteName(keyword);
			searchSiteImp.insertSearchTopic(siteEntity);
		}
	}

	/**
	 * 选择当前地址你否含有当前地址签到
	 */
	private void checkSignInAction(){
		// signInFlg drops a second tap while a check is pending. The caller's progress dialog is
		// closed either way.
		if (!signInFlg && checkNetwork()) {
			signInFlg = true;
			// Sends the code of the chosen place, so searchPlaceEntity must be set before this
			// call.
			SportQPublishEventAPI.getInstance(mContext).checkSignInAction(new SportQApiCallBack.GeographicalPositionListener() {
				@Override
				public void reqSuccess(CommonHandler.CommonResult result) {
					signInFlg = false;
					DialogUtil.getInstance().closeDialog();
					// Only a "SUCCESS" result is acted on. Message "-2" shows a notice and keeps
					// the screen open, "0" returns the chosen place, and any other message only
					// closes the dialog.
					if (result != null && result != null && "SUCCESS".equals(result.getResult())) {
						if("-2".equals(String.valueOf(result.getMessage()))){
							Toast.makeText(LocationActivity.this,getResources().getString(R.string.MSG_Q0052), Toast.LENGTH_SHORT).show();
						}else if("0".equals(String.valueOf(result.getMessage()))){
							// 将数据回传需要引用到Bundle和Intent
							Intent intent2 = new Intent();
							Bundle mBundle2 = new Bundle();
							// The place goes back as a Serializable under "location" with
							// RESULT_OK.
							mBundle2.putSerializable("location",searchPlaceEntity);
							intent2.putExtras(mBundle2);
							setResult(Activity.RESULT_OK, intent2);
							finish();
							// 自定义翻页效果
							overridePendingTransition(0, R.anim.roll_down);
						}
					}
				}
				@Override
				public void reqFail() {
					signInFlg = false;
					DialogUtil.getInstance().closeDialog();
					Toast.makeText(mContext,"当前网络不佳，请稍后再试",Toast.LENGTH_LONG).show();
				}
			}, searchPlaceEntity.getPlaceCd());
		} else {
			DialogUtil.getInstance().closeDialog();
		}
	}

	//我的位置信息
	private void initDataForPage() {
		// Uses the coordinates saved by an earlier fix when city, latitude and longitude are all
		// set. Otherwise it starts GPS and loads once a fix arrives. Without a network nothing is
		// requested and no loader is shown.
		if (!StringUtils.isNull(strCity) && !StringUtils.isNull(latitude) && !StringUtils.isNull(longitude)) {
			if (checkNetwork()) {
				listview.setVisibility(View.GONE);
				init_layout.setVisibility(View.VISIBLE);
				init_loader_icon01.spin();
				init_loader_icon01.setVisibility(View.VISIBLE);
				strDataFlg = "0";
				//调用获取经纬度附近的入口方法
				getDataFromService();
			}
		} else {
			// gps获取经纬度
			SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onReceiveLocation() {
					// The callback carries no coordinates, so they are read back from
					// SharedPreferences.
					latitude = SharePreferenceUtil.getLatitude(mContext);
					longitude = SharePreferenceUtil.getlongitude(mContext);
					strCity = SharePreferenceUtil.getMycity(mContext);
					if (checkNetwork()) {
						listview.setVisibility(View.GONE);
						init_layout.setVisibility(View.VISIBLE);
						init_loader_icon01.spin();
						init_loader_icon01.setVisibility(View.VISIBLE);
						strDataFlg = "0";
						//调用获取经纬度附近的入口方法
						getDataFromService();
					}
				}
			});
		}
	}
	//调用经纬度接口
	private void getDataFromService() {
		String beginRow;
		// Begin row is 0 while the list is hidden (a fresh load) and otherwise the number of rows
		// already shown. For example, after one full page it is 20, so the next call asks from row
		// 20.
		if (listview.getVisibility() != View.VISIBLE) {
			beginRow = "0";
		} else {
			beginRow = String.valueOf(sPlaceList.size());
		}
		SportQPublishEventAPI.getInstance(mContext).getSearchByLongAndLa(new SportQApiCallBack.SearchPlaceListener() {
			@Override
			public void reqSuccess(SearchPlaceHandler.SearchPlaceResult result) {
				// Replies that arrive after the screen switched to search mode are dropped, so
				// they cannot overwrite the search rows.
				if ("0".equals(strDataFlg)) {
					if (result != null && "SUCCESS".equals(result.getResult())) {
						ArrayList<SearchPlaceEntity> list = result.getSearchPlaceEntities();
						if (list != null && list.size() != 0) {
							// First page only: a fresh adapter on the cleared list, the scroll
							// listener attached again, and markers drawn for this page; later
							// pages are only appended to the list.
							if (listview.getVisibility() != View.VISIBLE) {
								sPlaceList.clear();
								adapter = new LocationAdapter(mContext, sPlaceList);
								listview.setAdapter(adapter);
								listview.setOnScrollListener(LocationActivity.this);
								listview.setVisibility(View.VISIBLE);
								canvasPlacePosition(list);//canvas位置
							}
							sPlaceList.addAll(list);
							adapter.setSearchPlaceEntities(sPlaceList);
							adapter.setStrDefaultFlg("default.data");//默认数据为地理位置
							adapter.notifyDataSetChanged();
							// A page shorter than 20 is the last one; an empty page also ends
							// paging.
							if (list.size() < 20) {
								isFinishFlg = true;
							}
						} else {
							isFinishFlg = true;
						}
					}
					// In nearby mode the loaders are hidden after any reply, even a failed or null
					// result.
					loaderMoreFlg = false;
					init_loader_icon01.stopSpinning();
					init_loader_icon01.setVisibility(View.GONE);
					footView.setVisibility(View.INVISIBLE);
					init_layout.setVisibility(View.GONE);
				}
			}
			@Override
			public void reqFail() {
				if ("0".equals(strDataFlg)) {
					loaderMoreFlg = false;
					init_loader_icon01.stopSpinning();
					init_loader_icon01.setVisibility(View.GONE);
					footView.setVisibility(View.INVISIBLE);
					Toast.makeText(mContext,"当前网络不佳，请稍后再试",Toast.LENGTH_LONG).show();
				}
			}
		}, latitude, longitude, beginRow);
	}



	/**
	 * 初始化地图
	 */
	private void initLayout() {
		// The map is the full display width and 30% of the display height; for example, a display
		// 1920 px high gives a map 576 px high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( SportQApplication.displayWidth,(int) (SportQApplication.displayHeight * 0.3));
		map_view.setLayoutParams(params);
		map_view.setBuiltInZoomControls(true);
		mMapController = map_view.getController();
		map_view.setBuiltInZoomControls(false);
		// Starts at (0,0) and zoom 18 until the first fix moves it.
		point = new GeoPoint(0, 0);
		mMapController.setCenter(point);
		mMapController.setZoom(18);
		// 自己的及时位置覆盖物
		mLocationOverlay = new MyLocationOverlay(LocationActivity.this,map_view);
		map_view.getOverlays().add(mLocationOverlay);
		// 显示当前位置
		mLocationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {
				uiHandler.sendMessage(Message.obtain(uiHandler, FIRST_LOCATION));
			}
		});
	}

	/**
	 * Handler
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FIRST_LOCATION:// 第一次显示当前位置
					// Moves the map to the overlay's current location once, on the first fix.
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * canvas位置
	 * @param searchPlaceEntities
	 */
	private void canvasPlacePosition(ArrayList<SearchPlaceEntity> searchPlaceEntities) {
		// A coordinate that fails to parse in any entry throws before the old overlay is removed,
		// so that failure is reported and the previous markers stay in place.
		try {
			List<PoiItem> poiItems2 = new ArrayList<PoiItem>();
			for (int i = 0; i < searchPlaceEntities.size(); i++) {
				Double lat = Double.parseDouble(searchPlaceEntities.get(i).getLatitude());
				Double lng = Double.parseDouble(searchPlaceEntities.get(i).getLongitude());
				String placeCode = searchPlaceEntities.get(i).getPlaceCd();
				String placeName = searchPlaceEntities.get(i).getPlaceName();
				String placeAddress = searchPlaceEntities.get(i).getAddress();
				// Degrees become integer microdegrees; for example, 31.5 * 1E6 = 31500000.
				GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),(int) (lng * 1E6));
				PoiItem poiItem = new PoiItem(placeCode, geoPoint, placeName,placeAddress);
				poiItems2.add(poiItem);
			}
			Drawable drawable = getResources().getDrawable(R.drawable.map_marker);
			// Old markers are removed first, so each first page replaces them.
			if (poiOverlay != null) {
				poiOverlay.removeFromMap();
			}
			poiOverlay = new PoiOverlay(drawable, poiItems2);
			if (poiOverlay != null) {
				poiOverlay.addToMap(map_view);
				// Opens the popup of the first place in the page.
				poiOverlay.showPopupWindow(0);
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "Near_Sport_Place","在MapView上绘制场馆位置canvasPlacePosition");
			ex.printStackTrace();
		}
	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// With rows 12 to 20 visible, this gives 12 + 9 - 1 = 20.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				// 最后一行
				if (!"history.data".equals(adapter.getStrDefaultFlg())){
					// lastItem equals the adapter's item count only when the footer, which sits
					// right after the last item, is visible. For example, 20 places put the footer
					// at index 20.
					if (lastItem == adapter.getCount() && !loaderMoreFlg && !isFinishFlg) {
						if (checkNetwork()) {
							loaderMoreFlg = true;
							footView.setVisibility(View.VISIBLE);
							loader_more_icon01.setVisibility(View.VISIBLE);
							loader_more_icon01.spin();
							// strDataFlg picks which list to continue: nearby places or keyword
							// results.
							if ("0".equals(strDataFlg))
								getDataFromService();//加载更多附近场馆
							else
								searchPlaceByKeyword();
						} else {
							ToastConstantUtil.showLongText(mContext,getResources().getString(R.string.MSG_Q0024));
						}
					}
				}else {
					footView.setVisibility(View.INVISIBLE);
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
	}

	/**
	 * 搜索请求数据
	 */
	private void searchPlaceByKeyword() {
		// The city name loses a trailing 市 before the city-code lookup, so "X市" is looked up as
		// "X". The field itself changes, so later calls see the short name.
		if(!TextUtils.isEmpty(strCity)&&strCity.endsWith("市")){
			strCity = strCity.substring(0,strCity.length()-1);
		}
		String beginRow;
		// Same begin-row rule as getDataFromService: 0 for a new search, otherwise the number of
		// rows already shown.
		if (listview.getVisibility() != View.VISIBLE) {
			beginRow = "0";
		} else {
			beginRow = String.valueOf(sPlaceList.size());
		}
		
		// A new dictionary is opened on each search to turn the city name into the code the
		// request needs.
		final SnsDictDB dictDB = new SnsDictDB(mContext);
		
		SportQPublishEventAPI.getInstance(mContext).getSearchPlaceByKeyword(new SportQApiCallBack.SearchKeyWordListener() {
			@Override
			public void reqSuccess(SearchPlaceHandler.SearchPlaceResult result) {
				if (result != null) {
					ArrayList<SearchPlaceEntity> list = result.getSearchPlaceEntities();
					//log
					InformationCollectionUtils.readyStrToCollent01("p.c.o", "2", "0", keyword, "s.p.social.spt");
					if (list != null && list.size() >= 0) {
						int pageSize = list.size();
						// First page: the create-new row built from keyword goes first, marked
						// with city "USER_DEFINE" and address "新建地址", which onItemClick tests to
						// start createNewAddress.
						if (listview.getVisibility() != View.VISIBLE) {
							sPlaceList.clear();
							SearchPlaceEntity entity = new SearchPlaceEntity();
							entity.setPlaceName(keyword);
							entity.setCity("USER_DEFINE");
							entity.setAddress("新建地址");//是否需要新建地址
							list.add(0,entity);
							sPlaceList.addAll(list);
							adapter.setStrDefaultFlg("search.data");//默认为搜索
							adapter.setSearchPlaceEntities(sPlaceList);
							adapter.notifyDataSetChanged();
							loader01.stopSpinning();
							loader01.setVisibility(View.GONE);
						}
						// Any page size other than 20 ends paging. The first page here also
						// contains the inserted create-new-address row, so its size is taken
						// before that insert.
						if (pageSize != 20) {
							isFinishFlg = true;
						}
					} else {//返回给新建地址的异常
						if (listview.getVisibility() != View.VISIBLE) {
							sPlaceList.clear();
							SearchPlaceEntity entity = new SearchPlaceEntity();
							entity.setPlaceName(keyword);
							entity.setAddress("新建地址");//是否需要新建地址
							loader01.stopSpinning();
							loader01.setVisibility(View.GONE);
							sPlaceList.add(entity);
							adapter.setStrDefaultFlg("search.data");//默认为搜索
							adapter.setSearchPlaceEntities(sPlaceList);
							adapter.notifyDataSetChanged();
						}
						isFinishFlg = true;
					}
				}
				// These resets run for any reply, even a null result, so a new search and more
				// paging are possible again.
				searchFlg = true;
				loaderMoreFlg = false;
				listview.setVisibility(View.VISIBLE);
				footView.setVisibility(View.INVISIBLE);
			}
			@Override
			public void reqFail() {
				searchFlg = true;
				loaderMoreFlg = false;
				loader01.stopSpinning();
				loader01.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				footView.setVisibility(View.INVISIBLE);
				Toast.makeText(mContext,"当前网络不佳，请稍后再试",Toast.LENGTH_LONG).show();
			}
		}, dictDB.getCityCode(strCity), keyword, beginRow);
	}

	/**
	 * 弹出软键盘
	 */
	public void openKeyboard(EditText text) {
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).
		showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 隐藏键盘
	 * @param text
	 */
	private void hideSoftInput(EditText text){
		if (search_et != null) {
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(),0);// 强制隐藏键盘
		}
	}

	/**
	 * 检查当前网络
	 *
	 * @return
	 */
	private boolean checkNetwork() {
		// True only when an active network exists and reports itself available; no request is made
		// to any server.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 重写OnPause方法
	 */
	@Override
	protected void onPause() {
		try {
			if (mLocationOverlay != null) {
				// Stops location updates before the activity pauses; onResume starts them again.
				mLocationOverlay.disableMyLocation();
			}
			super.onPause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 重写系统键盘事件
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the return button. In search mode or while the list is hidden it leaves
		// search mode; from the nearby view it closes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mapview_layout.getVisibility()!=View.VISIBLE){
				closeSearchStatus();
			}else{
				if(listview.getVisibility()!=View.VISIBLE){
					closeSearchStatus();
				}else{
					finish();
					overridePendingTransition(0, R.anim.pub_img_left_out);
					hideSoftInput(search_et);
					return true;
				}
			}
			// After leaving search mode the key is reported as not consumed, and super.onKeyDown
			// is not called.
			return false;
		}
		return super.onKeyDown(keyCode, event);// 调用父类
	}

	private void closeSoftInput(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
	}
	
	private void initControl(){
		listview = (ListView) findViewById(R.id.listview);
		// sPlaceList is created once here, and every later adapter is handed this same list.
		sPlaceList = new ArrayList<SearchPlaceEntity>();
		search_btn = (TextView) findViewById(R.id.search_btn);
		search_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		// The search and return buttons show glyphs from the app font, picked by index from a
		// shared character array.
		search_btn.setText(String.valueOf(SportQApplication.charArry[22]));
		search_btn.setOnClickListener(this);
		return_layout = (TextView) findViewById(R.id.return_layout);
		return_layout.setTypeface(SportQApplication.getInstance().getFontFace());
		return_layout.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		search_img = (TextView) findViewById(R.id.search_img);
		search_img.setTypeface(SportQApplication.getInstance().getFontFace());
		search_img.setText(String.valueOf(SportQApplication.charArry[22]));
		location_layout = (RelativeLayout) findViewById(R.id.location_layout);
		location_layout.setOnClickListener(this);
		search_et = (EditText) findViewById(R.id.search_et);
		title_hint = (TextView) findViewById(R.id.title_hint);
		init_layout = (FrameLayout) findViewById(R.id.init_layout);
		// DAO for the saved search history used by the history list and insertHisData.
		searchSiteImp = DaoSession.getInstance().getSearchSiteDao();
		init_loader_icon01 = (ProgressWheel) findViewById(R.id.init_loader_icon01);// 进入界面的Loading图片
		loader01 = (ProgressWheel) findViewById(R.id.loader01);// 搜索的Loading图片
		// Coordinates saved by earlier location fixes; initDataForPage falls back to GPS when any
		// of them is empty.
		strCity = SharePreferenceUtil.getMycity(mContext);
		latitude = SharePreferenceUtil.getLatitude(mContext);
		longitude = SharePreferenceUtil.getlongitude(mContext);
		map_view = (MapView) findViewById(R.id.map_view);
		mapview_layout = (RelativeLayout) findViewById(R.id.mapview_layout);
		footView = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer,null);
		loader_more_icon01 = (ProgressWheel) footView.findViewById(R.id.foorter_loader_icon);// 加载更多
		footView.setBackgroundResource(R.color.white);
		registerForContextMenu(listview);
		footView.setVisibility(View.INVISIBLE);
		// The footer is added before setAdapter. On older Android versions a footer cannot be
		// added after the adapter is set. It is no item, so a tap on it chooses no place.
		listview.addFooterView(footView, null, false);
		adapter = new LocationAdapter(mContext, sPlaceList);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
	}



}
