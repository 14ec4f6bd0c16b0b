/*
 * Shows sports venues near the user's location on a map and in a paged list, lets the user search
 * venues by keyword with a stored search history, and returns the chosen venue to the calling
 * screen. onCreate builds the views, the map and the list footer, then asks for a GPS fix; when
 * the fix arrives, SearchPlaceThread posts either a nearby query (chooseSearch 0) or a keyword
 * query (chooseSearch 1), 20 rows per page. Its handleResult appends rows to searchPlaceEntities,
 * draws map markers for nearby results and manages paging through page, loaderMoreFlg and the
 * footer view. Search terms are saved through searchSiteImp and shown in listviewDb by
 * SiteSearchRecordsAdapter, which edits the activity's searchEntities list directly. Tapping a
 * venue sets result code 16 with the venue, finishes the screen and starts a SiteSignInThread
 * check on it.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.syrotor.activitys.adapter.Near_Sport_PlaceAdapter;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.stadium.AddNewSiteActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.SearchPlaceHandler;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.SearchDialog;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 附近场馆
 *
 */
@SuppressLint("HandlerLeak")
public class Near_Sport_Place extends MapActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {
	/**
	 * Main result list; listFootView is attached to it as a load-more row while more pages may
	 * exist.
	 */
	private ListView listView;
	private TextView txt_load;
	/**
	 * History list, shown instead of the result list while the search field is empty.
	 */
	private ListView listviewDb;
	private Context mContext;
	private View listFootView;
	private MapController mMapController;
	private MapView mapView;
	private MyLocationOverlay mLocationOverlay;
	private GeoPoint point;
	/**
	 * Message code posted from the map overlay's first fix so uiHandler can recenter the map.
	 */
	private static final int FIRST_LOCATION = 1002;
	/**
	 * Latitude, longitude and city are read from SportQSharePreference whenever a location result
	 * is handled, not from the GPS callback arguments.
	 */
	private String latitude;
	private String longitude;
	private String strCity;
	/**
	 * 0 selects the nearby query and 1 the keyword query in SearchPlaceThread; closing the search
	 * field sets it back to 0.
	 */
	private volatile int chooseSearch = 0;
	private PoiOverlay poiOverlay;
	private SearchDialog searchDialog;
	private View near_site_search_layout;
	private String no_network;
	/**
	 * Rows of every page loaded so far for the current search; the result adapter holds this same
	 * list, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<SearchPlaceEntity> searchPlaceEntities = new ArrayList<SearchPlaceEntity>();
	private Near_Sport_PlaceAdapter adapter;
	private SearchPlaceThread searchPlaceThread;
	/**
	 * Incremented only after a successful non-empty page; a request sends beginRow page*20, so
	 * page 2 asks from row 40.
	 */
	private int page;// 分页page本地自定义，以20为单位
	private Typeface fontFace;
	private LinearLayout lacelist_progress;
	private ImageView loader_more_icon01;
	private ImageView loader_more_icon02;
	private ImageView init_loader_icon01;
	private ImageView init_loader_icon02;
	/**
	 * The tapped venue, read later by SiteSignInThread for its placeCd.
	 */
	private SearchPlaceEntity searchPlaceEntity;
	/**
	 * Cleared before a sign-in check starts and set again in SiteSignInThread.handleResult, so
	 * only one check runs at a time.
	 */
	private boolean homePageSignInFlg = true;
	/**
	 * Gate for the keyboard search action; see the comment in onEditorActionListener for where it
	 * is released.
	 */
	private boolean searchFlg = true;
	private String keyword;
	/**
	 * Lets the keyword query strip a trailing 市 from strCity once per value loaded from
	 * preferences.
	 */
	private boolean getCityCodeFlg = true;
	/**
	 * Only the value 2 makes a successful sign-in check put the venue into the result intent.
	 */
	private int locationflag = 0;
	/**
	 * List position of the last visible row, kept by onScroll and compared with the adapter count
	 * to detect that the footer is on screen.
	 */
	private int lastItem = 0;
	/**
	 * Used only to delay runnabletask after a manual relocation request.
	 */
	private Handler handler = new Handler();
	/**
	 * True while a search request is pending, so reaching the footer again does not start a second
	 * load.
	 */
	private boolean loaderMoreFlg = false;
	private RelativeLayout no_serach_result;
	private TextView no_site;
	private TextView site_icon;
	private SearchSiteImp searchSiteImp;
	/**
	 * sSiteList holds the whole stored history; searchEntities holds at most the first 10 entries
	 * and backs ssrAdapter.
	 */
	private ArrayList<SearchSite> sSiteList = new ArrayList<>();
	private ArrayList<SearchSite> searchEntities = new ArrayList<>();
	private SiteSearchRecordsAdapter ssrAdapter;
	/**
	 * Appended to the current time when building a history entry's time string, so entries made at
	 * the same time value still differ: time value 123 and counter 4 give "1234".
	 */
	private int siteTime;
	/**
	 * Set when the collapsed search text is touched and cleared when the close animation ends, so
	 * the expand animation cannot start twice.
	 */
	private boolean cilckOnTouch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is reported and printed instead of ending the activity.
		try {
			mContext = this;
			// 获取搜索记录的DAO
			searchSiteImp = DaoSession.getInstance().getSearchSiteDao();
			setContentView(R.layout.near_spt_place);
			no_network = getResources().getString(R.string.MSG_Q0024);

			// initView must run first: addListpage registers on listView, and the location
			// callback in getAmbitusSiteList uses lacelist_progress and txt_load, all found there.
			initView();// 初始化视图
			initMapView();// 初始化地图
			addListpage();// 添加分页
			getAmbitusSiteList();
			no_network = getResources().getString(R.string.MSG_Q0024);

		} catch (Exception e) {
			SportQApplication.reortError(e, "Near_Sport_Place", "onCreate");
			e.printStackTrace();
		}
	}

	// 获取场馆列表
	private void getAmbitusSiteList() {
		// The list stays hidden until the first result arrives.
		listView.setVisibility(View.GONE);
		// 获取当前经纬度
		SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onReceiveLocation() {
				latitude = SportQSharePreference.getLatitude(mContext);
				longitude = SportQSharePreference.getlongitude(mContext);
				strCity = SportQSharePreference.getMycity(mContext);
				// Reset so a keyword search trims the freshly read city name again.
				getCityCodeFlg = true;
				lacelist_progress.setVisibility(View.VISIBLE);
				txt_load.setText(getResources().getString(R.string.MSG_Q0321));
				// When offline only a toast is shown and the progress view stays visible.
				if (checkNetwork()) {
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				} else {
					CustomToast.showLongText(mContext, no_network);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		try {
			// 停止经纬度追踪
			if (null != mLocationOverlay) {
				// 关闭GPS
				mLocationOverlay.disableMyLocation();
			}
			// 离开此页面将线程关闭
			if (null != searchPlaceThread) 
				NetAsyncTask.closeTask(searchPlaceThread);
			// Cleared so that after returning, scrolling to the footer can start a new page even
			// though the pending task was closed.
			loaderMoreFlg = false;
			super.onPause();
		} catch (Exception e) {
			SportQApplication.reortError(e, "Near_Sport_Place", "onPause");
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			if (null != mLocationOverlay)
				mLocationOverlay.enableMyLocation();
			super.onResume();
		} catch (Exception e) {
			SportQApplication.reortError(e, "Near_Sport_Place", "onResume");
			e.printStackTrace();
		} finally {
			// Runs in finally so the click flag is reset even when re-enabling the location
			// overlay throws.
			CheckClickUtil.getInstance().resetClickFlgValue(230);
		}
	}

	// 底部加载更多，初始化值
	private void addListpage() {
		// The footer is inflated once and reused; SearchPlaceThread.handleResult adds it and
		// removes it on the last or an empty page.
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		listFootView = mInflater.inflate(R.layout.foodview_load, null);
		loader_more_icon01 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon01);
		loader_more_icon02 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon02);
		registerForContextMenu(listView);
		listView.setOnScrollListener(Near_Sport_Place.this);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		near_site_search_layout = findViewById(R.id.near_site_search_layout);
		searchDialog = new SearchDialog(near_site_search_layout);
		searchDialog.setEditText(mContext, "搜索运动场馆");
		// The back button closes a pending search before finishing, with the same exit animation
		// as the back key.
		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText("附近场馆");
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != searchPlaceThread) NetAsyncTask.closeTask(
						searchPlaceThread);
				Near_Sport_Place.this.finish();
				Near_Sport_Place.this.overridePendingTransition(0,
						R.anim.pub_img_left_out);
				hideSoftInput(searchDialog.search_et);
			}
		});

		fontFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/SPORTQ_UI_FONT.ttf");
		lacelist_progress = (LinearLayout) findViewById(R.id.near_spt_lacelist_progress);
		init_loader_icon01 = (ImageView) findViewById(R.id.init_loader_icon01);
		init_loader_icon02 = (ImageView) findViewById(R.id.init_loader_icon02);
		txt_load = (TextView) findViewById(R.id.near_spt_place_txt_load);
		listView = (ListView) findViewById(R.id.near_spt_place_list);
		no_serach_result = (RelativeLayout) findViewById(R.id.no_serach_result);
		no_site = (TextView) findViewById(R.id.no_site);
		site_icon = (TextView) findViewById(R.id.site_icon);
		// The icon is drawn as a glyph of the bundled font loaded above.
		site_icon.setTypeface(fontFace);
		site_icon.setText(String.valueOf(SportQApplication.charArry[23]));

		// 这是搜索后的历史查询记录
		listviewDb = (ListView) findViewById(R.id.site_search_listview_db);
		// The adapter keeps a reference to searchEntities, so changing that list and calling
		// notifyDataSetChanged refreshes the history view.
		ssrAdapter = new SiteSearchRecordsAdapter(mContext, searchEntities);
		listviewDb.setAdapter(ssrAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The empty entity that handleResult appends as the last row of keyword results
				// shorter than 20 opens AddNewSiteActivity instead of returning a place.
				Object item = adapterView.getAdapter().getItem(position);
				// Tapping the footer row gives a null item, since the footer is added without
				// data, and is ignored.
				if (item == null)
					return;
				// The placeholder is recognised both by being the very last element of
				// searchPlaceEntities and by having no placeCd.
				if (item == searchPlaceEntities.get(searchPlaceEntities.size() - 1) && TextUtils.isEmpty(((SearchPlaceEntity) item).getPlaceCd())) {
					Intent intent = new Intent(mContext, AddNewSiteActivity.class);
					intent.putExtra("keywords", keyword);
					intent.putExtra("cityName", SportQSharePreference.getMycity(mContext));
					intent.putExtra("lat", latitude);
					intent.putExtra("lng", longitude);
					startActivity(intent);
					Near_Sport_Place.this.overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
					hideSoftInput(searchDialog.search_et);
				} else {
					searchPlaceEntity = (SearchPlaceEntity) item;
					// A sign-in check is started only when no earlier one is still pending.
					if (homePageSignInFlg) {
						homePageSignInFlg = false;
						checkSiteSignIn();
					}
					Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
					intent.putExtra("location", searchPlaceEntity);
					// The venue goes back to the caller under "location" with result code 16; the
					// history insert below still runs because finish only schedules the close.
					setResult(16, intent);
					hideSoftInput(searchDialog.search_et);
					finish();
					overridePendingTransition(0, R.anim.pub_img_left_out);
					insertHisData(searchPlaceEntity.getPlaceName());
				}
			}
		});

		// 没有搜索场馆结果， 则添加新场馆
		no_serach_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same add-venue screen as the placeholder row, prefilled with the keyword, city
				// and coordinates.
				Intent intent = new Intent(mContext, AddNewSiteActivity.class);
				intent.putExtra("keywords", keyword);
				intent.putExtra("cityName", SportQSharePreference.getMycity(mContext));
				intent.putExtra("lat", latitude);
				intent.putExtra("lng", longitude);
				startActivity(intent);
				Near_Sport_Place.this.overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				hideSoftInput(searchDialog.search_et);
			}
		});

		// 可进行搜索
		if (searchDialog.search_et != null) {
			// 编辑框触屏
			searchDialog.search_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On touch-down the history is shown; returning false lets the field still
					// take focus and place the cursor.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						onTouchSite();
						break;
					default:
						break;
					}
					return false;
				}
			});

			// 编辑框输入点击搜索
			searchDialog.search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// searchFlg blocks repeat submits until SearchPlaceThread sets it back to true
					// (pre-execute, result, or setRequestServieFlg), a history row is tapped or no
					// search is started.
					if (searchFlg) {
						searchFlg = false;
						// The trimmed text is saved to history even when it is 15 characters or
						// longer and therefore not searched.
						keyword = searchDialog.search_et.getText().toString().trim();
						if (keyword.length() != 0) {
							insertHisData(keyword);
							int t = keyword.length();
							// Only keywords of 1 to 14 characters start a search; longer ones just
							// release searchFlg.
							if (t > 0 && t < 15) {
								// chooseSearch等于1是关键字搜索，等于0是附近场馆
								chooseSearch = 1;
								page = 0;
								// A new search starts from page 0 with no rows and no footer;
								// nulling adapter makes setListView build a new adapter that
								// carries the new keyword.
								searchPlaceEntities.clear();
								if (listView.getFooterViewsCount() != 0)
									listView.removeFooterView(listFootView);
								adapter = null;
								keyword = searchDialog.search_et.getText().toString().trim();
								no_serach_result.setVisibility(View.GONE);
								if (checkNetwork()) {
									searchPlaceThread = new SearchPlaceThread(
											uiHandler);
									searchPlaceThread.execute();
								} else {
									searchFlg = true;
									CustomToast.showLongText(mContext, no_network);
								}
							} else
								searchFlg = true;
						} else
							searchFlg = true;
					}
					// Returning false leaves the editor's default action handling in place.
					return false;
				}
			});

			// 输入文字监听
			searchDialog.search_et.addTextChangedListener(new TextWatcher() {
				private int l;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// The length is taken after each change so afterTextChanged can tell when the
					// field has become empty.
					l = searchDialog.search_et.getText().toString().length();

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

					// When the field is emptied, results hide and up to the first 10 stored
					// history entries are shown.
					if (l == 0) {
						searchEntities.clear();
						listView.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						sSiteList = searchSiteImp.getSearchSite();
						if (sSiteList != null && sSiteList.size() > 0) {
							listviewDb.setVisibility(View.VISIBLE);
							if (sSiteList.size() > 10) {
								for (int i = 0; i < 10; i++) {
									searchEntities.add(sSiteList.get(i));
								}
							} else {
								searchEntities.addAll(sSiteList);
							}
							ssrAdapter.notifyDataSetChanged();
						}

					}
				}
			});
		}

		searchDialog.search_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides the edit box out; after the animation and a further 200 ms the screen
				// returns to nearby mode with map and list visible and a fresh location search.
				Animation translateIn = AnimationUtils.loadAnimation(mContext,
						R.anim.find_search_right);
				searchDialog.edit_layout.startAnimation(translateIn);
				translateIn.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						searchDialog.edit_layout.setVisibility(View.GONE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								searchDialog.textview_text.setVisibility(View.VISIBLE);
								if (searchDialog.search_close != null) {
									searchDialog.search_close.setVisibility(View.GONE);
								}
								searchDialog.search_et.setText("");
								searchDialog.search_et.clearFocus();
								keyword = "";// 删除后
								// 隐藏软键盘
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(searchDialog.search_et.getWindowToken(), 0);
								mapView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.VISIBLE);
								searchDialog.search_close.setVisibility(View.GONE);
								no_serach_result.setVisibility(View.GONE);
								listviewDb.setVisibility(View.GONE);
								searchPlaceEntities.clear();
								if (listView.getFooterViewsCount() != 0)
									listView.removeFooterView(listFootView);
								// Back to nearby mode from page 0, with rows and footer cleared
								// before getAmbitusSiteList runs.
								chooseSearch = 0;// 搜索恢复
								page = 0;
								getAmbitusSiteList();
							}
						}, 200);
						// Cleared when the slide-out ends, before the delayed reset, so the
						// collapsed text can expand the field again.
						cilckOnTouch = false;
					}
				});
			}
		});

		searchDialog.textview_text.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Expands the edit box with a slide-in; when the slide ends the close button
					// appears and the keyboard opens on the field.
					if (!cilckOnTouch) {
						cilckOnTouch = true;
						searchDialog.edit_layout.setVisibility(View.VISIBLE);
						searchDialog.textview_text.setVisibility(View.GONE);
						Animation translateIn = AnimationUtils.loadAnimation(
								mContext, R.anim.search_left);
						searchDialog.edit_layout.startAnimation(translateIn);
						translateIn.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								searchDialog.search_close.setVisibility(View.VISIBLE);
								searchDialog.search_et.requestFocus();
								searchDialog.search_et.setFocusable(true);
								openKeyboard(searchDialog.search_et);
							}
						});
						// 400 ms after the touch the history is loaded as if the field itself had
						// been touched.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								onTouchSite();
							}
						}, 400);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * 点击搜索框展示的历史结果
	 */
	private void onTouchSite() {
		// Hides map and results and, only when the field is empty, rebuilds the history list.
		mapView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		no_serach_result.setVisibility(View.GONE);
		searchDialog.search_close.setVisibility(View.VISIBLE);
		keyword = searchDialog.search_et.getText().toString().trim();
		if (StringUtils.isNull(keyword)) {
			if (searchEntities != null)
				searchEntities.clear();
			sSiteList = searchSiteImp.getSearchSite();
			if (sSiteList != null && sSiteList.size() > 0) {
				listviewDb.setVisibility(View.VISIBLE);
				if (sSiteList.size() > 10) {
					for (int i = 0; i < 10; i++) {
						searchEntities.add(sSiteList.get(i));
					}
				} else {
					searchEntities.addAll(sSiteList);
				}
				// With exactly 10 entries shown the stored history is rewritten to just those 10:
				// 13 stored entries become the first 10, while exactly 10 are rewritten unchanged.
				if (searchEntities != null && searchEntities.size() == 10) {
					searchSiteImp.deleteAllSite();
					searchSiteImp.insertSearchTopics(searchEntities);
				}
				ssrAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 插入历史查询记录
	 */
	private void insertHisData(String keyword) {
		// Builds the entry's time string from the absolute current time plus the incremented
		// counter.
		siteTime+=1;
		SearchSite siteEntity = new SearchSite();
		String date = new StringBuilder(String.valueOf(Math.abs(StringUtils.getCurrentTime()))).append(String.valueOf(siteTime)).toString();
		sSiteList = searchSiteImp.getSearchSite();
		List<String> siteNameList = new ArrayList<>();
		if (sSiteList != null && sSiteList.size() > 0) {
			for (int i = 0; i < sSiteList.size(); i++) {
				siteNameList.add(sSiteList.get(i).getSiteName());
			}
		}

		// 判断开头是否是空格
		String fristKey ;
		// Needs a non-empty keyword, since the trailing check indexes length-1; only one leading
		// and one trailing space are removed, so "  ab " becomes " ab".
		if (keyword.length() > 1) {
			fristKey = keyword.substring(0, 1);
		} else {
			fristKey = keyword.substring(0, keyword.length());
		}
		if (fristKey != null && " ".equals(fristKey)) {
			keyword = keyword.substring(1, keyword.length());
		}

		// 判断结尾是否是空格
		String lastKey = keyword.substring(keyword.length() - 1, keyword.length());
		if (lastKey != null && " ".equals(lastKey)) {
			keyword = keyword.substring(0, keyword.length() - 1);
		}

		siteEntity.setSiteName(keyword);
		siteEntity.setInsertSiteTime(date);
		// An existing name is deleted and inserted again, so it stays single and takes the new
		// time string.
		if (!siteNameList.contains(keyword)) {
			searchSiteImp.insertSearchTopic(siteEntity);// 添加数据。
		} else {
			searchSiteImp.delSptInfoBySiteName(keyword);
			searchSiteImp.insertSearchTopic(siteEntity);
		}
	}

	// 运动场馆签到
	private void checkSiteSignIn() {
		// When offline no check is started.
		if (checkNetwork()) {
			SiteSignInThread siteSignInThread = new SiteSignInThread(uiHandler);
			siteSignInThread.execute();
		}
	}

	/**
	 * 场馆签到检查线程
	 */
	private class SiteSignInThread extends NetAsyncTask {

		CommonHandler.CommonResult siteSignInCheckResult = null;

		public SiteSignInThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("entSignIn.userId", SportQApplication.getInstance().getUserID().toString());
			paramMap.put("entSignIn.placeCd", searchPlaceEntity.getPlaceCd());
			paramMap.put("entSignIn.strOriginal", "HP");
			siteSignInCheckResult = (CommonHandler.CommonResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SITE_SIGN_IN_CHECK, paramMap);
			return siteSignInCheckResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			try {
				// Released first so a later tap can start another check whatever the outcome.
				homePageSignInFlg = true;
				if (siteSignInCheckResult != null && "SUCCESS".equals(siteSignInCheckResult.getResult())) {
					// Message "-2" shows a toast; "0" finishes the screen, adding the venue under
					// "com.sportq.searchplace" only when locationflag is 2; any other message does
					// nothing.
					if ("-2".equals(String.valueOf(siteSignInCheckResult.getMessage()))) {
						Toast.makeText(Near_Sport_Place.this, getResources().getString(R.string.MSG_Q0052), Toast.LENGTH_SHORT).show();
					} else if ("0".equals(String.valueOf(siteSignInCheckResult.getMessage()))) {
						switch (locationflag) {
						case 2:
							Intent intent2 = new Intent();
							Bundle mBundle2 = new Bundle();
							mBundle2.putSerializable("com.sportq.searchplace", searchPlaceEntity);
							intent2.putExtras(mBundle2);
							Near_Sport_Place.this.setResult(RESULT_OK, intent2);
							break;
						default:
							break;
						}
						finish();
						overridePendingTransition(0, R.anim.roll_down);
					}
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "Near_Sport_Place", "handleResult");
				e.printStackTrace();
			}
		}

		@Override
		protected void handlePreExecute() {
		}

	}

	// 初始化地图视图
	private void initMapView() {
		try {
			mapView = (MapView) findViewById(R.id.near_spt_place_mapView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					SportQApplication.displayWidth,
					(int) (SportQApplication.displayHeight * 0.3));
			mapView.setLayoutParams(params);
			mapView.setBuiltInZoomControls(true);
			mMapController = mapView.getController();
			// The controller is fetched between the two calls; the built-in zoom controls end up
			// off.
			mapView.setBuiltInZoomControls(false);

			// The map starts at 0,0 in microdegrees at zoom 16 until the first fix recenters it.
			point = new GeoPoint((int) (0 * 1E6), (int) (0 * 1E6));// 初始化点的经纬度
			mMapController.setCenter(point);// 将点现在中央位置
			mMapController.setZoom(16);// 设置缩放比例
			mLocationOverlay = new MyLocationOverlay(this, mapView);
			mapView.getOverlays().add(mLocationOverlay);
			// The first fix posts FIRST_LOCATION to uiHandler, which moves the map there from the
			// handler's thread.
			mLocationOverlay
					.runOnFirstFix(new Runnable() {
						public void run() {
							uiHandler.sendMessage(Message.obtain(uiHandler, FIRST_LOCATION));
						}
					});
		} catch (Exception e) {
			SportQApplication.reortError(e, "Near_Sport_Place", "初始化地图initMapView");
			e.printStackTrace();
		}
	}

	// 设置场馆列表
	private void setListView(
			ArrayList<SearchPlaceEntity> searchPlaceEntities) {
		// With an adapter already in place the shared list has grown, so a notify is enough; page
		// is still 0 here only for the first page of a search, which scrolls the list to the top.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (page == 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(0);
					}
				}, 0);
			}
			// The footer is hidden after each load and made visible again when the user scrolls to
			// it.
			listFootView.setVisibility(View.GONE);
		} else {
			// A new adapter is built for the first result after a search reset, bound to the
			// current keyword.
			adapter = new Near_Sport_PlaceAdapter(this, searchPlaceEntities, keyword);
			listView.setAdapter(adapter);
		}
	}

	// 在MapView上绘制场馆位置
	private void canvasPlacePosition(
			ArrayList<SearchPlaceEntity> searchPlaceEntities) {
		try {
			// Coordinates are parsed from strings into microdegrees, so 23.12 becomes 23120000; a
			// value that fails to parse is reported and the remaining markers are skipped.
			List<PoiItem> poiItems = new ArrayList<PoiItem>();
			for (int i = 0; i < searchPlaceEntities.size(); i++) {
				Double lat = Double.parseDouble(searchPlaceEntities.get(i)
						.getLatitude());
				Double lng = Double.parseDouble(searchPlaceEntities.get(i)
						.getLongitude());
				String placeCode = searchPlaceEntities.get(i).getPlaceCd();
				String placeName = searchPlaceEntities.get(i).getPlaceName();
				String placeAddress = searchPlaceEntities.get(i).getAddress();
				GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));
				PoiItem poiItem1 = new PoiItem(placeCode, geoPoint, placeName,
						placeAddress);
				poiItems.add(poiItem1);
				Drawable drawable = getResources().getDrawable(
						R.drawable.map_marker);// 弹出的泡泡效果
				// On every pass a new overlay over the markers collected so far is added to the
				// map and popup 0 is shown.
				poiOverlay = new PoiOverlay(drawable, poiItems);
				if (null != poiOverlay) {
					poiOverlay.addToMap(mapView); // 在地图上绘制场馆位置
					poiOverlay.showPopupWindow(0);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "Near_Sport_Place", "在MapView上绘制场馆位置canvasPlacePosition");
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change hides the keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				searchDialog.search_et.getWindowToken(), 0);
		// The footer sits at position adapter.getCount(), so with 20 rows it is at 20; first
		// visible 12 and 9 visible give lastItem 20 and, once scrolling stops, a next-page load.
		if (adapter != null && lastItem == adapter.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			listFootView.setVisibility(View.VISIBLE);
			if (checkNetwork()) {
				// loaderMoreFlg stops a second load while one is pending; SearchPlaceThread clears
				// it when the result is handled.
				if (!loaderMoreFlg) {
					loaderMoreFlg = true;
					startLoadingProgressbar(loader_more_icon01,
							loader_more_icon02);
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				}
			} else {
				CustomToast.showLongText(mContext, getResources().getString(R.string.MSG_Q0024));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position of the last visible row, footer included.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// txt_load is only made clickable by runnabletask when no coordinates were found; this
		// restarts GPS, spins the loader and retries after 5 seconds.
		case R.id.near_spt_place_txt_load:
			// 重新定位，延时后再查询
			SportQApplication.getInstance().gpsStart(new GpsLocationListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onReceiveLocation() {
				}

			});
			startLoadingProgressbar(init_loader_icon01, init_loader_icon02);
			txt_load.setText(getResources().getString(R.string.MSG_Q0309));
			handler.postDelayed(runnabletask, 5000);
			break;
		default:
			break;
		}
	}

	// 由于网络未打开导致的网络出错，应该再次重新定位
	Runnable runnabletask = new Runnable() {

		@Override
		public void run() {
			try {
				latitude = SportQSharePreference.getLatitude(mContext); // 获取纬度
				longitude = SportQSharePreference.getlongitude(mContext); // 获取经度
				strCity = SportQSharePreference.getMycity(mContext); // 获取城市
				getCityCodeFlg = true;

				// Missing coordinates turn txt_load into a retry button with the loader stopped;
				// otherwise a nearby search starts.
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
					txt_load.setOnClickListener(Near_Sport_Place.this);
					txt_load.setText(getResources().getString(R.string.MSG_Q0310));
					stopLoadingProgressbar(init_loader_icon01,
							init_loader_icon02);
				} else {
					txt_load.setText(getResources().getString(R.string.MSG_Q0321));
					if (checkNetwork()) {
						searchPlaceThread = new SearchPlaceThread(uiHandler);
						searchPlaceThread.execute();
					} else {
						CustomToast.showLongText(mContext, no_network);
					}
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "Near_Sport_Place", "run");
				e.printStackTrace();
			}
		}
	};

	/**
	 * Search background thread
	 */
	private class SearchPlaceThread extends NetAsyncTask {
		SearchPlaceHandler.SearchPlaceResult searchPlaceResult = null;

		public SearchPlaceThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			Map<String, String> paramMap = new HashMap<>();

			// chooseSearch, read when the request is built, picks between the nearby and the
			// keyword request.
			switch (chooseSearch) {
			case 0:
				paramMap.put("latitude", latitude);// 纬度
				paramMap.put("longtitude", longitude);// 经度
				// endRow stays 20 on every page, so page 1 sends beginRow 20 and endRow 20.
				paramMap.put("beginRow", String.valueOf(page * 20));
				paramMap.put("endRow", "20");
				searchPlaceResult = (SearchPlaceHandler.SearchPlaceResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SEARCHPLACE, paramMap);
				break;
			case 1:
				// getCityCodeFlg is cleared here and set again whenever strCity is reloaded, so the
				// trailing "市" is cut once per loaded name. For example "广州市" becomes "广州" before
				// the city code lookup.
				if (!TextUtils.isEmpty(strCity) && getCityCodeFlg) { // 调用一次
					getCityCodeFlg = false;
					if (strCity.endsWith("市")) { // 去掉末尾的“市”
						strCity = strCity.substring(0, strCity.length() - 1);
					}
				}
				// The city name is mapped to a city code from the local dictionary before being
				// sent.
				SnsDictDB dao = new SnsDictDB(mContext);
				

				paramMap.put("strCity", dao.getCityCode(strCity));
				paramMap.put("keyWord", keyword);
				paramMap.put("beginRow", String.valueOf(page * 20));
				paramMap.put("endRow", "20");
				searchPlaceResult = (SearchPlaceHandler.SearchPlaceResult) httptask.getRequestbyPOST(
						FunctionOfUrl.Function.SEARCHPLACEOFKEYWORD, paramMap);
				break;
			}
			return searchPlaceResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			try {
				// The footer is added back if an earlier last or empty page removed it.
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(listFootView);

				// If the request produced no result object this line throws and the catch reports
				// it; loaderMoreFlg is still cleared below because that line is outside the try.
				ArrayList<SearchPlaceEntity> tmpList = searchPlaceResult.getSearchPlaceEntities();
				lacelist_progress.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				searchFlg = true;
				if ("SUCCESS".equals(searchPlaceResult.getResult())) {
					if (tmpList != null && tmpList.size() > 0) {
						// Keyword results hide the map; nearby results show it and get markers.
						if (chooseSearch == 1) {
							mapView.setVisibility(View.GONE);
						} else {
							mapView.setVisibility(View.VISIBLE);
							canvasPlacePosition(tmpList);
						}
						searchPlaceEntities.addAll(tmpList);
						setListView(searchPlaceEntities);
						// page advances only after a non-empty page is added.
						page++;

						// Fewer than 20 rows ends paging: with a keyword set, a blank entity is
						// appended as the add-venue row, so 7 results become 8 rows, and the
						// footer is removed.
						if (tmpList.size() < 20) {
							if (keyword != null && !"".equals(keyword)) {
								SearchPlaceEntity searchPlaceEntity = new SearchPlaceEntity();
								searchPlaceEntities.add(searchPlaceEntity);
							}
							adapter.notifyDataSetChanged();
							listView.removeFooterView(listFootView);
						}
						no_serach_result.setVisibility(View.GONE);
						listviewDb.setVisibility(View.GONE);

					} else {
						// An empty page shows the no-result panel with the keyword in quotes.
						if (page == 0)
							listView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listView.removeFooterView(listFootView);
						no_serach_result.setVisibility(View.VISIBLE);
						no_site.setText(new StringBuilder(getResources().getString(R.string.site_no_find_add)).append("“").append(keyword).append("”").toString());
						listviewDb.setVisibility(View.GONE);
					}
				} else {// 获取不到信息
					CustomToast.showShortText(mContext, searchPlaceResult.getMessage());
					listView.removeFooterView(listFootView);
					no_serach_result.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "Near_Sport_Place", "handleResult");
				e.printStackTrace();
			}
			// Always cleared, even after an exception, so scrolling can load again.
			loaderMoreFlg = false;
		}

		@Override
		protected void handlePreExecute() {
			// Frees the search input and holds paging until this request is handled or reset.
			searchFlg = true;
			loaderMoreFlg = true;
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// Ignores its argument and releases both the search and load-more gates.
			searchFlg = true;
			loaderMoreFlg = false;
		}
	}

	public boolean checkNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Counts as online when an active network exists and reports itself available.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (null != info && info.isAvailable())
			return true;
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean baseValue = true;
		// Back finishes with the same exit animation as the toolbar button; the pending search is
		// closed later in onPause.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		} else {
			baseValue = super.onKeyDown(keyCode, event);
		}
		return baseValue;
	}

	public void startLoadingProgressbar(ImageView myLoaderImage01,
			ImageView myLoaderImage02) {
		if (null != myLoaderImage01) {
			// The two images spin in opposite directions: the first turns 1080 degrees in 3500 ms
			// (three turns), the second -720 degrees in 3000 ms (two turns), repeating until
			// stopLoadingProgressbar.
			Animation animation = new RotateAnimation(0, 1080,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(3500);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatMode(Animation.RESTART);
			animation.setRepeatCount(Animation.INFINITE);
			myLoaderImage01.startAnimation(animation);
			myLoaderImage01.setVisibility(View.VISIBLE);
		}
		if (null != myLoaderImage02) {
			Animation animation = new RotateAnimation(0, -720,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(3000);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatMode(Animation.RESTART);
			animation.setRepeatCount(Animation.INFINITE);
			myLoaderImage02.startAnimation(animation);
			myLoaderImage02.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoadingProgressbar(ImageView myLoaderImage01,
			ImageView myLoaderImage02) {
		// Clearing the animation before hiding stops the endless rotation.
		if (null != myLoaderImage01) {
			myLoaderImage01.clearAnimation();
			myLoaderImage01.setVisibility(View.GONE);
		}
		if (null != myLoaderImage02) {
			myLoaderImage02.clearAnimation();
			myLoaderImage02.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows history entries; the list passed in is the activity's searchEntities, so removals here
	 * change that field too.
	 */
	class SiteSearchRecordsAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<SearchSite> searchList;

		public SiteSearchRecordsAdapter(Context context, ArrayList<SearchSite> seList) {
			this.mContext = context;
			this.searchList = seList;
		}

		@Override
		public int getCount() {
			return searchList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_topic_result, null);
				holder = new ViewHolder();
				holder.delete_item = (RelativeLayout) convertView
						.findViewById(R.id.delete_item);
				holder.search_topic_name = (TextView) convertView
						.findViewById(R.id.search_topic_name);
				holder.delete_all_topic = (TextView) convertView
						.findViewById(R.id.delete_all_topic);
				holder.topic_layout = (RelativeLayout) convertView
						.findViewById(R.id.topic_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.search_topic_name.setText(searchList.get(position).getSiteName());

			holder.delete_item.setVisibility(View.VISIBLE);

			// Only the last row shows the delete-all link.
			if (position == searchList.size() - 1) {
				holder.delete_all_topic.setVisibility(View.VISIBLE);
			} else {
				holder.delete_all_topic.setVisibility(View.GONE);
			}

			holder.delete_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the name from the stored history and from the shown list; an emptied
					// list hides both lists.
					searchSiteImp.delSptInfoBySiteName(searchList.get(position).getSiteName());
					searchList.remove(position);
					if (searchList.size() == 0) {
						listviewDb.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
					}
					notifyDataSetChanged();
				}
			});

			holder.delete_all_topic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the whole stored history, empties the shown list and hides both
					// lists.
					searchSiteImp.deleteAllSite();
					searchEntities.clear();
					listviewDb.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}
			});

			holder.topic_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fills the field with the entry and sets the same keyword-search state as the
					// editor action, then starts the search directly.
					listviewDb.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					searchDialog.search_et.setText(searchList.get(
							position).getSiteName());
					searchDialog.search_et.setSelection(searchDialog.search_et.getText().length());
					keyword = searchDialog.search_et.getText().toString().trim();
					chooseSearch = 1;
					page = 0;
					searchPlaceEntities.clear();
					if (listView.getFooterViewsCount() != 0)
						listView.removeFooterView(listFootView);
					adapter = null;
					searchFlg = true;
					insertHisData(keyword);
					no_serach_result.setVisibility(View.GONE);// 隐藏无结果提示
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the row's four views on the recycled convertView so getView skips repeated lookups.
	 */
	class ViewHolder {
		RelativeLayout delete_item;
		RelativeLayout topic_layout;
		TextView delete_all_topic;
		TextView search_topic_name;
	}

	// 更新UI
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// FIRST_LOCATION recenters the map; the other codes show a toast with the string
				// id in arg1 or show or dismiss the dialog with that id.
				switch (msg.what) {
				case FIRST_LOCATION:
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					break;
				case R.id.ui_show_text:
					CustomToast.showShortText(mContext, msg.arg1);
					break;
				case R.id.ui_show_dialog:
					showDialog(msg.arg1);
					break;
				case R.id.ui_dismiss_dialog:
					dismissDialog(msg.arg1);
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				SportQApplication.reortError(e, "Near_Sport_Place", "反向更新UI handleMessage");
				e.printStackTrace();
			}
		}
	};

	private void hideSoftInput(EditText text) {
		/**
		 * 隐藏软键盘
		 */
		if (searchDialog.search_et != null) {
			// The guard checks the search field, but the keyboard is hidden for the window of the
			// field passed in.
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
		}
	}

	public void openKeyboard(EditText text) {
		/**
		 * 显示软键盘
		 */
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
		inputManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
	}
}
