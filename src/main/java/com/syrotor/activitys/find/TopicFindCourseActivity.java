/*
 * Shows one sport-guide topic: a header image with a details link, and below it a paged list of
 * posts fetched by topic label, start row and sport type. onCreate reads the topic fields from the
 * launching intent, stores the topic in the local topic table if no row with its title exists, and
 * starts the first load. loadData and success then append each page to entities, which the adapter
 * shows. loadingMoreFlg and haveDataFlg decide whether onLoadMore may request more. A result from
 * the lesson page with a different topic swaps in that topic and reloads from row 0.
 */
package com.syrotor.activitys.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.FindCourseHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.SportCourseListView;

import java.util.ArrayList;

public class TopicFindCourseActivity extends BaseActivity implements SportCourseListView.ListViewFindListener {

	private SportCourseListView hot_listview;
	private TextView link_click;
	private TextView link_arrow;
	private TextView join;
	private ProgressWheel operate_loader_icon;

	private HotEventAdapter adapter;

	public View head;// listView head部分
	/**
	 * Kept as a string for the API call; after each non-empty page it equals entities.size(), and
	 * it is "0" before the first page.
	 */
	private String getDataStartRow;// 加载数据的起始行
	private SportQImageView topic_bg;
	private RelativeLayout succ;

	private Context mContext;

	private View courseView;// 头部
	private Toolbar toolbar;
	/**
	 * Static, so its value is shared by every instance; within this class it is only read, in
	 * onKeyDown.
	 */
	public static int double_click = 0;// 判断是否双击了
	/**
	 * Set from 0 to 1 by onKeyDown when back is pressed while double_click is 1.
	 */
	public static int key_back = 0;// 返回键标识

	// 正在加载更多的标识，上拉一次之后，在下拉结束之前，不可再上拉
	private boolean loadingMoreFlg = false;
	// 是否有下一页的内容
	private boolean haveDataFlg = false;

	/**
	 * Passed to the adapter by reference, so clearing or appending here and then notifying updates
	 * the list.
	 */
	public ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
	private String sTpLbl;// 公用
	private String sTitle;
	private String sLink;
	private String sImg;
	private String sSptType;
	private String sCon;
	private String sIcon;
	/**
	 * onDestroy clears this static reference only if it still belongs to the instance being
	 * destroyed.
	 */
	public static RelativeLayout sport_course_layout;

	private SptTpcInfoDaoImp sptTpcInfoDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Each of these fields is null when the intent lacks that extra.
		sLink = getIntent().getStringExtra("sLink");
		sImg = getIntent().getStringExtra("sImg");
		sTpLbl = getIntent().getStringExtra("sTpLbl");
		sTitle = getIntent().getStringExtra("sTitle");
		sSptType = getIntent().getStringExtra("sSptType");
		sCon = getIntent().getStringExtra("sCon");
		sIcon = getIntent().getStringExtra("sIcon");

		sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();

		setContentView(R.layout.find_course_layout);

		initView();
		if (checkNetwork()) {
			operate_loader_icon.spin();
			operate_loader_icon.setVisibility(View.VISIBLE);
			loadData();

			// The topic is stored only when no row exists for this title, and only after the
			// network check has passed, so reopening a topic does not insert it again.
			TopicEntity tEntity = sptTpcInfoDao.getSptTpcInfoByTpclbl(sTitle);
			if (tEntity == null) {
				TopicEntity tEntity1 = new TopicEntity();
				tEntity1.setsLesT(sTitle);
				tEntity1.setsBigImg(sImg);
				tEntity1.setsIcon(sIcon);
				tEntity1.setsLesLnk(sLink);
				tEntity1.setSptFlg("1");
				tEntity1.setsType(sSptType);
				tEntity1.setsTpCon(sCon);
				tEntity1.setTpcLbl(sTpLbl);
				sptTpcInfoDao.insert(tEntity1);
			}
		} else {
			ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
		}
	}

	private void initView() {
		hot_listview = (SportCourseListView) findViewById(R.id.hot_listview);
		sport_course_layout = (RelativeLayout) findViewById(R.id.sport_course_layout);
		SportQApplication.rightViewLoaderMoreBgFlg = false;
		head = LayoutInflater.from(mContext).inflate(R.layout.img_layout, null);
		// Hidden until a non-empty page arrives in success, so a topic with no posts shows no
		// header.
		head.setVisibility(View.GONE);

		topic_bg = (SportQImageView) head.findViewById(R.id.topic_bg);
		// 图片自定义高度
		int singleWid = SportQApplication.displayWidth;
		// The banner height is 0.404 of the display width; for example, 1080 gives (int) 436.32 =
		// 436.
		int singleH = (int) (singleWid * 0.404);

		if (!StringUtils.isNull(sImg)) {
			topic_bg.reset();
			topic_bg.loadFindImg(sImg, singleWid, singleH);
		}

		hot_listview.initWithContext(mContext, head);
		hot_listview.mFooterView.hideMargin();
		hot_listview.mFooterView.setVisibility(View.INVISIBLE);
		hot_listview.setmListViewListener(this);
		hot_listview.setPullLoadEnable(true);
		if (adapter == null) {
			adapter = new HotEventAdapter(mContext, entities, 0);
		}
		hot_listview.setAdapter(adapter);
		// Starts at "0" because entities is empty when the screen is created.
		getDataStartRow = String.valueOf(entities.size());

		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);

		link_click = (TextView) head.findViewById(R.id.link_click);
		link_arrow = (TextView) head.findViewById(R.id.link_arrow);
		link_click.setTypeface(SportQApplication.getInstance().getFontFace());
		link_click.setText("查看详情 ");
		link_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
		link_arrow.setText(String.valueOf(SportQApplication.charArry[23]));

		link_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLink();
			}
		});
		// Tapping the banner does the same as tapping the link text.
		topic_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLink();
			}
		});

		toolbar = new Toolbar(this);
		toolbar.setLeftImage(0);
		toolbar.setToolbarCentreText("运动指南详情");
		courseView = findViewById(R.id.topic_find_hot);
		courseView.setVisibility(View.VISIBLE);
		toolbar.left_btn.setOnClickListener(listener);

		succ = (RelativeLayout) courseView.findViewById(R.id.mecool_toolbar_rightbtn);
		succ.setVisibility(View.GONE);
		join = (TextView) courseView.findViewById(R.id.success_btn);
		join.setText("参加");
		join.setVisibility(View.GONE);

		TextView right_bnt_bg = (TextView) courseView.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		right_bnt_bg.setVisibility(View.GONE);
		TextView pub_eve_btn = (TextView) courseView.findViewById(R.id.pub_eve_btn);
		pub_eve_btn.setVisibility(View.GONE);
	}

	private void onClickLink() {
		// clickFLg stops a second tap from opening the page twice; onResume calls
		// resetClickFlgValue(300) when this screen comes back.
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			// Same id rule as the course list: the text between the last '-' and the last '.', or
			// null when no '.' follows the last '-'.
			String strLesId = sLink.lastIndexOf(".") > sLink.lastIndexOf("-") ? sLink.substring(sLink.lastIndexOf("-") + 1, sLink.lastIndexOf(".")) : null;
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "5", "2", strLesId);
			Intent intent = new Intent(mContext, WebUrlActivity.class);
			intent.putExtra("webUrl", sLink);
			intent.putExtra("sSptType", sSptType);
			// The title is wrapped in '#', so Running becomes #Running#.
			intent.putExtra("sTpLbl", "#" + sTitle + "#");
			intent.putExtra("sCon", sCon);
			intent.putExtra("sIcon", sIcon);
			intent.putExtra("findFlag", "findFlag");
			((Activity) mContext).startActivityForResult(intent, 198);
			((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
		}
	}

	private void loadData() {
		// The arguments are read when the call is made, so after onActivityResult changes the
		// topic, this requests the new topic from row 0.
		SportQFindModelAPI.getInstance(mContext).getSi_bl(sTpLbl, getDataStartRow, sSptType, new SportQApiCallBack.FindCourseTopicListener() {

			@Override
			public void reqSuccess(FindCourseHandler.FindCourseResult tpcOptionsResult) {
				// An exception from success is only printed, and any steps success had not yet
				// reached are left undone.
				try {
					success(tpcOptionsResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void reqFail() {
				// While loadingMoreFlg is true, onLoadMore makes no request; in this class it is
				// cleared only by a non-empty page or by onActivityResult.
				loadingMoreFlg = true;
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
				DialogUtil.getInstance().closeDialog();
				hot_listview.stopLoadMore();
			}
		});
	}

	private void success(FindCourseHandler.FindCourseResult tpcOptionsResult) {

		if (tpcOptionsResult != null) {
			hot_listview.mFooterView.showFootView();

			ArrayList<MainEntity> dataList = tpcOptionsResult.getTpcPgDateEntites();
			succ.setClickable(true);
			if (dataList != null && dataList.size() > 0) {
				haveDataFlg = true;
				head.setVisibility(View.VISIBLE);

				// A page of fewer than 12 rows is taken as the last one. With 12 rows, haveDataFlg
				// stays true and the next request starts at row 12; with 5 rows, it turns false
				// and the footer margin is hidden.
				if (dataList.size() < 12) {
					haveDataFlg = false;
					hot_listview.mFooterView.hideMargin();
				}

				entities.addAll(dataList);
				adapter.notifyDataSetChanged();
				getDataStartRow = String.valueOf(entities.size());
				// On a load-more response the flag is released and haveDataFlg is worked out again
				// by the same 12-row rule.
				if (loadingMoreFlg) {
					loadingMoreFlg = false;
					haveDataFlg = dataList.size() >= 12;
				}
			} else {
				// An empty page also leaves loadingMoreFlg set, which stops further load-more
				// requests.
				loadingMoreFlg = true;
				// An empty first page leaves haveDataFlg unchanged; an empty later page marks the
				// end.
				if (!"0".equals(getDataStartRow)) {
					haveDataFlg = false;
					hot_listview.mFooterView.hideMargin();
				}
				// The toast shows only when nothing at all has been loaded for this topic.
				if (entities.size() < 1) {
					ToastConstantUtil.makeToast(mContext, "暂无数据");
				}
			}

		}
		// Runs for a null result as well as for data, so the spinner, the dialog and both list
		// indicators stop after every response that reaches here.
		operate_loader_icon.stopSpinning();
		operate_loader_icon.setVisibility(View.GONE);
		DialogUtil.getInstance().closeDialog();
		hot_listview.stopRefresh();
		hot_listview.stopLoadMore();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.mecool_toolbar_leftbtn:// 返回键
				finish();
				whenFinish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Pull-to-refresh does nothing on this screen; the list grows only through onLoadMore.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {

			// A pull while a page is loading, or after the last page, only stops the indicator.
			if (!loadingMoreFlg && haveDataFlg) {
				loadingMoreFlg = true;
				hot_listview.mFooterView.setVisibility(View.VISIBLE);
				hot_listview.mFooterView.showFootView();
				hot_listview.mFooterView.show();

				loadData();// 加载数据
			} else {
				hot_listview.stopLoadMore();
				hot_listview.mFooterView.hideMargin();
			}
		} else {
			hot_listview.stopLoadMore();
			// The toast is shown only if the footer has been laid out with some height.
			if (hot_listview.mFooterView.getHeight() > 0)
				ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
		}
	}

	protected void onResume() {
		super.onResume();
		// Redraws the banner each time the screen comes back. Since onActivityResult runs before
		// onResume, a new sImg set there is loaded here.
		int singleWid = SportQApplication.displayWidth;
		int singleH = (int) (singleWid * 0.404);

		if (!StringUtils.isNull(sImg)) {
			topic_bg.reset();
			topic_bg.loadFindImg(sImg, singleWid, singleH);
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static reference, and only this instance's own
		// layout is cleared.
		if (sport_course_layout != null && sport_course_layout.getContext() == this) {
			sport_course_layout = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Menu and back are consumed; other keys get the default handling. Menu does nothing, and
		// while double_click is 1, back only sets key_back.
		if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 拦截菜单功能
		} else

		if (double_click == 1) {

			if (key_back == 0) {
				key_back = 1;
			}

		} else

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			MoveWays.Out(this);
			NewMainSptTimeAdapter.clickFlag = true;

		}
		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 198 is the request code used when opening the lesson page from either the link or the
		// banner.
		if (requestCode == 198 && data != null) {
			// Nothing changes when the returned topic label matches the current one; otherwise
			// every topic field is replaced from the result extras.
			if (!sTpLbl.equals(data.getExtras().getString("topic"))) {
				sTpLbl = data.getExtras().getString("topic");
				sImg = data.getExtras().getString("bgUrl");
				sSptType = data.getExtras().getString("sportType");
				sIcon = data.getExtras().getString("sIcon");
				sCon = data.getExtras().getString("sCon");
				sTitle = data.getExtras().getString("sTitle");
				sLink = data.getExtras().getString("webUrl");

				DialogUtil.getInstance().creatProgressDialog(mContext, "正在加载...");
				// Paging state is reset so the next load starts at row 0 for the new topic;
				// haveDataFlg stays false until that page arrives.
				loadingMoreFlg = false;
				haveDataFlg = false;
				getDataStartRow = "0";
				entities.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
		}
	}
}
