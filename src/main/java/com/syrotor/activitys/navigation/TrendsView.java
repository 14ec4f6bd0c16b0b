/*
 * A LinearLayout that inflates the trends layout, shows a loading animation and fills a
 * pull-to-refresh list with entries fetched by an HTTP POST. onTrendsPageSelected starts the first
 * load only while the list is empty, and onRefresh and onLoadMore set refreshFlg or loaderMoreFlg
 * before calling getDataFromService. That method sends the user ID, plus the last loaded entry's
 * ID when paging, and hands the parsed result to setDataFroLayout. setDataFroLayout clears the
 * list on a refresh, drops some entries, appends the rest and clears the flags. The two flags are
 * shared state that keep a refresh and a load-more from overlapping.
 */
package com.syrotor.activitys.navigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TrendsAdapter;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.TrendsHandler;
import com.syrotor.model.entity.TrendsEntity;
import com.syrotor.model.entity.TrendsFriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.widget.mainlistview.UserDefineMainListView;

import java.util.ArrayList;

public class TrendsView extends LinearLayout implements
		UserDefineMainListView.ListViewListener {

	// 上下文对象Context
	private Context mContext;
	// tView布局
	private View tView;
	// listView自定义
	private UserDefineMainListView listView;
	// 动态数据
	private ArrayList<TrendsEntity> trendsList;
	// 动态adapter
	private TrendsAdapter adapter;
	// 进度条、加载等待界面
	private ImageView initLoader01, initLoader02;
	// 判断是否是刷新、加载更多
	private boolean refreshFlg, loaderMoreFlg;

	public TrendsView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor inflates the content, so onTrendsPageSelected and the list callbacks
	 * rely on it having been used.
	 */
	public TrendsView(Context context, MsgTrendsView msgTrendsView) {
		super(context);
		// 上下文对象
		mContext = context;
		addView(setContentView());

	}

	private View setContentView() {

		tView = LayoutInflater.from(mContext).inflate(R.layout.trends, null);
		this.initLoader01 = (ImageView) tView.findViewById(R.id.init_loader01);
		this.initLoader02 = (ImageView) tView.findViewById(R.id.init_loader02);
		// The loader images animate until the first response or failure stops them, while the list
		// stays invisible.
		AnimUtil.startLoadingProgressbar(this.initLoader01, this.initLoader02);
		listView = (UserDefineMainListView) tView.findViewById(R.id.listview);
		trendsList = new ArrayList<TrendsEntity>();
		adapter = new TrendsAdapter(mContext, trendsList);
		listView.setAdapter(adapter);
		// The footer starts hidden and is shown only when onLoadMore begins a page request.
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		listView.setVisibility(View.INVISIBLE);
		return tView;
	}

	private void getDataFromService() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		// Paging key: with 10 loaded entries and no refresh running, sPa1 is entry 9's sTdId; a
		// refresh omits it so the server returns the newest page.
		if (trendsList != null && trendsList.size() != 0 && !refreshFlg) {
			params.put("sPa1", trendsList.get(trendsList.size() - 1).getsTdId());
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.TRENDS), params,
				new TrendsHandler(FunctionOfUrl.Function.TRENDS, params) {
					@Override
					public void setResult(TrendsHandler.TrendsResult trendsResult) {
						AnimUtil.stopLoadingProgressbar(initLoader01,
								initLoader02);
						setDataFroLayout(trendsResult);
						listView.stopRefresh();
						listView.stopLoadMore();

					}

					@Override
					public void onFailure(Throwable arg0) {
						// Clearing both flags on failure lets the next pull or scroll start a new
						// request.
						listView.setVisibility(View.VISIBLE);
						refreshFlg = false;
						loaderMoreFlg = false;
						AnimUtil.stopLoadingProgressbar(initLoader01,
								initLoader02);
						listView.stopRefresh();
						listView.stopLoadMore();
						listView.mFooterView.setVisibility(View.INVISIBLE);
					}
				});
	}

	private void setDataFroLayout(TrendsHandler.TrendsResult trendsResult) {
		if (trendsResult != null) {
			ArrayList<TrendsEntity> mList = trendsResult.getTrendsList();
			// An empty page leaves the current list in place and goes to the else branch, which
			// marks the end of data.
			if (mList != null && mList.size() != 0) {
				if (refreshFlg) {
					refreshFlg = false;
					loaderMoreFlg = false;
					trendsList.clear();
				}
				// 去掉只涉及本人一个好友记录的动态
				for (int i = 0; i < mList.size(); i++) {
					ArrayList<TrendsFriendEntity> tEntities = mList.get(i)
							.getEntities();
					if (tEntities != null
							&& tEntities.size() == 1
							&& SportQApplication.getInstance().getUserID()
									.equals(tEntities.get(0).getsBeUId())) {
						mList.remove(i);
						i--;
					}
				}

				trendsList.addAll(mList);
				if (adapter == null) {
					adapter = new TrendsAdapter(mContext, trendsList);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				loaderMoreFlg = false;
			} else {
				listView.mFooterView.hideFootView();
				// Setting loaderMoreFlg makes onLoadMore ignore further scrolls until a later
				// response with entries clears it.
				loaderMoreFlg = true;
				refreshFlg = false;
			}
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void onTrendsPageSelected() {
		// Only an empty list triggers a load, so re-selecting the page keeps the loaded data.
		if ((trendsList != null && trendsList.size() == 0) || trendsList == null) {
			if (checkNetwork()) {
				getDataFromService();
			} else {
				listView.setVisibility(View.VISIBLE);
				// 结束progressbar
				AnimUtil.stopLoadingProgressbar(initLoader01, initLoader02);
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onScrollIDLE() {

	}

	@Override
	public void onScrollTouchScroll() {

	}

	// 刷新监听
	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {
				// loaderMoreFlg is set as well, so a load-more cannot start while the refresh is
				// running.
				refreshFlg = true;
				loaderMoreFlg = true;
				getDataFromService();
			} else {
				listView.stopRefresh();
			}
		} else {
			listView.stopRefresh();
		}
	}

	// 加载更多监听
	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// A page is requested only when neither a refresh nor another page load is running and
			// the end of data has not been reached.
			if (!loaderMoreFlg && !refreshFlg) {
				loaderMoreFlg = true;
				listView.mFooterView.showFootView();
				listView.mFooterView.setVisibility(View.VISIBLE);
				// 请求服务器获取更多数据
				getDataFromService();
			}
		} else {
			listView.stopLoadMore();
			if (listView.mFooterView.getVisibility() == View.VISIBLE) {
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检查网络是否可操作
	 * 
	 * @return true，网络可操作；false，不可用
	 */
	private boolean checkNetwork() {
		ConnectivityManager manager = (ConnectivityManager) this.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which counts as offline
		// here.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (null != info && info.isAvailable()) {
			return true;
		}
		return false;
	}
}
