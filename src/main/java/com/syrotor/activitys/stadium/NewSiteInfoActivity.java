/*
 * Shows one venue's detail page, picked by the "placeCode" extra. On start, SiteInfoThread fetches
 * the venue record, and its handleResult fills the header, sport icons, map marker, poster, the
 * like, right-here and plan avatar rows and the latest two comments, then reveals the scroll view.
 * Favorite, like, sign-in and comment actions each start their own request. Favorites and likes
 * change the screen in place, while a posted comment or a changed child screen reloads everything
 * through SiteInfoThread. siteDetailEntity is written only by a SUCCESS load and read by many
 * click handlers, and the static choise_pop flag keeps a second sign-in popup from opening.
 * backUpdate returns the row position, like count and favorite state to the caller.
 */
package com.syrotor.activitys.stadium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.issue.ChoiseSptTypeForPubPopWindow;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.AddSiteMsgHanlder;
import com.syrotor.json.CollectSiteHandler;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.SiteInfoHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 新的场馆详情
 */
@SuppressLint("HandlerLeak")
public class NewSiteInfoActivity extends MapActivity implements OnClickListener{
	// 新的签到界面
    public static int choise_pop = 0;
    /**
     * back goes to 1 the first time a key arrives while choise_pop is 1, so
     * ChoiseSptTypeForPubPopWindow.existAnim runs once per open popup. Both fields are static, so
     * they outlive a finished instance, and initControl sets them back to 0 on every new screen.
     */
    public static int back = 0;
	// 加载图标imageView
    private ImageView img1, img2;
	// 发送按钮
    private Button site_levmsg_send;
	// 回复框
    private EditText site_levmsg_edittext;
	// 地图
	private MapView mMapView;
	private MapController mMapController;
	private TextView gps_map_name;
	// 场馆类型 tv
	private LinearLayout site_spt_type_list;
	private ImageView site_here_more_btn;
	// 场馆like人列表
	private LinearLayout site_like_list;
	// 发送留言ll
    private RelativeLayout add_site_levmsg_layout;
    private RelativeLayout  site_poster_layout,add_site_levmsg_et;
    private ImageView  Sport_site_poster_img,Sport_site_poster_url;
    private TextView site_like_people_count;
	private TextView at_site_people_hint;

	// 根据placeCd获取的场馆数据对象
	private SiteDetailEntity siteDetailEntity = null;
	// 场馆pid
	private String placeCd;
	// 标识set按钮是否点击
	private boolean send_button_flg = true;
	// 位置标识
	private int pos = -1;

    private TextView site_plan_img;

	// 签到最多的人的头像
    private MainImageView site_sign_one_people_icon;
    private TextView site_name,sign_one_name,sign_one_count,at_site_sign_one_people;

	private LinearLayout at_site_people_layout;
    private RelativeLayout at_site_sign_one_layout;
    private RelativeLayout site_plan_text;

    private ImageView no_lev_layout_height,no_plan_layout_height,no_like_layout_height;

	// 存放所有like人的对象列表
	private ArrayList<LikeImageEntity> likeEntities;

	/**
	 * People shown in the "right here" row, replaced on every successful load. setRightHereDate
	 * reads it by index, so it must be assigned before that method is called with its size.
	 */
	private ArrayList<FriendEntity> rightHereEntitis;

	/**
	 * Raw plan list from the server, which may hold the same user more than once. setPlanListIcon
	 * collapses it to one avatar per user ID before drawing.
	 */
	private ArrayList<PlanToEntity> planEntities;

	// 存放所有评论信息列表
	private  ArrayList<LevMsgEntity> levMsgEntities;

	/**
	 * Count of real smiley pages. Once the edge pages are added, faceList and pointerList each
	 * hold TOTAL_PAGE + 2 = 9 entries, and pager position p lines up with pointerList index p.
	 */
	private static final int TOTAL_PAGE = 7;

	// 输入笑脸面板
    private RelativeLayout expression_linearlayout_lev;
	// 笑脸列表
	private ViewPager viewPager;
	// 表情页指示点
	private ArrayList<ImageView> pointerList;

	// 笑脸列表
	private ArrayList<GridView> faceList;

	// 评论内容
	private String msgContent = "";
	private ScrollView new_site_scroll;

	// 每页显示的笑脸数
	private static final int SIZE = 28;
	private RelativeLayout site_like_btn_layout, site_like_text, site_plan_btn_layout,site_all_lev;
	private FrameLayout site_like_layout, site_plan_layout;
	private TextView like_font, plan_font;
	private LinearLayout site_plan_imges;

	// 笑脸按钮
	private TextView expression_imagebtn_lev;
	// 第一条、第二条评论控件
	private LinearLayout site_first_lev, site_second_lev;
	private RelativeLayout site_name_layout;

    private View site_lev_icon_view;
    private View site_second_lev_icon_view;

    private ImgViewIcon site_lev_icon;
    private ImgViewIcon site_second_lev_icon;
	// 第一条评论名、内容、时间，第二条评论名、内容、时间，电话号码
	private TextView site_lev_name, site_lev_content, site_lev_time, site_second_lev_name, site_second_lev_content,
			site_second_lev_time, site_tel;
	// 收藏图标、like更多按钮、想去更多按钮
	private ImageView site_stow_icon, site_more_btn, site_plan_more_btn;

	/**
	 * When this is non-empty, the send handler prefixes the message with "回复" + name + ":". A
	 * touch on the scroll view and a successful send both set it back to an empty string.
	 */
	private String replyUserName;
    private RelativeLayout site_stow,site_spt_type_layout;
	// 最上的一个发送留言Layout
	private RelativeLayout site_levmsg_layout;
	// Map场馆定位的点
	private GeoPoint point;
	// 表情页指示点的容器
    private LinearLayout linear_pointers_lev;
	// 签到是否确认过，确认过变为false
	private boolean siteSignInFlg = true;
	// 新的签到界面
    public ChoiseSptTypeForPubPopWindow popWindow;
    /**
     * Link opened by both poster views through WebUrlActivity. It is set from getStrAdUrl during
     * each load, and the poster image is clickable only when this value is non-empty.
     */
    private String posterUrl;

    private Context mContext;

    /**
     * Passed to the ChoiseSptTypeForPubPopWindow constructor as the caller's identifier when the
     * sign-in popup opens.
     */
    public String myname="NewSiteInfoActivity";
    /**
     * Favorite state, with "1" meaning favorited. The load sets it, switchStow flips it between
     * "0" and "1", and backUpdate hands it back to the caller under "strCl".
     */
    private String strCl;
	/**
	 * Static container that the sign-in popup's view is added to. onDestroy nulls it only when it
	 * still belongs to this instance, so finishing an older screen cannot wipe a newer one's
	 * reference.
	 */
	public static RelativeLayout site_land;
	/**
	 * Comment-sending progress dialog, built by creatProgressDialog and dismissed in
	 * AddSiteMsgThread.handleResult.
	 */
	public  Dialog opeExecuteDialog;
    public boolean bool_sth = false;
    /**
     * Read when NewSitePlan returns with request code 15; the page reloads only while this is
     * true. Within this class the flag is only read, never written.
     */
    public static boolean planFlag = false;
    private TextView lev_font,site_like_img,site_plan_btn;
	/**
	 * Minimum height of the comment bar (12.22% of screen width), with the input box minimum at
	 * 10%. On a 1080 px wide screen that gives (int) 131.976 = 131 px and 108 px.
	 */
	private final int highSize = (int) (SportQApplication.displayWidth * 0.1222);
	private final int etHighSize = (int) (SportQApplication.displayWidth * 0.1);

    private Typeface fontFace;
    private TextView host_site_tel_img,host_concern_img ; //重要信息注释文本


    /**
     * Side length in pixels of each sport-type icon, converted from 22 dp in initControl.
     * setSportOnLayout uses it for both width and height.
     */
    private int sportIconWidth;
    /**
     * Reads the venue code and list position from the intent extras, builds the UI, then either
     * starts the first load or shows the offline toast. getExtras() must be non-null. A missing
     * "position" reads as 0, and a missing "placeCode" leaves placeCd null for the request. The
     * scroll view stays hidden until a SUCCESS response reveals it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_site_details);
        mContext = NewSiteInfoActivity.this;
        fontFace = Typeface.createFromAsset(getAssets(), "fonts/SPORTQ_UI_FONT.ttf");

        // 获取站点ID
		placeCd = getIntent().getExtras().getString("placeCode");
		// 列表中的位置
		pos = getIntent().getExtras().getInt("position");
		// 初期化控件
		initControl();

        // A background load starts only when a network is active. Otherwise the spinner is stopped
        // straight away, and the page stays empty because nothing retries.
        if (checkNetwork()) {
            startLoadingProgressbar(img1, img2);
            // 获取场馆详情数据
            SiteInfoThread thread = new SiteInfoThread(uiHandler);
            thread.execute(new String[] {});
        } else {
            stopLoadingProgressbar(img1, img2);
            Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 初期化所有组件
	 */
	private void initControl() {

        // Binds every view, wires click listeners and builds the smiley pager. This must run
        // before any load result arrives, because handleResult writes into the fields assigned
        // here.
        sportIconWidth = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 22);

        Toolbar tool = new Toolbar(this);
        tool.setToolbarCentreText("场馆详情");
        tool.hideRightButton();
        tool.setLeftImage(R.drawable.sport_tool_left);
        tool.left_btn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                backUpdate();
            }

        });

		// 新的签到界面
	        choise_pop = 0;
	        // These flags are static, so a previous screen may have left them at 1. Resetting them
	        // here lets the sign-in button and the back handling start fresh.
	        back = 0;
	        site_land = (RelativeLayout) findViewById(R.id.site_land);
	        site_spt_type_layout = (RelativeLayout) findViewById(R.id.site_spt_type_layout);
	        site_spt_type_layout.setOnClickListener(this);

	        //空状态位置判断
	        no_like_layout_height = (ImageView) findViewById(R.id.no_like_layout_height);
	        no_lev_layout_height = (ImageView) findViewById(R.id.no_lev_layout_height);
	        no_plan_layout_height= (ImageView) findViewById(R.id.no_plan_layout_height);
	        // Edge of the empty-state placeholders and avatars, one twelfth of screen width. On
	        // 1080 px, 1080 × 0.083333 = 89.99964, which casts down to 89 px.
	        int viewSize = (int) (SportQApplication.displayWidth * 0.083333);

			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(viewSize, viewSize);  
			no_like_layout_height.setLayoutParams(llp); 
			no_lev_layout_height.setLayoutParams(llp); 
	        no_plan_layout_height.setLayoutParams(llp);
	        site_name_pointer = (TextView) findViewById(R.id.site_name_pointer);
	        host_concern_img = (TextView) findViewById(R.id.host_concern_img);
	        host_site_tel_img = (TextView) findViewById(R.id.host_site_tel_img);
	        like_font = (TextView) findViewById(R.id.like_font);
	        lev_font = (TextView) findViewById(R.id.lev_font);
	        plan_font = (TextView) findViewById(R.id.plan_font);
	        site_plan_img = (TextView) findViewById(R.id.site_plan_img);
	        site_plan_img.setTypeface(fontFace);
	        // These TextViews show glyphs picked from SportQApplication.charArry and drawn with
	        // the asset font. Each needs setTypeface before its text is visible as an icon.
	        site_plan_img.setText(String.valueOf(SportQApplication.charArry[28]));
	        site_name_pointer.setTypeface(fontFace);
	        site_name_pointer.setText(String.valueOf(SportQApplication.charArry[62]));

	        host_concern_img.setTypeface(fontFace);
	        host_concern_img.setText(String.valueOf(SportQApplication.charArry[0]));

	        host_site_tel_img.setTypeface(fontFace);
	        host_site_tel_img.setText(String.valueOf(SportQApplication.charArry[40]));

	        like_font.setTypeface(fontFace);
	        // append, unlike setText, keeps any text the layout already placed in these labels and
	        // adds the glyph after it.
	        like_font.append(String.valueOf(SportQApplication.charArry[4]));

	        lev_font.setTypeface(fontFace);
	        lev_font.append(String.valueOf(SportQApplication.charArry[5]));

	        plan_font.setTypeface(fontFace);
	        plan_font.append(String.valueOf(SportQApplication.charArry[28]));

		mMapView = (MapView) findViewById(R.id.site_map);
		site_here_more_btn = (ImageView) findViewById(R.id.site_here_more_btn);
		site_plan_more_btn = (ImageView) findViewById(R.id.site_plan_more_btn);
		site_name = (TextView) findViewById(R.id.site_name);
		gps_map_name = (TextView) findViewById(R.id.gps_map_name);
		site_spt_type_list = (LinearLayout) findViewById(R.id.site_spt_type_list);
		site_like_list = (LinearLayout) findViewById(R.id.site_like_list);

		personal_homepage_concern = (LinearLayout) findViewById(R.id.personal_homepage_concern);
		personal_homepage_letter = (LinearLayout) findViewById(R.id.personal_homepage_letter);
		site_levmsg_layout = (RelativeLayout) findViewById(R.id.site_levmsg_layout);
		site_like_people_count = (TextView) findViewById(R.id.site_like_people_count);
		// The scroll view holds all venue content and is hidden here. Only a SUCCESS result with a
		// detail entity makes it visible.
		new_site_scroll = (ScrollView) findViewById(R.id.new_site_scroll);
		// 初期状态下为不显示
		new_site_scroll.setVisibility(View.GONE);
		img1 = (ImageView) findViewById(R.id.new_site_loader_icon01);
		img2 = (ImageView) findViewById(R.id.new_site_loader_icon02);

		site_like_text = (RelativeLayout) findViewById(R.id.site_like_text);
		site_like_layout = (FrameLayout) findViewById(R.id.site_like_layout);
		site_like_layout.setOnClickListener(this);

		site_plan_layout = (FrameLayout) findViewById(R.id.site_plan_layout);
		site_plan_layout.setOnClickListener(this);
		// like图标ll
		site_imges = (LinearLayout) findViewById(R.id.site_imges);
		// like更多按钮
		site_more_btn = (ImageView) findViewById(R.id.site_more_btn);
		// like数按钮
		site_like_btn = (TextView) findViewById(R.id.site_like_btn);
		site_like_btn_layout = (RelativeLayout) findViewById(R.id.site_like_btn_layout);

		// like图标
		site_like_img = (TextView) findViewById(R.id.site_like_img);
		site_like_img.setTypeface(fontFace);
		site_like_img.setText(String.valueOf(SportQApplication.charArry[4]));

		// 电话号码
		site_tel = (TextView) findViewById(R.id.site_tel);
		site_first_lev = (LinearLayout) findViewById(R.id.site_first_lev);
		site_second_lev = (LinearLayout) findViewById(R.id.site_second_lev);
		site_all_lev = (RelativeLayout) findViewById(R.id.site_all_lev);

		site_lev_name = (TextView) findViewById(R.id.site_lev_name);
		site_lev_content = (TextView) findViewById(R.id.site_lev_content);
		site_lev_time = (TextView) findViewById(R.id.site_lev_time);

		site_second_lev_name = (TextView) findViewById(R.id.site_second_lev_name);
		site_second_lev_content = (TextView) findViewById(R.id.site_second_lev_content);
		site_second_lev_time = (TextView) findViewById(R.id.site_second_lev_time);

        site_second_lev_icon_view = findViewById(R.id.site_second_lev_icon);
        site_lev_icon_view =findViewById(R.id.site_lev_icon);

        site_lev_icon = new ImgViewIcon(site_lev_icon_view);
        site_second_lev_icon = new ImgViewIcon(site_second_lev_icon_view);

		site_stow_icon = (ImageView) findViewById(R.id.site_stow_icon);
		site_stow = (RelativeLayout) findViewById(R.id.site_stow);
		site_stow.setOnClickListener(this);
		site_levmsg_edittext = (EditText) findViewById(R.id.site_levmsg_edittext);
		site_levmsg_send = (Button) findViewById(R.id.site_levmsg_send);
		at_site_people_layout = (LinearLayout) findViewById(R.id.at_site_people_layout);
		at_site_people_hint = (TextView) findViewById(R.id.at_site_people_hint);
		site_sign_one_people_icon = (MainImageView) findViewById(R.id.site_sign_one_people_icon);
        // llp is the same LayoutParams object already given to the three empty-state placeholders,
        // so this CENTER_VERTICAL rule lands on that shared object too.
        llp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);// 垂直居中
        site_sign_one_people_icon.setLayoutParams(llp);
        sign_one_name = (TextView) findViewById(R.id.sign_one_name);
        sign_one_count = (TextView) findViewById(R.id.sign_one_count);
        at_site_sign_one_people = (TextView) findViewById(R.id.at_site_sign_one_people);
        at_site_sign_one_layout = (RelativeLayout) findViewById(R.id.at_site_sign_one_layout);
        at_site_sign_one_layout.setOnClickListener(this);
		site_plan_text = (RelativeLayout) findViewById(R.id.site_plan_text);

		// Second spinner pair, started before reloads (after a posted comment or a changed comment
		// list). The img1/img2 pair covers only the first load.
		loaderIcon01 = (ImageView) findViewById(R.id.loader_icon01);
		loaderIcon02 = (ImageView) findViewById(R.id.loader_icon02);
		// 想去列表
		site_plan_imges = (LinearLayout) findViewById(R.id.site_plan_imges);
		site_plan_btn_layout = (RelativeLayout) findViewById(R.id.site_plan_btn_layout);
		site_plan_btn_layout.setOnClickListener(this);
		site_plan_btn = (TextView) findViewById(R.id.site_plan_btn);

		site_name_layout = (RelativeLayout) findViewById(R.id.site_name_layout);
		site_name_layout.setOnClickListener(this);

		site_levmsg_send.setOnClickListener(this);
        // Sending stays disabled until a load finishes with SUCCESS, when handleResult makes the
        // button clickable.
        site_levmsg_send.setClickable(false);

        site_all_lev.setOnClickListener(this);
		site_like_btn_layout.setOnClickListener(this);
		site_levmsg_layout.setOnClickListener(this);
		personal_homepage_letter.setOnClickListener(this);
		personal_homepage_concern.setOnClickListener(this);
		site_first_lev.setOnClickListener(this);
		site_second_lev.setOnClickListener(this);
        site_levmsg_edittext.setHint(R.string.MSG_Q0388);
		// 场地详情_场地海报
		Sport_site_poster_img = (ImageView) findViewById(R.id.Sport_site_poster_img);
		Sport_site_poster_url= (ImageView) findViewById(R.id.Sport_site_poster_url);
		site_poster_layout = (RelativeLayout) findViewById(R.id.site_poster_layout);
		Sport_site_poster_url.setOnClickListener(this);
		Sport_site_poster_img.setOnClickListener(this);
		add_site_levmsg_layout= (RelativeLayout) findViewById(R.id.add_site_levmsg_layout);
		add_site_levmsg_et= (RelativeLayout) findViewById(R.id.add_site_levmsg_et);
		
		// A touch anywhere on the scroll view closes the keyboard and the smiley panel, drops any
		// reply target and restores the default hint and bar background. The panel view is looked
		// up further down in this method, and that works because the listener runs only after
		// initControl has finished.
		new_site_scroll.setOnTouchListener(new OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {

				// 手指 按下屏幕
				case MotionEvent.ACTION_DOWN:
					hideSoftInput();
					expression_linearlayout_lev.setVisibility(View.GONE);
					expression_imagebtn_lev
							.setTextColor(getResources().getColor(R.color.text_color_sg));
					replyUserName = "";
					site_levmsg_edittext.setHint(R.string.MSG_Q0388);
					add_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_normal);
					setInputParams();
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls
				// after this housekeeping.
				return false;
			}
		});
		
		// 表情面板
		expression_linearlayout_lev = (RelativeLayout) findViewById(R.id.expression_linearlayout_cmtn);
		// 底部笑脸按钮
		expression_imagebtn_lev = (TextView) findViewById(R.id.site_levmsg_face);
		expression_imagebtn_lev.setTypeface(SportQApplication.getInstance().getFontFace());
		expression_imagebtn_lev.setText(String.valueOf(SportQApplication.charArry[95]));
		// 表情pager
		viewPager = (ViewPager) findViewById(R.id.expresstion_Pager_cmtn);
		// 表情选择图标
		linear_pointers_lev = (LinearLayout) findViewById(R.id.linear_pointers_cmtn);
		// 拖动的图标
		pointerList = new ArrayList<ImageView>();
		// 格子

		faceList = new ArrayList<GridView>();
		expression_imagebtn_lev.setOnClickListener(this);
		// setInputParams places the input box relative to expression_imagebtn_lev and
		// site_levmsg_send, so both must be bound above before this call.
		setInputParams();
		add_site_levmsg_layout.setMinimumHeight(highSize);
        int Margin_Right = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 7);
        int spacing = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 5);
        int padding = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 10);
		
		
		// Each pass builds one page indicator dot and one 7-column GridView. Seven columns by four
		// rows holds SIZE = 28 cells, the last of which is the delete key.
		for (int i = 0; i < TOTAL_PAGE; i++) {
			ImageView point = new ImageView(NewSiteInfoActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, Margin_Right, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
			pointerList.add(point);
			linear_pointers_lev.addView(point, i);

			GridView av = new GridView(NewSiteInfoActivity.this);
			av.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			av.setPadding(padding, padding, padding, padding);
			av.setHorizontalSpacing(spacing);
			av.setVerticalSpacing(spacing);
			av.setNumColumns(7);
			av.setBackgroundResource(android.R.color.transparent);
			av.setSelector(getResources().getDrawable(R.drawable.text_transparent));
			av.setVerticalScrollBarEnabled(false);
			av.setHorizontalScrollBarEnabled(false);
			av.setGravity(Gravity.CENTER);
			faceList.add(av);
		}

		// 复制一份作为首尾，用于循环滚动
		ImageView point = new ImageView(NewSiteInfoActivity.this);
		// One ImageView object fills both the first and the last slot. It is never added to
		// linear_pointers_lev, so only TOTAL_PAGE dots appear while indexes still match pager
		// positions.
		pointerList.add(0, point);
		pointerList.add(TOTAL_PAGE + 1, point);
		GridView gv = new GridView(NewSiteInfoActivity.this);
		gv.setVerticalScrollBarEnabled(false);
		gv.setHorizontalScrollBarEnabled(false);
		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The same empty GridView sits at both ends of faceList, giving 9 pager pages: edge, 7
		// smiley pages, edge. onPageSelected bounces off the edges, so the user only ever rests on
		// pages 1 to 7.
		faceList.add(0, gv);
		faceList.add(TOTAL_PAGE + 1, gv);

		// 填充ViewPager的数据适配器
		ExpressionPagerAdapter pageAdapter = new ExpressionPagerAdapter(NewSiteInfoActivity.this, faceList);
		if (viewPager != null) {

			viewPager.setAdapter(pageAdapter);
			// Opening on pager position 1 shows the first real smiley page rather than the empty
			// edge page.
			viewPager.setCurrentItem(1);
			SmileyParser.getInstance(NewSiteInfoActivity.this);
			for (int i = 0; i < faceList.size(); i++) {
				// The edge pages (index 0 and faceList.size() - 1) get no adapter or click
				// listener, so they stay empty.
				if (i != 0 && i != faceList.size() - 1) {
					try {
						GridView gView = faceList.get(i);
						// Pager index i maps to smiley page i - 1, so pager page 1 shows smiley
						// page 0. The smiley for a cell is mSmileyTexts[page * (SIZE - 1) + position].
						final int page = i - 1;
						gView.setAdapter(new SimleyAdapter(NewSiteInfoActivity.this,
								page, SIZE, 166));
						gView.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								// The last cell of every page (position 27) is the delete key. It
								// removes either a whole smiley token before the cursor or one
								// character. Nothing happens when the cursor is at 0.
								if (SIZE == position + 1) {
									int selection = site_levmsg_edittext.getSelectionStart();
									if (selection > 0) {
										String text = site_levmsg_edittext.getText().toString();
										// 取到光标之前的字符串，取到最后一个[e]
										int prevIndex = text.substring(0, selection).lastIndexOf("[e]") + 3;
										// Trace with text "ab[e]xx[e]" and cursor 10: the last
										// "[e]" is at 7, so prevIndex = 10. checkStr = "ab[e]xx[",
										// whose last "[e]" is at 2, so prevIndex2 = 2 and strToDel
										// = "[e]xx[e]". With no "[e]" before the cursor, prevIndex
										// is -1 + 3 = 2 and prevIndex2 is -1, so strToDel stays
										// empty.
										String checkStr = text.substring(0, prevIndex - 2);
										int prevIndex2 = checkStr.lastIndexOf("[e]");
										String strToDel = "";
										if (prevIndex2 >= (prevIndex - 1) || prevIndex2 == -1) {
											// no-op
										} else {
											strToDel = text.substring(prevIndex2, prevIndex);
										}
										// The whole token from prevIndex2 to the cursor is deleted
										// only when the cursor sits right after the closing marker
										// and SmileyParser recognises the span between. Otherwise
										// the else branch deletes the single character before the
										// cursor, so for "abc" with cursor 3 only "c" goes.
										if (prevIndex == selection
												&& SmileyParser.getInstance(NewSiteInfoActivity.this).checkSmileySpans(strToDel)) {
											site_levmsg_edittext.getText().delete(prevIndex2, selection);
										} else {
											site_levmsg_edittext.getText().delete(selection - 1, selection);
										}
									}
								} else {
									// Only indices below 166 insert a smiley. Example: page 5,
									// position 26 gives 5 * 27 + 26 = 161 and is inserted.
									if (page * (SIZE - 1) + position < 166) {
										// The global smiley index skips one cell per page for the
										// delete key, so it is page × 27 + position. Page 6 starts
										// at 162, so only its positions 0 to 3 (162 to 165) insert
										// anything. The remaining cells on that page do nothing.
										CharSequence convertContent = SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
												SmileyParser.mSmileyTexts[page * (SIZE - 1) + position]);
										// 取出光标的开始位置
										int startIndex = site_levmsg_edittext.getSelectionStart();
										String cont = site_levmsg_edittext.getText().toString();
										String text = cont.trim();
										StringBuffer stringBuffer = new StringBuffer(cont);
										// 在指定位置插入表情信息
										// 如果是换行状态下
										if (cont.contains("\n") || cont.contains("")) {
											// The smiley span is appended first. If the cursor was
											// not at the end of the text, the text is rebuilt with
											// the smiley inserted at the old cursor and run
											// through addSmileySpans again. The cursor is then
											// moved to just after the smiley.
											site_levmsg_edittext.append(convertContent);
											if (convertContent.length() + startIndex != site_levmsg_edittext.length()) {
												// 如果是换行状态，只有替换内容
												if (cont.indexOf("\n") == 0) {
													stringBuffer.insert(startIndex, convertContent);
													startIndex += convertContent.length();
												} else {
													stringBuffer.insert(startIndex, convertContent);
													startIndex += convertContent.length();
												}
												CharSequence convertContent1 = SmileyParser.getInstance(NewSiteInfoActivity.this)
														.addSmileySpans(stringBuffer.toString());
												site_levmsg_edittext.setText(convertContent1);
												// Moves the cursor to startIndex, which already
												// includes the smiley's length, so the next smiley
												// or keystroke follows the one just inserted.
												Selection.setSelection(site_levmsg_edittext.getText(), startIndex);
											}
										} else {
											stringBuffer = stringBuffer.insert(startIndex, convertContent);
											startIndex += convertContent.length();
											CharSequence convertContent1 = SmileyParser.getInstance(NewSiteInfoActivity.this)
													.addSmileySpans(stringBuffer.toString());
											site_levmsg_edittext.setText(convertContent1);
											Selection.setSelection(site_levmsg_edittext.getText(), startIndex);
										}
									}
								}
							}
						});
					} catch (Exception e) {
                        SportQApplication.reortError(e,"NewSiteInfoActivity","initControl:初期化控件");
						e.printStackTrace();
					}
				}
			}
			
			// Index 1 is highlighted to match setCurrentItem(1), because pointerList index 0 is
			// the hidden edge entry.
			pointerList.get(1).setImageDrawable(getResources().getDrawable(R.drawable.pointe_selected));

			// 表情的切换前后的监听
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// 初始化指针动画数值
					setCurrenPointer(position);
					if (position == faceList.size() - 1 || position == 0) {
						if (position == 0) {
							viewPager.setCurrentItem(position + 1, true);
						} else {
							viewPager.setCurrentItem(position - 1, true);
						}
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
		
        // Touching the input closes the smiley panel and switches the bar to its active
        // background. Returning false lets the EditText still take focus and place the cursor.
        site_levmsg_edittext.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                // 手指 按下屏幕
                case MotionEvent.ACTION_DOWN:
                    expression_linearlayout_lev.setVisibility(View.GONE);
                    add_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
                    setInputParams();                    
                }
                return false;
            }
        });
		
	}


	/**
	 * 发送获取场馆详情异步类
	 * 
	 */
	// 场馆详情
	private class SiteInfoThread extends NetAsyncTask {

		public SiteInfoThread(Handler uiHandler) {
			super(uiHandler);
		}

		/**
		 * Carries the parsed response from the background step to handleResult on the UI side. It
		 * stays null when the request returned nothing.
		 */
		SiteInfoHandler.SiteInfoResult addSiteMsgResult = null;

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("strPlaceCd", placeCd);
			map.put("strUid", SportQApplication.getInstance().getUserID());
			// The sign parameter is built from the same placeCd and user ID that are sent as
			// strPlaceCd and strUid, first through getParamsMd5SiteInfo and then through
			// getStrSecurity.
			String paraSigned = SportQApi_Encryption.getParamsMd5SiteInfo(placeCd, SportQApplication.getInstance()
					.getUserID());
			String sign = SportQApi_Encryption.getStrSecurity(paraSigned);
			map.put("sign", sign);
			addSiteMsgResult = (SiteInfoHandler.SiteInfoResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.NEWSITEINFO, map);
			// Returns "1" when no result was parsed and "0" otherwise. handleResult checks the
			// field itself rather than this code.
			if (addSiteMsgResult == null) {
				return "1";
			} else {
				return "0";
			}
		}

		@Override
		protected void handleResult() {
			if (addSiteMsgResult != null) {
				String result = addSiteMsgResult.getResult();
				// Anything other than the literal "SUCCESS" skips every UI update, leaving the
				// previous content, or the hidden scroll view on first load, untouched.
				boolean equals = true;
				try {
					equals = "SUCCESS".equals(result);
					if (equals) {
						// 场馆详情对象
						siteDetailEntity = addSiteMsgResult.getSiteDetailEntity();
						// The scroll view stays hidden unless the result is SUCCESS with a detail
						// entity; without one the exception below stops the spinners.
						if (siteDetailEntity != null) {
                            stopLoadingProgressbar(img1, img2);
                            stopLoadingProgressbar(loaderIcon01, loaderIcon02);
							new_site_scroll.setVisibility(View.VISIBLE);
							// 地图的地址
							gps_map_name.setText(siteDetailEntity.getAddress());
							// 场馆名
							site_name.setText(siteDetailEntity.getPlaceName());
							// 场馆电话
							site_tel.setText(siteDetailEntity.getPhoneNumber());
							// 擅长运动
                            ArrayList<String> type = siteDetailEntity.getLstKd();
                            site_spt_type_list.removeAllViews();
							// setSportOnLayout inserts each icon at index 0, so walking the list
							// backwards keeps the server order. For ["A001", "A002"], A002 goes in
							// first, then A001 in front of it. The row becomes visible only when
							// at least one type exists.
							for (int i = type.size() - 1; i >= 0; i--) {
                                setSportOnLayout(type.get(i));
                                site_spt_type_list.setVisibility(View.VISIBLE);
							}

                            // 签到最多的人
                            String mphotoUrl = siteDetailEntity.getStrMuImg();
                            // The most-frequent check-in row is filled only when there is a photo
                            // URL. Without one, the row and its heading are hidden, and the name
                            // and count are not read.
                            if (mphotoUrl != null && !"".equals(mphotoUrl)) {
                                SportQueue.getInstance().loadIconImageView(mphotoUrl, site_sign_one_people_icon);
                                sign_one_name.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
                                        siteDetailEntity.getStrMNm()));
                                sign_one_count.setText("签到"
                                        + SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
                                                siteDetailEntity.getStrMNum()) + "次");
                            } else {
                                // 隐藏签到最多的人
                                at_site_sign_one_people.setVisibility(View.GONE);
                                at_site_sign_one_layout.setVisibility(View.GONE);
                            }

                            
                            // 判断是否是收藏状态
                            strCl = siteDetailEntity.getStrCl();
                            // The icon's tag stores the drawable resource ID that is shown.
                            // switchStow later reads this tag to decide which way to flip, so the
                            // tag must always match the image.
                            if ("1".equals(strCl)) {
                            	site_stow_icon.setImageResource(R.drawable.site_stow_press_icon);
                            	site_stow_icon.setTag(R.drawable.site_stow_press_icon);
                            }else{
                            	site_stow_icon.setImageResource(R.drawable.new_site_xin);
                            	site_stow_icon.setTag(R.drawable.new_site_xin);
                            }

							/************ 关于like的部分 ****************/

							// like对象
							likeEntities = siteDetailEntity.getLstLk();
							levMsgEntities = siteDetailEntity.getLevMsgEntities();
							// 当前用户like
							String strLk = siteDetailEntity.getStrLk();
							// strLk "0" means the current user has not liked the venue, and both
							// like views turn black; any other value uses text_color_s. changeUI
							// flips this same field and the colours after a like request succeeds.
							if ("0".equals(strLk)) {
								site_like_img.setTextColor(getResources().getColor(R.color.black));
								site_like_btn.setTextColor(getResources().getColor(R.color.black));
							} else {
								site_like_img.setTextColor(getResources().getColor(R.color.text_color_s));
								site_like_btn.setTextColor(getResources().getColor(R.color.text_color_s));
							}
							// With at least one like, the prompt is hidden but kept in layout
							// (INVISIBLE), the avatar row and count are shown, and the container
							// stops taking clicks. With none, the container itself becomes the
							// like button.
							if (likeEntities != null && likeEntities.size() > 0) {
								site_like_text.setVisibility(View.INVISIBLE);
								site_like_btn_layout.setVisibility(View.VISIBLE);
								site_imges.setVisibility(View.VISIBLE);
								site_like_layout.setClickable(false);
								setLikeListIcon(likeEntities);
							} else {
								site_like_text.setVisibility(View.VISIBLE);
								site_like_btn_layout.setVisibility(View.GONE);
								site_imges.setVisibility(View.GONE);
								site_like_layout.setClickable(true);
							}
							/******************* 关于评论的部分 ************************/
							// 评论
							if (levMsgEntities != null && levMsgEntities.size() > 0) {

								int viewSize = (int) (SportQApplication.displayWidth * 0.1);
								// With one comment, only the first slot is filled, from index 0.
								// With two or more, the first slot shows the second-to-last entry
								// and the second slot the last. For 5 comments those are indexes 3
								// and 4, and replay uses the same mapping.
								if (levMsgEntities.size() == 1) {
									site_first_lev.setVisibility(View.VISIBLE);
									site_second_lev.setVisibility(View.GONE);
									site_levmsg_layout.setVisibility(View.GONE);
									site_all_lev.setVisibility(View.VISIBLE);
									LevMsgEntity levremessage = levMsgEntities.get(levMsgEntities.size() - 1);
									site_lev_name.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
											levremessage.getUserName()));
									site_lev_content.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
											levremessage.getLevMessage()));

									// The server time has a "T" between date and time, and it is
									// swapped for a space before DateUtils.formatTimen4 formats
									// it.
									String formatDate = levremessage.getLevTime().replaceAll("T", " ");
									site_lev_time.setText(DateUtils.formatTimen4(formatDate));
									String imgUrl = levremessage.getUserPhoto();
                                    site_lev_icon.setLayoutVisibility(levremessage.getAtFlg(), viewSize, imgUrl, DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 15));
                                    site_lev_icon.onClickIcon(mContext,"5",String.valueOf(levMsgEntities.get(0).getUserId()));
								} else {
									site_first_lev.setVisibility(View.VISIBLE);
									site_second_lev.setVisibility(View.VISIBLE);
									site_levmsg_layout.setVisibility(View.GONE);
									site_all_lev.setVisibility(View.VISIBLE);
									LevMsgEntity remessage = levMsgEntities.get(levMsgEntities.size() - 2);
									LevMsgEntity levremessage = levMsgEntities.get(levMsgEntities.size() - 1);
									site_lev_name.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
											remessage.getUserName()));
									site_lev_content.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
											remessage.getLevMessage()));
                                    String formatDate = remessage.getLevTime().replaceAll("T", " ");
									site_lev_time.setText(DateUtils.formatTimen4(formatDate));
									site_second_lev_name.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
											levremessage.getUserName()));
									site_second_lev_content
											.setText(SmileyParser.getInstance(NewSiteInfoActivity.this).addSmileySpans(
													levremessage.getLevMessage()));
                                    String formatDate2 = levremessage.getLevTime().replaceAll("T", " ");
									site_second_lev_time.setText(DateUtils.formatTimen4(formatDate2));
									String imgUrl = remessage.getUserPhoto();
                                    site_lev_icon.setLayoutVisibility(remessage.getAtFlg(), viewSize, imgUrl, DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 15));
                                    site_lev_icon.onClickIcon(mContext,"5",String.valueOf(remessage.getUserId()));

									String imgUrl2 = levremessage.getUserPhoto();
                                    site_second_lev_icon.setLayoutVisibility(levremessage.getAtFlg(), viewSize, imgUrl2);
                                    site_second_lev_icon.onClickIcon(mContext,"5",String.valueOf(levremessage.getUserId()));

								}
							} else {
								// Without comments, both comment slots and the "all" link are
								// hidden, and the top add-comment row is shown instead.
								site_first_lev.setVisibility(View.GONE);
								site_second_lev.setVisibility(View.GONE);
								site_all_lev.setVisibility(View.GONE);
								site_levmsg_layout.setVisibility(View.VISIBLE);
							}
						}
                        // From here on, the code runs whenever the result is SUCCESS, even with a
                        // null detail entity. In that case the first getter throws, and the catch
                        // below stops both spinners and shows a toast.
                        rightHereEntitis = siteDetailEntity.getRightHereEntities();
						if (rightHereEntitis != null && rightHereEntitis.size() > 0) {
                            int size = rightHereEntitis.size();
							setRightHereDate(size);
                            site_like_people_count.setText(String.valueOf(siteDetailEntity.getBeinNumber()));
						} else {
							at_site_people_layout.setVisibility(View.GONE);
							at_site_people_hint.setVisibility(View.GONE);
						}
                        // Plan avatars replace the "nobody plans to come" text when any exist. As
                        // with likes, the empty container is clickable only when the list is
                        // empty.
                        planEntities = siteDetailEntity.getPlanToComeEntities();
						if (planEntities != null && planEntities.size() > 0) {
                            
							site_plan_text.setVisibility(View.GONE);
							site_plan_btn_layout.setVisibility(View.VISIBLE);
							site_plan_imges.setVisibility(View.VISIBLE);
							site_plan_layout.setClickable(false);
                            setPlanListIcon(planEntities);
						} else {
							site_plan_text.setVisibility(View.VISIBLE);
							site_plan_btn_layout.setVisibility(View.GONE);
							site_plan_imges.setVisibility(View.GONE);
							site_plan_layout.setClickable(true);
						}
                        // The send button is enabled only after a successful load, because
                        // AddSiteMsgThread needs the placeCd that this page loaded.
                        site_levmsg_send.setClickable(true);

						
						/**----场馆详情【场馆海报】**/
                        String posterImg = BaseActivity.checkImg(siteDetailEntity.getStrActImg());
						// The poster spans the screen width minus 20 dp and 23.33% of screen
						// height. On a 1080 × 1920 screen with 20 dp = 60 px, that is 1020 × 447
						// px.
						int singleWid = SportQApplication.displayWidth - DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 20);
						if (posterImg != null && !"".equals(posterImg)) {
							int singleH = (int) (SportQApplication.displayHeight * 0.2333);
							Sport_site_poster_img.setVisibility(View.VISIBLE);
							site_poster_layout.setVisibility(View.VISIBLE);
							
							//链接地址是否存在
                            posterUrl = BaseActivity.checkImg(siteDetailEntity.getStrAdUrl());
							if(posterUrl != null && !"".equals(posterUrl)){
								Sport_site_poster_url.setVisibility(View.VISIBLE);
								Sport_site_poster_img.setClickable(true);
							}else{
								Sport_site_poster_url.setVisibility(View.GONE);
								Sport_site_poster_img.setClickable(false);
							}
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(singleWid,singleH);
							Sport_site_poster_img.setLayoutParams(params);
							// The bitmap is fetched asynchronously. Only a non-null response is
							// rounded with ImageUtils.getFindRoundedBitmap and shown; errors leave
							// the view empty.
							BitmapCache.getInstance().getSingletonImage(posterImg, 1, new QueueCallback(){
								@Override
								public void onResponse(Object response) {
									if (response != null) {
										//给ImageView添加默认圆角
										Sport_site_poster_img.setImageBitmap(ImageUtils.getFindRoundedBitmap((Bitmap) response));
									}
								}
								@Override
								public void onErrorResponse() {}
							});
						} else {
							Sport_site_poster_img.setVisibility(View.GONE);
							site_poster_layout.setVisibility(View.GONE);
						}

						// 当前站点地图回调
						siteMap();
					}
                } catch (Exception e) {
					// Any exception while filling the page, including a non-numeric like count
					// reaching Integer.valueOf, ends here. The spinners stop and a generic failure
					// toast is shown.
					e.printStackTrace();
					stopLoadingProgressbar(img1, img2);
					stopLoadingProgressbar(loaderIcon01, loaderIcon02);
					CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
                } catch (OutOfMemoryError e) {

				}

			}
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// When the base task reports true for this flag, both spinner pairs stop and the
			// failure toast appears, so the page does not spin forever.
			if (requestServieFlg) {
                CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
                stopLoadingProgressbar(img1, img2);
                stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			}
		}

	}

	/**
	 * 当前场地在MAP中回调.
	 */
	private void siteMap() {
		// Centers the map on the venue and adds a marker overlay there. Any exception, such as a
		// null detail entity, is printed and leaves the map as it was.
		try {
			if (mMapView != null) {
				mMapView.setOnClickListener(this);
				mMapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
				if (mMapController != null) {
						// GeoPoint takes integer micro-degrees. A latitude of 31.2304 becomes
						// (int) 31230400.0 = 31230400.
						point = new GeoPoint((int) (siteDetailEntity.getLatitude() * 1E6),
								(int) (siteDetailEntity.getLongtitude() * 1E6));
					if (point != null) {
						mMapController.setCenter(point);
						List<Overlay> overlays = mMapView.getOverlays();
							PositionOverlay positionOverlay = new PositionOverlay(point, mContext,
									R.drawable.map_marker);
						overlays.add(positionOverlay);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 此处为在地图上绘制场馆位置点
	 */
	class PositionOverlay extends Overlay {
		private GeoPoint geoPoint;// 经纬度
		private Context context;
		private int drawable;

		public PositionOverlay(GeoPoint geoPoint, Context context, int drawable) {
			this.geoPoint = geoPoint;
			this.context = context;
			this.drawable = drawable;
		}

		/**
		 * Converts the stored GeoPoint to screen pixels on each draw, then paints the marker
		 * bitmap. The bitmap is decoded from resources on every call.
		 */
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			try {
				Projection projection = mapView.getProjection();
				Point point = new Point();
				projection.toPixels(geoPoint, point);
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
				// Draws the bitmap with its bottom centre on the point, so the marker's tip marks
				// the spot. A 40 × 60 bitmap at (200, 300) is drawn from (180, 240).
				canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2, point.y - bitmap.getHeight(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.draw(canvas, mapView, shadow);
		}
	}

	/**
	 * 初期化like人 like个数为0时不显示
	 * 
	 * @param array
	 */
    private void setLikeListIcon(ArrayList<LikeImageEntity> array) {
		// Redraws the like row from the given list and the entity's like count. Both the initial
		// load and likeHandler call this, so it clears the previous avatars first.
		site_imges.removeAllViews();
		String likeC = siteDetailEntity.getsLkNum();
        int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
        int marginPx = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 13);
		// The count text caps at "9999". likeC must be numeric, because Integer.valueOf throws
		// otherwise.
		if (Integer.valueOf(likeC) >= 9999) {
			site_like_btn.setText("9999");
		} else {
			site_like_btn.setText(likeC);
		}

		for (int i = 0; i < array.size(); i++) {
			// 超过五个添加...显示更多like
			if (i == 5) {
				// A sixth entry means more likes exist than the row shows. The "more" button gets
				// its icon and opens SiteLikeListActivity with the count and placeCd. At most five
				// avatars are ever drawn.
				site_more_btn.setImageResource(R.drawable.more_icon);
				site_more_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Intent intent = new Intent(mContext, SiteLikeListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("likeC", siteDetailEntity.getsLkNum());
							bundle.putString("placeCd", placeCd);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
					}
				});
			}
			// 添加like人的icon
			if (i < 5) {

                MainImageView iv = new MainImageView(mContext);
				// With five or fewer avatars, each gets a 13 dp right margin and the first a 5 dp
				// left margin. With more, the five drawn avatars share the width through weight 1.
				if (array.size() <= 5) {
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
					llp.setMargins(0, 0, marginPx, 0);
					if (i == 0) {
						llp.setMargins(DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 5), 0, marginPx, 0);
					}
					site_imges.addView(iv, llp);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
					params.weight = 1;
					iv.setLayoutParams(params);
					site_imges.addView(iv);
				}
				// Each avatar opens the liker's HostEventsActivity page. The shared CheckClickUtil
				// flag blocks a second navigation until onResume resets it.
				String photoUrl = array.get(i).getStrSI();

                final String userId = array.get(i).getStrUid();
                SportQueue.getInstance().loadIconImageView(photoUrl, iv);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Intent intent = new Intent(mContext, HostEventsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userId);
                            bundle.putString("relationFlag", "5");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
                        }
                    }
				});
			}
		}
	}

	/**
	 * 初期化plan人 plan个数为0时不显示
	 * 
	 * @param array
	 */
	private void setPlanListIcon(ArrayList<PlanToEntity> array) {
		// Keeps the first image per user ID in first-seen order. Entries (u1, a), (u2, b), (u1, c)
		// give URLs [a, b] and IDs [u1, u2], and both lists share indexes.
		List<String> diffPlanEntities = new ArrayList<String>();
		List<String> diffPlanUserId = new ArrayList<String>();
		for (PlanToEntity planToEntity : array) {
			if (!diffPlanUserId.contains(planToEntity.getUserId())) {
				diffPlanEntities.add(planToEntity.getImgUrl());
				diffPlanUserId.add(planToEntity.getUserId());
			}
		}
		
		site_plan_imges.removeAllViews();
		// The count shows the server's getPlanNumber, not the deduplicated size, so it can exceed
		// the number of distinct avatars.
		site_plan_btn.setText(String.valueOf(siteDetailEntity.getPlanNumber()));

        int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
        int marginPx = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 13);
		for (int i = 0; i < diffPlanEntities.size(); i++) {
			// 超过五个添加...显示更多
			if (i == 5) {
				site_plan_more_btn.setImageResource(R.drawable.more_icon);
				site_plan_more_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            // planOrThereFlag tells NewAllPerPlanListActivity which list to show:
                            // 2 here for plans, 1 in setRightHereDate for people present.
                            NewAllPerPlanListActivity.planOrThereFlag = 2;
                            Intent intent = new Intent(mContext, NewAllPerPlanListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", SportQApplication.getInstance().getUserID());
                            bundle.putInt("planNum", siteDetailEntity.getPlanNumber());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
					}
				});
			}
			// 添加想去的人的icon
			if (i < 5) {

                MainImageView iv = new MainImageView(mContext);
				if (diffPlanEntities.size() <= 5) {
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
					llp.setMargins(0, 0, marginPx, 0);
					if (i == 0) {
						llp.setMargins(DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 5), 0, marginPx, 0);
					}
					site_plan_imges.addView(iv, llp);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
					params.weight = 1;
					iv.setLayoutParams(params);
					site_plan_imges.addView(iv);
				}
				String photoUrl = diffPlanEntities.get(i);

                final String userId = diffPlanUserId.get(i);
                SportQueue.getInstance().loadIconImageView(photoUrl, iv);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Intent intent = new Intent(mContext, HostEventsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userId);
                            bundle.putString("relationFlag", "5");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
                        }
                    }
				});
			}
		}
	}

	// ---------------笑脸面板点击方法入口-----------------
	private Handler imogeHandler = new Handler();

	// arg1为0时移除当前用户的like，为1时添加
	private Handler likeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				// Message arg1 0 removes the current user's entry. The loop keeps the last
				// matching index, and the row is redrawn only if a match was found.
				int delete = -1;
				for (int i = 0; i < likeEntities.size(); i++) {
					if ((SportQApplication.getInstance().getUserID()).equals(likeEntities.get(i).getStrUid())) {
						delete = i;
					}
				}
				if (delete != -1) {
					likeEntities.remove(delete);
					setLikeListIcon(likeEntities);
				}
				break;
			case 1:
				// Message arg1 1 builds an entry from the logged-in user's ID, sex and image and
				// puts it first, creating the list if the load gave none.
				LikeImageEntity my_entity = new LikeImageEntity();
				my_entity.setStrUid(SportQApplication.getInstance().getUserID());
				my_entity.setStrSex(SportQApplication.getInstance().getUserInfoEntiy().getSex());
				my_entity.setStrSI(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				if (likeEntities == null) {
					likeEntities = new ArrayList<LikeImageEntity>();
				}
				likeEntities.add(0, my_entity);
				setLikeListIcon(likeEntities);
				break;
			}
		}
	};

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every navigation case sets CheckClickUtil's shared flag before starting an activity, so
		// a double tap cannot open the same screen twice. onResume clears the flag.
		switch (v.getId()) {
		case R.id.site_name_layout:
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, SiteTrendsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("placeCd", placeCd);
                // Reads siteDetailEntity without a null check, so this row only works after a
                // successful load.
                bundle.putString("placeName", siteDetailEntity.getPlaceName());
                intent.putExtras(bundle);
                startActivity(intent);
                falsh_in();
			}
			break;
		case R.id.site_stow:
			// 检查网络
			if (checkNetwork()) {
                // The icon and strCl flip before the request is sent, so the tap feels instant.
                switchStow();
                
                // The icon and strCl flip before the request is sent, but a request failure flips
                // them back.
                collectSite();
			} else {
                Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.site_spt_type_layout:
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, SiteTrendsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("placeCd", placeCd);
                bundle.putString("placeName", siteDetailEntity.getPlaceName());
                intent.putExtras(bundle);
                startActivity(intent);
                falsh_in();
            }
            break;
		case R.id.Sport_site_poster_img:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				// Both poster views open the same posterUrl. The image view is clickable only when
				// that URL is non-empty.
				Intent intent = new Intent(mContext,WebUrlActivity.class);
				intent.putExtra("webUrl", posterUrl);
	            ((Activity) mContext).startActivity(intent);
	            ((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
			}
			break;
		case R.id.Sport_site_poster_url:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext,WebUrlActivity.class);
				intent.putExtra("webUrl", posterUrl);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in,0);
			}
			break;
		case R.id.site_map:
            // The map tap is ignored until a load has filled siteDetailEntity.
            // PlaceLocationActivity receives the venue name, address and raw double coordinates.
            if (siteDetailEntity != null && !CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, PlaceLocationActivity.class);
                intent.putExtra("com.sportq.placename", siteDetailEntity.getPlaceName());
                intent.putExtra("com.sportq.placeaddress", siteDetailEntity.getAddress());
                intent.putExtra("com.sportq.latitude", siteDetailEntity.getLatitude());
                intent.putExtra("com.sportq.longtitude", siteDetailEntity.getLongtitude());
                startActivity(intent);
                falsh_in();
            }
            break;
		case R.id.personal_homepage_concern:
            if (checkNetwork()) {
                // choise_pop acts as a lock: it goes to 1 before the sign-in check. Every path
                // that does not open the popup puts it back to 0, including a distance failure, a
                // server refusal and a request failure.
                if(choise_pop == 0){
                	choise_pop = 1;
                	checkConditionFil();
                }
            } else {
            	choise_pop = 0;
                Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
            }
            break;
		case R.id.personal_homepage_letter:
            if (site_tel != null) {
                String phoneNumber = site_tel.getText().toString().trim();
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    // Opens the dialer with "tel:" plus the trimmed number shown on screen. The
                    // call is not placed, and an empty number does nothing.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                    startActivity(phoneIntent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
            break;
		case R.id.site_like_layout:
            if (checkNetwork()) {
                clickLaudIcon();
            } else {
                Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}
			break;
		// No network check here, but clickLaudIcon checks for itself and shows the offline toast.
		case R.id.site_like_btn_layout:
            clickLaudIcon();
            break;
		case R.id.site_levmsg_layout:

            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Toggles the keyboard, activates the bar background and focuses the input, so the
            // add-comment row acts as a shortcut into the comment bar.
            add_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
            setInputParams();
            site_levmsg_edittext.requestFocus();

				break;
		case R.id.site_first_lev:

            // Slot 0 is the first comment view and slot 1 the second. replay turns the slot into a
            // list index.
            replay(0);

			break;
		case R.id.site_second_lev:

            replay(1);

			break;
		case R.id.site_all_lev:
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, NewAllLevMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("placeCd", placeCd);
                intent.putExtras(bundle);
                // Request code 16 marks the comment list. onActivityResult reloads only if the
                // returned bundle has changFlag set.
                startActivityForResult(intent, 16);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
            break;
		case R.id.site_plan_layout:

            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(this, NewSitePlan.class);
                // Request code 15 marks the plan screen, and both plan areas open it.
                startActivityForResult(intent, 15);
                falsh_in();
            }
            break;
		case R.id.site_plan_btn_layout:

            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(this, NewSitePlan.class);
                startActivityForResult(intent, 15);
                falsh_in();
            }

            break;
		case R.id.site_levmsg_send:
            if (site_levmsg_edittext != null) {
                // The prefix is added only when a reply target name exists. An empty or null name
                // sends the trimmed input as it is.
                if ("".equals(replyUserName) || replyUserName == null) {
                    msgContent = site_levmsg_edittext.getText().toString().trim();
                } else {
                    msgContent = "回复" + replyUserName + ":" + site_levmsg_edittext.getText().toString().trim();
                }
            }
            if (msgContent != null && !"".equals(msgContent)) {
                int temp = EditTextLimitedUtils.String_length(msgContent);
                String emoLength = BaseActivity.repEmoji2(msgContent);
                // When String_length of the message minus the length of repEmoji2's output is
                // above 560, mainRep shortens it with limit 560. A blank message skips the whole
                // block.
                if ((temp - emoLength.length()) > 560) {
                    msgContent = BaseActivity.mainRep(msgContent, 560);
                }
                InputMethodManager imm;
                if (checkNetwork()) {
                    if (site_levmsg_edittext != null) {
                        // The input is cleared before the request starts. AddSiteMsgThread reads
                        // the msgContent field, not the EditText.
                        site_levmsg_edittext.setText("");
                        site_levmsg_edittext.setHint(R.string.MSG_Q0388);
                    }
                    // send_button_flg blocks a second send while one is in flight.
                    // AddSiteMsgThread sets it back in handleResult and in its failure callback.
                    if (placeCd != null && !"".equals(placeCd) && send_button_flg) {
                        send_button_flg = false;
                        creatProgressDialog(mContext, getResources().getString(R.string.commiting_now));
                        AddSiteMsgThread thread = new AddSiteMsgThread(uiHandler);
                        thread.execute(new String[] {});
                    }
                    imm = (InputMethodManager) NewSiteInfoActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(site_levmsg_edittext.getWindowToken(), 400);
                    expression_linearlayout_lev.setVisibility(View.GONE);
                    expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_s));
                } else {
                    Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
				}
			}
			break;
		// 表情按钮
		case R.id.site_levmsg_face:
			hideSoftInput();
			// The button is disabled while the 200 ms delayed task runs and re-enabled inside it,
			// so rapid taps cannot queue several toggles. The task opens the panel if it was
			// hidden; otherwise it hides the panel and brings the keyboard back.
			expression_imagebtn_lev.setClickable(false);
			imogeHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					add_site_levmsg_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();					
					if (expression_linearlayout_lev.getVisibility() == View.GONE) {

						expression_linearlayout_lev.setVisibility(View.VISIBLE);
						expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_s));
						expression_imagebtn_lev.setClickable(true);
					} else {
						expression_linearlayout_lev.setVisibility(View.GONE);
						expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
						// The Timer runs the keyboard toggle at once, but on a background thread
						// rather than inside this posted Runnable.
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {

								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}, 0);
						expression_imagebtn_lev.setClickable(true);
					}
				}
			}, 200);

			break;

		case R.id.at_site_sign_one_layout:
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                Intent intent = new Intent(mContext, HostEventsActivity.class);
                Bundle bundle = new Bundle();
                // Opens the top check-in user's page using getStrMu from the loaded entity.
                bundle.putString("userid", siteDetailEntity.getStrMu());
                bundle.putString("relationFlag", "5");
                intent.putExtras(bundle);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
            }
            break;
		}
	}

	/**
	 * 查询签到条件
	 * 
	 * @return
	 */
	private boolean signBility(double long1, double lat1, double long2, double lat2) {
		// Sign-in is allowed when MathUtils.distance, given (longitude, latitude) pairs, returns
		// 30000 or less in its own units.
		double distances = MathUtils.distance(long1, lat1, long2, lat2);
		if (distances <= 30000) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 签到验证
	 */
	private void checkConditionFil() {
		// Compares the venue's coordinates with the last position saved in SportQSharePreference.
		// Nothing happens before a load fills siteDetailEntity, and choise_pop then stays at 1.
		if (siteDetailEntity != null) {
			double latitude = siteDetailEntity.getLatitude();
			double longitude = siteDetailEntity.getLongtitude();

			String longitude2 = SportQSharePreference.getlongitude(mContext);
			String latitude2 = SportQSharePreference.getLatitude(mContext);
			// The saved strings must parse as doubles, because Double.parseDouble throws on null
			// or non-numeric text. Note the argument order: venue first, then device, each as
			// (longitude, latitude).
			if (signBility(longitude, latitude, Double.parseDouble(longitude2), Double.parseDouble(latitude2))) {
				// siteSignInFlg keeps a second check request from starting while one is pending.
				// handleResult and the failure callback set it back to true.
				if(siteSignInFlg){
					siteSignInFlg = false;
					// 发送签到请求
					SiteSignInThread thread = new SiteSignInThread(uiHandler);
					thread.execute(new String[] {});
				}
			} else {
				choise_pop = 0;
                CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0051));
			}
		}
	}

	private class SiteSignInThread extends NetAsyncTask {

		public SiteSignInThread(Handler uiHandler) {
			super(uiHandler);
		}

        CommonHandler.CommonResult siteSignInCheckResult = null;

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			HashMap<String, String> map = new HashMap<String, String>();
			// Sent fields: user ID, venue code and the fixed origin "PLACE" for the sign-in check
			// request.
			map.put("entSignIn.userId", SportQApplication.getInstance().getUserID().toString());
			map.put("entSignIn.placeCd", placeCd);
            map.put("entSignIn.strOriginal", "PLACE");

            siteSignInCheckResult = (CommonHandler.CommonResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.SITE_SIGN_IN_CHECK, map);
            // Returns "0" when a result was parsed and "1" otherwise; handleResult decides from
            // the field.
            if (siteSignInCheckResult != null) {
				return "0";
			} else {
				return "1";
			}

		}

		@Override
		protected void handleResult() {
			// The in-flight guard is cleared first, so every outcome below allows another attempt.
			siteSignInFlg = true;
			if(siteSignInCheckResult != null && "SUCCESS".equals(siteSignInCheckResult.getResult())){
				// Message "-2" or "-3" shows a toast and reopens the sign-in button. "0" opens the
				// sport-type popup. Any other message, or a result other than SUCCESS, also sets
				// choise_pop back to 0.
				if ("-2".equals(String.valueOf(siteSignInCheckResult.getMessage()))) {
		            Toast.makeText(NewSiteInfoActivity.this,
		                            getResources().getString(R.string.MSG_Q0052), Toast.LENGTH_SHORT).show();
                    choise_pop = 0;
                } else if ("-3".equals(String.valueOf(siteSignInCheckResult.getMessage()))) {
		            Toast.makeText(NewSiteInfoActivity.this,
		                            getResources().getString(R.string.MSG_Q0053), Toast.LENGTH_SHORT).show();
                    choise_pop = 0;
                } else if ("0".equals(String.valueOf(siteSignInCheckResult.getMessage()))) {
					popWindow = new ChoiseSptTypeForPubPopWindow(mContext, myname, siteDetailEntity,
                            siteDetailEntity.getLongtitude(), siteDetailEntity.getLatitude());
					// The popup view is attached to the static site_land container. choise_pop
					// stays at 1 here, which keeps another check from starting while the popup is
					// shown.
					site_land.addView(ChoiseSptTypeForPubPopWindow.popView);
                } else {
                    choise_pop = 0;
                }
			} else {
				choise_pop = 0;
			}
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// When the base task reports false, both the request guard and the popup lock are
			// released so the user can try again.
			if (!requestServieFlg) {
				siteSignInFlg = true;
				choise_pop = 0;
			}
		}
	}

	// 发送留言接口
	private class AddSiteMsgThread extends NetAsyncTask {

		public AddSiteMsgThread(Handler uiHandler) {
			super(uiHandler);
		}

		AddSiteMsgHanlder.AddSiteMsgResult addSiteMsgResult = null;

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			HashMap<String, String> map = new HashMap<String, String>();
			// One endpoint (MSGCMTLIKE) serves both comments and likes: likeFlg "2" here posts a
			// comment, while AddSiteLikeThread sends "1". The -1 reply fields mark a top-level
			// message.
			map.put("entPlaceLevMsg.placeCd", placeCd);
			map.put("entPlaceLevMsg.userId", String.valueOf(SportQApplication.getInstance().getUserID()));
			// msgContent is read on the background thread, after the send handler has built and
			// possibly shortened it.
			map.put("entPlaceLevMsg.levMessage", msgContent);
			map.put("entPlaceLevMsg.likeFlg", "2");
			map.put("entPlaceLevMsg.replyId", "-1");
			map.put("entPlaceLevMsg.strReplyUserId", "-1");
			map.put("entPlaceLevMsg.strRootLevId", "-1");
			addSiteMsgResult = (AddSiteMsgHanlder.AddSiteMsgResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MSGCMTLIKE, map);
			if (addSiteMsgResult == null) {
				return "1";
			} else {
				return "0";
			}

		}

		@Override
		protected void handleResult() {
            // The progress dialog from creatProgressDialog is closed whether or not a result
            // arrived.
            if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
                opeExecuteDialog.dismiss();
			}
			if (addSiteMsgResult != null) {
				String result = addSiteMsgResult.getResult();
				// After a successful post, the reply target is cleared and the whole page reloads,
				// so the new comment appears among the latest two. A non-SUCCESS result shows the
				// server's own message.
				if ("SUCCESS".equals(result)) {
                    replyUserName = "";
					// 加载动画
                    startLoadingProgressbar(loaderIcon01, loaderIcon02);
					// 获取场馆详情数据
					SiteInfoThread thread = new SiteInfoThread(uiHandler);
					thread.execute(new String[] {});
				} else {
                    CustomToast.makeToast(mContext, addSiteMsgResult.getMessage());
				}

			}
            // Re-enabling here frees the send button after any outcome that reaches handleResult.
            send_button_flg = true;
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// In this failure path the send lock is freed and the generic failure toast always
			// shows, whatever the flag's value.
			if (!send_button_flg) {
                send_button_flg = true;
            }
            CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
		}
	}

	// 评论LIKE接口
	private class AddSiteLikeThread extends NetAsyncTask {

		public AddSiteLikeThread(Handler uiHandler) {
			super(uiHandler);
		}

		AddSiteMsgHanlder.AddSiteMsgResult addSiteMsgResult = null;

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws NetException, IOException, JSONException {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("entPlaceLevMsg.placeCd", placeCd);
			map.put("entPlaceLevMsg.userId", String.valueOf(SportQApplication.getInstance().getUserID()));
			// A like sends an empty message with likeFlg "1" to the same endpoint as comments.
			// Judging by the like state it flips, the same call both likes and unlikes.
			map.put("entPlaceLevMsg.levMessage", "");
			map.put("entPlaceLevMsg.likeFlg", "1");
			map.put("entPlaceLevMsg.replyId", "-1");
			map.put("entPlaceLevMsg.strReplyUserId", "-1");
			map.put("entPlaceLevMsg.strRootLevId", "-1");
			addSiteMsgResult = (AddSiteMsgHanlder.AddSiteMsgResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MSGCMTLIKE, map);
			if (addSiteMsgResult == null) {
				return "1";
			} else {
				return "0";
			}

		}

		@Override
		protected void handleResult() {
			if (addSiteMsgResult != null) {
				String result = addSiteMsgResult.getResult();
				// Only a SUCCESS result toggles the local like state; failures change nothing on
				// screen.
				if ("SUCCESS".equals(result)) {
					changeUI();
				}

			}

		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {

		}
	}

	/** 改变当前页面状态 **/
	private synchronized void changeUI() {
		// Flips strLk and moves the count by one on the cached entity, then asks likeHandler to
		// add or remove the user's avatar. From count 3 with strLk "0", a like leaves "4" and
		// strLk "1".
		String likeC = siteDetailEntity.getsLkNum();
		int like = Integer.valueOf(likeC);
		Message message = new Message();
		if ("0".equals(siteDetailEntity.getStrLk())) {
			siteDetailEntity.setStrLk("1");
			like++;
			siteDetailEntity.setsLkNum(String.valueOf(like));
			message.arg1 = 1;
			site_like_img.setTextColor(getResources().getColor(R.color.text_color_s));
			site_like_btn.setTextColor(getResources().getColor(R.color.text_color_s));
		} else {
			siteDetailEntity.setStrLk("0");
			like--;
			siteDetailEntity.setsLkNum(String.valueOf(like));
			message.arg1 = 0;
			site_like_img.setTextColor(getResources().getColor(R.color.black));
			site_like_btn.setTextColor(getResources().getColor(R.color.black));
		}
		// The avatar change is posted to likeHandler, so it runs after this method's visibility
		// and count updates.
		likeHandler.sendMessage(message);
		// A count of zero brings back the empty prompt and makes the container clickable again.
		// Any other count shows the row, and the displayed text caps at "9999".
		if (like == 0) {
			site_like_text.setVisibility(View.VISIBLE);
			site_imges.setVisibility(View.GONE);
			site_like_btn_layout.setVisibility(View.GONE);
			site_like_layout.setClickable(true);
		} else {
			site_like_btn_layout.setVisibility(View.VISIBLE);
			site_imges.setVisibility(View.VISIBLE);
			site_like_text.setVisibility(View.INVISIBLE);
			site_like_layout.setClickable(false);
		}
		if (like >= 9999) {
			site_like_btn.setText("9999");
		} else {
			site_like_btn.setText(String.valueOf(like));
		}
	}

	/**
	 * 点击like个数
	 * 
	 */
	private synchronized void clickLaudIcon() {
		if (checkNetwork()) {
			// With a stored count of "0", the empty state is shown before the request. The request
			// itself always goes out when a network is active.
			if("0".equals(siteDetailEntity.getsLkNum())){
				site_like_text.setVisibility(View.VISIBLE);
				site_imges.setVisibility(View.GONE);
				site_like_btn_layout.setVisibility(View.GONE);
			}
			AddSiteLikeThread sendLike = new AddSiteLikeThread(uiHandler);
			sendLike.execute(new String[] {});
		} else {
			Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 跳转到全部留言画面
	 * 
	 * @param position
	 */
	private void replay(int position) {

        if (!CheckClickUtil.getInstance().clickFLg) {
            CheckClickUtil.getInstance().clickFLg = true;
            Intent intent = new Intent(mContext, NewAllLevMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("placeCd", placeCd);
            // Matches the slot layout from the load: with 5 comments, slot 0 gives index 3 and
            // slot 1 gives index 4; with 1 comment, slot 0 gives index 0. The opened screen
            // receives that comment author's user ID.
            int index = levMsgEntities.size() > 1 ? levMsgEntities.size() - 2 + position : position;
            bundle.putString("userId", String.valueOf((levMsgEntities.get(index)).getUserId()));
            intent.putExtras(bundle);
            startActivityForResult(intent, 16);
            falsh_in();
        }
	}

	/** 隐藏键盘 **/
	private void hideSoftInput() {
		if (site_levmsg_edittext != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Flag 0 asks the input method to hide no matter how the keyboard was opened.
			imm.hideSoftInputFromWindow(site_levmsg_edittext.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
     * 检查网络是否可用
	 * 
	 * @return
	 */
	public boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports available; it does not prove that
		// the server can be reached.
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}

	/**
	 * 加载进度条动画
	 */
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {

		if (loaderImage01 != null) {
			// The two images spin in opposite directions at different speeds: three turns
			// clockwise over 3500 ms and three counter-clockwise over 3000 ms, both repeating
			// forever. A null view is skipped.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 3, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			RotateAnimation rotateAnimation02 = new RotateAnimation(0, -360 * 3, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止进度条动画
	 */
	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {

		// Clearing the animation before hiding the view stops the endless rotation. Calling this
		// on views that are already stopped is harmless.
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
	 * 界面跳转对话框
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示文言
	 */
	public void creatProgressDialog(Context context, String msg) {
        // A title-less, full-width dialog with a transparent background and its own spinner pair.
        // Touches outside it do not dismiss it, so AddSiteMsgThread must close it.
        opeExecuteDialog = new Dialog(context);
        opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        opeExecuteDialog.setCanceledOnTouchOutside(false);
        opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
        WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER_VERTICAL;
        opeExecuteDialog.getWindow().setAttributes(lp);

        ImageView operateExecuteIcon01 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
        ImageView operateExecuteIcon02 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
        startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
        TextView operateExecuteText = (TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text);
		operateExecuteText.setText(msg);
        opeExecuteDialog.show();
	}

	/**
	 * 设置当前指针焦点
	 * 
	 * @param position
	 */
	public void setCurrenPointer(int position) {
		if (pointerList != null) {

			// pointerList index matches pager position, so the dot at the selected position gets
			// the selected drawable and every other dot the normal one.
			for (int i = 0; i < pointerList.size(); i++) {
				// 首尾用来实现循环 不需要监听
				if (i != 0 || i != pointerList.size() - 1) {
					if (position != i) {
						pointerList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
					} else {
						pointerList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.pointe_selected));
					}
				}
			}
		}
	}

	/**
	 * 收藏功能
	 */
	private void collectSite() {
		// Posts user ID and venue code to COLLECTSITE. The screen has already been flipped by
		// switchStow, so this only needs to undo it on failure.
		AsyncHttpClient addCollect = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", SportQApplication.getInstance().getUserID());
		params.put("strPlaceCd", placeCd);
		addCollect.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.COLLECTSITE), params, new CollectSiteHandler() {

			@Override
			public void setResult(CollectSiteHandler.CollectSiteResult result) {
				super.setResult(result);
				// This endpoint reports success as "OK" rather than "SUCCESS". Any other value
				// goes to onFailure, which calls switchStow again to restore the icon and strCl.
				if (!"OK".equals(result.getResult())) {
					onFailure(null);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				switchStow();
			}
		});
	}

	private void switchStow() {
		// Reads the direction from the tag set during load. A null tag counts as "not favorited",
		// so the icon flips to favorited.
		if (site_stow_icon.getTag() != null && Integer.valueOf(site_stow_icon.getTag().toString()) == R.drawable.site_stow_press_icon) {
			site_stow_icon.setImageResource(R.drawable.new_site_xin);
			site_stow_icon.setTag(R.drawable.new_site_xin);
			strCl = "0";
		}else{
			site_stow_icon.setImageResource(R.drawable.site_stow_press_icon);
			site_stow_icon.setTag(R.drawable.site_stow_press_icon);
			strCl = "1";
		}
	}

	/**
	 * 站点运动类型图标列表
	 * 
	 */
	private void setSportOnLayout(String strIcon) {
		// Maps each sport code from "A001" to "A015" to its drawable. An unknown non-empty code
		// still adds an ImageView with no image, and null or empty codes add nothing.
		if (strIcon != null && !"".equals(strIcon)) {
			LinearLayout.LayoutParams sportParams = new LinearLayout.LayoutParams(sportIconWidth, sportIconWidth);
			sportParams.bottomMargin = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 8);
			sportParams.topMargin = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 8);
			sportParams.leftMargin = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 8);
			ImageView img = new ImageView(NewSiteInfoActivity.this);
			if ("A001".equals(strIcon)) {
				img.setImageResource(R.drawable.a02_basket);
			} else if ("A002".equals(strIcon)) {
				img.setImageResource(R.drawable.a03_football);
			} else if ("A003".equals(strIcon)) {
				img.setImageResource(R.drawable.a11_badminton);
			} else if ("A004".equals(strIcon)) {
				img.setImageResource(R.drawable.a04_gym_center);
			} else if ("A005".equals(strIcon)) {
				img.setImageResource(R.drawable.a05_yoga);
			} else if ("A006".equals(strIcon)) {
				img.setImageResource(R.drawable.a10_dance);
			} else if ("A007".equals(strIcon)) {
				img.setImageResource(R.drawable.a06_poor);
			} else if ("A008".equals(strIcon)) {
				img.setImageResource(R.drawable.a07_tennis);
			} else if ("A009".equals(strIcon)) {
				img.setImageResource(R.drawable.a08_swim);
			} else if ("A010".equals(strIcon)) {
				img.setImageResource(R.drawable.a01_stadium);
			} else if ("A011".equals(strIcon)) {
				img.setImageResource(R.drawable.a12_fight);
			} else if ("A012".equals(strIcon)) {
				img.setImageResource(R.drawable.a09_pingpong);
			} else if ("A013".equals(strIcon)) {
				img.setImageResource(R.drawable.a13_bowling);
			} else if ("A014".equals(strIcon)) {
				img.setImageResource(R.drawable.a14_golf);
			} else if ("A015".equals(strIcon)) {
				img.setImageResource(R.drawable.a15_other);
			}
            img.setLayoutParams(sportParams);
            // Inserting at index 0 reverses the call order, which the backward loop in
            // handleResult undoes.
            site_spt_type_list.addView(img, 0);
		}
	}

    /**
     * 设置留言输入框的位置和大小
     */
	private void setInputParams(){
	     // Rebuilds the input box's params so it sits right of the smiley button and left of the
	     // send button. It runs after every background change, because setting a background can
	     // replace the view's padding with the drawable's own.
	     RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
	             ViewGroup.LayoutParams.WRAP_CONTENT,
	             ViewGroup.LayoutParams.WRAP_CONTENT);
	     pa.addRule(RelativeLayout.RIGHT_OF,expression_imagebtn_lev.getId());
	     pa.addRule(RelativeLayout.LEFT_OF,site_levmsg_send.getId());
         pa.leftMargin = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 10);
	     add_site_levmsg_et.setLayoutParams(pa);
	     add_site_levmsg_et.setMinimumHeight(etHighSize);
         int padding_high = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 5);
         int padding_width = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 10);
	     // Padding is 10 dp on the left and 5 dp on the other sides.
	     add_site_levmsg_et.setPadding(padding_width, padding_high, padding_high, padding_high);
	}
	
	// 子画面返回后的处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 15, from the plan screen, reloads without a spinner and only while the static
		// planFlag is true.
		if (requestCode == 15) {
			if (planFlag) {
                if (checkNetwork()) {
                    SiteInfoThread thread = new SiteInfoThread(uiHandler);
                    thread.execute(new String[] {});
                } else {
                    Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
                }
            }
        }

		if (requestCode == 16) {
			if (checkNetwork()) {
				// Request 16 reloads only when the returned extras include changFlag true. Backing
				// out with no data changes nothing, but with no network the offline toast shows
				// even then.
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						boolean changFlag = bundle.getBoolean("changFlag");
						if (changFlag) {
							// 加载动画
                            startLoadingProgressbar(loaderIcon01, loaderIcon02);
							// 获取场馆详情数据
							SiteInfoThread thread = new SiteInfoThread(uiHandler);
							thread.execute(new String[] {});
						}
					}
				}
			} else {
                Toast.makeText(NewSiteInfoActivity.this, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Receives UI messages, presumably posted by the NetAsyncTask subclasses that get it in their
	 * constructors. msg.arg1 holds the text resource or dialog ID. Dialog failures are reported
	 * through reortError, not thrown.
	 */
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
                CustomToast.showShortText(mContext, msg.arg1);
                break;
			case R.id.ui_show_dialog:
				// 根据参数显示对应的提示框
				try {
					showDialog(msg.arg1);
				} catch (Exception e) {
                    SportQApplication.reortError(e, "NewSiteInfoActivity", "uiHandler:反向更新UI");
				}
				break;
			case R.id.ui_dismiss_dialog:
				// 根据参数隐藏对应的提示框
				try {
					dismissDialog(msg.arg1);
				} catch (Exception e) {
                    SportQApplication.reortError(e, "NewSiteInfoActivity", "uiHandler:反向更新UI");
                }
				break;
			}
			super.handleMessage(msg);
        };
    };

    
    @Override
    protected void onResume() {
    	super.onResume();
        // Clears CheckClickUtil's shared flag via resetClickFlgValue, so navigation taps work
        // again after returning from a child screen.
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    };

    @Override
    protected void onDestroy() {
        // The static site_land field is cleared only when its view was created with this activity
        // as its context.
        if (site_land != null && site_land.getContext() == this) {
            site_land = null;
        }
        super.onDestroy();
    }
    
        /**
	 * 回退事件
	 */
	public void falsh_back() {
        MoveWays.Out(NewSiteInfoActivity.this);
	}

	/**
	 * 进场事件
	 */
	public void falsh_in() {
        MoveWays.In(NewSiteInfoActivity.this);
    }

	/**
	 *  标题  返回事件
	 */
	public void backUpdate() {
		// The result bundle is built only after a successful load. Leaving earlier finishes with
		// no result set. likeC is the on-screen text, so a count of 9999 or more comes back as
		// "9999".
		if (siteDetailEntity != null) {
			Bundle bundle = new Bundle();
			if(site_like_btn != null && !"".equals(site_like_btn.getText().toString())){
				siteDetailEntity.setsLkNum(site_like_btn.getText().toString());
				bundle.putString("likeC", site_like_btn.getText().toString());
			}
			bundle.putInt("position", pos);
			bundle.putString("strCl", strCl);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
		}
		// adapter复位
        NewMainAdapter.clickFlag = true;
        // NewMainAdapter.clickFlag is set above so the list screen accepts taps again. finish then
        // runs before falsh_back applies the exit transition.
        finish();
		falsh_back();
	}

	// 新的签到界面
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu does nothing. While the sign-in popup is open (choise_pop 1), any other key starts
		// the popup's exit animation once instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			
		} else if (choise_pop == 1) // 进行返回判断
		{
			if (back == 0) {
				back = 1;
				ChoiseSptTypeForPubPopWindow.existAnim();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back first closes an open smiley panel and consumes the event. Only with the panel
			// closed does Back leave through backUpdate.
			if (expression_linearlayout_lev.getVisibility() == View.VISIBLE) {
				expression_imagebtn_lev.setTextColor(getResources().getColor(R.color.text_color_sg));
				expression_linearlayout_lev.setVisibility(View.GONE);
				return true;
			} else {
				backUpdate();
			}
		}
		// Every path except closing the smiley panel returns false. So the system still sees the
		// key, while backUpdate has already called finish.
		return false;
	}

    private TextView site_name_pointer;
    private ImageView loaderIcon01;
    private ImageView loaderIcon02;

    private LinearLayout personal_homepage_concern;
    private LinearLayout personal_homepage_letter;
    private LinearLayout site_imges;
    private TextView site_like_btn;
    /**
     * Fills the "right here" row from the first size entries of rightHereEntitis, following the
     * same rule as the like row: up to five avatars, plus a "more" button when there are six or
     * more.
     */
    private void setRightHereDate(int size) {
        site_like_list.removeAllViews();
        int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
        int marginPx = DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 13);
        for (int i = 0; i < size; i++) {
            // The sixth person shows the "more" button, which opens NewAllPerPlanListActivity with
            // planOrThereFlag 1 and the getBeinNumber count as a string.
            if (i == 5) {
                site_here_more_btn.setImageResource(R.drawable.more_icon);
                site_here_more_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            NewAllPerPlanListActivity.planOrThereFlag = 1;
                            Intent intent = new Intent(mContext, NewAllPerPlanListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", SportQApplication.getInstance().getUserID());
                            bundle.putString("entity", String.valueOf(siteDetailEntity.getBeinNumber()));
                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    }
                });

            }
            if (i < 5) {
                MainImageView iv = new MainImageView(mContext);
                // With five or fewer people, avatars use fixed 13 dp gaps and a 4 dp lead on the
                // first. With more, the five drawn avatars share the width by weight.
                if (size <= 5) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize,
                            viewSize);
                    llp.setMargins(0, 0, marginPx, 0);
                    if (i == 0) {
                        llp.setMargins(DpTransferPxUtils.dip2px(NewSiteInfoActivity.this, 4), 0, marginPx, 0);
                    }
                    site_like_list.addView(iv, llp);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize,
                            viewSize);
                    params.weight = 1;
                    iv.setLayoutParams(params);
                    site_like_list.addView(iv);
                }

                String userPhoto = rightHereEntitis.get(i).getThumburl();
                SportQueue.getInstance().loadIconImageView(userPhoto, iv);
                final String userId = rightHereEntitis.get(i).getFriendId();
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckClickUtil.getInstance().clickFLg) {
                            CheckClickUtil.getInstance().clickFLg = true;
                            Intent intent = new Intent(mContext, HostEventsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userId);
                            bundle.putString("relationFlag", "5");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
                        }
                    }
                });
            }
        }
    }

}
