/*
 * Shows a training plan the user has not joined yet and lets them join it, browse its daily course
 * list, read its community feed, or share it. onCreate reads planId and index from the intent,
 * builds the views in initView and, when a network is available, calls loadData. The result goes
 * to success, which stores the plan in entity and fetches its big image; the backCall callback
 * then fills both header copies and creates the three adapters. Joining opens
 * TrainJoiningInfoActivity with request code 223, and its result is passed back to this screen's
 * caller.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.FindIntroViewAdapter;
import com.syrotor.activitys.adapter.FindTrainCourseAdapter;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.share.ShareSinaImgUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.FindCustomListView;
import com.syrotor.widget.mainlistview.SportCourseListView;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.util.ArrayList;

/****
 * 类：FindNoJoinActivity
 * 功能：未加入训练
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FindNoJoinActivity extends BaseActivity implements SportCourseListView.ListViewFindListener, AbsListView.OnScrollListener, SharePlainListener {
    /**
     * Set to this activity in onCreate and used for every API call, adapter, toast and intent in
     * the class.
     */
    private Context context;
    public LinearLayout find_tab_layout, tab_layout, tab_layout1;
    public RelativeLayout find_no_title;
    private TextView join_center_text, train_course, train_course1, introduction, introduction1;
    private TextView no_join_center_text, sport_community, sport_community1, title_line;
    private TextView joining_left_btn, no_join_left_btn, find_info_topic1, find_info_mech_train1, find_info_mech_train;
    private TextView find_introduction, find_train_course, find_sport_community, find_info_topic;
    private TextView find_info_per1, find_info_calorie1, find_info_everyday1, find_info_calorie, find_info_everyday, find_info_per;
    private ImageView find_info_diff1, find_info_diff2, find_info_diff3, find_info_diff11, find_info_diff21, find_info_diff31;
    private TextView find_info_all_long_time, find_info_all_long_time1;
    private RelativeLayout joining_right_btn, no_join_right_btn;
    private Button find_join_plan, find_join_plan1;
    /**
     * Both headers are inflated from the same layout. headview is added to the intro and course
     * lists, and headview1 is given to the community list, so each header field below has a twin
     * ending in 1 that must be updated at the same time.
     */
    private View headview, headview1;
    private SportQImageView find_plan_info_img, find_plan_info_img1;
    private FindCustomListView find_list_view, find_list_view_course;
    private SportCourseListView find_hot_view;
    private ProgressWheel no_join_icon;
    /**
     * Starts as an empty entity and is replaced in success by the plan the server returns. The
     * header text, the adapters and every share handler read from it.
     */
    private FindCourseInfoEntity entity = new FindCourseInfoEntity();
    public static int mediaTime;
    /**
     * Screen width, screen height, and 41% of the height in pixels. All three are copied once in
     * onCreate from SportQApplication.
     */
    private int singleWid, singleHid, singleH;
    //***** 分享新浪需要的参数 ***************************/
    private SsoHandler mSsoHandler;
    //***** 分享QQ需要的参数 ***************************/
    private QQAuth mQQAuth;
    private QQShare mQQShare = null;
    /**
     * Id of the plan shown. It comes from the "planId" intent extra and is sent with the plan
     * request, the community request, the join intent and every analytics call.
     */
    private String planId;
    /**
     * Created on the first tap of either share button and reused afterwards. This activity is its
     * listener, so the choice the user makes comes back to the onShareTo… and onCopyLink callbacks
     * below.
     */
    private SharePlainDialog sDialog;
    private FindIntroViewAdapter fAdapter;
    private FindTrainCourseAdapter adapter;
    private HotEventAdapter hAdapter;
    /**
     * Community feed items. The same list object is handed to HotEventAdapter, so items that
     * loadFindData appends appear after notifyDataSetChanged.
     */
    public ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
    /**
     * Paging cursor for the community request: the sInfId of the last loaded item, or "" when
     * nothing is loaded yet.
     */
    private String sP1 = null;
    /**
     * When true, onLoadMore sends no request. It is set while a page is loading and after a short
     * or empty page, and cleared after a full page or a failed request.
     */
    private boolean loaderMoreFlg = false;
    /**
     * Current tab: 0 for the intro, 1 for the course list, 2 for the community. Each tab handler
     * sets it.
     */
    public int index = 0;

    /**
     * Reads the intent extras and builds the views before any loading starts, because the
     * callbacks of loadData write into the views that initView looks up.
     */
    @SuppressWarnings("static-access")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before SportQApplication.displayWidth and displayHeight are read on the next lines.
        OtherToolsUtil.getDeviceWidthHeight(this);
        context = this;
        setContentView(R.layout.find_no_join);
        singleWid = SportQApplication.displayWidth;
        singleHid = SportQApplication.displayHeight;
        // For example, a display height of 1920 gives (int)(1920 * 0.41) = 787 px. This height is
        // used for the header's image and icon.
        singleH = (int) (SportQApplication.displayHeight * 0.41);
        //////////// 获取传值 ///////////
        planId = this.getIntent().getExtras().getString("planId");
        // Kept as a string so it can be passed on to TrainJoiningInfoActivity. onActivityResult
        // parses it back to an int.
        courseListIndex = this.getIntent().getExtras().getString("index");
        // Publishes this instance in a static field on the application object, so other code can
        // reach the open screen.
        SportQApplication.findNoJoinActivity = FindNoJoinActivity.this;
        initView();
        // Without a network only a toast is shown; loadData is not called, so the headers keep
        // their layout defaults and no adapter is set.
        if (!OtherToolsUtil.checkNetwork()) {
            ToastConstantUtil.showShortText(context, R.string.MSG_Q0024);
        } else {
            no_join_icon.spin();
            no_join_icon.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    private String courseListIndex;

    /**
     * 获取训练计划详情
     */
    private void loadData() {
        // The user's sex is sent with the plan id. The third request argument is always an empty
        // string here.
        String strSex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
        String strRPlanId = "";
        // On success the callback passes the parsed result to success(). On failure it only hides
        // the spinner, leaving the screen without data.
        SportQFindModelAPI.getInstance_2(context).getPlan_b(new SportQApiCallBack.TrainingCourseDataListener() {

            @Override
            public void reqSuccess(FindCourseInfoHandler.FindCourseInfoResult result) {
                success(result);
            }

            @Override
            public void reqFail() {
                no_join_icon.stopSpinning();
                no_join_icon.setVisibility(View.GONE);
            }
        }, planId, strSex, strRPlanId);
    }

    /**
     * Looks up the title bars, the floating tab row, both list views and the community list, then
     * builds two copies of the list header. Every clickable tab and button is routed to onClick.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initView() {
        no_join_icon = (ProgressWheel) this.findViewById(R.id.no_join_icon);
        joining_left_btn = (TextView) this.findViewById(R.id.joining_left_btn);
        joining_right_btn = (RelativeLayout) this.findViewById(R.id.joining_right_btn);
        joining_left_btn.setTypeface(SportQApplication.getInstance().getFontFace());
        joining_left_btn.setText(String.valueOf(SportQApplication.charArry[24]));
        // The share button in the joining title bar stays hidden until backCall runs after the
        // plan has loaded.
        joining_right_btn.setVisibility(View.INVISIBLE);
        ////////// 滚动的标题///////
        find_tab_layout = (LinearLayout) this.findViewById(R.id.find_tab_layout);
        find_introduction = (TextView) this.findViewById(R.id.find_introduction);
        find_train_course = (TextView) this.findViewById(R.id.find_train_course);
        find_sport_community = (TextView) this.findViewById(R.id.find_sport_community);
        find_list_view = (FindCustomListView) this.findViewById(R.id.find_list_view);
        // Both custom lists get this activity and report scrolling to onScroll, which does
        // nothing.
        find_list_view.setActivity(this);
        find_list_view.setOnScrollListener(this);
        find_list_view_course = (FindCustomListView) this.findViewById(R.id.find_list_view_course);
        find_list_view_course.setActivity(this);
        find_list_view_course.setOnScrollListener(this);
        find_no_title = (RelativeLayout) this.findViewById(R.id.find_no_title);
        no_join_left_btn = (TextView) this.findViewById(R.id.no_join_left_btn);
        no_join_right_btn = (RelativeLayout) this.findViewById(R.id.no_join_right_btn);
        join_center_text = (TextView) this.findViewById(R.id.join_center_text);
        no_join_center_text = (TextView) this.findViewById(R.id.no_join_center_text);
        no_join_left_btn.setTypeface(SportQApplication.getInstance().getFontFace());
        no_join_left_btn.setText(String.valueOf(SportQApplication.charArry[24]));
        title_line = (TextView) this.findViewById(R.id.title_line);
        joining_left_btn.setTextColor(getResources().getColor(R.color.white));
        // The centre title and the divider of the joining bar start hidden. The centre title is
        // still filled in by backCall.
        join_center_text.setVisibility(View.INVISIBLE);
        title_line.setVisibility(View.INVISIBLE);
        /****** 列表的头部标题 *************/
        headview = LayoutInflater.from(context).inflate(R.layout.find_list_headview, null);
        // A second inflation of the same header layout, used only by the community list.
        headview1 = LayoutInflater.from(context).inflate(R.layout.find_list_headview, null);
        find_plan_info_img = (SportQImageView) headview.findViewById(R.id.find_plan_info_img);
        TextView plan_info_item_icon = (TextView) headview.findViewById(R.id.plan_info_item_icon);
        plan_info_item_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        plan_info_item_icon.setText(String.valueOf(SportQApplication.charArry[114]));
        // The header icon covers the full width and the 41%-of-height image area; on a 1080×1920
        // screen that is 1080×787 px.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(singleWid, singleH);
        plan_info_item_icon.setLayoutParams(params3);
        LinearLayout no_join_hrad_title = (LinearLayout) headview.findViewById(R.id.no_join_hrad_title);
        // The top padding of the title block is 11% of the screen height; for example, 1920 * 0.11
        // gives 211 px.
        no_join_hrad_title.setPadding(0, (int) (singleHid * 0.11), 0, 0);
        find_info_topic = (TextView) headview.findViewById(R.id.find_info_topic);
        find_info_diff1 = (ImageView) headview.findViewById(R.id.find_info_diff1);
        find_info_diff2 = (ImageView) headview.findViewById(R.id.find_info_diff2);
        find_info_diff3 = (ImageView) headview.findViewById(R.id.find_info_diff3);
        find_info_mech_train = (TextView) headview.findViewById(R.id.find_info_mech_train);
        find_info_all_long_time = (TextView) headview.findViewById(R.id.find_info_all_long_time);
        find_info_everyday = (TextView) headview.findViewById(R.id.find_info_everyday);
        find_info_calorie = (TextView) headview.findViewById(R.id.find_info_calorie);
        find_info_per = (TextView) headview.findViewById(R.id.find_info_per);
        find_join_plan = (Button) headview.findViewById(R.id.find_join_plan);
        // The join button is 40% of the screen width by 6.7% of the height; on 1080×1920 that is
        // 432×128 px. A margin of 5 dp above and below is converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (singleWid * 0.4), (int) (singleHid * 0.067));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, OtherToolsUtil.dip2px(mContext, 5), 0, OtherToolsUtil.dip2px(mContext, 5));
        find_join_plan.setLayoutParams(params);
        introduction = (TextView) headview.findViewById(R.id.introduction);
        train_course = (TextView) headview.findViewById(R.id.train_course);
        sport_community = (TextView) headview.findViewById(R.id.sport_community);
        tab_layout = (LinearLayout) headview.findViewById(R.id.tab_layout);
        ////////////////// headview1////////////
        find_plan_info_img1 = (SportQImageView) headview1.findViewById(R.id.find_plan_info_img);
        TextView plan_info_item_icon1 = (TextView) headview1.findViewById(R.id.plan_info_item_icon);
        plan_info_item_icon1.setTypeface(SportQApplication.getInstance().getFontFace());
        plan_info_item_icon1.setText(String.valueOf(SportQApplication.charArry[114]));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(singleWid, singleH);
        plan_info_item_icon1.setLayoutParams(params2);
        LinearLayout no_join_hrad_title1 = (LinearLayout) headview1.findViewById(R.id.no_join_hrad_title);
        no_join_hrad_title1.setPadding(0, (int) (singleHid * 0.11), 0, 0);
        find_info_topic1 = (TextView) headview1.findViewById(R.id.find_info_topic);
        find_info_diff11 = (ImageView) headview1.findViewById(R.id.find_info_diff1);
        find_info_diff21 = (ImageView) headview1.findViewById(R.id.find_info_diff2);
        find_info_diff31 = (ImageView) headview1.findViewById(R.id.find_info_diff3);
        find_info_mech_train1 = (TextView) headview1.findViewById(R.id.find_info_mech_train);
        find_info_all_long_time1 = (TextView) headview1.findViewById(R.id.find_info_all_long_time);
        find_info_everyday1 = (TextView) headview1.findViewById(R.id.find_info_everyday);
        find_info_calorie1 = (TextView) headview1.findViewById(R.id.find_info_calorie);
        find_info_per1 = (TextView) headview1.findViewById(R.id.find_info_per);
        find_join_plan1 = (Button) headview1.findViewById(R.id.find_join_plan);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (singleWid * 0.4), (int) (singleHid * 0.067));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.setMargins(0, OtherToolsUtil.dip2px(mContext, 5), 0, OtherToolsUtil.dip2px(mContext, 5));
        find_join_plan1.setLayoutParams(params1);
        introduction1 = (TextView) headview1.findViewById(R.id.introduction);
        train_course1 = (TextView) headview1.findViewById(R.id.train_course);
        sport_community1 = (TextView) headview1.findViewById(R.id.sport_community);
        tab_layout1 = (LinearLayout) headview1.findViewById(R.id.tab_layout);
        // The same headview is added to both the intro list and the course list. The tab handlers
        // reset adapters to deal with this, as their comments note.
        find_list_view.addHeaderView(headview);
        find_list_view_course.addHeaderView(headview);
        // The alpha value is on the 0–255 scale of Drawable.setAlpha, so the background is drawn
        // partly transparent.
        find_join_plan.getBackground().setAlpha(190);
        find_join_plan.setOnClickListener(this);
        introduction.setOnClickListener(this);
        train_course.setOnClickListener(this);
        sport_community.setOnClickListener(this);
        no_join_left_btn.setOnClickListener(this);
        no_join_right_btn.setOnClickListener(this);
        /*************************Head1*********************************/
        find_join_plan1.getBackground().setAlpha(190);
        find_join_plan1.setOnClickListener(this);
        introduction1.setOnClickListener(this);
        train_course1.setOnClickListener(this);
        sport_community1.setOnClickListener(this);
        joining_left_btn.setOnClickListener(this);
        joining_right_btn.setOnClickListener(this);
        //////////社区列表/////////
        find_hot_view = (SportCourseListView) this.findViewById(R.id.find_hot_view);
        find_hot_view.setVisibility(View.VISIBLE);
        // The community list takes headview1 as its header. Its footer starts hidden and is shown
        // only while onLoadMore is fetching a page.
        find_hot_view.initWithContext(context, headview1);
        find_hot_view.mFooterView.hideMargin();
        find_hot_view.mFooterView.setVisibility(View.INVISIBLE);
        // Pull-to-refresh and load-more events from the community list come back to onRefresh and
        // onLoadMore in this class.
        find_hot_view.setmListViewListener(this);
        find_hot_view.setPullLoadEnable(true);
        find_hot_view.setActivity(this);
        find_introduction.setOnClickListener(this);
        find_train_course.setOnClickListener(this);
        find_sport_community.setOnClickListener(this);
        /////// 注册qq授权/////////////
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
        //////////////// 初始化一个QQShare对象   ////////////////
        mQQShare = new QQShare(context, mQQAuth.getQQToken());
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles the ids this screen owns.
        super.onClick(v);
        // Each tab id appears in the first header, the second header and the floating tab row. The
        // three copies of a tab share one id, so each id maps to a single handler.
        switch (v.getId()) {
            case R.id.introduction:
                onClickToIntro();
                break;
            case R.id.train_course:
                OnClickToTrainCourse();
                break;
            case R.id.sport_community:
                OnClickToSportCommunity();
                break;
            // Both title bars' back buttons close the screen the same way the hardware back key
            // does in onKeyDown.
            case R.id.joining_left_btn:
            case R.id.no_join_left_btn:
            finish();
            whenFinish();
                break;
            // Both share buttons open the same dialog.
            case R.id.joining_right_btn:
                    if(sDialog == null){
                		System.gc();
                		sDialog = new SharePlainDialog(context);
                		sDialog.setListener(this);
                	}
                	sDialog.showbindWeiboDialog(this, -1, null, 1);
                break;
            case R.id.no_join_right_btn:
                    if(sDialog == null){
                		System.gc();
                		sDialog = new SharePlainDialog(context);
                		sDialog.setListener(this);
                	}
                	sDialog.showbindWeiboDialog(this, -1, null, 1);
                break;
            case R.id.find_introduction:
                onClickToIntro();
                break;
            case R.id.find_train_course:
                OnClickToTrainCourse();
                break;
            case R.id.find_sport_community:
                OnClickToSportCommunity();
                break;
            // Only R.id.find_join_plan is matched here. The second header's join button also has
            // this id because both headers come from the same layout.
            case R.id.find_join_plan:
                participateInTraining();
                break;
        }
    }

	///// 参加训练 //////////////
	private void participateInTraining(){
		// Without a network nothing happens and no message is shown. Otherwise DialogUtil's
		// postPlan_c is called with this plan and the callback below.
		if(OtherToolsUtil.haveNetWork(context)){
			DialogUtil.getInstance().postPlan_c(new DialogUtil.onCallBackListener() {
				@Override
				public void onCallBack(DialogInterface dialog, int which) {
					// clickFLg guards against a double tap starting the join twice. onResume calls
					// resetClickFlgValue(300) on the same CheckClickUtil instance.
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						// Records a "p.c.plan" analytics event for this plan before the stored
						// status is changed.
						InformationCollectionUtils.readyStrToCollent("p.c.plan","2", "0", planId);
						// The saved status is a string with fields separated by "-". Only the
						// second field is replaced with "0", and the first and third are kept; for
						// example, "3-1-7" becomes "3-0-7". The split needs at least three fields.
						String strStatus = SharePreferenceUtil.getTrianStatus(context);
						if (!StringUtils.isNull(strStatus)) {
							String[] list = strStatus.split("-");
							String s = list[0] + "-";
							String s1 = list[2];
							SharePreferenceUtil.putTrianStatus(context, s + "0" + "-" + s1);
						}
						// Sets an application-wide flag before the joining screen opens.
						SportQApplication.tRefresgFlg = true;
						Intent intent = new Intent(context, TrainJoiningInfoActivity.class);
						intent.putExtra("planId", planId);
						intent.putExtra("status", "1");
						intent.putExtra("operate.action", "join.action");
						intent.putExtra("index", courseListIndex);
						intent.putExtra("jump.flg", "no.join.jump");
						// Request code 223 is matched in onActivityResult, which passes the
						// joining screen's result back to this screen's caller.
						startActivityForResult(intent, 223);
						MoveWays.getInstance(context).In();
					}
				}
			} , context, planId,"0");
		}
	}
    /**
     * 训练简介
     */
    private void onClickToIntro() {
        // Shows the intro list and hides the floating tab row and the title bar. The three
        // changeTextColor calls highlight the intro tab in each of the three tab rows.
        index = 0;
        find_tab_layout.setVisibility(View.GONE);
        find_no_title.setVisibility(View.GONE);
        changeTextColor(introduction, train_course, sport_community);
        changeTextColor(introduction1, train_course1, sport_community1);
        changeTextColor(find_introduction, find_train_course, find_sport_community);
        // Resetting the course list's adapter detaches the shared header from it.
        find_list_view_course.setAdapter(adapter);
        find_list_view.setAdapter(fAdapter);
        find_hot_view.setVisibility(View.GONE);
        find_list_view.setVisibility(View.VISIBLE);
        find_list_view_course.setVisibility(View.GONE);
    }

    /**
     * 训练课程
     */

    private void OnClickToTrainCourse() {
        // Shows the course list with the same steps as the intro tab, with the two lists' roles
        // swapped.
        index = 1;
        find_tab_layout.setVisibility(View.GONE);
        find_no_title.setVisibility(View.GONE);
        changeTextColor(train_course, introduction, sport_community);
        changeTextColor(train_course1, introduction1, sport_community1);
        changeTextColor(find_train_course, find_introduction, find_sport_community);
        // Resetting the intro list's adapter detaches the shared header from it.
        find_list_view.setAdapter(fAdapter);
        find_list_view_course.setAdapter(adapter);
        find_list_view_course.setVisibility(View.VISIBLE);
        find_hot_view.setVisibility(View.GONE);
        find_list_view.setVisibility(View.GONE);
    }

    /**
     * 社区
     */

    private void OnClickToSportCommunity() {
        // Each tap on the community tab calls loadFindData. It asks for items after the last
        // loaded sInfId, so a repeated tap appends the next page rather than reloading the first.
        index = 2;
        changeTextColor(find_sport_community, find_introduction, find_train_course);
        changeTextColor(sport_community, introduction, train_course);
        changeTextColor(sport_community1, introduction1, train_course1);
        loadFindData();
        // Scrolls the community list back to the top, where headview1 and the tab row sit.
        find_hot_view.setSelection(0);
        find_hot_view.setVisibility(View.VISIBLE);
        find_list_view.setVisibility(View.GONE);
        find_list_view_course.setVisibility(View.GONE);
    }

    /**
     * The first argument gets the selected colour (text_color_b); the other two get the unselected
     * colour (text_color_sg).
     */
    private void changeTextColor(TextView tab1, TextView tab2, TextView tab3) {
        tab1.setTextColor(getResources().getColor(R.color.text_color_b));
        tab2.setTextColor(getResources().getColor(R.color.text_color_sg));
        tab3.setTextColor(getResources().getColor(R.color.text_color_sg));
    }
    /**
     * 下载
     */
    public void success(FindCourseInfoHandler.FindCourseInfoResult jsonResult) {
        // The spinner stops on every outcome. A null result, or a result with no entity, leaves
        // the screen empty because backCall is never started.
        no_join_icon.stopSpinning();
        no_join_icon.setVisibility(View.GONE);
        if (jsonResult != null) {
            entity = jsonResult.getEntity();
            if (entity != null) {
                String strImgUrl = entity.getBig_img();
                // The plan's views are filled only after this image request answers. Both the
                // success and the error path reach backCall.onResponse.
                SportQueue.getInstance().loadSportQImageView(strImgUrl, backCall);
            }
        }
    }

    /**
     * Runs once the big plan image has been fetched. The bitmap's size is passed to the intro
     * adapter. A null response falls back to a square of singleWid by singleWid. onErrorResponse
     * takes the same fallback, so the header text and all adapters are still set.
     */
    private QueueCallback backCall = new QueueCallback() {
        // The sizes measured here are passed only to FindIntroViewAdapter. The header images below
        // make their own requests at a fixed singleWid × singleH size.
        @Override
        public void onResponse(Object response) {
            int imgwidth ;
            int imgheight ;
            if(response!=null){
                Bitmap bitmap =(Bitmap)response;
                imgwidth = bitmap.getWidth();
                imgheight = bitmap.getHeight();
            }else{
                imgwidth = singleWid;
                imgheight = singleWid;
            }
            // Showing the share button only at this point means it can be tapped only once entity
            // holds the loaded plan.
            joining_right_btn.setVisibility(View.VISIBLE);
            String imgUrl = entity.getBig_img();
            // With a null or empty image URL, both header images keep their current state and the
            // rest of the header is still filled.
            if (imgUrl != null && !"".equals(imgUrl)) {
                find_plan_info_img.setVisibility(View.VISIBLE);
                find_plan_info_img.reset();
                // An error on either header image hides only that image view; a successful load
                // needs no extra step.
                find_plan_info_img.loadCourseImg(imgUrl, singleWid, singleH, new QueueCallback() {

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onErrorResponse() {
                        find_plan_info_img.setVisibility(View.GONE);
                    }
                });
                find_plan_info_img1.setVisibility(View.VISIBLE);
                find_plan_info_img1.reset();
                find_plan_info_img1.loadCourseImg(imgUrl, singleWid, singleH, new QueueCallback() {

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onErrorResponse() {
                        find_plan_info_img1.setVisibility(View.GONE);
                    }
                });
            }
            // The title goes to both headers' topic labels and to both title bars' centre text.
            find_info_topic.setText(entity.getTitle());
            no_join_center_text.setText(entity.getTitle());
            find_info_topic1.setText(entity.getTitle());
            join_center_text.setText(entity.getTitle());
            String mech_train = entity.getMech_train();
            find_info_mech_train.setTypeface(SportQApplication.getInstance().getFontFace());
            find_info_mech_train1.setTypeface(SportQApplication.getInstance().getFontFace());
            // Any value other than empty or "0" shows the text ending in "有"; for example, "2"
            // shows "有" and "0" shows "无". Both headers get the same text.
            if (mech_train.length() > 0 && !"0".equals(mech_train)) {
                find_info_mech_train.setText("    " + SportQApplication.charArry[113] + "  有");
                find_info_mech_train1.setText("    " + SportQApplication.charArry[113] + "  有");
            } else {
                find_info_mech_train.setText("    " + SportQApplication.charArry[113] + "  无");
                find_info_mech_train1.setText("    " + SportQApplication.charArry[113] + "  无");
            }

            // The grade sets how many of the three difficulty icons use difficulty_icon_whrite;
            // the rest use difficulty_icon_trth. For example, "0" gives one, "1" gives two and "2"
            // gives all three.
            String diff_grade = entity.getDiff_grade();
            if (diff_grade != null && "0".equals(diff_grade)) {
                find_info_diff1.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff2.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff3.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff11.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff21.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff31.setImageResource(R.drawable.difficulty_icon_trth);
            } else if (diff_grade != null && "1".equals(diff_grade)) {
                find_info_diff1.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff2.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff3.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff11.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff21.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff31.setImageResource(R.drawable.difficulty_icon_trth);
            } else if (diff_grade != null && "2".equals(diff_grade)) {
                find_info_diff1.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff2.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff3.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff11.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff21.setImageResource(R.drawable.difficulty_icon_whrite);
                find_info_diff31.setImageResource(R.drawable.difficulty_icon_whrite);
            } else {
                // Any other grade, including null, gives zero icons in the whrite style.
                find_info_diff1.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff2.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff3.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff11.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff21.setImageResource(R.drawable.difficulty_icon_trth);
                find_info_diff31.setImageResource(R.drawable.difficulty_icon_trth);
            }
            ////////////// plan info///////
            find_info_all_long_time.setText(entity.getCost_time());
            // Duration, daily time, calories and the join count go to both headers. The join count
            // is followed by the text "人已参加".
            find_info_everyday.setText(entity.getDay_cost_time());
            find_info_calorie.setText(entity.getCalorie());
            find_info_per.setText(entity.getJoin_num() + "人已参加");
            find_info_all_long_time1.setText(entity.getCost_time());
            find_info_everyday1.setText(entity.getDay_cost_time());
            find_info_calorie1.setText(entity.getCalorie());
            find_info_per1.setText(entity.getJoin_num() + "人已参加");
            /////////加载页面//////////
            fAdapter = new FindIntroViewAdapter(context, entity, imgwidth, imgheight);
            // Setting the adapters only here means a tab tapped before the plan loads finds
            // fAdapter and adapter still null.
            find_list_view.setAdapter(fAdapter);
            // A plan with no day list still gets an empty course adapter, so the course tab shows
            // just the header.
            if (entity.getLstDayPlan() != null) {
                adapter = new FindTrainCourseAdapter(context, entity
                        .getLstDayPlan(), "0");
            } else {
                adapter = new FindTrainCourseAdapter(context, new ArrayList<>(),
                        "0");
            }
            find_list_view_course.setAdapter(adapter);
            // The community adapter wraps the shared entities list, which is empty until
            // loadFindData runs.
            hAdapter = new HotEventAdapter(context, entities, 1);
            find_hot_view.setAdapter(hAdapter);
        }

        @Override
        public void onErrorResponse() {
            // A failed image download takes the same path as a null bitmap, so the plan data is
            // shown with the singleWid × singleWid fallback size.
            onResponse(null);
        }
    };

    /*** 回退功能监听 *********/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen in the same way as the title bar's back buttons, then
        // still passes the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            whenFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Clears the application-wide pushFriCount each time this screen goes to the background.
        SportQApplication.pushFriCount = 0;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground resets the double-tap guard through
        // resetClickFlgValue(300).
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }

    public void loadFindData() {
        // The cursor is taken from the current last item, so each call asks for the page after
        // what is already shown. With an empty list it sends "" to get the first page.
        if (entities != null && entities.size() > 0) {
            sP1 = entities.get(entities.size() - 1).getsInfId();
        } else {
            sP1 = "";
        }
        // The request is sent with "7", the cursor, this plan's id and an empty string. The result
        // is cast to NpOptionsResult.
        SportQMainPageAPI.getInstance_2(context).getSi_BG("7", sP1, planId, "", new SportApiRequestListener() {

            @Override
            public void reqSuccess(JsonResult jsonResult) {
                GetNpOptionsHandler.NpOptionsResult npOptionsResult = (GetNpOptionsHandler.NpOptionsResult) jsonResult;
                if (npOptionsResult != null) {
                    ArrayList<MainEntity> dataList = npOptionsResult.getNpSptDateEntites();
                    // New items are appended, never replacing old ones. A batch of fewer than 12
                    // is treated as the last page: loaderMoreFlg stays true and the footer hides,
                    // so onLoadMore stops asking. For example, a batch of 12 allows more loading,
                    // while a batch of 5 does not.
                    if (dataList != null && dataList.size() > 0) {
                        entities.addAll(dataList);
                        loaderMoreFlg = false;
                        if (hAdapter != null) {
                            hAdapter.notifyDataSetChanged();
                        }
                        if (dataList.size() < 12) {
                            loaderMoreFlg = true;
                            find_hot_view.mFooterView.hideFootView();
                        }
                    } else {
                        // An empty batch also ends paging. In both branches refresh and load-more
                        // are stopped on the list.
                        loaderMoreFlg = true;
                        find_hot_view.mFooterView.hideFootView();
                    }
                    find_hot_view.stopRefresh();
                    find_hot_view.stopLoadMore();
                }
            }

            @Override
            public void reqFail() {
                // A failure clears the flag so the next scroll to the bottom retries the same
                // cursor. The footer is not hidden.
                loaderMoreFlg = false;
                find_hot_view.stopLoadMore();
            }
        });
    }

    /**
     * Pull-to-refresh does nothing on this screen; new data arrives only through onLoadMore and
     * the community tab.
     */
    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {
        // With a network, and with no load running and no final page reached, shows the footer and
        // fetches the next page. Without a network it stops the load-more state and shows a toast
        // only if the footer is visible.
        if (checkNetwork()) {
            if(!loaderMoreFlg){
                loaderMoreFlg = true;
                find_hot_view.mFooterView.showFootView();
                find_hot_view.mFooterView.setVisibility(View.VISIBLE);
                loadFindData();
            }

        } else {
            find_hot_view.stopLoadMore();
            if (find_hot_view.mFooterView.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "当前没有网络，请连接后再试", Toast.LENGTH_SHORT).show();
            }

        }
    }

     @Override
    public void onShareToSinaBtnClickListener(int postion) {
        // The image for the Weibo share is drawn from the plan, with "全身" used as the position
        // label when the plan has none.
        String strPosition = entity.getStrShLbl();
        if (StringUtils.isNull(strPosition)) {
            strPosition = "全身";
        }
        // The drawn image file is passed, with a new SsoHandler, to the sharesina call below.
        File priWeiShare = ShareSinaImgUtil.drawUserSinaImgPlan(mContext,entity,strPosition);
        mSsoHandler = new SsoHandler((Activity) mContext,Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.fitness-app.example"));
        //微博分享
        ShareMySportPlainfile.getInstance(mContext).sharesina(entity, mSsoHandler, priWeiShare);
        // Every share channel logs a "p.c.share" event with this plan and a channel code: "0"
        // here, then "1" to "6" in the handlers below, in order.
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "0",entity.getStrSin());
    }

    /**
     * The two WeChat handlers differ only in the boolean passed to shareToWeiChat: false here and
     * true in the next handler.
     */
    @Override
    public void onShareToWeichatFriBtnClickListener(int postion) {
        ShareMySportPlainfile.getInstance(mContext).shareToWeiChat(false, entity);
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "1",entity.getStrSin());
    }

    @Override
    public void onShareToWeichatBtnClickListener(int postion) {
        ShareMySportPlainfile.getInstance(mContext).shareToWeiChat(true, entity);
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "2",entity.getStrSin());
    }

    @Override
    public void onShareToQQFriBtnClickListener(boolean shareFlg, int postion) {
        // The QQ friend and QQ zone handlers share the QQShare and QQAuth objects made at the end
        // of initView; only the first flag differs.
        ShareMySportPlainfile.getInstance(mContext).shareqq(true, mQQShare, mQQAuth, entity);
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "3",entity.getStrSin());

    }

    @Override
    public void onShareToQQzoneBtnClickListener(boolean shareFlg,int postion) {
        ShareMySportPlainfile.getInstance(mContext).shareqq(false, mQQShare, mQQAuth, entity);
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "4",entity.getStrSin());
    }

    @Override
    public void onMobileDefaultMsgBtnClickListener(int postion) {
        // Opens a messaging app with an "smsto:" URI that has no recipient. The body is the second
        // element of the array built by planShareText.
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        String strMsgContent = OtherToolsUtil.planShareText(entity.getJoin_num(), entity.getDiff_grade(), 5,entity.getTitle(),entity.getPlanId())[1];
        mIntent.putExtra("sms_body", strMsgContent);
        mContext.startActivity(mIntent);
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "5",entity.getStrSin());
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onCopyLinkBtnClickListener(int postion) {
        // The link is the site's plan path followed by the plan id. It is trimmed and copied with
        // the text clipboard API, then confirmed with a toast.
        String strLink = "http://www.fitness-app.example/splan/" + entity.getPlanId();
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);    //复制到剪切板
        cmb.setText(strLink.trim());
        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_LONG).show();
        InformationCollectionUtils.readyStrToCollent("p.c.share","7",planId, "6",entity.getStrSin());
    }

    /**
     * Delete and report requests from the share dialog are ignored on this screen.
     */
    @Override
    public void onDeleteOrExpose(int postion, boolean deleFlag) {

    }

	/**
	 * Scroll callbacks from the intro and course lists arrive here and are ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * Handles the result of the joining screen started in participateInTraining.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 223 with returned data is handled: this screen returns RESULT_OK carrying
		// isRefresh=true, the original list index and the joining screen's operate.action, then
		// closes.
		if(requestCode == 223 && data != null){
			String strOperate = data.getStringExtra("operate.action");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isRefresh", true);
			// courseListIndex must hold a decimal integer string here, because Integer.valueOf
			// throws NumberFormatException otherwise.
			bundle.putInt("index", Integer.valueOf(courseListIndex));
			bundle.putString("operate.action", strOperate);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			finish();
            whenFinish();
		}
	}
}
