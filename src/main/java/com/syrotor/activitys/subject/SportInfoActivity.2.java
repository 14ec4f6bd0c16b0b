package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.SlowGallery;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.hot_event.ImageFetcher;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Detail screen for one sport post: the post itself is the list header, the comments are the rows,
 * and a comment box with a smiley pager sits below. Scrolling and the clicks on this screen come
 * back to this class.
 */
@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private ImageView img1;
	private ImageView img2;
	/** 底部查看更多布局 **/
	private RelativeLayout loading_more_layout;
	/** 没有赞文字 **/
	private TextView like_font;
	/** 没有赞描述 **/
	private TextView like_text;
	/** 没有评论文字 **/
	private TextView cmt_font;
	/** 没有评论描述 **/
	private TextView cmt_text;
	/** 没有赞背景图 **/
	private ImageView no_like_layout_height;
	/** 没有评论背景图 **/
	private ImageView no_cmt_layout_height;
	/** 正加载更多图标 **/
	private ImageView loader_more_icon01;
	/** 已加载完图标 **/
	private ImageView loader_more_icon02;
	private ChatEditText et_addCmt;
	private RelativeLayout sport_info_et;
	private Toolbar tools;
	private RelativeLayout succ;
	private ListView listView;
	// Adapter
	private SptinfoAdapter adapter;

	private View listFootView;
	private String sptInfoId = null;

	private RelativeLayout expression_linearlayout_cmtn;

	private ViewPager expresstion_Pager_cmtn;
	private LinearLayout linear_pointers_cmtn;
	// 表情页面
	private ArrayList<GridView> faceList;
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	private Context mContext;
	private int position = -1;
	/** 赞（图片，图片数，文字，个数）布局 **/
	private RelativeLayout sport_info_item_like;
	/** 评论（图片，图片数，文字，个数）布局 **/
	public RelativeLayout sport_info_item_cmt;
	/** 赞（图片，图片数） **/
	private TextView sport_info_like_img;
	private TextView cmt_face;
	private ImageFetcher mImageFetcher;
	private ArrayList<TopicEntity> tompicList = new ArrayList<TopicEntity>();
	private ArrayList<ImageView> pointerList;
	private MainPgDateEntity mains;
	private SportInfoDaoImp sportInfoDB;
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();
	private SptTpcInfoDaoImp sptTpcInfoDao;
	private ImgViewIcon imgViewIcon;
	private LinearLayout haode;
	private ImageView sport_publish_type01;
	private ImageView sport_publish_type02;
	private LinearLayout sport_info_center_first_part;
	private LinearLayout sport_publish_type02_layout;
	@SuppressWarnings("unused")
	private TextView sport_info_like_btn;
	private LinearLayout sport_publish_type01_layout;
	private String youKeFlag;
	private TextView sport_info_publish_loc_img;
	private RelativeLayout sport_info_publish_content2_layout;
	private View single_view;
	private View face_view;
	private View sport_full;
	private View course_view;
	private double strMobileAPIVersion = -1;
	private LinearLayout frame_center;
	private TextView private_flg_text;
	private TextView sport_info_codoon;
	private SportQImageView sport_info_course_img;
	private RelativeLayout sport_info_course_layout;
	private TextView sport_info_course_text;
	private LinearLayout sport_info_imges;
	private SlowGallery sport_info_item_img;
	private FrameLayout sport_info_like_frame;
	private RelativeLayout sport_info_like_layout;
	private TextView sport_info_publish_content1;
	private TextView sport_info_publish_content2;
	private TextView sport_info_publish_loc;
	private TextView sport_info_publish_time;
	private ImageView sport_info_publish_type;
	private SportQImageView sport_info_single_img;
	private FrameLayout sport_info_single_layout;
	private TextView sport_info_sportTime;
	private TextView sport_info_strsptstatus;
	private TextView sport_info_user_name;
	private TextureView video;
	private ImageView video_play;

	// Builds the views, picks where the post data comes from, and fills the smiley pager. The
	// header and footer must be added before setAdapter further down, because older ListView
	// versions reject addHeaderView after an adapter is set.
	@SuppressLint("NewApi")
	private void init() {
		mImageFetcher = new ImageFetcher(mContext,240);
		mImageFetcher.setLoadingImage(R.drawable.default_main);
		mImageFetcher.setExitTasksEarly(false);
		tools = new Toolbar(this);
		tools.setToolbarCentreText("运动详情");
		tools.setLeftImage(R.drawable.sport_tool_left);
		View view = findViewById(R.id.cmt_tool);
		succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		TextView success = (TextView) view.findViewById(R.id.pub_eve_btn);
		success.setTypeface(SportQApplication.getInstance().getFontFace());
		success.setText(String.valueOf(charArry[63]));
		success.setVisibility(View.VISIBLE);
		success.setTextSize(25);
		success.setPadding(
				DpTransferPxUtils.dip2px(mContext, 10),
				0,
				DpTransferPxUtils.dip2px(mContext, 10),
				0);
		succ.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so clickable is turned off only after it.
		// Moving this line above the listener would leave the button active from the start.
		succ.setClickable(false);
		view.findViewById(R.id.success_btn).setVisibility(View.GONE);
		view.findViewById(R.id.mecool_toolbar_rightbtn_bg).setVisibility(
				View.GONE);
		tools.left_btn.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.cmt_list);
		et_addCmt = (ChatEditText) findViewById(R.id.et_addCmt);
		// A non-empty youKeFlag marks a visitor. The keyboard is turned off through reflection,
		// and any failure is only printed, so the box may still show a keyboard. Clicks on the box
		// then open a dialog instead of starting input.
		if(youKeFlag != null && !"".equals(youKeFlag)){
			// 游客不弹出软键盘
			try {
				 Class<EditText> cls = EditText.class; 
				 Method setSoftInputShownOnFocus=cls.getMethod("setSoftInputShownOnFocus", boolean.class); 
				 setSoftInputShownOnFocus.setAccessible(true);  
				 et_addCmt.setCursorVisible(false);
				 setSoftInputShownOnFocus.invoke(et_addCmt, false); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		et_addCmt.setHint(R.string.MSG_Q0389);
		View listHeadView;
		// The header layout depends on the stored API version. video is only looked up on 4.0 and
		// above, so it stays null on older versions.
		if(strMobileAPIVersion>=4.0){
			 listHeadView = LayoutInflater.from(this).inflate(
					R.layout.sport_info, null);
		}else{
			 listHeadView = LayoutInflater.from(this).inflate(
					R.layout.sport_info_oldapi, null);
		}
		listFootView = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		
		listView.addHeaderView(listHeadView);
		listFootView.setBackgroundResource(R.color.text_color_h);
		listView.addFooterView(listFootView);
		expression_linearlayout_cmtn = (RelativeLayout) findViewById(R.id.expression_linearlayout_cmtn);
		expresstion_Pager_cmtn = (ViewPager) findViewById(R.id.expresstion_Pager_cmtn);
		linear_pointers_cmtn = (LinearLayout) findViewById(R.id.linear_pointers_cmtn);
		listView.setOnScrollListener(this);
		// Any touch on the list drops a pending reply target and its text, then closes the smiley
		// panel and the keyboard. Returning false lets the list still scroll and handle the touch.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_addCmt.setHint(R.string.MSG_Q0389);
				String replayUserName = adapter.getReplyUserName();
				if (replayUserName != null && !"".equals(replayUserName)) {
					adapter.setReplyUserName(null);
					adapter.setReplyUserId(null);
					et_addCmt.setText("");
				}
				expression_linearlayout_cmtn.setVisibility(View.GONE);
				cmt_face.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
			    imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0);    
			    sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_normal);
			    setInputParams();
				return false;
			}
		});

		et_addCmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(youKeFlag != null && !"".equals(youKeFlag))
					dialogShow();
				else{
					sport_info_et.setBackgroundResource(R.drawable.input_bar_bg_active);
					setInputParams();
					expression_linearlayout_cmtn.setVisibility(View.GONE);
					cmt_face.setTextColor(getResources().getColor(
							R.color.text_color_sg));
				}
			}
		});
		
		sport_info_like_frame = (FrameLayout) listHeadView.findViewById(R.id.sport_info_like_frame);
		single_view = listHeadView.findViewById(R.id.single_view);
		like_font = (TextView) listHeadView.findViewById(R.id.like_font);
		if(strMobileAPIVersion>=4.0){
			video = (TextureView) listHeadView.findViewById(R.id.video);
		}
		video_play = (ImageView) listHeadView.findViewById(R.id.video_play);
		like_font.setTypeface(SportQApplication.getInstance().getFontFace());
		like_font.append(String.valueOf(SportQApplication.charArry[4]));
		like_text = (TextView) listHeadView.findViewById(R.id.like_text);
		like_text.setText(getResources().getString(R.string.MSG_Q0382));
		cmt_font = (TextView) listHeadView.findViewById(R.id.cmt_font);
		cmt_font.setTypeface(SportQApplication.getInstance().getFontFace());
		cmt_font.append(String.valueOf(SportQApplication.charArry[5]));
		cmt_text = (TextView) listHeadView.findViewById(R.id.cmt_text);
		cmt_text.setText(getResources().getString(R.string.MSG_Q0381));
		
		no_like_layout_height = (ImageView) listHeadView.findViewById(R.id.no_like_layout_height);
		no_cmt_layout_height = (ImageView) listHeadView.findViewById(R.id.no_cmt_layout_height);
		
		// The icon side is about one twelfth of the screen width, so 720 px gives 59 px. Both
		// icons share one LayoutParams object.
		int viewSize = (int) (SportQApplication.displayWidth*0.083333);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(viewSize, viewSize);
		no_like_layout_height.setLayoutParams(llp);
		no_cmt_layout_height.setLayoutParams(llp);
		
		face_view = listHeadView.findViewById(R.id.face_view);
		sport_info_user_name = (TextView) listHeadView
				.findViewById(R.id.sport_info_user_name);
		sport_info_publish_time = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_time);
		sport_info_publish_loc = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_loc);
		sport_info_publish_type = (ImageView) listHeadView
				.findViewById(R.id.sport_info_publish_type);
		sport_info_publish_content1 = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_content1);
		sport_info_publish_content2 = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_content2);
		sport_info_publish_content2.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_publish_content2.setMovementMethod(LinkMovementMethod
				.getInstance());
		sport_info_item_img = (SlowGallery) listHeadView
				.findViewById(R.id.sport_info_item_img);
		sport_info_single_img = (SportQImageView) listHeadView
				.findViewById(R.id.sport_info_single_img);
		sport_info_item_like = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_item_like);
		sport_info_item_cmt = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_item_cmt);
		sport_info_like_btn = (TextView) listHeadView
				.findViewById(R.id.sport_info_like_btn);
		sport_info_imges = (LinearLayout) listHeadView.findViewById(R.id.sport_info_imges);
		frame_center = (LinearLayout) listHeadView.findViewById(R.id.sport_info_frame_center);
		sport_full = listHeadView.findViewById(R.id.sport_info_fill_null);
		
		sport_info_imges.setOnClickListener(this);
		
		sport_info_like_layout = (RelativeLayout) listHeadView
				.findViewById(R.id.sport_info_like_layout);
		sport_info_like_img = (TextView) listHeadView
				.findViewById(R.id.sport_info_like_img);
		private_flg_text = (TextView) listHeadView.findViewById(R.id.private_flg_text);
		sport_info_like_img.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_like_img.setText(String.valueOf(SportQApplication.charArry[4]));
		sport_info_sportTime = (TextView) listHeadView
				.findViewById(R.id.sport_info_sport_time);
		sport_info_strsptstatus = (TextView) listHeadView
				.findViewById(R.id.sport_info_strsptstatus);
		sport_info_codoon = (TextView) listHeadView
				.findViewById(R.id.sport_info_codoon);
		sport_publish_type01 = (ImageView) listHeadView
				.findViewById(R.id.sport_publish_type01);
		sport_publish_type02 = (ImageView) listHeadView
				.findViewById(R.id.sport_publish_type02);
		haode = (LinearLayout) listHeadView.findViewById(R.id.haode);
		sport_info_center_first_part = (LinearLayout) listHeadView
				.findViewById(R.id.sport_info_center_first_part);
		sport_publish_type02_layout = (LinearLayout) listHeadView
				.findViewById(R.id.sport_publish_type02_layout);
		sport_publish_type01_layout = (LinearLayout) listHeadView
				.findViewById(R.id.sport_publish_type01_layout);
		sport_info_publish_loc_img = (TextView) listHeadView
				.findViewById(R.id.sport_info_publish_loc_img);
		sport_info_publish_loc_img.setTypeface(SportQApplication.getInstance().getFontFace());
		sport_info_publish_loc_img.setText(String.valueOf(SportQApplication.charArry[0]));
		sport_info_publish_loc_img.setTextColor(getResources().getColor(
				R.color.text_color_sg));
		
		sport_info_publish_content2_layout=(RelativeLayout) listHeadView.findViewById(R.id.sport_info_publish_content2_layout);
		
		sport_info_course_layout = (RelativeLayout) listHeadView.findViewById(R.id.sport_info_course_layout);
		sport_info_course_layout.setOnClickListener(this);
		sport_info_course_img = (SportQImageView) listHeadView.findViewById(R.id.sport_info_course_img);
		sport_info_course_text = (TextView) listHeadView.findViewById(R.id.sport_info_course_text);
		sport_info_single_layout = (FrameLayout) listHeadView.findViewById(R.id.sport_info_single_layout);
		course_view = listHeadView.findViewById(R.id.course_view);
		
		sport_info_publish_content2.setOnClickListener(this);
		sport_info_like_layout.setOnClickListener(SportInfoActivity.this);
		sport_info_item_cmt.setOnClickListener(this);
		sport_info_like_frame.setOnClickListener(this);
		
		loading_more_layout = (RelativeLayout) listFootView.findViewById(R.id.xlistview_footer_content);
		loader_more_icon01 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon01);
		loader_more_icon02 = (ImageView) listFootView
				.findViewById(R.id.loader_more_icon02);
		loading_more_layout.setOnClickListener(this);
		imgViewIcon = new ImgViewIcon(listHeadView);
		adapter = new SptinfoAdapter(this, cmtLevmsgList,
				et_addCmt, expression_linearlayout_cmtn, cmt_face,this,youKeFlag);
		listView.setAdapter(adapter);
		entities = sportInfoDB.getSportInfo();
		// With a null or empty id both lookups are skipped and mains stays null. A cached post is
		// shown without the network. Otherwise it is fetched only when online, and with no network
		// the list stays hidden.
		if (!StringUtils.isNull(sptInfoId)) {
			mains = sportInfoDB.getSportInfoByMsgId(sptInfoId);
			tompicList = sptTpcInfoDao.getSptTpcInfoByMsgId(sptInfoId);
		}

		if (mains != null) {
			startLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
			loadData();

		} else if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
			load();
		} else {
			CustomToast.showLongText(mContext, no_network);
			stopLoadingProgressbar(img1, img2);
			listView.setVisibility(View.GONE);
		}
		pointerList = new ArrayList<ImageView>();
		faceList = new ArrayList<GridView>();
		int dp7 = DpTransferPxUtils.dip2px(mContext, 7);
		// The grid spacing is 5 dp.
		int dp17 = DpTransferPxUtils.dip2px(mContext, 5);
		int dp10 = DpTransferPxUtils.dip2px(mContext, 10);
		// 下标
		for (int i = 0; i < 6; i++) {
			// 下部分的点
			ImageView point = new ImageView(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0, dp7, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(getResources().getDrawable(
					R.drawable.point_normal));
			pointerList.add(point);

			linear_pointers_cmtn.addView(point, i);
			// 填充表情
			GridView av = new GridView(mContext);
			av.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			av.setPadding(dp10, dp10, dp10, dp10);
			av.setHorizontalSpacing(dp17);
			av.setVerticalSpacing(dp17);
			av.setNumColumns(7);
			av.setBackgroundColor(android.R.color.transparent);
			av.setSelector(getResources().getDrawable(R.drawable.text_transparent));// 去掉GridView选中时的背景图片
			av.setVerticalScrollBarEnabled(false);
			av.setHorizontalScrollBarEnabled(false);
			av.setGravity(Gravity.CENTER);
			faceList.add(av);
		}
		// 首尾各加一个空白页，用于循环滑动
		ImageView point = new ImageView(mContext);
		pointerList.add(0, point);
		pointerList.add(7, point);
		GridView gv = new GridView(mContext);
		gv.setVerticalScrollBarEnabled(false);
		gv.setHorizontalScrollBarEnabled(false);
		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		faceList.add(0, gv);
		faceList.add(7, gv);
		ExpressionPagerAdapter pageAdapter = new ExpressionPagerAdapter(mContext,
				faceList);
		if (expresstion_Pager_cmtn != null) {
			expresstion_Pager_cmtn.setAdapter(pageAdapter);
			// The pager starts on the first real page, matching the dot selected below.
			expresstion_Pager_cmtn.setCurrentItem(1);
			int kinds = 28;
			SmileyParser.getInstance(mContext);
			for (int i = 0; i < faceList.size(); i++) {
				if (i == 0 || i == faceList.size() - 1) {
					continue;
				}
				try {
					GridView gView = faceList.get(i);
					// Pager page i shows smiley page i - 1, so the pages run from 0 to 5.
					final int page = i - 1;
					gView.setAdapter(new SimleyAdapter(mContext, page, kinds, 166));
					gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 删除文字或者表情
							if (28 == position + 1) {
								int selection = et_addCmt.getSelectionStart();
								// With the cursor at 0 there is nothing to delete.
								if (selection > 0) {
									String text = et_addCmt.getText().toString();
									String start = "[e]";
									// 查找光标前最后一个[e]的结束位置
									int endIndex = text.substring(0, selection)
											.lastIndexOf(start) + 3;
									// 起始点往前推3个字符，以last[e] 为起点
									int startIndex = text.substring(0,
											endIndex - 2).lastIndexOf(start);
									String text2 = "";
									if (startIndex >= endIndex - 1
											|| startIndex == -1) {
										// 判断删除表请表达式 不是以[e]开头的情况
										text2 = "";
									} else {
										text2 = text.substring(startIndex,
												endIndex);
									}
									// A whole smiley is removed only when its closing "[e]" ends
									// right at the cursor and SmileyParser accepts the span. In
									// the example that removes characters 2 to 10. In every other
									// case one character before the cursor goes.
									if (endIndex == selection
											&& SmileyParser.getInstance(mContext)
													.checkSmileySpans(text2)) {
										et_addCmt.getText().delete(startIndex,
												selection);
									} else {
										et_addCmt.getText().delete(
												selection - 1, selection);
									}
								}
							} else {
								// 表情总数为166
								if (page * 28 + position < 166) {
									CharSequence convertContent = SmileyParser
											.getInstance(mContext)
											.addSmileySpans(
													SmileyParser.mSmileyTexts[page
															* 28 + position]);
									int index = et_addCmt.getSelectionStart();// 获取光标所在位置
									String text = et_addCmt.getText().toString();
									String beforeText = text.trim();
									StringBuffer sb = new StringBuffer(
											beforeText);
									if (!text.contains("\n") && !text.contains("")) {
										sb = sb.insert(index, convertContent);
										CharSequence addSmileySpans = SmileyParser
												.getInstance(mContext)
												.addSmileySpans(sb.toString());
										et_addCmt.setText(addSmileySpans);
										index = index + convertContent.length();// 表情添加后游标的位置
										Selection.setSelection(
												et_addCmt.getText(), index);
									} else {
										// The smiley is appended first. If the cursor was not at
										// the end and the trimmed text is not empty, the text is
										// rebuilt from the trimmed original with the smiley at the
										// cursor, or at 0 when the text starts with a newline.
										// That rebuilt text replaces what was appended, and the
										// cursor moves past the smiley.
										et_addCmt.append(convertContent);
										if (convertContent.length() + index != et_addCmt
												.length()
												&& !"".equals(beforeText)) {
											if (text.indexOf("\n") == 0) {
												sb = sb.insert(0,
														convertContent);
												index = 0
														+ convertContent.length();
											} else {
												sb = sb.insert(index,
														convertContent);
												index = index
														+ convertContent.length();
											}
											CharSequence addSmileySpans = SmileyParser
													.getInstance(mContext)
													.addSmileySpans(
															sb.toString());
											et_addCmt.setText(addSmileySpans);
											Selection.setSelection(
													et_addCmt.getText(),
													index);
										}
									}
								}
							}
						}
					});
				} catch (Exception e) {
					// An error is caught per page, so one failing page does not stop the other
					// pages from getting adapters.
					SportQApplication.reortError(e, "SportInfoActivity",
							"onClick");
					e.printStackTrace();
				}
			}
			pointerList.get(1).setImageDrawable(
					getResources().getDrawable(R.drawable.pointe_selected));
			expresstion_Pager_cmtn
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {
							// 设置小圆点的显示
							setCurrenPointer(arg0);
							// The blank end pages are not meant to be rested on. Landing on page 0
							// snaps to page 1, and landing on page 7 snaps to page 6.
							if (arg0 == faceList.size() - 1 || arg0 == 0) {
								if (arg0 == 0) {
									expresstion_Pager_cmtn.setCurrentItem(
											arg0 + 1, true);
								} else {
									expresstion_Pager_cmtn.setCurrentItem(
											arg0 - 1, true);
								}
								return;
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
	}

}
