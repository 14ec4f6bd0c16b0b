/*
 * Implements the venue tab as a LinearLayout that inflates its own layout, loads venue lists from
 * a server and lets the user switch between a recommended list, sixteen filter buttons (fifteen
 * kinds plus saved venues) and a keyword search with a local history. Each filter button runs a
 * loader that fills typeParams and goes through startRequest to nearlySite, whose asynchronous
 * callback passes pages of 18 rows to loadSuccess; scrolling to the end of the list asks for the
 * next page with the same parameters. Keyword search runs GetSiteByKeyWordsThread in pages of 50
 * into nearlySiteEntities, while history rows are stored through SearchSiteImp and shown by
 * SiteSearchRecordsAdapter. Shared fields such as siteDataLoadingFlg, codeType, updateFirstCount,
 * listPage and the static loadingProhibitOperateFlg carry the current mode and paging state
 * between these paths. After construction, controlAction must be called to attach the listeners
 * and start the first recommended load.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SiteListViewAdapter;
import com.syrotor.activitys.adapter.SiteSearchPlaceAdapter;
import com.syrotor.activitys.stadium.AddNewSiteActivity;
import com.syrotor.activitys.stadium.CityListActivity;
import com.syrotor.activitys.stadium.NewSiteInfoActivity;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.entity.SearchSite;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.SiteAutoSearchHandler;
import com.syrotor.json.SitesListHandler;
import com.syrotor.model.entity.NearlySitesEntity;
import com.syrotor.model.entity.ProvinceEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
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

@SuppressLint({"HandlerLeak", "Instantiatable" })
public class SiteActivity extends LinearLayout implements AbsListView.OnScrollListener {
	
	private Button add_site;
	// Custom font loaded from the app assets in initView; used only to draw the site_icon glyph.
	private Typeface fontFace;
	// Local city dictionary that turns a city name into the code sent as strCity, both in
	// recomdationDataSearch and as a fallback in nearlySite.
	private SnsDictDB snsDcitDb;
	private View view;
	// 每次检索的条数
	public static final String GET_MEG_COUNT = "18";
	
	// site_search_listview shows keyword results with a load-more footer, and listviewDb shows
	// stored search history; these two and siteListView take turns being visible depending on the
	// mode.
	private ListView site_search_listview,listviewDb;
	private RelativeLayout fri_list_layout;
	private ImageView loader_icon01;
	private ImageView loader_icon02;
	private TextView gps_loc_name;
	private SiteSearchPlaceAdapter seachAdapter;
	private TextView site_icon;
	
	// Per-instance counter appended to the timestamp in insetHisData, so two history rows written
	// in the same time unit get different insert times.
	private int siteTime;
	private SearchDialog searchDialog;
	public Toolbar tools;
	private View loadmore;
	private ImageView icon1;
	private ImageView icon2;
	public RelativeLayout ret_list_layout;
	private TextView txt_load;
	// 搜索不到结果提示
	private RelativeLayout no_serach_result;
	private TextView no_site;
	private TextView recomond_hint;
	private ImageView recomdation;
	private TextView basketball_hint;
	private ImageView basketball;
	private TextView football_hint;
	private ImageView football;
	private TextView badminton_hint;
	private ImageView badminton;
	private TextView gym_center_hint;
	private ImageView gym;
	private TextView yoga_hint;
	private ImageView yoga;
	private TextView poor_hint;
	private ImageView poor;
	private TextView tennis_hint;
	private ImageView tennis;
	private TextView swim_hint;
	private ImageView swim;
	private TextView stadium_hint;
	private ImageView stadium;
	private TextView dance_hint;
	private ImageView dance;
	private TextView fight_hint;
	private ImageView fight;
	private TextView pingpong_hint;
	private ImageView pingpong;
	private TextView bowling_hint;
	private ImageView bowling;
	private TextView golf_hint;
	private ImageView golf;
	private TextView other_hint;
	private ImageView other;
	private TextView stow_hint;
	private ImageView myStow;
	private String codeType;// =0 推荐 =1 分类 =2 收藏
	// Request parameters reused across pages: a filter loader clears them and puts its kind code,
	// and nearlySite adds city, paging and signature on each call, so a next-page request keeps
	// the current filter.
	private RequestParams typeParams = new RequestParams();
	// Starts at C001, which recomdationDataSearch treats as unresolved and replaces with a code
	// looked up from the located city; jumpCityListResult overwrites it with the code of a picked
	// city.
	private String cityCode = "C001";
	// Empty until the first located load or a city pick. While empty, nearlySite sends no strCity,
	// and closing the search falls back to recommendations.
	private String cityName = "";
	private LoadingMoreListView siteListView;
	// Rows shown in the browse list. loadSuccess clears it on a fresh load and appends to it on a
	// next-page load, and comeFromNewSiteInfo edits rows in place by position.
	private ArrayList<NearlySitesEntity> siteDataList = new ArrayList<NearlySitesEntity>();
	// Selects which request a next-page scroll repeats: recomdationFlg selects type 0 and
	// anotherSiteFlg selects type 1. Each loader sets one of them true and the other false.
	private boolean recomdationFlg = false;
	private boolean anotherSiteFlg = false;
	// Pages received for the current list. At 0 the next result replaces the adapter, and an empty
	// or failed result shows the no-data message instead of only hiding the footer.
	private int listPage = 0;
	// Row offset sent as strBeginRow. It holds the number of rows already in siteDataList as text,
	// so after two pages of 18 it is 36.
	private String updateFirstCount = "0";
	// True when no next-page load is running. onScrollStateChanged sets it false before paging so
	// that loadSuccess appends instead of clearing, and both completion callbacks set it back to
	// true.
	private boolean startThreadFlg = true;
	// Blocks a second keyword submission from the keyboard until the running search's handleResult
	// sets it back to true.
	private boolean siteSearchFlg = true;
	private SiteListViewAdapter adapter;
	private Context context;
	private Handler handler = new Handler();
	private HorizontalScrollView all_sites_linear;
	public boolean loadFlag = false;
	// Name of the list currently shown, either recomdation or a filter key such as stadium or
	// stow. reLoadingSiteData dispatches on it, and onTouchlist copies it into saveSiteLoadingFlg
	// so that closing the search can restore it.
	private String siteDataLoadingFlg;
	// 搜索运动场馆列表
	private ArrayList<NearlySitesEntity> nearlySiteEntities = new ArrayList<NearlySitesEntity>();
	// The empty entity appended after the last search page.
	private NearlySitesEntity addSiteEntity;
	// Trimmed text of the last submitted or touched search. It is sent as keyWord, passed to the
	// add-site screen and shown in the no-result banner.
	private String keywords = "";
	// Coordinates read from preferences in recomdationDataSearch. They stay null until that runs,
	// and every later browse request and add-site intent reuses them.
	private String lat, lng;
	// Located city from preferences with a trailing 市 removed. showMsg compares cityName against
	// it to tell a picked other city from the located one.
	private String currentCity;
	// True when the keyword search has no more pages or has a request in flight. Together with
	// loadingMoreFlg it gates the scroll-triggered next search page.
	private boolean searchFlag = false;
	private boolean loadingMoreFlg = false;
	// Latest full history read from SearchSiteImp. searchEntities is the trimmed copy of at most
	// ten rows that the history list shows.
	private ArrayList<SearchSite> sSiteList = new ArrayList<SearchSite>();
	private SearchSiteImp searchSiteImp;
	// This same list instance is handed to SiteSearchRecordsAdapter, so filling or clearing it
	// here changes what the adapter shows once notified.
	private ArrayList<SearchSite> searchEntities = new ArrayList<SearchSite>();
	private SiteSearchRecordsAdapter ssrAdapter;
	// True while the search bar is open. It stops a second touch on the placeholder from replaying
	// the opening animation, and the close button resets it.
	private boolean cilckOnTouch = false;
	// Filter saved when search mode is entered; the close button restores it into
	// siteDataLoadingFlg before reloading.
	private String saveSiteLoadingFlg;
	// Private preferences file holding relocationFlg, written by putRelocationFlg and read by
	// getRelocationFlg.
	private static final String SHAREPREFERENCE_NAME = "siteReLocation";
	// 控制loading上按钮的操作，防止在加载时的切换cancel点击
	public static boolean loadingProhibitOperateFlg = true;
	// Request code for the city picker started from the location label.
	private static final int JUMP_CITYLIST = 0x82;
	private TextView other_city_tips_tv;
	public TextView title_msg_right_number;
	public TextView title_msg_left_number;

	// Both constructors store the context before initView, because inflation and service lookups
	// go through it. The startActivity casts later require this context to be an Activity.
	public SiteActivity(Context context) {
		super(context);
		this.context = context;
		addView(initView());
	}

	// Layout-inflation constructor; it builds the same view tree as the one-argument form.
	public SiteActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addView(initView());
	}

	// The history DAO and the font are obtained before initControl, which styles site_icon with
	// that font and wires listeners that query the DAO. The browse adapter is created last and is
	// only attached to the list when the first page arrives.
	private View initView() {
		SportQApplication.siteLoaderMoreBgFlg = true;
		searchSiteImp = DaoSession.getInstance().getSearchSiteDao();
		// Inflated without a parent; the constructor adds the returned root to this layout.
		view = LayoutInflater.from(context).inflate(R.layout.new_site, null);
		fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/SPORTQ_UI_FONT.ttf");
		snsDcitDb = new SnsDictDB(context);
		initControl(view);
		adapter = new SiteListViewAdapter(context, this);
		return view;
	}

	private void initControl(View view) {
		// site_search_layout is held in a field declared near the end of the class. It must be set
		// here before searchSiteInfo builds the SearchDialog around it.
		site_search_layout = view.findViewById(R.id.site_search_layout);
		ret_list_layout = (RelativeLayout) view.findViewById(R.id.ret_list_layout);
		fri_list_layout = (RelativeLayout) view.findViewById(R.id.fri_list_layout);
		gps_loc_name = (TextView) view.findViewById(R.id.gps_loc_name);
		// 加载动画
		loader_icon01 = (ImageView) view.findViewById(R.id.loader_icon01);
		loader_icon02 = (ImageView) view.findViewById(R.id.loader_icon02);
		other_city_tips_tv = (TextView)view.findViewById(R.id.other_city_tips_tv);
		// 场馆列表
		siteListView = (LoadingMoreListView) view.findViewById(R.id.site_listview);
		site_search_listview = (ListView) view.findViewById(R.id.site_search_listview);
		listviewDb = (ListView) view.findViewById(R.id.site_search_listview_db);
		// 检索历史记录
		ssrAdapter = new SiteSearchRecordsAdapter(context, searchEntities);
		// The history adapter shares searchEntities, so later edits to that list only need
		// notifyDataSetChanged.
		listviewDb.setAdapter(ssrAdapter);
		// Load-more footer for the keyword list. Its two icons start spinning at creation, so it
		// looks like a loading row whenever it is attached.
		loadmore = LayoutInflater.from(context).inflate(R.layout.user_define_listview_footer, null);
		icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
		icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
		startLoadingProgressbar(icon1, icon2);
		// Attached before any adapter is set. GetSiteByKeyWordsThread removes it on the last page,
		// and a new search re-adds it when getFooterViewsCount is 0.
		site_search_listview.addFooterView(loadmore);
		// 滚动监听
		siteListView.setOnScrollListener(this);
		site_search_listview.setOnScrollListener(this);
		tools = new Toolbar();
		tools.setViewInit(view);
		title_msg_left_number = (TextView)view.findViewById(R.id.title_msg_left_number);
		title_msg_right_number = (TextView)view.findViewById(R.id.title_msg_right_number);
		tools.setToolbarCentreText(getResources().getString(R.string.site));
		tools.hideRightButton();
		tools.setLeftImage(0);
		/*********************************** 运动类型 *********************************/
		all_sites_linear = (HorizontalScrollView) view.findViewById(R.id.all_sites_linear);
		recomdation = (ImageView) view.findViewById(R.id.btn_00_recomdation);
		stadium = (ImageView) view.findViewById(R.id.btn_01_stadium);
		basketball = (ImageView) view.findViewById(R.id.btn_02_basketball);
		football = (ImageView) view.findViewById(R.id.btn_03_football);
		gym = (ImageView) view.findViewById(R.id.btn_04_gym);
		yoga = (ImageView) view.findViewById(R.id.btn_05_yoga);
		poor = (ImageView) view.findViewById(R.id.btn_06_poor);
		tennis = (ImageView) view.findViewById(R.id.btn_07_tennis);
		swim = (ImageView) view.findViewById(R.id.btn_08_swim);
		pingpong = (ImageView) view.findViewById(R.id.btn_09_pingpong);
		dance = (ImageView) view.findViewById(R.id.btn_10_dance);
		badminton = (ImageView) view.findViewById(R.id.btn_11_badminton);
		fight = (ImageView) view.findViewById(R.id.btn_12_fight);
		bowling = (ImageView) view.findViewById(R.id.btn_13_bowling);
		golf = (ImageView) view.findViewById(R.id.btn_14_golf);
		other = (ImageView) view.findViewById(R.id.btn_15_other);
		myStow = (ImageView) view.findViewById(R.id.btn_16_stow);
		// 提示信息
		txt_load = (TextView) view.findViewById(R.id.txt_load);
		// 搜索不到结果提示信息
		no_site = (TextView) view.findViewById(R.id.no_site);
		// 搜索不到结果
		no_serach_result = (RelativeLayout) view.findViewById(R.id.no_serach_result);
		// 字体控制
		site_icon = (TextView) view.findViewById(R.id.site_icon);
		// The icon text is a glyph from the application's shared character table, drawn with the
		// asset font loaded in initView.
		site_icon.setTypeface(fontFace);
		site_icon.setText(String.valueOf(SportQApplication.charArry[23]));
		recomond_hint = (TextView) view.findViewById(R.id.recomond_hint);
		basketball_hint = (TextView) view.findViewById(R.id.basketball_hint);
		football_hint = (TextView) view.findViewById(R.id.football_hint);
		badminton_hint = (TextView) view.findViewById(R.id.badminton_hint);
		gym_center_hint = (TextView) view.findViewById(R.id.gym_center_hint);
		yoga_hint = (TextView) view.findViewById(R.id.yoga_hint);
		dance_hint = (TextView) view.findViewById(R.id.dance_hint);
		poor_hint = (TextView) view.findViewById(R.id.poor_hint);
		tennis_hint = (TextView) view.findViewById(R.id.tennis_hint);
		swim_hint = (TextView) view.findViewById(R.id.swim_hint);
		stadium_hint = (TextView) view.findViewById(R.id.stadium_hint);
		fight_hint = (TextView) view.findViewById(R.id.fight_hint);
		pingpong_hint = (TextView) view.findViewById(R.id.pingpong_hint);
		bowling_hint = (TextView) view.findViewById(R.id.bowling_hint);
		golf_hint = (TextView) view.findViewById(R.id.golf_hint);
		other_hint = (TextView) view.findViewById(R.id.other_hint);
		stow_hint = (TextView) view.findViewById(R.id.stow_hint);
		// 新增
		add_site = (Button)view.findViewById(R.id.add_site);
		// Only the spinner is decided here. The first recommended request is sent later, when
		// controlAction calls recomdationDataSearch.
		if (checkNetwork()) {
			// 进度条设置
			startLoadingProgressbar(loader_icon01, loader_icon02);
		} else {
			stopLoadingProgressbar(loader_icon01, loader_icon02);
		}

		searchSiteInfo();
	}
	
	private void searchSiteInfo(){
		// The dialog wraps the search bar views; the code below attaches listeners to its close
		// button, placeholder text and edit box.
		searchDialog = new SearchDialog(site_search_layout);
		searchDialog.setEditText(context,"搜索运动场馆");
		// Closing runs in three steps: slide the edit bar out, hide it when the animation ends,
		// then after 400 ms hide the keyboard and restore browse mode.
		searchDialog.search_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.find_search_right);
				searchDialog.edit_layout.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						if(searchDialog.search_close!= null){
							searchDialog.search_close.setVisibility(View.GONE);
						}
						searchDialog.edit_layout.setVisibility(View.GONE);
						// The delayed runnable runs after the empty setText at the end of onClick
						// has made the text watcher show the history list, so the listviewDb hide
						// at its end takes effect last.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideSoftInput(searchDialog.search_et);
								searchDialog.textview_text.setVisibility(View.VISIBLE);
								// With a known city, the saved filter is restored and reloaded.
								// reLoadingSiteData falls back to recommendations when the saved
								// value is null or recomdation.
								if(!TextUtils.isEmpty(cityName)){
									// 恢复之前的分类
									siteDataLoadingFlg = saveSiteLoadingFlg;
									// 列表关闭事件
									searchCloseAction();
									// 重新加载数据
									reLoadingSiteData();
									// 异常网络
									if("未知".equals(cityName)){
										// 列表关闭事件
										searchCloseAction();
										// 设置“推荐”值
										siteDataLoadingFlg = "recomdation";
										if(siteDataList != null){
											siteDataList.clear();
										}
										hideSoftInput(searchDialog.search_et);
										// 清空origin值
										setSiteImage();
										if(siteListView != null){
											// Showing the footer again undoes the
											// notifyFootViewHide done when a keyword search was
											// submitted.
											siteListView.notifyFootViewShow();
										}
										// 查询推荐数据
										recomdationDataSearch();
									}
								}else{
									// 列表关闭事件
									searchCloseAction();
									// 设置“推荐”值
									siteDataLoadingFlg = "recomdation";
									// Without a city there is no filter to restore, so the tab
									// returns to recommendations with the old rows cleared.
									if(siteDataList != null){
										siteDataList.clear();
									}
									hideSoftInput(searchDialog.search_et);
									// 清空origin值
									setSiteImage();
									// 查询推荐数据
									recomdationDataSearch();
								}
								if(searchDialog.search_et != null){
									searchDialog.search_et.setText("");
								}
								// Search-only views are hidden last, so nothing from search mode
								// stays over the restored list.
								no_serach_result.setVisibility(View.GONE);
								site_search_listview.setVisibility(View.GONE);
								listviewDb.setVisibility(View.GONE);
								searchDialog.search_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
							}
						}, 400);
					}
				});
				// Clearing the text here, before the animation ends, fires the text watcher with
				// an empty box. cilckOnTouch is reset so the next touch on the placeholder reopens
				// the bar.
				searchDialog.search_et.setText("");
				cilckOnTouch = false;
			}
		});
		searchDialog.textview_text.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN is handled; returning false leaves the event to the view's
				// normal handling.
				switch (event.getAction()) {  
                case MotionEvent.ACTION_DOWN:  
                    // The open animation runs only on the first touch while the bar is closed.
                    // When it ends, the close button, focus and active background are set, and the
                    // keyboard opens 400 ms later.
                    if(!cilckOnTouch){
                    	 cilckOnTouch = true;
	                    // 动画设置
	                    searchDialog.edit_layout.setVisibility(View.VISIBLE);
	    				searchDialog.textview_text.setVisibility(View.GONE);
	                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.search_left);
	                    searchDialog.edit_layout.startAnimation(anim);
	                    anim.setAnimationListener(new Animation.AnimationListener() {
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
								searchDialog.search_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
								// 键盘设置
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										openKeyboard(searchDialog.search_et);
									}
								}, 400);
							}
	                    });
                    }
                   // 动画结束后执行cancel事件-》关闭列表。
					new Handler().postDelayed(new Runnable(){
						// Every ACTION_DOWN on the placeholder, whether or not it opened the bar,
						// calls onTouchlist 400 ms later to switch the screen into search mode.
						@Override
						public void run() {
							// 点击事件
		                    onTouchlist();
						}
					}, 400);
                    break;
				}
				return false;
			}
		});
		searchDialog.search_et.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing the edit box enters search mode. On release, the filter strip is hidden
				// and the close button shown even when onTouchlist skipped those steps because a
				// load was running.
				switch (event.getAction()) {  
	                case MotionEvent.ACTION_DOWN:  
	                	// 点击事件
	                    onTouchlist();
	                    break;  
	                case MotionEvent.ACTION_UP: 
	                	if(all_sites_linear != null){
	                		all_sites_linear.setVisibility(View.GONE);
	                	}
	                	stopLoadingProgressbar(loader_icon01, loader_icon02);
	                    searchDialog.search_close.setVisibility(View.VISIBLE);
	                    break;  
                }
				return false;
			}
		});
		searchDialog.search_et.addTextChangedListener(new TextWatcher(){
			// Trimmed length taken in onTextChanged and read in afterTextChanged, so a box holding
			// only spaces counts as empty.
			private int textLength = 0;  
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textLength = searchDialog.search_et.getText().toString().trim().length();  
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An empty box hides results and the no-result banner and shows at most ten
				// history rows instead.
				if(textLength == 0){
					searchEntities.clear();
					site_search_listview.setVisibility(View.GONE);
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
						// When exactly ten entries were taken, the stored history is rewritten to
						// just those ten. With 14 stored rows the last 4 returned are deleted,
						// with exactly 10 the same rows are written back, and with 7 nothing is
						// rewritten.
						if(searchEntities != null && searchEntities.size() == 10){
							searchSiteImp.deleteAllSite();
							// 插入自己数据
							searchSiteImp.insertSearchTopics(searchEntities); 
						}
						ssrAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	// Switches to search mode only when no browse load is running. loadingProhibitOperateFlg false
	// means a request is in flight, and then the box only loses focus and the keyboard is hidden,
	// so the loading screen stays.
	private void onTouchlist(){
		if(other_city_tips_tv != null){
			other_city_tips_tv.setVisibility(View.GONE);
		}
		// 控制动画过程中的时候在停止加载的动画上屏幕loading，防止重新加载[未知 网络]
		if (loadingProhibitOperateFlg) {
			// 其他提示信息隐藏
			txt_load.setVisibility(View.GONE);
			add_site.setVisibility(View.GONE);
			no_serach_result.setVisibility(View.GONE);
			// 关闭按钮显示
            if(searchDialog.search_close!= null){
            	searchDialog.search_close.setVisibility(View.VISIBLE);
            }
			// 运动类型
			if(all_sites_linear != null){
				all_sites_linear.setVisibility(View.GONE);
			}
			// 场馆列表
			if(siteListView != null){
				siteListView.setVisibility(View.GONE);
			}
			// 刷新动画
			stopLoadingProgressbar(loader_icon01, loader_icon02);
		}else{
        	// 搜索框不可编辑状态
    		searchDialog.search_et.clearFocus();
            // 隐藏键盘
            hideSoftInput(searchDialog.search_et);   
		}
		 // 之前的 切换 数据类型赋值到临时变量中
		saveSiteLoadingFlg = siteDataLoadingFlg;
        // 取得搜索框的字符串
		keywords = searchDialog.search_et.getText().toString().trim();
		// 输入框中没有字符的时候显示检索历史记录
		if(StringUtils.isNull(keywords)){
			searchEntities.clear();
			sSiteList = searchSiteImp.getSearchSite();
			if (sSiteList != null && sSiteList.size() > 0) {
				listviewDb.setVisibility(View.VISIBLE);
				// 取最新的10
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
	
	/********************************************************* 事件处理操作 ************************************************************/
	@SuppressLint("SimpleDateFormat")
	public void controlAction() {

		/*************************************操作页面***************************************************/
		no_serach_result.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The no-result banner and the add button both open the add-site screen with the
				// keyword, the label's city text and the last coordinates, which are null if no
				// recommended load has run yet.
				Intent intent = new Intent(context, AddNewSiteActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("cityName", gps_loc_name.getText().toString());
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				((Activity) context).startActivity(intent);
				// The transition override follows startActivity, as the platform needs for it to
				// apply to that launch.
				falsh_in();
				hideSoftInput(searchDialog.search_et);
			}
		});
		
		// 增加
		add_site.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddNewSiteActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("cityName", gps_loc_name.getText().toString());
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				((Activity) context).startActivity(intent);
				falsh_in();
				hideSoftInput(searchDialog.search_et);
			}
		});
		
		// 定位
		if (gps_loc_name != null) {
			// The city picker opens only when no load is running. jumpCityListResult is the method
			// here that applies a picked city and reloads recommendations for it.
			gps_loc_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 控制动画过程中的时候在停止加载的动画上屏幕loading，防止重新加载[未知 网络]
					if(loadingProhibitOperateFlg){
						// 停止加载动画
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						// 隐藏键盘
						hideSoftInput(searchDialog.search_et);
						// 意图
						Intent newIntent = new Intent(context,CityListActivity.class);
						((Activity)context).startActivityForResult(newIntent, JUMP_CITYLIST);
						falsh_in();
					}
				}
			});
		}
		
		// 底部
		if (fri_list_layout != null) {
			// An empty listener still makes the layout clickable, so taps on it are consumed
			// instead of reaching views behind it.
			fri_list_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		
		//推荐
		if (recomdation != null) {
			// Recommendations are reloaded from scratch through recomdationDataSearch, which
			// rereads the stored location and city.
			recomdation.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						// 设置“推荐”值
						siteDataLoadingFlg = "recomdation";
						hideSoftInput(searchDialog.search_et);
						// 清空origin值
						setSiteImage();
						// 查询推荐数据
						recomdationDataSearch();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}

		// 球馆
		if (stadium != null) {
			// Each filter button below follows the same shape: online it calls its loader, offline
			// it only shows the network toast and keeps the current list.
			stadium.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						stadiumSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (basketball != null) {
			basketball.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						basketballSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (football != null) {
			football.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						footballSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (gym != null) {
			gym.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						gymSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (yoga != null) {
			yoga.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						yogaSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (poor != null) {
			poor.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						poorSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (tennis != null) {
			tennis.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						tennisSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (swim != null) {
			swim.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						swimSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (pingpong != null) {
			pingpong.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						pingpongSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (dance != null) {
			dance.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						danceSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (badminton != null) {
			badminton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						badmintonSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (fight != null) {
			fight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						fightSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (bowling != null) {
			bowling.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						bowlingSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (golf != null) {
			golf.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						golfSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (other != null) {
			other.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						otherSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		if (myStow != null) {
			myStow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkNetwork()) {
						stowSiteLoading();
					} else {
						// 提示文言
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			});
		}

		/** ************************************** 事件操作 ******************************************* */
		if (siteListView != null) {
			// 列表
			siteListView.setOnTouchListener(new OnTouchListener() {
				// Touches on the lists only dismiss the keyboard; returning false keeps scrolling
				// and item clicks working.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 隐藏键盘
						hideSoftInput(searchDialog.search_et);
						break;
					default:
						break;
					}
					return false;
				}
			});
			// 搜索列表
			site_search_listview.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 隐藏键盘
						hideSoftInput(searchDialog.search_et);
						break;
					default:
						break;
					}
					return false;
				}
			});
			// 搜索监听
			site_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					hideSoftInput(searchDialog.search_et);
					// Offline, a tap only shows a toast, so neither the add-site screen nor a
					// detail screen opens without a network.
					if (checkNetwork()) {
						// After a last page, the final row of the search results is the appended
						// empty entity. Tapping it opens the add-new-site screen with the current
						// keyword, city and position.
						if (position == nearlySiteEntities.size() - 1 && nearlySiteEntities.get(position) == addSiteEntity) {
							Intent intent = new Intent(context,AddNewSiteActivity.class);
							intent.putExtra("keywords", keywords);
							intent.putExtra("cityName", gps_loc_name.getText().toString());
							intent.putExtra("lat", lat);
							intent.putExtra("lng", lng);
							((Activity) context).startActivity(intent);
							falsh_in();
						} else {
							// The load-more footer was added without a data item, so its entry is
							// not a NearlySitesEntity and tapping it does nothing.
							if (parent.getAdapter().getItem(position) instanceof NearlySitesEntity) {
								NearlySitesEntity nearlySitesEntity = (NearlySitesEntity) parent
										.getAdapter().getItem(position);
								if (nearlySitesEntity.getPlaceCd() != null && !"".equals(nearlySitesEntity.getPlaceCd())) {
									// The selection is published through static application fields
									// before the detail screen starts.
									SportQApplication.placeCd = nearlySitesEntity.getPlaceCd();
									SportQApplication.placeName =nearlySitesEntity.getPlaceName();
									SportQApplication.placeDetailsName = nearlySitesEntity.getAddress();
									// 插入搜索数据
									insetHisData(SportQApplication.placeName);
									// 跳转
									Intent intent = new Intent(context,NewSiteInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("placeCode", nearlySitesEntity.getPlaceCd().toString());
									bundle.putString("likeNum", nearlySitesEntity.getPn());
									bundle.putInt("position", position);
									intent.putExtras(bundle);
									((Activity) context).startActivityForResult(intent, 14);
									falsh_in();
								}
							}
						}
						// 列表跳转标准
						putRelocationFlg(context, "jumpSiteInfo");
					} else {
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
					}
				}
			});
			// 列表
			siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					hideSoftInput(searchDialog.search_et);
					if (checkNetwork()) {
						if (parent.getAdapter().getItem(position) instanceof NearlySitesEntity) {
							NearlySitesEntity nearlySitesEntity = (NearlySitesEntity) parent.getAdapter().getItem(position);
							// Unlike the search list, rows here are only checked against the empty
							// string before opening.
							if (!"".equals(nearlySitesEntity.getPlaceCd())) {
								SportQApplication.placeCd = nearlySitesEntity.getPlaceCd();
								SportQApplication.placeName = nearlySitesEntity.getPlaceName();
								SportQApplication.placeDetailsName = nearlySitesEntity.getAddress();
								// 跳转
								Intent intent = new Intent(context,NewSiteInfoActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("placeCode", nearlySitesEntity.getPlaceCd().toString());
								bundle.putString("likeNum", nearlySitesEntity.getPn());
								bundle.putInt("position", position);
								intent.putExtras(bundle);
								((Activity) context).startActivityForResult(intent, 14);
								falsh_in();
							}
						}
						// 列表跳转标准
						putRelocationFlg(context, "jumpSiteInfo");
					} else {
						Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		if (site_listview_relativelayout != null) {
			site_listview_relativelayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						hideSoftInput(searchDialog.search_et);
						break;
					default:
						break;
					}
					return false;
				}
			});
		}
		
		// 搜索事件监听
		searchDialog.search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only non-blank input starts a search; blank input is cleared back to empty.
				if (searchDialog.search_et.getText().toString().trim().length() > 0) {
					if (siteSearchFlg) {
						if (checkNetwork()) {
							// 关闭检索历史列表
							listviewDb.setVisibility(View.GONE);
							site_search_listview.setVisibility(View.GONE);
							siteListView.setVisibility(View.GONE);
							// siteSearchFlg stays false until handleResult, so pressing the action
							// key again during the request is ignored.
							siteSearchFlg = false;
							keywords = searchDialog.search_et.getText().toString().trim();
							// 插入搜索数据
							insetHisData(keywords);
							txt_load.setVisibility(View.GONE);
							add_site.setVisibility(View.GONE);
							// 清空切换数据
							if (siteDataList != null) {
								siteDataList.clear();
							}
							if (siteListView != null) {
								siteListView.notifyFootViewHide();
							}
							// Marks a load as running, which makes onTouchlist and the location
							// label ignore touches until handleResult clears it.
							loadingProhibitOperateFlg = false;
							// Clearing the results and the adapter makes this a fresh search:
							// beginRow restarts at 0, and handleResult builds a new adapter.
							nearlySiteEntities.clear();
							seachAdapter = null;
							searchFlag = false;
							startLoadingProgressbar(loader_icon01, loader_icon02);
							// The footer was removed when the previous search reached its last
							// page; it is re-added with its spinner for the new search.
							if (site_search_listview.getFooterViewsCount() == 0) {
								startLoadingProgressbar(icon1, icon2);
								site_search_listview.addFooterView(loadmore);
							}
							GetSiteByKeyWordsThread thread = new GetSiteByKeyWordsThread();
							thread.execute();
						} else {
							Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
						}
					}
				} else {
					searchDialog.search_et.setText("");
				}
				return false;
			}
		});
		
		//检索历史记录
		listviewDb.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Dragging the history list hides the keyboard; taps are left to the row
				// listeners.
				case MotionEvent.ACTION_MOVE:
					hideSoftInput(searchDialog.search_et);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// The constructor sends no request. Listeners and the first recommended load are both set
		// up here, so nothing loads or responds until controlAction has been called.
		recomdationDataSearch();
		// recomdationDataSearch fills currentCity synchronously when a location is stored, so the
		// label shows the located city right after.
		if (!StringUtils.isNull(currentCity)) {
			gps_loc_name.setText(currentCity);
		}
	}
	
	// Stores a keyword in history. Null or empty input is skipped, one leading and one trailing
	// space are dropped, and an existing row with the same name is deleted first, so the keyword
	// is stored once with a fresh insert time.
	private void insetHisData(String keywords){
		if( keywords != null && !"".equals( keywords ) ){
			SearchSite siteEntity = new SearchSite();
			siteTime++;
			// The insert time is the absolute current time followed by the counter as text, so a
			// time of 123456 with counter 2 gives 1234562, not a sum.
			String date = String.valueOf(Math.abs(StringUtils.getCurrentTime())) + String.valueOf(siteTime);
			sSiteList = searchSiteImp.getSearchSite();
			List<String> siteNameList = new ArrayList<String>();
			if (sSiteList != null && sSiteList.size() > 0) {
				for (int i = 0; i < sSiteList.size(); i++) {
					siteNameList.add(sSiteList.get(i).getSiteName());
				}
			}
			/************************************** 消除空格错误 *******************************************/
			String fristKey;
			// Only one space is removed at each end: " gym " becomes "gym", but "  gym" keeps one
			// leading space.
			if(keywords.length() > 1){
				fristKey = keywords.substring(0, 1);
			}else{
				fristKey = keywords.substring(0, keywords.length());
			}
			if(fristKey != null && " ".equals(fristKey)){
				keywords = keywords.substring(1, keywords.length());
			}
			String lastKey = keywords.substring(keywords.length()-1, keywords.length());
			if(lastKey != null && " ".equals(lastKey)){
				keywords = keywords.substring(0, keywords.length() - 1);
			}
			/************************************** 消除空格错误 *******************************************/
			siteEntity.setSiteName(keywords);
			siteEntity.setInsertSiteTime(date);
			if(!siteNameList.contains(keywords)){
				searchSiteImp.insertSearchTopic(siteEntity);
			}else{
				searchSiteImp.delSptInfoBySiteName(keywords);
				searchSiteImp.insertSearchTopic(siteEntity);
			}
		}
	}
	
	// Returns the screen to browse mode: spinner off, filter strip and list visible, close button
	// hidden, keyboard down. It does not load data itself.
	private void searchCloseAction(){
		// 进度条停止
		stopLoadingProgressbar(loader_icon01, loader_icon02);
		// 运动列表显示
		if(all_sites_linear != null){
			all_sites_linear.setVisibility(View.VISIBLE);
		}
		// 下拉监听显示
		if(siteListView != null){
			siteListView.setVisibility(View.VISIBLE);
		}
		// 关闭按钮隐藏
		if(searchDialog.search_close != null){
			searchDialog.search_close.setVisibility(View.GONE);
		}
		// 隐藏键盘
		hideSoftInput(searchDialog.search_et);
	}
	
	/** ******************************** 刷新操作 ******************************************** */
	public void refreshCurrentSite() {
		// Reloads only when the browse list is empty, so a populated list keeps its rows.
		if (siteDataList == null || (siteDataList!=null && siteDataList.size() == 0)) {
			// 重新加载数据
			reLoadingSiteData();
		}
	}
	
	/** ******************************* 重新加载数据 *************************************** */
	public void reLoadingSiteData() {
			// Dispatches on siteDataLoadingFlg to the matching loader. A null value or recomdation
			// reloads recommendations, and an unrecognised value loads nothing.
			if (siteDataLoadingFlg != null && !"recomdation".equals(siteDataLoadingFlg)) {
				if ("stadium".equals(siteDataLoadingFlg)) {
					// 球场
					stadiumSiteLoading();
				} else if ("basketball".equals(siteDataLoadingFlg)) {
					// 篮球
					basketballSiteLoading();
				} else if ("football".equals(siteDataLoadingFlg)) {
					// 足球
					footballSiteLoading();
				} else if ("gym".equals(siteDataLoadingFlg)) {
					// 健身
					gymSiteLoading();
				} else if ("yoga".equals(siteDataLoadingFlg)) {
					// 瑜珈
					yogaSiteLoading();
				} else if ("poor".equals(siteDataLoadingFlg)) {
					// 台球
					poorSiteLoading();
				} else if ("tennis".equals(siteDataLoadingFlg)) {
					// 网球
					tennisSiteLoading();
				} else if ("swim".equals(siteDataLoadingFlg)) {
					// 游泳
					swimSiteLoading();
				} else if ("pingpong".equals(siteDataLoadingFlg)) {
					// 乒乓
					pingpongSiteLoading();
				} else if ("dance".equals(siteDataLoadingFlg)) {
					// 舞蹈
					danceSiteLoading();
				} else if ("badminton".equals(siteDataLoadingFlg)) {
					// 羽毛球
					badmintonSiteLoading();
				} else if ("fight".equals(siteDataLoadingFlg)) {
					// 格斗
					fightSiteLoading();
				} else if ("bowling".equals(siteDataLoadingFlg)) {
					// 保龄
					bowlingSiteLoading();
				} else if ("golf".equals(siteDataLoadingFlg)) {
					// 高尔夫
					golfSiteLoading();
				} else if ("other".equals(siteDataLoadingFlg)) {
					// 综合 其他
					otherSiteLoading();
				} else if ("stow".equals(siteDataLoadingFlg)) {
					// 收藏
					stowSiteLoading();
				}
			} else {
				siteDataLoadingFlg = "recomdation";
				hideSoftInput(searchDialog.search_et);
				// 清空origin值
				setSiteImage();
				// 查询推荐数据
				recomdationDataSearch();
			}
	}
	

	/********************************************** 各项目切换 *******************************************/
	private void stadiumSiteLoading() {
		// Every filter loader below follows this order: record the mode, make next-page scrolls
		// use type 1, reset all highlights and light its own button, rebuild the parameters with
		// its kind code, reset paging, then send the request. setSiteImage must run before the
		// highlight, or it would overwrite it.
		siteDataLoadingFlg = "stadium";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		stadium.setImageResource(R.drawable.a01_stadium);
		stadium_hint.setTextColor(getResources().getColor(R.color.black));
		// Clearing drops strCity, paging and the signature left from the previous list; nearlySite
		// puts them back for this request.
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A010");
		codeType = "1";
		updateFirstCount = "0";
		// Zero offset and page count make the request start at row 0 and make loadSuccess attach
		// the adapter again.
		listPage = 0;
		startRequest();
	}

	private void basketballSiteLoading() {
		siteDataLoadingFlg = "basketball";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		basketball.setImageResource(R.drawable.a02_basket);
		basketball_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		// Each loader sends its own fixed kind code in strPlaceKindCd.
		typeParams.put("strPlaceKindCd", "A001");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void footballSiteLoading() {
		siteDataLoadingFlg = "football";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		// 清空origin值
		setSiteImage();
		football.setImageResource(R.drawable.a03_football);
		football_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A002");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void gymSiteLoading() {
		siteDataLoadingFlg = "gym";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		gym.setImageResource(R.drawable.a04_gym_center);
		gym_center_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A004");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void yogaSiteLoading() {
		siteDataLoadingFlg = "yoga";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		yoga.setImageResource(R.drawable.a05_yoga);
		yoga_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A005");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void poorSiteLoading() {
		siteDataLoadingFlg = "poor";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		poor.setImageResource(R.drawable.a06_poor);
		poor_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A007");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void tennisSiteLoading() {
		siteDataLoadingFlg = "tennis";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		tennis.setImageResource(R.drawable.a07_tennis);
		tennis_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A008");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void swimSiteLoading() {
		siteDataLoadingFlg = "swim";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		swim.setImageResource(R.drawable.a08_swim);
		swim_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A009");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void pingpongSiteLoading() {
		siteDataLoadingFlg = "pingpong";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		pingpong.setImageResource(R.drawable.a09_pingpong);
		pingpong_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A012");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void danceSiteLoading() {
		siteDataLoadingFlg = "dance";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		dance.setImageResource(R.drawable.a10_dance);
		dance_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A006");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void badmintonSiteLoading() {
		siteDataLoadingFlg = "badminton";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		badminton.setImageResource(R.drawable.a11_badminton);
		badminton_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A003");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void fightSiteLoading() {
		siteDataLoadingFlg = "fight";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		fight.setImageResource(R.drawable.a12_fight);
		fight_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A011");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void bowlingSiteLoading() {
		siteDataLoadingFlg = "bowling";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		bowling.setImageResource(R.drawable.a13_bowling);
		bowling_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A013");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void golfSiteLoading() {
		siteDataLoadingFlg = "golf";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		golf.setImageResource(R.drawable.a14_golf);
		golf_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A014");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void otherSiteLoading() {
		siteDataLoadingFlg = "other";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		other.setImageResource(R.drawable.a15_other);
		other_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		typeParams.put("strPlaceKindCd", "A015");
		codeType = "1";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	private void stowSiteLoading() {
		siteDataLoadingFlg = "stow";
		recomdationFlg = false;
		anotherSiteFlg = true;
		hideSoftInput(searchDialog.search_et);
		setSiteImage();
		myStow.setImageResource(R.drawable.a15_stow);
		stow_hint.setTextColor(getResources().getColor(R.color.black));
		typeParams.clear();
		// Saved venues use type 2 and no kind code. nearlySite then adds no strCity, and an empty
		// result shows the saved-venues message in showMsg.
		codeType = "2";
		updateFirstCount = "0";
		listPage = 0;
		startRequest();
	}

	/*********************************************** 推荐 *********************************************/
	@SuppressWarnings("deprecation")
	private void recomdationDataSearch() {

		// 搜索中列表不可见
		if(siteListView != null){
			// The list is hidden first even when offline, so an offline call leaves the area
			// empty, with the toast and the label set to 未知.
			siteListView.setVisibility(View.GONE);
		}
		
		if (checkNetwork()) {
			recomdation.setImageResource(R.drawable.a00_recomdation);
			recomond_hint.setTextColor(getResources().getColor(R.color.black));
			recomdationFlg = true;
			anotherSiteFlg = false;
			lat = SportQSharePreference.getLatitude(context);
			lng = SportQSharePreference.getlongitude(context);
			// A request is sent only when at least one coordinate is stored; with neither, nothing
			// else in this method runs.
			if (!TextUtils.isEmpty(lat) || !TextUtils.isEmpty(lng)) {
				try {
					currentCity = SportQSharePreference.getMycity(context);
					// The city name needs at least two characters; a shorter name shows MSG_Q0047
					// and stops the spinner.
					if ((currentCity.length() - 1) > 0){
						// 阻止用户操作
						clickableBtn(false);
						// A trailing 市 is removed before the name is used for the code lookup and
						// shown on the label.
						if (currentCity.endsWith("市")) {
							currentCity = currentCity.substring(0, currentCity.length() - 1);
						}
						// The city code is resolved only while it still holds the initial C001:
						// first from the dictionary, then from hot_cities entries written as
						// name:code, so an entry Foo:F01 maps Foo to F01. The loop does not stop
						// at a match, so the last matching entry wins; with no match, the code
						// stays as the dictionary returned it.
						if (cityCode != null && cityCode.equals("C001")) {
							cityCode = snsDcitDb.getCityCode(currentCity);
							if (cityCode == null || "".equals(cityCode)) {
								String[] cities = this.getResources().getStringArray(R.array.hot_cities);
								ArrayList<ProvinceEntity> citiesEntity = new ArrayList<ProvinceEntity>();
								for (int i = 0; i < cities.length; i++) {
									ProvinceEntity entity = new ProvinceEntity();
									entity.setProvinceName(cities[i].split(":")[0]);
									entity.setProvinceCode(cities[i].split(":")[1]);
									citiesEntity.add(entity);
								}
								for (ProvinceEntity provinceEntity : citiesEntity) {
									if (provinceEntity.getProvinceName().equals(currentCity)) {
										cityCode = provinceEntity.getProvinceCode();
									}
								}
							}
						}
						// 手动定位的情况
						if("".equals(cityName) || cityName == null || cityName.equals(currentCity)){
							cityName = currentCity;
						}
						// Resets paging and selects type 0 with fresh parameters before nearlySite
						// builds the request.
						siteDataLoadingFlg = "recomdation";
						listPage = 0;
						updateFirstCount = "0";
						codeType = "0";
						typeParams.clear();
						// 不可进行其他操作
						loadingProhibitOperateFlg = false;
						// 开启
						startLoadingProgressbar(loader_icon01, loader_icon02);
						// 下拉监听不是显示
						if (siteListView != null) {
							siteListView.setVisibility(View.GONE);
						}
						adapter.setLastDataFlag(0);
						loadFlag = false;
						// 隐藏提示标签
						txt_load.setVisibility(View.GONE);
						add_site.setVisibility(View.GONE);
						nearlySite();
					}else{
						// 关闭动画
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						Toast.makeText(context, R.string.MSG_Q0047, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					// Any exception in the located path is reported under this class and method
					// tag and printed; no state is reset here.
					SportQApplication.reortError(ex, "SiteActivity", "推荐场馆数据的检索recomdationDataSearch");
					ex.printStackTrace();
				}
			}
		} else {
			Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
			if(gps_loc_name != null){
				gps_loc_name.setText("未知");
			}
		}
	}

	// 设置图片
	private void setSiteImage() {
		// Puts all seventeen buttons back to their unselected image and hint colour; each caller
		// then highlights the one it selects.
		recomdation.setImageResource(R.drawable.a00_recomdation1);
		stadium.setImageResource(R.drawable.a01_stadium1);
		basketball.setImageResource(R.drawable.a02_basket1);
		football.setImageResource(R.drawable.a03_football1);
		gym.setImageResource(R.drawable.a04_gym_center1);
		yoga.setImageResource(R.drawable.a05_yoga1);
		poor.setImageResource(R.drawable.a06_poor1);
		tennis.setImageResource(R.drawable.a07_tennis1);
		swim.setImageResource(R.drawable.a08_swim1);
		pingpong.setImageResource(R.drawable.a09_pingpong1);
		dance.setImageResource(R.drawable.a10_dance1);
		badminton.setImageResource(R.drawable.a11_badminton1);
		fight.setImageResource(R.drawable.a12_fight1);
		bowling.setImageResource(R.drawable.a13_bowling1);
		golf.setImageResource(R.drawable.a14_golf1);
		other.setImageResource(R.drawable.a15_other1);
		myStow.setImageResource(R.drawable.a15_stow1);

		recomond_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		basketball_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		football_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		badminton_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		gym_center_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		yoga_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		dance_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		poor_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		tennis_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		swim_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		stadium_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		fight_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		pingpong_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		bowling_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		golf_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		other_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
		stow_hint.setTextColor(getResources().getColor(R.color.text_color_sg));

	}

	// 加载附近球馆相关数据
	private String nearlySite() {
		// Builds and sends one page request for the current codeType, using typeParams as the
		// caller filled them. It returns without sending when no city code can be found.
		listviewDb.setVisibility(View.GONE);
		other_city_tips_tv.setVisibility(View.GONE);
		AsyncHttpClient client = new AsyncHttpClient();
		// The city is sent only for recommended and filtered lists, and only when cityName is
		// known; the stored cityCode wins over a lookup by name.
		if (codeType == "0" || codeType == "1") {
			if (cityName != null && !"".equals(cityName)) {
				if (cityCode != null && !"".equals(cityCode)) {
					typeParams.put("strCity", cityCode);
				} else {
					String cityNameCode = snsDcitDb.getCityCode(cityName);
					if (cityNameCode == null || "".equals(cityNameCode)) {
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						handler.post(showMsg);
						// With no code for the name, the no-data message is posted and the request
						// is skipped; showMsg resets loadingProhibitOperateFlg.
						return "noStrCity";
					} else {
						typeParams.put("strCity", cityNameCode);
					}
				}
			}
		}
		typeParams.put("strTp", codeType);
		// strBeginRow is the number of rows already loaded and strChooseCount is the page size, so
		// the third page of a full list starts at row 36.
		typeParams.put("strBeginRow", updateFirstCount);
		typeParams.put("strChooseCount", GET_MEG_COUNT);
		typeParams.put("strLatitude", lat);
		typeParams.put("strLongitude", lng);
		typeParams.put("strUid", SportQApplication.getInstance().getUserID());
		// 签名
		HashMap<String, String> mapMd5 = SportQApi_Encryption.getParamsMd5SiteList(codeType,typeParams.getValue("strCity"));
		typeParams.put("sign", SportQApi_Encryption.getStrSecurity(mapMd5));
		// The post is asynchronous; the list changes only in the callbacks below.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITELIST),typeParams, new SitesListHandler() {
				@Override
				public void setResult(SitesListHandler.SitesListResult sitesListResult) {
					SiteActivity.this.loadSuccess(sitesListResult);
				}

				@Override
				public void onFailure(Throwable error) {
					SiteActivity.this.stopLoadingProgressbar(loader_icon01, loader_icon02);
					startThreadFlg = true;
					loadingProhibitOperateFlg = true;
					// 允许用户操作按钮
					SiteActivity.this.clickableBtn(true);
					// 第一次
					if (listPage == 0) {
						// 显示不到搜索结果提示
						SiteActivity.this.handler.post(showMsg);
					}else{
						// 最后一个
						siteListView.notifyFootViewHide();
					}
				}
			});
		return cityCode;
	}

	Runnable showMsg = new Runnable() {
		public void run() {
			// Posted through handler. It always unlocks touches, but changes text only while the
			// filter strip is visible, so it shows nothing in search mode.
			loadingProhibitOperateFlg = true;
			if (txt_load != null && all_sites_linear.getVisibility() == View.VISIBLE) {// 检索错误的时候不进行操作
				if("2".equals(codeType)){
					txt_load.setText("暂未收藏场馆");
					txt_load.setVisibility(View.VISIBLE);
				}else{
					// 地址不同
					if(cityName != null && !cityName.equals(currentCity)){
						other_city_tips_tv.setVisibility(View.VISIBLE);
						other_city_tips_tv.setText(String.format(getResources().getString(R.string.MSG_Q0315), cityName));
						txt_load.setVisibility(View.GONE);
					}else{
						txt_load.setText(R.string.MSG_Q0369);
						txt_load.setVisibility(View.VISIBLE);
						site_search_listview.setVisibility(View.GONE);
					}
				}
				stopLoadingProgressbar(loader_icon01, loader_icon01);
			}
		}
	};

	// 加载成功
	private void loadSuccess(SitesListHandler.SitesListResult sitesListResult) {
		// Everything below, including the unlocking of touches and buttons, runs only for a
		// non-null result.
		if (sitesListResult != null) {
			stopLoadingProgressbar(loader_icon01, loader_icon02);
			txt_load.setVisibility(View.GONE);
			add_site.setVisibility(View.GONE);
			// 实体类
			ArrayList<NearlySitesEntity> tempList = sitesListResult.getnListEntities();
			if (tempList != null && tempList.size() > 0) {
				siteListView.setVisibility(View.VISIBLE);
				// The filter strip is shown again only when the history list is not open.
				if(listviewDb.getVisibility() != View.VISIBLE){
					all_sites_linear.setVisibility(View.VISIBLE);
				}
				other_city_tips_tv.setVisibility(View.GONE);
				if (siteDataList == null) {
					siteDataList = new ArrayList<NearlySitesEntity>();
				} else {
					// startThreadFlg false means this is a next-page load, so rows are appended;
					// true means a fresh list, so the old rows are dropped.
					if (startThreadFlg) {
						siteDataList.clear();
					}
				}
				siteDataList.addAll(tempList);
				// 首次
				if ("0".equals(updateFirstCount)) {
					siteListView.setSelection(0);
				}
				// Offset for the next page: 18 after one full page, and 23 after a following short
				// page of 5.
				updateFirstCount = String.valueOf(siteDataList.size());
				// 第一页
				if (listPage == 0) {
					adapter.setList(siteDataList);
					siteListView.setAdapter(adapter);
				} else {
					// 更新值
					adapter.notifyDataSetChanged();
				}
				listPage++;
				// 当前数据和检索数据相等
				if (tempList.size() == 18) {
					siteListView.notifyFootViewShow();
					siteListView.notifyLoadingDataFinish(false);
				} else {
					siteListView.notifyFootViewHide();
					// 最后一条数据
					int lastDate = siteDataList.size() - 1;
					adapter.setLastDataFlag(lastDate);
				}
			} else {
				// An empty page means no data when it is the first page, or simply the end of the
				// list after earlier pages.
				if (listPage == 0) {
					// 无数据
					handler.post(showMsg);
				}else{
					// 最后一个
					siteListView.notifyFootViewHide();
					// 最后一条数据
					int lastDate = siteDataList.size() - 1;
					adapter.setLastDataFlag(lastDate);
				}
			}
			startThreadFlg = true;
			// 不可以操作的时候可以操作
			loadingProhibitOperateFlg = true;
			// 自动搜索时隐藏键盘
			hideSoftInput(searchDialog.search_et);
			// 允许用户操作按钮
			clickableBtn(true);
			// If search mode was entered while the request ran, the strip is hidden, so the list
			// stays hidden and the close button is shown.
			if (all_sites_linear.getVisibility() == View.GONE) {
				// 关闭按钮显示
				searchDialog.search_close.setVisibility(View.VISIBLE);
				// 场馆列表隐藏
				siteListView.setVisibility(View.GONE);
			} else {
				// 关闭按钮隐藏
				searchDialog.search_close.setVisibility(View.GONE);
			}
		}
	}

	// Offline, this sends nothing, although the calling loader has already changed the mode and
	// the highlights.
	private void startRequest() {
		if (checkNetwork()) {
			startLoadingProgressbar(loader_icon01, loader_icon02);
			// 阻止用户操作
			clickableBtn(false);
			if (siteListView != null) {
				siteListView.setVisibility(View.GONE);
			}
			txt_load.setVisibility(View.GONE);
			add_site.setVisibility(View.GONE);
			// 不可进行其他操作
			loadingProhibitOperateFlg = false;
			adapter.setLastDataFlag(0);
			loadFlag = false;
			nearlySite();
		}
	}
	


	/** ******************************* 搜索内容接口 *************************************** */
	private class GetSiteByKeyWordsThread extends NetAsyncTask {
		/**
		 * Holds the parsed response between handleNetworkProcess, which fills it, and
		 * handleResult, which reads it; null means the request gave no result.
		 */
		SiteAutoSearchHandler.SiteAutoSearchResult siteResult = null;

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			// Coordinates are sent as 0, so the search is scoped by cityCode alone.
			params.put("strLongitude","0");
			params.put("strLatitude","0");
			params.put("strCity", cityCode);
			params.put("keyWord", keywords);
			// beginRow is the count already loaded, so the second page starts at 50; endRow 50 is
			// the page size that handleResult compares against.
			if (nearlySiteEntities == null) {
				params.put("beginRow", "0");
			} else {
				params.put("beginRow", String.valueOf(nearlySiteEntities.size()));
			}
			params.put("endRow", "50");
			// 个人ID
			params.put("strUid", SportQApplication.getInstance().getUserID());
			// 自动匹配地址
			siteResult = (SiteAutoSearchHandler.SiteAutoSearchResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.AUTOSITESEARCH, params);
			if (siteResult != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			if (siteResult != null) {
				if (siteListView != null) {
					siteListView.setVisibility(View.VISIBLE);
				}// 返回信息
				// Any result other than SUCCESS shows the server message and leaves the current
				// results as they are.
				if ("SUCCESS".equals(siteResult.getResult())) {
					loadFlag = true;
					site_search_listview.setVisibility(View.VISIBLE);
					// 实体类
					ArrayList<NearlySitesEntity> currentEntities = siteResult.getSearchPlaceEntities();
					if (currentEntities != null && currentEntities.size() > 0) {
						nearlySiteEntities.addAll(currentEntities);
						// 为空时，创建新的.否刚数据太多了。
						if (seachAdapter == null) {
							seachAdapter = new SiteSearchPlaceAdapter(SiteActivity.this.context,nearlySiteEntities, keywords);
							site_search_listview.setAdapter(seachAdapter);
						} else {
							seachAdapter.notifyDataSetChanged();
						}
						// 最后一页
						if (currentEntities.size() < 50) {
							searchFlag = true;
							NearlySitesEntity entity = new NearlySitesEntity();
							addSiteEntity = entity;
							nearlySiteEntities.add(entity);
							seachAdapter.notifyDataSetChanged();
							if (site_search_listview.getFooterViewsCount() > 0) {
								site_search_listview.removeFooterView(loadmore);
							}
						} else {
							searchFlag = false;
						}
					} else {
						// An empty page also ends paging, without appending the add-site entity.
						searchFlag = true;
						if (site_search_listview.getFooterViewsCount() > 0) {
							site_search_listview.removeFooterView(loadmore);
						}
					}
					// 刷新从顶开始
					siteListView.setSelection(0);
					if (seachAdapter != null) {
						seachAdapter.setSearchFlag(searchFlag);
					}
					txt_load.setVisibility(View.GONE);
					add_site.setVisibility(View.GONE);
					// 返回无值
					no_serach_result.setVisibility(View.GONE);
					// The no-result banner shows only when the whole search returned nothing.
					if (nearlySiteEntities != null && nearlySiteEntities.size() == 0) {
						no_serach_result.setVisibility(View.VISIBLE);
						no_site.setText(getResources().getString(R.string.site_no_find_add) + "“" + keywords + "”");
					} else {
						no_serach_result.setVisibility(View.GONE);
					}
				} else {
					CustomToast.makeToast(SiteActivity.this.context, siteResult.getMessage());
				}
			}
			// 进度条显示隐藏
			stopLoadingProgressbar(loader_icon01, loader_icon02);
			// 自动搜索可以
			siteSearchFlg = true;
			// 不可以加载更多
			loadingMoreFlg = false;
			// 可以执行操作
			loadingProhibitOperateFlg = true; 
			// 已经加载完毕
			if (siteResult == null || !"SUCCESS".equals(siteResult.getResult())) {
				// A missing or failed response also ends paging for this search.
				searchFlag = true;
			}
		}

		/**
		 * Before the request, searchFlag is set so that scrolling cannot start another page
		 * request while this one runs. For a first page, the no-result banner is shown until
		 * results replace it.
		 */
		@Override
		protected void handlePreExecute() {
			// 进度条显示隐藏
			stopLoadingProgressbar(loader_icon01, loader_icon02);
			// 已经加载完毕
			searchFlag = true;
			// 不可以加载更多
			loadingMoreFlg = false;
			// 搜索中列表可见
			if (siteListView != null) {
				siteListView.setVisibility(View.VISIBLE);
			}
			// 如果第一次检索行为
			if (nearlySiteEntities != null && nearlySiteEntities.size() == 0) {
				no_serach_result.setVisibility(View.VISIBLE);
				no_site.setText(getResources().getString(R.string.site_no_find_add) + "“" + keywords + "”");
			}
		}
	}

	/** ******************************* 检索历史记录适配器 ************************************************* */
	class SiteSearchRecordsAdapter extends BaseAdapter {
		/**
		 * Shows history rows from the shared searchEntities list. Each row can be deleted, the
		 * last row also offers deleting all, and tapping a row searches for it.
		 */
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_topic_result, null);
				holder = new ViewHolder();
				holder.delete_item = (RelativeLayout) convertView.findViewById(R.id.delete_item);
				holder.search_topic_name = (TextView) convertView.findViewById(R.id.search_topic_name);
				holder.delete_all_topic = (TextView) convertView.findViewById(R.id.delete_all_topic);
				holder.topic_layout = (RelativeLayout) convertView.findViewById(R.id.topic_layout);
				convertView.setTag(holder);// 绑定ViewHolder对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
			}
			holder.search_topic_name.setText(searchList.get(position).getSiteName());
			holder.delete_item.setVisibility(View.VISIBLE);
			// Only the last row shows the delete-all control.
			if (position == searchList.size() - 1) {
				holder.delete_all_topic.setVisibility(View.VISIBLE);
			} else {
				holder.delete_all_topic.setVisibility(View.GONE);
			}
			// 删除单条记录
			holder.delete_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchSiteImp.delSptInfoBySiteName(searchList.get(position).getSiteName());
					searchList.remove(position);
					// Removing the last record hides all three lists, leaving the search area
					// empty.
					if (searchList.size() == 0) {
						listviewDb.setVisibility(View.GONE);
						site_search_listview.setVisibility(View.GONE);
						siteListView.setVisibility(View.GONE);
					}
					notifyDataSetChanged();
				}
			});
			// 删除全部记录
			holder.delete_all_topic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared list is cleared and the lists are hidden without notifying the
					// adapter.
					searchSiteImp.deleteAllSite();
					searchEntities.clear();
					listviewDb.setVisibility(View.GONE);
					site_search_listview.setVisibility(View.GONE);
					siteListView.setVisibility(View.GONE);
				}
			});
			// 按记录检索
			holder.topic_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listviewDb.setVisibility(View.GONE);
					no_serach_result.setVisibility(View.GONE);
					site_search_listview.setVisibility(View.GONE);
					siteListView.setVisibility(View.GONE);
					// Filling the box fires the text watcher with non-empty text, so the history
					// is not rebuilt over the new search.
					searchDialog.search_et.setText(searchList.get(position).getSiteName());
					searchDialog.search_et.setSelection(searchDialog.search_et.getText().length());
					keywords = searchDialog.search_et.getText().toString().trim();
					// 清空切换数据
					nearlySiteEntities.clear();
					startLoadingProgressbar(loader_icon01, loader_icon02);
					seachAdapter = null;
					searchFlag = false;
					if (site_search_listview.getFooterViewsCount() == 0) {
						startLoadingProgressbar(icon1, icon2);
						site_search_listview.addFooterView(loadmore);
					}
					// The chosen record is stored again so it gets a new insert time.
					insetHisData(keywords);
					GetSiteByKeyWordsThread thread = new GetSiteByKeyWordsThread();
					thread.execute();
				}
			});
			return convertView;
		}
	}

	// 标签
	class ViewHolder {
		TextView search_topic_name;
		TextView delete_all_topic;
		RelativeLayout delete_item;
		RelativeLayout topic_layout;
	}

	/** ************************************** 自动搜索加载更多 ******************************************* */
	private int lastItem;
	// Acts only when scrolling stops. The browse list asks for its next page, or else the keyword
	// list asks for its next page, each with at most one request at a time.
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When the last visible position equals adapter.getCount(), one position past the
			// adapter's rows is in view; with 18 rows that is position 18.
			if (adapter != null && lastItem == adapter.getCount()) {
				if(startThreadFlg){
					// 网络
					if (this.checkNetwork()) {
						startThreadFlg = false;
						// 加载下面提示框
						siteListView.notifyLoadingData();
						// 操作屏蔽
						loadingProhibitOperateFlg = false;
						// 推荐
						if (recomdationFlg) {
							// typeParams still holds the current filter's kind code, so only the
							// paging fields change for this page.
							codeType = "0";
							loadFlag = false;
							nearlySite();
						}
						// 另加载
						if (anotherSiteFlg) {
							// 运动
							codeType = "1";
							loadFlag = false;
							nearlySite();
						}
					} else {
						startThreadFlg = true;
						Toast.makeText(context, this.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				}
			}
			// 检索
			else if (seachAdapter != null && lastItem == seachAdapter.getCount()) {
				// A next keyword page is fetched only while more pages remain and none is loading;
				// with 50 rows loaded and the footer in view, lastItem is 50.
				if (!searchFlag && !loadingMoreFlg) {
					loadingMoreFlg = true;
					loadmore.setVisibility(View.VISIBLE);
					GetSiteByKeyWordsThread thread = new GetSiteByKeyWordsThread();
					thread.execute();
				}
			}
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, footer included: first row 10 with 9 rows visible gives
		// 18.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	// 跳转城市选择
	public void jumpCityListResult(String resultCityCode,String resultCityName,int position) {
		// Applies a picked city and reloads recommendations for it. The code and name are stored
		// even when offline, and the online path calls nearlySite directly with the coordinates
		// from the last located load.
		if(other_city_tips_tv != null){
			other_city_tips_tv.setText("");
		}
		txt_load.setVisibility(View.GONE);
		add_site.setVisibility(View.GONE);
		listviewDb.setVisibility(View.GONE);
		//手动设置
		cityCode = resultCityCode;
		cityName = resultCityName;
		//设置标志
		putRelocationFlg(context, "reLocation");
		// 关闭按钮隐藏
		if(searchDialog.search_close != null){
			searchDialog.search_close.setVisibility(View.GONE);
		}
		// 清空
		if(searchDialog.search_et != null){
			searchDialog.search_et.setText("");
		}
		if (checkNetwork()) {
			updateFirstCount = "0";
			// 生成当前位置
			gps_loc_name.setText(cityName);
			all_sites_linear.setVisibility(View.VISIBLE);
			listPage = 0;
			setSiteImage();
			// Highlights recommendation after setSiteImage has reset all the buttons.
			recomdation.setImageResource(R.drawable.a00_recomdation);
			startLoadingProgressbar(loader_icon01, loader_icon02);
			//清空
			if(siteDataList != null){
				siteDataList.clear();
			}
			// 上拉监听隐藏
			if (siteListView != null) {
				siteListView.setVisibility(View.GONE);
			}
			siteDataLoadingFlg = "recomdation";
			recomdationFlg = true;
			anotherSiteFlg = false;
			typeParams.clear();
			loadFlag = false;
			codeType = "0";
			// 加载数据
			nearlySite();
		} else {
			Toast.makeText(context, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
		}
	}
	
	// 控制分类按钮是否可点击
	private void clickableBtn(boolean value){
		// 球馆
		stadium.setClickable(value);
		// 篮球
		basketball.setClickable(value);
		// 足球
		football.setClickable(value);
		// 健身
		gym.setClickable(value);
		// 瑜珈
		yoga.setClickable(value);
		// 台球
		poor.setClickable(value);
		// 网球
		tennis.setClickable(value);
		// 游泳
		swim.setClickable(value);
		// 乒乓
		pingpong.setClickable(value);
		// 舞蹈
		dance.setClickable(value);
		// 羽毛球
		badminton.setClickable(value);
		// 格斗
		fight.setClickable(value);
		// 保龄球
		bowling.setClickable(value);
		// 高尔夫
		golf.setClickable(value);
		// 其他
		other.setClickable(value);
		// 我的收藏
        myStow.setClickable(value);
	}
	
	// commit writes synchronously and returns whether the write succeeded.
	private static boolean putRelocationFlg(Context context,String checkMsg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("relocationFlg", checkMsg);
		return editor.commit();
	}
	
	public String getRelocationFlg(Context context) {
		// Returns the last flag written, or an empty string if none was written.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME,Context.MODE_PRIVATE);
		return sharedPreferences.getString("relocationFlg", "");
	}

	// Updates the like count and cf value of the browse row at posi and redraws the list. Empty
	// values are skipped, and posi must be a valid index in siteDataList.
	public void comeFromNewSiteInfo(String likec,int posi,String strCl){

		if(likec != null && !"".equals(likec)){
			if( siteDataList != null && siteDataList.size() > 0 &&  siteDataList.get(posi)!=null ){
				siteDataList.get(posi).setPn( likec );
			}
		}
		if(strCl != null && !"".equals(strCl)){
			if( siteDataList != null && siteDataList.size() > 0 &&  siteDataList.get(posi)!=null ){
				siteDataList.get(posi).setCf( strCl );
			}
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	
	}
	
	/********************************************* 进度条操作 **************************************************/
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		if(loaderImage01 != null){
			// The two icons spin in opposite directions without end: 1080 degrees in 3500 ms and
			// -720 degrees in 3000 ms, about 309 and 240 degrees per second.
			Animation rotateAnimation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if(loaderImage02 != null){
			Animation rotateAnimation02 = new RotateAnimation(0, -720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}
	
	public void stopLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) {
		if(loaderImage01 != null){
			// The animations repeat forever, so they must be cleared as well as hidden.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if(loaderImage02 != null){
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network counts as usable when an active one exists and reports itself available.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	private RelativeLayout site_listview_relativelayout;
	private View site_search_layout;

	public void openKeyboard(EditText text){
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Called 400 ms after the bar opens, once the box has been given focus.
		inputManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
	}
	
	// Applies the slide-in transition to the launch just made; the context must be an Activity.
	public void falsh_in() {
		((Activity) context).overridePendingTransition(R.anim.pub_img_left_in,0);
	}
	
    private void hideSoftInput(EditText search_et) {
        // 隐藏键盘
    	if(searchDialog.search_et != null){
            // Uses the given box's window token. Every caller passes the search box, and
            // searchDialog must already exist.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
    	}
    }
}
