/*
 * Shows a paged list of MainEntity items of one hot type, chosen by the "DownloadFlg" intent extra
 * ("1" is titled 新人 and "3" is titled 编辑精选). Items come from the HOTOPTIONS endpoint, which
 * receives beginRow from getDataStartRow and endRow "12". Pull-to-refresh and load-more from
 * HotListView both call loadHotOptionsData, and the refreshFlg and loadingMoreFlg fields keep the
 * two from overlapping. refreshFlg also decides whether a response replaces entities or appends to
 * it. Every resume schedules a refresh, and visitors (visFlag "1") also load at creation;
 * commentReturnOperate lets other code delete or replace an entry.
 */
package com.syrotor.activitys.new_main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.ConfigCache;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.HotOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

public class CarefullyActivity extends BaseActivity implements HotListView.ListViewListener {

	public HotListView listview;
	private HotEventAdapter adapter;

	private ProgressWheel operate_loader_icon;// 等待圈

	/**
	 * When a refresh result arrives, this field is reassigned to a new list, and the adapter is
	 * rebuilt around that list at the same time.
	 */
	public ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
	public MainEntity entity;

	// 请求起始位
	private String getDataStartRow;
	// 是否在拉取数据标示
	private boolean loadingMoreFlg = false;
	private boolean refreshFlg = false;
	/**
	 * Cleared when a non-zero offset returns no rows, after which onLoadMore stops sending
	 * requests.
	 */
	private boolean haveDataFlg = true;

	// 游客标记
	private String youKeFlag = "";

	private Context mContext;

	// 热门类型：新人为1，编辑精选为3
	private String downloadFlg = "";

	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		youKeFlag = SportQApplication.visFlag;
		initControl();

		// Visitors load immediately with both flags set, so the refresh that onResume schedules is
		// skipped while this request runs.
		if (youKeFlag != null && "1".equals(youKeFlag)) {
			refreshFlg = true;
			loadingMoreFlg = true;
			loadHotOptionsData(true, 1);
		}

	}

	// 初始化控件
	private void initControl() {

		if (getIntent() != null) {
			downloadFlg = getIntent().getStringExtra("DownloadFlg");
		}

		setContentView(R.layout.hot_event_item);
		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		setTitle();
		listview = (HotListView) findViewById(R.id.hot_listview);
		if (adapter == null) {
			adapter = new HotEventAdapter(mContext, entities, 0, youKeFlag);
		}
		listview.setAdapter(adapter);
		// entities is still empty here, so the first request starts at row "0".
		getDataStartRow = String.valueOf(entities.size());
		listview.mFooterView.setVisibility(View.INVISIBLE);
		listview.setPullLoadEnable(true);
		listview.setmListViewListener(this);

		// The spinner appears only for an empty list with a network connection; both result
		// callbacks hide it again.
		if (entities == null
				|| (entities != null && entities.size() == 0)) {
			if (checkNetwork()) {
				operate_loader_icon.setVisibility(View.VISIBLE);
				operate_loader_icon.spin();
			}
		}

	}

	private void setTitle() {
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(0);
		if ("1".equals(downloadFlg)) {
			toolbar.setToolbarCentreText("新人");
		} else if ("3".equals(downloadFlg)) {

			toolbar.setToolbarCentreText("编辑精选");
		}
		toolbar.hideRightButton();
		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarefullyActivity.this.finish();
			}
		});
	}

	// 请求热门选项数据
	public void loadHotOptionsData(boolean requestFlg, final int loadType) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 热门类型，精选=3，新人=1
		params.put("strHotType", downloadFlg);
		params.put("userId", SportQApplication.getInstance().getUserID());
		params.put("beginRow", getDataStartRow);
		// The same offset is also written to the static ConfigCache.strCacheFileNumber before the
		// request is sent.
		ConfigCache.strCacheFileNumber = getDataStartRow;
		params.put("endRow", "12");
		{
			SharedPreferences mycity = mContext.getSharedPreferences(
					"mylocation", Context.MODE_PRIVATE);
			String strCity = mycity.getString("mycity", "未知");
			// Drops the last character of the saved city name unless the name is empty, the
			// default 未知, or a single character; a four-character name is sent as its first three
			// characters.
			if (strCity != null && !"".equals(strCity)
					&& !"未知".equals(strCity) && 1 != strCity.length()) {
				strCity = strCity.substring(0, (strCity.length() - 1));
			}
			params.put("strCity", strCity);
		}
		
		httpClient.post(requestFlg, FunctionOfUrl.Function.HOTOPTIONS, params,
				new HotOptionsHandler(FunctionOfUrl.Function.HOTOPTIONS,
						params) {
					@Override
					public void setResult(HotOptionsResult result) {
						if (result != null) {
							ArrayList<MainEntity> tempEntities = result
									.getMainPgDate();
							// Every caller in this class passes loadType 1, so only an empty or
							// null list reaches the else branch.
							if (tempEntities != null && tempEntities.size() > 0
									&& loadType == 1) {
								// On refresh, a new list and a new adapter replace the old ones;
								// on load-more, rows are appended and the existing adapter is
								// notified. The next offset is then the list size, so 12 items
								// give beginRow "12".
								if (!refreshFlg) {
									entities.addAll(tempEntities);
									adapter.notifyDataSetChanged();
								} else {
									refreshFlg = false;
									entities = new ArrayList<MainEntity>();
									entities.addAll(tempEntities);
									adapter = new HotEventAdapter(mContext,
											entities, 0, youKeFlag);
									listview.setAdapter(adapter);
								}
								getDataStartRow = String.valueOf(entities
										.size());
								if (loadingMoreFlg) {
									listview.mFooterView
											.setVisibility(View.INVISIBLE);
									loadingMoreFlg = false;
								}
							} else {

								// An empty reply at a non-zero offset marks the end of the data
								// and disables the footer; at offset "0", the list simply stays
								// empty.
								if (!"0".equals(getDataStartRow)) {
									haveDataFlg = false;
									listview.setFootViewProhibitFlg(false);
								}

							}
						}						
						// Whatever the result, the spinner and both list animations stop and both
						// flags clear, so the next refresh or load-more can run.
						operate_loader_icon.setVisibility(View.GONE);
						operate_loader_icon.stopSpinning();
						listview.stopRefresh();
						listview.stopLoadMore();
						refreshFlg = false;
						loadingMoreFlg = false;

					}

					@Override
					public void onFailure(Throwable error) {
						refreshFlg = false;
						loadingMoreFlg = false;
						operate_loader_icon.setVisibility(View.GONE);
						operate_loader_icon.stopSpinning();
						listview.stopRefresh();
						listview.stopLoadMore();
						listview.mFooterView.setVisibility(View.INVISIBLE);
					}
				});
	}

	// 延时刷新数据
	@Override
	protected void onResume() {
		super.onResume();
		// A refresh is requested 300 ms after every resume. onRefresh ignores it while another
		// refresh or a load-more is still running.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onRefresh();
			}

		}, 300);
		// 设置按钮可点击
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	@Override
	public void onRefresh() {
		// A refresh runs only when neither request kind is in flight. It sets loadingMoreFlg to
		// block load-more and restarts from row "0", but only when
		// PullToRefreshCheck.hotDataRefCheck allows it or the list is empty. Otherwise, the pull
		// indicator is dismissed after 1.5 s without loading.
		if (checkNetwork()) {
			if (!refreshFlg && !loadingMoreFlg) {
				refreshFlg = true;
				if (PullToRefreshCheck.hotDataRefCheck(mContext)
						|| entities.size() == 0) {
					loadingMoreFlg = true;
					getDataStartRow = "0";
					loadHotOptionsData(true, 1);
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							refreshFlg = false;
							listview.stopRefresh();
						}
					}, 1500);
				}
			}
		} else {
			listview.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// Load-more needs both no request in flight and haveDataFlg; when only haveDataFlg is
			// false, the load-more state stops and the footer is hidden.
			if (!loadingMoreFlg && haveDataFlg) {
				loadingMoreFlg = true;
				listview.mFooterView.setVisibility(View.VISIBLE);
				loadHotOptionsData(true, 1);
			} else {
				if (!loadingMoreFlg) {
					listview.stopLoadMore();
					listview.mFooterView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			listview.stopLoadMore();
		}

	}

	/**
	 * 回调操作 0：删除 1：替换该条数据
	 * 
	 * @param delflag
	 *            (操作类型)
	 * @param position
	 *            (哪一条数据)
	 */
	public void commentReturnOperate(int delflag, int position,MainEntity entity) {
		try {
			if (entities != null) {
				if (delflag == 0) {
					if (entities != null && entities.size() >= position) {
						entities.remove(position);
					}
				} else {
					if (delflag == 1) {
						if (entities != null && entities.size() >= position) {
							entities.set(position, entity);
						}
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			// Any exception from the list change is reported through SportQApplication and
			// printed, and in that case the adapter is not notified.
			SportQApplication.reortError(e, "TabView2 .commentReturnOperate()",
					" onExecute");
			e.printStackTrace();
		}

	}

	/**
	 * 点击 刷新 按钮 - 执行 下拉 刷新
	 */
	public void clickRefreshAction() {
		listview.clickRefresh();
	}
}
