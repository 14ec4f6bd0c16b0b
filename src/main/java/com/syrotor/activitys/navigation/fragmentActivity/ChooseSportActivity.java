/*
 * Shows every sport type as a list of four-icon rows so the user can pick one, then opens the
 * check-in form or the post editor for the chosen sport. The rows come from the local sport
 * dictionary. If it is empty, SnsDictThread downloads and stores it first, and MostSportTypeThread
 * puts the user's most-marked sports in a row at the top. A search bar filters the same flat list
 * by name. The flags breakFlg, searchFlag and noSearchFlg track whether the screen is in search
 * mode, and the back key, the title bar and the cancel button all read them.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptTypesAdapter;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.publish.FillInSptDataActivity;
import com.syrotor.activitys.sport_guide.SportQGuide2_2;
import com.syrotor.activitys.subject.AddNewSportTypeActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.model.entity.ChoiseTypeEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.SuperGridview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 *
 * ChooseSportActivity.java  所有运动项目类表展示页面（签到，运动发帖）
 *
 */

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class ChooseSportActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener{

	//构造Activity上下文
	private  Context mContext = this;
	//底部获得最热运动标题
	private TextView ty_allspt_tv;
	// Row count computed by SnsDictThread when it builds the rows after a download;
	// initSptTypeData uses size_adp instead.
	public int size;

	// Empty list given to the first SptTypesAdapter built in init; searches replace that adapter.
	public ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
	// One ChoiseTypeEntity per list row, each holding up to four sports; MostSportTypeThread may
	// insert an extra row at index 0.
	public ArrayList<ChoiseTypeEntity> entities_all = new ArrayList<ChoiseTypeEntity>();
	// Flat list of every sport type after getChanged, in dictionary order; both the row split and
	// the search read it.
	private ArrayList<SnsDictEntity> allSportTypeEntities = new ArrayList<SnsDictEntity>();
	// Matches from the last non-empty search, shown in search_result_show.
	private ArrayList<SnsDictEntity> searchEntities = new ArrayList<SnsDictEntity>();

	private ListView all_show_spt;
	private SptTypesAdapter adapter;
	// Row adapter for all_show_spt, set either by initSptTypeData or by
	// SnsDictThread.handleResult.
	private STypesAdapter adapter1;

	/*搜索相关**/
	private static EditText sport_search_et;
	// scroll_view holds the normal sport list, seach_result holds the search matches and
	// no_serach_result holds the offer to add a missing sport; search mode hides scroll_view.
	private RelativeLayout scroll_view;
	private RelativeLayout seach_result;
	private RelativeLayout no_serach_result;

	private TextView no_sport_type;
	private SuperGridview search_result_show;

	private RelativeLayout search_title_mo_layout;
	private TextView search_icon_id;
	private TextView mine_details_arrow;
	private LinearLayout nav_popwindow_title_layout;

	private TextView finish_tv;
	private TextView sear_tv;
	private TextView title_tv;

	private TextView search_icon_id1;
	private RelativeLayout search_bg_layout1;

	private TextView sport_search_close_text;
	private RelativeLayout sport_search_close_text_rl;

	private RelativeLayout search_bg_layout;
	private ImageView search_clean;

	private ImageView guide_spttype_icon;
	private ImageView guide_spttype_icon01;
	private ImageView guide_spttype_icon02;

	// Read once when the activity is constructed and used to size every sport icon.
	public int sys_width = SportQApplication.displayWidth;
	public static View popView;

	public static PopupWindow popupWindow;

	private SiteDetailEntity location;
	// Both default to 0 when the extras are missing; they are passed on only when location is not
	// null.
	private Double Longtitude;
	private Double Latitude;
	// "1" and "2" send the chosen sport to FillInSptDataActivity; any other value, null included,
	// sends it to DynamicReleaseActivity.
	private String publishflg;
	private String resetflg;
	private String continuous_punching;
	private String signDayNum;
	private String strTopic;
	private String tpcLbl;

	/** 第一步采样最热运动的标识位的值**/
	public int hot_title = 0;
	/** 第二步采样最热运动的标识位的值**/
	public int bottom_title = 0;
	// size_adp is the row count and size_sth is the remainder of the sport count divided by 4,
	// both set by initSptTypeData.
	public int size_adp = 0;
	public int size_sth = 0;
	// Text of the last submitted search; the no-result prompt passes it to
	// AddNewSportTypeActivity.
	private String keyword;
	private int width = (int) (sys_width * 0.18f);//引导页示例图标的宽和高，同列表的图标
	@SuppressLint("HandlerLeak")
	protected static Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				default:
					super.handleMessage(msg);
					return;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed, and the activity stays open with whatever part of
		// the screen was already built.
		try {
			setTheme(R.style.mydialog_full);
			setContentView(R.layout.choose_sport_icon_new);
			// Makes this instance reachable through the application object.
			SportQApplication.chooseSportActivity = this;//将新Activity保存在SportQApplication中
			//初始化Main Activity
			init();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	 public void init(){
		 // Every extra is read here before the adapters are built, because both adapters and
		 // toWriteSportData use these fields.
		 tpcLbl = getIntent().getStringExtra("tpcLbl");
		 strTopic = getIntent().getStringExtra("topic.flg");
		 location =(SiteDetailEntity) getIntent().getSerializableExtra("location");
		 Longtitude=getIntent().getDoubleExtra("long", 0);
		 Latitude=getIntent().getDoubleExtra("lat", 0);
		 publishflg=getIntent().getStringExtra("publish.flg");
		 resetflg=getIntent().getStringExtra("reset.flg");
		 continuous_punching = getIntent().getStringExtra("sCDays");

         adapter=new SptTypesAdapter(entities,mContext,tpcLbl,location,Longtitude,Latitude,"0",publishflg,continuous_punching);
		 //初始化按钮
		 all_show_spt=(ListView) this.findViewById(R.id.topic_find_type_gridview);
		 ty_allspt_tv = (TextView)findViewById(R.id.ty_allspt_tv);
		 // An alpha of 225 out of 255 makes the floating header slightly see-through.
		 ty_allspt_tv.getBackground().setAlpha(225);
		 ty_allspt_tv.setVisibility(View.GONE);

		 // onScroll uses this to move the floating header.
		 this.all_show_spt.setOnScrollListener(this);
		 sport_search_et = (EditText)findViewById(R.id.sport_search_et);
		 search_bg_layout = (RelativeLayout) findViewById(R.id.search_bg_layout);
		 sport_search_close_text_rl = (RelativeLayout) findViewById(R.id.sport_search_close_text_rl);
		 search_clean = (ImageView) findViewById(R.id.search_clean);
		 search_icon_id = (TextView)findViewById(R.id.search_icon_id);
		 // Each icon TextView draws one character from SportQApplication.charArry in the
		 // application's font face; search_icon_id, search_icon_id1 and sear_tv all use entry 22.
		 search_icon_id.setTypeface(SportQApplication.getInstance().getFontFace());
		 search_icon_id.setText(String.valueOf(SportQApplication.charArry[22]));

		 search_icon_id1 = (TextView)findViewById(R.id.search_icon_id1);
		 search_icon_id1.setTypeface(SportQApplication.getInstance().getFontFace());
		 search_icon_id1.setText(String.valueOf(SportQApplication.charArry[22]));

		 sport_search_close_text = (TextView) findViewById(R.id.sport_search_close_text);
		 sport_search_close_text.setText("取消");

		 scroll_view = (RelativeLayout) findViewById(R.id.scroll_view);
		 seach_result = (RelativeLayout) findViewById(R.id.seach_result);
		 no_serach_result = (RelativeLayout) findViewById(R.id.no_serach_result);
		 no_sport_type = (TextView) findViewById(R.id.no_sport_type);
		 search_result_show = (SuperGridview) findViewById(R.id.search_result_show);

		 mine_details_arrow = (TextView) findViewById(R.id.mine_details_arrow);
		 mine_details_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
		 mine_details_arrow.setText(String.valueOf(SportQApplication.charArry[23]));

		 nav_popwindow_title_layout = (LinearLayout) findViewById(R.id.nav_popwindow_title_layout);

		 finish_tv = (TextView) findViewById(R.id.finish_tv);
		 finish_tv.setTypeface(SportQApplication.getInstance().getFontFace());
		 finish_tv.setText(String.valueOf(SportQApplication.charArry[24]));

		 title_tv = (TextView) findViewById(R.id.title_tv);
		 title_tv.setText("标记运动类型");
		 title_tv.setVisibility(View.GONE);

		 sear_tv = (TextView) findViewById(R.id.sear_tv);
		 sear_tv.setTypeface(SportQApplication.getInstance().getFontFace());
		 sear_tv.setText(String.valueOf(SportQApplication.charArry[22]));
		 sear_tv.setVisibility(View.GONE);

		 search_title_mo_layout = (RelativeLayout) findViewById(R.id.search_title_mo_layout);
		 search_bg_layout1 = (RelativeLayout) findViewById(R.id.search_bg_layout1);

		 // Listeners are attached before loading, so the views can react as soon as data arrives.
		 touch();
		 initClick();
		 //加载初始化资源信息
		 loading();
	 }

	private void initClick(){
		no_serach_result.setOnClickListener(this);
		sport_search_close_text_rl.setOnClickListener(this);
		search_clean.setOnClickListener(this);
		nav_popwindow_title_layout.setOnClickListener(this);
		finish_tv.setOnClickListener(this);
		sear_tv.setOnClickListener(this);
		search_bg_layout1.setOnClickListener(this);
	}

	/*
	 * 搜索框的触摸、输入法动作和文字变化监听
	 */
	@SuppressLint("NewApi")
	public void touch(){
		// A touch on the search field switches the screen into search mode, in the same way as
		// tapping sear_tv or search_bg_layout1, but without requestFocus or searState2.
		sport_search_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Search mode is on from here; the back key, finish_tv and the title bar
						// check this flag to leave search mode instead of closing the screen.
						breakFlg = true;
						seach_result.setVisibility(View.GONE);
						scroll_view.setVisibility(View.GONE);
						sport_search_close_text.setText(String.valueOf("取消"));
						//打开输入法
						openKeyboard();
						sport_search_et.setCursorVisible(true);// 再次点击显示光标
						break;
					default:
						break;
				}
				// Returning false lets the EditText still handle the touch, so it gets focus and
				// places the cursor.
				return false;
			}
		});

		// Runs the search when the keyboard's action key is pressed.
		sport_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				scroll_view.setVisibility(View.GONE);
				closeKeyboard(sport_search_et);

				// searchFlag blocks a second run while one is in progress; both branches set it
				// back to true at the end.
				if(searchFlag) {
					searchFlag = false;

					keyword = sport_search_et.getText().toString();

					if (keyword != null && !"".equals(keyword)) {

								// Matching is an exact, case-sensitive substring test on the
								// display name, so a keyword "ball" finds "football" but not
								// "Ball". searchEntities is cleared only when the full list has
								// entries.
								if (allSportTypeEntities != null && allSportTypeEntities.size() > 0) {
									searchEntities.clear();
									for (SnsDictEntity entity : allSportTypeEntities) {
										if (entity.getsName().contains(keyword)) {
											searchEntities.add(entity);
										}
									}
								}
								// Each search builds a new SptTypesAdapter over the matches with
								// the same extras as the main list, so a tapped match follows the
								// same publish flags.
								if (searchEntities != null && searchEntities.size() > 0) {
									no_serach_result.setVisibility(View.GONE);
									adapter = new SptTypesAdapter(searchEntities, mContext, tpcLbl, location,
											Longtitude, Latitude, "0", publishflg, continuous_punching);
									search_result_show.setAdapter(adapter);
									search_result_show.setVisibility(View.VISIBLE);
									seach_result.setVisibility(View.VISIBLE);
								} else {
									// A failed search sets noSearchFlg to false, so a tap on the
									// title bar keeps the screen in search mode while the
									// add-sport prompt is shown.
									noSearchFlg = false;
									no_serach_result.setVisibility(View.VISIBLE);
									no_sport_type.setText("申请添加一个运动项目: " + "“" + keyword + "”");
								}
								searchFlag = true;
								sport_search_et.requestFocus();
								sport_search_et.setFocusable(true);
								sport_search_et.setFocusableInTouchMode(true);

					} else {
						seach_result.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						sport_search_et.setText("");
						scroll_view.setVisibility(View.GONE);
						closeKeyboard(sport_search_et);

						searchFlag = true;
						sport_search_et.requestFocus();
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					}
				}

				// Returning false leaves the editor action to the default handling as well.
				return false;
			}
		});

		sport_search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// search_clean stays hidden whatever the text length.
				if(s.length()>0){
					search_clean.setVisibility(View.GONE);

				}else{
					search_clean.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});


	}


	// Builds the list from the local dictionary, or starts a download when type "NT" with flag 0
	// returns nothing.
	public void initSptTypeData(){

		SnsDictDB dictDB = new SnsDictDB(mContext);
		ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0);
		if (entities != null && entities.size() > 0) {
			// When the guide screen is open, it shows the first dictionary sport's name and its
			// icon from assets/sportqtype/<code>.png, sized like the list icons.
			if(SportQGuide2_2.chooseguide != null){
				SportQGuide2_2.guide_sporttype_imgname.setText(entities.get(0).getsName());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
				SportQGuide2_2.guide_sporttype_img.setLayoutParams(params);
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(("sportqtype/" + entities.get(0).getsCode() + ".png"), mContext);
				SportQGuide2_2.guide_sporttype_img.setImageBitmap(temBitmap);
			}

			// The flag-0 list comes first, then the flag-1 list, appended without clearing, so the
			// order on screen follows these two queries.
			allSportTypeEntities.addAll(entities);
			ArrayList<SnsDictEntity> entities_n = dictDB.getsnsDictEntiyByStype("NT", 1);
			if(entities_n != null) {
				allSportTypeEntities.addAll(entities_n);
			}
			// The rename and removal run before the split into rows, so a removed entry leaves no
			// empty slot.
			getChanged();
			// 每行四项，求出行数
			size_sth = allSportTypeEntities.size() % 4;
			if (size_sth == 0) {
				size_adp = allSportTypeEntities.size() / 4;
			} else {
				size_adp = allSportTypeEntities.size() / 4 + 1;
			}

			for (int i = 0; i < size_adp; i++) {
				ChoiseTypeEntity choiseEntity = new ChoiseTypeEntity();
				// i*3+i is 4i, the first index of row i.
				choiseEntity.setsns00(allSportTypeEntities.get(i * 3 + i));

				// On the last row each skip clause matches the bounds check: with a remainder of 1
				// the index 4i+1 already equals the size, so slot 01 stays null either way. The
				// same holds for slots 02 and 03.
				if((!(i == size_adp - 1 && size_sth == 1)) && i * 3 + i + 1 < allSportTypeEntities.size()) {
					choiseEntity.setsns01(allSportTypeEntities.get(i * 3 + i + 1));
				}

				if((!(i == size_adp - 1 && size_sth == 2)) && i * 3 + i + 2 < allSportTypeEntities.size()) {
					choiseEntity.setsns02(allSportTypeEntities.get(i * 3 + i + 2));
				}

				if((!(i == size_adp - 1 && size_sth == 3)) && i * 3 + i + 3 < allSportTypeEntities.size()) {
					choiseEntity.setsns03(allSportTypeEntities.get(i * 3 + i + 3));
				}
				entities_all.add(choiseEntity);
			}

			if (entities_all != null) {
				adapter1 = new STypesAdapter(entities_all, publishflg);
			}

			// Only this branch sets adapter1; the else branch leaves it for SnsDictThread.
			all_show_spt.setAdapter(adapter1);


		}else {
			// Without a network the list stays empty and only a toast explains why.
			if(checkNetwork()) {
				SnsDictThread snsDictThread = new SnsDictThread(uiHandler);
				snsDictThread.execute();
			}else{
				ToastConstantUtil.showLongText(mContext,"网络连接不可用，请稍后重试");
			}
		}
	}

	/*****
	 * 将数据库中“力量训练”在UI上改成“训练”
	 *****/
	private void getChanged() {
		// Renames "力量训练" to "训练" and removes every "综合训练" entry from allSportTypeEntities. After a
		// removal, i is moved back by one so the element that slid into slot i is also checked.
		// For example, two neighbouring "综合训练" entries at 3 and 4 are both removed.
		for(int i=0 ;i<allSportTypeEntities.size() ;i++){
			if(allSportTypeEntities.get(i).getsName().equals("力量训练")){
				allSportTypeEntities.get(i).setsName("训练");
			}else if(allSportTypeEntities.get(i).getsName().equals("综合训练")){//综合训练永久删除
				allSportTypeEntities.remove(i);
				i--;
			}
		}
	}

	/**
	 * 初始化页面资源信息和数据
	 */
	public void loading() {
		// initSptTypeData runs first, so when the dictionary is already stored adapter1 exists
		// before the top-sports request starts; that request's result calls
		// adapter1.notifyDataSetChanged.
		initSptTypeData();
		all_show_spt.setVisibility(View.VISIBLE);
		MostSportTypeThread mostSportTypeThread = new MostSportTypeThread(uiHandler);
		mostSportTypeThread.execute();

	}

	// Opens the next step for the tapped sport. imgPathList is not read.
	private void toWriteSportData(SnsDictEntity snsDictEntity,ArrayList<String> imgPathList){

		// clickFLg is shared through CheckClickUtil, so a second tap is ignored until onResume
		// resets the flag.
		if(!CheckClickUtil.getInstance().clickFLg){
			CheckClickUtil.getInstance().clickFLg = true;

			// Only flag "2" records a collection event with the sport code before opening the
			// form.
			if("2".equals(publishflg)){
				InformationCollectionUtils.readyStrToCollent01("p.c.cal","1","4",snsDictEntity.getsCode(),"s.p.cal.clock-in.spt.lst");
			}

			// FillInSptDataActivity gets the sport's name, codes, calorie string and day count,
			// plus reset.flg, publish.flg and sCDays; its result comes back under request code 96.
			if("1".equals(publishflg) || "2".equals(publishflg)){
				Intent intent = new Intent(mContext, FillInSptDataActivity.class);
				intent.putExtra("signday.num", snsDictEntity.getStrLSptDay());
				intent.putExtra("reset.flg", resetflg);
				intent.putExtra("sport.name", snsDictEntity.getsName());
				intent.putExtra("middle.code", snsDictEntity.getMiddleCode());
				intent.putExtra("kaluli.string", snsDictEntity.getStrKaluli());
				intent.putExtra("com.sportq.sporttype", snsDictEntity.getsCode());
				intent.putExtra("publish.flg", publishflg);
				intent.putExtra("sCDays", continuous_punching);
				startActivityForResult(intent, 96);
            }else{
                Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
                intent.putExtra("sport.name", snsDictEntity.getsName());
                intent.putExtra("middle.code", snsDictEntity.getMiddleCode());
                intent.putExtra("kaluli.string", snsDictEntity.getStrKaluli());
                intent.putExtra("com.sportq.sporttype", snsDictEntity.getsCode());
				if(!StringUtils.isNull(tpcLbl)){
					intent.putExtra("tpcLbl", tpcLbl);
				}
				if(!StringUtils.isNull(strTopic)){
					intent.putExtra("topic.flg", strTopic);
				}

				// Coordinates are sent as strings, and only together with a location object.
				if(location != null){
					intent.putExtra("long", Longtitude.toString());
					intent.putExtra("lat", Latitude.toString());
					intent.putExtra("location", location);
				}
                // This result comes back under request code 777, and onActivityResult closes this
                // screen when the editor asks it to.
                startActivityForResult(intent, 777);
            }
			// Runs the shared slide-in transition after either launch.
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 * 判断是否有网络连接
	 */
	@Override
	public boolean checkNetwork() {

		// Returns true only when there is an active network and it reports itself available.
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication
				.getInstance().getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 打开软键盘
	 */
	@Override
	public void openKeyboard() {
		// The toggle runs on a Timer thread with no delay, so it is not run inside the touch or
		// click handler that requested it.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	/***
	 * 滑动监听事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Any exception during a scroll pass is printed and that pass is skipped.
		try {
			// hot_title is 1 once MostSportTypeThread has put the top-sports row at position 0.
			if (hot_title == 1) {
				// Resets the header's offset and text only when the first visible row changes:
				// "所有运动" from row 1 onwards, "选择最多的运动" while row 0 is at the top.
				if(firstVisibleItem != lastFirstVisibleItem){
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)ty_allspt_tv.getLayoutParams();
					mlp.topMargin = 0;
					ty_allspt_tv.setLayoutParams(mlp);
					if(firstVisibleItem >= 1){
						ty_allspt_tv.setText("所有运动");
					}else {
						ty_allspt_tv.setText("选择最多的运动");
					}
				}
				// While the top-sports row is first, the second row's "all sports" label and the
				// first row's cover are made visible.
				if(firstVisibleItem == 0){//现在是显示第一项
					View firstView 	= view.getChildAt(0);
					View secondView = view.getChildAt(1);
					if(secondView != null){
						TextView allspt_all = (TextView) secondView.findViewById(R.id.allspt_tv);
						TextView  covertv = (TextView) firstView.findViewById(R.id.cover);
						allspt_all.setVisibility(View.VISIBLE);
						covertv.setVisibility(View.VISIBLE);
					}
					if (firstView != null) {
						int titleHeight = ty_allspt_tv.getHeight();
						int bottom = firstView.getBottom();
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)ty_allspt_tv.getLayoutParams();
						// The header moves up by the overlap: a 60 px header over a first row
						// whose bottom is at 40 px gets a top margin of -20 px.
						if(bottom < titleHeight){//标题被第一项推上去
							float pushedDistance = bottom - titleHeight;
							mlp.topMargin = (int)pushedDistance;
							ty_allspt_tv.setLayoutParams(mlp);
						} else {
							if(mlp.topMargin != 0){
								mlp.topMargin = 0;
								ty_allspt_tv.setLayoutParams(mlp);
							}else{
								ty_allspt_tv.setLayoutParams(mlp);
							}
						}
					}
				}
				// Saved after the row-0 checks, so the text change above runs once per change of
				// the first visible row.
				lastFirstVisibleItem = firstVisibleItem;

				// Once the top-sports row has scrolled away, the first child's label is made
				// invisible, which keeps its space.
				if(firstVisibleItem == 1){//第1项被遮住
					View firstView 	= view.getChildAt(0);
					if(firstView != null){
						TextView allspt_all = (TextView) firstView.findViewById(R.id.allspt_tv);
						allspt_all.setVisibility(View.INVISIBLE);
					}
				}

			} else {// 第一步获取数据为空时，所有运动不显示
				// Without a top-sports row the floating header stays hidden.
				if(firstVisibleItem == 0){
					View firstView 	= view.getChildAt(0);
					if(firstView != null){
						TextView allspt_all = (TextView) firstView.findViewById(R.id.allspt_tv);
						allspt_all.setVisibility(View.GONE);
						ty_allspt_tv.setText("所有运动");
						ty_allspt_tv.setVisibility(View.GONE);
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// Starts at -1, which no row index matches, so the first scroll pass always sets the header
	// text.
	private int lastFirstVisibleItem=-1;
	// True while no search is running; the editor action handler turns it off for its duration.
	private boolean searchFlag = true;
	// True while the screen is in search mode.
	private boolean breakFlg = false;
	// False after a search with no match; only the back key, finish_tv and the cancel button set
	// it true again.
	private boolean noSearchFlg = true;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// Back closes the screen outside search mode; in search mode it only resets the search UI.
	// Returns false for every key without calling super.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(!breakFlg) {
				finish();
                whenFinish();
			}else{
				breakFlg = false;
				noSearchFlg = true;
				sport_search_close_text.setText("取消");
				scroll_view.setVisibility(View.VISIBLE);
				no_serach_result.setVisibility(View.GONE);
				search_clean.setVisibility(View.GONE);
				search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				sport_search_et.setText("");
				closeKeyboard(sport_search_et);

				searState1();
			}
		}
		return false;
	}

	// Shows the title bar and hides the search bar and cancel button. INVISIBLE keeps their layout
	// space.
	private void searState1(){
		search_title_mo_layout.setVisibility(View.VISIBLE);
		search_bg_layout.setVisibility(View.INVISIBLE);
		sport_search_close_text_rl.setVisibility(View.INVISIBLE);
	}

	// The reverse of searState1: shows the search bar and cancel button over the hidden title bar.
	private void searState2(){
		search_title_mo_layout.setVisibility(View.INVISIBLE);
		sport_search_close_text_rl.setVisibility(View.VISIBLE);
		search_bg_layout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the shared click guard set by toWriteSportData and the add-sport buttons,
		// passing it 500.
		CheckClickUtil.getInstance().resetClickFlgValue(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// A title-bar tap leaves search mode only when the last search found something or none
			// has run yet.
			case R.id.nav_popwindow_title_layout:
				if(breakFlg && noSearchFlg){
					breakFlg = false;
					sport_search_close_text.setText("取消");
					scroll_view.setVisibility(View.VISIBLE);
					no_serach_result.setVisibility(View.GONE);
					search_clean.setVisibility(View.GONE);
					search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
					sport_search_et.setText("");
					closeKeyboard(sport_search_et);

					searState1();
				}

				break;
			// The cancel button always leaves search mode and also clears the no-result state.
			case R.id.sport_search_close_text_rl:
				breakFlg = false;
				noSearchFlg = true;
				sport_search_close_text.setText("取消");
				scroll_view.setVisibility(View.VISIBLE);
				no_serach_result.setVisibility(View.GONE);
				search_clean.setVisibility(View.GONE);
				search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				sport_search_et.setText("");
				closeKeyboard(sport_search_et);

				searState1();
				break;
			// Behaves like the back key in onKeyDown.
			case R.id.finish_tv:
				if(!breakFlg) {
					finish();
                    whenFinish();
				}else{
					breakFlg = false;
					noSearchFlg = true;
					sport_search_close_text.setText("取消");
					scroll_view.setVisibility(View.VISIBLE);
					no_serach_result.setVisibility(View.GONE);
					search_clean.setVisibility(View.GONE);
					search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
					sport_search_et.setText("");
					closeKeyboard(sport_search_et);

					searState1();
				}
				break;
			// Enters search mode like a touch on the field, and also focuses it and swaps the
			// title bar for the search bar.
			case R.id.search_bg_layout1:
			case R.id.sear_tv:
				breakFlg = true;
				seach_result.setVisibility(View.GONE);
				scroll_view.setVisibility(View.GONE);
				sport_search_close_text.setText(String.valueOf("取消"));
				//打开输入法
				openKeyboard();
				sport_search_et.setCursorVisible(true);// 再次点击显示光标
				sport_search_et.requestFocus();

				searState2();
				break;
			case R.id.search_clean:
				sport_search_et.setText("");
				break;
			// Opens the add-sport screen with the keyword that found nothing.
			case R.id.no_serach_result:
				if(!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext, AddNewSportTypeActivity.class);
					intent.putExtra("editContent", keyword);
					mContext.startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
				break;
			default:
				break;
		}
	}

	// Caches the views of one inflated row so getView looks them up only once per row view.
	public static class ViewHolder{
		ImageView sportImg;//运动图标
		TextView sportTYpeName;
		ImageView sport_type_img_bg;
		ImageView sportImg00;//运动图标
		ImageView sportImg01;
		ImageView sportImg02;
		ImageView sportImg03;
		TextView sportTYpeName00;
		TextView sportTYpeName01;
		TextView sportTYpeName02;
		TextView sportTYpeName03;
		ImageView sport_type_img_bg00;
		ImageView sport_type_img_bg01;
		ImageView sport_type_img_bg02;
		ImageView sport_type_img_bg03;
		TextView allspt_tv;
		TextView ty_allspt_tv11;
		RelativeLayout new_sport_land;
		TextView new_sport;
		TextView cover;
		TextView cover1;
	}

	// Binds each ChoiseTypeEntity to one row of up to four tappable sport icons, plus the headers
	// and the add-sport entry.
	public class STypesAdapter extends BaseAdapter{
		private ArrayList<ChoiseTypeEntity> entities_all ;
		/**
		 * These fields hold whichever entity was bound last and are overwritten on every getView
		 * call.
		 */
		private SnsDictEntity entities00;
		private SnsDictEntity entities01;
		private SnsDictEntity entities02;
		private SnsDictEntity entities03;
		private ArrayList<String> choiseImgList;
		private String strImgTag;

		private String  publishflg;

		private int width;
		public STypesAdapter(ArrayList<ChoiseTypeEntity> entities_all,String publishflg) {
			super();
			this.entities_all = entities_all;
			this.publishflg=publishflg;
        	// Icons are 18% of the display width, for example 194 px on a 1080 px wide display.
        	this.width = (int)(sys_width * 0.18f);
		}

		@Override
		public int getCount() {
			return entities_all.size() ;
		}

		@Override
		public Object getItem(int position) {
			return entities_all.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when there is none to reuse; a reused view brings
			// its ViewHolder in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.choise_type_icon, null);
				holder.sportImg00 = (ImageView) convertView.findViewById(R.id.sport_type_img00);
				holder.sportTYpeName00 = (TextView) convertView.findViewById(R.id.sport_type_name00);
				holder.sport_type_img_bg00 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg00);

				holder.sportImg01 = (ImageView) convertView.findViewById(R.id.sport_type_img01);
				holder.sportTYpeName01 = (TextView) convertView.findViewById(R.id.sport_type_name01);
				holder.sport_type_img_bg01 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg01);

				holder.sportImg02 = (ImageView) convertView.findViewById(R.id.sport_type_img02);
				holder.sportTYpeName02 = (TextView) convertView.findViewById(R.id.sport_type_name02);
				holder.sport_type_img_bg02 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg02);

				holder.sportImg03 = (ImageView) convertView.findViewById(R.id.sport_type_img03);
				holder.sportTYpeName03 = (TextView) convertView.findViewById(R.id.sport_type_name03);
				holder.sport_type_img_bg03 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg03);

				holder.allspt_tv = (TextView)convertView.findViewById(R.id.allspt_tv);
				holder.ty_allspt_tv11 = (TextView)convertView.findViewById(R.id.ty_allspt_tv1);
				holder.new_sport = (TextView)convertView.findViewById(R.id.new_sport);
				holder.new_sport_land = (RelativeLayout)convertView.findViewById(R.id.new_sport_land);
				holder.cover = (TextView)convertView.findViewById(R.id.cover);
				holder.cover1 = (TextView)convertView.findViewById(R.id.cover1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == 0 && hot_title == 0) {
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.VISIBLE);
				holder.cover.setVisibility(View.VISIBLE);
				holder.cover1.setVisibility(View.GONE);

			} else if(position == 0 && hot_title == 1) {
				holder.allspt_tv.setVisibility(View.INVISIBLE);
				holder.cover.setVisibility(View.GONE);
				holder.cover1.setVisibility(View.VISIBLE);

			}else if(position == 1 && hot_title == 1){
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.VISIBLE);
				holder.cover.setVisibility(View.VISIBLE);
				holder.cover1.setVisibility(View.GONE);
			}else {
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
				holder.cover1.setVisibility(View.GONE);
			}

			// bottom_title is read only here, for row 0.
			if (position == 0 && bottom_title == 1) {
				holder.ty_allspt_tv11.setVisibility(View.VISIBLE);
			} else {
				holder.ty_allspt_tv11.setVisibility(View.INVISIBLE);
			}

			// The add-sport entry appears only under the last row.
			if(position == getCount() - 1){
				holder.new_sport_land.setVisibility(View.VISIBLE);
			}else{
				holder.new_sport_land.setVisibility(View.GONE);
			}

			holder.allspt_tv.setVisibility(View.GONE);
			holder.cover.setVisibility(View.GONE);
			holder.cover1.setVisibility(View.GONE);

			// One square LayoutParams of the icon width is shared by every icon in the row.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

			// Slot 00 has no else branch, because every row built in this file sets slot 00.
			if (entities_all.get(position).getsns00()!= null && entities_all.size() > position) {
				entities00 = entities_all.get(position).getsns00();
				holder.sportTYpeName00.setText(entities00.getsName());
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(("sportqtype/" + entities00.getsCode() + ".png"), ChooseSportActivity.this.mContext);
				holder.sport_type_img_bg00.setLayoutParams(params);
				holder.sportImg00.setLayoutParams(params);
				if(temBitmap != null) {
					holder.sportImg00.setImageBitmap(temBitmap);
				}else{
					holder.sportImg00.setLayoutParams(params);
					holder.sportImg00.setVisibility(View.INVISIBLE);
				}

				// The listener reads the row at tap time, so after MostSportTypeThread inserts a
				// row it follows the list as it stands then.
				holder.sport_type_img_bg00.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SnsDictEntity dictEntity = entities_all.get(position).getsns00();
						toWriteSportData(dictEntity, choiseImgList);
					}
				});
				//选择活动想的引导页使用
				if(position == 0){
					// When they are set, the guide image views mirror the first row's first icon.
					if(guide_spttype_icon != null){
						guide_spttype_icon.setLayoutParams(params);
						guide_spttype_icon.setImageBitmap(temBitmap);
					}
					if(guide_spttype_icon01 != null){
						guide_spttype_icon01.setLayoutParams(params);
						guide_spttype_icon01.setImageBitmap(temBitmap);
					}
					if(guide_spttype_icon02 != null){
						guide_spttype_icon02.setLayoutParams(params);
						guide_spttype_icon02.setImageBitmap(temBitmap);
					}

				}
			}

			// Slots 01 to 03 are hidden with INVISIBLE when empty, so the last row keeps its
			// four-column spacing.
			if (entities_all.get(position).getsns01()!= null && entities_all.size() > position) {
				entities01 = entities_all.get(position).getsns01();
				holder.sportTYpeName01.setText(entities01.getsName());
				Bitmap temBitmap01 = ImageUtils.getImageFromAssetsFile(("sportqtype/" + entities01.getsCode() + ".png"), ChooseSportActivity.this.mContext);
				holder.sport_type_img_bg01.setLayoutParams(params);
				holder.sportImg01.setLayoutParams(params);
				if(temBitmap01 != null) {
					holder.sportImg01.setImageBitmap(temBitmap01);
				}else{
					holder.sportImg01.setLayoutParams(params);
					holder.sportImg01.setVisibility(View.INVISIBLE);
				}

				holder.sport_type_img_bg01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SnsDictEntity dictEntity = entities_all.get(position).getsns01();
						toWriteSportData(dictEntity, choiseImgList);
					}
				});

				holder.sportTYpeName01.setVisibility(View.VISIBLE);
				holder.sportImg01.setVisibility(View.VISIBLE);
				holder.sport_type_img_bg01.setVisibility(View.VISIBLE);
			}else{
				holder.sportTYpeName01.setVisibility(View.INVISIBLE);
				holder.sportImg01.setVisibility(View.INVISIBLE);
				holder.sport_type_img_bg01.setVisibility(View.INVISIBLE);
			}

			if (entities_all.get(position).getsns02()!= null && entities_all.size() > position) {
				entities02 = entities_all.get(position).getsns02();
				holder.sportTYpeName02.setText(entities02.getsName());
				Bitmap temBitmap02 = ImageUtils.getImageFromAssetsFile(("sportqtype/" + entities02.getsCode() + ".png"), ChooseSportActivity.this.mContext);
				holder.sport_type_img_bg02.setLayoutParams(params);
				holder.sportImg02.setLayoutParams(params);
				if(temBitmap02 != null) {
					holder.sportImg02.setImageBitmap(temBitmap02);
				}else{
					holder.sportImg02.setLayoutParams(params);
					holder.sportImg02.setVisibility(View.INVISIBLE);
				}

				holder.sport_type_img_bg02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SnsDictEntity dictEntity = entities_all.get(position).getsns02();
						toWriteSportData(dictEntity, choiseImgList);
					}
				});
				holder.sportTYpeName02.setVisibility(View.VISIBLE);
				holder.sportImg02.setVisibility(View.VISIBLE);
				holder.sport_type_img_bg02.setVisibility(View.VISIBLE);
			}else{
				holder.sportTYpeName02.setVisibility(View.INVISIBLE);
				holder.sportImg02.setVisibility(View.INVISIBLE);
				holder.sport_type_img_bg02.setVisibility(View.INVISIBLE);
			}

			if (entities_all.get(position).getsns03()!= null && entities_all.size() > position) {
				entities03 = entities_all.get(position).getsns03();
				holder.sportTYpeName03.setText(entities03.getsName());
				Bitmap temBitmap03 = ImageUtils.getImageFromAssetsFile(("sportqtype/" + entities03.getsCode() + ".png"), ChooseSportActivity.this.mContext);
				holder.sport_type_img_bg03.setLayoutParams(params);
				holder.sportImg03.setLayoutParams(params);
				if(temBitmap03 != null) {
					holder.sportImg03.setImageBitmap(temBitmap03);
				}else{
					holder.sportImg03.setLayoutParams(params);
					holder.sportImg03.setVisibility(View.INVISIBLE);
				}

				holder.sport_type_img_bg03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SnsDictEntity dictEntity = entities_all.get(position).getsns03();
						toWriteSportData(dictEntity, choiseImgList);
					}
				});
				holder.sportTYpeName03.setVisibility(View.VISIBLE);
				holder.sportImg03.setVisibility(View.VISIBLE);
				holder.sport_type_img_bg03.setVisibility(View.VISIBLE);
			}else{
				holder.sportTYpeName03.setVisibility(View.INVISIBLE);
				holder.sportImg03.setVisibility(View.INVISIBLE);
				holder.sport_type_img_bg03.setVisibility(View.INVISIBLE);
			}
			// "添加新项目"
			holder.new_sport.setOnClickListener(new View.OnClickListener() {

				// Opens the add-sport screen with no preset text; it uses the same click guard as
				// toWriteSportData.
				@Override
				public void onClick(View v) {
					if(!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext, AddNewSportTypeActivity.class);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
			});

			return convertView;
		}
	}

	//从网络获取运动类型字典
	private class SnsDictThread extends NetAsyncTask {
		/**
		 * Downloads the sport dictionary, stores it in the local database and builds the list rows
		 * from it.
		 */
		SnsDictHandler.SnsDictResult snsResult = null;
		public SnsDictThread(Handler handler) {
			super(handler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			// handleNetworkProcess returns "0" when a result object arrived and "1" otherwise.
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyGET(FunctionOfUrl.Function.SNSDICTLIST);
			if(snsResult != null){
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			SnsDictDB dictDB = new SnsDictDB(mContext);
			// When the result is missing or empty nothing is stored and the list stays empty.
			if (snsResult != null && snsResult.getSnsDictEntities().size() > 0) {
				ArrayList<SnsDictEntity> snsDictEntities = snsResult.getSnsDictEntities();
				// The stored table is dropped and refilled with the downloaded entries, then each
				// entry is also written again by its code.
				dictDB.isExistAndDelTab("sns_dict");
				dictDB.insertsnsDict(snsDictEntities);
				for (int i = 0; i < snsDictEntities.size(); i++) {
					dictDB.updatesnsDict(snsDictEntities.get(i).getsCode(), snsDictEntities.get(i));
				}

				// The same two queries as initSptTypeData are used, so the order matches the
				// offline path.
				ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0);
				ArrayList<SnsDictEntity> entities_n = dictDB.getsnsDictEntiyByStype("NT", 1);
				if (entities == null) {
					entities = new ArrayList<SnsDictEntity>();
				}
				entities.addAll(entities_n);
				allSportTypeEntities.addAll(entities);
				// The renames and removals are applied before the rows are split.
				getChanged();

				if (entities != null && entities.size() > 0) {
					// As in initSptTypeData, the rows come from allSportTypeEntities, the "NT",0 and
					// "NT",1 lists together as getChanged left them, which the search also reads.
					// For example, 9 entries give 3 rows: [0-3], [4-7] and [8].
					if (allSportTypeEntities.size() % 4 == 0) {
						size = allSportTypeEntities.size() / 4;
					} else {
						size = allSportTypeEntities.size() / 4 + 1;
					}
					for (int i = 0; i < size; i++) {
						ChoiseTypeEntity choiseEntity = new ChoiseTypeEntity();
						choiseEntity.setsns00(allSportTypeEntities.get(i * 3 + i));
						if (i * 3 + i + 1 < allSportTypeEntities.size()) {
							choiseEntity.setsns01(allSportTypeEntities.get(i * 3 + i + 1));
						}
						if (i * 3 + i + 2 < allSportTypeEntities.size()) {
							choiseEntity.setsns02(allSportTypeEntities.get(i * 3 + i + 2));
						}
						if (i * 3 + i + 3 < allSportTypeEntities.size()) {
							choiseEntity.setsns03(allSportTypeEntities.get(i * 3 + i + 3));
						}
						entities_all.add(choiseEntity);
					}
					// This is the adapter that MostSportTypeThread notifies when its row arrives.
					adapter1 = new STypesAdapter(entities_all, publishflg);
					all_show_spt.setAdapter(adapter1);
				}else {
					ToastConstantUtil.makeToast(mContext,"网络连接不可用，请稍后重试");
				}
			}
		}
	}

	/****标记了运动次数最多的运动项目*******/
	private class MostSportTypeThread extends NetAsyncTask{
		/**
		 * Asks the server for the current user's most-marked sports and shows at most four of them
		 * as an extra first row.
		 */
		SnsDictHandler.SnsDictResult snsResult = null;

		public MostSportTypeThread(Handler handler) {
			super(handler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			HashMap<String, String> params = new HashMap<>();
			params.put("userId", String.valueOf(SportQApplication.getInstance().getUserID()));
			// The request sends only the user id, as a string.
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MOSTSPORTTYPE, params);
			if(snsResult != null){
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			ArrayList<SnsDictEntity> snsDictEntities = snsResult.getSnsDictEntities();
			if(snsDictEntities != null && snsDictEntities.size() > 0){
				// From here onScroll and getView treat row 0 as the top-sports row.
				hot_title = 1;
				ty_allspt_tv.setVisibility(View.GONE);

				// Entries after the fourth are not shown.
				ChoiseTypeEntity entity = new ChoiseTypeEntity();
				entity.setsns00(snsDictEntities.get(0));

				if(SportQGuide2_2.guide_sporttype_imgname != null && SportQGuide2_2.chooseguide != null){
					SportQGuide2_2.guide_sporttype_imgname.setText(snsDictEntities.get(0).getsName());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
					SportQGuide2_2.guide_sporttype_img.setLayoutParams(params);
					Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(("sportqtype/" + snsDictEntities.get(0).getsCode() + ".png"), mContext);
					SportQGuide2_2.guide_sporttype_img.setImageBitmap(temBitmap);
				}
				if(snsDictEntities.size() > 1){
					entity.setsns01(snsDictEntities.get(1));
				}
				if(snsDictEntities.size() > 2){
					entity.setsns02(snsDictEntities.get(2));
				}
				if(snsDictEntities.size() > 3){
					entity.setsns03(snsDictEntities.get(3));
				}

				// The row is inserted at index 0, so every sport row moves down one position.
				entities_all.add(0,entity);
				adapter1.notifyDataSetChanged();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored for both request codes.
		if(data != null){
			switch(requestCode){
				case 96:
					if(data != null){
						// The check-in form's data goes back to this screen's caller, whatever
						// result code the form set.
						setResult(RESULT_OK, data);
						finish();
					}
					break;
				case 777:
					Bundle extras = data.getExtras();
					String backFlag;
					if (extras != null) {
						backFlag = (String) extras.get("backorder");
						// The post editor can close this screen as well by returning "finish"
						// under "backorder".
						if ("finish".equals(backFlag)) {
							finish();
							((Activity) mContext).overridePendingTransition(R.anim.changing_over_anim,0);
						}
					}
					break;
				default:
					break;
			}
		}

	}

}
