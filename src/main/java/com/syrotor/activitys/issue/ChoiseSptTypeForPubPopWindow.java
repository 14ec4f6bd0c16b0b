/*
 * Shows a panel where the user picks a sport type, then opens the release screen for the chosen
 * type. Each full constructor stores the host context and host name and calls initValue to size
 * the blank tap area and build fade animations. It then inflates the layout and passes it to init,
 * which wires the views, loads the rows and plays the enter animation. The list holds rows of up
 * to three types, read from the local dictionary DB, or fetched from the network when the DB is
 * empty; a second request puts a most-used row on top. A search field filters the flat type list
 * by name into a grid. The context, host name, root view, close guard and key views are static, so
 * the static existAnim always closes the most recently built popup, removing its root from the
 * container picked by the host name.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.activitys.navigation.MainView;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.MyMoveView;
import com.syrotor.activitys.navigation.OfficialTopicActivity;
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.activitys.stadium.NewSiteInfoActivity;
import com.syrotor.activitys.subject.AddNewSportTypeActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.model.entity.ChoiseTypeEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.SuperGridview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * @Description: 选择所有的运动类型PopupWindow
 * 
 */
public class ChoiseSptTypeForPubPopWindow implements android.view.View.OnClickListener,
		AbsListView.OnScrollListener {
	public ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
	/**
	 * Rows of up to three types that back adapter1. Rows are appended in DB order by
	 * initSptTypeData or SnsDictThread, and MostSportTypeThread may insert one row at index 0.
	 */
	public ArrayList<ChoiseTypeEntity> entities_all = new ArrayList<ChoiseTypeEntity>();
	/**
	 * Flat list of every loaded type, filled from the DB or the network result; the search handler
	 * filters it by name.
	 */
	private ArrayList<SnsDictEntity> allSportTypeEntities = new ArrayList<SnsDictEntity>();
	/**
	 * Holds the matches of the current search and is rebuilt in place each time a non-empty
	 * keyword is submitted.
	 */
	private ArrayList<SnsDictEntity> searchEntities = new ArrayList<SnsDictEntity>();
	private ListView all_show_spt;
	public static PopupWindow popupWindow;
	/**
	 * Static and shared with existAnim, closeKeyboard and uiHandler. Each inflating constructor
	 * overwrites it, so the static helpers act on the context of the latest popup.
	 */
	private static Context mContext;
	// 当前该activity的name
	private static String name_acrivity = "";
	/**
	 * Static root of the inflated layout. existAnim removes this view from the host container, and
	 * each new popup replaces it.
	 */
	public static View popView;
	private STypesAdapter adapter1;// 运动类型适配器
	/**
	 * Set to true when a tap on the title or blank area starts closing, and back to false only
	 * after the exit animation has removed the view, so taps made during the animation start no
	 * second close.
	 */
	public static boolean double_click = false;
	// 移动的View
	private static MyMoveView moveView_n;

	/**
	 * Panel that slides in through enterAnim and out through existAnim; its exit animation's end
	 * triggers the removal.
	 */
	private static LinearLayout nav_popwindow_title_layout;
	// 搜索栏
	private static EditText sport_search_et;
	// 关闭按钮
	private ImageView sport_search_close;
	// 搜索输入框
	private RelativeLayout search_bg_layout;
	// 点击关闭弹窗的空白区域
	private static View blank_layout;
	// 搜索到结果
	private RelativeLayout seach_result;
	// 滑动的view
	private RelativeLayout scroll_view;
	// 没有查询到结果
	private RelativeLayout no_serach_result;
	// 显示无查询数据文字
	private TextView no_sport_type;
	/**
	 * Floating header above the list. onScroll swaps its text between the two section titles and
	 * shifts its top margin so the next row can push it up.
	 */
	private TextView ty_allspt_tv;
	// 搜索到的结果显示
	private SuperGridview search_result_show;
	/**
	 * Last submitted search text; the no-result view also passes it as "editContent" to the
	 * add-sport screen.
	 */
	private String keyword;
	// 搜索适配器
	private SptTypesAdapter adapter;
	// 竖的view
	private static View popwindow_title_layout;
	/**
	 * Both show glyphs from the application's font face instead of images.
	 */
	private TextView search_icon_id, mine_details_arrow;
	/**
	 * Taken from the application's cached display width when the instance is created; each icon is
	 * a square 20% of this wide.
	 */
	public int sys_width = SportQApplication.displayWidth;

	/**
	 * Set by initValue: itemWidth is a fixed fraction of the screen width and itemHeight is the
	 * full screen height; the two feed params.
	 */
	private int scrWidth, scrHeight, itemWidth, itemHeight;
	/**
	 * Static and rebuilt by every initValue call; alphaIn fades the blank area in when the popup
	 * opens.
	 */
	private static AlphaAnimation alphaIn, alphaOut;

	/**
	 * Size given to the blank tap area in init, and to the guide dialog's view with the same id.
	 */
	private RelativeLayout.LayoutParams params;// 布局属性

	/**
	 * 0 until MostSportTypeThread inserts the most-used row, then 1. With 1, getView moves the
	 * "所有运动" label from row 0 to row 1, and onScroll switches to its push-up header logic.
	 */
	public int hot_title = 0;
	/**
	 * getView shows ty_allspt_tv1 on row 0 only when this is 1.
	 */
	public int bottom_title = 0;
	/**
	 * Starts at -1 so the first onScroll call with a most-used row always resets the header margin
	 * and sets its text.
	 */
	private int lastFirstVisibleItem = -1;

	// 频道：发表打开发表入口传递参数
	private String tpcLbl;

	/** 构造方法 **/
	public ChoiseSptTypeForPubPopWindow(Context context, View parentView,
			MyMoveView moveView) {
		// Main-navigation form: the host name is cleared, so existAnim takes its final branch and
		// removes the view from moveView_n.
		mContext = context;
		moveView_n = moveView;
		tpcLbl = "";
		name_acrivity = "";
		// Must run before inflating and init, because init gives params to the blank area and
		// enterAnim plays alphaIn.
		initValue();
		popView = LayoutInflater.from(mContext).inflate(
				R.layout.choise_spt_type_for_pub_popwindow, null);
		init(popView);
	}

	/** 构造方法(其他界面) **/
	public ChoiseSptTypeForPubPopWindow(Context context, String activityName) {
		mContext = context;
		// Must match one of the names tested in existAnim for the popup to be removed from that
		// host's container. Any other name falls back to moveView_n.
		name_acrivity = activityName;
		tpcLbl = "";
		initValue();
		popView = LayoutInflater.from(mContext).inflate(
				R.layout.choise_spt_type_for_pub_popwindow, null);
		init(popView);
	}

	/** 构造方法(其他界面) 需要传递上级界面的location和longtitude,latitude **/
	public ChoiseSptTypeForPubPopWindow(Context context, String activityName,
			SiteDetailEntity location, Double mLongtitude, Double mLatitude) {
		mContext = context;
		tpcLbl = "";
		name_acrivity = activityName;
		// When location is non-null, toWriteSportData calls toString on both coordinates, so
		// callers passing a location must also pass non-null longitude and latitude.
		this.location = location;
		this.Longtitude = mLongtitude;
		this.Latitude = mLatitude;
		initValue();
		popView = LayoutInflater.from(mContext).inflate(
				R.layout.choise_spt_type_for_pub_popwindow, null);
		init(popView);
	}

	/** 构造方法(话题界面) 传递话题标签 **/
	public ChoiseSptTypeForPubPopWindow(Context context, String activityName,
			String tpcLabel) {
		mContext = context;
		name_acrivity = activityName;
		// Forwarded to the release screen as "tpcLbl" only when it is non-empty.
		tpcLbl = tpcLabel;
		initValue();
		popView = LayoutInflater.from(mContext).inflate(
				R.layout.choise_spt_type_for_pub_popwindow, null);
		init(popView);
	}

	/**
	 * Only sets the static moveView_n. Nothing is inflated and mContext is not touched, but the
	 * container that existAnim's final branch removes from changes for whichever popup is shown.
	 */
	public ChoiseSptTypeForPubPopWindow(MyMoveView moveView) {
		moveView_n = moveView;
	}

	/**
	 * Looks up every view and attaches the listeners, then runs touch, loading and enterAnim in
	 * that order, and posts the first-use guide 400 ms later.
	 */
	public void init(View popViewbase) {
		popwindow_title_layout = popViewbase
				.findViewById(R.id.popwindow_title_layout);
		// The title strip and the blank area both close the popup; the shared double_click flag
		// lets only the first tap start the exit.
		popwindow_title_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!double_click) {
					double_click = true;
					existAnim();
				}
			}
		});
		blank_layout = popViewbase.findViewById(R.id.popwindow_layout);
		// The blank area takes params, so it is itemWidth wide and as tall as the screen.
		blank_layout.setLayoutParams(params);
		blank_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!double_click) {
					double_click = true;
					existAnim();
				}
			}
		});
		nav_popwindow_title_layout = (LinearLayout) popViewbase
				.findViewById(R.id.nav_popwindow_title_layout);
		adapter = new SptTypesAdapter(entities);
		all_show_spt = (ListView) popViewbase
				.findViewById(R.id.topic_find_type_gridview);
		// 选择运动类型
		ty_allspt_tv = (TextView) popViewbase.findViewById(R.id.ty_allspt_tv);
		// Drawable alpha runs from 0 to 255, so 225 leaves the header background slightly
		// see-through.
		ty_allspt_tv.getBackground().setAlpha(225);
		// This object gets the scroll callbacks, which drive the floating header in onScroll.
		all_show_spt.setOnScrollListener(this);
		sport_search_et = (EditText) popViewbase
				.findViewById(R.id.sport_search_et);
		search_bg_layout = (RelativeLayout) popViewbase
				.findViewById(R.id.search_bg_layout);
		sport_search_close = (ImageView) popViewbase
				.findViewById(R.id.sport_search_close);

		search_icon_id = (TextView) popViewbase
				.findViewById(R.id.search_icon_id);
		search_icon_id.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		search_icon_id.setText(SportQApplication.charArry[22] + "");
		scroll_view = (RelativeLayout) popViewbase
				.findViewById(R.id.scroll_view);
		seach_result = (RelativeLayout) popViewbase
				.findViewById(R.id.seach_result);
		no_serach_result = (RelativeLayout) popViewbase
				.findViewById(R.id.no_serach_result);
		// Shown when a search finds nothing; a tap opens the add-sport screen with the typed
		// keyword.
		no_serach_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared clickFLg blocks a second launch until something resets it, such as
				// resetClickFlgValue in existAnim's host branches.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext,
							AddNewSportTypeActivity.class);
					intent.putExtra("editContent", keyword);
					mContext.startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
			}
		});

		no_sport_type = (TextView) popViewbase
				.findViewById(R.id.no_sport_type);
		// 搜索结果
		search_result_show = (SuperGridview) popViewbase
				.findViewById(R.id.search_result_show);
		mine_details_arrow = (TextView) popViewbase
				.findViewById(R.id.mine_details_arrow);
		mine_details_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_details_arrow.setText(SportQApplication.charArry[23] + "");
		// 初始化事件
		touch();
		// 为适配器加载数据
		loading();
		// 进入动画
		enterAnim();
		// 新手指引
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delay gives the list time to bind row 0 and copy its first icon into
				// gBitmap. If it has not bound yet, getView fills the guide icons later.
				showPubCSptTypeGuide();
			}
		}, 400);
	}

	// ============ 新手指引 START ==============
	private static final String GUIDE_PUBCSPTTYPE_NAME = "pub.choise.spttype2.0";
	/**
	 * Kept as fields so STypesAdapter.getView can update the guide icons when row 0 binds after
	 * the dialog has opened.
	 */
	private ImageView guide_spttype_icon, guide_spttype_icon01,
			guide_spttype_icon02;
	/**
	 * First icon of row 0, copied by getView; the guide shows it in all three of its icons.
	 */
	private Bitmap gBitmap = null;

	/**
	 * Shows the guide only while the stored flag is empty. The dialog is transparent, without a
	 * title, fills the whole display, and closes on a tap on its layout or outside it.
	 */
	private void showPubCSptTypeGuide() {
		String strGuideFlg = getGuidePubCSptTypeFlg(mContext);
		// getString falls back to "", so a flag that was never written reads as empty, and the
		// guide is shown.
		if (strGuideFlg == null || "".equals(strGuideFlg)) {
			// 获取窗口尺寸
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int displayWidth = dm.widthPixels;
			int displayHeight = dm.heightPixels;
			// The window size is set after show and setContentView, forcing the width and height
			// to the measured display size, for example 1080 by 1920.
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setContentView(R.layout.pub_choise_spt_type);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = displayWidth;
			lp.height = displayHeight;
			dialog.getWindow().setAttributes(lp);

			View view = dialog.findViewById(R.id.popwindow_layout);
			// Gets the same itemWidth by screen-height size as the popup's blank area.
			view.setLayoutParams(params);
			guide_spttype_icon = (ImageView) dialog
					.findViewById(R.id.guide_spttype_icon);
			guide_spttype_icon01 = (ImageView) dialog
					.findViewById(R.id.guide_spttype_icon01);
			guide_spttype_icon02 = (ImageView) dialog
					.findViewById(R.id.guide_spttype_icon02);
			if (gBitmap != null) {
				// Icons are square and 20% of the screen width, for example 1080 * 0.2 = 216 px.
				int width = (int) (sys_width * 0.2f);
				RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(
						width, width);
				guide_spttype_icon.setLayoutParams(icon_params);
				guide_spttype_icon.setImageBitmap(gBitmap);
				guide_spttype_icon01.setLayoutParams(icon_params);
				guide_spttype_icon01.setImageBitmap(gBitmap);
				guide_spttype_icon02.setLayoutParams(icon_params);
				guide_spttype_icon02.setImageBitmap(gBitmap);
			}
			RelativeLayout guide_spttype_layout = (RelativeLayout) dialog
					.findViewById(R.id.guide_spttype_layout);
			guide_spttype_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					dialog.dismiss();
				}
			});
			// The flag is written as soon as the dialog appears, not on dismiss, so the guide
			// shows only once however it is closed.
			putGuidePubCSptTypeFlg(mContext, "have.been.show");
		}
	}

	// 记录是否已经显示过新手指引
	private static boolean putGuidePubCSptTypeFlg(Context context, String flag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				GUIDE_PUBCSPTTYPE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("pub.choise.spttype.flg", flag);
		// commit writes the value at once and returns whether it succeeded; showPubCSptTypeGuide
		// ignores the result.
		return editor.commit();
	}

	// 获取配置文件中指定的名称的内容
	private static String getGuidePubCSptTypeFlg(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				GUIDE_PUBCSPTTYPE_NAME, Context.MODE_PRIVATE);
		// Returns "" when the key has never been stored.
		return sharedPreferences.getString("pub.choise.spttype.flg", "");
	}

	// ============ 新手指引 END ==============

	public int size;

	/**
	 * @Description: 进入动画
	 */
	private void enterAnim() {
		// Slides the title panel in and fades the blank area in. When the fade ends, the animation
		// is cleared, the area stays visible, and ManageNavActivity.flg_pop_back is reset.
		Animation anim_in = AnimationUtils.loadAnimation(mContext,
				R.anim.choise_popwindow_in);
		nav_popwindow_title_layout.startAnimation(anim_in);
		// setAnimation only attaches alphaIn; it starts when the view is next drawn, after its 200
		// ms start offset.
		blank_layout.setAnimation(alphaIn);
		alphaIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				blank_layout.clearAnimation();
				blank_layout.setVisibility(View.VISIBLE);
				ManageNavActivity.flg_pop_back = false;
			}
		});
	}

	/**
	 * Row count of the three-per-row grid; size_sth is the remainder of the type count over three.
	 * For example, 7 types give size_sth 1 and size_adp 3.
	 */
	public int size_adp = 0;
	public int size_sth = 0;

	/**
	 * @Description: 退场动画
	 */
	public static void existAnim() {
		// Static, so it acts on the views of the latest popup, and it does nothing if init never
		// ran. The blank area is hidden at once and the title panel slides out; removal and flag
		// resets wait for the animation to end.
		if (blank_layout != null) {
			blank_layout.clearAnimation();
			blank_layout.setVisibility(View.INVISIBLE);
			Animation anim_out = AnimationUtils.loadAnimation(mContext,
					R.anim.choise_popwindow_out);
			nav_popwindow_title_layout.startAnimation(anim_out);
			anim_out.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 关闭输入法
					closeKeyboard(sport_search_et);
					// name_acrivity must match one of these strings exactly, including case, to
					// pick the container the popup is removed from and the host flags to reset.
					if (name_acrivity.equals("personTpcActivity")) {
						PersonTpcActivity.person_land.removeView(popView);
						PersonTpcActivity.chosie_pop = 0;
						PersonTpcActivity.key_back = 0;
						// Each host branch also clears that host's own popup and back-key
						// counters, and re-arms the shared click guard through CheckClickUtil.
						CheckClickUtil.getInstance().resetClickFlgValue(300);
					} else if (name_acrivity.equals("OfficialTopicActivity")) {
						OfficialTopicActivity.hotdoor.removeView(popView);
						OfficialTopicActivity.double_click = 0;
						OfficialTopicActivity.key_back = 0;
						CheckClickUtil.getInstance().resetClickFlgValue(300);
					} else if (name_acrivity.equals("NewSiteInfoActivity")) {
						NewSiteInfoActivity.site_land.removeView(popView);
						NewSiteInfoActivity.choise_pop = 0;
						NewSiteInfoActivity.back = 0;
						CheckClickUtil.getInstance().resetClickFlgValue(300);
					} else if (name_acrivity
							.equals("TopicFindCourseActivity")) {
						TopicFindCourseActivity.sport_course_layout
								.removeView(popView);
						TopicFindCourseActivity.double_click = 0;
						TopicFindCourseActivity.key_back = 0;
						CheckClickUtil.getInstance().resetClickFlgValue(300);
					} else if (name_acrivity
							.equals("WebUrlActivity")) {
						WebUrlActivity.web_layout.removeView(popView);
						WebUrlActivity.double_click = 0;
						WebUrlActivity.key_back = 0;
						CheckClickUtil.getInstance().resetClickFlgValue(300);
					} else {

						// 将view移除
						moveView_n.removeView(popView);
						// The final branch handles an empty host name or any unmatched one; it
						// resets the navigation flags instead of a host's counters.
						MainView.popWindowShowFlg = false;
						ManageNavActivity.flg_pop_choi = false;
						ManageNavActivity.flg_pop_back = false;
					}
					// Cleared only after the view is removed, so taps made during the exit
					// animation are ignored.
					double_click = false;
				}
			});
		}
	}

	/**
	 * Wires the search field's touch and editor-action handlers and the close button. These toggle
	 * between the type list, the result grid and the no-result view.
	 */
	@SuppressLint("NewApi")
	public void touch() {
		// 点击搜索
		sport_search_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the field hides both the list and the results, shows the close button
				// and asks for the keyboard. Returning false lets the EditText still handle the
				// touch for focus and the cursor.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					seach_result.setVisibility(View.GONE);
					scroll_view.setVisibility(View.GONE);
					sport_search_close.setVisibility(View.VISIBLE);
					search_bg_layout
							.setBackgroundResource(R.drawable.input_bar_bg_active);
					openKeyboard();// 弹出
					sport_search_et.setCursorVisible(true);
					break;

				}
				return false;
			}
		});
		// 完成事件
		sport_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, such as the keyboard's done key, runs the search. Returning
				// false lets the default action handling go on.
				scroll_view.setVisibility(View.GONE);
				// 关闭输入法
				closeKeyboard(sport_search_et);
				// Cleared while a search runs and set back at the end of both branches, so an
				// action event that arrives in the middle is skipped.
				if (searchFlag) {
					searchFlag = false;
					keyword = sport_search_et.getText().toString();
					if (keyword != null && !"".equals(keyword)) {
						if (allSportTypeEntities != null
								&& allSportTypeEntities.size() > 0) {
							searchEntities.clear();
							for (SnsDictEntity entity : allSportTypeEntities) {
								// Case-sensitive substring match on the display name. For example,
								// "ball" matches "Football" and "Basketball" but not "BALL".
								if (entity.getsName().contains(keyword)) {
									searchEntities.add(entity);
								}
							}
						}
						if (searchEntities != null && searchEntities.size() > 0) {
							no_serach_result.setVisibility(View.GONE);
							// A new search adapter over searchEntities replaces the one made in
							// init each time matches are found.
							adapter = new SptTypesAdapter(searchEntities);
							search_result_show.setAdapter(adapter);
							search_result_show.setVisibility(View.VISIBLE);
							seach_result.setVisibility(View.VISIBLE);
						} else {
							no_serach_result.setVisibility(View.VISIBLE);
							// The no-result view quotes the keyword and invites the user to
							// request it; its click handler passes the same keyword on.
							no_sport_type
									.setText("申请添加一个运动项目: \u201C" + keyword + "\u201D");
						}
						searchFlag = true;
						// 搜索框获取焦点,显示光标
						sport_search_et.requestFocus();
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					} else {
						// With an empty keyword every panel is hidden, the type list included; it
						// comes back when the close button is tapped.
						seach_result.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						sport_search_et.setText("");
						scroll_view.setVisibility(View.GONE);
						closeKeyboard(sport_search_et);
						searchFlag = true;
						// 搜索框获取焦点,显示光标
						sport_search_et.requestFocus();
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					}
				}
				return false;
			}
		});
		// 清除文本输入框
		sport_search_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the search brings back the full type list and resets the field to its
				// normal background.
				sport_search_close.setVisibility(View.GONE);
				scroll_view.setVisibility(View.VISIBLE);
				no_serach_result.setVisibility(View.GONE);
				search_bg_layout
						.setBackgroundResource(R.drawable.input_bar_bg_normal);
				sport_search_et.setText("");
				closeKeyboard(sport_search_et);
			}
		});
	}

	/**
	 * @Description: 搜索类型初始化
	 */
	public void initSptTypeData() {
		// The DB holds the types in two queries with the "NT" type, flag 0 then flag 1, and both
		// are joined into one flat list. Only an empty first query triggers the network fetch.
		SnsDictDB dictDB = new SnsDictDB(mContext);
		ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT",
				0);
		if (entities != null && entities.size() > 0) {
			allSportTypeEntities.addAll(entities);
			allSportTypeEntities.addAll(dictDB
					.getsnsDictEntiyByStype("NT", 1));

			// Example with 8 types: size_sth is 2 and size_adp is 3, giving rows of indices 0-2,
			// 3-5 and 6-7, and the last row leaves sns02 empty.
			size_sth = allSportTypeEntities.size() % 3;
			if (size_sth == 0) {
				size_adp = allSportTypeEntities.size() / 3;
			} else {
				size_adp = allSportTypeEntities.size() / 3 + 1;
			}
			// 每行三个，最后一行只填充剩余的数量
			for (int i = 0; i < size_adp; i++) {
				ChoiseTypeEntity choiseEntity = new ChoiseTypeEntity();
				// i * 2 + i equals 3 * i, the first type index of row i.
				choiseEntity.setsns00(allSportTypeEntities.get(i * 2 + i));
				// The second slot stays empty only on the last row when one type is left over.
				if (!(i == size_adp - 1 && size_sth == 1)) {
					choiseEntity.setsns01(allSportTypeEntities.get(i * 2 + i
							+ 1));
				}
				// The third slot stays empty on the last row whenever the count is not a multiple
				// of three.
				if (!(i == size_adp - 1 && size_sth != 0)) {
					choiseEntity.setsns02(allSportTypeEntities.get(i * 2 + i
							+ 2));
				}
				entities_all.add(choiseEntity);
			}
			adapter1 = new STypesAdapter(entities_all);
			all_show_spt.setAdapter(adapter1);
		} else {
			// An empty DB leads to a fetch through SnsDictThread, which fills the DB and builds
			// the rows. Without a network, a long toast is shown and the list stays empty.
			if (checkNetwork()) {
				SnsDictThread snsDictThread = new SnsDictThread(uiHandler);
				snsDictThread.execute();
			} else {
				CustomToast.showLongText(mContext, "网络连接不可用，请稍后重试");
			}
		}
	}

	/**
	 * @Description: 加载适配器
	 */
	public void loading() {
		// Always starts the most-used request after the DB load, whether or not the rows were
		// built. The two tasks share entities_all and may finish in any order.
		initSptTypeData();
		all_show_spt.setVisibility(View.VISIBLE);
		MostSportTypeThread mostSportTypeThread = new MostSportTypeThread(
				uiHandler);
		mostSportTypeThread.execute();
	}

	// 运动类型数据
	private void toWriteSportData(SnsDictEntity snsDictEntity) {
		// Launches the release screen with the type's name, middle code, calorie string and code.
		// The shared click guard blocks repeated launches.
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
			intent.putExtra("sport.name", snsDictEntity.getsName());
			intent.putExtra("middle.code", snsDictEntity.getMiddleCode());
			intent.putExtra("kaluli.string", snsDictEntity.getStrKaluli());
			intent.putExtra("com.sportq.sporttype", snsDictEntity.getsCode());
			// Only the topic-label constructor sets a non-empty tpcLbl; the other constructors set
			// "".
			if (tpcLbl != null && !"".equals(tpcLbl)) {
				intent.putExtra("tpcLbl", tpcLbl);
			}
			// Location data is added only for popups built through the location constructor.
			if (location != null) {
				intent.putExtra("long", Longtitude.toString());
				intent.putExtra("lat", Latitude.toString());
				intent.putExtra("location", location);
			}
			mContext.startActivity(intent);
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 * @Description:检测网络
	 */
	public boolean checkNetwork() {
		// Uses the application context's connectivity service. The result is true only when an
		// active network exists and reports itself available.
		ConnectivityManager cwjManager = (ConnectivityManager) SportQApplication
				.getInstance().getApplicationContext()
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// 获取当前网络信息
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * @Description:搜索类型适配器
	 */
	class SptTypesAdapter extends BaseAdapter {
		/**
		 * Flat adapter for the search result grid. entity holds the item bound most recently.
		 */
		private SnsDictEntity entity;
		private ArrayList<SnsDictEntity> entities;
		private int width;

		public SptTypesAdapter(ArrayList<SnsDictEntity> entities) {
			this.entities = entities;
			// The icon side is 20% of sys_width, the same as in the row adapter.
			width = (int) (sys_width * 0.2f);
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Standard holder reuse: views are looked up only when a new row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_sport_type_item,
						null);
				holder.sportImg = (ImageView) convertView
						.findViewById(R.id.sport_type_img);
				holder.sportTYpeName = (TextView) convertView
						.findViewById(R.id.sport_type_name);
				holder.sport_type_img_bg = (ImageView) convertView
						.findViewById(R.id.sport_type_img_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			entity = entities.get(position);
			holder.sportTYpeName.setText(entity.getsName());
			// The icon is read each time from assets at sportqtype/<code>.png. A missing file
			// gives null, and the image is hidden but keeps its space.
			Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entity.getsCode() + ".png", mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
			holder.sport_type_img_bg.setLayoutParams(params);
			holder.sportImg.setLayoutParams(params);
			if (temBitmap != null) {
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setImageBitmap(temBitmap);
				holder.sportImg.setVisibility(View.VISIBLE);
			} else {
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setVisibility(View.INVISIBLE);
			}
			// The listener is attached again on each bind with the current position, so recycled
			// views open the right type.
			holder.sport_type_img_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SnsDictEntity dictEntity = entities.get(position);
					toWriteSportData(dictEntity);
				}
			});
			return convertView;
		}
	}

	// 配置新的运动类型适配器
	public class STypesAdapter extends BaseAdapter {
		/**
		 * Adapter for the main list, where each row shows up to three types from a
		 * ChoiseTypeEntity.
		 */
		private ArrayList<ChoiseTypeEntity> entities_all;
		private SnsDictEntity entities00, entities01, entities02;
		private int width;

		public STypesAdapter(ArrayList<ChoiseTypeEntity> entities_all) {
			this.entities_all = entities_all;
			width = (int) (sys_width * 0.2f);
		}

		@Override
		public int getCount() {
			return entities_all.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.choise_type_icon,
						null);
				holder.sportImg00 = (ImageView) convertView
						.findViewById(R.id.sport_type_img00);
				holder.sportTYpeName00 = (TextView) convertView
						.findViewById(R.id.sport_type_name00);
				holder.sport_type_img_bg00 = (ImageView) convertView
						.findViewById(R.id.sport_type_img_bg00);
				holder.sportImg01 = (ImageView) convertView
						.findViewById(R.id.sport_type_img01);
				holder.sportTYpeName01 = (TextView) convertView
						.findViewById(R.id.sport_type_name01);
				holder.sport_type_img_bg01 = (ImageView) convertView
						.findViewById(R.id.sport_type_img_bg01);
				holder.sportImg02 = (ImageView) convertView
						.findViewById(R.id.sport_type_img02);
				holder.sportTYpeName02 = (TextView) convertView
						.findViewById(R.id.sport_type_name02);
				holder.sport_type_img_bg02 = (ImageView) convertView
						.findViewById(R.id.sport_type_img_bg02);
				holder.allspt_tv = (TextView) convertView
						.findViewById(R.id.allspt_tv);
				holder.ty_allspt_tv11 = (TextView) convertView
						.findViewById(R.id.ty_allspt_tv1);
				holder.new_sport = (TextView) convertView
						.findViewById(R.id.new_sport);
				holder.new_sport_land = (RelativeLayout) convertView
						.findViewById(R.id.new_sport_land);
				holder.cover = (TextView) convertView.findViewById(R.id.cover);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Without a most-used row, row 0 carries the "所有运动" label and cover. With one, row 1
			// carries them and row 0's label is hidden.
			if (position == 0 && hot_title == 0) {
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.VISIBLE);
				holder.cover.setVisibility(View.VISIBLE);
			} else if (position == 0 && hot_title == 1) {
				holder.allspt_tv.setVisibility(View.INVISIBLE);
			} else if (position == 1 && hot_title == 1) {
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.VISIBLE);
				holder.cover.setVisibility(View.VISIBLE);
			} else {
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
			}
			if (position == 0 && bottom_title == 1) {
				holder.ty_allspt_tv11.setVisibility(View.VISIBLE);
			} else {
				holder.ty_allspt_tv11.setVisibility(View.INVISIBLE);
			}

			// Only the last row shows the entry for adding a new sport type.
			if (position == getCount() - 1) {
				holder.new_sport_land.setVisibility(View.VISIBLE);
			} else {
				holder.new_sport_land.setVisibility(View.GONE);
			}
			// One square size, 20% of the screen width, shared by the three slots of the row.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
			// A slot is filled only when the row has an entity for it; empty slots further right
			// are hidden.
			if (entities_all.get(position).getsns00() != null
					&& entities_all.size() > position) {
				entities00 = entities_all.get(position).getsns00();
				holder.sportTYpeName00.setText(entities00.getsName());
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(
						"sportqtype/" + entities00.getsCode() + ".png",
						mContext);
				holder.sport_type_img_bg00.setLayoutParams(params);
				holder.sportImg00.setLayoutParams(params);
				if (temBitmap != null) {
					holder.sportImg00.setImageBitmap(temBitmap);
					holder.sportImg00.setVisibility(View.VISIBLE);
				} else {
					holder.sportImg00.setLayoutParams(params);
					holder.sportImg00.setVisibility(View.INVISIBLE);
				}
				holder.sport_type_img_bg00
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SnsDictEntity dictEntity = entities_all.get(
										position).getsns00();
								toWriteSportData(dictEntity);
							}
						});

				// Row 0's first icon goes into gBitmap and into any guide icons that already
				// exist, so the guide shows the top type whichever of the two appears first.
				if (position == 0) {
					gBitmap = temBitmap;
					if (guide_spttype_icon != null) {
						guide_spttype_icon.setLayoutParams(params);
						guide_spttype_icon.setImageBitmap(temBitmap);
					}
					if (guide_spttype_icon01 != null) {
						guide_spttype_icon01.setLayoutParams(params);
						guide_spttype_icon01.setImageBitmap(temBitmap);
					}
					if (guide_spttype_icon02 != null) {
						guide_spttype_icon02.setLayoutParams(params);
						guide_spttype_icon02.setImageBitmap(temBitmap);
					}
				}
			}
			if (entities_all.get(position).getsns01() != null
					&& entities_all.size() > position) {
				entities01 = entities_all.get(position).getsns01();
				holder.sportTYpeName01.setText(entities01.getsName());
				Bitmap temBitmap01 = ImageUtils.getImageFromAssetsFile(
						"sportqtype/" + entities01.getsCode() + ".png",
						mContext);
				holder.sport_type_img_bg01.setLayoutParams(params);
				holder.sportImg01.setLayoutParams(params);
				if (temBitmap01 != null) {
					holder.sportImg01.setImageBitmap(temBitmap01);
				} else {
					holder.sportImg01.setLayoutParams(params);
					holder.sportImg01.setVisibility(View.INVISIBLE);
				}
				holder.sport_type_img_bg01
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SnsDictEntity dictEntity = entities_all.get(
										position).getsns01();
								toWriteSportData(dictEntity);
							}
						});
				holder.sportTYpeName01.setVisibility(View.VISIBLE);
				holder.sportImg01.setVisibility(View.VISIBLE);
				holder.sport_type_img_bg01.setVisibility(View.VISIBLE);
			} else {
				holder.sportTYpeName01.setVisibility(View.INVISIBLE);
				holder.sportImg01.setVisibility(View.INVISIBLE);
				holder.sport_type_img_bg01.setVisibility(View.INVISIBLE);
			}

			if (entities_all.get(position).getsns02() != null
					&& entities_all.size() > position) {
				entities02 = entities_all.get(position).getsns02();
				holder.sportTYpeName02.setText(entities02.getsName());
				Bitmap temBitmap02 = ImageUtils.getImageFromAssetsFile(
						"sportqtype/" + entities02.getsCode() + ".png",
						mContext);
				holder.sport_type_img_bg02.setLayoutParams(params);
				holder.sportImg02.setLayoutParams(params);
				if (temBitmap02 != null) {
					holder.sportImg02.setImageBitmap(temBitmap02);
				} else {
					holder.sportImg02.setLayoutParams(params);
					holder.sportImg02.setVisibility(View.INVISIBLE);
				}
				holder.sport_type_img_bg02
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SnsDictEntity dictEntity = entities_all.get(
										position).getsns02();
								toWriteSportData(dictEntity);
							}
						});
				holder.sportTYpeName02.setVisibility(View.VISIBLE);
				holder.sportImg02.setVisibility(View.VISIBLE);
				holder.sport_type_img_bg02.setVisibility(View.VISIBLE);
			} else {
				holder.sportTYpeName02.setVisibility(View.INVISIBLE);
				holder.sportImg02.setVisibility(View.INVISIBLE);
				holder.sport_type_img_bg02.setVisibility(View.INVISIBLE);
			}

			// Opens the add-sport screen with no keyword, unlike the no-result view.
			holder.new_sport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext,
								AddNewSportTypeActivity.class);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * These three are set only by the location constructor and go into the release intent.
	 */
	private Double Longtitude;
	private Double Latitude;
	private SiteDetailEntity location;

	/**
	 * @Description:所有运动类型
	 */
	private class SnsDictThread extends NetAsyncTask {
		/**
		 * Set by handleNetworkProcess and read in handleResult.
		 */
		SnsDictHandler.SnsDictResult snsResult = null;

		public SnsDictThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			// GET request for the full type dictionary; a null result returns "1" and a non-null
			// one returns "0".
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyGET(
					FunctionOfUrl.Function.SNSDICTLIST);
			if (snsResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			SnsDictDB dictDB = new SnsDictDB(mContext);
			if (snsResult != null && snsResult.getSnsDictEntities().size() > 0) {
				ArrayList<SnsDictEntity> snsDictEntities = snsResult
						.getSnsDictEntities();
				// Drops the sns_dict table, inserts the fetched list, then updates each entry by
				// its code.
				dictDB.isExistAndDelTab("sns_dict");
				dictDB.insertsnsDict(snsDictEntities);
				for (int i = 0; i < snsDictEntities.size(); i++) {
					dictDB.updatesnsDict(snsDictEntities.get(i).getsCode(),
							snsDictEntities.get(i));
				}
				// Reads the two "NT" queries back from the DB, so the rows follow the same order
				// as in initSptTypeData.
				ArrayList<SnsDictEntity> entities = dictDB
						.getsnsDictEntiyByStype("NT", 0);
				ArrayList<SnsDictEntity> entities1 = dictDB
						.getsnsDictEntiyByStype("NT", 1);
				if (entities == null) {
					entities = new ArrayList<SnsDictEntity>();
				}
				entities.addAll(entities1);
				// Also fills the flat list, so search works after a network load.
				allSportTypeEntities.addAll(entities);
				if (entities != null && entities.size() > 0) {
					// Same three-per-row grouping as initSptTypeData; for example, 10 types give 4
					// rows, with a last row holding only sns00.
					if (entities.size() % 3 == 0) {
						size = entities.size() / 3;
					} else {
						size = entities.size() / 3 + 1;
					}
					for (int i = 0; i < size; i++) {
						ChoiseTypeEntity choiseEntity = new ChoiseTypeEntity();
						choiseEntity.setsns00(entities.get(i * 2 + i));
						if (!(i == size - 1 && entities.size() % 3 == 1))
							choiseEntity.setsns01(entities.get(i * 2 + i + 1));
						if (!(i == size - 1 && entities.size() % 3 != 0))
							choiseEntity.setsns02(entities.get(i * 2 + i + 2));
						entities_all.add(choiseEntity);
					}
					adapter1 = new STypesAdapter(entities_all);
					all_show_spt.setAdapter(adapter1);
				} else {
					// Shown when the fetched data gives no "NT" types after it is written to the
					// DB.
					CustomToast.makeToast(mContext, "网络连接不可用，请稍后重试");
				}
			}
		}
	}

	/**
	 * @Description: 列表项控件
	 */
	public static class ViewHolder {
		/**
		 * Shared by both adapters: SptTypesAdapter uses the unsuffixed fields, and STypesAdapter
		 * uses the 00/01/02 slots and the header fields.
		 */
		ImageView sportImg;
		TextView allspt_tv;
		TextView cover;
		TextView new_sport;
		TextView sportTYpeName;
		RelativeLayout new_sport_land;
		TextView sportTYpeName00;
		TextView sportTYpeName01;
		TextView sportTYpeName02;
		ImageView sportImg00;
		ImageView sportImg01;
		ImageView sportImg02;
		TextView ty_allspt_tv11;
		ImageView sport_type_img_bg, sport_type_img_bg00, sport_type_img_bg01,
				sport_type_img_bg02;
	}

	/**
	 * @Description: 获取最常用的运动类型
	 */
	private class MostSportTypeThread extends NetAsyncTask {
		SnsDictHandler.SnsDictResult snsResult = null;

		public MostSportTypeThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("userId",
					String.valueOf(SportQApplication.getInstance().getUserID()));
			// POST of the current user id to get that user's most-used types.
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyPOST(
					FunctionOfUrl.Function.MOSTSPORTTYPE, dataMap);
			if (snsResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			ArrayList<SnsDictEntity> snsDictEntities = snsResult
					.getSnsDictEntities();
			if (snsDictEntities != null && snsDictEntities.size() > 0) {
				// Marks that a most-used row exists and shows the floating header that onScroll
				// manages.
				hot_title = 1;
				ty_allspt_tv.setVisibility(View.VISIBLE);
				ChoiseTypeEntity entity = new ChoiseTypeEntity();
				// Fills up to three slots in the order returned; with one result, only sns00 is
				// set.
				entity.setsns00(snsDictEntities.get(0));
				if (snsDictEntities.size() > 1)
					entity.setsns01(snsDictEntities.get(1));
				if (snsDictEntities.size() > 2)
					entity.setsns02(snsDictEntities.get(2));
				// The most-used row is inserted at position 0, which pushes the "所有运动" header row
				// to position 1. hot_title tells getView and onScroll about this shift. If
				// adapter1 is not set yet, the loader that sets it later picks up this row.
				entities_all.add(0, entity);
				if (adapter1 != null)
					adapter1.notifyDataSetChanged();
			}
		}
	}

	/**
	 * @Description: 开启Handler
	 */
	@SuppressLint("HandlerLeak")
	protected static Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only ui_show_text is handled; arg1 goes to a short toast in the latest context.
			switch (msg.what) {
			case R.id.ui_show_text:
				CustomToast.showShortText(mContext, msg.arg1);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * @Description: 滚动时更新顶部悬浮标题
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Exceptions raised here, such as from layout-param casts or missing child views, are
		// printed and swallowed, so scrolling never crashes.
		try {
			if (hot_title == 1) {
				// On a change of first row, the header margin goes back to 0 and its title follows
				// the section at the top: the most-used title on row 0, "所有运动" from row 1 on.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ty_allspt_tv
							.getLayoutParams();
					params.topMargin = 0;
					ty_allspt_tv.setLayoutParams(params);
					if (firstVisibleItem >= 1) {
						ty_allspt_tv.setText("所有运动");
					} else {
						ty_allspt_tv.setText("选择最多的运动");
					}
				}
				// While row 0 is at the top, row 1's label and row 0's cover stay shown, and the
				// header is pushed up as row 0's bottom edge passes above it.
				if (firstVisibleItem == 0) {
					View childView = view.getChildAt(0);
					View childView1 = view.getChildAt(1);
					if (childView1 != null) {
						TextView allspt_all = (TextView) childView1
								.findViewById(R.id.allspt_tv);
						TextView cover = (TextView) childView
								.findViewById(R.id.cover);
						allspt_all.setVisibility(View.VISIBLE);
						cover.setVisibility(View.VISIBLE);
					}
					if (childView != null) {
						int titleHeight = ty_allspt_tv.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ty_allspt_tv
								.getLayoutParams();
						if (bottom < titleHeight) {
							// Negative overlap becomes the top margin. For example, a header 60 px
							// high and a row bottom at 40 px give a margin of -20.
							float pushedDistance = bottom - titleHeight;
							params.topMargin = (int) pushedDistance;
							ty_allspt_tv.setLayoutParams(params);
						} else {
							if (params.topMargin != 0) {
								params.topMargin = 0;
								ty_allspt_tv.setLayoutParams(params);
							} else {
								ty_allspt_tv.setLayoutParams(params);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
				// With row 1 first, child 0 is row 1, so its in-row label is hidden to avoid
				// showing the same title twice under the floating header.
				if (firstVisibleItem == 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						TextView visible = (TextView) childView
								.findViewById(R.id.allspt_tv);
						visible.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// Without a most-used row, row 0's in-row label is hidden and the floating header
				// shows "所有运动" in its place.
				if (firstVisibleItem == 0) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						TextView visible = (TextView) childView
								.findViewById(R.id.allspt_tv);
						visible.setVisibility(View.INVISIBLE);
						ty_allspt_tv.setText("所有运动");
						ty_allspt_tv.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * @Description: 返回键关闭弹窗
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts the same exit as a tap. Returning false leaves the key event for the
		// host to handle too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			existAnim();
		}
		return false;
	}

	/**
	 * Guards the search handler against re-entry; see the editor-action listener in touch.
	 */
	private boolean searchFlag = true;

	public static void closeKeyboard(EditText text) {
		// Static, and depends on mContext being set by an earlier popup.
		InputMethodManager im = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(text.getWindowToken(), 400);
	}

	public void openKeyboard() {
		// The timer runs once with no delay and cancels itself in run, so its thread ends after
		// asking for the keyboard.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// showSoftInput only shows the keyboard and leaves it open when already shown.
				inputManager.showSoftInput(sport_search_et,
						InputMethodManager.SHOW_IMPLICIT);
			}
		}, 0);
	}

	/***
	 * 
	 * @method 初始化参数
	 * 
	 */
	private void initValue() {
		// Fills the application's cached display size from the host's window on first use;
		// mContext must be an Activity here.
		if (SportQApplication.displayWidth == 0
				|| SportQApplication.displayHeight == 0) {
			// 取得窗口属性
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
		}

		// 获取尺寸
		scrWidth = SportQApplication.displayWidth;
		scrHeight = SportQApplication.displayHeight;

		// 设置控件尺寸
		itemWidth = (int) (scrWidth * 0.15816326531d);
		itemHeight = scrHeight;
		params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);

		// 动画
		alphaIn = new AlphaAnimation(0, 1);
		alphaIn.setStartOffset(200);
		alphaIn.setDuration(200);

		alphaOut = new AlphaAnimation(1, 0);
		alphaOut.setDuration(200);
	}
}
