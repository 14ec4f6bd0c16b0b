/*
 * Lets the user pick a sports venue near their position or by keyword, and hands it back to the
 * caller as an activity result. On create it builds the search bar, a map and a list, then
 * requests a GPS position. When the position arrives, a SearchPlaceThread posts a location query
 * (chooseSearch 0) or a keyword query (chooseSearch 1), and each page of up to 20 rows is appended
 * to searchPlaceEntities, which backs the list and, in location mode, the map markers. Scrolling
 * to the end asks for the next page, guarded by loaderMoreFlg, while searchFlg lets each editor
 * action start only one keyword search. Past keywords are stored through SearchSiteImp, and up to
 * ten of them are listed while the search box is empty; picking a venue sets result code 16 with
 * the entity under "location" and finishes.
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
import com.syrotor.activitys.adapter.NearVenuesPlaceAdapter;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSiteModelAPI;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SearchPlaceHandler;
import com.syrotor.json.SetplacebyMyselfHandler;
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
 * 功能描述：附近场馆
 */
@SuppressLint("HandlerLeak")
public class NearVenuesplaceActivity extends MapActivity implements AbsListView.OnScrollListener, View.OnClickListener{

	/**
	 * Venues from every page loaded for the current search; it is passed to NearVenuesPlaceAdapter
	 * and to the map, and it is cleared with page reset to 0 whenever a new search starts.
	 */
	private ArrayList<SearchPlaceEntity> searchPlaceEntities = new ArrayList<SearchPlaceEntity>();
	
	private Typeface fontFace;
	private NearVenuesPlaceAdapter adapter;
	/**
	 * Venue the user last picked; SiteSignInThread reads its place code, so it must be set before
	 * checkSiteSignIn runs.
	 */
	private SearchPlaceEntity searchPlaceEntity;
	/**
	 * Read from SportQSharePreference after each location read; strCity may lose a trailing 市
	 * before it is looked up as a city code.
	 */
	private String latitude, longitude, keyword, strCity;
	private GeoPoint point;//定位地图用的
	/**
	 * homePageSignInFlg allows one sign-in check at a time and is set back in
	 * SiteSignInThread.handleResult; getCityCodeFlg makes the city suffix trim happen once per
	 * location read.
	 */
	private boolean homePageSignInFlg = true, loaderMoreFlg, searchFlg = true, getCityCodeFlg = true;
	/**
	 * page counts pages of 20 already loaded and gives beginRow = page*20; lastItem is worked out
	 * in onScroll; locationflag picks the extra RESULT_OK branch in SiteSignInThread only when it
	 * is 2.
	 */
	private int locationflag = 0, page, lastItem = 0;
	/**
	 * Read by SearchPlaceThread both when it builds the request and when it handles the reply, so
	 * the mode in force at each moment picks the endpoint and whether the map is shown; volatile
	 * makes writes from one thread visible to reads on another.
	 */
	private volatile int chooseSearch = 0;//0按位置获取附近场馆，1按关键字搜索场馆

	private Context mContext;
	private ImageView init_loader_icon01, init_loader_icon02, loader_more_icon01, loader_more_icon02;
	/**
	 * Used only to run runnabletask 5000 ms after the retry tap on the loading text.
	 */
	private Handler handler = new Handler();
	private TextView site_icon,txt_load,no_site;
	/**
	 * Loading footer, attached when a page reply arrives and removed once a page shorter than 20
	 * shows that nothing more is left to load.
	 */
	private View listFootView;
	private ListView listView;

	/**
	 * Latest request task; onPause and the toolbar back button close it through
	 * NetAsyncTask.closeTask.
	 */
	private SearchPlaceThread searchPlaceThread;
	private RelativeLayout lacelist_progress;

	//新建地图的控件
	private MyLocationOverlay mLocationOverlay;
	private MapController mMapController;
	private RelativeLayout no_serach_result;
	/**
	 * Message code posted when the location overlay gets its first position, so the map moves
	 * there on the handler's thread.
	 */
	private static final int FIRST_LOCATION = 1002;
	private PoiOverlay poiOverlay;

	private SearchDialog searchDialog;
	private View near_site_search_layout;
	/**
	 * Full search history read from the database; searchEntities holds at most its first 10
	 * entries and is the list ssrAdapter shows.
	 */
	private ArrayList<SearchSite> sSiteList = new ArrayList<SearchSite>();
	private ArrayList<SearchSite> searchEntities = new ArrayList<SearchSite>();
	/**
	 * Appended to the current time to form the stored insert time, so two records made within the
	 * same time value still get different strings.
	 */
	private int siteTime;// 搜索记录时间后缀计数
	private SearchSiteImp searchSiteImp;
	/**
	 * True while the search box is open, so a second touch does not replay the opening animation;
	 * closesearch sets it back.
	 */
	private boolean cilckOnTouch = false;
	private ListView listviewDb;
	private String no_network;
	/**
	 * List header built in getView; handleResult removes it for keyword results and closesearch
	 * adds it back.
	 */
	View headview = null;
	private TextView transparent_tv;
	private RelativeLayout header_box;
	/**
	 * Receives the header's window position from getLocationInWindow in getView.
	 */
	int[] headerbox = new int[2];
	private TextView no_sitekeyworld;
	private SiteSearchRecordsAdapter ssrAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			mContext = this;
			searchSiteImp = DaoSession.getInstance().getSearchSiteDao();
			setContentView(R.layout.nearvenues);

			no_network	= getResources().getString(R.string.MSG_Q0024);

			// initView must run first: addListpage and getAmbitusSiteList use listView,
			// lacelist_progress and the other views it binds.
			initView();
			mapView = (MapView) findViewById(R.id.near_spt_venues_mapView);
			initMapView(mapView);
			addListpage();
			//获取附近场馆站点列表信息
			getAmbitusSiteList();
			no_network	= getResources().getString(R.string.MSG_Q0024);
		}
		catch(Exception e)
		{
			// Any failure during setup is reported through SportQApplication.reortError instead of
			// ending the screen.
			SportQApplication.reortError(e,"NearVenuesplaceActivity","onCreate");e.printStackTrace();
		}

	}

	/*展示列表*/
	private void getAmbitusSiteList()
	{
		// The list stays hidden until SearchPlaceThread.handleResult makes it visible with the
		// first page.
		listView.setVisibility(View.GONE);

		//开启定位，给定位标示，获取地址信息
		SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener()
		{
			@Override
			public void onReceiveLocation()
			{
				// The position is read back from shared preferences, since onReceiveLocation takes
				// no arguments.
				latitude = SportQSharePreference.getLatitude(mContext);
				longitude = SportQSharePreference.getlongitude(mContext);
				strCity = SportQSharePreference.getMycity(mContext);
				// Lets the 市 suffix trim run once more for the city just read.
				getCityCodeFlg = true;

				lacelist_progress.setVisibility(View.VISIBLE);

				txt_load.setText(getResources().getString(R.string.MSG_Q0321));

				// Without a network no request starts and only a toast is shown, leaving the
				// progress panel visible.
				if(checkNetwork())
				{
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				}
				else
					CustomToast.showLongText(mContext, no_network);
			}

			@Override
			public void onStart(){}
		});
	}

	@Override
	protected void onPause()
	{
		try
		{
			if (mLocationOverlay != null)
			{
				mLocationOverlay.disableMyLocation();
			}

			// Closing the pending request and clearing loaderMoreFlg lets scrolling ask for the
			// next page again when the screen returns.
			if(searchPlaceThread != null)
				NetAsyncTask.closeTask(searchPlaceThread);
			loaderMoreFlg = false;

			super.onPause();
		}
		catch(Exception e)
		{
			SportQApplication.reortError(e,"NearVenuesplaceActivity","onPause");e.printStackTrace();
		}

	}

	@Override
	protected void onResume() 
	{
		try {
			if (mLocationOverlay != null) 
			{
				mLocationOverlay.enableMyLocation();
			}

			super.onResume();
		} 
		catch (Exception e) 
		{
			SportQApplication.reortError(e,"NearVenuesplaceActivity","onResume");e.printStackTrace();
		}
		finally
		{
			// Placed in finally so the click guard in CheckClickUtil is reset even if resuming
			// throws.
			CheckClickUtil.getInstance().resetClickFlgValue(230);
		}

	}

	private void addListpage()
	{
		// The footer is only inflated here; SearchPlaceThread.handleResult attaches it to the list
		// once a reply arrives.
		listFootView = LayoutInflater.from(mContext).inflate(R.layout.foodview_load, null);
		loader_more_icon01 = (ImageView) listFootView.findViewById(R.id.loader_more_icon01);
		loader_more_icon02 = (ImageView) listFootView.findViewById(R.id.loader_more_icon02);
		registerForContextMenu(listView);
		// The activity itself is the scroll listener, so onScroll and onScrollStateChanged drive
		// paging.
		listView.setOnScrollListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() 
	{
		near_site_search_layout = findViewById(R.id.near_site_search);

		// SearchDialog wraps the views inside near_site_search; its search_et, search_layout,
		// edit_layout and search_close fields are used throughout this class.
		searchDialog = new SearchDialog(near_site_search_layout);
		searchDialog.setEditText(mContext, "搜索运动场馆");

		Toolbar tools =new Toolbar(this);
		tools.setToolbarCentreText("附近场馆");
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.left_btn.setOnClickListener(this);

		//制作图标用的
		fontFace =Typeface.createFromAsset(mContext.getAssets(), "fonts/SPORTQ_UI_FONT.ttf");

		lacelist_progress = (RelativeLayout) findViewById(R.id.near_spt_loadlist_progress);
		init_loader_icon01 = (ImageView) findViewById(R.id.init_loader_icon1);
		init_loader_icon02 = (ImageView) findViewById(R.id.init_loader_icon2);
		txt_load = (TextView) findViewById(R.id.near_spt_place_loadmore);

		listView = (ListView) findViewById(R.id.near_venues_place_list);
		no_serach_result = (RelativeLayout) findViewById(R.id.no_serach_result);
		no_sitekeyworld = (TextView) findViewById(R.id.add_new_site_title);
		no_site = (TextView) findViewById(R.id.add_new_site);

		site_icon = (TextView) findViewById(R.id.site_icons);

		site_icon.setTypeface(fontFace);
		site_icon.setText(String.valueOf(SportQApplication.charArry[23]));
		listviewDb = (ListView) findViewById(R.id.site_search_listview_db);
		// The history adapter keeps the very searchEntities list, so filling or clearing that list
		// and then calling notifyDataSetChanged updates the history rows.
		ssrAdapter = new SiteSearchRecordsAdapter(mContext, searchEntities);
		listviewDb.setAdapter(ssrAdapter);

		// Listeners are attached only after every view they touch is bound above; listheader adds
		// the header before any adapter is set on listView.
		listitemclick();
		listheader();
		no_serach_result.setOnClickListener(this);
		searchlistview();
		searchDialog.search_close.setOnClickListener(this);
		searchBoxclick();
	}

	private void listheader()
	{
		listView.addHeaderView(getView());
	}

	private void searchBoxclick()
	{
		// Opens the search field on the first touch only: the edit layout slides in, and when the
		// animation ends the field is focused and the keyboard shown.
		searchDialog.search_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					if (cilckOnTouch !=true)
					{
						cilckOnTouch =true;
						searchDialog.edit_layout.setVisibility(View.VISIBLE);
						searchDialog.textview_text.setVisibility(View.GONE);
						Animation translateIn =AnimationUtils.loadAnimation(mContext, R.anim.search_left);
						searchDialog.edit_layout.startAnimation(translateIn);
						translateIn.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {}

							@Override
							public void onAnimationRepeat(Animation animation) {}

							@Override
							public void onAnimationEnd(Animation animation) {
								searchDialog.search_close.setVisibility(View.VISIBLE);
								searchDialog.search_et.requestFocus();
								searchDialog.search_et.setFocusable(true);
								searchDialog.search_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
								openKeyboard(searchDialog.search_et);
							}
						});	
						// onTouchSite runs 400 ms later, hiding the map and the results and
						// listing saved searches if the field is empty.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onTouchSite();
							}
						}, 400);
					}
					break;
				}
				// Returning false leaves the touch for other handlers.
				return false;
			}
		});
	}

	private void closesearch()
	{
		// Reverses search mode: the field slides out, then after a further 200 ms the map and list
		// return, keyword, results and paging are reset, and a new location request reloads the
		// nearby list.
		Animation translateIn =AnimationUtils.loadAnimation(mContext, R.anim.find_search_right);
		searchDialog.edit_layout.startAnimation(translateIn);
		translateIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				searchDialog.edit_layout.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						searchDialog.textview_text.setVisibility(View.VISIBLE);
						if (searchDialog.search_close != null) 
						{
							searchDialog.search_close.setVisibility(View.GONE);
						}
						// The header is re-added only when a keyword search had left results on
						// screen, because handleResult removes it in keyword mode.
						if ("".equals(keyword)==false&&listView.getVisibility() == View.VISIBLE&&no_serach_result.getVisibility() == View.GONE) 
						{
							listView.addHeaderView(headview);
							listView.setVisibility(View.VISIBLE);
						}else {
							listView.setVisibility(View.VISIBLE);
						}
						searchDialog.search_et.setText("");
						searchDialog.search_et.clearFocus();
						keyword = "";
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchDialog.search_et.getWindowToken(), 0);
						mapView.setVisibility(View.VISIBLE);
						searchDialog.search_close.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						listviewDb.setVisibility(View.GONE);
						searchPlaceEntities.clear();
						if(listView.getFooterViewsCount() != 0)
							listView.removeFooterView(listFootView);
						// Back to location mode from the first page, so getAmbitusSiteList fetches
						// nearby venues from row 0.
						chooseSearch = 0;
						page = 0;
						searchDialog.search_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
						getAmbitusSiteList();
					}
				}, 200);
				// Cleared as soon as the slide-out ends, before the delayed reset, so the box can
				// be opened again.
				cilckOnTouch = false;
			}
		});
	}

	private void searchlistview()
	{
		if (searchDialog.search_et != null)
		{	
			// Touching the field again refreshes the history view while the field is empty.
			searchDialog.search_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) 
					{
					case MotionEvent.ACTION_DOWN:
						onTouchSite();
						break;

					default:
						break;
					}
					return false;
				}
			});

			searchDialog.search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() 
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				{
					// searchFlg lets one editor action start only one search. It is set back to
					// true when the request starts, when its result is handled, or when no search is started.
					if (searchFlg)
					{
						searchFlg = false;
						// The trimmed text becomes the keyword; empty text starts nothing and
						// reopens the guard.
						keyword = searchDialog.search_et.getText().toString().trim();

						if (keyword.length()!= 0) 
						{
							insertHisData(keyword);
							// Keywords of 15 or more characters are saved to history but not
							// searched; a 20-character keyword only reaches insertHisData.
							if (keyword.length() > 0 && keyword.length() < 15)
							{
								chooseSearch = 1;
								page = 0;

								searchPlaceEntities.clear();

								if(listView.getFooterViewsCount() != 0)
									listView.removeFooterView(listFootView);

								// Dropping the adapter makes setListView build a new one that
								// receives the new keyword.
								adapter = null;
								keyword = searchDialog.search_et.getText().toString().trim();
								no_serach_result.setVisibility(View.GONE);

								if(checkNetwork())
								{
									searchPlaceThread = new SearchPlaceThread(uiHandler);
									searchPlaceThread.execute();
								}
								else
								{
									searchFlg = true;
									CustomToast.showLongText(mContext, no_network);
								}
							} 
							else
								searchFlg = true;
						}
						else
							searchFlg = true;
					}

					// Returning false lets the default editor action run as well.
					return false;
				}
			});

			searchDialog.search_et.addTextChangedListener(new TextWatcher()
			{
				// Length of the text after each change; afterTextChanged uses it to see that the
				// field has been emptied.
				private int l;
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
				{
					l = searchDialog.search_et.getText().toString().length();	
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
				@Override
				public void afterTextChanged(Editable arg0) 
				{
					// When the field becomes empty the results hide and up to 10 saved searches
					// are shown again; with 14 stored records only the first 10 are listed.
					if (l==0)
					{
						searchEntities.clear();
						listView.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						sSiteList = searchSiteImp.getSearchSite();
						if (sSiteList !=null &&sSiteList.size()>0)
						{
							listviewDb.setVisibility(View.VISIBLE);
							if (sSiteList.size()>10)
							{
								for (int i = 0; i < 10; i++) 
								{
									searchEntities.add(sSiteList.get(i));
								}
							}else {
								searchEntities.addAll(sSiteList);
							}
							ssrAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	// 未找到相关场馆时，直接添加该场馆
	private void nosourseclick()
	{
		// Registers the typed keyword as a new venue for the current city and position through
		// getSi_wc, then returns it like a picked venue, using the place code from the reply.
		startLoadingProgressbar(init_loader_icon01, init_loader_icon02);
		txt_load.setText(getResources().getString(R.string.MSG_Q0321));

		SportQSiteModelAPI.getInstance_2(mContext).getSi_wc(SportQApplication.getInstance().getUserID().toString(), keyword, strCity, longitude, latitude, new SportApiRequestListener()
		{
			@Override
			public void reqSuccess(JsonResult jsonResult)
			{
				SetplacebyMyselfHandler.SetplacebyMyselfResult setplacebyMyselfResult = (SetplacebyMyselfHandler.SetplacebyMyselfResult) jsonResult;

				searchPlaceEntity = new SearchPlaceEntity();
				searchPlaceEntity.setPlaceName(keyword);
				searchPlaceEntity.setPlaceCd(setplacebyMyselfResult.getstrUpcd());

				// Only one sign-in check at a time; SiteSignInThread.handleResult sets the flag
				// back.
				if(homePageSignInFlg)
				{
					homePageSignInFlg = false;
					checkSiteSignIn();
				}

				Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
				intent.putExtra("location", searchPlaceEntity);
				// Same result code 16 and "location" extra as a venue picked from the list.
				setResult(16, intent);
				hideSoftInput(searchDialog.search_et);
				finish();
				NearVenuesplaceActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);

				insertHisData(searchPlaceEntity.getPlaceName());
				stopLoadingProgressbar(init_loader_icon01, init_loader_icon02);
			}

			@Override
			public void reqFail()
			{
				// On failure the screen stays open, the loading text is replaced and the spinner
				// stops.
				txt_load.setText(getResources().getString(R.string.MSG_Q0322));
				stopLoadingProgressbar(init_loader_icon01, init_loader_icon02);
			}
		});
	}

	private void listitemclick()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Reading through parent.getAdapter() keeps the header offset right; the header
				// was added without data, so tapping it yields null and does nothing.
				Object item = parent.getAdapter().getItem(position);
				if(item == null)
					return;
				// The empty entity appended after a short keyword page has no place code, so
				// tapping that last row adds the keyword as a new venue instead of picking one.
				if(item == searchPlaceEntities.get(searchPlaceEntities.size()-1) && TextUtils.isEmpty(((SearchPlaceEntity) item).getPlaceCd()))//未找到相关场馆时，直接添加该场馆
					nosourseclick();
				else
				{
					searchPlaceEntity = (SearchPlaceEntity) item;

					if(homePageSignInFlg) 
					{
						homePageSignInFlg = false;
						checkSiteSignIn();
					}

					Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
					intent.putExtra("location", searchPlaceEntity);
					setResult(16, intent);
					hideSoftInput(searchDialog.search_et);
					finish();
					NearVenuesplaceActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);

					//插入搜索记录
					insertHisData(searchPlaceEntity.getPlaceName());
				}
			}
		});
	}


	private void onTouchSite()
	{
		// Switches to history mode: map, results and the no-result panel are hidden, and saved
		// searches are listed if the field is empty.
		mapView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		no_serach_result.setVisibility(View.GONE);
		searchDialog.search_close.setVisibility(View.VISIBLE);
		keyword = searchDialog.search_et.getText().toString().trim();
		if (StringUtils.isNull(keyword)) 
		{
			if (searchEntities != null) 
			{
				searchEntities.clear();
			}
			sSiteList = searchSiteImp.getSearchSite();
			if (sSiteList !=null &&sSiteList.size()>0) 
			{
				listviewDb.setVisibility(View.VISIBLE);
				if (sSiteList.size()>10) 
				{
					for (int i = 0; i < 10; i++) 
					{
						searchEntities.add(sSiteList.get(i));
					}
				}else {
					searchEntities.addAll(sSiteList);
				}
				// With 10 entries shown, the stored history is rewritten to just those 10, capping
				// it; 13 stored records become the first 10.
				if (searchEntities!=null&&searchEntities.size() == 10)
				{
					searchSiteImp.deleteAllSite();
					searchSiteImp.insertSearchTopics(searchEntities);
				}
				ssrAdapter.notifyDataSetChanged();
			}
		}
	}

	// 数据库中搜索记录
	class SiteSearchRecordsAdapter extends BaseAdapter 
	{
		/**
		 * Adapter for the history list; it works on the activity's searchEntities, and each row
		 * offers delete, delete-all on the last row, and tap-to-search.
		 */
		private Context mContext;
		private ArrayList<SearchSite> searchList;

		public SiteSearchRecordsAdapter(Context context, ArrayList<SearchSite> seList) 
		{
			mContext = context;
			searchList = seList;
		}

		@Override
		public int getCount() 
		{
			return searchList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return searchList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent)
		{
			final ViewHolder holder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_topic_result, null);
				holder = new ViewHolder();
				holder.delete_item = (RelativeLayout) convertView.findViewById(R.id.delete_item);
				holder.search_topic_name = (TextView) convertView.findViewById(R.id.search_topic_name);
				holder.delete_all_topic = (TextView) convertView.findViewById(R.id.delete_all_topic);
				holder.topic_layout = (RelativeLayout) convertView.findViewById(R.id.topic_layout);
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.search_topic_name.setText(searchList.get(position).getSiteName());
			holder.delete_item.setVisibility(View.VISIBLE);

			// Only the last row carries the delete-all control.
			if (position == searchList.size() - 1)
			{
				holder.delete_all_topic.setVisibility(View.VISIBLE);
			} 
			else
			{
				holder.delete_all_topic.setVisibility(View.GONE);
			}
			// position is captured when the row is bound; notifyDataSetChanged after a removal
			// rebinds the rows so the captured indices match the list again.
			holder.delete_item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The record is removed from the database by name and from the shown list by
					// index.
					searchSiteImp.delSptInfoBySiteName(searchList.get(position).getSiteName());
					searchList.remove(position);
					if (searchList.size() == 0) 
					{
						listviewDb.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
					}
					notifyDataSetChanged();
				}
			});
			holder.delete_all_topic.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					// Clears both the database and the shared list, then hides the history and
					// result lists.
					searchSiteImp.deleteAllSite();
					searchEntities.clear();
					listviewDb.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}
			});
			// Tapping a saved search puts it in the field and runs a keyword search at once, with
			// the same reset steps as the editor action.
			holder.topic_layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					listviewDb.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					searchDialog.search_et.setText(searchList.get(position).getSiteName());
					searchDialog.search_et.setSelection(searchDialog.search_et.getText().length());
					keyword = searchDialog.search_et.getText().toString().trim();
					chooseSearch = 1;
					page = 0;
					searchPlaceEntities.clear();
					if (listView.getFooterViewsCount() != 0)
					{
						listView.removeFooterView(listFootView);
					}
					adapter = null;
					searchFlg = true;
					// insertHisData deletes any record of this name and inserts it again with a
					// new time.
					insertHisData(keyword);
					no_serach_result.setVisibility(View.GONE);
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				}
			});
			return convertView;
		}
	}

	class ViewHolder 
	{
		/**
		 * Views of one history row, kept on the row's tag so a recycled row skips findViewById.
		 */
		RelativeLayout topic_layout;
		RelativeLayout delete_item;
		TextView search_topic_name;
		TextView delete_all_topic;
	}

	private void insertHisData(String keyword)
	{
		// Empty keywords are not stored.
		if (TextUtils.isEmpty(keyword))
			return;
		siteTime++;
		SearchSite siteEntity = new SearchSite();
		// The stored time is the absolute current time followed by siteTime; a time of 1000 with
		// siteTime 3 gives "10003".
		String date = String.valueOf(Math.abs(StringUtils.getCurrentTime())) + String.valueOf(siteTime);
		sSiteList = searchSiteImp.getSearchSite();
		List<String> siteNameList = new ArrayList<String>();
		// Names already stored, used below so each name keeps a single record.
		if ( sSiteList != null && sSiteList.size() > 0)
		{
			for (int i = 0; i < sSiteList.size(); i++) 
			{
				siteNameList.add(sSiteList.get(i).getSiteName());
			}
		}

		//去除首尾的空格
		String fristKey ;
		// Strips at most one space from each end; "  ab " becomes " ab".
		if (keyword.length()>1) 
		{
			fristKey = keyword.substring(0, 1);
		}else {
			fristKey = keyword.substring(0, keyword.length());
		}
		if (fristKey !=null && (" ").equals(fristKey))
		{
			keyword = keyword.substring(1, keyword.length());
		}
		String lastKey = keyword.length() > 0 ? keyword.substring(keyword.length() - 1, keyword.length()) : null;
		if (lastKey !=null&& (" ").equals(lastKey))
		{
			keyword = keyword.substring(0, keyword.length() - 1);
		}

		siteEntity.setSiteName(keyword);
		siteEntity.setInsertSiteTime(date);
		// A name already present is deleted and inserted again, so it keeps one record with the
		// newest time.
		if (!siteNameList.contains(keyword)) 
		{
			searchSiteImp.insertSearchTopic(siteEntity);
		}else {
			searchSiteImp.delSptInfoBySiteName(keyword);
			searchSiteImp.insertSearchTopic(siteEntity);
		}
	}

	private void checkSiteSignIn()
	{
		// The check only starts when a network is available.
		if(checkNetwork())
		{
			SiteSignInThread siteSignInThread = new SiteSignInThread(uiHandler);
			siteSignInThread.execute();
		}
	}

	/*签到判断*/
	private class SiteSignInThread extends NetAsyncTask
	{
		/**
		 * Null until the POST returns; handleNetworkProcess returns "1" when it stays null and "0"
		 * otherwise.
		 */
		CommonHandler.CommonResult siteSignInCheckResult = null;

		public SiteSignInThread(Handler uiHandler){
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			Map<String,String> params = new HashMap<String, String>();		
			params.put("entSignIn.userId", SportQApplication.getInstance().getUserID().toString());
			// Uses the venue picked before checkSiteSignIn was called.
			params.put("entSignIn.placeCd", searchPlaceEntity.getPlaceCd());
			params.put("entSignIn.strOriginal", "HP");

			siteSignInCheckResult = (CommonHandler.CommonResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SITE_SIGN_IN_CHECK, params);

			return (siteSignInCheckResult==null?"1":"0");
		}

		@Override
		protected void handleResult() {
			try 
			{
				// Set back first so a later pick can start another check, even if the handling
				// below throws.
				homePageSignInFlg = true;
				if(siteSignInCheckResult != null)
				{
					if("SUCCESS".equals(siteSignInCheckResult.getResult()))
					{
						// A message of "-2" shows a toast; "0" finishes the screen, first setting
						// RESULT_OK with the venue under com.sportq.searchplace when locationflag
						// is 2.
						if("-2".equals(String.valueOf(siteSignInCheckResult.getMessage())))
							Toast.makeText(NearVenuesplaceActivity.this, getResources().getString(R.string.MSG_Q0052), Toast.LENGTH_SHORT).show();
						else if("0".equals(String.valueOf(siteSignInCheckResult.getMessage())))
						{
							switch (locationflag)
							{
							case 2:
								Intent intent2 = new Intent();
								Bundle mBundle2 = new Bundle();
								mBundle2.putSerializable("com.sportq.searchplace", searchPlaceEntity);
								intent2.putExtras(mBundle2);
								setResult(RESULT_OK, intent2);
								break;
							}
							finish();
							overridePendingTransition(0, R.anim.roll_down);
						}
					}
				}
			} 
			catch (Exception e)
			{
				SportQApplication.reortError(e,"NearVenuesplaceActivity","handleResult");e.printStackTrace();
			}
		}
		@Override
		protected void handlePreExecute() {
		}
	}

	// 此方法通过UI Handler调用实现反向更新UI时使用，地图模式下默认定位标注
	protected Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				// FIRST_LOCATION moves the map; the other codes carry a string or dialog id in
				// arg1.
				switch (msg.what)
				{
				case FIRST_LOCATION:
					// Sending through this handler makes the map move happen on the handler's
					// thread rather than in the overlay callback.
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					break;
				case R.id.ui_show_text: // 显示短消息
					CustomToast.showShortText(mContext, msg.arg1);
					break;
				case R.id.ui_show_dialog: // 显示Dialog
					showDialog(msg.arg1);
					break;
				case R.id.ui_dismiss_dialog: // 关闭Dialog
					dismissDialog(msg.arg1);
					break;
				}
				super.handleMessage(msg);
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "NearVenuesplaceActivity", "反向更新UI handleMessage");e.printStackTrace();
			}
		}
	};
	private MapView mapView;

	private void initMapView(MapView map) 
	{
		try
		{
			//设定map的高
			RelativeLayout.LayoutParams layoutParams = 
					new RelativeLayout.LayoutParams(SportQApplication.displayWidth, (int)(SportQApplication.displayHeight*0.3));
			// The map is as wide as the display and 30% of its height, placed below header_box; a
			// 1280-pixel tall display gives a 384-pixel map.
			header_box = (RelativeLayout) findViewById(R.id.header_box);
			layoutParams.addRule(RelativeLayout.BELOW, header_box.getId());
			map.setLayoutParams(layoutParams);
			//缩放控制
			map.setBuiltInZoomControls(true);  
			
			//获取地图控制器
			mMapController = map.getController();
			//关闭内置缩放控件
			map.setBuiltInZoomControls(false);

			//设置地图中心点  
			point = new GeoPoint((int)(0*1E6),(int)(0*1E6));  
			//设置mController到初始位置  
			mMapController.setCenter(point);	 
			// The centre starts at 0,0 at zoom 16 until the first position moves it.
			mMapController.setZoom(16); // 设置地图zoom级别 
			
			//显示"我的位置"  
			mLocationOverlay = new MyLocationOverlay(this, map);	
			//添加到 map  
			map.getOverlays().add(mLocationOverlay);  
			
			// On the first position the overlay posts FIRST_LOCATION so uiHandler can animate the
			// map there.
			mLocationOverlay.runOnFirstFix(new Runnable() 
			{
		        @Override				
		        public void run() 
		        {
		        	uiHandler.sendMessage(Message.obtain(uiHandler, FIRST_LOCATION));
		        }
		    });
		}
		catch(Exception e)
		{
			SportQApplication.reortError(e,"NearVenuesplaceActivity","初始化地图initMapView");e.printStackTrace();
		}
		
	}

	private class SearchPlaceThread extends NetAsyncTask
	{
		/**
		 * Set by handleNetworkProcess and read by handleResult; the request reports "0" when it is
		 * set and "1" when not.
		 */
		SearchPlaceHandler.SearchPlaceResult searchPlaceResult = null;

		public SearchPlaceThread(Handler uiHandler)
		{
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... arg0)throws NetException, IOException, JSONException
		{
			Map<String,String> params = new HashMap<String, String>();

			// The mode is read when the request is built, so a search started after a mode switch
			// uses the new mode.
			switch (chooseSearch)
			{
			case 0://按位置获取附近场馆列表

				params.put("latitude", latitude);
				params.put("longtitude", longitude);
				// Rows start at page*20, and endRow is sent as 20 for every page; page 2 asks from
				// row 40.
				params.put("beginRow", String.valueOf(page*20)); 
				params.put("endRow", "20"); 

				searchPlaceResult = (SearchPlaceHandler.SearchPlaceResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SEARCHPLACE, params);
				break;

			case 1://搜索关键字获取场馆列表

				// The 市 suffix is trimmed once per location read, guarded by getCityCodeFlg,
				// before SnsDictDB turns the city name into a city code.
				if (!TextUtils.isEmpty(strCity) && getCityCodeFlg) 
				{
					getCityCodeFlg = false;
					if (strCity.endsWith("市"))
					{
						strCity = strCity.substring(0, strCity.length() - 1);
					}
				}
				SnsDictDB dictDB = new SnsDictDB(mContext);
				params.put("strCity", dictDB.getCityCode(strCity));
				params.put("keyWord", keyword);
				params.put("beginRow", String.valueOf(page*20)); 
				params.put("endRow", "20"); 
				searchPlaceResult = (SearchPlaceHandler.SearchPlaceResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SEARCHPLACEOFKEYWORD, params);
				break;
			}

			return (searchPlaceResult != null ? "0":"1");
		}

		@Override
		protected void handleResult()
		{
			try
			{
				//如果footer不存在则添加
				if(listView.getFooterViewsCount() == 0)
					listView.addFooterView(listFootView);

				ArrayList<SearchPlaceEntity> tmpList = searchPlaceResult.getSearchPlaceEntities();

				lacelist_progress.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Reopens the one-search guard once a reply is handled.
				searchFlg = true;

				if ("SUCCESS".equals(searchPlaceResult.getResult()))
				{
					if (tmpList != null && tmpList.size() > 0)
					{
						searchPlaceEntities.addAll(tmpList);
						setListView(searchPlaceEntities);

						//在MapView上绘制场馆位置
						if (chooseSearch == 1)
						{
							mapView.setVisibility(View.GONE);
							listView.removeHeaderView(headview);
						}
						else
						{
							mapView.setVisibility(View.VISIBLE);
							canvasPlacePosition(tmpList, mapView);
						}

						// page advances only after a non-empty page, so the next scroll asks for
						// the following rows.
						page++;

						// A page with fewer than 20 rows is the last; with a keyword an empty
						// entity is appended as the row that offers to add the keyword, and the
						// footer is removed so no further page is requested.
						if (tmpList.size() < 20) 
						{
							if((keyword != null && !"".equals(keyword)))
							{
								SearchPlaceEntity entity = new SearchPlaceEntity();
								searchPlaceEntities.add(entity);    
							}

							adapter.notifyDataSetChanged();
							listView.removeFooterView(listFootView);
						}
						no_serach_result.setVisibility(View.GONE);
						listviewDb.setVisibility(View.GONE);
					}
					else
					{
						// An empty page shows the no-result panel with the keyword, whose click
						// adds that keyword as a venue.
						if (page == 0) 
						{
							listView.setVisibility(View.GONE);
						}
						listView.setVisibility(View.VISIBLE);
						listView.removeFooterView(listFootView);
						no_serach_result.setVisibility(View.VISIBLE);
						no_sitekeyworld.setText("" + keyword);
						no_site.setText(getResources().getString(R.string.site_no_find_addvenues));
						listviewDb.setVisibility(View.GONE);
					}
				}
				else
				{
					// A reply other than SUCCESS shows the server's message.
					CustomToast.showShortText(mContext, searchPlaceResult.getMessage());
					listView.removeFooterView(listFootView);
					no_serach_result.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e,"NearVenuesplaceActivity","handleResult");e.printStackTrace();
			}

			// Cleared after the try block, so a reply whose handling threw still allows the next
			// page request.
			loaderMoreFlg = false;
		}

		@Override
		protected void handlePreExecute()
		{
			// Runs before the request; it reopens the search guard and marks a page load as
			// running.
			searchFlg = true;
			loaderMoreFlg = true;
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg)
		{
			// The argument is not used; both guards are reset.
			searchFlg = true;
			loaderMoreFlg = false;
		}
	}

	private void setListView(ArrayList<SearchPlaceEntity> searchPlaceEntities)
	{
		// The adapter is built once per search and later pages only notify it; on the first page
		// the list is scrolled to the top on a later message loop pass.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();

			if(page == 0)
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						listView.setSelection(0);
					}
				}, 0);
			}
			// Hidden after a refresh; onScrollStateChanged shows it again when the end is reached.
			listFootView.setVisibility(View.GONE);
		}
		else
		{
			adapter = new NearVenuesPlaceAdapter(this, searchPlaceEntities,keyword);
			listView.setAdapter(adapter);
		}
	}

	/**
	  * 将场馆绘制到MapView上的方法
	  * @param searchPlaceEntities
	  *                地址详细信息实体，存在场馆的地址结合、场馆名称和场馆的code
	  * @param mapView，地图控件
	  */
	private void canvasPlacePosition(ArrayList<SearchPlaceEntity> searchPlaceEntities, MapView mapView) 
	{

		try 
		{
			List<PoiItem> poiItems = new ArrayList<PoiItem>();

			//循环赋值
			for (int i = 0; i < searchPlaceEntities.size(); i++) 
			{
				//数据信息类生成部分
				Double lat = Double.parseDouble(searchPlaceEntities.get(i).getLatitude());
				// A latitude or longitude that does not parse throws NumberFormatException, which
				// ends the loop and is reported below.
				Double lng = Double.parseDouble(searchPlaceEntities.get(i).getLongitude());
				String placeCode = searchPlaceEntities.get(i).getPlaceCd();
				String placeName = searchPlaceEntities.get(i).getPlaceName();
				String placeAddress = searchPlaceEntities.get(i).getAddress();
				// Degrees become the integer micro-degrees GeoPoint takes; 30.5 becomes 30500000.
				GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));

				// 创建场馆标注PoiItem
				PoiItem poiItem = new PoiItem(placeCode, geoPoint, placeName,
						placeAddress);// (poi数据提供者ID，场馆标注位置，场馆名称，地址)
				// Each pass builds a new PoiOverlay over all items gathered so far, adds it to the
				// map and opens the first item's popup.
				poiItems.add(poiItem);
				// 创建marker
				Drawable drawable = this.getResources().getDrawable(
						R.drawable.map_marker);
				// 创建自定义PoiOverlay
				poiOverlay = new PoiOverlay(drawable, poiItems);
				// 添加到mapView上
				if (poiOverlay != null) 
				{
					poiOverlay.addToMap(mapView);
					poiOverlay.showPopupWindow(0);
				}
			}
		} 
		catch (Exception e)
		{
			SportQApplication.reortError(e,"NearVenuesplaceActivity","在MapView上绘制场馆位置canvasPlacePosition");e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Any scroll state change hides the keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchDialog.search_et.getWindowToken(), 0);

		//如果滚动到底部自动刷新
		if(adapter != null && lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE)
		{
			// Reached when scrolling stops with lastItem equal to the adapter count, as worked out
			// in onScroll; the footer is shown as the loading row.
			listFootView.setVisibility(View.VISIBLE);

			//如果有网络
			if(checkNetwork())
			{
				// loaderMoreFlg stops a second page request while one is running. It is cleared
				// again in handleResult, setRequestServieFlg and onPause.
				if(!loaderMoreFlg)
				{
					loaderMoreFlg = true;
					startLoadingProgressbar(loader_more_icon01, loader_more_icon02);
					searchPlaceThread = new SearchPlaceThread(uiHandler);
					searchPlaceThread.execute();
				}
			}
			else
				CustomToast.showLongText(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{
		// Subtracting the header rows and the footer row discounts the rows that ListView counts in its
		// positions. With 10 first, 12 visible and one header, lastItem is 20, which equals the adapter count
		// for one full page of 20.
		lastItem = firstVisibleItem+visibleItemCount-listView.getHeaderViewsCount()-1;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
		// The no-result panel adds the keyword as a new venue.
		case R.id.no_serach_result:
			nosourseclick();
			break;
		case R.id.mecool_toolbar_leftbtn:
		    
			// Closes a pending request before leaving.
			if(searchPlaceThread != null)
				NetAsyncTask.closeTask(searchPlaceThread);
			finish();
			NearVenuesplaceActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);
			hideSoftInput(searchDialog.search_et);
			break;
			
		// txt_load only gets this click listener from runnabletask, after no stored position was
		// found; the tap restarts GPS and the spinner.
		case R.id.near_spt_place_loadmore:
			//开启定位，给定位标示，获取地址信息
			SportQApplication.getInstance().gpsStart(new GpsLocationListener()
			{
				@Override
				public void onReceiveLocation(){}

				@Override
				public void onStart(){}
			});
			startLoadingProgressbar(init_loader_icon01, init_loader_icon02);
			txt_load.setText(getResources().getString(R.string.MSG_Q0309));
			// runnabletask reads the stored position again 5000 ms later.
			handler.postDelayed(runnabletask, 5000);
			break;
		case R.id.right_view_search_close:
			closesearch();
			break;

		default:
			break;
		}
	}

	Runnable runnabletask = new Runnable() 
	{
		@Override
		public void run() 
		{
			try
			{
				// With both coordinates stored a SearchPlaceThread starts; otherwise txt_load
				// becomes a retry button and the spinner stops.
				latitude = SportQSharePreference.getLatitude(mContext);
				longitude = SportQSharePreference.getlongitude(mContext);
				strCity = SportQSharePreference.getMycity(mContext);
				getCityCodeFlg = true;

				if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
				{	
					txt_load.setText(getResources().getString(R.string.MSG_Q0321));

					if(checkNetwork())
					{
						searchPlaceThread = new SearchPlaceThread(uiHandler);
						searchPlaceThread.execute();
					}
					else
						CustomToast.showLongText(mContext, no_network);
				}
				else
				{
					txt_load.setOnClickListener(NearVenuesplaceActivity.this);
					txt_load.setText(getResources().getString(R.string.MSG_Q0310));
					stopLoadingProgressbar(init_loader_icon01, init_loader_icon02);
				}
			}
			catch(Exception e)
			{
				SportQApplication.reortError(e,"NearVenuesplaceActivity","run");e.printStackTrace();
			}
		}
	};

	public boolean checkNetwork() 
	{
		// True only when an active network exists and reports itself available.
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) 
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back finishes with the same exit transition as the toolbar button and consumes the
			// key; a pending request is closed in onPause.
			finish();
			NearVenuesplaceActivity.this.overridePendingTransition(0, R.anim.pub_img_left_out);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	public void startLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) 
	{
		if(loaderImage01 != null)
		{
			// Two counter-rotating spinners around their centres: the first turns clockwise three
			// times per 3.5 s, the second the other way twice per 3 s, both repeating without end.
			Animation rotateAnimation = new RotateAnimation(0, 360 * 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			rotateAnimation.setDuration(3500L);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);

			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}

		if(loaderImage02 != null)
		{
			Animation rotateAnimation = new RotateAnimation(0, -360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			rotateAnimation.setDuration(3000L);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);

			loaderImage02.startAnimation(rotateAnimation);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) 
	{	
		if(loaderImage01 != null)
		{
			// Null views are skipped; each view's animation is cleared and the view hidden.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}

		if(loaderImage02 != null)
		{
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	private void hideSoftInput(EditText text)
	{
		if (searchDialog.search_et != null)
		{
			// Hides the keyboard attached to the window of the given field.
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(),0);
		}
	}

	 public View getView()
	 {
		 // Builds the list header, a transparent view as wide as the display and 30% of its
		 // height, the same size as the map.
		 headview = LayoutInflater.from(mContext).inflate(R.layout.newfiles, null);
		 transparent_tv = (TextView) headview.findViewById(R.id.transparent_tv);
		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SportQApplication.displayWidth, (int)(SportQApplication.displayHeight*0.3));
		 transparent_tv.setLayoutParams(layoutParams);
		 // Runs before the header is attached to the list, so headerbox gets the position at that
		 // moment.
		 headview.getLocationInWindow(headerbox);
		 return headview;
	 }


	 /**
	  * SHOW_IMPLICIT makes a soft request for the keyboard; closesearch and hideSoftInput hide it
	  * again.
	  */
	 public void openKeyboard(EditText editText)
	 {
		 ((InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	 }
}
