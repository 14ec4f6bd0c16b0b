/*
 * Shows a pull-to-refresh list of trend entries fetched through SportQMsgModelAPI, where refresh
 * and load-more share one set of request state. onRefresh, after a one-second delay, or onLoadMore
 * sets refreshFlg or loaderMoreFlg and strLoaderStatus, then getDataFromService calls GetTrendInfo
 * with the shared trendsList. Its success callback goes to setDataFroLayout, and its failure
 * callback clears the flags. Starting a request while strLoaderStatus is still set raises count,
 * and that many later replies are dropped. A refresh replaces trendsList and a load-more appends
 * to it, then the adapter, which holds that same list, is notified.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TrendsAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMsgModelAPI;
import com.syrotor.json.TrendsHandler;
import com.syrotor.model.entity.TrendsEntity;
import com.syrotor.model.entity.TrendsFriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.util.ArrayList;

/**
 * 趋势Activity
 */
public class TrendsActivity extends BaseActivity implements
		UserDefineMainListView.ListViewListener {
	private Context mContext;
	private UserDefineMainListView listView = null;
	private TrendsAdapter adapter = null;
	private ArrayList<TrendsEntity> trendsList = null;

	/**
	 * Copy of the "onRefreshFlg" extra; onResume starts a refresh when it equals "update", and
	 * onPause clears it, so this happens only on the first resume.
	 */
	private String onreflg;
	/**
	 * Each is set while a request of its kind is running, and blocks a second request of the same
	 * kind.
	 */
	private boolean refreshFlg, loaderMoreFlg;
	/**
	 * Kind of request whose reply may still change the list: "refresh", "loadMore", or null when
	 * none is pending.
	 */
	private String strLoaderStatus;

	private RelativeLayout leftBtn;
	private RelativeLayout rightBtn;

	private TextView centerTHint;// 中间标题
	private TextView mecool_toolbar_leftbtn_bg;
	private String title = null;
	// number of pending responses to discard because a newer request superseded them
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SportQApplication.displayWidth = dm.widthPixels;
		SportQApplication.displayHeight = dm.heightPixels;
		setContentView(R.layout.trends);
		mContext = TrendsActivity.this;
		SportQApplication.NotiyBoolean = true;
		getIntentInfo();
		// Must run after getIntentInfo, because it puts the title from the intent into the
		// toolbar.
		setContentView();
	}

	private void getIntentInfo() {
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		onreflg = intent.getStringExtra("onRefreshFlg");
	}

	private void setContentView() {
		mecool_toolbar_leftbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		mecool_toolbar_leftbtn_bg.setText(String.valueOf(SportQApplication.charArry[24]));
		leftBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		leftBtn.setVisibility(RelativeLayout.VISIBLE);
		leftBtn.setOnClickListener(this);

		rightBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		rightBtn.setVisibility(RelativeLayout.INVISIBLE);

		centerTHint = (TextView) findViewById(R.id.mecool_toolbar_title);
		centerTHint.setText(title);

		listView = (UserDefineMainListView) findViewById(R.id.listview);
		trendsList = new ArrayList<TrendsEntity>();
		// The adapter gets trendsList itself, so the list is updated by clearing or adding to that
		// list and then calling lNotify.
		adapter = new TrendsAdapter(mContext, trendsList);
		listView.setAdapter(adapter);
		// The footer stays hidden until a load-more starts.
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
	}

	/**
	 * 获取趋势数据
	 */
	private void getDataFromService() {
		// Passes the current list and whether this is a refresh; replies come back through the
		// listener below.
		SportQMsgModelAPI.getInstance(mContext).GetTrendInfo(trendsList,
				refreshFlg, new SportQApiCallBack.TrendsDataListener() {

					@Override
					public void reqSuccess(TrendsHandler.TrendsResult trendsResult) {
						if (trendsResult != null) {
							setDataFroLayout(trendsResult);
						}
					}

					@Override
					public void reqFail() {
						// A failed reply of a superseded request only consumes count.
						if (count > 0) {
							count--;
							return;
						}
						// Only the flag of the request that was in flight is cleared.
						// strLoaderStatus is cleared as well.
						strLoaderStatus = null;
						if (refreshFlg) {
							refreshFlg = false;
							listView.stopRefresh();
						}

						if (loaderMoreFlg) {
							loaderMoreFlg = false;
							listView.mFooterView
									.setVisibility(View.INVISIBLE);
							listView.stopLoadMore();
						}
					}

				}, mContext);
	}

	private void setDataFroLayout(TrendsHandler.TrendsResult trendsResult) {
		if (trendsResult != null) {
			ArrayList<TrendsEntity> mList = trendsResult.getTrendsList();

			// Any reply, empty or not, is dropped while count is positive, skipping the flag
			// resets and the stop calls below.
			if (count > 0) {
				count--;
				return;
			}

			// An empty page hides the footer and leaves loaderMoreFlg true, so onLoadMore does
			// nothing until a later non-empty reply clears it.
			if (mList == null || mList.size() == 0) {
				strLoaderStatus = null;
				listView.mFooterView
						.setVisibility(View.GONE);
				listView.mFooterView.hideFootView();
				loaderMoreFlg = true;
				refreshFlg = false;
			} else {
				// drop trends whose only friend entry is the current user
				for (int i = 0; i < mList.size(); i++) {
					ArrayList<TrendsFriendEntity> tEntities = mList.get(i)
							.getEntities();
					if (tEntities != null && tEntities.size() == 1) {
						if (SportQApplication.getInstance().getUserID()
								.equals(tEntities.get(0).getsBeUId())) {
							mList.remove(i);
							// Step back so the element that shifted into slot i is checked;
							// removing index 0 of [A, B] makes i -1, and the next pass reads B at
							// 0.
							i--;

						}
					}
				}

				// The list changes only if strLoaderStatus still names this kind of request; a
				// refresh replaces the contents and a load-more appends.
				if (refreshFlg) {
					if ("refresh".equals(strLoaderStatus)) {
						trendsList.clear();
						trendsList.addAll(mList);
						lNotify();
						strLoaderStatus = null;
					}

				}

				if (loaderMoreFlg) {
					if ("loadMore".equals(strLoaderStatus)) {
						trendsList.addAll(mList);
						lNotify();
						strLoaderStatus = null;
					}
				}

				// Clearing both flags lets the next pull or scroll start a new request.
				if (refreshFlg) {
					refreshFlg = false;
				}
				if (loaderMoreFlg) {
					loaderMoreFlg = false;
					listView.mFooterView.setVisibility(View.INVISIBLE);
				}
			}
			// Both indicators are stopped, which covers whichever one was active, including after
			// an empty page.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * 设置数据适配器
	 */
	private void lNotify() {
		// 初始化适配器
		if (adapter == null) {
			// setContentView already creates the adapter, so the usual path is the notify branch.
			adapter = new TrendsAdapter(mContext, trendsList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 进入趋势Page
	 */
	public void onTrendsPageSelected() {
		// Because && binds tighter than ||, this is true when the list is null or empty.
		if (trendsList != null && trendsList.size() == 0 || trendsList == null) {
			if (checkNetwork()) {
				onRefresh();
			} else {
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// listview list current state
	@Override
	public void onScrollIDLE() {
	}

	// listview list scroll state
	@Override
	public void onScrollTouchScroll() {
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {
				refreshFlg = true;
				// Another request is still pending, so its reply will be dropped instead of being
				// applied.
				if (!StringUtils.isNull(strLoaderStatus)) {
					count++;
				}
				strLoaderStatus = "refresh";
				listView.mFooterView.showFootView();
				listView.mFooterView.setVisibility(View.GONE);

				// The fetch waits 1000 ms, and the refresh header stays open during that time.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						getDataFromService();
					}
				}, 1000);

			} else {
				// A second pull during a running refresh only closes the header.
				listView.stopRefresh();
			}
		} else {
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			if (!loaderMoreFlg) {
				// Load-more starts only when the pull-down header is fully collapsed, so it cannot
				// begin while a refresh gesture is showing.
				if (listView.mHeaderView.getVisiableHeight() <= 0) {
					loaderMoreFlg = true;
					listView.mFooterView.showFootView();
					listView.mFooterView
					.setVisibility(View.VISIBLE);
					if (!StringUtils.isNull(strLoaderStatus)) {
						count++;
					}
					strLoaderStatus = "loadMore";
					// Unlike onRefresh, this fetch starts at once with no delay.
					getDataFromService();
				}
			}
		} else {
			// Without a network, the load-more is stopped and the footer is hidden.
			listView.stopLoadMore();
			listView.mFooterView.showFootView();
			listView.mFooterView.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
		if ("update".equals(onreflg)) {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Runs 400 ms after resume and refreshes through the list's own clickRefresh.
				listView.clickRefresh();
			}
		},400);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onreflg = null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			backActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		}
		// Returns false for every key, including back after the activity has been finished.
		return false;
	}

	/**
	 * 退出方法
	 */
	public void backActivity() {
		finish();
		// No enter animation; the closing screen uses the left-out animation.
		overridePendingTransition(0, R.anim.pub_img_left_out);
	}

}
